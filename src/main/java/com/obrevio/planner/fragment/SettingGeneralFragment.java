/*
 * Runs the general settings screen. It inflates the preference items from an XML resource, fills
 * their values and summaries from the planner database's first settings row and from
 * SharedPreferences, and writes user changes back. Taps arrive in onPreferenceClick: some restart
 * the host SettingPreference activity, some open other activities, and some show dialogs. Value
 * changes to list and checkbox items arrive in onSharedPreferenceChanged, and a picked time zone
 * returns through onTimeZoneSet. onCreate must read sp before initView, and initView must run
 * before initData, because initData writes into the preference fields that initView looks up.
 */
package com.obrevio.planner.fragment;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.FragmentManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.cardview.widget.CardView;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.activity.CalendarListActivity;
import com.obrevio.planner.activity.ChangePasscodeActivity;
import com.obrevio.planner.activity.SettingFontActivity;
import com.obrevio.planner.activity.SettingPasscodeActivity;
import com.obrevio.planner.activity.SettingPreference;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.helper.BitmapHelper;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.helper.customize.CustomizeTabBarHelper;
import com.obrevio.planner.timezone.TimeZoneInfo;
import com.obrevio.planner.timezone.TimeZonePickerDialog;
import com.obrevio.planner.timezone.TimeZonePickerUtils;
import com.obrevio.planner.view.HomePageListPreference;
import com.obrevio.planner.view.InterfaceStylePreference;
import com.obrevio.planner.widget.ProviderDay;
import com.obrevio.planner.widget.ProviderMonth;
import com.obrevio.planner.widget.ProviderTask;
import com.obrevio.planner.widget.ProviderWeek;

import java.util.ArrayList;

/**
 * Acts as its own click listener, preference-change listener and time zone callback, so all three
 * paths share the fields below.
 */
