/*
 * Create-and-edit screen for a single task. initData reads the first settings row and the launch
 * extras, loads the stored row in the edit modes, and hands a day to newData, which fills the
 * shared date, reminder, repeat and priority fields and paints the form from them. Click handlers
 * and dialogs then change those same fields, while remindList and subTaskList back the two
 * RecyclerViews. saveTask and saveAndNewTask rebuild a Tasksdao from the fields, turning each
 * reminder into UTC millis on the chosen day, and either insert it or update the loaded row.
 * Completing a repeating task also inserts its next occurrence, dated by getNextDate.
 */
package com.obrevio.planner.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.Time;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.adapter.EditSubTaskListAdapter;
import com.obrevio.planner.adapter.EditSubTaskListAdapterCallback;
import com.obrevio.planner.adapter.TaskAlertRecyclerAdapter;
import com.obrevio.planner.adapter.TaskProjectShowAdapter;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.dao.SubTaskDao;
import com.obrevio.planner.dao.TaskReminder;
import com.obrevio.planner.dao.Tasksdao;
import com.obrevio.planner.databinding.ActivityNewTask0Binding;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.helper.DateFormatHelper;
import com.obrevio.planner.helper.DateTrans;
import com.obrevio.planner.helper.FirebaseEventHelper;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.utils.PermissionUtils;
import com.obrevio.planner.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * Besides click handling, the activity receives sub-task delete and drag-start callbacks from
 * EditSubTaskListAdapter and reminder row clicks and deletes from TaskAlertRecyclerAdapter; the
 * first adapter is wired to this instance in initData, the second in setReminderList.
 */
