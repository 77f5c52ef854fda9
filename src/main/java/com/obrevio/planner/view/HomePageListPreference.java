/*
 * A list preference whose dialog shows each entry as a radio row, greys out and disables entries
 * marked hidden, and saves the picked value to the default shared preferences. The constructor
 * reads the stored value to set the selected position and the summary, then builds hiddenMaps from
 * the "setting_customize_tab_hidden" setting. The inner adapter reads mEntries, mEntryValues,
 * mPosition and hiddenMaps from the outer object. Its row click handler updates the position, the
 * summary and the stored value, then closes the dialog.
 */
package com.obrevio.planner.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.helper.Utils;

import java.util.Map;

public class HomePageListPreference extends ListPreference {
    private Context mContext;
    private String mKey;
    private CharSequence[] mEntries;
    private CharSequence[] mEntryValues;
    /**
     * Index into mEntries of the selected value, or -1 when no entry value matches. It decides
     * which radio row is checked.
     */
    private int mPosition;
    private SharedPreferences.Editor mEditor;
    /**
     * Opened by the package name plus "_preferences". It is only read, for the hidden-tab list and
     * the user settings.
     */
    private SharedPreferences sp;

    //隐藏的页面的map集合--
    private Map<String,Boolean> hiddenMaps=new ArrayMap<>();

    public HomePageListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mKey = getKey();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        mEditor = sharedPreferences.edit();

        mEntries = getEntries();
        mEntryValues = getEntryValues();
        String v = sharedPreferences.getString(mKey, "");
        // The stored string is looked up among the entry values. When none matches, mPosition is
        // -1 and the summary is left as it is.
        mPosition = findIndexOfValue(v);
        //初始的时候，设置summary--
        if (mPosition != -1&&mEntries!=null) {
            setSummary(mEntries[mPosition]);
        }

        sp=mContext.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        initHiddenMaps();

    }

    //初始化hiddenMaps-

    private void initHiddenMaps(){
        // Keys "0" to "5" start as false, so lookups by these six values find a non-null entry.
        // The keys are strings because they are matched against entry values.
        for (int i = 0; i < 6; i++) {
            hiddenMaps.put(i+"",false);
        }
        // On tablets every entry stays visible. Only other devices read the hidden list.
        if (!Utils.isTablet(mContext)) {
            //说明是手机的情况--
            String setting_customize_tab_hidden = sp.getString("setting_customize_tab_hidden", "");
            if (!TextUtils.isEmpty(setting_customize_tab_hidden)){
                // The setting is a comma-separated list. Two-character items go through the
                // switch, and one-character items name a key directly, except "4". For example,
                // "00,2" marks "0" and "2" hidden.
                String[] hidden_array=setting_customize_tab_hidden.split(",");
                for (String s : hidden_array) {
                    //判断s如何进行操作-
                    if (s.length() > 1) {
                        String pos="";
                        // Only "00", "01" and "02" map to a key ("0", "3" and "4"). Any other
                        // two-character item leaves pos empty and is skipped.
                        switch (s){
                            case "00":
                                pos="0";
                                break;
                            case "01":
                                pos="3";
                                break;
                            case "02":
                                pos="4";
                                break;
                        }
                        if (!TextUtils.isEmpty(pos)){
                            hiddenMaps.put(pos,true);
                        }

                    } else {
                        //单个数值的表述--
                        if(s.equals("4")){
                            //看当前是不是新用户---
                            String userId = sp.getString("userID", "");
                            // Gold users skip the version check, so isnewversion stays false and
                            // they take the branch that hides "5" rather than "4".
                            boolean isgold = sp.getBoolean("isgold", false);
                            // Version info is stored per user, under a key prefixed with the user
                            // id.
                            String version_info = sp.getString(userId + "_version_info", "");
                            boolean isnewversion = false;
                            if (!isgold) {
                                isnewversion = Utils.isNewUser(version_info, "5.0.5");
                            }

                            if (isnewversion){
                                //说明是新用户--隐藏第4位
                                hiddenMaps.put("4",true);
                            }else {
                                //说明是老用户，隐藏第5位--
                                hiddenMaps.put("5",true);
                            }
                        }else {
                            //直接是对应的数值--
                            hiddenMaps.put(s,true);
                        }
                    }
                }
            }
        }
    }

    /**
     * Keeps the local copy in step so the adapter sees entries replaced after construction.
     * setEntryValues below does the same for values.
     */
    @Override
    public void setEntries(CharSequence[] entries) {
        super.setEntries(entries);
        this.mEntries = entries;
    }

    @Override
    public void setEntryValues(CharSequence[] entryValues) {
        super.setEntryValues(entryValues);
        this.mEntryValues = entryValues;
    }

    @Override
    public void setValue(String value) {
        // Updating mPosition here makes the checked row follow values set from code.
        super.setValue(value);
        this.mPosition = findIndexOfValue(value);
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        super.onPrepareDialogBuilder(builder);
        // The custom adapter replaces the default rows. The listener is null because each row
        // installs its own click listener in getView.
        builder.setAdapter(new MyListPreferenceAdapter(mContext), null);
    }

    public class MyListPreferenceAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        public MyListPreferenceAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // With no entries the dialog shows no rows.
            if (mEntries != null) {
                return mEntries.length;
            }
            return 0;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            final int finalPos = position;
            ViewHolder viewHolder;
            if (view == null) {
                viewHolder = new ViewHolder();
                view = mInflater.inflate(R.layout.my_list_preference_adapter, viewGroup, false);
                viewHolder.layout = view.findViewById(R.id.icon_layout);
                viewHolder.check = view.findViewById(R.id.icon_check);
                viewHolder.info = view.findViewById(R.id.icon_info);
                viewHolder.hidden=view.findViewById(R.id.icon_hidden);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // Only the row at mPosition is checked. With -1 no row is checked.
            viewHolder.check.setChecked(mPosition == position);
            viewHolder.info.setText(mEntries[position]);
            // The lookup uses the entry value, not the display text, so an entry is hidden only
            // when its value equals a key marked true.
            Boolean isHidden = hiddenMaps.get(mEntryValues[position]);
            // Hidden rows are still listed but disabled and grey, so the user cannot pick them.
            if (isHidden){
                viewHolder.hidden.setVisibility(View.VISIBLE);
                viewHolder.layout.setEnabled(false);
                viewHolder.check.setEnabled(false);
                viewHolder.info.setTextColor(mContext.getResources().getColor(R.color.gray_c7));
            }else {
                viewHolder.hidden.setVisibility(View.GONE);
                viewHolder.layout.setEnabled(true);
                viewHolder.check.setEnabled(true);
                // Visible rows take their text colour from the global dark mode flag at each bind.
                if(MyApplication.isDarkMode){
                    viewHolder.info.setTextColor(mContext.getResources().getColor(R.color.white));
                }else {
                    viewHolder.info.setTextColor(mContext.getResources().getColor(R.color.black_11));
                }

            }

            // The listener is set again on every bind, capturing finalPos, so a recycled row
            // selects its current position.
            viewHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPosition = finalPos;
                    setSummary(mEntries[finalPos]);
                    // The value goes straight through the shared editor, and apply stores it in
                    // the background before the dialog is dismissed.
                    mEditor.putString(mKey, mEntryValues[finalPos].toString());
                    mEditor.apply();
                    getDialog().dismiss();
                }
            });
            return view;
        }

        /**
         * Holds the row's child views in the view tag, so recycled rows skip the findViewById
         * calls.
         */
        private final class ViewHolder {
            LinearLayout layout;
            RadioButton check;
            TextView info;
            TextView hidden;
        }
    }
}
