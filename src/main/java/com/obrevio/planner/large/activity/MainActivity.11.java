package com.obrevio.planner.large.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.Time;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.activity.BaseAppCompatActivity;
import com.obrevio.planner.activity.TwitterLoginActivity;
import com.obrevio.planner.dao.DOCalendar;
import com.obrevio.planner.dao.DOEvent;
import com.obrevio.planner.dao.DOReminder;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.db.CalendarHelper;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.db.ReminderHelper;
import com.obrevio.planner.focus.BindFocusService;
import com.obrevio.planner.focus.FocusHelper;
import com.obrevio.planner.focus.count_down.CountDownTimerDataModel;
import com.obrevio.planner.focus.count_down.CountDownUpdateUIListener;
import com.obrevio.planner.helper.PurchaseHelper;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.implement.SyncInterface;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

public class MainActivity extends BaseAppCompatActivity implements View.OnClickListener, SyncInterface, PurchaseHelper.PurchaseHelperListener, CountDownUpdateUIListener {

    private SharedPreferences sp;
    private String userID;
    private boolean hasSkip;// 是否跳过twitter 登录
    private String serverType;
    private boolean isGold;
    private boolean isDarkMode;

    private int startWith;
    private Activity mActivity;
    private PlannerDb db;
    private String mDefaultCalendarId;
    private Settingsdao settingsdao;
    private int mFirstDayOfWeek;
    private String mTimeZoneId;

    private ImageView drawer_focus_iv;
    private boolean focusRedRadius;
    private BindFocusService.MyFocusBinder binder;
    
    private int whichView = 0;

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {

    }

    // Loads the settings if needed, then re-creates the reminders of the events in the next 30 days
    class ChangeDate extends Thread {
        @Override
        public void run() {
            GregorianCalendar cal = new GregorianCalendar();
            // Settings are loaded only while the field is still null, so later runs reuse the
            // values already read.
            if (settingsdao == null) {
                if (db == null) {
                    db = PlannerDb.getInstance(mActivity);
                }
                ArrayList<Settingsdao> allsetting = db.getAllSetting();
                if (allsetting != null && allsetting.size() > 0) {
                    settingsdao = allsetting.get(0);
                    mFirstDayOfWeek = settingsdao.getgFirstDay();
                    mTimeZoneId = settingsdao.getgTimeZone();
                    // This changes only the settings object; mTimeZoneId keeps the value read on
                    // the line above.
                    if(settingsdao.getgTimeZone().equals("default")){
                        settingsdao.setgTimeZone(Time.getCurrentTimezone());
                    }
                    MyApplication.showCompleted = settingsdao.gettShowCompleted();
                    MyApplication.showQuotes = settingsdao.getgShowQuotes();
                    startWith = settingsdao.getgStartWith();
                    mDefaultCalendarId = settingsdao.geteDefaultCalendarID();
                } else {
                    mFirstDayOfWeek = 0;
                    mTimeZoneId = Time.getCurrentTimezone();
                    MyApplication.showCompleted = 1;
                    MyApplication.showQuotes = 1;
                    startWith = 0;
                    ArrayList<DOCalendar> cals = new CalendarHelper().getAllCalendars(mActivity, 500);
                    ArrayList<DOCalendar> showCals = new CalendarHelper().getAllShowGoogleCalendars(mActivity);
                    // The default calendar is the first shown Google calendar, else the first
                    // calendar of all, else "-1" when none exist.
                    if (cals != null && !cals.isEmpty()) {
                        if (showCals != null && !showCals.isEmpty()) {
                            mDefaultCalendarId = showCals.get(0).get_id() + "";
                        } else {
                            mDefaultCalendarId = cals.get(0).get_id() + "";
                        }
                    } else {
                        mDefaultCalendarId = "-1";
                    }
                }
            }

            ArrayList<DOEvent> eventsByRange = new CalendarHelper().getAllEventsList(MainActivity.this,
                    cal.getTimeInMillis(), cal.getTimeInMillis() + 1000 * 60 * 60 * 24 * 30L, null,
                    mFirstDayOfWeek);
            ReminderHelper reminderHelper = new ReminderHelper(MainActivity.this);

            if (eventsByRange != null && !eventsByRange.isEmpty()) {
                for (DOEvent event: eventsByRange) {
                    ArrayList<DOReminder> allReminder = reminderHelper.getAllReminder(event.getEvent_id());
                    if (allReminder == null || allReminder.isEmpty()) {
                        continue;
                    }
                    // Each reminder is deleted and then inserted again with method 1, which sets
                    // method 1 on every reminder of the events in the window.
                    for (DOReminder reminder : allReminder) {
                        reminderHelper.delReminder(mActivity, reminder.get_id());
                        reminder.setMethod(1);
                        reminderHelper.newReminder(mActivity, reminder);
                    }
                }
            }
        }

    }

