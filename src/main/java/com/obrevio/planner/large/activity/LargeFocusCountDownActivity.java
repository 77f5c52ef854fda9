/*
 * Shows a running focus session full screen and keeps it in step with a bound focus service. State
 * is read from the application's binder, and each action the user takes (stop, skip or continue,
 * overtime, sound choice) is sent back to that binder. A CountDownReceiver is registered for the
 * focus_count_down, focus_pause and focus_stop actions, with this activity as its listener, and
 * countDownProgress, countDownPause and countDownFinish redraw the timer, break tips and round
 * count. Controls hide three seconds after they appear, through Handler message 1, and a touch
 * brings them back, except during breaks. The preference keys "screen_drake", "screen_awake" and
 * "focus_white_noise" drive the colors, the keep-awake flag and the sound strip.
 */
package com.obrevio.planner.large.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.activity.BaseAppCompatActivity;
import com.obrevio.planner.adapter.MoreSoundRecyclerAdapter;
import com.obrevio.planner.dao.FocusItem;
import com.obrevio.planner.dao.FocusSoundItem;
import com.obrevio.planner.databinding.ActivityFocusCountDownLargeBinding;
import com.obrevio.planner.focus.BindFocusService;
import com.obrevio.planner.focus.FocusHelper;
import com.obrevio.planner.focus.count_down.CountDownReceiver;
import com.obrevio.planner.focus.count_down.CountDownTimerDataModel;
import com.obrevio.planner.focus.count_down.CountDownTimerSupport;
import com.obrevio.planner.focus.count_down.CountDownUpdateUIListener;
import com.obrevio.planner.focus.count_down.TimerState;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.implement.OnSingleClickListener;
import com.obrevio.planner.rich.record.utils.AudioHelper;
import com.obrevio.planner.utils.StatusBarUtils;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * One onClick serves every control and every sound tile, each picked by view id. The
 * update-listener methods are called once from initView and otherwise through the receiver.
 */
