/*
 * Keeps the local planner database and a Parse backend in step for tasks, notes, focus items and
 * note images, running each job on a background AsyncTask. Callers first set inputs through the
 * setters, then call backgroundStart with a DbManagerType. doInBackground dispatches to one
 * operation, and onPostExecute notifies the SyncInterface. GET_DATA downloads remote changes page
 * by page and stores sync timestamps. GET_USER reads the account's purchase state, creates the
 * Parse user when absent, uploads pending local rows and seeds default entries. The needUpdate
 * flag, userID and the preferences handle sp are shared between the background thread and Parse
 * callbacks.
 */
package com.obrevio.planner.table;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.Time;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amazonaws.mobileconnectors.s3.transfermanager.TransferManager;
import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.activity.CreateOrSignActivity;
import com.obrevio.planner.activity.WelcomeActivity;
import com.obrevio.planner.dao.FocusItem;
import com.obrevio.planner.dao.NoteImageDao;
import com.obrevio.planner.dao.Notesdao;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.dao.SubTaskDao;
import com.obrevio.planner.dao.Tasksdao;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.helper.BitmapHelper;
import com.obrevio.planner.helper.DateFormatHelper;
import com.obrevio.planner.helper.LoadingDialog;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.implement.SyncInterface;
import com.obrevio.planner.notification.FocusReminderService;
import com.obrevio.planner.notification.TaskNotificationService;
import com.obrevio.planner.s3helper.S3Utils;
import com.obrevio.planner.s3helper.TransferController;
import com.obrevio.planner.s3helper.UploadModel;
import com.obrevio.planner.widget.ProviderDay;
import com.obrevio.planner.widget.ProviderMonth;
import com.obrevio.planner.widget.ProviderTask;
import com.obrevio.planner.widget.ProviderWeek;
import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;
import com.parse.FindCallback;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;
import com.parse.SignUpCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Holds at most one ManagerTask reference at a time. Each backgroundStart replaces it, so cancel
 * only reaches the most recent run. All inputs are plain fields read later by doInBackground, so
 * they must be set before backgroundStart is called.
 */
public class DbManagerTasks {
    private Context context;
    private PlannerDb db;
    private ArrayList<Tasksdao> taskList;
    private ArrayList<Notesdao> noteList;
    private Tasksdao taskDao;
    private Notesdao notesdao;
    private FocusItem focusItem;
    private ArrayList<FocusItem> focusList;
    private String userID;
    /**
     * When true, saving a task, note or focus item also leaves the remote row alone if its key is
     * one of the default entries, in addition to rows already marked deleted remotely.
     */
    private boolean dbUpdateType = false;
    /**
     * Set whenever a download or a re-login changed local data. For GET_DATA it is cleared at the
     * start of the run and read in onPostExecute to decide whether to refresh the UI, services and
     * widgets.
     */
    private boolean needUpdate;
    private ManagerTask managertask;
    /**
     * Preferences file named after the package plus "_preferences". It is opened lazily and
     * several methods reopen or null-check it, so no path relies on another having opened it
     * first.
     */
    private SharedPreferences sp;
    /**
     * Snapshot of MyApplication.IabGc taken in getUserInfo. The nested Parse callbacks read this
     * copy instead of the shared application field.
     */
    private GregorianCalendar IabGc;
    private int reasonType;
    private String reasonTxt;
    /**
     * Stored by setUserDataAnalysis and sent as the lastSyncTime date by sendUserDataAnalysis.
     */
    private long last_sync_time;
    /**
     * Prevents stacking several session-expired dialogs when the sync fails repeatedly. It is set
     * when one is shown and cleared by its dismiss listener.
     */
    private boolean isShow = false;

    private SyncInterface syncInterface;

    public void setSyncImpl(SyncInterface impl) {
        this.syncInterface = impl;
    }

    public DbManagerTasks(Context context, PlannerDb db) {
        this.context = context;
        this.db = db;
    }

