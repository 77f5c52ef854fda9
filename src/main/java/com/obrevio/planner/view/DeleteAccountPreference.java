/*
 * A settings entry whose row layout is replaced with a delete-account layout. This happens only
 * through the two-argument constructor that XML inflation calls, and the other constructors keep
 * the default layout.
 */
package com.obrevio.planner.view;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

import com.obrevio.planner.R;

public class DeleteAccountPreference extends Preference {
    public DeleteAccountPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public DeleteAccountPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DeleteAccountPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(R.layout.delete_account_layout);
    }

    public DeleteAccountPreference(Context context) {
        super(context);
    }
}
