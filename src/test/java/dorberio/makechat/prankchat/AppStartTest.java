/*
 * Checks the launch path with a feed that lists no apps: the splash screen finishes itself at
 * once, and following the activities it starts ends on chat_MainActivity, whose message list is
 * backed by chat_ConversationAdapter.
 */
package dorberio.makechat.prankchat;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import net.laxmisoft.prankchat.R;

import moreappsfeed.MoreAppsFeedStandIn;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void setUp() throws Exception {
        // Statics left by an earlier test would otherwise carry into this one.
        TestSupport.resetAppStatics();
    }

    @Test
    public void splashLeadsToTheChatScreen() throws Exception {
        MoreAppsFeedStandIn feed = TestSupport.startFeed();
        Activity splash = Robolectric.buildActivity(chat_SplashActivity.class).setup().get();
        // The splash must have called finish() during its own onCreate.
        assertTrue(splash.isFinishing());
        Activity screen = StartApp.follow(splash);
        feed.stop();
        assertTrue(screen instanceof chat_MainActivity);
        ListView list = (ListView) screen.findViewById(R.id.msgListView);
        assertTrue(list.getAdapter() instanceof chat_ConversationAdapter);
    }
}
