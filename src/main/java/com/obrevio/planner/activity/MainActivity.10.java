package com.obrevio.planner.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.adapter.MainFragmentPageAdapter;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.helper.DateFormatHelper;
import com.obrevio.planner.helper.FirebaseEventHelper;
import com.obrevio.planner.helper.PurchaseHelper;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.implement.ActivityInterface;
import com.obrevio.planner.implement.FragmentInterface;
import com.obrevio.planner.implement.MainTitleInterface;
import com.obrevio.planner.implement.SyncInterface;
import java.lang.ref.WeakReference;
import java.util.GregorianCalendar;
import java.util.List;

public class MainActivity extends BaseAppCompatActivity implements
		 View.OnClickListener, ViewPager.OnPageChangeListener,
		ActivityInterface, SyncInterface, MainTitleInterface,
		DrawerLayout.DrawerListener, AdapterView.OnItemClickListener,
		PurchaseHelper.PurchaseHelperListener {
	private MainFragmentPageAdapter adapter;
	private ViewPager viewPager;

	private Activity mActivity;

	private WeakReference<Activity> mWeakReference;

	private SharedPreferences sp;

	private PlannerDb db;

	private String mTimeZoneId;

	private FragmentInterface fragmentInterface;

	private Dialog mDialog = null;
	private AlertDialog alertDialog = null;

	private LinearLayout upgrade_layout;
	private TextView upgrade_line;
	private ImageView upgrade_iv;
	private TextView upgrade_7_days_tv;

	private String userID;
	private boolean isShowDialog;
	private boolean isGold;
	private int times;

	private FirebaseEventHelper firebaseEventHelper;

	private Typeface typeface;
	private TextView message_tv;
	private AlertDialog christmasDialog;
	private boolean isShowSpecialDialog = false;

	private TextView off_24_hours_tv;
	private TextView time_tv;

	// Ticks the 24-hour offer countdown once a second
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			handler.sendEmptyMessage(0);
			// Reposting itself keeps the tick alive until the 24-hour dialog's dismiss listener
			// removes it. Posting it twice would tick twice a second.
			handler.postDelayed(this, 1000L);
		}
	};

	private void showPurchaseDialog() {
		boolean is = getSharedPreferences(getPackageName() + "_preferences", Context.MODE_PRIVATE).getBoolean("first_gold_dialog", true);
		MyApplication.changeGold = true;
		MyApplication.shoufei = 2;
		SharedPreferences.Editor editor = this.sp.edit();
		editor.putBoolean("isgold", false);
		editor.apply();
		if (is) {
			try {
				AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
				builder.setCancelable(false)
						.setMessage(R.string.renew_message)
						.setPositiveButton(R.string.renew, (dialog, which) -> {
							firebaseEventHelper.LogEvent(6, 1, 4, -1);
							showGoldView(6);
						})
						.setNegativeButton(R.string.remind_next_time, (dialog, which) -> {
							firebaseEventHelper.LogEvent(6, 0, 4, -1);
							// isgold was cleared to false just before the dialog was built. It
							// reads true here only if it was set again while the dialog was open.
							boolean isgold = this.sp.getBoolean("isgold", false);
							if (isgold) {
								if (mDialog != null && mDialog.isShowing()) {
									mDialog.dismiss();
								}
								MyApplication.vipStatus = 1;
							} else {
								MyApplication.vipStatus = 2;
							}
							showProIcon();
						});
				mDialog = builder.create();
				if (mWeakReference == null) {
					mWeakReference = new WeakReference<>(mActivity);
				}
				// isShowDialog blocks a second show until the dismiss listener clears it.
				if (isExist_Living(mWeakReference) && !isShowDialog) {
					mDialog.show();
					firebaseEventHelper.LogEvent(6, -1, 5, -1);
					isShowDialog = true;
				}
				mDialog.setOnDismissListener(dialog -> {
					SharedPreferences.Editor localEditor12 = this.sp.edit();
					// expiredTime is written only while it is still 0, so the first dismissal's
					// count is kept.
					if (this.sp.getInt("expiredTime", 0) == 0) {
						localEditor12.putInt("expiredTime", this.times);
						localEditor12.apply();
					}
					int count = this.sp.getInt("first_dialog_count", 0);
					count++;
					// The renewal dialog is shown on two dismissals at most. After that,
					// first_gold_dialog stays false and the restriction path runs instead.
					if (count == 2) {
						localEditor12.putBoolean("first_gold_dialog", false);
					}
					localEditor12.putInt("first_dialog_count", count);
					localEditor12.apply();
					isShowDialog = false;
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else {
			showRestrictionsGoldView();
		}
	}

	private void showRestrictionsGoldView() {
		// The notification refresh runs off the main thread, and message 13 hands the follow-up
		// back to mHandler.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Utils.refreshChristmasNotification(MainActivity.this, 0);
				mHandler.sendEmptyMessage(13);
			}
		}).start();
	}

	private void showSpecialOfferDialog() {
		if (upgrade_layout != null) {
			upgrade_layout.setVisibility(View.VISIBLE);
		}
		if (upgrade_line != null) {
			upgrade_line.setVisibility(View.VISIBLE);
		}
		if (upgrade_iv != null) {
			upgrade_iv.setImageResource(R.drawable.vip2);
		}
		if (upgrade_7_days_tv != null) {
			upgrade_7_days_tv.setText(mActivity.getResources().getString(R.string.upgrade_message));
		}
		SharedPreferences.Editor localEditor12 = sp.edit();
		// This runs once per user and records the baseline count. A count of 1 is stored as 0, so
		// the 6-count gap is measured from zero.
		if (!sp.getBoolean(userID + "_init_gold_view_count", false)) {
			if (times == 1) {
				localEditor12.putInt(userID + "_times", 0);
			} else {
				localEditor12.putInt(userID + "_times", times);
			}
			localEditor12.putBoolean(userID + "_init_gold_view_count", true);
			localEditor12.apply();
		}
		isGold = false;
		MyApplication.shoufei = 2;
		localEditor12.putBoolean("isgold", false);
		if (!isGold) {
			String christmasPrice = sp.getString("christmas_special_price", "");
			String specialPrice = sp.getString("special_price", "");
			// When a Christmas price exists, the Christmas branch takes over completely. The
			// 24-hour offer and the subscription prompt are then skipped even if both pop-up flags
			// are already off.
			if (MyApplication.isChristmas && !TextUtils.isEmpty(christmasPrice)) {
				if ((sp.getBoolean("show_christmas_pop", true) && sp.getBoolean("isChristmasDay", false)) || (sp.getBoolean("show_new_year_pop", true) && MyApplication.isNewYear)) {
					// An existing dialog is not recreated; only its price text is refreshed.
					if (christmasDialog == null) {
						showChristmasDialog();
					} else {
						if (message_tv != null) {
							String message = mActivity.getResources().getString(R.string.promotion_message).replace("XX", christmasPrice);
							message_tv.setText(message);
						}
					}
				}
			} else if (sp.getBoolean("version_upgrade", false) && !TextUtils.isEmpty(specialPrice) && !sp.getBoolean("is_show_24_special_time", false)) {
				if (alertDialog == null) {
					show24HoursSpecialDialog();
				} else {
					if (off_24_hours_tv != null) {
						String message = mActivity.getResources().getString(R.string.off_24_hours).replace("X", specialPrice);
						off_24_hours_tv.setText(message);
					}
				}
			} else {
				boolean is24Special = sp.getBoolean("is_show_24_special_time", false);
				boolean is24LimitedOffer = sp.getBoolean("is_show_24_limited_offer", false);
				// The subscription prompt is allowed before the 24-hour offer has been seen, or
				// once the limited offer flag is set.
				boolean is = !is24Special || is24LimitedOffer;
				if (is) {
					boolean is_show_gold_ads = sp.getBoolean(userID + "_show_ads", false);
					// The subscription screen needs the ads flag, more than 6 counts since the
					// stored baseline, and fewer than 2 prior showings. The second showing sets
					// _show_subs, so it appears at most twice per user, and each showing resets
					// the baseline.
					if (is_show_gold_ads && (times - sp.getInt(userID + "_times", 0)) > 6 && !sp.getBoolean(userID + "_show_subs", false) && sp.getInt(userID + "_show_subs_count", 0) < 2) {
						int show_count = sp.getInt(userID + "_show_subs_count", 0);
						firebaseEventHelper.LogEvent(8, -1, 5, -1);

						showGoldView(8);
						if (show_count == 1) {
							localEditor12.putBoolean(userID + "_show_subs", true);
						}
						int current_show_count = show_count + 1;
						localEditor12.putInt(userID + "_show_subs_count", current_show_count);
						localEditor12.putInt(userID + "_times", times);
					}
				}
			}
		}
		// All edits made in this method, including isgold, are committed in this single apply.
		localEditor12.apply();
	}

	private void showGoldView(int from) {
		Intent intent = new Intent();

		// During the Christmas sale every upgrade entry opens PromotionActivity instead.
		if (MyApplication.isChristmas) {
			intent.setClass(mActivity, PromotionActivity.class);
		} else {
			intent.setClass(mActivity, NewGoldActivity.class);
		}
		intent.putExtra("from", from);
		startActivity(intent);
	}

	private void showChristmasDialog() {
		try {
			firebaseEventHelper.LogEvent(20, -1, 5, -1);

			AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
			View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_christmas_sale, null);
			builder.setView(view);
			builder.setCancelable(false);
			RelativeLayout christmas_layout = view.findViewById(R.id.christmas_layout);
			LinearLayout christmasBackLayout = view.findViewById(R.id.christmas_back_layout);
			TextView title_tv = view.findViewById(R.id.christmas_title_tv);
			message_tv = view.findViewById(R.id.christmas_message_tv);
			LinearLayout christmas_buy_layout = view.findViewById(R.id.christmas_buy_layout);
			TextView buy_now_tv = view.findViewById(R.id.christmas_buy_now);

			title_tv.setTypeface(typeface);
			buy_now_tv.setTypeface(typeface);

			String message = mActivity.getResources().getString(R.string.promotion_message).replace("XX", sp.getString("christmas_special_price", ""));
			message_tv.setText(message);

			// Closing without buying keeps the banner on and turns off the pop-up for the current
			// season only.
			christmasBackLayout.setOnClickListener(v -> {
				christmasDialog.dismiss();
				SharedPreferences.Editor editor = sp.edit();
				editor.putBoolean("show_christmas_banner", true);
				if (MyApplication.isNewYear) {
					editor.putBoolean("show_new_year_pop", false);
				} else {
					editor.putBoolean("show_christmas_pop", false);
				}
				editor.apply();
			});

			// Buying hides the banner and turns off this season's pop-up, so it does not return.
			buy_now_tv.setOnClickListener(v -> {
				christmasDialog.dismiss();
				Intent intent = new Intent(mActivity, PromotionActivity.class);
				intent.putExtra("from", 20);
				startActivity(intent);
				firebaseEventHelper.LogEvent(20, -1, 4, -1);
				SharedPreferences.Editor editor = sp.edit();
				editor.putBoolean("show_christmas_banner", false);
				if (MyApplication.isNewYear) {
					editor.putBoolean("show_new_year_pop", false);
				} else {
					editor.putBoolean("show_christmas_pop", false);
				}
				editor.apply();
			});

			// Dismissing by either button leads to showSpecialLayout through this listener.
			christmasDialog = builder.create();
			christmasDialog.show();
			christmasDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					showSpecialLayout();
				}
			});

			ViewTreeObserver observer = view.getViewTreeObserver();
			// Sizing needs the measured width, so it waits for the first layout pass. The listener
			// then removes itself so it runs only once.
			observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					int width = view.getMeasuredWidth();
					int height;
					if (MyApplication.isNewYear) {
						christmas_layout.setBackgroundResource(R.drawable.new_year1);
						// The height keeps the image ratio, and integer division truncates. For
						// example, a width of 630 gives 630 * 270 / 315 = 540.
						height = width * 270 / 315;
						title_tv.setVisibility(View.INVISIBLE);
						message_tv.setVisibility(View.INVISIBLE);
						((LinearLayout.LayoutParams) christmas_buy_layout.getLayoutParams()).topMargin = Utils.dip2px(mActivity, 64);
						christmas_buy_layout.requestLayout();
					} else {
						christmas_layout.setBackgroundResource(R.drawable.christmas_sale_popup_window);
						// For example, a width of 628 gives 628 * 298 / 314 = 596.
						height = width * 298 / 314;
						title_tv.setVisibility(View.VISIBLE);
						message_tv.setVisibility(View.VISIBLE);
						((LinearLayout.LayoutParams) christmas_buy_layout.getLayoutParams()).topMargin = Utils.dip2px(mActivity, 28);
						christmas_buy_layout.requestLayout();
					}

					Window dialogWindow = christmasDialog.getWindow();
					dialogWindow.getDecorView().setPadding(0, 0, 0, 0);

					FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) christmas_layout.getLayoutParams();
					params1.height = height;
					params1.width = width;
					params1.gravity = Gravity.CENTER;
					christmas_layout.requestLayout();
					dialogWindow.getDecorView().setBackgroundColor(Color.TRANSPARENT);

					view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void show24HoursSpecialDialog() {
		// This guard is set before the async fetch, so a second call during the fetch cannot open
		// a second dialog. Nothing shown here clears it again.
		if (isShowSpecialDialog) {
			return;
		}
		isShowSpecialDialog = true;
		// A stored offset of -1 means the network clock offset has not been fetched yet. The fetch
		// runs off the main thread, and message 1 is sent either way, so the dialog still appears
		// when the fetch fails.
		if (sp.getLong("network_time_difference", -1) == -1) {
			new Thread(() -> {
				long netWorkTime = DateFormatHelper.getNetworkTime();
				// A result of 0 counts as a failed fetch. The offset is then left unset, so the
				// next time it is fetched again, and showSpecialDialog falls back to an offset of
				// 0.
				if (netWorkTime != 0) {
					SharedPreferences.Editor editor = sp.edit();
					// The offset is network time minus device time. For example, network 1000500
					// and device 1000000 store 500, which is later added to the device clock.
					editor.putLong("network_time_difference", netWorkTime - System.currentTimeMillis());
					editor.apply();
				}
				handler.sendEmptyMessage(1);
			}).start();

		} else {
			showSpecialDialog();
		}
	}

	private void showSpecialDialog() {
		// The start time is taken on the corrected clock and saved, so the countdown is measured
		// against the network-adjusted time rather than the device clock alone.
		long currentTime = System.currentTimeMillis() + sp.getLong("network_time_difference", 0L);
		SharedPreferences.Editor editor = sp.edit();
		editor.putLong("show_special_start_time", currentTime);
		// Clearing version_upgrade stops showSpecialOfferDialog from taking the 24-hour branch
		// again.
		editor.putBoolean("version_upgrade", false);
		editor.apply();
		firebaseEventHelper.log24SpecialEvent(0, 0);
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_24_limited_time, null);
		builder.setView(view);
		builder.setCancelable(false);
		RelativeLayout top_layout = view.findViewById(R.id.top_layout);
		LinearLayout time_offer_back_layout = view.findViewById(R.id.premium_back_layout);
		time_offer_back_layout.setOnClickListener(v -> alertDialog.dismiss());
		TextView offer_tv = view.findViewById(R.id.time_offer_tv);

		offer_tv.setTypeface(typeface);
		off_24_hours_tv = view.findViewById(R.id.off_24_hours_tv);
		String special_price = mActivity.getResources().getString(R.string.off_24_hours).replace("X", sp.getString("special_price", ""));
		off_24_hours_tv.setText(special_price);
		time_tv = view.findViewById(R.id.time_tv);
		time_tv.setTypeface(typeface);

		// The countdown is started before the dialog is shown, so time_tv is filled from the first
		// tick.
		handler.post(runnable);

		TextView learn_more = view.findViewById(R.id.learn_more_tv);
		learn_more.setOnClickListener(v -> {
			alertDialog.dismiss();
			firebaseEventHelper.log24SpecialEvent(0, 1);
			Intent intent = new Intent(mActivity, NewGoldActivity.class);
			intent.putExtra("from", 24);
			startActivity(intent);
		});
		alertDialog = builder.create();
		if (mWeakReference == null) {
			mWeakReference = new WeakReference<Activity>(mActivity);
		}
		// The dialog is shown only while the activity is still alive, but its listeners are
		// attached either way.
		if (isExist_Living(mWeakReference)) {
			alertDialog.show();
		}

		alertDialog.setOnDismissListener(dialog -> {
			handler.removeCallbacks(runnable);
			// Only the first dismiss marks the offer as seen and turns on the banner. This reuses
			// the editor created when the dialog was built.
			if (!sp.getBoolean("is_show_24_special_time", false)) {
				editor.putBoolean("is_show_24_special_time", true);
				editor.putBoolean("show_24_hour_promotion_banner", true);
				editor.apply();
				showSpecialLayout();
			}
		});

		ViewTreeObserver observer = view.getViewTreeObserver();
		observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				Window dialogWindow = alertDialog.getWindow();
				dialogWindow.getDecorView().setPadding(0, 0, 0, 0);

				int width = view.getMeasuredWidth();
				// For example, a width of 560 gives 560 * 76 / 280 = 152.
				int height = width * 76 / 280;
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) top_layout.getLayoutParams();
				params.height = height;
				params.width = width;
				top_layout.requestLayout();

				FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) view.getLayoutParams();
				params1.width = width;
				params1.gravity = Gravity.CENTER;
				view.requestLayout();

				dialogWindow.getDecorView().setBackgroundColor(Color.TRANSPARENT);
				view.getViewTreeObserver().removeOnGlobalLayoutListener(this);

			}
		});

	}

	private void changeTaskSize() {
		refreshDrawerTaskSize();
		// Fragments are looked up by their position as a string key. A missing entry returns null
		// and is skipped.
		fragmentInterface = (FragmentInterface) adapter.getFragments().get("" + viewPager.getCurrentItem());
		if (fragmentInterface != null) {
			fragmentInterface.fragmentRefresh();
		}
		// Positions come in groups of three. The third refreshes the one before it, and the first
		// refreshes the one after it.
		if (viewPager.getCurrentItem() % 3 == 2) {
			FragmentInterface fragmentInterface1 = (FragmentInterface) adapter.getFragments().get("" + (viewPager.getCurrentItem() - 1));
			if (fragmentInterface1 != null) {
				fragmentInterface1.fragmentRefresh();
			}
		} else if (viewPager.getCurrentItem() % 3 == 0) {
			FragmentInterface fragmentInterface1 = (FragmentInterface) adapter.getFragments().get("" + (viewPager.getCurrentItem() + 1));
			if (fragmentInterface1 != null) {
				fragmentInterface1.fragmentRefresh();
			}
		}
	}

	private void refreshDrawerTaskSize() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The database count runs off the main thread and returns to mHandler as message
				// 12, carried as a boxed Integer in obj.
				int task = db.getTodayOverDueTaskNumber(userID, mTimeZoneId);
				Message message = new Message();
				message.what = 12;
				message.obj = task;
				mHandler.sendMessage(message);
			}
		}).start();
	}

	@Override
	public void setCalendar(GregorianCalendar calendar) {

	}

	@Override
	public void setCalendar(GregorianCalendar calendar, Fragment fragment) {

	}

	@Override
	public GregorianCalendar getCalendar() {
		return null;
	}


	@Override
	public void onPageScrolled(int i, float v, int i1) {

	}


	@Override
	public void onPageScrollStateChanged(int i) {

	}


	@Override
	public void onDrawerSlide(View drawerView, float slideOffset) {

	}



	@Override
	public void onDrawerStateChanged(int newState) {

	}


	@Override
	public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {

	}

	public class ReceiveBroadCast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Every received broadcast triggers a full sync refresh.
			syncRefresh();
		}
	}


}
