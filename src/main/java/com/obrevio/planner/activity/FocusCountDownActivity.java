/*
 * Runs the full-screen focus countdown screen on top of a bound focus service reached through
 * MyApplication.getBinder(), which owns the timer and the sound player. The screen restores its
 * state from the binder's timer data at start, then redraws whenever the registered
 * CountDownReceiver calls back into countDownProgress, countDownPause or countDownFinish. Taps are
 * routed through one onClick switch that either changes local display preferences in
 * SharedPreferences or forwards commands such as stop, skip, continue, overtime and sound
 * selection to the binder. An orientation detector and a rotation-setting observer hand a manually
 * forced orientation back to the system once the device matches it.
 */
package com.obrevio.planner.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.adapter.MoreSoundRecyclerAdapter;
import com.obrevio.planner.dao.FocusItem;
import com.obrevio.planner.dao.FocusSoundItem;
import com.obrevio.planner.databinding.ActivityFocusCountDownBinding;
import com.obrevio.planner.focus.BindFocusService;
import com.obrevio.planner.focus.FocusHelper;
import com.obrevio.planner.focus.count_down.CountDownReceiver;
import com.obrevio.planner.focus.count_down.CountDownTimerDataModel;
import com.obrevio.planner.focus.count_down.CountDownTimerSupport;
import com.obrevio.planner.focus.count_down.CountDownUpdateUIListener;
import com.obrevio.planner.focus.count_down.TimerState;
import com.obrevio.planner.focus.screen_orient.ScreenOrientationDetector;
import com.obrevio.planner.focus.screen_orient.ScreenRotationSettingObserver;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.implement.OnSingleClickListener;
import com.obrevio.planner.rich.record.utils.AudioHelper;
import com.obrevio.planner.utils.StatusBarUtils;
import com.obrevio.planner.view.BaseBottomSheetDialog;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Implements the receiver's UI listener so timer broadcasts land directly in this activity, and
 * both orientation listener interfaces so sensor and system-setting changes drive the orientation
 * lock logic.
 */
