/*
 * Renders a String array as spinner rows, sizing every label from a font-size setting read once at
 * construction. The closed spinner label and each dropdown row both take their text from the same
 * array by position and apply the same three-way size choice.
 */
package com.obrevio.planner.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

public class SpinnerAdapter extends ArrayAdapter<String> {

    private String[] mStringArray;
    private Context mContext;
    /**
     * Font size code from preferences: 0 gives 13sp, 2 gives 17sp, and any other value, including
     * the default 1, gives 15sp.
     */
    private int fontSize;

    public SpinnerAdapter(Context context, String[] stringArray) {
        super(context, android.R.layout.simple_spinner_item, stringArray);
        mContext = context;
        mStringArray = stringArray;
        // The file named package name plus "_preferences" is the one PreferenceManager uses for
        // default shared preferences, so the setting comes from the app's default preferences; a
        // change made after construction is not seen by this adapter.
        SharedPreferences sp = mContext.getSharedPreferences(mContext.getPackageName() + "_preferences",Context.MODE_PRIVATE);
        fontSize = sp.getInt("setting_font_size", 1);
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        // This view is a simple label item displayed in the dropdown list.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    android.R.layout.simple_spinner_dropdown_item, parent, false);
        }
        TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
        ViewGroup.LayoutParams layoutParams = tv.getLayoutParams();
        // Stretches the label across the whole dropdown row; requestLayout makes the changed
        // params take effect, also on a recycled view.
        layoutParams.width= ViewGroup.LayoutParams.MATCH_PARENT;
        tv.requestLayout();
        tv.setText(mStringArray[position]);
        if (fontSize == 0) {
            tv.setTextSize(13f);
        } else if (fontSize == 2) {
            tv.setTextSize(17f);
        }else {
            tv.setTextSize(15f);
        }

        return convertView;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // This view is the label shown in the spinner for the selected item.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    android.R.layout.simple_spinner_item, parent, false);
        }
        TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
        tv.setText(mStringArray[position]);
        if (fontSize == 0) {
            tv.setTextSize(13f);
        } else if (fontSize == 2) {
            tv.setTextSize(17f);
        }else {
            tv.setTextSize(15f);
        }
        return convertView;
    }
}
