/*
 * Binds a list of notes to grid cells, each showing the note text, a day label and up to three
 * thumbnails. getView fills a cell and then calls onLoad or setDefaultImage. Those methods set the
 * shared field imageSize, which getView reads next to choose the visible image views and the text
 * line limit. Because imageSize is overwritten for each row, the image call must come before the
 * visibility block for the same row. Image views are tagged with their image key so the load
 * listener can find them in the ListView.
 */
package com.obrevio.planner.large.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obrevio.planner.R;
import com.obrevio.planner.dao.Notesdao;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.helper.DateTrans;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.s3helper.MSyncImageLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class NoteGridAdapter extends BaseAdapter {
	private Activity context;
	private ArrayList<Notesdao>noteslist;
    private DateTrans dateTrans;
	/**
	 * Current time in the settings time zone, captured once at construction and never refreshed
	 * here, so "Today" means the day the adapter was built.
	 */
	private GregorianCalendar nowgc;
	private int showimagewidth;
	/**
	 * Image key count of the row being bound; written by onLoad or setDefaultImage and read back
	 * in getView, so it only holds for the current row.
	 */
	private int imageSize=0;
	
	private MSyncImageLoader mSyncImageLoader;
    private ListView listView;
    private int parentPosition=-1;
    /**
     * Together with isFirst, chooses in getView between requesting images through the loader and
     * applying only what loadcaceimage returns; while both keep these starting values the
     * requesting path runs.
     */
    private int mLastPosition=0;
    private boolean isFirst=true;

	public NoteGridAdapter(Activity context, ArrayList<Notesdao> noteslist, Settingsdao doSetting, int parentPosition,
			MSyncImageLoader mSyncImageLoader, ListView listView) {
		super();
		this.context = context;
		this.noteslist = noteslist;
		nowgc=new GregorianCalendar(TimeZone.getTimeZone(doSetting.getgTimeZone()));
		dateTrans=new DateTrans(context);

		WindowManager wm =(WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		// Thumbnail edge in pixels: screen width minus four 30dp gaps, split three ways, then
		// divided by 3.65. If the width is 1080 and dip2px(30) gives 90, (1080 - 360) / 3 = 240,
		// then 240 / 3.65 ≈ 65.75, truncated to 65.
		showimagewidth =(int) ((wm.getDefaultDisplay().getWidth()-Utils.dip2px(context, 30)*4)/3/3.65);
		this.parentPosition=parentPosition;
        this.mSyncImageLoader = mSyncImageLoader;
        this.listView = listView;
	}

	@Override
	public int getCount() {
		return noteslist.size();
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
		// A recycled cell reuses its holder, so every text, layout and visibility set below must
		// be reset for each row.
		if (convertView == null){
			holder = new ViewHolder();
			convertView = context.getLayoutInflater()
					.inflate(R.layout.notegridviewitem, null);
			holder.content_tv=(TextView)convertView.findViewById(R.id.notelv_content_tv);
			holder.date_tv=(TextView)convertView.findViewById(R.id.notelv_date_tv);
			holder.imageView1=(ImageView)convertView.findViewById(R.id.image1);
		    holder.imageView2=(ImageView)convertView.findViewById(R.id.image2);
		    holder.imageView3=(ImageView)convertView.findViewById(R.id.image3);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.content_tv.setText(noteslist.get(position).getContent());
		// Note times are split into fields in UTC, while nowgc uses the settings zone.
		GregorianCalendar curgc=new GregorianCalendar(TimeZone.getTimeZone("UTC"));
		curgc.setTimeInMillis(noteslist.get(position).getDate());
		// Compares the year, month and day fields only, not the exact instant.
		if(nowgc.get(Calendar.YEAR)==curgc.get(Calendar.YEAR)
				&&nowgc.get(Calendar.MONTH)==curgc.get(Calendar.MONTH)
				&&nowgc.get(Calendar.DATE)==curgc.get(Calendar.DATE))
		{
			holder.date_tv.setText("Today");
			holder.date_tv.setTextColor(Color.rgb(244, 154, 25));
		}
		else
		{
			int tempyear=curgc.get(Calendar.YEAR);
			// Calendar.MONTH is zero-based, hence the +1; the parts are joined with hyphens and
			// handed to changeDateFormat.
			String tempmonth=dateTrans.changeDate(curgc.get(Calendar.MONTH)+1);
			String tempdate=dateTrans.changeDate(curgc.get(Calendar.DATE));
			String checkdate=tempyear+"-"+tempmonth+"-"+tempdate;
			String showdate=dateTrans.changeDateFormat(checkdate);
			holder.date_tv.setText(showdate);
			holder.date_tv.setTextColor(Color.rgb(114, 114, 114));
		}
		LinearLayout.LayoutParams imvparams = new LinearLayout.LayoutParams(showimagewidth, showimagewidth);
		imvparams.setMargins(0, Utils.dip2px(context,5),0, Utils.dip2px(context,5));
		holder.imageView1.setLayoutParams(imvparams);
		LinearLayout.LayoutParams imvparams2 = new LinearLayout.LayoutParams(showimagewidth, showimagewidth);
		// The second and third images share this params object with a 15dp left gap; the first has
		// none.
		imvparams2.setMargins(Utils.dip2px(context,15), Utils.dip2px(context, 5), 0, Utils.dip2px(context,5));
		holder.imageView2.setLayoutParams(imvparams2);
		holder.imageView3.setLayoutParams(imvparams2);
		// Must run before the visibility block, since both branches set imageSize for this note.
		if(mLastPosition==0&&isFirst)
		{
			onLoad(holder.imageView1,holder.imageView2,holder.imageView3,noteslist.get(position),parentPosition);
		}
		else{
			setDefaultImage(holder.imageView1,holder.imageView2,holder.imageView3,noteslist.get(position));
		}
		if(imageSize==0)
		{
			holder.imageView1.setVisibility(View.GONE);
			holder.imageView2.setVisibility(View.GONE);
			holder.imageView3.setVisibility(View.GONE);
		}
		else if(imageSize==1)
		{
			holder.imageView1.setVisibility(View.VISIBLE);
			holder.imageView2.setVisibility(View.GONE);
			holder.imageView3.setVisibility(View.GONE);
		}
		else if(imageSize==2)
		{
			holder.imageView1.setVisibility(View.VISIBLE);
			holder.imageView2.setVisibility(View.VISIBLE);
			holder.imageView3.setVisibility(View.GONE);
		}
		else{
			// Three or more keys show all views; "a,b,c,d" gives imageSize 4, yet only the first
			// three keys are placed.
			holder.imageView1.setVisibility(View.VISIBLE);
			holder.imageView2.setVisibility(View.VISIBLE);
			holder.imageView3.setVisibility(View.VISIBLE);

		}
		if(imageSize>0){
			holder.content_tv.setMaxLines(4);
		}else{
			holder.content_tv.setMaxLines(10);
		}
		return convertView;
	}
	
	/**
	 * Reads the note's image list as comma-separated keys and requests each with the suffix _s. A
	 * null or empty list sets imageSize to 0 and hides all views; otherwise views start invisible
	 * and only those that get a key become visible.
	 */
	public void onLoad(ImageView image1,ImageView image2,ImageView image3,Notesdao note, int parentposition)
	{

		final String photos=note.getImageFiles();

		if(photos!=null&&!photos.equals(""))
		{

			final String[] avatorid = photos.split(",");
			imageSize=avatorid.length;
			image1.setVisibility(View.INVISIBLE);
			image2.setVisibility(View.INVISIBLE);
			image3.setVisibility(View.INVISIBLE);
			for(int i=0;i<avatorid.length;i++)
			{
				OnAvatarLoadListener onavatorloadlistener=new OnAvatarLoadListener();

				if(i==0)
				{
					image1.setVisibility(View.VISIBLE);	
					// The tag is set before the request so a later onLoaded callback can find this
					// exact view by key.
					image1.setTag(avatorid[i]+"_s");
					// Whatever loadimage returns is applied now; a null result shows the default
					// placeholder.
					onavatorloadlistener.setDrawable(image1, mSyncImageLoader.loadimage(context, avatorid[i]+"_s", parentposition));
					
				}
				else if(i==1)
				{
					image2.setVisibility(View.VISIBLE);	
					image2.setTag(avatorid[i]+"_s");
					onavatorloadlistener.setDrawable(image2, mSyncImageLoader.loadimage(context, avatorid[i]+"_s", parentposition));
					
				}
				else if(i==2)
				{
					image3.setVisibility(View.VISIBLE);
					image3.setTag(avatorid[i]+"_s");
					onavatorloadlistener.setDrawable(image3, mSyncImageLoader.loadimage(context, avatorid[i]+"_s",parentposition));
				}

				
			}
		}
		else
		{
			imageSize=0;
			image1.setVisibility(View.GONE);
			image2.setVisibility(View.GONE);
			image3.setVisibility(View.GONE);
		}
		
	}
	
	/**
	 * Calls loadcaceimage instead of loadimage, replacing the placeholder only when it returns a
	 * bitmap. Only a null list hides the views; any non-null string sets imageSize to its number
	 * of comma-separated parts.
	 */
	public void setDefaultImage(ImageView image1,ImageView image2,ImageView image3,Notesdao note)
	{
		final String photos=note.getImageFiles();
		if(photos !=null)
		{
			final String[] avatorid = photos.split(",");
			imageSize=avatorid.length;
			// Placeholders go first so a recycled view does not keep a bitmap from the note it
			// showed before.
			image1.setImageResource(R.drawable.loaddefault);
			image2.setImageResource(R.drawable.loaddefault);
			image3.setImageResource(R.drawable.loaddefault);
			for(int i=0;i<avatorid.length;i++)
			{
				if(i==0)
				{
					image1.setTag(avatorid[i]+"_s");
					image1.setVisibility(View.VISIBLE);
					if(mSyncImageLoader.loadcaceimage(avatorid[i]+"_s")!=null)
					{
						image1.setImageBitmap(mSyncImageLoader.loadcaceimage(avatorid[i]+"_s"));
					}
				}
				else if(i==1)
				{
					image2.setTag(avatorid[i]+"_s");
					image2.setVisibility(View.VISIBLE);
					if(mSyncImageLoader.loadcaceimage(avatorid[i]+"_s")!=null)
					{
						image2.setImageBitmap(mSyncImageLoader.loadcaceimage(avatorid[i]+"_s"));
					}
				}
				else if(i==2)
				{
					image3.setTag(avatorid[i]+"_s");
					image3.setVisibility(View.VISIBLE);
					if(mSyncImageLoader.loadcaceimage(avatorid[i]+"_s")!=null)
					{
						image3.setImageBitmap(mSyncImageLoader.loadcaceimage(avatorid[i]+"_s"));
					}
				}
			}
		}
		else
		{
			imageSize=0;
			image1.setVisibility(View.GONE);
			image2.setVisibility(View.GONE);
			image3.setVisibility(View.GONE);
		}
	}
	/**
	 * Holds the cell's child views so findViewById runs only when a cell is inflated.
	 */
	class ViewHolder
	{
		TextView content_tv, date_tv;
		ImageView imageView1,imageView2,imageView3;
	}
	
	
	/**
	 * onLoaded finds the target view by the key it was tagged with; a cell since retagged for
	 * another note is not found, findViewWithTag returns null and setDrawable ignores it. Failures
	 * are only logged.
	 */
	private abstract class	OnImageLoadListener	implements MSyncImageLoader.OnImageLoadListener {
		// 细化加载图片监听器, 统一处理异常与加载失败后的后续操作
		@Override public void onLoaded(String rid, Bitmap bitMap) {
			ImageView child = (ImageView)listView.findViewWithTag(rid);
			setDrawable(child, bitMap);
		}
		@Override public void onFailed(IOException e, String logMsg) {
			Log.e("mtest", "======>NoteChildListAdapter======> onFailed " + e.toString());
		}
		public abstract void setDrawable(ImageView img, Bitmap bm);
	}/* OnImageLoadListener */
	
	private class OnAvatarLoadListener	extends	OnImageLoadListener {
		private int	mImageSource = R.drawable.loaddefault;
		@Override public void setDrawable(ImageView img, Bitmap bm) {
			if (img == null) { return; }
			if (bm != null) {
				img.setImageBitmap(bm);
			} else {
				img.setImageResource(mImageSource);
			}
		}
	}/* OnAvatarLoadListener */
}
