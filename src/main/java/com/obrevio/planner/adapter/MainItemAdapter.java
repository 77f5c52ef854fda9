/*
 * Supplies the rows of a menu list, where each row shows a label from itemArray and the icon at
 * the same index in a three-entry icon table. The row whose position equals whichView is
 * highlighted. The constructor picks the icon set once from the global flags
 * MyApplication.isUseNewStyle and isDarkMode, while getView rereads those flags on every bind to
 * choose colours, fonts and backgrounds. setWhichView and setTaskSize change state and call
 * notifyDataSetChanged so that visible rows rebind. In the new style only, row 1 also shows a
 * rounded badge with task_size when that count is positive.
 */
package com.obrevio.planner.adapter;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.ViewCompat;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.helper.Utils;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

public class MainItemAdapter extends BaseAdapter {
	private Activity context;
	private String[] itemArray;
	/**
	 * Position of the highlighted row, compared with each row's position in getView; a value
	 * outside 0..getCount()-1 highlights no row.
	 */
	private int whichView;
	/**
	 * Indexed directly by row position in getView and holds exactly three drawables, so itemArray
	 * must have at most three entries or getView throws ArrayIndexOutOfBoundsException.
	 */
	private Drawable[] icons;
	/**
	 * Caller-supplied face used for old-style labels; typeface1 (Roboto Medium from assets) is
	 * used for new-style labels and the badge.
	 */
	private Typeface typeface;
	private Typeface typeface1;
	/**
	 * Caches a row's child views; stored as the row's tag so recycled rows skip the findViewById
	 * lookups.
	 */
	static class ViewHolder {
		TextView tv;
		ImageView iv;
		TextView line_tv;
		TextView item_num;
		RelativeLayout rl;
	}
	/**
	 * Count shown in the badge on row 1; zero or a negative value hides the badge.
	 */
	private int task_size;

	public void setWhichView(int whichView) {
		this.whichView = whichView;
		this.notifyDataSetChanged();
	}

