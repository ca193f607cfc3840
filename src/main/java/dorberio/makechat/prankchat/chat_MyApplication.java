package dorberio.makechat.prankchat;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

/**
 * The application: holds the one Volley request queue that the more-apps feed goes through.
 */
public class chat_MyApplication extends Application {
	private static chat_MyApplication mInstance;
	private RequestQueue mRequestQueue;

	@Override
	public void onCreate() {
		super.onCreate();
		// getInstance() returns null until this has run.
		mInstance = this;
	}

	public static synchronized chat_MyApplication getInstance() {
		return mInstance;
	}

	public <T> void addToRequestQueue(Request<T> req, String tag) {
		// The queue is made on the first request, from the application context, so it never holds
		// an activity.
		if (mRequestQueue == null) {
			mRequestQueue = Volley.newRequestQueue(getApplicationContext());
		}
		// The tag lets Volley's RequestQueue.cancelAll(tag) cancel this group of requests later.
		req.setTag(tag);
		mRequestQueue.add(req);
	}

	/**
	 * One app of the more-apps feed.
	 */
	public static class AdData {
		/**
		 * The exit screen's apps; null until the feed answers.
		 */
		public static ArrayList<AdData> arrAdDataExit1;

		private String app_name;
		private String package_name;
		private String app_icon;

		public String getApp_name() {
			return app_name;
		}

		public void setApp_name(String app_name) {
			this.app_name = app_name;
		}

		public String getPackage_name() {
			return package_name;
		}

		public void setPackage_name(String package_name) {
			this.package_name = package_name;
		}

		public String getApp_icon() {
			return app_icon;
		}

		public void setApp_icon(String app_icon) {
			this.app_icon = app_icon;
		}
	}
}
