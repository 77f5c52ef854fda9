package com.obrevio.planner.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.SparseArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.TextView;
import androidx.appcompat.widget.PopupMenu;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import com.obrevio.planner.MyApplication;
import com.obrevio.planner.adapter.MainCalendarAdapter;
import com.obrevio.planner.dao.DOCalendar;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.databinding.ActivityNewMainBinding;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.focus.BindFocusService;
import com.obrevio.planner.focus.count_down.CountDownReceiver;
import com.obrevio.planner.focus.count_down.CountDownUpdateUIListener;
import com.obrevio.planner.fragment.FestivalSpecialDialogFragment;
import com.obrevio.planner.helper.DateFormatHelper;
import com.obrevio.planner.helper.DateTrans;
import com.obrevio.planner.helper.FirebaseEventHelper;
import com.obrevio.planner.helper.PurchaseHelper;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.helper.customize.CustomizeTabBarHelper;
import com.obrevio.planner.implement.ChangeFragmentInterface;
import com.obrevio.planner.implement.FragmentInterface;
import com.obrevio.planner.implement.SyncInterface;
import com.obrevio.planner.table.DbManagerTasks;
import com.google.ads.consent.ConsentForm;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

public class NewMainActivity extends BaseAppCompatActivity implements ChangeFragmentInterface, SyncInterface,
        DrawerLayout.DrawerListener, CompoundButton.OnCheckedChangeListener, PurchaseHelper.PurchaseHelperListener, ExpandableListView.OnChildClickListener, FestivalSpecialDialogFragment.FestivalSpecialInterface, CountDownUpdateUIListener {

    private ActivityNewMainBinding binding;

    private Timer timer;
    private TimerTask timerTask;

    private int fontSize;

    private MainCalendarAdapter adapter3;

    private boolean hasSkip;

    private boolean isHasChildView;
    private boolean isNewCreatedUser;

    private boolean isClose = true;
    private ArrayList<TextView> monthTvList = new ArrayList<>();

    private Map<String, TextView> topNavMaps;
    private Map<String, ArrayList<View>> bottomNavMaps;

    private boolean closeRefreshView;

    private GregorianCalendar gc;
    private GregorianCalendar todayGc;

    private GregorianCalendar currentYearGc;
    private PopupMenu popupMenu;

    private boolean showMonthTxt;

    private Typeface typeface;
    private Typeface typeface0;

    private Activity mActivity;

    private boolean isShowDialog;

    private boolean isDarkMode;

    private static final String lifetime = "bs_pp_lt_t30";
    private static final String special_lifetime = "bs_pp_lt_discount";
    private static final String monthly = "planner_ars_monthly_t2";
    private static final String monthly1 = "planner_ars_monthly_t4";
    private static final String quarterly = "planner_ars_quarterly_t5";
    private static final String yearly = "planner_ars_yearly_t15";
    private static final String special_yearly = "planner_ars_yearly_t10";

    private Typeface medium_typeface;
    private FirebaseEventHelper firebaseEventHelper;

    private static final long days = 24 * 60 * 60 * 1000;

    private boolean isShowSpecialLayout = false;

    private BottomSheetDialog bottomSheetDialog;
    private Dialog mDialog = null;

    private boolean isGold;

    private ConsentForm form;

    private String shown_customize_tab;
    private CustomizeTabBarHelper tabBarHelper;

    private CountDownReceiver countDownReceiver;

    private int fromWhichView;
    private Fragment fragment;
    private Fragment mContent;
    private Fragment heng_fragment;
    private String calendarFirstChild;
    private DateTrans dateTrans;

    private SharedPreferences sp;
    private String userID;
    private String serverType;
    private PlannerDb db;
    private DbManagerTasks dbManagerTasks;
    private Settingsdao doSetting;
    private int note_sort_by;
    private int times;
    private int whichView = 0;
    private String gTimeZone = Time.getCurrentTimezone();
    private int gFirstDay = 0;
    private String mDefaultCalendarId = "-1";

    private final Runnable mMainRun = new Runnable() {

        @Override
        public void run() {

            Utils.refreshChristmasNotification(mActivity);

            boolean isGoldapp = sp.getBoolean(userID + "_is_gold", false);
            if (!isGoldapp) {
                long currentTime = System.currentTimeMillis();
                long netWorkTime = sp.getLong("network_time_difference", 0L);
                long getNetWorkTime = currentTime + netWorkTime;
                long time = sp.getLong("network_time_difference", -1);
                if (time == -1) {
                    // No stored offset yet, ask the network for the time
                    getNetWorkTime = DateFormatHelper.getNetworkTime();
                }

                long timep = sp.getLong(userID + "purchase", 0L);
                if (timep > getNetWorkTime) {
                    mHandler.sendEmptyMessage(4);
                } else {

                    if (!TextUtils.isEmpty(userID)) {
                        queryUserInfo();
                    } else {
                        mHandler.sendEmptyMessage(5);
                    }
                }

            }
            mHandler.sendEmptyMessageDelayed(10, 100);

        }
    };

    private BindFocusService.MyFocusBinder binder;
    // 4: gold active, 5: not gold, 9: refresh calendar list, 10: festival offer popup
    private final Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            SharedPreferences.Editor edit1 = sp.edit();
            switch (msg.what) {

                case 4: {

                    boolean is_view_gold = sp.getBoolean(userID + "_init_gold_view_count", false);
                    if (is_view_gold) {
                        edit1.putBoolean(userID + "_init_gold_view_count", false);
                    }

                    edit1.putBoolean("isgold", true);
                    edit1.apply();
                    MyApplication.changeGold = true;
                    MyApplication.vipStatus = 1;
                    MyApplication.shoufei = 1;

                    isGold = true;
                    MyApplication.isShowBannerAds = false;
                    MyApplication.isShowBanner = false;
                    binding.adViewLayout.setVisibility(View.GONE);
                    changeLeftDrawerIcon(true);

                }
                break;
                case 5: {

                    MyApplication.shoufei = 2;
                    edit1.putBoolean("isgold", false);
                    edit1.apply();
                    changeLeftDrawerIcon(false);
                }
                break;
                case 9: {
                    if (adapter3 == null) {
                        adapter3 = new MainCalendarAdapter(mActivity, mData, mGroupList, binding.calendarLv, mShowMore, typeface);
                        binding.calendarLv.setAdapter(adapter3);
                        binding.calendarLv.setDivider(null);
                        binding.calendarLv.setGroupIndicator(null);
                        for (int i = 0; i < mGroupList.size(); i++){
                            binding.calendarLv.expandGroup(i);
                        }
                        Utils.setListViewHeightBasedOnChildren(binding.calendarLv);
                    } else {

                        adapter3.setData(mData, mGroupList, mShowMore);

                    }
                }
                break;
                case 10: {
                    boolean isGold1 = sp.getBoolean("isgold", false);
                    if (!isGold1) {

                        boolean show_christmas_pop = sp.getBoolean("show_christmas_pop",true);
                        boolean isChristmas = sp.getBoolean("isChristmasDay", false);
                        boolean isNewYear = MyApplication.isNewYear;
                        boolean show_new_year_pop = sp.getBoolean("show_new_year_pop",true);
                        boolean isOpengl = sp.getBoolean("isGuideOver",false);
                        if (((show_christmas_pop&&isChristmas)||(show_new_year_pop&&isNewYear))&& isOpengl) {
                            try {
                                binding.specialLayout.setVisibility(View.GONE);
                                FestivalSpecialDialogFragment festivalDFragment = new FestivalSpecialDialogFragment();
                                festivalDFragment.show(getFragmentManager(), "");
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }
                }
                break;

            }

            return false;
        }

    });

    private boolean syncOk;

    private PurchaseHelper purchaseHelper;

    private FragmentInterface fragmentInterface;

    private static final String Paid_Id_VF1 = "plannerpro_160324";

    static final String Paid_Id_VF = "plannerpro_171211";

    private SparseArray<Fragment> registerFragments = new SparseArray<>();

    private ArrayList<String> mGroupList = new ArrayList<>();
    private TreeMap<String, ArrayList<DOCalendar>> mData = new TreeMap<>();

    private ArrayList<Boolean> mShowMore = new ArrayList<>();

    private int mStartWith = 0;
    // Sorts gmail accounts first, the rest after them
    static Comparator<String> comparator = (s1, s2) -> {
        if (s1.equals(s2)){
            return 0;
        }
        if (s1.contains("gmail") && s2.contains("gmail")){
            return s1.compareTo(s2);
        }else if (s1.contains("gmail")){
            return -1;
        }else {
            return 1;
        }
    };
}
