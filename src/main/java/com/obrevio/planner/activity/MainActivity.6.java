package com.obrevio.planner.activity;

import static android.Manifest.permission.READ_CALENDAR;
import static android.Manifest.permission.WRITE_CALENDAR;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;
import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.adapter.MainCalendarAdapter;
import com.obrevio.planner.adapter.MainFragmentPageAdapter;
import com.obrevio.planner.adapter.MainItemAdapter;
import com.obrevio.planner.dao.DOCalendar;
import com.obrevio.planner.db.CalendarHelper;
import com.obrevio.planner.floatingactionbutton.FloatingActionButtonCollection;
import com.obrevio.planner.fragment.HengAdageFragment;
import com.obrevio.planner.helper.FirebaseEventHelper;
import com.obrevio.planner.helper.PurchaseHelper;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.implement.ActivityInterface;
import com.obrevio.planner.implement.FragmentInterface;
import com.obrevio.planner.implement.MainTitleInterface;
import com.obrevio.planner.implement.SyncInterface;
import com.obrevio.planner.utils.PermissionUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class MainActivity extends BaseAppCompatActivity implements View.OnClickListener,
        ViewPager.OnPageChangeListener, ActivityInterface, SyncInterface, MainTitleInterface,
        DrawerLayout.DrawerListener, AdapterView.OnItemClickListener, PurchaseHelper.PurchaseHelperListener {

    private Activity mActivity;
    private int mStartWith;
    private AppBarLayout toolbarLayout;
    private String userID;
    private FloatingActionButton action_add;
    private MainFragmentPageAdapter adapter;
    private boolean fromDay;
    private int fromWhich;
    private ViewPager viewPager;

    /**
     * Keys are group names in sorted order. mGroupList holds the group names used by the adapter
     * positions, and mShowMore flags which groups are expanded past four rows.
     */
    private TreeMap<String, ArrayList<DOCalendar>> mData = new TreeMap<>();
    private ArrayList<String> mGroupList = new ArrayList<>();
    private MainItemAdapter adapter2;
    private MainCalendarAdapter adapter3;
    private int whichView = 0;
    private DrawerLayout drawer_layout;
    private boolean isClose = true;
    private ExpandableListView cal_lv;
    private ArrayList<Boolean> mShowMore = new ArrayList<>();
    private boolean closeRefreshView;
    private SharedPreferences sp;
    private FirebaseEventHelper firebaseEventHelper;
    private RelativeLayout pro_rl;
    private LinearLayout export_pro_layout;
    private ImageView toolbar_pro_iv;

    private void showProIcon() {
        try {
            if (sp.getBoolean("isgold", false)) {
                pro_rl.setVisibility(View.GONE);
                export_pro_layout.setVisibility(View.GONE);
            } else {
                // The Christmas icon shows only during Christmas and outside New Year. Every other
                // case uses the upgrade icon.
                if (MyApplication.isChristmas) {
                    if (MyApplication.isNewYear) {
                        toolbar_pro_iv.setImageResource(R.drawable.upgrade);
                    } else {
                        toolbar_pro_iv.setImageResource(R.drawable.christmas);
                    }
                } else {
                    toolbar_pro_iv.setImageResource(R.drawable.upgrade);
                }

                pro_rl.setVisibility(View.VISIBLE);
                // The stored version string is per user, keyed by userID. It decides whether the
                // export upgrade row is shown.
                String versionPre = sp.getString(userID + "_version_info", "");
                boolean isNEwUser = false;
                if (!sp.getBoolean("isgold", false)) {
                    isNEwUser = Utils.isNewUser(versionPre, "5.0.5");
                }
                if (isNEwUser) {
                    export_pro_layout.setVisibility(View.VISIBLE);
                } else {
                    export_pro_layout.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private FragmentInterface fragmentInterface;

    /**
     * Logs the event, then opens the gold upsell with source 9.
     */
    Runnable runnable2 = new Runnable() {
        @Override
        public void run() {
            firebaseEventHelper.LogEvent(9, -1, 5, -1);
            showGoldView(9);
        }
    };
    private FloatingActionButtonCollection floating_collection;
    private LinearLayout special_layout;
    private TextView special_tv;
    /**
     * 24 h in milliseconds: 24 × 3600 × 1000 = 86,400,000.
     */
    private long hours_time_24 = 24 * 3600 * 1000L;
    /**
     * Sends message 0 to handler, then reposts itself every 1000 ms. It runs until removed from
     * handler.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            handler.sendEmptyMessage(0);
            handler.postDelayed(this, 1000);
        }
    };

    private void showSpecialLayout() {
        if (special_layout != null) {
            boolean isgold = sp.getBoolean("isgold", false);
            if ((!isgold)) {
                String christmasPrice;
                christmasPrice = sp.getString("christmas_special_price", "");
                String price;
                price = sp.getString("special_price", "");
                if (MyApplication.isChristmas) {
                    if (((sp.getBoolean("show_christmas_banner", false))) && !TextUtils.isEmpty(christmasPrice)) {
                        firebaseEventHelper.LogEvent(21, -1, 5, -1);
                        String text;
                        if (MyApplication.isNewYear) {
                            text = getResources().getString(R.string.new_year_label);
                            special_tv.setTextColor(getResources().getColor(R.color.white));
                            special_layout.setBackgroundResource(R.drawable.newyear_banner);
                        } else {
                            text = getResources().getString(R.string.christmas_label);
                            special_tv.setTextColor(getResources().getColor(R.color.white));
                            special_layout.setBackgroundResource(R.drawable.christmas_banner_bg);
                        }
                        // Every "XX" placeholder in the label is replaced by the cached Christmas
                        // price.
                        text = text.replace("XX", christmasPrice);
                        special_tv.setText(text);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) special_layout.getLayoutParams();
                        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
                        // Banner height keeps a 32:360 ratio to screen width, with a floor of 44
                        // dp. For example, a 1080 px width gives 96 px.
                        int height = layoutParams.width * 32 / 360;
                        if (height < Utils.dip2px(MainActivity.this, 44)) {
                            layoutParams.height = Utils.dip2px(MainActivity.this, 44);
                        } else {
                            layoutParams.height = height;
                        }
                        special_layout.requestLayout();
                        special_layout.setVisibility(View.VISIBLE);
                    } else {
                        special_layout.setVisibility(View.GONE);
                    }
                } else {
                    if (((sp.getBoolean("show_24_hour_promotion_banner", false))) && !TextUtils.isEmpty(price)) {
                        String message;
                        special_tv.setTextColor(getResources().getColor(R.color.white));
                        special_layout.setBackgroundResource(R.drawable.limited_popup_window);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) special_layout.getLayoutParams();
                        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
                        int height = layoutParams.width * 32 / 360;
                        if (height < Utils.dip2px(MainActivity.this, 44)) {
                            layoutParams.height = Utils.dip2px(MainActivity.this, 44);
                        } else {
                            layoutParams.height = height;
                        }
                        special_layout.requestLayout();
                        message = getResources().getString(R.string.banner_24_hour_promotion_message);
                        // String.replace swaps every literal "X" in the message for the price, not
                        // just the first one.
                        message = message.replace("X", price);
                        special_tv.setText(message);

                        long showSpecialStartTime = sp.getLong("show_special_start_time", 0);
                        long networkTimeDifference = sp.getLong("network_time_difference", 0);
                        // The start time is shifted by the stored network time difference before
                        // comparing with the device clock. Expired means more than 24 h since that
                        // shifted start. For example, a start 25 h ago with zero difference
                        // expires.
                        long show = showSpecialStartTime - networkTimeDifference;
                        boolean is_over_time = System.currentTimeMillis() - show > hours_time_24;
                        if (is_over_time) {
                            special_layout.setVisibility(View.GONE);
                            // Clearing show_24_hour_promotion_banner keeps the banner from
                            // reappearing on later calls. is_show_24_limited_offer records that
                            // the offer window ran out.
                            SharedPreferences.Editor edit = sp.edit();
                            edit.putBoolean("is_show_24_limited_offer", true);
                            edit.putBoolean("show_24_hour_promotion_banner", false);
                            edit.apply();
                        } else {
                            // Removing before posting keeps one ticking loop. Each call would
                            // otherwise start another once-per-second chain.
                            handler.removeCallbacks(runnable);
                            special_layout.setVisibility(View.VISIBLE);
                            handler.post(runnable);
                        }
                    } else {
                        special_layout.setVisibility(View.GONE);
                    }
                }
            } else {
                special_layout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * flag true lifts the add button and the button collection by 50 dp in both styles. The add
     * button stays 2 dp above the collection's bottom margin in every case.
     */
    private void RefreshView(boolean flag) {
        try {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) action_add.getLayoutParams();
            if (MyApplication.isUseNewStyle) {
                if (flag) {
                    floating_collection.setLayoutMargin(Utils.dip2px(mActivity, 0), Utils.dip2px(mActivity, 74));
                    layoutParams.setMargins(0, 0, Utils.dip2px(mActivity, 16), Utils.dip2px(mActivity, 76));
                } else {
                    floating_collection.setLayoutMargin(Utils.dip2px(mActivity, 0), Utils.dip2px(mActivity, 24));
                    layoutParams.setMargins(0, 0, Utils.dip2px(mActivity, 16), Utils.dip2px(mActivity, 26));
                }
            } else {
                if (flag) {
                    floating_collection.setLayoutMargin(Utils.dip2px(mActivity, 0), Utils.dip2px(mActivity, 66));
                    layoutParams.setMargins(0, 0, Utils.dip2px(mActivity, 16), Utils.dip2px(mActivity, 68));
                } else {
                    floating_collection.setLayoutMargin(Utils.dip2px(mActivity, 0), Utils.dip2px(mActivity, 16));
                    layoutParams.setMargins(0, 0, Utils.dip2px(mActivity, 16), Utils.dip2px(mActivity, 18));
                }
            }
            action_add.setLayoutParams(layoutParams);
            action_add.requestLayout();
            floating_collection.requestLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The system 12/24-hour format is read only on first launch. Every later launch applies the
     * stored is24hour value, which defaults to true. In MyApplication, systemhour 2 means 24-hour
     * and 1 means 12-hour.
     */
    public void firstOpen() {
        SharedPreferences sharedPreferences = mActivity.getSharedPreferences("first", MODE_PRIVATE);
        boolean isFirstOpen = sharedPreferences.getBoolean("firstOpen", true);
        if (isFirstOpen) {
            get24TimeHour();
        }

        if (sharedPreferences.getBoolean("is24hour", true)) {
            MyApplication.syshour = true;
            MyApplication.systemhour = 2;
        } else {
            MyApplication.syshour = false;
            MyApplication.systemhour = 1;
        }

        if (isFirstOpen) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("firstOpen", false);
            editor.apply();
        }
    }

    public void get24TimeHour() {
        SharedPreferences sharedPreferences = mActivity.getSharedPreferences("first", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The setting can be unset, giving null. That case is treated as 24-hour.
        final String TIME_12_24 = Settings.System.getString(getContentResolver(), Settings.System.TIME_12_24);
        if (TIME_12_24 != null) {
            if (TIME_12_24.equals("24")) {
                MyApplication.systemhour = 2;
                MyApplication.syshour = true;
                editor.putBoolean("is24hour", true);
            } else {
                MyApplication.systemhour = 1;
                MyApplication.syshour = false;
                editor.putBoolean("is24hour", false);
            }
        } else {
            MyApplication.systemhour = 2;
            MyApplication.syshour = true;
            editor.putBoolean("is24hour", true);
        }
        editor.apply();
    }

    private ArrayList<String> sku_list;
    private ArrayList<String> sku_list1;

    private void initData() {
        try {
            sp = getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE);
            hasSkip = sp.getBoolean("hasskip", false);
            serverType = sp.getString("servertype", "");
            userInfo();
            String christmasPrice;
            christmasPrice = sp.getString("christmas_special_price", "");
            // The SKU lists are created only while no price is cached. Otherwise they stay null.
            if (TextUtils.isEmpty(christmasPrice)) {
                sku_list1 = new ArrayList<>();
                sku_list1.add("planner_ars_yearly_t10");
                sku_list1.add("plannerpro_171211");
            }

            String specialPirce;
            specialPirce = sp.getString("special_price", "");
            if (TextUtils.isEmpty(specialPirce)) {
                sku_list = new ArrayList<>();
                sku_list.add("plannerpro_160324");
                sku_list.add("plannerpro_171211");
            }

            adapter = new MainFragmentPageAdapter(getSupportFragmentManager());

            viewPager.setAdapter(adapter);
            // Page 6000 is the starting center of the pager. 6001 maps to whichView 1 and 5999 to
            // whichView 2. A fromWhich other than 0, 2 or 3 leaves the current page and whichView
            // unchanged.
            if (fromDay) {
                viewPager.setCurrentItem(6000);
                whichView = 0;
            } else {
                if (fromWhich == 0) {
                    if (mStartWith == 0) {
                        viewPager.setCurrentItem(6000);
                        whichView = 0;
                    } else if (mStartWith == 1) {
                        viewPager.setCurrentItem(6001);
                        whichView = 1;
                    } else {
                        viewPager.setCurrentItem(5999);
                        whichView = 2;
                    }
                } else if (fromWhich == 2) {
                    viewPager.setCurrentItem(6000);
                    whichView = 0;
                } else if (fromWhich == 3) {
                    viewPager.setCurrentItem(6001);
                    whichView = 1;
                }
            }
            // Any exception in this method is only printed. Everything after the failing line is
            // skipped, including registering the child-click listener.
            adapter2.setWhichView(whichView);
            Configuration configuration = getResources().getConfiguration();             //获取设置的配置信息
            int ori = configuration.orientation;
            if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                // The fragment is kept in a field so a later switch to portrait can remove it.
                setFragment(fragment = new HengAdageFragment());
            }
            cal_lv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                    // mShowMore is indexed by group position, so it must hold one entry per
                    // element of mGroupList in the same order. Otherwise get() throws inside the
                    // click handler.
                    boolean isShowMoreOrHide = mShowMore.get(groupPosition);
                    // the fifth child row is the "show more" entry while the group is collapsed
                    if (!isShowMoreOrHide && childPosition == 4) {
                        mShowMore.set(groupPosition, true);
                        adapter3.setData(mData, mGroupList, mShowMore);
                    } else {
                        closeRefreshView = true;
                        DOCalendar calendar = mData.get(mGroupList.get(groupPosition)).get(childPosition);
                        int visible = sp.getBoolean("" + calendar.get_id(), false) ? 0 : 1;
                        mData.get(mGroupList.get(groupPosition)).get(childPosition).setVisible(visible);
                        adapter3.setData(mData, mGroupList, mShowMore);
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("visible", visible);
                        new CalendarHelper().modifyCalendarByID(mActivity, calendar.get_id(), calendar.getAccount_name(), calendar.getAccount_type(), contentValues);
                        SharedPreferences.Editor edit = sp.edit();
                        edit.putBoolean("" + mData.get(mGroupList.get(groupPosition)).get(childPosition).get_id(), visible == 1);
                        edit.apply();
                    }

                    // Returning false leaves the click unconsumed, so the list's default
                    // child-click handling still runs.
                    return false;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean hasSkip;
    private String serverType;

    /**
     * On API 33 and above, READ_CALENDAR and POST_NOTIFICATIONS are checked. The list only decides
     * whether a request is made. Below 33, a missing read permission is requested with code 10 and
     * nothing else happens. With read granted, a missing write permission is requested with code
     * 11, and the calendars are read right away either way.
     */
    private void checkPermission() {
        if (Build.VERSION.SDK_INT >= 33) {
            List<String> allPermissionList = new ArrayList<>();
            if (ContextCompat.checkSelfPermission(mActivity, READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                allPermissionList.add(READ_CALENDAR);
            }
            if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                allPermissionList.add(Manifest.permission.POST_NOTIFICATIONS);
            }
            if (allPermissionList.size() == 0) {
                return;
            }
            PermissionUtils.requestMultiPermissions(mActivity, mPermissionGrant);

        } else {
            if (ContextCompat.checkSelfPermission(mActivity, READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                PermissionUtils.requestPermission(mActivity, 10, mPermissionGrant);
            } else {
                if (ContextCompat.checkSelfPermission(this, WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                    PermissionUtils.requestPermission1(MainActivity.this, 11, mPermissionGrant);
                }
                readCalendar();
            }
        }
    }

    /**
     * True only when the reference, its referent and a not-finishing activity are all present.
     */
    private boolean isExist_Living(WeakReference<Activity> activity) {
        boolean result = false;
        if (activity != null) {
            Activity activity1 = activity.get();
            if (activity1 != null && !activity1.isFinishing()) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Tablets hand the change to Utils. On phones, landscape shows the adage fragment full
        // screen with the toolbar hidden and the drawer closed and locked. Portrait undoes all of
        // this.
        if (Utils.isTablet(mActivity)) {
            Utils.ChangeFolderView(mActivity, userID, mStartWith);

        } else {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (drawer_layout != null) {
                    // isClose false means the drawer is open.
                    if (!isClose) {
                        drawer_layout.closeDrawers();
                    }
                }

                if (toolbarLayout != null) {
                    toolbarLayout.setVisibility(View.GONE);
                }
                if (drawer_layout != null) {
                    drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                }
                setFragment(fragment = new HengAdageFragment());
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                MyApplication.isMobWeek = false;
                // runnable2 is posted on mHandler, not handler. Removing it here stops the pending
                // upgrade prompt once the phone is back in portrait.
                mHandler.removeCallbacks(runnable2);

                if (toolbarLayout != null) {
                    toolbarLayout.setVisibility(View.VISIBLE);
                }
                if (fragment != null) {
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.remove(fragment);
                    // commitAllowingStateLoss does not throw if state was already saved. The
                    // removal may then be lost when the activity is restored.
                    fragmentTransaction.commitAllowingStateLoss();
                }
                if (drawer_layout != null) {
                    drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                }
                if (viewPager != null && adapter.getFragments() != null) {
                    // The adapter's fragment map is keyed by page position as a string. The
                    // current page and both neighbours are refreshed because the pager keeps
                    // adjacent pages built.
                    fragmentInterface = (FragmentInterface) adapter.getFragments().get("" + viewPager.getCurrentItem());
                    if (fragmentInterface != null) {
                        fragmentInterface.fragmentRefresh();
                    }
                    FragmentInterface fragmentInterface = (FragmentInterface) adapter.getFragments().get("" + (viewPager.getCurrentItem() - 1));
                    if (fragmentInterface != null) {
                        fragmentInterface.fragmentRefresh();
                    }

                    fragmentInterface = (FragmentInterface) adapter.getFragments().get("" + (viewPager.getCurrentItem() + 1));
                    if (fragmentInterface != null) {
                        fragmentInterface.fragmentRefresh();
                    }
                }
            }
        }
    }

    private Fragment fragment;

    /**
     * Replaces whatever is in context_view. State loss is allowed, and failures are only printed.
     */
    public void setFragment(Fragment fragment) {
        try {
            FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
            beginTransaction.replace(R.id.context_view, fragment);
            beginTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
