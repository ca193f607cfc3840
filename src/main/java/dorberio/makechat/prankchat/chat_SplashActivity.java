package dorberio.makechat.prankchat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Launcher: asks for the more-apps feed and opens the chat screen.
 */
public class chat_SplashActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The feed answers later and fills AdData.arrAdDataExit1; the chat screen opens without
		// waiting for it.
		chat_MoreApps.getAppInfo();
		startActivity(new Intent(this, chat_MainActivity.class));
		// Finished at once, so back from the chat screen never returns here.
		finish();
	}
}
