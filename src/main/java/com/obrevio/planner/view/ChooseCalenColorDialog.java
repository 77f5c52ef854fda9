/*
 * Dialog fragment that shows a grid of colors for one calendar. The seven-argument constructor
 * supplies everything the grid's adapter needs: the host activity, the calendar, the list, two
 * typefaces, the settings object and the sync flag. When the dialog is built, these values are
 * handed on unchanged together with the dialog itself. The adapter, not this class, therefore
 * reacts to a color pick and holds the dialog it may close.
 */
package com.obrevio.planner.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.ListView;

import com.obrevio.planner.R;
import com.obrevio.planner.adapter.ChooseCalenColorAdapter;
import com.obrevio.planner.dao.DOCalendar;
import com.obrevio.planner.dao.Settingsdao;

public class ChooseCalenColorDialog extends DialogFragment {
    private Activity mActivity;
    private DOCalendar mdoCalendar;
    private ListView mListView;
    private Settingsdao doSetting;
    private boolean issync;

    private Typeface typeface;

    private Typeface typeface1;

    public ChooseCalenColorDialog() {

    }

    /**
     * Only this constructor yields a working dialog. The values it sets live only in these fields
     * and are never put into the fragment's arguments bundle.
     */
    public ChooseCalenColorDialog(Activity activity, DOCalendar doCalendar, ListView listView, Typeface typeface, Typeface typeface1, Settingsdao doSetting, boolean issync) {
        this.mActivity = activity;
        this.mdoCalendar = doCalendar;
        this.mListView = listView;
        this.typeface = typeface;
        this.typeface1 = typeface1;
        this.doSetting = doSetting;
        this.issync = issync;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Re-created by the framework through the empty constructor: the calendar and its list
        // are gone, so it closes instead of being built.
        if (mActivity == null) {
            dismiss();
            return super.onCreateDialog(savedInstanceState);
        }
        // The dialog is built on the stored activity, not on getActivity(). The title feature is
        // requested before the content is set, as requestWindowFeature requires.
        final Dialog dlg = new Dialog(mActivity);
        // Set dialog's style
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View mView = View.inflate(mActivity,R.layout.calendar_color_choicer,null);

        GridView gridView = mView.findViewById(R.id.colors_gridView);
        gridView.setAdapter(new ChooseCalenColorAdapter(mActivity,mdoCalendar,dlg,mListView, typeface, typeface1, doSetting, issync));
        dlg.setContentView(mView);
        return dlg;
    }
}
