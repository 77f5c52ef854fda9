/*
 * Shows a dialog with no title that holds a grid of colors for one calendar. The grid's adapter
 * receives the calendar, this dialog instance, the list view, two typefaces, the settings and the
 * sync and type flags. All of this state arrives only through the eight-argument constructor and
 * is kept in fields. The dialog is therefore built only when that constructor was used.
 */
package com.obrevio.planner.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.GridView;

import com.obrevio.planner.R;
import com.obrevio.planner.adapter.ChooseCalendarColorAdapter;
import com.obrevio.planner.dao.DOCalendar;
import com.obrevio.planner.dao.Settingsdao;

public class ChooseCalendarColorDialog extends DialogFragment {
    private Activity mActivity;
    private DOCalendar mdoCalendar;
    private ExpandableListView mListView;
    private Typeface typeface;
    private Typeface typeface1;
    private Settingsdao doSetting;
    private boolean isSync;
    private int isType;

    /**
     * Used when the framework re-creates the fragment. Every field stays null, and onCreateDialog
     * detects this through mActivity.
     */
    public ChooseCalendarColorDialog() {

    }

    public ChooseCalendarColorDialog(Activity mActivity, DOCalendar mdoCalendar, ExpandableListView mListView,Typeface typeface,Typeface typeface1,Settingsdao doSetting, boolean isSync,int isType) {
        this.mActivity = mActivity;
        this.mdoCalendar = mdoCalendar;
        this.mListView = mListView;
        this.typeface = typeface;
        this.typeface1 = typeface1;
        this.doSetting = doSetting;
        this.isSync = isSync;
        this.isType =isType;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Re-created by the framework through the empty constructor: the calendar and its list
        // are gone, so it closes instead of being built.
        if (mActivity == null) {
            dismiss();
            return super.onCreateDialog(savedInstanceState);
        }

        // A plain Dialog is built on the stored activity. The adapter below is handed this same
        // instance.
        Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View dialogView = View.inflate(mActivity, R.layout.calendar_color_choicer, null);
        GridView gridView = dialogView.findViewById(R.id.colors_gridView);
        // The adapter gets every value it needs to apply a color choice, and it also gets the sync
        // and type flags passed through unchanged.
        gridView.setAdapter(new ChooseCalendarColorAdapter(mActivity,mdoCalendar,dialog,mListView,typeface,typeface1,doSetting,isSync,isType));
        dialog.setContentView(dialogView);
        return dialog;
    }
}
