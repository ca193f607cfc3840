package dorberio.makechat.prankchat;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import moreappsfeed.MoreAppsFeedStandIn;
import org.json.JSONArray;
import org.json.JSONObject;

/** The app's statics outlive one Robolectric test: each test starts from a fresh process state. */
final class TestSupport {
    private TestSupport() {
    }

    /**
     * The two databases keep their singletons in a private static field named "instance"; renaming
     * it makes this throw NoSuchFieldException.
     */
    static void resetAppStatics() throws ReflectiveOperationException {
        for (Class<?> helper : new Class<?>[] {chat_ConversationDatabase.class, chat_MsgDatabase.class}) {
            Field instance = helper.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        chat_MainActivity.mainContext = null;
        chat_MainActivity.msgDatabase = null;
        // Back to null, so waits for a filled list really wait for this test's feed answer.
        chat_MyApplication.AdData.arrAdDataExit1 = null;
    }

    /** Starts the feed stand-in serving the given packages (named after them) and points the feed at it. */
    static MoreAppsFeedStandIn startFeed(String... packages) throws Exception {
        JSONArray apps = new JSONArray();
        for (String name : packages) {
            // The keys App_Name, Link and Icon are the ones the feed's entries use.
            apps.put(new JSONObject().put("App_Name", "App " + name).put("Link", name)
                    .put("Icon", "http://www.moreapps-feed.example/icons/" + name + ".png"));
        }
        MoreAppsFeedStandIn feed = new MoreAppsFeedStandIn(apps, new File("stubs/icon.png"));
        // Proxy settings are read per request, so this must run before the app's request goes out.
        feed.pointAtThis();
        return feed;
    }

    /** Runs the main looper, its clock too, until done says so, for at most about five seconds. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // 100 rounds of 50 ms give at most five seconds of both wall time and looper clock. The
        // sleep lets Volley's threads answer, and idleFor delivers what they post. Running out of
        // time returns quietly, so callers must assert themselves.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