	public MainItemAdapter(Activity context, String[] itemArray, int task_size, int whichView, Typeface typeface) {
		super();
		this.context = context;
		this.itemArray = itemArray;
		this.task_size=task_size;
		this.whichView = whichView;
		this.typeface = typeface;
		Drawable cal_drawable,task_drawable,note_drawable;

		// New style uses one icon set tinted white in dark mode and black otherwise, while old
		// style loads separate dark and light drawables without tinting.
		if(MyApplication.isUseNewStyle){
			cal_drawable=ResourcesCompat.getDrawable(context.getResources(),R.drawable.icon_menu_calendar_new_style,null);
			task_drawable=ResourcesCompat.getDrawable(context.getResources(),R.drawable.icon_menu_task_new_style,null);
			note_drawable=ResourcesCompat.getDrawable(context.getResources(),R.drawable.icon_menu_notes_new_style,null);
			if(MyApplication.isDarkMode){
				// SRC_IN keeps the icon's alpha shape but replaces its colours with the filter
				// colour.
				cal_drawable.setColorFilter(context.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
				task_drawable.setColorFilter(context.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
				note_drawable.setColorFilter(context.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
			}else{
				cal_drawable.setColorFilter(context.getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
				task_drawable.setColorFilter(context.getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
				note_drawable.setColorFilter(context.getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
			}

		}else{
			if(MyApplication.isDarkMode){
				cal_drawable=ResourcesCompat.getDrawable(context.getResources(),R.drawable.menu_cal_drawable_dark,null);
				task_drawable=ResourcesCompat.getDrawable(context.getResources(),R.drawable.menu_task_drawable_dark,null);
				note_drawable=ResourcesCompat.getDrawable(context.getResources(),R.drawable.menu_note_drawable_dark,null);
			}else{
				cal_drawable=ResourcesCompat.getDrawable(context.getResources(),R.drawable.menu_cal_drawable,null);
				task_drawable=ResourcesCompat.getDrawable(context.getResources(),R.drawable.menu_task_drawable,null);
				note_drawable=ResourcesCompat.getDrawable(context.getResources(),R.drawable.menu_note_drawable,null);
			}
		}
		// Array order fixes the mapping: position 0 gets cal_drawable, 1 task_drawable, 2
		// note_drawable.
		icons=new Drawable[]{cal_drawable, task_drawable,note_drawable};

		// Loaded once here instead of per row, because getView runs for every bind.
		typeface1 = Typeface.createFromAsset(context.getAssets(),
				"fonts/Roboto_Medium.ttf");
	}

	@Override
	public int getCount() {
		return itemArray.length;
	}

	/**
	 * getItem returns null and getItemId returns 0 for every row, so callers can identify a row
	 * only by its position.
	 */
	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = context.getLayoutInflater().inflate(R.layout.choose_item, null);
			holder = new ViewHolder();
			holder.iv = (ImageView) convertView.findViewById(R.id.item_iv);
			holder.tv = (TextView) convertView.findViewById(R.id.item_tv);
			holder.item_num=convertView.findViewById(R.id.item_num);
			holder.rl=convertView.findViewById(R.id.item_rl);
			holder.line_tv = convertView.findViewById(R.id.line_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Hidden first on every bind so that a recycled view that last showed row 1 does not carry
		// the badge onto another position; row 1 shows it again below.
		holder.item_num.setVisibility(View.GONE);
		if(MyApplication.isUseNewStyle){//新样式
			if(whichView==position){
				// The selected row gets a filled MaterialShapeDrawable with 50dp corners, coloured
				// for dark or light mode.
				ShapeAppearanceModel shapeAppearanceModel= new ShapeAppearanceModel().toBuilder().setAllCornerSizes(Utils.dip2px(context,50)).build();
				MaterialShapeDrawable shapeDrawable= new MaterialShapeDrawable(shapeAppearanceModel);
				if(MyApplication.isDarkMode){
					shapeDrawable.setFillColor(ContextCompat.getColorStateList(context,R.color.drawer_item_checked_background_dark));
				}else{
					shapeDrawable.setFillColor(ContextCompat.getColorStateList(context,R.color.drawer_item_checked_background));
				}
				ViewCompat.setBackground(holder.rl,shapeDrawable);
			}else{
				// Clears any highlight background left on a recycled view that was previously the
				// selected row.
				holder.rl.setBackgroundResource(0);
			}

			// Only row 1 gets the badge, and only when task_size is above zero; for example,
			// task_size 7 shows "7" on a purple shape with 10dp corners.
			if(position==1 && task_size>0){
				holder.item_num.setVisibility(View.VISIBLE);
				String task_content=""+task_size;
				holder.item_num.setText(task_content);
				holder.item_num.setTypeface(typeface1);
				ShapeAppearanceModel shapeAppearanceModel= new ShapeAppearanceModel().toBuilder().setAllCornerSizes(Utils.dip2px(context,10)).build();
				MaterialShapeDrawable shapeDrawable= new MaterialShapeDrawable(shapeAppearanceModel);

				shapeDrawable.setFillColor(ContextCompat.getColorStateList(context,R.color.purple_color));
				ViewCompat.setBackground(holder.item_num,shapeDrawable);
			}
		}else {//老样式
			// The old style marks selection through the selected state, which the colour state
			// lists set further down react to.
			if (whichView == position) {
				holder.iv.setSelected(true);
				holder.tv.setSelected(true);
			} else {
				holder.iv.setSelected(false);
				holder.tv.setSelected(false);
			}
		}
		holder.line_tv.setVisibility(View.GONE);
		holder.tv.setText(itemArray[position]);
		// Throws if position is 3 or more, because icons has only three entries.
		holder.iv.setImageDrawable(icons[position]);
		// The new style sets fixed text colours, while the old style sets state lists so that the
		// selected row's label colour changes with setSelected.
		if(MyApplication.isUseNewStyle){
			if(MyApplication.isDarkMode){
				holder.tv.setTextColor(context.getResources().getColor(R.color.white));
			}else{
				holder.tv.setTextColor(context.getResources().getColor(R.color.black_21));
			}
			holder.tv.setTypeface(typeface1);
		}else{//老样式
			if(MyApplication.isDarkMode){//夜间模式
				holder.tv.setTextColor(AppCompatResources.getColorStateList(context,R.drawable.main_textview_back_dark));
			}else{
				holder.tv.setTextColor(AppCompatResources.getColorStateList(context,R.drawable.main_textview_back));
			}
			holder.tv.setTypeface(typeface);
		}
		return convertView;
	}


	public void setTaskSize(int task_size){
		this.task_size=task_size;
		this.notifyDataSetChanged();
	}
}
