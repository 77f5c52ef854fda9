/*
 * A preference row with its own layout that shows whether the new or old interface style is
 * active, plus a guide image that is hidden once "setting_new_style_guide" is true. Only the
 * two-argument constructor stores the context, opens the shared preferences and sets the layout.
 * onBindView and ChangeGuideVisibility both depend on those fields.
 */
package com.obrevio.planner.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;

public class InterfaceStylePreference extends Preference {
    private Context context;
    private TextView summary_tv;
    private ImageView guide_iv;
    private SharedPreferences sp;
    public InterfaceStylePreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public InterfaceStylePreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /**
     * This is the constructor that sets up the context, preferences and layout the other methods
     * read.
     */
    public InterfaceStylePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        sp=context.getSharedPreferences(context.getPackageName()+"_preferences",Context.MODE_PRIVATE);
        setLayoutResource(R.layout.use_new_style_preference);

    }

    public InterfaceStylePreference(Context context) {
        super(context);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        //如何实现界面的写入
        summary_tv=view.findViewById(R.id.summary_tv);
        guide_iv=view.findViewById(R.id.guide_iv);
        String summary="";
        // At each bind, the summary is chosen from the global isUseNewStyle flag.
        if (MyApplication.isUseNewStyle)  {
            summary=context.getResources().getString(R.string.interface_style_new);
        }else {
            summary= context.getResources().getString(R.string.interface_style_old);
        }
        summary_tv.setText(summary);
        // The guide image is only ever hidden here, never made visible.
        if (sp.getBoolean("setting_new_style_guide",false)) {
            guide_iv.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the text until the next bind, which picks it again from isUseNewStyle. Before the first
     * bind it does nothing.
     */
    public void ChangeSummaryTxt(String pos){
        if (summary_tv!=null){
            summary_tv.setText(pos);
        }

    }

    /**
     * Lets a caller hide the guide as soon as the flag is saved, without waiting for a rebind.
     * guide_iv is set only in onBindView, so this needs a prior bind.
     */
    public void ChangeGuideVisibility() {
        if (sp.getBoolean("setting_new_style_guide",false)) {
            guide_iv.setVisibility(View.GONE);
        }

    }
}