public class LargeFocusCountDownActivity extends BaseAppCompatActivity implements View.OnClickListener, CountDownUpdateUIListener {
    private ActivityFocusCountDownLargeBinding binding;
    private Activity activity;
    /**
     * Loaded from assets once in onCreate and reused by initView and by both bottom-sheet dialogs.
     */
    private Typeface medium_typeface, bold_typeface, mono_typeface;
    private CountDownReceiver countDownReceiver;
    /**
     * Opened by the package-name-plus-"_preferences" file name, which is the name the framework's
     * default shared preferences use.
     */
    private SharedPreferences sp;
    /**
     * Sound items from index 5 on, shown in the "more" dialog and indexed directly by its click
     * position.
     */
    private ArrayList<FocusSoundItem> moreSoundList;
    /**
     * Maps a sound type key to the background and icon views of one of the first five tiles, so
     * changeItemSelected can flip their selected state.
     */
    private Map<String, ArrayList<ImageView>> soundNavMaps;
    /**
     * Last focus item taken from the timer data. While it is null, the round-count view is left
     * out of the show and hide toggles.
     */
    private FocusItem focusItem;
    /**
     * While true, the controls are neither auto-hidden nor shown again by a touch, and
     * changeBgColor picks the break background.
     */
    private boolean isBreakTime;
    /**
     * Null when the screen is created before the service has connected, as when Android brings the
     * screen back in a new process. initView reads it only when it is non-null, and onClick reads
     * it again.
     */
    BindFocusService.MyFocusBinder binder;
    // Hides the controls a few seconds after they were shown
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Message 1 is the only one sent. initView, the touch listener and the first tick of a
            // focus phase queue it with a 3000 ms delay.
            if (msg.what == 1) {
                binding.homeIv.setVisibility(View.INVISIBLE);
                binding.screenBgIv.setVisibility(View.INVISIBLE);
                binding.recordTitleTv.setVisibility(View.INVISIBLE);
                binding.screenAwakeIv.setVisibility(View.INVISIBLE);
                // Without a focus item, countDownProgress has already set the count view GONE, and
                // skipping it here keeps it that way.
                if (focusItem != null) {
                    binding.countDownAmountTv.setVisibility(View.INVISIBLE);
                }
                binding.focusStopIv.setVisibility(View.INVISIBLE);
                binding.soundLayout.setVisibility(View.INVISIBLE);
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // Opened before initView, which reads the sound and theme keys from it.
        sp = activity.getSharedPreferences(getPackageName() + "_preferences", Context.MODE_PRIVATE);
        binding =  ActivityFocusCountDownLargeBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);
        medium_typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/Poppins-Medium.ttf");
        bold_typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/Poppins-SemiBold.ttf");
        mono_typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/AlibabaSans-Medium.ttf");
        // May still be null at this point. onClick fetches it again on every click for that
        // reason.
        binder = MyApplication.getBinder();
        countDownReceiver = new CountDownReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("focus_count_down");
        intentFilter.addAction("focus_pause");
        intentFilter.addAction("focus_stop");
        countDownReceiver.setOnCountDownUpdateUIListener(this);
        // Registered before initView, so updates that arrive while the screen is being built are
        // not lost.
        registerReceiver(countDownReceiver, intentFilter);
        initView();
    }

    private void initView() {
        // Replays the current timer state through the listener methods so a session already in
        // progress is drawn correctly. With no binder or no data, only colors and controls are set
        // up.
        if (binder != null && binder.getCountDownTimerData() != null) {
            CountDownTimerDataModel countDownTimerDataModel = binder.getCountDownTimerData();
            if (countDownTimerDataModel.getTimerState() == TimerState.START) {
                countDownProgress();
            } else if (countDownTimerDataModel.getTimerState() == TimerState.PAUSE) {
                countDownPause();
            } else if (countDownTimerDataModel.getTimerState() == TimerState.FINISH) {
                countDownFinish();
            }
            // Set after the state callback. countDownProgress also sets it itself when a focus
            // item exists, but pause and finish rely on this line.
            isBreakTime = countDownTimerDataModel.isBreakTime();
        }
        // False keeps changeBgColor from rebuilding the sound strip, because initFocusSound builds
        // it a few lines below.
        changeBgColor(false);
        binding.recordTitleTv.setTypeface(medium_typeface);
        binding.recordFocusView.setTypeface(mono_typeface);
        binding.countDownAmountTv.setTypeface(medium_typeface);
        binding.focusOverTime.setTypeface(bold_typeface);
        binding.focusQuitTv.setTypeface(medium_typeface);
        binding.skipTimeTv.setTypeface(medium_typeface);
        initFocusSound(sp.getString("focus_white_noise", FocusHelper.defaultFocusSound));
        binding.homeIv.setOnClickListener(this);
        binding.screenBgIv.setOnClickListener(this);
        binding.screenAwakeIv.setOnClickListener(this);
        binding.focusStopIv.setOnClickListener(this);
        binding.focusOverTime.setOnClickListener(this);
        binding.focusQuitTv.setOnClickListener(this);
        binding.skipTimeTv.setOnClickListener(this);
        // During a break the controls stay visible, so no hide is queued.
        if (!isBreakTime) {
            handler.sendEmptyMessageDelayed(1, 3000);
        }
        // Each touch shows the controls again. It also removes any pending message 1 before
        // queuing a new one, so the three seconds restart from the latest touch. Returning false
        // leaves the touch unconsumed.
        binding.rootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (!isBreakTime){
                    binding.homeIv.setVisibility(View.VISIBLE);
                    binding.screenBgIv.setVisibility(View.VISIBLE);
                    binding.recordTitleTv.setVisibility(View.VISIBLE);
                    binding.screenAwakeIv.setVisibility(View.VISIBLE);
                    if (focusItem != null) {
                        binding.countDownAmountTv.setVisibility(View.VISIBLE);
                    }
                    binding.focusStopIv.setVisibility(View.VISIBLE);
                    binding.soundLayout.setVisibility(View.VISIBLE);
                    handler.removeMessages(1);
                    handler.sendEmptyMessageDelayed(1, 3000);
                }
                return false;
            }
        });
    }

    /**
     * Builds the sound strip from the list FocusHelper returns for the saved sound and the current
     * FocusHelper.defaultSoundSelectedKey. Items 0 to 4 become sound tiles, the slot at index 5
     * becomes the "more" tile, and every item from index 5 on goes into moreSoundList.
     */
    private void initFocusSound(String soundName) {
        // Clears the old tiles and both collections, so a rebuild after the dark toggle does not
        // duplicate anything.
        binding.soundLayout.removeAllViews();
        soundNavMaps = new HashMap<>();
        moreSoundList = new ArrayList<>();
        boolean isDark;
        // The dark look of this screen follows the "screen_drake" preference (1 means dark), not
        // the app-wide dark mode.
        isDark = sp.getInt("screen_drake", 0) == 1;
        ArrayList<FocusSoundItem> soundList = FocusHelper.getFocusSoundItem(activity, soundName, FocusHelper.defaultSoundSelectedKey, isDark, 0);
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // Tile width is the shorter screen side minus 88 dp, split six ways and capped at 64 dp.
        // For example, on a 1080 px side where 88 dp gives 264 px, (1080 − 264) / 6 = 136 px,
        // which is kept if 64 dp gives more than 136 px.
        int widthPixels = Math.min(dm.widthPixels, dm.heightPixels);
        int sWidth = (widthPixels - Utils.dip2px(activity, 88)) / 6;
        if (Utils.dip2px(activity, 64) < sWidth) {
            sWidth = Utils.dip2px(activity, 64);
        }
        ViewGroup.LayoutParams sParams = new LinearLayout.LayoutParams(sWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        for (int i = 0; i < soundList.size(); i++) {
            FocusSoundItem item = soundList.get(i);
            if (i < 6) {
                View view = LayoutInflater.from(activity).inflate(R.layout.sound_item_layout, null);
                ImageView bg_iv = view.findViewById(R.id.bg_iv);
                ImageView icon_iv = view.findViewById(R.id.iv);
                if (isDark) {
                    bg_iv.setBackgroundResource(R.drawable.focus_sound_bg_drawable_dark);
                } else {
                    bg_iv.setImageResource(R.drawable.focus_sound_bg_drawable);
                }
                // Only the first five items get selection state, an icon, an id and a map entry.
                if (i <= 4) {
                    bg_iv.setSelected(item.isSelected());
                    icon_iv.setImageResource(item.getSoundIcon());
                    icon_iv.setSelected(item.isSelected());
                    // These ids are the cases onClick switches on. Any other type leaves the
                    // tile's inflated id unchanged.
                    switch (item.getSoundType()) {
                        case "-1":
                            view.setId(R.id.focus_sound_default);
                            break;
                        case "0":
                            view.setId(R.id.focus_sound_campfire);
                            break;
                        case "1":
                            view.setId(R.id.focus_sound_study);
                            break;
                        case "2":
                            view.setId(R.id.focus_sound_meditation);
                            break;
                        case "3":
                            view.setId(R.id.focus_sound_rain);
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
                        case "7":
                            view.setId(R.id.focus_sound_water);
                            break;
                        default:
                            break;
                    }
                    ArrayList<ImageView> viewList = new ArrayList<>();
                    viewList.add(bg_iv);
                    viewList.add(icon_iv);
                    // Keyed by type, so a later item with the same type would replace the earlier
                    // tile's views.
                    soundNavMaps.put(item.getSoundType(), viewList);
                } else {
                    view.setId(R.id.focus_sound_more);
                    if (isDark) {
                        icon_iv.setImageResource(R.drawable.focus_more_dark_drawable);
                    } else {
                        icon_iv.setImageResource(R.drawable.focus_more_drawable);
                    }
                }
                view.setOnClickListener(this);
                binding.soundLayout.addView(view, sParams);
            }
            // Index 5 lands here as well as behind the "more" tile, so that sound is reachable
            // only from the dialog.
            if (i > 4) {
                // Icons in the dialog list follow the app-wide dark mode rather than the screen
                // flag. They are recomputed only when the two differ.
                if (MyApplication.isDarkMode != isDark) {
                    item.setSoundIcon(FocusHelper.getImageResources(item.getSoundType(), MyApplication.isDarkMode));
                }
                moreSoundList.add(item);
            }
        }
    }

    /**
     * Marks the tile whose key equals the given key as selected and clears every other tile. A key
     * from the "more" list has no entry in the map, so choosing one leaves all five tiles
     * unselected.
     */
    private void changeItemSelected(String defaultFocusSound) {
        for (String key : soundNavMaps.keySet()) {
            boolean isSelect = key.equals(defaultFocusSound);
            ArrayList<ImageView> imgList = soundNavMaps.get(key);
            if (imgList != null) {
                for (int i = 0; i < imgList.size(); i++) {
                    ImageView imageView = imgList.get(i);
                    imageView.setSelected(isSelect);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Fetched again here because the service may have connected after onCreate stored a null
        // binder.
        binder = MyApplication.getBinder();
        // Only the dark-screen and keep-awake cases write through this editor.
        SharedPreferences.Editor edit = sp.edit();
        switch (view.getId()) {
            case R.id.home_iv:
                // Tints the home icon for the app-wide mode before closing the screen.
                if (MyApplication.isDarkMode) {
                    binding.homeIv.getDrawable().setColorFilter(activity.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                } else {
                    binding.homeIv.getDrawable().setColorFilter(activity.getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
                }
                finish();
                break;
            case R.id.focus_stop_iv:
            case R.id.focus_quit_tv:
                QuitBottomSheetDialog();
                break;
            case R.id.screen_bg_iv:
                // Flips "screen_drake" between 0 and 1. changeBgColor(true) then recolors the
                // screen and rebuilds the strip in the new look.
                edit.putInt("screen_drake", sp.getInt("screen_drake", 0) == 1 ? 0 : 1);
                edit.apply();
                changeBgColor(true);
                break;
            case R.id.screen_awake_iv: {
                // Toggles the window's keep-screen-on flag and the saved preference together. The
                // icon is chosen by the screen's dark flag.
                boolean awake = sp.getBoolean("screen_awake", false);
                String minute = activity.getResources().getString(R.string.keep_screen_awake);
                String minuteString;
                if (awake) {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    awake = false;
                    if (sp.getInt("screen_drake", 0) == 1) {
                        binding.screenAwakeIv.setImageResource(R.drawable.qsq_focus_rotate_screen_light_dark);
                    } else {
                        binding.screenAwakeIv.setImageResource(R.drawable.qsq_focus_rotate_screen_light);
                    }
                    minuteString = activity.getResources().getString(R.string.keep_screen_awake_off);
                } else {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    awake = true;
                    if (sp.getInt("screen_drake", 0) == 1) {
                        binding.screenAwakeIv.setImageResource(R.drawable.qsq_focus_rotate_screen_light_dark_sel);
                    } else {
                        binding.screenAwakeIv.setImageResource(R.drawable.qsq_focus_rotate_screen_light_sel);
                    }
                    minuteString = activity.getResources().getString(R.string.keep_screen_awake_on);
                }
                edit.putBoolean("screen_awake", awake);
                edit.apply();

                // Puts the on or off string in place of "XX" in the keep_screen_awake text, and
                // the toast is shown 56 dp from the top.
                minute = minute.replace("XX", minuteString);
                Toast toast = Toast.makeText(activity, minute, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.TOP, 0, Utils.dip2px(activity,56));
                toast.show();
                break;
            }
            case R.id.focus_over_time:
                binder.overTime();
                break;
            case R.id.skip_time_tv: {
                // One button does two jobs. While the timer is paused, where countDownPause labels
                // it "continue", it resumes the session; otherwise it skips the current phase.
                CountDownTimerSupport countDownTimerSupport = binder.getCountDownTimer();
                if (countDownTimerSupport != null) {
                    if (countDownTimerSupport.getTimerState() == TimerState.PAUSE) {
                        binder.focusContinue(focusItem);
                    } else {
                        binder.skip(focusItem);
                    }
                }
            }
            break;
            case R.id.focus_sound_default:
                // Key "-1" stops playback instead of playing a sound. Every other tile stores its
                // key on FocusHelper, updates the tiles and asks the binder to play that key.
                FocusHelper.defaultSoundSelectedKey = "-1";
                changeItemSelected(FocusHelper.defaultSoundSelectedKey);
                binder.soundStop();
                break;
            case R.id.focus_sound_campfire:
                // The key is held in FocusHelper's static field, so the next initFocusSound call
                // passes it back in as the selected key.
                FocusHelper.defaultSoundSelectedKey = "0";
                changeItemSelected(FocusHelper.defaultSoundSelectedKey);
                binder.soundPlayer(FocusHelper.defaultSoundSelectedKey);
                break;
            case R.id.focus_sound_study:
                FocusHelper.defaultSoundSelectedKey = "1";
                changeItemSelected(FocusHelper.defaultSoundSelectedKey);
                binder.soundPlayer(FocusHelper.defaultSoundSelectedKey);
                break;
            case R.id.focus_sound_meditation:
                FocusHelper.defaultSoundSelectedKey = "2";
                changeItemSelected(FocusHelper.defaultSoundSelectedKey);
                binder.soundPlayer(FocusHelper.defaultSoundSelectedKey);
                break;
            case R.id.focus_sound_rain:
                FocusHelper.defaultSoundSelectedKey = "3";
                changeItemSelected(FocusHelper.defaultSoundSelectedKey);
                binder.soundPlayer(FocusHelper.defaultSoundSelectedKey);
                break;
            case R.id.focus_sound_forest:
                FocusHelper.defaultSoundSelectedKey = "4";
                changeItemSelected(FocusHelper.defaultSoundSelectedKey);
                binder.soundPlayer(FocusHelper.defaultSoundSelectedKey);
                break;
            case R.id.focus_sound_insect:
                FocusHelper.defaultSoundSelectedKey = "5";
                changeItemSelected(FocusHelper.defaultSoundSelectedKey);
                binder.soundPlayer(FocusHelper.defaultSoundSelectedKey);
                break;
            case R.id.focus_sound_wave:
                FocusHelper.defaultSoundSelectedKey = "6";
                changeItemSelected(FocusHelper.defaultSoundSelectedKey);
                binder.soundPlayer(FocusHelper.defaultSoundSelectedKey);
                break;
            case R.id.focus_sound_water:
                FocusHelper.defaultSoundSelectedKey = "7";
                changeItemSelected(FocusHelper.defaultSoundSelectedKey);
                binder.soundPlayer(FocusHelper.defaultSoundSelectedKey);
                break;
            case R.id.focus_sound_more:
                showMoreSoundDialog();
                break;
        }
    }

    /**
     * Confirmation sheet for quitting. OK dismisses it and calls binder.stop(), through a
     * single-click listener; cancel only dismisses. Line and text colors follow the app-wide dark
     * mode.
     */
    private void QuitBottomSheetDialog() {
        AlertDialog.Builder bottomDialog = new AlertDialog.Builder(this, R.style.BottomSheetDialog);
        View view = View.inflate(activity, R.layout.dialog_quit_bottom_sheet, null);
        LinearLayout root_layout = view.findViewById(R.id.root_layout);
        root_layout.setBackgroundResource(R.drawable.shape_sheet_dialog_bg1);
        TextView quit_title_tv = view.findViewById(R.id.quit_title_tv);
        quit_title_tv.setTypeface(bold_typeface);
        View quit_ok_line = view.findViewById(R.id.quit_ok_line);
        TextView quit_ok_tv = view.findViewById(R.id.quit_ok_tv);
        quit_ok_tv.setTypeface(medium_typeface);
        View quit_cancel_line = view.findViewById(R.id.quit_cancel_line);
        TextView quit_cancel_tv = view.findViewById(R.id.quit_cancel_tv);
        quit_cancel_tv.setTypeface(medium_typeface);
        if (MyApplication.isDarkMode) {
            quit_ok_line.setBackgroundColor(activity.getResources().getColor(R.color._423D42));
            quit_cancel_tv.setTextColor(activity.getResources().getColor(R.color._CAC9CA));
            quit_cancel_line.setBackgroundColor(activity.getResources().getColor(R.color._423D42));
        } else {
            quit_ok_line.setBackgroundColor(activity.getResources().getColor(R.color._EBEAF0));
            quit_cancel_tv.setTextColor(activity.getResources().getColor(R.color._6C6290));
            quit_cancel_line.setBackgroundColor(activity.getResources().getColor(R.color._EBEAF0));
        }
        bottomDialog.setView(view);
        bottomDialog.setCancelable(true);
        AlertDialog quitDialog = bottomDialog.create();
        quitDialog.setCanceledOnTouchOutside(true);
        // The listeners are set right after show() on the same thread, before any tap on the sheet
        // can be handled.
        quitDialog.show();
        quit_ok_tv.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                quitDialog.dismiss();
                // Reads the binder field at tap time, so it uses the reference the latest onClick
                // stored.
                binder.stop();
            }
        });
        quit_cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quitDialog.dismiss();
            }
        });
    }

    /**
     * Drops keep-screen-on only from the window. The "screen_awake" preference stays set, so
     * onResume adds the flag back.
     */
    private void quitRestore() {
        boolean awake = sp.getBoolean("screen_awake", false);
        if (awake) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Lists moreSoundList in a bottom sheet. A tap selects that one item, hands the same list back
     * to the adapter, stores its key as the selected key, refreshes the tiles and plays the sound.
     */
    private void showMoreSoundDialog() {
        AlertDialog.Builder bottomDialog = new AlertDialog.Builder(this, R.style.BottomSheetDialog);
        View view = View.inflate(activity, R.layout.dialog_more_sound_bottom_sheet, null);
        bottomDialog.setView(view);
        bottomDialog.setCancelable(true);
        AlertDialog moreSoundDialog = bottomDialog.create();
        moreSoundDialog.setCanceledOnTouchOutside(true);
        moreSoundDialog.show();
        LinearLayout root_layout = view.findViewById(R.id.root_layout);
        root_layout.setBackgroundResource(R.drawable.shape_sheet_dialog_bg1);
        TextView title_tv = view.findViewById(R.id.title_tv);
        title_tv.setTypeface(medium_typeface);
        RecyclerView more_sound_recycler = view.findViewById(R.id.more_sound_recycler);
        MoreSoundRecyclerAdapter adapter = new MoreSoundRecyclerAdapter(activity, moreSoundList);
        more_sound_recycler.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        more_sound_recycler.setItemAnimator(new DefaultItemAnimator());
        more_sound_recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new MoreSoundRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                moreSoundDialog.dismiss();
                // Clears every item first so exactly one entry is marked selected.
                for(FocusSoundItem item : moreSoundList) {
                    item.setSelected(false);
                }
                moreSoundList.get(position).setSelected(true);
                adapter.setData(moreSoundList);
                String selectedKey = moreSoundList.get(position).getSoundType();
                FocusHelper.defaultSoundSelectedKey = selectedKey;
                changeItemSelected(FocusHelper.defaultSoundSelectedKey);
                binder.soundPlayer(selectedKey);
            }
        });
    }

    /**
     * Recolors the root, status bar, text, sound strip and skip pill from "screen_drake" and
     * isBreakTime. A new 16 dp rounded MaterialShapeDrawable is installed on each call and then
     * read back through the cast. The skip layout's background must be a GradientDrawable, or the
     * cast fails.
     */
    private void changeBgColor(boolean isPlaySound) {
        int bgColor;
        boolean flag2;
        int tvColor;
        int bottomColor;
        ShapeAppearanceModel shapeAppearanceModel =
                ShapeAppearanceModel.builder()
                        .setAllCornerSizes(Utils.dip2px(activity,16))
                        .build();
        MaterialShapeDrawable shapeDrawable = new MaterialShapeDrawable(shapeAppearanceModel);
        ViewCompat.setBackground(binding.soundLayout,shapeDrawable);
        MaterialShapeDrawable soundDrawable = (MaterialShapeDrawable) binding.soundLayout.getBackground();
        GradientDrawable gradientDrawable = (GradientDrawable) binding.skipTimeLayout.getBackground();
        // Dark screen. The background is the break color or the focus color, depending on
        // isBreakTime, and the keep-awake icon has a selected and an unselected form.
        if (sp.getInt("screen_drake", 0) == 1) {
            binding.homeIv.getDrawable().setColorFilter(activity.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            flag2 = false;
            soundDrawable.setFillColor(ContextCompat.getColorStateList(this, R.color._33FFF0E7));
            gradientDrawable.setColor(activity.getResources().getColor(R.color._615787));
            binding.screenBgIv.setImageResource(R.drawable.qsq_focus_rotate_screen_mode_dark);
            if(sp.getBoolean("screen_awake", false)){
                binding.screenAwakeIv.setImageResource(R.drawable.qsq_focus_rotate_screen_light_dark_sel);
            }else{
                binding.screenAwakeIv.setImageResource(R.drawable.qsq_focus_rotate_screen_light_dark);
            }
            tvColor = activity.getResources().getColor(R.color.white);
            bottomColor = activity.getResources().getColor(R.color.main_text_color_dark);
            if (isBreakTime) {
                bgColor = activity.getResources().getColor(R.color._424B45);
            } else {
                bgColor = activity.getResources().getColor(R.color.new_bg_color_dark);
            }
        } else {
            // Light screen, with the same choices as the dark branch.
            binding.homeIv.getDrawable().setColorFilter(activity.getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
            soundDrawable.setFillColor(ContextCompat.getColorStateList(this, R.color._FFF0E7));
            flag2 = true;
            gradientDrawable.setColor(activity.getResources().getColor(R.color._CC3A2D6A));
            binding.screenBgIv.setImageResource(R.drawable.qsq_focus_rotate_screen_mode);
            if(sp.getBoolean("screen_awake", false)){
                binding.screenAwakeIv.setImageResource(R.drawable.qsq_focus_rotate_screen_light_sel);
            }else{
                binding.screenAwakeIv.setImageResource(R.drawable.qsq_focus_rotate_screen_light);
            }
            tvColor = activity.getResources().getColor(R.color._B33A2D6A);
            bottomColor = activity.getResources().getColor(R.color.main_text_color);
            if (isBreakTime) {
                bgColor = activity.getResources().getColor(R.color._C7EDCC);
            } else {
                bgColor = activity.getResources().getColor(R.color.new_bg_color);
            }
        }
        binding.recordTitleTv.setTextColor(tvColor);
        binding.focusTipsTv.setTextColor(tvColor);
        binding.recordFocusView.setTextColor(bottomColor);
        binding.countDownAmountTv.setTextColor(bottomColor);
        binding.rootLayout.setBackgroundColor(bgColor);
        // The flag passed is false on the dark screen and true on the light one.
        StatusBarUtils.setColor(this, bgColor, flag2);
        // Only the dark toggle passes true. initView passes false because it builds the strip
        // itself.
        if (isPlaySound) {
            initFocusSound(this.sp.getString("focus_white_noise", FocusHelper.defaultFocusSound));
        }
    }

    /**
     * Keep-screen-on is dropped whenever the screen leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        quitRestore();
    }

    /**
     * Restores keep-screen-on from the preference each time the screen returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (sp.getBoolean("screen_awake", false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters once and nulls the field, so a second call does nothing.
        if (this.countDownReceiver != null) {
            unregisterReceiver(countDownReceiver);
        }
        this.countDownReceiver = null;
    }

    /**
     * Draws one tick from the binder's timer data and assumes that data is non-null. The remaining
     * milliseconds are formatted for the big clock. A null focus item hides the round count and
     * leaves only the default title.
     */
    @Override
    public void countDownProgress() {
        String onlyStr = FocusHelper.getFocusTitle(activity,"");
        binding.focusOverTime.setVisibility(View.GONE);
        CountDownTimerDataModel countDownTimerDataModel =  binder.getCountDownTimerData();
        FocusItem focusMode = countDownTimerDataModel.getFocusItem();
        long time = countDownTimerDataModel.getMillisInFuture();
        long alarm = countDownTimerDataModel.getMillisUntilFinished();
        String formatHMS =  AudioHelper.getFormatHMS(alarm);
        binding.recordFocusView.setText(formatHMS);
        if (focusMode != null) {
            focusItem = focusMode;
            isBreakTime = countDownTimerDataModel.isBreakTime();
            if (isBreakTime) {
                // Elapsed time in the break. Zero means this is the break's first tick, and that
                // is the only time the controls are forced visible here.
                long futureTime = countDownTimerDataModel.getMillisInFuture() - countDownTimerDataModel.getMillisUntilFinished();
                if (futureTime == 0) {
                    binding.homeIv.setVisibility(View.VISIBLE);
                    binding.recordTitleTv.setVisibility(View.VISIBLE);
                    binding.screenAwakeIv.setVisibility(View.VISIBLE);
                    binding.countDownAmountTv.setVisibility(View.VISIBLE);
                }
                // Break layout: the stop button, sound strip and theme toggle are hidden, and the
                // skip pill and overtime button are shown.
                onlyStr = activity.getResources().getString(R.string.take_a_break);
                binding.breakSkipLayout.setVisibility(View.VISIBLE);
                binding.focusStopIv.setVisibility(View.GONE);
                binding.soundLayout.setVisibility(View.GONE);
                binding.screenBgIv.setVisibility(View.GONE);
                binding.skipTimeTv.setText(R.string.focus_skip);
                if (countDownTimerDataModel.isAutoContinue()) {
                    binding.focusTipsTv.setText(R.string.focus_break_tips);
                } else {
                    // Rounds left: amount minus rounds counted. For example, amount 4 with 2
                    // counted gives 2, so "X" in focus_break_tips_2 becomes "2". A value of 1 or
                    // less uses the single-round tip.
                    int surplusAmount = focusMode.getAmount() - countDownTimerDataModel.getCountDownAmount();
                    String tips;
                    if (surplusAmount > 1) {
                        tips = getResources().getString(R.string.focus_break_tips_2);
                        tips = tips.replace("X", surplusAmount+"");
                    } else {
                        tips = getResources().getString(R.string.focus_break_tips_1);
                    }
                    binding.focusTipsTv.setText(tips);
                }
                binding.focusOverTime.setVisibility(View.VISIBLE);
            }else{
                onlyStr = FocusHelper.getFocusTitle(activity,focusMode.getTitle());
                binding.breakSkipLayout.setVisibility(View.GONE);
                // First tick of a focus phase (remaining equals total). Shows every control and
                // queues the three-second hide.
                if (time - alarm == 0) {
                    binding.countDownAmountTv.setVisibility(View.VISIBLE);
                    binding.homeIv.setVisibility(View.VISIBLE);
                    binding.screenBgIv.setVisibility(View.VISIBLE);
                    binding.recordTitleTv.setVisibility(View.VISIBLE);
                    binding.screenAwakeIv.setVisibility(View.VISIBLE);
                    binding.focusStopIv.setVisibility(View.VISIBLE);
                    binding.soundLayout.setVisibility(View.VISIBLE);
                    handler.sendEmptyMessageDelayed(1,3000);
                }
            }
            int amount = focusMode.getAmount();
            // Shown as counted rounds over total, for example "2/4". It is set only when the total
            // is at least 1.
            if (amount >= 1) {
                binding.countDownAmountTv.setText(countDownTimerDataModel.getCountDownAmount() + "/" + amount);
            }
            // Each phase's first tick recolors the root and status bar, because isBreakTime may
            // have just changed. At the start of a break, any pending hide is cancelled so the
            // controls stay up.
            if (time - alarm == 0) {
                int bgColor;
                boolean flag;
                if (sp.getInt("screen_drake", 0) == 1) {
                    if (isBreakTime) {
                        bgColor = activity.getResources().getColor(R.color._424B45);
                    } else {
                        bgColor = activity.getResources().getColor(R.color.new_bg_color_dark);
                    }
                    flag = false;
                } else {
                    if (isBreakTime) {
                        bgColor = activity.getResources().getColor(R.color._C7EDCC);
                    } else {
                        bgColor = activity.getResources().getColor(R.color.new_bg_color);
                    }
                    flag = true;
                }
                binding.rootLayout.setBackgroundColor(bgColor);
                StatusBarUtils.setColor(activity,bgColor,flag);
                binding.homeIv.setVisibility(View.VISIBLE);
                binding.recordTitleTv.setVisibility(View.VISIBLE);
                binding.screenAwakeIv.setVisibility(View.VISIBLE);
                binding.countDownAmountTv.setVisibility(View.VISIBLE);
                if (isBreakTime) {
                    handler.removeMessages(1);
                }
            }
        } else {
            binding.countDownAmountTv.setVisibility(View.GONE);
        }
        binding.recordTitleTv.setText(onlyStr);

    }

    /**
     * Draws a pause as the end-of-break screen. The skip pill's label becomes "continue", which
     * onClick's skip case turns into focusContinue. Unlike countDownProgress, this checks the
     * focus item for null before using it.
     */
    @Override
    public void countDownPause() {
        CountDownTimerDataModel countDownTimerDataModel =  binder.getCountDownTimerData();
        FocusItem focusMode = countDownTimerDataModel.getFocusItem();
        focusItem = focusMode;
        binding.recordTitleTv.setText(R.string.focus_break_end);
        binding.skipTimeTv.setText(R.string.focus_continue);
        long alarm = countDownTimerDataModel.getMillisUntilFinished();
        String formatHms =  AudioHelper.getFormatHMS(alarm);
        binding.recordFocusView.setText(formatHms);
        int countDownAmount = countDownTimerDataModel.getCountDownAmount();
        if (countDownTimerDataModel.isAutoContinue()) {
            binding.focusTipsTv.setText(R.string.focus_break_tips);
        } else if (focusMode != null) {
            int surplusAmount = focusMode.getAmount() - countDownTimerDataModel.getCountDownAmount();
            String tips;
            if (surplusAmount > 1) {
                tips = getResources().getString(R.string.focus_break_tips_2);
                tips = tips.replace("X", surplusAmount+"");
            } else {
                tips = getResources().getString(R.string.focus_break_tips_1);
            }
            binding.focusTipsTv.setText(tips);
        }
        if (focusMode != null && focusMode.getAmount() >= 1) {
            binding.countDownAmountTv.setText(countDownTimerDataModel.getCountDownAmount() + "/" + focusMode.getAmount());
        }
        binding.breakSkipLayout.setVisibility(View.VISIBLE);
        binding.focusStopIv.setVisibility(View.GONE);
        binding.soundLayout.setVisibility(View.GONE);
        binding.screenBgIv.setVisibility(View.GONE);
        binding.focusOverTime.setVisibility(View.VISIBLE);
    }

    /**
     * The window flag is cleared before the screen closes when the timer finishes.
     */
    @Override
    public void countDownFinish() {
        quitRestore();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The superclass runs first. Back then tints the home icon like the home button does and
        // closes the screen, and false is returned either way.
        super.onKeyDown(keyCode, event);
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
            if (MyApplication.isDarkMode) {
                binding.homeIv.getDrawable().setColorFilter(activity.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            } else {
                binding.homeIv.getDrawable().setColorFilter(activity.getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
            }
            finish();
        }
        return false;
    }
}
