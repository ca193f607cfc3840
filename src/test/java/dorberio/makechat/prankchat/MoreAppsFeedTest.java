/*
 * Checks how chat_MoreApps.getAppInfo fills AdData.arrAdDataExit1 from the feed server. A found
 * answer replaces the list with one AdData per entry, and a not-found answer leaves an empty list.
 * A request that fails keeps the earlier list object.
 */
package dorberio.makechat.prankchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;

import moreappsfeed.MoreAppsFeedStandIn;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsFeedTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.resetAppStatics();
    }

    private static ArrayList<chat_MyApplication.AdData> fetch() throws InterruptedException {
        ArrayList<chat_MyApplication.AdData> before = chat_MyApplication.AdData.arrAdDataExit1;
        chat_MoreApps.getAppInfo();
        // Waits for a new list object rather than for a non-null one, so a replacement is seen
        // even when a list already exists.
        TestSupport.idleUntil(() -> chat_MyApplication.AdData.arrAdDataExit1 != before);
        return chat_MyApplication.AdData.arrAdDataExit1;
    }

    @Test
    public void feedReplacesTheExitList() throws Exception {
        MoreAppsFeedStandIn feed = TestSupport.startFeed("com.example.one", "com.example.two");
        try {
            ArrayList<chat_MyApplication.AdData> apps = fetch();
            assertEquals(2, apps.size());
            assertEquals("App com.example.two", apps.get(1).getApp_name());
            assertEquals("com.example.two", apps.get(1).getPackage_name());
            // App_Name, Link and Icon map to the name, the package and the icon URL, each
            // unchanged.
            assertEquals("http://www.moreapps-feed.example/icons/com.example.two.png", apps.get(1).getApp_icon());
        } finally {
            feed.stop();
        }
    }

    @Test
    public void notFoundEmptiesTheListAndAFailedRequestKeepsIt() throws Exception {
        MoreAppsFeedStandIn feed = TestSupport.startFeed();
        ArrayList<chat_MyApplication.AdData> apps = fetch();
        feed.stop();
        assertNotNull(apps);
        assertEquals(0, apps.size());

        // Nothing listens on the stand-in's port now, so the request fails.
        chat_MoreApps.getAppInfo();
        long end = System.currentTimeMillis() + 1000;
        // There is no change to wait for here, so this only lets about one second of real time and
        // clock pass while the failed request settles.
        TestSupport.idleUntil(() -> System.currentTimeMillis() > end);
        assertSame(apps, chat_MyApplication.AdData.arrAdDataExit1);
    }
}
