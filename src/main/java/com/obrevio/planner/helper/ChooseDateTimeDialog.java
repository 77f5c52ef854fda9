package com.obrevio.planner.helper;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.databinding.DialogChooseDateTimeBinding;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Picks the start or end of an event: a month calendar for the date and, unless the event is all
 * day, a time line that opens a clock. OK hands the chosen moment, in the time zone of the calendar
 * it was given, to the CallBack.
 */
public class ChooseDateTimeDialog extends DialogFragment {

    public interface CallBack {
        void setOk(GregorianCalendar gre);
    }

    private Context mContext;
    private GregorianCalendar mGre;
    private int mFirstDayOfWeek;
    private boolean mIsAllDay;
    private CallBack mCallBack;
    private DialogChooseDateTimeBinding mBinding;

    /**
     * Fragments re-created by the framework use this constructor and start from now.
     */
    public ChooseDateTimeDialog() {
        super();
        mGre = new GregorianCalendar();
    }

    /**
     * @param firstDayOfWeek first column of the calendar, 0 (Sunday) to 6 (Saturday)
     */
    public ChooseDateTimeDialog(Context context, GregorianCalendar gre, int firstDayOfWeek, boolean isAllDay) {
        super();
        mContext = context;
        mGre = (GregorianCalendar) gre.clone();
        mFirstDayOfWeek = firstDayOfWeek;
        mIsAllDay = isAllDay;
    }

    public void OnChooseDateTimeCallback(CallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mContext = requireActivity();
        mBinding = DialogChooseDateTimeBinding.inflate(LayoutInflater.from(mContext));
        mBinding.calendar.setFirstDayOfWeek(mFirstDayOfWeek + Calendar.SUNDAY);
        // The calendar view works in the device zone, so it is shown the same date there.
        GregorianCalendar shown = new GregorianCalendar(mGre.get(Calendar.YEAR), mGre.get(Calendar.MONTH),
                mGre.get(Calendar.DAY_OF_MONTH));
        mBinding.calendar.setDate(shown.getTimeInMillis(), false, true);
        mBinding.calendar.setOnDateChangeListener((view, year, month, dayOfMonth) -> mGre.set(year, month, dayOfMonth));

        if (mIsAllDay) {
            mBinding.timeLayout.setVisibility(View.GONE);
            mBinding.timeTv.setVisibility(View.GONE);
        } else {
            showTime();
            mBinding.timeTv.setOnClickListener(v -> new TimePickerDialog(mContext, (picker, hourOfDay, minute) -> {
                mGre.set(Calendar.HOUR_OF_DAY, hourOfDay);
                mGre.set(Calendar.MINUTE, minute);
                showTime();
            }, mGre.get(Calendar.HOUR_OF_DAY), mGre.get(Calendar.MINUTE), MyApplication.systemhour != 1).show());
        }

        return new AlertDialog.Builder(mContext)
                .setView(mBinding.getRoot())
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (mCallBack != null) {
                        mCallBack.setOk((GregorianCalendar) mGre.clone());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    private void showTime() {
        int hour = mGre.get(Calendar.HOUR_OF_DAY);
        int minute = mGre.get(Calendar.MINUTE);
        String text;
        if (MyApplication.systemhour == 1) {
            int h12 = hour % 12 == 0 ? 12 : hour % 12;
            text = String.format("%d:%02d %s", h12, minute, hour < 12 ? "AM" : "PM");
        } else {
            text = String.format("%02d:%02d", hour, minute);
        }
        mBinding.timeTv.setText(text);
    }
}
