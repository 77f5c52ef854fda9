/*
 * Shows a dialog that creates a new calendar from a typed title and a picked color. When it
 * attaches it resolves the time zone and resets the color choice. Building the dialog loads every
 * existing calendar grouped by account. Pressing OK inserts the calendar through CalendarHelper
 * under the first account whose name lacks "@gmail.com", or under a "LOCAL" account when there is
 * none. After the insert attempt it notifies any registered RefreshCalendarList and closes.
 */
package com.obrevio.planner.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ContentValues;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.adapter.ChooseCalendarDialogColorAdapter;
import com.obrevio.planner.dao.DOCalendar;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.db.CalendarHelper;
import com.obrevio.planner.implement.RefreshCalendarList;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

public class AddNewCalendarDialog extends DialogFragment{
	private EditText title_et;
	private CalendarHelper mCalendarHelper;
	private Activity context;
	/**
	 * Existing calendars grouped by account name; being a TreeMap, its keys iterate in natural
	 * String order, so uppercase names sort before lowercase ones.
	 */
	private TreeMap<String,ArrayList<DOCalendar>> mData = new TreeMap<String, ArrayList<DOCalendar>>();
	/**
	 * Account names in mData's sorted key order, filled by initData and scanned in that order by
	 * addCalendar.
	 */
	private ArrayList<String> mGroupList= new ArrayList<>();
	private RefreshCalendarList refreshCalendarList;
	private String mTimeZoneId;
	private Typeface typeface;
    /**
     * Index into MyApplication.COLOR_RGB_CALENDAR. It is static, so every instance shares it and
     * any class can change it. This class only resets it in onAttach and reads it for the preview
     * tint and the new calendar's color.
     */
    public static int whichColor;
	public AddNewCalendarDialog(){
		mCalendarHelper=new CalendarHelper();
	}
	
	/**
	 * Dialogs must be made here or carry a "doSetting" argument, because onAttach reads
	 * getArguments() without a null check, and that call returns null when no arguments were set.
	 */
	public static DialogFragment getFragment(Settingsdao settingsdao){
		AddNewCalendarDialog calendarDialog=new AddNewCalendarDialog();
		Bundle bundle = new Bundle();  
        bundle.putSerializable("doSetting", settingsdao);  
        calendarDialog.setArguments(bundle);
		return calendarDialog;
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Keeps the first activity it was attached to; a later attach does not replace it.
		if (context == null) {
			context = activity;
		}
		// A null settings object falls back to the device's current time zone.
		Settingsdao settingsdao=(Settingsdao) getArguments().getSerializable("doSetting");
		if (settingsdao!=null) {
			mTimeZoneId=settingsdao.getgTimeZone();
		}else {
			mTimeZoneId= Time.getCurrentTimezone();
		}
        whichColor = 0;
		typeface = Typeface.createFromAsset(context.getResources().getAssets(), "fonts/HelveticaLTPro-Md.otf");
	}
	
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final Dialog mDialog = new Dialog(context);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View contentView = LayoutInflater.from(context).inflate(R.layout.addtasklist, null);
		mDialog.setContentView(contentView);
		TextView newtitle_tv_new= (TextView) contentView.findViewById(R.id.newtitle);
		 title_et=(EditText)contentView.findViewById(R.id.newtitle_et);
		TextView notice_tv=(TextView)contentView.findViewById(R.id.notice_tv);
		final RelativeLayout ok=(RelativeLayout) contentView.findViewById(R.id.ok);
		final TextView ok_tv=(TextView)contentView.findViewById(R.id.ok_tv);
        TextView cancel_tv=(TextView) contentView.findViewById(R.id.cancel_tv);
        TextView color_tv=(TextView) contentView.findViewById(R.id.color_tv);
        final RelativeLayout color_rl = (RelativeLayout) contentView.findViewById(R.id.color_rl);
        final ImageView color_iv = (ImageView) contentView.findViewById(R.id.color_iv);
        RelativeLayout cancel_rl= (RelativeLayout) contentView.findViewById(R.id.cancel);
        // OK starts disabled and drawn at alpha 77 of 255; the title watcher below switches it to
        // full alpha once the title holds non-blank text.
        ok.setEnabled(false);
		ok_tv.setTextColor(Color.argb(77, 0, 150, 136));
		newtitle_tv_new.setText(context.getResources().getString(R.string.new_calendar));
		notice_tv.setVisibility(View.VISIBLE);
		
		notice_tv.setTypeface(typeface);
		color_tv.setTypeface(typeface);
		title_et.setTypeface(typeface);
		ok_tv.setTypeface(typeface);
        cancel_tv.setTypeface(typeface);

