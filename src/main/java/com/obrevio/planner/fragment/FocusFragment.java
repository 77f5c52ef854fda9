/*
 * Runs the focus tab: a quick-focus card with a single timer and a grid of saved focus items
 * loaded from the database for the stored user id. Start, skip, continue and overtime requests go
 * through the application-wide binder of the focus service. The screen learns of timer progress,
 * pause and stop through a broadcast receiver that calls countDownProgress, countDownPause or
 * countDownFinish, and each of these rereads the binder's timer data. Tapping an item opens a
 * detail dialog whose working values (pomodoro count, focus minutes, break minutes, auto-continue)
 * live in fragment fields, are edited through popup number pickers and become a list of minute
 * durations when the timer starts. A countdown that ends while the fragment is hidden or paused is
 * parked in a separate preferences file plus a static flag, so its finish dialog appears on the
 * next resume or unhide.
 */
package com.obrevio.planner.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.CompoundButton;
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
import com.obrevio.planner.activity.FocusCountDownActivity;
import com.obrevio.planner.activity.FocusItemActivity;
import com.obrevio.planner.adapter.FocusItemRecyclerAdapter;
import com.obrevio.planner.dao.FocusItem;
import com.obrevio.planner.databinding.DialogFocusItemDetailBinding;
import com.obrevio.planner.databinding.MainFocusBinding;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.focus.BindFocusService;
import com.obrevio.planner.focus.FocusHelper;
import com.obrevio.planner.focus.GridSpacingItemDecoration;
import com.obrevio.planner.focus.count_down.CountDownReceiver;
import com.obrevio.planner.focus.count_down.CountDownTimerDataModel;
import com.obrevio.planner.focus.count_down.CountDownTimerSupport;
import com.obrevio.planner.focus.count_down.CountDownUpdateUIListener;
import com.obrevio.planner.focus.count_down.TimerState;
import com.obrevio.planner.helper.DateTrans;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.implement.FragmentInterface;
import com.obrevio.planner.implement.OnSingleClickListener;
import com.obrevio.planner.implement.ViewRefresh;
import com.obrevio.planner.rich.record.utils.AudioHelper;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Serves as its own adapter click handler (onAddClick, onItemClick) and as the receiver's UI
 * listener, so timer broadcasts and grid taps both land in methods of this class and share the
 * fields below.
 */
public class FocusFragment extends Fragment implements ViewRefresh, FragmentInterface, FocusItemRecyclerAdapter.ItemClickImpl, CountDownUpdateUIListener {
    /**
     * Quick-focus length in minutes; 25 until onCreate reads "focus_default_time", and rewritten
     * when the adjust-time dialog is saved.
     */
    private int focusTime = 25;
    /**
     * Host activity captured in onCreate; every resource lookup, dialog and receiver registration
     * in this class uses it, so it must be set before onCreateView runs.
     */
    private Activity context;
    private SharedPreferences sp;
    /**
     * Replaced wholesale by each database reload; onItemClick indexes into it, so adapter
     * positions must match the list most recently handed to the adapter.
     */
    private ArrayList<FocusItem> focusItems = new ArrayList<>();
    private PlannerDb db;
    private String userID;
    private DateTrans dateTrans;

    private MainFocusBinding binding;

    private ArrayList<Drawable> iconDrawableList ;   //内置iconDrawable 集合
    private int[] backgroundArray; //内置background 数据

