package dorberio.makechat.prankchat;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** The app's statics outlive one Robolectric test: each test starts from a fresh process state. */
final class TestSupport {
    private TestSupport() {
    }

    static void resetAppStatics() throws ReflectiveOperationException {
        for (Class<?> helper : new Class<?>[] {chat_ConversationDatabase.class, chat_MsgDatabase.class}) {
            Field instance = helper.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        chat_MainActivity.mainContext = null;
        chat_MainActivity.msgDatabase = null;
        chat_MyApplication.AdData.arrAdDataExit1 = null;
    }

    /** Runs the main looper until done says so, for at most about five seconds. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
