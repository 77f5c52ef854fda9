/*
 * Shows a user's saved focus records as a scrolling history grouped by month, with a toolbar that
 * names the current group and its total focus time. Loading runs through MyRunnable, posted to the
 * activity's handler: it reads either every record (query type 0, on first open) or the records
 * inside a chosen month range (query type 1). It then builds header, body and end rows in
 * dataList, fills totalFocusMaps with one total per group, and sends message 0, whose handler
 * binds or refreshes the adapter and the toolbar. The range comes from a start/end month picker,
 * shown as a dialog on tablets and as a bottom sheet elsewhere; picker edits work on copies and
 * replace startGc and endGc only on Done. A receiver for the "focus_stop" broadcast calls
 * countDownFinish, which shows a finish dialog for the completed session.
 */
package com.obrevio.planner.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.view.View;
import android.widget.NumberPicker;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.adapter.RecordHistoryRecyclerAdapter;
import com.obrevio.planner.dao.FocusItem;
import com.obrevio.planner.dao.RecordHistoryItem;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.databinding.ActivityFocusRecordHistoryBinding;
import com.obrevio.planner.databinding.DialogRecordChoiceDateBinding;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.focus.FocusHelper;
import com.obrevio.planner.focus.count_down.CountDownReceiver;
import com.obrevio.planner.focus.count_down.CountDownTimerDataModel;
import com.obrevio.planner.focus.count_down.CountDownUpdateUIListener;
import com.obrevio.planner.focus.sticky_item.StickyItemDecoration;
import com.obrevio.planner.helper.DateFormatHelper;
import com.obrevio.planner.helper.MonthHelper;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.large.activity.BaseDialogActivity;
import com.obrevio.planner.utils.StatusBarUtils;
import com.obrevio.planner.view.BaseBottomSheetDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * Implements View.OnClickListener for the toolbar date label and CountDownUpdateUIListener so the
 * registered CountDownReceiver can call back into it.
 */
