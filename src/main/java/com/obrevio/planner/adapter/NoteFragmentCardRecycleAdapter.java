/*
 * Binds a list of Notesdao notes to RecyclerView cards, each showing the note text, a date label
 * and a thumbnail of the first attached image. For extra images, the new style adds a "+N" marker
 * and the old style adds a stack shadow. onBindViewHolder formats text and date, then calls
 * onLoad, which sets the adapter-wide imageSize from the note's comma-separated image list and
 * asks MSyncImageLoader for the first image's "_s" bitmap. The layout steps after onLoad in the
 * same bind read imageSize, so that order must be kept. OnImageLoadListener.onLoaded finds views
 * in recyclerView by the tags onLoad set and applies the bitmap through setDrawable. Clicks and
 * long clicks report the bound position to optional listeners.
 */
package com.obrevio.planner.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.dao.Notesdao;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.helper.BitmapHelper;
import com.obrevio.planner.helper.MonthHelper;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.s3helper.MSyncImageLoader;
import com.obrevio.planner.view.MixtureTextView;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class NoteFragmentCardRecycleAdapter extends RecyclerView.Adapter<NoteFragmentCardRecycleAdapter.ViewHolder> {

    private Context context;
    private ArrayList<Notesdao> dataList;
	/**
	 * Holds the current time in the settings zone (or the device zone), captured once in the
	 * constructor, so the "today" check does not roll over while the adapter lives.
	 */
	private GregorianCalendar nowGc = null;
	private Typeface typeface;
	private Typeface typeface1;
	/**
	 * Preference value mapped in onBindViewHolder: 0 gives 12sp, 2 gives 18sp, and any other
	 * value, including the default 1, gives 14sp.
	 */
	private int fontSize;
	private RecyclerView recyclerView;
	/**
	 * Passed to the image loader as the sheet index for every image this adapter requests.
	 */
	private int parentPosition;
	private MSyncImageLoader mSyncImageLoader ;
    /**
     * New style uses a fixed 96dp, while old style divides the screen width minus 117dp by three;
     * if dip2px(context, 117) returns 351 on a 1080px-wide screen, each image is (1080−351)/3 =
     * 243px.
     */
    private int showImageWidth;
    /**
     * Shared across all rows: onLoad overwrites it for each row, and the same bind reads it
     * immediately afterwards.
     */
    private int imageSize=0;
	public NoteFragmentCardRecycleAdapter(Activity context, ArrayList<Notesdao> dataList, Settingsdao set, RecyclerView view, int po, MSyncImageLoader loader) {
		super();
        this.context = context;
        this.dataList = dataList;
		this.recyclerView=view;
		this.parentPosition=po;
		this.mSyncImageLoader = loader;
		if (set != null) {
			nowGc = new GregorianCalendar(TimeZone.getTimeZone(set.getgTimeZone()));
		} else {
			nowGc = new GregorianCalendar(TimeZone.getTimeZone(Time.getCurrentTimezone()));
		}
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics reports the full physical display size, including system bar areas.
        context.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
		if(MyApplication.isUseNewStyle){
			//新样式
            showImageWidth= Utils.dip2px(context,96);
		}else{//以前的样式
			showImageWidth=  (metrics.widthPixels- Utils.dip2px(context, 117))/3;   //根据屏幕大小计算每个图片显示的宽度
		}
        // Uses the same file name as the app's default SharedPreferences, so it reads the value
        // the settings screen writes there.
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        fontSize=  prefs.getInt("setting_font_size", 1);

		typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto_Medium.ttf");
		if(MyApplication.isUseNewStyle){
			typeface1 = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto_Regular.ttf");
		}else{
			typeface1 = Typeface.createFromAsset(context.getAssets(), "fonts/HelveticaLTPro-Roman.otf");
		}

	}


	/**
	 * Caches the card's child views once per inflated view for reuse on rebinds.
	 */
	static class ViewHolder extends RecyclerView.ViewHolder {
	TextView date_tv;
	MixtureTextView title_tv;
	ImageView imageView;
	ImageView imageCenterView;
	TextView note_xian;
	RelativeLayout note_image_layout;
	TextView imageView_tv;
	ImageView imageView_shadow;
	CardView card_view;
	
		public ViewHolder(View convertView) {
		super(convertView);
			card_view=convertView.findViewById(R.id.card_view);
			title_tv = convertView.findViewById(R.id.note_content_tv);
			imageView_tv=convertView.findViewById(R.id.note_image_tv);
			imageView_shadow=convertView.findViewById(R.id.note_image_shadow);
			date_tv = convertView.findViewById(R.id.note_date_tv);
			imageView = (ImageView) convertView.findViewById(R.id.note_image);
			imageCenterView=convertView.findViewById(R.id.note_center_image);
			note_xian=convertView.findViewById(R.id.note_child_xian);
			note_image_layout=convertView.findViewById(R.id.note_image_layout);

	}
	}



	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view;
		if(MyApplication.isUseNewStyle){
			view = LayoutInflater.from(context).inflate(R.layout.notechildgridview_new_style, parent, false);
		}else{
			view = LayoutInflater.from(context).inflate(R.layout.notechildgridview, parent, false);
		}

		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		// index is captured as final so the click closures below report the position this view was
		// bound at.
		final int index = holder.getAdapterPosition();
		holder.title_tv.setText(dataList.get(index).getContent());
		if (fontSize == 0) {
			holder.title_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		} else if (fontSize == 2) {
			holder.title_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		} else {
			holder.title_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		}
		if(MyApplication.isDarkMode){
			holder.title_tv.setTextColor(context.getResources().getColor(R.color.title_color_dark));
			if(MyApplication.isUseNewStyle){
				holder.card_view.setCardBackgroundColor(context.getResources().getColor(R.color.alpha_white_14));
			}else{//以前的界面颜色
				holder.card_view.setCardBackgroundColor(Color.parseColor("#2E2E2E"));//背景默认2E2E2E
			}
		}else{//亮色模式
			holder.title_tv.setTextColor(context.getResources().getColor(R.color.black_29));
			holder.card_view.setCardBackgroundColor(context.getResources().getColor(R.color.white));
		}

		// The note date is read in UTC and compared field by field with nowGc in the settings
		// zone; on a match the label is the "today" string in orange, a different year gives
		// "<month abbr> 5, <year>", and otherwise "<month abbr> 5".
		long getnDate=dataList.get(index).getDate();
		String dateContent="";
		GregorianCalendar calPosition = new GregorianCalendar();
		calPosition.setTimeZone(TimeZone.getTimeZone("UTC"));
		calPosition.setTimeInMillis(getnDate);
		if (nowGc.get(Calendar.YEAR) == calPosition.get(Calendar.YEAR)
				&& nowGc.get(Calendar.MONTH) == calPosition.get(Calendar.MONTH)
				&& nowGc.get(Calendar.DAY_OF_MONTH) == calPosition.get(Calendar.DAY_OF_MONTH)) {
			dateContent=context.getResources().getString(R.string.today);
			holder.date_tv.setTextColor(Color.rgb(244, 154, 25));
		} else {
			if (calPosition.get(Calendar.YEAR) != nowGc.get(Calendar.YEAR)) {
				dateContent = MonthHelper.getMonth2Show_abr(context, calPosition.get(Calendar.MONTH))
						+ " " + calPosition.get(Calendar.DAY_OF_MONTH) + ", "
						+ calPosition.get(Calendar.YEAR);
			} else {
				dateContent = MonthHelper.getMonth2Show_abr(context, calPosition.get(Calendar.MONTH))
						+ " " + calPosition.get(Calendar.DAY_OF_MONTH);
			}
			if (MyApplication.isDarkMode) {
				holder.date_tv.setTextColor(context.getResources().getColor(R.color.hint_color_dark));
			} else {
				holder.date_tv.setTextColor(Color.rgb(114, 114, 114));
			}
		}
		holder.date_tv.setText(dateContent);
		holder.title_tv.setTypeface(typeface1);
		holder.date_tv.setTypeface(typeface1);

		// Must run before the layout code below, because it sets imageSize for this note.
		onLoad(holder.imageView,holder.imageCenterView,dataList.get(index), parentPosition);

		if(MyApplication.isUseNewStyle){
            // New style shows a full-width image strip showImageWidth tall; for example, a note
            // with 4 images shows the first image and a "+3" label.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, showImageWidth);
            holder.note_image_layout.setLayoutParams(params);
            if(imageSize>0){
                holder.note_image_layout.setVisibility(View.VISIBLE);
                if(imageSize>1){
                    holder.imageView_tv.setVisibility(View.VISIBLE);
                    String numText="+"+(imageSize-1);
                    holder.imageView_tv.setText(numText);
                    holder.imageView_tv.setTypeface(typeface);
                    ShapeAppearanceModel shapeAppearanceModel= ShapeAppearanceModel.builder().setAllCornerSizes(Utils.dip2px(context,50)).build();
                    MaterialShapeDrawable shapeDrawable= new MaterialShapeDrawable(shapeAppearanceModel);
                    shapeDrawable.setFillColor(ContextCompat.getColorStateList(context,R.color.black_alpha_50));
                    holder.imageView_tv.setBackground(shapeDrawable);
                }else{
                    holder.imageView_tv.setVisibility(View.GONE);
                }
            }else{
                holder.note_image_layout.setVisibility(View.GONE);
                holder.imageView_tv.setVisibility(View.GONE);
            }
            // Cards with an image limit the text to 5 lines; text-only cards get 11 lines and a
            // 4dp top padding.
            if(imageSize>0){
                holder.title_tv.setPadding(0,0,0,0);
                holder.title_tv.setMaxLine(5);
            }else{
                holder.title_tv.setPadding(0,Utils.dip2px(context,4),0,0);
                holder.title_tv.setMaxLine(11);
            }

        }else{
            // Old style shows a square thumbnail, with a shadow drawable behind it when the note
            // has more than one image.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(showImageWidth, showImageWidth);
            holder.imageView.setLayoutParams(params);
            if(imageSize==0){
                holder.imageView.setVisibility(View.GONE);
                holder.imageView_shadow.setVisibility(View.GONE);
            }else{
                holder.imageView.setVisibility(View.VISIBLE);
                if(imageSize>1){
                    holder.imageView_shadow.setVisibility(View.VISIBLE);
                    if(MyApplication.isDarkMode){
                        holder.imageView_shadow.setBackgroundResource(R.drawable.touying_dark);
                    }else{
                        holder.imageView_shadow.setBackgroundResource(R.drawable.touying);
                    }
                }else{
                    holder.imageView_shadow.setVisibility(View.GONE);
                }
            }
        }
		// The listener field is checked at click time, so a listener set after binding still
		// receives clicks.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onItemClickListener != null) {
					onItemClickListener.onItemClick(v, index);
				}
			}
		});
		holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (onItemLongClickListener != null) {
					onItemLongClickListener.onItemLongClick(v, index);
				}
				// Returning true consumes the long press, so the normal click listener does not
				// also fire.
				return true;
			}
		});
	}

	@Override
	public int getItemCount() {
        return dataList.size();
    }
	/**
	 * Only the first comma-separated name is loaded; for "a,b,c", imageSize becomes 3, the image
	 * view's tag is "a_s" and the centre view's tag is "a_s_center".
	 */
	public void onLoad(ImageView imageView, ImageView centerView, Notesdao note, int sheetindex) {
		String imagename = note.getImageFiles();//note里配图文件名
        // Hidden first so that a recycled card whose new note has no images does not keep the
        // previous thumbnail visible.
        imageView.setVisibility(View.GONE);

		if(!TextUtils.isEmpty(imagename)){
			String[] imagenameList =imagename.split(",");
            imageSize=imagenameList.length;
			for(int i=0;i<imagenameList.length;i++){
				OnAvatarLoadListener avatarLoadListener = new OnAvatarLoadListener();
				if(i==0){
					imageView.setVisibility(View.VISIBLE);
					imageView.setTag(imagenameList[i]+"_s");
					// The returned bitmap may be null; setDrawable handles that case by showing a
					// placeholder.
					Bitmap bitmap = mSyncImageLoader.loadImage(context, imagenameList[i]+"_s", sheetindex);
					centerView.setTag(imagenameList[i]+"_s"+"_center");
					avatarLoadListener.setDrawable(imageView,centerView,bitmap);
				}
			}
		}else{
            imageSize=0;
		}
	}


	/**************** 头像类图片异步加载 ****************/
	private class OnAvatarLoadListener extends OnImageLoadListener {
		/**
		 * With a bitmap, the new style centre-scales it to showImageWidth, rounds its corners,
		 * sets it as the background and hides the centre view, while the old style sets it as the
		 * image. Without a bitmap, each style shows its dark or light placeholder.
		 */
		public void setDrawable(ImageView imageView,ImageView centerView, Bitmap bitmap) {
			// Returns when no image view is given, as happens when onLoaded's tag lookup finds no
			// attached view.
			if (imageView == null)
				return;
			if (bitmap != null) {
				if(MyApplication.isUseNewStyle){
					bitmap = BitmapHelper.centerRectScaleBitmap(context, bitmap, showImageWidth, 0);
					bitmap = BitmapHelper.GetRoundedCornerBitmap(context, bitmap,1);
					centerView.setVisibility(View.GONE);
					imageView.setBackground(new BitmapDrawable(bitmap));
				}else{
					imageView.setImageBitmap(bitmap);
				}
			} else {
				if(MyApplication.isUseNewStyle){
					imageView.setBackground(null);
					centerView.setVisibility(View.VISIBLE);
					if (MyApplication.isDarkMode) {
						centerView.setImageResource(R.drawable.loaddefault_dark_new_style);
					} else {
						centerView.setImageResource(R.drawable.loaddefault_new_style);
					}
				}else {
					if (MyApplication.isDarkMode){
						imageView.setImageResource(R.drawable.loaddefault_dark);
					}else{
						imageView.setImageResource(R.drawable.load_default);
					}
				}
			}
		}
	}

	/**************** 图片异步加载 ****************/
	private abstract class OnImageLoadListener implements MSyncImageLoader.OnImageLoadListener {

		@Override
		public void onLoaded(String imageTag, Bitmap bitmap) {
			// Only a view whose tag still equals imageTag is found, so a card already rebound to
			// another note is not given this bitmap.
			ImageView imageView=recyclerView.findViewWithTag(imageTag);
			ImageView centerView=recyclerView.findViewWithTag(imageTag+"_center");
			setDrawable(imageView, centerView,bitmap);
		}

		@Override
		public void onFailed(IOException exception, String imageTag) {
		}


		public abstract void setDrawable(ImageView imageView, ImageView centerView, Bitmap bitmap);
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}
	public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
		this.onItemLongClickListener = onItemLongClickListener;
	}

	private OnItemLongClickListener onItemLongClickListener;
	private OnItemClickListener onItemClickListener = null;

	public interface OnItemClickListener {
		void onItemClick(View view, int position);
		}

	public interface OnItemLongClickListener {
		void onItemLongClick(View view ,int position);
		}
	}
