package com.obrevio.planner.large.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.activity.BaseAppCompatActivity;
import com.obrevio.planner.focus.count_down.CountDownUpdateUIListener;
import com.obrevio.planner.fragment.FestivalSpecialDialogFragment;
import com.obrevio.planner.helper.DateFormatHelper;
import com.obrevio.planner.helper.PurchaseHelper;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.implement.FragmentInterface;
import com.obrevio.planner.implement.SyncInterface;
import com.obrevio.planner.large.adapter.LeftDrawerItemAdapter;
import com.obrevio.planner.notification.PurchaseNotificationService;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.TimeZone;

public class MainActivity extends BaseAppCompatActivity implements View.OnClickListener, SyncInterface, PurchaseHelper.PurchaseHelperListener, CountDownUpdateUIListener {

    private Fragment fragment;
    private boolean isShowDialog;
    private Activity mActivity;
    private SharedPreferences sp;
    private PurchaseHelper purchaseHelper;
    private HashMap<String, SkuDetails> skuDetails = new HashMap<>();
    private String userID;
    private ArrayList<String> sku_list;
    private boolean isGold;


    private ListView tablet_left_lv;
    private LeftDrawerItemAdapter adapter;
    private TextView task_num_tv;

    private TextView task_over_num;
    private RelativeLayout task_over_num_rl;

    private int orientation;
    private WeakReference<Activity> mWeakReference;
    private ImageView festival_iv;
    private TextView task_over_num_port;
    private RelativeLayout task_over_num_rl_port;
    private boolean isUseNewStyle;
    private FragmentInterface fragmentInterface;

