package com.obrevio.planner.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.TextView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.databinding.ActivityNewMainBinding;
import com.obrevio.planner.db.CalendarHelper;
import com.obrevio.planner.export.activity.ExportActivity;
import com.obrevio.planner.focus.FocusHelper;
import com.obrevio.planner.focus.count_down.CountDownUpdateUIListener;
import com.obrevio.planner.fragment.DayFragment;
import com.obrevio.planner.fragment.FestivalSpecialDialogFragment;
import com.obrevio.planner.fragment.FocusFragment;
import com.obrevio.planner.fragment.MonthFragment;
import com.obrevio.planner.fragment.NoteFragment;
import com.obrevio.planner.fragment.TaskFragment;
import com.obrevio.planner.fragment.WeekFragment;
import com.obrevio.planner.helper.DateFormatHelper;
import com.obrevio.planner.helper.FirebaseEventHelper;
import com.obrevio.planner.helper.PurchaseHelper;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.helper.customize.CustomizeTabBarHelper;
import com.obrevio.planner.implement.ChangeFragmentInterface;
import com.obrevio.planner.implement.OnSingleClickListener;
import com.obrevio.planner.implement.SyncInterface;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Map;

public class NewMainActivity extends BaseAppCompatActivity implements ChangeFragmentInterface, SyncInterface, DrawerLayout.DrawerListener,
        CompoundButton.OnCheckedChangeListener, PurchaseHelper.PurchaseHelperListener, ExpandableListView.OnChildClickListener, FestivalSpecialDialogFragment.FestivalSpecialInterface, CountDownUpdateUIListener {

    private ActivityNewMainBinding binding;


    private boolean isClose = true;


    private Activity mActivity;


    private Fragment fragment;
    /**
     * View codes used across this class: 0 month, 1 tasks, 2 notes, 3 day, 4 week, 5 focus. The
     * same number keys registerFragments and is passed to updateTitle and the search screen.
     */
    private int whichView = 0;
    private GregorianCalendar gc;


    /**
     * Fragments are cached per view code, so switching tabs reuses one instance per view instead
     * of recreating it.
     */
    private SparseArray<Fragment> registerFragments = new SparseArray<>();

    /**
     * Kept as a string but parsed with Integer.parseInt when an event is created.
     */
    private String mDefaultCalendarId = "-1";
    private SharedPreferences sp;
    private String userID;

    /**
     * Year shown in the month strip. It moves independently of gc.
     */
    private GregorianCalendar currentYearGc;


    private boolean isShowSpecialLayout = false;

    private FirebaseEventHelper firebaseEventHelper;

    private boolean isHasChildView;


    private Map<String, ArrayList<View>> bottomNavMaps;

    private Map<String, TextView> topNavMaps;

    private CustomizeTabBarHelper tabBarHelper;


    private boolean showMonthTxt;


    /**
     * New tasks, notes and bottom-bar events start from this date rather than from the viewed
     * date.
     */
    private GregorianCalendar todayGc;


    /**
     * Dispatches every clickable view of the activity by id. Each branch sets whichView, the
     * title, the bottom or top selection and the shown fragment together.
     */
    private final OnSingleClickListener singleClick = new OnSingleClickListener() {
        @Override
        protected void onSingleClick(View v) {
            Intent intent = new Intent();
            // The editor is created on every click but only committed in branches that call apply.
            SharedPreferences.Editor editor = sp.edit();
            int type;
            boolean ishas;
            int id = v.getId();
            int i = id;
            if (i == R.id.navigation_calendar) {
                // preShowViewType is the last calendar sub-view (0, 3 or 4), or -1 when none is
                // set. If it is already showing, nothing is rebuilt and only the menu is
                // refreshed.
                if (whichView != MyApplication.preShowViewType) {
                    // The second argument picks the bar: 1 selects a bottom tab key, 0 a top
                    // calendar tab key ("00" month, "01" day, "02" week).
                    changeNavigationSelected("0", 1);

                    String strtop = DateFormatHelper.formatMonthYear(mActivity, gc.get(Calendar.YEAR), gc.get(Calendar.MONTH), false);
                    updateTitle(0, strtop);

                    String top_month = getTopSelectedKey(MyApplication.preShowViewType);


                    // Falls back to the first calendar child when no sub-view was remembered, or
                    // when the remembered one has no top tab but other child tabs exist.
                    if (MyApplication.preShowViewType == -1 || (topNavMaps.get(top_month) == null && isHasChildView)) {


                        showFirstCalendarChild();


                    } else {
                        whichView = MyApplication.preShowViewType;
                        if (registerFragments.get(MyApplication.preShowViewType) != null) {

                            fragment = registerFragments.get(MyApplication.preShowViewType);
                        } else {

                            // Any remembered type other than 3 or 4 builds a month fragment, so 0
                            // and unexpected values both land on month.
                            if (MyApplication.preShowViewType == 3) {
                                fragment = new DayFragment();
                            } else if (MyApplication.preShowViewType == 4) {
                                fragment = new WeekFragment();
                            } else {
                                fragment = MonthFragment.getInstances(showMonthTxt);
                            }

                            // whichView was just set to preShowViewType, so the new fragment is
                            // cached under the same key it was looked up by.
                            registerFragments.put(whichView, fragment);
                        }
                        switchContent(fragment);

                        changeNavigationSelected(top_month, 0);


                    }


                }
                menuShow();

            } else if (i == R.id.navigation_task) {
                if (whichView != 1) {
                    whichView = 1;
                    changeNavigationSelected("1", 1);

                    updateTitle(1, mActivity.getResources().getString(R.string.main_tasks));
                    if (registerFragments.get(whichView) != null) {

                        fragment = registerFragments.get(whichView);
                    } else {

                        fragment = new TaskFragment();

                        registerFragments.put(whichView, fragment);
                    }
                    switchContent(fragment);
                }
                menuShow();
            } else if (i == R.id.navigation_note) {
                if (whichView != 2) {
                    whichView = 2;
                    changeNavigationSelected("2", 1);

                    updateTitle(2, mActivity.getResources().getString(R.string.main_notes));

                    if (registerFragments.get(whichView) != null) {

                        fragment = registerFragments.get(whichView);
                    } else {

                        fragment = new NoteFragment();

                        registerFragments.put(whichView, fragment);
                    }
                    switchContent(fragment);
                }
                menuShow();
            } else if (i == R.id.navigation_focus) {

                if (whichView != 5) {
                    whichView = 5;


                    // A running or finished countdown is restored before the focus fragment is
                    // shown, so it opens with the current progress.
                    if (FocusHelper.isCountDown || FocusHelper.isFocusFinished) {
                        restoreFocusProgress(false);
                    }
                    // The focus tab's bottom-bar key is "4", while its view code is 5. Bottom keys
                    // and view codes are separate numbering schemes.
                    changeNavigationSelected("4", 1);

                    updateTitle(5, mActivity.getResources().getString(R.string.main_focus));
                    if (registerFragments.get(whichView) != null) {

                        fragment = registerFragments.get(whichView);
                    } else {

                        fragment = new FocusFragment();

                        registerFragments.put(whichView, fragment);
                    }
                    switchContent(fragment);
                }
                menuShow();

            } else if (i == R.id.add_iv) {
                // An event needs at least one shown calendar. Otherwise the no-calendar dialog
                // appears and EventView is not opened.
                if (new CalendarHelper().getShowCalendars(mActivity, 500).size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("update", 0);
                    bundle.putInt("allday", 0);
                    bundle.putString("title", "");
                    // This button starts the new event on gc, the date being viewed.
                    // navigation_add uses todayGc instead.
                    bundle.putSerializable("calendar", gc);
                    // parseInt throws on a non-numeric string, so mDefaultCalendarId must always
                    // hold an integer string such as the initial "-1".
                    bundle.putInt("setting", Integer.parseInt(mDefaultCalendarId));

                    intent.setClass(mActivity, EventView.class);

                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {

                    Utils.isNoCalendarDialog(mActivity);
                }
            } else if (i == R.id.jan_tv) {
                // Month indices are zero-based like Calendar.MONTH: January is 0 and December is
                // 11.
                ChangeDateSelected(0);
                refreshFragmentPage(0);
            } else if (i == R.id.feb_tv) {
                ChangeDateSelected(1);
                refreshFragmentPage(1);
            } else if (i == R.id.mar_tv) {
                ChangeDateSelected(2);
                refreshFragmentPage(2);
            } else if (i == R.id.apr_tv) {
                ChangeDateSelected(3);
                refreshFragmentPage(3);
            } else if (i == R.id.may_tv) {
                ChangeDateSelected(4);
                refreshFragmentPage(4);
            } else if (i == R.id.jun_tv) {
                ChangeDateSelected(5);
                refreshFragmentPage(5);
            } else if (i == R.id.jul_tv) {
                ChangeDateSelected(6);
                refreshFragmentPage(6);
            } else if (i == R.id.aug_tv) {
                ChangeDateSelected(7);
                refreshFragmentPage(7);
            } else if (i == R.id.sep_tv) {
                ChangeDateSelected(8);
                refreshFragmentPage(8);
            } else if (i == R.id.oct_tv) {
                ChangeDateSelected(9);
                refreshFragmentPage(9);
            } else if (i == R.id.nov_tv) {
                ChangeDateSelected(10);
                refreshFragmentPage(10);
            } else if (i == R.id.dec_tv) {
                ChangeDateSelected(11);
                refreshFragmentPage(11);

            } else if (i == R.id.setting_rl) {

                binding.drawerLayout.closeDrawers();
                intent.setClass(mActivity, SettingActivity.class);
                startActivity(intent);
            } else if (i == R.id.help_rl) {

                binding.drawerLayout.closeDrawers();

                Utils.sendEmail(mActivity);

            } else if (i == R.id.pre_year_tv) {
                // The year strip always shows three labels centred on currentYearGc. If the middle
                // year becomes Y, the labels read Y-1, Y, Y+1.
                currentYearGc.add(Calendar.YEAR, -1);
                binding.preYearTv.setText(Utils.formatNumString(mActivity, currentYearGc.get(Calendar.YEAR) - 1));
                binding.currentYearTv.setText(Utils.formatNumString(mActivity, currentYearGc.get(Calendar.YEAR)));
                binding.nextYearTv.setText(Utils.formatNumString(mActivity, currentYearGc.get(Calendar.YEAR) + 1));
                // -1 is passed instead of a month index in 0-11 after the year changes.
                ChangeDateSelected(-1);
            } else if (i == R.id.next_year_tv) {
                currentYearGc.add(Calendar.YEAR, +1);
                binding.preYearTv.setText(Utils.formatNumString(mActivity, currentYearGc.get(Calendar.YEAR) - 1));
                binding.currentYearTv.setText(Utils.formatNumString(mActivity, currentYearGc.get(Calendar.YEAR)));
                binding.nextYearTv.setText(Utils.formatNumString(mActivity, currentYearGc.get(Calendar.YEAR) + 1));
                ChangeDateSelected(-1);
            } else if (i == R.id.export_rl) {

                binding.drawerLayout.closeDrawers();
                boolean isnew = false;
                String user_version = sp.getString(userID + "_version_info", "");
                // Export goes to the gold screen only when shoufei is 2, the stored version makes
                // Utils.isNewUser true against "5.0.5", and "isgold" is false.
                if (MyApplication.shoufei == 2 && Utils.isNewUser(user_version, "5.0.5")) {
                    isnew = true;
                }
                ishas = sp.getBoolean("isgold", false);
                if (isnew && !ishas) {
                    type = 19;

                    firebaseEventHelper.LogEvent(type, -1, 4, -1);
                    showGoldView(type);

                } else {

                    intent.setClass(mActivity, ExportActivity.class);
                    startActivity(intent);
                }

            } else if (i == R.id.toolbar_more_iv) {

                showMorePopupMenu();


            } else if (i == R.id.toolbar_today_iv) {

                if (fragment != null) {
                    // Today's year is written into the strip only when the viewed year differs.
                    // The fragment's setToday handles the date itself.
                    if (gc.get(Calendar.YEAR) != todayGc.get(Calendar.YEAR)) {
                        binding.preYearTv.setText(Utils.formatNumString(mActivity, todayGc.get(Calendar.YEAR) - 1));
                        binding.currentYearTv.setText(Utils.formatNumString(mActivity, todayGc.get(Calendar.YEAR)));
                        binding.nextYearTv.setText(Utils.formatNumString(mActivity, todayGc.get(Calendar.YEAR) + 1));
                    }
                    // Only month, week and day fragments respond. On other tabs this button does
                    // nothing beyond the year strip.
                    if (fragment instanceof MonthFragment) {
                        ((MonthFragment) fragment).setToday();
                    } else if (fragment instanceof WeekFragment) {
                        ((WeekFragment) fragment).setToday();
                    } else if (fragment instanceof DayFragment) {
                        ((DayFragment) fragment).setToday();
                    }
                }

            } else if (i == R.id.toolbar_search_iv) {
                intent.setClass(mActivity, NewSearchActivity.class);
                // The search scope follows the current view code.
                intent.putExtra("search_type", whichView);

                startActivity(intent);

            } else if (i == R.id.toolbar_history_iv) {


                intent.setClass(mActivity, FocusRecordHistoryActivity.class);
                startActivity(intent);


            } else if (i == R.id.toolbar_home_iv) {
                // Calendar views (month, day, week) toggle the drawer; other views open settings
                if ((whichView == 0 || whichView == 3 || whichView == 4)) {
                    // isClose decides the direction, so it must reflect the drawer's real state or
                    // this button toggles the wrong way.
                    if (!isClose) {

                        binding.drawerLayout.closeDrawers();
                    } else {
                        binding.drawerLayout.openDrawer(GravityCompat.START);
                    }


                } else {

                    intent.setClass(mActivity, SettingActivity.class);
                    startActivity(intent);
                }



            } else if (i == R.id.toolbar_done_tv) {
                // The done button hides itself before the task fragment is told, whatever the
                // fragment does next.
                binding.toolbarDoneTv.setVisibility(View.GONE);

                if (fragment != null) {
                    if (fragment instanceof TaskFragment) {
                        ((TaskFragment) fragment).setDoneClick();
                    }
                }


            } else if (i == R.id.navigation_add) {
                Bundle bundle = new Bundle();
                if (whichView == 0 || whichView == 3 || whichView == 4) {
                    // If the task or note tab is in the bottom bar, a chooser sheet is shown.
                    // Otherwise the button goes straight to a new event starting today.
                    if (tabBarHelper.isCheckView(bottomNavMaps, "1") || tabBarHelper.isCheckView(bottomNavMaps, "2")) {

                        addBottomSheetDialog();

                    } else {
                        if (new CalendarHelper().getShowCalendars(mActivity, 500).size() > 0) {
                            bundle.putInt("update", 0);
                            bundle.putInt("allday", 0);
                            bundle.putString("title", "");
                            bundle.putSerializable("calendar", todayGc);
                            bundle.putInt("setting", Integer.parseInt(mDefaultCalendarId));

                            intent.setClass(mActivity, EventView.class);

                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {

                            Utils.isNoCalendarDialog(mActivity);
                        }
                    }


                } else if (whichView == 1) {
                    bundle.putLong("startdate", todayGc.getTimeInMillis());
                    bundle.putInt("update", 0);
                    intent.putExtras(bundle);
                    intent.setClass(mActivity, TaskView.class);

                    startActivity(intent);
                }
                // These are separate ifs rather than else-ifs, but whichView holds one value, so
                // at most one of the task, note and focus branches runs.
                if (whichView == 2) {
                    bundle.putLong("startdate", todayGc.getTimeInMillis());
                    bundle.putInt("update", 0);
                    intent.putExtras(bundle);
                    intent.setClass(mActivity, NoteView.class);
                    startActivity(intent);
                }
                if (whichView == 5) {
                    intent.setClass(mActivity, FocusItemActivity.class);

                    startActivity(intent);
                }



            } else if (i == R.id.user_info_layout) {
                // Only a signed-out user (empty userID) is sent to the welcome screen. The flags
                // are applied before startActivity so WelcomeActivity reads the new values.
                if (TextUtils.isEmpty(userID)) {
                    editor.putBoolean("skip_account", false);

                    editor.putBoolean("back_icon_visible", true);
                    editor.putBoolean("skip_visible", false);
                    editor.putInt("registerType", 0);
                    editor.apply();

                    intent.setClass(mActivity, WelcomeActivity.class);
                    startActivity(intent);
                }
            } else if (i == R.id.special_layout) {

                // During the holiday promotions the banner opens PromotionActivity, and the same
                // source code 21 is sent as the extra and logged. Otherwise the 24-hour banner
                // flag is cleared.
                if (MyApplication.isChristmasDay || MyApplication.isNewYear) {
                    intent.setClass(mActivity, PromotionActivity.class);
                    intent.putExtra("from", 21);
                    firebaseEventHelper.LogEvent(21, -1, 4, -1);
                } else {
                    intent.setClass(mActivity, NewGoldActivity.class);
                    editor.putBoolean("show_24_hour_promotion_banner", false);
                    editor.apply();
                }

                startActivity(intent);

            } else if (i == R.id.close_layout) {


                // Closing acts only while the 24-hour banner flag is set. Hiding it brings ads
                // back and clears the flag.
                if (sp.getBoolean("show_24_hour_promotion_banner", false)) {
                    isShowSpecialLayout = false;
                    showAds();
                    binding.specialLayout.setVisibility(View.GONE);
                    editor.putBoolean("show_24_hour_promotion_banner", false);
                    editor.apply();
                }


            } else if (i == R.id.iap_banner_tv) {
                intent.setClass(mActivity, NewGoldActivity.class);
                startActivity(intent);
            } else if (i == R.id.top_navigation_day) {
                changeNavigationSelected("01", 0);
                // The top tab highlight always updates, but the fragment is swapped only when a
                // different type is showing.
                if (!(fragment instanceof DayFragment)) {
                    whichView = 3;
                    updateTitle(3, getTitleTxt(3));
                    menuShow();
                    if (registerFragments.get(whichView) != null) {
                        // preShowViewType is recorded here only when a cached fragment exists. The
                        // first visit creates the fragment without recording it.
                        MyApplication.preShowViewType = 3;

                        fragment = registerFragments.get(whichView);
                    } else {

                        fragment = new DayFragment();

                        registerFragments.put(whichView, fragment);
                    }
                    switchContent(fragment);

                }
            } else if (i == R.id.top_navigation_week) {
                changeNavigationSelected("02", 0);
                if (!(fragment instanceof WeekFragment)) {
                    whichView = 4;
                    updateTitle(4, getTitleTxt(4));
                    menuShow();
                    if (registerFragments.get(whichView) != null) {
                        MyApplication.preShowViewType = whichView;

                        fragment = registerFragments.get(whichView);
                    } else {

                        fragment = new WeekFragment();
                        registerFragments.put(whichView, fragment);
                    }
                    switchContent(fragment);

                }
            } else if (i == R.id.top_navigation_month) {
                changeNavigationSelected("00", 0);
                if (!(fragment instanceof MonthFragment)) {
                    whichView = 0;
                    updateTitle(0, getTitleTxt(0));
                    menuShow();
                    if (registerFragments.get(whichView) != null) {
                        MyApplication.preShowViewType = whichView;

                        fragment = registerFragments.get(whichView);
                    } else {
                        fragment = MonthFragment.getInstances(showMonthTxt);

                        registerFragments.put(whichView, fragment);
                    }
                    switchContent(fragment);

                }
            } else if (i == R.id.change_month_layout) {
                // The flag is flipped first and the switch is set from it, keeping the two in
                // step. New month fragments read showMonthTxt when created.
                showMonthTxt = !showMonthTxt;
                binding.changeMonthSwitch.setChecked(showMonthTxt);
            }
        }

    };


}