    private void changeStartWith() {
        // This runs once: the flag defaults to true and is cleared below, so the remapping is
        // never applied twice.
        if (sp.getBoolean("change_start_with", true)) {
            // Any startWith code not matched below maps to 0. For example, 3 becomes 1 for gold
            // users and 2 for others.
            int which=0;
            if(startWith==0){
                which=3;
            }
            if(startWith==1&&isGold){
                which=4;
            }
            if(startWith==2&&!isGold){
                which=1;
            }
            if(startWith==3){
                if(isGold){
                    which=1;
                }else{
                    which=2;
                }
            }
            if(startWith==4&&isGold){
                which=2;
            }
            SharedPreferences.Editor edit = sp.edit();
            edit.putBoolean("change_start_with",false);
            edit.apply();
            startWith=which;
            Settingsdao settingsdao=new Settingsdao();
            settingsdao.setgStartWith(startWith);
            // The remapped value is written to the setting row with id "1".
            db.updateSettingStartWith(settingsdao,"1");
        }
    }

    /**
     * 刷新侧滑中Task的数量
     */
    private void refreshDrawerTaskSize() {
        // The count query runs off the UI thread. Its result goes to mHandler as message 11, with
        // the count boxed as an Integer.
        new Thread(new Runnable() {
            @Override
            public void run() {
                int todayOverDueTaskNumber = db.getTodayOverDueTaskNumber(userID,mTimeZoneId);
                Message msg = new Message();
                msg.what = 11;
                msg.obj = todayOverDueTaskNumber;
                mHandler.sendMessage(msg);
            }
        }).start();
    }
    private void showTwitterRegister(){
        View view = LayoutInflater.from(mActivity).inflate(R.layout.twitter_register_layout, null);
        ImageView iv = (ImageView) view.findViewById(R.id.iv);
        TextView tv1 = (TextView) view.findViewById(R.id.tv1);
        TextView tv2 = (TextView) view.findViewById(R.id.tv2);
        String tv1String=mActivity.getResources().getString(R.string.twitter_register_message1);
        int color;
        if(MyApplication.isDarkMode) {
            iv.setImageResource(R.drawable.dark_twitter_img);
            color=mActivity.getResources().getColor(R.color.white);
        }else{
            iv.setImageResource(R.drawable.twitter_img);
            color=mActivity.getResources().getColor(R.color.twitter_register_txt_color);
        }
        if(serverType.equals("Facebook")){
            tv1String=mActivity.getResources().getString(R.string.facebook_register_message1);
            if(MyApplication.isDarkMode) {
                iv.setImageResource(R.drawable.dark_facebook_img);
                color=mActivity.getResources().getColor(R.color.white);
            }else{
                iv.setImageResource(R.drawable.facebook_img);
                color=mActivity.getResources().getColor(R.color.twitter_register_txt_color);
            }
        }
        tv1.setText(tv1String);
        tv1.setTextColor(color);
        String tv2String=mActivity.getResources().getString(R.string.twitter_register_message2);
        SpannableString span=new SpannableString(tv2String);
        String contact=getResources().getString(R.string.setting_contact);
        // The message must contain the contact string. Otherwise indexOf returns -1 and setSpan
        // throws.
        int spanStart=tv2String.indexOf(contact);
        int spanEndl=spanStart+contact.length();
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Utils.sendEmail(mActivity);
            }
        },spanStart,spanEndl,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan blackSpan = new ForegroundColorSpan(color);
        span.setSpan(blackSpan, 0,spanStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan greenSpan = new ForegroundColorSpan(mActivity.getResources().getColor(R.color.purple_color));
        span.setSpan(greenSpan, spanStart,spanEndl, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        span.setSpan(boldSpan, spanStart,spanEndl, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv2.setText(span);
        // Without LinkMovementMethod, the ClickableSpan gets no clicks.
        tv2.setMovementMethod(LinkMovementMethod.getInstance());
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
                .setView(view);
        builder.setPositiveButton(R.string.twitter_register, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(mActivity, TwitterLoginActivity.class);
                mActivity.startActivityForResult(intent, 10001);
            }
        });
        AlertDialog dialog = builder.create();
        // The dialog cannot be dismissed by back or an outside tap, so it closes only through its
        // button.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10001 is the request code used by showTwitterRegister. A result code of 0 is
        // RESULT_CANCELED.
        if (requestCode == 10001&&resultCode == 0) {
            mHandler.sendEmptyMessage(14);
        }
        // A result code of -1 is RESULT_OK. The login state is re-read from preferences before
        // userInfo runs.
        if (requestCode == 10001 && resultCode == -1){
            // sp may not be set yet when the result arrives, so it is created here on demand.
            if(sp==null) {
                sp = getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE);
            }
            hasSkip= sp.getBoolean("hasskip", false);
            serverType= sp.getString("servertype", "");
            userInfo();
        }
    }

    private void checkHomePage(int which) {
        if(sp==null) {
            sp = getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE);
        }
        String userId = sp.getString("userID", "");
        // This local value is read from preferences and hides the isGold field.
        boolean isGold= sp.getBoolean("isgold", false);
        String string =  sp.getString(userId+"_version_info", "");
        boolean isNewUser=!isGold && Utils.isNewUser(string,"5.0.5");

        String[] mobStartView;
        if(isNewUser){
            mobStartView=mActivity.getResources().getStringArray(R.array.mob_start_view_free);
        }else{
            mobStartView=mActivity.getResources().getStringArray(R.array.mob_start_view);
        }
        String startView=sp.getString("start_with_set","");
        // With no saved start view list, startWith stays unchanged.
        if(TextUtils.isEmpty(startView)){
            return;
        }
        String []startViewStrings=startView.split(",");
        // The saved list and the current array differ in length when one of them has the focus
        // entry. The saved entry at which is compared by its display text.
        if(startViewStrings.length==6&&mobStartView.length==5){
            String focus=mActivity.getResources().getString(R.string.week_view);
            // which must be a valid index into the saved list.
            if(startViewStrings[which].equals(focus)){
                startWith=0;
            }
        }else  if(startViewStrings.length==5&&mobStartView.length==6){
            String focus=mActivity.getResources().getString(R.string.focus_view);
            if(startViewStrings[which].equals(focus)){
                startWith=5;
            }
        }else{
            // When the lengths match, only a 5-entry list with which at 4 maps to 5.
            if(startViewStrings.length==mobStartView.length){
                if(startViewStrings.length==5&&which==4){
                    startWith=5;
                }
            }
        }
    }

    @Override
    public void countDownPause() {
        // The drawer icon and the focusRedRadius flag are updated only when whichView is not 3.
        if(whichView!=3){
            if (drawer_focus_iv!=null){
                if (MyApplication.isDarkMode){
                    drawer_focus_iv.setImageResource(R.drawable.qsq_tabbar_focus_large_dark);
                }else {
                    drawer_focus_iv.setImageResource(R.drawable.qsq_tabbar_focus_large);
                }
            }
            focusRedRadius=true;
        }
    }

    @Override
    public void countDownFinish() {
        if(whichView!=3){
            FocusHelper.currentFocusView=false;
            // binder must already be bound here, because it is used without a null check.
            CountDownTimerDataModel countDownTimerData = binder.getCountDownTimerData();
            if (countDownTimerData != null){
                // Either the finished flag or zero remaining time counts as finished.
                if (countDownTimerData.isCountDownFinished() || countDownTimerData.getMillisUntilFinished()==0){
                    FocusHelper.isFocusFinished=true;
                    if (drawer_focus_iv!=null){
                        if (MyApplication.isDarkMode){
                            drawer_focus_iv.setImageResource(R.drawable.qsq_tabbar_focus_large_dark);
                        }else {
                            drawer_focus_iv.setImageResource(R.drawable.qsq_tabbar_focus_large);
                        }
                    }
                    focusRedRadius=true;
                }
            }
        }
    }

    @Override
    public void countDownProgress() {

    }

    /**
     * Refreshes the task count in the drawer when the task count changes
     */
    public class ChangeTaskSizeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Each broadcast starts a new query thread.
            refreshDrawerTaskSize();
        }
    }

}