    private final Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            SharedPreferences.Editor editorSP = sp.edit();
            long trueTime = sp.getLong("network_time_difference", 0) + System.currentTimeMillis();
            switch (msg.what) {
                case 0:
                    if (MyApplication.IabGc != null && MyApplication.IabGc.getTimeInMillis() > trueTime) {
                        MyApplication.changeGold = true;
                        MyApplication.shoufei = 1;
                        editorSP.putBoolean("isgold", true);
                        editorSP.putInt("first_dialog_count", 0);
                        editorSP.putBoolean("first_gold_dialog", true);
                        editorSP.putInt("expiredTime", 0);
                        editorSP.apply();
                        MyApplication.isShowBannerAds = false;
                        isGold = true;
                        showAds();
                        showProIcon();
                        MyApplication.vipStatus = 1;

                        String auto_purchaseSku = sp.getString("purchaseSku", "");
                        String auto_purchaseToken = sp.getString("purchaseToken", "");


                        boolean payment_onHold = sp.getBoolean("paymentOnHold", false);
                        if (payment_onHold) {
                            String auto_msg = MainActivity.this.getResources().getString(R.string.auto_payment);
                            String cancel = getResources().getString(R.string.ok);
                            AlertDialog dialog = getPaymentDialog(auto_msg, "", cancel);

                            if (mWeakReference == null) {
                                mWeakReference = new WeakReference<Activity>(mActivity);
                            }
                            if (isExist_Living(mWeakReference)) {
                                if (!isShowDialog) {
                                    dialog.show();
                                    isShowDialog = true;
                                }
                            }
                            dialog.setOnDismissListener(dialog1 -> {
                                SharedPreferences.Editor editorSP1 = sp.edit();
                                editorSP1.putBoolean("paymentOnHold", false);
                                editorSP1.apply();

                                isShowDialog = false;
                            });

                        }

                        ParseUser currentUser = ParseUser.getCurrentUser();
                        if (currentUser != null) {
                            GregorianCalendar calendar = new GregorianCalendar();
                            if (MyApplication.IabGc != null) {
                                calendar.setTimeInMillis(MyApplication.IabGc.getTimeInMillis());
                            }
                            String calendarTime = DateFormatHelper.get15StringTime(calendar.getTimeInMillis());

                            if (currentUser.getString("purchaseDate") != null) {
                                if (!currentUser.getString("purchaseDate").equals("gold")) {
                                    if (!calendarTime.equals(currentUser.getString("purchaseDate"))) {
                                        editorSP.putLong(userID + "purchase", calendar.getTimeInMillis());
                                        editorSP.apply();
                                        currentUser.put("purchaseDate", calendarTime);
                                        currentUser.put("purchaseToken", auto_purchaseToken);
                                        currentUser.put("purchaseSku", auto_purchaseSku);
                                        currentUser.saveInBackground();
                                    }
                                }

                            } else {
                                editorSP.putLong(userID + "purchase", calendar.getTimeInMillis());
                                editorSP.apply();
                                currentUser.put("purchaseDate", calendarTime);
                                currentUser.put("purchaseToken", auto_purchaseToken);
                                currentUser.put("purchaseSku", auto_purchaseSku);
                                currentUser.saveInBackground();
                            }
                        } else {
                            ParseQuery<ParseUser> query = ParseQuery.getQuery(ParseUser.class);
                            query.whereEqualTo("userID", userID);
                            query.findInBackground((list, e) -> {
                                if (e == null) {
                                    if (list != null && list.size() > 0) {
                                        ParseUser parseUser = list.get(0);
                                        parseUser.setObjectId(parseUser.getObjectId());
                                        GregorianCalendar calendar1 = new GregorianCalendar();
                                        if (MyApplication.IabGc != null) {
                                            calendar1.setTimeInMillis(MyApplication.IabGc.getTimeInMillis());
                                        }
                                        String calendarTime1 = DateFormatHelper.get15StringTime(calendar1.getTimeInMillis());
                                        if (parseUser.getString("purchaseDate") != null) {
                                            if (!parseUser.getString("purchaseDate").equals("gold")) {
                                                if (!calendarTime1.equals(parseUser.getString("purchaseDate"))) {
                                                    editorSP.putLong(userID + "purchase", calendar1.getTimeInMillis());
                                                    editorSP.apply();
                                                    parseUser.put("purchaseDate", calendarTime1);
                                                    parseUser.put("purchaseToken", auto_purchaseToken);
                                                    parseUser.put("purchaseSku", auto_purchaseSku);
                                                    parseUser.saveInBackground();
                                                }

                                            }
                                        } else {
                                            editorSP.putLong(userID + "purchase", calendar1.getTimeInMillis());
                                            editorSP.apply();
                                            parseUser.put("purchaseDate", calendarTime1);
                                            parseUser.put("purchaseToken", auto_purchaseToken);
                                            parseUser.put("purchaseSku", auto_purchaseSku);
                                            parseUser.saveInBackground();
                                        }
                                    }


                                }
                            });


                        }


                    } else {
                        mHandler.sendEmptyMessage(1);
                    }
                    break;
                case 1:
                    long purchaseTil = sp.getLong(userID + "purchase", 0);
                    if (TextUtils.isEmpty(userID)) {
                        if (purchaseTil == 0) {
                            MyApplication.changeGold = true;
                            MyApplication.shoufei = 2;
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putBoolean("isgold", false);
                            editor.apply();
                            showProIcon();
                            MyApplication.vipStatus = 0;
                            showSpecialOfferDialog();
                        } else if (purchaseTil < trueTime) {//证明已经过期了
                            showPurchaseDialog();
                        }
                    } else {
                        if (purchaseTil < trueTime) {
                            ParseQuery<ParseUser> innerQuery = ParseQuery.getQuery(ParseUser.class);
                            innerQuery.whereEqualTo("userID", userID);
                            innerQuery.findInBackground((list, e) -> {
                                if (e == null) {
                                    if (list != null && list.size() > 0) {
                                        if (list.get(0).get("purchaseDate") != null) {
                                            String purchaseDateStr = list.get(0).getString("purchaseDate");

                                            if (purchaseDateStr == null || "".equals(purchaseDateStr)) {
                                                purchaseDateStr = "0";
                                            }
                                            if (purchaseDateStr.equals("gold")) {
                                                return;
                                            }
                                            GregorianCalendar calendar1 = new GregorianCalendar(TimeZone.getTimeZone(sp.getString("timezone", "")));
                                            calendar1.setTimeInMillis((long) (1000.0 * Double.parseDouble(purchaseDateStr)));
                                            SharedPreferences.Editor editor = sp.edit();
                                            editor.putLong(userID + "purchase", calendar1.getTimeInMillis());
                                            editor.apply();

                                            if (calendar1.getTimeInMillis() <= trueTime) {
                                                showPurchaseDialog();
                                            }
                                        }
                                    }
                                }
                            });
                        } else {
                            MyApplication.changeGold = true;
                            MyApplication.shoufei = 1;
                            editorSP.putBoolean("isgold", true);
                            editorSP.apply();
                            MyApplication.isShowBannerAds = false;
                            isGold = true;
                            showAds();
                            showProIcon();

                            MyApplication.vipStatus = 1;
                        }

                    }
                    break;
                case 2:
                    ParseUser currentUser = ParseUser.getCurrentUser();
                    if (currentUser != null) {
                        if (currentUser.get("purchaseDate") == null) {
                            new Thread(() -> {
                                Purchase purchase = MyApplication.lifeTimePurchase;
                                String isLifetime = Utils.getPurchaseDate2(purchase.getSkus().get(0),
                                        purchase.getPurchaseToken(), purchase.getPackageName());
                                if (isLifetime.equals("gold")) {
                                    MyApplication.changeGold = true;
                                    MyApplication.shoufei = 1;
                                    editorSP.putBoolean("isgold", true);
                                    editorSP.putBoolean(userID + "_is_gold", true);
                                    editorSP.putInt("first_dialog_count", 0);
                                    editorSP.putBoolean("first_gold_dialog", true);
                                    editorSP.putInt("expiredTime", 0);
                                    editorSP.apply();
                                    MyApplication.isShowBannerAds = false;
                                    isGold = true;
                                    showAds();
                                    currentUser.put("purchaseDate", "gold");
                                    currentUser.saveInBackground();
                                } else if (isLifetime.equals("cancel")) {
                                    MyApplication.changeGold = false;
                                    MyApplication.shoufei = 2;
                                    editorSP.putBoolean("isgold", false);
                                    editorSP.putBoolean(userID + "_is_gold", false);
                                    editorSP.apply();
                                    purchaseHelper.setPurchaseConsume(MyApplication.lifeTimePurchase, "");
                                    MyApplication.lifeTimePurchase = null;
                                    showAds();
                                }
                            }).start();
                        } else {
                            MyApplication.changeGold = true;
                            MyApplication.shoufei = 1;
                            editorSP.putBoolean("isgold", true);
                            editorSP.putBoolean(userID + "_is_gold", true);
                            editorSP.putInt("first_dialog_count", 0);
                            editorSP.putBoolean("first_gold_dialog", true);
                            editorSP.putInt("expiredTime", 0);
                            editorSP.apply();
                            MyApplication.isShowBannerAds = false;
                            isGold = true;
                            showAds();
                            currentUser.put("purchaseDate", "gold");
                            currentUser.saveInBackground();

                        }

                    } else {
                        ParseQuery<ParseUser> query = ParseQuery.getQuery(ParseUser.class);
                        query.whereEqualTo("userID", userID);
                        query.findInBackground((list, e) -> {
                            if (e == null) {
                                if (list != null && list.size() > 0) {
                                    ParseUser parseUser = list.get(0);
                                    if (parseUser.get("purchaseDate") == null) {

                                        new Thread(() -> {
                                            Purchase purchase = MyApplication.lifeTimePurchase;
                                            String isLifetime = Utils.getPurchaseDate2(purchase.getSkus().get(0),
                                                    purchase.getPurchaseToken(), purchase.getPackageName());
                                            if (isLifetime.equals("gold")) {
                                                MyApplication.changeGold = true;
                                                MyApplication.shoufei = 1;
                                                editorSP.putBoolean("isgold", true);
                                                editorSP.putBoolean(userID + "_is_gold", true);
                                                editorSP.putInt("first_dialog_count", 0);
                                                editorSP.putBoolean("first_gold_dialog", true);
                                                editorSP.putInt("expiredTime", 0);
                                                editorSP.apply();
                                                MyApplication.isShowBannerAds = false;
                                                isGold = true;
                                                showAds();
                                                parseUser.setObjectId(parseUser.getObjectId());
                                                parseUser.put("purchaseDate", "gold");
                                                parseUser.saveInBackground();
                                            } else if (isLifetime.equals("cancel")) {
                                                MyApplication.changeGold = false;
                                                MyApplication.shoufei = 2;
                                                editorSP.putBoolean("isgold", false);
                                                editorSP.putBoolean(userID + "_is_gold", false);
                                                editorSP.apply();
                                                purchaseHelper.setPurchaseConsume(MyApplication.lifeTimePurchase, "");
                                                MyApplication.lifeTimePurchase = null;
                                                showAds();
                                            }
                                        }).start();
                                    } else {
                                        MyApplication.changeGold = true;
                                        MyApplication.shoufei = 1;
                                        editorSP.putBoolean("isgold", true);
                                        editorSP.putBoolean(userID + "_is_gold", true);
                                        editorSP.putInt("first_dialog_count", 0);
                                        editorSP.putBoolean("first_gold_dialog", true);
                                        editorSP.putInt("expiredTime", 0);
                                        editorSP.apply();
                                        MyApplication.isShowBannerAds = false;
                                        isGold = true;
                                        showAds();
                                        parseUser.setObjectId(parseUser.getObjectId());
                                        parseUser.put("purchaseDate", "gold");
                                        parseUser.saveInBackground();
                                    }


                                }
                            }
                        });

                    }
                    break;
                case 4:
                    SharedPreferences.Editor editor2 = sp.edit();
                    if (sp.getBoolean(userID + "_init_gold_view_count", false)) {
                        editor2.putBoolean(userID + "_init_gold_view_count", false);
                    }
                    editor2.putBoolean("isgold", true);
                    editor2.apply();
                    MyApplication.isShowBannerAds = false;
                    MyApplication.shoufei = 1;
                    isGold = true;
                    showAds();
                    showProIcon();
                    MyApplication.vipStatus = 1;
                    break;
                case 5:
                    boolean firstDialog = sp.getBoolean("free_trial_dialog", true);
                    if (firstDialog) {
                        editorSP.putBoolean("free_trial_dialog", false);  //已弹出付费成功，
                        editorSP.apply();

                        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                        builder.setTitle(R.string.purchase_successful);
                        builder.setMessage(R.string.purchase_tips);
                        builder.setPositiveButton(R.string.purchase_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                SharedPreferences.Editor editor = sp.edit();
                                editor.putBoolean("free_trial_remind", false);
                                editor.apply();

                                Intent intent = new Intent(mActivity,
                                        PurchaseNotificationService.class);
                                startService(intent);
                            }
                        });
                        AlertDialog builder1 = builder.create();
                        builder1.setCanceledOnTouchOutside(false);
                        builder1.show();
                    }

                    break;
                case 7:
                    int chance_type = msg.arg1;
                    String auto_msg = "";
                    boolean first_auto_dialog = sp.getBoolean("first_auto_dialog", false);
                    MyApplication.changeGold = true;
                    MyApplication.shoufei = 2;
                    SharedPreferences.Editor editorSP2 = sp.edit();
                    editorSP2.putBoolean("isgold", false);
                    editorSP2.apply();
                    if (first_auto_dialog) {

                        try {
                            String resume = "";
                            String cancel = "";
                            if (chance_type == 0) {
                                auto_msg = MainActivity.this.getResources().getString(R.string.auto_message);
                                resume = getResources().getString(R.string.auto_resume);
                                cancel = getResources().getString(R.string.cancel);

                            } else if (chance_type == 1) {
                                auto_msg = getResources().getString(R.string.auto_on_hold);
                                resume = getResources().getString(R.string.ok);
                                cancel = mActivity.getResources().getString(R.string.cancel);
                            }
                            AlertDialog dialog = getPaymentDialog(auto_msg, resume, cancel);

                            if (mWeakReference == null) {
                                mWeakReference = new WeakReference<Activity>(mActivity);
                            }
                            if (isExist_Living(mWeakReference)) {
                                if (!isShowDialog) {
                                    dialog.show();
                                    isShowDialog = true;
                                }
                            }
                            dialog.setOnDismissListener(dialog1 -> {
                                SharedPreferences.Editor editorSP1 = sp.edit();
                                editorSP1.putBoolean("first_auto_dialog", false);
                                editorSP1.apply();

                                isShowDialog = false;
                            });

                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                    break;
                case 11:
                    int task_nums = Integer.parseInt(msg.obj.toString());
                    if (MyApplication.isUseNewStyle) {
                        if (adapter != null) {
                            adapter.setTaskSize(task_nums);
                        } else {
                            String[] strings = getResources().getStringArray(R.array.tablet_left_array);
                            adapter = new LeftDrawerItemAdapter(mActivity, strings, task_nums);
                            if (tablet_left_lv != null) {
                                tablet_left_lv.setAdapter(adapter);
                            }
                        }

                        if (task_num_tv != null) {
                            if (task_nums == 0) {
                                task_num_tv.setVisibility(View.GONE);
                            } else {
                                task_num_tv.setVisibility(View.VISIBLE);
                                String a_s = "" + task_nums;
                                task_num_tv.setText(a_s);
                            }

                        }
                    } else {
                        String a_s = "" + task_nums;
                        if (orientation == 2) {
                            if (task_over_num != null) {
                                task_over_num.setText(a_s);
                                if (task_nums == 0) {
                                    task_over_num_rl.setVisibility(View.INVISIBLE);
                                } else {
                                    task_over_num_rl.setVisibility(View.VISIBLE);

                                }
                            }
                        } else {
                            if (task_over_num_port != null) {
                                task_over_num_port.setText(a_s);
                                if (task_nums == 0) {
                                    task_over_num_rl_port.setVisibility(View.INVISIBLE);
                                } else {
                                    task_over_num_rl_port.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                    }
                    break;
                case 12:
                    setFragment(fragment);
                    break;
                case 14:
                    showTwitterRegister();
                    break;
                case 8:
                    boolean show_pop_up_state = !sp.getBoolean("isgold", false) && (sp.getBoolean("show_christmas_pop", true) && (MyApplication.isChristmasDay) || (sp.getBoolean("show_new_year_pop", true) && (MyApplication.isNewYear)));
                    boolean guide_over_state = sp.getBoolean("isGuideOver", false);

                    if (show_pop_up_state && guide_over_state) {
                        try {
                            if (festival_iv != null) {
                                festival_iv.setVisibility(View.VISIBLE);
                            }
                            if (fragmentInterface != null) {
                                fragmentInterface.fragmentRefresh();
                            }
                            FestivalSpecialDialogFragment festivalSpecialDialogFragment = new FestivalSpecialDialogFragment();
                            festivalSpecialDialogFragment.show(getFragmentManager(), "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 9:
                    if (sku_list != null) {
                        double price_num = Double.parseDouble("" + skuDetails.get("bs_pp_lt_t30").getPriceAmountMicros());
                        double price_num1 = Double.parseDouble("" + skuDetails.get("bs_pp_lt_discount").getPriceAmountMicros());
                        String rate_d = (((1 - price_num1 / price_num) * 100) + "").split("\\.")[0];

                        if (Utils.isNumeric(rate_d) && !rate_d.equals("0")) {
                            int a = Integer.parseInt(rate_d);
                            editorSP.putString("festival_special_price", "" + a + "%");
                            editorSP.apply();
                        }


                    }
                    break;
                case 10:
                    showProIcon();
                    showSpecialLayout();
                    break;
                default:
                    break;
            }
            return false;
        }
    });

}
