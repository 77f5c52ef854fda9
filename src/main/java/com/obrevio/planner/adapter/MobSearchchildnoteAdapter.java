/*
 * Binds a list of note objects to rows of the searchnoteitem layout, showing each note's content
 * text and a divider line under every row except the last. The caller owns the list and the
 * adapter reads it on each call, so its size sets the row count.
 */
package com.obrevio.planner.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrevio.planner.R;
import com.obrevio.planner.dao.Notesdao;

import java.util.ArrayList;

public class MobSearchchildnoteAdapter extends BaseAdapter{
	/**
	 * Shared with the caller and never copied, so getCount and getView always reflect its current
	 * contents.
	 */
	private ArrayList<Notesdao> searchnote;
	private Activity context;
	private Typeface typeface;
	
	public MobSearchchildnoteAdapter(Activity context,
			ArrayList<Notesdao> notesdaos, Typeface typeface) {
		super();
		this.context = context;
		this.searchnote = notesdaos;
		this.typeface = typeface;
	}

	@Override
	public int getCount() {
		return searchnote.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		// A fresh row is inflated and its child views cached in a ViewHolder tag; a recycled row
		// reuses the cached views.
		if (convertView==null) {
			holder=new ViewHolder();
			convertView=context.getLayoutInflater().inflate(R.layout.searchnoteitem, null);
			holder.content_tv=(TextView) convertView.findViewById(R.id.searchnote_context_tv);
			holder.icon_iv=(ImageView) convertView.findViewById(R.id.dayfragment_notes_item_notesicon_iv);
			holder.line_tv=(TextView) convertView.findViewById(R.id.search_note_line_tv);
			convertView.setTag(holder);
		}else {
			holder=(ViewHolder) convertView.getTag();
		}
		holder.content_tv.setText(searchnote.get(position).getContent());
		// The last row hides its divider; every other row must set it visible again, because a
		// recycled row may have been last before.
		if (position==searchnote.size()-1) {
			holder.line_tv.setVisibility(View.GONE);
		}else {
			holder.line_tv.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
	class ViewHolder{
		ImageView icon_iv;
		TextView content_tv;
		TextView line_tv;
	}
}
