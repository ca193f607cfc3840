/*
 * Checks how messages are drawn: the chat screen showing the newest stored conversation, and rows
 * built straight from chat_ConversationAdapter for read ticks, side corners and gaps, and a
 * right-to-left locale. Types 0 and 1 carry text, types 2 and up a picture. The corner and gap
 * checks show that even and odd types fall on opposite sides.
 */
package dorberio.makechat.prankchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import net.laxmisoft.prankchat.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ChatScreenTest {
    private chat_MainActivity chat;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetAppStatics();
        // Creating the chat screen first sets mainContext and msgDatabase, which a new
        // chat_Conversation needs.
        chat = Robolectric.buildActivity(chat_MainActivity.class).setup().get();
    }

    /** A message of the given type; picture types show stubs/icon.png. */
    private static chat_Msg msg(int type, int readStatus) {
        // The time is "10:0" plus the type, so type 3 shows 10:03; this stays two digits only for
        // single-digit types.
        chat_Msg msg = new chat_Msg(type < 2 ? "text " + type : null, "10:0" + type, type);
        msg.setReadStatus(readStatus);
        msg.setPicture(type < 2 ? null : new File("stubs/icon.png").getAbsolutePath());
        return msg;
    }

    /** The rows that chat_ConversationAdapter makes for these messages. */
    private View[] rows(chat_Msg... msgs) {
        chat_ConversationAdapter adapter = new chat_ConversationAdapter(chat, new ArrayList<chat_Msg>(Arrays.asList(msgs)));
        View[] rows = new View[msgs.length];
        for (int i = 0; i < rows.length; i++) {
            // A null convertView makes the adapter inflate every row afresh; the rows are never
            // attached to a window.
            rows[i] = adapter.getView(i, null, new ListView(chat));
        }
        return rows;
    }

    private static void assertShows(int drawable, View row, int id) {
        ImageView view = (ImageView) row.findViewById(id);
        // Drawables loaded separately are distinct objects, but loads of the same resource share
        // one ConstantState, so comparing those shows which resource the view holds.
        assertSame(view.getContext().getDrawable(drawable).getConstantState(), view.getDrawable().getConstantState());
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void chatScreenShowsTheNewestConversation() {
        chat_ConversationDatabase store = chat_ConversationDatabase.getInstance(chat);
        chat_Conversation older = new chat_Conversation();
        older.setMessagesArray(new ArrayList<chat_Msg>(Arrays.asList(msg(1, 0))));
        store.insert(older);
        chat_Conversation newest = new chat_Conversation();
        chat_Msg emoji = msg(0, 2);
        emoji.setMessage("hi \uD83D\uDE00");
        newest.setMessagesArray(new ArrayList<chat_Msg>(Arrays.asList(emoji, msg(1, 0), msg(2, 0), msg(3, 0))));
        store.insert(newest);

        // The activity is built again so that onCreate reads the two conversations just stored;
        // the one inserted second is shown.
        chat = Robolectric.buildActivity(chat_MainActivity.class).setup().get();
        ListView list = (ListView) chat.findViewById(R.id.msgListView);
        assertEquals(4, list.getChildCount());
        View user = list.getChildAt(0);
        TextView text = (TextView) user.findViewById(R.id.msgTextView);
        assertEquals(Arrays.asList("hi \uD83D\uDE00", "10:00"), StartApp.texts(user));
        // The text stays as given, but its surrogate pair must be drawn through exactly one
        // DynamicDrawableSpan.
        assertEquals(1, ((Spanned) text.getText()).getSpans(0, text.length(), DynamicDrawableSpan.class).length);
        assertShows(R.drawable.v_2_blues, user, R.id.readStatus);
        assertEquals(Arrays.asList("text 1", "10:01"), StartApp.texts(list.getChildAt(1)));
        assertShows(R.drawable.green_corner_left, list.getChildAt(2), R.id.corner);
        assertShows(R.drawable.white_corner_right, list.getChildAt(3), R.id.corner);
        for (int i = 2; i < 4; i++) {
            assertNotNull(((ImageView) list.getChildAt(i).findViewById(R.id.msgPicture)).getDrawable());
            // Picture rows show only their time.
            assertEquals(Arrays.asList("10:0" + i), StartApp.texts(list.getChildAt(i)));
        }
    }

    @Test
    public void readTicksFollowTheReadStatus() {
        View[] rows = rows(msg(0, 0), msg(0, 1), msg(0, 2));
        assertShows(R.drawable.v_1_gray, rows[0], R.id.readStatus);
        assertShows(R.drawable.v_2_gray, rows[1], R.id.readStatus);
        assertShows(R.drawable.v_2_blues, rows[2], R.id.readStatus);
    }

    @Test
    public void cornerAndGapMarkAChangeOfSide() {
        View[] rows = rows(msg(0, 0), msg(2, 0), msg(0, 0), msg(1, 0), msg(3, 0), msg(1, 0), msg(2, 0));
        // For types 0,2,0,1,3,1,2 the first row gets 50, each switch between even and odd type
        // gets 10, and only rows with a gap show their corner.
        int[] gaps = {50, 0, 0, 10, 0, 0, 10};
        for (int i = 0; i < rows.length; i++) {
            assertEquals("row " + i, gaps[i], rows[i].getPaddingTop());
            assertEquals("row " + i, gaps[i] > 0 ? View.VISIBLE : View.GONE, rows[i].findViewById(R.id.corner).getVisibility());
        }
    }

    @Test
    @Config(qualifiers = "ar")
    public void rightToLeftSwapsTheCorners() {
        // In an Arabic locale the expected drawables are green_corner_left for even types and
        // white_corner_right for odd ones.
        View[] rows = rows(msg(0, 0), msg(1, 0), msg(2, 0));
        assertShows(R.drawable.green_corner_left, rows[0], R.id.corner);
        assertShows(R.drawable.white_corner_right, rows[1], R.id.corner);
        assertShows(R.drawable.green_corner_left, rows[2], R.id.corner);
    }
}
