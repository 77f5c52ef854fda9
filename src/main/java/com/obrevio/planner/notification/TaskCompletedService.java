/*
 * Handles a task completion request. It loads the first settings row and the due tasks matching
 * the "tplocalpk" extra, then changes the status of the first such task through
 * PlannerDb.statusChange. Finally it sets MyApplication.needUpdate and broadcasts
 * "syncMainActivity" inside the app.
 */
package com.obrevio.planner.notification;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.dao.Tasksdao;
import com.obrevio.planner.db.PlannerDb;

import java.util.ArrayList;
import java.util.UUID;

public class TaskCompletedService extends Service {

    private PlannerDb db;
    private Settingsdao doSetting;

    @Override
    public void onCreate() {
        super.onCreate();
        // The database instance is fetched once here and used by every onStart and by update.
        db = PlannerDb.getInstance(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        if (intent == null) {
            return;
        }

        Bundle bundle = intent.getExtras();
        if (bundle != null) {

            String pk = bundle.getString("tplocalpk");

            ArrayList<Settingsdao> setList = db.getAllSetting();
            if (setList != null && setList.size() > 0) {
                // doSetting stays null, or keeps the value from an earlier start, when no settings
                // rows exist.
                doSetting = setList.get(0);
            }
            ArrayList<Tasksdao> tasks = db.getAllDueTaskById(pk);

            if (tasks != null & tasks.size() > 0) {
                // Only index 0 is passed, so only the first matching task changes status.
                update(tasks, 0, doSetting);
            }
            MyApplication.needUpdate = true;

            // The main screens, phone and tablet, register their receivers for this action at run
            // time; a broadcast naming a component would reach none of them.
            Intent intent1 = new Intent();
            intent1.setPackage(getPackageName());
            intent1.setAction("syncMainActivity");
            sendBroadcast(intent1);
    }}

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    public static String getUUID() {
        UUID uuid = UUID.randomUUID();
        return uuid.toString();
    }


    /**
     * Changes the status of tasks.get(i) using the given settings; i must be a valid index into
     * tasks.
     */
    public void update(ArrayList<Tasksdao> tasks, int i,Settingsdao doSetting) {

        db.statusChange(tasks.get(i), doSetting);
    }



}
