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
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.PopupMenu;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.adapter.EventChoiceItemAdapter;
import com.obrevio.planner.databinding.ActivityNewMainBinding;
import com.obrevio.planner.focus.count_down.CountDownReceiver;
import com.obrevio.planner.focus.count_down.CountDownUpdateUIListener;
import com.obrevio.planner.fragment.DayFragment;
import com.obrevio.planner.fragment.FestivalSpecialDialogFragment;
import com.obrevio.planner.helper.BitmapHelper;
import com.obrevio.planner.helper.PurchaseHelper;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.implement.ChangeFragmentInterface;
import com.obrevio.planner.implement.FragmentInterface;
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
import java.net.URL;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.Map;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;

public class NewMainActivity extends BaseAppCompatActivity implements ChangeFragmentInterface, SyncInterface, DrawerLayout.DrawerListener, CompoundButton.OnCheckedChangeListener, PurchaseHelper.PurchaseHelperListener, ExpandableListView.OnChildClickListener, FestivalSpecialDialogFragment.FestivalSpecialInterface, CountDownUpdateUIListener {

    private ActivityNewMainBinding binding;
    private Activity mActivity;

    private SharedPreferences sp;
    private String userID;
    private boolean isGold = false;
    private boolean syncOk = false;

    private String serverType;
    private boolean hasSkip;

    private PopupMenu popupMenu;

    private Fragment fragment;
    private int whichView = 0;
    private FragmentInterface fragmentInterface;
    private GregorianCalendar gc;
    private GregorianCalendar currentYearGc;
    private SparseArray<Fragment> registerFragments = new SparseArray<>();

    private PurchaseHelper purchaseHelper;

    /**
     * Logs the event, then opens the gold view; changeLandFragment posts this with a 2 s delay.
     */
    Runnable runnable2 = new Runnable() {
        public void run() {
            firebaseEventHelper.LogEvent(9, -1, 5, -1);
            showGoldView(9);
        }
    };

