/*
 * Shows the mains tests of one package. It reads the package id, name and origin from saved state
 * or the launching intent, then requests the package's student details. The response is stored by
 * AirItem.store into the two static lists. A server-time request follows, and its callback
 * onTimeFetched starts a further request and binds the list adapter over cachedTests with the
 * server date. The list only appears after both the details request and the time request succeed.
 * Any failure shows the error view instead.
 */
package com.garritia.selmetro.app.activity.mains;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.garritia.selmetro.app.R;
import app.api2.ApiEndpoints;
import app.api2.DatabaseHelper;
import app.auth.ServerTimeHelper;
import app.constants.flags.NonAvailabilityView;
import app.dialog.LoadingDialog;
import exams.MainsTest;
import app.mains.download.MainsTestAdapter;
import app.network.RemoteRequestTask;
import app.player.listeners.ViewClickDispatcher;
import app.types.AirItem;
import app.ui.compose.NetworkClient;

import java.util.ArrayList;
import java.util.Date;

public class MainsSection extends AppCompatActivity implements ServerTimeHelper.TimeCheckCallback {

	/**
	 * Static lists are shared by every instance and reachable from other classes. Both are cleared
	 * in onCreate and filled by AirItem.store once the details response arrives. findTestById only
	 * finds entries after that point.
	 */
	public static ArrayList mainsTests = new ArrayList();
	public static ArrayList cachedTests = new ArrayList();
	public ListView testList;
	public String whereFrom = "Default";
	public String packageId;
	public String packageName;
	public NonAvailabilityView errorView;
	public LoadingDialog loadingDialog;
	public MainsTestAdapter testAdapter;

	/**
	 * Linear scan comparing String.valueOf(id) with the argument. For example, a test with id 12
	 * matches "12" but not "012". Returns null when nothing matches, including when the list is
	 * empty.
	 */
	public static MainsTest findTestById(String mainsTestId) {
		for (Object test : mainsTests) {
			if (String.valueOf(((MainsTest)test).id).equals(mainsTestId))
				return ((MainsTest)test);
		}
		return null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resource);
		// Cleared before fetching so entries from an earlier visit are not shown against this
		// package.
		mainsTests.clear();
		cachedTests.clear();

		setSupportActionBar((Toolbar)findViewById(R.id.toolbar));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		
		// The error view starts hidden; its retry button goes through ViewClickDispatcher.
		errorView = new NonAvailabilityView(findViewById(android.R.id.content), this);
		errorView.setImageResource(R.drawable.cloud_new);
		errorView.setMessage(getString(R.string.no_internet));
		errorView.setRootVisibility(View.GONE);
		errorView.setButton(getString(R.string.retry), new ViewClickDispatcher(5, this));
		// The restored bundle takes precedence over the intent. A missing PackageId becomes the
		// string "-1", because the int default is converted with String.valueOf.
		if(savedInstanceState != null){
			Bundle bundle  = savedInstanceState.getBundle("bundle");
			packageId = String.valueOf(bundle.getInt("PackageId" , -1));
			packageName = bundle.getString("PackageName");
			whereFrom = bundle.getString("WhereFrom");
		}else {
			packageId = String.valueOf(getIntent().getIntExtra("PackageId" , -1));
			packageName = getIntent().getStringExtra("PackageName");
			whereFrom = getIntent().getStringExtra("WhereFrom");
		}
		getSupportActionBar().setTitle(packageName);
		testList = (ListView)findViewById(R.id.mains_test_list);
		
		fetchMainsTests();
	}
	
	public void fetchMainsTests() {
		// The dialog is built on the first call. Later calls, such as a retry, reuse and re-show
		// the same instance.
		if (loadingDialog == null) {
			LoadingDialog.ProgressDialogBuilder builder = new LoadingDialog.ProgressDialogBuilder(this);
			builder.cancelable = false;
			builder.canceledOnTouchOutside = false;
			builder.title = "Please wait";
			builder.message = "Fetching Mains Tests";
			builder.prepare();
			loadingDialog = builder.build();
		} else loadingDialog.show();
		try {
			// The URL is made from the package id and the current user's uid. Any exception while
			// building or starting the task is only printed.
			new PackageDetailsTask()
					.execute(new String[]{ApiEndpoints.mainsDataUrl+"op=package_student_details&package_id="+ packageId +"&mid="+(String)DatabaseHelper.getUser().get("uid")});
		} catch (Exception e) { e.printStackTrace(); }
	}

	/**
	 * doInBackground runs the request on a worker thread. onPostExecute runs on the main thread,
	 * so it can touch the dialog and views.
	 */
	public final class PackageDetailsTask extends AsyncTask {
		@Override
		public Object doInBackground(Object... o) {
			String packageDetails = NetworkClient.request(1, ((String[]) o)[0], true);
			return packageDetails;
		}
		
		@Override
		public void onPostExecute(Object result) {
			String details = (String)result;
			try {
				if (loadingDialog != null && loadingDialog.isShowing())
					loadingDialog.dismiss();
				// The response counts as a failure when it is null, empty, or the literal
				// "exception" or "badresponse" (case-insensitive). Only a response that passes
				// these checks is stored.
				if (details != null && !details.equals("") && !details.equalsIgnoreCase("exception") && !details.equalsIgnoreCase("badresponse")) {
					AirItem.store(details, cachedTests, mainsTests);
					// This activity registers as the callback, so the list is built in
					// onTimeFetched once the server time is known.
					ServerTimeHelper.FetchServerTimeTask task = new ServerTimeHelper.FetchServerTimeTask();
					task.callback = MainsSection.this;
					task.execute(new Void[0]);
				} else {
					errorView.setMessage(getString(R.string.could_not_connect));
					errorView.setRootVisibility(View.VISIBLE);
				}
			} catch(Exception e) {
				e.printStackTrace();
				// Exceptions thrown while storing or starting the time fetch show the same
				// connection error as a bad response.
				errorView.setMessage(getString(R.string.could_not_connect));
				errorView.setRootVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		// Values are nested under "bundle" with the same keys that onCreate reads back.
		Bundle body = new Bundle();
		body.putInt("PackageId" , getIntent().getIntExtra("PackageId" , -1));
		body.putString("PackageName" , getIntent().getStringExtra("PackageName"));
		body.putString("WhereFrom" , getIntent().getStringExtra("WhereFrom"));
		bundle.putBundle("bundle" , body);
	}

	@Override
	public void onTimeValidated(String status, Boolean configTilesOffline, String serverTime) {
	}

	@Override
	public void onTimeFetched(Date date) {
		// Runs on the thread-pool executor, so it does not queue behind other AsyncTasks. The
		// adapter is built right away without waiting for this result.
		new RemoteRequestTask(this, "goodCopies", true).
				executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{ApiEndpoints.goodCopiesUrl+packageId+"&class="+whereFrom});
		testAdapter = new MainsTestAdapter(this, cachedTests, date, packageId);
		testList.setAdapter(testAdapter);
	}
}
