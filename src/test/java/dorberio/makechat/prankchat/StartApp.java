package dorberio.makechat.prankchat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import moreappsfeed.MoreAppsFeedStandIn;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in Robolectric, its host here: serves the feed in stubs/ from the stand-in,
 * launches chat_SplashActivity, follows each activity started from there, and prints the screen
 * it ends on (also written to target/screen.png). Run with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Read relative to the working directory, like stubs/icon.png.
        JSONArray apps = new JSONArray(new String(Files.readAllBytes(new File("stubs/moreapps.json").toPath()), StandardCharsets.UTF_8));
        MoreAppsFeedStandIn feed = new MoreAppsFeedStandIn(apps, new File("stubs/icon.png"));
        // Must come before the splash is built, since the splash sends the feed request from
        // onCreate.
        feed.pointAtThis();
        try {
            Activity screen = follow(Robolectric.buildActivity(chat_SplashActivity.class).setup().get());
            // Gives up after about five seconds; the list then stays null and prints as "no
            // answer".
            TestSupport.idleUntil(() -> chat_MyApplication.AdData.arrAdDataExit1 != null);
            System.out.println("Screen: " + screen.getClass().getSimpleName());
            for (String text : texts(screen.getWindow().getDecorView())) {
                System.out.println("  " + text);
            }
            System.out.println("More-apps feed: " + (chat_MyApplication.AdData.arrAdDataExit1 == null
                    ? "no answer" : chat_MyApplication.AdData.arrAdDataExit1.size() + " apps"));
            View decor = screen.getWindow().getDecorView();
            // The size comes from the layout done by setup(). A zero width or height would make
            // createBitmap throw IllegalArgumentException.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            // The target directory must already exist; Maven creates it. Otherwise
            // FileOutputStream throws FileNotFoundException.
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                // PNG is lossless, so the quality value is ignored.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } finally {
            feed.stop();
        }
    }

    /** Starts each activity that the given one starts, as Android would; returns the last. */
    static Activity follow(Activity activity) throws ClassNotFoundException {
        Intent next;
        // getNextStartedActivity removes the intent it returns. Only the first intent of each
        // activity is followed, and the loop ends at an activity that started none.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            // Only explicit intents can be followed. One without a component, such as a store
            // link, makes getComponent() null here.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, next).setup().get();
        }
        return activity;
    }

    /** The texts that the view and those inside it show, in order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // isShown leaves out hidden views and views inside hidden parents. Texts come depth first,
        // in child order.
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
