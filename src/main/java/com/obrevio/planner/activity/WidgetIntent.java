/*
 * Serves as an invisible entry point for home-screen widget taps. It reads an action code "which"
 * and the task, note or event data from the launching extras, then dispatches on that code. The
 * code either opens an editor, toggles a task or subtask in the database and refreshes the
 * widgets, or starts the event notification service. Each branch calls finish, and any exception
 * during the work is printed and also finishes the activity.
 */
package com.obrevio.planner.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obrevio.planner.dao.DOEvent;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.dao.SubTaskDao;
import com.obrevio.planner.dao.Tasksdao;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.helper.DateFormatHelper;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.notification.EventNotificationService;
import com.obrevio.planner.widget.WidgetHelper;

import java.util.ArrayList;
import java.util.List;

public class WidgetIntent extends Activity {
    /**
     * Action code taken from the "which" extra. It is -1 when the extras exist without that key,
     * and 0 when there are no extras.
     */
    private int which;
    private SharedPreferences sp;
    private String tpLocalPk;
    private DOEvent doEvent;
    /**
     * Read from "isproject": 1 closes without action, 2 takes the parent key from taskDao, and any
     * other value edits the task with an empty parent key.
     */
    private int isProject;
    private Tasksdao taskDao;
    /**
     * Position of the subtask to toggle in code 10. It is -1 when the extra is missing.
     */
    private int subTaskIndex;
    private Settingsdao doSetting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Utils.isTablet(this);
            // MODE_MULTI_PROCESS makes the preferences reload from disk, so values written by
            // other processes, such as widget code, are seen here.
            sp = getSharedPreferences(getPackageName() + "_preferences", MODE_MULTI_PROCESS);
            PlannerDb plannerDb = PlannerDb.getInstance(this);
            ArrayList<Settingsdao> settinginfo = plannerDb.getAllSetting();
            if (settinginfo != null && settinginfo.size() > 0) {
                // Only the first settings row is kept, and it is later passed to statusChange for
                // code 4. If the table is empty it stays null.
                doSetting = settinginfo.get(0);
            }

            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                 which = bundle.getInt("which", -1);
                 tpLocalPk = bundle.getString("tplocalpk");
                // The instanceof checks leave the fields null when the extras are missing or hold
                // another type, instead of throwing ClassCastException.
                if (bundle.getSerializable("doevent") instanceof DOEvent) {
                    doEvent = (DOEvent) bundle.getSerializable("doevent");
                }
                isProject = bundle.getInt("isproject",0);
                if (bundle.getSerializable("taskDao") instanceof Tasksdao) {
                    taskDao = (Tasksdao) bundle.getSerializable("taskDao");
                }
                subTaskIndex  = bundle.getInt("sub_task_index", -1);
            }
            Intent intentnext = new Intent();
            Intent intent_fl;
            switch (which){
                case 1:
                    intent_fl = WidgetHelper.editEventIntent(this, sp,1, 1, doEvent);
                    startActivity(intent_fl);
                    finish();
                    break;
                case 2:
                    if(isProject == 1) {
                        finish();
                    }else {
                        String tplocalfk="";
                        if(isProject == 2) {
                            tplocalfk=taskDao.getTpLocalFK();
                        }
                        // The editor intent is built with the task key from "tplocalpk" and the
                        // parent key chosen above. For example, isProject 2 passes taskDao's
                        // tpLocalFK, and 0 passes an empty string.
                        intent_fl = WidgetHelper.editTaskIntent(this, sp, 1, tpLocalPk, tplocalfk, 1, 0);
                        startActivity(intent_fl);
                        finish();
                    }
                    break;
                case 3:
                    intent_fl = WidgetHelper.editNoteIntent(this, sp, tpLocalPk,1,0);
                    startActivity(intent_fl);
                    finish();
                    break;
                case 4:
                    // Code 4 changes the task's status through the database helper, then refreshes
                    // the widget service so the widget shows the new state.
                    plannerDb.statusChange(taskDao, doSetting);
                    DateFormatHelper.refreshWidgetService(this);
                    finish();
                    break;
                case 5:
                    intentnext.setClass(WidgetIntent.this,EventNotificationService.class);
                    startService(intentnext);
                    finish();
                    break;
                case 10:
                    Tasksdao taskdao = taskDao;
                    // The subtasks are stored on the task as a JSON array string. They are parsed
                    // into objects, one entry is changed and the list is serialised back into the
                    // same field.
                    List<SubTaskDao> subtasks = JSON.parseArray(taskdao.getSub_tasks(), SubTaskDao.class);
                    boolean status = subtasks.get(subTaskIndex).isStatus();
                    subtasks.get(subTaskIndex).setStatus(!status);
                    JSONArray array = JSON.parseArray(JSONObject.toJSONString(subtasks));
                    taskdao.setSub_tasks(array.toJSONString());
                    // Only status matters here, because the entry was just set to its opposite.
                    // Unchecking a finished subtask, for example true to false, sets the parent
                    // task's tpStatus back to 0, while checking one leaves the task status alone.
                    if (status && !subtasks.get(subTaskIndex).isStatus()) {
                        taskdao.setTpStatus(0);
                    }
                    // Both the sync time and the last-update time are set to now before saving, so
                    // the change counts as newer than the stored copy.
                    taskdao.setTpSyncDate(System.currentTimeMillis());
                    taskdao.setTpLastUpdateDate(System.currentTimeMillis());
                    plannerDb.updateTasksAll(taskdao, taskdao.getTpLocalPK(), true);
                    DateFormatHelper.refreshWidgetService(this);
                    finish();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }

    }
}