		color_iv.getDrawable().setColorFilter(MyApplication.COLOR_RGB_CALENDAR[whichColor],PorterDuff.Mode.SRC_IN);
		// Must run before OK can be pressed, because addCalendar picks its account from
		// mGroupList.
		initData();
		cancel_rl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
        color_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);
                View mView = View.inflate(context, R.layout.calendar_color_choicer, null);
                GridView colors_gv = (GridView) mView.findViewById(R.id.colors_gridView);
                mBuilder.setView(mView);
                final AlertDialog mdialog = mBuilder.create();
                mdialog.show();
                mdialog.setCanceledOnTouchOutside(true);
                ChooseCalendarDialogColorAdapter chooseColorAdapter=new ChooseCalendarDialogColorAdapter(context, color_iv, mdialog);
                colors_gv.setAdapter(chooseColorAdapter);
            }
        });
		title_et.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Trimming makes a title of only spaces count as empty, which keeps OK disabled.
				if (!TextUtils.isEmpty(s.toString().trim())) {
					ok.setEnabled(true);
					ok_tv.setTextColor(Color.argb(255, 0, 150, 136));					
				}else {
					ok_tv.setTextColor(Color.argb(77, 0, 150, 136));
					ok.setEnabled(false);
				}
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A failed insert only shows a toast; the refresh callback and dismiss still run.
				if (addCalendar()==-1) {
					Toast.makeText(context, R.string.add_calendar_failure, Toast.LENGTH_LONG).show();
				}
				if (refreshCalendarList != null) {
					refreshCalendarList.refreshList();
				}
				mDialog.dismiss();
			}

		});
		
		return mDialog;
	}
	public void refreshCalendarList(RefreshCalendarList list){
		refreshCalendarList=list;
	}

	private long addCalendar(){
		String accountName="";
		String accountType="";
		// use the first account that is not a gmail account
		for(String name:mGroupList){
			if(!name.contains("@gmail.com")){
				accountName=name;
				break;
			}
		}
		if(TextUtils.isEmpty(accountName)){
			accountType="LOCAL";
			ContentValues calendar = new ContentValues();
			calendar.put("name", title_et.getText().toString());   
			calendar.put("calendar_displayName", title_et.getText().toString());   
			calendar.put("account_name", "LOCAL"); 
			calendar.put("account_type", accountType);
			calendar.put("calendar_color", MyApplication.COLOR_RGB_CALENDAR[whichColor]);
			calendar.put("calendar_timezone", mTimeZoneId);
			// 700 matches CalendarContract's owner access level.
			calendar.put("calendar_access_level", 700); 
			calendar.put("ownerAccount", accountName);
			calendar.put("sync_events",1);
			calendar.put("visible",1);
			long id=0;
			
			try {
				CalendarHelper helper=new CalendarHelper();
				id= helper.insertCalendar(context,"LOCAL", accountType, calendar);
			} catch (Exception e) {
				e.printStackTrace();
				return -1;
			}
			return id;
		}else{
			// The chosen account came from mData's keys, so its list holds at least one calendar;
			// the first one's account type is reused.
			accountType=mData.get(accountName).get(0).getAccount_type();
			ContentValues calendar = new ContentValues();
			calendar.put("name", title_et.getText().toString());
			calendar.put("calendar_displayName", title_et.getText().toString());
			calendar.put("account_name", accountName);
			calendar.put("account_type", accountType);
			calendar.put("calendar_color", MyApplication.COLOR_RGB_CALENDAR[whichColor]);
			calendar.put("calendar_timezone", mTimeZoneId);
			calendar.put("calendar_access_level", 700);
			calendar.put("ownerAccount", accountName);
			calendar.put("sync_events",1);
			calendar.put("visible",1);
			long id=0;

			try {
				id= mCalendarHelper.insertCalendar(context,accountName, accountType, calendar);
			} catch (Exception e) {
				e.printStackTrace();
				return -1;
			}

			return id;
		}
	}


	/**
	 * Builds mData by appending each calendar to its account's list, then copies the keys into
	 * mGroupList. A null result leaves both unchanged.
	 */
	private void initData(){
		ArrayList<DOCalendar> calendars = mCalendarHelper.getAllCalendars(context);

		if(calendars!=null){
			ArrayList<DOCalendar> mList = null;
			for(DOCalendar calendar:calendars){
				String account=calendar.getAccount_name();
				if(mData.containsKey(account)){
					mList = mData.get(account);
				}else{
					mList = new ArrayList<DOCalendar>();
					
				}
				
				mList.add(calendar);
				mData.put(account, mList);
			}
			
			
			for(Map.Entry <String,ArrayList<DOCalendar>> entry:mData.entrySet()){
				String key=entry.getKey();
				mGroupList.add(key);
			}
		}
		
		
	}
}
