package com.obrevio.planner.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;
import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.adapter.EventChoiceItemAdapter;
import com.obrevio.planner.adapter.MainFragmentPageAdapter;
import com.obrevio.planner.adapter.MainItemAdapter;
import com.obrevio.planner.helper.BitmapHelper;
import com.obrevio.planner.helper.PurchaseHelper;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.implement.ActivityInterface;
import com.obrevio.planner.implement.FragmentInterface;
import com.obrevio.planner.implement.MainTitleInterface;
import com.obrevio.planner.implement.SyncInterface;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.parse.GetDataCallback;
import com.parse.ParseFile;
import com.parse.ParseUser;

import java.io.ByteArrayOutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Main screen: a three-page pager (calendar, tasks, notes) with a drawer. It also applies the ad
 * and consent rules and redraws the account header after each sync.
 */
public class MainActivity extends BaseAppCompatActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, ActivityInterface, SyncInterface,
        MainTitleInterface, DrawerLayout.DrawerListener, AdapterView.OnItemClickListener,
        PurchaseHelper.PurchaseHelperListener {
    private Activity mActivity;
    private SharedPreferences sp ;
    private ReceiveBroadCast receiveBroadCast;

    private String[] month_label;
    private Typeface typeface1;
    private String mTimeZoneId;
    private int times;
    private boolean hasSkip;
    private int whichView = 0  ;
    private String userID;
    private boolean syncOk;
    private String serverType;
    private MainFragmentPageAdapter adapter;
    private PurchaseHelper purchaseHelper;
    private MainItemAdapter adapter2 ;
    private boolean isTab = false ;
    private boolean isGold;
    private boolean isNewCreatedUser;
    private boolean isNewUser;
    private ConsentForm form;
    private AsyncTask<Void, Void, Void> task;
    private int whichOld;
    private PopupMenu popupMenu;
    private FragmentInterface fragmentInterface;
    private RelativeLayout done_rl;
    private TextView email_tv;
    private RelativeLayout mAdLayout;
    private RelativeLayout more_rl;
    private TextView name_tv;
    private Toolbar toolbar;
    private TextView toolbar_title;
    private ImageView userIcon;
    private LinearLayout user_info_layout;
    private ViewPager viewPager;

    private Fragment fragment;
    private void showMorePopupMenu() {
        popupMenu = new PopupMenu(mActivity, more_rl);
        popupMenu.getMenuInflater().inflate(R.menu.main_note_menu, popupMenu.getMenu());
        MenuItem menuItem2 = popupMenu.getMenu().findItem(R.id.item_view_as);
        // note_select_view is 1 or 2 and defaults to 1. The menu item offers the other mode, so 1
        // shows "grid view" and choosing it stores 2.
        if (sp.getInt("note_select_view",1) ==1){
             menuItem2.setTitle(R.string.grid_view);
        }else {
             menuItem2.setTitle(R.string.list_view);
        }
        popupMenu.show();
        //注册菜单项点击事件
        popupMenu.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.item_sort_by:
                    if (popupMenu != null){
                        popupMenu.dismiss();
                    }
                    LayoutInflater inflater = LayoutInflater.from(mActivity);
                    // whichOld holds the provisional choice. It is written to note_sort_by only on
                    // OK, so Cancel or a tap outside leaves the stored order unchanged. The list
                    // index matches the stored value: 0 is due date, 1 is alphabetical.
                    whichOld = sp.getInt("note_sort_by",0);
                    View dialog_view = inflater.inflate(R.layout.savewhicheventchoice, null);
                    AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                    builder.setView(dialog_view);
                    final AlertDialog dialog = builder.create();
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.show();
                    ListView choice_lv = (ListView) dialog_view.findViewById(R.id.choice_item_lv);
                    RelativeLayout ok_rl = (RelativeLayout) dialog_view.findViewById(R.id.ok);
                    TextView titleText = (TextView)dialog_view.findViewById(R.id.choice_title);
                    TextView ok_text = (TextView)dialog_view.findViewById(R.id.ok_tv);
                    TextView cancel_text = (TextView)dialog_view.findViewById(R.id.cancel_tv);
                    ArrayList<String> list = new ArrayList<>();
                    list.add(getResources().getString(R.string.task_due_date));
                    list.add(getResources().getString(R.string.task_alphabet));
                    titleText.setText(getResources().getString(R.string.order_by));
                    titleText.setTypeface(typeface1);
                    ok_text.setTypeface(typeface1);
                    cancel_text.setTypeface(typeface1);
                    EventChoiceItemAdapter adapter2 = new EventChoiceItemAdapter(mActivity, whichOld, list);
                    choice_lv.setAdapter(adapter2);
                    choice_lv.setDivider(null);
                    RelativeLayout cancel_rl = dialog_view.findViewById(R.id.cancel);
                    cancel_rl.setOnClickListener(v -> {
                        dialog.dismiss();
                    });
                    ok_rl.setOnClickListener(v -> {
                        dialog.dismiss();
                        SharedPreferences.Editor edit = sp.edit();
                        edit.putInt("note_sort_by",whichOld);
                        edit.apply();
                        if (fragmentInterface!=null){
                            fragmentInterface.fragmentRefresh();
                        }
                    });
                    choice_lv.setOnItemClickListener((parent, view, which, id) -> {
                        whichOld = which;
                        // A new adapter is built with the new index so that the list redraws its
                        // check mark on the tapped row.
                        EventChoiceItemAdapter newadapter = new EventChoiceItemAdapter(mActivity, whichOld, list);
                        choice_lv.setAdapter(newadapter);
                    });
                    break;
                case R.id.item_view_as:
                    if (popupMenu != null){
                        popupMenu.dismiss();
                    }
                    int selectview;
                    // This toggles between the two view modes and flips the item title to offer
                    // the opposite one next time.
                    if (sp.getInt("note_select_view",1) ==1){
                        item.setTitle(R.string.list_view);
                        selectview = 2;
                    }else {
                        item.setTitle(R.string.grid_view);
                        selectview = 1;
                    }
                    SharedPreferences.Editor edit2 = sp.edit();
                    edit2.putInt("note_select_view",selectview);
                    edit2.apply();

                    // The cached fragmentInterface can point at a page the user has since swiped
                    // away from. It is re-resolved from the current pager position so that the
                    // refresh reaches the visible page.
                    if (fragmentInterface==null){
                        fragmentInterface = (FragmentInterface) (adapter.getFragments().get(""+ viewPager.getCurrentItem()));
                    }else {
                        if (!fragmentInterface.equals(adapter.getFragments().get(""+ viewPager.getCurrentItem()))){
                            fragmentInterface = (FragmentInterface) (adapter.getFragments().get(""+ viewPager.getCurrentItem()));
                        }
                    }

                    if (fragmentInterface!=null){
                        fragmentInterface.fragmentRefresh();
                    }
                    break;
            }
            return true;
        });

        //dismiss事件
        popupMenu.setOnDismissListener(menu -> {
            if (popupMenu != null){
                popupMenu.dismiss();
            }
        });

    }

    @Override
    public void onPageSelected(int position) {
        try {
            // The pager positions repeat in groups of three: remainder 0 is the calendar page, 1
            // is tasks and 2 is notes. The same whichView is pushed to the drawer adapter and
            // drives menuShow().
            if (position%3==0){
                whichView = 0;
                if (toolbar != null) {

                    // oldNum is a month counter centred on 6000, and oldNum - 6000 is the month
                    // offset from now. For example, 6002 titles the page two months ahead and 5999
                    // the previous month. An unset value of 0 is treated as 6000, which is the
                    // current month.
                    if (MyApplication.oldNum ==0){
                        MyApplication.oldNum = 6000;
                    }
                    GregorianCalendar gg= new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
                    gg.add(Calendar.MONTH, (MyApplication.oldNum -6000));
                    // Calendar.MONTH runs from 0 to 11, so month_label needs at least twelve
                    // entries in calendar order.
                    String datestr = month_label[gg.get(Calendar.MONTH)]+" "+gg.get(Calendar.YEAR);
                    toolbar_title.setText(datestr);
                }
            }else if (position%3==1){
                whichView = 1 ;
                // On tablets (isTab) the tasks and notes pages leave the toolbar title unchanged.
                // The calendar title is always updated.
                if (!isTab&&toolbar != null) {
                    toolbar_title.setText(getResources().getString(R.string.main_tasks));
                }
            }else {
                whichView = 2 ;
                if (!isTab&&toolbar != null) {
                    toolbar_title.setText(getResources().getString(R.string.main_notes));
                }
            }

            if (adapter2 !=null){
                adapter2.setWhichView(whichView);
            }
            menuShow();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    Runnable runnable2=new Runnable(){
        @Override
        public void run() {

            firebaseEventHelper.LogEvent(9,-1,5,-1);
            showGoldView(9);
        }

    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                &&event.getAction()== KeyEvent.ACTION_DOWN){
            // Back sends the user to QuitActivity in a fresh task, with the existing task cleared.
            // The pending gold guide is cancelled first.
            MyApplication.isOnCreate=false;
            MyApplication.isCurrentEditView = true;
            mHandler.removeCallbacks(runnable2);
            Intent intent =  new Intent(this, QuitActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
        return false;
    }

    @Override
    public void setWhichFragment(Fragment fragment) {
        this.fragment = fragment;
        // Every fragment passed in must implement FragmentInterface, or this cast throws
        // ClassCastException.
        fragmentInterface =(FragmentInterface) fragment;
    }

    @Override
    public void updateTitle(String date) {
        // The calendar page sets its own title only in portrait and only while it is the selected
        // page, so the tasks and notes titles are not overwritten.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            if (whichView ==0){
                if (toolbar_title != null){
                    toolbar_title.setText(date);
                }
            }
        }
    }




    @Override
    public void changeLandFragment(Fragment fragment, boolean isMainChagned) {
        try {
            if (isMainChagned){
                String prefKey = userID+"_version_info";
                String versionInfo = sp.getString(prefKey,"");
                // Only tier-2 users counted as new relative to "5.0.5" get the gold guide, shown 2
                // seconds later. The back key removes the pending runnable2 so it does not fire
                // after leaving.
                if (MyApplication.shoufei == 2&& Utils.isNewUser(versionInfo,"5.0.5")){
                    MyApplication.isMobWeek = true;
                    // 显示弹窗引导
                    mHandler.postDelayed(runnable2,2000);
                }
            }
            this.fragment = fragment;
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.context_view, this.fragment);
            // Allowing state loss lets the replace go through after onSaveInstanceState without
            // throwing. The change may then not survive a restore.
            transaction.commitAllowingStateLoss();
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    public class ReceiveBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {


            // Any broadcast this receiver gets triggers a full refresh of the visible pages and
            // the drawer.
            MainActivity.this.syncRefresh();

        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receivers are unregistered inside try so that one failing unregister cannot crash
        // teardown. The one-second ticker is also stopped here, because it would otherwise keep
        // rescheduling itself.
        try {
            if (receiveBroadCast !=null){
                unregisterReceiver(receiveBroadCast);
            }
            receiveBroadCast = null;
            if (purchaseHelper!=null) {
                purchaseHelper.endConnection();
            }
            purchaseHelper = null;
            handler.removeCallbacks(runnable);
            if (homeReceiver != null){
                unregisterReceiver(homeReceiver);
                homeReceiver = null;

            }
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    @Override
    public void syncRefresh() {
        syncOk = true;
        // ViewPager keeps the neighbours of the visible page alive, so the pages at current-1 and
        // current+1 are refreshed as well. The fragment map is keyed by the position as a string.
        // A key with no live page, such as "-1" on the first page, gives null and is skipped.
        if (viewPager!=null && adapter!=null && adapter.getFragments()!=null){
            fragmentInterface = (FragmentInterface) adapter.getFragments().get(""+ viewPager.getCurrentItem());
            if (fragmentInterface!=null){
                fragmentInterface.fragmentRefresh();
            }
            FragmentInterface fragmentInterface1 = (FragmentInterface) adapter.getFragments().get(""+ (viewPager.getCurrentItem()-1));
            if (fragmentInterface1!=null){
                fragmentInterface1.fragmentRefresh();
            }
            FragmentInterface fragmentInterface2 = (FragmentInterface) adapter.getFragments().get(""+ (viewPager.getCurrentItem()+1));
            if (fragmentInterface2!=null){
                fragmentInterface2.fragmentRefresh();
            }
        }
        refreshDrawerTaskSize();
        // hasskip and servertype are re-read from the <package>_preferences file after every sync,
        // before userInfo() redraws the drawer header from them.
        SharedPreferences sp = getSharedPreferences(getPackageName() + "_preferences", Context.MODE_PRIVATE);
        hasSkip = sp.getBoolean("hasskip",false);
        serverType = sp.getString("servertype", "");
        userInfo();

    }

    private void userInfo() {
        if (!hasSkip ){
            //1,我们未登录
            if (TextUtils.isEmpty(userID)){

                if (userIcon != null) {
                    userIcon.setImageResource(R.drawable.defaulticon);
                }
                if (name_tv != null) {
                    name_tv.setText(mActivity.getResources().getString(R.string.no_account_label));
                }
                if (email_tv != null) {
                    email_tv.setText(mActivity.getResources().getString(R.string.no_account_message));
                }
                if (user_info_layout != null) {
                    user_info_layout.setOnClickListener(v -> {
                        SharedPreferences.Editor edit = sp.edit();
                        edit.putBoolean("skip_account", false);
                        edit.putBoolean("back_icon_visible", true);
                        edit.putBoolean("skip_visible", false);
                        edit.putInt("registerType", 0);

                        edit.apply();
                        //跳转到account界面
                        Intent intent = new Intent();
                        intent.setClass(mActivity,WelcomeActivity.class);
                        startActivity(intent);

                    });
                }
            }else {
                //2，我们的登录类型为server
                if (serverType.equals("Parse")){
                    ParseUser user = ParseUser.getCurrentUser();
                    if (user != null){
                        ParseFile file = user.getParseFile("userIconFile");
                        if (file!=null){

                            // When the download fails (e non-null), the icon already on screen is
                            // kept. On success, the rounded icon is also cached in "iconstring" as
                            // Base64 PNG, for the offline fallback below and for the non-Parse
                            // login path.
                            file.getDataInBackground((GetDataCallback) (data, e) -> {
                                if (e == null) {

                                    try {

                                        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                                        Bitmap bitmapRound = BitmapHelper.toRoundBitmap(bitmap);

                                        BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bitmapRound);
                                        if (userIcon != null) {
                                            userIcon.setImageDrawable(bitmapDrawable);
                                        }


                                        //store the image string in sharedprefrence
                                        ByteArrayOutputStream iconBAOS = new ByteArrayOutputStream();
                                        bitmapRound.compress(Bitmap.CompressFormat.PNG, 100, iconBAOS);
                                        byte[] byteArray =iconBAOS.toByteArray();
                                        String iconString = Base64.encodeToString(byteArray, 0);
                                        SharedPreferences.Editor editor = sp.edit();
                                        editor.putString("iconstring",iconString);
                                        editor.apply();

                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }
                                }
                            });
                        }else {
                            //读取本地存储的有关于头像信息
                            String iconstring = sp.getString("iconstring", "");
                            if (!TextUtils.isEmpty(iconstring)){

                                byte[] byteArray = Base64.decode(iconstring, 0);
                                Bitmap bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                                Bitmap bitmapRound = BitmapHelper.toRoundBitmap(bitmap);

                                BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bitmapRound);
                                if (userIcon != null) {
                                    userIcon.setImageDrawable(bitmapDrawable);
                                }
                            }else {
                                if (userIcon != null) {
                                    userIcon.setImageResource(R.drawable.defaulticon);
                                }
                            }
                        }
                        if (name_tv != null) {
                            name_tv.setText(user.getString("showName"));
                        }
                        if (email_tv != null) {
                            email_tv.setText(user.getString("showEmail"));
                        }
                    }
                }else {

                        // For non-Parse logins the name and icon come only from preferences. An
                        // empty cached name is filled once from the current ParseUser and written
                        // back. The email row is hidden for this login type.
                        String showName = sp.getString("showname", "");
                        String iconString = sp.getString("iconstring", "");
                        if (TextUtils.isEmpty(showName)){
                            ParseUser user = ParseUser.getCurrentUser();
                            if (user!=null){
                                showName = user.getString("showName");
                            }
                            SharedPreferences.Editor edit = sp.edit();
                            edit.putString("showname",showName);
                            edit.apply();
                        }


                        if (name_tv!=null){
                            name_tv.setText(showName);
                        }

                        if (userIcon!=null){
                            if (TextUtils.isEmpty(iconString)){
                                userIcon.setImageResource(R.drawable.defaulticon);
                            }else {
                                byte[] byteArray = Base64.decode(iconString, 0);
                                Bitmap bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                                Bitmap bitmapRound = BitmapHelper.toRoundBitmap(bitmap);
                                BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bitmapRound);
                                userIcon.setImageDrawable(bitmapDrawable);
                            }
                        }
                        if (email_tv!=null){
                            email_tv.setVisibility(View.GONE);
                        }


                }
            }
        }
    }
    @Override
    public void setMenuItem(boolean showDone) {
        // done_rl must already be bound when a fragment calls this.
        if (showDone){
            done_rl.setVisibility(View.VISIBLE);
        }else{
            done_rl.setVisibility(View.GONE);
        }
    }
    /**
     * The tier and ad flags are decided on a background task, and the consent form flow then
     * decides when showAds runs.
     */
    private void loadConsentForm(boolean isShowAds) {

         class MyTask extends AsyncTask<Void, Void, Void> {
            @Override
            protected Void doInBackground(Void... args) {
                try {
                    String country = Locale.getDefault().getCountry();

                    long net_time_difference = sp.getLong("network_time_difference", 0L);
                    // The stored network offset corrects the device clock, so the ad windows below
                    // follow network time rather than a changed phone clock.
                    long currentGMTTime = System.currentTimeMillis() + net_time_difference;
                    // Gold users are tier 1 and get no ads at all. Everyone else is tier 2, and
                    // the ad flags below decide what they see.
                    if (isGold){

                        MyApplication.shoufei =1;
                        MyApplication.isShowBannerAds = false;
                        MyApplication.isShowInterstitialAds = false;
                        mAdLayout.setVisibility(View.GONE);
                    }else {
                        MyApplication.shoufei =2;
                        // A stored creation time of 0 means it is unknown, and the banner and
                        // interstitial flags are then left as they were. Only accounts created
                        // after versionGc get the staged schedule. Older accounts always get the
                        // banner.
                        long createdAt = sp.getLong(userID + "_CreatedAt", 0);
                        if (createdAt !=0){
                            GregorianCalendar userCreatCalendar = new GregorianCalendar();
                            userCreatCalendar.setTimeInMillis(createdAt);
                            isNewCreatedUser = userCreatCalendar.getTimeInMillis() > MyApplication.versionGc.getTimeInMillis();//新用户
                            if (isNewCreatedUser){
                                //广告显示逻辑
                                GregorianCalendar userCreatCalendar_1 = (GregorianCalendar) userCreatCalendar.clone();
                                userCreatCalendar_1.add(Calendar.DATE,5);
                                GregorianCalendar userCreatCalendar_2 = (GregorianCalendar) userCreatCalendar.clone();
                                userCreatCalendar_2.add(Calendar.DATE,7);

                                MyApplication.isShowInterstitialAds = false;
                                MyApplication.isShowBannerAds = false;
                                // Staged schedule, counted from account creation: up to 5 days, no
                                // ads. After 5 and up to 7 days, banner only. After 7 days, the
                                // banner plus an interstitial on every even value of times. For
                                // example, on day 8 an interstitial is shown when times is 2 or 4
                                // but not when it is 3.
                                if(currentGMTTime> userCreatCalendar_1.getTimeInMillis() &&currentGMTTime <= userCreatCalendar_2.getTimeInMillis()){
                                    //注册5天后开始展示banner广告
                                    MyApplication.isShowBannerAds = true;
                                } else if (currentGMTTime > userCreatCalendar_2.getTimeInMillis()){
                                    //注册7天后继续展示banner广告，并隔次展示全屏广告
                                    MyApplication.isShowBannerAds = true;
                                    if (times%2==0) {
                                        MyApplication.isShowInterstitialAds = true;
                                    }
                                }

                            } else {//旧用户都显示banner广告
                                MyApplication.isShowBannerAds = true;
                            }
                        }

                        // The first dialog is shown once, to non-gold US users who have upgraded
                        // and are not new. It appears only when times is exactly 1, and it stops
                        // once the showFirstDialog preference is false.
                        if (sp.getBoolean("showFirstDialog",true)&&!isGold) {
                            if(!isNewUser) {
                                if (country.equals("US") && MyApplication.isUpgrade) {
                                    if (times==1) {
                                        showFirstDialog();
                                    }
                                }
                            }
                        }

                        ConsentInformation consentInformation = ConsentInformation.getInstance(mActivity);
                        String[] publisherIds = {"pub-XXXXXXXXXXXXXXXX"};
                        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
                            @Override
                            public void onConsentInfoUpdated(ConsentStatus consentStatus) {

                                // Users in the EEA, or of unknown location, are recorded with
                                // isEEA=true and see the consent form once. isShowConsentForm is
                                // cleared only after the form is actually shown. Ads start from
                                // onConsentFormClosed, or directly when the form was already seen
                                // or the user is outside the EEA.
                                if (ConsentInformation.getInstance(mActivity).isRequestLocationInEeaOrUnknown()){
                                    SharedPreferences.Editor edit1 = sp.edit();
                                    edit1.putBoolean("isEEA",true);
                                    edit1.apply();

                                    boolean isShowConsentForm = sp.getBoolean("isShowConsentForm", true);
                                    if (isShowConsentForm){
                                        URL privacyUrl = null;
                                        try {
                                            privacyUrl = new URL("http://www.vendor.example/privacy-policy/");
                                            form = new ConsentForm.Builder(mActivity, privacyUrl)
                                                    .withListener(new ConsentFormListener() {
                                                        @Override
                                                        public void onConsentFormLoaded() {
                                                            // The form is skipped if the activity is closing or
                                                            // the gold flag was stored while it was loading.
                                                            // isShowConsentForm then stays true, so the form is
                                                            // offered again next time.
                                                            if (!mActivity.isFinishing() && !sp.getBoolean("isgold", false)){
                                                                form.show();
                                                                SharedPreferences.Editor edit2 = sp.edit();
                                                                edit2.putBoolean("isShowConsentForm",false);
                                                                edit2.apply();
                                                            }
                                                        }
                                                        @Override
                                                        public void onConsentFormOpened() {

                                                        }
                                                        @Override
                                                        public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                                                            showAds(isShowAds);

                                                        }
                                                        @Override
                                                        public void onConsentFormError(String errorDescription) {

                                                        }
                                                    })
                                                    .withPersonalizedAdsOption()
                                                    .withNonPersonalizedAdsOption()
                                                    .withAdFreeOption()
                                                    .build();
                                            form.load();
                                        } catch (MalformedURLException e) {
                                            e.printStackTrace();
                                        }
                                    }else {
                                        showAds(isShowAds);

                                    }

                                }else {

                                    SharedPreferences.Editor edit2 = sp.edit();
                                    edit2.putBoolean("isEEA",false);
                                    edit2.apply();

                                    showAds(isShowAds);

                                }
                            }
                            @Override
                            public void onFailedToUpdateConsentInfo(String errorDescription) {
                            }
                        });
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                }
                return null;
            }


         }
        task = new MyTask();
        task.execute();
    }

    /**
     * This posts message 0 every 1000 ms and reschedules itself until onDestroy removes it.
     */
    Runnable runnable = new Runnable(){
        @Override
        public void run() {
            handler.sendEmptyMessage(0);
            handler.postDelayed(this, 1000L);
        }

    };

}
