/*
 * Shows a four-column grid of promoted apps from the shared list
 * chat_MyApplication.AdData.arrAdDataExit1, and opens the store page of a tapped entry. If that
 * list is null when onCreate runs, the exception is caught and the grid stays empty. Every back
 * press opens an exit dialog. A second press within two seconds closes the activity through the
 * default back handling. The dialog's buttons either finish every activity in the task or go back
 * to chat_SplashActivity.
 */
package dorberio.makechat.prankchat;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import net.laxmisoft.prankchat.R;

public class chat_BackActivity extends Activity {
	Dialog exitDialog;
	Button backyes, backno;
	private GridView appGrid;
	/**
	 * Set by the first back press and cleared again 2000 ms later by a posted Runnable; while it
	 * is set, the next back press exits.
	 */
	boolean doubleBackToExitPressedOnce;
	private RecyclerView ad_exit_recycle_view;
	private LinearLayout nativeAdContainer1;
	private TextView yes,no;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_back);
		doubleBackToExitPressedOnce = false;

		ad_exit_recycle_view = (RecyclerView) findViewById(R.id.ad_inter_recycle_view1);
		ad_exit_recycle_view.setHasFixedSize(true);
		ad_exit_recycle_view.setLayoutFrozen(true);
		// Four cells per row, with rows filling downward because of the vertical orientation.
		GridLayoutManager llm = new GridLayoutManager(this, 4);

		llm.setOrientation(LinearLayoutManager.VERTICAL);
		ad_exit_recycle_view.setLayoutManager(llm);

		// A null shared list makes size() throw; the catch below swallows it and no adapter is
		// ever set.
		try {
			if (chat_MyApplication.AdData.arrAdDataExit1.size() > 0) {
				showMoreApps();
			} else {
				showMoreApps();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}


	}

	private void showMoreApps() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {

				BackActivityListAdapter adViewAdapter = new BackActivityListAdapter(getApplicationContext(),
						chat_MyApplication.AdData.arrAdDataExit1);
				ad_exit_recycle_view.setAdapter(adViewAdapter);
				// The clicked position indexes the shared list directly, matching the order in
				// which the adapter drew the cells.
				chat_ItemClickSupport.addTo(ad_exit_recycle_view)
						.setOnItemClickListener(new chat_ItemClickSupport.OnItemClickListener() {
							@Override
							public void onItemClicked(RecyclerView recyclerView, int position, View v) {
								gotoAppStore(chat_MyApplication.AdData.arrAdDataExit1.get(position).getApp_name(), chat_MyApplication.AdData.arrAdDataExit1.get(position).getPackage_name());
							}
						});
			}
		});
	}

	/**
	 * Binds each AdData to a row inflated from list_apps_back. The constructor keeps the list it
	 * is given by reference, so getItemCount follows that list's current size.
	 */
	public class BackActivityListAdapter extends RecyclerView.Adapter<chat_AdViewHolderView> {
		Context context;
		int layoutResourceId;
		ArrayList<chat_MyApplication.AdData> data = new ArrayList<chat_MyApplication.AdData>();

		public BackActivityListAdapter() {
		}

		public BackActivityListAdapter(Context context, ArrayList<chat_MyApplication.AdData> data) {
			this.data = data;
			this.context = context;
		}

		@Override
		public chat_AdViewHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
			View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_apps_back, parent, false);
			return new chat_AdViewHolderView(v);
		}

		@Override
		public void onBindViewHolder(chat_AdViewHolderView holder, int position) {
			chat_MyApplication.AdData adData = data.get(position);
			// Picasso loads the icon asynchronously into the row's ImageView. setTextSize(12) is
			// in scaled pixels, the default unit of that TextView method.
			Picasso.with(getApplicationContext()).load(adData.getApp_icon()).into(holder.appicon);
			holder.appname.setText(adData.getApp_name());
			holder.appname.setTextSize(12);

		}

		@Override
		public int getItemCount() {
			return data.size();
		}
	}

	@Override
	public void onBackPressed() {

		// The dialog is built and shown on every back press; the one that goes on to exit dismisses
		// it again.
		displayExitDialog();
		// On the first press the flag is set and a reset is posted for 2000 ms, so the dialog just
		// shown stays open. On a second press inside that window the dialog is dismissed and
		// default handling finishes this activity.
		if (doubleBackToExitPressedOnce) {
			exitDialog.dismiss();
			super.onBackPressed();
		} else {
			this.doubleBackToExitPressedOnce = true;

			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					doubleBackToExitPressedOnce = false;
				}
			}, 2000);
		}
	}

	/**
	 * Builds a new dialog with a transparent window background on each call and stores it in
	 * exitDialog, which onBackPressed dismisses.
	 */
	public void displayExitDialog() {
		exitDialog = new Dialog(this, android.R.style.Theme_Material_Light_Dialog);
		exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		exitDialog.setContentView(R.layout.backexit);
		// Touches outside the dialog do not close it, so a choice is made with one of the two
		// buttons.
		exitDialog.setCanceledOnTouchOutside(false);
		backyes = (Button) exitDialog.findViewById(R.id.backyes);
		backno = (Button) exitDialog.findViewById(R.id.backno);

		backyes.setOnClickListener(new View.OnClickListener() {
			@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
			@Override
			public void onClick(View v) {
				exitDialog.dismiss();
				// finishAffinity closes this activity and those below it in the same task; it
				// needs API 16, as the annotation on onClick states.
				finishAffinity();
			}
		});

		backno.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				exitDialog.dismiss();
				// Choosing no starts the splash screen and finishes this activity, so the app
				// restarts its entry flow instead of exiting.
				Intent i = new Intent(getApplicationContext(), chat_SplashActivity.class);
				startActivity(i);
				finish();
			}
		});

		exitDialog.show();
	}

	private void gotoAppStore(String appname, String packagename) {
		// Tries the store app's market: scheme first; if no activity handles it, it opens the web
		// store page for the same package id.
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packagename)));
		} catch (ActivityNotFoundException anfe) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packagename)));
		}
	}
}
