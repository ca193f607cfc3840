/*
 * Opens the chat screen: publishes itself and the message store through static fields, reads every
 * saved conversation and lists the messages of the last one returned. Back opens chat_BackActivity
 * and closes this screen.
 */
package dorberio.makechat.prankchat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import java.util.ArrayList;

import net.laxmisoft.prankchat.R;

/**
 * Chat screen: shows the messages of the newest saved conversation.
 */
public class chat_MainActivity extends Activity {
	public static Context mainContext;
	public static chat_MsgDatabase msgDatabase;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before anything builds a chat_Conversation, whose defaults read mainContext.
		mainContext = this;
		msgDatabase = chat_MsgDatabase.getInstance(this);
		setContentView(R.layout.activity_main);

		ArrayList<chat_Conversation> conversations = chat_ConversationDatabase.getInstance(this).get();
		// The last conversation in the list counts as the newest; an empty store gives an empty
		// message list instead of an index error.
		ArrayList<chat_Msg> msgs = conversations.isEmpty() ? new ArrayList<chat_Msg>()
				: conversations.get(conversations.size() - 1).getMessagesArray();
		ListView msgListView = (ListView) findViewById(R.id.msgListView);
		msgListView.setAdapter(new chat_ConversationAdapter(this, msgs));
	}

	@Override
	public void onBackPressed() {
		startActivity(new Intent(this, chat_BackActivity.class));
		finish();
	}
}
