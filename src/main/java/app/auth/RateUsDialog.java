/*
 * Shows a rate-us popup only when the user has not yet given a review and the interval check on
 * the stored popup timestamp passes; the popup is a separate inner AlertDialog, not this one.
 * show() displays it, wires its views to onClick, and three seconds later slides the hand icon in
 * with a bounce. Rate and feedback both store the reviewed flag, so the constructor's check hides
 * the popup from then on; cross and later only close it.
 */
package app.auth;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.support.ContactUsSupport;
import app.anim.BounceInterpolator2;
import app.preferences.PrefKey;
import app.preferences.PrefType;
import app.storage.LoginPreferences;
import widgets.DimenHolder;
import widgets.ViewUtils2;

public final class RateUsDialog extends AlertDialog implements View.OnClickListener {

	public Context context;
	public DimenHolder displayHelper;
	public AlertDialog dialog;
	public Button rateButton, feedbackButton;
	public ImageView crossIcon, handIcon;
	public TextView laterText;
	public boolean shouldShow;
	public TimeIntervalChecker preferences;
	public AnimationUtils2 animationHelper;

	public RateUsDialog(Context context) {
		super(context, 0);
		this.context = context;
		animationHelper = new AnimationUtils2();
		displayHelper = new DimenHolder(context);
		preferences = new TimeIntervalChecker();
		// shouldShow is worked out once here, so a single instance never re-checks the preference
		// or the interval.
		shouldShow = !(Boolean) LoginPreferences.getInstance(context).getValueOrDefault(PrefType.BOOLEAN, PrefKey.HAS_USER_GIVEN_REVIEW, false) && preferences.checkTimeInterval(PrefKey.RATE_US_POPUP_TIMESTAMP, "120:00:00");
		if (shouldShow)
			dialog = new AlertDialog.Builder(context).setCancelable(true).setView(R.layout.rate_us_popup).create();
	}

	@Override
	public void show() {
		if (shouldShow) {
			dialog.show();
			// The views can be found only after dialog.show(), because that is when the layout set
			// through setView is inflated.
			rateButton = (Button) dialog.findViewById(R.id.rate);
			feedbackButton = (Button) dialog.findViewById(R.id.feedback);
			crossIcon = (ImageView) dialog.findViewById(R.id.cross);
			handIcon = (ImageView) dialog.findViewById(R.id.hand);
			laterText = (TextView) dialog.findViewById(R.id.later);
			
			new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					// If animating the icon throws, for example after the dialog has closed, the
					// error is printed and the runnable ends.
					try {
						
					handIcon.setVisibility(View.VISIBLE);
					animationHelper.translateIn(handIcon, 1000, new BounceInterpolator2(), 0, 0.0f, displayHelper.width200dp, 0.0f);
					} catch (Exception e) {
						e.printStackTrace();
						return;
					}
				}
			}, 3000);
			
			rateButton.setOnClickListener(this);
			feedbackButton.setOnClickListener(this);
			laterText.setOnClickListener(this);
			crossIcon.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.cross:
			dialog.dismiss();
			break;
		case R.id.feedback:
			LoginPreferences.getInstance(context).putValue(PrefType.BOOLEAN, PrefKey.HAS_USER_GIVEN_REVIEW, true);
			context.startActivity(new Intent(context, ContactUsSupport.class).putExtra("activityCalling", "Feedback"));
			dialog.dismiss();
			break;
		case R.id.later:
			ViewUtils2.showToast(context, ":(");
			dialog.dismiss();
			break;
		case R.id.rate:
			dialog.dismiss();
			LoginPreferences.getInstance(context).putValue(PrefType.BOOLEAN, PrefKey.HAS_USER_GIVEN_REVIEW, true);
			final String appPackageName = context.getPackageName();
			// The market scheme opens the store app; if no activity handles it, the web store page
			// for the same package name is opened instead.
			try {
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
			} catch (ActivityNotFoundException anfe) {
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
			}
			break;
		}
	}
}
