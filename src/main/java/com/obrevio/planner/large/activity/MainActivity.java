package com.obrevio.planner.large.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import com.android.billingclient.api.SkuDetails;
import com.obrevio.planner.MyApplication;
import com.obrevio.planner.activity.BaseAppCompatActivity;
import com.obrevio.planner.dao.DOFragmentNeed;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.focus.BindFocusService;
import com.obrevio.planner.focus.count_down.CountDownReceiver;
import com.obrevio.planner.focus.count_down.CountDownUpdateUIListener;
import com.obrevio.planner.helper.DateFormatHelper;
import com.obrevio.planner.helper.FirebaseEventHelper;
import com.obrevio.planner.helper.PurchaseHelper;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.implement.FragmentInterface;
import com.obrevio.planner.implement.SyncInterface;
import com.obrevio.planner.large.adapter.LeftDrawerItemAdapter;
import com.obrevio.planner.large.fragment.DayViewPageFragment;
import com.obrevio.planner.large.fragment.FocusFragment;
import com.obrevio.planner.large.fragment.MiniMonthFragment;
import com.obrevio.planner.large.fragment.NoteFragment;
import com.obrevio.planner.large.fragment.TasksFragment;
import com.obrevio.planner.large.fragment.WeekViewPageFragment;
import com.obrevio.planner.large.fragment.new_style.CalendarsFragment;
import com.obrevio.planner.table.DbManagerTasks;
import com.google.ads.consent.ConsentForm;
import com.google.android.gms.ads.AdView;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

