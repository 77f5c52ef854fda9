/*
 * Shows the user's notes as a list grouped under month headers, fifty notes per page. When the new
 * style is on, it also shows a detail pane for one selected note with its date, title, rich
 * content, up to three images and playable audio clips. onCreate prepares the database,
 * preferences, promotion timer, image download receiver and detail image size. onCreateView then
 * runs initView and initData, which loads the first page through getData and builds the adapter.
 * Scrolling to the last row calls onLoadMoreData to append the next page, and viewRefresh reloads
 * every page loaded so far. The fragment passes itself to the adapter as the
 * RefreshNoteRightLayoutImpl whose refreshRightLayout fills the pane, and one MediaPlayer in
 * player is shared by the play handlers, MyAudioRun and the seek bar callbacks.
 */
package com.obrevio.planner.large.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.activity.SettingActivity;
import com.obrevio.planner.dao.Notesdao;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.export.activity.LargeExportActivity;
import com.obrevio.planner.helper.BitmapHelper;
import com.obrevio.planner.helper.DateFormatHelper;
import com.obrevio.planner.helper.DateTrans;
import com.obrevio.planner.helper.FirebaseEventHelper;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.implement.FragmentInterface;
import com.obrevio.planner.implement.ViewRefresh;
import com.obrevio.planner.large.activity.NewGoldActivity;
import com.obrevio.planner.large.activity.NoteView;
import com.obrevio.planner.large.adapter.NotesFragmentRecycleAdapter;
import com.obrevio.planner.large.dao.NoteRecyclerItemDao;
import com.obrevio.planner.large.helper.SearchHelper;
import com.obrevio.planner.large.impl.RefreshNoteRightLayoutImpl;
import com.obrevio.planner.rich.MyRichEditor;
import com.obrevio.planner.rich.OnEditorListener;
import com.obrevio.planner.rich.record.utils.AudioHelper;
import com.obrevio.planner.rich.txt.inner.HtmlTagsUtils;
import com.obrevio.planner.s3helper.MSyncImageLoader;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Serves as its own click listener for the add button, edit label and detail images, as the rich
 * editor's audio callback target and as the seek bar listener for audio playback in the detail
 * pane.
 */
public class NoteFragment extends Fragment implements OnClickListener, FragmentInterface, ViewRefresh, RefreshNoteRightLayoutImpl, OnEditorListener, OnSeekBarChangeListener {

	private RecyclerView note_lv;

	/**
	 * Host activity captured in onCreate and used for resources, intents, receiver registration
	 * and the toolbar views found outside this fragment's layout.
	 */
	private Activity context;

	/**
	 * First settings row from the database, or null when there are none; passed as is to the
	 * adapter and the search helper.
	 */
	private Settingsdao doSetting;

	/**
	 * Read once in onCreate with an empty default; it scopes every note query and the per-user
	 * version key read for the export option.
	 */
	private String userID;

	private NotesFragmentRecycleAdapter adapter;

    private RelativeLayout no_iv;

	private PlannerDb db ;

	private RelativeLayout main_view_more_rl;

	private SearchHelper searchHelper;

	private DateTrans dateTrans;

	/**
	 * Month keys that already have a header row in dataList, in display order; onLoadMoreData
	 * checks it so a month spanning two pages gets only one header.
	 */
	private ArrayList<String> dataGroupKeyList;

    private DownloadOkReceiver downloadOkReceiver;

	private LinearLayout note_selected_layout;

	private TextView note_right_title_tv;

	private TextView note_edit_tv;

	private TextView note_title_tv;

	private MyRichEditor richEditor;

	private RelativeLayout image1_layout, image2_layout, image3_layout;
	private ImageView note_image1, note_image2, note_image3;
	private  ImageView note_center_image1, note_center_image2, note_center_image3;

	/**
	 * Pixel size of each detail image, worked out once in onCreate from the screen width; the
	 * height is two thirds of the width.
	 */
	private int imageWidth, imageHeight;

	private LinearLayout no_selected_layout;

	private Typeface medium_typeface;

	private LinearLayout special_layout;

	private TextView special_tv;

	private LinearLayout close_layout;

	/**
	 * Main-thread handler that receives the promotion countdown messages (what 0) and schedules
	 * both runnable and MyAudioRun.
	 */
	private Handler handler;

	private FirebaseEventHelper firebaseEventHelper;

	/**
	 * 24 hours in milliseconds, the life of the promotion banner counted from its stored start
	 * time.
	 */
	private final long hours_time_24 = 86400000;

	private SharedPreferences sp;

	private MSyncImageLoader mSyncImageLoader;

	/**
	 * Rows shown by the adapter: a type 0 header carrying a month key, followed by type 1 rows
	 * that each carry one note. getData replaces the list; onLoadMoreData appends to it.
	 */
	private ArrayList<NoteRecyclerItemDao> dataList;

    private MediaPlayer player;
    /**
     * Set by createAudioFile to the uuid, or a new random one, behind the last path it built.
     */
    String audioUuid;
    /**
     * True from onPrepared until playback completes or another clip replaces it; pausing leaves it
     * true.
     */
    private boolean isAudioPlaying;
    private MyAudioRun myAudioRun;
    /**
     * Tag of the audio view whose clip is loaded in player; playAudioFile compares it by reference
     * to tell a new clip from a pause or resume tap.
     */
    private Object lastAudioLayoutTag;
    /**
     * Audio view last tapped; the seek bar callbacks update and restart playback against it.
     */
    private View currentAudioLayout;
    /**
     * Subscription of the running HTML split in showDataSync, disposed before another note is
     * shown and in onDestroyView.
     */
    private Disposable showDataDisposable;

	/**
	 * Number of extra pages appended by onLoadMoreData; the next page offset and the viewRefresh
	 * reload size are both derived from it.
	 */
	private int count;
	private int offset;
	/**
	 * Page size for every note query.
	 */
	private final int limit = 50;
	private int queryCount;

	// Orders "yyyy-MM" group keys with the newest month first
	Comparator<String> comparator = new Comparator<String>() {
		@Override
		public int compare(String date0, String date1) {
			int year0 = Integer.parseInt(date0.substring(0,4));
			int year1 = Integer.parseInt(date1.substring(0,4));
			int month0 = Integer.parseInt(date0.substring(5,7));
			int month1 = Integer.parseInt(date1.substring(5,7));
			if (year0==year1){
				int result = Integer.compare(month0, month1);
                return -result;
			}

			return (year0>year1) ? -1 : 1;
           }
    };

    /**
     * Stops the scroll listener from starting another page load; onLoadMoreData clears it only
     * when a page actually returned notes, and viewRefresh always clears it.
     */
    private boolean isLoadingMore = false;


	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = this.getActivity();
		db = PlannerDb.getInstance(context);
		// Only the first settings row is used; with no rows doSetting stays null.
		ArrayList<Settingsdao> getSetting=db.getAllSetting();
		if(getSetting!=null&&getSetting.size()>0){
			doSetting=getSetting.get(0);
		}
		// Opens the <package>_preferences file, the same file the framework's default shared
		// preferences use.
		sp = context.getSharedPreferences(context.getPackageName()+"_preferences", Context.MODE_PRIVATE);
		dateTrans=new DateTrans(context);

		userID = sp.getString("userID", "");

		medium_typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto_Medium.ttf");
		firebaseEventHelper = FirebaseEventHelper.getInstance(context);