public class FocusRecordHistoryActivity extends BaseDialogActivity implements View.OnClickListener, CountDownUpdateUIListener {
    private PlannerDb db;
    private String userID;
    private String timeZone;
    private SharedPreferences sp;
    private Activity activity;
    private ActivityFocusRecordHistoryBinding binding;
    /**
     * Start and end of the selected range. Both begin at the current time; a range query moves
     * startGc to the first millisecond of its month and endGc to the last millisecond of its
     * month.
     */
    private GregorianCalendar startGc;
    private GregorianCalendar endGc;
    /**
     * Fixed when the activity is created. Its year decides whether a group label leaves out the
     * year, and it is always offered in the year picker.
     */
    private GregorianCalendar current;
    /**
     * Rows read by the adapter and by the scroll listener by position: for each group an optional
     * header (type 0) and then one body row (type 1), followed by a single end row (type 2) when
     * anything was found.
     */
    private ArrayList<RecordHistoryItem> dataList = new ArrayList<>();
    private RecordHistoryRecyclerAdapter adapter;
    /**
     * Sum of focus time for each group, keyed by the group index stored in each row, so the
     * toolbar can show the total of whichever group is on top.
     */
    private Map<Integer, Integer> totalFocusMaps = new HashMap<>();
    private StickyItemDecoration itemDecoration;
    private Typeface bold_typeface;
    private Typeface medium_typeface;
    /**
     * 0 for the unfiltered load, 1 for a month-range load. It is set when a MyRunnable is
     * constructed, not when it runs, and the scroll listener reads it to decide whether the
     * toolbar follows scrolling.
     */
    private int queryType = 0;
    /**
     * True only while the list is being dragged or settling during an unfiltered load; onScrolled
     * updates the toolbar only while it is set.
     */
    private boolean isChange;
    private CountDownReceiver countDownReceiver;
    /**
     * Created with the looper of the thread that constructs the activity, so posted MyRunnable
     * work and message 0 both run on that thread, one after the other.
     */
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // Message 0 carries the query type of the run that produced it, boxed as an Integer,
            // which is why it is read back through toString.
            if (message.what == 0) {
                int dataType = Integer.parseInt(message.obj.toString());
                // The range label is set first; the branches below may overwrite it with a single
                // group's label.
                String dateNoYear = FocusHelper.getRecordDataRange(activity, startGc, endGc, dataType);
                binding.toolbarChoiceDateTv.setText(dateNoYear);
                // The first result builds the recycler's layout manager, animator and sticky
                // decoration once; later results only push the new rows and type into the existing
                // adapter.
                if (adapter == null) {
                    adapter = new RecordHistoryRecyclerAdapter(activity, dataList, dataType, timeZone);
                    binding.recordHistoryRecycler.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
                    binding.recordHistoryRecycler.setItemAnimator(new DefaultItemAnimator());
                    itemDecoration = new StickyItemDecoration();
                    binding.recordHistoryRecycler.addItemDecoration(itemDecoration);
                    // Sticky group headers are enabled only for a range query whose start and end
                    // are a non-zero month offset apart by MonthHelper; unfiltered results never
                    // get them.
                    itemDecoration.setShowSticky(dataType == 1 && MonthHelper.getMonthsOffset(startGc, endGc) > 0);
                    binding.recordHistoryRecycler.setAdapter(adapter);
                } else {
                    itemDecoration.setShowSticky(dataType == 1 && MonthHelper.getMonthsOffset(startGc, endGc) > 0);
                    adapter.setDataList(dataList, dataType);
                }

                if (dataList.size() > 0) {
                    binding.recordHistoryEmptyIv.setVisibility(View.GONE);
                    binding.toolbarTotalTimeTv.setVisibility(View.VISIBLE);
                    // When the first group has no header row, dataList.get(0) is that group's body
                    // row, so the toolbar takes its label and the total stored under group index
                    // 0. A range spanning several months shows the sum over every group instead.
                    if (dataType == 0 || MonthHelper.getMonthsOffset(startGc, endGc) == 0) {
                        binding.toolbarChoiceDateTv.setText(dataList.get(0).getDateKeyTxt());
                        int totalFocusTime = totalFocusMaps.get(0);
                        String tTxt = FocusHelper.getRecordTimeTxt(activity, totalFocusTime, 2);
                        binding.toolbarTotalTimeTv.setText(tTxt);
                    } else {
                        // Adds every per-group total, e.g. groups holding 50 and 70 give 120.
                        int totalTime = getTotalTime(totalFocusMaps);
                        String tTxt = FocusHelper.getRecordTimeTxt(activity, totalTime, 2);
                        binding.toolbarTotalTimeTv.setText(tTxt);
                    }
                } else {
                    // Empty result: show the empty image and hide the total, leaving the range
                    // text that was set above.
                    binding.recordHistoryEmptyIv.setVisibility(View.VISIBLE);
                    binding.toolbarTotalTimeTv.setVisibility(View.GONE);
                }
            }
            return false;
        }
    });
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept as a field so the anonymous listeners, the handler and MyRunnable can reach the
        // context.
        activity = this;
        binding = ActivityFocusRecordHistoryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        bold_typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/Poppins-SemiBold.ttf");
        medium_typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/Poppins-Medium.ttf");
        db = PlannerDb.getInstance(this);
        // The same preferences file is opened again in countDownFinish if sp is null.
        sp = getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE);
        userID = sp.getString("userID", "");
        // The time zone stored in the first settings row is used; with no settings rows the
        // device's current time zone is used. MyRunnable applies it when placing records into
        // months.
        ArrayList<Settingsdao> all_setting = db.getAllSetting();
        if (all_setting != null && all_setting.size() > 0) {
            timeZone = all_setting.get(0).getgTimeZone();
        } else {
            timeZone = Time.getCurrentTimezone();
        }

        current = new GregorianCalendar();
        startGc = new GregorianCalendar();
        endGc = new GregorianCalendar();
        // Posting instead of running defers the unfiltered load until onCreate has returned, so
        // initView has styled the toolbar and attached the scroll listener before message 0
        // arrives.
        handler.post(new MyRunnable(0));
        initView();
        // Receives only the "focus_stop" action, with this activity set as its listener; it is
        // unregistered in onDestroy.
        countDownReceiver = new CountDownReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("focus_stop");
        countDownReceiver.setOnCountDownUpdateUIListener(this);
        registerReceiver(countDownReceiver, filter);
    }
    /**
     * Years offered by the year picker. Only unfiltered loads add record years to it; the current
     * year is added and the list sorted each time a picker opens. Picker values are indexes into
     * this list.
     */
    private ArrayList<Integer> year_list = new ArrayList<>();
    /**
     * Linear scan; calling it before each add keeps duplicate years out of year_list.
     */
    private boolean checkYearExists(int year){
        for (int year1 : year_list) {
            if (year1 == year) {
                return true;
            }
        }
        return false;
    }
    /**
     * True when the two instants fall on different calendar days in the device's default time
     * zone; MyRunnable stores the result on each record through setShowLeftDate. A group's first
     * record is compared with 0, the epoch day, so it gets true unless it is from that same day.
     */
    private boolean showLeftTime(long pCreateDate,long createDate){
        GregorianCalendar pCalendar = new GregorianCalendar();
        pCalendar.setTimeInMillis(pCreateDate);
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(createDate);
        return (pCalendar.get(GregorianCalendar.YEAR) != calendar.get(GregorianCalendar.YEAR))||
                (pCalendar.get(GregorianCalendar.MONTH) != calendar.get(GregorianCalendar.MONTH))||
                (pCalendar.get(GregorianCalendar.DAY_OF_MONTH) != calendar.get(GregorianCalendar.DAY_OF_MONTH));
    }

    /**
     * Returns 0 for an empty map.
     */
    private int getTotalTime(Map<Integer, Integer> totalFocusMaps) {
        int totalFocusTime = 0;
        for (int ftime : totalFocusMaps.values()) {
            totalFocusTime += ftime;
        }

        return totalFocusTime;
    }

    /**
     * Styles the toolbar for light or dark mode, wires the date label click and attaches the
     * scroll tracking. It relies on binding and the typefaces created earlier in onCreate.
     */
    private void initView() {
        int backgroundColor = Utils.getBackgroundColor(activity);
        StatusBarUtils.setColor(this, backgroundColor, !MyApplication.isDarkMode);
        binding.appBarLayout.setBackgroundColor(backgroundColor);
        binding.rootLayout.setBackgroundColor(backgroundColor);
        binding.toolbarTitleTv.setTypeface(bold_typeface);
        binding.toolbarChoiceDateTv.setTypeface(medium_typeface);
        binding.toolbarTotalTimeTv.setTypeface(medium_typeface);
        binding.toolbar.setNavigationIcon(R.drawable.icon_back_new_style);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.toolbarChoiceDateTv.setOnClickListener(this);
        // Placeholder text with the current month's name until message 0 replaces it with the
        // range text.
        binding.toolbarChoiceDateTv.setText(MonthHelper.getMonth2Show_all(activity, startGc.get(GregorianCalendar.MONTH)));
        binding.recordHistoryRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only the unfiltered view lets the toolbar follow scrolling; range results keep
                // the text chosen in handleMessage.
                if (queryType == 0) {
                    isChange = newState != RecyclerView.SCROLL_STATE_IDLE;
                } else {
                    isChange = false;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // The top visible row decides the toolbar: its date label, and the total stored
                // under its group index in totalFocusMaps.
                int index = linearLayoutManager.findFirstVisibleItemPosition();
                if (index != RecyclerView.NO_POSITION) {
                    int groupIndex = dataList.get(index).getGroupIndex();
                    if (isChange) {
                        binding.toolbarChoiceDateTv.setText(dataList.get(index).getDateKeyTxt());
                        int totalFocusTime = totalFocusMaps.get(groupIndex);
                        String tTxt = FocusHelper.getRecordTimeTxt(activity, totalFocusTime, 2);
                        binding.toolbarTotalTimeTv.setText(tTxt);
                    }
                }
            }
        });

        // The arrow beside the date label uses the "open" drawable while no picker is shown.
        // Bounds are set explicitly because setCompoundDrawables draws with the drawable's own
        // bounds.
        Drawable drawable;
        if (MyApplication.isDarkMode) {
            binding.toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            binding.toolbarTotalTimeTv.setTextColor(getResources().getColor(R.color._B3EBE8F7));
            drawable = ResourcesCompat.getDrawable(activity.getResources(), R.drawable.qsq_focus_record_dark_open,null);
        } else {
            binding.toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
            binding.toolbarTotalTimeTv.setTextColor(getResources().getColor(R.color._B33A2D6A));
            drawable = ResourcesCompat.getDrawable(activity.getResources(), R.drawable.qsq_focus_record_open, null);
        }
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        binding.toolbarChoiceDateTv.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    public void onClick(View v) {
        // Tablets get a centred AlertDialog and other devices a bottom sheet; both edit the range
        // in the same way.
        if (v.getId() == R.id.toolbar_choice_date_tv) {
            if (Utils.isTablet(activity)) {
                showChoiceDateDialog();
            } else {
                showChoiceDateSheetDialog();
            }
        }
    }

    /**
     * Which end the pickers of an open dialog are editing: 0 for start, 1 for end. It is reset to
     * 0 on cancel and on Done, so the next dialog starts on the start date.
     */
    private int chooseDateType = 0;

    /**
     * Edits are made on clones of startGc and endGc, so cancelling leaves the current range
     * untouched; Done copies them back and reloads with query type 1.
     */
    private void showChoiceDateSheetDialog() {
        GregorianCalendar sgc = (GregorianCalendar) startGc.clone();
        GregorianCalendar egc = (GregorianCalendar) endGc.clone();
        int startYear = sgc.get(GregorianCalendar.YEAR);
        int startMonth = sgc.get(GregorianCalendar.MONTH);
        // The current year is always selectable, even when no unfiltered load found records in it.
        // Sorting keeps picker indexes in ascending year order.
        if (!year_list.contains(current.get(GregorianCalendar.YEAR))){
            year_list.add(current.get(GregorianCalendar.YEAR));
        }
        Collections.sort(year_list);
        BaseBottomSheetDialog dialog = new BaseBottomSheetDialog(this, R.style.BottomSheetDialog);
        DialogRecordChoiceDateBinding dialogBinding = DialogRecordChoiceDateBinding.inflate(getLayoutInflater());
        dialog.setContentView(dialogBinding.getRoot());
        // Back presses and outside touches cannot close the sheet, so it is left through cancel or
        // Done, and both restore the toolbar arrow.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();


        dialogBinding.titleTv.setTypeface(bold_typeface);
        dialogBinding.startDateTv.setTypeface(medium_typeface);
        dialogBinding.endDateTv.setTypeface(medium_typeface);
        dialogBinding.doneTv.setTypeface(medium_typeface);

        String start_date = DateFormatHelper.formatMonthYear(activity, sgc.get(GregorianCalendar.YEAR), sgc.get(GregorianCalendar.MONTH), false);
        dialogBinding.startDateTv.setText(start_date);
        String end_date = DateFormatHelper.formatMonthYear(activity, egc.get(GregorianCalendar.YEAR), egc.get(GregorianCalendar.MONTH), false);
        dialogBinding.endDateTv.setText(end_date);
        dialogBinding.startDateTv.setSelected(true);

        Drawable drawable;
        if (MyApplication.isDarkMode) {
            drawable = ResourcesCompat.getDrawable(activity.getResources(), R.drawable.qsq_focus_record_dark_close, null);
        } else {
            drawable = ResourcesCompat.getDrawable(activity.getResources(), R.drawable.qsq_focus_record_close, null);
        }
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // While the sheet is open, the arrow beside the toolbar label shows the "close" drawable.
        binding.toolbarChoiceDateTv.setCompoundDrawables(null, null, drawable, null);

        // Year picker values 0..size-1 map to year_list entries and are labelled with the year
        // strings; if the start year is not in the list, getCurrentValue falls back to index 0.
        dialogBinding.yearPicker.setMinValue(0);
        dialogBinding.yearPicker.setMaxValue(year_list.size()-1);
        int current_num = getCurrentValue(startYear, year_list);
        dialogBinding.yearPicker.setValue(current_num);
        String[] displayedValues = getDisplayedValues(year_list);
        dialogBinding.yearPicker.setDisplayedValues(displayedValues);
        dialogBinding.yearPicker.setWrapSelectorWheel(false);
        // Each change updates whichever calendar chooseDateType selects. DATE is set to 1 first so
        // the lenient calendar cannot roll into the next month, e.g. 29 February 2024 moved to
        // 2023 would otherwise become 1 March.
        dialogBinding.yearPicker.setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (chooseDateType == 0) {
                sgc.set(GregorianCalendar.DATE, 1);
                sgc.set(GregorianCalendar.YEAR, year_list.get(newVal));
                // A start later than the end is pulled back to the end's year and month, and both
                // pickers jump there; e.g. with the end at March 2024, picking 2025 while the
                // start is May resets the start to March 2024. NumberPicker.setValue does not call
                // the change listener, so this does not re-enter.
                if (sgc.after(egc)) {
                    sgc.set(GregorianCalendar.YEAR, egc.get(GregorianCalendar.YEAR));
                    sgc.set(GregorianCalendar.MONTH, egc.get(GregorianCalendar.MONTH));
                    dialogBinding.yearPicker.setValue(getCurrentValue(sgc.get(GregorianCalendar.YEAR), year_list));
                    dialogBinding.monthPicker.setValue(sgc.get(GregorianCalendar.MONTH));
                }
                String txt = DateFormatHelper.formatMonthYear(activity, sgc.get(GregorianCalendar.YEAR), sgc.get(GregorianCalendar.MONTH), false);
                dialogBinding.startDateTv.setText(txt);
            }
            if (chooseDateType == 1) {
                egc.set(GregorianCalendar.DATE, 1);
                egc.set(GregorianCalendar.YEAR, year_list.get(newVal));
                // The end is likewise never left before the start; it is moved up to the start's
                // year and month.
                if (sgc.after(egc)) {
                    egc.set(GregorianCalendar.YEAR, sgc.get(GregorianCalendar.YEAR));
                    egc.set(GregorianCalendar.MONTH, sgc.get(GregorianCalendar.MONTH));
                    dialogBinding.yearPicker.setValue(getCurrentValue(egc.get(GregorianCalendar.YEAR), year_list));
                    dialogBinding.monthPicker.setValue(egc.get(GregorianCalendar.MONTH));
                }
                String txt = DateFormatHelper.formatMonthYear(activity, egc.get(GregorianCalendar.YEAR), egc.get(GregorianCalendar.MONTH), false);
                dialogBinding.endDateTv.setText(txt);
            }
        });
        // Month picker values 0..11 match GregorianCalendar.MONTH directly and are labelled with
        // the short month names.
        dialogBinding.monthPicker.setMinValue(0);
        dialogBinding.monthPicker.setMaxValue(11);
        dialogBinding.monthPicker.setValue(startMonth);
        String[] monthLabel = getResources().getStringArray(R.array.month_label_short); // 获取月份标签数组
        dialogBinding.monthPicker.setDisplayedValues(monthLabel); // 设置月份选择器的显示值
        dialogBinding.monthPicker.setWrapSelectorWheel(false);
        dialogBinding.monthPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Same clamping as the year listener, applied to the month field; here only the
                // month picker is moved back.
                if (chooseDateType == 0) {
                    sgc.set(GregorianCalendar.DATE, 1);
                    sgc.set(GregorianCalendar.MONTH, newVal);
                    if (sgc.after(egc)) {
                        sgc.set(GregorianCalendar.YEAR, egc.get(GregorianCalendar.YEAR));
                        sgc.set(GregorianCalendar.MONTH, egc.get(GregorianCalendar.MONTH));
                        dialogBinding.monthPicker.setValue(sgc.get(GregorianCalendar.MONTH));
                    }
                    String txt = DateFormatHelper.formatMonthYear(activity, sgc.get(GregorianCalendar.YEAR), sgc.get(GregorianCalendar.MONTH), false);
                    dialogBinding.startDateTv.setText(txt);
                }
                if (chooseDateType == 1) {
                    egc.set(GregorianCalendar.DATE, 1);
                    egc.set(GregorianCalendar.MONTH, newVal);
                    if (sgc.after(egc)) {
                        egc.set(GregorianCalendar.YEAR, sgc.get(GregorianCalendar.YEAR));
                        egc.set(GregorianCalendar.MONTH, sgc.get(GregorianCalendar.MONTH));
                        dialogBinding.monthPicker.setValue(egc.get(GregorianCalendar.MONTH));
                    }
                    String txt = DateFormatHelper.formatMonthYear(activity, egc.get(GregorianCalendar.YEAR), egc.get(GregorianCalendar.MONTH), false);
                    dialogBinding.endDateTv.setText(txt);
                }
            }
        });

        dialogBinding.cancelIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Discards the edited copies, resets the editing side and restores the "open"
                // arrow.
                chooseDateType = 0;
                dialog.dismiss();
                Drawable drawable;
                if (MyApplication.isDarkMode) {
                    drawable = ResourcesCompat.getDrawable(activity.getResources(), R.drawable.qsq_focus_record_dark_open, null);
                } else {
                    drawable = ResourcesCompat.getDrawable(activity.getResources(), R.drawable.qsq_focus_record_open, null);
                }
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                binding.toolbarChoiceDateTv.setCompoundDrawables(null, null, drawable, null);
            }
        });

        dialogBinding.startDateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switching to the start date loads its year and month into the shared pickers and
                // highlights the start label. These setValue calls do not fire the change
                // listeners, so neither calendar is modified.
                chooseDateType = 0;
               int year_num = getCurrentValue(sgc.get(GregorianCalendar.YEAR), year_list);
                dialogBinding.yearPicker.setValue(year_num);
                int month_num = sgc.get(GregorianCalendar.MONTH);
                dialogBinding.monthPicker.setValue(month_num);
                //高亮
                dialogBinding.startDateTv.setSelected(true);
                dialogBinding.endDateTv.setSelected(false);
            }
        });
        dialogBinding.endDateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same for the end date; later picker changes now apply to egc.
                chooseDateType = 1;
                int year_num = getCurrentValue(egc.get(GregorianCalendar.YEAR), year_list);
                dialogBinding.yearPicker.setValue(year_num);
                int month_num = egc.get(GregorianCalendar.MONTH);
                dialogBinding.monthPicker.setValue(month_num);

                dialogBinding.startDateTv.setSelected(false);
                dialogBinding.endDateTv.setSelected(true);
            }
        });
        dialogBinding.doneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Commits the edited months and reloads. MyRunnable(1) sets queryType to 1 as soon
                // as it is built, before it runs.
                dialog.dismiss();
                chooseDateType = 0;
                startGc = (GregorianCalendar) sgc.clone();
                endGc = (GregorianCalendar) egc.clone();
                Drawable drawable;
                if (MyApplication.isDarkMode) {
                    drawable = ResourcesCompat.getDrawable(activity.getResources(), R.drawable.qsq_focus_record_dark_open, null);
                } else {
                    drawable = ResourcesCompat.getDrawable(activity.getResources(), R.drawable.qsq_focus_record_open, null);
                }
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                binding.toolbarChoiceDateTv.setCompoundDrawables(null, null, drawable, null);
                handler.post(new MyRunnable(1));
            }
        });
    }
    /**
     * Tablet version of the range picker. It uses the same clones, clamping and commit as the
     * bottom sheet, but shows them in an AlertDialog with its own background and leaves the
     * toolbar arrow unchanged.
     */
    private void showChoiceDateDialog() {
        GregorianCalendar sgc = (GregorianCalendar) startGc.clone();
        GregorianCalendar egc = (GregorianCalendar) endGc.clone();
        int startYear = sgc.get(GregorianCalendar.YEAR);
        int startMonth = sgc.get(GregorianCalendar.MONTH);
        if (!year_list.contains(current.get(GregorianCalendar.YEAR))){
            year_list.add(current.get(GregorianCalendar.YEAR));
        }
        Collections.sort(year_list);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.BottomSheetDialog);
        DialogRecordChoiceDateBinding dialogBinding = DialogRecordChoiceDateBinding.inflate(getLayoutInflater());
        dialogBinding.getRoot().setBackgroundResource(R.drawable.shape_sheet_dialog_bg1);
        builder.setView(dialogBinding.getRoot());
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();


        dialogBinding.titleTv.setTypeface(bold_typeface);
        dialogBinding.startDateTv.setTypeface(medium_typeface);
        dialogBinding.endDateTv.setTypeface(medium_typeface);
        dialogBinding.doneTv.setTypeface(medium_typeface);

        String start_date = DateFormatHelper.formatMonthYear(activity, sgc.get(GregorianCalendar.YEAR), sgc.get(GregorianCalendar.MONTH), false);
        dialogBinding.startDateTv.setText(start_date);
        String end_date = DateFormatHelper.formatMonthYear(activity, egc.get(GregorianCalendar.YEAR), egc.get(GregorianCalendar.MONTH), false);
        dialogBinding.endDateTv.setText(end_date);
        dialogBinding.startDateTv.setSelected(true);

        dialogBinding.yearPicker.setMinValue(0);
        dialogBinding.yearPicker.setMaxValue(year_list.size()-1);
        int current_num = getCurrentValue(startYear, year_list);
        dialogBinding.yearPicker.setValue(current_num);
        String[] displayedValues = getDisplayedValues(year_list);
        dialogBinding.yearPicker.setDisplayedValues(displayedValues);
        dialogBinding.yearPicker.setWrapSelectorWheel(false);
        // Same per-side update, day reset and clamping as the bottom sheet's year listener.
        dialogBinding.yearPicker.setOnValueChangedListener((picker, oldVal, newVal) -> {
                if (chooseDateType == 0) {
                    sgc.set(GregorianCalendar.DATE, 1);
                    sgc.set(GregorianCalendar.YEAR, year_list.get(newVal));
                    if (sgc.after(egc)) {
                        sgc.set(GregorianCalendar.YEAR, egc.get(GregorianCalendar.YEAR));
                        sgc.set(GregorianCalendar.MONTH, egc.get(GregorianCalendar.MONTH));
                        dialogBinding.yearPicker.setValue(getCurrentValue(sgc.get(GregorianCalendar.YEAR), year_list));
                        dialogBinding.monthPicker.setValue(sgc.get(GregorianCalendar.MONTH));
                    }
                    String txt = DateFormatHelper.formatMonthYear(activity, sgc.get(GregorianCalendar.YEAR), sgc.get(GregorianCalendar.MONTH), false);
                    dialogBinding.startDateTv.setText(txt);
                }
                if (chooseDateType == 1) {
                    egc.set(GregorianCalendar.DATE, 1);
                    egc.set(GregorianCalendar.YEAR, year_list.get(newVal));
                    if (sgc.after(egc)) {
                        egc.set(GregorianCalendar.YEAR, sgc.get(GregorianCalendar.YEAR));
                        egc.set(GregorianCalendar.MONTH, sgc.get(GregorianCalendar.MONTH));
                        dialogBinding.yearPicker.setValue(getCurrentValue(egc.get(GregorianCalendar.YEAR), year_list));
                        dialogBinding.monthPicker.setValue(egc.get(GregorianCalendar.MONTH));
                    }
                    String txt = DateFormatHelper.formatMonthYear(activity, egc.get(GregorianCalendar.YEAR), egc.get(GregorianCalendar.MONTH), false);
                    dialogBinding.endDateTv.setText(txt);
                }
        });
        dialogBinding.monthPicker.setMinValue(0);
        dialogBinding.monthPicker.setMaxValue(11);
        dialogBinding.monthPicker.setValue(startMonth);
        String[] monthLabel = getResources().getStringArray(R.array.month_label_short); // 获取月份标签数组
        dialogBinding.monthPicker.setDisplayedValues(monthLabel); // 设置月份选择器的显示值
        dialogBinding.monthPicker.setWrapSelectorWheel(false);
        // Same month handling as the bottom sheet: DATE reset to 1, then the start is clamped to
        // the end or the end to the start.
        dialogBinding.monthPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (chooseDateType == 0) {
                    sgc.set(GregorianCalendar.DATE, 1);
                    sgc.set(GregorianCalendar.MONTH, newVal);
                    if (sgc.after(egc)) {
                        sgc.set(GregorianCalendar.YEAR, egc.get(GregorianCalendar.YEAR));
                        sgc.set(GregorianCalendar.MONTH, egc.get(GregorianCalendar.MONTH));
                        dialogBinding.monthPicker.setValue(sgc.get(GregorianCalendar.MONTH));
                    }
                    String txt = DateFormatHelper.formatMonthYear(activity, sgc.get(GregorianCalendar.YEAR), sgc.get(GregorianCalendar.MONTH), false);
                    dialogBinding.startDateTv.setText(txt);
                }
                if (chooseDateType == 1) {
                    egc.set(GregorianCalendar.DATE, 1);
                    egc.set(GregorianCalendar.MONTH, newVal);
                    if (sgc.after(egc)) {
                        egc.set(GregorianCalendar.YEAR, sgc.get(GregorianCalendar.YEAR));
                        egc.set(GregorianCalendar.MONTH, sgc.get(GregorianCalendar.MONTH));
                        dialogBinding.monthPicker.setValue(egc.get(GregorianCalendar.MONTH));
                    }
                    String txt = DateFormatHelper.formatMonthYear(activity, egc.get(GregorianCalendar.YEAR), egc.get(GregorianCalendar.MONTH), false);
                    dialogBinding.endDateTv.setText(txt);
                }
            }
        });

        // Closing discards the edited copies; startGc and endGc keep their previous values.
        dialogBinding.cancelIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseDateType = 0;
                dialog.dismiss();
            }
        });

        dialogBinding.startDateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseDateType = 0;
                int year_num = getCurrentValue(sgc.get(GregorianCalendar.YEAR), year_list);
                dialogBinding.yearPicker.setValue(year_num);
                int month_num = sgc.get(GregorianCalendar.MONTH);
                dialogBinding.monthPicker.setValue(month_num);
                //高亮
                dialogBinding.startDateTv.setSelected(true);
                dialogBinding.endDateTv.setSelected(false);
            }
        });
        dialogBinding.endDateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseDateType = 1;
                int year_num = getCurrentValue(egc.get(GregorianCalendar.YEAR), year_list);
                dialogBinding.yearPicker.setValue(year_num);
                int month_num = egc.get(GregorianCalendar.MONTH);
                dialogBinding.monthPicker.setValue(month_num);

                dialogBinding.startDateTv.setSelected(false);
                dialogBinding.endDateTv.setSelected(true);
            }
        });
        dialogBinding.doneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                chooseDateType = 0;
                startGc = (GregorianCalendar) sgc.clone();
                endGc = (GregorianCalendar) egc.clone();
                // Posting defers the range query until this click handler has returned.
                handler.post(new MyRunnable(1));
            }
        });
    }
    /**
     * Returns the index of the last entry equal to value, or 0 when none matches. With year_list
     * sorted and free of duplicates that is the single matching index, e.g. 2024 in [2022, 2023,
     * 2024] gives 2.
     */
    private int getCurrentValue(int value, ArrayList<Integer> list) {
        int i = 0;
        for (int j = 0; j < list.size(); j++) {
            if (value == list.get(j)) {
                i = j;
            }
        }
        return i;
    }

    /**
     * One string per year, in the same order, so the picker's labels line up with the year_list
     * indexes.
     */
    private String[] getDisplayedValues(ArrayList<Integer> year_list) {
        String[] displayedValues = new String[year_list.size()];

        for (int i = 0; i < year_list.size(); i++) {
            displayedValues[i] = String.valueOf(year_list.get(i));
        }
        return displayedValues;
    }


    /**
     * Loads the records and rebuilds dataList and totalFocusMaps on the handler's thread, then
     * reports back with message 0.
     */
    private class MyRunnable implements Runnable {

        /**
         * Writes the outer queryType at once, so the value given at construction is what run() and
         * the scroll listener see.
         */
        public MyRunnable(int queryType) {
            FocusRecordHistoryActivity.this.queryType = queryType;
        }

        @Override
        public void run() {
            // Record lists per label, running total per label, and the labels in the order they
            // are first met, which sets the group order.
            Map<String, ArrayList<FocusItem>> maps = new HashMap<>();
            Map<String, Integer> totalTimeMaps = new HashMap<>();
            ArrayList<String> sortKeys = new ArrayList<>();
            ArrayList<FocusItem> focus_list;
            // Cleared before reading so totals from an earlier query never mix with the new group
            // indexes.
            totalFocusMaps.clear();
            if (queryType == 0) {
                focus_list = db.getAllFocusRecordHistory(userID, "");
            } else {
                // Widens the range to whole months: startGc goes to the 1st at 00:00:00.000, e.g.
                // a start in mid-March becomes 1 March at midnight. HOUR_OF_DAY is set after HOUR,
                // so it is the field the calendar uses.
                startGc.set(GregorianCalendar.DATE, 1);
                startGc.set(GregorianCalendar.HOUR, 0);
                startGc.set(GregorianCalendar.HOUR_OF_DAY, 0);
                startGc.set(GregorianCalendar.MINUTE, 0);
                startGc.set(GregorianCalendar.SECOND, 0);
                startGc.set(GregorianCalendar.MILLISECOND, 0);
                // The leap flag comes from the end's own year, and the day from
                // MonthHelper.getDaysOfMonth for that month, so endGc lands on the last
                // millisecond of that month's final day.
                boolean isLeapYear = endGc.isLeapYear(endGc.get(GregorianCalendar.YEAR));
                int days = MonthHelper.getDaysOfMonth(isLeapYear, endGc.get(GregorianCalendar.MONTH));
                endGc.set(GregorianCalendar.DATE, days);
                endGc.set(GregorianCalendar.HOUR, 11);
                endGc.set(GregorianCalendar.HOUR_OF_DAY, 23);
                endGc.set(GregorianCalendar.MINUTE, 59);
                endGc.set(GregorianCalendar.SECOND, 59);
                endGc.set(GregorianCalendar.MILLISECOND, 999);

                focus_list = db.getAllFocusRecordHistoryRange(userID, startGc.getTimeInMillis(), endGc.getTimeInMillis());
            }

            // Each record is placed in a month using the configured time zone, not the device
            // default.
            for (FocusItem item : focus_list) {
                // 实例化GregorianCalendar对象
                GregorianCalendar gc = new GregorianCalendar();
                // 设置时区
                gc.setTimeZone(TimeZone.getTimeZone(timeZone));
                gc.setTimeInMillis(item.getCreateDate());
                // Only unfiltered loads add years to the picker list.
                if (!checkYearExists(gc.get(GregorianCalendar.YEAR)) && queryType == 0){
                    year_list.add(gc.get(GregorianCalendar.YEAR));
                }
                String yearMonth;
                // Current-year records are labelled with the month name alone; other years use the
                // format_year_month_range0 string with MM and YYYY replaced by the abbreviated
                // month and the year. The label is also the grouping key.
                if (current.get(GregorianCalendar.YEAR)==gc.get(GregorianCalendar.YEAR)) {
                    yearMonth = MonthHelper.getMonth2Show_all(activity, gc.get(GregorianCalendar.MONTH));
                } else {
                    yearMonth = activity.getResources().getString(R.string.format_year_month_range0).replace("MM", MonthHelper.getMonth2Show_abr(activity, gc.get(GregorianCalendar.MONTH))).replace("YYYY", gc.get(GregorianCalendar.YEAR) + "");
                }

                int totalTime = 0;
                ArrayList<FocusItem> list;
                // A new label starts a new group and is appended to sortKeys; an existing label
                // extends its list and its running total.
                if (maps.get(yearMonth) != null) {
                    list = maps.get(yearMonth);
                    totalTime = totalTimeMaps.get(yearMonth);
                } else {
                    list = new ArrayList<>();
                    sortKeys.add(yearMonth);
                }

                list.add(item);
                maps.put(yearMonth, list);
                totalTime += item.getFocusTime();
                totalTimeMaps.put(yearMonth, totalTime);
            }
            // Refilled in place; the scroll listener reads rows from this same list by position.
            dataList.clear();
            // 生成数据，按照年月分组区分
            for (int i = 0; i < sortKeys.size(); i++) {
                String yearMonth = sortKeys.get(i);
                // The first group gets no header row on an unfiltered load or on a range inside
                // one month, since handleMessage shows that group's label and total in the
                // toolbar. Every other group starts with a type 0 header carrying its label, index
                // and formatted total.
                boolean isShow = (i == 0 && queryType == 0) || (i == 0 && MonthHelper.getMonthsOffset(startGc, endGc) == 0);
                if (!isShow) {
                    // 日期分组标题
                    RecordHistoryItem dateItem = new RecordHistoryItem();
                    dateItem.setType(0);
                    dateItem.setDateKeyTxt(yearMonth);
                    dateItem.setGroupIndex(i);
                    dateItem.setTotalTimeTxt(FocusHelper.getRecordTimeTxt(activity, totalTimeMaps.get(yearMonth), 2));
                    dataList.add(dateItem);
                }
                ArrayList<FocusItem> list = maps.get(yearMonth);
                int focusTime = 0;
                if (list != null && list.size() > 0) {
                    // Starting from 0 marks each group's first record as a new day; every later
                    // record is compared with the one before it in the list.
                    long pCreateDate = 0;
                    for (FocusItem item : list) {
                        item.setShowLeftDate(showLeftTime(pCreateDate, item.getCreateDate()));
                        // Recomputes the group's sum and stores it under group index i for the
                        // toolbar.
                        focusTime += item.getFocusTime();
                        pCreateDate = item.getCreateDate();
                    }
                }
                // One body row per group holds the group's whole record list; its groupIndex ties
                // it to totalFocusMaps.
                RecordHistoryItem childItem = new RecordHistoryItem();
                childItem.setType(1);
                childItem.setGroupIndex(i);
                childItem.setDateKeyTxt(yearMonth);
                childItem.setItemList(list);
                dataList.add(childItem);
                totalFocusMaps.put(i, focusTime);
            }

            // The end row is added only when some group exists, so an empty result leaves dataList
            // empty and handleMessage shows the empty image.
            if (dataList.size() > 0) {
                RecordHistoryItem endItem = new RecordHistoryItem();
                endItem.setType(2);
                endItem.setDateKeyTxt(activity.getResources().getString(R.string.the_end));
                dataList.add(endItem);
            }
            // message.obj carries the query type that was in effect for this load.
            Message message = new Message();
            message.what = 0;
            message.obj = queryType;
            handler.sendMessage(message);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownReceiver != null) {
            unregisterReceiver(countDownReceiver);
        }
        countDownReceiver = null;
    }

    /**
     * Progress and pause broadcasts need no action here; only countDownFinish reacts.
     */
    @Override
    public void countDownProgress() {

    }

    @Override
    public void countDownPause() {

    }

    /**
     * Reads the count-down state from the application's binder and shows a dialog only when that
     * state reports the count-down finished. A session with a focus item gets the detailed finish
     * dialog with its totals and item details; otherwise a quick-focus dialog uses the saved
     * default time, or 25 when unset.
     */
    @Override
    public void countDownFinish() {
        CountDownTimerDataModel data = MyApplication.getBinder().getCountDownTimerData();
        boolean IsCountDownFinished = data.isCountDownFinished();
        if (IsCountDownFinished) {
            FocusItem focusItem = data.getFocusItem();
            int focusTime = data.getFocusTimeTotal();
            int breakTime = data.getBreakTimeTotal();
            if (focusItem != null) {
                FocusHelper.CountDownFocusFinishDialog(activity, focusTime, breakTime, focusItem.getAmount(), focusItem.getBackgroundIndex(), focusItem.getIconIndex(), focusItem.getTitle());
            } else {
                // sp is normally set in onCreate; this reopens the same preferences file if it is
                // null.
                if (sp==null) {
                    sp = activity.getSharedPreferences(activity.getPackageName() + "_preferences", MODE_PRIVATE);
                }
                int defaultTime = sp.getInt("focus_default_time", 25);
                FocusHelper.CountDownQuickFocusFinishDialog(activity, defaultTime);
            }
        }
    }
}