    public void setTaskList(ArrayList<Tasksdao> taskList) {
        this.taskList = taskList;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setTaskDao(Tasksdao taskDao) {
        this.taskDao = taskDao;
    }

    public void setNoteDao(Notesdao notesdao) {
        this.notesdao = notesdao;
    }

    /**
     * AsyncTask.cancel(true) interrupts the worker, and a cancelled AsyncTask gets onCancelled
     * instead of onPostExecute, so no refresh follows. Parse callbacks that were already started
     * keep running on their own.
     */
    public void cancel() {
        if (managertask != null) {
            managertask.cancel(true);
        }

    }

    /**
     * A fresh ManagerTask is built on every call because an AsyncTask instance can be executed
     * only once. A second execute on the same object throws IllegalStateException.
     */
    public void backgroundStart(DbManagerType type) {
            try {
                managertask = new ManagerTask();
                managertask.execute(type);
            } catch (Exception e) {
                e.printStackTrace();
            }

    }


    public void setDbUpdateType(boolean dbUpdateType) {
        this.dbUpdateType = dbUpdateType;
    }

    public void setFocus(FocusItem focus) {
        focusItem = focus;
    }

    class ManagerTask extends AsyncTask<DbManagerType, Void, DbManagerTaskResult> {


        @Override
        protected DbManagerTaskResult doInBackground(DbManagerType... params) {

            // The result carries only the job type, which onPostExecute uses to pick its branch.
            // The jobs themselves communicate through the outer fields, such as needUpdate.
            DbManagerTaskResult dbManagerTaskResult = new DbManagerTaskResult();
            dbManagerTaskResult.setTaskType(params[0]);

            if (params[0] == DbManagerType.SAVE_TASK) {
                saveTask(taskDao);
            } else if (params[0] == DbManagerType.SAVE_NOTE) {
                saveNote(notesdao);
            } else if (params[0] == DbManagerType.GET_DATA) {
                // Cleared first so that only changes found during this run trigger the refresh in
                // onPostExecute.
                needUpdate = false;
                // The returned value becomes the new sync mark. downloadData does nothing when it
                // is 0.
                long syncDate = Utils.refreshChristmasNotification(context);
                syncData(syncDate);
            } else if (params[0] == DbManagerType.SAVE_LIST) {
                saveList();
            } else if (params[0] == DbManagerType.GET_USER) {
                // getUserInfo only issues its user query and starts the uploads before returning.
                // The defaults are then seeded on this thread while the query callback is still
                // pending.
                getUserInfo();
                savePlannerDefault();
            } else if (params[0] == DbManagerType.SAVE_FOCUS) {
                saveFocus(focusItem);
            } else if (params[0] == DbManagerType.SEND_REASON) {
                sendReason();
            } else if (params[0] == DbManagerType.SEND_DELETE_ACCOUNT_REASON) {
                sendDeleteAccountReason();
            } else if (params[0] == DbManagerType.USER_DATA_ANALYSIS) {
                sendUserDataAnalysis();
            }


            return dbManagerTaskResult;
        }

        @Override
        protected void onPostExecute(DbManagerTaskResult dbManagerTaskResult) {
            // Only GET_DATA and GET_USER report back. GET_DATA refreshes only when needUpdate
            // shows that local data changed, whereas GET_USER always refreshes.
            if (dbManagerTaskResult.getTaskType() == DbManagerType.GET_DATA) {
                if (syncInterface != null) {
                    if (needUpdate) {
                        syncInterface.syncRefresh();
                        needUpdate = false;
                        // Runs after the UI refresh so that the notification services and the
                        // widgets rebuild from the newly downloaded rows.
                        startService();
                    }
                }
            } else if (dbManagerTaskResult.getTaskType() == DbManagerType.GET_USER) {
                if (syncInterface != null) {
                    syncInterface.syncRefresh();
                }

            }
        }
    }

    /**
     * Reloads the cached local rows that downloadData scans to match remote primary keys. The
     * download also appends newly inserted rows to these lists so later pages can match them.
     */
    private void getAllTasks() {
        taskList = db.getAllTasksReal(userID);
    }

    private void getAllNotes() {
        noteList = db.getAllNotesReal(userID);
    }

    private void getAllFocus() {
        focusList = db.getAllFocusReal(userID);
    }

    /**
     * Finds the remote PlannerData row with the task's primary key and saves a converted copy.
     * Reusing the found objectId makes the save update that row instead of creating a duplicate.
     * With no match, a new row is created. The local row is marked synced only after the server
     * confirms, and a failure is reported through sendSaveDataError with type 0.
     */
    private void saveTask(final Tasksdao taskDao) {
        ParseQuery<PlannerData> query = PlannerData.getQuery();
        // Default task keys come from fixed resource strings in savePlannerDefault, so the same
        // key exists for every account. The user filter keeps one account's default from matching
        // another's. This also overwrites the userID field from preferences.
        if (TableHelper.isDefaultTask(taskDao.getTpLocalPK())) {
            sp = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
            userID = sp.getString("userID", "");
            query.whereEqualTo("dataUserID", userID);
        }
        query.whereEqualTo("dataPrimaryKey", taskDao.getTpLocalPK());
        try {
            // The whole lookup and save runs asynchronously. The surrounding try only catches
            // errors thrown while the query is being issued.
            query.findInBackground((list, e) -> {
                if (e == null) {

                    PlannerData taskData = TableHelper.getPlannerData(taskDao, null);
                    boolean needSave = false;
                    if ((list != null) && (list.size() > 0)) {
                        taskData.setObjectId(list.get(0).getObjectId());
                        // Example: a remote row exists and is not deleted. With dbUpdateType true
                        // and a default key, needSave becomes true and nothing is written. With a
                        // normal key it stays false and the task is saved over the remote row.
                        if (dbUpdateType) {
                            boolean isDefault = TableHelper.isDefaultTask(taskDao.getTpLocalPK());
                            needSave = list.get(0).isDataIsDeleted() || isDefault;
                        } else {
                            needSave = list.get(0).isDataIsDeleted();
                        }
                    }
                    // A true needSave means the remote copy wins and the upload is skipped. When
                    // no remote row was found it stays false, so the task is inserted.
                    if (!needSave) {
                        taskData.saveInBackground(new SaveCallback() {
                            @Override
                            public void done(ParseException e) {
                                if (e == null) {
                                    db.updateTaskSyncStatus(taskDao);
                                } else {
                                    // The full stack trace text is sent rather than just the
                                    // message. sendSaveDataError limits these reports to one per
                                    // day.
                                    String errorInfo = getExceptionErrorInfo(e);
                                    sendSaveDataError(0, errorInfo);
                                }
                            }
                        });

                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same lookup-then-save flow as saveTask, applied to a note. Default note keys are again
     * filtered by user, and failures are reported with type 1.
     */
    private void saveNote(final Notesdao notesdao) {
        ParseQuery<PlannerData> query = PlannerData.getQuery();
        if (TableHelper.getDefaultNote(notesdao.getLocalPK())) {
            sp = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
            userID = sp.getString("userID", "");
            query.whereEqualTo("dataUserID", userID);
        }
        query.whereEqualTo("dataPrimaryKey", notesdao.getLocalPK());
        try {
            query.findInBackground((list, e) -> {
                if (e == null) {
                    PlannerData noteData = TableHelper.getPlannerData(null, notesdao);
                    boolean needSave = false;
                    if ((list != null) && (list.size() > 0)) {
                        noteData.setObjectId(list.get(0).getObjectId());
                        if (dbUpdateType) {
                            boolean isDefault = TableHelper.getDefaultNote(notesdao.getLocalPK());
                            needSave = list.get(0).isDataIsDeleted() || isDefault;
                        } else {
                            needSave = list.get(0).isDataIsDeleted();
                        }
                    }
                    if (!needSave) {
                        noteData.saveInBackground(new SaveCallback() {
                            @Override
                            public void done(ParseException e) {
                                if (e == null) {
                                    db.updateNoteSyncStatus(notesdao);
                                } else {
                                    String errorInfo = getExceptionErrorInfo(e);
                                    sendSaveDataError(1, errorInfo);
                                }
                            }
                        });

                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same flow as saveTask for focus items, stored as PlannerPomodoro rows. Those rows use
     * p_user_id and p_data_id as their owner and key columns, and an integer deleted flag where 1
     * means deleted.
     */
    private void saveFocus(final FocusItem focusItem) {
        ParseQuery<PlannerPomodoro> query = PlannerPomodoro.getQuery();
        if (TableHelper.getDefaultFocus(focusItem.getPrimaryKey())) {
            sp = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
            userID = sp.getString("userID", "");
            query.whereEqualTo("p_user_id", userID);
        }
        query.whereEqualTo("p_data_id", focusItem.getPrimaryKey());
        try {
            query.findInBackground((list, e) -> {
                if (e == null) {
                    PlannerPomodoro plannerPomodoro = TableHelper.getPlannerPomodoro(focusItem);
                    boolean needSave = false;
                    if ((list != null) && (list.size() > 0)) {
                        plannerPomodoro.setObjectId(list.get(0).getObjectId());
                        if (dbUpdateType) {
                            boolean isDefault = TableHelper.getDefaultFocus(focusItem.getPrimaryKey());
                            needSave = list.get(0).getDeleted().equals(1) || isDefault;
                        } else {
                            needSave = list.get(0).getDeleted().equals(1);
                        }
                    }
                    if (!needSave) {
                        plannerPomodoro.saveInBackground(new SaveCallback() {
                            @Override
                            public void done(ParseException e) {
                                if (e == null) {
                                    db.updateFocusSyncStatus(focusItem);
                                } else {
                                    String errorInfo = getExceptionErrorInfo(e);
                                    sendSaveDataError(1, errorInfo);
                                }
                            }
                        });

                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Both steps run only while the context is a live Activity. Otherwise the sync does nothing,
     * and no stored sync time changes. setCurrentUser is asynchronous, while downloadData runs to
     * completion on this background thread.
     */
    private void syncData(long syncDate) {
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            setCurrentUser();
            downloadData(syncDate);
        }

    }

    /**
     * Looks for the account's ParseUser row changed since the stored lastsyncusertime. If one is
     * found and a Parse password is stored, it logs in again with that username. On success it
     * records the row's updatedAt so the same change is not handled twice, and sets needUpdate.
     */
    private void setCurrentUser() {
        try {
            ParseQuery<ParseUser> query = ParseQuery.getQuery(ParseUser.class);
            query.whereEqualTo("userID", userID);
            Date syncDate = new Date();
            if (sp == null) {
                sp = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
            }
            // Without a stored value the time is 0, the epoch, so on the first run any existing
            // user row counts as changed.
            syncDate.setTime(sp.getLong(userID + "lastsyncusertime", 0));
            query.whereGreaterThan("updatedAt", syncDate);
            query.findInBackground((list, e) -> {
                if (list != null) {
                    if (list.size() > 0) {
                        String password = sp.getString("password", "");
                        String serverType = sp.getString("servertype", "");
                        // Only accounts with server type "Parse" and a stored password log in
                        // again. Accounts of other server types skip this step.
                        if (!TextUtils.isEmpty(password) && serverType.equals("Parse")) {
                            final ParseUser parseUser = list.get(0);
                            ParseUser.logInInBackground(list.get(0).getUsername(), password, (user, e1) -> {
                                if (user != null) {
                                    Editor editor = sp.edit();
                                    needUpdate = true;
                                    editor.putLong(userID + "lastsyncusertime", parseUser.getUpdatedAt().getTime());
                                    editor.apply();
                                }
                            });
                        }

                    }
                }
            });
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Each saveTask call is independent and asynchronous, so the saves finish in no set order.
     * taskList must have been given through setTaskList, or hold rows loaded by getAllTasks.
     */
    private void saveList() {
        for (int i = 0; i < taskList.size(); i++) {
            saveTask(taskList.get(i));
        }
    }


    /**
     * Reads the account's ParseUser row to set the purchase state in MyApplication.shoufei and in
     * preferences. When local purchase data is newer, it writes that back to the server. If no row
     * exists, the Parse user is created instead. Uploads of pending local data start right after
     * the query is issued, without waiting for its result.
     */
    private void getUserInfo() {
        try {
            if (!TextUtils.isEmpty(userID)) {

                // Network time in milliseconds. A value of 0 is treated as unknown, and then the
                // expiry comparison below is skipped.
                final long curTime = DateFormatHelper.getNetworkTime();
                ParseQuery<ParseUser> query = ParseQuery.getQuery(ParseUser.class);
                query.whereEqualTo("userID", userID);
                query.findInBackground((list, e) -> {
                    if (e == null) {
                        if ((list != null) && (list.size() > 0)) {

                            if (sp == null) {
                                sp = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
                            }
                            Editor editor = sp.edit();
                            // Either "gold" or an expiry time in seconds written as a decimal
                            // string, which the code below parses with Double.parseDouble.
                            String time = list.get(0).getString("purchaseDate");

                            editor.putLong(userID + "_CreatedAt", list.get(0).getCreatedAt().getTime());

                            if (list.get(0).get("version_info") != null) {
                                // Stores the negation of Utils.isNewUser for the account's
                                // version_info compared against "5.0.2". When version_info is
                                // missing, false is stored.
                                boolean old_version_user = !Utils.isNewUser(list.get(0).get("version_info").toString(), "5.0.2");
                                editor.putBoolean(userID + "_isNewUser_2019", old_version_user);
                                editor.putString(userID + "_version_info", list.get(0).get("version_info").toString());
                            } else {
                                editor.putBoolean(userID + "_isNewUser_2019", false);
                            }
                            if (list.get(0).get("purchaseToken") != null) {
                                editor.putString("purchaseToken", list.get(0).get("purchaseToken").toString());
                            }
                            if (list.get(0).get("purchaseSku") != null) {
                                editor.putString("purchaseSku", list.get(0).get("purchaseSku").toString());
                            }

                            // The account's gold flag is reset first, so it is true only when
                            // purchaseDate is "gold".
                            editor.putBoolean(userID + "_is_gold", false);
                            editor.apply();
                            if (!TextUtils.isEmpty(time)) {
                                if (time.equals("gold")) {
                                    //终身用户
                                    MyApplication.shoufei = 1;
                                    editor.putBoolean("isgold", true);
                                    editor.putBoolean(userID + "_is_gold", true);
                                    editor.apply();
                                } else {
                                    GregorianCalendar gc = new GregorianCalendar();
                                    // Seconds are converted to milliseconds for the stored
                                    // purchase time. For example, "1700000000.5" becomes
                                    // 1700000000500.
                                    gc.setTimeInMillis((long) (Double.parseDouble(time) * 1000));
                                    editor.putLong(userID + "purchase", gc.getTimeInMillis());
                                    if (curTime != 0) {
                                        // Both sides are in seconds. For example, with an expiry
                                        // of 2000000000 and curTime 1900000000000 ms, 1900000000
                                        // is smaller, so the subscription counts as active and
                                        // shoufei becomes 1.
                                        if (Double.parseDouble(time) > curTime / 1000f) {
                                            MyApplication.shoufei = 1;
                                            editor.putBoolean("isgold", true);
                                            editor.apply();
                                        } else {

                                            // The server copy has expired. The purchase counts as
                                            // active only when the local MyApplication.IabGc
                                            // exists and lies after curTime. With no IabGc, or one
                                            // at or before curTime, shoufei becomes 2.
                                            if (MyApplication.IabGc == null || (MyApplication.IabGc != null && !(MyApplication.IabGc.getTimeInMillis() > curTime))) {
                                                MyApplication.shoufei = 2;
                                                editor.putBoolean("isgold", false);
                                                editor.apply();

                                            } else {
                                                MyApplication.shoufei = 1;
                                                editor.putBoolean("isgold", true);
                                                editor.apply();

                                                // The local purchase is still valid, so its expiry
                                                // is copied. It may then be pushed to the server
                                                // when the server's own copy is older.
                                                IabGc = (GregorianCalendar) MyApplication.IabGc.clone();
                                                ParseUser pUser = ParseUser.getCurrentUser();
                                                if (pUser != null) {
                                                    String puDate = pUser.getString("purchaseDate");
                                                    // A missing or empty purchaseDate is treated as "0".
                                                    // It then parses cleanly and always counts as
                                                    // expired, so the local expiry gets written.
                                                    if (puDate == null || "".equals(puDate)) {
                                                        puDate = "0";
                                                    }
                                                    if (puDate.equals("gold")) {
                                                        // 终身用户--> 不用比较
                                                        return;
                                                    }
                                                    // The server is updated only when its stored expiry
                                                    // is already past. This keeps a newer server value
                                                    // from being replaced by an older local one.
                                                    if (Double.parseDouble(puDate) < (curTime / 1000f)) {
                                                        try {
                                                            final ParseUser parseUser = ParseUser.getCurrentUser();
                                                            String purchaseToken = sp.getString("purchaseToken", "");
                                                            String purchaseSku = sp.getString("purchaseSku", "");
                                                            // 当parseUser不为null
                                                            if (parseUser != null) {
                                                                GregorianCalendar gcPuser = new GregorianCalendar();
                                                                gcPuser.setTimeInMillis(IabGc.getTimeInMillis());
                                                                // The expiry is written in the format produced by
                                                                // DateFormatHelper.get15StringTime. The stored token
                                                                // and SKU are sent only when non-empty, so blank
                                                                // values never clear the server's copies.
                                                                parseUser.put("purchaseDate", DateFormatHelper.get15StringTime(gcPuser.getTimeInMillis()));
                                                                if (!TextUtils.isEmpty(purchaseToken)) {
                                                                    parseUser.put("purchaseToken", purchaseToken);
                                                                }
                                                                if (!TextUtils.isEmpty(purchaseSku)) {
                                                                    parseUser.put("purchaseSku", purchaseSku);
                                                                }
                                                                parseUser.saveInBackground();
                                                            } else {
                                                                //parseUser为null(可能为null)，应该去服务器获取最新的user表对应的信息
                                                                ParseQuery<ParseUser> pQue = ParseQuery.getQuery(ParseUser.class);
                                                                pQue.whereEqualTo("userID", userID);
                                                                pQue.findInBackground((userOne, pError) -> {
                                                                    if (pError == null) {
                                                                        if (userOne != null && userOne.size() > 0) {
                                                                            final ParseUser currentUser = userOne.get(0);
                                                                            currentUser.setObjectId(currentUser.getObjectId());
                                                                            GregorianCalendar gcPuser = new GregorianCalendar();
                                                                            gcPuser.setTimeInMillis(IabGc.getTimeInMillis());
                                                                            currentUser.put("purchaseDate", DateFormatHelper.get15StringTime(gcPuser.getTimeInMillis()));
                                                                            if (!TextUtils.isEmpty(purchaseToken)) {
                                                                                currentUser.put("purchaseToken", purchaseToken);
                                                                            }
                                                                            if (!TextUtils.isEmpty(purchaseSku)) {
                                                                                currentUser.put("purchaseSku", purchaseSku);
                                                                            }
                                                                            currentUser.saveInBackground();
                                                                        }
                                                                    }
                                                                });
                                                            }
                                                        } catch (Exception e1) {
                                                            e1.printStackTrace();
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            } else {
                                // An empty or missing purchaseDate means no purchase, so shoufei
                                // is set to 2 and isgold is cleared.
                                MyApplication.shoufei = 2;
                                editor.putBoolean("isgold", false);
                                editor.apply();
                            }
                        } else {
                            if (sp == null) {
                                sp = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
                            }

                            // The flag stored under the raw userID key defaults to true and is set
                            // to false once sign-up succeeds. A failed sign-up leaves it true, so
                            // it is tried again on the next GET_USER run.
                            if (sp.getBoolean(userID, true)) {
                                final PlannerUser parseUser = new PlannerUser();
                                parseUser.setUsername(userID);


                                String serverType = sp.getString("servertype", "");
                                // Facebook and Google accounts get a fixed password for their
                                // server type. Other server types set none before sign-up.
                                if (serverType.equals("Facebook")) {
                                    parseUser.setPassword("facebook");
                                } else if (serverType.equals("Google")) {
                                    parseUser.setPassword("google+");
                                }
                                parseUser.setUserID(userID);
                                parseUser.setShowName(sp.getString("showname", ""));
                                parseUser.setServerType(sp.getString("servertype", ""));
                                final String iconString = sp.getString("iconstring", "");
                                if (!TextUtils.isEmpty(iconString)) {
                                    // The profile icon is kept in preferences as a base64 string.
                                    // It is decoded and encoded again as PNG, where the quality
                                    // argument has no effect, before it is uploaded as a
                                    // ParseFile.
                                    Bitmap userIcon = Utils.base64ToBitmap(iconString);
                                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                    userIcon.compress(Bitmap.CompressFormat.PNG, 100, baos);
                                    byte[] datas = baos.toByteArray();
                                    final ParseFile file = new ParseFile("a-file", datas);
                                    // The icon upload runs separately from the sign-up below. The
                                    // blocking save inside its callback can therefore happen
                                    // before or after sign-up has finished.
                                    file.saveInBackground((SaveCallback) e12 -> {
                                        if (e12 == null) {
                                            try {

                                                parseUser.setUserIconFile(file);
                                                parseUser.save();
                                            } catch (Exception e2) {
                                                e2.printStackTrace();
                                            }
                                        }
                                    });
                                }

                                parseUser.signUpInBackground((SignUpCallback) e1 -> {
                                    if (e1 == null) {
                                        Editor editor = sp.edit();
                                        editor.putBoolean(userID, false);
                                        editor.apply();
                                    }
                                });
                            }
                        }
                    }
                });
                // Called right after the query is issued, whether or not the user row exists or
                // its callback has run.
                uploadData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Guarded like syncData: uploads run only for a live Activity. Notes, images, tasks and focus
     * items are started in that order. Image files are prepared on this thread, while the record
     * saves run asynchronously.
     */
    private void uploadData() {
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            uploadNote();
            uploadImageData();
            uploadTask();
            uploadFocus();
        }

    }

    /**
     * Reads the user ID from preferences rather than the field. Default focus entries are skipped
     * here because savePlannerDefault uploads them through SaveFocusData.
     */
    private void uploadFocus() {
        if (sp == null) {
            sp = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        }
        String userId = sp.getString("userID", "");
        ArrayList<FocusItem> needUpdateFocuses = db.getNeedUpdateFocus(userId);
        for (int i = 0; i < needUpdateFocuses.size(); i++) {
            if (!TableHelper.getDefaultFocus(needUpdateFocuses.get(i).getPrimaryKey())) {
                saveFocus(needUpdateFocuses.get(i));
            }
        }
    }

    /**
     * Default tasks are left out because savePlannerDefault creates their remote rows through
     * SaveData, which only inserts when no row exists.
     */
    private void uploadTask() {
        if (sp == null) {
            sp = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        }
        String userId = sp.getString("userID", "");
        ArrayList<Tasksdao> needUpdateTasks = db.getNeedUpdateTask(userId);

        for (int i = 0; i < needUpdateTasks.size(); i++) {
            if (!TableHelper.isDefaultTask(needUpdateTasks.get(i).getTpLocalPK())) {
                saveTask(needUpdateTasks.get(i));
            }
        }
    }

    /**
     * One TransferManager, built from the S3 credentials, is shared by every upload in this pass.
     * Each pending NoteImageDao is passed on by its UUID and source path.
     */
    private void uploadImageData() {

        TransferManager transferManager = new TransferManager(S3Utils.getCredProvider(context));

        ArrayList<NoteImageDao> noteImageDaos = db.getNoteImageNeedUpload(userID);
        for (int i = 0; i < noteImageDaos.size(); i++) {
            uploadImageMode(context, noteImageDaos.get(i).getUUID(), noteImageDaos.get(i).getUrl(), transferManager);
        }
    }

    /**
     * An empty url marks an audio recording, which is uploaded from AudioFolder as uuid.aac if
     * that file exists. Otherwise an image file named uuid in ImageFolder is uploaded. If that
     * file is absent, it is built from the source at url first: UUIDs containing "_s" become small
     * square previews of about 10 KB or less, and other images are recompressed toward 100 KB.
     */
    public void uploadImageMode(Context context, String uuid, String url, TransferManager transferManager) {
        try {
            if (TextUtils.isEmpty(url)) {
                String audioDirPath = context.getExternalFilesDir(null) + "/AudioFolder";
                File audioDir = new File(audioDirPath);
                if (!audioDir.exists()) {
                    audioDir.mkdirs();
                }

                // A missing audio file is silently skipped, and nothing records the miss.
                File audioFile = new File(audioDirPath + "/" + uuid + ".aac");
                if (audioFile.exists()) {
                    TransferController.upload(context, audioFile.getPath(), 1);
                }
            } else {
                String path = context.getExternalFilesDir(null) + "/ImageFolder";
                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }

                File file = new File(path + "/" + uuid);

                if (!file.exists()) {
                    if (uuid.contains("_s")) {
                        try {
                            // The target file is created before encoding and deleted on any
                            // failure or null bitmap. Otherwise a later pass would see it as
                            // existing and upload an empty file.
                            file.createNewFile();
                            Bitmap bitmap;
                            int previewWidth = 288;
                            int t = BitmapHelper.getExifOrientation(url);
                            // The preview is cropped to a 288-pixel square, then turned by the
                            // EXIF orientation read from the source.
                            bitmap = BitmapHelper.centerSquareScaleBitmap1(url, previewWidth);
                            bitmap = BitmapHelper.resizeScreen(bitmap, t);
                            if (bitmap != null) {
                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                                int options = 100;
                                // The JPEG quality steps through 100, 100, 85, 70, 55, 40, 25 and
                                // 10 until the data is at most 10 KB. If it is still larger once
                                // options has dropped to -5, a last encode at quality 20 is kept.
                                while (baos.toByteArray().length / 1024 > 10) {
                                    baos.reset();// 重置baos即清空baos
                                    if (options < 10) {
                                        bitmap.compress(Bitmap.CompressFormat.JPEG, 20, baos);
                                        break;
                                    }
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
                                    options -= 15;
                                }
                                FileOutputStream fos = new FileOutputStream(file);
                                fos.write(baos.toByteArray());
                                fos.flush();
                                fos.close();
                                bitmap.recycle();
                                // Only the local file path goes to UploadModel, which performs the
                                // S3 upload through the shared TransferManager.
                                UploadModel uploadModel = new UploadModel(context, Uri.parse(file.getPath()).toString(), 0, transferManager);
                                uploadModel.upload();

                            } else {
                                file.delete();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            file.delete();
                        }
                    } else {
                        try {
                            file.createNewFile();
                            Bitmap bitmap;
                            FileInputStream in;
                            // The orientation is read from the source file before it is decoded,
                            // so the full image can be turned upright after decoding.
                            int t = BitmapHelper.getExifOrientation(url);
                            in = new FileInputStream(new File(url));
                            bitmap = BitmapFactory.decodeStream(in);
                            in.close();
                            bitmap = BitmapHelper.resizeScreen(bitmap, t);
                            if (bitmap != null) {
                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                                int options = 100;
                                // For full images the quality steps through 100, 100, 85, 70, 55
                                // and 40. Once options reaches 25, a last encode at 30 ends the
                                // loop, whatever the resulting size.
                                while (baos.toByteArray().length / 1024 > 100) {
                                    baos.reset();// 重置baos即清空baos
                                    if (options < 30) {
                                        bitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);
                                        break;
                                    }
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
                                    options -= 15;
                                }
                                // The fallback when quality alone was not enough. For a 400 KB
                                // result, soc is 4 and the factor is sqrt(1/4) = 0.5. That square
                                // root is chosen so that, if BitmapHelper.small applies it to both
                                // sides, the pixel count shrinks by soc. The result is then
                                // encoded at quality 30.
                                if (baos.toByteArray().length / 1024 > 100) {
                                    float num = baos.toByteArray().length / 1024f;
                                    float soc = num / 100f;
                                    Bitmap smallBitmap = BitmapHelper.small(bitmap, (float) Math.sqrt(1.0 / soc));
                                    baos.reset();// 重置baos即清空baos
                                    smallBitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);
                                }
                                FileOutputStream fos = new FileOutputStream(file);
                                fos.write(baos.toByteArray());
                                fos.flush();
                                fos.close();
                                bitmap.recycle();
                                UploadModel model = new UploadModel(context, Uri.parse(file.getPath()).toString(), 0, transferManager);
                                model.upload();

                            } else {
                                file.delete();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            file.delete();
                        }
                    }


                } else {
                    // An already prepared file is uploaded as it is, so a retry does not compress
                    // it again.
                    UploadModel uploadModel = new UploadModel(context, Uri.parse(file.getPath()).toString(), 0, transferManager);
                    uploadModel.upload();
                }

            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Before saving, title and content are joined into the content field. For example, title
     * "Shop" and content "milk" give "Shopmilk". With only a title, the title is used, and
     * otherwise the content. Default notes are skipped here.
     */
    private void uploadNote() {
        ArrayList<Notesdao> notesNeedUpload = db.getNeedUpdateNote(userID);
        for (int i = 0; i < notesNeedUpload.size(); i++) {
            if (!TableHelper.getDefaultNote(notesNeedUpload.get(i).getLocalPK())) {

                Notesdao notesdao = notesNeedUpload.get(i);
                String content;
                if (!TextUtils.isEmpty(notesdao.getTitle()) && !TextUtils.isEmpty(notesdao.getContent())) {
                    content = notesdao.getTitle() + notesdao.getContent();
                } else if (!TextUtils.isEmpty(notesdao.getTitle())) {
                    content = notesdao.getTitle();
                } else {
                    content = notesdao.getContent();
                }
                notesdao.setContent(content);

                saveNote(notesNeedUpload.get(i));
            }
        }
    }

    /**
     * Pages through the account's PlannerData rows in ascending dataCreateDate order, 1000 per
     * request. The create date of each page's last row becomes the lower bound for the next page.
     * Focus rows are paged the same way in the same loop, and the loop ends only when both queries
     * return an empty page. When the stored sync time is non-zero, only rows updated after it are
     * fetched.
     */
    private void downloadData(long syncDate) {
        if (syncDate != 0) {

            if (sp == null) {
                sp = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
            }
            long lastSyncTime = sp.getLong(userID + "lastsynctime", 0);
            long last_sync_time_focus = sp.getLong(userID + "lastsynctime_focus", 0);
            Editor editor = sp.edit();
            getAllNotes();
            getAllTasks();
            getAllFocus();

            // On a clean run this syncDate is stored, so the next run asks only for rows updated
            // after it. The catch below decides what is stored instead.
            long savedSyncTime = syncDate;
            long savedSyncTimeFocus = syncDate;
            Date createDate = null;
            boolean noData = false;
            Date focusDate = null;
            boolean noDataFocus = false;
            do {
                try {
                    ParseQuery<PlannerData> query = PlannerData.getQuery();
                    query.whereEqualTo("dataUserID", userID);
                    query.whereExists("dataCreateDate");
                    if (createDate != null) {
                        query.whereGreaterThan("dataCreateDate", createDate);
                    }

                    if (lastSyncTime != 0) {
                        Date synDate = new Date();
                        synDate.setTime(lastSyncTime);
                        query.whereGreaterThan("updatedAt", synDate);
                    }
                    query.setLimit(1000);
                    query.orderByAscending("dataCreateDate");
                    // A blocking find, allowed because downloadData runs on the AsyncTask's worker
                    // thread.
                    List<PlannerData> list = query.find();
                    if (list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            PlannerData plannerData = list.get(i);
                            // Taking the cursor from the last row works only because the query is
                            // sorted ascending by dataCreateDate.
                            if (i == list.size() - 1) {
                                createDate = plannerData.getDataCreateDate();
                            }
                            // Rows with dataType 2 are applied to notes, and every other type to
                            // tasks.
                            if (plannerData.getDataType().intValue() == 2) {

                                Notesdao notesdao = null;
                                // A linear scan of the cached notes. If several share the key, the
                                // last match is used.
                                for (int j = 0; j < noteList.size(); j++) {
                                    if (noteList.get(j).getLocalPK().equals(plannerData.getDataPrimaryKey())) {
                                        notesdao = noteList.get(j);
                                    }
                                }
                                if (notesdao == null) {

                                    Notesdao note = TableHelper.getNotesdao(plannerData);
                                    // A remote note that does not exist locally is inserted only
                                    // if it is not marked deleted. It is also added to noteList so
                                    // later pages match it.
                                    if (note.getIsDelete() != 1) {

                                        noteList.add(note);

                                        db.insertNotes(note, false);
                                        needUpdate = true;
                                    }
                                } else {
                                    Date syncDate2 = new Date();
                                    syncDate2.setTime(notesdao.getSyncDate());
                                    // The remote row replaces the local one when it is newer than
                                    // the local sync date. Default notes are always overwritten,
                                    // but without setting needUpdate.
                                    if (plannerData.getUpdatedAt().after(syncDate2)) {

                                        Notesdao note = TableHelper.getNotesdao(plannerData);
                                        needUpdate = true;
                                        db.updateNotes(note, note.getLocalPK(), false);
                                    } else if (TableHelper.getDefaultNote(notesdao.getLocalPK())) {
                                        Notesdao note = TableHelper.getNotesdao(plannerData);
                                        db.updateNotes(note, note.getLocalPK(), false);
                                    }
                                }

                            } else {
                                Tasksdao taskData = null;
                                for (int j = 0; j < taskList.size(); j++) {
                                    if (taskList.get(j).getTpLocalPK().equals(plannerData.getDataPrimaryKey())) {
                                        taskData = taskList.get(j);
                                    }
                                }
                                if (taskData == null) {

                                    Tasksdao map = TableHelper.gettaskdao(plannerData);
                                    if (map.getIsDelete() != 1) {
                                        needUpdate = true;
                                        boolean needInsert = true;
                                        // A task that points to a project is inserted only if that
                                        // project exists locally. For example, a task whose FK has
                                        // no local project is dropped, though needUpdate is still
                                        // set.
                                        if (!TextUtils.isEmpty(map.getTpLocalFK())) {
                                            String projectId = db.getProjectByID(userID, map.getTpLocalFK());
                                            if (TextUtils.isEmpty(projectId)) {
                                                needInsert = false;
                                            }
                                        }
                                        if (needInsert == true) {
                                            db.insertTasks(map, false, false);
                                            taskList.add(map);
                                        }
                                    }
                                } else {
                                    Date syncDate2 = new Date();
                                    syncDate2.setTime(taskData.getTpSyncDate());
                                    // Same rule as notes: a newer remote row overwrites the local
                                    // task, and default tasks are always overwritten, without a
                                    // refresh flag.
                                    if (plannerData.getUpdatedAt().after(syncDate2)) {

                                        Tasksdao map = TableHelper.gettaskdao(plannerData);
                                        needUpdate = true;
                                        db.updateTasksAll(map, map.getTpLocalPK(), false);
                                    } else if (TableHelper.isDefaultTask(taskData.getTpLocalPK())) {
                                        Tasksdao map = TableHelper.gettaskdao(plannerData);
                                        db.updateTasksAll(map, map.getTpLocalPK(), false);
                                    }
                                }
                            }
                        }
                    } else {
                        noData = true;

                    }

                    // The focus page is fetched in the same iteration. Once one side has returned
                    // an empty page, its query keeps running against the same cursor until the
                    // other side finishes too.
                    ParseQuery<PlannerPomodoro> focusQuery = PlannerPomodoro.getQuery();
                    focusQuery.whereEqualTo("p_user_id", userID);
                    focusQuery.whereExists("p_create_date");
                    if (focusDate != null) {
                        focusQuery.whereGreaterThan("p_create_date", focusDate);
                    }
                    if (last_sync_time_focus != 0) {
                        Date synDate = new Date();
                        synDate.setTime(last_sync_time_focus);
                        focusQuery.whereGreaterThan("updatedAt", synDate);
                    }
                    focusQuery.setLimit(1000);
                    focusQuery.orderByAscending("p_create_date");
                    List<PlannerPomodoro> focusList = focusQuery.find();
                    if (focusList.size() > 0) {
                        for (int i = 0; i < focusList.size(); i++) {
                            PlannerPomodoro pomodoro = focusList.get(i);
                            if (i == focusList.size() - 1) {
                                focusDate = pomodoro.getCreateDate();
                            }

                            FocusItem focusItem = null;
                            for (int j = 0; j < this.focusList.size(); j++) {
                                if (this.focusList.get(j).getPrimaryKey().equals(pomodoro.getDataId())) {
                                    focusItem = this.focusList.get(j);
                                }
                            }
                            if (focusItem == null) {

                                FocusItem item = TableHelper.getFocusItem(pomodoro);
                                // A missing focus item is inserted only if it is not marked
                                // deleted, and it is added to the cached list for later pages.
                                if (item.isDelete() != 1) {
                                    this.focusList.add(item);
                                    db.insertFocus(item, false);
                                    needUpdate = true;
                                }
                            } else {
                                Date syncDate2 = new Date();
                                syncDate2.setTime(focusItem.getSyncDate());
                                if (pomodoro.getUpdatedAt().after(syncDate2)) {

                                    FocusItem item = TableHelper.getFocusItem(pomodoro);
                                    needUpdate = true;
                                    db.updateFocus(item, false, 0);
                                } else if (TableHelper.getDefaultFocus(focusItem.getPrimaryKey())) {
                                    FocusItem item = TableHelper.getFocusItem(pomodoro);
                                    db.updateFocus(item, false, 0);
                                }
                            }
                        }
                    } else {
                        noDataFocus = true;
                    }
                } catch (Exception e) {
                    // any failure ends the sync loop; the stored sync times are not advanced
                    if (e.getMessage() != null && e.getMessage().equalsIgnoreCase("invalid session token")) {
                        // An expired session shows one blocking dialog. Twitter and Facebook
                        // accounts are sent to CreateOrSignActivity to sign in again. Any other
                        // account gets a message naming its email or display name, and on OK its
                        // local data is deleted and the user is logged out.
                        if (!MyApplication.invalidAccount && ParseUser.getCurrentUser() != null) {
                            final String serverType = sp.getString("servertype", "");
                            ParseUser.getCurrentUser().fetchIfNeededInBackground(new GetCallback<ParseObject>() {
                                @Override
                                public void done(ParseObject object, ParseException e) {

                                    AlertDialog.Builder builder;
                                    String message;
                                    if (serverType.equals("Twitter") || serverType.equals("Facebook")) {
                                        String title = context.getResources().getString(R.string.twitter_account_title);
                                        String twitterMessage = context.getResources().getString(R.string.twitter_account_message);
                                        if (serverType.equals("Facebook")) {
                                            twitterMessage = context.getResources().getString(R.string.facebook_account_message);
                                        }
                                        message = twitterMessage;
                                        builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent intent = new Intent(context, CreateOrSignActivity.class);
                                                intent.putExtra("iscreate", 0);
                                                context.startActivity(intent);
                                            }
                                        });
                                    } else {
                                        String title = context.getResources().getString(R.string.account_tips_title);
                                        String titleMessageFinal = context.getResources().getString(R.string.account_tips_message);

                                        if (object != null) {
                                            if (serverType.equals("Parse")) {
                                                // The "XX" placeholder in the message is replaced by
                                                // showEmail for Parse accounts and showName for the
                                                // others. Without a fetched user the template is
                                                // shown unchanged.
                                                message = titleMessageFinal.replace("XX", object.getString("showEmail"));
                                            } else {
                                                message = titleMessageFinal.replace("XX", object.getString("showName"));

                                            }
                                        } else {
                                            message = titleMessageFinal;
                                        }
                                        builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                                                .setPositiveButton(R.string.ok, (dialog, which) -> {
                                                    LoadingDialog loadingDialog = new LoadingDialog();
                                                    loadingDialog.show(((Activity) context).getFragmentManager(), null);
                                                    db.deleteLocalData();
                                                    if (serverType.equals("Google")) {
                                                        // Google accounts are signed out of Google first,
                                                        // and logOut runs only when that sign-out completes.
                                                        signOutFromGooglePlus();
                                                    } else {
                                                        logOut();
                                                    }
                                                    dialog.dismiss();
                                                });
                                    }
                                    AlertDialog alertDialog = builder.create();
                                    alertDialog.setCanceledOnTouchOutside(false);
                                    alertDialog.setCancelable(false);
                                    if (!isShow) {
                                        isShow = true;
                                        alertDialog.show();
                                    }

                                    alertDialog.setOnDismissListener(dialog -> isShow = false);
                                }
                            });
                        }
                        // Cancelling stops onPostExecute from running, so no refresh follows. The
                        // task sync time is stored as 0, forcing a full download on the next sync.
                        cancel();
                        savedSyncTime = 0;
                    } else {
                        // Other errors keep the previous task sync time, so the same window is
                        // fetched again next time.
                        savedSyncTime = lastSyncTime;
                    }
                    needUpdate = true;
                    savedSyncTimeFocus = last_sync_time_focus;
                    noData = true;
                    noDataFocus = true;
                }
            } while (!noData || !noDataFocus);

            // Both marks are written once, after the loop. An interrupted run therefore never
            // stores a mark it has not fully processed.
            editor.putLong(userID + "lastsynctime", savedSyncTime);
            editor.putLong(userID + "lastsynctime_focus", savedSyncTimeFocus);
            editor.apply();
        }

    }

    /**
     * The context must be an Activity for the completion listener. That holds here because the
     * dialog path is reached only after syncData's Activity check.
     */
    private void signOutFromGooglePlus() {

        GoogleSignInOptions gso = new GoogleSignInOptions
                .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        GoogleSignInClient googleSignInClient = GoogleSignIn.getClient(context, gso);
        Task<Void> voidTask = googleSignInClient.signOut();
        voidTask.addOnCompleteListener((Activity) context, task -> {
            logOut();
        });
    }

    /**
     * Logs out of Facebook and clears the cached token, but only when a token exists and has not
     * expired.
     */
    private void signOutFromFacebook() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        boolean isLoggedIn = accessToken != null && !accessToken.isExpired();
        if (isLoggedIn) {
            try {
                LoginManager.getInstance().logOut();
                AccessToken.setCurrentAccessToken(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Clears the stored sign-in state and user ID, opens WelcomeActivity, and then refreshes the
     * widgets so they stop showing the old account's data.
     */
    private void logOut() {
        ParseUser.logOut();
        if (sp == null) {
            sp = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        }
        Editor editor = sp.edit();
        editor.putBoolean("hassingin", false);
        editor.putBoolean("skip_account", false);
        editor.putBoolean("skip_visible", true);
        editor.putBoolean("back_icon_visible", false);
        editor.putString("userID", "");
        editor.apply();
        Intent intent = new Intent(context, WelcomeActivity.class);
        context.startActivity(intent);
        DateFormatHelper.refreshWidgetService(context);
    }


    /**
     * Restarts the task and focus reminder services, then asks each of the four widget providers
     * to update. All four use request code 0, but their intents target different classes, so each
     * PendingIntent stays separate.
     */
    private void startService() {
        try {
            Intent i1 = new Intent(context, TaskNotificationService.class);
            context.startService(i1);

            Intent i2 = new Intent(context, FocusReminderService.class);
            context.startService(i2);

            int flags = PendingIntent.FLAG_UPDATE_CURRENT;
            // Android 12 and later require a PendingIntent to declare whether it is mutable, so
            // FLAG_MUTABLE is added there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                flags |= PendingIntent.FLAG_MUTABLE;
            }
            AlarmManager weekAm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent ww = new Intent(context, ProviderWeek.class);

            ww.setAction("week_need_update");

            // An RTC alarm at the current time fires almost at once, without waking the device,
            // and delivers the update action to the provider.
            weekAm.set(AlarmManager.RTC, System.currentTimeMillis(), PendingIntent.getBroadcast(context, 0, ww, flags));


            AlarmManager dayAm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);


            Intent wd = new Intent(context, ProviderDay.class);


            wd.setAction("day_need_update");


            dayAm.set(AlarmManager.RTC, System.currentTimeMillis(), PendingIntent.getBroadcast(context, 0, wd, flags));

            AlarmManager taskAm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            Intent wt = new Intent(context, ProviderTask.class);

            wt.setAction("task_need_update");

            taskAm.set(AlarmManager.RTC, System.currentTimeMillis(), PendingIntent.getBroadcast(context, 0, wt, flags));

            AlarmManager monthAm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            Intent wm = new Intent(context, ProviderMonth.class);

            wm.setAction("month_need_update");

            monthAm.set(AlarmManager.RTC, System.currentTimeMillis(), PendingIntent.getBroadcast(context, 0, wm, flags));
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Stores the inputs read by SEND_REASON. The type is always sent, and the text only when it is
     * non-empty.
     */
    public void setLeaveIapReason(int type, String reason) {
        this.reasonType = type;
        this.reasonTxt = reason;
    }

    private void sendReason() {
        try {
            PlannerLeaveReason leaveReason = new PlannerLeaveReason();
            leaveReason.put("reasonType", reasonType);
            if (!TextUtils.isEmpty(reasonTxt)) {
                leaveReason.put("reasonContent", reasonTxt);
            }
            leaveReason.saveInBackground();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Besides the inputs for SEND_DELETE_ACCOUNT_REASON, this replaces the userID field that other
     * jobs on this instance read.
     */
    public void setDeleteAccount(int type, String reason, String userId) {
        this.reasonType = type;
        this.reasonTxt = reason;
        this.userID = userId;
    }

    /**
     * Same record as sendReason, with type "Delete Account" added so the server can tell the two
     * kinds apart.
     */
    private void sendDeleteAccountReason() {
        try {
            PlannerLeaveReason leaveReason = new PlannerLeaveReason();
            leaveReason.put("reasonType", reasonType);
            if (!TextUtils.isEmpty(reasonTxt)) {
                leaveReason.put("reasonContent", reasonTxt);
            }
            leaveReason.put("type", "Delete Account");
            leaveReason.saveInBackground();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setUserDataAnalysis(long syncDate) {
        this.last_sync_time = syncDate;
    }

    /**
     * Sends one "Data Analysis" record built from counters kept in preferences. Each pair of
     * counters is stored as a small JSON string. Its callback ignores the error argument, so the
     * account's _analytics flag is set whether or not the save succeeded.
     */
    private void sendUserDataAnalysis() {
        try {

            if (sp == null) {
                sp = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
            }

            PlannerLeaveReason leaveReason = new PlannerLeaveReason();
            leaveReason.put("type", "Data Analysis");
            leaveReason.put("lastSyncTime", new Date(last_sync_time));
            JSONObject taskJson = new JSONObject();
            taskJson.put("task_0", sp.getInt("task_size", 0));
            taskJson.put("task_1", sp.getInt("task_size_uploaded", 0));
            leaveReason.put("task_last_limit_100", taskJson.toString());

            JSONObject noteJson = new JSONObject();
            noteJson.put("note_0", sp.getInt("note_size", 0));
            noteJson.put("note_1", sp.getInt("note_size_uploaded", 0));
            leaveReason.put("note_last_limit_100", noteJson.toString());

            if (!TextUtils.isEmpty(sp.getString("need_upload_task0", ""))) {
                leaveReason.put("first_task_info", sp.getString("need_upload_task0", ""));
            }
            if (!TextUtils.isEmpty(sp.getString("need_upload_note0", ""))) {
                leaveReason.put("first_note_info", sp.getString("need_upload_note0", ""));
            }

            leaveReason.saveInBackground(new SaveCallback() {
                @Override
                public void done(ParseException e) {
                    String userId = sp.getString("userID", "");
                    Editor editor = sp.edit();
                    editor.putBoolean(userId + "_analytics", true);
                    editor.apply();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the full printed stack trace as text. If printing it fails, the exception message is
     * returned instead.
     */
    private String getExceptionErrorInfo(Exception exception) {
        String info = exception.getMessage();
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            PrintStream print = new PrintStream(baos);
            exception.printStackTrace(print);
            byte[] data = baos.toByteArray();
            info = new String(data);
            print.close();
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Sends at most one sync-error report per local calendar day. The stored string set is copied
     * before it is changed, because Android does not allow changing the set returned by
     * getStringSet. For example, two failures on the same day send only the first.
     */
    private void sendSaveDataError(int type, String info) {
        if (sp == null) {
            sp = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        }
        Set<String> dateSet = new HashSet<>(sp.getStringSet("user_data_analysis", new HashSet<>()));
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String cur_time = simpleDateFormat.format(new Date());

        if (!dateSet.contains(cur_time)) {
            dateSet.add(cur_time);
            Editor editor = sp.edit();
            editor.putStringSet("user_data_analysis", dateSet);
            editor.apply();

            PlannerLeaveReason leaveReason = new PlannerLeaveReason();
            leaveReason.put("type", "Data Analysis");
            leaveReason.put("sync_error", info);

            leaveReason.saveInBackground();


        }
    }

    /**
     * Seeds the default entries: three tasks dated today, with the b1 task carrying one open
     * subtask, plus one note and one focus item. Today is taken in the time zone of the first
     * stored setting, or the device zone if there are no settings.
     */
    private void savePlannerDefault() {
        if (db == null) {
            db = PlannerDb.getInstance(context);
        }
        ArrayList<Settingsdao> list = db.getAllSetting();
        String timeZone = Time.getCurrentTimezone();
        if (list.size() > 0) {
            timeZone = list.get(0).getgTimeZone();
        }
        GregorianCalendar gc = new GregorianCalendar(TimeZone.getTimeZone(timeZone));
        // One is added because Calendar.MONTH counts from 0.
        long date = DateFormatHelper.getDate(gc.get(Calendar.YEAR), gc.get(Calendar.MONTH) + 1, gc.get(Calendar.DAY_OF_MONTH));
        getDefaultTask(context.getResources().getString(R.string.default_task_a1_key), date, context.getResources().getString(R.string.default_task_a1_priority),
                context.getResources().getString(R.string.default_task_a1_title), "");
        getDefaultTask(context.getResources().getString(R.string.default_task_c1_key), date, context.getResources().getString(R.string.default_task_c1_priority),
                context.getResources().getString(R.string.default_task_c1_title), "");
        ArrayList<SubTaskDao> list2 = new ArrayList<>();
        SubTaskDao dao = new SubTaskDao();
        dao.setTitle(context.getResources().getString(R.string.default_task_b1_sub_task_title));
        dao.setStatus(false);
        list2.add(dao);
        // The subtask list is stored on the task as a JSON array string built with fastjson.
        String subString = JSON.parseArray(JSONObject.toJSONString(list2)).toJSONString();
        getDefaultTask(context.getResources().getString(R.string.default_task_b1_key), date, context.getResources().getString(R.string.default_task_b1_priority),
                context.getResources().getString(R.string.default_task_b1_title), subString);
        getDefaultNote(context.getResources().getString(R.string.default_note_key), date, context.getResources().getString(R.string.default_note_content));
        getDefaultFocus(context.getResources().getString(R.string.default_focus_key), context.getResources().getString(R.string.default_focus_title));
    }

    /**
     * Without a user ID, the task is inserted locally if absent. With one, the local copy is
     * preferred when it exists, and SaveData creates the remote row only if none exists. Each call
     * draws a new random FK.
     */
    private void getDefaultTask(String primaryKey, long date, String priority, String title, String subString) {
        Tasksdao dao = new Tasksdao();
        dao.setUserID(userID);
        dao.setIsDelete(0);
        dao.setTpAlert(0);
        dao.setTpDueDateNo(1);
        dao.setTpDueDate(date);
        dao.setTpIsProject(0);
        dao.setTpPriority(priority);
        dao.setTpRepeat(0);
        dao.setTpStatus(0);
        dao.setTpTitle(title);
        dao.setTpLocalFK(UUID.randomUUID().toString());
        dao.setTpLocalPK(primaryKey);
        dao.setTpRecordDate(System.currentTimeMillis());
        dao.setTpLastUpdateDate(System.currentTimeMillis());
        if (!TextUtils.isEmpty(subString)) {
            dao.setSub_tasks(subString);
        }
        ArrayList<Tasksdao> check = db.checkTaskDataExists(dao);
        if (TextUtils.isEmpty(userID)) {
            if (check.size() == 0) {
                db.insertTasks(dao, false, false);
            }
        } else {
            if (check.size() > 0) {
                SaveData(primaryKey, check.get(0), null, 0);
            } else {
                SaveData(primaryKey, dao, null, 0);
            }

        }

    }

    /**
     * Same rule as getDefaultTask: a local-only insert without a user, and otherwise a remote
     * insert of the existing or new note.
     */
    private void getDefaultNote(String primaryKey, long date, String content) {
        Notesdao dao = new Notesdao();
        dao.setUserID(userID);
        dao.setContent(content);
        dao.setIsDelete(0);
        dao.setDate(date);
        dao.setRecordDate(System.currentTimeMillis());
        dao.setLastUpdateDate(System.currentTimeMillis());
        dao.setLocalPK(primaryKey);
        ArrayList<Notesdao> check = db.checkNoteDataExists(dao);
        if (TextUtils.isEmpty(userID)) {
            if (check.size() == 0) {
                db.insertNotes(dao, false);
            }
        } else {
            if (check.size() > 0) {
                SaveData(primaryKey, null, check.get(0), 1);
            } else {
                SaveData(primaryKey, null, dao, 1);
            }
        }

    }

    /**
     * Builds the default focus item. It is inserted locally when there is no user; otherwise the
     * existing or new item is sent to the server through SaveFocusData.
     */
    private void getDefaultFocus(String primaryKey, String title) {
        FocusItem focusItem = new FocusItem();
        focusItem.setStickyTop(0);
        focusItem.setIconIndex(0);
        focusItem.setTitle(title);
        focusItem.setEditDate(System.currentTimeMillis());
        focusItem.setAmount(3);
        focusItem.setPrimaryKey(primaryKey);
        focusItem.setType(0);
        focusItem.setCreateDate(System.currentTimeMillis());
        focusItem.setUserId(userID);
        focusItem.setBreakTime(5);
        focusItem.setDelete(0);
        focusItem.setFocusTime(25);
        focusItem.setBackgroundIndex(1);

        ArrayList<FocusItem> check = db.checkFocusDataExists(focusItem);
        if (TextUtils.isEmpty(userID)) {
            if (check.size() == 0) {
                db.insertFocus(focusItem, false);
            }
        } else {
            if (check.size() == 0) {
                SaveFocusData(primaryKey, focusItem);
            } else {
                SaveFocusData(primaryKey, check.get(0));
            }
        }

    }

    /**
     * Insert-only upload. The row is saved only when the query succeeds and finds no row for this
     * key and user, so an existing remote default is never overwritten. Type 0 converts the task
     * and any other value converts the note.
     */
    private void SaveData(String primaryKey, final Tasksdao taskDao, final Notesdao noteDao, int type) {
        ParseQuery<PlannerData> query = PlannerData.getQuery();
        query.whereEqualTo("dataPrimaryKey", primaryKey);
        query.whereEqualTo("dataUserID", userID);
        query.findInBackground(new FindCallback<PlannerData>() {
            @Override
            public void done(List<PlannerData> list, ParseException e) {

                if (e == null && list.size() == 0) {
                    PlannerData plannerData;
                    if (type == 0) {
                        plannerData = TableHelper.getPlannerData(taskDao, null);
                    } else {
                        plannerData = TableHelper.getPlannerData(null, noteDao);
                    }
                    plannerData.saveInBackground();
                }
            }
        });

    }

    /**
     * Insert-only upload of a focus item. A PlannerPomodoro row is created only when none exists
     * for this key and user.
     */
    private void SaveFocusData(String primaryKey, final FocusItem focus) {
        ParseQuery<PlannerPomodoro> query = PlannerPomodoro.getQuery();
        query.whereEqualTo("p_data_id", primaryKey);
        query.whereEqualTo("p_user_id", userID);
        query.findInBackground(new FindCallback<PlannerPomodoro>() {
            @Override
            public void done(List<PlannerPomodoro> list, ParseException e) {

                if (e == null && list.size() == 0) {
                    PlannerPomodoro plannerData;
                    plannerData = TableHelper.getPlannerPomodoro(focus);
                    plannerData.saveInBackground();
                }
            }
        });
    }


}
