/*
 * Migrates stored records to the current user: it loads every task, note and focus item from the
 * database, stamps each with the "userID" saved in shared preferences, and writes each back
 * through its own update call. Notes also have their title folded into their content before being
 * saved. After all three passes finish, it sets the "db_update" flag so later code can tell the
 * migration has run. All work happens inside run(), which has no threading of its own.
 */
package com.obrevio.planner.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.obrevio.planner.dao.FocusItem;
import com.obrevio.planner.dao.Notesdao;
import com.obrevio.planner.dao.Tasksdao;

import java.util.ArrayList;

public class MyDbUpdateRunnable implements Runnable {
    private Context context;

    public MyDbUpdateRunnable(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        PlannerDb mPlannerDb = PlannerDb.getInstance(context);
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);

        // The empty string is passed to all three loaders alike, and every row they return is
        // rewritten.
        ArrayList<Tasksdao> alltasks = mPlannerDb.getAllTasksReal("");
        ArrayList<Notesdao> allnotes = mPlannerDb.getAllNotesReal("");
        ArrayList<FocusItem> focusItems = mPlannerDb.getAllFocusReal("");

        // With no stored id the default is the empty string, so records are stamped with "" rather
        // than skipped.
        String userID = sharedPreferences.getString("userID", "");


        for (Tasksdao oldtasksdao : alltasks) {
            oldtasksdao.setUserID(userID);
            mPlannerDb.updateTaskUserId(oldtasksdao);
        }
        for (Notesdao oldnotesdao : allnotes) {
            oldnotesdao.setUserID(userID);
            // merge the title into the content
            if (!TextUtils.isEmpty(oldnotesdao.getTitle()) && (!TextUtils.isEmpty(oldnotesdao.getContent()))) {
                // Title and content are joined with no separator, so title "Shop" and content
                // "milk" become "Shopmilk".
                oldnotesdao.setContent(oldnotesdao.getTitle() + oldnotesdao.getContent());
            } else if (!TextUtils.isEmpty(oldnotesdao.getTitle())) {
                // A note with a title but no content keeps just the title as its content.
                oldnotesdao.setContent(oldnotesdao.getTitle());
            } else {
                oldnotesdao.setContent(oldnotesdao.getContent());
            }
            mPlannerDb.updateNoteUserId(oldnotesdao);
        }

        for (FocusItem focusItem : focusItems) {
            focusItem.setUserId(userID);
            mPlannerDb.updateFocusUserID(focusItem);
        }

        // The flag is written only after all three loops finish, so an exception in any update
        // leaves it unset; apply() saves asynchronously.
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean("db_update", true);
        edit.apply();

    }
}