    /**
     * Any broadcast delivered here refreshes the current fragment and the drawer's user info.
     */
    private BroadcastReceiver receiveBroadCast = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            syncRefresh();
        }
    };

    // Ticks the handler once a second
    Runnable runnable = new Runnable() {
        public void run() {
            handler.sendEmptyMessage(0);
            handler.postDelayed(this, 1000L);
        }
    };

    private Typeface typeface0;
    private Typeface typeface;

    private int note_sort_by;

    private Map<String, ArrayList<View>> bottomNavMaps;
    private Map<String, TextView> topNavMaps;
    private Fragment heng_fragment;
    private boolean isDarkMode;
    private String shown_customize_tab;
    private boolean isNewCreatedUser;
    private ConsentForm form;
    private CountDownReceiver countDownReceiver;

    // Plays the tab's animation once, then restores its static icon
    private GifDrawable getGifDrawable(ImageView view, String nav_type) {
        GifDrawable gifDrawable = null;
        switch (nav_type) {
            case "0":
                if (MyApplication.isDarkMode) {
                    gifDrawable = GifDrawable.createFromResource(getResources(), R.drawable.qsq_dark_calendar);
                } else {
                    gifDrawable = GifDrawable.createFromResource(getResources(), R.drawable.qsq_calendar);
                }
                break;
            case "1":
                if (MyApplication.isDarkMode) {
                    gifDrawable = GifDrawable.createFromResource(getResources(), R.drawable.qsq_dark_task);
                } else {
                    gifDrawable = GifDrawable.createFromResource(getResources(), R.drawable.qsq_task);
                }
                break;
            case "2":
                if (MyApplication.isDarkMode) {
                    gifDrawable = GifDrawable.createFromResource(getResources(), R.drawable.qsq_dark_note);
                } else {
                    gifDrawable = GifDrawable.createFromResource(getResources(), R.drawable.qsq_note);
                }
                break;
            case "4":
                if (MyApplication.isDarkMode) {
                    gifDrawable = GifDrawable.createFromResource(getResources(), R.drawable.qsq_dark_focus);
                } else {
                    gifDrawable = GifDrawable.createFromResource(getResources(), R.drawable.qsq_focus);
                }
                break;
        }
        if (gifDrawable != null) {
            // A loop count of 1 makes the animation play once. The listener then swaps the static
            // icon back in, so the view doesn't keep a finished GIF.
            gifDrawable.setLoopCount(1);
            gifDrawable.addAnimationListener(new AnimationListener() {
                @Override
                public void onAnimationCompleted(int loopNumber) {
                    Drawable drawable = getImageDrawable(nav_type);
                    view.setImageDrawable(drawable);
                }
            });
        }
        return gifDrawable;
    }

    /**
     * type 1 updates the bottom icon tabs and type 0 the top text tabs; any other value changes
     * nothing. navt is matched exactly against the map keys.
     */
    private void changeNavigationSelected(String navt, int type) {
        if (type == 1) {
            Iterator<Map.Entry<String, ArrayList<View>>> iterator = bottomNavMaps.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, ArrayList<View>> entry = iterator.next();
                String nav_type = entry.getKey();
                boolean isSelected = nav_type.equals(navt);
                ArrayList<View> views = bottomNavMaps.get(nav_type);
                if (views != null) {
                    for (View view : views) {
                        if (view instanceof ImageView) {
                            ImageView imageView = (ImageView) view;
                            // Any tab still showing its GIF is reset to its static icon before the
                            // selected tab gets a fresh GIF, so only the selected tab animates.
                            if (imageView.getDrawable() instanceof GifDrawable) {
                                imageView.setImageDrawable(getImageDrawable(nav_type));
                            }
                            if (isSelected) {
                                // getGifDrawable returns null for keys other than "0", "1", "2"
                                // and "4", so a selected tab with another key has its image
                                // cleared here.
                                imageView.setImageDrawable(getGifDrawable(imageView, nav_type));
                            }
                        }
                        view.setSelected(isSelected);
                    }
                }
            }
        }
        if (type == 0) {
            Iterator<Map.Entry<String, TextView>> iterator = topNavMaps.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, TextView> entry = iterator.next();
                String nav_type = entry.getKey();
                boolean isSelected = nav_type.equals(navt);
                TextView textView = topNavMaps.get(nav_type);
                if (textView != null) {
                    textView.setSelected(isSelected);
                    if (isSelected) {
                        textView.setTypeface(typeface);
                    } else {
                        textView.setTypeface(typeface0);
                    }
                }
            }
        }
    }

    private void showMorePopupMenu() {
        popupMenu = new PopupMenu(mActivity, binding.toolbarMoreIv);
        popupMenu.getMenuInflater().inflate(R.menu.main_note_menu, popupMenu.getMenu());
        MenuItem menuItem = popupMenu.getMenu().findItem(R.id.item_view_as);

        // One editor is created here and shared by both menu actions and the sort dialog's OK
        // button.
        SharedPreferences.Editor editor = sp.edit();
        int note_select_type = sp.getInt("note_select_view", 1);

        // "note_select_view" toggles between 1 and 2, with 1 as the default. A stored 1 shows the
        // grid option; tapping it stores 2 and shows the list option.
        if (note_select_type == 1) {
            menuItem.setTitle(R.string.grid_view);
        } else {
            menuItem.setTitle(R.string.list_view);
        }
        popupMenu.show();
        popupMenu.setOnMenuItemClickListener(item -> {
            int itemId = item.getItemId();
            if (itemId == R.id.item_sort_by) {
                if (popupMenu != null) {
                    popupMenu.dismiss();
                }
                LayoutInflater inflater = LayoutInflater.from(mActivity);
                // The sort order is reloaded from preferences each time the dialog opens. Item
                // taps change only the field, and only OK persists it, so a cancelled choice never
                // reaches the preference.
                note_sort_by = sp.getInt("note_sort_by", 0);
                View view = inflater.inflate(R.layout.savewhicheventchoice, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                builder.setView(view);
                AlertDialog dialog = builder.create();
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();

                ListView listView = view.findViewById(R.id.choice_item_lv);
                RelativeLayout ok = view.findViewById(R.id.ok);
                TextView title = view.findViewById(R.id.choice_title);
                TextView ok_tv = view.findViewById(R.id.ok_tv);
                TextView cancel_tv = view.findViewById(R.id.cancel_tv);

                // The list position is what gets stored: 0 is due date and 1 is alphabetical.
                // Reordering this list changes the meaning of saved values.
                ArrayList<String> lists = new ArrayList<>();
                lists.add(getResources().getString(R.string.task_due_date));
                lists.add(getResources().getString(R.string.task_alphabet));

                title.setText(getResources().getString(R.string.order_by));
                title.setTypeface(typeface);
                ok_tv.setTypeface(typeface);
                cancel_tv.setTypeface(typeface);

                EventChoiceItemAdapter eventChoiceItemAdapter = new EventChoiceItemAdapter(mActivity, note_sort_by, lists);
                listView.setAdapter(eventChoiceItemAdapter);
                listView.setDivider(null);
                RelativeLayout cancel = (RelativeLayout) view.findViewById(R.id.cancel);
                cancel.setOnClickListener(v -> dialog.dismiss());
                ok.setOnClickListener(v -> {
                    dialog.dismiss();
                    editor.putInt("note_sort_by", note_sort_by);
                    editor.apply();
                    if (fragment != null) {
                        // Whatever is stored in fragment must implement FragmentInterface;
                        // otherwise this cast throws.
                        fragmentInterface = (FragmentInterface) fragment;
                        fragmentInterface.fragmentRefresh();
                    }
                });
                listView.setOnItemClickListener((parent, view1, position, id) -> {
                    note_sort_by = position;
                    // The adapter is rebuilt with the new position so the row for the chosen order
                    // is redrawn.
                    EventChoiceItemAdapter eventChoiceItemAdapter1 = new EventChoiceItemAdapter(mActivity, note_sort_by, lists);
                    listView.setAdapter(eventChoiceItemAdapter1);
                });
            } else if (itemId == R.id.item_view_as) {
                if (popupMenu != null) {
                    popupMenu.dismiss();
                }
                int note_select_type2 = sp.getInt("note_select_view", 1);
                int type_flay = 1;
                if (note_select_type2 == 1) {
                    item.setTitle(R.string.list_view);
                    type_flay = 2;
                } else {
                    item.setTitle(R.string.grid_view);
                    type_flay = 1;
                }
                editor.putInt("note_select_view", type_flay);
                editor.apply();
                if (fragment != null) {
                    fragmentInterface = (FragmentInterface) fragment;
                    fragmentInterface.fragmentRefresh();
                }
            }
            return true;
        });

        popupMenu.setOnDismissListener(menu -> {
            if (popupMenu != null) {
                popupMenu.dismiss();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            MyApplication.isOnCreate = false;
            // Cancels a pending gold prompt before leaving. QuitActivity starts in a fresh task
            // and this activity finishes.
            mHandler.removeCallbacks(runnable2);
            Intent intent = new Intent(this, QuitActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
        return false;
    }

    @Override
    public GregorianCalendar getCalendar() {
        return gc;
    }

    @Override
    public void setCalendar(GregorianCalendar gc, Fragment fragment) {
        this.gc = gc;
        // gc is kept by reference, so later changes by the caller move it. currentYearGc is a
        // clone and doesn't follow them. whichView 3 pairs with top tab "01" here and in
        // toDayFragment.
        this.currentYearGc = (GregorianCalendar) gc.clone();
        this.fragment = fragment;
        this.whichView = 3;
        changeNavigationSelected("01", 0);
        refreshRightMonthSelected();

    }

    @Override
    public void updateToolbar(int whichView, String title) {
        Configuration mConfiguration = getResources().getConfiguration(); //获取设置的配置信息
        int ori = mConfiguration.orientation; //获取屏幕方向
        // The title is updated only in portrait, and only by the view currently in front, so a
        // background fragment cannot overwrite it.
        if (ori == Configuration.ORIENTATION_PORTRAIT) {
            if (whichView == this.whichView) {
                updateTitle(whichView, title);
            }
        }
    }


    @Override
    public void changeLandFragment(Fragment fragment, boolean mIsLand) {
        try {
            if (mIsLand) {
                // The gold prompt is scheduled only for free users (shoufei == 2) whose stored
                // version info passes the isNewUser check against "5.0.5". It shows 2 s after
                // switching to landscape unless the back key removes it first.
                String current_version_code = sp.getString(userID + "_version_info", "");
                if (MyApplication.shoufei == 2) {
                    if (Utils.isNewUser(current_version_code, "5.0.5")) {
                        MyApplication.isMobWeek = true;
                        mHandler.postDelayed(runnable2, 2000);
                    }
                }
            }
            heng_fragment = fragment;
            FragmentManager fragmentManager = getSupportFragmentManager();
            // 开启Fragment事务
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.context_view, fragment);
            // 提交事务
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Everything runs in one try block, so an exception from one unregister skips the rest of
        // the cleanup. Each field is nulled after use, so a second pass skips what was already
        // released.
        try {
            if (receiveBroadCast != null) {
                unregisterReceiver(receiveBroadCast);
            }
            receiveBroadCast = null;

            if (purchaseHelper != null) {
                purchaseHelper.endConnection();
            }
            purchaseHelper = null;


            mHandler.removeCallbacks(runnable);
            if (homeReceiver != null) {
                unregisterReceiver(homeReceiver);
            }
            homeReceiver = null;
            if (countDownReceiver != null) {
                unregisterReceiver(countDownReceiver);
            }
            countDownReceiver = null;
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void syncRefresh() {
        // The current fragment is refreshed before the user info, and fragment must implement
        // FragmentInterface.
        syncOk = true;
        if (fragment != null) {
            fragmentInterface = (FragmentInterface) fragment;
            fragmentInterface.fragmentRefresh();
        }
        refreshUserInfo();
    }

    private void userInfo() {

        SharedPreferences.Editor editor = sp.edit();

        if (!hasSkip) {
            if (TextUtils.isEmpty(userID)) {
                binding.iconIv.setImageResource(R.drawable.defaulticon);
                binding.nameTv.setText(mActivity.getResources().getString(R.string.no_account_label));
                binding.emailTv.setText(mActivity.getResources().getString(R.string.no_account_message));
            } else {
                // userInfo relies on refreshUserInfo having loaded hasSkip and serverType first.
                // When hasSkip is true, nothing in the drawer header is updated.
                if (serverType.equals("Parse")) {
                    ParseUser user = ParseUser.getCurrentUser();
                    if (user != null) {
                        ParseFile file = user.getParseFile("userIconFile");
                        if (file != null) {
                            // The icon arrives asynchronously, while name and email below are set
                            // at once. A successful download is cached in "iconstring" as a Base64
                            // PNG, which the other branches read back.
                            file.getDataInBackground((GetDataCallback) (data, e) -> {
                                if (e == null) {

                                    try {
                                        Bitmap zipBitmapResource = BitmapFactory.decodeByteArray(data, 0, data.length);
                                        Bitmap roundBitmap = BitmapHelper.toRoundBitmap(zipBitmapResource);
                                        BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), roundBitmap);
                                        binding.iconIv.setImageDrawable(bitmapDrawable);
                                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                        roundBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                                        editor.putString("iconstring", Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT));
                                        editor.apply();
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }

                                }
                            });
                        } else {
                            String userIconString = sp.getString("iconstring", "");
                            if (!TextUtils.isEmpty(userIconString)) {
                                byte[] bytearray = Base64.decode(userIconString, Base64.DEFAULT);
                                Bitmap zipBitmapResource = BitmapFactory.decodeByteArray(bytearray, 0, bytearray.length);
                                Bitmap roundBitmap = BitmapHelper.toRoundBitmap(zipBitmapResource);
                                BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), roundBitmap);
                                binding.iconIv.setImageDrawable(bitmapDrawable);
                            } else {
                                binding.iconIv.setImageResource(R.drawable.defaulticon);
                            }
                        }
                        String name = user.getString("showName");
                        binding.nameTv.setText(name);
                        binding.emailTv.setVisibility(View.VISIBLE);
                        binding.emailTv.setText(user.getString("showEmail"));
                    }

                } else {

                    String userName = sp.getString("showname", "");
                    String userIconString = sp.getString("iconstring", "");


                    // The display name is read from the current Parse user only when no cached
                    // name exists, and the result is cached for later calls.
                    if (TextUtils.isEmpty(userName)) {
                        ParseUser user = ParseUser.getCurrentUser();
                        if (user != null) {
                            userName = user.getString("showName");
                        }
                        editor.putString("showname", userName);
                        editor.apply();
                    }
                    binding.nameTv.setText(userName);

                    if (TextUtils.isEmpty(userIconString)) {
                        binding.iconIv.setImageResource(R.drawable.defaulticon);
                    } else {
                        byte[] bytearray = Base64.decode(userIconString, Base64.DEFAULT);
                        Bitmap zipBitmapResource = BitmapFactory.decodeByteArray(bytearray, 0, bytearray.length);
                        Bitmap roundBitmap = BitmapHelper.toRoundBitmap(zipBitmapResource);
                        BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), roundBitmap);
                        binding.iconIv.setImageDrawable(bitmapDrawable);
                    }

                    // In this branch the email line is hidden, while the Parse branch shows it.
                    binding.emailTv.setVisibility(View.GONE);
                }
            }
        }

    }

    private void refreshUserInfo() {
        if (sp == null) {
            // Lazily opens the same preferences file that PreferenceManager uses by default, so
            // this works even if called before sp is set elsewhere.
            sp = getSharedPreferences(getPackageName() + "_preferences", Context.MODE_PRIVATE);
        }
        hasSkip = sp.getBoolean("hasskip", false);
        serverType = sp.getString("servertype", "");
        userInfo();
    }

    @Override
    public void setCalendar(GregorianCalendar gc) {
        this.gc = gc;
        this.currentYearGc = (GregorianCalendar) gc.clone();
        refreshRightMonthSelected();

    }

    @Override
    public void toDayFragment(GregorianCalendar toGc) {
        // Does nothing unless tab "01" is shown. The day fragment is cached in registerFragments
        // under whichView and reused. preShowViewType is updated only when a cached fragment is
        // reused.
        if (shown_customize_tab.contains("01")) {
            this.gc = toGc;
            this.currentYearGc = (GregorianCalendar) gc.clone();
            this.whichView = 3;
            changeNavigationSelected("01", 0);
            if (registerFragments.get(whichView) != null) {
                MyApplication.preShowViewType = whichView;
                fragment = registerFragments.get(whichView);
            } else {
                fragment = new DayFragment();
                registerFragments.put(whichView, fragment);
            }
            switchContent(fragment);
        }
    }

    @Override
    public void setMenuItem(boolean showMenus) {
        if (showMenus) {
            binding.toolbarDoneTv.setVisibility(View.VISIBLE);
        } else {
            binding.toolbarDoneTv.setVisibility(View.GONE);
        }
    }

    private void loadConsentForm() {
        try {
            ConsentInformation consentInformation = ConsentInformation.getInstance(mActivity);
            String[] publisherIds = {"pub-0000000000000000"};
            consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
                @Override
                public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                    // An unknown location counts as EEA, so those users also go through the
                    // consent form before ads.
                    boolean inEEA = ConsentInformation.getInstance(mActivity).isRequestLocationInEeaOrUnknown();
                    if (inEEA) {
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putBoolean("isEEA", true);
                        editor.apply();
                        // The form is shown at most once, since the flag is cleared after showing,
                        // and never to gold users. If the form fails to load or the update fails,
                        // showAds() is not called from here.
                        if (sp.getBoolean("isShowConsentForm", true)) {
                            try {
                                URL privacyUrl = new URL("http://www.company.example/privacy-policy/");
                                // form is assigned before load(), so it is already set when
                                // onConsentFormLoaded uses it.
                                form = new ConsentForm.Builder(mActivity, privacyUrl)
                                        .withListener(new ConsentFormListener() {
                                            @Override
                                            public void onConsentFormLoaded() {
                                                if (!mActivity.isFinishing()) {
                                                    if (!sp.getBoolean("isgold", false)) {
                                                        form.show();
                                                        editor.putBoolean("isShowConsentForm", false);
                                                        editor.apply();
                                                    }
                                                }

                                            }

                                            @Override
                                            public void onConsentFormOpened() {

                                            }

                                            @Override
                                            public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                                                showAds();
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
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putBoolean("isEEA", false);
                        editor.apply();
                        showAds();
                    }
                }

                @Override
                public void onFailedToUpdateConsentInfo(String errorDescription) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initShowAds() {

        // shoufei is 1 for gold users and 2 for free users. changeLandFragment reads it to decide
        // whether to schedule the gold prompt.
        if (isGold) {
            MyApplication.shoufei = 1;
            MyApplication.isShowBannerAds = false;
            binding.adViewLayout.setVisibility(View.GONE);
        } else {
            MyApplication.shoufei = 2;
            long user_create_at_s = sp.getLong(userID + "_CreatedAt", 0);
            if (user_create_at_s != 0) {
                GregorianCalendar createAt = new GregorianCalendar();
                createAt.setTimeInMillis(user_create_at_s);
                // Only accounts created after MyApplication.versionGc get a five-day grace period
                // without banner ads; older accounts always get banners. With no stored creation
                // time (0), isShowBannerAds keeps whatever value it already had, and showAds()
                // still runs.
                isNewCreatedUser = createAt.getTimeInMillis() > MyApplication.versionGc.getTimeInMillis() ? true : false;
                if (isNewCreatedUser) {
                    GregorianCalendar goldGc = (GregorianCalendar) createAt.clone();
                    goldGc.add(GregorianCalendar.DAY_OF_MONTH, 5);
                    // The device clock is corrected by the stored network time offset. For
                    // example, an account created on the 1st at 10:00 starts seeing banners just
                    // after the 6th at 10:00 on the corrected clock.
                    long current = System.currentTimeMillis() + sp.getLong("network_time_difference", 0L);
                    MyApplication.isShowBannerAds = (current > goldGc.getTimeInMillis()) ? true : false;
                } else {
                    MyApplication.isShowBannerAds = true;
                }
            }
            showAds();
        }
    }

}
