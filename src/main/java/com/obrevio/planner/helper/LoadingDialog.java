package com.obrevio.planner.helper;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.obrevio.planner.R;
import com.obrevio.planner.databinding.LoadingDialogBinding;

/**
 * Spinning wait dialog shown while a sign-in, sign-out or note export runs. Callers show it through
 * the framework FragmentManager and close it with dismiss(), which may come after the activity
 * has saved its state.
 */
public class LoadingDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LoadingDialogBinding binding = LoadingDialogBinding.inflate(LayoutInflater.from(getActivity()));
        Animation rotate = AnimationUtils.loadAnimation(getActivity(), R.anim.loading_animation);
        binding.img.startAnimation(rotate);
        Dialog dialog = new Dialog(getActivity());
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(binding.getRoot(), new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
        // Attached at once, so a dismiss that follows right away finds the dialog.
        try {
            manager.executePendingTransactions();
        } catch (IllegalStateException e) {
            // Called while the manager is busy; the dialog is attached with the pending work.
        }
    }

    @Override
    public void dismiss() {
        // A dialog that was never attached, or whose activity is gone, has nothing to close.
        if (getFragmentManager() != null) {
            dismissAllowingStateLoss();
        }
    }
}