    private FocusItemRecyclerAdapter adapter;
    /**
     * Created without a Looper argument, so it posts to the thread that constructs the fragment;
     * reloads send message 0 here and the grid is built or refreshed on that thread.
     */
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // First delivery builds the adapter, layout manager and spacing decoration once; later
            // deliveries only push the new list and running item, so the decoration is not added
            // twice.
            if (msg.what == 0) {
                if (adapter == null) {
                    adapter = new FocusItemRecyclerAdapter(context, focusItems, countDownFocus);
                    // Column count is the usable width divided by one cell width with integer
                    // division; for example, if dip2px gives 48 for 16 and 363 for 121 on a
                    // 1080-pixel screen, (1080 - 48) / 363 = 2 columns.
                    int spanCount = (context.getResources().getDisplayMetrics().widthPixels - Utils.dip2px(context, 16)) / Utils.dip2px(context, 121);
                    GridLayoutManager layoutManager = new GridLayoutManager(context, spanCount);
                    binding.focusItemRecycler.setLayoutManager(layoutManager);
                    // Uses the same span count as the layout manager so the spacing lines up with
                    // the columns.
                    binding.focusItemRecycler.addItemDecoration(new GridSpacingItemDecoration(spanCount, Utils.dip2px(context, 16), false));
                    adapter.setItemClickImpl(FocusFragment.this);
                    binding.focusItemRecycler.setAdapter(adapter);
                } else {
                    adapter.setData(focusItems, countDownFocus);
                }
            }
            // Returning false lets the Handler go on to its own handleMessage, which does nothing
            // here.
            return false;
        }
    });

    private Typeface bold_typeface ;    //FocusItem 名称字体 Poppins SemiBold
    private Typeface medium_typeface ;  //字体样式 Poppins Medium
    private Typeface mono_typeface;     //时间样式
    /**
     * Also compared by primary key in onItemClick and handed to the binder when a break is skipped
     * or continued; restoreView clears it.
     */
    private FocusItem countDownFocus = null;    //如果正在计时，存储该FocusItem
    private BindFocusService.MyFocusBinder binder;


    /**
     * True until onResume; onPause sets it back and onHiddenChanged mirrors the hidden flag, and
     * countDownFinish reads it to decide between showing the finish dialog now or deferring it.
     */
    private boolean isHidden = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // The package name plus "_preferences" is the file the default preference manager uses, so
        // these keys are shared with settings screens that read default preferences.
        sp = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        focusTime = sp.getInt("focus_default_time", 25);
        userID = sp.getString("userID", "");
        db = PlannerDb.getInstance(context);
        dateTrans = new DateTrans(context);
        iconDrawableList = FocusHelper.getIconItems(context);    //获取内置的Drawable 列表
        backgroundArray = context.getResources().getIntArray(R.array.focus_background_array);  //获取内置的Drawable color列表

        bold_typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Poppins-SemiBold.ttf");
        medium_typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Poppins-Medium.ttf");
        mono_typeface = Typeface.createFromAsset(context.getAssets(),"fonts/AlibabaSans-Medium.ttf");

        // Fetched once from the application; every later timer call goes through this reference,
        // so the service binder must already be available when the fragment is created.
        binder = MyApplication.getBinder();

        // The receiver forwards the three focus actions to this fragment's countDown* methods; it
        // is registered here and unregistered in onDestroy so it outlives view recreation.
        countDownReceiver = new CountDownReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("focus_count_down"); //开始倒计时
        intentFilter.addAction("focus_pause");//暂停
        intentFilter.addAction("focus_stop");//结束
        countDownReceiver.setOnCountDownUpdateUIListener(this);
        context.registerReceiver(countDownReceiver, intentFilter);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // initView reads the binding, so inflation must come first.
        binding = MainFocusBinding.inflate(inflater);
        initView();
        return binding.getRoot();
    }

    /**
     * Builds the static look of the top card and then, if the binder already holds timer data,
     * replays its state through the same callbacks the receiver uses, so a recreated view matches
     * a running, paused or finished timer.
     */
    private void initView() {
        int background_color = Utils.getBackgroundColor(context);
        binding.mainFocusLayout.setBackgroundColor(background_color);

        ShapeAppearanceModel.Builder builder = ShapeAppearanceModel.builder().setAllCornerSizes(Utils.dip2px(context, 30));
        ShapeAppearanceModel model = builder.build();
        MaterialShapeDrawable materialShapeDrawable = new MaterialShapeDrawable(model);
        Drawable adjust = null;
        if (MyApplication.isDarkMode) {
            materialShapeDrawable.setFillColor(ContextCompat.getColorStateList(context, R.color._2D272D));
            binding.focusStartTv.setTextColor(context.getResources().getColor(R.color.white));
            adjust = ResourcesCompat.getDrawable(context.getResources(), R.drawable.qsq_focus_record_dark_open, null);
            binding.focusStartLayout.setCardBackgroundColor(context.getResources().getColor(R.color.purple_color));
        } else {
            materialShapeDrawable.setFillColor(ContextCompat.getColorStateList(context, R.color.white));
            binding.focusStartTv.setTextColor(context.getResources().getColor(R.color.purple_color));
            adjust = ResourcesCompat.getDrawable(context.getResources(), R.drawable.qsq_focus_record_open, null);
            binding.focusStartLayout.setCardBackgroundColor(context.getResources().getColor(R.color.purple_alpha_color2));
        }
        // setCompoundDrawables draws with the drawable's current bounds, so bounds are set to the
        // intrinsic size first or the icon would not show.
        adjust.setBounds(0, 0, adjust.getIntrinsicWidth(), adjust.getIntrinsicHeight());
        binding.adjustTimeTv.setCompoundDrawables(null, null, null, adjust);

        ViewCompat.setBackground(binding.topFocusLayout, materialShapeDrawable);
        binding.topFocusLayout.setOnClickListener(singleClick);

        // With the default of 25 minutes this gives 25 * 60 * 1000 = 1,500,000 ms for the
        // formatter.
        long time = focusTime * 60 * 1000L;  //分钟数转换为毫秒数

        String format_time = AudioHelper.getFormatHMS(time);
        binding.focusTimeTv.setText(format_time);
        binding.focusTimeTv.setTypeface(mono_typeface);

        binding.tapEnterTv.setTypeface(medium_typeface);
        binding.focusStartTv.setTypeface(medium_typeface);
        binding.overTimeTv.setTypeface(medium_typeface);
        binding.skipTimeTv.setTypeface(medium_typeface);

        binding.focusStartLayout.setOnClickListener(singleClick);
        binding.overTimeTv.setOnClickListener(singleClick);
        binding.skipTimeTv.setOnClickListener(singleClick);

        // The counter is raised each time the top card opens the adjust dialog; while it is 0, 1
        // or 2 the adjust hint shows in place of the title.
        int adjust_num = sp.getInt("focus_time_click_num", 0);
        if (adjust_num <= 2) {
            binding.adjustTimeTv.setVisibility(View.VISIBLE);
            binding.focusTitleTv.setVisibility(View.GONE);
            binding.focusStartTv.setText(R.string.quick_focus_label);
        } else {
            binding.adjustTimeTv.setVisibility(View.GONE);
            binding.focusTitleTv.setVisibility(View.VISIBLE);
            binding.focusTitleTv.setText(FocusHelper.getFocusTitle(context, ""));
            binding.focusStartTv.setText(R.string.quick_focus_start_label);
        }
        binding.adjustTimeTv.setTypeface(medium_typeface);
        binding.focusTitleTv.setTypeface(medium_typeface);
        binding.focusStartTv.setTypeface(medium_typeface);
        binding.focusItemTitleTv.setTypeface(bold_typeface);

        binding.overTimeTv.setOnClickListener(singleClick);
        binding.skipTimeTv.setOnClickListener(singleClick);

        // Only the three listed states change the view; any other state leaves the idle layout
        // just built.
        if (binder != null && binder.getCountDownTimerData() != null) {
            CountDownTimerDataModel data = binder.getCountDownTimerData();
            if (data.getTimerState() == TimerState.START) {
                countDownProgress();
            } else if (data.getTimerState() == TimerState.PAUSE) {
                countDownPause();
            } else if (data.getTimerState() == TimerState.FINISH) {
                countDownFinish();
            }
        }
    }

    //恢复到初始界面
    private void restoreView() {
        // Resets the ring to empty and the clock to the full quick-focus length, then applies the
        // same hint-or-title choice as initView.
        binding.focusProgressView.update(0);
        long time = focusTime * 60 * 1000L;  //分钟数转换为毫秒数
        String format_time = AudioHelper.getFormatHMS(time);
        binding.focusTimeTv.setText(format_time);
        binding.focusStartLayout.setVisibility(View.VISIBLE);
        binding.breakSkipLayout.setVisibility(View.GONE);
        binding.tapEnterTv.setVisibility(View.GONE);

        int adjust_num = sp.getInt("focus_time_click_num", 0);
        if (adjust_num <= 2) {
            binding.adjustTimeTv.setVisibility(View.VISIBLE);
            binding.focusTitleTv.setVisibility(View.GONE);
            binding.focusStartTv.setText(R.string.quick_focus_label);
        } else {
            binding.adjustTimeTv.setVisibility(View.GONE);
            binding.focusTitleTv.setVisibility(View.VISIBLE);
            binding.focusTitleTv.setText(FocusHelper.getFocusTitle(context, ""));
            binding.focusStartTv.setText(R.string.quick_focus_start_label);
        }
        // Clearing both the field and the adapter's copy removes the running highlight and makes
        // onItemClick open the detail dialog again.
        countDownFocus = null;
        if (adapter != null) {
            adapter.setCountDownFocus(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume so items added or edited in FocusItemActivity appear when the
        // user comes back.
        focusItems = db.getAllFocusItem(userID);
        handler.sendEmptyMessage(0);
        isHidden = false;

        // Shows a finish deferred by countDownFinish only when the activity is not closing and the
        // focus view is current; the flag is cleared right after so the dialog appears once.
        if (FocusHelper.isFocusFinished && !context.isFinishing() && FocusHelper.currentFocusView) {
            ShowFinishedDialog();
            FocusHelper.isFocusFinished = false;
        }

        // These three keys are rewritten on each resume, the first two to false and the third to 1
        // or 0 from the dark-mode flag.
        SharedPreferences.Editor sp_edit = sp.edit();
        sp_edit.putBoolean("screen_awake", false);
        sp_edit.putBoolean("screen_ori", false);
        sp_edit.putInt("screen_drake", MyApplication.isDarkMode ? 1 : 0);
        sp_edit.apply();
    }

    @Override
    public void fragmentRefresh() {
        // Skips the reload while detached, because the reload posts work that uses the activity
        // context.
        if (getActivity() != null)
            viewRefresh();
    }

    @Override
    public void viewRefresh() {
        // Same reload path as onResume; the handler decides whether to build or refresh the
        // adapter.
        focusItems = db.getAllFocusItem(userID);
        handler.sendEmptyMessage(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is nulled after unregistering so the check guards against a second
        // unregister.
        if(countDownReceiver != null)
            context.unregisterReceiver(countDownReceiver);
        countDownReceiver = null;
    }

    /**
     * 点击顶部专注布局 调整快速专注时间
     */
    private void changeAdjustTime() {
        // A lambda can only capture effectively final locals, so the picker's latest value is held
        // in a mutable AtomicInteger that the save button reads.
        AtomicInteger adjust_time = new AtomicInteger(focusTime);
        int adjust_num = sp.getInt("focus_time_click_num", 0);
        SharedPreferences.Editor sp_edit = sp.edit();
        // Pre-increment stores and tests the new count, so the third opening is the first with
        // adjust_num above 2.
        sp_edit.putInt("focus_time_click_num", ++adjust_num);
        sp_edit.apply();

        // The counter was already incremented above, so from the third tap on, the adjust hint
        // makes way for the title. The count grows even when the dialog is cancelled.
        if (adjust_num > 2 && binding.adjustTimeTv.getVisibility() == View.VISIBLE) {
            binding.adjustTimeTv.setVisibility(View.GONE);
            binding.focusTitleTv.setVisibility(View.VISIBLE);
            binding.focusTitleTv.setText(FocusHelper.getFocusTitle(context, ""));
            binding.focusStartTv.setText(R.string.quick_focus_start_label);
        }

        // Every tap inflates a fresh layout and dialog; nothing is kept between openings.
        View dialog_layout = View.inflate(context, R.layout.dialog_focus_numpicker, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(dialog_layout);
        builder.setTitle(getResources().getString(R.string.adjust_time));

        builder.setPositiveButton(getResources().getString(R.string.action_save), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel or a tap outside leaves focusTime, the preference and the service
                // untouched; only this button applies the picked value.
                focusTime = adjust_time.get();
                SharedPreferences.Editor sp_edit = sp.edit();
                sp_edit.putInt("focus_default_time", focusTime);
                sp_edit.apply();
                long time = focusTime * 60 * 1000L;  //分钟数转换为毫秒数
                String format_time = AudioHelper.getFormatHMS(time);
                binding.focusTimeTv.setText(format_time);
                ArrayList<Integer> time_list = new ArrayList<>();
                time_list.add(focusTime);
                // Hands the new length to the service as a one-entry list with no focus item,
                // matching the list the quick-start button sends.
                binder.installed(time_list, true, null);
                dialog.dismiss();
            }
        });

        builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // The dialog's window is read after show(), once the dialog has been created and shown.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        TextView unit_tv = dialog_layout.findViewById(R.id.unit_tv);
        unit_tv.setVisibility(View.VISIBLE);
        NumberPicker number_picker = dialog_layout.findViewById(R.id.number_picker);
        // Range is 1 to 300 minutes with no wrap-around at the ends.
        number_picker.setMinValue(1);
        number_picker.setMaxValue(300);
        number_picker.setValue(focusTime);
        // NumberPicker throws if the displayed values are shorter than max - min + 1, so this
        // array needs at least 300 entries.
        number_picker.setDisplayedValues(FocusHelper.getIntArray(300));
        number_picker.setWrapSelectorWheel(false);
        // Only records the value; nothing is saved until the positive button is pressed.
        NumberPicker.OnValueChangeListener listener = (picker, oldVal, newVal) -> adjust_time.set(newVal);
        number_picker.setOnValueChangedListener(listener);
    }

    @Override
    public void onAddClick() {
        // Opens the item editor with no extras, which differs from the edit path that passes
        // "focus" and "update".
        Intent intent = new Intent(context, FocusItemActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onItemClick(int index) {
        // The index comes from the adapter and must be valid for the list last loaded into
        // focusItems.
        FocusItem focusItem = focusItems.get(index);
        if (countDownFocus != null) {
            // Tapping the item that is currently counting down jumps straight to the countdown
            // screen; any other item, or any tap while nothing runs, opens its detail dialog.
            if (countDownFocus.getPrimaryKey().equals(focusItem.getPrimaryKey())) {
                Intent intent = new Intent(context, FocusCountDownActivity.class);
                startActivity(intent);
            } else {
                showFocusItemDetail(focusItem);
            }
        } else {
            showFocusItemDetail(focusItem);
        }
    }

    /**
     * Kept as a field so onConfigurationChanged can dismiss it on rotation to landscape.
     */
    private AlertDialog focusDetailDialog;
    /**
     * These four fields are the dialog's working values: filled from the item when the dialog
     * opens, changed by the popup pickers and the switch, and read by startNewItemFocus and
     * changeViewState.
     */
    private int dialog_pomodoro;   //番茄数
    private int dialog_focus_time; //专注时间
    private int dialog_break_time; //休息时间
    private boolean dialog_auto_continue; //自动连续专注

    /**
     * Held in a field because the picker listener and changeViewState update this dialog's views
     * after showFocusItemDetail returns.
     */
    private DialogFocusItemDetailBinding dialogBinding;
    /**
     * Opens a full-size detail dialog for one item, shows its totals and expected end time, and
     * wires the editable fields and start button; a new dialog and binding replace the old fields
     * on each call.
     */
    private void showFocusItemDetail(@NonNull FocusItem focusItem) {
        // Snapshot taken before any editing, so the copy written to the database on start holds
        // the item's values as they were when the dialog opened, with only the edit date changed.
        FocusItem newFocusItem = getCopyFocusItem(focusItem);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        dialogBinding = DialogFocusItemDetailBinding.inflate(getLayoutInflater());
        builder.setView(dialogBinding.getRoot());
        focusDetailDialog = builder.create();
        focusDetailDialog.setCanceledOnTouchOutside(false);
        focusDetailDialog.show();

        //根据背景色 设置相关textView 文字颜色
        int color, color_disable;
        // Dark item backgrounds get white text and a faint white for disabled rows; light ones get
        // the main text colour and a faint variant.
        if (FocusHelper.isDeepBackgroundColor(focusItem.getBackgroundIndex())) {
            color = context.getResources().getColor(R.color.white);
            color_disable = context.getResources().getColor(R.color.widget_alpha_light3);
        } else {
            color = context.getResources().getColor(R.color.main_text_color);
            color_disable = context.getResources().getColor(R.color._4D3A2D6A);
        }
        dialogBinding.editTv.setTextColor(color);
        dialogBinding.nameTv.setTextColor(color);
        dialogBinding.goalFocusTv.setTextColor(color);
        dialogBinding.goalFocusTimeTv.setTextColor(color);
        dialogBinding.pomodoroTv.setTextColor(color);
        dialogBinding.focusTimeTv.setTextColor(color);
        dialogBinding.breakTimeTv.setTextColor(color);
        dialogBinding.autoContinueTv.setTextColor(color);
        dialogBinding.focusEndTipsTv.setTextColor(color);
        dialogBinding.cancelIv.getDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);

        Rect rect = new Rect();
        // Checked right after show(); if the start button is not on screen yet, the scroll view is
        // moved to the bottom once layout has happened.
        boolean visible = dialogBinding.focusStartLayout.getGlobalVisibleRect(rect);
        if (visible && rect.width() > 0 && rect.height() > 0) {
            // 可见
        } else {
            //不可见 需要滚动到底部
            dialogBinding.scrollLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    dialogBinding.scrollLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The 200 ms delay lets the scroll run after the layout pass has
                            // settled.
                            dialogBinding.scrollLayout.fullScroll(View.FOCUS_DOWN);
                        }
                    }, 200);
                    // Removing the listener inside its own callback makes the scroll happen once,
                    // not on every later layout.
                    dialogBinding.scrollLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }

        ShapeAppearanceModel.Builder builder2 = ShapeAppearanceModel.builder().setAllCornerSizes(Utils.dip2px(context, 6));
        ShapeAppearanceModel model2 = builder2.build();
        MaterialShapeDrawable background = new MaterialShapeDrawable(model2);
        background.setFillColor(ContextCompat.getColorStateList(context, R.color.white));
        ViewCompat.setBackground(dialogBinding.pomodoroNumTv, background);
        ViewCompat.setBackground(dialogBinding.focusTimeNumTv, background);
        ViewCompat.setBackground(dialogBinding.breakTimeNumTv, background);

        // Background and icon indexes from the item are used as positions in the built-in arrays
        // loaded in onCreate, so they must be in range.
        dialogBinding.rootLayout.setBackgroundColor(backgroundArray[focusItem.getBackgroundIndex()]);
        dialogBinding.iconIv.setImageDrawable(iconDrawableList.get(focusItem.getIconIndex()));

        dialogBinding.nameTv.setText(FocusHelper.getFocusTitle(context, focusItem.getTitle()));
        dialogBinding.nameTv.setTypeface(bold_typeface);    //设置字体
        dialog_pomodoro = focusItem.getAmount();    //番茄数
        dialog_focus_time = focusItem.getFocusTime(); //专注时间
        dialog_break_time = focusItem.getBreakTime(); //休息时间
        dialogBinding.pomodoroNumTv.setText(Utils.formatNumString(context, dialog_pomodoro));
        dialogBinding.pomodoroNumTv.setTypeface(medium_typeface);
        dialogBinding.focusTimeNumTv.setText(FocusHelper.getTimeTxt(context, dialog_focus_time, 0));
        dialogBinding.focusTimeNumTv.setTypeface(medium_typeface);
        dialogBinding.breakTimeNumTv.setText(FocusHelper.getTimeTxt(context, dialog_break_time, 0));
        dialogBinding.breakTimeNumTv.setTypeface(medium_typeface);

        // Total planned minutes are focus blocks plus the breaks between them; for 4 pomodoros of
        // 25 minutes with 5-minute breaks that is 4 * 25 + 3 * 5 = 115, and for a single pomodoro
        // the break term is 0.
        int goal_focus = dialog_pomodoro * dialog_focus_time + (dialog_pomodoro - 1) * dialog_break_time;
        String goal_txt = FocusHelper.getTimeTxt(context, goal_focus, 1);
        dialogBinding.goalFocusTimeTv.setText(goal_txt);

        // End time is now plus the planned minutes; for example 14:50 plus 115 minutes gives hour
        // 16 and minute 45, and the hour is written without padding.
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.add(GregorianCalendar.MINUTE, goal_focus);
        int hour = calendar.get(GregorianCalendar.HOUR_OF_DAY);
        int minute = calendar.get(GregorianCalendar.MINUTE);
        String newTime = hour + ":" + dateTrans.changeDate(minute);
        // The tip string carries an "XX" placeholder that is swapped for the computed clock time.
        String endTip = context.getResources().getString(R.string.focus_end_tips).replace("XX", newTime);
        dialogBinding.focusEndTipsTv.setText(endTip);
        dialogBinding.focusEndTipsTv.setTypeface(medium_typeface);

        // With only one pomodoro there is no break, so the break row and auto-continue controls
        // are disabled and the break shows "/".
        if (focusItem.getAmount() == 1) {
            dialogBinding.breakTimeTv.setEnabled(false);
            dialogBinding.breakTimeTv.setTextColor(color_disable);
            dialogBinding.breakTimeNumTv.setText("/");
            dialogBinding.breakTimeNumTv.setTextColor(color_disable);
            dialogBinding.breakTimeNumTv.setEnabled(false);
            dialogBinding.autoContinueTv.setEnabled(false);
            dialogBinding.autoContinueTv.setTextColor(color_disable);
            dialogBinding.autoContinueSwitch.setEnabled(false);
        }
        dialogBinding.focusStartTv.setTypeface(medium_typeface);

        // Auto-continue starts from the last choice saved when a timer started successfully, not
        // from the item; the end-time tip is visible only when it is on.
        dialog_auto_continue = sp.getBoolean("focus_auto_continue", false);
        dialogBinding.autoContinueSwitch.setChecked(dialog_auto_continue);
        if (dialog_auto_continue) {
            dialogBinding.focusEndTipsTv.setVisibility(View.VISIBLE);
        } else {
            dialogBinding.focusEndTipsTv.setVisibility(View.INVISIBLE);
        }

        dialogBinding.cancelIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                focusDetailDialog.dismiss();
            }
        });

        dialogBinding.editTv.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                focusDetailDialog.dismiss();
                Intent intent = new Intent(context, FocusItemActivity.class);
                // The original item object is passed, so the editor sees stored values, not the
                // dialog's unsaved picker changes.
                intent.putExtra("focus", focusItem);
                intent.putExtra("update", 1);
                startActivity(intent);
            }
        });
        dialogBinding.pomodoroNumTv.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Type 0 is the pomodoro count and is the only type that passes the background
                // index, because only it changes colours in changeViewState.
                showNumberPicker(dialogBinding.pomodoroNumTv, dialog_pomodoro, 0, focusItem.getBackgroundIndex());
            }
        });

        dialogBinding.focusTimeNumTv.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                showNumberPicker(dialogBinding.focusTimeNumTv, dialog_focus_time, 1, -1);
            }
        });

        dialogBinding.breakTimeNumTv.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                showNumberPicker(dialogBinding.breakTimeNumTv, dialog_break_time, 2, -1);
            }
        });

        dialogBinding.autoContinueSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                dialog_auto_continue = isChecked;
                if (dialog_auto_continue) {
                    dialogBinding.focusEndTipsTv.setVisibility(View.VISIBLE);
                } else {
                    dialogBinding.focusEndTipsTv.setVisibility(View.INVISIBLE);
                }
            }
        });

        dialogBinding.focusStartLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // A new item timer starts only when there is no timer or the current one has
                // finished; otherwise a bottom sheet tells the user one is in progress and the
                // dialog stays open.
                if (binder.getCountDownTimer() == null) {
                    //点击开始计时
                    focusDetailDialog.dismiss();
                    // The copy is saved with a new edit date before the timer starts.
                    newFocusItem.setEditDate(System.currentTimeMillis());
                    db.updateFocus(newFocusItem, true, 1);
                    startNewItemFocus(focusItem);
                }else {
                    if (!binder.getCountDownTimer().isFinish()) {
                        // The detail dialog is not dismissed here, so the user returns to it after
                        // closing the sheet.
                        itemProgressDialog();
                    }else {
                        //点击开始计时
                        focusDetailDialog.dismiss();
                        newFocusItem.setEditDate(System.currentTimeMillis());
                        db.updateFocus(newFocusItem, true, 1);
                        startNewItemFocus(focusItem);
                    }
                }
            }
        });
    }
    /**
     * Field-by-field copy of every property set here, so later changes to the original item in
     * startNewItemFocus do not reach the object written to the database.
     */
    private FocusItem getCopyFocusItem(FocusItem focusItem) {
        FocusItem newFocusItem = new FocusItem();
        newFocusItem.setUserId(focusItem.getUserId());
        newFocusItem.setPrimaryKey(focusItem.getPrimaryKey());
        newFocusItem.setType(focusItem.getType());
        newFocusItem.setDelete(focusItem.isDelete());
        newFocusItem.setSyncStatus(focusItem.getSyncStatus());
        newFocusItem.setSyncDate(focusItem.getSyncDate());
        newFocusItem.setTitle(focusItem.getTitle());
        newFocusItem.setAmount(focusItem.getAmount());
        newFocusItem.setFocusTime(focusItem.getFocusTime());
        newFocusItem.setBreakTime(focusItem.getBreakTime());
        newFocusItem.setBackgroundIndex(focusItem.getBackgroundIndex());
        newFocusItem.setIconIndex(focusItem.getIconIndex());
        newFocusItem.setReminders(focusItem.getReminders());
        newFocusItem.setStickyTop(focusItem.isStickyTop());
        newFocusItem.setCreateDate(focusItem.getCreateDate());
        newFocusItem.setEditDate(focusItem.getEditDate());
        newFocusItem.setStartDate(focusItem.getStartDate());
        newFocusItem.setEndDate(focusItem.getEndDate());
        newFocusItem.setParentId(focusItem.getParentId());
        newFocusItem.setAttribute0(focusItem.getAttribute0());
        newFocusItem.setAttribute1(focusItem.getAttribute1());
        newFocusItem.setAttribute2(focusItem.getAttribute2());
        newFocusItem.setAttribute3(focusItem.getAttribute3());
        newFocusItem.setAttribute4(focusItem.getAttribute4());
        newFocusItem.setAttribute5(focusItem.getAttribute5());
        return  newFocusItem;
    }

    /**
     * 点击进度 弹出提示弹窗
     */
    private void itemProgressDialog() {
        // Bottom sheet with a title, a divider coloured for the current mode and a single button
        // that only dismisses it; it starts nothing.
        BottomSheetDialog Dialog = new BottomSheetDialog(context, R.style.BottomSheetDialog);
        View dialog_view = View.inflate(context, R.layout.dialog_progress_bottom_sheet, null);

        TextView title_tv = dialog_view.findViewById(R.id.progress_title_tv);
        View line_view = dialog_view.findViewById(R.id.progress_line);

        if (MyApplication.isDarkMode) {
            line_view.setBackgroundColor(context.getResources().getColor(R.color._423D42));
        }else{
            line_view.setBackgroundColor(context.getResources().getColor(R.color._EBEAF0));
        }

        title_tv.setTypeface(bold_typeface);
        TextView got_it_tv = dialog_view.findViewById(R.id.progress_got_it_tv);
        got_it_tv.setTypeface(medium_typeface);

        Dialog.setContentView(dialog_view);
        Dialog.setCancelable(true);
        Dialog.setCanceledOnTouchOutside(true);
        Dialog.show();

        got_it_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog.dismiss();
            }
        });
    }
    //点击开始计时
    private void startNewItemFocus(FocusItem focusItem) {
        // Turns the dialog's working values into minute durations for the service, stamps them
        // onto the item and starts the timer.
        ArrayList<Integer> time_list = new ArrayList<>();
        if (dialog_auto_continue) {
            // With auto-continue, focus and break alternate starting and ending on focus; 3
            // pomodoros of 25 and 5 minutes give size 5 and the list [25, 5, 25, 5, 25].
            int size = dialog_pomodoro + (dialog_pomodoro - 1);
            for (int i = 0; i < size; i++) {
                if (i % 2 == 0) {
                    time_list.add(dialog_focus_time);
                } else {
                    time_list.add(dialog_break_time);
                }
            }
        } else {
            // Without auto-continue only one focus block is queued, followed by one break when
            // more than one pomodoro is planned, e.g. [25, 5].
            time_list.add(dialog_focus_time);
            if (dialog_pomodoro > 1) {
                time_list.add(dialog_break_time);
            }
        }
        // The item object from the loaded list is changed in place so the service and the adapter
        // see the edited values.
        focusItem.setFocusTime(dialog_focus_time);
        focusItem.setBreakTime(dialog_break_time);
        focusItem.setAmount(dialog_pomodoro);
        binder.installed(time_list, dialog_auto_continue, focusItem);
        binder.start();
        //倒计时成功 更改下条件
        if (binder.getCountDownTimer().getTimerState() == TimerState.START) {
            // The auto-continue choice is saved and the item marked as running only if the service
            // reports START after start().
            SharedPreferences.Editor spEdit = sp.edit();
            spEdit.putBoolean("focus_auto_continue", dialog_auto_continue);
            spEdit.apply();
            // Setting the field and the adapter together keeps onItemClick and the grid highlight
            // in agreement.
            countDownFocus = focusItem;
            adapter.setCountDownFocus(focusItem);
            binding.focusStartLayout.setVisibility(View.GONE);
            binding.tapEnterTv.setVisibility(View.VISIBLE);
            startActivity(new Intent(context, FocusCountDownActivity.class));
        }
    }

    private PopupWindow popupWindow = null;
    private View popup_view;

    /**
     * 点击goal Focus , focus Time,Break Time 弹出 PopupWindow-NumberPicker
     * @param textView 当前点击的View
     * @param index     当前值
     */
    private void showNumberPicker(TextView textView, int index, int type, int back_index) {
        // A new popup and view are created on each tap and the fields are overwritten, so the most
        // recent popup is the one they refer to.
        popup_view = View.inflate(context, R.layout.dialog_detail_change_time, null);
        popupWindow = new PopupWindow(popup_view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);  // 外部点击可取消
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A negative offset of 216 dp lifts the popup so it opens over the tapped value instead of
        // below it.
        int yOff = -Utils.dip2px(context, 216);  // popupWindow的纵向偏移
        popupWindow.showAsDropDown(textView, 0, yOff);

        popOutShadow(popupWindow);
        // Arrow placement needs real on-screen positions and widths, so it waits for the first
        // layout pass and then removes itself.
        popup_view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                autoAdjustArrowPos(popupWindow, popup_view, textView);
                popup_view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        NumberPicker number_picker = popup_view.findViewById(R.id.number_picker);
        number_picker.setMinValue(1);
        // Upper limits by type: 10 pomodoros for type 0, 300 minutes of focus for type 1 and 60
        // minutes of break for type 2; the minimum is 1 for all.
        int maxValue = 10;
        if (type == 2) {
            maxValue = 60;
        } else if (type == 1) {
            maxValue = 300;
        }
        number_picker.setMaxValue(maxValue);
        number_picker.setValue(index);
        number_picker.setDisplayedValues(FocusHelper.getIntArray(maxValue));
        number_picker.setWrapSelectorWheel(false);

        // Each scroll step writes straight into the dialog's working field and label, so the new
        // value counts even if the popup is dismissed without any confirm step.
        NumberPicker.OnValueChangeListener listener = (picker, oldVal, newVal) -> {
            if (type == 0) {
                dialog_pomodoro = newVal;
                textView.setText(Utils.formatNumString(context, newVal));
            } else {
                if (type == 2) {
                    dialog_break_time = newVal;
                } else if (type == 1) {
                    dialog_focus_time = newVal;
                }
                textView.setText(FocusHelper.getTimeTxt(context, newVal, 0));
            }
            // Recomputes the total and end time after every change, and for type 0 also toggles
            // the break controls.
            changeViewState(dialogBinding, type, back_index);
        };

        number_picker.setOnValueChangedListener(listener);
    }

    /**
     * Keeps the dialog consistent with its working values; only a pomodoro change (type 0) can
     * enable or disable the break and auto-continue rows.
     */
    private void changeViewState(DialogFocusItemDetailBinding dialogBinding, int type, int back_index) {
        // Moving from 1 to more pomodoros re-enables the break row and restores its minute label
        // in place of "/"; going back to 1 disables it again.
        if (type == 0) {
            int color;
            if (FocusHelper.isDeepBackgroundColor(back_index)) {
                color = context.getResources().getColor(R.color.white);
            } else {
                color = context.getResources().getColor(R.color.main_text_color);
            }
            int color_disable = context.getResources().getColor(R.color._4D3A2D6A);
            if (dialog_pomodoro > 1) {
                dialogBinding.breakTimeTv.setEnabled(true);
                dialogBinding.breakTimeTv.setTextColor(color);
                dialogBinding.breakTimeNumTv.setText(FocusHelper.getTimeTxt(context, dialog_break_time, 0));
                dialogBinding.breakTimeNumTv.setEnabled(true);
                dialogBinding.breakTimeNumTv.setTextColor(context.getResources().getColor(R.color.main_text_color));
                dialogBinding.autoContinueTv.setEnabled(true);
                dialogBinding.autoContinueTv.setTextColor(color);
                dialogBinding.autoContinueSwitch.setEnabled(true);
            } else {
                dialogBinding.breakTimeTv.setEnabled(false);
                dialogBinding.breakTimeTv.setTextColor(color_disable);
                dialogBinding.breakTimeNumTv.setText("/");
                dialogBinding.breakTimeNumTv.setTextColor(color_disable);
                dialogBinding.breakTimeNumTv.setEnabled(false);
                dialogBinding.autoContinueTv.setEnabled(false);
                dialogBinding.autoContinueTv.setTextColor(color_disable);
                dialogBinding.autoContinueSwitch.setEnabled(false);
            }
        }
        // Same total and end-time formula as showFocusItemDetail; e.g. 2 pomodoros of 30 minutes
        // with a 10-minute break gives 2 * 30 + 1 * 10 = 70 minutes.
        int goal_focus = dialog_pomodoro * dialog_focus_time + (dialog_pomodoro - 1) * dialog_break_time;
        String goal_txt = FocusHelper.getTimeTxt(context, goal_focus, 1);
        dialogBinding.goalFocusTimeTv.setText(goal_txt);

        GregorianCalendar calendar = new GregorianCalendar();
        calendar.add(GregorianCalendar.MINUTE, goal_focus);
        int hour = calendar.get(GregorianCalendar.HOUR_OF_DAY);
        int minute = calendar.get(GregorianCalendar.MINUTE);
        String newTime = hour + ":" + dateTrans.changeDate(minute);
        String endTip = context.getResources().getString(R.string.focus_end_tips).replace("XX", newTime);
        dialogBinding.focusEndTipsTv.setText(endTip);
    }
    /**
     *  根据PopupWindow位置调整箭头（仅在弹窗位于锚点上方时显示箭头）
     */
    private void autoAdjustArrowPos(PopupWindow popupWindow, View popView, View anchor)  {
        // Centres the arrow horizontally under the tapped value by setting its left margin inside
        // the popup; the name anchorX holds the popup's own screen x.
        View arrowView = popView.findViewById(R.id.arrow_down_iv);
        updateAdjustArrowDrawable(context);
        int[] popViewPos = new int[2];
        popView.getLocationOnScreen(popViewPos);
        int anchorX = popViewPos[0];

        int[] anchorPos = new int[2];
        anchor.getLocationOnScreen(anchorPos);
        int anchorWindowX = anchorPos[0];
        // For a popup at x 40, an anchor at x 100 that is 200 wide and an arrow 24 wide: 100 - 40
        // + 100 - 12 = 148 pixels of margin.
        int arrowPos =  anchorWindowX - anchorX + (anchor.getWidth() / 2) - (arrowView.getWidth() / 2);
        // The arrow is hidden, not removed, when the popup ends up below the anchor, so its space
        // in the layout stays the same.
        if (popupWindow.isAboveAnchor()) {
            arrowView.setVisibility(View.VISIBLE);
        }  else {
            arrowView.setVisibility(View.INVISIBLE);
        }
        // 调整箭头位置
        RelativeLayout.LayoutParams arrowParams = (RelativeLayout.LayoutParams) arrowView.getLayoutParams();
        // The cast needs the arrow's parent in the popup layout to be a RelativeLayout.
        arrowParams.leftMargin = arrowPos;
        arrowView.setLayoutParams(arrowParams);
    }

    private void updateAdjustArrowDrawable(Context context){
        Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.arrow_down_white, null);
        if (MyApplication.isDarkMode) {
            if (drawable != null) {
                drawable.setColorFilter(context.getResources().getColor(R.color.dialog_background_color_dark), PorterDuff.Mode.SRC_IN);
            }
        } else {
            if (drawable != null) {
                drawable.setColorFilter(context.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            }
        }
    }

    /**
     * 当PopupWindow弹出时，外部透明度为0.76
     * @param window 弹出窗口
     */
    private void popOutShadow(PopupWindow window) {
        // 设置PopupWindow外部区域透明度
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = 0.76f; // 0.0 完全透明,1.0 完全不透明
        // The change is made on the host activity's window and stays until this popup's own
        // dismiss listener resets it.
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
        // 设置PopupWindow弹出窗体关闭事件，主要是恢复其他View的透明度
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = context.getWindow().getAttributes();
                lp.alpha = 1f;
                context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                context.getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * One listener shared by the top card, the quick-start button and the two break buttons, told
     * apart by view id.
     */
    private final OnSingleClickListener singleClick = new OnSingleClickListener() {
        @Override
        protected void onSingleClick(View view) {
            switch (view.getId()) {
                case R.id.skip_time_tv:
                    //暂停时继续 否则跳过
                    CountDownTimerSupport timerSupport = binder.getCountDownTimer();
                    // With no timer the button does nothing; in PAUSE it resumes the running item,
                    // in any other state it skips the current block.
                    if (timerSupport != null) {
                        if (timerSupport.getTimerState() == TimerState.PAUSE) {
                            binder.focusContinue(countDownFocus);
                        } else {
                            binder.skip(countDownFocus);
                        }
                    }
                    break;
                case R.id.over_time_tv:
                    // Forwarded to the service as is; this fragment changes no view here and waits
                    // for the service's broadcasts.
                    binder.overTime();
                    break;
                case R.id.focus_start_layout:
                    //开始快速专注
                    ArrayList<Integer> time_list = new ArrayList<>();
                    // Quick focus queues one block of focusTime minutes with no item; the views
                    // switch only if the service reports START afterwards.
                    time_list.add(focusTime);
                    binder.installed(time_list, true, null);
                    binder.start();
                    //倒计时成功 更改下条件
                    if (binder.getCountDownTimer().getTimerState() == TimerState.START) {
                        // Hides the start button and shows the tap-to-enter line until
                        // countDownFinish restores the idle layout.
                        binding.focusStartLayout.setVisibility(View.GONE);
                        binding.tapEnterTv.setVisibility(View.VISIBLE);
                        Intent intent = new Intent(context, FocusCountDownActivity.class);
                        startActivity(intent);
                    }
                    break;
                case R.id.top_focus_layout:
                    // While idle or finished the card opens the adjust-time dialog; during a
                    // running or paused timer it opens the countdown screen.
                    CountDownTimerSupport timerSupport1 = binder.getCountDownTimer();
                    if (timerSupport1 == null) {
                        changeAdjustTime();
                    }else if(timerSupport1.isFinish()){
                        changeAdjustTime();
                    }else{  //处于计时
                        Intent intent = new Intent(context, FocusCountDownActivity.class);
                        startActivity(intent);
                    }
                    break;
            }
        }
    };

    /**
     * Created and registered in onCreate, unregistered and cleared in onDestroy.
     */
    private CountDownReceiver countDownReceiver; //接收倒计时广播
    /**
     * Called from initView and by the receiver on each progress broadcast; redraws the ring,
     * clock, title and status line from the binder's current data.
     */
    @Override
    public void countDownProgress() {
        String focus_title = FocusHelper.getFocusTitle(context, "");
        binding.breakSkipLayout.setVisibility(View.GONE);
        // The data must not be null here; initView checks it and the receiver calls this only
        // while a timer is known to the service.
        CountDownTimerDataModel data = binder.getCountDownTimerData();
        FocusItem focusItem = data.getFocusItem();
        long totle_millis = data.getMillisInFuture();
        long unfinished_millis = data.getMillisUntilFinished();
        // Elapsed time is scaled onto 0–360; 25 minutes total with 6:15 left gives (1,500,000 -
        // 375,000) / (1,500,000 / 360) = 270.
        binding.focusProgressView.update((totle_millis - unfinished_millis) / (totle_millis / 360f));
        String time = AudioHelper.getFormatHMS(unfinished_millis);
        binding.focusTimeTv.setText(time);

        // A timer with an item remembers that item as running; quick focus leaves countDownFocus
        // as it was.
        if (focusItem != null) {
            countDownFocus = focusItem;

            // During a break the title says to take a break, the skip row is shown and the status
            // line is hidden.
            if (data.isBreakTime()) {
                focus_title = context.getResources().getString(R.string.take_a_break);
                binding.breakSkipLayout.setVisibility(View.VISIBLE);
                binding.skipTimeTv.setText(R.string.focus_skip);
                binding.tapEnterTv.setVisibility(View.GONE);
            } else {
                focus_title = FocusHelper.getFocusTitle(context, focusItem.getTitle());

                // Shows the current block number over the planned count, e.g. "2/4", with a tomato
                // icon on the left and an arrow on the right.
                int amount = focusItem.getAmount();
                if (amount >= 1) {
                    String txt = data.getCountDownAmount() + "/" + amount;
                    binding.tapEnterTv.setText(txt);
                    Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.qsq_focus_tomato, null);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    Drawable to_right = ResourcesCompat.getDrawable(context.getResources(), R.drawable.to_right, null);
                    to_right.setBounds(0, 0, to_right.getIntrinsicWidth(), to_right.getIntrinsicHeight());
                    binding.tapEnterTv.setCompoundDrawables(drawable, null, to_right, null);
                }
                binding.tapEnterTv.setVisibility(View.VISIBLE);
            }
        } else {
            // Quick focus has no count, so the line just invites the user in with a trailing
            // arrow.
            Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.to_right, null);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            binding.tapEnterTv.setCompoundDrawables(null, null, drawable, null);
            binding.tapEnterTv.setText(R.string.tap_to_enter);
            binding.tapEnterTv.setVisibility(View.VISIBLE);
        }
        // The hint and start button are hidden in every branch while a timer runs.
        binding.adjustTimeTv.setVisibility(View.GONE);
        binding.focusTitleTv.setVisibility(View.VISIBLE);
        binding.focusTitleTv.setText(focus_title);
        binding.focusStartLayout.setVisibility(View.GONE);
    }

    /**
     * Paused state: the title changes and the skip button reads "continue", which matches
     * singleClick, where a paused timer is resumed rather than skipped.
     */
    @Override
    public void countDownPause() {
        CountDownTimerDataModel data = binder.getCountDownTimerData();
        countDownFocus = data.getFocusItem();
        // The clock and ring are redrawn from the same data so they freeze at the paused position.
        binding.focusTitleTv.setText(R.string.focus_break_end);
        binding.skipTimeTv.setText(R.string.focus_continue);
        long totle_millis = data.getMillisInFuture();
        long unfinished_millis = data.getMillisUntilFinished();
        binding.focusProgressView.update((totle_millis - unfinished_millis) / (totle_millis / 360f));
        String time = AudioHelper.getFormatHMS(unfinished_millis);
        binding.focusTimeTv.setText(time);

        binding.breakSkipLayout.setVisibility(View.VISIBLE);
        binding.tapEnterTv.setVisibility(View.GONE);
        binding.adjustTimeTv.setVisibility(View.GONE);
        binding.focusTitleTv.setVisibility(View.VISIBLE);
        binding.focusStartLayout.setVisibility(View.GONE);
    }

    /**
     * Called for every stop broadcast and from initView; the finish summary is shown or saved only
     * when the data says the countdown actually finished, but the view reset and service restore
     * run in all cases.
     */
    @Override
    public void countDownFinish() {
        CountDownTimerDataModel data = binder.getCountDownTimerData();
        FocusItem focusItem = data.getFocusItem();
        // Any other stop skips the summary entirely and goes straight to the reset below.
        if (data.isCountDownFinished()) {
            // Visible fragment: the item summary or the quick-focus summary is shown immediately.
            if (!isHidden) {
                if (focusItem != null) {
                    FocusHelper.CountDownFocusFinishDialog(context, data.getFocusTimeTotal(), data.getBreakTimeTotal(), focusItem.getAmount(),
                            focusItem.getBackgroundIndex(), focusItem.getIconIndex(), focusItem.getTitle());
                } else {
                    FocusHelper.CountDownQuickFocusFinishDialog(context, focusTime);
                }
            } else {
                // Hidden fragment: the flag plus the saved values let onResume or onHiddenChanged
                // show the same dialog later.
                FocusHelper.isFocusFinished = true;
                SharedPreferences finished_sp = context.getSharedPreferences("focus_finished_preferences", Context.MODE_PRIVATE);
                SharedPreferences.Editor finished_spEdit = finished_sp.edit();
                if (focusItem != null) {
                    finished_spEdit.putBoolean("is_focus_item", true);
                    finished_spEdit.putInt("focus_time", data.getFocusTimeTotal());
                    finished_spEdit.putInt("break_time", data.getBreakTimeTotal());

                    finished_spEdit.putInt("amount", focusItem.getAmount());
                    finished_spEdit.putInt("background_index", focusItem.getBackgroundIndex());
                    finished_spEdit.putInt("icon_index", focusItem.getIconIndex());
                    finished_spEdit.putString("title", focusItem.getTitle());
                } else {
                    // Quick focus stores only its length and no "is_focus_item" key, so
                    // ShowFinishedDialog falls through to the quick-focus branch.
                    finished_spEdit.putInt("focus_time", focusTime);
                }
                finished_spEdit.apply();
            }
        }

        // The view is reset before the service is told to restore, passing whether the countdown
        // completed.
        restoreView();
        binder.restore(data.isCountDownFinished());
    }

    /**
     * Fragment 显示/隐藏切换时调用
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible shows any finish deferred while hidden and clears the flag so it
        // appears once.
        isHidden = hidden;
        if (!isHidden && FocusHelper.isFocusFinished) {
            ShowFinishedDialog();
            FocusHelper.isFocusFinished = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks the fragment as not visible, so a finish arriving while paused is deferred instead
        // of shown.
        isHidden = true;
    }

    /**
     * Replays the summary saved by countDownFinish, choosing the item or quick-focus dialog by the
     * "is_focus_item" key, with zero or empty defaults for missing keys.
     */
    private void ShowFinishedDialog() {
        SharedPreferences finished_sp = context.getSharedPreferences("focus_finished_preferences", Context.MODE_PRIVATE);
        int focus_time = finished_sp.getInt("focus_time", 0);
        if (finished_sp.getBoolean("is_focus_item", false)) {
            int break_time = finished_sp.getInt("break_time", 0);
            int amount = finished_sp.getInt("amount", 0);
            int background_index = finished_sp.getInt("background_index", 0);
            int icon_index = finished_sp.getInt("icon_index", 0);
            String title = finished_sp.getString("title", "");
            FocusHelper.CountDownFocusFinishDialog(context, focus_time, break_time, amount, background_index, icon_index, title);
        } else {
            // The quick-focus dialog is given the current focusTime field, not the "focus_time"
            // value read above.
            FocusHelper.CountDownQuickFocusFinishDialog(context, focusTime);
        }

        SharedPreferences.Editor finished_spEdit = finished_sp.edit();
        // Clearing the whole file removes every saved finish value, so a later call without a new
        // finish falls back to the quick-focus branch.
        finished_spEdit.clear();
        finished_spEdit.apply();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
        // Only a change to landscape closes the detail dialog; its working field values stay in
        // the fragment until the next dialog overwrites them.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (focusDetailDialog != null) {
                focusDetailDialog.dismiss();
            }
        }
    }
}
