/*
 * Performs the same userID migration as MyDbUpdateService, but as a WorkManager task. doWork runs
 * on WorkManager's background thread: it stamps every task, note and focus item with the stored
 * userID, merges each note's title into its content and sets the db_update flag.
 */
package com.obrevio.planner.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.obrevio.planner.dao.FocusItem;
import com.obrevio.planner.dao.Notesdao;
import com.obrevio.planner.dao.Tasksdao;

import java.util.ArrayList;

public class MyDbUpdateWorker extends Worker {

    private Context mContext;

    public MyDbUpdateWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        mContext = context;
    }

    @NonNull
    @Override
    public Result doWork() {
        PlannerDb plannerDb = PlannerDb.getInstance(mContext);
        SharedPreferences settings = mContext.getSharedPreferences(mContext.getPackageName() + "_preferences",
                Context.MODE_PRIVATE);
        ArrayList<Tasksdao> tempAllTasks = plannerDb.getAllTasksReal("");
        ArrayList<Notesdao> tempAllNotes = plannerDb.getAllNotesReal("");
        ArrayList<FocusItem> tempAllFocus = plannerDb.getAllFocusReal("");
        // A missing userID yields the empty string, which is then written to every row.
        String userID = settings.getString("userID", "");
        for (Tasksdao temptasksdao : tempAllTasks) {
            temptasksdao.setUserID(userID);
            plannerDb.updateTaskUserId(temptasksdao);
        }
        for (Notesdao tempnotesdao : tempAllNotes) {
            tempnotesdao.setUserID(userID);
            String tempnotecontent;
            if (!TextUtils.isEmpty(tempnotesdao.getTitle()) && !TextUtils.isEmpty(tempnotesdao.getContent())) {
                // No separator is inserted, so title "Plan" and content "trip" become "Plantrip".
                // With an empty title the content is kept unchanged.
                tempnotecontent = tempnotesdao.getTitle() + tempnotesdao.getContent();
            } else if (!TextUtils.isEmpty(tempnotesdao.getTitle())) {
                tempnotecontent = tempnotesdao.getTitle();
            } else {
                tempnotecontent = tempnotesdao.getContent();
            }
            tempnotesdao.setContent(tempnotecontent);
            plannerDb.updateNoteUserId(tempnotesdao);
        }

        for (FocusItem focusItem : tempAllFocus) {
            focusItem.setUserId(userID);
            plannerDb.updateFocusUserID(focusItem);
        }
        SharedPreferences.Editor edit = settings.edit();
        edit.putBoolean("db_update", true);
        edit.apply();


        // Success is reported whenever the method returns. The flag is set just before, through an
        // asynchronous apply.
        return Result.success();
    }
}
