/*
 * Shows a full-width sheet anchored to the bottom of the screen with a single tappable row.
 * Tapping the row closes the sheet, logs a delete-account event and opens the account deletion
 * screen. The context given to either constructor is kept in mContext so that the click handler
 * can still log and start the activity after the dialog has been dismissed.
 */
package com.obrevio.planner.helper;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.obrevio.planner.R;
import com.obrevio.planner.activity.DeleteAccountActivity;

public class DeleteAccountDialog extends Dialog {

    private Context mContext;
    private FirebaseEventHelper firebaseEventHelper;

    public DeleteAccountDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    public DeleteAccountDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.delete_account_dialog);
        // The window is adjusted after setContentView. MATCH_PARENT width spans the screen and
        // WRAP_CONTENT height keeps the sheet to the layout's own size, so together with BOTTOM
        // gravity it sits on the lower edge.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.BottomDialog_Animation);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        LinearLayout delete_account_layout = findViewById(R.id.delete_account_layout);
        delete_account_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first so it is gone before the next screen opens. The
                // stored context is still usable after dismissal.
                dismiss();
                // The event helper is only fetched when the row is clicked, and the result is kept
                // in the field.
                firebaseEventHelper=FirebaseEventHelper.getInstance(mContext);
                firebaseEventHelper.logDeleteAccountEvent(0);
                Intent intent = new Intent(mContext, DeleteAccountActivity.class);
                mContext.startActivity(intent);
            }
        });
    }
}
