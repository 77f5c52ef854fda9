/*
 * Shows the rate-me dialog and records the user's choice in the "app_rater_new" preferences that
 * AppRater reads. onAttach caches the preferences, the stored prompt count and a title typeface
 * before onCreateDialog inflates the layout and wires three click targets to onClick. A first
 * close or feedback re-arms the prompt for later. A second one, or choosing to rate, sets the flag
 * that stops AppRater for good.
 */
package com.obrevio.planner.rate;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrevio.planner.R;
import com.obrevio.planner.helper.Utils;

public class RateMeDialogFragment extends DialogFragment implements View.OnClickListener, DialogInterface.OnDismissListener{
	private SharedPreferences mPreferences;
	private Activity mActivity;
	/**
	 * Read once in onAttach; onClick stores this cached value plus one rather than re-reading the
	 * preference.
	 */
	private Long count;
	private AlertDialog mDialog;
	private Typeface tf_title;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity= activity;
		mPreferences=activity.getSharedPreferences("app_rater_new", Context.MODE_PRIVATE);
		count=mPreferences.getLong("rate_count", 0);

		tf_title = Typeface.createFromAsset(mActivity.getAssets(), "fonts/Roboto-Medium-Italic.ttf");
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		View view=View.inflate(mActivity, R.layout.my_planner_rate, null);
		AlertDialog.Builder alertDialog= new AlertDialog.Builder(mActivity);
		alertDialog.setView(view);
		mDialog = alertDialog.create();
		mDialog.show();
		mDialog.setCancelable(true);
		// The back key can cancel the dialog, but a tap outside it does not dismiss it.
		mDialog.setCanceledOnTouchOutside(false);

		ImageView closeIv = view.findViewById(R.id.rate_close_iv);
		closeIv.setOnClickListener(this);

		TextView title = view.findViewById(R.id.rate_title_tv);
		title.setTypeface(tf_title);

		RelativeLayout feedback = view.findViewById(R.id.feedback_layout);
		feedback.setOnClickListener(this);

		RelativeLayout rateLayout = view.findViewById(R.id.rate_layout);
		rateLayout.setOnClickListener(this);

		return mDialog;
	}


	@Override
	public void onClick(View v) {
		SharedPreferences.Editor edit= mPreferences.edit();
		switch (v.getId()){
			case R.id.rate_close_iv:
				// rate_count is read fresh here, and below 1 means this is the first answer.
				// flag_show then stays false and first_launch_time restarts AppRater's three-day
				// wait. For example, count 0 gives flag false and stores 1; the next close gives
				// flag true and stores 2.
				if(mPreferences.getLong("rate_count",0)<1){
					edit.putBoolean("flag_show",false);
					edit.putLong("first_launch_time",System.currentTimeMillis());

				}else{
					edit.putBoolean("flag_show", true);
				}
				edit.putLong("rate_count", ++count);
				edit.apply();
				if (mDialog!=null&&mDialog.isShowing()){
					mDialog.dismiss();
				}

				break;
			// Same bookkeeping as closing, after which an email is started through
			// Utils.sendEmail.
			case R.id.feedback_layout:
				if(mPreferences.getLong("rate_count",0)<1){
					edit.putBoolean("flag_show",false);
					edit.putLong("first_launch_time",System.currentTimeMillis());
				}else{
					edit.putBoolean("flag_show", true);
				}
				edit.putLong("rate_count", ++count);
				edit.apply();
				if (mDialog!=null&&mDialog.isShowing()){
					mDialog.dismiss();
				}
				Utils.sendEmail(mActivity);
				break;
			// Rating always sets flag_show true without touching rate_count. It then opens the
			// store app, falls back to the web store page if no activity handles the market URI,
			// and only prints a failure there.
			case R.id.rate_layout:
				edit.putBoolean("flag_show", true);
				edit.apply();
				if (mDialog!=null&&mDialog.isShowing()){
					mDialog.dismiss();
				}

				try {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.obrevio.planner"));
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.obrevio.planner")));
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}

				break;
			default:
				break;
		}
	}


	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		if (mDialog!=null&&mDialog.isShowing()){
			mDialog.dismiss();
		}
	}


}
