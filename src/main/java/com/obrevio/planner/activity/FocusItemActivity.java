/*
 * Hosts a dialog-style screen that creates a new pomodoro plan or edits an existing one, depending
 * on the "update" extra. The plan's fields are copied into local fields, changed through
 * number-picker dialogs, icon and background grids, a pin switch and a reminder list, and then
 * written back as one FocusItem when the user saves. Each reminder is edited in
 * FocusItemReminderActivity, whose result is merged back into the list by a one-based index. A
 * broadcast receiver for "focus_stop" lets this screen show the finish dialog of a running
 * countdown while it is open.
 */
package com.obrevio.planner.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.adapter.FocusIconRecyclerAdapter;
import com.obrevio.planner.adapter.FocusItemReminderRecyclerAdapter;
import com.obrevio.planner.dao.FocusItem;
import com.obrevio.planner.dao.FocusRepeatReminder;
import com.obrevio.planner.databinding.ActivityFocusItemBinding;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.focus.FocusHelper;
import com.obrevio.planner.focus.count_down.CountDownReceiver;
import com.obrevio.planner.focus.count_down.CountDownTimerDataModel;
import com.obrevio.planner.focus.count_down.CountDownUpdateUIListener;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.implement.OnSingleClickListener;
import com.obrevio.planner.large.activity.BaseDialogActivity;
import com.obrevio.planner.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.UUID;

/**
 * 番茄钟计划
 * Description 创建&编辑
 */
