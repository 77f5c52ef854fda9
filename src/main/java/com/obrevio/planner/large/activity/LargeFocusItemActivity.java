/*
 * Edits or creates one focus item inside a dialog-styled screen, and persists it with PlannerDb
 * when the user saves or confirms a delete. onCreate seeds the pomodoro count, focus and break
 * minutes, icon, background and sticky flag from an incoming FocusItem, or keeps the defaults.
 * Pickers, the icon and colour grids, the sticky switch and the reminder list change those fields,
 * and SaveFocusData copies them into a new or the existing item. Reminders are edited on a second
 * screen whose result replaces or appends a list entry. A broadcast receiver for "focus_stop"
 * shows the finish dialog when a countdown ends while this screen is open.
 */
package com.obrevio.planner.large.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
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
import com.obrevio.planner.databinding.ActivityFocusItemLargeBinding;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.focus.FocusHelper;
import com.obrevio.planner.focus.count_down.CountDownReceiver;
import com.obrevio.planner.focus.count_down.CountDownTimerDataModel;
import com.obrevio.planner.focus.count_down.CountDownUpdateUIListener;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.implement.OnSingleClickListener;
import com.obrevio.planner.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.UUID;

public class LargeFocusItemActivity extends BaseDialogActivity implements TextWatcher, FocusIconRecyclerAdapter.ItemClickImpl
        , CompoundButton.OnCheckedChangeListener, FocusItemReminderRecyclerAdapter.OnItemClickListener, CountDownUpdateUIListener {

    private Activity activity;
    private ActivityFocusItemLargeBinding binding;
    private SharedPreferences sp;
    private String userID;
    private PlannerDb db;

    /**
     * 1 means an existing item is being edited (delete shown, fields prefilled); 0 means a new
     * item is created on save.
     */
    private int update = 0;
    /**
     * Only set from the launching intent; on create the save path builds a separate local item
     * instead.
     */
    private FocusItem focusItem;
    private FocusIconRecyclerAdapter iconAdapter;
    private FocusIconRecyclerAdapter backgroundAdapter;
    private FocusItemReminderRecyclerAdapter reminderAdapter;
    /**
     * Working copy of the item's reminders; the adapter is refreshed from it after each change and
     * the save path reads the adapter's list back.
     */
    private ArrayList<FocusRepeatReminder> reminderList = new ArrayList<>();

    /**
     * Defaults for a new item: 4 pomodoros of 25 focus minutes with 5-minute breaks, which gives a
     * 115-minute total in setTotalTxt.
     */
    private int pomodoro = 4;
    private int focus_time = 25;
    private int break_time = 5;
    private int iconIndex = 0;
    private int backgroundIndex = 0;
    private boolean isStickyTop = false;

    private Typeface medium_typeface;
    private CountDownReceiver countDownReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFinishOnTouchOutside(false);
        activity = this;
        binding = ActivityFocusItemLargeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Same preferences file that countDownFinish reopens if sp is null.
        sp = getSharedPreferences(getPackageName()+"_preferences", Context.MODE_PRIVATE);
        userID = sp.getString("userID","");
        db = PlannerDb.getInstance(activity);
        // Any extras bundle is expected to carry a serializable FocusItem under "focus"; its
        // values replace the defaults above before any view is filled.
        if (getIntent().getExtras()!=null){
            update = getIntent().getExtras().getInt("update",0);
            focusItem = (FocusItem)getIntent().getExtras().getSerializable("focus");
            pomodoro = focusItem.getAmount();
            focus_time = focusItem.getFocusTime();
            break_time = focusItem.getBreakTime();
            iconIndex = focusItem.getIconIndex();
            backgroundIndex = focusItem.getBackgroundIndex();
            // The item stores the sticky flag as an int, 1 meaning on.
            isStickyTop = focusItem.isStickyTop()==1;
        }
        medium_typeface = Typeface.createFromAsset(getAssets(),"fonts/Roboto_Medium.ttf");

        // Needs binding inflated and the seeded values in place, so it must stay after
        // setContentView and the extras block.
        setTotalTxt();

        initView();

        // The receiver calls back into countDownFinish through this listener; it is unregistered
        // in onDestroy.
        countDownReceiver = new CountDownReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("focus_stop");
        countDownReceiver.setOnCountDownUpdateUIListener(this);
        registerReceiver(countDownReceiver,filter);
    }

    private void initView() {
        binding.closeIv.setOnClickListener(singleClick);

        binding.saveTv.setTypeface(medium_typeface);
        binding.saveTv.setOnClickListener(singleClick);
        binding.itemNameEt.addTextChangedListener(this);
        binding.clearTxtIv.setOnClickListener(singleClick);

        binding.pomodoroLayout.setOnClickListener(singleClick);
        binding.focusTimeLayout.setOnClickListener(singleClick);
        binding.breakTimeLayout.setOnClickListener(singleClick);

        //icon列表
        LinearLayout.LayoutParams iconLp = (LinearLayout.LayoutParams) binding.iconRecycler.getLayoutParams();
        //52*11+12*10
        iconLp.width = Utils.dip2px(activity, 52) * 11 + Utils.dip2px(activity, 12) * 10;
        //52*3+12*2
        iconLp.height = Utils.dip2px(activity, 52) * 3 + Utils.dip2px(activity, 12) * 2;
        binding.iconRecycler.requestLayout();
        // The second argument (0 here, 1 for colours) comes back as the type in onItemClick, which
        // is how the two grids are told apart.
        iconAdapter = new FocusIconRecyclerAdapter(activity, 0,iconIndex);
        iconAdapter.setItemClickImpl(this);
        binding.iconRecycler.setAdapter(iconAdapter);

        //颜色列表
        LinearLayout.LayoutParams backgroundLp = (LinearLayout.LayoutParams) binding.backgroundRecycler.getLayoutParams();
        //48*10+12*9
        backgroundLp.width = Utils.dip2px(activity, 48) * 10 + Utils.dip2px(activity, 12) * 9;
        //48*3+12*2
        backgroundLp.height = Utils.dip2px(activity, 48) * 3 + Utils.dip2px(activity, 12) * 2;
        binding.backgroundRecycler.requestLayout();
        backgroundAdapter = new FocusIconRecyclerAdapter(activity, 1,backgroundIndex);
        backgroundAdapter.setItemClickImpl(this);
        binding.backgroundRecycler.setAdapter(backgroundAdapter);

        binding.stickyTopSwitch.setOnCheckedChangeListener(this);

        binding.deleteLayout.setOnClickListener(singleClick);
        // Edit mode fills every field from the seeded values; new mode leaves the name empty, so
        // save starts disabled and dimmed to alpha 77 of 255 until onTextChanged sees text.
        if (update==1){
            binding.deleteLayout.setVisibility(View.VISIBLE);
            binding.itemNameEt.setText(focusItem.getTitle());
            binding.pomodoroTv.setText(Utils.formatNumString(activity, pomodoro));
            binding.focusTimeTv.setText(FocusHelper.getTimeTxt(activity, focus_time, 2));
            binding.breakTimeTv.setText(FocusHelper.getTimeTxt(activity, break_time, 2));
            binding.stickyTopSwitch.setChecked(isStickyTop);
            String reminders = focusItem.getReminders();
            if (!TextUtils.isEmpty(reminders)){
                // Only parsed when the stored string is non-empty; otherwise the empty list from
                // the field declaration is used.
                reminderList = (ArrayList<FocusRepeatReminder>) JSON.parseArray(reminders, FocusRepeatReminder.class);
            }
        }else {
            binding.saveTv.setEnabled(false);
            if (MyApplication.isDarkMode){
                binding.saveTv.setTextColor(Color.argb(77,255,255,255));
            }else {
                binding.saveTv.setTextColor(Color.argb(77,29,25,43));
            }
        }

        reminderAdapter = new FocusItemReminderRecyclerAdapter(activity,reminderList);
        binding.reminderRecycler.setLayoutManager(new LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false));
        binding.reminderRecycler.setAdapter(reminderAdapter);
        reminderAdapter.setOnItemClickListener(this);
        // Called once here so the list height matches the initial reminder count.
        setReminderListHeight();
        // Two visual styles, each with dark and light variants, pick the status bar, tint and icon
        // resources.
        if (MyApplication.isUseNewStyle){
            if (MyApplication.isDarkMode){
                StatusBarUtils.setColor(this,activity.getResources().getColor(R.color.new_bg_color_dark),true);
                binding.closeIv.getDrawable().setColorFilter(activity.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                binding.clearTxtIv.setImageResource(R.drawable.icon_text_delete_dark);
                binding.iconLine.setBackgroundColor(activity.getResources().getColor(R.color._423D42));
            }else {
                StatusBarUtils.setColor(this,activity.getResources().getColor(R.color.new_bg_color),true);
                binding.closeIv.getDrawable().setColorFilter(activity.getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
                binding.clearTxtIv.setImageResource(R.drawable.icon_text_delete);
                binding.iconLine.setBackgroundColor(activity.getResources().getColor(R.color._EBEAF0));
            }
        }else{
            if (MyApplication.isDarkMode){
                binding.topLayout.setBackgroundColor(getResources().getColor(R.color.title_bar_dark));
                binding.clearTxtIv.setImageResource(R.drawable.icon_text_delete_dark);
                binding.pomodoroIv.setImageResource(R.drawable.icon_pomodoro_dark);
                binding.focusTimeIv.setImageResource(R.drawable.icon_focus_dark);
                binding.breakTimeIv.setImageResource(R.drawable.icon_break_dark);
                binding.backgroundColorIv.setImageResource(R.drawable.icon_background_dark);
                binding.reminderIv.setImageResource(R.drawable.icon_reminder_dark);
                binding.stickyTopIv.setImageResource(R.drawable.icon_top_dark);
            }else {
                binding.topLayout.setBackgroundColor(getResources().getColor(R.color.title_bar));
                binding.clearTxtIv.setImageResource(R.drawable.icon_text_delete);
                binding.pomodoroIv.setImageResource(R.drawable.icon_pomodoro);
                binding.focusTimeIv.setImageResource(R.drawable.icon_focus);
                binding.breakTimeIv.setImageResource(R.drawable.icon_break);
                binding.backgroundColorIv.setImageResource(R.drawable.icon_background);
                binding.reminderIv.setImageResource(R.drawable.icon_reminder);
                binding.stickyTopIv.setImageResource(R.drawable.icon_top);
            }
            binding.closeIv.getDrawable().setColorFilter(activity.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * All click targets on the screen share this listener and are routed by view id.
     */
    private final OnSingleClickListener singleClick = new OnSingleClickListener() {
        @Override
        protected void onSingleClick(View v) {
            switch (v.getId()){
                case R.id.close_iv:
                    finish();
                    break;
                case R.id.save_tv:
                    // Save always closes the screen afterwards; the save button is only enabled
                    // while the name field has text.
                    SaveFocusData();
                    finish();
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
                case R.id.clear_txt_iv:
                    binding.itemNameEt.setText("");
                    break;
                case R.id.delete_layout:
                    AlertDialog.Builder deleteBuilder = new AlertDialog.Builder(activity);
                    deleteBuilder.setMessage(activity.getResources().getString(R.string.focus_delete_message));
                    deleteBuilder.setPositiveButton(R.string.action_delete, (dialog, which) -> {
                        dialog.dismiss();
                        // Guards new-item mode, where no stored item exists.
                        if (focusItem!=null){
                            db.deleteFocus(focusItem,true);
                        }
                        finish();
                    });
                    deleteBuilder.setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss());
                    AlertDialog deleteDialog = deleteBuilder.create();
                    deleteDialog.show();
                    break;
            }
        }
    };

    /**
     * Copies the screen's current values into a FocusItem and writes it. The new-item branch
     * declares a local focusItem that hides the field, generates a random UUID key and sets
     * create, edit and user data. The edit branch updates the field's item in place and also
     * stamps a sync date. Both set sync status 1.
     */
    private void SaveFocusData() {
        if (update==0){
            FocusItem focusItem = new FocusItem();
            String id = UUID.randomUUID().toString();
            focusItem.setPrimaryKey(id);
            focusItem.setCreateDate(System.currentTimeMillis());
            focusItem.setUserId(userID);
            focusItem.setType(0);
            String title = binding.itemNameEt.getText().toString();
            focusItem.setTitle(title);
            focusItem.setAmount(pomodoro);
            focusItem.setFocusTime(focus_time);
            focusItem.setBreakTime(break_time);
            focusItem.setIconIndex(iconIndex);
            focusItem.setBackgroundIndex(backgroundIndex);

            reminderList = reminderAdapter.getReminderList();
            // On create an empty list leaves reminders unset on the new item.
            if (reminderList.size()>0){
                String reminders = JSON.parseArray(JSONObject.toJSONString(reminderList)).toJSONString();
                focusItem.setReminders(reminders);
            }

            focusItem.setStickyTop(isStickyTop?1:0);
            focusItem.setEditDate(System.currentTimeMillis());
            focusItem.setDelete(0);
            focusItem.setSyncStatus(1);
            db.insertFocus(focusItem,true);
        }else {
            focusItem.setTitle(binding.itemNameEt.getText().toString());
            focusItem.setAmount(pomodoro);
            focusItem.setFocusTime(focus_time);
            focusItem.setBreakTime(break_time);
            focusItem.setIconIndex(iconIndex);
            focusItem.setBackgroundIndex(backgroundIndex);
            focusItem.setStickyTop(isStickyTop?1:0);
            reminderList = reminderAdapter.getReminderList();
            // On edit an empty list stores "" so that reminders removed on this screen are cleared
            // in the database.
            if (reminderList.size()>0){
                JSONArray jsonArray = JSON.parseArray(JSONObject.toJSONString(reminderList));
                focusItem.setReminders(jsonArray.toJSONString());
            }else {
                focusItem.setReminders("");
            }
            focusItem.setEditDate(System.currentTimeMillis());
            focusItem.setSyncStatus(1);
            focusItem.setSyncDate(System.currentTimeMillis());
            db.updateFocus(focusItem,true,0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Save and the clear icon follow whether the name has any characters; the colours switch
        // between full alpha 255 and dimmed alpha 77 for the active style and theme.
        if (s.length()>0){
            binding.saveTv.setEnabled(true);
            binding.clearTxtIv.setVisibility(View.VISIBLE);
            if (MyApplication.isUseNewStyle){
                if (MyApplication.isDarkMode){
                    binding.saveTv.setTextColor(Color.argb(255,255,255,255));
                }else {
                    binding.saveTv.setTextColor(Color.argb(255,29,25,43));
                }
            }else {
                binding.saveTv.setTextColor(Color.argb(255,255,255,255));
            }
        }else {
            binding.clearTxtIv.setVisibility(View.GONE);
            binding.saveTv.setEnabled(false);
            if (MyApplication.isUseNewStyle){
                if (MyApplication.isDarkMode){
                    binding.saveTv.setTextColor(Color.argb(77,255,255,255));
                }else {
                    binding.saveTv.setTextColor(Color.argb(77,29,25,43));
                }
            }else {
                binding.saveTv.setTextColor(Color.argb(77,255,255,255));
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Total time is every focus block plus one break between each pair of blocks, so breaks count
     * pomodoro-1 times: 4 pomodoros of 25 with 5-minute breaks give 4*25+3*5 = 115 minutes. With 1
     * pomodoro no break is counted.
     */
    private void setTotalTxt() {
        int focusTime = pomodoro*focus_time + (pomodoro-1)*break_time;
        String totalStr = activity.getResources().getString(R.string.focus_finish_total) +":"+" "+ FocusHelper.getTimeTxt(activity,focusTime,1);
        binding.totalTimeTv.setText(totalStr);
    }

    @Override
    public void onItemClick(int index, int type) {
        // type 0 is the icon grid and any other type the background grid, matching the values
        // passed to the adapters in initView.
        if (type==0){
            iconAdapter.setData(index);
            iconIndex = index;
        }else {
            backgroundAdapter.setData(index);
            backgroundIndex = index;
        }
    }

    /**
     * type selects the value: 0 pomodoro count, 1 focus minutes, 2 break minutes. The picker
     * writes the field directly on every change, so the old values are kept first and restored by
     * the cancel button or by dismissing the dialog; OK only refreshes the text and the total.
     */
    private void changeNumberPicker(int type) {
        View view = View.inflate(this, R.layout.dialog_focus_numpicker, null);
        final int oldPomodoro = pomodoro;
        final int oldFocusTime = focus_time;
        final int oldBreakTime = break_time;
        AlertDialog.Builder builder_emptyValue = new AlertDialog.Builder(activity);
        builder_emptyValue.setView(view);
        if (type==1){
            builder_emptyValue.setTitle(getResources().getString(R.string.focus_time));
        }else if (type==2){
            builder_emptyValue.setTitle(getResources().getString(R.string.break_time));;
        }else{
            builder_emptyValue.setTitle(getResources().getString(R.string.tomato_label));
        }
        builder_emptyValue.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                if (type==1){
                    binding.focusTimeTv.setText(FocusHelper.getTimeTxt(activity,focus_time,2));
                }else if (type==2){
                    binding.breakTimeTv.setText(FocusHelper.getTimeTxt(activity,break_time,2));
                }else{
                    binding.pomodoroTv.setText(Utils.formatNumString(activity,pomodoro));
                    // With a single pomodoro there is no break, so the break row and its separator
                    // are hidden.
                    if (pomodoro==1){
                        binding.focusTimeLine.setVisibility(View.GONE);
                        binding.breakTimeLayout.setVisibility(View.GONE);
                    }else {
                        binding.focusTimeLine.setVisibility(View.VISIBLE);
                        binding.breakTimeLayout.setVisibility(View.VISIBLE);
                    }
                }
                setTotalTxt();
                dialogInterface.dismiss();
            }
        });

        builder_emptyValue.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                pomodoro = oldPomodoro;
                focus_time = oldFocusTime;
                break_time = oldBreakTime;
                dialog.dismiss();
            }
        });
        builder_emptyValue.setOnCancelListener(dialog -> {
            pomodoro = oldPomodoro;
            focus_time = oldFocusTime;
            break_time = oldBreakTime;
        });

        AlertDialog emptyValuesAlertDialog = builder_emptyValue.create();
        emptyValuesAlertDialog.setCanceledOnTouchOutside(true);
        // The custom view is inflated above, so the lookups below work on it even after the dialog
        // is shown.
        emptyValuesAlertDialog.show();

        if (type==1||type==2){
            TextView unit_tv = (TextView) view.findViewById(R.id.unit_tv);
            unit_tv.setVisibility(View.VISIBLE);
        }
        NumberPicker minutesPicker = (NumberPicker) view.findViewById(R.id.number_picker);
        minutesPicker.setWrapSelectorWheel(false);
        String[] strings ;
        // setDisplayedValues needs max-min+1 labels, so each label array has to match the range
        // set in its branch.
        if (type==1){
            strings = FocusHelper.getIntArray(60,5);
            minutesPicker.setMinValue(1);
            minutesPicker.setMaxValue(strings.length);
            // The focus picker position is focus_time/5, e.g. 25 minutes gives position 5; the
            // chosen minutes are read back by parsing the label at position-1, so those labels
            // must be numeric and match that division.
            minutesPicker.setValue(focus_time/5);
        }else if (type==2){
            strings = FocusHelper.getIntArray(60);
            minutesPicker.setMinValue(1);
            minutesPicker.setMaxValue(60);
            minutesPicker.setValue(break_time);
        }else {
            minutesPicker.setMinValue(1);
            minutesPicker.setMaxValue(10);
            minutesPicker.setValue(pomodoro);
            strings = FocusHelper.getIntArray(10);
        }

        minutesPicker.setDisplayedValues(strings);
        minutesPicker.setOnValueChangedListener((numberPicker, i, i1) -> {
            if (type==1){
                int time  = Integer.parseInt(strings[i1-1]);
                focus_time = time;
            }else if (type==2){
                // For breaks and pomodoros the picker value is the stored number itself, from 1 to
                // 60 and from 1 to 10.
                break_time = i1;
            }else {
                pomodoro = i1;
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean isChecked) {
        switch (view.getId()){
            case R.id.sticky_top_switch:
                isStickyTop = isChecked;
                break;
        }
    }

    @Override
    public void onItemChangeState(int pos, boolean isChecked) {
        // Reminders keep the on flag as an int; the adapter is handed the list again so the row
        // reflects the change.
        reminderList.get(pos).setOn(isChecked?1:0);
        reminderAdapter.setDataList(reminderList);
    }

    @Override
    public void onItemClick(int pos) {
        int pos_show;
        FocusRepeatReminder reminder = null;
        // pos -1 means a new reminder; positions passed on are 1-based, e.g. with 3 reminders a
        // new one gets 4 and the first row gets 1.
        if (pos!=-1){
            reminder = reminderList.get(pos);
            pos_show = pos+1;
        }else {
            pos_show = reminderList.size()+1;
        }
        reminderClick(reminder,pos_show);
    }

    private void reminderClick(FocusRepeatReminder reminder, int pos) {
        Intent intent = new Intent(activity,LargeFocusItemReminderActivity.class);
        // A null reminder tells the reminder screen to create one; the index comes back in the
        // result to place it.
        intent.putExtra("focus_reminder",reminder);
        intent.putExtra("reminder_index",pos);
        register.launch(intent);
    }

    @Override
    public void onItemDelete(int pos) {
        reminderList.remove(pos);
        reminderAdapter.setDataList(reminderList);
        // Removing a row changes the count, so the list height is recomputed.
        setReminderListHeight();
    }

    /**
     * Registered as a field initializer because ActivityResult launchers must be registered before
     * the activity is started.
     */
    private final ActivityResultLauncher<Intent> register = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result!=null){
                Intent data = result.getData();
                if (data!=null&&result.getResultCode()== Activity.RESULT_OK){
                    // The returned index is 1-based and defaults to 1. If the list already holds
                    // that many entries the entry at index-1 is replaced, otherwise the reminder
                    // is appended: with 3 reminders, index 2 replaces the second and index 4 adds
                    // a fourth.
                    int pos = data.getIntExtra("reminder_index",1);
                    FocusRepeatReminder reminder = (FocusRepeatReminder)data.getSerializableExtra("reminder");
                    if (reminderList.size()>=pos){
                        reminderList.remove(pos-1);
                        reminderList.add(pos-1,reminder);
                    }else {
                        reminderList.add(reminder);
                    }
                    reminderAdapter.setDataList(reminderList);
                    setReminderListHeight();
                }
            }
        }
    });

    /**
     * Each row is 60dp and the height is one row more than the reminder count, except at exactly 5
     * reminders where it is 5 rows: 2 reminders give 180dp, 5 give 300dp.
     */
    private void setReminderListHeight() {
        int heightSize = reminderList.size()==5?reminderList.size():reminderList.size()+1;
        LinearLayout.LayoutParams recyclerLp = (LinearLayout.LayoutParams) binding.reminderRecycler.getLayoutParams();
        recyclerLp.height = heightSize * Utils.dip2px(activity, 60);
        binding.reminderRecycler.requestLayout();
    }

    @Override
    public void countDownProgress() {

    }

    @Override
    public void countDownPause() {

    }

    /**
     * Called by the receiver on "focus_stop"; a dialog is only shown if the shared countdown data
     * reports it finished.
     */
    @Override
    public void countDownFinish() {
        CountDownTimerDataModel countDownTimerData = MyApplication.getBinder().getCountDownTimerData();
        if (countDownTimerData.isCountDownFinished()){
            FocusItem focus = countDownTimerData.getFocusItem();
            int focusTime = countDownTimerData.getFocusTimeTotal();
            int breakTime = countDownTimerData.getBreakTimeTotal();
            if (focus!=null){
                // A countdown tied to a focus item shows its totals and appearance; without an
                // item it is treated as a quick focus using the "focus_default_time" preference,
                // 25 minutes if unset.
                FocusHelper.CountDownFocusFinishDialog(activity,focusTime,breakTime,focus.getAmount(),focus.getBackgroundIndex(),focus.getIconIndex(),focus.getTitle());
            }else {
                if (sp==null){
                    sp = activity.getSharedPreferences(activity.getPackageName()+"_preferences", Context.MODE_PRIVATE);
                }
                int minutes = sp.getInt("focus_default_time",25);
                FocusHelper.CountDownQuickFocusFinishDialog(activity, minutes);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in onCreate and drops the reference so it is not
        // used again.
        if (countDownReceiver!=null){
            unregisterReceiver(countDownReceiver);
        }
        countDownReceiver = null;
    }

}
