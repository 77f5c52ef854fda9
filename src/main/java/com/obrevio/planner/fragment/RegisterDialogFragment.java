/*
 * Shows a sign-in prompt dialog and counts how often it has been dismissed. onAttach must run
 * first: it opens the "app_register" preferences, keeps one editor and caches the stored count,
 * which onDismiss later increments and writes back along with a "register_show" flag.
 * onCreateDialog inflates the layout and picks the logo and text colours from the static dark-mode
 * flag. The cancel button only closes the dialog. The other button writes account flags to the
 * package-named preferences file, closes the dialog and starts WelcomeActivity.
 */
package com.obrevio.planner.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.activity.WelcomeActivity;

public class RegisterDialogFragment extends DialogFragment implements DialogInterface.OnDismissListener {


    private Activity mActivity;
    /**
     * Kept so both button handlers and onDismiss can close the dialog built in onCreateDialog.
     */
    private AlertDialog mDialog;
    private SharedPreferences mPreferences;
    /**
     * Cached copy of "register_count", loaded once in onAttach and incremented in memory on each
     * dismissal. The stored value is overwritten from this copy rather than re-read.
     */
    private Long count;

    /**
     * One editor is reused for every dismissal, and each onDismiss ends with apply().
     */
    private SharedPreferences.Editor register_editor;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
        mPreferences = mActivity.getSharedPreferences("app_register", Context.MODE_PRIVATE);
        register_editor = mPreferences.edit();
        count = mPreferences.getLong("register_count",0);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_register_layout, null);
        ImageView logo_iv = (ImageView) view.findViewById(R.id.logo_iv);
        TextView title_tv =(TextView) view.findViewById(R.id.title_tv);
        TextView message_tv =(TextView) view.findViewById(R.id.message_tv);
        // The static flag is read once per dialog creation, so switching modes while the dialog is
        // open does not restyle it.
        if (MyApplication.isDarkMode){
            logo_iv.setImageResource(R.drawable.qsq_dark_popover_img_signin);
            title_tv.setTextColor(mActivity.getResources().getColor(R.color.white));
            message_tv.setTextColor(mActivity.getResources().getColor(R.color.white));
        }else {
            logo_iv.setImageResource(R.drawable.qsq_popover_img_signin);
            title_tv.setTextColor(mActivity.getResources().getColor(R.color.twitter_register_txt_color));
            message_tv.setTextColor(mActivity.getResources().getColor(R.color.twitter_register_txt_color));
        }

        builder.setView(view);
        builder.setNegativeButton(mActivity.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
        });

        builder.setPositiveButton(mActivity.getResources().getString(R.string.no_account_label), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // "<package>_preferences" is the file name Android uses for default shared
                // preferences, so these flags land where PreferenceManager-based code reads them.
                SharedPreferences sp = mActivity.getSharedPreferences(
                        mActivity.getPackageName() + "_preferences", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean("skip_account", false);
                editor.putBoolean("back_icon_visible", true);
                editor.putBoolean("skip_visible", false);
                editor.putInt("registerType", 2);
                // apply() writes asynchronously; it is queued before the dialog closes and the
                // activity starts.
                editor.apply();
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                Intent intent = new Intent();
                intent.setClass(mActivity, WelcomeActivity.class);
                startActivity(intent);
            }
        });

        mDialog = builder.create();
        mDialog.show();
        // Back can cancel the dialog, but a tap outside it cannot.
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(false);

        return mDialog;
    }
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Decides from the stored count, not the cached field. On the first dismissal it reads 0,
        // sets "register_show" false, stamps the first launch time and stores count 1. On the
        // second it reads 1, sets "register_show" true and stores 2.
        if (mPreferences.getLong("register_count",0) <1) {
            register_editor.putBoolean("register_show", false);
            register_editor.putLong("first_register_launch_time", System.currentTimeMillis());
        } else {
            register_editor.putBoolean("register_show", true);
        }
        count=count+1;
        register_editor.putLong("register_count", count);
        register_editor.apply();
        // Only dismisses when the dialog is still showing, since a button handler may already have
        // closed it.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