		// Message 0 arrives once a second from runnable; the callback recomputes how much of the
		// banner's 24 hours is left.
		handler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(@NonNull Message msg) {
				if (msg.what==0){
					// The stored start time is shifted by the saved network time difference before
					// it is compared with the device clock.
					long show_special_start_time = sp.getLong("show_special_start_time", 0) - sp.getLong("network_time_difference", 0);
					// Example: for a start 25 hours ago, value is 86,400,000 - 90,000,000 =
					// -3,600,000, so the banner is retired.
					long value = hours_time_24 - (System.currentTimeMillis() - show_special_start_time);
					// Hide the promotion banner once its 24 hours have run out
					if (value<=0){
						if (special_layout!=null&&special_layout.getVisibility()==View.VISIBLE){
							// Stops the once-a-second loop before refreshSpecialLayout reads the
							// cleared flag and hides the banner.
							handler.removeCallbacks(runnable);
							SharedPreferences.Editor edit = sp.edit();
							edit.putBoolean("is_show_24_limited_offer", true);
							edit.putBoolean("show_24_hour_promotion_banner", false);
							edit.apply();
							refreshSpecialLayout();
						}
					}

				}
				return false;
			}
		});

		// Image loader shared with the adapter and used by imageClick; files are cached under
		// ImageFolder in the app's external files directory.
		mSyncImageLoader = new MSyncImageLoader();
		mSyncImageLoader.setCacheDir(context.getExternalFilesDir(null)+"/ImageFolder/");

		// Registered here and unregistered in onDestroy, so it lives across view recreation; its
		// onReceive does nothing until adapter is set.
		IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("downloadok");
        downloadOkReceiver = new DownloadOkReceiver();
        context.registerReceiver(downloadOkReceiver,intentFilter);

		DisplayMetrics dm = new DisplayMetrics();
		// Real metrics include the system bars, so this is the full physical screen width.
		context.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
		int width = dm.widthPixels;

		// Detail image width: take 55 percent of the screen width minus 72dp, then subtract 12dp
		// and two 24dp margins. If the width after padding is 1000 px, width1 is 550 before the dp
		// subtractions.
		int Padding = Utils.dip2px(context,72);
		int width1 = (int) ((width - Padding) * 0.55f);
		int width2 = width1 - Utils.dip2px(context, 12);
		imageWidth = width2 - Utils.dip2px(context, 24)*2;
		// Integer math keeps a 3:2 shape; a 600 px width gives 400 px.
		imageHeight = imageWidth * 2/3;
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View root;
		// The new style uses a layout with its own toolbar title; initView hides the activity
		// toolbar in that case and shows it otherwise.
		if (MyApplication.isUseNewStyle){
			root = inflater.inflate(R.layout.notesfragment_new_style, container, false);
			TextView toolbar_title_tv = root.findViewById(R.id.toolbar_title_tv);
			toolbar_title_tv.setTypeface(medium_typeface);
		}else {
			root = inflater.inflate(R.layout.notesfragment, container, false);
		}
		// initView must run first because getData, called from initData, sets visibility on no_iv,
		// note_edit_tv and the detail pane views that initView binds.
		initView(root);
		initData();
		return root;
	}

	/**
	 * Binds the list, the add button and the activity toolbar's more menu; in the new style it
	 * also binds the detail pane and the promotion banner. The new-style views stay null in the
	 * old style, which is why later code null-checks note_edit_tv, special_layout and the detail
	 * layouts.
	 */
	private void initView(View view) {

		FloatingActionButton note_add_new = view.findViewById(R.id.note_add_new);
		if (MyApplication.isUseNewStyle){
			note_add_new.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.purple_fab_color));
		}
		note_lv = view.findViewById(R.id.note_lv);
		// The scroll listener drives paging through onLoadMoreData.
		note_lv.addOnScrollListener(recyclerScrollListener);
		// These three come from the host activity's layout, not this fragment's; the more button
		// and the title are null-checked before use.
		RelativeLayout toolbar_bar_layout = context.findViewById(R.id.toolbar_bar_layout);
		main_view_more_rl = context.findViewById(R.id.mainview_more_rl);
		no_iv = view.findViewById(R.id.note_nolv_lin);
		TextView main_viewtitle_tv = context.findViewById(R.id.mainview_task_tv);
		if (main_viewtitle_tv != null) {
			main_viewtitle_tv.setText(context.getResources().getString(R.string.main_notes));
			main_viewtitle_tv.setVisibility(View.VISIBLE);
		}
		// The popup labels below read this font when the menu opens.
		typeface = Typeface.createFromAsset(context.getAssets(), "fonts/HelveticaLTPro-Roman.otf");

		note_add_new.setOnClickListener(this);
        if (main_view_more_rl != null) {
            main_view_more_rl.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
					View more_pop_view;
					// The list-management rows are looked up and hidden only when
					// MyApplication.shoufei is 1; any other value inflates the other layout and
					// makes the search row visible.
					if (MyApplication.shoufei==1){
						more_pop_view = context.getLayoutInflater().inflate(R.layout.bar_more_pop, null);
					}else {
						more_pop_view = context.getLayoutInflater().inflate(R.layout.barmore_popfree, null);
					}

					LinearLayout pop_layout = more_pop_view.findViewById(R.id.pop_layout);
					if (MyApplication.isDarkMode){
						pop_layout.setBackgroundResource(R.drawable.pop_beijing_dark);
					}else {
						pop_layout.setBackgroundResource(R.drawable.pop_beijing);
					}

					// Focusable with a transparent background so a tap outside dismisses it; the
					// negative y offset of the anchor's height makes it open over the more button
					// instead of under it.
					final PopupWindow more_pop = new PopupWindow(more_pop_view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					more_pop.setBackgroundDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.touming, null));
					more_pop.setOutsideTouchable(true);
					more_pop.update();
					more_pop.setTouchable(true);
					more_pop.setFocusable(true);
					if (!more_pop.isShowing()) {
						more_pop.showAsDropDown(main_view_more_rl, 0, -main_view_more_rl.getHeight());
					}

					LinearLayout bar_more_pop_search_lin = more_pop_view.findViewById(R.id.bar_more_pop_search_lin);
					LinearLayout bar_more_pop_export_lin = more_pop_view.findViewById(R.id.bar_more_pop_export_lin);
					LinearLayout export_pro_layout = more_pop_view.findViewById(R.id.export_pro_layout);
					// The pro badge on export stays only for users who are not gold and whom
					// Utils.isNewUser flags from their stored version string; for gold users
					// isNewUser is never evaluated.
					String user_version = sp.getString(userID + "_version_info", "");
					Boolean isNewUser =  false;
					if (!sp.getBoolean("isgold", false)) {
						isNewUser =Utils.isNewUser(user_version, "5.0.5");
					}
					if (sp.getBoolean("isgold", false) || !isNewUser) {
						export_pro_layout.setVisibility(View.GONE);
					}
					LinearLayout bar_more_pop_setting_lin = more_pop_view.findViewById(R.id.bar_more_pop_setting_lin);
					LinearLayout clearallcom = more_pop_view.findViewById(R.id.clearallcom);
					LinearLayout bar_more_pop_orderby_lin = more_pop_view.findViewById(R.id.bar_more_pop_orderby_lin);
					LinearLayout bar_more_pop_sync_lin = more_pop_view.findViewById(R.id.bar_more_pop_sync);
					TextView bar_more_pop_orderby_tv = more_pop_view.findViewById(R.id.bar_more_pop_orderby_tv);
					TextView bar_more_pop_search_tv = more_pop_view.findViewById(R.id.bar_more_pop_search_tv);
					TextView bar_more_pop_sync_tv = more_pop_view.findViewById(R.id.bar_more_pop_sync_tv);
					TextView bar_more_pop_export_tv = more_pop_view.findViewById(R.id.bar_more_pop_export_tv);
					TextView bar_more_pop_setting_tv = more_pop_view.findViewById(R.id.bar_more_pop_setting_tv);
					bar_more_pop_orderby_tv.setTypeface(typeface);
					bar_more_pop_search_tv.setTypeface(typeface);
					bar_more_pop_sync_tv.setTypeface(typeface);
					bar_more_pop_export_tv.setTypeface(typeface);
					bar_more_pop_setting_tv.setTypeface(typeface);
					// Sync, clear-completed and order-by rows are hidden for notes.
					bar_more_pop_sync_lin.setVisibility(View.GONE);
					clearallcom.setVisibility(View.GONE);
					bar_more_pop_orderby_lin.setVisibility(View.GONE);

					if (MyApplication.shoufei == 1) {

						LinearLayout bar_more_pop_newlist = more_pop_view.findViewById(R.id.bar_more_pop_newlist);
						TextView bar_more_pop_newlist_tv=more_pop_view.findViewById(R.id.bar_more_pop_newlist_tv);
						TextView bar_more_pop_renamelist_tv = more_pop_view.findViewById(R.id.bar_more_pop_renamelist_tv);
						TextView bar_more_pop_delete_list_tv = more_pop_view.findViewById(R.id.bar_more_pop_delete_list_tv);
						bar_more_pop_newlist_tv.setTypeface(typeface);
						bar_more_pop_renamelist_tv.setTypeface(typeface);
						bar_more_pop_delete_list_tv.setTypeface(typeface);
						bar_more_pop_newlist.setVisibility(View.GONE);
					} else {

						bar_more_pop_search_lin.setVisibility(View.VISIBLE);
					}

					bar_more_pop_search_lin.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							more_pop.dismiss();
							// Kept in a field so onResume can tell it to refresh after the user
							// returns from another screen.
							searchHelper = new SearchHelper(context, main_view_more_rl, db, doSetting, 2);
						}
					});
					bar_more_pop_export_lin.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							more_pop.dismiss();
							Intent intent = new Intent();
							// The click re-checks access: isNewUser is evaluated only when
							// MyApplication.shoufei is 2, so for any other value every user
							// reaches the export screen.
							String user_version = sp.getString(userID + "_version_info", "");
							Boolean isNewUser =  false;
							if (MyApplication.shoufei==2) {
								isNewUser = Utils.isNewUser(user_version, "5.0.5");
							}
							if (sp.getBoolean("isgold", false) || !isNewUser) {

								intent.setClass(context, LargeExportActivity.class);
							}else {
								// Users who fail that check are sent to NewGoldActivity instead,
								// with an analytics event logged first.
								firebaseEventHelper.LogEvent(19, -1, 4, -1);
								intent.setClass(context, NewGoldActivity.class);
								intent.putExtra("from",19);
							}
							context.startActivity(intent);
						}
					});

					bar_more_pop_setting_lin.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							more_pop.dismiss();
							Intent intent = new Intent();
							intent.setClass(context, SettingActivity.class);
							startActivity(intent);
						}
					});
                }
            });
        }

		// New style only: hides the activity toolbar, rounds the detail card and binds the detail
		// pane and banner views.
		if (MyApplication.isUseNewStyle){
			toolbar_bar_layout.setVisibility(View.GONE);

			LinearLayout note_detail_layout = view.findViewById(R.id.note_detail_layout);
			// All four corners are rounded by 16dp; the fill is a translucent white in dark mode
			// and plain white otherwise.
			ShapeAppearanceModel shapeAppearanceModel = ShapeAppearanceModel.builder()
					.setAllCornerSizes(Utils.dip2px(context, 16))
					.build();
			MaterialShapeDrawable materialShapeDrawable = new MaterialShapeDrawable(shapeAppearanceModel);
			if (MyApplication.isDarkMode){
				materialShapeDrawable.setFillColor(ContextCompat.getColorStateList(context, R.color.alpha_white_1F));
			}else {
				materialShapeDrawable.setFillColor(ContextCompat.getColorStateList(context, R.color.white));
			}
			ViewCompat.setBackground(note_detail_layout, materialShapeDrawable);

			note_selected_layout = view.findViewById(R.id.note_selected_layout);

			note_right_title_tv = view.findViewById(R.id.title_tv);
			note_right_title_tv.setTypeface(medium_typeface);
			note_edit_tv = view.findViewById(R.id.edit_tv);
			if (MyApplication.isDarkMode){
				note_edit_tv.setTextColor(context.getResources().getColor(R.color.white));
			}else {
				note_edit_tv.setTextColor(context.getResources().getColor(R.color.purple_color3));
			}
			note_edit_tv.setTypeface(medium_typeface);
			note_title_tv = view.findViewById(R.id.note_title_tv);
			richEditor = view.findViewById(R.id.note_content_tv);
			richEditor.setOnEditorListener(this);
			richEditor.setOnSeekBarChangeListener(this);

			image1_layout = view.findViewById(R.id.image1_layout);
			note_image1 = view.findViewById(R.id.note_image1);
			note_center_image1 = view.findViewById(R.id.note_center_image1);
			image2_layout = view.findViewById(R.id.image2_layout);
			note_image2 = view.findViewById(R.id.note_image2);
			note_center_image2 = view.findViewById(R.id.note_center_image2);
			image3_layout = view.findViewById(R.id.image3_layout);
			note_image3 = view.findViewById(R.id.note_image3);
			note_center_image3 = view.findViewById(R.id.note_center_image3);

			note_edit_tv.setOnClickListener(this);
			note_image1.setOnClickListener(this);
			note_image2.setOnClickListener(this);
			note_image3.setOnClickListener(this);

			no_selected_layout = view.findViewById(R.id.no_selected_layout);

			special_layout = view.findViewById(R.id.special_layout);
			special_tv = view.findViewById(R.id.special_tv);
			close_layout = view.findViewById(R.id.close_layout);

			// Tapping the banner opens the purchase screen and clears the banner flag without
			// hiding it; the next refreshSpecialLayout hides it.
			special_layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(context, NewGoldActivity.class);
					startActivity(intent);
					SharedPreferences.Editor edit = sp.edit();
					edit.putBoolean("show_24_hour_promotion_banner", false);
					edit.apply();
				}
			});

			// Closing hides the banner at once and clears the flag so refreshSpecialLayout keeps
			// it hidden.
			close_layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					special_layout.setVisibility(View.GONE);
					SharedPreferences.Editor edit = sp.edit();
					edit.putBoolean("show_24_hour_promotion_banner", false);
					edit.apply();
				}
			});
			// Sets the banner's first state and starts its countdown when it should show.
			refreshSpecialLayout();
		}else {
			toolbar_bar_layout.setVisibility(View.VISIBLE);
		}

	}

	private Typeface typeface;
	/**
	 * First load: one page of limit notes from offset 0, then the adapter is created over the rows
	 * getData built.
	 */
	private void initData() {
		offset = 0;
		queryCount = limit;
		getData(limit, offset);

		setListView();
	}

	/**
	 * Builds the adapter over the current dataList and selectedNote and attaches it with a grid
	 * layout.
	 */
	private void setListView() {
		adapter = new NotesFragmentRecycleAdapter(context, dataList, selectedNote, db, this, doSetting, note_lv, mSyncImageLoader, this);


		// One column, except old-style layouts on tablets: three columns in landscape, two in
		// portrait.
		int count = 1;
		if (Utils.isTablet(context)&&!MyApplication.isUseNewStyle){
			if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
				count = 3;
			}else {
				count = 2;
			}
		}
		final int finalCount = count;
		GridLayoutManager gridLayoutManager = new GridLayoutManager(context, finalCount);
		// Group headers take the whole row
		gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				// The lookup reads the dataList field on each call, so it follows whichever list
				// getData last swapped in. Positions past the end of dataList take one span.
				if(position< dataList.size()){
					if (dataList.get(position).getType() == 0){
						return finalCount;
					}else {
						return 1;
					}
				}else {
					return 1;
				}
			}
		});

		note_lv.setPadding(Utils.dip2px(context, 8), 0, Utils.dip2px(context, 2), 0);
		note_lv.setLayoutManager(gridLayoutManager);
		note_lv.setItemAnimator(new DefaultItemAnimator());
		note_lv.setAdapter(adapter);
	}
	/**
	 * Rebuilds dataList from scratch with limit notes starting at offset, groups them by month
	 * key, shows or hides the empty state and, in the new style, keeps the detail pane in step
	 * with the selection.
	 */
	private void getData(int limit, int offset) {
		TreeMap<String, ArrayList<Notesdao>> montList = new TreeMap<>();
		ArrayList<String> sList = new ArrayList<>();
		ArrayList<Notesdao> getAllNotes = db.getAllNotesByLimit(userID, limit, offset, 0);
		for (Notesdao n : getAllNotes) {

			// Blank bodies are replaced with the no_content text, so the rows and showDataSync
			// never get an empty body from notes loaded here.
			if (TextUtils.isEmpty(n.getContent())) {
				n.setContent(context.getResources().getString(R.string.no_content));
			}
			String groupKey= DateFormatHelper.getNoteKey(dateTrans,n.getDate());

			ArrayList<Notesdao> list = null;
			// The TreeMap keeps one bucket per month key; inside each bucket notes keep the order
			// the query returned them in.
			if (!montList.containsKey(groupKey)) {
				list = new ArrayList<>();

			} else {
				list = montList.get(groupKey);
			}
			list.add(n);

			montList.put(groupKey, list);
		}
		Set<Entry<String, ArrayList<Notesdao>>> entrySet = montList.entrySet();
		for (Entry<String, ArrayList<Notesdao>> item : entrySet) {
			sList.add(item.getKey());
		}
		// The empty state is decided before sorting; with no notes the edit label is hidden so
		// nothing can be opened for editing.
		if (sList.size() == 0) {
			no_iv.setVisibility(View.VISIBLE);

			if (note_edit_tv != null) {
				note_edit_tv.setVisibility(View.GONE);
			}
		} else {
			no_iv.setVisibility(View.GONE);

			if (note_edit_tv != null) {
				note_edit_tv.setVisibility(View.VISIBLE);
			}
		}

		// The TreeMap orders keys ascending; the comparator turns that into newest month first.
		// Example: "2024-01" against "2023-11" returns -1 because the first year is later, so
		// 2024-01 comes first.
		Collections.sort(sList,comparator);
		dataGroupKeyList = new ArrayList<>();

		dataList = new ArrayList<>();
		for (String s0 : sList) {
			ArrayList<Notesdao> list = montList.get(s0);
			// Every bucket holds at least one note, so each month yields one header row followed
			// by its notes.
			if(list!=null&&list.size()>0){
				NoteRecyclerItemDao groupData = new NoteRecyclerItemDao();
				groupData.setType(0);
				groupData.setGroupKey(s0);
				dataList.add(groupData);
				dataGroupKeyList.add(s0);

				for (Notesdao nd : list) {
					NoteRecyclerItemDao dao = new NoteRecyclerItemDao();
					dao.setType(1);
					dao.setNoteData(nd);
					dataList.add(dao);
				}
			}

		}

		if (MyApplication.isUseNewStyle){
			if (getAllNotes.size()>0){
				Notesdao notesdao = getAllNotes.get(0);

				// Keep the selected note if it is still present, otherwise select the first one or clear the detail
				boolean isFirst = false;
				boolean isShouldDel = false;
				// The loop stops once a decision is made: a null selection picks the first note, a
				// match swaps in the freshly loaded copy, and reaching the last note without a
				// match drops the selection. Example: with A, B, C loaded and D selected, i
				// reaches 2 with no match, so selectedNote becomes null and the pane shows the
				// no-selection view.
				for (int i = 0; i < getAllNotes.size(); i++) {
					Notesdao newNote = getAllNotes.get(i);
					if (selectedNote==null){
						isFirst = true;
						break;
					}
					if (!selectedNote.getLocalPK().equals(newNote.getLocalPK())){
						if (i==getAllNotes.size()-1){
							selectedNote = null;
							isShouldDel = true;
						}
					}else {
						// Using the reloaded object lets the detail pane show the current title,
						// body and images instead of the stale copy.
						selectedNote = newNote;
						break;
					}
				}

				// When the query returned no notes, the selection is cleared and the detail pane
				// is reset below.
				if (!isShouldDel){
					if (isFirst){
						selectedNote = notesdao;
					}
					if (selectedNote!=null){
						refreshRightLayout(selectedNote);
					}
				}else {
					deleteSelectedNoteRefreshLayout();
				}
			}else {
				selectedNote = null;
				deleteSelectedNoteRefreshLayout();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (MyApplication.needUpdate) {
			viewRefresh();
		}

		if (searchHelper != null) {
			searchHelper.viewRefresh();
		}
	}

	@Override
	public void onClick(View view) {
		if (view.getId()==R.id.note_add_new) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putLong("startdate", new GregorianCalendar().getTimeInMillis());
			bundle.putInt("update", 0);
			intent.putExtras(bundle);

			intent.setClass(context, NoteView.class);
			context.startActivity(intent);
		}else if (view.getId()==R.id.edit_tv) {
			if (selectedNote != null){
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("localpk", selectedNote.getLocalPK());
				bundle.putInt("update", 1);
				intent.setClass(context, NoteView.class);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}

		}else if (view.getId()==R.id.note_image1) {
			String tag = this.note_image1.getTag().toString();
			// A tag ending in _s means onLoadMore only found the thumbnail; the suffix is cut so
			// imageClick can try the full file first. Example: tag "abc_s" becomes "abc".
			if(tag.endsWith("_s")){
				String smallImage= tag.substring(0, tag.indexOf("_s"));
				imageClick(smallImage, 0);
			}else{
				imageClick(tag, 0);
			}
		}else if (view.getId()==R.id.note_image2) {
			String tag = this.note_image2.getTag().toString();
			if(tag.endsWith("_s")){
				String smallImage= tag.substring(0, tag.indexOf("_s"));
				imageClick(smallImage, 1);
			}else{
				imageClick(tag, 1);
			}
		}else if (view.getId()==R.id.note_image3) {
			String tag = this.note_image3.getTag().toString();
			if(tag.endsWith("_s")){
				String smallImage= tag.substring(0, tag.indexOf("_s"));
				imageClick(smallImage, 2);
			}else{
				imageClick(tag, 2);
			}
		}
	}

	/**
	 * Shows one image in a zoomable dialog; the full file is tried first and the _s thumbnail is
	 * the fallback, and the dialog opens with whatever loaded, possibly nothing.
	 */
	private void imageClick(String imageFile, int index) {
		Bitmap img = mSyncImageLoader.loadImage(context, imageFile, index);
		if (img == null) {
			img = mSyncImageLoader.loadImage(context, imageFile + "_s", index);
		}

		View image_layout = LayoutInflater.from(context).inflate(R.layout.right_note_detail_show_image, null);
		AlertDialog.Builder show_image_dialog = new AlertDialog.Builder(context);
		show_image_dialog.setView(image_layout);
		ImageViewTouch note_pic_show = image_layout.findViewById(R.id.photo);
		note_pic_show.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
		note_pic_show.setImageBitmap(img);
		note_pic_show.setTag(imageFile);
		AlertDialog demo_image_alert = show_image_dialog.create();
		demo_image_alert.show();
		// The window height is set after show(): 90 percent of the screen height in landscape and
		// 65 percent in portrait, so a 2000 px screen gives 1800 or 1300.
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		WindowManager.LayoutParams attributes = demo_image_alert.getWindow().getAttributes();
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
			attributes.height = (int) (dm.heightPixels*0.9f);
		}else {
			attributes.height = (int) (dm.heightPixels*0.65f);
		}

		demo_image_alert.getWindow().setAttributes(attributes);
	}

	@Override
	public void fragmentRefresh() {
		viewRefresh();

		refreshSpecialLayout();

	}

	@Override
	public void viewRefresh() {
		MyApplication.needUpdate = false;
		isLoadingMore = false;
		offset = 0;
		// Example: after two extra pages count is 2, so (2 + 1) * 50 = 150 notes are read from
		// offset 0, and the next onLoadMoreData starts at offset 150.
		queryCount = (count+1)*limit;
		getData(queryCount , offset);
		if (adapter!=null){
			adapter.setData(dataList, selectedNote, doSetting);
		}else {
			setListView();
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

		if (player != null) {
			richEditor.onChangeAudioDuration(currentAudioLayout, seekBar.getProgress(), player.getDuration(), 1);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

		handler.removeCallbacks(myAudioRun);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		if (player!=null){
			player.seekTo(seekBar.getProgress());
			if (!player.isPlaying()) {
				ImageView play_iv = currentAudioLayout.findViewById(R.id.audio_play_iv);
				ImageView play_voice_iv = currentAudioLayout.findViewById(R.id.audio_play_voice_iv);
				player.start();
				play_iv.setImageResource(R.drawable.note_record_stop);
				AnimationDrawable animationDrawable = (AnimationDrawable) play_voice_iv.getDrawable();
				animationDrawable.start();
			}
			handler.postDelayed(myAudioRun, 100);
		}
	}

	@Override
	public void onAudioLayoutClick(View audioLayout, int index) {

	}

	@Override
	public void onAudioPlayClick(View audioLayout, String audio_string) {

		playAudioFile(audioLayout, audio_string);
	}

	@Override
	public void onAudioDeleteCallback(View deleteView, String audioUuid) {

	}

	@Override
	public void onRefreshBottomToolbarState(boolean flag) {

	}

	/**
	 * Toggles or switches audio for a tapped audio view. A different tag starts a new player after
	 * tearing down any playing one; the same tag with a live player pauses or resumes; any other
	 * case starts a new player. Errors are printed and the tap is ignored.
	 */
	private void playAudioFile(View audioLayout, String rawData) {
		try {
			currentAudioLayout = audioLayout;
			// Maps the clip id from the HTML to its local .aac path, creating the folder if
			// needed.
			String audioFilePath = createAudioFile(rawData);
			if (lastAudioLayoutTag != audioLayout.getTag()) {
				// A different audio was tapped: stop the one playing before starting the new one
				if (isAudioPlaying) {
					isAudioPlaying = false;
					if (player.isPlaying()){
						player.stop();
					}

					View audio_layout = richEditor.findViewWithTag(lastAudioLayoutTag);
					// The old view's icon is reset to idle with the old player's duration before
					// that player is released.
					richEditor.onInitAudioPlayIcon(audio_layout, player.getDuration(), true);
					lastAudioLayoutTag = null;
					if (myAudioRun != null) {
						handler.removeCallbacks(myAudioRun);
						myAudioRun = null;
					}

					player.release();
					player = null;
				}
				startNewPlayer(audioFilePath, audioLayout);

			} else if (player!=null) {
				ImageView play_iv = audioLayout.findViewById(R.id.audio_play_iv);
				ImageView play_voice_iv = audioLayout.findViewById(R.id.audio_play_voice_iv);

				if (player.isPlaying()){
					player.pause();
					play_iv.setImageResource(R.drawable.note_record_play);
					play_voice_iv.setImageResource(R.drawable.note_audio_play_anim);
					handler.removeCallbacks(myAudioRun);
				} else {
					player.seekTo(player.getCurrentPosition());
					player.start();
					play_iv.setImageResource(R.drawable.note_record_stop);
					AnimationDrawable animationDrawable =
							(AnimationDrawable) play_voice_iv.getDrawable();
					animationDrawable.start();
					handler.postDelayed(myAudioRun, 100);
				}

			}else {
				startNewPlayer(audioFilePath, audioLayout);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Creates and prepares player synchronously, first through AudioHelper and, if that fails,
	 * straight from the file path. Playback, the progress runnable and isAudioPlaying are all
	 * started only inside onPrepared, and onCompletion undoes them, releasing the player and
	 * clearing the shared audio state.
	 */
	private void startNewPlayer(String filePath, final View audio_layout) {
		try {
			player = AudioHelper.getAudioByUuid(context, filePath, -1);
			try {
				player.prepare();
            }catch (Exception ex){
				// Fall back to loading the file path directly
				if (player != null) {
					player.release();
				}
				player = null;
				player = new MediaPlayer();
				player.reset();
				player.setDataSource(context, Uri.parse(filePath));
				player.prepare();
            }


			player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {

					richEditor.onInitAudioPlayIcon(audio_layout, player.getDuration(), false);

					isAudioPlaying = true;
					lastAudioLayoutTag = audio_layout.getTag();

					player.start();
					myAudioRun = new MyAudioRun(audio_layout);
					handler.post(myAudioRun);
				}
			});

			// Completion resets the icon and frees everything, so the next tap on any clip goes
			// through the new-player path.
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					if (player!=null){
						richEditor.onInitAudioPlayIcon(audio_layout, player.getDuration(), true);
						player.stop();
						player.reset();
						player.release();
						player = null;
                    }
					if (myAudioRun!=null){
						handler.removeCallbacks(myAudioRun);
						myAudioRun = null;
                    }

					isAudioPlaying = false;
					lastAudioLayoutTag = null;
					currentAudioLayout = null;
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
	    context.unregisterReceiver(downloadOkReceiver);
		if (myAudioRun != null) {
			handler.removeCallbacks(myAudioRun);
			myAudioRun = null;
		}
		if (player != null) {
			player.release();
			player = null;
		}
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		if (showDataDisposable != null) {
			showDataDisposable.dispose();
		}
		super.onDestroyView();
	}

	/**
	 * Shows the no-selection view in place of the detail pane; it is only reached in the new
	 * style, where both layouts exist.
	 */
	private void deleteSelectedNoteRefreshLayout() {
		no_selected_layout.setVisibility(View.VISIBLE);
		note_selected_layout.setVisibility(View.GONE);
	}

	/**
	 * Note shown in the detail pane and passed to the adapter; set by refreshRightLayout and
	 * reconciled by getData after each reload.
	 */
	private Notesdao selectedNote;
	@Override
	public void refreshRightLayout(Notesdao selectedNote) {
		this.selectedNote = selectedNote;
		if (no_selected_layout!=null&&note_selected_layout!=null){
			no_selected_layout.setVisibility(View.GONE);
			note_selected_layout.setVisibility(View.VISIBLE);

			// All images and placeholders are hidden first so a note with fewer images does not
			// keep the previous note's.
			note_image1.setVisibility(View.GONE);
            note_center_image1.setVisibility(View.GONE);
			note_image2.setVisibility(View.GONE);
			note_center_image2.setVisibility(View.GONE);
			note_image3.setVisibility(View.GONE);
			note_center_image3.setVisibility(View.GONE);

			// The calendar is set to UTC, so the shown day is the UTC calendar date of the stored
			// millisecond value.
			GregorianCalendar gc = new GregorianCalendar();
			gc.setTimeZone(TimeZone.getTimeZone("UTC"));
			gc.setTimeInMillis(selectedNote.getDate());
			String dateStr = DateFormatHelper.formatWeekDate(context, gc.get(Calendar.YEAR), gc.get(Calendar.MONTH), gc.get(Calendar.DAY_OF_MONTH), gc.get(Calendar.DAY_OF_WEEK));
			note_right_title_tv.setText(dateStr);

			// HTML tags are stripped from the title; a title that is empty after stripping hides
			// the row.
			String delAllHtmlTags = HtmlTagsUtils.delAllHtmlTags(selectedNote.getTitle());
			if (TextUtils.isEmpty(delAllHtmlTags)){
				note_title_tv.setVisibility(View.GONE);
			}else {
                note_title_tv.setVisibility(View.VISIBLE);
                note_title_tv.setText(delAllHtmlTags);
            }
			note_title_tv.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto_Medium.ttf"));

			String html = selectedNote.getContent();
			showDataSync(html);

			// Comma-separated image names; each of the first three gets the fixed imageWidth by
			// imageHeight size before loading.
			String imageFiles = selectedNote.getImageFiles();
			if (!TextUtils.isEmpty(imageFiles)) {
				String[] imageStrings = imageFiles.split(",");
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
				if (imageStrings.length>0){
					note_image1.setLayoutParams(lp);
				}
				if (imageStrings.length>1){
					note_image2.setLayoutParams(lp);
				}
				if (imageStrings.length>2){
					note_image3.setLayoutParams(lp);
				}
				onLoadMore(image1_layout, note_image1, note_center_image1, image2_layout, note_image2, note_center_image2, image3_layout, note_image3, note_center_image3, imageStrings, imageWidth);
			}


		}
	}

	/**
	 * Loads up to three images into the detail slots; names past the third are ignored. Each image
	 * view's tag holds the name it came from, with _s when only the thumbnail exists, and the
	 * centre view's tag adds _center; onClick reads these tags to pick the file to open.
	 */
	private void onLoadMore(RelativeLayout image1_layout, ImageView note_image1, ImageView note_center_image1, RelativeLayout image2_layout, ImageView note_image2, ImageView note_center_image2, RelativeLayout image3_layout, ImageView note_image3, ImageView note_center_image3, String[] imageStrings, int imageWidth) {
		for (int i = 0; i < imageStrings.length; i++) {
			int imageViewWidth = imageWidth;
			if (i == 0) {
				note_image1.setVisibility(View.VISIBLE);
				note_image1.setTag(imageStrings[i]);
				note_center_image1.setTag(imageStrings[i]+"_center");
				// A missing full image falls back to the _s thumbnail, and both tags switch to the
				// _s forms so later clicks and lookups match.
				Bitmap rawBitmap = BitmapHelper.getBitmapByUuid(context, imageStrings[i],-1);
				if (rawBitmap == null) {
					note_image1.setTag(imageStrings[i] + "_s");
					note_center_image1.setTag(imageStrings[i]+"_s_center");
					rawBitmap = BitmapHelper.getBitmapByUuid(context,imageStrings[i] + "_s",-1);
				}
				setDrawable(image1_layout, note_image1, note_center_image1, rawBitmap, imageViewWidth);
			}
			if (i == 1) {
				note_image2.setVisibility(View.VISIBLE);
				note_image2.setTag(imageStrings[i]);
				note_center_image2.setTag(imageStrings[i]+"_center");
				Bitmap rawBitmap = BitmapHelper.getBitmapByUuid(context,imageStrings[i],-1);
				if (rawBitmap == null) {
					note_image2.setTag(imageStrings[i] + "_s");
					note_center_image2.setTag(imageStrings[i]+"_s_center");
					rawBitmap = BitmapHelper.getBitmapByUuid(context,imageStrings[i] + "_s",-1);
				}
				setDrawable(image2_layout, note_image2, note_center_image2, rawBitmap, imageViewWidth);
			}
			if (i == 2) {
				note_image3.setVisibility(View.VISIBLE);
				note_image3.setTag(imageStrings[i]);
				note_center_image3.setTag(imageStrings[i]+"_center");
				Bitmap rawBitmap = BitmapHelper.getBitmapByUuid(context,imageStrings[i],-1);
				if (rawBitmap == null) {
					note_image3.setTag(imageStrings[i] + "_s");
					note_center_image3.setTag(imageStrings[i]+"_s_center");
					rawBitmap = BitmapHelper.getBitmapByUuid(context,imageStrings[i] + "_s",-1);
				}
				setDrawable(image3_layout, note_image3, note_center_image3, rawBitmap, imageViewWidth);
			}
		}
	}

	/**
	 * With a bitmap, shows it scaled to the slot width and rounded as the image background; with
	 * null, shows the rounded placeholder frame and a centred loading icon for the current theme.
	 */
	private void setDrawable(RelativeLayout image_layout, ImageView image, ImageView imageCenter, Bitmap rawBitmap, int imageViewWidth) {
		if (rawBitmap != null) {
			image_layout.setBackgroundResource(0);
            Bitmap centerBitmap = BitmapHelper.centerRectScaleBitmap(context,rawBitmap, imageViewWidth,2);

			Bitmap bitmap1 = BitmapHelper.GetRoundedCornerBitmap1(context, centerBitmap);
			BitmapDrawable imgPlaydrawable = new BitmapDrawable(bitmap1);
            imageCenter.setVisibility(View.GONE);
			image.setBackground(imgPlaydrawable);
		} else {
			// Image not available yet: show the placeholder
			image.setBackgroundResource(0);
			image_layout.setBackgroundResource(R.drawable.note_image_default_bg_radius_shape1);

            imageCenter.setVisibility(View.VISIBLE);

			if (MyApplication.isDarkMode){
				imageCenter.setImageResource(R.drawable.loaddefault_dark_new_style);
			}else {
				imageCenter.setImageResource(R.drawable.loaddefault_new_style);
			}

		}
	}

	/**
	 * Decides whether the 24 hour promotion banner shows. Gold users, the holiday flags, a cleared
	 * banner flag or an empty stored price hide it; otherwise it fills in the price and either
	 * retires an expired offer or shows the banner and starts the countdown.
	 */
	public void refreshSpecialLayout() {
		if (special_layout!=null){
			boolean isgold = sp.getBoolean("isgold", false);
			if (!isgold){
				String special_price = sp.getString("special_price", "");
				if (MyApplication.isChristmasDay||MyApplication.isNewYear){
					special_layout.setVisibility(View.GONE);
				}else {
					if (!sp.getBoolean("show_24_hour_promotion_banner", false)||TextUtils.isEmpty(special_price)){
						special_layout.setVisibility(View.GONE);
					}else {
						special_tv.setTextColor(context.getResources().getColor(R.color.white));
						special_layout.setBackgroundResource(R.drawable.limited_window_pad);

						// The price replaces every literal X in the message string.
						String bodyString = context.getResources().getString(R.string.banner_24_hour_promotion_message).replace("X", special_price);
						special_tv.setText(bodyString);

						long show_special_start_time = sp.getLong("show_special_start_time", 0) - sp.getLong("network_time_difference", 0);
						long difference_time = System.currentTimeMillis()-show_special_start_time;
						// Example: a start shifted to 20 hours ago gives 72,000,000 ms, under
						// 86,400,000, so the banner shows and runnable checks again each second.
						if (difference_time>hours_time_24){
							special_layout.setVisibility(View.GONE);

							SharedPreferences.Editor edit = sp.edit();
							edit.putBoolean("is_show_24_limited_offer", true);
							edit.putBoolean("show_24_hour_promotion_banner", false);
							edit.apply();
						}else {
							// Removing before posting keeps a single countdown loop even when this
							// runs repeatedly, such as from fragmentRefresh.
							handler.removeCallbacks(runnable);
							close_layout.setVisibility(View.VISIBLE);
							special_layout.setVisibility(View.VISIBLE);
							handler.post(runnable);
						}

					}
				}
			}else {
				special_layout.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onStop() {

		super.onStop();
		handler.removeCallbacks(runnable);
	}

	// Checks the promotion countdown once a second
	Runnable runnable = new Runnable() {
		@Override
		public void run() {

			// The expiry check runs through the handler message, so runnable only provides the
			// timing.
			handler.sendEmptyMessage(0);
			handler.postDelayed(this,1000);
		}
	};
	/**
	 * Progress ticker for one audio view: every 100 ms it moves the view's seek bar and writes
	 * current/total time, and it stops rescheduling itself once player is null.
	 */
	class MyAudioRun implements Runnable {
		private SeekBar seek_bar;
		private TextView duration_tv;

		MyAudioRun(View audio_layout) {
			seek_bar = audio_layout.findViewById(R.id.audio_play_seek_bar);
			duration_tv = audio_layout.findViewById(R.id.audio_play_duration_tv);
		}

		@Override
		public void run() {

			if (player != null) {
				seek_bar.setProgress(player.getCurrentPosition());
				duration_tv.setText(
						AudioHelper.getFormatHMS(player.getCurrentPosition())
								+ "/"
								+ AudioHelper.getFormatHMS(
								player.getDuration()));
				// Reposts itself; only handler.removeCallbacks or a null player stops it.
				handler.postDelayed(this, 100);
			}
		}
	}


	/**
	 * Appends the next page after the rows already loaded. The offset is (count + 1) * limit, so
	 * the first call reads notes 50 to 99; count only advances when a page returned notes.
	 */
	private void onLoadMoreData() {
		offset = (count + 1) * limit;
		ArrayList<Notesdao> getAllNotes = db.getAllNotesByLimit(userID, limit, offset, 0);
		// An empty page leaves isLoadingMore true, so the scroll listener starts no further
		// queries until viewRefresh clears it.
		if (getAllNotes.size()>0){
			TreeMap<String, ArrayList<Notesdao>> montList = new TreeMap<>();
			ArrayList<String> sList = new ArrayList<>();
			for (Notesdao n : getAllNotes) {
				if (TextUtils.isEmpty(n.getContent())) {
					n.setContent(context.getResources().getString(R.string.no_content));
				}
				String groupKey= DateFormatHelper.getNoteKey(dateTrans,n.getDate());

				ArrayList<Notesdao> list = null;
				if (!montList.containsKey(groupKey)) {
					list = new ArrayList<>();

				} else {
					list = montList.get(groupKey);
				}
				list.add(n);

				montList.put(groupKey, list);
			}
			Set<Entry<String, ArrayList<Notesdao>>> entrySet = montList.entrySet();
			for (Entry<String, ArrayList<Notesdao>> item : entrySet) {
				sList.add(item.getKey());
			}

			// Grouping and sorting mirror getData, but rows are appended to dataList instead of
			// replacing it.
			Collections.sort(sList,comparator);

			for (String s0 : sList) {
				ArrayList<Notesdao> list = montList.get(s0);
				if(list!=null&&list.size()>0){
					NoteRecyclerItemDao groupData = new NoteRecyclerItemDao();
					groupData.setType(0);
					groupData.setGroupKey(s0);
					// Only add a group header if that month is not listed yet
					if (!dataGroupKeyList.contains(s0)){
						dataList.add(groupData);
						dataGroupKeyList.add(s0);
						for (Notesdao nd : list) {
							NoteRecyclerItemDao dao = new NoteRecyclerItemDao();
							dao.setType(1);
							dao.setNoteData(nd);
							dataList.add(dao);
						}
					}else {
						// Notes of a month already listed are appended at the end of dataList
						// without a header; they sit under that month only when it is the last
						// group shown, as when a month spans a page boundary.
						for (Notesdao nd : list) {
							NoteRecyclerItemDao dao = new NoteRecyclerItemDao();
							dao.setType(1);
							dao.setNoteData(nd);
							dataList.add(dao);
						}
					}
				}

			}

			if (adapter!=null){
				adapter.setData(dataList, selectedNote, doSetting);
			}else {
				setListView();
			}
			// Cleared only after the adapter has the new rows.
			isLoadingMore = false;
			count++;
		}
	}

	/**
	 * Starts a page load when the last row becomes visible and no load is in progress.
	 */
	RecyclerView.OnScrollListener recyclerScrollListener = new RecyclerView.OnScrollListener() {
		@Override
		public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
			super.onScrolled(recyclerView, dx, dy);
			if (isLoadingMore) {
				return;
			}
			RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
			int lastPosition = -1;
			// GridLayoutManager extends LinearLayoutManager, so the grid set in setListView takes
			// this branch.
			if (layoutManager instanceof LinearLayoutManager){
				lastPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
			}else if (layoutManager instanceof GridLayoutManager){
				lastPosition = ((GridLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
			}

			// A load needs more than one row, that is at least a header and a note, and the last
			// adapter position on screen.
			int totalItemCount = 0;
			if (adapter!=null){
				totalItemCount = adapter.getItemCount();
			}
			// Load the next page once the last item is visible
			if (totalItemCount > 1 && lastPosition == (totalItemCount - 1)) {
				isLoadingMore = true;
				onLoadMoreData();
			}
		}
	};

	/**
	 * Builds the local path for a clip: the uuid, or a random one when empty, with .aac appended
	 * unless present, under AudioFolder in the external files directory. It also stores the id in
	 * audioUuid and creates the folder, not the file. Example: "abc" gives
	 * .../AudioFolder/abc.aac.
	 */
	private String createAudioFile(String uuid) {

		String audioPath = context.getExternalFilesDir(null) + "/AudioFolder/";

		if (TextUtils.isEmpty(uuid)) {

			audioUuid = UUID.randomUUID().toString();
		} else {
			audioUuid = uuid;
		}

		String fileName = audioUuid;
		if (!fileName.endsWith(".aac")) {
			fileName = fileName + ".aac";
		}
		File file = new File(audioPath);
		if (!file.exists()) {
			file.mkdirs();
		}
		return audioPath + fileName;
	}

	/**
	 * Reads a clip's duration with a separate throwaway player and writes it into the editor's
	 * audio view; the player used for playback is not touched.
	 */
	private void getAudioDuration(final int index, String audioUuid) {
		MediaPlayer probePlayer = null;
		try {
			probePlayer = AudioHelper.getAudioByUuid(context, audioUuid, index);
			if (probePlayer == null) {
				return;
			}
			try {
				probePlayer.prepare();

			}catch (Exception ex){
				probePlayer.release();
				probePlayer = null;
				probePlayer = new MediaPlayer();
				probePlayer.reset();
				probePlayer.setDataSource(context, Uri.parse(audioUuid));
				probePlayer.prepare();
			}

			probePlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mediaPlayer) {
					if (index != -1) {
						// The audio view is found by the tag index + 1.
						View audio_layout = richEditor.findViewWithTag(index + 1);
						if (audio_layout != null) {
							richEditor.onChangeAudioDuration(audio_layout, 0, mediaPlayer.getDuration(), 0);
						}
					}
					// The probe player is only used to read the duration and is released once
					// prepared.
					mediaPlayer.release();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			if (probePlayer != null) {
				probePlayer.release();
			}
		}
	}

	/**
	 * Replaces the editor content with the note body, cut into parts on an io thread and added on
	 * the main thread in order.
	 */
	private void showDataSync(final String html) {
		// Cancels the split of the previous note so its parts do not land in the new one.
		if (showDataDisposable != null) {
			showDataDisposable.dispose();
		}
		// The return comes before clearAllLayout, so an empty body leaves the editor's current
		// views in place.
		if (html == null || html.length() == 0) {
			return;
		}
        richEditor.clearAllLayout();
		// Split the HTML off the main thread and add each part to the editor
		Observable.create(new ObservableOnSubscribe<String>() {

			@Override
			public void subscribe(ObservableEmitter<String> emitter) throws Exception {

				showEditData(emitter, html);
			}

		}).subscribeOn(Schedulers.io())
		  .observeOn(AndroidSchedulers.mainThread())
		  .subscribe(new Observer<String>() {

			@Override
			public void onSubscribe(Disposable d) {
				showDataDisposable = d;
			}

			@Override
			public void onNext(String text) {
				// Each part goes after the last one added, so parts appear in emission order.
				int index = richEditor.getLastIndex();
				// Audio parts become an audio view and get their duration probed; an <hr> part
				// becomes a divider; other parts become text views only if text remains after
				// stripping tags.
				if (text.contains("<audio") && text.contains("id:")) {
					String[] audioArray = HtmlTagsUtils.getAudioInfoArray(text);
					richEditor.addAudioViewAtIndex(index, audioArray[0], audioArray[1], 0);
					String filePath = createAudioFile(audioArray[0]);
					getAudioDuration(index, filePath);

				} else if (text.equals("<hr>")) {
					richEditor.addDividerViewAtIndex(index);
				} else {

					// bool tells the editor whether the part still carries any HTML tag.
					boolean bool = Pattern.compile("<[^>]+>", Pattern.CASE_INSENSITIVE).matcher(text).find();
					if (!TextUtils.isEmpty(HtmlTagsUtils.delHtmlTags(text))) {
						richEditor.addDefaultTextViewAtIndex(index, text, bool);
					}
				}
			}

			@Override
			public void onError(Throwable e) {
			}

			@Override
			public void onComplete() {
			}
		});
	}

	/**
	 * Runs on the io thread: cuts the HTML by tag through HtmlTagsUtils, emits each piece and then
	 * completes; an exception is forwarded to onError.
	 */
	private void showEditData(ObservableEmitter<String> emitter, String key) {

		try {
			List<String> showSomething = HtmlTagsUtils.cutStringByTag(key);
			for (int i = 0; i < showSomething.size(); i++) {
				emitter.onNext(showSomething.get(i));
			}
			emitter.onComplete();
		} catch (Exception e) {
			e.printStackTrace();
			emitter.onError(e);
		}
	}

	/**
	 * Handles the downloadok broadcast for a finished image, named by the uuid extra: it draws the
	 * image into any matching list view and, in the new style, reloads the detail images when the
	 * selected note uses it.
	 */
	public class DownloadOkReceiver extends BroadcastReceiver{
	@Override
	public void onReceive(Context context, Intent intent) {
		try{
			if (adapter != null){
				String filename = intent.getStringExtra("uuid");
				int position = intent.getIntExtra("position", 0);
				// position defaults to 0 when missing; -1 skips all updates.
				if(position != -1){
					// Looks up list views tagged with the file name and with the name plus
					// _center; either may be absent when that row is off screen.
					ImageView imageView = (ImageView) note_lv.findViewWithTag(filename);
					ImageView imageViewCenter = (ImageView) note_lv.findViewWithTag(filename+"_center");
					if (imageView != null) {
						Bitmap bit = BitmapHelper.getBitmapByUuid(context,filename,position);
						if (bit != null) {
							// New style rows get the bitmap fitted to the adapter's image width
							// and rounded, with the centre icon hidden; old style rows show the
							// bitmap as it is.
							if (MyApplication.isUseNewStyle){
								Bitmap centerBitmap = BitmapHelper.centerRectScaleBitmap(context,bit, adapter.getShowImageWidth(),1);
								Bitmap roundRectBitmap = BitmapHelper.GetRoundedCornerBitmap(context,centerBitmap, 1);
								if (imageViewCenter!=null){
									imageViewCenter.setVisibility(View.GONE);
								}
								imageView.setBackground(new BitmapDrawable(roundRectBitmap));
							}else {
								imageView.setImageBitmap(bit);
							}
						}
					}

					// Refresh the detail images if the download belongs to the selected note
					if(MyApplication.isUseNewStyle){
						if (selectedNote!=null){
							// A trailing _s is cut so thumbnail downloads match too: "abc_s"
							// becomes "abc". The match is a substring test on the comma-joined
							// names.
							String newFilePath = filename;
							if (newFilePath.endsWith("_s")){
								newFilePath = newFilePath.substring(0, newFilePath.length()-2);
							}
							if (selectedNote.getImageFiles().contains(newFilePath)){
								String[] imageStrings = selectedNote.getImageFiles().split(",");
								onLoadMore(image1_layout, note_image1, note_center_image1, image2_layout, note_image2, note_center_image2, image3_layout, note_image3, note_center_image3, imageStrings, imageWidth);
							}
						}
					}
				}

			}
		}catch(Exception ex){
			ex.printStackTrace();
		}

	}
    }

}
