/*
 * Lists note groups, one row per key in grouplist, each with a month-year header and a grid of
 * that group's notes backed by a fresh NoteGridAdapter. Rows come in reverse list order; a tap on
 * a grid cell opens the note in NoteView and a long press builds a LongClickDialog. setdata swaps
 * the data references and rebinds, and a static helper sizes a ListView to fit all its rows.
 */
package com.obrevio.planner.large.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obrevio.planner.R;
import com.obrevio.planner.dao.Notesdao;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.helper.DateTrans;
import com.obrevio.planner.helper.LongClickDialog;
import com.obrevio.planner.implement.ViewRefresh;
import com.obrevio.planner.large.activity.NoteView;
import com.obrevio.planner.s3helper.MSyncImageLoader;

import java.util.ArrayList;
import java.util.TreeMap;

public class NotesFragmentAdapter extends BaseAdapter {

	private Activity context;
	private ArrayList<String> grouplist;
	private TreeMap<String, ArrayList<Notesdao>> mnotedata;
	private Settingsdao doSetting;
    private DateTrans dateTrans;
    private PlannerDb db;
    private ViewRefresh viewRefresh;
    private MSyncImageLoader mSyncImageLoader;
    private ListView listView;


	public NotesFragmentAdapter(Activity context, ArrayList<String> grouplist, TreeMap<String, ArrayList<Notesdao>> mnotedata,
								Settingsdao doSetting, DateTrans dateTrans, PlannerDb db, ViewRefresh viewRefresh, MSyncImageLoader mSyncImageLoader, ListView listView) {
		super();
		this.context = context;
		this.grouplist = grouplist;
		this.mnotedata = mnotedata;
		this.doSetting = doSetting;
		this.dateTrans=dateTrans;
		this.db=db;
		this.viewRefresh=viewRefresh;
		this.mSyncImageLoader =mSyncImageLoader;
		this.listView=listView;
	}

	/**
	 * Replaces references without copying, then rebinds; grouplist and mnotedata must stay in
	 * step, since each key from the list is looked up in the map.
	 */
	public void setdata( ArrayList<String> grouplist, TreeMap<String, ArrayList<Notesdao>> mnotedata,
			  Settingsdao doSetting)
	{
		this.grouplist = grouplist;
		this.mnotedata = mnotedata;
		this.doSetting = doSetting;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return grouplist.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null){
			holder = new ViewHolder();
			convertView = context.getLayoutInflater()
					.inflate(R.layout.note_all, null);
			holder.note_tv=(TextView)convertView.findViewById(R.id.task_date_tv);
			holder.note_gv=(GridView)convertView.findViewById(R.id.task_date_gv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.note_gv.setTag(position);
		// Row 0 reads the last key: with three keys, position 0 maps to index 2 and position 2 to
		// index 0. Each key needs the year in its first four characters and the month in
		// characters five and six, or parseInt throws.
		String note_date=dateTrans.getMonthYear(context, Integer.parseInt(grouplist.get(grouplist.size()-position-1).substring(0,4)), Integer.parseInt(grouplist.get(grouplist.size()-position-1).substring(5,7)));
		holder.note_tv.setText(note_date);
		final ArrayList<Notesdao> noteslist=mnotedata.get(grouplist.get(grouplist.size()-position-1)); // 倒叙读取
		// An empty group hides only its header; the grid is still bound, with no cells.
		if(noteslist.size()==0)
		{
			holder.note_tv.setVisibility(View.GONE);
		}
		else {
			holder.note_tv.setVisibility(View.VISIBLE);
		}
		// A new grid adapter is built on every bind, with the row position passed on as
		// parentPosition for the image loader.
		NoteGridAdapter noteGridAdapter= new NoteGridAdapter(context, noteslist, doSetting, position, mSyncImageLoader, listView);
		holder.note_gv.setAdapter(noteGridAdapter);
		
		holder.note_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				Intent intent = new Intent();
				Bundle bundle=new Bundle();
				// Here position is the tapped cell in this row's grid, not the outer row; the note
				// is passed by its local key with update set to 1.
				bundle.putString("localpk", noteslist.get(position).getLocalPK());
				bundle.putInt("update", 1);
				intent.setClass(context, NoteView.class);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});
		
		holder.note_gv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent,
										   View view, int position, long id) {
				LongClickDialog longClickDialog= new LongClickDialog(context, null, noteslist.get(position),false, viewRefresh, db, doSetting);
				// Returning true consumes the long press so the item click does not also fire.
				return true;
			}
		});

		return convertView;
	}

	class ViewHolder
	{
		TextView note_tv;
		GridView note_gv;
	}
	
	/**
	 * Sets a ListView's height to the sum of all its rows: each row is built through getView with
	 * no recycled view and measured unconstrained, then dividers are added. Three rows of 200px
	 * with a 2px divider give 600 + 2 × 2 = 604. Without an adapter it returns unchanged.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {  
        ListAdapter listAdapter = listView.getAdapter();   
        if (listAdapter == null) {  
            return;  
        }  
   
        int totalHeight = 0;  
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {  
            View listItem = listAdapter.getView(i, null, listView);  
            listItem.measure(0, 0);  
            totalHeight += listItem.getMeasuredHeight();
        }  
   
        ViewGroup.LayoutParams params = listView.getLayoutParams();  
        /**  
         * listView.getDividerHeight()获取子项间分隔符占用的高度  
         * params.height 最后得到整个ListView完整显示需要的高度  
         */  
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);  
    } 

}
