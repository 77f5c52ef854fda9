package com.obrevio.planner.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.Time;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.res.ResourcesCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.dao.CustomizeData;
import com.obrevio.planner.dao.CustomizeTabBar;
import com.obrevio.planner.databinding.ActivityNewMainBinding;
import com.obrevio.planner.focus.count_down.CountDownUpdateUIListener;
import com.obrevio.planner.focus.count_down.TabBarFocusProgressView;
import com.obrevio.planner.fragment.DayFragment;
import com.obrevio.planner.fragment.FestivalSpecialDialogFragment;
import com.obrevio.planner.fragment.MonthFragment;
import com.obrevio.planner.fragment.WeekFragment;
import com.obrevio.planner.helper.DateTrans;
import com.obrevio.planner.helper.MonthHelper;
import com.obrevio.planner.helper.PurchaseHelper;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.helper.customize.CustomizeTabBarHelper;
import com.obrevio.planner.implement.ChangeFragmentInterface;
import com.obrevio.planner.implement.SyncInterface;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

public class NewMainActivity extends BaseAppCompatActivity implements ChangeFragmentInterface, SyncInterface, DrawerLayout.DrawerListener, CompoundButton.OnCheckedChangeListener,
        PurchaseHelper.PurchaseHelperListener,
        ExpandableListView.OnChildClickListener, FestivalSpecialDialogFragment.FestivalSpecialInterface, CountDownUpdateUIListener {

    private Activity mActivity;
    private ActivityNewMainBinding binding;
    private SharedPreferences sp;
    private Map<String, TextView> topNavMaps;
    private Map<String, ArrayList<View>> bottomNavMaps;
    private ArrayList<TextView> monthTvList = new ArrayList<>();
    private CustomizeTabBarHelper tabBarHelper;
    private Typeface typeface0;
    private Typeface typeface;
    private String userID;
    private String calendarFirstChild;

    private String shown_customize_tab;

    private Fragment fragment;
    private int fromWhichView;
    private int whichView = 0;

    private boolean isHasChildView;
    private int mStartWith = 0;
    private int gFirstDay = 0;

    private String gTimeZone = Time.getCurrentTimezone();

    private GregorianCalendar gc;
    private GregorianCalendar todayGc;
    private GregorianCalendar currentYearGc;
    private DateTrans dateTrans;


    private boolean isGold;
    private boolean isDarkMode;

    private int times;

    private String serverType;

    /**
     * Resets gold state and may open the upgrade screen, based on a per-user count kept in
     * preferences.
     */
    private void showSpecialOfferDialog() {
        changeLeftDrawerIcon(false);
        SharedPreferences.Editor edit = sp.edit();
        // Runs only on the first call per user and stores the baseline. A count of 1 is recorded
        // as 0, so the first window starts from zero.
        if (!sp.getBoolean(userID + "_init_gold_view_count", false)) {
            if (times == 1) {
                edit.putInt(userID + "_times", 0);
            } else {
                edit.putInt(userID + "_times", times);
            }
            edit.putBoolean(userID + "_init_gold_view_count", true);
            edit.apply();
        }

        // isGold is cleared before b is computed, so here only the holiday and 24-hour offer flags
        // can suppress the prompt.
        isGold = false;
        MyApplication.shoufei = 2;
        edit.putBoolean("isgold", false);
        boolean b = isGold || MyApplication.isChristmasDay || MyApplication.isNewYear ||
                (sp.getBoolean("is_show_24_special_time", false) && !sp.getBoolean("is_show_24_limited_offer", false));
        if (!b) {
            if (sp.getBoolean(userID + "_show_ads", false)) {

                // Opens the upgrade screen once more than six counts have passed since the stored
                // baseline, and at most twice per user. For example, baseline 0 and times 7 open
                // it and move the baseline to 7, so the next chance comes at 14.
                if ((times - sp.getInt(userID + "_times", 0) > 6) && !sp.getBoolean(userID + "_show_subs", false) && sp.getInt(userID + "_show_subs_count", 0) < 2) {
                    int click_time = sp.getInt(userID + "_show_subs_count", 0);
                    Intent intent = new Intent(NewMainActivity.this, NewGoldActivity.class);
                    startActivity(intent);
                    // The second opening (count already 1) sets _show_subs, which blocks every
                    // later one.
                    if (click_time == 1) {
                        edit.putBoolean(userID + "_show_subs", true);
                    }
                    click_time++;
                    edit.putInt(userID + "_show_subs_count", click_time);
                    edit.putInt(userID + "_times", times);
                }
            }
        }
        // Also commits the isgold reset made above, even when no prompt opens.
        edit.apply();
    }

    private void showGoldView(int from) {
        Intent intent = new Intent(mActivity, NewGoldActivity.class);
        intent.putExtra("from", from);
        startActivity(intent);
    }

    /**
     * Dialog for a Twitter or Facebook account; tapping the contact text in the second line opens
     * an email.
     */
    private void showTwitterRegister() {
        String resultContent;
        int color;
        View view = LayoutInflater.from(mActivity).inflate(R.layout.twitter_register_layout, null);
        ImageView iv = view.findViewById(R.id.iv);
        TextView tv1 = view.findViewById(R.id.tv1);
        TextView tv2 = view.findViewById(R.id.tv2);
        String result = mActivity.getResources().getString(R.string.twitter_register_message1);
        if (MyApplication.isDarkMode) {
            iv.setImageResource(R.drawable.dark_twitter_img);
            color = mActivity.getResources().getColor(R.color.white);
        } else {
            iv.setImageResource(R.drawable.twitter_img);
            color = mActivity.getResources().getColor(R.color.twitter_register_txt_color);
        }
        if (serverType.equals("Facebook")) {
            result = mActivity.getResources().getString(R.string.facebook_register_message1);
            if (MyApplication.isDarkMode) {
                iv.setImageResource(R.drawable.dark_facebook_img);
                color = mActivity.getResources().getColor(R.color.white);
            } else {
                iv.setImageResource(R.drawable.facebook_img);
                color = mActivity.getResources().getColor(R.color.twitter_register_txt_color);
            }
        }
        tv1.setText(result);
        tv1.setTextColor(color);
        resultContent = mActivity.getResources().getString(R.string.twitter_register_message2);
        SpannableString spanString = new SpannableString(resultContent);
        String contactStr = getResources().getString(R.string.setting_contact);
        // The contact text must occur inside message2; otherwise indexOf returns -1 and the
        // setSpan calls reject a negative start.
        int contactIndex = resultContent.indexOf(contactStr);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Utils.sendEmail(mActivity);
            }
        };
        spanString.setSpan(clickableSpan, contactIndex, contactIndex + contactStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan blackSpan = new ForegroundColorSpan(color);
        spanString.setSpan(blackSpan, 0, contactIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan purpleSpan = new ForegroundColorSpan(mActivity.getResources().getColor(R.color.purple_color));
        spanString.setSpan(purpleSpan, contactIndex, contactIndex + contactStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        spanString.setSpan(styleSpan, contactIndex, contactIndex + contactStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv2.setText(spanString);
        //设置超链接文本可点击
        tv2.setMovementMethod(LinkMovementMethod.getInstance());
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
                .setView(view);
        builder.setPositiveButton(R.string.twitter_register, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(mActivity, TwitterLoginActivity.class);
                mActivity.startActivityForResult(intent, 10001);
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        // Back and outside taps do not dismiss the dialog, so the register button is the only way
        // out.
        alertDialog.setCancelable(false);
        if (isExist_Living()) {
            alertDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10001) {
            // A cancelled login (RESULT_CANCELED) shows the register dialog again, and a
            // successful one (RESULT_OK) reloads the user info.
            if (resultCode == 0) {
                showTwitterRegister();
            }
            if (resultCode == -1) {
                refreshUserInfo();
            }
        }
    }

    /**
     * isBuyed picks the vip1 or vip2 icon next to the name and decides whether the pro export
     * entry can show.
     */
    private void changeLeftDrawerIcon(boolean isBuyed) {
        Drawable drawable;
        if (isBuyed) {
            drawable = ResourcesCompat.getDrawable(mActivity.getResources(), R.drawable.vip1, null);
            binding.exportProLayout.setVisibility(View.GONE);
        } else {
            drawable = ResourcesCompat.getDrawable(mActivity.getResources(), R.drawable.vip2, null);
            String userversion = sp.getString(userID + "_version_info", "");
            // The pro export entry stays hidden once isgold is stored, or when Utils.isNewUser is
            // false for the stored version against "5.0.5".
            boolean isDo = (sp.getBoolean("isgold", false) || !Utils.isNewUser(userversion, "5.0.5"));
            if (isDo) {
                binding.exportProLayout.setVisibility(View.GONE);
            } else {
                binding.exportProLayout.setVisibility(View.VISIBLE);
            }
        }
        // setCompoundDrawables draws using the drawable's own bounds, so they must be set first or
        // the icon has zero size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        binding.nameTv.setCompoundDrawables(null, null, drawable, null);
    }

    private void initMonthList() {

        binding.preYearTv.setText(Utils.formatNumString(mActivity, gc.get(Calendar.YEAR) - 1));
        binding.currentYearTv.setText(Utils.formatNumString(mActivity, gc.get(Calendar.YEAR)));
        binding.nextYearTv.setText(Utils.formatNumString(mActivity, gc.get(Calendar.YEAR) + 1));
        binding.preYearTv.setTypeface(typeface);
        binding.currentYearTv.setTypeface(typeface);
        binding.nextYearTv.setTypeface(typeface);
        Drawable preDrawable;
        Drawable nextDrawable;
        if (MyApplication.isDarkMode) {
            preDrawable = ResourcesCompat.getDrawable(mActivity.getResources(), R.drawable.qsq_dark_navbar_month_before, null);
            nextDrawable = ResourcesCompat.getDrawable(mActivity.getResources(), R.drawable.qsq_dark_navbar_month_after, null);
        } else {
            preDrawable = ResourcesCompat.getDrawable(mActivity.getResources(), R.drawable.qsq_navbar_month_before, null);
            nextDrawable = ResourcesCompat.getDrawable(mActivity.getResources(), R.drawable.qsq_navbar_month_after, null);
        }
        preDrawable.setBounds(0, 0, preDrawable.getIntrinsicWidth(), preDrawable.getIntrinsicHeight());
        binding.preYearTv.setCompoundDrawables(null, preDrawable, null, null);
        nextDrawable.setBounds(0, 0, nextDrawable.getIntrinsicWidth(), nextDrawable.getIntrinsicHeight());
        binding.nextYearTv.setCompoundDrawables(null, null, null, nextDrawable);
        // Index in this list equals Calendar.MONTH (0 is January), which ChangeDateSelected relies
        // on. Each call appends, so this must run only once.
        monthTvList.add(binding.janTv);
        monthTvList.add(binding.febTv);
        monthTvList.add(binding.marTv);
        monthTvList.add(binding.aprTv);
        monthTvList.add(binding.mayTv);
        monthTvList.add(binding.junTv);
        monthTvList.add(binding.julTv);
        monthTvList.add(binding.augTv);
        monthTvList.add(binding.sepTv);
        monthTvList.add(binding.octTv);
        monthTvList.add(binding.novTv);
        monthTvList.add(binding.decTv);
    }


    /**
     * Colours today's month and marks selectMonth as selected. Today's month is known only when
     * the shown year is the current year. In that case a selectMonth of -1 means today's month;
     * otherwise no month is selected.
     */
    private void ChangeDateSelected(int selectMonth) {
        int currentMonth = -1;
        if (currentYearGc.get(Calendar.YEAR) == todayGc.get(Calendar.YEAR)) {
            currentMonth = todayGc.get(Calendar.MONTH);
            if (selectMonth == -1) {
                selectMonth = currentMonth;
            }
        }
        ColorStateList textColors = AppCompatResources.getColorStateList(mActivity, R.color.month_text_color);
        ColorStateList currentTextColors = AppCompatResources.getColorStateList(mActivity, R.color.month_current_text_color);
        for (int i = 0; i < monthTvList.size(); i++) {
            if (i == currentMonth) {
                monthTvList.get(i).setTextColor(currentTextColors);
            } else {
                monthTvList.get(i).setTextColor(textColors);
            }
            if (i == selectMonth) {
                monthTvList.get(i).setSelected(true);
            } else {
                monthTvList.get(i).setSelected(false);
            }
        }
    }

    /**
     * Closes the drawer and moves the visible fragment to the first day of the tapped month, in
     * the year shown in the drawer.
     */
    private void refreshFragmentPage(int monthIndex) {
        binding.drawerLayout.closeDrawers();
        gc.set(Calendar.YEAR, currentYearGc.get(Calendar.YEAR));
        gc.set(Calendar.MONTH, monthIndex);
        // Pinning the day to 1 keeps a day such as the 31st from rolling the date into the
        // following month.
        gc.set(Calendar.DATE, 1);
        // Each page offset counts from today to the first of the chosen month, in months, days or
        // weeks to match the visible fragment.
        if (fragment instanceof MonthFragment) {
            int position = MonthHelper.getMonthsOffset(todayGc, gc);
            ((MonthFragment) fragment).setCurrentPage(position);
        } else if (fragment instanceof DayFragment) {
            int position = MonthHelper.getDaysOffset(dateTrans, gc, gTimeZone);
            ((DayFragment) fragment).setCurrentPage(position);
        } else if (fragment instanceof WeekFragment) {
            int position = MonthHelper.getWeeksOffset(dateTrans, gc, gFirstDay, gTimeZone);
            ((WeekFragment) fragment).setCurrentPage(position);
        }
    }

    private void refreshRightMonthSelected() {
        ChangeDateSelected(gc.get(Calendar.MONTH));
        // Year labels are rewritten only when the shown year differs from today's year.
        if (gc.get(Calendar.YEAR) != todayGc.get(Calendar.YEAR)) {
            binding.preYearTv.setText(Utils.formatNumString(mActivity, gc.get(Calendar.YEAR) - 1));
            binding.currentYearTv.setText(Utils.formatNumString(mActivity, gc.get(Calendar.YEAR)));
            binding.nextYearTv.setText(Utils.formatNumString(mActivity, gc.get(Calendar.YEAR) + 1));
        }
    }

    private void initTopMenuItem() {
        binding.topNavLayout.removeAllViews();
        topNavMaps = new HashMap<>();
        // The shown tab configuration is read from preferences only when still empty, with the
        // default as fallback. initNavigationMenuItem reuses it.
        if (TextUtils.isEmpty(shown_customize_tab)) {
            shown_customize_tab = sp.getString("setting_customize_tab_shown", CustomizeTabBarHelper.defaultCustomize);
        }
        ArrayList<CustomizeData> customizeList = tabBarHelper.getCalendarCustomize(shown_customize_tab, mStartWith);
        // With one or no calendar child there is no top tab row. The only child's view type is
        // remembered and the plain title shows instead.
        if (customizeList.size() <= 1) {
            isHasChildView = false;
            MyApplication.preShowViewType = tabBarHelper.getOnlyShowChildViewIndex(customizeList);
            binding.calendarTitleLayout.setVisibility(View.GONE);
            binding.toolbarTitleTv.setVisibility(View.VISIBLE);
        } else {
            isHasChildView = true;
            calendarFirstChild = customizeList.get(0).getMenuType();
            // Values 0, 3 and 4 of whichView are the views that show the calendar title row. When
            // coming from another view, the current one is selected instead of the first child.
            if (fromWhichView != -1 && (whichView == 0 || whichView == 3 || whichView == 4)) {
                calendarFirstChild = getTopSelectedKey(whichView);
            }
            for (int i = 0; i < customizeList.size(); i++) {
                CustomizeData childData = customizeList.get(i);
                TextView tvItem = (TextView) View.inflate(mActivity, R.layout.main_top_item_view, null);
                // Menu type "01" maps to day, "02" to week, and anything else to month.
                if (childData.getMenuType().equals("01")) {
                    tvItem.setId(R.id.top_navigation_day);
                } else if (childData.getMenuType().equals("02")) {
                    tvItem.setId(R.id.top_navigation_week);
                } else {
                    tvItem.setId(R.id.top_navigation_month);
                }
                tvItem.setTypeface(typeface0);
                tvItem.setText(childData.getTitle());
                tvItem.setOnClickListener(singleClick);
                binding.topNavLayout.addView(tvItem);
                topNavMaps.put(childData.getMenuType(), tvItem);
            }
            if (whichView == 0 || whichView == 3 || whichView == 4) {
                binding.calendarTitleLayout.setVisibility(View.VISIBLE);
                binding.toolbarTitleTv.setVisibility(View.GONE);
            }
        }
    }

    private void initNavigationMenuItem() {

        binding.bottomNavLayout.removeAllViews();
        bottomNavMaps = new HashMap<>();
        if (TextUtils.isEmpty(shown_customize_tab)) {
            shown_customize_tab = sp.getString("setting_customize_tab_shown", CustomizeTabBarHelper.defaultCustomize);
        }
        ArrayList<CustomizeTabBar> bottomCustomizeList = tabBarHelper.getShownCustomize(shown_customize_tab, mStartWith, 1);
        CustomizeTabBar tabBarData = tabBarHelper.getAddCustomize();
        // With one or no tab the bottom bar is hidden and the floating add button takes its place.
        if (bottomCustomizeList.size() <= 1) {
            CustomizeTabBarHelper.isShowBottomBar = false;
            binding.bottomLayout.setVisibility(View.GONE);
            binding.addIv.setVisibility(View.VISIBLE);
        } else {
            CustomizeTabBarHelper.isShowBottomBar = true;
            binding.bottomLayout.setVisibility(View.VISIBLE);
            binding.addIv.setVisibility(View.GONE);
            // With an odd tab count the add button goes last. With an even count it is inserted in
            // the middle: four tabs put it at index 2, giving five items with add in the centre.
            if (bottomCustomizeList.size() % 2 == 1) {
                bottomCustomizeList.add(tabBarData);
            } else {
                bottomCustomizeList.add(bottomCustomizeList.size() / 2, tabBarData);
            }
        }
        DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
        // Using the shorter screen side keeps item width the same in both orientations. For
        // example, 1080 px over five items gives 216 px each.
        int screenWidth = Math.min(dm.widthPixels, dm.heightPixels);
        int itemWidth = screenWidth / bottomCustomizeList.size();
        LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        // Unknown menu types keep the id and icon of the previous item
        Drawable drawable = null;
        int viewId = 0;
        for (int i = 0; i < bottomCustomizeList.size(); i++) {
            @SuppressLint("InflateParams")
            View tabBarItem = View.inflate(mActivity, R.layout.main_bottom_item_view, null);
            ImageView iv = tabBarItem.findViewById(R.id.icon_iv);
            TextView tv = tabBarItem.findViewById(R.id.title_tv);
            TabBarFocusProgressView progressView = tabBarItem.findViewById(R.id.focus_progress);
            CustomizeData customizeData = bottomCustomizeList.get(i).getCustomize();
            switch (customizeData.getMenuType()) {
                case "0":
                    viewId = R.id.navigation_calendar;
                    if (MyApplication.isDarkMode) {
                        drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.tabbar_calendar_drawable_dark, null);
                    } else {
                        drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.tabbar_calendar_drawable, null);
                    }
                    break;
                case "1":
                    viewId = R.id.navigation_task;
                    if (MyApplication.isDarkMode) {
                        drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.tabbar_task_drawable_dark, null);
                    } else {
                        drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.tabbar_task_drawable, null);
                    }
                    break;
                case "2":
                    viewId = R.id.navigation_note;
                    if (MyApplication.isDarkMode) {
                        drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.tabbar_note_drawable_dark, null);
                    } else {
                        drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.tabbar_note_drawable, null);
                    }
                    break;
                case "4":
                    viewId = R.id.navigation_focus;
                    if (MyApplication.isDarkMode) {
                        drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.tabbar_focus_drawable_dark, null);
                    } else {
                        drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.tabbar_focus_drawable, null);
                    }
                    break;
                case "-1":
                    viewId = R.id.navigation_add;
                    drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.qsq_tabbar_add, null);
                    break;
                default:
                    break;
            }
            tabBarItem.setId(viewId);
            if (drawable != null) {
                // Regular icons are tinted white or black for the theme and sized to 22 dp. The
                // add icon keeps its own colours and size.
                if (!customizeData.getMenuType().equals("-1")) {
                    if (isDarkMode) {
                        drawable.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                    } else {
                        drawable.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
                    }
                    RelativeLayout.LayoutParams ivLayout = (RelativeLayout.LayoutParams) iv.getLayoutParams();
                    ivLayout.width = Utils.dip2px(mActivity, 22);
                    ivLayout.height = Utils.dip2px(mActivity, 22);

                }
                iv.setImageDrawable(drawable);
                iv.requestLayout();
            }
            if (TextUtils.isEmpty(customizeData.getTitle())) {
                tv.setVisibility(View.GONE);
            } else {
                tv.setVisibility(View.VISIBLE);
                tv.setText(customizeData.getTitle());
            }
            tv.setTypeface(typeface0);
            tabBarItem.setOnClickListener(singleClick);
            binding.bottomNavLayout.addView(tabBarItem, itemLayoutParams);
            // Stored in a fixed order under the menu type: icon, title, then focus progress view.
            ArrayList<View> viewList = new ArrayList<>();
            viewList.add(iv);
            viewList.add(tv);
            viewList.add(progressView);
            bottomNavMaps.put(customizeData.getMenuType(), viewList);
        }
        String selectedKey = getBottomSelectedKey(whichView);
        String topSelectedKey = "";

        // If the current view has no tab shown, fall back. When a top row exists and the start
        // view is 0, 3 or 4, use the remembered calendar child if it still has a top tab;
        // otherwise use the start view.
        if (bottomNavMaps.get(selectedKey) == null) {
            if (isHasChildView && (mStartWith == 0 || mStartWith == 3 || mStartWith == 4)) {
                if (MyApplication.preShowViewType != -1 && topNavMaps.get(getTopSelectedKey(MyApplication.preShowViewType)) != null) {
                    whichView = MyApplication.preShowViewType;
                } else {
                    whichView = mStartWith;
                }
            } else {
                whichView = mStartWith;
            }
            selectedKey = getBottomSelectedKey(whichView);
            if ((whichView == 0 || whichView == 3 || whichView == 4) && isHasChildView) {
                topSelectedKey = getTopSelectedKey(whichView);
            }
        } else {
            if ((whichView == 0 || whichView == 3 || whichView == 4) && isHasChildView) {
                topSelectedKey = calendarFirstChild;
            }
        }
        // Fragment and menu are set up before highlighting, with 1 passed for the bottom key and 0
        // for the top key.
        doFragment(whichView);
        menuShow();
        changeNavigationSelected(selectedKey, 1);
        if (!TextUtils.isEmpty(topSelectedKey)) {
            changeNavigationSelected(topSelectedKey, 0);
        }

    }
}
