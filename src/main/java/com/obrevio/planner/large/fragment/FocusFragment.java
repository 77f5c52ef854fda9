/*
 * Runs the focus (pomodoro) screen: a quick-focus card with an adjustable default length, a grid
 * of saved focus items, and a banner for a 24-hour promotion. onResume and viewRefresh reload the
 * items from PlannerDb and send Handler message 0, which builds the grid adapter the first time
 * and afterwards only swaps its data. Countdowns run in the binder that MyApplication holds. A
 * broadcast receiver registered in onCreate calls back countDownProgress, countDownPause and
 * countDownFinish, and each of these redraws the card from the binder's timer data. The item
 * detail dialog keeps its edits in shared dialog_* fields, and startNewItemFocus turns them into a
 * list of interval lengths. A finished session's result is shown at once when the fragment is
 * visible; otherwise it is stored in a separate preferences file and shown when the fragment
 * becomes visible again.
 */
package com.obrevio.planner.large.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.activity.FocusItemActivity;
import com.obrevio.planner.activity.FocusRecordHistoryActivity;
import com.obrevio.planner.activity.SettingActivity;
import com.obrevio.planner.adapter.FocusItemRecyclerAdapter;
import com.obrevio.planner.dao.FocusItem;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.databinding.DialogFocusItemDetailBinding;
import com.obrevio.planner.databinding.FragmentFocusLargeBinding;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.export.activity.LargeExportActivity;
import com.obrevio.planner.focus.BindFocusService;
import com.obrevio.planner.focus.FocusHelper;
import com.obrevio.planner.focus.GridSpacingItemDecoration;
import com.obrevio.planner.focus.count_down.CountDownReceiver;
import com.obrevio.planner.focus.count_down.CountDownTimerDataModel;
import com.obrevio.planner.focus.count_down.CountDownTimerSupport;
import com.obrevio.planner.focus.count_down.CountDownUpdateUIListener;
import com.obrevio.planner.focus.count_down.TimerState;
import com.obrevio.planner.helper.DateTrans;
import com.obrevio.planner.helper.FirebaseEventHelper;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.implement.FragmentInterface;
import com.obrevio.planner.implement.OnSingleClickListener;
import com.obrevio.planner.implement.ViewRefresh;
import com.obrevio.planner.large.activity.LargeFocusCountDownActivity;
import com.obrevio.planner.large.activity.LargeFocusItemActivity;
import com.obrevio.planner.large.activity.NewGoldActivity;
import com.obrevio.planner.large.helper.SearchHelper;
import com.obrevio.planner.rich.record.utils.AudioHelper;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * This one instance is the refresh target, the grid's click handler and the receiver's UI
 * listener, so the receiver it registers in onCreate must be unregistered in onDestroy before the
 * instance goes away.
 */
