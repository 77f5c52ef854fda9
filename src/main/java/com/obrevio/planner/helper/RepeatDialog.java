/*
 * Shows a dialog for choosing how an event repeats, and turns the choices into an RFC 2445
 * recurrence rule string plus a readable summary. The caller passes in the event date, the current
 * summary text, the current rule and the host's Repeat label. onCreateDialog inflates the views,
 * pre-fills them from the existing summary and rule, and attaches most listeners only after that.
 * Text watchers and the spinner, checkbox and radio callbacks keep the unit labels, the visible
 * sections and the Done button's enabled state consistent; weekly mode needs at least one checked
 * weekday. Pressing Done picks one of twelve builder methods by frequency and end type, which
 * write mRRULE from shared string fields, then writes the summary into the host's label, and
 * getRule hands the rule back afterwards.
 */
package com.obrevio.planner.helper;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.Time;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.obrevio.planner.R;
import com.obrevio.planner.activity.EventView;
import com.obrevio.planner.adapter.SpinnerAdapter;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.large.activity.NewEventActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Implements every listener itself, so each callback switches on the id of the widget or spinner
 * that fired it.
 */
public class RepeatDialog extends DialogFragment implements View.OnClickListener,
        AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Frequency spinner positions are 0 daily, 1 weekly, 2 monthly and 3 yearly. End spinner
     * positions are 0 forever, 1 until a date and 2 after a count, matching the switches in
     * onClick.
     */
    private Spinner mFreqSpinner, mEndSpinner;
    /**
     * When this switch is off, Done writes the one-time-event text instead of building a rule.
     */
    private Switch mRepeatSwitch;
    private TextView mIntervalPre_tv, mIntervalType_tv, mEndCount_tv, mUntil2_tv;
    private EditText mInterval_et, mEndCount_et;
    private LinearLayout mWeekLayout;
    /**
     * Weekday boxes in Sunday-first order: box 1 is Sunday through box 7 Saturday, the same order
     * that getCheckState, getBodyOfWeekly and getOn use.
     */
    private CheckBox mCheckBox1, mCheckBox2, mCheckBox3, mCheckBox4, mCheckBox5, mCheckBox6, mCheckBox7;
    /**
     * month1 repeats on the same day number each month. month2 repeats on the nth weekday through
     * BYDAY, and its label is taken from the event date.
     */
    private RadioButton month1, month2;
    private RadioGroup monthGroup;
    InputMethodManager mInputMethodManager;

    private DateTrans dateTrans;
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Copy of the event's date. It supplies the default weekday to check and the nth-weekday value
     * for monthly BYDAY, and it is only read, never moved, after construction or restore.
     */
    private GregorianCalendar mCheckStateCalendar;
    /**
     * End date for UNTIL rules. It starts as a copy of the event date, is replaced from the old
     * rule or moved a month ahead, and has its time pinned to 23:59:59 at the end of
     * onCreateDialog.
     */
    private GregorianCalendar mUntilCalendar;

    private Context mContext;
    private Dialog mDialog;
    /**
     * The host's Repeat label that Done writes the summary into. After re-creation it is fetched
     * again from the host activity, because a view cannot go into the saved state.
     */
    private TextView mRepeat_btn;
    private Button mRepeatDone_btn;
    DatePickerDialog datePickerDialog;
    /**
     * True when a monthly rule should carry BYDAY. It is set together with BYDAY and is always the
     * opposite of mIsFirst.
     */
    private boolean mHasByDay = false;

    /**
     * mRRULE is the rule handed back by getRule, and mOriRule is the summary text the dialog
     * opened with. The upper-case fields are the parts the builder methods join. INTERVAL keeps
     * its last value but is only written into a rule when the interval is not 1, and BYDAY is
     * shared by the weekly and monthly builders.
     */
    private String mRRULE = "", mOriRule, FREQ ="", UNTIL ="", INTERVAL="", WKST ="", COUNT ="",
            BYDAY ="";
    /**
     * Last frequency spinner position. The watchers and the end spinner read it to decide whether
     * Done needs a checked weekday, which is the case for value 1.
     */
    private int repeatType = 0;
    /**
     * Zero-based start of the week for the until-date picker.
     */
    private int firstDayOfWeek;
    /**
     * Monthly mode flag: true for the same-day-of-month option, false for the nth weekday. Only
     * the summary text reads it.
     */
    private boolean mIsFirst = true;

    private Settingsdao doSetting;


    /**
     * The public no-argument constructor lets the framework re-create the fragment. In that case
     * every field comes from the saved state read in onCreateDialog.
     */
    public RepeatDialog() {
    }

    /**
     * Both calendars are clones, so editing the end date here never changes the caller's calendar.
     * Pass_RRULE is the current rule and stays getRule's value until Done rebuilds it.
     */
    public RepeatDialog(Context context, String oriRule, GregorianCalendar tempCal,
                        TextView repeat_tv, InputMethodManager inputMethodManager,
                        int firstDayOfWeek,String Pass_RRULE,Settingsdao settingsdao) {
        this.doSetting = settingsdao;
        this.firstDayOfWeek = firstDayOfWeek;
        this.mContext = context;
        this.mOriRule = oriRule;
        this.mCheckStateCalendar = (GregorianCalendar) tempCal.clone();
        this.mRRULE = Pass_RRULE;
        this.mUntilCalendar = (GregorianCalendar) tempCal.clone();
        this.mRepeat_btn = repeat_tv;
        this.mInputMethodManager = inputMethodManager;
        dateTrans = new DateTrans(mContext);
    }

    /**
     * Builds the dialog each time it is created, restoring fields from savedInstanceState before
     * any view is filled.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Activity activity = getActivity();
        mContext = activity;
        // Used only to read the end date out of an existing until-rule. The settings value wins
        // and the device zone is the fallback.
        String time_zone = null;
        if (savedInstanceState != null){
            doSetting = (Settingsdao) savedInstanceState.getSerializable("dosetting");
            mUntilCalendar = (GregorianCalendar) savedInstanceState.getSerializable("mUntilCalen");
            mCheckStateCalendar = (GregorianCalendar) savedInstanceState.getSerializable("mCheckStateCalen");
            firstDayOfWeek = savedInstanceState.getInt("firstdayofweek");
            mOriRule = savedInstanceState.getString("rule");
            mRRULE = savedInstanceState.getString("rrule");
            // Only EventView and NewEventActivity hosts are recognised when recovering the label
            // after re-creation.
            if (mContext instanceof EventView){
                mRepeat_btn = ((EventView) mContext).getTextView();
            }else if (mContext instanceof NewEventActivity){
                mRepeat_btn = ((NewEventActivity) mContext).getTextView();
            }
        }
        if (doSetting != null) {
            time_zone = doSetting.getgTimeZone();
        } else {
            time_zone = Time.getCurrentTimezone();
        }
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        // A plain Dialog without a title bar, returned as the fragment's dialog.
        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(mContext, R.layout.recurrence_dialog, null);
        mFreqSpinner = (Spinner) view.findViewById(R.id.freqSpinner);
        final String[] spinnerItemA = mContext.getResources().getStringArray(R.array.recurrence_freq);
        SpinnerAdapter spinnerAdapter = new SpinnerAdapter(mContext, spinnerItemA);
        mFreqSpinner.setAdapter(spinnerAdapter);

        mRepeatSwitch = (Switch) view.findViewById(R.id.repeat_switch);
        mIntervalPre_tv = (TextView) view.findViewById(R.id.intervalPreText);
        mInterval_et = (EditText) view.findViewById(R.id.interval);
        mIntervalType_tv = (TextView) view.findViewById(R.id.intervalPostText);

        mWeekLayout = (LinearLayout) view.findViewById(R.id.weekCheckboxLayout);
        mCheckBox1 = (CheckBox) view.findViewById(R.id.checkBox1);
        mCheckBox2 = (CheckBox) view.findViewById(R.id.checkBox2);
        mCheckBox3 = (CheckBox) view.findViewById(R.id.checkBox3);
        mCheckBox4 = (CheckBox) view.findViewById(R.id.checkBox4);
        mCheckBox5 = (CheckBox) view.findViewById(R.id.checkBox5);
        mCheckBox6 = (CheckBox) view.findViewById(R.id.checkBox6);
        mCheckBox7 = (CheckBox) view.findViewById(R.id.checkBox7);
        mCheckBox1.getPaint().setAntiAlias(true);
        monthGroup = (RadioGroup) view.findViewById(R.id.monthGroup);
        // Attached before the interval text is first set below, so pre-filling the field also runs
        // this watcher. It uses mEndCount_et and mRepeatDone_btn, which are looked up further
        // down, so this field must not receive text before those lookups.
        mInterval_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                boolean isDefaultQty = false;
                // Zero is replaced with 1. The nested setText re-runs this watcher with "1", and
                // then the outer call carries on.
                if (charSequence.toString().equals("0")){
                    mInterval_et.setText("1");
                    mInterval_et.setSelection(1);
                }
                // An empty interval blocks Done. Otherwise the unit is plural only for an
                // all-digit value above 1: "3" gives the plural unit and "1" the singular.
                if (TextUtils.isEmpty(charSequence.toString())) {
                    mRepeatDone_btn.setEnabled(false);
                } else {
                    isDefaultQty = charSequence.toString().matches("^[0-9]*$")
                            && Integer.parseInt(charSequence.toString()) > 1;
                    // An empty end count is filled with 1, so both fields hold a value once either
                    // one is edited.
                    if (TextUtils.isEmpty(mEndCount_et.getText().toString())){
                        mEndCount_et.setText("1");
                        mEndCount_et.setSelection(1);
                    }
                    // Weekly needs at least one checked weekday before Done is usable. Every other
                    // frequency is accepted as it is.
                    if (repeatType == 1){

                        if (mCheckBox1.isChecked() ||
                                mCheckBox2.isChecked() ||
                                mCheckBox3.isChecked() ||
                                mCheckBox4.isChecked() ||
                                mCheckBox5.isChecked() ||
                                mCheckBox6.isChecked() ||
                                mCheckBox7.isChecked()) {
                            mRepeatDone_btn.setEnabled(true);

                        }
                        else {
                            mRepeatDone_btn.setEnabled(false);

                        }
                    }else {

                        mRepeatDone_btn.setEnabled(true);
                    }
                }
                // Refreshes the unit label after the text change, using the stored frequency.
                updateIntervalTypeTxt(isDefaultQty);
            }


            @Override
            public void afterTextChanged(Editable charSequence) {

            }
        });
        month1 = (RadioButton) view.findViewById(R.id.month1);
        month2 = (RadioButton) view.findViewById(R.id.month2);

        mEndSpinner = (Spinner) view.findViewById(R.id.endSpinner);
        final String[] spinnerItemB = mContext.getResources().getStringArray(R.array.end);
        SpinnerAdapter spinnerAdapter2 = new SpinnerAdapter(mContext, spinnerItemB);
        mEndSpinner.setAdapter(spinnerAdapter2);
        mUntil2_tv = (TextView) view.findViewById(R.id.untilDate_tv);
        mEndCount_et = (EditText) view.findViewById(R.id.endCount);
        // The same pattern for the occurrence count: the label after the field follows the number,
        // and non-numeric input is wiped.
        mEndCount_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (TextUtils.isEmpty(charSequence.toString())){
                    mRepeatDone_btn.setEnabled(false);

                    mEndCount_tv.setText(activity.getResources().getString(R.string.repeat_for_occurrence));
                }else {
                    // For a value that Utils.isNumeric accepts, 0 becomes 1 and any value above 1
                    // selects the plural label. For example, 4 gives the plural label and 1 the
                    // singular.
                    if (Utils.isNumeric(charSequence.toString())){
                        if (charSequence.toString().equals("0")){
                            mEndCount_et.setText("1");
                            mEndCount_et.setSelection(1);
                        }
                        if (Integer.parseInt(charSequence.toString()) > 1){

                            mEndCount_tv.setText(activity.getResources().getString(R.string.repeat_for_occurrences));
                        }else {

                            mEndCount_tv.setText(activity.getResources().getString(R.string.repeat_for_occurrence));
                        }
                        // Mirrors the interval watcher: an empty interval is filled with 1.
                        if (TextUtils.isEmpty(mInterval_et.getText().toString())){
                            mInterval_et.setText("1");
                            mInterval_et.setSelection(1);
                        }
                        if (repeatType == 1){

                            if (mCheckBox1.isChecked() ||
                                    mCheckBox2.isChecked() ||
                                    mCheckBox3.isChecked() ||
                                    mCheckBox4.isChecked() ||
                                    mCheckBox5.isChecked() ||
                                    mCheckBox6.isChecked() ||
                                    mCheckBox7.isChecked()) {
                                mRepeatDone_btn.setEnabled(true);

                            }
                            else {
                                mRepeatDone_btn.setEnabled(false);

                            }
                        }else {

                            mRepeatDone_btn.setEnabled(true);
                        }
                    }else {
                        // Non-numeric text is cleared. That setText re-runs this watcher with an
                        // empty string, which again disables Done and shows the singular label.
                        mEndCount_et.setText("");
                        mEndCount_tv.setText(activity.getResources().getString(R.string.repeat_for_occurrence));
                        mRepeatDone_btn.setEnabled(false);
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable charSequence) {

            }
        });
        // The end-count watcher above writes to this label, so the end-count field must not
        // receive text before this lookup.
        mEndCount_tv = (TextView) view.findViewById(R.id.postEndCount);

        // Done must be looked up before any pre-fill below, because both watchers enable or
        // disable it.
        mRepeatDone_btn = (Button) view.findViewById(R.id.repaet_done_btn);

        // month2's text is derived from the event date by EditEventHelper.getMon.
        month2.setText(EditEventHelper.getMon(mContext, mCheckStateCalendar));
        // An existing rule restores the switch, frequency, end type and interval from the rule
        // string and the summary text. The spinner and checkbox changes here do not reach the
        // handlers yet, because those listeners are attached later. The interval and count setText
        // calls do run their watchers.
        if (!mOriRule.equals(getString(R.string.one_time_event))) {
            mRepeatSwitch.setChecked(true);
            repeatType = EditEventHelper.getFreqSelectionByRRule(mRRULE);
            mFreqSpinner.setSelection(repeatType);
            mEndSpinner.setSelection(EditEventHelper.getEndSelectionByRRule(mContext, mOriRule));
            String interval = EditEventHelper.getIntervalByRRule(mRRULE) + "";
            mInterval_et.setText(interval);
            mInterval_et.setSelection(interval.length());

            // Weekly: getCheckBoxState splits the summary into day names, and each one is trimmed
            // and matched against the localized short names. Any piece that matches none falls
            // back to checking the event's own weekday.
            if (mFreqSpinner.getSelectedItemPosition() == 1) {
                String[] checkBoxState = EditEventHelper.getCheckBoxState(mContext, mOriRule);
                for (String s : checkBoxState) {
                    String str = s.trim();
                    if (str.equals(mContext.getResources().getString(R.string.sun))) {
                        mCheckBox1.setChecked(true);
                    } else if (str.equals(mContext.getResources().getString(R.string.mon))) {
                        mCheckBox2.setChecked(true);
                    } else if (str.equals(mContext.getResources().getString(R.string.tue))) {
                        mCheckBox3.setChecked(true);
                    } else if (str.equals(mContext.getResources().getString(R.string.wed))) {
                        mCheckBox4.setChecked(true);
                    } else if (str.equals(mContext.getResources().getString(R.string.thu))) {
                        mCheckBox5.setChecked(true);
                    } else if (str.equals(mContext.getResources().getString(R.string.fri))) {
                        mCheckBox6.setChecked(true);
                    } else if (str.equals(mContext.getResources().getString(R.string.sat))) {
                        mCheckBox7.setChecked(true);
                    } else {
                        getCheckState(mCheckStateCalendar);
                    }
                }

            }
            // Monthly: getMon returning 0 means the same-day option. Anything else restores the
            // nth-weekday option and rebuilds BYDAY from the event date; for the second Tuesday of
            // a month, the number part is 2.
            if (mFreqSpinner.getSelectedItemPosition() == 2) {
                if (EditEventHelper.getMon(mContext, mOriRule) == 0) {
                    mIsFirst = true;
                    mHasByDay = false;
                    month1.setChecked(true);
                } else {
                    mIsFirst = false;
                    mHasByDay = true;
                    BYDAY = mCheckStateCalendar.get(Calendar.DAY_OF_WEEK_IN_MONTH) + EditEventHelper.getSuoXie(mCheckStateCalendar);
                    month2.setChecked(true);
                }
            }
            // Until: the end date is parsed from the summary in the chosen time zone and then
            // cloned.
            if (mEndSpinner.getSelectedItemPosition() == 1) {
                mUntilCalendar = (GregorianCalendar) EditEventHelper.getUntilGre(mOriRule, time_zone).clone();
            }
            // Count: setting this text runs the end-count watcher, which relabels the field and
            // checks the value.
            if (mEndSpinner.getSelectedItemPosition() == 2) {
                mEndCount_et.setText(EditEventHelper.getTimesByRRule(mOriRule));
            }
        } else {
            mRepeatSwitch.setChecked(true);
            mFreqSpinner.setSelection(1);
            getCheckState(mCheckStateCalendar);
            mUntilCalendar.add(Calendar.MONTH, 1);
        }
        // dateTrans is not saved, so after re-creation it is built here from the new context.
        if (dateTrans ==null){
            dateTrans = new DateTrans(mContext);
        }
        // Calendar.MONTH is zero-based, hence the +1. Each part goes through dateTrans.changeDate,
        // and the parts are joined as year-month-day.
        String date_str = mUntilCalendar.get(Calendar.YEAR)+"-"+
                dateTrans.changeDate(mUntilCalendar.get(Calendar.MONTH)+1)+"-"+
                dateTrans.changeDate(mUntilCalendar.get(Calendar.DAY_OF_MONTH));
        mUntil2_tv.setText(date_str);

        // Attached only now, so the pre-filling above did not run onCheckedChanged or
        // onItemSelected for these views.
        mRepeatSwitch.setOnCheckedChangeListener(this);
        mFreqSpinner.setOnItemSelectedListener(this);
        mCheckBox1.setOnCheckedChangeListener(this);
        mCheckBox2.setOnCheckedChangeListener(this);
        mCheckBox3.setOnCheckedChangeListener(this);
        mCheckBox4.setOnCheckedChangeListener(this);
        mCheckBox5.setOnCheckedChangeListener(this);
        mCheckBox6.setOnCheckedChangeListener(this);
        mCheckBox7.setOnCheckedChangeListener(this);
        monthGroup.setOnCheckedChangeListener(this);
        mEndSpinner.setOnItemSelectedListener(this);
        mUntil2_tv.setOnClickListener(this);
        mRepeatDone_btn.setOnClickListener(this);


        mDialog.setContentView(view);
        // Pins the end time to 23:59:59 so the until day itself is included. HOUR_OF_DAY is set
        // after HOUR, and Calendar resolves to the field set last, giving 23 rather than 11. The
        // date picker later changes only year, month and day, so this time survives.
        mUntilCalendar.set(Calendar.HOUR,11);
        mUntilCalendar.set(Calendar.HOUR_OF_DAY,23);
        mUntilCalendar.set(Calendar.MINUTE,59);
        mUntilCalendar.set(Calendar.SECOND,59);
        return mDialog;
    }

    /**
     * Checks the box for the given date's weekday and never unchecks the others; a Monday checks
     * box 2. Calls made after the listeners are attached also fire the checkbox handler, which
     * enables Done.
     */
    private void getCheckState(GregorianCalendar tempCal) {
        switch (tempCal.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                mCheckBox1.setChecked(true);
                break;
            case Calendar.MONDAY:
                mCheckBox2.setChecked(true);
                break;
            case Calendar.TUESDAY:
                mCheckBox3.setChecked(true);
                break;
            case Calendar.WEDNESDAY:
                mCheckBox4.setChecked(true);
                break;
            case Calendar.THURSDAY:
                mCheckBox5.setChecked(true);
                break;
            case Calendar.FRIDAY:
                mCheckBox6.setChecked(true);
                break;
            case Calendar.SATURDAY:
                mCheckBox7.setChecked(true);
                break;
        }
    }

    /**
     * Shows the controls and unit label for frequency i. The interval text decides singular or
     * plural. Non-numeric text is cleared, which runs the interval watcher and disables Done.
     */
    private void repeatRecurrence(int i) {
        String interval = mInterval_et.getText().toString();
        boolean isDefault = false;
        if (!TextUtils.isEmpty(interval)) {
            if (Utils.isNumeric(interval)) {
                isDefault = Integer.parseInt(interval) > 1;
            }else {
                mInterval_et.setText("");
            }
        }
        switch (i) {
            case 0:
                if (isDefault) {
                    mIntervalType_tv.setText(mContext.getResources().getString(R.string.repeat_days));
                } else {
                    mIntervalType_tv.setText(mContext.getResources().getString(R.string.repeat_day));
                }
                mWeekLayout.setVisibility(View.GONE);
                monthGroup.setVisibility(View.GONE);
                break;
            case 1:
                // When the dialog opened on a one-time event, switching to weekly re-checks the
                // event's weekday so at least one day is set.
                if (mOriRule.equals(mContext.getResources().getString(R.string.one_time_event))) {
                    getCheckState(mCheckStateCalendar);
                }
                if (isDefault) {
                    mIntervalType_tv.setText(mContext.getResources().getString(R.string.repeat_weeks));
                } else {
                    mIntervalType_tv.setText(mContext.getResources().getString(R.string.repeat_week));
                }
                mWeekLayout.setVisibility(View.VISIBLE);
                monthGroup.setVisibility(View.GONE);
                break;
            case 2:
                if (isDefault) {
                    mIntervalType_tv.setText(mContext.getResources().getString(R.string.repeat_months));
                } else {
                    mIntervalType_tv.setText(mContext.getResources().getString(R.string.repeat_month));
                }
                mWeekLayout.setVisibility(View.GONE);
                monthGroup.setVisibility(View.VISIBLE);
                break;
            case 3:
                if (isDefault) {
                    mIntervalType_tv.setText(mContext.getResources().getString(R.string.repeat_years));
                } else {
                    mIntervalType_tv.setText(mContext.getResources().getString(R.string.repeat_year));
                }
                mWeekLayout.setVisibility(View.GONE);
                monthGroup.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Shows only the input that matches the end type: nothing for forever, the date label for
     * until, and the count field with its label for count.
     */
    private void endViewVisibility(int position) {
        switch (position) {
            case 0://Forever
                mUntil2_tv.setVisibility(View.GONE);
                mEndCount_et.setVisibility(View.GONE);
                mEndCount_tv.setVisibility(View.GONE);
                break;
            case 1://Until
                mUntil2_tv.setVisibility(View.VISIBLE);
                mEndCount_et.setVisibility(View.GONE);
                mEndCount_tv.setVisibility(View.GONE);
                break;
            case 2://Count
                mUntil2_tv.setVisibility(View.GONE);
                mEndCount_et.setVisibility(View.VISIBLE);
                mEndCount_tv.setVisibility(View.VISIBLE);

                break;
        }
    }

    /**
     * Enables or disables every input, following the repeat switch.
     */
    private void viewEnableByCheckable(boolean checked) {
        if (checked) {
            mFreqSpinner.setEnabled(true);
            mIntervalPre_tv.setEnabled(true);
            mInterval_et.setEnabled(true);
            mIntervalType_tv.setEnabled(true);
            mCheckBox1.setEnabled(true);
            mCheckBox2.setEnabled(true);
            mCheckBox3.setEnabled(true);
            mCheckBox4.setEnabled(true);
            mCheckBox5.setEnabled(true);
            mCheckBox6.setEnabled(true);
            mCheckBox7.setEnabled(true);
            month1.setEnabled(true);
            month2.setEnabled(true);
            mEndSpinner.setEnabled(true);
            mUntil2_tv.setEnabled(true);
            mEndCount_et.setEnabled(true);
            mEndCount_tv.setEnabled(true);

            // Turning repeat on in weekly mode resets the days to just the event's weekday. Each
            // setChecked fires onCheckedChanged: the last uncheck disables Done and the final
            // getCheckState enables it again, so this order matters.
            if (repeatType == 1){
                mCheckBox1.setChecked(false);
                mCheckBox2.setChecked(false);
                mCheckBox3.setChecked(false);
                mCheckBox4.setChecked(false);
                mCheckBox5.setChecked(false);
                mCheckBox6.setChecked(false);
                mCheckBox7.setChecked(false);
                getCheckState(mCheckStateCalendar);
            }

        } else {
            mFreqSpinner.setEnabled(false);
            mIntervalPre_tv.setEnabled(false);
            mInterval_et.setEnabled(false);
            mIntervalType_tv.setEnabled(false);
            mCheckBox1.setEnabled(false);
            mCheckBox2.setEnabled(false);
            mCheckBox3.setEnabled(false);
            mCheckBox4.setEnabled(false);
            mCheckBox5.setEnabled(false);
            mCheckBox6.setEnabled(false);
            mCheckBox7.setEnabled(false);
            month1.setEnabled(false);
            month2.setEnabled(false);
            mEndSpinner.setEnabled(false);
            mUntil2_tv.setEnabled(false);
            mEndCount_et.setEnabled(false);
            mEndCount_tv.setEnabled(false);

        }
    }

    /**
     * Handles the Done button and the until-date label.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.repaet_done_btn:
                // Closes the dialog before building the result and drops the reference to it.
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                    mDialog = null;
                }
                if(mRepeatSwitch.isChecked()){
                    // COUNT takes the raw field text, which the end-count watcher keeps to digits.
                    // It is read even when the chosen end type does not use it.
                    COUNT = mEndCount_et.getText().toString();
                    // Each frequency sets FREQ and a Sunday week start. The end spinner then picks
                    // one of three builders, each of which overwrites mRRULE.
                    switch (mFreqSpinner.getSelectedItemPosition()) {
                        case 0:
                            FREQ = "DAILY";
                            WKST = "SU";
                            switch (mEndSpinner.getSelectedItemPosition()) {
                                case 0:
                                    getDailyForever();
                                    break;
                                case 1:
                                    getDailyUntil();
                                    break;
                                case 2:
                                    getDailyCount();
                                    break;
                            }
                            break;
                        case 1:
                            FREQ = "WEEKLY";
                            WKST = "SU";
                            // BYDAY must be rebuilt from the checkboxes before the weekly builders
                            // read it, because the monthly option may have left an nth-weekday
                            // value in it.
                            getBodyOfWeekly();
                            switch (mEndSpinner.getSelectedItemPosition()) {
                                case 0:
                                    getWeeklyForever();
                                    break;
                                case 1:
                                    getWeeklyUntil();
                                    break;
                                case 2:
                                    getWeeklyCount();
                                    break;
                            }
                            break;
                        case 2:
                            FREQ = "MONTHLY";
                            WKST = "SU";
                            switch (mEndSpinner.getSelectedItemPosition()) {
                                //Forever
                                case 0:
                                    getMonthlyForever();
                                    break;
                                case 1:
                                    getMonthlyUntil();
                                    break;
                                case 2:
                                    getMonthlyCount();
                                    break;
                            }
                            break;
                        case 3:
                            FREQ = "YEARLY";
                            WKST = "SU";
                            switch (mEndSpinner.getSelectedItemPosition()) {
                                //Forever
                                case 0:
                                    getYearlyForever();
                                    break;
                                case 1:
                                    getYearlyUntil();
                                    break;
                                case 2:
                                    getYearlyCount();
                                    break;
                            }
                            break;
                    }
                    // The summary is built separately from the rule: prefix, raw interval text,
                    // unit, optional day detail, a semicolon, then the end clause.
                    String repeat = mContext.getString(R.string.repeat_interval)+" ";
                    int intervalNum = 1;
                    // This local repeatType holds the unit text and hides the int field of the
                    // same name inside this block.
                    String repeatType = "", tempStr = "";
                    String end = "";

                    // intervalNum only chooses singular or plural. Empty or non-numeric text
                    // counts as 1, while the summary still shows the raw text.
                    String interStr = mInterval_et.getText().toString().trim();
                    if (TextUtils.isEmpty(interStr)) {
                        intervalNum = 1;
                    } else {
                        boolean isNumeric = Utils.isNumeric(interStr);
                        if (isNumeric) {
                            intervalNum = Integer.parseInt(interStr);
                        }
                    }

                    // Picks the unit from the FREQ just set above, plural when intervalNum is
                    // above 1.
                    switch (FREQ) {
                        case "DAILY":
                            if (intervalNum > 1) {
                                repeatType = mContext.getResources().getString(R.string.repeat_days);
                            }else {
                                repeatType = mContext.getResources().getString(R.string.repeat_day);
                            }
                            break;
                        case "WEEKLY":
                            if (intervalNum > 1) {
                                repeatType = mContext.getResources().getString(R.string.repeat_weeks);
                            }else {
                                repeatType = mContext.getResources().getString(R.string.repeat_week);
                            }

                            // Weekly summaries add the checked days in their localized short
                            // names.
                            tempStr = " " + mContext.getResources().getString(R.string.task_week_on) + " ";
                            String weekly = getOn();
                            tempStr += weekly;

                            break;
                        case "MONTHLY":
                            if (intervalNum > 1) {
                                repeatType = mContext.getResources().getString(R.string.repeat_months);
                            }else {
                                repeatType = mContext.getResources().getString(R.string.repeat_month);
                            }
                            // Nth-weekday months add the same label that month2 shows; same-day
                            // months add nothing.
                            if (!mIsFirst){
                                tempStr = " " + EditEventHelper.getMon(mContext, mCheckStateCalendar);
                            }

                            break;
                        case "YEARLY":

                            if (intervalNum > 1) {
                                repeatType = mContext.getResources().getString(R.string.repeat_years);
                            }else {
                                repeatType = mContext.getResources().getString(R.string.repeat_year);
                            }

                            break;
                    }
                    // countNum only picks singular or plural for the count clause. It defaults to
                    // 5 when the field is empty or non-numeric, so those cases read as plural.
                    String count = mEndCount_et.getText().toString().trim();
                    int countNum = 5;
                    if (TextUtils.isEmpty(count)) {
                        countNum = 5;
                    } else {
                        boolean isNumber = Utils.isNumeric(count.toString());
                        if (isNumber) {
                            countNum = Integer.parseInt(count);
                        }

                    }
                    switch (mEndSpinner.getSelectedItemPosition()) {
                        case 0:
                            end = mContext.getResources().getString(R.string.repeat_forever).toLowerCase();
                            break;
                        case 1:
                            // The until template's XXXX placeholder is replaced by
                            // mUntilCalendar's year-month-day, formatted the same way as the date
                            // label.
                            String replace = mContext.getResources().getString(R.string.repeat_until1).replace("XXXX", mUntilCalendar.get(Calendar.YEAR) + "-" +
                                    dateTrans.changeDate(mUntilCalendar.get(Calendar.MONTH) + 1) + "-" +
                                    dateTrans.changeDate(mUntilCalendar.get(Calendar.DAY_OF_MONTH)));
                            end = replace;
                            break;
                        case 2:
                            // For counts above 1, the two-occurrence string serves as a template:
                            // the text before its first '2' is kept, the field text is inserted in
                            // place of the '2', and the rest follows. With a field of 7, a
                            // template reading "after 2 times" becomes "after 7 times".
                            if (countNum>1){
                                String occur = mContext.getResources().getString(R.string.after_2_occurrences);
                                int i = occur.indexOf("2");
                                String preStr = occur.substring(0,i);
                                end = preStr+mEndCount_et.getText().toString()+occur.substring(i+1);
                            }else {
                                end = mContext.getResources().getString(R.string.after_1_occurrences);
                            }

                            break;
                    }
                    repeat += interStr+" "+repeatType+tempStr+"; "+end;
                    mRepeat_btn.setText(repeat);
                }else {
                    mRepeat_btn.setText(mContext.getString(R.string.one_time_event));
                }

                break;
            case R.id.untilDate_tv:
                // Theme 0 leaves the theme to the default, and the picker starts at the current
                // end date.
                datePickerDialog = new DatePickerDialog(mContext, 0, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        // Only year, month and day change, so the 23:59:59 end time set in
                        // onCreateDialog is kept.
                        mUntilCalendar.set(Calendar.YEAR, year);
                        mUntilCalendar.set(Calendar.MONTH, month);
                        mUntilCalendar.set(Calendar.DAY_OF_MONTH, day);
                        String date = year + "-" + dateTrans.changeDate(month + 1) + "-" + dateTrans.changeDate(day);
                        mUntil2_tv.setText(date);
                    }
                }, mUntilCalendar.get(Calendar.YEAR), mUntilCalendar.get(Calendar.MONTH), mUntilCalendar.get(Calendar.DAY_OF_MONTH));
                // firstDayOfWeek is zero-based while the picker takes a Calendar day constant, so
                // 0 becomes Calendar.SUNDAY, which is 1.
                datePickerDialog.getDatePicker().setFirstDayOfWeek(firstDayOfWeek + 1);
                datePickerDialog.show();
                break;
        }

    }


    /**
     * Spinners report their selection on first layout as well as on user change, which is how the
     * pre-filled frequency and end type set up the labels and visible sections.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        switch (adapterView.getId()) {
            case R.id.freqSpinner:
                // Both branches first fill empty fields with 1 and then reapply the weekly rule
                // for Done.
                defaultEtValue();
                // Stored so the watchers and updateIntervalTypeTxt use the new frequency from now
                // on.
                repeatType = position;
                if (position == 1){

                    if (mCheckBox1.isChecked() ||
                            mCheckBox2.isChecked() ||
                            mCheckBox3.isChecked() ||
                            mCheckBox4.isChecked() ||
                            mCheckBox5.isChecked() ||
                            mCheckBox6.isChecked() ||
                            mCheckBox7.isChecked()) {
                        mRepeatDone_btn.setEnabled(true);

                    }
                    else {
                        mRepeatDone_btn.setEnabled(false);

                    }
                }else {

                    mRepeatDone_btn.setEnabled(true);
                }
                repeatRecurrence(position);
                break;
            // The end spinner repeats the Done check for the current frequency, then shows the
            // matching end input.
            case R.id.endSpinner:
                defaultEtValue();
                if (repeatType == 1){

                    if (mCheckBox1.isChecked() ||
                            mCheckBox2.isChecked() ||
                            mCheckBox3.isChecked() ||
                            mCheckBox4.isChecked() ||
                            mCheckBox5.isChecked() ||
                            mCheckBox6.isChecked() ||
                            mCheckBox7.isChecked()) {
                        mRepeatDone_btn.setEnabled(true);

                    }
                    else {
                        mRepeatDone_btn.setEnabled(false);

                    }
                }else {

                    mRepeatDone_btn.setEnabled(true);
                }
                endViewVisibility(position);

                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Handles the repeat switch and the seven weekday boxes.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        switch (compoundButton.getId()) {
            // A switch change fills empty fields and enables Done before the inputs are toggled;
            // turning it on in weekly mode then resets the days.
            case R.id.repeat_switch:
                defaultEtValue();
                mRepeatDone_btn.setEnabled(true);
                viewEnableByCheckable(b);

                break;
            case R.id.checkBox1:

                // Checking a day always enables Done. Unchecking disables it only when no other
                // box is still checked. The same rule repeats for each box below, with the other
                // six listed.
                if (b) {

                    defaultEtValue();
                    mRepeatDone_btn.setEnabled(true);
                }
                else {

                    if (!(mCheckBox2.isChecked() ||
                            mCheckBox3.isChecked() ||
                            mCheckBox4.isChecked() ||
                            mCheckBox5.isChecked() ||
                            mCheckBox6.isChecked() ||
                            mCheckBox7.isChecked())) {
                        mRepeatDone_btn.setEnabled(false);

                    }
                }
                break;
            case R.id.checkBox2:
                if (b) {

                    defaultEtValue();
                    mRepeatDone_btn.setEnabled(true);
                }
                else {

                    if (!(mCheckBox1.isChecked() ||
                            mCheckBox3.isChecked() ||
                            mCheckBox4.isChecked() ||

                            mCheckBox5.isChecked() ||
                            mCheckBox6.isChecked() ||
                            mCheckBox7.isChecked())) {
                        mRepeatDone_btn.setEnabled(false);

                    }
                    }
                break;
            case R.id.checkBox3:
                if (b) {

                    defaultEtValue();
                    mRepeatDone_btn.setEnabled(true);
                }
                else {



                    if (!(mCheckBox2.isChecked() ||
                            mCheckBox1.isChecked() ||
                            mCheckBox4.isChecked() ||

                            mCheckBox5.isChecked() ||
                            mCheckBox6.isChecked() ||
                            mCheckBox7.isChecked())) {
                        mRepeatDone_btn.setEnabled(false);

                    }
                }
                break;
            case R.id.checkBox4:
                if (b) {

                    defaultEtValue();
                    mRepeatDone_btn.setEnabled(true);
                }
                else {


                    if (!(mCheckBox2.isChecked() ||
                            mCheckBox3.isChecked() ||
                            mCheckBox1.isChecked() ||

                            mCheckBox5.isChecked() ||
                            mCheckBox6.isChecked() ||
                            mCheckBox7.isChecked())) {
                        mRepeatDone_btn.setEnabled(false);

                    }
                }
                break;
            case R.id.checkBox5:
                if (b) {

                    defaultEtValue();
                    mRepeatDone_btn.setEnabled(true);
                }
                else {


                    if (!(mCheckBox2.isChecked() ||

                            mCheckBox3.isChecked() ||
                            mCheckBox4.isChecked() ||
                            mCheckBox1.isChecked() ||

                            mCheckBox6.isChecked() ||
                            mCheckBox7.isChecked())) {
                        mRepeatDone_btn.setEnabled(false);

                    }
                }
                break;
            case R.id.checkBox6:
                if (b) {

                    defaultEtValue();
                    mRepeatDone_btn.setEnabled(true);
                }
                else {


                    if (!(mCheckBox2.isChecked() ||
                            mCheckBox3.isChecked() ||
                            mCheckBox4.isChecked() ||

                            mCheckBox5.isChecked() ||
                            mCheckBox1.isChecked() ||

                            mCheckBox7.isChecked())) {
                        mRepeatDone_btn.setEnabled(false);

                    }
                }
                break;
            case R.id.checkBox7:
                if (b) {

                    defaultEtValue();
                    mRepeatDone_btn.setEnabled(true);
                }
                else {


                    if (!(mCheckBox2.isChecked() ||
                            mCheckBox3.isChecked() ||
                            mCheckBox4.isChecked() ||
                            mCheckBox5.isChecked() ||
                            mCheckBox6.isChecked() ||
                            mCheckBox1.isChecked())) {
                        mRepeatDone_btn.setEnabled(false);

                    }
                }
                break;
        }
    }

    /**
     * Fills an empty interval or count with 1. Each setText runs that field's watcher, which may
     * itself toggle Done.
     */
    private void defaultEtValue(){
        if (TextUtils.isEmpty(mInterval_et.getText().toString())){
            mInterval_et.setText("1");
            mInterval_et.setSelection(1);
        }
        if (TextUtils.isEmpty(mEndCount_et.getText().toString())){
            mEndCount_et.setText("1");
            mEndCount_et.setSelection(1);
        }
    }

    /**
     * A month option change: the same-day option drops BYDAY from monthly rules, and the
     * nth-weekday option rebuilds it from the event date.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (i) {
            case R.id.month1:
                mIsFirst = true;
                mHasByDay = false;
                break;
            case R.id.month2:
                BYDAY = mCheckStateCalendar.get(Calendar.DAY_OF_WEEK_IN_MONTH) + EditEventHelper.getSuoXie(mCheckStateCalendar);
                mIsFirst = false;
                mHasByDay = true;
                break;
        }
    }

    /**
     * Builds BYDAY for weekly rules as two-letter codes joined by commas in Sunday-first order,
     * whatever the first weekday setting; Monday and Wednesday give MO,WE. With no box checked it
     * stays empty.
     */
    private void getBodyOfWeekly() {
        List<String> list = new ArrayList<String>();
        BYDAY = "";
        if (mCheckBox1.isChecked()) {
            list.add("SU");
        }
        if (mCheckBox2.isChecked()) {
            list.add("MO");
        }
        if (mCheckBox3.isChecked()) {
            list.add("TU");
        }
        if (mCheckBox4.isChecked()) {
            list.add("WE");
        }
        if (mCheckBox5.isChecked()) {
            list.add("TH");
        }
        if (mCheckBox6.isChecked()) {
            list.add("FR");
        }
        if (mCheckBox7.isChecked()) {
            list.add("SA");
        }
        // Commas go only between items, never after the last one.
        for (int i = 0; i < list.size(); i++) {
            if (i != list.size() - 1)
                BYDAY += list.get(i) + ",";
            else BYDAY += list.get(i);
        }
    }

    /**
     * Readable counterpart of getBodyOfWeekly: localized short names joined by a comma and a
     * space, so two names A and B give "A, B".
     */
    private String getOn() {
        List<String> list = new ArrayList<String>();
        String on = "";
        if (mCheckBox1.isChecked()) {

            list.add(mContext.getResources().getString(R.string.sun));
        }
        if (mCheckBox2.isChecked()) {

            list.add(mContext.getResources().getString(R.string.mon));
        }
        if (mCheckBox3.isChecked()) {

            list.add(mContext.getResources().getString(R.string.tue));
        }
        if (mCheckBox4.isChecked()) {

            list.add(mContext.getResources().getString(R.string.wed));
        }
        if (mCheckBox5.isChecked()) {

            list.add(mContext.getResources().getString(R.string.thu));
        }
        if (mCheckBox6.isChecked()) {

            list.add(mContext.getResources().getString(R.string.fri));
        }
        if (mCheckBox7.isChecked()) {

            list.add(mContext.getResources().getString(R.string.sat));
        }
        for (int i = 0; i < list.size(); i++) {
            if (i != list.size() - 1)
                on += list.get(i) + ", ";
            else on += list.get(i);
        }
        return on;
    }

    /**
     * Weekly builders write INTERVAL only when the field is not exactly "1", and the parts follow
     * the order FREQ, UNTIL, INTERVAL, COUNT, WKST, BYDAY. Interval 2 with Monday and Wednesday
     * gives FREQ=WEEKLY;INTERVAL=2;WKST=SU;BYDAY=MO,WE.
     */
    private void getWeeklyForever() {
        if (!mInterval_et.getText().toString().equals("1")) {
            INTERVAL = mInterval_et.getText().toString();
            mRRULE = "FREQ=" + FREQ + ";" + "INTERVAL=" + INTERVAL + ";"
                    + "WKST=" + WKST + ";" + "BYDAY=" + BYDAY;
        } else {
            mRRULE = "FREQ=" + FREQ + ";" + "WKST=" + WKST + ";" + "BYDAY=" + BYDAY;

        }
    }

    /**
     * The end date's local year, month, day, hour and minute are copied as the same wall-clock
     * values into a UTC calendar. A 23:59 local end is therefore written as 23:59 UTC rather than
     * shifted by the zone offset.
     */
    private void getWeeklyUntil() {
        Time timeZ = new Time();
        timeZ.timezone = "UTC";
        GregorianCalendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        calendar.set(mUntilCalendar.get(Calendar.YEAR), mUntilCalendar.get(Calendar.MONTH),
                mUntilCalendar.get(Calendar.DAY_OF_MONTH), mUntilCalendar.get(Calendar.HOUR_OF_DAY), mUntilCalendar.get(Calendar.MINUTE));
        timeZ.set(calendar.getTimeInMillis());
        // format2445 on a Time whose zone is UTC gives the basic date-time form ending in Z.
        UNTIL = timeZ.format2445();
        if (!mInterval_et.getText().toString().equals("1")) {
            INTERVAL = mInterval_et.getText().toString();
            mRRULE = "FREQ=" + FREQ + ";" + "UNTIL=" + UNTIL + ";" + "INTERVAL=" + INTERVAL + ";"
                    + "WKST=" + WKST + ";" + "BYDAY=" + BYDAY;
        } else {
            mRRULE = "FREQ=" + FREQ + ";" + "UNTIL=" + UNTIL + ";" + "WKST=" + WKST + ";"
                    + "BYDAY=" + BYDAY;
        }
    }

    /**
     * COUNT is the raw end-count text. A count of 5 with interval 1 and Friday checked gives
     * FREQ=WEEKLY;COUNT=5;WKST=SU;BYDAY=FR.
     */
    private void getWeeklyCount() {
        if (!mInterval_et.getText().toString().equals("1")) {
            INTERVAL = mInterval_et.getText().toString();
            mRRULE = "FREQ=" + FREQ + ";" + "INTERVAL=" + INTERVAL + ";" + "COUNT=" + COUNT + ";"
                    + "WKST=" + WKST + ";" + "BYDAY=" + BYDAY;

        } else {
            mRRULE = "FREQ=" + FREQ + ";" + "COUNT=" + COUNT + ";" + "WKST=" + WKST + ";"
                    + "BYDAY=" + BYDAY;

        }
    }

    /**
     * Daily rules carry no BYDAY. Interval 3 with no end gives FREQ=DAILY;INTERVAL=3;WKST=SU.
     */
    private void getDailyForever() {
        if (!mInterval_et.getText().toString().equals("1")) {
            INTERVAL = mInterval_et.getText().toString();
            mRRULE = "FREQ=" + FREQ + ";" + "INTERVAL=" + INTERVAL + ";"
                    + "WKST=" + WKST;

        } else {
            mRRULE = "FREQ=" + FREQ + ";" + "WKST=" + WKST;

        }
    }

    /**
     * Uses the same UTC conversion of the end date as the weekly until builder.
     */
    private void getDailyUntil() {

        Time timeZ = new Time();
        timeZ.timezone = "UTC";
        GregorianCalendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        calendar.set(mUntilCalendar.get(Calendar.YEAR), mUntilCalendar.get(Calendar.MONTH),
                mUntilCalendar.get(Calendar.DAY_OF_MONTH), mUntilCalendar.get(Calendar.HOUR_OF_DAY), mUntilCalendar.get(Calendar.MINUTE));
        timeZ.set(calendar.getTimeInMillis());
        UNTIL = timeZ.format2445();
        if (!mInterval_et.getText().toString().equals("1")) {
            INTERVAL = mInterval_et.getText().toString();
            mRRULE = "FREQ=" + FREQ + ";" + "UNTIL=" + UNTIL + ";" + "INTERVAL=" + INTERVAL + ";"
                    + "WKST=" + WKST;
        } else {
            mRRULE = "FREQ=" + FREQ + ";" + "UNTIL=" + UNTIL + ";" + "WKST=" + WKST;
        }
    }

    /**
     * Daily rule with a count; INTERVAL, when written, comes before COUNT.
     */
    private void getDailyCount() {
        if (!mInterval_et.getText().toString().equals("1")) {
            INTERVAL = mInterval_et.getText().toString();
            mRRULE = "FREQ=" + FREQ + ";" + "INTERVAL=" + INTERVAL + ";" + "COUNT=" + COUNT + ";"
                    + "WKST=" + WKST;

        } else {
            mRRULE = "FREQ=" + FREQ + ";" + "COUNT=" + COUNT + ";" + "WKST=" + WKST;

        }
    }

    /**
     * Monthly rules add BYDAY only in nth-weekday mode; otherwise the rule has no day part.
     */
    private void getMonthlyForever() {
        if (!mInterval_et.getText().toString().equals("1")) {
            INTERVAL = mInterval_et.getText().toString();
            if (mHasByDay) {
                mRRULE = "FREQ=" + FREQ + ";" + "INTERVAL=" + INTERVAL + ";" + "WKST=" + WKST + ";"
                        + "BYDAY=" + BYDAY;

            } else {
                mRRULE = "FREQ=" + FREQ + ";" + "INTERVAL=" + INTERVAL + ";" + "WKST=" + WKST;

            }
        } else {
            if (mHasByDay) {
                mRRULE = "FREQ=" + FREQ + ";" + "WKST=" + WKST + ";" + "BYDAY=" + BYDAY;
            } else {
                mRRULE = "FREQ=" + FREQ + ";" + "WKST=" + WKST;
            }
        }
    }

    /**
     * UNTIL is built as in the other until builders, and BYDAY goes last when present.
     */
    private void getMonthlyUntil() {

        Time timeZ = new Time();
        timeZ.timezone = "UTC";
        GregorianCalendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        calendar.set(mUntilCalendar.get(Calendar.YEAR), mUntilCalendar.get(Calendar.MONTH),
                mUntilCalendar.get(Calendar.DAY_OF_MONTH), mUntilCalendar.get(Calendar.HOUR_OF_DAY), mUntilCalendar.get(Calendar.MINUTE));
        timeZ.set(calendar.getTimeInMillis());
        UNTIL = timeZ.format2445();
        if (!mInterval_et.getText().toString().equals("1")) {
            INTERVAL = mInterval_et.getText().toString();
            if (mHasByDay) {
                mRRULE = "FREQ=" + FREQ + ";" + "UNTIL=" + UNTIL + ";" + "INTERVAL=" + INTERVAL + ";"
                        + "WKST=" + WKST + ";"
                        + "BYDAY=" + BYDAY;

            } else {
                mRRULE = "FREQ=" + FREQ + ";" + "UNTIL=" + UNTIL + ";" + "INTERVAL=" + INTERVAL + ";"
                        + "WKST=" + WKST;
            }
        } else {
            if (mHasByDay) {
                mRRULE = "FREQ=" + FREQ + ";" + "UNTIL=" + UNTIL + ";" + "WKST=" + WKST + ";"
                        + "BYDAY=" + BYDAY;
            } else {
                mRRULE = "FREQ=" + FREQ + ";" + "UNTIL=" + UNTIL + ";" + "WKST=" + WKST;
            }
        }
    }

    /**
     * Count variant of the monthly builder, with the same part order.
     */
    private void getMonthlyCount() {
        if (!mInterval_et.getText().toString().equals("1")) {
            INTERVAL = mInterval_et.getText().toString();
            if (mHasByDay) {
                mRRULE = "FREQ=" + FREQ + ";" + "INTERVAL=" + INTERVAL + ";" + "COUNT=" + COUNT + ";"
                        + "WKST=" + WKST + ";" + "BYDAY=" + BYDAY;

            } else {
                mRRULE = "FREQ=" + FREQ + ";" + "INTERVAL=" + INTERVAL + ";" + "COUNT=" + COUNT + ";"
                        + "WKST=" + WKST;

            }
        } else {
            if (mHasByDay) {
                mRRULE = "FREQ=" + FREQ + ";" + "COUNT=" + COUNT + ";" + "WKST=" + WKST + ";"
                        + "BYDAY=" + BYDAY;

            } else {
                mRRULE = "FREQ=" + FREQ + ";" + "COUNT=" + COUNT + ";" + "WKST=" + WKST;

            }
        }
    }

    /**
     * Yearly rules never carry BYDAY. Interval 1 with no end gives just FREQ=YEARLY;WKST=SU.
     */
    private void getYearlyForever() {
        if (!mInterval_et.getText().toString().equals("1")) {
            INTERVAL = mInterval_et.getText().toString();
            mRRULE = "FREQ=" + FREQ + ";" + "INTERVAL=" + INTERVAL + ";" + "WKST=" + WKST;

        } else {
            mRRULE = "FREQ=" + FREQ + ";" + "WKST=" + WKST;
        }
    }

    /**
     * Yearly until builder: the same UTC stamp, then INTERVAL when the interval is not 1.
     */
    private void getYearlyUntil() {
        Time timeZ = new Time();
        timeZ.timezone = "UTC";
        GregorianCalendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        calendar.set(mUntilCalendar.get(Calendar.YEAR), mUntilCalendar.get(Calendar.MONTH),
                mUntilCalendar.get(Calendar.DAY_OF_MONTH), mUntilCalendar.get(Calendar.HOUR_OF_DAY), mUntilCalendar.get(Calendar.MINUTE));
        timeZ.set(calendar.getTimeInMillis());
        UNTIL = timeZ.format2445();
        if (!mInterval_et.getText().toString().equals("1")) {
            INTERVAL = mInterval_et.getText().toString();
            mRRULE = "FREQ=" + FREQ + ";" + "UNTIL=" + UNTIL + ";" + "INTERVAL=" + INTERVAL + ";"
                    + "WKST=" + WKST ;

        } else {
            mRRULE = "FREQ=" + FREQ + ";" + "UNTIL=" + UNTIL + ";"
                    + "WKST=" + WKST;

        }
    }

    /**
     * Yearly count builder, with the same part order as the other count builders.
     */
    private void getYearlyCount() {
        if (!mInterval_et.getText().toString().equals("1")) {
            INTERVAL = mInterval_et.getText().toString();
            mRRULE = "FREQ=" + FREQ + ";" + "INTERVAL=" + INTERVAL + ";" + "COUNT=" + COUNT + ";"
                    + "WKST=" + WKST ;

        } else {
            mRRULE = "FREQ=" + FREQ + ";" + "COUNT=" + COUNT + ";" + "WKST=" + WKST;

        }
    }

    /**
     * Returns the last rule: the one passed in or restored, replaced only when Done is pressed
     * with repeat on.
     */
    public String getRule() {
        return mRRULE;
    }

    /**
     * The view-built values are not saved. The views rebuild their own text, and the
     * fields listed here are what onCreateDialog reads back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Settingsdao must be Serializable for this call to compile. The host label, dateTrans and
        // the input method manager are not saved.
        outState.putSerializable("dosetting",doSetting);
        outState.putSerializable("mCheckStateCalen",mCheckStateCalendar);

        outState.putSerializable("mUntilCalen",mUntilCalendar);
        outState.putString("rule",mOriRule);
        outState.putString("rrule",mRRULE);
        outState.putInt("firstdayofweek",firstDayOfWeek);
    }

    /**
     * Chooses the singular or plural unit for the stored frequency; unlike repeatRecurrence, it
     * changes no visibility.
     */
    private void updateIntervalTypeTxt(boolean isDafaultQty){
        switch (repeatType){
            //daily
            case 0:
                if(isDafaultQty)
                    mIntervalType_tv.setText(mContext.getResources().getString(R.string.repeat_days));
                else
                    mIntervalType_tv.setText(mContext.getResources().getString(R.string.repeat_day));
                break;
            //weekly
            case 1:
                if(isDafaultQty)
                    mIntervalType_tv.setText(mContext.getResources().getString(R.string.repeat_weeks));
                else
                    mIntervalType_tv.setText(mContext.getResources().getString(R.string.repeat_week));
                break;
            //month
            case 2:
                if(isDafaultQty)
                    mIntervalType_tv.setText(mContext.getResources().getString(R.string.repeat_months));
                else
                    mIntervalType_tv.setText(mContext.getResources().getString(R.string.repeat_month));
                break;
            //year
            case 3:
                if(isDafaultQty)
                    mIntervalType_tv.setText(mContext.getResources().getString(R.string.repeat_years));
                else
                    mIntervalType_tv.setText(mContext.getResources().getString(R.string.repeat_year));
                break;
        }
    }
}
