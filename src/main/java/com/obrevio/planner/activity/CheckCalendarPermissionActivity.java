/*
 * Shows a screen asking for calendar access, then moves on to the main screen with whether
 * READ_CALENDAR was granted as the calendar_allow extra. The allow button requests the permission
 * with code 10 unless it is already held. The deny button and the answer to that request both go
 * through toMainActivity, which picks the tablet or phone main activity and finishes this one.
 * When launched with fromType 0 or without extras, toMainActivity also records in preferences that
 * the account step was skipped. On tablets the two buttons are sized from the screen width, both
 * at start and on handled configuration changes.
 */
package com.obrevio.planner.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.databinding.ActivityCheckCalendarPermissionBinding;
import com.obrevio.planner.helper.DateFormatHelper;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.large.activity.MainActivity;
import com.obrevio.planner.utils.PermissionUtils;
import com.obrevio.planner.utils.StatusBarUtils;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

public class CheckCalendarPermissionActivity extends AppCompatActivity implements View.OnClickListener {

    private Activity activity;
    /**
     * Stays 0 unless the launching intent's extras set fromType, since getInt returns 0 for a
     * missing key; 0 triggers the preference reset in toMainActivity.
     */
    private int fromType;
    /**
     * The package's default-named preference file, written only when fromType is 0.
     */
    private SharedPreferences sp;
    /**
     * Editor for the app_register file, used only for the register_show flag.
     */
    private Editor register_editor;
    private Typeface typeface;
    private Typeface typeface1;
    /**
     * Width in pixels of the area the buttons fit into on tablets; each button takes this width
     * minus 40dp.
     */
    private int padWidth;
    private ActivityCheckCalendarPermissionBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        binding = ActivityCheckCalendarPermissionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        if (!Utils.isTablet(activity)) {
            // Phones are locked to portrait; tablets may rotate.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            fromType = bundle.getInt("fromType");
        }
        sp = getSharedPreferences(activity.getPackageName() + "_preferences", Activity.MODE_PRIVATE);
        register_editor = getSharedPreferences("app_register", MODE_PRIVATE).edit();
        typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/Roboto-Bold.ttf");
        typeface1 = Typeface.createFromAsset(activity.getAssets(), "fonts/Roboto_Medium.ttf");
        initView();
    }

    private void initView() {
        StatusBarUtils.setColor(this,activity.getResources().getColor(R.color.new_bg_color),true);

        binding.titleTv.setTypeface(typeface);

        // Both buttons share this model, which rounds every corner by 27dp; one button is filled
        // purple and the other is transparent.
        ShapeAppearanceModel shapeAppearanceModel = ShapeAppearanceModel.builder().setAllCornerSizes(Utils.dip2px(this,27)).build();

        MaterialShapeDrawable shapeDrawable = new MaterialShapeDrawable(shapeAppearanceModel);
        shapeDrawable.setFillColor(ContextCompat.getColorStateList(this,R.color.purple_color));
        ViewCompat.setBackground(binding.allowLayout,shapeDrawable);
        binding.allowTv.setOnClickListener(this);
        binding.allowTv.setTypeface(typeface1);

        MaterialShapeDrawable shapeDrawable1 = new MaterialShapeDrawable(shapeAppearanceModel);
        shapeDrawable1.setFillColor(ContextCompat.getColorStateList(this,R.color.transparent));
        ViewCompat.setBackground(binding.notAllowLayout,shapeDrawable1);
        binding.notAllowTv.setOnClickListener(this);
        binding.notAllowTv.setTypeface(typeface1);


        // Tablets get fixed button widths: two thirds of the screen width in portrait, one third
        // in landscape, less 40dp. For example, a 1200px width in portrait gives padWidth 800, and
        // each button gets 800 minus Utils.dip2px(activity, 40).
        if (Utils.isTablet(activity)){
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            int widthPixels = dm.widthPixels;
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                padWidth = widthPixels * 2 / 3;
            }else{
                padWidth = widthPixels / 3;
            }
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.allowLayout.getLayoutParams();
            layoutParams.width = padWidth - Utils.dip2px(activity, 40);
            binding.allowLayout.requestLayout();

            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) binding.notAllowLayout.getLayoutParams();
            layoutParams1.width = padWidth - Utils.dip2px(activity, 40);
            // Only the deny button gets margins, 8dp above and 16dp below.
            layoutParams1.topMargin = Utils.dip2px(activity, 8);
            layoutParams1.bottomMargin = Utils.dip2px(activity, 16);
            binding.notAllowLayout.requestLayout();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.allow_tv:
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CALENDAR)
                        != PackageManager.PERMISSION_GRANTED) {
                    // A null callback is passed because the answer is handled in
                    // onRequestPermissionsResult.
                    PermissionUtils.requestPermission(activity, 10, null);
                } else {
                    // The permission is already granted, so the screen moves on at once with
                    // calendar access allowed.
                    toMainActivity(true);
                }
                break;
            case R.id.not_allow_tv:
                toMainActivity(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for any other request code are ignored, and the screen stays open.
        if (requestCode == 10) {
            boolean isAllow;
            // A single-entry result is read as the READ_CALENDAR answer. With several entries every
            // one must be granted, and an empty array from an interrupted request is not allowed.
            if (grantResults.length == 1) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    isAllow = true;
                }else {
                    isAllow = false;
                }
            }else {
                isAllow = grantResults.length > 0;
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        isAllow = false;
                    }
                }
            }
            toMainActivity(isAllow);
        }
    }

    private void toMainActivity(boolean isAllow) {
        Intent intent = new Intent();
        // Tablets open the MainActivity from the large package; phones open NewMainActivity.
        if (Utils.isTablet(activity)) {
            intent.setClass(activity, MainActivity.class);
        } else {
            intent.setClass(activity, NewMainActivity.class);
        }
        intent.putExtra("calendar_allow", isAllow);
        startActivity(intent);
        // finish only marks the activity to close and the method carries on, so the preference
        // writes below still run.
        finish();

        // fromType 0 empties userID, records the installed version, marks the account step skipped
        // along with the time, resets db_update, turns off register_show and refreshes the
        // widgets.
        if (fromType == 0) {

            MyApplication.IabGc = null;
            Editor editor = sp.edit();
            editor.putString("userID", "");
            editor.putString("_version_info", Utils.getVersion(activity));
            editor.putBoolean("skip_account", true);
            editor.putBoolean("db_update", false);
            editor.putLong("skip_account_time", System.currentTimeMillis()); // 保存最近跳过account的时间
            // apply updates the in-memory preferences at once and writes them to disk in the
            // background.
            editor.apply();

            register_editor.putBoolean("register_show", false);
            register_editor.apply();

            DateFormatHelper.refreshWidgetService(activity);

        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Android calls this only for changes the manifest declares as handled, and then the
        // activity is not recreated, so the tablet button widths are worked out again here with
        // the same rule as initView.
        if (Utils.isTablet(activity)){
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            int widthPixels = dm.widthPixels;
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                padWidth = widthPixels * 2 / 3;
            }else{
                padWidth = widthPixels / 3;
            }
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.allowLayout.getLayoutParams();
            layoutParams.width = padWidth - Utils.dip2px(activity, 40);
            binding.allowLayout.requestLayout();

            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) binding.notAllowLayout.getLayoutParams();
            layoutParams1.width = padWidth - Utils.dip2px(activity, 40);
            layoutParams1.topMargin = Utils.dip2px(activity, 8);
            layoutParams1.bottomMargin = Utils.dip2px(activity, 16);
            binding.notAllowLayout.requestLayout();
        }
    }
}
