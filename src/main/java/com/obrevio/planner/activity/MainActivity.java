package com.obrevio.planner.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import com.obrevio.planner.MyApplication;
import com.obrevio.planner.adapter.MainCalendarAdapter;
import com.obrevio.planner.adapter.MainFragmentPageAdapter;
import com.obrevio.planner.adapter.MainItemAdapter;
import com.obrevio.planner.dao.DOCalendar;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.floatingactionbutton.FloatingActionButtonCollection;
import com.obrevio.planner.floatingactionbutton.FloatingActionFabLayout;
import com.obrevio.planner.helper.FirebaseEventHelper;
import com.obrevio.planner.helper.PurchaseHelper;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.implement.ActivityInterface;
import com.obrevio.planner.implement.FragmentInterface;
import com.obrevio.planner.implement.MainTitleInterface;
import com.obrevio.planner.implement.SyncInterface;
import com.obrevio.planner.table.DbManagerTasks;
import com.google.ads.consent.ConsentForm;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

public class MainActivity extends BaseAppCompatActivity implements View.OnClickListener, ViewPager.OnPageChangeListener,
        ActivityInterface, SyncInterface, MainTitleInterface, DrawerLayout.DrawerListener,
        AdapterView.OnItemClickListener, PurchaseHelper.PurchaseHelperListener {
    private Dialog mDialog = null;
    private Activity mActivity;
    private PopupMenu popupMenu;
    private GregorianCalendar currentGc;
    private String[] month_label;
    /**
     * whichOld and whichView both start at 0.
     */
    private int whichOld, whichView = 0;
    private FragmentInterface fragmentInterface;
    private Settingsdao doSetting;

    private PurchaseHelper purchaseHelper;

    private boolean isUseNewStyle;
    private boolean isShowDialog;
    private boolean closeRefreshView;

    private int fontSize;

    private boolean isTab;

    private SharedPreferences sp;
    private ArrayList<String> sku_list;
    private ArrayList<String> sku_list1;

    static final String Paid_Id_VF = "plannerpro_171211";
    private final static String Paid_Id_VF1 = "plannerpro_160324";

    /**
     * 5000 ms, which is five seconds.
     */
    private static final int WAIT_TIME = 5000;
    /**
     * Milliseconds in one day: 24 × 60 × 60 × 1000 = 86400000.
     */
    private static final long days = 86400000L;

    private static final String monthly = "planner_ars_monthly_t2";
    private static final String yearly = "planner_ars_yearly_t15";
    private static final String lifetime = "bs_pp_lt_t30";

    private static final String monthly1 = "planner_ars_monthly_t4";
    private static final String quarterly = "planner_ars_quarterly_t5";
    private static final String special_yearly = "planner_ars_yearly_t10";
    private static final String special_lifetime = "bs_pp_lt_discount";

    private DrawerLayout drawer_layout;

    private boolean hasSkip, isNewUser, isNewCreatedUser;

    private FloatingActionButton action_add;
    private MainFragmentPageAdapter adapter;
    private MainItemAdapter adapter2;
    private MainCalendarAdapter adapter3;
    private ExpandableListView cal_lv;
    private AlertDialog christmasDialog;
    private PlannerDb db;
    private DbManagerTasks dbManagerTasks;
    private RelativeLayout done_rl;
    private TextView email_tv;
    private FloatingActionFabLayout event_layout;
    private LinearLayout export_pro_layout;
    private FirebaseEventHelper firebaseEventHelper;
    private Dialog firstDialog;
    private FloatingActionButtonCollection floating_collection;
    private ConsentForm form;
    private Fragment fragment;
    private boolean fromDay;
    private int fromWhich;
    private InterstitialAd interstitial;
    private boolean isDarkMode;
    private boolean isGold;
    private RelativeLayout mAdLayout;
    private AdView mAdView;
    private String mDefaultCalendarId;
    private String mTimeZoneId;
    private WeakReference<Activity> mWeakReference;
    private ListView main_lv;
    private TextView message_tv;
    private RelativeLayout more_rl;
    private TextView name_tv;
    private TextView off_24_hours_tv;
    private RelativeLayout pro_rl;
    private ReceiveBroadCast receiveBroadCast;
    private String serverType;
    private ImageView setting_iv;
    private LinearLayout special_layout;
    private TextView special_tv;
    private boolean syncOk;
    private AsyncTask<Void, Void, Void> task;
    private TextView time_tv;
    private Timer timer;
    private TimerTask timerTask;
    private int times;
    private RelativeLayout today_rl;
    private Toolbar toolbar;
    private AppBarLayout toolbarLayout;
    private ImageView toolbar_day_today;
    private ImageView toolbar_page_iv1;
    private ImageView toolbar_page_iv2;
    private ImageView toolbar_page_iv3;
    private ImageView toolbar_pro_iv;
    private TextView toolbar_title;
    private Typeface typeface;
    private Typeface typeface1;
    private TextView upgrade_7_days_tv;
    private ImageView upgrade_iv;
    private LinearLayout upgrade_layout;
    private TextView upgrade_line;
    private String userID;
    private ImageView userIcon;
    private LinearLayout user_info_layout;
    private ViewPager viewPager;
    /**
     * TreeMap keeps the group keys in natural string order, so iteration is always sorted.
     */
    private TreeMap<String, ArrayList<DOCalendar>> mData = new TreeMap<>();
    private ArrayList<String> mGroupList = new ArrayList<>();
    private boolean isClose = true;
    private ArrayList<Boolean> mShowMore = new ArrayList<>();

    private int mStartWith;
    /**
     * Steps run in a fixed order: image folder setup, notification refresh, promotion check, login
     * check, then message 10. Message 10 is sent on every run, after checkUserLogin returns,
     * whatever the gold state.
     */
    private Runnable mMainRun = new Runnable(){

        @Override
        public void run() {
            String oldFile = Environment.getExternalStorageDirectory()
                    + "/PlannerPro/IMAGESFOLDER/";
            File fold = new File(oldFile);
            String newFile = getExternalFilesDir(null)
                    + "/ImageFolder/";
            File fnew = new File(newFile);
            // The new image folder is created only when the old external folder exists. mkdirs
            // also creates missing parent folders. No files are moved here.
            if(fold.exists()) {
                if(!fnew.exists()) {
                    fnew.mkdirs();
                }
            }

            Utils.refreshChristmasNotification(MainActivity.this, 0);
            // 非 gold 用户，在圣诞/新年活动期间且有特价时弹出活动窗口
            if(!sp.getBoolean("isgold", false)){
                // && binds tighter than ||, so this requires isChristmas and then either the
                // Christmas pop flag with isChristmasDay, or the new-year pop flag with isNewYear.
                // The pop flags default to true and isChristmasDay to false when unset.
                if(MyApplication.isChristmas && (sp.getBoolean("show_christmas_pop", true) && sp.getBoolean("isChristmasDay", false) || sp.getBoolean("show_new_year_pop", true) && MyApplication.isNewYear)){
                    // An unset or empty special price stops the popup message even inside the
                    // promotion window.
                    if(!TextUtils.isEmpty(sp.getString("christmas_special_price", ""))){
                        mHandler.sendEmptyMessage(8);
                    }
                }
            }

            checkUserLogin();

            mHandler.sendEmptyMessage(10);
        }
    };

    private BroadcastReceiver homeReceiver = new BroadcastReceiver() {
        String SYSTEM_REASON = "reason";
        String SYSTEM_HOME_KEY = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                // A null action throws inside the try, and the catch below only logs it.
                if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                    String reason = intent.getStringExtra(SYSTEM_REASON);
                    // 按“Home”按键
                    if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) { // "按下Home键"
                        // These static flags are set before any open dialog is closed, so they
                        // change even when no dialog is showing.
                        MyApplication.isClickHome = true;
                        MyApplication.isOnCreate = false;
                        MyApplication.isCurrentEditView = true;
                        // 关闭正在显示的对话框
                        if(mDialog != null && mDialog.isShowing()){
                            mDialog.dismiss();
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    };

    /**
     * Equal strings compare as 0. A string containing "gmail" sorts before one that does not, and
     * two "gmail" strings sort in natural string order.
     */
    static Comparator<String> comparator = (s, t1) -> {
        if (s.equals(t1))
            return 0;
        if (s.contains("gmail") && t1.contains("gmail")) {
            return s.compareTo(t1);
        } else if (s.contains("gmail")) {
            return -1;
        } else {
            return 1;
        }

    };

    /**
     * Every broadcast this receiver gets triggers syncRefresh. The intent's action and extras are
     * not checked.
     */
    public class ReceiveBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            syncRefresh();
        }
    }

}
