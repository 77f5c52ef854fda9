/*
 * Shows a dialog-sized list of notes, grouped by day, starting from the "startdate" extra.
 * onCreate loads the first settings row (left null if none exists) and the user ID. It also points
 * the image loader's cache at "ImageFolder/" under the app's external files directory and
 * registers DownloadOkReceiver for "downloadok". onResume and viewRefresh both rebuild noteData
 * and noteGroupList through initData and hand them to MonthMoreNoteAdapter. A "downloadok"
 * broadcast triggers viewRefresh, so rows rebind once a downloaded image is in place.
 */
package com.obrevio.planner.large.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.dao.Notesdao;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.helper.DateTrans;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.implement.ViewRefresh;
import com.obrevio.planner.large.adapter.MonthMoreNoteAdapter;
import com.obrevio.planner.s3helper.MSyncImageLoader;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

public class MoreNoteView extends BaseActivity implements View.OnClickListener, ViewRefresh{
	private RecyclerView moreNoteLv;
	private ArrayList<String> noteGroupList = new ArrayList<>();
	/**
	 * Keys are yyyy-MM-dd strings, and because a TreeMap sorts them, the groups come out in
	 * ascending date order. noteGroupList repeats the same keys in that order.
	 */
	private TreeMap<String, ArrayList<Notesdao>> noteData = new TreeMap<>();
	private MonthMoreNoteAdapter adapter;
	private DateTrans dateTrans;
	private Typeface typeface;
	private String startDate, userID;
	private PlannerDb db;

	private MSyncImageLoader mSyncImageLoader;
	private Settingsdao doSetting;
	private DownloadOkReceiver downloadOkReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.morenote_pop);
		db = PlannerDb.getInstance(MoreNoteView.this);
		ArrayList<Settingsdao> settingsList = db.getAllSetting();
		if (settingsList != null && settingsList.size() > 0) {
			doSetting = settingsList.get(0);
		}
		SharedPreferences sa = getSharedPreferences(getPackageName()+"_preferences", Context.MODE_PRIVATE);
		userID = sa.getString("userID", "");
		dateTrans = new DateTrans(MoreNoteView.this);
		Bundle bundle = this.getIntent().getExtras();
		startDate = bundle.getString("startdate");
		mSyncImageLoader = new MSyncImageLoader();
		String dataDirectory = getExternalFilesDir(null) + "/"
				+ "ImageFolder/";
		mSyncImageLoader.setCacheDir(dataDirectory);
		IntentFilter filter = new IntentFilter();
		filter.addAction("downloadok");
		downloadOkReceiver = new DownloadOkReceiver();
		// From API 33 onward, the receiver is registered as not exported, so only broadcasts from
		// this app reach it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(downloadOkReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(downloadOkReceiver, filter);
		}

		initView();
	}

	private void initView() {
		moreNoteLv = (RecyclerView) findViewById(R.id.month_morenote_lv);
		LinearLayout morenoteAllLin=(LinearLayout)findViewById(R.id.morenote_all_lin);
		FrameLayout.LayoutParams moreeventviewLp;
		// Screens under 8.2 inches get a 480x500dp panel, and larger ones get 480x656dp.
		if(MyApplication.screenInches<8.2){
			 moreeventviewLp  = new FrameLayout.LayoutParams(
					 Utils.dip2px(MoreNoteView.this,480),
					 Utils.dip2px(MoreNoteView.this,500));
		}else{
			 moreeventviewLp=new FrameLayout.LayoutParams(
					 Utils.dip2px(MoreNoteView.this,480),
					 Utils.dip2px(MoreNoteView.this,656));
		}
		morenoteAllLin.setLayoutParams(moreeventviewLp);

		TextView titleTextView = (TextView) findViewById(R.id.note_tv);
		Typeface medium = Typeface.createFromAsset(getAssets(), "fonts/HelveticaLTPro-Md.otf");
		typeface = Typeface.createFromAsset(getAssets(), "fonts/PalatinesLTStd-Roman.otf");
		titleTextView.setTypeface(medium);
		TextView line1=(TextView)findViewById(R.id.line1);
		if(MyApplication.isDarkMode) {
			morenoteAllLin.setBackgroundColor(getResources().getColor(R.color.dialog_background_color_dark));
			line1.setBackgroundColor(getResources().getColor(R.color.diver_line_color_dark));
		} else {
			morenoteAllLin.setBackgroundColor(getResources().getColor(R.color.white));
			line1.setBackgroundColor(getResources().getColor(R.color.gray_da));
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		initData();
		// The adapter is built on the first resume. Later resumes only pass it the rebuilt
		// collections.
		if (adapter != null) {
			adapter.setData(noteData, noteGroupList);

		} else {
			adapter = new MonthMoreNoteAdapter(MoreNoteView.this,noteData, noteGroupList, db, dateTrans, doSetting, MoreNoteView.this,typeface,mSyncImageLoader);

			moreNoteLv.setLayoutManager(new LinearLayoutManager(MoreNoteView.this,LinearLayoutManager.VERTICAL,false));

			moreNoteLv.setAdapter(adapter);

		}
	}

	// groups the notes by their UTC day (yyyy-MM-dd prefix)
	private void initData() {
		noteData.clear();
		noteGroupList.clear();
		ArrayList<Notesdao> temp = db.getMonthMoreNote(startDate, userID);
		for(Notesdao dao : temp){
			// Notes on the same UTC day get the same ten-character key and so land in one group.
			String string = DateTrans.getUtcStringTime(dao.getDate()).substring(0,10);
			ArrayList<Notesdao> tmps;
			if(!noteData.containsKey(string)){
				tmps = new ArrayList<Notesdao>();
			}else{
				tmps = noteData.get(string);
			}
			tmps.add(dao);
			noteData.put(string, tmps);
		}
		// TreeMap iteration is in ascending key order, so entry i of noteGroupList names the i-th
		// group in noteData.
		for(Map.Entry<String, ArrayList<Notesdao>> tmp: noteData.entrySet()){
			String key = tmp.getKey();
			noteGroupList.add(key);
		}
	}

	@Override
	public void onClick(View v) {
		
	}

	@Override
	public void viewRefresh() {
		initData();
		// The adapter is created in the first onResume, so this method depends on the activity
		// having resumed at least once.
		adapter.setData(noteData, noteGroupList);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This pairs with the registration in onCreate and runs on every destroy.
		unregisterReceiver(downloadOkReceiver);
	}

	/**
	 * A thumbnail that the image loader had to download has arrived ("downloadok"), so the rows
	 * are bound again and load it.
	 */
	public class DownloadOkReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			viewRefresh();
		}
	}

}