public class MainActivity extends BaseAppCompatActivity implements
        View.OnClickListener, SyncInterface, PurchaseHelper.PurchaseHelperListener, CountDownUpdateUIListener {
    private boolean press = true;
    private boolean isShowDialog;
    private Timer timer;
    private int times;
    private SharedPreferences sp;

    private RelativeLayout toolbar_tab_land;
    private RelativeLayout toolbar_tab_port;

    private TextView day_tv;
    private RelativeLayout day_rl;

    private TextView week_tv;
    private RelativeLayout week_rl;

    private TextView month_tv;
    private RelativeLayout month_rl;

    private RelativeLayout today_rl;
    private RelativeLayout tasks_rl;
    private RelativeLayout notes_rl;

    private RelativeLayout day_port_rl;
    private RelativeLayout week_port_rl;
    private RelativeLayout month_port_rl;
    private RelativeLayout tasks_port_rl;
    private RelativeLayout notes_port_rl;

    private RelativeLayout year_lin;
    private RelativeLayout year_plus_rl;
    private RelativeLayout year_minus_rl;
    private TextView year_tv;

    private ImageView calendar_iv;
    private ImageView day_iv;
    private ImageView week_iv;
    private ImageView month_iv;
    private ImageView task_iv;
    private ImageView note_iv;
    private ImageView notes_iv;

    private ImageView day_port_iv;
    private ImageView week_port_iv;
    private ImageView month_port_iv;
    private ImageView tasks_port_iv;
    private ImageView notes_port_iv;

    private TextView day_port_tv;
    private TextView week_port_tv;
    private TextView month_port_tv1;
    private TextView tasks_port_tv1;
    private TextView notes_port_tv;

    private TextView today_tv;
    private TextView tasks_tv1;
    private TextView notes_tv;

    private Dialog mDialog;
    private TextView email_tv;
    private int mFirstDayOfWeek;

    // selected section: 0-calendar 1-tasks 2-notes 3-focus
    private int whichView = 0;
    private TextView month_tv1;
    private ImageView tasks_iv;
    private int mSumDaysHeight;
    private int mWeekHeight;
    private String mDefaultCalendarId;
    private String mTimeZoneId;
    private PurchaseHelper purchaseHelper;
    private ArrayList<String> sku_list;
    private static final String special_lifetime = "bs_pp_lt_discount";
    private static final String lifetime = "bs_pp_lt_t30";
    private static final String yearly = "planner_ars_yearly_t15";
    private static final String special_yearly = "planner_ars_yearly_t10";
    private static final String quarterly = "planner_ars_quarterly_t5";
    private static final String monthly = "planner_ars_monthly_t2";
    private static final String monthly1 = "planner_ars_monthly_t4";
    private static final String Paid_Id_VF1 = "plannerpro_160324";
    static final String Paid_Id_VF = "plannerpro_171211";
    private boolean isGold;
    private int startWith;
    private Activity mActivity;
    private TextView task_over_num;
    private RelativeLayout task_over_num_rl;
    private RelativeLayout task_over_num_rl_port;
    private TextView task_over_num_port;
    private WeakReference<Activity> mWeakReference;
    private ImageView festival_iv;
    private DOFragmentNeed mDoFragmentNeed;
    private ImageView user_icon_iv;
    private String userID;
    private boolean isNewCreatedUser;
    private TextView focus_tv;
    private RelativeLayout focus_rl;
    private RelativeLayout focus_port_rl;
    private ImageView focus_iv;
    private ImageView focus_port_iv;
    private TextView focus_port_tv;
    private ImageView icon_iv;
    private TextView name_tv;
    private TextView task_tv;
    private TextView task_num_tv;
    private boolean isDarkMode;
    private PlannerDb db;
    private LeftDrawerItemAdapter adapter;
    private DrawerLayout drawerLayout;
    private ListView tablet_left_lv;
    private boolean isUseNewStyle;
    private ChangeTaskSizeReceiver changeTaskSizeReceiver;
    private Fragment fragment;
    private FragmentInterface fragmentInterface;
    private BindFocusService.MyFocusBinder binder;
    private CountDownReceiver countDownReceiver;
    private ImageView drawer_focus_iv;
    private RelativeLayout history_rl;
    private DbManagerTasks dbManagerTasks;
    private RelativeLayout mAdLayout;
    private boolean hasSkip;
    private ImageView upgrade_iv;
    private AdView mAdView;
    private ConsentForm form;
    private FirebaseEventHelper firebaseEventHelper;
    private boolean isInCorrectState;
    private Settingsdao settingsdao;
    private LinearLayout export_pro_layout;
    private int fontSize;
    private int orientation;
    private LinearLayout special_layout;
    private TextView special_tv;
    private boolean sync_ok;
    private String serverType;

    /**
     * Refreshes the drawer's task count each time this broadcast arrives.
     */
    public class ChangeTaskSizeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshDrawerTaskSize();
        }
    }

    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if(MyApplication.isUseNewStyle){
                // Start values 0, 3 and 4 all open the calendar container, which receives
                // startWith to pick its inner view. Value 5 maps to whichView 3. A value outside 0
                // to 5 leaves fragment unchanged.
                switch (startWith) {
                    case 0:
                    case 3:
                    case 4:
                        whichView = 0;
                        fragment = CalendarsFragment.newInstance(startWith);
                        break;
                    case 1:
                        whichView = 1;
                        fragment = new TasksFragment();
                        break;
                    case 2:
                        whichView = 2;
                        fragment = new NoteFragment();
                        break;
                    case 5:
                        whichView = 3;
                        fragment = new FocusFragment();
                        break;
                }
            } else {
                // The old style has one fragment per start value and leaves whichView unchanged.
                switch (startWith) {
                    case 0:
                        fragment = new MiniMonthFragment(MainActivity.this);
                        break;
                    case 1:
                        fragment = new TasksFragment();
                        break;
                    case 2:
                        fragment = new NoteFragment();
                        break;
                    case 3:
                        fragment = new DayViewPageFragment();
                        break;
                    case 4:
                        fragment = new WeekViewPageFragment();
                        break;
                    case 5:
                        fragment = new FocusFragment();
                        break;
                }
            }
            // Sent in both styles after the switch, even when no case matched.
            mHandler.sendEmptyMessage(12);
        }
    };
    Runnable queryUserInfoRun=new Runnable() {
        @Override
        public void run() {
            long currentTime= DateFormatHelper.getNetworkTime();
            // Zero means network time could not be obtained. The stored "isgold" flag then decides
            // the status, with no time comparison.
            if(currentTime!=0){
                if(!TextUtils.isEmpty(userID)) {
                    queryUserInfo();
                }else {
                    // Compares the stored purchase expiry with network time, not the device clock,
                    // so changing the device clock does not move the result.
                    long purchase = sp.getLong(userID+"purchase",0);
                    if(purchase>currentTime){
                        // shoufei and vipStatus are always set together: 1 on the paid path, 2
                        // otherwise. Message 4 is sent only on the paid path.
                        MyApplication.shoufei=1;
                        MyApplication.vipStatus=1;
                        mHandler.sendEmptyMessage(4);
                    }else {
                        MyApplication.shoufei=2;
                        MyApplication.vipStatus=2;
                    }
                }
            }else {
                if(sp.getBoolean("isgold",false)){
                    MyApplication.shoufei=1;
                    MyApplication.vipStatus=1;
                    mHandler.sendEmptyMessage(4);
                }else {
                    MyApplication.shoufei=2;
                    MyApplication.vipStatus=2;
                }
            }
        }
    };

    private HashMap<String, SkuDetails> skuDetails = new HashMap<>();

    private BroadcastReceiver homeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // A null action throws at action.equals. The catch below swallows it, along with any
            // other failure in this receiver.
            try {
                String action = intent.getAction();
                String SYSTEM_DIALOG_REASON_KEY = "reason";
                if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                    String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                    // "homekey" is the reason sent for a short Home press. Other reasons are
                    // ignored.
                    if (TextUtils.equals(reason, "homekey")) {
                        // 短按Home键
                        MyApplication.isClickHome = true;
                        MyApplication.isOnCreate = false;
                        // Closes any open dialog so it is not still showing when the activity
                        // comes back to the foreground.
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    };

    private final Runnable mMainRun = new Runnable() {
        @Override
        public void run() {
            Utils.refreshChristmasNotification(MainActivity.this);
            // The gold flag is stored per user under userID plus "_is_gold". When it is set, no
            // expiry check is done.
            boolean isGold = sp.getBoolean(userID+"_is_gold",false);
            if(isGold){
                MyApplication.vipStatus=1;
            }else {
                long difference = sp.getLong("network_time_difference", 0);
                long currentTimeMillis = System.currentTimeMillis();
                // Estimates server time from the stored offset between network and device clocks,
                // so no network call is needed here. With an offset of 5,000 and a device clock of
                // 1,000,000, networkTime is 1,005,000.
                long networkTime =difference+currentTimeMillis;
                long purchase = sp.getLong(userID + "purchase",0);
                // The purchase value is an expiry time in milliseconds. Access counts as paid only
                // while that time is later than the estimated network time.
                if(purchase>networkTime){
                    MyApplication.vipStatus=1;
                }else {
                    // The lookup runs on its own thread, so fetching network time and querying the
                    // user stay off the thread running mMainRun.
                    new Thread(queryUserInfoRun).start();
                }
            }
            // Sent after 100 ms whichever branch ran, even while the background query may still be
            // pending.
            mHandler.sendEmptyMessageDelayed(8,100);
        }
    };

}
