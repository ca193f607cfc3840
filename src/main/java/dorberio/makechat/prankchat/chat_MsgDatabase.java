/*
 * Stores chat messages in one SQLite table, each row keyed by an autoincrement id and grouped by a
 * conversation id. A shared instance from getInstance wraps the helper, and onCreate builds the
 * table when the database file is first created. insert writes a message's fields, update and
 * updatePicture rewrite columns of one row by id, and get rebuilds message objects for one
 * conversation. delete, deleteConversation and empty remove rows.
 */
package dorberio.makechat.prankchat;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class chat_MsgDatabase extends SQLiteOpenHelper {
	
	public static final int DATABASE_VERSION = 1;
	public static final String DATABASE_NAME = "prankMessages.db";
	public static final String TABLE_NAME = "messages_v2";
	/**
	 * Shared helper handed out by getInstance; stays null until the first call.
	 */
	private static chat_MsgDatabase instance = null;
	
	/**
	 * Builds the helper on the first call and returns that same object afterwards, so the Context
	 * passed on later calls is ignored.
	 */
	public static chat_MsgDatabase getInstance(Context context) {
		if(instance==null)
			instance= new chat_MsgDatabase(context);
		return instance;
	}
	public chat_MsgDatabase(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		StringBuilder sb= new StringBuilder();
		sb.append("CREATE TABLE IF NOT EXISTS `").append(TABLE_NAME).append('`').append(" (");
		// The row id is assigned by SQLite; insert never supplies it, and get does not copy it
		// back into chat_Msg.
		sb.append("`id` INTEGER PRIMARY KEY AUTOINCREMENT, ");
		sb.append("`conversationId` INTEGER, ");
		sb.append("`message` VARCHAR, ");
		sb.append("`picture` VARCHAR, ");
		sb.append("`time` VARCHAR, ");
		sb.append("`type` INTEGER, ");
		sb.append("`readStatus` INTEGER");
		sb.append(')');
		db.execSQL(sb.toString());

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
	
	
	/**
	 * Returns the new row id from SQLiteDatabase.insert, or -1 if the row could not be written.
	 */
	public long insert(int conversationId, chat_Msg message) {
		ContentValues map = new ContentValues();
		map.put("conversationId", conversationId);
		map.put("message", message.getMessage());
		map.put("picture", message.getPicture());
		map.put("time", message.getTime());
		map.put("type", message.getType());
		map.put("readStatus", message.getReadStatus());
		return getWritableDatabase().insert(TABLE_NAME, null, map);
	}
	
	/**
	 * Leaves the picture column as it was; if no row has this id, nothing changes.
	 */
	public void update(int id, int conversationId, String message, String time, int type, int readStatus) {
		ContentValues map = new ContentValues();
		map.put("conversationId", conversationId);
		map.put("message", message);
		map.put("time", time);
		map.put("type", type);
		map.put("readStatus", readStatus);
		getWritableDatabase().update(TABLE_NAME, map, "`id`="+id, null);
	}
	
	/**
	 * Rewrites only picture and conversationId, keeping the text, time, type and read status.
	 */
	public void updatePicture(int id, int conversationId, String picture) {
		ContentValues map = new ContentValues();
		map.put("conversationId", conversationId);
		map.put("picture", picture);
		getWritableDatabase().update(TABLE_NAME, map, "`id`="+id, null);
	}

	/**
	 * Returns true only when at least one row with that id was removed.
	 */
	public boolean delete(int id) {	
		SQLiteDatabase db = getReadableDatabase();
		return db.delete(TABLE_NAME, "`id`='"+id+"'", null)>0;
	}

	public boolean deleteConversation(int conversationId) {	
		SQLiteDatabase db = getReadableDatabase();
		return db.delete(TABLE_NAME, "`conversationId`='"+conversationId+"'", null)>0;
	}
	
	
	/**
	 * An unknown conversation id yields an empty list; each element carries every column except
	 * id.
	 */
	public ArrayList<chat_Msg> get(int conversationId) {
		ArrayList<chat_Msg> messages= new ArrayList<chat_Msg>();
		SQLiteDatabase db = getReadableDatabase();
		Cursor c= db.rawQuery("SELECT * FROM `"+TABLE_NAME+"` WHERE `conversationId`="+conversationId, null);
		if(c.moveToFirst()) {
			do{
				String message= c.getString(c.getColumnIndex("message"));
				String picture= c.getString(c.getColumnIndex("picture"));
				String time= c.getString(c.getColumnIndex("time"));
				int type= c.getInt(c.getColumnIndex("type"));
				int readStatus= c.getInt(c.getColumnIndex("readStatus"));
				chat_Msg msg= new chat_Msg();
				msg.setMessage(message);
				msg.setPicture(picture);
				msg.setTime(time);
				msg.setType(type);
				msg.setReadStatus(readStatus);
				messages.add(msg);
			}while(c.moveToNext());
		}
		c.close();
		db.close();
		return messages;
	}
	
	/**
	 * Because of ORDER BY id DESC LIMIT 1 the loop runs at most once and reads the largest id; an
	 * empty table returns 0.
	 */
	public int inserted_id() {
		int id= 0;
		SQLiteDatabase db = getReadableDatabase();
		Cursor c= db.rawQuery("SELECT * FROM `"+TABLE_NAME+"` ORDER BY `id` DESC LIMIT 1", null);
		if(c.moveToFirst()) {
			do{
				id= c.getInt(c.getColumnIndex("id"));
			} while(c.moveToNext());
		}
		c.close();
		db.close();
		return id;
	}
	
	/**
	 * Removes all rows from every conversation but keeps the table itself.
	 */
	public void empty() {
		SQLiteDatabase db = getReadableDatabase();
		db.delete(TABLE_NAME, null, null);
	}
	
}