public class FocusItemActivity extends BaseDialogActivity implements TextWatcher, FocusIconRecyclerAdapter.ItemClickImpl, CompoundButton.OnCheckedChangeListener,
        FocusItemReminderRecyclerAdapter.OnItemClickListener, CountDownUpdateUIListener {
    private ActivityFocusItemBinding binding;
    private Activity activity;
    /**
     * Mode flag: 0 builds a new FocusItem on save, and 1 changes the FocusItem passed in and shows
     * the delete row.
     */
    private int update = 0; // 0 添加  1 编辑
    /**
     * Comes only from the "focus" extra, so it stays null when the screen is opened with no
     * extras.
     */
    private FocusItem focusItem;
    private String userID;
    /**
     * Owns the working copy of reminders that the adapter shows. Edits, toggles, deletes and
     * picker results change this list and then push it back to the adapter.
     */
    private ArrayList<FocusRepeatReminder> reminderList = new ArrayList<>();
    private FocusItemReminderRecyclerAdapter reminderAdapter;
    /**
     * Defaults used for a new plan are 4 rounds of 25 focus and 5 break. An edited plan overwrites
     * them in onCreate before any view reads them.
     */
    private int pomodoro = 4;
    private int focus_time = 25;
    private int break_time = 5;
    private FocusIconRecyclerAdapter iconAdapter;
    private FocusIconRecyclerAdapter backgroundAdapter;
    private int iconIndex = 0;
    private int backgroundIndex = 0;
    private boolean isStickyTop = false;
    private PlannerDb db;
    private SharedPreferences sp;
    private CountDownReceiver countDownReceiver;
    private Typeface medium_typeface;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFinishOnTouchOutside(false);
        activity = this;
        binding = ActivityFocusItemBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Reads the same default preferences file that countDownFinish falls back to. An empty
        // userID is stored as is on new plans.
        sp = getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE);
        userID = sp.getString("userID", "");
        db = PlannerDb.getInstance(activity);
        // Any extras bundle is taken to carry a serializable "focus" item, and its values replace
        // the defaults. This must run before setTotalTxt and initView, which read these fields.
        if (getIntent().getExtras() != null) {
            update = getIntent().getExtras().getInt("update", 0);
            focusItem = (FocusItem) getIntent().getExtras().getSerializable("focus");
            pomodoro = focusItem.getAmount();
            focus_time = focusItem.getFocusTime();
            break_time = focusItem.getBreakTime();
            iconIndex = focusItem.getIconIndex();
            backgroundIndex = focusItem.getBackgroundIndex();
            isStickyTop = focusItem.isStickyTop() == 1;
        }
        medium_typeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto_Medium.ttf");
        // Runs after binding is inflated, because it writes into totalTimeTv.
        setTotalTxt();//番茄总时间
        initView();
        countDownReceiver = new CountDownReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("focus_stop");
        // The listener must be set before the receiver is registered, so a "focus_stop" broadcast
        // that arrives at once already reaches countDownFinish. onDestroy unregisters the
        // receiver.
        countDownReceiver.setOnCountDownUpdateUIListener(this);
        registerReceiver(countDownReceiver, intentFilter);
    }

    private void initView() {
        int color = Utils.getBackgroundColor(activity);
        binding.rootLayout.setBackgroundColor(color);
        binding.closeIv.setOnClickListener(singleClick);
        binding.saveTv.setTypeface(medium_typeface);
        binding.saveTv.setOnClickListener(singleClick);
        binding.itemNameEt.addTextChangedListener(this);
        binding.clearTxtIv.setOnClickListener(singleClick);
        binding.pomodoroLayout.setOnClickListener(singleClick);
        binding.focusTimeLayout.setOnClickListener(singleClick);
        binding.breakTimeLayout.setOnClickListener(singleClick);
        // Sizes the icon grid to 11 columns of 52dp with 10 gaps of 12dp (572 + 120 = 692dp), and
        // 3 rows with 2 gaps (156 + 24 = 180dp).
        LinearLayout.LayoutParams iconLayoutParam = (LinearLayout.LayoutParams) binding.iconRecycler.getLayoutParams();
        iconLayoutParam.width = Utils.dip2px(activity, 52) * 11 + Utils.dip2px(activity, 12) * 10;
        iconLayoutParam.height = Utils.dip2px(activity, 52) * 3 + Utils.dip2px(activity, 12) * 2;
        binding.iconRecycler.requestLayout();
        // The 0 passed here and the 1 passed for the background adapter are echoed back as the
        // type in onItemClick, which tells the two grids apart.
        iconAdapter = new FocusIconRecyclerAdapter(activity, 0, iconIndex);
        iconAdapter.setItemClickImpl(this);
        binding.iconRecycler.setAdapter(iconAdapter);
        LinearLayout.LayoutParams bgLayoutParam = (LinearLayout.LayoutParams) binding.backgroundRecycler.getLayoutParams();
        // The background grid has 10 columns of 48dp with 9 gaps of 12dp (480 + 108 = 588dp), and
        // 3 rows (144 + 24 = 168dp).
        bgLayoutParam.width = Utils.dip2px(activity, 48) * 10 + Utils.dip2px(activity, 12) * 9;
        bgLayoutParam.height = Utils.dip2px(activity, 48) * 3 + Utils.dip2px(activity, 12) * 2;
        binding.backgroundRecycler.requestLayout();
        backgroundAdapter = new FocusIconRecyclerAdapter(activity, 1, backgroundIndex);
        backgroundAdapter.setItemClickImpl(this);
        binding.backgroundRecycler.setAdapter(backgroundAdapter);
        binding.stickyTopSwitch.setOnCheckedChangeListener(this);
        binding.deleteLayout.setOnClickListener(singleClick);

        // Edit mode fills the views from the loaded fields. setText on the title fires
        // onTextChanged, which enables Save for a non-empty title.
        if (update == 1){
            binding.deleteLayout.setVisibility(View.VISIBLE);
            binding.itemNameEt.setText(focusItem.getTitle());
            binding.pomodoroTv.setText(Utils.formatNumString(activity, pomodoro));
            binding.focusTimeTv.setText(FocusHelper.getTimeTxt(activity, focus_time, 2));
            binding.breakTimeTv.setText(FocusHelper.getTimeTxt(activity, break_time, 2));
            binding.stickyTopSwitch.setChecked(isStickyTop);

            String reminders = focusItem.getReminders();
            if (!TextUtils.isEmpty(reminders)){

                // Must be parsed before the adapter is built below, because the adapter is
                // constructed with whatever list reminderList holds at that point.
                reminderList = (ArrayList<FocusRepeatReminder>) JSON.parseArray(reminders, FocusRepeatReminder.class);
            }
        }else {
            // A new plan starts with an empty title, so Save is disabled and dimmed to alpha 77 of
            // 255 until text is typed.
            binding.saveTv.setEnabled(false);
            if (MyApplication.isDarkMode) {
                binding.saveTv.setTextColor(Color.argb(77, 255, 255, 255));
            } else {
                binding.saveTv.setTextColor(Color.argb(77, 29, 25, 43));
            }
        }
        reminderAdapter = new FocusItemReminderRecyclerAdapter(activity, reminderList);
        binding.reminderRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        binding.reminderRecycler.setAdapter(reminderAdapter);
        reminderAdapter.setOnItemClickListener(this);
        // Called once the adapter exists, so the list height matches the loaded reminder count.
        setReminderListHeight();
        if (MyApplication.isDarkMode) {
            StatusBarUtils.setColor(this, activity.getResources().getColor(R.color.new_bg_color_dark), true);
            binding.closeIv.getDrawable().setColorFilter(activity.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            binding.clearTxtIv.setImageResource(R.drawable.icon_text_delete_dark);
            binding.iconLine.setBackgroundColor(activity.getResources().getColor(R.color._423D42));
        } else {
            StatusBarUtils.setColor(this, activity.getResources().getColor(R.color.new_bg_color), true);
            binding.closeIv.getDrawable().setColorFilter(activity.getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
            binding.clearTxtIv.setImageResource(R.drawable.icon_text_delete);
            binding.iconLine.setBackgroundColor(activity.getResources().getColor(R.color._EBEAF0));
        }
    }

    /**
     * Receives the edited reminder and its one-based "reminder_index". An index within the list
     * replaces that slot: with 2 reminders, index 2 replaces element 1. A larger index, such as 3
     * for a new entry, appends. A missing index defaults to 1.
     */
    private final ActivityResultLauncher<Intent> register = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result != null) {
                        Intent intent = result.getData();
                        if (intent != null && result.getResultCode() == RESULT_OK) {
                            int reminder_index = intent.getIntExtra("reminder_index", 1);
                            FocusRepeatReminder repeatReminder = (FocusRepeatReminder) intent.getSerializableExtra("reminder");
                            if (reminderList.size() >= reminder_index){
                                reminderList.remove(reminder_index - 1);
                                reminderList.add(reminder_index - 1, repeatReminder);
                            }else {
                                reminderList.add(repeatReminder);
                            }
                            // Re-sends the list and recomputes the height, because an append adds
                            // a row.
                            reminderAdapter.setDataList(reminderList);
                            setReminderListHeight();
                        }
                    }
                }
            });

    private final OnSingleClickListener singleClick = new OnSingleClickListener() {
        @Override
        protected void onSingleClick(View v) {
            switch (v.getId()) {
                case R.id.save_tv:
                    // Saving happens synchronously before finish, so the database call has
                    // completed by the time the screen closes.
                    SaveFocusData();
                    finish();
                    break;
                case R.id.close_iv:
                    finish();
                    break;
                case R.id.clear_txt_iv:
                    binding.itemNameEt.setText("");
                    break;
                case R.id.pomodoro_layout:
                    changeNumberPicker(0);
                    break;
                case R.id.focus_time_layout:
                    changeNumberPicker(1);
                    break;
                case R.id.break_time_layout:
                    changeNumberPicker(2);
                    break;
                case R.id.delete_layout:
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage(activity.getResources().getString(R.string.focus_delete_message));
                    // Deletion runs only after confirmation. The null check covers the case where
                    // no item was passed in, and the screen closes either way.
                    builder.setPositiveButton(R.string.action_delete, (dialog, which) -> {
                        dialog.dismiss();
                        if (focusItem!=null){
                            db.deleteFocus(focusItem, true);
                        }
                        finish();
                    });
                    builder.setNegativeButton(R.string.cancel, (dialog, which) -> {
                        dialog.dismiss();
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                    break;
                default:
                    break;
            }
        }
    };

    private void SaveFocusData() {
        // A new item gets a random UUID key, the same timestamp source for its create and edit
        // dates, type 0, delete 0 and sync status 1. Reminders are set only when at least one
        // exists.
        if (update == 0){//创建
            FocusItem item = new FocusItem();
            item.setPrimaryKey(UUID.randomUUID().toString());
            item.setCreateDate(System.currentTimeMillis());
            item.setUserId(userID);
            item.setType(0);
            item.setTitle(binding.itemNameEt.getText().toString());
            item.setAmount(pomodoro);
            item.setFocusTime(focus_time);
            item.setBreakTime(break_time);
            item.setIconIndex(iconIndex);
            item.setBackgroundIndex(backgroundIndex);
            // Takes the adapter's list as the source of truth for what is saved, in place of the
            // local copy.
            reminderList = reminderAdapter.getReminderList();
            if (reminderList.size()>0) {
                // Serializes the list to JSON text and re-parses it, so the stored string is a
                // JSONArray's serialization.
                JSONArray reminderArray = JSON.parseArray(JSONObject.toJSONString(reminderList));
                item.setReminders(reminderArray.toJSONString());
            }
            item.setStickyTop(isStickyTop ? 1 : 0);
            item.setEditDate(System.currentTimeMillis());
            item.setDelete(0);
            item.setSyncStatus(1);
            db.insertFocus(item, true);
        }else {//编辑
            focusItem.setTitle(binding.itemNameEt.getText().toString());
            focusItem.setAmount(pomodoro);
            focusItem.setFocusTime(focus_time);
            focusItem.setBreakTime(break_time);
            focusItem.setIconIndex(iconIndex);
            focusItem.setBackgroundIndex(backgroundIndex);
            focusItem.setStickyTop(isStickyTop ? 1 : 0);
            reminderList = reminderAdapter.getReminderList();
            if (reminderList.size()>0) {
                JSONArray reminderArray = JSON.parseArray(JSONObject.toJSONString(reminderList));
                focusItem.setReminders(reminderArray.toJSONString());
            }else {
                focusItem.setReminders("");
            }
            focusItem.setEditDate(System.currentTimeMillis());
            focusItem.setSyncStatus(1);
            focusItem.setSyncDate(System.currentTimeMillis());
            db.updateFocus(focusItem, true, 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Save is only enabled while the title has at least one character. An empty title hides
        // the clear button and dims Save again with the same colors used in initView.
        if (s.length() > 0) {
            binding.saveTv.setEnabled(true);
            binding.saveTv.setTextColor(Color.rgb(124, 88, 255));
            binding.clearTxtIv.setVisibility(View.VISIBLE);
        } else {
            binding.clearTxtIv.setVisibility(View.GONE);
            binding.saveTv.setEnabled(false);
            if (MyApplication.isDarkMode) {
                binding.saveTv.setTextColor(Color.argb(77, 255, 255, 255));
            } else {
                binding.saveTv.setTextColor(Color.argb(77, 29, 25, 43));
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Total is focus × rounds plus one fewer break than rounds. The defaults give 25 × 4 + 3 × 5 =
     * 115, and a single round gives just focus_time with no break.
     */
    private void setTotalTxt() {
        int totalTime = focus_time * pomodoro + (pomodoro - 1) * break_time;
        StringBuilder total=new StringBuilder();
        total.append(activity.getResources().getString(R.string.focus_finish_total))
                .append(":").append(" ")
                .append(FocusHelper.getTimeTxt(activity, totalTime, 1));
        binding.totalTimeTv.setText(total);
    }

    /**
     * type is the value each adapter was created with: 0 for the icon grid, anything else for the
     * background grid. The clicked position becomes the stored index directly.
     */
    @Override
    public void onItemClick(int position, int type) {
        if (type == 0){
            iconAdapter.setData(position);
            iconIndex = position;
        }else {
            backgroundAdapter.setData(position);
            backgroundIndex = position;
        }
    }

    /**
     * type 0 edits rounds, 1 edits focus time and 2 edits break time. The local fields are written
     * by the value-change listener while the wheel moves. OK then refreshes the matching label and
     * the total.
     */
    private void changeNumberPicker(int type) {
        final View dialog_view = View.inflate(this, R.layout.dialog_focus_numpicker, null);
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(dialog_view);
        if (type == 1) {
            builder.setTitle(getResources().getString(R.string.focus_time));
        } else if (type == 2) {
            builder.setTitle(getResources().getString(R.string.break_time));
        } else {
            builder.setTitle(getResources().getString(R.string.tomato_label));
        }
        builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (type == 1) {
                    binding.focusTimeTv.setText(FocusHelper.getTimeTxt(activity, focus_time, 2));
                } else if (type == 2) {
                    binding.breakTimeTv.setText(FocusHelper.getTimeTxt(activity, break_time, 2));
                } else {
                    binding.pomodoroTv.setText(Utils.formatNumString(activity, pomodoro));
                    // With one round no break follows, so the break row and its divider are
                    // hidden. Any other count shows them again.
                    if (pomodoro == 1){
                        binding.focusTimeLine.setVisibility(View.GONE);
                        binding.breakTimeLayout.setVisibility(View.GONE);
                    }else {
                        binding.focusTimeLine.setVisibility(View.VISIBLE);
                        binding.breakTimeLayout.setVisibility(View.VISIBLE);
                    }
                }
                setTotalTxt();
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
        // The dialog is shown before the picker is configured, but both use the same inflated
        // dialog_view, so the settings still apply.
        dialog.show();
        String[] displaydValues;
        // Only the two time pickers show the unit label; the rounds picker has none.
        if (type == 1 || type == 2) {
            TextView unit_tv = (TextView) dialog_view.findViewById(R.id.unit_tv);
            unit_tv.setVisibility(View.VISIBLE);
        }
        NumberPicker numberPicker = (NumberPicker) dialog_view.findViewById(R.id.number_picker);

        numberPicker.setWrapSelectorWheel(false);
        if (type == 1){
            // Positions run from 1 to the array length. The start position is focus_time / 5, so
            // 25 starts at position 5, and a changed position is turned back into focus_time by
            // parsing entry newVal - 1.
            displaydValues = FocusHelper.getIntArray(60, 5);
            numberPicker.setMinValue(1);
            numberPicker.setMaxValue(displaydValues.length);
            numberPicker.setValue(focus_time / 5);
        }else if(type == 2){
            // For break time the position is the value itself, within 1 to 60.
            displaydValues = FocusHelper.getIntArray(60);
            numberPicker.setMinValue(1);
            numberPicker.setMaxValue(60);
            numberPicker.setValue(break_time);
        } else {
            numberPicker.setMinValue(1);
            numberPicker.setMaxValue(10);
            numberPicker.setValue(pomodoro);
            displaydValues = FocusHelper.getIntArray(10);
        }
        // Displayed values are set after min and max, so their count matches the value range set
        // just above.
        numberPicker.setDisplayedValues(displaydValues);
        numberPicker.setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (type == 1) {
                focus_time = Integer.parseInt(displaydValues[newVal - 1]);
            } else if (type == 2) {
                break_time = newVal;
            } else {
                pomodoro = newVal;
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.sticky_top_switch){
            isStickyTop = isChecked;
        }
    }

    /**
     * Stores the toggle as 1 or 0 on the reminder at that position, then refreshes the adapter.
     */
    @Override
    public void onItemChangeState(int position, boolean isOpen) {
        reminderList.get(position).setOn(isOpen ? 1 : 0);
        reminderAdapter.setDataList(reminderList);
    }

    @Override
    public void onItemClick(int position) {
        FocusRepeatReminder repeatReminder = null;
        int reminder_index;
        if (position != -1) {
            repeatReminder = reminderList.get(position);
            reminder_index = position + 1;
        }else {
            reminder_index = reminderList.size() + 1;
        }
        reminderClick(repeatReminder, reminder_index);
    }

    /**
     * The editor is launched through the registered launcher, so its result arrives in the
     * callback above.
     */
    private void reminderClick(FocusRepeatReminder repeatReminder, int position) {
        Intent intent = new Intent(activity, FocusItemReminderActivity.class);
        intent.putExtra("focus_reminder", repeatReminder);
        intent.putExtra("reminder_index", position);
        register.launch(intent);
    }

    @Override
    public void onItemDelete(int position) {
        // Removes by zero-based position and shrinks the list height to match.
        reminderList.remove(position);
        reminderAdapter.setDataList(reminderList);
        setReminderListHeight();
    }

    private void setReminderListHeight() {
        // Height is one 52dp row per reminder plus one extra row, except at exactly 5 reminders,
        // where no extra row is added. For example, 2 reminders give 3 rows, 156dp, and 5 give
        // 260dp.
        int item_num = reminderList.size() == 5 ? reminderList.size() : reminderList.size() + 1;
        FrameLayout.LayoutParams reminderLayoutParams = (FrameLayout.LayoutParams) binding.reminderRecycler.getLayoutParams();
        reminderLayoutParams.height = Utils.dip2px(activity, 52) * item_num;
        binding.reminderRecycler.requestLayout();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only if registration happened, then nulls the field, so a second destroy
        // pass cannot unregister twice.
        if (countDownReceiver != null)
            unregisterReceiver(countDownReceiver);
        countDownReceiver = null;
    }

    @Override
    public void countDownFinish() {
        CountDownTimerDataModel countDownTimerDataModel = MyApplication.getBinder().getCountDownTimerData();
        boolean finished = countDownTimerDataModel.isCountDownFinished();
        if (finished) {
            // A timer bound to a plan shows the detailed finish dialog with that plan's totals and
            // look. A timer with no plan uses the quick dialog with the saved default time, which
            // falls back to 25.
            FocusItem focusItem = countDownTimerDataModel.getFocusItem();
            int focusTimeTotal = countDownTimerDataModel.getFocusTimeTotal();
            int breakTimeTotal = countDownTimerDataModel.getBreakTimeTotal();
            if (focusItem != null) {//详情计划
                FocusHelper.CountDownFocusFinishDialog(activity, focusTimeTotal, breakTimeTotal, focusItem.getAmount(),
                        focusItem.getBackgroundIndex(), focusItem.getIconIndex(), focusItem.getTitle());
            } else {//快速创建
                // Re-reads the preferences if the field is null, using the same file name as
                // onCreate.
                if (sp == null){
                    sp = activity.getSharedPreferences(activity.getPackageName() + "_preferences", MODE_PRIVATE);
                }
                int focus_default_time = sp.getInt("focus_default_time", 25);
                FocusHelper.CountDownQuickFocusFinishDialog(activity, focus_default_time);
            }
        }
    }

    @Override
    public void countDownPause() {

    }

    @Override
    public void countDownProgress() {

    }
}
