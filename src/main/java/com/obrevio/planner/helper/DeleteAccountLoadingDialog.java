/*
 * Shows a modal loading spinner as a DialogFragment that cannot be closed by touching outside it
 * or by pressing back. onAttach keeps the host Activity, and onCreateDialog builds the dialog from
 * it through createLoadingDialog. show() and dismiss() are overridden so the fragment can be added
 * and removed even after the host has saved its state. Before the add, show() sets
 * DialogFragment's private flags by reflection so the fragment's shown and dismissed state matches
 * a normal show().
 */
package com.obrevio.planner.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obrevio.planner.R;

import java.lang.reflect.Field;

public class DeleteAccountLoadingDialog extends DialogFragment implements DialogInterface.OnKeyListener {

    private Activity context;

    @Override
    public void onAttach(@NonNull Activity context) {
        super.onAttach(context);
        // Only the first attach stores the activity. A later attach keeps the original reference.
        if (this.context == null) {
            this.context = context;
        }
    }

    @Override
    public Dialog onCreateDialog (@Nullable Bundle savedInstanceState ){
        return createLoadingDialog(context);
    }

    /**
     * The rotation is started on the image before the dialog exists, so the spinner is already
     * moving when the dialog appears. The inner dialog_view layout becomes the content and fills
     * the dialog. Key events are routed to this fragment's onKey.
     */
    public Dialog createLoadingDialog(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.delate_account_loading_dialog, null);// 得到加载view
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局
        ImageView display_etn_pic_iv = v.findViewById(R.id.img);
        Animation rotate = AnimationUtils.loadAnimation(context, R.anim.loading_animation);
        display_etn_pic_iv.startAnimation(rotate);

        Dialog loadingDialog = new Dialog(context);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局
        loadingDialog.setOnKeyListener(this);
        return loadingDialog;

    }

    @Override
    public void show(FragmentManager manager, @Nullable String tag) {

        // Mark the fragment as shown so the state matches a regular show() call
        try {
            // getSuperclass() resolves to DialogFragment only while this class itself is the
            // runtime type. If a lookup or write throws, the stack trace is printed and the
            // fragment is still added below.
            Field mDismissed = getClass().getSuperclass().getDeclaredField("mDismissed");
            Field mShownByMe = getClass().getSuperclass().getDeclaredField("mShownByMe");
            mDismissed.setAccessible(true);
            mShownByMe.setAccessible(true);
            mDismissed.setBoolean(this, false);
            mShownByMe.setBoolean(this, true);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }

        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        // commitAllowingStateLoss lets the spinner appear even after onSaveInstanceState. The cost
        // is that the add may be lost if that state is later restored.
        ft.commitAllowingStateLoss();

    }

    @Override
    public void dismiss() {
        try {
            // Any exception thrown by the removal is printed and swallowed, so callers can dismiss
            // without guarding.
            dismissAllowingStateLoss();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the spinner stays until code dismisses it.
        // Every other key returns false and gets default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }
}
