/*
 * onCreateView builds the full zone list once for the start instant, moves the current zone to the
 * top and copies the result into mShown. Both the adapter and the click handler read mShown. Each
 * edit of the search box refills mShown from mAll through TimeZoneInfo.matches at the same instant
 * and tells the adapter. mAll does not change after setup, and a click reports the zone at that
 * position of mShown.
 */
package com.obrevio.planner.timezone;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;

import com.obrevio.planner.databinding.EmptyTimeZoneItemBinding;
import com.obrevio.planner.databinding.TimeZoneItemBinding;
import com.obrevio.planner.databinding.TimezonepickerviewBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a time zone. The arguments give the instant the offsets are shown for
 * ("bundle_event_start_time") and the zone listed first ("bundle_event_time_zone"). Typing in the
 * search box narrows the list to zones whose city, country or name starts with the words typed, or
 * that have the typed GMT offset; tapping a zone hands it to the OnTimeZoneSetListener and closes
 * the dialog.
 */
public class TimeZonePickerDialog extends DialogFragment {

    public static final String BUNDLE_START_TIME_MILLIS = "bundle_event_start_time";
    public static final String BUNDLE_TIME_ZONE = "bundle_event_time_zone";

    public interface OnTimeZoneSetListener {
        void onTimeZoneSet(TimeZoneInfo tzi);
    }

    /**
     * May stay null; a tap then only closes the dialog.
     */
    private OnTimeZoneSetListener mTimeZoneSetListener;
    /**
     * Every zone, current one first; the source each filter pass starts from.
     */
    private final List<TimeZoneInfo> mAll = new ArrayList<>();
    /**
     * Zones passing the current filter, in mAll's order; the adapter and click positions index
     * into it.
     */
    private final List<TimeZoneInfo> mShown = new ArrayList<>();
    /**
     * Offsets and names are shown for this instant, so a zone with summer time shows its summer
     * offset and name when the instant falls in summer.
     */
    private long mTime;

    public void setOnTimeZoneSetListener(OnTimeZoneSetListener l) {
        mTimeZoneSetListener = l;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        // With no arguments, or no start time among them, the current time is used.
        mTime = args != null ? args.getLong(BUNDLE_START_TIME_MILLIS, System.currentTimeMillis()) : System.currentTimeMillis();
        String current = args != null ? args.getString(BUNDLE_TIME_ZONE) : null;
        // The list holds canonical ids, so an alias such as "Asia/Kolkata" is matched by its
        // canonical form.
        if (current != null) {
            current = android.icu.util.TimeZone.getCanonicalID(current);
        }

        // Cleared first so a view created again for the same fragment does not list every zone
        // twice.
        mAll.clear();
        for (TimeZoneInfo info : TimeZonePickerUtils.getAllTimeZones(mTime)) {
            // equals on a null current is false, so without a current zone the order stays as
            // getAllTimeZones returns it.
            if (info.mTzId.equals(current)) {
                mAll.add(0, info);
            } else {
                mAll.add(info);
            }
        }
        mShown.clear();
        mShown.addAll(mAll);

        final TimezonepickerviewBinding binding = TimezonepickerviewBinding.inflate(inflater, container, false);
        final ZoneAdapter adapter = new ZoneAdapter(inflater);
        binding.timezonelist.setAdapter(adapter);
        binding.timezonelist.setOnItemClickListener((parent, view, position, id) -> {
            // When nothing matches, the adapter still shows one placeholder row at position 0, and
            // this check keeps that tap from reading an empty list.
            if (position < mShown.size()) {
                if (mTimeZoneSetListener != null) {
                    mTimeZoneSetListener.onTimeZoneSet(mShown.get(position));
                }
                dismiss();
            }
        });
        binding.searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filtering always starts again from mAll, so deleting characters widens the list;
                // "new y" keeps a zone located in New York.
                mShown.clear();
                for (TimeZoneInfo info : mAll) {
                    if (info.matches(s.toString(), mTime)) {
                        mShown.add(info);
                    }
                }
                binding.clearSearch.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                adapter.notifyDataSetChanged();
            }
        });
        // Hidden at start because the box starts empty.
        binding.clearSearch.setVisibility(View.GONE);
        // Setting empty text fires afterTextChanged, which restores the full list and hides this
        // button again.
        binding.clearSearch.setOnClickListener(v -> binding.searchBox.setText(""));
        return binding.getRoot();
    }

    /** Zone rows, or a single "nothing matches" row when the filter leaves none. */
    private class ZoneAdapter extends BaseAdapter {
        private final LayoutInflater mInflater;

        ZoneAdapter(LayoutInflater inflater) {
            mInflater = inflater;
        }

        @Override
        public int getCount() {
            // One row for the placeholder when the filter leaves nothing.
            return mShown.isEmpty() ? 1 : mShown.size();
        }

        @Override
        public Object getItem(int position) {
            return mShown.isEmpty() ? null : mShown.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Separate view types keep the list from handing a placeholder view to a zone row,
            // whose tag getView casts to the row binding.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return mShown.isEmpty() ? 1 : 0;
        }

        @Override
        public boolean isEnabled(int position) {
            // The placeholder row cannot be tapped.
            return !mShown.isEmpty();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (mShown.isEmpty()) {
                return convertView != null ? convertView
                        : EmptyTimeZoneItemBinding.inflate(mInflater, parent, false).getRoot();
            }
            TimeZoneItemBinding row;
            if (convertView == null) {
                row = TimeZoneItemBinding.inflate(mInflater, parent, false);
                // The binding rides in the tag so a recycled row skips the lookup of its views.
                row.getRoot().setTag(row);
            } else {
                row = (TimeZoneItemBinding) convertView.getTag();
            }
            TimeZoneInfo info = mShown.get(position);
            // With no country, the city is shown alone, without a trailing comma.
            row.location.setText(info.mCountry.isEmpty() ? info.mLocation : info.mLocation + ", " + info.mCountry);
            row.timeZone.setText(info.getDisplayName(mTime));
            row.timeOffset.setText(TimeZonePickerUtils.gmtText(info.getOffset(mTime)));
            return row.getRoot();
        }
    }
}