public class SettingGeneralFragment extends PreferenceFragment implements Preference.OnPreferenceClickListener
        , SharedPreferences.OnSharedPreferenceChangeListener, TimeZonePickerDialog.OnTimeZoneSetListener {
    private final static String FRAG_TAG_TIME_ZONE_PICKER = "TimeZonePicker";
    /**
     * Stored font size code: 0 shows the small summary, 2 the large one, and any other value the
     * default summary.
     */
    private int fontSize;
    private CheckBoxPreference dark_mode;
    private CheckBoxPreference time_format;
    private CheckBoxPreference passcode;
    private SharedPreferences sp;
    private Activity context;
    private Preference font_size;
    private Preference timezone_pr;
    private ListPreference first_lp;
    private HomePageListPreference startWith;
    /**
     * Week-start labels from R.array.week_start, indexed by the stored first-day value, so that
     * value must stay within 0 to 6.
     */
    private String[] weekString;
    private String[] startWithStr;
    /**
     * Entry values that line up with weekString positions; the chosen value is parsed back into an
     * index in onSharedPreferenceChanged.
     */
    private final String[] weekStringId = {"0", "1", "2", "3", "4", "5", "6"};
    private SharedPreferences prefs;
    private PlannerDb db;
    private CheckBoxPreference showQuotes;
    /**
     * Mirrors the database quote flag: 1 when quotes are shown, 0 otherwise.
     */
    private int isQuotes = 0;
    private ListPreference show_horizontal_week;
    private String[] layout_week;
    private String[] layout_week_id = {"0", "1"};
    /**
     * Index into layout_week and layout_week_id, 1 when "isShowHorizontalWeek" is true and 0
     * otherwise.
     */
    private int show_layout_week;
    /**
     * Snapshot of the dark mode flag taken in onCreate; onResume compares against it to notice a
     * change made while this screen was hidden.
     */
    private boolean isDarkMode;
    private boolean isUseNewStyle;
    private String user_version;
    private boolean isGold;
    private InterfaceStylePreference use_new_style;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.setting_general);
        context = getActivity();
        // Package name plus "_preferences" is the file name Android uses for default preferences,
        // so sp and prefs read the same store.
        sp = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        isDarkMode = sp.getBoolean("setting_dark_mode", false);
        isUseNewStyle = sp.getBoolean("setting_use_new_style", true);
        String user = sp.getString("userID", "");
        isGold = sp.getBoolean("isgold", false);
        // The key is built from the stored user id, so an empty id reads the key "_version_info".
        user_version = sp.getString(user + "_version_info", "");
        initView();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A changed theme flag needs a fresh activity, so the host is finished and restarted with
        // no transition animation; only one branch runs per resume.
        if (isDarkMode != sp.getBoolean("setting_dark_mode", false)) {
            isDarkMode = sp.getBoolean("setting_dark_mode", false);
            MyApplication.isDarkMode = sp.getBoolean("setting_dark_mode", false);
            Intent i = new Intent(context, SettingPreference.class);
            context.finish();
            context.startActivity(i);
            context.overridePendingTransition(0, 0);
        } else if (isUseNewStyle != sp.getBoolean("setting_use_new_style", true)) {
            isUseNewStyle = sp.getBoolean("setting_use_new_style", true);
            MyApplication.isUseNewStyle = sp.getBoolean("setting_use_new_style", true);
            Intent i = new Intent(context, SettingPreference.class);
            context.finish();
            context.startActivity(i);
            context.overridePendingTransition(0, 0);
        } else {
            // Refreshes the font summary after returning from SettingFontActivity; this code is
            // skipped when the host is about to be replaced.
            fontSize = sp.getInt("setting_font_size", 1);
            if (fontSize == 0) {
                font_size.setSummary(context.getResources().getString(R.string.font_size_small));
            } else if (fontSize == 2) {
                font_size.setSummary(context.getResources().getString(R.string.font_size_large));
            } else {
                font_size.setSummary(context.getResources().getString(R.string.privacy_default));
            }
            // The checkbox shows the stored "setpasscode" flag rather than its own key, so it
            // reflects whether a passcode actually exists.
            passcode.setChecked(prefs.getBoolean("setpasscode", false));
        }


    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // prefs is null if initView never ran, so unregistering is guarded.
        if (prefs != null) {
            prefs.unregisterOnSharedPreferenceChangeListener(this);
        }
        super.onDestroy();
    }

    private void initView() {
        PreferenceScreen setting_general = (PreferenceScreen) findPreference("setting_general");
        dark_mode = (CheckBoxPreference) findPreference("dark_mode");
        font_size = findPreference("font_size");
        Preference calendar_pr = findPreference("calendar_pr");
        timezone_pr = findPreference("timezone_pr");
        first_lp = (ListPreference) findPreference("firstday_pr");
        time_format = (CheckBoxPreference) findPreference("time_format");
        startWith = (HomePageListPreference) findPreference("start_with");
        passcode = (CheckBoxPreference) findPreference("passcode");
        showQuotes = (CheckBoxPreference) findPreference("show_quote");
        // The quotes checkbox is always detached first and re-added only on tablets whose
        // vipStatus equals 1.
        setting_general.removePreference(showQuotes);
        if (Utils.isTablet(context) && MyApplication.vipStatus == 1) {
            setting_general.addPreference(showQuotes);
        }
        use_new_style = (InterfaceStylePreference) findPreference("use_new_style");
        // The interface style item is kept only on tablets.
        if (!Utils.isTablet(context)) {
            setting_general.removePreference(use_new_style);
        }
        dark_mode.setOnPreferenceClickListener(this);
        use_new_style.setOnPreferenceClickListener(this);
        font_size.setOnPreferenceClickListener(this);
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Every change to this store fires onSharedPreferenceChanged, including writes made
        // through sp elsewhere in this class; keys that match no branch there are ignored.
        prefs.registerOnSharedPreferenceChangeListener(this);

        timezone_pr.setOnPreferenceClickListener(this);
        calendar_pr.setOnPreferenceClickListener(this);
        passcode.setOnPreferenceClickListener(this);
        show_horizontal_week = (ListPreference) findPreference("show_horizontal_week");
        // The horizontal week layout choice is offered only on devices that are not tablets.
        if (Utils.isTablet(context)) {
            setting_general.removePreference(show_horizontal_week);
        }
    }

    private void initData() {
        db = PlannerDb.getInstance(context);
        ArrayList<Settingsdao> getAllSetting = db.getAllSetting();
        int firstIsSunday = 0, startWithDefault = 0;
        String timezone;
        boolean isPadd;

        // Reads only the first settings row. With no row, quotes default to shown, the zone
        // defaults to the device zone, and the first-day and start-view indexes stay 0.
        if (getAllSetting != null && getAllSetting.size() > 0) {
            Settingsdao settingsdao = getAllSetting.get(0);
            firstIsSunday = settingsdao.getgFirstDay();
            isQuotes = settingsdao.getgShowQuotes();
            timezone = settingsdao.getgTimeZone();
            startWithDefault = settingsdao.getgStartWith();
        } else {
            isQuotes = 1;
            timezone = Time.getCurrentTimezone();
        }

        // Guards against a null sp so the reads below cannot fail.
        if (sp == null) {
            sp = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        }

        fontSize = sp.getInt("setting_font_size", 1);
        if (fontSize == 0) {
            font_size.setSummary(context.getResources().getString(R.string.font_size_small));
        } else if (fontSize == 2) {
            font_size.setSummary(context.getResources().getString(R.string.font_size_large));
        } else {
            font_size.setSummary(context.getResources().getString(R.string.privacy_default));
        }

        if (sp.getBoolean("isShowHorizontalWeek",false)) {
            show_layout_week = 1;
        }else {
            show_layout_week = 0;
        }

        showQuotes.setChecked(isQuotes == 1);
        TimeZonePickerUtils tzpu = new TimeZonePickerUtils(context);
        CharSequence tz_name = tzpu.getGmtDisplayName(context, timezone, System.currentTimeMillis(), false);
        timezone_pr.setSummary(tz_name);
        weekString = context.getResources().getStringArray(R.array.week_start);

        first_lp.setEntries(weekString);
        first_lp.setEntryValues(weekStringId);
        // firstIsSunday serves as an index into both arrays, so the summary and the selected value
        // stay in step.
        first_lp.setSummary(weekString[firstIsSunday]);
        first_lp.setValue(weekStringId[firstIsSunday]);

        // Missing values default to 24-hour time; the summaries are sample times, "13:00" for
        // 24-hour and "1:00 PM" for 12-hour.
        isPadd = prefs.getBoolean("time_format", true);
        if (isPadd) {
            time_format.setChecked(true);
            time_format.setSummary("13:00");
        } else {
            time_format.setChecked(false);
            time_format.setSummary("1:00 PM");
        }


        String[] startWithId;

        // Picks a 5-entry or a 6-entry start view list; the id arrays are sized to match each
        // label array.
        if (!isGold && Utils.isNewUser(user_version, "5.0.5")) {
            startWithStr = context.getResources().getStringArray(R.array.mob_start_view_free);
            startWithId = new String[]{"0", "1", "2", "3", "4"};
        } else {
            startWithStr = context.getResources().getStringArray(R.array.mob_start_view);
            startWithId = new String[]{"0", "1", "2", "3", "4", "5"};
        }

        startWith.setEntries(startWithStr);
        startWith.setEntryValues(startWithId);
        // The saved value is the comma-joined label list from the last time a start view was
        // chosen. It defaults to the current list, so a first run sees equal lengths and skips the
        // remap.
        String home_page = sp.getString("start_with_set", getHomePageSet(startWithStr));
        // Remap the saved start view when the number of available views has changed
        if (!TextUtils.isEmpty(home_page)) {
            String[] start_with = home_page.split(",");
            // The stored index was saved against a list of a different length. When it named the
            // focus view in a 5-entry list and 6 entries now exist, it moves to index 5 and the
            // database is updated.
            if (start_with.length == 5 && startWithStr.length == 6) {
                if (start_with[startWithDefault].equals(context.getResources().getString(R.string.focus_view))) {
                    startWithDefault = 5;
                    Settingsdao settingsdao = new Settingsdao();
                    settingsdao.setgStartWith(startWithDefault);
                    db.updateSettingStartWith(settingsdao, "1");
                }
            } else if (start_with.length == 6 && startWithStr.length == 5) {
                if (start_with[startWithDefault].equals(context.getResources().getString(R.string.week_view))) {
                    startWithDefault = 0;
                    Settingsdao settingsdao = new Settingsdao();
                    settingsdao.setgStartWith(startWithDefault);
                    db.updateSettingStartWith(settingsdao, "1");
                }
                if (start_with[startWithDefault].equals(context.getResources().getString(R.string.focus_view))) {
                    startWithDefault = 4;
                }
            }
        }
        // startWithDefault must now be a valid index into startWithStr, or the lookup fails.
        startWith.setSummary(startWithStr[startWithDefault]);
        startWith.setValue(startWithId[startWithDefault]);

        dark_mode.setChecked(sp.getBoolean("setting_dark_mode", false));

        layout_week = context.getResources().getStringArray(R.array.layout_week);
        show_horizontal_week.setEntries(layout_week);
        show_horizontal_week.setEntryValues(layout_week_id);
        show_horizontal_week.setSummary(layout_week[show_layout_week]);
        show_horizontal_week.setValue(layout_week_id[show_layout_week]);
    }


    @Override
    public boolean onPreferenceClick(Preference preference) {
        // A CheckBoxPreference stores its toggled value before the click listener runs. The new
        // "dark_mode" value is copied to "setting_dark_mode" and the global flag, then the host
        // restarts to re-theme.
        if (preference.getKey().equals("dark_mode")) {
            SharedPreferences.Editor sp_darkmode_Editor = sp.edit();
            if (prefs.getBoolean("dark_mode", false)) {
                dark_mode.setChecked(true);
                sp_darkmode_Editor.putBoolean("setting_dark_mode", true);
                MyApplication.isDarkMode = true;
            } else {
                dark_mode.setChecked(false);
                sp_darkmode_Editor.putBoolean("setting_dark_mode", false);
                MyApplication.isDarkMode = false;
            }
            sp_darkmode_Editor.apply();
            Intent i = new Intent(context, SettingPreference.class);
            context.finish();
            context.startActivity(i);
            context.overridePendingTransition(0, 0);
        }

        // Builds a bottom-sheet dialog with rounded preview images of both styles. Nothing is
        // saved until confirm is tapped.
        if (preference.getKey().endsWith("use_new_style")) {
            Dialog mdialog = new Dialog(context, R.style.BottomDialog);
            View view = View.inflate(context, R.layout.dialog_interface_style, null);
            mdialog.setContentView(view);

            LinearLayout new_style_layout = view.findViewById(R.id.new_style_layout);
            ImageView new_style_iv = view.findViewById(R.id.new_style_iv);
            LinearLayout old_style_layout = view.findViewById(R.id.old_style_layout);
            ImageView old_style_iv = view.findViewById(R.id.old_style_iv);

            Bitmap new_style_map = BitmapFactory.decodeResource(context.getResources(), R.drawable.style_new);
            Bitmap old_style_map = BitmapFactory.decodeResource(context.getResources(), R.drawable.style_old);

            new_style_iv.setImageBitmap(BitmapHelper.GetRoundedCornerBitmap2(context, new_style_map));
            old_style_iv.setImageBitmap(BitmapHelper.GetRoundedCornerBitmap2(context, old_style_map));

            RadioButton new_style_radio_btn = view.findViewById(R.id.new_style_radio_btn);
            RadioButton old_style_radio_btn = view.findViewById(R.id.old_style_radio_btn);

            // Preselects the option that matches the style value captured in onCreate.
            if (isUseNewStyle) {
                new_style_layout.setBackgroundResource(R.drawable.interface_style_radius_shape);
                old_style_layout.setBackgroundResource(0);
                new_style_radio_btn.setChecked(true);
                old_style_radio_btn.setChecked(false);
            } else {
                new_style_layout.setBackgroundResource(0);
                old_style_layout.setBackgroundResource(R.drawable.interface_style_radius_shape);
                new_style_radio_btn.setChecked(false);
                old_style_radio_btn.setChecked(true);
            }

            // Each of the four listeners highlights one option's layout and checks its radio,
            // while clearing the other, so only one option is ever selected.
            new_style_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new_style_layout.setBackgroundResource(R.drawable.interface_style_radius_shape);
                    old_style_layout.setBackgroundResource(0);
                    new_style_radio_btn.setChecked(true);
                    old_style_radio_btn.setChecked(false);
                }
            });

            new_style_radio_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new_style_layout.setBackgroundResource(R.drawable.interface_style_radius_shape);
                    old_style_layout.setBackgroundResource(0);
                    new_style_radio_btn.setChecked(true);
                    old_style_radio_btn.setChecked(false);
                }
            });

            old_style_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new_style_layout.setBackgroundResource(0);
                    old_style_layout.setBackgroundResource(R.drawable.interface_style_radius_shape);
                    new_style_radio_btn.setChecked(false);
                    old_style_radio_btn.setChecked(true);
                }
            });

            old_style_radio_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new_style_layout.setBackgroundResource(0);
                    old_style_layout.setBackgroundResource(R.drawable.interface_style_radius_shape);
                    new_style_radio_btn.setChecked(false);
                    old_style_radio_btn.setChecked(true);
                }
            });
            // The guide flag is written as soon as the dialog opens, whether or not a style is
            // then confirmed.
            SharedPreferences.Editor new_guide_editor = sp.edit();
            new_guide_editor.putBoolean("setting_new_style_guide", true);
            new_guide_editor.apply();
            use_new_style.ChangeGuideVisibility();

            CardView confirm_layout = view.findViewById(R.id.confirm_layout);
            // Reuses the editor from above to store the chosen style. It then updates the summary
            // and the global flag and restarts the host so the new style applies.
            confirm_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mdialog.dismiss();
                    if (new_style_radio_btn.isChecked()) {
                        new_guide_editor.putBoolean("setting_use_new_style", true);
                        MyApplication.isUseNewStyle = true;
                        String new_interface_style = context.getResources().getString(R.string.interface_style_new);
                        use_new_style.ChangeSummaryTxt(new_interface_style);
                    }

                    if (old_style_radio_btn.isChecked()) {
                        new_guide_editor.putBoolean("setting_use_new_style", false);
                        MyApplication.isUseNewStyle = false;
                        String old_interface_style = context.getResources().getString(R.string.interface_style_old);
                        use_new_style.ChangeSummaryTxt(old_interface_style);
                    }
                    new_guide_editor.apply();

                    Intent i = new Intent(context, SettingPreference.class);
                    context.finish();
                    context.startActivity(i);
                    context.overridePendingTransition(0, 0);
                }
            });

            // Phones get a full-width dialog at the bottom with a slide animation. Tablets get
            // half the longer screen side either way, for example 2560×1600 gives 1280 in both
            // orientations.
            if (!Utils.isTablet(context)) {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
                view.setLayoutParams(layoutParams);
                Window window = mdialog.getWindow();
                window.setGravity(Gravity.BOTTOM);
                window.setWindowAnimations(R.style.BottomDialog_Animation);
            } else {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    layoutParams.width = context.getResources().getDisplayMetrics().widthPixels / 2;
                } else {
                    layoutParams.width = context.getResources().getDisplayMetrics().heightPixels / 2;
                }
                view.setLayoutParams(layoutParams);
            }

            mdialog.setCanceledOnTouchOutside(true);
            // Skips showing when the host is finishing, since a dialog cannot attach to a dying
            // window.
            if ((!context.isFinishing()) && (!mdialog.isShowing())) {
                mdialog.show();
            }
            mdialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    mdialog.dismiss();
                }
            });
        }

        if (preference.getKey().equals("font_size")) {
            Intent intent = new Intent(context, SettingFontActivity.class);
            startActivity(intent);
        }


        if (preference.getKey().equals("calendar_pr")) {
            Intent intent = new Intent();
            intent.setClass(context, CalendarListActivity.class);
            startActivity(intent);
        }

        if (preference.getKey().equals("timezone_pr")) {
            showTimezoneDialog();
        }

        // setChecked also persists the checkbox's own "passcode" key, so after this line
        // "passcode" equals "setpasscode". The branch then opens the change screen when a passcode
        // exists, and otherwise the setup screen with which=1.
        if (preference.getKey().equals("passcode")) {
            passcode.setChecked(prefs.getBoolean("setpasscode", false));
            if (prefs.getBoolean("passcode", false)) {
                Intent intent = new Intent();
                intent.setClass(context, ChangePasscodeActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putInt("which", 1);
                intent.putExtras(bundle);
                intent.setClass(context, SettingPasscodeActivity.class);
                startActivity(intent);
            }

        }
        // Returning false leaves the click unhandled, so the preference framework still does its
        // default processing.
        return false;
    }


    /**
     * Opens the time zone picker seeded with the current time and the device zone rather than the
     * saved zone.
     */
    private void showTimezoneDialog() {
        Bundle b = new Bundle();

        b.putLong("bundle_event_start_time",
                System.currentTimeMillis());
        b.putString("bundle_event_time_zone", Time.getCurrentTimezone());

        FragmentManager fm = getFragmentManager();
        TimeZonePickerDialog tzpd = (TimeZonePickerDialog) fm
                .findFragmentByTag(FRAG_TAG_TIME_ZONE_PICKER);
        // Dismisses any picker already shown under the same tag, so only one is ever shown.
        if (tzpd != null) {
            tzpd.dismiss();
        }
        tzpd = new TimeZonePickerDialog();
        tzpd.setArguments(b);
        tzpd.setOnTimeZoneSetListener(this);
        tzpd.show(fm, FRAG_TAG_TIME_ZONE_PICKER);
    }

    /**
     * Stores the picked zone in the database and in sp under "timezone", then pokes the widgets so
     * they redraw in the new zone.
     */
    @Override
    public void onTimeZoneSet(TimeZoneInfo tzi) {
        TimeZonePickerUtils tzpu = new TimeZonePickerUtils(context);
        CharSequence pre_tz_name = tzpu.getGmtDisplayName(context, tzi.mTzId, System.currentTimeMillis(), false);
        timezone_pr.setSummary(pre_tz_name);
        Settingsdao s2 = new Settingsdao();
        s2.setgTimeZone(tzi.mTzId);
        db.updateSettingDefTimeZone(s2, "1");

        SharedPreferences.Editor sharedPreferences1 = context.getSharedPreferences(context
                .getPackageName() + "_preferences", Context.MODE_PRIVATE).edit();
        sharedPreferences1.putString("timezone", tzi.mTzId);
        sharedPreferences1.apply();
        try {
            // Android 12 and later require an explicit mutability flag on PendingIntents, so
            // FLAG_MUTABLE is added there.
            int flag = PendingIntent.FLAG_UPDATE_CURRENT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                flag |= PendingIntent.FLAG_MUTABLE;
            }
            // Each alarm fires immediately at the current RTC time and broadcasts an update action
            // to one widget provider. Request code 0 is shared, but the different target classes
            // keep the four PendingIntents separate.
            AlarmManager am4 = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent intent4 = new Intent(context, ProviderWeek.class);
            intent4.setAction("week_need_update");
            long timemill4 = System.currentTimeMillis();
            PendingIntent pi4 = PendingIntent.getBroadcast(context, 0, intent4, flag);
            am4.set(AlarmManager.RTC, timemill4, pi4);

            AlarmManager am5 = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent intent5 = new Intent(context, ProviderDay.class);
            intent5.setAction("day_need_update");
            long timemill5 = System.currentTimeMillis();
            PendingIntent pi5 = PendingIntent.getBroadcast(context, 0, intent5, flag);
            am5.set(AlarmManager.RTC, timemill5, pi5);

            AlarmManager am6 = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent intent6 = new Intent(context, ProviderTask.class);
            intent6.setAction("task_need_update");
            long timemill6 = System.currentTimeMillis();
            PendingIntent pi6 = PendingIntent.getBroadcast(context, 0, intent6, flag);
            am6.set(AlarmManager.RTC, timemill6, pi6);

            AlarmManager am7 = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent intent7 = new Intent(context, ProviderMonth.class);
            intent7.setAction("month_need_update");
            long timemill7 = System.currentTimeMillis();
            PendingIntent pi7 = PendingIntent.getBroadcast(context, 0, intent7, flag);
            am7.set(AlarmManager.RTC, timemill7, pi7);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set even when scheduling the alarms failed, so the app still refreshes its own views.
        MyApplication.needUpdate = true;

    }

    /**
     * Dispatches on the changed key. A value that fails to parse, such as an empty string, throws,
     * and the outer catch prints it, so later branches are skipped for that event.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        try {
            if (db == null) {
                db = PlannerDb.getInstance(context);
            }
            if (key.equals("firstday_pr")) {
                try {
                    int flag = PendingIntent.FLAG_UPDATE_CURRENT;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        flag |= PendingIntent.FLAG_MUTABLE;
                    }
                    // The stored value "0" to "6" is an index into weekString; only the week and
                    // month widgets are refreshed, since they depend on the first day.
                    first_lp.setSummary(weekString[(Integer.parseInt(prefs.getString("firstday_pr", "")))]);
                    Settingsdao s2 = new Settingsdao();
                    s2.setgFirstDay(Integer.parseInt(prefs.getString("firstday_pr", "")));
                    db.updateSettingDefFirstDay(s2, "1");

                    AlarmManager am4 = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                    Intent intent4 = new Intent(context, ProviderWeek.class);
                    intent4.setAction("week_need_update");
                    long timemill4 = System.currentTimeMillis();
                    PendingIntent pi4 = PendingIntent.getBroadcast(context, 0, intent4, flag);
                    am4.set(AlarmManager.RTC, timemill4, pi4);

                    AlarmManager am7 = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                    Intent intent7 = new Intent(context, ProviderMonth.class);
                    intent7.setAction("month_need_update");
                    long timemill7 = System.currentTimeMillis();
                    PendingIntent pi7 = PendingIntent.getBroadcast(context, 0, intent7, flag);
                    am7.set(AlarmManager.RTC, timemill7, pi7);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                MyApplication.needUpdate = true;
                MyApplication.weekNeedUpdate = true;
            }


            // Marks the tab bar for rebuilding and stores the new start index. It saves the
            // current label list as "start_with_set" so that initData can later detect a change in
            // list length.
            if (key.equals("start_with")) {
                CustomizeTabBarHelper.isChangeCustomizeTabBar =  true;
                Settingsdao s3 = new Settingsdao();
                int start_with_view = Integer.parseInt(prefs.getString("start_with", ""));
                startWith.setSummary(startWithStr[start_with_view]);
                s3.setgStartWith(start_with_view);
                db.updateSettingStartWith(s3, "1");

                // Writing through sp fires this listener again with key "start_with_set", which
                // matches no branch.
                SharedPreferences.Editor sp_start_view = sp.edit();
                sp_start_view.putString("start_with_set", getHomePageSet(startWithStr));
                sp_start_view.apply();
            }


            if (key.equals("time_format")) {
                MyApplication.needUpdate = true;
                // The 12/24-hour choice is also mirrored into the separate "first" preferences
                // file as "is24hour".
                SharedPreferences.Editor sharedPreferences2 = context.getSharedPreferences("first", Context.MODE_PRIVATE).edit();
                boolean ispadd = prefs.getBoolean("time_format", true);

                if (ispadd) {
                    MyApplication.syshour = true;
                    // systemhour is set to 2 for 24-hour mode and to 1 for 12-hour mode.
                    MyApplication.systemhour = 2;
                    time_format.setSummary("13:00");
                    sharedPreferences2.putBoolean("is24hour", true);

                } else {
                    time_format.setSummary("1:00 PM");
                    MyApplication.syshour = false;
                    MyApplication.systemhour = 1;
                    sharedPreferences2.putBoolean("is24hour", false);

                }
                sharedPreferences2.apply();
            }



            if (key.equals("show_quote")) {
                MyApplication.needUpdate = true;
                // Converts the checkbox state to the 1/0 database flag; the screen only shows this
                // item on qualifying tablets.
                if (prefs.getBoolean("show_quote", false)) {
                    isQuotes = 1;
                } else {
                    isQuotes = 0;
                }
                Settingsdao s3 = new Settingsdao();
                s3.setgShowQuotes(isQuotes);
                db.updateSettingIsQuotes(s3, "1");

            }

            if (key.equals("show_horizontal_week")) {
                int horizontal_week_pos = Integer.parseInt(prefs.getString("show_horizontal_week", ""));
                SharedPreferences.Editor sp_p = sp.edit();
                // Any nonzero choice counts as horizontal, so "1" stores true and "0" stores
                // false.
                sp_p.putBoolean("isShowHorizontalWeek", horizontal_week_pos != 0);
                sp_p.apply();
                show_horizontal_week.setSummary(layout_week[horizontal_week_pos]);
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Joins labels with commas and trims the final comma, for example {"Day","Week"} gives
     * "Day,Week". It needs at least one entry, because the trim cuts at length minus one.
     */
    private String getHomePageSet(String[] str) {
        StringBuilder builder = new StringBuilder();
        for (String s : str) {
            builder.append(s);
            builder.append(",");
        }
        return builder.substring(0, builder.length() - 1);
    }

}
