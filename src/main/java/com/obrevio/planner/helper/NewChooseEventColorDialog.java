/*
 * Lets the user pick an event color from a list in a dialog fragment. The constructor stores the
 * caller's current color as the list's first entry and keeps the caller's icon, name label and
 * toolbar. Tapping a row closes the dialog, saves the color in the shared
 * MyApplication.EVENT_COLOR, tints the icon and sets the color's name. Outside dark mode and the
 * new style, it also recolors the toolbar and, on phones, the status bar. The no-argument
 * constructor leaves those views and the name array null.
 */
package com.obrevio.planner.helper;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.adapter.ChooseColorDialogAdapter;
import com.obrevio.planner.utils.StatusBarUtils;

public class NewChooseEventColorDialog extends DialogFragment {
    private Activity mActivity;
    ImageView color_iv;
    TextView name_tv;
    private String[] mEventColorName;
    Toolbar mActionBar;
    public NewChooseEventColorDialog() {

    }

    /**
     * Writing into the shared COLOR_RGB_EVENT array makes row 0 of the list show the color
     * currently in use.
     */
    public NewChooseEventColorDialog(Activity context, int curent_event_color, ImageView color_iv, TextView name_tv, Toolbar mActionBar){
        this.mActivity = context;
        MyApplication.COLOR_RGB_EVENT[0] = curent_event_color;
        this.color_iv = color_iv;
        this.name_tv = name_tv;
        this.mActionBar = mActionBar;
        mEventColorName = context.getResources().getStringArray(R.array.event_color_name);
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Replaced with the host activity, because the fragment may be attached to a different
        // instance than the one passed in.
        mActivity = getActivity();
        final Dialog mDialog = new Dialog(mActivity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View mView = View.inflate(mActivity, R.layout.addtask_status_pop, null);
        final ListView lv = (ListView) mView.findViewById(R.id.status_pop_lv);
        ChooseColorDialogAdapter maAdapter = new ChooseColorDialogAdapter(mActivity, MyApplication.COLOR_RGB_EVENT);
        lv.setAdapter(maAdapter);
        lv.setDivider(null);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mDialog.dismiss();
                // The row position indexes both the shared color array and the name array. A
                // position beyond the names keeps the old label.
                MyApplication.EVENT_COLOR = MyApplication.COLOR_RGB_EVENT[position];
                if(color_iv!=null){
                    if (color_iv.getDrawable()!=null){
                        color_iv.getDrawable().setColorFilter(MyApplication.COLOR_RGB_EVENT[position], PorterDuff.Mode.SRC_IN);
                    }
                }
                if(mEventColorName!=null){
                    if (position<mEventColorName.length){
                        name_tv.setText(mEventColorName[position]);
                    }
                }
                // The toolbar and status bar follow the chosen color only when both flags are
                // false; the status bar is skipped on tablets.
                if (!MyApplication.isDarkMode&&!MyApplication.isUseNewStyle){
                    if (mActionBar!=null){
                        mActionBar.setBackgroundColor(MyApplication.EVENT_COLOR);
                    }
                    if (!Utils.isTablet(mActivity)) {
                        StatusBarUtils.setColor(mActivity, MyApplication.EVENT_COLOR, false);
                    }
                }

            }
        });
        mDialog.setContentView(mView);
        return mDialog;
    }

}