public class FocusFragment extends Fragment implements ViewRefresh, FragmentInterface, FocusItemRecyclerAdapter.ItemClickImpl, CountDownUpdateUIListener {
    /**
     * The host activity, captured once in onCreate. It supplies resources, the window that
     * popOutShadow dims, and views that live in the activity's own layout outside this fragment's
     * binding.
     */
    private Activity context;
    /**
     * The app-wide preferences file (package name plus "_preferences"). It holds the default focus
     * length, the adjust-dialog click counter, the gold flag, the banner state and the
     * auto-continue choice.
     */
    private SharedPreferences sp;
    /**
     * Quick-focus length in minutes. It is 25 until onCreate reads focus_default_time, and the
     * adjust dialog changes it. It is turned into milliseconds as minutes × 60 × 1000, e.g. 25 →
     * 1,500,000 ms.
     */
    private int focusTime = 25;
    private String userID;
    /**
     * Replaced as a whole on each reload. Positions passed to onItemClick index into this list, so
     * it must be the same list the adapter last received through message 0.
     */
    private ArrayList<FocusItem> focusItems = new ArrayList<>();
    private FocusItemRecyclerAdapter adapter;
    private PlannerDb db;
    private DateTrans dateTrans;
    /**
     * Icon drawables and background colours, indexed by a FocusItem's iconIndex and
     * backgroundIndex when the detail dialog is drawn.
     */
    private ArrayList<Drawable> iconDrawableList;
    private int[] backgroundArray;
    private FragmentFocusLargeBinding binding;
    private Typeface bold_typeface, medium_typeface, mono_typeface;
    private Settingsdao doSetting;
    private RelativeLayout main_view_more_rl;
    private SearchHelper searchHelper;
    private CountDownReceiver countDownReceiver;
    /**
     * Handles two message kinds: 0 rebuilds or refreshes the item grid, and 1 is the once-a-second
     * banner expiry check posted by runnable. Returning false lets the Handler's own handleMessage
     * also run, which does nothing by default.
     */
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // The first message creates the adapter, layout manager and spacing decoration. Later
            // ones only call setData, which keeps a single ItemDecoration on the RecyclerView;
            // adding one on every refresh would stack the spacing.
            if (msg.what == 0) {
                if (adapter == null) {
                    adapter = new FocusItemRecyclerAdapter(context, focusItems, countDownFocus);
                    int orientation = context.getResources().getConfiguration().orientation;
                    int spanCount;
                    // 2 is Configuration.ORIENTATION_LANDSCAPE, so in landscape only half the
                    // width beyond the 72 dp margin counts toward the grid.
                    if (orientation == 2) {
                        spanCount = (context.getResources().getDisplayMetrics().widthPixels
                                - Utils.dip2px(context, 72)) / 2;
                    } else {
                        spanCount = context.getResources().getDisplayMetrics().widthPixels
                                - Utils.dip2px(context, 72);
                    }
                    // Columns = (available width − 16 dp) / 121 dp, using integer division. In dp
                    // terms, an 800 dp portrait screen gives (800 − 72 − 16) / 121 = 5 columns. A
                    // 1280 dp landscape screen gives (1280 − 72) / 2 = 604, and (604 − 16) / 121 =
                    // 4 columns.
                    spanCount = (spanCount - Utils.dip2px(context, 16f)) / Utils.dip2px(context, 121f);
                    GridLayoutManager layoutManager = new GridLayoutManager(context, spanCount);
                    binding.focusItemRecycler.setLayoutManager(layoutManager);
                    binding.focusItemRecycler.addItemDecoration(new GridSpacingItemDecoration(spanCount, Utils.dip2px(context, 16f), false));
                    adapter.setItemClickImpl(FocusFragment.this);
                    binding.focusItemRecycler.setAdapter(adapter);
                } else {
                    // The adapter also receives countDownFocus so it can mark the item that is
                    // currently counting down.
                    adapter.setData(focusItems, countDownFocus);
                }
            }
            // Elapsed banner time is measured from show_special_start_time, shifted by the stored
            // network_time_difference, against the device clock. Once 24 hours have passed while
            // the banner is visible, the ticker stops, both flags are written, and
            // refreshSpecialLayout then takes the "flag off" branch and hides the banner.
            if (msg.what == 1) {
                long showStartTime = sp.getLong("show_special_start_time", 0);
                showStartTime = showStartTime - sp.getLong("network_time_difference", 0);
                long duration = System.currentTimeMillis() - showStartTime;
                if (hours_time_24 - duration <= 0 && binding.specialLayout.getVisibility() == View.VISIBLE) {
                    handler.removeCallbacks(runnable);
                    SharedPreferences.Editor edit = sp.edit();
                    edit.putBoolean("is_show_24_limited_offer", true);
                    edit.putBoolean("show_24_hour_promotion_banner", false);
                    edit.apply();
                    refreshSpecialLayout();
                }
            }
            return false;
        }
    });
    /**
     * Item whose countdown is running, or null for a quick focus or no countdown.
     * startNewItemFocus and the progress and pause callbacks set it, and restoreView clears it.
     * onItemClick compares its primary key to decide between opening the running countdown and
     * opening the detail dialog.
     */
    private FocusItem countDownFocus = null;
    /**
     * Application-wide timer controller. installed() takes interval lengths in minutes, start()
     * begins the sequence, and getCountDownTimerData() supplies the values every UI callback here
     * reads.
     */
    private BindFocusService.MyFocusBinder binder;
    private View popup_view;
    private PopupWindow popupWindow = null;
    /**
     * Binding of the most recently opened detail dialog. showNumberPicker and changeViewState act
     * on whichever dialog this points to.
     */
    private DialogFocusItemDetailBinding dialogBinding;
    /**
     * Working copy of the detail dialog's settings. showFocusItemDetail seeds them from the item,
     * the pickers and the switch change them, and changeViewState and startNewItemFocus read them.
     */
    private boolean dialog_auto_continue;
    private int dialog_pomodoro, dialog_focus_time, dialog_break_time;
    /**
     * One listener shared by the banner, its close button, the toolbar history icon, the
     * quick-focus card and the running-state buttons; it dispatches on the clicked view's id.
     */
    private final OnSingleClickListener singleClick = new OnSingleClickListener() {
        @Override
        protected void onSingleClick(View view) {
            SharedPreferences.Editor edit = sp.edit();
            Intent intent = new Intent();
            switch (view.getId()) {
                // Opening the upgrade screen also turns show_24_hour_promotion_banner off, so the
                // next refreshSpecialLayout hides the banner.
                case R.id.special_layout:
                    intent.setClass(context, NewGoldActivity.class);
                    startActivity(intent);
                    edit.putBoolean("show_24_hour_promotion_banner", false);
                    edit.apply();
                    break;
                // Closing hides the banner now and clears the same flag, so it stays hidden on
                // later refreshes.
                case R.id.close_layout:
                    binding.specialLayout.setVisibility(View.GONE);
                    edit.putBoolean("show_24_hour_promotion_banner", false);
                    edit.apply();
                    break;
                case R.id.toolbar_history_iv:// 历史
                    intent.setClass(context, FocusRecordHistoryActivity.class);
                    startActivity(intent);
                    break;
                // With no timer, or a finished one, a tap on the card opens the adjust-time
                // dialog. While a countdown is running or paused, the tap opens the countdown
                // screen instead.
                case R.id.top_focus_layout:
                    CountDownTimerSupport countDownTimer = binder.getCountDownTimer();
                    if (countDownTimer == null) {
                        changeAdjustTime();
                    } else {
                        if (countDownTimer.isFinish()) {
                            changeAdjustTime();
                        } else {
                            intent.setClass(context, LargeFocusCountDownActivity.class);
                            startActivity(intent);
                        }
                    }
                    break;
                // Quick focus installs one interval of focusTime minutes with no item. The second
                // argument sits where startNewItemFocus passes dialog_auto_continue, and here it
                // is true. The card switches to its running look and the countdown screen opens
                // only if start() really left the timer in START.
                case R.id.focus_start_layout:
                    ArrayList<Integer> timeList = new ArrayList<>();
                    timeList.add(focusTime);
                    binder.installed(timeList, true, null);
                    binder.start();
                    if (binder.getCountDownTimer().getTimerState() == TimerState.START) {
                        binding.focusStartLayout.setVisibility(View.GONE);
                        binding.tapEnterTv.setVisibility(View.VISIBLE);
                        intent.setClass(context, LargeFocusCountDownActivity.class);
                        startActivity(intent);
                    }
                    break;
                case R.id.over_time_tv:
                    binder.overTime();
                    break;
                // The skip and continue actions share one view. Its label is focus_skip during a
                // break (countDownProgress) and focus_continue when paused (countDownPause). The
                // current state therefore decides whether the tap calls skip or focusContinue, and
                // both calls pass the current item.
                case R.id.skip_time_tv:
                    CountDownTimerSupport countDownTimer1 = binder.getCountDownTimer();
                    if (countDownTimer1 != null) {
                        TimerState timerState = countDownTimer1.getTimerState();
                        if (timerState != TimerState.PAUSE) {
                            binder.skip(countDownFocus);
                        } else {
                            binder.focusContinue(countDownFocus);
                        }
                    }
                    break;
            }
        }
    };
    /**
     * True until onResume and after onPause, and it also follows onHiddenChanged. countDownFinish
     * uses it to choose between showing the result dialog now and storing the result for later.
     */
    private boolean isHidden = true;
    private FirebaseEventHelper firebaseEventHelper;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Loads the preferences, database, fonts, the first settings row and the binder, then
        // registers the countdown receiver on the activity. The receiver is registered here and
        // unregistered in onDestroy, so it outlives view recreation.
        super.onCreate(savedInstanceState);
        context = getActivity();
        sp = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        focusTime = sp.getInt("focus_default_time", 25);
        userID = sp.getString("userID", "");
        db = PlannerDb.getInstance(context);
        dateTrans = new DateTrans(context);
        iconDrawableList = FocusHelper.getIconItems(context);
        backgroundArray = context.getResources().getIntArray(R.array.focus_background_array);
        bold_typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Poppins-SemiBold.ttf");
        medium_typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Poppins-Medium.ttf");
        mono_typeface = Typeface.createFromAsset(context.getAssets(), "fonts/AlibabaSans-Medium.ttf");

        // doSetting stays null when there are no settings rows. It is only passed on to
        // SearchHelper.
        ArrayList<Settingsdao> dos = db.getAllSetting();
        if (dos != null) {
            if (dos.size() > 0) {
                doSetting = dos.get(0);
            }
        }

        firebaseEventHelper = FirebaseEventHelper.getInstance(context);

        binder = MyApplication.getBinder();

        // The receiver listens for focus_count_down, focus_pause and focus_stop. Which of the
        // three callbacks each action triggers is decided inside CountDownReceiver.
        countDownReceiver = new CountDownReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("focus_count_down");
        filter.addAction("focus_pause");
        filter.addAction("focus_stop");

        countDownReceiver.setOnCountDownUpdateUIListener(this);
        context.registerReceiver(countDownReceiver, filter);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The binding is inflated without a parent, and a new one is made each time the view is
        // created. initView therefore re-wires every listener and re-syncs with the timer.
        binding = FragmentFocusLargeBinding.inflate(inflater);

        // The toolbar belongs to the new style only. The old style relies on the host activity's
        // own bar, which initView wires through findViewById.
        if (MyApplication.isUseNewStyle) {
            binding.toolbarLayout.setVisibility(View.VISIBLE);
            binding.toolbarTitleTv.setTypeface(medium_typeface);
        } else {
            binding.toolbarLayout.setVisibility(View.GONE);
        }

        initView();

        return binding.getRoot();
    }

    /**
     * Wires the activity's bar buttons if present, the banner, the quick-focus card and its
     * styling. It ends by matching the card to whatever state the binder's timer is already in.
     */
    private void initView() {
        int color = Utils.getBackgroundColor(context);
        binding.rootLayout.setBackgroundColor(color);

        // Looked up in the activity's layout, not the fragment's. When the host layout has no such
        // view, the more-menu is simply not wired.
        main_view_more_rl = context.findViewById(R.id.mainview_more_rl);
        if (main_view_more_rl != null) {
            main_view_more_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    View moreview;
                    // The value of MyApplication.shoufei picks between two menu layouts. Later,
                    // value 1 hides the new-list row, and any other value shows the search row.
                    if (MyApplication.shoufei == 1) {
                        moreview = context.getLayoutInflater().inflate(R.layout.bar_more_pop, null);
                    } else {
                        moreview = context.getLayoutInflater().inflate(R.layout.barmore_popfree, null);
                    }
                    LinearLayout pop_layout = (LinearLayout) moreview.findViewById(R.id.pop_layout);
                    if (MyApplication.isDarkMode) {
                        pop_layout.setBackgroundResource(R.drawable.pop_beijing_dark);
                    } else {
                        pop_layout.setBackgroundResource(R.drawable.pop_beijing);
                    }
                    // A new popup is built on every tap. The background drawable and
                    // outside-touchable setting let a touch outside dismiss it.
                    PopupWindow more_pop = new PopupWindow(moreview,
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    more_pop.setBackgroundDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.touming, null));
                    more_pop.setOutsideTouchable(true);
                    more_pop.update();
                    more_pop.setTouchable(true);
                    more_pop.setFocusable(true);

                    if (!more_pop.isShowing()) {
                        // A y offset of minus the anchor's height makes the menu open over the
                        // anchor instead of below it.
                        more_pop.showAsDropDown(main_view_more_rl, 0, -main_view_more_rl.getHeight());
                    }

                    LinearLayout search_ll = (LinearLayout) moreview.findViewById(R.id.bar_more_pop_search_lin);
                    final LinearLayout export_ll = (LinearLayout) moreview.findViewById(R.id.bar_more_pop_export_lin);
                    LinearLayout export_pro_layout = (LinearLayout) moreview.findViewById(R.id.export_pro_layout);
                    String userinfo = sp.getString(userID + "_version_info", "");
                    boolean needUpgradeOld = false;
                    // needUpgradeOld is true only for users without isgold whom Utils.isNewUser
                    // flags against "5.0.5". The export-pro badge below stays visible only in that
                    // case.
                    if (!sp.getBoolean("isgold", false) && Utils.isNewUser(userinfo, "5.0.5")) {
                        needUpgradeOld = true;
                    }

                    if (sp.getBoolean("isgold", false) || !needUpgradeOld) {
                        export_pro_layout.setVisibility(View.GONE);
                    }
                    LinearLayout setting_ll = (LinearLayout) moreview.findViewById(R.id.bar_more_pop_setting_lin);
                    LinearLayout clearallcom_ll = (LinearLayout) moreview.findViewById(R.id.clearallcom);
                    LinearLayout bar_more_pop_orderby = (LinearLayout) moreview.findViewById(R.id.bar_more_pop_orderby_lin);
                    LinearLayout bar_more_pop_sync = (LinearLayout) moreview.findViewById(R.id.bar_more_pop_sync);

                    TextView bar_more_pop_orderby_tv = (TextView) moreview.findViewById(R.id.bar_more_pop_orderby_tv);
                    TextView bar_more_pop_search_tv = (TextView) moreview.findViewById(R.id.bar_more_pop_search_tv);
                    TextView bar_more_pop_sync_tv = (TextView) moreview.findViewById(R.id.bar_more_pop_sync_tv);
                    TextView bar_more_pop_export_tv = (TextView) moreview.findViewById(R.id.bar_more_pop_export_tv);
                    TextView bar_more_pop_setting_tv = (TextView) moreview.findViewById(R.id.bar_more_pop_setting_tv);
                    Typeface robotoFont_popmenu = Typeface.createFromAsset(context.getAssets(), "fonts/HelveticaLTPro-Roman.otf");
                    bar_more_pop_orderby_tv.setTypeface(robotoFont_popmenu);
                    bar_more_pop_search_tv.setTypeface(robotoFont_popmenu);
                    bar_more_pop_sync_tv.setTypeface(robotoFont_popmenu);
                    bar_more_pop_export_tv.setTypeface(robotoFont_popmenu);
                    bar_more_pop_setting_tv.setTypeface(robotoFont_popmenu);
                    // Sync, clear-completed and sort rows are always hidden on this screen.
                    bar_more_pop_sync.setVisibility(View.GONE);
                    clearallcom_ll.setVisibility(View.GONE);
                    bar_more_pop_orderby.setVisibility(View.GONE);

                    if (MyApplication.shoufei == 1) {
                        LinearLayout newlist_ll = (LinearLayout) moreview.findViewById(R.id.bar_more_pop_newlist);
                        TextView bar_more_pop_newlist_tv = (TextView) moreview.findViewById(R.id.bar_more_pop_newlist_tv);
                        TextView bar_more_pop_renamelist_tv = (TextView) moreview.findViewById(R.id.bar_more_pop_renamelist_tv);
                        TextView bar_more_pop_delete_list_tv = (TextView) moreview.findViewById(R.id.bar_more_pop_delete_list_tv);
                        bar_more_pop_newlist_tv.setTypeface(robotoFont_popmenu);
                        bar_more_pop_renamelist_tv.setTypeface(robotoFont_popmenu);
                        bar_more_pop_delete_list_tv.setTypeface(robotoFont_popmenu);
                        newlist_ll.setVisibility(View.GONE);
                    } else {
                        search_ll.setVisibility(View.VISIBLE);
                    }

                    search_ll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            more_pop.dismiss();
                            // Kept in a field so onResume can call viewRefresh on an open search.
                            searchHelper = new SearchHelper(context, main_view_more_rl, db, doSetting, 3);
                        }
                    });

                    export_ll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            more_pop.dismiss();
                            Intent intent = new Intent();
                            boolean needUpgrade = false;
                            String userinfo = sp.getString(userID + "_version_info", "");
                            // This check differs from the badge check: it uses
                            // MyApplication.shoufei == 2 instead of the gold flag. Gold users, and
                            // anyone not flagged, go straight to export. The rest log an event and
                            // open the upgrade screen with "from" set to 19, the same number the
                            // event logs first.
                            if (MyApplication.shoufei == 2 && Utils.isNewUser(userinfo, "5.0.5")) {
                                needUpgrade = true;
                            }
                            if (sp.getBoolean("isgold", false) || !needUpgrade) {
                                intent.setClass(context, LargeExportActivity.class);
                            } else {
                                firebaseEventHelper.LogEvent(19, -1, 4, -1);
                                intent.setClass(context, NewGoldActivity.class);
                                intent.putExtra("from", 19);
                            }
                            context.startActivity(intent);
                        }
                    });

                    setting_ll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            more_pop.dismiss();
                            Intent intent = new Intent();
                            intent.setClass(context, SettingActivity.class);
                            startActivity(intent);
                        }
                    });
                }
            });
        }

        RelativeLayout mainview_history_rl = (RelativeLayout) context.findViewById(R.id.mainview_history_rl);
        if (mainview_history_rl != null) {
            mainview_history_rl.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View view) {
                    Intent intent = new Intent(context, FocusRecordHistoryActivity.class);
                    startActivity(intent);
                }
            });
        }
        // Sets the activity-level title view, when present, to the focus label.
        TextView main_tv = context.findViewById(R.id.mainview_task_tv);
        if (main_tv != null) {
            main_tv.setText(context.getResources().getString(R.string.main_focus));
            main_tv.setVisibility(View.VISIBLE);
        }

        binding.specialLayout.setOnClickListener(singleClick);
        binding.closeLayout.setOnClickListener(singleClick);
        // Applied here once when the view is built, and again only from message 1. onStart and
        // onResume do not call it.
        refreshSpecialLayout();

        binding.topFocusLayout.setOnClickListener(singleClick);
        long focusTimeMS = focusTime * 60 * 1000L;
        binding.focusTimeTv.setText(AudioHelper.getFormatHMS(focusTimeMS));
        binding.focusTimeTv.setTypeface(mono_typeface);

        binding.focusStartLayout.setOnClickListener(singleClick);
        binding.overTimeTv.setOnClickListener(singleClick);
        binding.skipTimeTv.setOnClickListener(singleClick);

        // The first two openings of the adjust dialog keep the adjust-time hint. From the third
        // opening on (counter 3 and above), the card shows the focus title and the start label
        // instead. restoreView and changeAdjustTime apply the same threshold.
        int focus_time_click_num = sp.getInt("focus_time_click_num", 0);
        if (focus_time_click_num <= 2) {
            binding.adjustTimeTv.setVisibility(View.VISIBLE);
            binding.focusTitleTv.setVisibility(View.GONE);
            binding.focusStartTv.setText(R.string.quick_focus_label);
        } else {
            binding.adjustTimeTv.setVisibility(View.GONE);
            binding.focusTitleTv.setVisibility(View.VISIBLE);
            binding.focusTitleTv.setText(FocusHelper.getFocusTitle(context, ""));
            binding.focusStartTv.setText(R.string.quick_focus_start_label);
        }
        binding.overTimeTv.setOnClickListener(singleClick);
        binding.skipTimeTv.setOnClickListener(singleClick);
        binding.toolbarHistoryIv.setOnClickListener(singleClick);

        binding.tapEnterTv.setTypeface(medium_typeface);
        binding.overTimeTv.setTypeface(medium_typeface);
        binding.skipTimeTv.setTypeface(medium_typeface);
        binding.adjustTimeTv.setTypeface(medium_typeface);
        binding.focusTitleTv.setTypeface(medium_typeface);
        binding.focusStartTv.setTypeface(medium_typeface);
        Drawable drawable;
        // Dark and light mode pick matching start-text colour, card colour, hint drawable and
        // history icon.
        if (MyApplication.isDarkMode) {
            binding.focusStartTv.setTextColor(context.getResources().getColor(R.color.white));
            drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.qsq_focus_record_dark_open, null);
            binding.focusStartLayout.setCardBackgroundColor(context.getResources().getColor(R.color.purple_color));
            binding.toolbarHistoryIv.setImageResource(R.drawable.qsq_navbar_calendar_count_dark);
        } else {
            binding.focusStartTv.setTextColor(context.getResources().getColor(R.color.purple_color));
            drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.qsq_focus_record_open, null);
            binding.focusStartLayout.setCardBackgroundColor(context.getResources().getColor(R.color.purple_alpha_color2));
            binding.toolbarHistoryIv.setImageResource(R.drawable.qsq_navbar_calendar_count);
        }
        // setCompoundDrawables uses the drawable's bounds as given, so the bounds must be set
        // first or the drawable would not appear.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        binding.adjustTimeTv.setCompoundDrawables(null, null, null, drawable);

        // A 16 dp rounded card background. Its fill depends on both the new-style flag and dark
        // mode.
        ShapeAppearanceModel model = ShapeAppearanceModel.builder().setAllCornerSizes(Utils.dip2px(context, 16)).build();
        MaterialShapeDrawable shapeDrawable = new MaterialShapeDrawable(model);
        if (MyApplication.isUseNewStyle) {
            binding.focusItemTitleTv.setTypeface(bold_typeface);
            if (MyApplication.isDarkMode) {
                shapeDrawable.setFillColor(ContextCompat.getColorStateList(context, R.color.alpha_white_14));
            } else {
                shapeDrawable.setFillColor(ContextCompat.getColorStateList(context, R.color.white));
            }
        } else {
            if (MyApplication.isDarkMode) {
                shapeDrawable.setFillColor(ContextCompat.getColorStateList(context, R.color.background_color_dark));
            } else {
                shapeDrawable.setFillColor(ContextCompat.getColorStateList(context, R.color.white));
            }
        }
        ViewCompat.setBackground(binding.topFocusLayout, shapeDrawable);

        // When the view is rebuilt during a session, the card is brought back to the timer's
        // current state. Only START, PAUSE and FINISH have matching redraws, and any other state
        // leaves the idle card.
        if (binder != null && binder.getCountDownTimerData() != null) {
            CountDownTimerDataModel mCountDownTimerData = binder.getCountDownTimerData();
            Log.e("m_test", "FocusFragment-onCreateView " + mCountDownTimerData.getTimerState());
            if (mCountDownTimerData.getTimerState() == TimerState.START) {
                countDownProgress();
            } else if (mCountDownTimerData.getTimerState() == TimerState.PAUSE) {
                countDownPause();
            } else if (mCountDownTimerData.getTimerState() == TimerState.FINISH) {
                countDownFinish();
            }
        }
    }

    @Override
    public void onResume() {
        // Reloads the grid, marks the fragment visible and refreshes an open search. It shows a
        // deferred finish dialog once, and resets the screen_* preferences, storing 1 or 0 for
        // dark mode.
        super.onResume();
        focusItems = db.getAllFocusItem(userID);
        handler.sendEmptyMessage(0);
        isHidden = false;
        if (searchHelper != null) {
            searchHelper.viewRefresh();
        }
        Log.e("m_test", "FocusFragment-onResume " + FocusHelper.isFocusFinished + " " + FocusHelper.currentFocusView);
        // The deferred dialog needs three things: the stored-result flag, an activity that is not
        // finishing, and FocusHelper.currentFocusView. Clearing the flag right after showing stops
        // it from showing again on the next resume.
        if (FocusHelper.isFocusFinished
                && !context.isFinishing()
                && FocusHelper.currentFocusView
        ) {
            ShowFinishedDialog();
            FocusHelper.isFocusFinished = false;
        }
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean("screen_awake", false);
        edit.putBoolean("screen_ori", false);
        edit.putInt("screen_drake", MyApplication.isDarkMode ? 1 : 0);
        edit.apply();
    }

    /**
     * Puts the card back to idle: progress 0, default length, start button shown, running controls
     * hidden, and the hint or title chosen by the click counter.
     */
    private void restoreView() {

        binding.focusProgressView.update(0);
        long focusTimeMS = focusTime * 60 * 1000L;
        binding.focusTimeTv.setText(AudioHelper.getFormatHMS(focusTimeMS));

        binding.focusStartLayout.setVisibility(View.VISIBLE);
        binding.breakSkipLayout.setVisibility(View.GONE);
        binding.tapEnterTv.setVisibility(View.GONE);
        int focus_time_click_num = sp.getInt("focus_time_click_num", 0);
        if (focus_time_click_num <= 2) {
            binding.adjustTimeTv.setVisibility(View.VISIBLE);
            binding.focusTitleTv.setVisibility(View.GONE);
            binding.focusStartTv.setText(R.string.quick_focus_label);
        } else {
            binding.adjustTimeTv.setVisibility(View.GONE);
            binding.focusTitleTv.setVisibility(View.VISIBLE);
            binding.focusTitleTv.setText(FocusHelper.getFocusTitle(context, ""));
            binding.focusStartTv.setText(R.string.quick_focus_start_label);
        }
        // Clearing the running item here and in the adapter means a later tap on that item opens
        // its detail dialog instead of the countdown screen.
        countDownFocus = null;
        if (adapter != null) {
            adapter.setCountDownFocus(null);
        }
    }

    @Override
    public void fragmentRefresh() {
        if (getActivity() != null) {
            viewRefresh();
        }
    }

    @Override
    public void viewRefresh() {
        focusItems = db.getAllFocusItem(userID);
        handler.sendEmptyMessage(0);
    }

    @Override
    public void onDestroy() {
        // The receiver is unregistered once and the field nulled, so a repeated onDestroy does not
        // unregister twice.
        super.onDestroy();
        if (countDownReceiver != null) {
            context.unregisterReceiver(countDownReceiver);
        }
        countDownReceiver = null;
    }

    /**
     * Every opening of the time dialog counts toward focus_time_click_num. From the third opening
     * on, the adjust hint is swapped for the focus title. AtomicInteger only serves as a mutable
     * holder that both the picker lambda and the save button can reach.
     */
    private void changeAdjustTime() {
        // Starting the holder at focusTime means Save without moving the picker keeps the current
        // length.
        AtomicInteger adjust_time_num = new AtomicInteger(focusTime);
        int focus_time_click_num = sp.getInt("focus_time_click_num", 0);
        SharedPreferences.Editor edit2 = sp.edit();
        focus_time_click_num++;
        edit2.putInt("focus_time_click_num", focus_time_click_num);
        edit2.apply();
        // The hint swaps to the title as the dialog opens. For example, a counter of 2 becomes 3
        // here, and the card changes at once. The visibility check keeps the swap from being
        // redone once done.
        if (focus_time_click_num > 2) {
            if (binding.adjustTimeTv.getVisibility() == View.VISIBLE) {
                binding.adjustTimeTv.setVisibility(View.GONE);
                binding.focusTitleTv.setVisibility(View.VISIBLE);
                binding.focusTitleTv.setText(FocusHelper.getFocusTitle(context, ""));
                binding.focusStartTv.setText(R.string.quick_focus_start_label);
            }
        }

        @SuppressLint("InflateParams")
        View dialogView = View.inflate(context, R.layout.dialog_focus_numpicker, null);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setView(dialogView);
        alertDialog.setTitle(getResources().getString(R.string.adjust_time));
        // Save stores the new default, redraws the card time and installs the single interval into
        // the binder. It does not start the timer.
        alertDialog.setPositiveButton(getResources().getString(R.string.action_save), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialoginterface, int i) {
                focusTime = adjust_time_num.get();
                SharedPreferences.Editor edit2 = sp.edit();
                edit2.putInt("focus_default_time", focusTime);
                edit2.apply();
                String text = AudioHelper.getFormatHMS(focusTime * 60 * 1000L);
                binding.focusTimeTv.setText(text);
                ArrayList<Integer> timeList = new ArrayList<>();
                timeList.add(focusTime);
                binder.installed(timeList, true, null);
                dialoginterface.dismiss();
            }
        });
        alertDialog.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialoginterface, int i) {
                dialoginterface.dismiss();
            }
        });
        final AlertDialog dialog = alertDialog.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // getWindow is used after show(), when the dialog's window exists, to keep the soft
        // keyboard hidden.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        TextView unitTv = dialogView.findViewById(R.id.unit_tv);
        unitTv.setVisibility(View.VISIBLE);

        NumberPicker numberPicker = dialogView.findViewById(R.id.number_picker);
        // Minutes from 1 to 300. The displayed-value array from getIntArray(300) must hold at
        // least the 300 entries this range needs, as NumberPicker requires.
        numberPicker.setMinValue(1);
        numberPicker.setMaxValue(300);
        numberPicker.setValue(focusTime);
        numberPicker.setDisplayedValues(FocusHelper.getIntArray(300));
        // Without wrapping, the wheel stops at 1 and at 300 instead of rolling over.
        numberPicker.setWrapSelectorWheel(false);
        numberPicker.setOnValueChangedListener((picker, oldVal, newVal) -> {
            adjust_time_num.set(newVal);
        });
    }

    @Override
    public void onAddClick() {
        Intent intent = new Intent();
        if (MyApplication.isUseNewStyle) {
            intent.setClass(context, FocusItemActivity.class);
        } else {
            intent.setClass(context, LargeFocusItemActivity.class);
        }
        context.startActivity(intent);
    }

    @Override
    public void onItemClick(int position) {
        FocusItem focusItem = focusItems.get(position);
        if (countDownFocus != null) {
            if (countDownFocus.getPrimaryKey().equals(focusItem.getPrimaryKey())) {
                startActivity(new Intent(context, LargeFocusCountDownActivity.class));
            } else {
                showFocusItemDetail(focusItem);
            }
        } else {
            showFocusItemDetail(focusItem);
        }
    }

    private void showFocusItemDetail(FocusItem focusItem) {

        // Snapshot taken before startNewItemFocus overwrites the item's focus, break and amount
        // with the dialog's values. The snapshot, with a new edit date, is what gets written to
        // the database, so the stored item keeps its earlier settings.
        FocusItem oldItem = getCopyFocusItem(focusItem);

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        // Replaces the field, so pickers opened later act on this dialog.
        dialogBinding = DialogFocusItemDetailBinding.inflate(getLayoutInflater());
        alertDialog.setView(dialogBinding.getRoot());

        final AlertDialog dialog = alertDialog.create();
        // Only the cancel icon, edit or a started focus closes this dialog; touches outside do
        // not.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        int titleTextColor;
        int enabledColor;
        // Deep backgrounds get white text and a light translucent disabled colour. Other
        // backgrounds get the main text colour and a dark translucent disabled colour.
        if (FocusHelper.isDeepBackgroundColor(focusItem.getBackgroundIndex())) {
            titleTextColor = context.getResources().getColor(R.color.white);
            enabledColor = context.getResources().getColor(R.color.widget_alpha_light3);
        } else {
            titleTextColor = context.getResources().getColor(R.color.main_text_color);
            enabledColor = context.getResources().getColor(R.color._4D3A2D6A);
        }

        dialogBinding.editTv.setTextColor(titleTextColor);
        dialogBinding.nameTv.setTextColor(titleTextColor);
        dialogBinding.goalFocusTv.setTextColor(titleTextColor);
        dialogBinding.goalFocusTimeTv.setTextColor(titleTextColor);
        dialogBinding.pomodoroTv.setTextColor(titleTextColor);
        dialogBinding.focusTimeTv.setTextColor(titleTextColor);
        dialogBinding.breakTimeTv.setTextColor(titleTextColor);
        dialogBinding.autoContinueTv.setTextColor(titleTextColor);
        dialogBinding.focusEndTipsTv.setTextColor(titleTextColor);
        dialogBinding.cancelIv.getDrawable().setColorFilter(titleTextColor, PorterDuff.Mode.SRC_IN);

        // Scroll to the bottom when the start button is not fully visible
        final Rect r = new Rect();
        // Checked after show(). If the start button has no visible area, a one-shot layout
        // listener scrolls to the bottom after 200 ms and then removes itself, so later layouts do
        // not scroll again.
        if (!(dialogBinding.focusStartLayout.getGlobalVisibleRect(r) && r.width() > 0 && r.height() > 0)) {
            dialogBinding.scrollLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    dialogBinding.scrollLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialogBinding.scrollLayout.fullScroll(View.FOCUS_DOWN);
                        }
                    }, 200);
                    dialogBinding.scrollLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }

        // The cast requires contentLayout's background to be a GradientDrawable. New style uses 12
        // dp corners on it and 6 dp on the number chips; old style uses 4 dp for both.
        GradientDrawable gradientDrawable = (GradientDrawable) dialogBinding.contentLayout.getBackground();
        ShapeAppearanceModel model;
        if (MyApplication.isUseNewStyle) {
            model = ShapeAppearanceModel.builder().setAllCornerSizes(Utils.dip2px(context, 6f)).build();
            gradientDrawable.setCornerRadius(Utils.dip2px(context, 12f));
        } else {
            model = ShapeAppearanceModel.builder().setAllCornerSizes(Utils.dip2px(context, 4f)).build();
            gradientDrawable.setCornerRadius(Utils.dip2px(context, 4f));
        }
        MaterialShapeDrawable shapeDrawable = new MaterialShapeDrawable(model);
        shapeDrawable.setFillColor(ContextCompat.getColorStateList(context, R.color.white));
        ViewCompat.setBackground(dialogBinding.pomodoroNumTv, shapeDrawable);
        ViewCompat.setBackground(dialogBinding.focusTimeNumTv, shapeDrawable);
        ViewCompat.setBackground(dialogBinding.breakTimeNumTv, shapeDrawable);

        // Both lookups use the item's stored indices into arrays built in onCreate.
        dialogBinding.rootLayout.setBackgroundColor(backgroundArray[focusItem.getBackgroundIndex()]);
        dialogBinding.iconIv.setImageDrawable(iconDrawableList.get(focusItem.getIconIndex()));
        dialogBinding.nameTv.setText(FocusHelper.getFocusTitle(context, focusItem.getTitle()));
        dialogBinding.nameTv.setTypeface(bold_typeface);

        // The dialog's working values start from the item. Until Start is pressed, the item itself
        // is not changed.
        dialog_pomodoro = focusItem.getAmount();
        dialog_focus_time = focusItem.getFocusTime();
        dialog_break_time = focusItem.getBreakTime();

        dialogBinding.pomodoroNumTv.setText(Utils.formatNumString(context, dialog_pomodoro));
        dialogBinding.pomodoroNumTv.setTypeface(medium_typeface);

        dialogBinding.focusTimeNumTv.setText(FocusHelper.getTimeTxt(context, dialog_focus_time, 0));
        dialogBinding.focusTimeNumTv.setTypeface(medium_typeface);

        dialogBinding.breakTimeNumTv.setText(FocusHelper.getTimeTxt(context, dialog_break_time, 0));
        dialogBinding.breakTimeNumTv.setTypeface(medium_typeface);

        // Total = pomodoros × focus + (pomodoros − 1) × break, because no break follows the last
        // round. For example, 4 × 25 + 3 × 5 = 115 minutes, and one pomodoro of 25 gives 25.
        int totalTimeInt = dialog_pomodoro * dialog_focus_time + (dialog_pomodoro - 1) * dialog_break_time;
        String totalTimeStr = FocusHelper.getTimeTxt(context, totalTimeInt, 1);
        dialogBinding.goalFocusTimeTv.setText(totalTimeStr);

        // The end time is now plus the total, in 24-hour form, with the minute formatted by
        // dateTrans.changeDate and put in place of "XX". At 14:50, 115 minutes gives 16:45.
        GregorianCalendar nextFocusTime = new GregorianCalendar();
        nextFocusTime.add(Calendar.MINUTE, totalTimeInt);
        String endTime = context.getResources().getString(R.string.focus_end_tips).replace("XX", nextFocusTime.get(Calendar.HOUR_OF_DAY) + ":" + dateTrans.changeDate(nextFocusTime.get(Calendar.MINUTE)));
        dialogBinding.focusEndTipsTv.setText(endTime);
        dialogBinding.focusEndTipsTv.setTypeface(medium_typeface);

        // With one pomodoro there is no break, so the break row shows "/" and both it and
        // auto-continue are disabled. changeViewState re-enables them when the count rises above
        // 1.
        if (focusItem.getAmount() == 1) {
            dialogBinding.breakTimeTv.setEnabled(false);
            dialogBinding.breakTimeTv.setTextColor(enabledColor);
            dialogBinding.breakTimeNumTv.setText("/");
            dialogBinding.breakTimeNumTv.setTextColor(enabledColor);
            dialogBinding.breakTimeNumTv.setEnabled(false);
            dialogBinding.autoContinueTv.setEnabled(false);
            dialogBinding.autoContinueTv.setTextColor(enabledColor);
            dialogBinding.autoContinueSwitch.setEnabled(false);
        }

        dialogBinding.focusStartTv.setTypeface(medium_typeface);

        // The end-time tip is shown only while auto-continue is on. INVISIBLE rather than GONE
        // keeps the layout from shifting when the switch changes.
        dialog_auto_continue = sp.getBoolean("focus_auto_continue", false);
        dialogBinding.autoContinueSwitch.setChecked(dialog_auto_continue);
        if (dialog_auto_continue) {
            dialogBinding.focusEndTipsTv.setVisibility(View.VISIBLE);
        } else {
            dialogBinding.focusEndTipsTv.setVisibility(View.INVISIBLE);
        }

        dialogBinding.cancelIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Editing closes the dialog and passes the item itself with update=1, so the editor
        // changes this item instead of creating one.
        dialogBinding.editTv.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent();
                if (MyApplication.isUseNewStyle) {
                    intent.setClass(context, FocusItemActivity.class);
                } else {
                    intent.setClass(context, LargeFocusItemActivity.class);
                }
                intent.putExtra("focus", focusItem);
                intent.putExtra("update", 1);
                startActivity(intent);
            }
        });

        // Picker types: 0 is the pomodoro count (1–10), 1 is focus minutes (1–300), 2 is break
        // minutes (1–60). Only type 0 needs the background index, for recolouring the break row.
        dialogBinding.pomodoroNumTv.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                showNumberPicker(dialogBinding.pomodoroNumTv, dialog_pomodoro, 0, focusItem.getBackgroundIndex());
            }
        });

        dialogBinding.focusTimeNumTv.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                showNumberPicker(dialogBinding.focusTimeNumTv, dialog_focus_time, 1, -1);
            }
        });

        dialogBinding.breakTimeNumTv.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                showNumberPicker(dialogBinding.breakTimeNumTv, dialog_break_time, 2, -1);
            }
        });
        dialogBinding.autoContinueSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                dialog_auto_continue = b;
                if (b) {
                    dialogBinding.focusEndTipsTv.setVisibility(View.VISIBLE);
                } else {
                    dialogBinding.focusEndTipsTv.setVisibility(View.INVISIBLE);
                }
            }
        });

        // If a timer exists and is not finished, only an information sheet appears and this dialog
        // stays open. Otherwise the dialog closes, the snapshot is saved, and the new sequence
        // starts.
        dialogBinding.focusStartLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                if (binder.getCountDownTimer() != null) {
                    if (!binder.getCountDownTimer().isFinish()) {
                        itemProgressDialog();
                    } else {
                        dialog.dismiss();
                        oldItem.setEditDate(System.currentTimeMillis());
                        db.updateFocus(oldItem, true, 1);
                        startNewItemFocus(focusItem);

                    }
                } else {
                    dialog.dismiss();
                    oldItem.setEditDate(System.currentTimeMillis());
                    db.updateFocus(oldItem, true, 1);
                    startNewItemFocus(focusItem);

                }
            }
        });

    }

    /**
     * Copies each property through its setter into a new FocusItem. A property added to FocusItem
     * but not here would be left at its default in the snapshot written by showFocusItemDetail.
     */
    private FocusItem getCopyFocusItem(FocusItem focusItem) {
        FocusItem focusItem1 = new FocusItem();
        focusItem1.setUserId(focusItem.getUserId());
        focusItem1.setPrimaryKey(focusItem.getPrimaryKey());
        focusItem1.setType(focusItem.getType());
        focusItem1.setDelete(focusItem.isDelete());
        focusItem1.setSyncStatus(focusItem.getSyncStatus());
        focusItem1.setSyncDate(focusItem.getSyncDate());
        focusItem1.setTitle(focusItem.getTitle());
        focusItem1.setAmount(focusItem.getAmount());
        focusItem1.setFocusTime(focusItem.getFocusTime());
        focusItem1.setBreakTime(focusItem.getBreakTime());
        focusItem1.setBackgroundIndex(focusItem.getBackgroundIndex());
        focusItem1.setIconIndex(focusItem.getIconIndex());
        focusItem1.setReminders(focusItem.getReminders());
        focusItem1.setStickyTop(focusItem.isStickyTop());
        focusItem1.setCreateDate(focusItem.getCreateDate());
        focusItem1.setEditDate(focusItem.getEditDate());
        focusItem1.setStartDate(focusItem.getStartDate());
        focusItem1.setEndDate(focusItem.getEndDate());
        focusItem1.setParentId(focusItem.getParentId());
        focusItem1.setAttribute0(focusItem.getAttribute0());
        focusItem1.setAttribute1(focusItem.getAttribute1());
        focusItem1.setAttribute2(focusItem.getAttribute2());
        focusItem1.setAttribute3(focusItem.getAttribute3());
        focusItem1.setAttribute4(focusItem.getAttribute4());
        focusItem1.setAttribute5(focusItem.getAttribute5());
        return focusItem1;
    }

    /**
     * Bottom-sheet notice shown when Start is pressed while another countdown is still running.
     * Its got-it button only dismisses it.
     */
    private void itemProgressDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.BottomSheetDialog);
        final View dialogView = View.inflate(context, R.layout.dialog_progress_bottom_sheet, null);
        LinearLayout root_ll = dialogView.findViewById(R.id.root_layout);
        root_ll.setBackgroundResource(R.drawable.shape_sheet_dialog_bg1);

        TextView title_tv = dialogView.findViewById(R.id.progress_title_tv);
        View progress_line = dialogView.findViewById(R.id.progress_line);
        if (MyApplication.isDarkMode) {
            progress_line.setBackgroundColor(context.getResources().getColor(R.color._423D42));
        } else {
            progress_line.setBackgroundColor(context.getResources().getColor(R.color._EBEAF0));
        }
        title_tv.setTypeface(bold_typeface);
        TextView got_it_tv = dialogView.findViewById(R.id.progress_got_it_tv);
        got_it_tv.setTypeface(medium_typeface);

        builder.setView(dialogView);
        builder.setCancelable(true);
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        got_it_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Builds the interval list in minutes. With auto-continue, 3 pomodoros of 25/5 give 2 × 3 − 1
     * = 5 entries: [25, 5, 25, 5, 25]. Without it, only the first focus is queued, plus one break
     * when there is more than one pomodoro: [25, 5] or [25].
     */
    private void startNewItemFocus(FocusItem focusItem) {
        ArrayList<Integer> timeList2 = new ArrayList<>();
        if (dialog_auto_continue) {
            int count = dialog_pomodoro + (dialog_pomodoro - 1);
            for (int i = 0; i < count; i++) {
                // i是偶数时集中注意力
                if (i % 2 == 0) {
                    timeList2.add(dialog_focus_time);
                } else {
                    timeList2.add(dialog_break_time);
                }
            }
        } else {
            timeList2.add(dialog_focus_time);
            if (dialog_pomodoro > 1) {
                timeList2.add(dialog_break_time);
            }
        }
        // The item given to the binder carries the dialog's values, while the database keeps the
        // snapshot saved before this call.
        focusItem.setFocusTime(dialog_focus_time);
        focusItem.setBreakTime(dialog_break_time);
        focusItem.setAmount(dialog_pomodoro);
        binder.installed(timeList2, dialog_auto_continue, focusItem);
        binder.start();
        // All follow-up steps run only if start() left the timer in START: saving the
        // auto-continue choice, marking the running item in the adapter and opening the countdown
        // screen. The adapter is expected to exist here, since the grid is built on resume before
        // any item can be tapped.
        if (binder.getCountDownTimer().getTimerState() == TimerState.START) {
            SharedPreferences.Editor edit2 = sp.edit();
            edit2.putBoolean("focus_auto_continue", dialog_auto_continue);
            edit2.apply();
            countDownFocus = focusItem;
            adapter.setCountDownFocus(countDownFocus);
            binding.focusStartLayout.setVisibility(View.GONE);
            binding.tapEnterTv.setVisibility(View.VISIBLE);
            Intent intent = new Intent(context, LargeFocusCountDownActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Opens a number popup over the tapped chip, 216 dp above its drop-down position, and dims the
     * activity. Once the popup has been laid out, the arrow is moved under the chip. Each wheel
     * change writes the matching dialog_* field and then recomputes the dialog.
     */
    private void showNumberPicker(TextView tv, int time, int type, int index) {
        popup_view = View.inflate(context, R.layout.dialog_detail_change_time, null);
        popupWindow = new PopupWindow(popup_view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.showAsDropDown(tv, 0, -Utils.dip2px(context, 216));
        popOutShadow(popupWindow);
        popup_view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                autoAdjustArrowPos(popupWindow, popup_view, tv);
                popup_view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        NumberPicker numberPicker = popup_view.findViewById(R.id.number_picker);
        numberPicker.setMinValue(1);
        // 10 is the pomodoro maximum for type 0. Break (type 2) allows 60 minutes and focus (type
        // 1) allows 300.
        int maxValue = 10;
        if (type == 2) {
            maxValue = 60;
        } else if (type == 1) {
            maxValue = 300;
        }
        numberPicker.setMaxValue(maxValue);
        numberPicker.setValue(time);
        numberPicker.setDisplayedValues(FocusHelper.getIntArray(maxValue));
        numberPicker.setWrapSelectorWheel(false);
        numberPicker.setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (type == 0) {
                dialog_pomodoro = newVal;
                tv.setText(Utils.formatNumString(context, newVal));
            } else {
                if (type == 2) {
                    dialog_break_time = newVal;
                } else if (type == 1) {
                    dialog_focus_time = newVal;
                }
                tv.setText(FocusHelper.getTimeTxt(context, newVal, 0));
            }
            // Runs after every change so the total and end time always follow the latest pomodoro,
            // focus and break values.
            changeViewState(dialogBinding, type, index);
        });
    }

    /**
     * The parameter named binding hides the fragment's field, so inside this method binding is the
     * detail dialog's binding. For type 0 it turns the break controls on or off; for every type it
     * recomputes the total and end time as showFocusItemDetail does.
     */
    private void changeViewState(DialogFocusItemDetailBinding binding, int type, int index) {
        if (type == 0) {
            int titleTextColor;
            int enabledColor;
            if (FocusHelper.isDeepBackgroundColor(index)) {
                titleTextColor = context.getResources().getColor(R.color.white);
            } else {
                titleTextColor = context.getResources().getColor(R.color.main_text_color);
            }
            enabledColor = context.getResources().getColor(FocusHelper.isDeepBackgroundColor(index) ? R.color.widget_alpha_light3 : R.color._4D3A2D6A);
            if (dialog_pomodoro > 1) {
                binding.breakTimeTv.setEnabled(true);
                binding.breakTimeTv.setTextColor(titleTextColor);

                binding.breakTimeNumTv.setText(FocusHelper.getTimeTxt(context, dialog_break_time, 0));
                binding.breakTimeNumTv.setEnabled(true);
                // The break number keeps the main text colour when enabled because it sits on the
                // white rounded chip, not on the item's background.
                binding.breakTimeNumTv.setTextColor(context.getResources().getColor(R.color.main_text_color));

                binding.autoContinueTv.setEnabled(true);
                binding.autoContinueTv.setTextColor(titleTextColor);
                binding.autoContinueSwitch.setEnabled(true);
            } else {
                binding.breakTimeTv.setEnabled(false);
                binding.breakTimeTv.setTextColor(enabledColor);

                binding.breakTimeNumTv.setText("/");
                binding.breakTimeNumTv.setTextColor(enabledColor);
                binding.breakTimeNumTv.setEnabled(false);

                binding.autoContinueTv.setEnabled(false);
                binding.autoContinueTv.setTextColor(enabledColor);
                binding.autoContinueSwitch.setEnabled(false);

            }
        }
        int totalTimeInt = dialog_pomodoro * dialog_focus_time + (dialog_pomodoro - 1) * dialog_break_time;
        String totalTimeStr = FocusHelper.getTimeTxt(context, totalTimeInt, 1);
        binding.goalFocusTimeTv.setText(totalTimeStr);

        GregorianCalendar nextFocusTime = new GregorianCalendar();
        nextFocusTime.add(Calendar.MINUTE, totalTimeInt);
        String endTime = context.getResources().getString(R.string.focus_end_tips).replace("XX", nextFocusTime.get(Calendar.HOUR_OF_DAY) + ":" + dateTrans.changeDate(nextFocusTime.get(Calendar.MINUTE)));
        binding.focusEndTipsTv.setText(endTime);
    }

    /**
     * Sets the arrow's left margin so its centre lines up with the anchor's centre: anchor x −
     * popup x + anchor width / 2 − arrow width / 2. A popup at x 100 and an anchor at x 300, 200
     * wide, with a 40-wide arrow give 300 − 100 + 100 − 20 = 280.
     */
    private void autoAdjustArrowPos(PopupWindow popupWindow, View anchorView, View anchor) {
        View upArrow = anchorView.findViewById(R.id.arrow_down_iv);
        updateAdjustArrowDrawable(context);
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        final int pop_x = location[0];
        anchor.getLocationOnScreen(location);
        int arrow_x_to_use = location[0] - pop_x + anchor.getWidth() / 2 - upArrow.getWidth() / 2;
        // The arrow points down, so it is shown only when the popup sits above its anchor.
        upArrow.setVisibility(popupWindow.isAboveAnchor() ? View.VISIBLE : View.INVISIBLE);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) upArrow.getLayoutParams();
        lp.leftMargin = arrow_x_to_use;
        upArrow.setLayoutParams(lp);
    }

    private void updateAdjustArrowDrawable(Context context) {
        Drawable mDrawableBg = ResourcesCompat.getDrawable(context.getResources(), R.drawable.arrow_down_white, null);
        if (MyApplication.isDarkMode) {
            if (mDrawableBg != null) {
                mDrawableBg.setColorFilter(context.getResources().getColor(R.color.dialog_background_color_dark), PorterDuff.Mode.SRC_IN);
            }
        } else {
            if (mDrawableBg != null) {
                mDrawableBg.setColorFilter(context.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            }
        }
    }

    /**
     * Dims the activity window to 0.76 alpha with FLAG_DIM_BEHIND while the popup shows, and the
     * dismiss listener restores full alpha and clears the flag. Setting this listener replaces any
     * earlier dismiss listener on the same popup.
     */
    private void popOutShadow(PopupWindow popupWindow) {
        WindowManager.LayoutParams params = context.getWindow().getAttributes();
        params.alpha = 0.76f;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(params);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = context.getWindow().getAttributes();
                params.alpha = 1f;
                context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                context.getWindow().setAttributes(params);
            }
        });

    }

    @Override
    public void countDownProgress() {

        String tips = FocusHelper.getFocusTitle(context, "");
        binding.breakSkipLayout.setVisibility(View.GONE);

        CountDownTimerDataModel mCountDownTimerData = binder.getCountDownTimerData();
        FocusItem focusItem = mCountDownTimerData.getFocusItem();
        long millisInFuture = mCountDownTimerData.getMillisInFuture();
        long millisUntilFinished = mCountDownTimerData.getMillisUntilFinished();

        binding.focusProgressView.update((millisInFuture - millisUntilFinished) / (millisInFuture / 360f));
        binding.focusTimeTv.setText(AudioHelper.getFormatHMS(millisUntilFinished));
        // An item session also sets countDownFocus. During a break it shows the take-a-break title
        // and the skip button with its skip label. During focus it shows the item title and, for
        // amounts of 1 or more, a round count such as "2/4" between the tomato and arrow icons.
        if (focusItem != null) {
            countDownFocus = focusItem;
            boolean isBreakTime = mCountDownTimerData.isBreakTime();
            if (isBreakTime) {
                tips = context.getResources().getString(R.string.take_a_break);
                binding.breakSkipLayout.setVisibility(View.VISIBLE);
                binding.skipTimeTv.setText(R.string.focus_skip);
                binding.tapEnterTv.setVisibility(View.GONE);
            } else {
                tips = FocusHelper.getFocusTitle(context, focusItem.getTitle());
                int amount = focusItem.getAmount();
                if (amount >= 1) {
                    int focusCount = mCountDownTimerData.getCountDownAmount();
                    String countStr = focusCount + "/" + amount;
                    binding.tapEnterTv.setText(countStr);
                    Drawable leftDrawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.qsq_focus_tomato, null);
                    leftDrawable.setBounds(0, 0, leftDrawable.getIntrinsicWidth(), leftDrawable.getIntrinsicHeight());
                    Drawable rightDrawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.to_right, null);
                    rightDrawable.setBounds(0, 0, rightDrawable.getIntrinsicWidth(), rightDrawable.getIntrinsicHeight());
                    binding.tapEnterTv.setCompoundDrawables(leftDrawable, null, rightDrawable, null);
                }
                binding.tapEnterTv.setVisibility(View.VISIBLE);
            }
        } else {
            // A quick focus has no item, so the card shows only "tap to enter" with a right arrow.
            Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.to_right, null);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            binding.tapEnterTv.setCompoundDrawables(null, null, drawable, null);
            binding.tapEnterTv.setText(R.string.tap_to_enter);
            binding.tapEnterTv.setVisibility(View.VISIBLE);
        }
        // Every running state ends with the adjust hint and start button hidden and the title
        // shown.
        binding.adjustTimeTv.setVisibility(View.GONE);
        binding.focusTitleTv.setVisibility(View.VISIBLE);
        binding.focusTitleTv.setText(tips);
        binding.focusStartLayout.setVisibility(View.GONE);
    }

    @Override
    public void countDownPause() {
        CountDownTimerDataModel mCountDownTimerData = binder.getCountDownTimerData();
        countDownFocus = mCountDownTimerData.getFocusItem();
        binding.focusTitleTv.setText(R.string.focus_break_end);
        binding.skipTimeTv.setText(R.string.focus_continue);
        long millisInFuture = mCountDownTimerData.getMillisInFuture();
        long millisUntilFinished = mCountDownTimerData.getMillisUntilFinished();
        binding.focusProgressView.update((millisInFuture - millisUntilFinished) / (millisInFuture / 360f));
        binding.focusTimeTv.setText(AudioHelper.getFormatHMS(millisUntilFinished));

        binding.breakSkipLayout.setVisibility(View.VISIBLE);
        binding.tapEnterTv.setVisibility(View.GONE);
        binding.adjustTimeTv.setVisibility(View.GONE);
        binding.focusTitleTv.setVisibility(View.VISIBLE);
        binding.focusStartLayout.setVisibility(View.GONE);
    }

    @Override
    public void countDownFinish() {
        CountDownTimerDataModel mCountDownTimerData = binder.getCountDownTimerData();
        FocusItem focusItem = mCountDownTimerData.getFocusItem();
        boolean isCountDownFinished = mCountDownTimerData.isCountDownFinished();
        if (isCountDownFinished) {
            // When visible, the result dialog opens now. When hidden, the result goes into
            // focus_finished_preferences and FocusHelper.isFocusFinished is set; onResume or
            // onHiddenChanged later reads it through ShowFinishedDialog.
            if (!isHidden) {
                if (focusItem != null) {
                    FocusHelper.CountDownFocusFinishDialog(context, mCountDownTimerData.getFocusTimeTotal(), mCountDownTimerData.getBreakTimeTotal(), focusItem.getAmount(), focusItem.getBackgroundIndex(), focusItem.getIconIndex(), focusItem.getTitle());
                } else {
                    FocusHelper.CountDownQuickFocusFinishDialog(context, focusTime);
                }
            } else {
                FocusHelper.isFocusFinished = true;
                SharedPreferences sp = context.getSharedPreferences("focus_finished_preferences", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = sp.edit();
                if (focusItem != null) {
                    edit.putBoolean("is_focus_item", true);
                    edit.putInt("focus_time", mCountDownTimerData.getFocusTimeTotal());
                    edit.putInt("break_time", mCountDownTimerData.getBreakTimeTotal());
                    edit.putInt("amount", focusItem.getAmount());
                    edit.putInt("background_index", focusItem.getBackgroundIndex());
                    edit.putInt("icon_index", focusItem.getIconIndex());
                    edit.putString("title", focusItem.getTitle());
                } else {
                    // A quick focus stores only its length. is_focus_item is then absent and reads
                    // as false, which sends ShowFinishedDialog down the quick branch.
                    edit.putInt("focus_time", focusTime);
                }
                edit.apply();
            }
        }
        // The view is reset before binder.restore, while the finished data has already been read
        // above.
        restoreView();
        binder.restore(isCountDownFinished);
    }

    @Override
    public void onPause() {
        // From here until the next onResume, a finish is deferred instead of shown.
        super.onPause();
        isHidden = true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Covers show and hide transactions, where onResume does not run. Unlike onResume, it
        // checks only the stored-result flag before showing the dialog and clearing the flag.
        super.onHiddenChanged(hidden);
        isHidden = hidden;
        Log.e("m_test", "FocusFragment-onHiddenChanged " + FocusHelper.isFocusFinished + " " + hidden);
        if (!isHidden) {
            if (FocusHelper.isFocusFinished) {
                ShowFinishedDialog();
                FocusHelper.isFocusFinished = false;
            }
        }
    }

    private void ShowFinishedDialog() {
        // The local focusTime and preferences shadow the fields of the same names. The item branch
        // uses the stored totals, the quick branch passes the field through this.focusTime, and
        // the whole file is cleared afterwards so the result appears once.
        SharedPreferences sp = context.getSharedPreferences("focus_finished_preferences", Context.MODE_PRIVATE);
        int focusTime = sp.getInt("focus_time", 0);
        boolean isFocusItem = sp.getBoolean("is_focus_item", false);
        if (isFocusItem) {
            int breakTime = sp.getInt("break_time", 0);
            int amount = sp.getInt("amount", 0);
            int backgroundIndex = sp.getInt("background_index", 0);
            int iconIndex = sp.getInt("icon_index", 0);
            String title = sp.getString("title", "");
            FocusHelper.CountDownFocusFinishDialog(context, focusTime, breakTime, amount, backgroundIndex, iconIndex, title);
        } else {
            FocusHelper.CountDownQuickFocusFinishDialog(context, this.focusTime);
        }
        SharedPreferences.Editor edit = sp.edit();
        edit.clear();
        edit.apply();
    }

    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, the banner's lifetime.
     */
    private final long hours_time_24 = 24 * 60 * 60 * 1000L;

    /**
     * Only the new style has the banner. It is hidden for gold users, when
     * MyApplication.isChristmasDay or isNewYear is set, and when the banner flag is off or no
     * special price is stored. Otherwise an expired banner is hidden and both flags are written,
     * while a live one is shown and the per-second ticker is restarted.
     */
    public void refreshSpecialLayout() {
        //全新改版才有特价banner
        if (MyApplication.isUseNewStyle) {
            if (!sp.getBoolean("isgold", false)) {
                String special_price = sp.getString("special_price", "");
                if (MyApplication.isChristmasDay || MyApplication.isNewYear) {
                    binding.specialLayout.setVisibility(View.GONE);
                } else {
                    if (sp.getBoolean("show_24_hour_promotion_banner", false) &&
                            !TextUtils.isEmpty(special_price)) {
                        binding.specialTv.setTextColor(context.getResources().getColor(R.color.white));
                        binding.specialLayout.setBackgroundResource(R.drawable.limited_window_pad);
                        // The stored special price goes in place of "X" in the banner message.
                        String time24hour = context.getResources().getString(R.string.banner_24_hour_promotion_message)
                                .replace("X", special_price);
                        binding.specialTv.setText(time24hour);
                        long showStartTime = sp.getLong("show_special_start_time", 0);
                        showStartTime = showStartTime - sp.getLong("network_time_difference", 0);
                        long duration = System.currentTimeMillis() - showStartTime;
                        if (duration > hours_time_24) {
                            binding.specialLayout.setVisibility(View.GONE);
                            SharedPreferences.Editor edit = sp.edit();
                            edit.putBoolean("is_show_24_limited_offer", true);
                            edit.putBoolean("show_24_hour_promotion_banner", false);
                            edit.apply();
                        } else {
                            // Removing before posting keeps a single ticker running, however many
                            // times this method is called.
                            handler.removeCallbacks(runnable);
                            binding.closeLayout.setVisibility(View.VISIBLE);
                            binding.specialLayout.setVisibility(View.VISIBLE);
                            handler.post(runnable);
                        }
                    } else {
                        binding.specialLayout.setVisibility(View.GONE);
                    }
                }
            } else {
                binding.specialLayout.setVisibility(View.GONE);
            }
        }
    }

    // Checks the promotion banner expiry once per second
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            handler.sendEmptyMessage(1);
            // Reposts itself every second. The ticker stops through removeCallbacks in onStop, on
            // expiry in message 1, or just before refreshSpecialLayout restarts it.
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public void onStop() {
        super.onStop();
        // Stops the banner ticker. It starts again only when refreshSpecialLayout runs, which
        // happens when the view is created in initView, not on a plain restart.
        handler.removeCallbacks(runnable);
    }
}