public class FocusCountDownActivity extends BaseAppCompatActivity implements View.OnClickListener, CountDownUpdateUIListener,
        ScreenOrientationDetector.OrientationChangeListener,
        ScreenRotationSettingObserver.ScreenRotationSettingListener{
    private ActivityFocusCountDownBinding binding;
    private Activity activity;
    private SharedPreferences sp;
    /**
     * Read once in onCreate and read again on every click in onClick, so commands go to the binder
     * MyApplication holds at that moment.
     */
    BindFocusService.MyFocusBinder binder;
    private CountDownReceiver countDownReceiver;
    /**
     * Whether the timer is in a rest phase; it picks the green background colours and keeps the
     * landscape auto-hide of the controls from running.
     */
    private boolean isBreakTime;
    /**
     * The item of the running session, set from the timer data in countDownProgress and
     * countDownPause; the hide and show paths only toggle the cycle counter when it is non-null.
     */
    private FocusItem focusItem;

    private Typeface medium_typeface;
    private Typeface bold_typeface;
    private Typeface mono_typeface;

    /**
     * Maps a sound type string to the background and icon views of its slot in the bottom bar, so
     * changeItemSelected can flip their selected state; only the first five sounds are entered.
     */
    private Map<String, ArrayList<ImageView>> soundNavMaps;
    /**
     * Sounds from index 5 on, shown in the "more" bottom sheet instead of the bar.
     */
    private ArrayList<FocusSoundItem> moreSoundList;

    private ScreenOrientationDetector mScreenOrientationDetector;
    private ScreenRotationSettingObserver mScreenRotationSettingObserver;
    /**
     * Message code for mHandler that releases a forced orientation back to the system and stops
     * the orientation detector.
     */
    private static final int CHANGE_ORIENTATION = 10086;
    private Handler mHandler;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity= this;
        // Display preferences such as "screen_awake", "screen_drake" and "focus_white_noise" are
        // read from and written to this file throughout the class.
        sp = getSharedPreferences(getPackageName()+"_preferences", MODE_PRIVATE);
        binding = ActivityFocusCountDownBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        medium_typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/Poppins-Medium.ttf");
        bold_typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/Poppins-SemiBold.ttf");
        mono_typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/AlibabaSans-Medium.ttf");
        binder = MyApplication.getBinder();
        // The receiver is told which actions to accept and which listener to call, then
        // registered; onDestroy unregisters it, so each onCreate must pair with that onDestroy.
        countDownReceiver = new CountDownReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("focus_count_down");
        intentFilter.addAction("focus_pause");
        intentFilter.addAction("focus_stop");
        countDownReceiver.setOnCountDownUpdateUIListener(this);
        registerReceiver(countDownReceiver, intentFilter);
        // initView reads binder state and touches the binding, so it has to run after
        // setContentView and after binder is fetched.
        initView();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView(){
        // With no binder or no timer data, the screen keeps its layout defaults and only colours,
        // fonts and listeners are set up.
        if (binder != null){
            if (binder.getCountDownTimerData()!= null){
                CountDownTimerDataModel countDownTimerService = binder.getCountDownTimerData();
                if (countDownTimerService.getTimerState() == TimerState.START){
                    countDownProgress();
                }else if (countDownTimerService.getTimerState() == TimerState.PAUSE){
                    countDownPause();
                }else if (countDownTimerService.getTimerState() == TimerState.FINISH){
                    countDownFinish();
                }
                // Set after the state callback; changeBgColor below reads it, so the background
                // colour matches a rest or focus phase on first draw.
                isBreakTime = countDownTimerService.isBreakTime();
            }
        }
        changeBgColor(false);
        // Applies the saved keep-awake choice on entry; quitRestore and the awake toggle in
        // onClick are the paths that clear it.
        if (sp.getBoolean("screen_awake", false)){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        binding.recordTitleTv.setTypeface(medium_typeface);
        binding.recordFocusView.setTypeface(mono_typeface);
        binding.recordProgressTv.setTypeface(mono_typeface);
        binding.countDownAmountTv.setTypeface(medium_typeface);
        binding.focusOverTime.setTypeface(bold_typeface);
        binding.focusQuitTv.setTypeface(medium_typeface);
        binding.skipTimeTv.setTypeface(medium_typeface);

        initFocusSound(sp.getString("focus_white_noise", FocusHelper.defaultFocusSound));

        binding.homeIv.setOnClickListener(this);
        binding.screenBgIv.setOnClickListener(this);
        binding.screenOriIv.setOnClickListener(this);
        binding.screenAwakeIv.setOnClickListener(this);
        binding.focusStopIv.setOnClickListener(this);
        binding.focusOverTime.setOnClickListener(this);
        binding.focusQuitTv.setOnClickListener(this);
        binding.skipTimeTv.setOnClickListener(this);

        // The configuration is read once here, so the touch listener and the first auto-hide exist
        // only if the activity starts in landscape.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            if (!isBreakTime){
                // Message 1 on handler hides the controls three seconds after opening, but only
                // during focus, not rest.
                handler.sendEmptyMessageDelayed(1, 3000);
            }
            // In landscape, touching the screen shows the controls again and hides them after a delay
            binding.rootLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Each touch during focus shows the controls again and restarts the
                    // three-second hide timer by dropping any pending message 1 first; returning
                    // false leaves the touch unconsumed so child views still get it.
                    if (!isBreakTime){
                        binding.screenOriIv.setVisibility(View.VISIBLE);
                        binding.screenBgIv.setVisibility(View.VISIBLE);
                        binding.recordTitleTv.setVisibility(View.VISIBLE);
                        binding.screenAwakeIv.setVisibility(View.VISIBLE);
                        if(focusItem!= null){
                            binding.countDownAmountTv.setVisibility(View.VISIBLE);
                        }
                        binding.bottomLayout.setVisibility(View.VISIBLE);
                        handler.removeMessages(1);
                        handler.sendEmptyMessageDelayed(1, 3000);
                    }
                    return false;
                }
            });
        }


        // Bound to the main looper so the orientation release and the delayed detector start run
        // on the UI thread; mScreenOrientationDetector is assigned below but before any message
        // can arrive.
        mHandler = new Handler(getMainLooper()){
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                if (msg.what == CHANGE_ORIENTATION){
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    mScreenOrientationDetector.disable();
                }
            }
        };
        mScreenRotationSettingObserver = new ScreenRotationSettingObserver(mHandler,getContentResolver());
        mScreenOrientationDetector = new ScreenOrientationDetector(this, SensorManager.SENSOR_DELAY_NORMAL);

        mScreenRotationSettingObserver.setSystemOrientationSettingListener(this);
        mScreenOrientationDetector.setOrientationChangeListener(this);
        // Only the system-setting observer starts here; the sensor detector is enabled later by
        // startScreenOrientationListen after a manual rotation or a setting change.
        mScreenRotationSettingObserver.startObserver();
    }

    // Hides the controls (message 1)
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == 1) {
                binding.screenOriIv.setVisibility(View.INVISIBLE);
                binding.screenBgIv.setVisibility(View.INVISIBLE);
                binding.recordTitleTv.setVisibility(View.INVISIBLE);
                binding.screenAwakeIv.setVisibility(View.INVISIBLE);
                if (focusItem != null){
                    binding.countDownAmountTv.setVisibility(View.INVISIBLE);
                }
                binding.bottomLayout.setVisibility(View.INVISIBLE);
            }
            return false;
        }
    });

    /**
     * Rebuilds the bottom sound bar from scratch: the first five sounds become selectable slots,
     * index 5 becomes the "more" slot, and every sound from index 5 on is collected into
     * moreSoundList for the dialog. It is called on entry and after a background mode change, and
     * passes FocusHelper.defaultSoundSelectedKey so the current selection survives the rebuild.
     */
    private void initFocusSound(String sounds) {
        binding.soundLayout.removeAllViews();
        soundNavMaps = new HashMap<>();
        moreSoundList =new ArrayList<FocusSoundItem>();
        // The screen's own dark flag comes from the "screen_drake" preference, separate from
        // MyApplication.isDarkMode; it picks the slot backgrounds and icons.
        boolean isDarkMode = sp.getInt("screen_drake",0) == 1;
        ArrayList<FocusSoundItem> focusSoundItem = FocusHelper.getFocusSoundItem(activity, sounds, FocusHelper.defaultSoundSelectedKey,  isDarkMode, 0);
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // Each slot takes one sixth of the shorter screen side after 48 dp is subtracted, so six
        // slots fit in portrait and landscape alike; e.g. a 1080 px short side where Utils.dip2px
        // gives 144 px for 48 dp leaves (1080 − 144) / 6 = 156 px per slot.
        int width = (Math.min(dm.widthPixels, dm.heightPixels) - Utils.dip2px(activity, 48))/6;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
        for (int i = 0; i < focusSoundItem.size(); i++) {
            FocusSoundItem item = focusSoundItem.get(i);
            if (i < 6) {
                View view = LayoutInflater.from(activity).inflate(R.layout.sound_item_layout, null);
                ImageView bgIv = view.findViewById(R.id.bg_iv);
                ImageView iv = view.findViewById(R.id.iv);

                if (isDarkMode){
                    bgIv.setBackgroundResource(R.drawable.focus_sound_bg_drawable_dark);
                } else {
                    bgIv.setImageResource(R.drawable.focus_sound_bg_drawable);
                }

                // Slots 0 to 4 copy selection from the item and get a fixed view id per sound
                // type, which is how onClick tells which sound was tapped; a type not listed in
                // the switch keeps the inflated id and matches no onClick case.
                if (i < 5) {
                    bgIv.setSelected(item.isSelected());
                    iv.setImageResource(item.getSoundIcon());
                    iv.setSelected(item.isSelected());

                    String itemData = item.getSoundType();
                    switch (itemData){
                        case "-1":
                            view.setId(R.id.focus_sound_default);
                            break;
                        case "1":
                            view.setId(R.id.focus_sound_study);
                            break;
                        case "7":
                            view.setId(R.id.focus_sound_water);
                            break;
                        case "3":
                            view.setId(R.id.focus_sound_rain);
                            break;
                        case "0":
                            view.setId(R.id.focus_sound_campfire);
                            break;
                        case "4":
                            view.setId(R.id.focus_sound_forest);
                            break;
                        case "5":
                            view.setId(R.id.focus_sound_insect);
                            break;
                        case "6":
                            view.setId(R.id.focus_sound_wave);
                            break;
                        case "2":
                            view.setId(R.id.focus_sound_meditation);
                            break;
                    }
                    ArrayList<ImageView>  nav = new ArrayList<>();
                    nav.add(bgIv);
                    nav.add(iv);
                    soundNavMaps.put(item.getSoundType(), nav);
                }else {
                    view.setId(R.id.focus_sound_more);
                    if (isDarkMode) {
                        iv.setImageResource(R.drawable.focus_more_dark_drawable);
                    } else {
                        iv.setImageResource(R.drawable.focus_more_drawable);
                    }
                }
                view.setOnClickListener(this);
                binding.soundLayout.addView(view, params);
            }
            // Items with index 5 and above go to the dialog list; their icon is reloaded when the
            // app-wide dark flag differs from this screen's flag, so the dialog follows
            // MyApplication.isDarkMode while the bar follows the screen preference.
            if (i > 4){
                if (MyApplication.isDarkMode != isDarkMode){
                    item.setSoundIcon(FocusHelper.getImageResources(item.getSoundType(), MyApplication.isDarkMode));
                }
                moreSoundList.add(item);
            }
        }
    }

    /**
     * Marks both views of the slot whose key equals itemData as selected and clears every other
     * slot; a key picked from the "more" list is absent from the map unless it also appears in the
     * first five, so all bar slots end up deselected.
     */
    private void changeItemSelected(String itemData){
        Set<String> keys = soundNavMaps.keySet();
        for (String currentItemKey : keys) {
            boolean currentItemFocus = currentItemKey.equals(itemData);
            ArrayList<ImageView> nav = soundNavMaps.get(currentItemKey);
            if (nav != null) {
                for (int i = 0; i < nav.size(); i++) {
                    View view = nav.get(i);
                    view.setSelected(currentItemFocus);
                }
            }
        }
    }

    /**
     * Shows a bottom sheet asking to confirm quitting; confirming only dismisses the sheet and
     * calls binder.stop(), and this method does not finish the activity itself, which closes
     * through countDownFinish.
     */
    private void QuitBottomSheetDialog() {
        final BaseBottomSheetDialog quitDialog = new BaseBottomSheetDialog(this, R.style.BottomSheetDialog);
        final View dialogView = View.inflate(activity, R.layout.dialog_quit_bottom_sheet, null);
        TextView tilte = dialogView.findViewById(R.id.quit_title_tv);
        tilte.setTypeface(bold_typeface);
        View okLine = dialogView.findViewById(R.id.quit_ok_line);
        TextView okTv = dialogView.findViewById(R.id.quit_ok_tv);
        okTv.setTypeface(medium_typeface);
        View cancelLine = dialogView.findViewById(R.id.quit_cancel_line);
        TextView cancelTv = dialogView.findViewById(R.id.quit_cancel_tv);
        cancelTv.setTypeface(medium_typeface);
        // The divider and cancel colours follow the app-wide dark flag rather than this screen's
        // "screen_drake" preference.
        if (MyApplication.isDarkMode){
            okLine.setBackgroundColor(activity.getResources().getColor(R.color._423D42));
            cancelTv.setTextColor(activity.getResources().getColor(R.color._CAC9CA));
            cancelLine.setBackgroundColor(activity.getResources().getColor(R.color._423D42));
        }else {
            okLine.setBackgroundColor(activity.getResources().getColor(R.color._EBEAF0));
            cancelTv.setTextColor(activity.getResources().getColor(R.color._6C6290));
            cancelLine.setBackgroundColor(activity.getResources().getColor(R.color._EBEAF0));
        }
        quitDialog.setContentView(dialogView);
        quitDialog.setCancelable(true);
        quitDialog.setCanceledOnTouchOutside(true);
        quitDialog.show();
        // OnSingleClickListener is used for the confirm button so the stop command goes through
        // that listener's single-click handling rather than a plain click.
        okTv.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                quitDialog.dismiss();
                binder.stop();
            }
        });

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quitDialog.dismiss();
            }
        });
    }

    /**
     * Undoes the window changes made while the screen was open before it finishes: drops
     * keep-screen-on if that preference is set and requests portrait if currently landscape.
     */
    private void quitRestore(){
        if (sp.getBoolean("screen_awake", false)){
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Lists moreSoundList in a vertical RecyclerView inside a bottom sheet; the same list object
     * is shared with the adapter, so selection changes made here are what the adapter shows next
     * time.
     */
    private void showMoreSoundDialog() {
        final BaseBottomSheetDialog moreSoundDialog = new BaseBottomSheetDialog(this, R.style.BottomSheetDialog);
        final View dialogView = View.inflate(activity, R.layout.dialog_more_sound_bottom_sheet, null);
        moreSoundDialog.setContentView(dialogView);
        moreSoundDialog.setCancelable(true);
        moreSoundDialog.setCanceledOnTouchOutside(true);
        moreSoundDialog.show();
        TextView tilte = dialogView.findViewById(R.id.title_tv);
        tilte.setTypeface(medium_typeface);
        RecyclerView recyclerView = dialogView.findViewById(R.id.more_sound_recycler);
        MoreSoundRecyclerAdapter adapter = new MoreSoundRecyclerAdapter(activity, moreSoundList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        DefaultItemAnimator defaultItemAnimator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(defaultItemAnimator);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MoreSoundRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, final int position) {
                moreSoundDialog.dismiss();
                for (FocusSoundItem item : moreSoundList) {
                    item.setSelected(false);
                }
                moreSoundList.get(position).setSelected(true);
                adapter.setData(moreSoundList);

                String soundType = moreSoundList.get(position).getSoundType();
                FocusHelper.defaultSoundSelectedKey = soundType;
                changeItemSelected(soundType);

                binder.soundPlayer(soundType);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The binder is fetched again on each click rather than trusting the one from onCreate.
        binder = MyApplication.getBinder();
        int i = v.getId();
        SharedPreferences.Editor edit = sp.edit();
        switch (i) {
            // Tints the home icon for the app-wide mode before leaving; finish() here skips
            // quitRestore, so the keep-awake flag and orientation are left as they are.
            case R.id.home_iv:
                if (MyApplication.isDarkMode) {
                    binding.homeIv.getDrawable().setColorFilter(activity.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                } else {
                    binding.homeIv.getDrawable().setColorFilter(activity.getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
                }
                finish();
                break;
            case R.id.screen_bg_iv:
                // Flips the "screen_drake" value between 0 and 1; any other stored value counts as
                // light and becomes 1.
                int sp_drake_focus = sp.getInt("screen_drake", 0);
                boolean isDarkMode = sp_drake_focus == 1;
                isDarkMode = !isDarkMode;
                edit.putInt("screen_drake", isDarkMode ? 1 : 0).apply();
                // Passing true makes changeBgColor rebuild the sound bar, whose icons depend on
                // the mode just saved.
                changeBgColor(true);
                break;
            case R.id.screen_ori_iv:
               changeOrientation();
                break;
            case R.id.screen_awake_iv:
                // Toggles keep-screen-on: the window flag, the icon for the current screen mode
                // and the stored preference all change together, and the toast text is built by
                // replacing "XX" in the base string with the on or off word.
                boolean isScreenAwake = sp.getBoolean("screen_awake", false);
                String message = activity.getResources().getString(R.string.keep_screen_awake);
                if (isScreenAwake) {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    if (sp.getInt("screen_drake", 0) == 1) {
                        binding.screenAwakeIv.setImageResource(R.drawable.qsq_focus_rotate_screen_light_dark);
                    } else {
                        binding.screenAwakeIv.setImageResource(R.drawable.qsq_focus_rotate_screen_light);
                    }
                    message =  message.replace("XX", activity.getResources().getString(R.string.keep_screen_awake_off));
                    isScreenAwake = false;
                }else {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    if (sp.getInt("screen_drake", 0) == 1) {
                        binding.screenAwakeIv.setImageResource(R.drawable.qsq_focus_rotate_screen_light_dark_sel);
                    } else {
                        binding.screenAwakeIv.setImageResource(R.drawable.qsq_focus_rotate_screen_light_sel);
                    }
                    message =  message.replace("XX", activity.getResources().getString(R.string.keep_screen_awake_on));
                    isScreenAwake = true;
                }
                edit.putBoolean("screen_awake", isScreenAwake).apply();
                Toast toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
                // Places the toast at the top, offset 56 dp down so it sits below the top bar
                // rather than at the screen edge.
                toast.setGravity(Gravity.TOP, 0, Utils.dip2px(activity,56));
                toast.show();
                break;
            case R.id.focus_stop_iv:
            case R.id.focus_quit_tv:
                // The stop icon and the quit text both open the same confirmation sheet instead of
                // stopping at once.
                QuitBottomSheetDialog();
                break;
            case R.id.focus_over_time:
                binder.overTime();
                break;
            case R.id.skip_time_tv:
                // The same button means continue while paused and skip otherwise; the label is set
                // to match by countDownPause and countDownProgress. Nothing happens if the service
                // has no timer.
                CountDownTimerSupport countDownTimer = binder.getCountDownTimer();
                if (countDownTimer != null){
                    if (countDownTimer.getTimerState() == TimerState.PAUSE){
                        binder.focusContinue(focusItem);
                    }else{
                        binder.skip(focusItem);
                    }
                }
                break;
            // Each sound slot stores its type as the global default key, highlights its slot and
            // tells the service what to play; type "-1" is the one that stops playback instead of
            // playing.
            case R.id.focus_sound_default:
                FocusHelper.defaultSoundSelectedKey = "-1";
                changeItemSelected("-1");
                binder.soundStop();
                break;
            case R.id.focus_sound_study:
                FocusHelper.defaultSoundSelectedKey = "1";
                changeItemSelected("1");
                binder.soundPlayer("1");
                break;
            case R.id.focus_sound_more:
                showMoreSoundDialog();
                break;
            case R.id.focus_sound_water:
                FocusHelper.defaultSoundSelectedKey = "7";
                changeItemSelected("7");
                binder.soundPlayer("7");
                break;
            case R.id.focus_sound_rain:
                FocusHelper.defaultSoundSelectedKey = "3";
                changeItemSelected("3");
                binder.soundPlayer("3");
                break;
            case R.id.focus_sound_campfire:
                FocusHelper.defaultSoundSelectedKey = "0";
                changeItemSelected("0");
                binder.soundPlayer("0");
                break;
            case R.id.focus_sound_forest:
                FocusHelper.defaultSoundSelectedKey = "4";
                changeItemSelected("4");
                binder.soundPlayer("4");
                break;
            case R.id.focus_sound_insect:
                FocusHelper.defaultSoundSelectedKey = "5";
                changeItemSelected("5");
                binder.soundPlayer("5");
                break;
            case R.id.focus_sound_wave:
                FocusHelper.defaultSoundSelectedKey = "6";
                changeItemSelected("6");
                binder.soundPlayer("6");
                break;
            case R.id.focus_sound_meditation:
                FocusHelper.defaultSoundSelectedKey = "2";
                changeItemSelected("2");
                binder.soundPlayer("2");
                break;
        }
    }

    /**
     * Applies the light or dark palette chosen by the "screen_drake" preference to the sound bar,
     * the skip button, the top icons, the texts, the progress ring, the root background and the
     * status bar. The background further depends on isBreakTime, and isClickChange set to true
     * also rebuilds the sound bar.
     */
    private void changeBgColor(boolean isClickChange){
        // A fresh 16 dp rounded shape is installed each call and then read back, so the fill
        // colour set below goes onto that shape and not onto whatever background the layout
        // declared.
        ShapeAppearanceModel shapeAppearanceModel = ShapeAppearanceModel.builder().setAllCornerSizes(Utils.dip2px(activity, 16)).build();
        MaterialShapeDrawable materialShapeDrawable = new MaterialShapeDrawable(shapeAppearanceModel);
        ViewCompat.setBackground(binding.soundLayout, materialShapeDrawable);
        MaterialShapeDrawable bgDrawable = (MaterialShapeDrawable) binding.soundLayout.getBackground();

        // The cast requires the skip layout's background in XML to inflate as a GradientDrawable;
        // its colour is changed in place.
        GradientDrawable skipTimeBgDrawable = (GradientDrawable) binding.skipTimeLayout.getBackground();

        boolean isLightStyle = true;
        int titleColor;
        int textColor;
        int bgColor;
        int stopCircleColor;
        // Value 1 means dark; any other value, including the default 0, takes the light branch.
        if (sp.getInt("screen_drake", 0) == 1) {
            isLightStyle = false;
            binding.homeIv.getDrawable().setColorFilter(activity.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            bgDrawable.setFillColor(ContextCompat.getColorStateList(this,R.color._33FFF0E7));
            skipTimeBgDrawable.setColor(activity.getResources().getColor(R.color._615787));
            binding.screenBgIv.setImageResource(R.drawable.qsq_focus_rotate_screen_mode_dark);
            binding.screenOriIv.setImageResource(R.drawable.qsq_focus_rotate_screen_dark);
            if (sp.getBoolean("screen_awake", false)){
                binding.screenAwakeIv.setImageResource(R.drawable.qsq_focus_rotate_screen_light_dark_sel);
            }else {
                binding.screenAwakeIv.setImageResource(R.drawable.qsq_focus_rotate_screen_light_dark);
            }
            titleColor = activity.getResources().getColor(R.color.white);
            textColor = activity.getResources().getColor(R.color.main_text_color_dark);

            if (isBreakTime){
                bgColor = activity.getResources().getColor(R.color._424B45);
            }else {
                bgColor = activity.getResources().getColor(R.color.new_bg_color_dark);
            }
            stopCircleColor = activity.getResources().getColor(R.color._666169);
        }else{
            isLightStyle = true;
            binding.homeIv.getDrawable().setColorFilter(activity.getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
            bgDrawable.setFillColor(ContextCompat.getColorStateList(this,R.color._FFF0E7));
            skipTimeBgDrawable.setColor(activity.getResources().getColor(R.color._CC3A2D6A));
            binding.screenBgIv.setImageResource(R.drawable.qsq_focus_rotate_screen_mode);
            binding.screenOriIv.setImageResource(R.drawable.qsq_focus_rotate_screen);
            if (sp.getBoolean("screen_awake", false)){
                binding.screenAwakeIv.setImageResource(R.drawable.qsq_focus_rotate_screen_light_sel);
            }else {
                binding.screenAwakeIv.setImageResource(R.drawable.qsq_focus_rotate_screen_light);
            }
            titleColor = activity.getResources().getColor(R.color._B33A2D6A);
            textColor = activity.getResources().getColor(R.color.main_text_color);

            if (isBreakTime){
                bgColor = activity.getResources().getColor(R.color._C7EDCC);
            }else {
                bgColor = activity.getResources().getColor(R.color.new_bg_color);
            }
            stopCircleColor = activity.getResources().getColor(R.color._4D3A2D6A);
        }
        binding.recordTitleTv.setTextColor(titleColor);
        binding.focusTipsTv.setTextColor(titleColor);
        binding.recordProgressTv.setTextColor(textColor);
        binding.recordProgressView.changeNormalColor(stopCircleColor);
        binding.recordFocusView.setTextColor(textColor);
        binding.countDownAmountTv.setTextColor(textColor);
        binding.rootLayout.setBackgroundColor(bgColor);
        // The status bar takes the same colour as the root so the screen looks seamless;
        // isLightStyle tells StatusBarUtils which icon contrast to use.
        StatusBarUtils.setColor(this,bgColor,isLightStyle);
        if (isClickChange){
            String sounds = sp.getString("focus_white_noise", FocusHelper.defaultFocusSound);
            initFocusSound(sounds);
        }
    }

    @Override
    protected void onDestroy() {
        // Teardown mirrors setup: the receiver registered in onCreate, the detector and observer
        // created in initView, and any delayed orientation messages on mHandler.
        super.onDestroy();
        if (countDownReceiver != null){
            unregisterReceiver(countDownReceiver);
        }
        // Nulling the field keeps the check above from unregistering twice.
        countDownReceiver = null;
        mScreenOrientationDetector.disable();
        mScreenRotationSettingObserver.stopObserver();
        // Drops pending orientation work so it cannot run after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void countDownProgress() {
        String sessionTitle = FocusHelper.getFocusTitle(activity,"");
        binding.focusOverTime.setVisibility(View.GONE);
        CountDownTimerDataModel countDownTimerService = binder.getCountDownTimerData();
        FocusItem item = countDownTimerService.getFocusItem();
        long totalTime = countDownTimerService.getMillisInFuture();
        // Despite its name, elapsedTime holds the remaining milliseconds from
        // getMillisUntilFinished, which is what the clock texts show.
        long elapsedTime = countDownTimerService.getMillisUntilFinished();
        long finishedSeconds = totalTime - elapsedTime;
        // Converts finished time into ring degrees from 0 to 360; e.g. 1,500,000 ms total with
        // 1,125,000 ms left gives 375,000 / (1,500,000 / 360) = 90 degrees.
        float value = (float)finishedSeconds / (totalTime/360.0F);
        binding.recordProgressView.update(value);
        String format = AudioHelper.getFormatHMS(elapsedTime);
        binding.recordProgressTv.setText(format);
        binding.recordFocusView.setText(format);

        if (item != null) {
            focusItem = item;
            isBreakTime = countDownTimerService.isBreakTime();
            // In rest, the bottom controls and background toggle are hidden and the break layout
            // with a Skip label is shown; the overtime button is visible only in rest.
            if (isBreakTime){
                if ((countDownTimerService.getMillisInFuture()- countDownTimerService.getMillisUntilFinished()) == 0){
                    binding.screenOriIv.setVisibility(View.VISIBLE);
                    binding.recordTitleTv.setVisibility(View.VISIBLE);
                    binding.screenAwakeIv.setVisibility(View.VISIBLE);
                    binding.countDownAmountTv.setVisibility(View.VISIBLE);
                }
                sessionTitle = activity.getResources().getString(R.string.take_a_break);
                binding.breakSkipLayout.setVisibility(View.VISIBLE);
                binding.bottomLayout.setVisibility(View.GONE);
                binding.screenBgIv.setVisibility(View.GONE);
                binding.skipTimeTv.setText(R.string.focus_skip);

                if (countDownTimerService.isAutoContinue()){
                    binding.focusTipsTv.setText(R.string.focus_break_tips);
                }else {
                    // Counts cycles still to run; e.g. amount 4 with the counter at 1 gives 3, and
                    // the plural message gets "X" replaced by 3, while 1 or fewer uses the
                    // single-cycle message.
                    int leftTimes = item.getAmount()-countDownTimerService.getCountDownAmount();
                    String message;
                    if (leftTimes > 1){
                        message = getResources().getString(R.string.focus_break_tips_2);
                        message =  message.replace("X", (leftTimes + ""));
                    }else {
                        message = getResources().getString(R.string.focus_break_tips_1);
                    }
                    binding.focusTipsTv.setText(message);
                }
                binding.focusOverTime.setVisibility(View.VISIBLE);
            }else {
                sessionTitle = FocusHelper.getFocusTitle(activity,item.getTitle());
                binding.breakSkipLayout.setVisibility(View.GONE);

                // At the start of a focus phase the controls are shown; in landscape they are also
                // scheduled to hide after three seconds, matching the behaviour set up in
                // initView.
                if ((countDownTimerService.getMillisInFuture()- countDownTimerService.getMillisUntilFinished()) == 0){
                    binding.countDownAmountTv.setVisibility(View.VISIBLE);
                    binding.bottomLayout.setVisibility(View.VISIBLE);
                    binding.screenBgIv.setVisibility(View.VISIBLE);
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
                        binding.screenOriIv.setVisibility(View.VISIBLE);
                        binding.recordTitleTv.setVisibility(View.VISIBLE);
                        binding.screenAwakeIv.setVisibility(View.VISIBLE);
                        handler.sendEmptyMessageDelayed(1, 3000);
                    }
                }
            }

            int cycleNumber = item.getAmount();
            // An amount below 1 leaves the counter text unchanged; otherwise it reads like "2/4"
            // for the second of four cycles.
            if (cycleNumber >= 1){
                binding.countDownAmountTv.setText(countDownTimerService.getCountDownAmount()+"/"+cycleNumber);
            }

            // At a phase start the background and status bar are set directly here, since the
            // phase may have switched between rest and focus since changeBgColor last ran.
            if ((countDownTimerService.getMillisInFuture()- countDownTimerService.getMillisUntilFinished()) == 0){
                boolean isLightStyle;
                int bgColor;
                if (sp.getInt("screen_drake", 0) == 1) {
                    isLightStyle = false;
                    if (isBreakTime){
                        bgColor = activity.getResources().getColor(R.color._424B45);
                    }else {
                        bgColor = activity.getResources().getColor(R.color.new_bg_color_dark);
                    }
                }else {
                    isLightStyle = true;
                    if (isBreakTime){
                        bgColor = activity.getResources().getColor(R.color._C7EDCC);
                    }else {
                        bgColor = activity.getResources().getColor(R.color.new_bg_color);
                    }
                }
                binding.rootLayout.setBackgroundColor(bgColor);
                StatusBarUtils.setColor(activity,bgColor,isLightStyle);
                binding.screenOriIv.setVisibility(View.VISIBLE);
                binding.recordTitleTv.setVisibility(View.VISIBLE);
                binding.screenAwakeIv.setVisibility(View.VISIBLE);
                binding.countDownAmountTv.setVisibility(View.VISIBLE);
                // Cancels a pending auto-hide so the rest screen's controls are not hidden by a
                // message scheduled during focus.
                if (isBreakTime){
                    handler.removeMessages(1);
                }
            }
        }else {
            // With no item there is no cycle count to show, so the counter is hidden.
            binding.countDownAmountTv.setVisibility(View.INVISIBLE);
        }
        binding.recordTitleTv.setText(sessionTitle);

    }

    @Override
    public void countDownPause() {
        CountDownTimerDataModel countDownTimerService = binder.getCountDownTimerData();
        focusItem = countDownTimerService.getFocusItem();
        binding.recordTitleTv.setText(R.string.focus_break_end);
        binding.skipTimeTv.setText(R.string.focus_continue);
        long totalTime = countDownTimerService.getMillisInFuture();
        long elapsedTime = countDownTimerService.getMillisUntilFinished();
        long finishedSeconds = totalTime - elapsedTime;
        float value = (float)finishedSeconds / (totalTime/360.0F);
        binding.recordProgressView.update(value);
        binding.recordProgressTv.setText(AudioHelper.getFormatHMS(elapsedTime));
        binding.recordFocusView.setText(AudioHelper.getFormatHMS(elapsedTime));

        if (countDownTimerService.isAutoContinue()){
            binding.focusTipsTv.setText(R.string.focus_break_tips);
        }else {
            // Same remaining-cycle message as in countDownProgress; it reads focusItem, which was
            // just set from the timer data.
            int leftTimes = focusItem.getAmount()-countDownTimerService.getCountDownAmount();
            String message;
            if (leftTimes > 1){
                message = getResources().getString(R.string.focus_break_tips_2);
                message =  message.replace("X", (leftTimes + ""));
            }else {
                message = getResources().getString(R.string.focus_break_tips_1);
            }
            binding.focusTipsTv.setText(message);
        }

        int cycleNumber = focusItem.getAmount();
        if (cycleNumber >= 1){
            binding.countDownAmountTv.setText(countDownTimerService.getCountDownAmount()+"/"+focusItem.getAmount());
        }

        binding.breakSkipLayout.setVisibility(View.VISIBLE);
        binding.bottomLayout.setVisibility(View.GONE);
        binding.screenBgIv.setVisibility(View.GONE);
        binding.focusOverTime.setVisibility(View.VISIBLE);
    }

    @Override
    public void countDownFinish() {
        quitRestore();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        super.onKeyDown(keyCode, event);
        // Back tints the home icon for the app-wide mode and finishes, the same as tapping home.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (MyApplication.isDarkMode) {
                binding.homeIv.getDrawable().setColorFilter(activity.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            } else {
                binding.homeIv.getDrawable().setColorFilter(activity.getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
            }
            finish();
        }
        return false;
    }

    @Override
    public void onRotationSettingChanged() {
        startScreenOrientationListen();
    }

    @Override
    public void onOrientationChanged(int orientation) {
        if (Utils.canActivityAutoRotate(activity)) {
            if (getResources().getConfiguration().orientation == orientation) {
                mHandler.sendEmptyMessageDelayed(CHANGE_ORIENTATION, 500);
            }
        }
    }

    /**
     * Forces the opposite orientation of the current one and starts watching the sensor, so the
     * lock can be released once the device is turned to match; pending release messages are
     * dropped first so an earlier one cannot undo this choice.
     */
    private void changeOrientation() {
        mHandler.removeMessages(CHANGE_ORIENTATION);
        if (isLandscape()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        startScreenOrientationListen();
    }

    private void startScreenOrientationListen() {
        // The 500 ms delay lets the requested rotation settle before the detector reads its
        // starting orientation; with auto-rotate not allowed the detector is turned off and the
        // forced orientation stays.
        if (Utils.canActivityAutoRotate(activity)) {
            mHandler.postDelayed(() -> {
                mScreenOrientationDetector.initOrientation();
                mScreenOrientationDetector.enable();
            }, 500);
        } else {
            mScreenOrientationDetector.disable();
        }
    }

    private boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
