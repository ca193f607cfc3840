/*
 * Runs both stores through a round trip: chat_ConversationDatabase keeps conversations with their
 * fields and messages, and chat_MsgDatabase keeps messages filed by conversation id. Each store is
 * checked through insert, update, delete and empty. A fresh chat screen in setUp provides the
 * context and sets chat_MainActivity.msgDatabase. The last test checks
 * chat_Conversation.getLastMessage on its own.
 */
package dorberio.makechat.prankchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatStoresTest {
    private chat_MainActivity chat;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetAppStatics();
        chat = Robolectric.buildActivity(chat_MainActivity.class).setup().get();
    }

    @Test
    public void conversationStoreKeepsConversationsWithTheirMessages() {
        chat_ConversationDatabase store = chat_ConversationDatabase.getInstance(chat);
        chat_Conversation conversation = new chat_Conversation();
        conversation.setFriendName("Ann");
        conversation.setLastSeen("online");
        conversation.setUserPictureUrl("/user.png");
        conversation.setBackgroundImageUrl("/background.png");
        conversation.setMessagesArray(new ArrayList<chat_Msg>());
        conversation.getMessagesArray().add(new chat_Msg("hi", "10:00", 1));
        store.insert(conversation);
        store.insert(new chat_Conversation());
        // Ids are expected to start at 1 and count up, so the second insert reports 2.
        assertEquals(2, store.inserted_id());

        chat_Conversation saved = store.get().get(0);
        assertEquals(1, saved.id);
        assertEquals("Ann online /user.png /background.png", saved.getFriendName() + " " + saved.getLastSeen()
                + " " + saved.getUserPictureUrl() + " " + saved.getBackgroundImageUrl());
        // getLastMessage gives the text of the message stored with the conversation.
        assertEquals("hi", saved.getLastMessage());

        saved.setFriendName("Bob");
        saved.setLastSeen("away");
        saved.setUserPictureUrl("/user2.png");
        saved.setBackgroundImageUrl("/background2.png");
        // Updating with no message list must leave the stored message in place, as the size check
        // below shows.
        saved.setMessagesArray(null);
        store.update(saved);
        saved = store.get().get(0);
        assertEquals("Bob away /user2.png /background2.png", saved.getFriendName() + " " + saved.getLastSeen()
                + " " + saved.getUserPictureUrl() + " " + saved.getBackgroundImageUrl());
        assertEquals(1, saved.getMessagesArray().size());

        assertTrue(store.delete(2));
        // Deleting an id that is already gone reports false.
        assertFalse(store.delete(2));
        assertEquals(1, store.get().size());
        store.empty();
        assertTrue(store.get().isEmpty());
    }

    @Test
    public void messageStoreKeepsMessagesByConversation() {
        chat_MsgDatabase store = chat_MainActivity.msgDatabase;
        chat_Msg picture = new chat_Msg("a", "10:00", 0);
        picture.setPicture("/a.png");
        store.insert(1, picture);
        store.insert(1, new chat_Msg("b", "10:01", 1));
        store.insert(2, new chat_Msg("c", "10:02", 0));
        // Message ids count across conversations: the third insert, in conversation 2, gets 3.
        assertEquals(3, store.inserted_id());

        // Rewrites the text, time, type and read status of "a" but, as checked below, keeps its
        // picture.
        store.update(1, 1, "a2", "11:11", 1, 2);
        // Targets "b", the second message inserted, in conversation 1.
        store.updatePicture(2, 1, "/b.png");
        ArrayList<chat_Msg> first = store.get(1);
        assertEquals(2, first.size());
        chat_Msg a = first.get(0);
        chat_Msg b = first.get(1);
        // Fields joined with spaces: message, time, type, read status and picture.
        assertEquals("a2 11:11 1 2 /a.png", a.getMessage() + " " + a.getTime() + " " + a.getType() + " " + a.getReadStatus() + " " + a.getPicture());
        assertEquals("b 10:01 1 0 /b.png", b.getMessage() + " " + b.getTime() + " " + b.getType() + " " + b.getReadStatus() + " " + b.getPicture());

        assertTrue(store.delete(1));
        assertFalse(store.delete(1));
        assertEquals(1, store.get(1).size());
        // Removes every message of conversation 1 and leaves the message of conversation 2
        // untouched.
        assertTrue(store.deleteConversation(1));
        assertTrue(store.get(1).isEmpty());
        assertEquals("c", store.get(2).get(0).getMessage());
        store.empty();
        assertTrue(store.get(2).isEmpty());
    }

    @Test
    public void lastMessageIsEmptyWithoutText() {
        chat_Conversation conversation = new chat_Conversation();
        assertEquals("(empty)", conversation.getLastMessage());
        conversation.setMessagesArray(new ArrayList<chat_Msg>());
        assertEquals("(empty)", conversation.getLastMessage());
        conversation.getMessagesArray().add(new chat_Msg("first", "10:00", 1));
        conversation.getMessagesArray().add(new chat_Msg(null, "10:01", 2));
        // Only the last message counts: a textless last message gives "(empty)" even though an
        // earlier message has text.
        assertEquals("(empty)", conversation.getLastMessage());
        conversation.getMessagesArray().remove(1);
        assertEquals("first", conversation.getLastMessage());
    }
}
