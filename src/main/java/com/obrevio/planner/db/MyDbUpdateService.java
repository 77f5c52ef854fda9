/*
 * Runs a data migration in the background. Every stored task, note and focus item is stamped with
 * the userID saved in shared preferences, each note's title is folded into its content, and the
 * db_update flag is then set. One thread does the work while a second waits for it and then posts
 * the start id to a main-thread Handler, which stops the service. On Android O and later the
 * service also enters the foreground with a notification.
 */
package com.obrevio.planner.db;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obrevio.planner.R;
import com.obrevio.planner.dao.FocusItem;
import com.obrevio.planner.dao.Notesdao;
import com.obrevio.planner.dao.Tasksdao;

import java.util.ArrayList;

public class MyDbUpdateService extends Service {

    /**
     * Created in onCreate on the main thread, so handleMessage, and with it stopSelf, runs on the
     * main looper.
     */
    private MyHandler handler;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new MyHandler();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PlannerDb plannerDb = PlannerDb.getInstance(MyDbUpdateService.this);
        // The packageName + "_preferences" file with MODE_PRIVATE is the same store that
        // PreferenceManager's default preferences use.
        SharedPreferences settings = MyDbUpdateService.this.getSharedPreferences(MyDbUpdateService.this.getPackageName() + "_preferences",
                Context.MODE_PRIVATE);
        // All reading and updating runs on a worker thread, so onStartCommand returns promptly.
        Thread worker = new Thread() {
            @Override
            public void run() {
                super.run();
        ArrayList<Tasksdao> tempAllTasks = plannerDb.getAllTasksReal("");
        ArrayList<Notesdao> tempAllNotes = plannerDb.getAllNotesReal("");
        ArrayList<FocusItem> tempAllFocus = plannerDb.getAllFocusReal("");
        // Without a stored userID, every row is stamped with the empty string.
        String userID = settings.getString("userID", "");
        for (Tasksdao temptasksdao : tempAllTasks) {
            temptasksdao.setUserID(userID);
            plannerDb.updateTaskUserId(temptasksdao);
        }
        for (Notesdao tempnotesdao : tempAllNotes) {
            tempnotesdao.setUserID(userID);
            String tempnotecontent;
            // For example, title "Call" with content "mom" becomes "Callmom", joined with no
            // separator. A title alone becomes the content; otherwise the content stays as it was,
            // empty or null included.
            if (!TextUtils.isEmpty(tempnotesdao.getTitle()) && !TextUtils.isEmpty(tempnotesdao.getContent())) {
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
        // Set only after all three loops finish. apply writes to disk asynchronously, so the flag
        // may not be on disk yet when the thread exits.
        edit.putBoolean("db_update", true);
        edit.apply();
            }
        };
        worker.start();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel("Account_Bind_Data",
                    MyDbUpdateService.this.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
            manager.createNotificationChannel(channel);
            Notification notification = new Notification.Builder(getApplicationContext(), "Account_Bind_Data").build();
            // This runs after the worker has started, so the migration can begin before the
            // service is in the foreground.
            startForeground(1, notification);
        }

            // Once the worker has finished, the startId is posted to the handler on every version.
            Thread thread = new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        // If the wait is interrupted, the message is still sent, so the service
                        // can stop before the migration ends.
                        worker.join();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // The start id travels in msg.what. stopSelf(startId) stops the service only
                    // if no later start request has arrived since.
                    handler.sendEmptyMessage(startId);
                }
            };
            thread.start();

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopForeground(true);
    }

    private class MyHandler extends Handler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            stopSelf(msg.what);

        }
    }

}
