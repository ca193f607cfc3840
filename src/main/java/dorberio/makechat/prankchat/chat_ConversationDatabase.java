/*
 * Stores conversations in one SQLite table, one row per conversation with the friend's name,
 * last-seen text and two image URLs. Each conversation's messages go through
 * chat_MainActivity.msgDatabase, keyed by the conversation's row id, so that object must be ready
 * before insert or get is called. insert writes the row, reads back the newest id, then saves the
 * messages under that id. get rebuilds conversations together with their messages, and update
 * rewrites only the row's own columns.
 */
package dorberio.makechat.prankchat;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class chat_ConversationDatabase extends SQLiteOpenHelper
{
    public static final String DATABASE_NAME = "prank.db";

    public static final String TABLE_NAME = "conversations_v2";
    public static final int DATABASE_VERSION = 1;
    private static chat_ConversationDatabase instance = null;

    /**
     * The first caller's context creates the shared helper; contexts passed later are ignored. The
     * check is not synchronized.
     */
    public static chat_ConversationDatabase getInstance(Context context)
    {
        if(instance==null)
            instance = new chat_ConversationDatabase(context);

        return instance;
    }

    public chat_ConversationDatabase(Context context)
    {
        // The version is 1 and onUpgrade is empty, so the table only comes from onCreate on first
        // open; raising the version would change nothing in an existing file.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // IF NOT EXISTS lets this run against a file that already has the table. friendName has
        // INTEGER affinity in SQLite, so a name that reads as a whole number is stored as a number
        // while other names stay text; getString still returns text.
        String sql = "CREATE TABLE IF NOT EXISTS `"+TABLE_NAME+"` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `friendName` INTEGER, `lastSeen` VARCHAR, `userPictureUrl` VARCHAR, `backgroundImageUrl` VARCHAR)";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {

    }

    /**
     * Save this conversation in the database as a new conversation<br/><br/>
     *
     * Inserts the conversation's messages into their database if it has any<br/><br/>
     *
     * @param conversation
     */
    public long insert(chat_Conversation conversation)
    {
        // Insert conversation into the conversations database
        ContentValues values = new ContentValues();
        values.put("friendName", conversation.getFriendName());
        values.put("lastSeen", conversation.getLastSeen());
        values.put("userPictureUrl", conversation.getUserPictureUrl());
        values.put("backgroundImageUrl", conversation.getBackgroundImageUrl());

        SQLiteDatabase db = this.getWritableDatabase();
        // db.insert returns the new row id, or -1 on failure, and that value is what this method
        // returns.
        long insertStatus = db.insert(TABLE_NAME, null, values);

        // Get the id of this inserted conversation
        int inserted_id = inserted_id();

        if (conversation.getMessagesArray() != null)
        {
            // Save the conversation's messages
            ArrayList<chat_Msg> messagesArray = conversation.getMessagesArray();
            // Each message is written under the new conversation id in list order.
            for (int i = 0; i < messagesArray.size(); i++)
            {
                chat_Msg msg = messagesArray.get(i);
                chat_MainActivity.msgDatabase.insert(inserted_id, msg);
            }
        }
        return insertStatus;
    }

    /**
     * Will update everything but not the order of the messages or the number of messages
     *
     * @param conversation
     */
    public void update(chat_Conversation conversation)
    {
        // Update the conversation in the database
        ContentValues values = new ContentValues();
        values.put("friendName", conversation.getFriendName());
        values.put("lastSeen", conversation.getLastSeen());
        values.put("userPictureUrl", conversation.getUserPictureUrl());
        values.put("backgroundImageUrl", conversation.getBackgroundImageUrl());

        SQLiteDatabase db = this.getWritableDatabase();
        // The row is matched on conversation.id. A conversation that was never loaded through get
        // keeps id 0 and matches no row, since AUTOINCREMENT ids start at 1.
        db.update(TABLE_NAME, values, "`id`="+conversation.id, null);
    }

    public boolean delete(int id)
    {
        SQLiteDatabase db = this.getReadableDatabase();
        // Returns true when at least one row was removed; messages stored under that id are not
        // touched here.
        return db.delete(TABLE_NAME, "`id`='"+id+"'", null) > 0;
    }

    public ArrayList<chat_Conversation> get()
    {
        ArrayList<chat_Conversation> conversations = new ArrayList<chat_Conversation>();
        SQLiteDatabase db = this.getReadableDatabase();

        // WHERE 1 matches every row. There is no ORDER BY, so rows come back in SQLite's own
        // order.
        String sql = "SELECT * FROM `"+TABLE_NAME+"` WHERE 1";
        Cursor c = db.rawQuery(sql, null);
        if (c.moveToFirst())
        {
            do
            {
                int id = c.getInt(c.getColumnIndex("id"));
                String friendName = c.getString(c.getColumnIndex("friendName"));
                String lastSeen = c.getString(c.getColumnIndex("lastSeen"));
                String userPictureUrl = c.getString(c.getColumnIndex("userPictureUrl"));
                String backgroundImageUrl = c.getString(c.getColumnIndex("backgroundImageUrl"));

                // Get the conversation's messages
                ArrayList<chat_Msg> messagesArray = chat_MainActivity.msgDatabase.get(id);

                chat_Conversation conversation = new chat_Conversation();
                conversation.id = id;
                conversation.setFriendName(friendName);
                conversation.setLastSeen(lastSeen);
                conversation.setUserPictureUrl(userPictureUrl);
                conversation.setMessagesArray(messagesArray);
                conversation.setBackgroundImageUrl(backgroundImageUrl);
                conversations.add(conversation);

            }while (c.moveToNext());
        }
        c.close();
        db.close();
        return conversations;
    }

    /**
     * Returns the highest id in the table, or 0 when the table is empty, because the cursor then
     * has no first row.
     */
    public int inserted_id()
    {
        SQLiteDatabase db = this.getReadableDatabase();
        int id = 0;

        String sql = "SELECT * FROM `"+TABLE_NAME+"` ORDER BY `id` DESC LIMIT 1";
        Cursor c = db.rawQuery(sql, null);
        if (c.moveToFirst())
        {
            do
            {
                id = c.getInt(c.getColumnIndex("id"));
            }while (c.moveToNext());
        }
        c.close();
        db.close();
        return id;
    }

    /**
     * Deletes all rows of the table
     */
    public void empty()
    {
        SQLiteDatabase db = this.getReadableDatabase();

        // A null where clause deletes every row; message rows kept through msgDatabase are left as
        // they are.
        db.delete(TABLE_NAME, null, null);
    }
}