public class TaskView extends BaseAppCompatActivity implements View.OnClickListener, EditSubTaskListAdapter.OnItemClickListener,
        EditSubTaskListAdapter.OnDragStartListener, TaskAlertRecyclerAdapter.OnItemClickListener {
    private Activity activity;

    /**
     * Opened in onCreate on the package-name-plus-"_preferences" file; holds userID, isgold,
     * per-user version info and counters, and the guide flag task_show_cover.
     */
    private SharedPreferences sp;
    private PlannerDb db;
    /**
     * First row of the settings table, or null when the table is empty; getNextDate falls back to
     * the device zone when it is null.
     */
    private Settingsdao doSetting;

    private String[] weekString;
    private int firstDayOfWeek; // 每周第一天是星期几
    /**
     * Zone ID from settings, or the device zone when there is no settings row; it decides the
     * local day for the start date, the no-due-date default and the weekday of the due date.
     */
    private String gTimeZone;
    /**
     * Global task-alert switch from settings; when it is 0, adding a new reminder writes 1 to the
     * settings table.
     */
    private int nTaskOn;
    /**
     * Task status shown by the completion checkbox: 4 is drawn as completed, and the checkbox
     * toggles it between 0 and 4.
     */
    private int status;
    /**
     * Letter-plus-number code such as "B01"; newData splits it into priority_prefix and
     * priority_num, and saves rebuild the code from those two parts.
     */
    private String priority;
    /**
     * Default reminder time in "HH:MM" form from settings, "08:00" when there is no settings row.
     */
    private String alertString;
    /**
     * 1 when the task carries reminders; set by addReminder and the time picker, cleared by
     * removing the due date, and copied into each saved row.
     */
    private int tpAlert = 0;

    /**
     * Screen mode from the extra "update": 0 and 3 create a task, 3 inside a list, and any other
     * value edits the row named by tpLocalPK; the layout listeners give the delete button back
     * only in modes 1 and 2.
     */
    private int update = 0;
    /**
     * When the screen was opened from a widget, finishActivity reopens NewMainActivity with
     * whichWidget before closing.
     */
    private boolean fromWidget = false;
    private int whichWidget;


    private boolean isGold;
    private String userId;
    /**
     * Unit labels indexed by repeat_by; the second array is used whenever the interval count
     * repeat_cycle + 1 is above 1.
     */
    private String[] repeatStr, repeatStr2;
    private Typeface typeface1;


    /**
     * The chosen due day, with monthInt one-based, and a reminder time; newData sets all five, the
     * date picker sets the day, and hourInt/minuteInt prefill the picker for a new reminder.
     */
    private int yearInt, monthInt, dayInt, hourInt, minuteInt;
    private DateTrans dateTrans;

    private EditSubTaskListAdapter subTaskAdapter;
    /**
     * Bound to the looper of the thread that creates the activity, the main thread, so the delayed
     * keyboard requests run on the UI thread.
     */
    private final Handler handler = new Handler();

    /**
     * Attached to the sub-task list in initData; onDragStarted hands it a row holder to start a
     * manual drag.
     */
    private ItemTouchHelper itemTouchHelper;

    private FirebaseEventHelper firebaseEventHelper;

    private int repeat_cycle = 0, repeat_by = 0; // repeat_cycle与repeat_by的结合就是输出文字

    private int currentRepeatRule;//周期性
    private int weekRepeatRule;//周期性
    /**
     * Due day as returned by DateFormatHelper.getDate for yearInt, monthInt and dayInt; rows store
     * it as the due date, with TpDueDateNo telling whether it applies.
     */
    private Long dueDate;
    /**
     * priority_prefix indexes MyApplication.Priority and priority_num is the zero-based number, so
     * 1 and 0 display as Priority[1] followed by "1"; newData overwrites both from priority.
     */
    private int priority_prefix = 2, priority_num = 98;

    private String title = "";
    private Long startDate;
    /**
     * Holds two kinds of value: minutes since midnight from alertString in the create modes (480
     * for "08:00"), but stored alert millis read from the row in the edit modes; newData and
     * setReminderTime read it accordingly.
     */
    private Long alertTime;
    /**
     * Further alert slots, filled only in the edit modes; null or 0 marks an unused slot, and
     * newData adds one reminder for each other value.
     */
    private Long alertTime1;
    private Long alertTime2;
    private Long alertTime3;
    private Long alertTime4;
    /**
     * Stored note, null in the create modes; newData writes it into the description field.
     */
    private String note;

    /**
     * Due-date flag from the extra "duedate", 1 when absent; isDueDate starts from it and
     * saveAndNewTask restores it after each save.
     */
    private int oldDueDate = 1;
    private int isDueDate = 0;//是否有due date,0为否
    /**
     * Kind of row: 0 is a task with no list, 1 a project (as saveProject writes), 2 a task inside
     * a list; isRepeat is 1 when the task repeats.
     */
    private int isProject = 0, isRepeat = 0;
    /**
     * Status the row had when loaded; saveTask compares it with status to detect a task that has
     * just been marked complete.
     */
    private int oldStatus;
    /**
     * Record date of the loaded row; updateDate writes the current time instead when it is 0.
     */
    private long recordTime;
    private ArrayList<Tasksdao> monthCalendarDaoList;// 当更新Task时，把查询到的数据保存在这个list中
    /**
     * Primary key of the edited row, taken from the extra "tpLocalPK" and then from the loaded
     * row; updateDate writes it back unchanged.
     */
    private String tpLocalPK;
    private String subTaskName;//所属清单名字
    private String subTaskPk;//所属清单id
    /**
     * List key the screen was opened with; saveAndNewTask uses it to put the list choice back
     * after each save.
     */
    private String tpLocalFk;
    /**
     * All projects of the user plus a synthetic Inbox entry with an empty key at index 0, so
     * choosing Inbox sets subTaskPk to "" and saves take the no-list path.
     */
    private ArrayList<Tasksdao> mProjectListArray;

    /**
     * Mirrors status == 4 so the checkbox handler knows which way to toggle.
     */
    private boolean isPressComplete;

    private Typeface medium_typeface, bold_typeface;
    private ActivityNewTask0Binding binding;

    /**
     * Reminder position waiting for the notification permission; the grant callback passes it to
     * addReminder.
     */
    private int Type;
    private TaskAlertRecyclerAdapter adapter;

    /**
     * Back the sub-task and reminder RecyclerViews; the adapters are given these same lists, and
     * every edit calls setData so the views follow.
     */
    private ArrayList<SubTaskDao> subTaskList = new ArrayList<>();
    private ArrayList<TaskReminder> remindList = new ArrayList<>();

    /**
     * Fonts, preferences and helpers must exist before initView styles views and initData reads
     * the database. initData runs last so the title it writes fires the watcher installed by
     * initView, which enables Save for a stored title.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = TaskView.this;
        binding = ActivityNewTask0Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        firebaseEventHelper = FirebaseEventHelper.getInstance(TaskView.this);

        db = PlannerDb.getInstance(TaskView.this);
        dateTrans = new DateTrans(TaskView.this);

        weekString = getResources().getStringArray(R.array.week_start_short);

        // The package name plus "_preferences" is the file Android uses for default shared
        // preferences, and mode 0 is MODE_PRIVATE.
        String app_pre_Name = this.getPackageName() + "_preferences";
        sp = getSharedPreferences(app_pre_Name, 0);
        userId = sp.getString("userID", "");
        isGold = sp.getBoolean("isgold", false);

        // Three fonts from the assets: typeface1 for dialog titles and buttons, the medium one for
        // the two Save labels, the bold one for the screen title.
        typeface1 = Typeface.createFromAsset(this.getAssets(), "fonts/HelveticaLTPro-Md.otf");

        medium_typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/Poppins-Medium.ttf");
        bold_typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/Poppins-SemiBold.ttf");

        initView();
        registerListener();
        initData();
    }

    /**
     * Sets up the toolbar, the input listeners on the title and sub-task fields, the
     * keyboard-dependent delete button, the repeat lock and the dark- or light-mode colours.
     */
    public void initView() {

        setSupportActionBar(binding.toolbar);

        // Both save actions start disabled; the title watcher below is what turns them on, once
        // the trimmed title is non-empty.
        binding.saveTv.setEnabled(false);
        binding.saveNewTv.setEnabled(false);


        binding.taskTitleEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only titles count as empty. Enabled labels use full alpha and
                // disabled ones alpha 77 of 255, in white for dark mode and in the light-mode
                // colour otherwise.
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    binding.saveTv.setEnabled(true);
                    binding.saveNewTv.setEnabled(true);
                    if (MyApplication.isDarkMode) {
                        binding.saveTv.setTextColor(Color.argb(255, 255, 255, 255));
                        binding.saveNewTv.setTextColor(Color.argb(255, 255, 255, 255));
                    } else {
                        binding.saveTv.setTextColor(Color.argb(255, 58, 45, 106));
                        binding.saveNewTv.setTextColor(Color.argb(255, 58, 45, 106));
                    }
                } else {
                    binding.saveTv.setEnabled(false);
                    binding.saveNewTv.setEnabled(false);
                    if (MyApplication.isDarkMode) {
                        binding.saveTv.setTextColor(Color.argb(77, 255, 255, 255));
                        binding.saveNewTv.setTextColor(Color.argb(77, 255, 255, 255));
                    } else {
                        binding.saveTv.setTextColor(Color.argb(77, 58, 45, 106));
                        binding.saveNewTv.setTextColor(Color.argb(77, 58, 45, 106));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Turning off horizontal scrolling with unlimited lines lets the entry wrap onto several
        // lines while the keyboard still offers a Done action rather than a newline key.
        binding.subTaskTitleEt.setHorizontallyScrolling(false);
        binding.subTaskTitleEt.setMaxLines(Integer.MAX_VALUE);
        binding.subTaskTitleEt.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Done adds the typed text as a new unchecked sub-task and leaves the keyboard open for
        // the next one; Done on a blank field hides the keyboard instead. Returning true consumes
        // the action.
        binding.subTaskTitleEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {

                if (!binding.subTaskTitleEt.getText().toString().trim().isEmpty()) {
                    SubTaskDao subTaskDao = new SubTaskDao();
                    subTaskDao.setTitle(binding.subTaskTitleEt.getText().toString());
                    subTaskDao.setStatus(false);

                    binding.subTaskTitleEt.setText("");

                    // The divider below the sub-tasks appears with the first entry; onItemDelete
                    // hides it again when the list becomes empty.
                    if (binding.bottomLine.getVisibility() == View.GONE) {
                        binding.bottomLine.setVisibility(View.VISIBLE);
                    }

                    // setData is given the same list the adapter was built on in initData.
                    subTaskList.add(subTaskDao);
                    if (subTaskAdapter != null) {
                        subTaskAdapter.setData(subTaskList);
                    }
                } else {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                }

                return true;
            }
            return false;
        });

        // Mirrors the Done handler for a hardware Enter key. Only ACTION_UP is handled, so one key
        // press adds one sub-task rather than one for the down event and one for the up event.
        binding.subTaskTitleEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {

                    if (!binding.subTaskTitleEt.getText().toString().trim().isEmpty()) {
                        SubTaskDao subTaskDao = new SubTaskDao();
                        subTaskDao.setTitle(binding.subTaskTitleEt.getText().toString());
                        subTaskDao.setStatus(false);

                        binding.subTaskTitleEt.setText("");

                        if (binding.bottomLine.getVisibility() == View.GONE) {
                            binding.bottomLine.setVisibility(View.VISIBLE);
                        }

                        subTaskList.add(subTaskDao);
                        if (subTaskAdapter != null) {
                            subTaskAdapter.setData(subTaskList);
                        }
                    } else {
                        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm.isActive()) {
                            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                        }
                    }

                    return true;
                } else {
                    return false;
                }
            }
        });

        // Runs after every layout pass of the title field, so the delete button follows the
        // keyboard as it opens and closes.
        binding.taskTitleEt.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            //判断窗口可见区域大小
            Rect r = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            //获取屏幕的高度
            int screenHeight = getWindow().getDecorView().getRootView().getHeight();
            // Example: a root height of 2000 and a visible bottom of 1200 give 800 pixels, so the
            // keyboard counts as shown; a visible bottom of 1900 gives 100 and counts as hidden.
            int heightDifference = screenHeight - r.bottom;
            // 软键盘收起时才显示删除按钮
            boolean keyboardHidden = heightDifference < 250;

            if (keyboardHidden) {

                // The non-short-circuit | evaluates both sides but gives the same result as ||
                // here; only edit modes 1 and 2 get the button back.
                if (update == 1 | update == 2) {
                    binding.taskDeleteRl.setVisibility(View.VISIBLE);
                } else {
                    binding.taskDeleteRl.setVisibility(View.GONE);
                }

            } else {
                binding.taskDeleteRl.setVisibility(View.GONE);
            }
        });

        // Same check attached to the description field, so layout passes triggered there update
        // the delete button too.
        binding.taskDescEt.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            //判断窗口可见区域大小
            Rect r = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            //获取屏幕的高度
            int screenHeight = getWindow().getDecorView().getRootView().getHeight();
            int heightDifference = screenHeight - r.bottom;
            // 软键盘收起时才显示删除按钮
            boolean keyboardHidden = heightDifference < 250;

            if (keyboardHidden) {

                if (update == 1 | update == 2) {
                    binding.taskDeleteRl.setVisibility(View.VISIBLE);
                } else {
                    binding.taskDeleteRl.setVisibility(View.GONE);
                }

            } else {
                binding.taskDeleteRl.setVisibility(View.GONE);
            }
        });

        // When MyApplication.shoufei is 2 and Utils.isNewUser accepts the stored version info, the
        // weekday picker is locked and greyed and the repeat upgrade row is shown; onResume
        // repeats this check when isgold changes.
        String newData = sp.getString(userId + "_version_info", "");
        if (MyApplication.shoufei == 2 && Utils.isNewUser(newData, "5.0.5")) {
            binding.repeatProLayout.setVisibility(View.VISIBLE);
            binding.weekRepeatTv.setEnabled(false);
            binding.weekRepeatTv.setTextColor(Color.rgb(168, 168, 168));
        } else {
            binding.repeatProLayout.setVisibility(View.GONE);
            binding.weekRepeatTv.setEnabled(true);
            if (MyApplication.isDarkMode) {
                binding.weekRepeatTv.setTextColor(getResources().getColor(R.color.white));
            } else {
                binding.weekRepeatTv.setTextColor(getResources().getColor(R.color.black_11));
            }
        }

        //设置字体
        binding.titleTv.setTypeface(bold_typeface);
        binding.saveNewTv.setTypeface(medium_typeface);
        binding.saveTv.setTypeface(medium_typeface);

        // The cancel icon and status bar follow MyApplication.isDarkMode; SRC_IN tints the home
        // drawable so only its shape takes the colour.
        binding.homeIv.setImageResource(R.drawable.icon_cancel_new_style);
        if (MyApplication.isDarkMode) {
            binding.saveTv.setTextColor(Color.argb(77, 255, 255, 255));
            binding.saveNewTv.setTextColor(Color.argb(77, 255, 255, 255));
            StatusBarUtils.setColor(this, getResources().getColor(R.color.new_bg_color_dark), false);

            binding.homeIv.getDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            binding.dueDateDeleteIv.setImageResource(R.drawable.icon_text_delete_dark);
        } else {
            binding.saveTv.setTextColor(Color.argb(77, 58, 45, 106));
            binding.saveNewTv.setTextColor(Color.argb(77, 58, 45, 106));
            StatusBarUtils.setColor(this, getResources().getColor(R.color.new_bg_color), true);

            binding.homeIv.getDrawable().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
            binding.dueDateDeleteIv.setImageResource(R.drawable.icon_text_delete);
        }
    }

    /**
     * Every control here is routed to onClick, which switches on the view ID.
     */
    public void registerListener() {
        binding.homeIv.setOnClickListener(this);
        binding.saveNewTv.setOnClickListener(this);
        binding.saveTv.setOnClickListener(this);
        binding.taskComLayout.setOnClickListener(this);
        binding.dueDateLayout.setOnClickListener(this);
        binding.dueDateDeleteIv.setOnClickListener(this);
        binding.taskRepeatLayout.setOnClickListener(this);
        binding.weekRepeatLin.setOnClickListener(this);
        binding.taskListLayout.setOnClickListener(this);
        binding.taskPriorityLayout.setOnClickListener(this);
        binding.taskDeleteRl.setOnClickListener(this);
    }

    /**
     * Order matters: settings defaults come first, then the extras, then the default alert minutes
     * and newData for the start day; only in the edit modes is the stored row loaded and newData
     * run again with its values. Any exception is printed and swallowed, leaving the rest of the
     * setup, including the sub-task adapter, undone.
     */
    public void initData() {
        try {
            //查询setting表的信息
            ArrayList<Settingsdao> settingsdaos = db.getAllSetting();
            // Only the first settings row is used, and tpAlert takes the nTaskOn value as the
            // default for a new task.
            if (settingsdaos != null && settingsdaos.size() > 0) {
                doSetting = settingsdaos.get(0);
                firstDayOfWeek = doSetting.getgFirstDay();
                gTimeZone = doSetting.getgTimeZone();
                nTaskOn = doSetting.getnTaskOn();
                status = doSetting.gettStatus();
                priority = doSetting.gettPriority();
                alertString = doSetting.getnTaskTime();
                tpAlert = doSetting.getnTaskOn();
            } else {
                firstDayOfWeek = 0;
                gTimeZone = android.text.format.Time.getCurrentTimezone();
                nTaskOn = 1;
                status = 0;
                priority = "B01";
                alertString = "08:00";
                tpAlert = 1;
            }
            // Missing keys give the Bundle defaults: 0 for "fromwhich" and "startdate", 1 for
            // "duedate", null for the two keys.
            Bundle bd = this.getIntent().getExtras();
            if (bd != null) {
                update = bd.getInt("update", 0);
                fromWidget = bd.getBoolean("fromwidget", false);
                whichWidget = bd.getInt("fromwhich");
                startDate = bd.getLong("startdate");
                tpLocalPK = bd.getString("tpLocalPK");
                subTaskPk = bd.getString("pk");
                oldDueDate = bd.getInt("duedate", 1);
                // Remembers the list the screen was opened for, since subTaskPk changes whenever
                // the user picks another list.
                tpLocalFk = subTaskPk;
            }
            isDueDate = oldDueDate;//0为无due date，1为有due date

            repeatStr = getResources().getStringArray(R.array.task_repeat);
            repeatStr2 = getResources().getStringArray(R.array.task_repeat_2);

            // Assumes "HH:MM": characters 0 and 1 are the hours and the text after the colon the
            // minutes, so "08:00" gives 8 * 60 + 0 = 480 minutes. Any other shape throws
            // NumberFormatException, which the catch below swallows.
            alertTime = (Long.parseLong(alertString.substring(0, 2)) * 60) + Integer.parseInt(alertString.substring(3));//minutes

            // The stored start date is shifted by the settings zone's offset on that date (raw
            // offset plus any DST then in effect), so that newData can read it as UTC and get the
            // local day.
            newData(startDate + TimeZone.getTimeZone(gTimeZone).getOffset(startDate));

            // Inbox is inserted ahead of the real projects, so the list picker shows it first and
            // addProject's limit counts it as one entry.
            mProjectListArray = db.getAllProjects(userId);
            Tasksdao inbox_tasksdao = new Tasksdao();
            inbox_tasksdao.setTpTitle(getResources().getString(R.string.inbox));
            inbox_tasksdao.setTpLocalPK("");
            mProjectListArray.add(0, inbox_tasksdao);

            // Edit modes: Save-and-new hides, the checkbox and delete button show, and the row is
            // looked up by tpLocalPK.
            if (update != 0 && update != 3) {
                binding.saveNewTv.setVisibility(View.GONE);
                binding.taskComLayout.setVisibility(View.VISIBLE);
                binding.taskDeleteRl.setVisibility(View.VISIBLE);
                monthCalendarDaoList = db.getAllDueTaskById(tpLocalPK);
                if (monthCalendarDaoList != null && monthCalendarDaoList.size() > 0) {
                    // Only the first match is used; if nothing is found the form keeps what
                    // newData painted from the start date.
                    Tasksdao currentDao = monthCalendarDaoList.get(0);

                    title = currentDao.getTpTitle();
                    weekRepeatRule = currentDao.getWeekRepeatRule();
                    long tpDueDate = currentDao.getTpDueDate();
                    alertTime = currentDao.getTpAlertTime();
                    alertTime1 = currentDao.getAlertTime1();
                    alertTime2 = currentDao.getAlertTime2();
                    alertTime3 = currentDao.getAlertTime3();
                    alertTime4 = currentDao.getAlertTime4();

                    note = currentDao.getTpNote();
                    priority = currentDao.getTpPriority();

                    tpAlert = currentDao.getTpAlert();
                    // A row with every alert slot at 0 is treated as having no reminders, whatever
                    // its stored flag says.
                    if (alertTime == 0 && alertTime1 == 0 && alertTime2 == 0 && alertTime3 == 0 && alertTime4 == 0) {
                        tpAlert = 0;
                    }

                    isDueDate = currentDao.getTpDueDateNo();

                    // A row without a due date still needs a day for the pickers: today's year,
                    // month and day in the settings zone are copied into a UTC calendar with hour,
                    // minute, second and millisecond set to 0. newData reads only the day from it.
                    if (isDueDate == 0) {
                        GregorianCalendar tempCal = new GregorianCalendar(TimeZone.getTimeZone(gTimeZone));
                        GregorianCalendar gc1 = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
                        gc1.set(Calendar.YEAR, tempCal.get(Calendar.YEAR));
                        gc1.set(Calendar.MONTH, tempCal.get(Calendar.MONTH));
                        gc1.set(Calendar.DAY_OF_MONTH, tempCal.get(Calendar.DAY_OF_MONTH));

                        gc1.set(Calendar.HOUR_OF_DAY, 0);
                        gc1.set(Calendar.HOUR, 0);
                        gc1.set(Calendar.MINUTE, 0);
                        gc1.set(Calendar.SECOND, 0);
                        gc1.set(Calendar.MILLISECOND, 0);
                        tpDueDate = gc1.getTimeInMillis();
                    }

                    isProject = currentDao.getTpIsProject();

                    tpLocalPK = currentDao.getTpLocalPK();

                    recordTime = currentDao.getTpRecordDate();

                    isRepeat = currentDao.getTpRepeat();
                    repeat_cycle = currentDao.getTpRepeatCycle();
                    repeat_by = currentDao.getTpRepeatType();
                    oldStatus = currentDao.getTpStatus();
                    status = oldStatus;

                    // The stored due date is passed without a zone shift, unlike the start date,
                    // and newData reads its UTC fields directly; the title, note, priority and
                    // status loaded above are painted here.
                    newData(tpDueDate);

                    // Projects get the project title; every other kind, including 2, gets the task
                    // title.
                    if (isProject == 1) {
                        binding.titleTv.setText(getResources().getString(R.string.edit_project));
                    } else if (isProject == 0) {
                        binding.titleTv.setText(getResources().getString(R.string.edit_task));
                    } else {
                        binding.titleTv.setText(getResources().getString(R.string.edit_task));
                    }


                    // Sub-tasks are stored as a JSON array string and parsed with fastjson into
                    // SubTaskDao objects. When the parse gives null or an empty list, a fresh list
                    // replaces it, so later code can use subTaskList without a null check.
                    List<SubTaskDao> subTaskDaoList = JSON.parseArray(currentDao.getSub_tasks(), SubTaskDao.class);
                    subTaskList = (ArrayList<SubTaskDao>) subTaskDaoList;
                    if (subTaskList != null && subTaskList.size() > 0) {
                        binding.bottomLine.setVisibility(View.VISIBLE);
                    } else {
                        subTaskList = new ArrayList<>();
                    }

                }

                // The first time a task with sub-tasks is edited, the form scrolls to the bottom
                // before its first draw and shows the sub-task guide; dismissing the guide sets
                // task_show_cover so it does not come back.
                if (subTaskList.size() > 0) {
                    boolean isShow = sp.getBoolean("task_show_cover", false);
                    if (!isShow) {
                        binding.taskScroll.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                // Removing itself first makes the scroll and the guide run once
                                // instead of on every draw.
                                binding.taskScroll.getViewTreeObserver().removeOnPreDrawListener(this);
                                binding.taskScroll.fullScroll(ScrollView.FOCUS_DOWN);
                                showGuideView();
                                return true;
                            }
                        });
                    }
                }

            } else {
                // Create modes: Save-and-new shows, the title is empty, repetition is off, and the
                // kind starts at 0 in mode 0 and 2 in mode 3.
                binding.saveNewTv.setVisibility(View.VISIBLE);
                binding.taskComLayout.setVisibility(View.GONE);
                binding.taskDeleteRl.setVisibility(View.GONE);

                repeat_cycle = 0;
                repeat_by = 0;
                if (update == 0) {
                    isProject = 0;
                } else {
                    isProject = 2;
                }

                isRepeat = 0;
                binding.titleTv.setText("");

            }
            // The adapter is built on subTaskList as it stands now, so in the edit modes it shows
            // the loaded sub-tasks; the touch-helper callback wraps the same adapter so drags
            // reorder it.
            subTaskAdapter = new EditSubTaskListAdapter(activity, subTaskList);
            binding.subTaskRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            binding.subTaskRecycler.setItemAnimator(new DefaultItemAnimator());
            binding.subTaskRecycler.setAdapter(subTaskAdapter);
            subTaskAdapter.setOnItemClickListener(this);
            subTaskAdapter.setDragStartListener(this);
            EditSubTaskListAdapterCallback callback = new EditSubTaskListAdapterCallback(subTaskAdapter);
            // 创建 ItemTouchHelper并绑定RecyclerView
            itemTouchHelper = new ItemTouchHelper(callback);
            itemTouchHelper.attachToRecyclerView(binding.subTaskRecycler);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 更改全局的变量
    public void newData(long startDate) {
        // Takes a day as UTC millis, fills the shared date and reminder fields from it, then
        // repaints every part of the form. It runs from initData and after each save-and-new, and
        // it overwrites the title, note, priority parts and reminder list with the current field
        // values.
        GregorianCalendar tempCal = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        tempCal.setTimeInMillis(startDate);
        yearInt = tempCal.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based while monthInt is one-based, as DateFormatHelper.getDate
        // and the date-picker handler also use it.
        monthInt = tempCal.get(Calendar.MONTH) + 1;
        dayInt = tempCal.get(Calendar.DAY_OF_MONTH);
        // Create modes read alertTime as minutes, so 480 gives 8 and 0; edit modes read it as
        // stored millis and take its UTC hour and minute.
        if (update == 0 | update == 3) {
            hourInt = (int) (alertTime / 60);
            minuteInt = (int) (alertTime % 60);
        } else {
            GregorianCalendar alertCal = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
            alertCal.setTimeInMillis(alertTime);
            hourInt = alertCal.get(Calendar.HOUR_OF_DAY);
            minuteInt = alertCal.get(Calendar.MINUTE);
        }
        dueDate = DateFormatHelper.getDate(yearInt, monthInt, dayInt);

        // The list is rebuilt from scratch on each call, so a save-and-new drops the reminders
        // added for the previous task.
        remindList.clear();
        // A new task starts with exactly one reminder at the default time from settings.
        if (update == 0 | update == 3) {
            TaskReminder taskReminderBean = new TaskReminder();
            int hour = (int) (alertTime / 60);
            taskReminderBean.setHour(hour);
            int minute = (int) (alertTime % 60);
            taskReminderBean.setMinute(minute);
            remindList.add(taskReminderBean);
        } else {

            // Edit modes add one reminder for each slot that is non-null and non-zero, in slot
            // order, so the list can hold up to five entries.
            GregorianCalendar tempCal2 = new GregorianCalendar();
            tempCal2.setTimeZone(TimeZone.getTimeZone("UTC"));

            if (alertTime != null && alertTime != 0) {
                tempCal2.setTimeInMillis(alertTime);
                TaskReminder taskReminderBean = new TaskReminder();
                int hour = tempCal2.get(Calendar.HOUR_OF_DAY);
                taskReminderBean.setHour(hour);
                int minute = tempCal2.get(Calendar.MINUTE);
                taskReminderBean.setMinute(minute);
                remindList.add(taskReminderBean);
            }

            if (alertTime1 != null && alertTime1 != 0) {
                tempCal2.setTimeInMillis(alertTime1);
                TaskReminder taskReminderBean = new TaskReminder();
                int hour = tempCal2.get(Calendar.HOUR_OF_DAY);
                taskReminderBean.setHour(hour);
                int minute = tempCal2.get(Calendar.MINUTE);
                taskReminderBean.setMinute(minute);
                remindList.add(taskReminderBean);
            }

            if (alertTime2 != null && alertTime2 != 0) {
                tempCal2.setTimeInMillis(alertTime2);
                TaskReminder taskReminderBean = new TaskReminder();
                int hour = tempCal2.get(Calendar.HOUR_OF_DAY);
                taskReminderBean.setHour(hour);
                int minute = tempCal2.get(Calendar.MINUTE);
                taskReminderBean.setMinute(minute);
                remindList.add(taskReminderBean);
            }

            if (alertTime3 != null && alertTime3 != 0) {
                tempCal2.setTimeInMillis(alertTime3);
                TaskReminder taskReminderBean = new TaskReminder();
                int hour = tempCal2.get(Calendar.HOUR_OF_DAY);
                taskReminderBean.setHour(hour);
                int minute = tempCal2.get(Calendar.MINUTE);
                taskReminderBean.setMinute(minute);
                remindList.add(taskReminderBean);
            }

            if (alertTime4 != null && alertTime4 != 0) {
                tempCal2.setTimeInMillis(alertTime4);
                TaskReminder taskReminderBean = new TaskReminder();
                int hour = tempCal2.get(Calendar.HOUR_OF_DAY);
                taskReminderBean.setHour(hour);
                int minute = tempCal2.get(Calendar.MINUTE);
                taskReminderBean.setMinute(minute);
                remindList.add(taskReminderBean);
            }
        }

        // A rule of 0 means no weekday chosen yet, so the due day's weekday in the settings zone
        // is selected. DAY_OF_WEEK runs from 1 for Sunday to 7, so index 0 of
        // MyApplication.weekRuleInt and of weekString is Sunday.
        if (weekRepeatRule == 0) {
            GregorianCalendar tempCal2 = new GregorianCalendar(TimeZone.getTimeZone(gTimeZone));
            tempCal2.set(Calendar.YEAR, yearInt);
            tempCal2.set(Calendar.MONTH, monthInt - 1);
            tempCal2.set(Calendar.DAY_OF_MONTH, dayInt);
            int dayofWeek = tempCal2.get(Calendar.DAY_OF_WEEK);
            weekRepeatRule = MyApplication.weekRuleInt[dayofWeek - 1];
        }

        // The weekday row is only shown for weekly repetition, repeat_by 1.
        if (repeat_by == 1) {
            binding.weekRepeatLin.setVisibility(View.VISIBLE);
        } else {
            binding.weekRepeatLin.setVisibility(View.GONE);
        }
        // A weekday counts as selected when (rule & mask) == mask. For a rule holding the masks at
        // indices 1 and 5 the text is weekString[1] + ", " + weekString[5]; the trailing ", " is
        // cut below.
        StringBuilder repeatString = new StringBuilder();
        for (int i = 0; i < MyApplication.weekRuleInt.length; i++) {
            if ((weekRepeatRule & MyApplication.weekRuleInt[i]) == MyApplication.weekRuleInt[i]) {
                repeatString.append(weekString[i]).append(", ");
            }
        }
        if (!TextUtils.isEmpty(repeatString.toString())) {
            repeatString = new StringBuilder(repeatString.substring(0, repeatString.length() - 2));//去掉最后一个,号
        }

        binding.weekRepeatTv.setText(repeatString.toString());

        // Setting the text fires the title watcher, which enables Save for a non-empty title; the
        // cursor is moved to the end only when there is text.
        binding.taskTitleEt.setText(title);
        int position = title.length();
        if (position != 0) {
            binding.taskTitleEt.setSelection(position);
        }
        binding.taskDescEt.setText(note);
        // "B01" gives prefix 1 and number 0, and "A10" gives 0 and 9. A first letter other than A
        // or B leaves priority_prefix as it was, and an empty priority gives prefix 2 and number
        // 0.
        if (!TextUtils.isEmpty(priority)) {
            if (priority.charAt(0) == 'A') {
                priority_prefix = 0;
            } else if (priority.charAt(0) == 'B') {
                priority_prefix = 1;
            }
            priority_num = Integer.parseInt(priority.substring(1)) - 1;
        } else {
            priority_prefix = 2;
            priority_num = 0;
        }

        // isPressComplete must follow status so the next checkbox tap toggles in the right
        // direction.
        if (status == 4) {
            isPressComplete = true;
            binding.taskComIv.setImageResource(R.drawable.task_checkbox_complete);
        } else {
            isPressComplete = false;
            binding.taskComIv.setImageResource(R.drawable.task_checkbox_default);
        }


        // With a due date the label is built from a year-month-day string through dateTrans and
        // the reminder, repeat and remove controls show; without one they hide and the label gets
        // 16 dp of right padding.
        if (isDueDate == 1) {
            binding.dueDateTv.setText(dateTrans.getEventForDate(
                    yearInt + "-"
                            + dateTrans.changeDate(monthInt) + "-"
                            + dateTrans.changeDate(dayInt)));
            binding.dueDateTv.setPadding(0, 0, 0, 0);
            binding.taskAlertLin.setVisibility(View.VISIBLE);
            binding.dueDateDeleteIv.setVisibility(View.VISIBLE);
            binding.repeatLayout.setVisibility(View.VISIBLE);
        } else {
            binding.dueDateTv.setText(getResources().getString(R.string.no_due_date));
            binding.dueDateTv.setPadding(0, 0, Utils.dip2px(activity, 16.0F), 0);
            binding.taskAlertLin.setVisibility(View.GONE);
            binding.dueDateDeleteIv.setVisibility(View.GONE);
            binding.repeatLayout.setVisibility(View.GONE);
        }

        setReminderList();

        String RepeatTxt;
        // Example: repeat_cycle 2 and repeat_by 1 give an interval of 3, so the text is
        // repeat_interval + " 3 " + repeatStr2[1]; an interval of 1 uses repeatStr.
        if (isRepeat == 1) {
            if (repeat_cycle + 1 > 1) {
                RepeatTxt = getResources().getString(R.string.repeat_interval) + " " + (repeat_cycle + 1) + " " + repeatStr2[repeat_by];
            } else {
                RepeatTxt = getResources().getString(R.string.repeat_interval) + " " + (repeat_cycle + 1) + " " + repeatStr[repeat_by];
            }
        } else {
            RepeatTxt = getResources().getString(R.string.never);
        }
        binding.taskRepeatTv.setText(RepeatTxt);

        String PriorityTxt = MyApplication.Priority[priority_prefix] + (priority_num + 1);
        binding.taskPriorityTv.setText(PriorityTxt);
        // An empty list key shows Inbox; otherwise the list name is read from the database by its
        // key.
        if (TextUtils.isEmpty(subTaskPk)) {
            binding.taskListTv.setText(getResources().getString(R.string.inbox));
        } else {
            subTaskName = db.getProjectByID(userId, subTaskPk);
            binding.taskListTv.setText(subTaskName);
        }

    }

    /**
     * New tasks get the keyboard on the title 100 ms after resuming. The repeat lock is recomputed
     * only when isgold differs from the value read in onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (update == 0 || update == 3) {
            handler.postDelayed(() -> Utils.showKeyboard(TaskView.this, binding.taskTitleEt), 100);
        }

        boolean newGold = sp.getBoolean("isgold", false);
        if (isGold != newGold) {
            String newData = sp.getString(userId + "_version_info", "");
            if (MyApplication.shoufei == 2 && Utils.isNewUser(newData, "5.0.5")) {
                binding.repeatProLayout.setVisibility(View.VISIBLE);
                binding.weekRepeatTv.setEnabled(false);
                binding.weekRepeatTv.setTextColor(Color.rgb(168, 168, 168));
            } else {
                binding.repeatProLayout.setVisibility(View.GONE);
                binding.weekRepeatTv.setEnabled(true);
                if (MyApplication.isDarkMode) {
                    binding.weekRepeatTv.setTextColor(getResources().getColor(R.color.white));
                } else {
                    binding.weekRepeatTv.setTextColor(getResources().getColor(R.color.black_11));
                }
            }
        }
    }

    /**
     * Random UUID string, used for new row keys and as the list key of a task with no list.
     */
    public static String getUUID() {
        return UUID.randomUUID().toString();
    }

    // 保存并新建的时候需要保存数据
    private void saveAndNewTask() {
        // Used by Save-and-new, which shows only in the create modes: the form is written as a new
        // row and then reset to its launch state so another task can be entered.
        Tasksdao tasksdao = new Tasksdao();
        tasksdao.setIsDelete(0);
        tasksdao.setTpAlert(tpAlert);
        tasksdao.setTpDueDateNo(isDueDate);
        // Without a due date the row stores 0 as its due date and TpDueDateNo 0.
        if (isDueDate == 1) {
            tasksdao.setTpDueDate(dueDate);
        } else {
            tasksdao.setTpDueDate(0L);
        }
        tasksdao.setTpLastUpdateDate(System.currentTimeMillis());

        // Each reminder's hour and minute is placed on the chosen day by getAlertTime, giving UTC
        // millis.
        ArrayList<Long> alertTimeList = new ArrayList<>();
        int realSize = 0;
        for (TaskReminder taskReminder : remindList) {
            realSize += 1;

            Long alertTime = getAlertTime(yearInt, monthInt, dayInt, taskReminder.getHour(), taskReminder.getMinute());
            alertTimeList.add(alertTime);
        }

        // Slots are first cleared to 0, then filled in list order. Example: reminders at 09:30 and
        // 18:00 fill TpAlertTime and AlertTime1 and leave the other three at 0. Entries past the
        // fifth have no slot, and with no reminders the slots are not set here.
        if (realSize != 0) {
            tasksdao.setTpAlertTime(0L);
            tasksdao.setAlertTime1(0L);
            tasksdao.setAlertTime2(0L);
            tasksdao.setAlertTime3(0L);
            tasksdao.setAlertTime4(0L);

            for (int i = 0; i < realSize; ++i) {
                if (i == 0) {
                    tasksdao.setTpAlertTime(alertTimeList.get(i));
                }

                if (i == 1) {
                    tasksdao.setAlertTime1(alertTimeList.get(i));
                }

                if (i == 2) {
                    tasksdao.setAlertTime2(alertTimeList.get(i));
                }

                if (i == 3) {
                    tasksdao.setAlertTime3(alertTimeList.get(i));
                }

                if (i == 4) {
                    tasksdao.setAlertTime4(alertTimeList.get(i));
                }
            }
        }

        tasksdao.setTpNote(binding.taskDescEt.getText().toString());

        // Rebuilt from the letter in MyApplication.Priority and the number priority_num + 1 passed
        // through dateTrans.changeDate.
        tasksdao.setTpPriority(MyApplication.Priority[priority_prefix] + dateTrans.changeDate(priority_num + 1));
        tasksdao.setTpRecordDate(System.currentTimeMillis());

        tasksdao.setTpRepeat(isRepeat);

        tasksdao.setTpRepeatCycle(repeat_cycle);
        tasksdao.setTpRepeatType(repeat_by);
        tasksdao.setTpStatus(status);
        tasksdao.setTpTitle(binding.taskTitleEt.getText().toString());

        // Mode 0 without a list gets a fresh random key as its list key and kind 0; mode 0 with a
        // list, and mode 3, take the list key and kind 2.
        String pk;
        //如果是0就是新task
        if (update == 0) {
            if (TextUtils.isEmpty(subTaskPk)) {
                pk = getUUID();
                tasksdao.setTpIsProject(0);
            } else {
                pk = subTaskPk;
                tasksdao.setTpIsProject(2);
            }
        } else {
            pk = subTaskPk;
            tasksdao.setTpIsProject(2);
        }

        // The weekday rule is kept only for a task that repeats weekly; every other row stores 0.
        if (repeat_by == 1 && isRepeat == 1) {
            tasksdao.setWeekRepeatRule(weekRepeatRule);
        } else {
            tasksdao.setWeekRepeatRule(0);
        }

        tasksdao.setTpLocalFK(pk);
        // Each saved task gets a new primary key, so repeated Save-and-new presses insert separate
        // rows.
        tasksdao.setTpLocalPK(getUUID());

        // getSubTaskList also takes any text left in the sub-task field as one more unchecked
        // sub-task.
        ArrayList<SubTaskDao> subTaskList = getSubTaskList();
        if (subTaskList.size() > 0) {
            // The list is serialised to JSON and re-parsed into a JSONArray before its string is
            // stored; an empty list leaves the sub-task field unset.
            JSONArray array = JSON.parseArray(JSONObject.toJSONString(subTaskList));
            tasksdao.setSub_tasks(array.toJSONString());
        }

        db.insertTasks(tasksdao, true, true);

        //重置为默认值
        repeat_cycle = 0;
        // Repeat settings, the due-date flag and the kind go back to their launch values, and the
        // list choice returns to tpLocalFk so a list picked for the previous task does not carry
        // over.
        repeat_by = 0;
        isDueDate = oldDueDate;
        if (update == 0) {
            isProject = 0;
        } else {
            isProject = 2;
        }

        if (TextUtils.isEmpty(tpLocalFk)) {
            subTaskPk = "";
            binding.taskListTv.setText(getResources().getString(R.string.inbox));
        } else {
            subTaskPk = tpLocalFk;
            binding.taskListTv.setText(subTaskName);
        }

        isRepeat = 0;
        // alertTime returns to the default minutes before newData runs, so the refreshed form
        // shows one default reminder; newData also writes the empty title field, clearing the
        // title box, and re-reads priority, undoing any priority picked for the saved task.
        alertTime = (Long.parseLong(alertString.substring(0, 2)) * 60) + Integer.parseInt(alertString.substring(3));//minutes

        // This reset adds the zone's offset on that date, as on first load.
        newData(startDate + TimeZone.getTimeZone(gTimeZone).getOffset(startDate));

        // subTaskList here is the field itself, as returned by getSubTaskList, so clearing it
        // empties the list the adapter shows.
        if (subTaskAdapter != null) {
            subTaskList.clear();
            subTaskAdapter.setData(subTaskList);
        }
        binding.subTaskTitleEt.setText("");
        setReminderList();

        MyApplication.needUpdate = true;
        if (sp == null) {
            sp = getSharedPreferences(this.getPackageName() + "_preferences", 0);
        }
        SharedPreferences.Editor edit = sp.edit();
        String userId = sp.getString("userID", "");
        // The counter is read and written under the current user's ID, so each account keeps its
        // own number of created items.
        int createCount = (sp.getInt(userId + "_create_data_count", 0)) + 1;
        edit.putInt(userId + "_create_data_count", createCount);
        edit.apply();

        MyApplication.isNewAddData = true;

        firebaseEventHelper.LogUserEvent(8, 3);
    }

    private void saveTask() {
        // Used by Save: builds the row from the form as saveAndNewTask does, then inserts it in
        // the create modes or updates the loaded row in the edit modes, and closes the screen
        // either way.
        Tasksdao tasksdao = new Tasksdao();
        tasksdao.setIsDelete(0);
        tasksdao.setTpAlert(tpAlert);
        // Same reminder-to-slot conversion as in saveAndNewTask; realSize is also the number of
        // slots setReminderTime moves when a repeat is split.
        ArrayList<Long> alertTimeList = new ArrayList<>();
        int realSize = 0;
        for (TaskReminder taskReminder : remindList) {
            realSize += 1;

            Long alertTime = getAlertTime(yearInt, monthInt, dayInt, taskReminder.getHour(), taskReminder.getMinute());
            alertTimeList.add(alertTime);
        }

        if (realSize != 0) {
            tasksdao.setTpAlertTime(0L);
            tasksdao.setAlertTime1(0L);
            tasksdao.setAlertTime2(0L);
            tasksdao.setAlertTime3(0L);
            tasksdao.setAlertTime4(0L);

            for (int i = 0; i < realSize; ++i) {
                if (i == 0) {
                    tasksdao.setTpAlertTime(alertTimeList.get(i));
                }

                if (i == 1) {
                    tasksdao.setAlertTime1(alertTimeList.get(i));
                }

                if (i == 2) {
                    tasksdao.setAlertTime2(alertTimeList.get(i));
                }

                if (i == 3) {
                    tasksdao.setAlertTime3(alertTimeList.get(i));
                }

                if (i == 4) {
                    tasksdao.setAlertTime4(alertTimeList.get(i));
                }
            }
        }

        tasksdao.setTpDueDateNo(isDueDate);

        if (isDueDate == 1) {
            tasksdao.setTpDueDate(dueDate);
        } else {
            tasksdao.setTpDueDate(0L);
        }

        tasksdao.setTpLastUpdateDate(System.currentTimeMillis());
        // This kind is replaced below in every branch that sets a list key.
        tasksdao.setTpIsProject(isProject);
        tasksdao.setTpNote(binding.taskDescEt.getText().toString());
        tasksdao.setTpPriority(MyApplication.Priority[priority_prefix] + dateTrans.changeDate(priority_num + 1));
        tasksdao.setTpRepeat(isRepeat);
        tasksdao.setTpRepeatCycle(repeat_cycle);
        tasksdao.setTpRepeatType(repeat_by);
        tasksdao.setTpStatus(status);
        tasksdao.setTpTitle(binding.taskTitleEt.getText().toString());

        if (repeat_by == 1 && isRepeat == 1) {
            tasksdao.setWeekRepeatRule(weekRepeatRule);
        } else {
            tasksdao.setWeekRepeatRule(0);
        }

        // Called once here so pending field text is added a single time and both branches see the
        // same list.
        ArrayList<SubTaskDao> subTaskList = getSubTaskList();

        // 如果等于0或3说明是新任务，需要给对应的组件赋值
        if (update == 0 | update == 3) {
            // Mode 0 without a list gets a random list key and kind 0, mode 0 with a list gets
            // kind 2, and mode 3 always uses the list key with kind 2.
            String pk;
            if (update == 0) {
                if (TextUtils.isEmpty(subTaskPk)) {
                    pk = getUUID();
                    tasksdao.setTpIsProject(0);

                } else {
                    pk = subTaskPk;
                    tasksdao.setTpIsProject(2);
                }
            } else {
                tasksdao.setTpIsProject(2);
                pk = subTaskPk;
            }
            tasksdao.setTpLocalFK(pk);
            tasksdao.setTpLocalPK(getUUID());

            tasksdao.setTpRecordDate(System.currentTimeMillis());

            if (subTaskList.size() > 0) {
                JSONArray array = JSON.parseArray(JSONObject.toJSONString(subTaskList));
                tasksdao.setSub_tasks(array.toJSONString());
            }

            // Create modes count toward the per-user creation counter and log the same event as
            // Save-and-new.
            db.insertTasks(tasksdao, true, true);

            if (sp == null) {
                sp = getSharedPreferences(this.getPackageName() + "_preferences", 0);
            }
            SharedPreferences.Editor edit = sp.edit();
            String userId = sp.getString("userID", "");
            int createCount = (sp.getInt(userId + "_create_data_count", 0)) + 1;
            edit.putInt(userId + "_create_data_count", createCount);
            edit.apply();

            MyApplication.isNewAddData = true;

            firebaseEventHelper.LogUserEvent(8, 3);
        } else {
            // A list task keeps subTaskPk. Any other kind becomes a task with no list (kind 0,
            // fresh random list key) when subTaskPk is empty, or a task in that list (kind 2)
            // otherwise.
            if (isProject == 2) {
                tasksdao.setTpLocalFK(subTaskPk);
                tasksdao.setTpIsProject(2);
            } else {
                if (TextUtils.isEmpty(subTaskPk)) {
                    tasksdao.setTpIsProject(0);
                    String pk = getUUID();
                    tasksdao.setTpLocalFK(pk);
                } else {
                    tasksdao.setTpLocalFK(subTaskPk);
                    tasksdao.setTpIsProject(2);
                }
            }

            // Checking off a repeating task that was not complete splits it: a copy becomes the
            // next open occurrence, and the edited row stays as the completed one with repetition
            // switched off. The non-short-circuit & evaluates all three tests, with the same
            // result as &&.
            if ((oldStatus != 4) & (status == 4) & (isRepeat == 1)) {
                // getNextDate starts from this row's due date, or from today when it has none, and
                // applies its repeat unit and interval.
                long nextDate = getNextDate(tasksdao, doSetting);

                Tasksdao newTask = setTask(tasksdao);
                // The copy was made on the line above, so it keeps the earlier sync status while
                // the completed row gets 1.
                tasksdao.setSyncStatus(1);
                newTask.setTpDueDate(nextDate);
                newTask.setTpStatus(0);
                newTask.setTpDueDateNo(1);
                String localPk = getUUID();
                newTask.setTpLocalPK(localPk);

                // The copy's first realSize slots take the hour and minute of the alert fields
                // loaded from the row, placed on nextDate.
                setReminderTime(newTask, nextDate, realSize);

                // Serialised before the loop below can mark sub-tasks done, so the next occurrence
                // keeps the sub-task states the form had.
                if (subTaskList.size() > 0) {
                    JSONArray array = JSON.parseArray(JSONObject.toJSONString(subTaskList));
                    newTask.setSub_tasks(array.toJSONString());
                }

                db.insertTasks(newTask, true, false);

                // The completed row keeps its own key and due day and is stored without repetition
                // and with status 4.
                tasksdao.setTpLocalPK(tpLocalPK);
                tasksdao.setTpDueDate(dueDate);
                tasksdao.setTpDueDateNo(isDueDate);
                tasksdao.setTpRepeat(0);
                tasksdao.setTpRepeatType(0);
                tasksdao.setWeekRepeatRule(0);
                tasksdao.setTpStatus(4);
            } else {
                // A non-repeating row also stores repeat type 0.
                if (isRepeat == 0) {
                    tasksdao.setTpRepeatType(0);
                }
            }

            // Runs only when a row was loaded. A task just switched to 4 has every sub-task
            // checked; otherwise a single unchecked sub-task sets the row's status back to 0.
            if (monthCalendarDaoList != null && monthCalendarDaoList.size() > 0) {
                if (oldStatus != status && status == 4) {
                    for (SubTaskDao subTaskDao : subTaskList) {
                        subTaskDao.setStatus(true);
                    }
                } else {
                    for (SubTaskDao subTaskDao : subTaskList) {
                        if (!subTaskDao.isStatus()) {
                            tasksdao.setTpStatus(0);
                            break;
                        }
                    }
                }

                // An empty sub-task list is stored as "" rather than as an empty JSON array.
                JSONArray array = JSON.parseArray(JSONObject.toJSONString(subTaskList));
                if (array.size() > 0) {
                    tasksdao.setSub_tasks(array.toJSONString());
                } else {
                    tasksdao.setSub_tasks("");
                }
                // Updates by the loaded row's key; updateDate also sets the due date, primary key
                // and dates.
                updateDate(tasksdao, monthCalendarDaoList.get(0).getTpLocalPK());
            }

        }

        // Both modes close through finishActivity, so a widget launch returns to the main screen.
        MyApplication.needUpdate = true;

        finishActivity();

    }

    /**
     * Finishes an edit: due date from dueDate, last-update and sync dates set to now, record date
     * kept (or now when it was 0), then the row with key localPk is updated. The due date is
     * written here even when TpDueDateNo is 0.
     */
    public void updateDate(Tasksdao tasksdaoTmp, String localPk) {

        tasksdaoTmp.setTpDueDate(dueDate);

        tasksdaoTmp.setTpLastUpdateDate(System.currentTimeMillis());
        tasksdaoTmp.setTpLocalPK(tpLocalPK);
        if (recordTime == 0) {
            recordTime = System.currentTimeMillis();
        }
        tasksdaoTmp.setTpRecordDate(recordTime);
        tasksdaoTmp.setTpSyncDate(System.currentTimeMillis());

        db.updateTasksAll(tasksdaoTmp, localPk, true);
    }

    /**
     * For slot i from 0 to realSize - 1, the UTC hour and minute of alertTime, alertTime1 and so
     * on are placed on nextDate's UTC day. Example: a slot at 07:15 gives 07:15 on nextDate's day.
     * Seconds and milliseconds keep nextDate's values.
     */
    private void setReminderTime(Tasksdao tasksdaoTmp, long nextDate, int realSize) {
        for (int i = 0; i < realSize; i++) {
            GregorianCalendar gc2 = new GregorianCalendar(TimeZone.getTimeZone("UTC"));

            GregorianCalendar gc1 = new GregorianCalendar(TimeZone.getTimeZone("UTC"));

            gc1.setTimeInMillis(nextDate);
            if (i == 0) {
                gc2.setTimeInMillis(alertTime);
                gc1.set(Calendar.HOUR_OF_DAY, gc2.get(Calendar.HOUR_OF_DAY));
                gc1.set(Calendar.MINUTE, gc2.get(Calendar.MINUTE));
                tasksdaoTmp.setTpAlertTime(gc1.getTimeInMillis());
            }

            if (i == 1) {
                gc2.setTimeInMillis(alertTime1);
                gc1.set(Calendar.HOUR_OF_DAY, gc2.get(Calendar.HOUR_OF_DAY));
                gc1.set(Calendar.MINUTE, gc2.get(Calendar.MINUTE));
                tasksdaoTmp.setAlertTime1(gc1.getTimeInMillis());
            }

            if (i == 2) {
                gc2.setTimeInMillis(alertTime2);
                gc1.set(Calendar.HOUR_OF_DAY, gc2.get(Calendar.HOUR_OF_DAY));
                gc1.set(Calendar.MINUTE, gc2.get(Calendar.MINUTE));
                tasksdaoTmp.setAlertTime2(gc1.getTimeInMillis());
            }

            if (i == 3) {
                gc2.setTimeInMillis(alertTime3);
                gc1.set(Calendar.HOUR_OF_DAY, gc2.get(Calendar.HOUR_OF_DAY));
                gc1.set(Calendar.MINUTE, gc2.get(Calendar.MINUTE));
                tasksdaoTmp.setAlertTime3(gc1.getTimeInMillis());
            }

            if (i == 4) {
                gc2.setTimeInMillis(alertTime4);
                gc1.set(Calendar.HOUR_OF_DAY, gc2.get(Calendar.HOUR_OF_DAY));
                gc1.set(Calendar.MINUTE, gc2.get(Calendar.MINUTE));
                tasksdaoTmp.setAlertTime4(gc1.getTimeInMillis());
            }
        }
    }

    //repeat_type 0：按天；1：按周；2：按月
    //计算下一个
    public long getNextDate(Tasksdao tasksdao, Settingsdao setting_gtimezone) {
        // The settings zone is used when a settings row exists, the device zone otherwise; it only
        // decides which day counts as today for a task without a due date.
        String gTimeZone = Time.getCurrentTimezone();
        if (setting_gtimezone != null) {
            gTimeZone = setting_gtimezone.getgTimeZone();
        }

        GregorianCalendar tempCal = new GregorianCalendar(TimeZone.getTimeZone(gTimeZone));
        GregorianCalendar gc1 = new GregorianCalendar(TimeZone.getTimeZone("UTC"));

        // A dated task starts from its stored due date, an undated one from today's local year,
        // month and day in a UTC calendar with the time fields set to 0. HOUR is set before
        // HOUR_OF_DAY so the latter decides the hour.
        if (tasksdao.getTpDueDateNo() == 1) {
            gc1.setTimeInMillis(tasksdao.getTpDueDate());
        } else {
            gc1.set(Calendar.YEAR, tempCal.get(Calendar.YEAR));
            gc1.set(Calendar.MONTH, tempCal.get(Calendar.MONTH));
            gc1.set(Calendar.DAY_OF_MONTH, tempCal.get(Calendar.DAY_OF_MONTH));

            gc1.set(Calendar.HOUR, 0);
            gc1.set(Calendar.HOUR_OF_DAY, 0);
            gc1.set(Calendar.MINUTE, 0);
            gc1.set(Calendar.SECOND, 0);
            gc1.set(Calendar.MILLISECOND, 0);
        }

        int repeat_cycle = tasksdao.getTpRepeatCycle();
        int repeat_by = tasksdao.getTpRepeatType();//0:day, 1:week, 2:month
        // Daily: the interval is repeat_cycle + 1 days, so cycle 0 moves one day and cycle 2 three
        // days.
        if (repeat_by == 0) {//no matter what repeat cycle, add that number days
            gc1.add(Calendar.DAY_OF_MONTH, repeat_cycle + 1);
        } else if (repeat_by == 1) {
            //获取选择了周期性的哪几天，然后判断这几天的前提下算出一个最小值

            int weekRepeatRule = tasksdao.getWeekRepeatRule();
            // Weekly without weekdays: the date jumps whole weeks, so cycle 1 adds 14 days.
            if (weekRepeatRule == 0) {
                gc1.add(Calendar.DAY_OF_MONTH, (repeat_cycle + 1) * 7);
            } else {
                // Weekly with weekdays: each selected weekday is moved into the base date's week,
                // one that is not after the base is pushed forward by the interval in weeks, and
                // the earliest candidate wins. Example, cycle 0 from a Wednesday with Monday and
                // Friday selected: Monday moves on 7 days, Friday stays in the week, so Friday is
                // returned.
                ArrayList<GregorianCalendar> mList = new ArrayList<>();
                for (int i = 0; i < MyApplication.weekRuleInt.length; i++) {
                    if ((weekRepeatRule & MyApplication.weekRuleInt[i]) == MyApplication.weekRuleInt[i]) {
                        GregorianCalendar gc2 = (GregorianCalendar) gc1.clone();
                        // Index i matches DAY_OF_WEEK i + 1, so index 0 is Sunday; setting the
                        // field keeps the calendar in the base date's week.
                        gc2.set(Calendar.DAY_OF_WEEK, i + 1);
                        // The base day itself counts as passed, so a task due on a selected
                        // weekday moves to a later one.
                        if (gc2.before(gc1) || gc2.equals(gc1)) {
                            gc2.add(Calendar.DAY_OF_MONTH, (repeat_cycle + 1) * 7);
                        }
                        mList.add(gc2);
                    }
                }

                Collections.sort(mList, comparator2);
                gc1 = (GregorianCalendar) mList.get(0).clone();
            }

        } else {
            // Monthly: adds repeat_cycle + 1 months, and GregorianCalendar clamps the day, so the
            // 31st plus one month lands on the last day of a 30-day month.
            gc1.add(Calendar.MONTH, repeat_cycle + 1);
        }
        return gc1.getTimeInMillis();
    }

    /**
     * Orders calendars by their instant, earliest first.
     */
    static Comparator<GregorianCalendar> comparator2 = (o1, o2) -> Long.compare(o1.getTimeInMillis(), o2.getTimeInMillis());

    /**
     * Builds the instant for a day and time read as UTC, with Month one-based: Month 3 becomes
     * Calendar.MONTH 2, and Hour 9 with Minute 30 give 09:30:00 UTC on that day.
     */
    public static long getAlertTime(int Year, int Month, int Day, int Hour, int Minute) {

        GregorianCalendar gc = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        gc.set(Year, Month - 1, Day, Hour, Minute, 0);
        return gc.getTimeInMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Back finishes through finishActivity on key down, so widget launches return to the main
     * screen; returning false leaves the event unconsumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                finishActivity();
            }
        }
        return false;
    }

    /**
     * Field-by-field copy of a task row. Alert slots are copied only while TpAlert is 1 and only
     * when non-zero, and a row flagged with alerts but without any non-zero slot is copied with
     * TpAlert 0.
     */
    private Tasksdao setTask(Tasksdao todoTask) {
        Tasksdao tasksdao = new Tasksdao();
        tasksdao.setIsDelete(todoTask.getIsDelete());


        tasksdao.setTpAlert(todoTask.getTpAlert());
        if (todoTask.getTpAlert() == 1) {
            if (todoTask.getTpAlertTime() != 0) {
                tasksdao.setTpAlertTime(todoTask.getTpAlertTime());
            }
            if (todoTask.getAlertTime1() != 0) {
                tasksdao.setAlertTime1(todoTask.getAlertTime1());
            }
            if (todoTask.getAlertTime2() != 0) {
                tasksdao.setAlertTime2(todoTask.getAlertTime2());
            }
            if (todoTask.getAlertTime3() != 0) {
                tasksdao.setAlertTime3(todoTask.getAlertTime3());
            }
            if (todoTask.getAlertTime4() != 0) {
                tasksdao.setAlertTime4(todoTask.getAlertTime4());
            }
            if (todoTask.getTpAlertTime() == 0 && todoTask.getAlertTime1() == 0 &&
                    todoTask.getAlertTime2() == 0 && todoTask.getAlertTime3() == 0 && todoTask.getAlertTime4() == 0) {
                tasksdao.setTpAlert(0);
            }
        }


        tasksdao.setObjectId(todoTask.getObjectId());
        tasksdao.setSyncStatus(todoTask.getSyncStatus());
        tasksdao.setTpDueDate(todoTask.getTpDueDate());
        tasksdao.setTpDueDateNo(todoTask.getTpDueDateNo());
        tasksdao.setTpLastUpdateDate(todoTask.getTpLastUpdateDate());
        tasksdao.setTpLocalFK(todoTask.getTpLocalFK());
        tasksdao.setTpLocalPK(todoTask.getTpLocalPK());
        tasksdao.setTpIsProject(todoTask.getTpIsProject());
        tasksdao.setTpNote(todoTask.getTpNote());
        tasksdao.setTpPriority(todoTask.getTpPriority());
        tasksdao.setTpRecordDate(todoTask.getTpRecordDate());
        tasksdao.setTpRepeat(todoTask.getTpRepeat());
        tasksdao.setTpRepeatCycle(todoTask.getTpRepeatCycle());
        tasksdao.setTpRepeatType(todoTask.getTpRepeatType());
        tasksdao.setTpStatus(todoTask.getTpStatus());
        tasksdao.setTpSyncDate(todoTask.getTpSyncDate());
        tasksdao.setTpTitle(todoTask.getTpTitle());
        tasksdao.setUserID(todoTask.getUserID());
        tasksdao.setWeekRepeatRule(todoTask.getWeekRepeatRule());
        tasksdao.setSub_tasks(todoTask.getSub_tasks());

        return tasksdao;
    }

    /**
     * Returns the field list itself, creating it when null. Non-blank text still typed in the
     * sub-task field is appended as an unchecked sub-task, so each call can add an entry; both
     * save paths call it once.
     */
    private ArrayList<SubTaskDao> getSubTaskList() {
        if (subTaskList == null) {
            subTaskList = new ArrayList<>();
        }
        if (!binding.subTaskTitleEt.getText().toString().trim().isEmpty()){
            SubTaskDao subTaskDao = new SubTaskDao();
            subTaskDao.setTitle(binding.subTaskTitleEt.getText().toString());
            subTaskDao.setStatus(false);
            subTaskList.add(subTaskDao);
        }

        return subTaskList;
    }


    /**
     * Receives grants from PermissionUtils; request code 13 is the one onRemindItemClick uses, and
     * the reminder position comes from Type.
     */
    private final PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {

        @Override
        public void onPermissionGranted(int requestCode) {
            switch (requestCode) {
                case 13:
                    addReminder(Type);
                    break;
            }
        }
    };

    /**
     * The platform result is forwarded to PermissionUtils, which calls mPermissionGrant on a
     * grant.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.requestPermissionsResult(activity, requestCode, permissions, grantResults, mPermissionGrant);
    }

    /**
     * A negative position removes nothing but still refreshes the list; the divider hides once the
     * list is empty.
     */
    @Override
    public void onItemDelete(int position) {
        if (position >= 0) {
            subTaskList.remove(position);
        }

        if (subTaskList.size() == 0) {
            binding.bottomLine.setVisibility(View.GONE);
        }
        subTaskAdapter.setData(subTaskList);
    }

    /**
     * Drag handles in the adapter call here, and the helper starts dragging that row.
     */
    @Override
    public void onDragStarted(RecyclerView.ViewHolder viewHolder) {
        itemTouchHelper.startDrag(viewHolder);
    }

    /**
     * Decides whether a new list may be created or the upgrade screen opens. With shoufei 2, users
     * whose version info Utils.isNewUser accepts always get the upgrade screen; others may hold up
     * to 20 entries in mProjectListArray, Inbox included, or 20 plus the saved
     * _first_save_project_count when the version info is empty and MyApplication.isNewUser_2019 is
     * false. Other builds always open the dialog.
     */
    private void addProject() {

        if (sp == null) {
            sp = activity.getSharedPreferences(activity.getPackageName() + "_preferences", 0);
        }

        if (MyApplication.shoufei == 2) {//如果是shoufei版本
            String version = sp.getString(userId + "_version_info", "");
            if (!TextUtils.isEmpty(version)) {
                if (Utils.isNewUser(version, "5.0.5")) {
                    firebaseEventHelper.LogEvent(4, -1, 4, -1);
                    showGoldView(4);
                } else {
                    // Example: 19 projects plus Inbox make 20 entries, so the upgrade screen opens
                    // instead of the name dialog.
                    if (mProjectListArray.size() >= 20) {
                        firebaseEventHelper.LogEvent(4, -1, 4, -1);
                        showGoldView(4);
                    } else {
                        addNewList();
                    }
                }
            } else {
                if (MyApplication.isNewUser_2019) {//初始版本是2019版本
                    if (mProjectListArray.size() >= 20) {
                        firebaseEventHelper.LogEvent(4, -1, 4, -1);
                        showGoldView(4);
                    } else {
                        addNewList();
                    }
                } else {
                    int project_num = sp.getInt(userId + "_first_save_project_count", 0);
                    if (mProjectListArray.size() >= 20 + project_num) {
                        firebaseEventHelper.LogEvent(4, -1, 4, -1);
                        showGoldView(4);
                    } else {
                        addNewList();
                    }
                }
            }
        } else {//如果是ads版本
            addNewList();
        }
    }

    /**
     * Name dialog for a new list. OK stays disabled until the name has non-blank text; on OK the
     * new list gets a random key, becomes the task's list and is saved through saveProject.
     */
    private void addNewList() {
        View view = LayoutInflater.from(activity).inflate(R.layout.changenamedialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder
                .setView(view)
                .setPositiveButton(R.string.ok, null)
                .setNegativeButton(R.string.cancel, null);

        final EditText email_et = (EditText) view.findViewById(R.id.send_name);
        final TextView title_tv = (TextView) view.findViewById(R.id.title_tv);
        final ImageView clear_iv = (ImageView) view.findViewById(R.id.clear_iv);
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // Two delayed keyboard requests are made, one through the handler after 100 ms and one
        // from a Timer after 200 ms; the Timer task cancels its own timer after running once.
        handler.postDelayed(() -> Utils.showKeyboard(activity, email_et), 100);

        clear_iv.setOnClickListener(v -> {
            email_et.setText("");
            clear_iv.setVisibility(View.GONE);
        });

        title_tv.setText(getResources().getString(R.string.new_project));
        title_tv.setTypeface(typeface1);
        email_et.setHint(R.string.project_name);
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {//设置延迟弹出软键盘
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) email_et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(email_et, 0);
                timer.cancel();
            }
        }, 200);

        // The dialog is already shown here, which getButton needs before it returns the buttons.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTypeface(typeface1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(typeface1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);

        email_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (!TextUtils.isEmpty(charSequence.toString().trim())) {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
                    clear_iv.setVisibility(View.VISIBLE);
                } else {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                    clear_iv.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Replacing the positive button's listener after show takes over its default click, so the
        // dialog is dismissed explicitly here.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(view1 -> {
            dialog.dismiss();
            subTaskPk = UUID.randomUUID().toString();
            String projectTitle = email_et.getText().toString();
            binding.taskListTv.setText(projectTitle);
            saveProject(subTaskPk, projectTitle);
        });
    }

    /**
     * Inserts the new list as a row of kind 1 with only key, title and dates, appends it to
     * mProjectListArray so the picker and the limit see it at once, logs the event and marks that
     * this user has created a list.
     */
    private void saveProject(String localPk, String projectTitle) {
        long currentTime = System.currentTimeMillis();
        Tasksdao dao = new Tasksdao();
        dao.setIsDelete(0);
        dao.setTpLastUpdateDate(currentTime);
        dao.setTpLocalPK(localPk);
        dao.setTpIsProject(1);
        dao.setTpRecordDate(currentTime);
        dao.setTpTitle(projectTitle);

        db.insertTasks(dao, true, false);
        mProjectListArray.add(dao);

        firebaseEventHelper.LogUserEvent(10, 3);

        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(userId + "_created_project", true);
        editor.apply();
    }


    /**
     * Opens NewGoldActivity with the caller's code in the "from" extra, 4 for lists.
     */
    private void showGoldView(int from) {
        Intent Lock = new Intent(activity, NewGoldActivity.class);
        Lock.putExtra("from", from);
        startActivity(Lock);
    }

    /**
     * One-time guide dialog for sub-tasks, with separate light and dark images; back and outside
     * touches cannot cancel it, only its close button, and dismissal sets task_show_cover.
     */
    private void showGuideView() {

        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        final View view = LayoutInflater.from(activity).inflate(R.layout.task_long_click_info_up, null);
        builder.setView(view);
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();
        dialog.show();


        ImageView guide_iv = (ImageView) view.findViewById(R.id.guide_iv);
        if (MyApplication.isDarkMode) {
            guide_iv.setImageResource(R.drawable.sub_task_guide_dark);
        } else {
            guide_iv.setImageResource(R.drawable.sub_task_guide);
        }

        TextView close_tv = (TextView) view.findViewById(R.id.close_tv);
        close_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setOnDismissListener(dialog1 -> {
            SharedPreferences.Editor edit = sp.edit();
            edit.putBoolean("task_show_cover", true);
            edit.apply();
        });

        // Runs once after the first layout and makes the dialog window's background transparent.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //禁用window decorview背景色，防止四个角有颜色。
                dialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Every exit except delete goes through here; a widget launch first opens NewMainActivity with
     * the widget code and alarmhowtoin 2.
     */
    private void finishActivity() {
        if (fromWidget) {
            Intent mainIntent = new Intent(this, NewMainActivity.class);
            mainIntent.putExtra("whichview", whichWidget);
            mainIntent.putExtra("alarmhowtoin", 2);
            startActivity(mainIntent);
        }
        finish();
    }

    /**
     * Central click handler for the views registered in registerListener.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.home_iv:
                finishActivity();
                break;
            case R.id.save_new_tv:
                saveAndNewTask();
                break;
            case R.id.save_tv:
                // Disabled before saving so further taps are ignored while saveTask runs and the
                // screen closes.
                binding.saveTv.setEnabled(false);
                saveTask();
                break;
            // Only the local status changes here; saveTask uses status and oldStatus to decide
            // whether to check all sub-tasks or split a repeat.
            case R.id.task_com_layout:
                if (isPressComplete) {
                    status = 0;
                    binding.taskComIv.setImageResource(R.drawable.task_checkbox_default);
                    isPressComplete = false;
                } else {
                    status = 4;
                    binding.taskComIv.setImageResource(R.drawable.task_checkbox_complete);
                    isPressComplete = true;
                }
                break;
            case R.id.due_date_layout: {
                // The picker reports a zero-based month, stored one-based; picking a day turns the
                // due date on and shows the reminder and repeat controls. The weekday rule and
                // reminder list are not recomputed for the new day.
                DatePickerDialog dialog = new DatePickerDialog(activity, 0, (view, year, monthOfYear, dayOfMonth) -> {
                    binding.dueDateTv.setText(dateTrans.getEventForDate(
                            year + "-"
                                    + dateTrans.changeDate(monthOfYear + 1) + "-"
                                    + dateTrans.changeDate(dayOfMonth)));
                    binding.dueDateTv.setPadding(0, 0, 0, 0);

                    yearInt = year;
                    monthInt = monthOfYear + 1;
                    dayInt = dayOfMonth;
                    isDueDate = 1;
                    binding.dueDateDeleteIv.setVisibility(View.VISIBLE);
                    binding.taskAlertLin.setVisibility(View.VISIBLE);
                    binding.repeatLayout.setVisibility(View.VISIBLE);
                    dueDate = DateFormatHelper.getDate(yearInt, monthInt, dayInt);
                }, yearInt, monthInt - 1, dayInt);

                // DatePicker takes Calendar weekday constants starting at 1 for Sunday, so the
                // settings value 0 becomes Sunday.
                dialog.getDatePicker().setFirstDayOfWeek(firstDayOfWeek + 1);
                dialog.show();
                break;
            }
            // Removing the due date switches off the alert flag, repetition and the weekday rule;
            // the reminder list itself is kept and still fills the alert slots on save.
            case R.id.due_date_delete_iv:
                binding.dueDateTv.setText(getResources().getString(R.string.no_due_date));
                binding.dueDateTv.setPadding(0, 0, Utils.dip2px(activity, 16.0F), 0);
                isDueDate = 0;
                tpAlert = 0;
                isRepeat = 0;
                repeat_by = 0;
                weekRepeatRule = 0;
                binding.dueDateDeleteIv.setVisibility(View.GONE);
                binding.repeatLayout.setVisibility(View.GONE);
                binding.weekRepeatLin.setVisibility(View.GONE);
                binding.taskAlertLin.setVisibility(View.GONE);
                break;
            // Multi-choice weekday dialog. Checks start from weekRepeatRule, taps edit
            // currentRepeatRule, and only OK copies it back and rebuilds the label, so Cancel
            // leaves the rule as it was.
            case R.id.week_repeat_lin: {
                View view = LayoutInflater.from(activity).inflate(R.layout.saveweekrepeatrule, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder
                        .setView(view)
                        .setPositiveButton(R.string.ok, null)
                        .setNegativeButton(R.string.cancel, null);
                final AlertDialog dialog1 = builder.create();
                dialog1.show();


                // The order Sunday to Saturday matches MyApplication.weekRuleInt and weekString.
                ArrayList<String> weekList = new ArrayList<>();
                weekList.add(getResources().getString(R.string.sun));
                weekList.add(getResources().getString(R.string.mon));
                weekList.add(getResources().getString(R.string.tue));
                weekList.add(getResources().getString(R.string.wed));
                weekList.add(getResources().getString(R.string.thu));
                weekList.add(getResources().getString(R.string.fri));
                weekList.add(getResources().getString(R.string.sat));


                final TextView item_tv = (TextView) view.findViewById(R.id.item_tv);
                final ListView mListView = (ListView) view.findViewById(R.id.choice_item_lv);
                item_tv.setText(R.string.day_of_week);
                item_tv.setTypeface(typeface1);

                mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                // Taken after show, since the dialog's buttons exist only from then on.
                final Button ok = dialog1.getButton(DialogInterface.BUTTON_POSITIVE);
                ok.setTypeface(typeface1);
                dialog1.getButton(DialogInterface.BUTTON_NEGATIVE).setTypeface(typeface1);
                mListView.setAdapter(new ArrayAdapter<String>(this, R.layout.my_simple_list_item_single_choice, weekList));
                mListView.setDivider(null);
                for (int i = 0; i < MyApplication.weekRuleInt.length; i++) {
                    if ((weekRepeatRule & MyApplication.weekRuleInt[i]) == MyApplication.weekRuleInt[i]) {
                        mListView.setItemChecked(i, true);
                    }
                }

                currentRepeatRule = weekRepeatRule;
                mListView.setOnItemClickListener((parent, view1, position, id) -> {
                    if (mListView.isItemChecked(position)) {
                        currentRepeatRule = (currentRepeatRule | MyApplication.weekRuleInt[position]);
                    } else {
                        currentRepeatRule = (currentRepeatRule & ~MyApplication.weekRuleInt[position]);
                    }
                    // OK is disabled after any tap that leaves no weekday checked.
                    ok.setEnabled(mListView.getCheckedItemCount() != 0);
                });


                ok.setOnClickListener(view1 -> {
                    dialog1.dismiss();
                    weekRepeatRule = currentRepeatRule;

                    StringBuilder tmpStringStr = new StringBuilder();
                    for (int i = 0; i < MyApplication.weekRuleInt.length; i++) {
                        if ((weekRepeatRule & MyApplication.weekRuleInt[i]) == MyApplication.weekRuleInt[i]) {
                            tmpStringStr.append(weekString[i]).append(", ");
                        }
                    }
                    if (!TextUtils.isEmpty(tmpStringStr.toString())) {
                        tmpStringStr = new StringBuilder(tmpStringStr.substring(0, tmpStringStr.length() - 2));//去掉最后一个,号
                    }
                    binding.weekRepeatTv.setText(tmpStringStr.toString());
                });

                break;
            }
            // Repeat choice. Under the shoufei lock the upgrade screen opens instead; otherwise a
            // first dialog picks no repeat or repeat, and repeat opens a second one with an
            // interval wheel and a unit wheel.
            case R.id.task_repeat_layout: {
                String newData = sp.getString(userId + "_version_info", "");
                if (MyApplication.shoufei == 2 && Utils.isNewUser(newData, "5.0.5")) {
                    firebaseEventHelper.LogEvent(10, -1, -1, 2);
                    Intent Lock = new Intent(activity, NewGoldActivity.class);
                    Lock.putExtra("from", 10);
                    startActivity(Lock);
                    return;
                }

                View popupView = getLayoutInflater().inflate(R.layout.addtask_repeat_pop, null);
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
                alertDialog.setView(popupView);
                AlertDialog dialog2 = alertDialog.create();
                dialog2.setCanceledOnTouchOutside(true);
                /* 打开浮动窗口 */
                dialog2.show();

                RelativeLayout duedate_pop_norepeat_rl = (RelativeLayout) popupView.findViewById(R.id.duedate_pop_norepeat_rl);

                RelativeLayout duedate_pop_repeat_rl = (RelativeLayout) popupView.findViewById(R.id.duedate_pop_repeat_rl);

                // No repeat clears the flag and the weekday rule but keeps repeat_cycle and
                // repeat_by, so they prefill the wheels next time.
                duedate_pop_norepeat_rl.setOnClickListener(v12 -> {

                    binding.taskRepeatTv.setText(getResources().getString(R.string.never));
                    isRepeat = 0;
                    dialog2.dismiss();
                    weekRepeatRule = 0;
                    binding.weekRepeatLin.setVisibility(View.GONE);
                });

                duedate_pop_repeat_rl.setOnClickListener(v12 -> {
                    dialog2.dismiss();

                    View view1 = View.inflate(activity, R.layout.priority_numpicker, null);
                    AlertDialog.Builder build = new AlertDialog.Builder(activity);
                    build.setView(view1);
                    AlertDialog dialog3 = build.create();

                    dialog3.setCanceledOnTouchOutside(true);
                    /* 打开浮动窗口 */
                    dialog3.show();

                    TextView edit_repeat_tv = (TextView) view1.findViewById(R.id.title);
                    RelativeLayout cancel_rl = (RelativeLayout) view1.findViewById(R.id.cancel);
                    RelativeLayout ok_rl = (RelativeLayout) view1.findViewById(R.id.ok);


                    TextView ok_tv = (TextView) view1.findViewById(R.id.ok_tv);
                    TextView cancel_tv = (TextView) view1.findViewById(R.id.cancel_tv);

                    edit_repeat_tv.setTypeface(typeface1);
                    cancel_tv.setTypeface(typeface1);
                    ok_tv.setTypeface(typeface1);

                    edit_repeat_tv.setText(getResources().getString(R.string.edit_repeat));
                    //取消设置周期性
                    cancel_rl.setOnClickListener(v13 -> {
                        dialog3.dismiss();
                    });
                    //确定设置周期性
                    ok_rl.setOnClickListener(v14 -> {
                        // OK only turns repetition on and rebuilds the label; repeat_cycle and
                        // repeat_by were already changed live by the wheels, so Cancel does not
                        // undo those changes.
                        isRepeat = 1;
                        if (repeat_by == 1) {
                            binding.weekRepeatLin.setVisibility(View.VISIBLE);
                        } else {
                            binding.weekRepeatLin.setVisibility(View.GONE);
                        }

                        String RepeatTxt;

                        if (repeat_cycle + 1 > 1) {
                            RepeatTxt = getResources().getString(R.string.repeat_interval) + " " + (repeat_cycle + 1) + " " + repeatStr2[repeat_by];
                        } else {
                            RepeatTxt = getResources().getString(R.string.repeat_interval) + " " + (repeat_cycle + 1) + " " + repeatStr[repeat_by];
                        }
                        binding.taskRepeatTv.setText(RepeatTxt);
                        dialog3.dismiss();
                        dialog2.dismiss();
                    });

                    Window dialogWindow = dialog3.getWindow();
                    assert dialogWindow != null;
                    //设置键盘为hidden
                    dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    //一个选择重复次数，一个选择重复时间单位

                    NumberPicker repeat_zimm = (NumberPicker) view1.findViewById(R.id.add_numpicker_zimm_np);
                    NumberPicker repeat_int = (NumberPicker) view1.findViewById(R.id.add_numpicker_shuzi_np);
                    repeat_int.setMinValue(0);
                    repeat_int.setMaxValue(2);

                    repeat_zimm.setMinValue(0);
                    // Thirty labels from dateTrans.changeDate(1) to changeDate(30); the wheel
                    // value is repeat_cycle, so value i shows the label for i + 1.
                    String dis[] = new String[30];
                    //将数值填入到display数组中（必须为显示字符）
                    for (int i = 0; i < dis.length; i++) {
                        dis[i] = dateTrans.changeDate((i + 1));
                    }
                    //设置最大值
                    if (repeat_by == 0) {
                        // Largest interval per unit: 30 days, 15 weeks or 12 months, as values 29,
                        // 14 and 11.
                        repeat_zimm.setMaxValue(29);
                    } else if (repeat_by == 1) {
                        repeat_zimm.setMaxValue(14);
                    } else {
                        repeat_zimm.setMaxValue(11);
                    }
                    //设置NumberPicker当前值
                    repeat_int.setValue(repeat_by);
                    // The unit wheel shows the plural labels whenever the interval is above 1.
                    repeat_zimm.setDisplayedValues(dis);
                    repeat_zimm.setValue(repeat_cycle);
                    if (repeat_cycle + 1 > 1) {
                        repeat_int.setDisplayedValues(repeatStr2);
                    } else {
                        repeat_int.setDisplayedValues(repeatStr);
                    }

                    repeat_zimm.setFocusable(false);
                    repeat_int.setFocusable(false);
                    // Each scroll stores the interval at once and swaps the unit labels between
                    // singular and plural.
                    repeat_zimm.setOnValueChangedListener((picker, oldVal, newVal) -> {
                        repeat_cycle = newVal;
                        if (newVal + 1 > 1) {
                            repeat_int.setDisplayedValues(repeatStr2);
                        } else {
                            repeat_int.setDisplayedValues(repeatStr);
                        }

                    });
                    // Changing the unit narrows the interval range and resets an interval that no
                    // longer fits to 0.
                    repeat_int.setOnValueChangedListener((picker, oldVal, newVal) -> {
                        repeat_by = newVal;
                        if (repeat_by == 0) {
                            repeat_zimm.setMaxValue(29);
                        } else if (repeat_by == 1) {
                            repeat_zimm.setMaxValue(14);
                            // Example: interval value 20, meaning 21 days, switched to weeks
                            // exceeds 14, so it becomes 0 and the wheel shows the label for 1.
                            if (repeat_cycle > 14) {
                                repeat_cycle = 0;
                            }
                        } else {
                            if (repeat_cycle > 11) {
                                repeat_cycle = 0;
                            }
                            repeat_zimm.setMaxValue(11);
                        }
                        repeat_zimm.setValue(repeat_cycle);

                    });

                });//duedate_pop_repeat_rl end
                break;
            }
            // Priority picker with a letter wheel, values 0 to 2 labelled from
            // MyApplication.Priority, and a number wheel, values 0 to 98 labelled 1 to 99.
            case R.id.task_priority_layout: {
                View priorityView = View.inflate(activity, R.layout.priority_numpicker, null);
                AlertDialog.Builder priBuilder = new AlertDialog.Builder(activity);
                priBuilder.setView(priorityView);
                final AlertDialog priorityDialog = priBuilder.create();
                priorityDialog.setCanceledOnTouchOutside(true);
                priorityDialog.show();


                TextView priority_set_tv = (TextView) priorityView.findViewById(R.id.title);
                RelativeLayout cancel_rl_pri = (RelativeLayout) priorityView.findViewById(R.id.cancel);
                RelativeLayout ok_rl_pri = (RelativeLayout) priorityView.findViewById(R.id.ok);

                TextView ok_tv_pri = (TextView) priorityView.findViewById(R.id.ok_tv);
                TextView cancel_tv_pri = (TextView) priorityView.findViewById(R.id.cancel_tv);

                priority_set_tv.setTypeface(typeface1);
                cancel_tv_pri.setTypeface(typeface1);
                ok_tv_pri.setTypeface(typeface1);

                priority_set_tv.setText(getResources().getString(R.string.priority));

                // Working copy of the two parts; the wheels write here, so Cancel discards the
                // change.
                final int[] chosenPriority = {priority_prefix, priority_num};
                //取消设置优先级
                cancel_rl_pri.setOnClickListener(v13 -> priorityDialog.dismiss());
                //确定设置优先级
                ok_rl_pri.setOnClickListener(v14 -> {


                    // The label is built from the values the pickers held when OK was pressed.
                    priority_prefix = chosenPriority[0];
                    priority_num = chosenPriority[1];
                    String PriorityTxt = MyApplication.Priority[priority_prefix] + (priority_num + 1);
                    binding.taskPriorityTv.setText(PriorityTxt);
                    priorityDialog.dismiss();
                });


                Window priorityWindow = priorityDialog.getWindow();
                assert priorityWindow != null;
                //设置键盘为hidden
                priorityWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                //一个选择优先级字母，一个选择优先级数字
                NumberPicker priority_zimm = (NumberPicker) priorityView.findViewById(R.id.add_numpicker_zimm_np);
                NumberPicker priority_num_np = (NumberPicker) priorityView.findViewById(R.id.add_numpicker_shuzi_np);
                priority_num_np.setMinValue(0);
                priority_num_np.setMaxValue(98);

                priority_zimm.setMinValue(0);
                priority_zimm.setMaxValue(2);
                priority_num_np.setValue(priority_num);
                priority_zimm.setValue(priority_prefix);
                // One hundred labels are built though the number wheel has 99 values; NumberPicker
                // needs at least as many labels as values.
                String dis[] = new String[100];
                for (int i = 0; i < dis.length; i++) {
                    dis[i] = dateTrans.changeDate((i + 1));
                }
                priority_zimm.setDisplayedValues(MyApplication.Priority);
                priority_num_np.setDisplayedValues(dis);

                priority_num_np.setFocusable(false);
                priority_num_np.setOnValueChangedListener((picker, oldVal, newVal) -> {
                    chosenPriority[1] = newVal;
                });
                priority_zimm.setOnValueChangedListener((picker, oldVal, newVal) -> {
                    chosenPriority[0] = newVal;
                });


                break;
            }
            // List picker over mProjectListArray, with the current list key passed to the adapter.
            case R.id.task_list_layout: {
                View statusview = getLayoutInflater().inflate(R.layout.addtask_status_pop, null);
                AlertDialog.Builder statusdialog = new AlertDialog.Builder(activity);
                statusdialog.setTitle(getResources().getString(R.string.choose_project_list));
                statusdialog.setView(statusview);
                final AlertDialog statusshowdialog = statusdialog.create();
                statusshowdialog.setCanceledOnTouchOutside(true);
                /* 打开浮动窗口 */
                statusshowdialog.show();
                ListView status_pop_lv = (ListView) statusview.findViewById(R.id.status_pop_lv);
                TaskProjectShowAdapter statusAdapter = new TaskProjectShowAdapter(activity, mProjectListArray, subTaskPk);
                status_pop_lv.setAdapter(statusAdapter);
                status_pop_lv.setDivider(null);

                status_pop_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        statusshowdialog.dismiss();
                        // A position equal to the list size, one past the last entry, starts
                        // addProject; any other position selects that entry, Inbox giving the
                        // empty key.
                        if (position == mProjectListArray.size()) {
                            addProject();
                        } else {
                            subTaskPk = mProjectListArray.get(position).getTpLocalPK();

                            binding.taskListTv.setText(mProjectListArray.get(position).getTpTitle());
                        }
                    }
                });
                break;
            }
            // Delete is available only for a loaded row, and the confirmation names a project or a
            // task by the row's kind.
            case R.id.task_delete_rl: {
                if (monthCalendarDaoList == null || monthCalendarDaoList.size() <= 0) {
                    return;
                }
                isProject = monthCalendarDaoList.get(0).getTpIsProject();
                View deleteView = LayoutInflater.from(activity).inflate(R.layout.delete_dialog, null);
                AlertDialog.Builder deleteBuilder = new AlertDialog.Builder(activity);
                deleteBuilder.setView(deleteView);

                final AlertDialog deleteDialog = deleteBuilder.create();
                deleteDialog.setCanceledOnTouchOutside(true);
                /* 打开浮动窗口 */
                deleteDialog.show();

                TextView delete_title = deleteView.findViewById(R.id.delete_title);
                RelativeLayout cancel = deleteView.findViewById(R.id.cancel);
                RelativeLayout ok = deleteView.findViewById(R.id.ok);

                TextView ok_tv = deleteView.findViewById(R.id.ok_tv);
                TextView cancel_tv = deleteView.findViewById(R.id.cancel_tv);

                cancel_tv.setTypeface(typeface1);
                ok_tv.setTypeface(typeface1);
                if (isProject == 1) {
                    delete_title.setText(getResources().getString(R.string.delete_project_message));
                } else {
                    delete_title.setText(getResources().getString(R.string.delete_task));
                }


                //取消按钮
                cancel.setOnClickListener(v1 -> deleteDialog.dismiss());
                //确定删除
                ok.setOnClickListener(view -> {
                    if (monthCalendarDaoList != null && monthCalendarDaoList.size() > 0) {

                        // Marks the loaded row deleted through updateDeleteTask; for a project,
                        // result code 2 is set for the caller.
                        db.updateDeleteTask(monthCalendarDaoList.get(0), true);
                        if (isProject == 1) {
                            setResult(2);
                        }

                        MyApplication.noteUpdate = true;//告诉子界面该更新了
                        MyApplication.needUpdate = true;
                    }
                    // Closes with finish directly, so this path skips the widget redirect in
                    // finishActivity.
                    finish();
                    deleteDialog.dismiss();
                });

                break;
            }
            default:
                break;
        }
    }

    //reminder adapter
    private void setReminderList() {
        // The adapter is built once and later only given the list again; item changes are not
        // animated because the item animator is null.
        if (adapter != null) {
            adapter.setData(remindList);
        } else {
            adapter = new TaskAlertRecyclerAdapter(activity, remindList);
            binding.taskAlertRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            binding.taskAlertRecycler.setItemAnimator(null);
            binding.taskAlertRecycler.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
        }
    }

    /**
     * On Android 13 and later the notification permission is checked first; when missing, the
     * position is parked in Type, request 13 is made, and the grant callback continues with
     * addReminder.
     */
    @Override
    public void onRemindItemClick(int position) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                Type = position;
                PermissionUtils.requestPermission(activity, 13, mPermissionGrant);
                return;
            }
            addReminder(position);
        } else {
            addReminder(position);
        }
    }

    /**
     * A position equal to the list size, or an empty list, means a new reminder: the global task
     * alert is switched on in settings when it was off and tpAlert becomes 1. Otherwise the tapped
     * reminder is edited.
     */
    private void addReminder(int position) {
        if (position == remindList.size() || remindList.size() == 0) {
            if (nTaskOn == 0) {
                Settingsdao dao2 = new Settingsdao();
                dao2.setnTaskOn(1);
                db.updateSettingIsTaskAlert(dao2, "1");
            }

            tpAlert = 1;
            chooseReminderTime(remindList.size());
        } else {
            chooseReminderTime(position);
        }
    }

    /**
     * Opens a time picker prefilled with the edited reminder's time, or with hourInt/minuteInt for
     * a new one, and MyApplication.syshour as the 24-hour flag. The chosen time is appended or
     * written in place, and tpAlert is set since the list now holds a reminder.
     */
    private void chooseReminderTime(int position) {
        if (remindList.size() != position) {
            hourInt = remindList.get(position).getHour();
            minuteInt = remindList.get(position).getMinute();
        }

        TimePickerDialog dialog = new TimePickerDialog(
                activity,
                0,
                (view, hourOfDay, minute) -> {

                    if (position == remindList.size()) {
                        TaskReminder taskReminderBean = new TaskReminder();
                        taskReminderBean.setHour(hourOfDay);
                        taskReminderBean.setMinute(minute);
                        remindList.add(taskReminderBean);
                    } else {
                        remindList.get(position).setHour(hourOfDay);
                        remindList.get(position).setMinute(minute);
                    }

                    setReminderList();

                    if (tpAlert == 0) {
                        tpAlert = 1;
                    }
                }, hourInt, minuteInt, MyApplication.syshour);
        dialog.show();
    }

    /**
     * Removes the reminder and refreshes the list; tpAlert is left unchanged.
     */
    @Override
    public void onRemindItemDelete(int position) {
        remindList.remove(position);
        setReminderList();
    }
}
