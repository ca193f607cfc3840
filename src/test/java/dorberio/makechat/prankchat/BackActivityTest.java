/*
 * Drives the exit screen, chat_BackActivity, which is reached by pressing back on the chat screen.
 * Each test gets fresh statics and a feed server that lists two packages and is stopped
 * afterwards. The tests cover the grid's names and icons, the store link a tap opens and its web
 * fallback, the exit dialog's two buttons, and the two-second double back.
 */
package dorberio.makechat.prankchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;

import moreappsfeed.MoreAppsFeedStandIn;
import net.laxmisoft.prankchat.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BackActivityTest {
    private MoreAppsFeedStandIn feed;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetAppStatics();
        feed = TestSupport.startFeed("com.example.one", "com.example.two");
    }

    @After
    public void tearDown() {
        feed.stop();
    }

    /** Starts the app, waits for the feed, and goes back from the chat screen to the exit screen. */
    private static chat_BackActivity openExitScreen() throws Exception {
        Activity chat = StartApp.follow(Robolectric.buildActivity(chat_SplashActivity.class).setup().get());
        // Waits, for at most about five seconds, until the feed's answer has set arrAdDataExit1.
        TestSupport.idleUntil(() -> chat_MyApplication.AdData.arrAdDataExit1 != null);
        // chat_MainActivity.onBackPressed starts chat_BackActivity and finishes, so follow lands
        // on the exit screen.
        chat.onBackPressed();
        return (chat_BackActivity) StartApp.follow(chat);
    }

    private static void tapSecondApp(chat_BackActivity back) {
        RecyclerView grid = (RecyclerView) back.findViewById(R.id.ad_inter_recycle_view1);
        assertEquals(2, grid.getChildCount());
        grid.getChildAt(1).performClick();
    }

    @Test
    public void exitScreenListsTheFeedsAppsAndOpensTheStore() throws Exception {
        chat_BackActivity back = openExitScreen();
        RecyclerView grid = (RecyclerView) back.findViewById(R.id.ad_inter_recycle_view1);
        assertEquals(2, grid.getChildCount());
        // The name is "App " plus the package, as startFeed builds it.
        assertEquals("App com.example.one", ((TextView) grid.getChildAt(0).findViewById(R.id.txtname)).getText().toString());
        ImageView icon = (ImageView) grid.getChildAt(1).findViewById(R.id.imglogo);
        // The icon is fetched over HTTP from the feed server, so the test waits until a drawable
        // is set.
        TestSupport.idleUntil(() -> icon.getDrawable() != null);
        assertNotNull(icon.getDrawable());

        tapSecondApp(back);
        Intent store = shadowOf(back).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Tapping the second row must open the store link for that row's package, com.example.two.
        assertEquals(Uri.parse("market://details?id=com.example.two"), store.getData());
    }

    @Test
    public void withoutAStoreAppTheWebStorePageOpens() throws Exception {
        chat_BackActivity back = openExitScreen();
        // With activity checking on, starting an intent that no activity resolves fails. Only the
        // web store URL gets a resolver, so the market link fails and the tap is expected to fall
        // back to the web page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.example.two"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(back.getPackageManager()).addResolveInfoForIntent(web, browser);

        tapSecondApp(back);
        assertEquals(web.getData(), shadowOf(back).getNextStartedActivity().getData());
    }

    @Test
    public void exitDialogYesClosesTheAppAndNoRestartsTheSplash() throws Exception {
        chat_BackActivity back = openExitScreen();
        back.onBackPressed();
        // The first back only shows the exit dialog: the question, then the No and Yes buttons.
        assertFalse(back.isFinishing());
        assertEquals(Arrays.asList(back.getString(R.string.exit_question), "No", "Yes"),
                StartApp.texts(ShadowDialog.getLatestDialog().findViewById(android.R.id.content)));
        ShadowDialog.getLatestDialog().findViewById(R.id.backyes).performClick();
        assertTrue(back.isFinishing());

        // The second start in this test returns without waiting, since arrAdDataExit1 is already
        // set.
        back = openExitScreen();
        back.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.backno).performClick();
        // No goes back to the splash screen, which starts the app over.
        assertEquals(chat_SplashActivity.class.getName(), shadowOf(back).getNextStartedActivity().getComponent().getClassName());
        assertTrue(back.isFinishing());
    }

    @Test
    public void secondBackWithinTwoSecondsLeaves() throws Exception {
        chat_BackActivity back = openExitScreen();
        back.onBackPressed();
        // Advancing the clock 2.1 seconds lets the first press lapse, so the next press counts as
        // a first press again and the screen stays open; only the press right after it closes the
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        back.onBackPressed();
        assertFalse(back.isFinishing());
        back.onBackPressed();
        assertTrue(back.isFinishing());
    }
}
