/*
 * Binds a list of note records into RecyclerView rows, each showing the note text, a formatted
 * date and small thumbnails, in one of two layouts chosen by the global
 * MyApplication.isUseNewStyle flag. The constructor fixes the reference calendar, font and
 * thumbnail size once. onBindViewHolder then formats the date, sizes the image views, calls onLoad
 * or onLoadMore to fill thumbnails and record the image count in imageSize, and reads that count
 * to set the shadow's visibility. Thumbnails come from MSyncImageLoader keyed by image name plus
 * "_s", and OnAvatarLoadListener.setDrawable shows the bitmap or a placeholder that depends on
 * style and theme. Row taps reach the registered click and long-click listeners with the position
 * captured at bind time.
 */
package com.obrevio.planner.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.dao.Notesdao;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.helper.BitmapHelper;
import com.obrevio.planner.helper.MonthHelper;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.s3helper.MSyncImageLoader;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class NoteFragmentListRecycleAdapter extends RecyclerView.Adapter<NoteFragmentListRecycleAdapter.ViewHolder> {
    private Context context;
    private ArrayList<Notesdao> dataList;
    private RecyclerView recyclerView;
    private int parentPosition;
    private MSyncImageLoader mSyncImageLoader;
    /**
     * Image count of the row being bound. onLoad or onLoadMore writes it, and onBindViewHolder
     * reads it later in the same call. It is shared by all rows, not kept per row.
     */
    private int imageSize = 0;
    private OnItemClickListener onItemClickListener = null;
    private OnItemLongClickListener onItemLongClickListener;
    /**
     * Reference "now" for the Today check. It is built once here, so Today means the day the
     * adapter was created.
     */
    private GregorianCalendar nowGc;
    private Typeface typeface;
    /**
     * Side length in pixels of each square thumbnail. In old style it also sets how many title
     * lines fit beside the image.
     */
    private int showImageWidth;

    public NoteFragmentListRecycleAdapter(Activity context, ArrayList<Notesdao> dataList, Settingsdao settingsdao, RecyclerView recyclerView, int parentPosition, MSyncImageLoader syncImageLoader) {
        this.context = context;
        this.dataList = dataList;
        this.recyclerView = recyclerView;
        this.parentPosition = parentPosition;
        this.mSyncImageLoader = syncImageLoader;
        // settingsdao may be null, in which case the device's current time zone is used instead.
        if (settingsdao != null) {
            this.nowGc = new GregorianCalendar(TimeZone.getTimeZone(settingsdao.getgTimeZone()));
        } else {
            this.nowGc = new GregorianCalendar(TimeZone.getTimeZone(Time.getCurrentTimezone()));
        }


        if (MyApplication.isUseNewStyle){
            this.typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto_Regular.ttf");
        } else {
            this.typeface = Typeface.createFromAsset(context.getAssets(), "fonts/HelveticaLTPro-Roman.otf");
        }
        DisplayMetrics dm = new DisplayMetrics();
        int screenWidth_px = 0;
        context.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        // Takes the shorter screen side, so the thumbnail size is the same in portrait and
        // landscape.
        screenWidth_px = dm.widthPixels <= dm.heightPixels ? dm.widthPixels : dm.heightPixels;
        if (MyApplication.isUseNewStyle){
            // Three thumbnails share the short side minus 72dp. If 72dp came to 216 px on a 1080
            // px side, each would be (1080 - 216) / 3 = 288 px.
            showImageWidth = (screenWidth_px - Utils.dip2px(context,72.f))/3;
        } else {
            showImageWidth = Utils.dip2px(context, 114.f);
        }
    }


    
    @Override
    public NoteFragmentListRecycleAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (MyApplication.isUseNewStyle){
            view = LayoutInflater.from(context).inflate(R.layout.notechildlistview_new_style, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.notechildlistview, parent, false);
        }
        return new ViewHolder(view);
    }

   
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Uses the holder's adapter position rather than the position argument. All four click
        // listeners below capture this value, so they report the position as of this bind.
        final  int index = holder.getAdapterPosition();

     //title
        holder.title_tv.setText(dataList.get(index).getContent());

       //date
        String dateShow = null;
        // The stored date is read as UTC milliseconds, while nowGc uses the settings or device
        // zone. The Today test compares year, month and day fields across those two calendars.
        long timeinster = dataList.get(index).getDate();
        GregorianCalendar calendarforshow = new GregorianCalendar();
        calendarforshow.setTimeZone(TimeZone.getTimeZone("UTC"));
        calendarforshow.setTimeInMillis(timeinster);
        if (nowGc.get(Calendar.YEAR) ==calendarforshow.get(Calendar.YEAR) &&nowGc.get(Calendar.MONTH) ==calendarforshow.get(Calendar.MONTH) && nowGc.get(Calendar.DAY_OF_MONTH) == calendarforshow.get(Calendar.DAY_OF_MONTH)){
            dateShow = context.getResources().getString(R.string.today);
            holder.date_tv.setTextColor(Color.rgb(244,154,25));

        } else {
            // A date in a different year gets the year appended, as "<month> 5, <year>". A
            // same-year date shows only the abbreviated month and day. Calendar.MONTH is
            // zero-based and is passed to MonthHelper unchanged.
            if (calendarforshow.get(Calendar.YEAR) !=nowGc.get(Calendar.YEAR) ){
                dateShow = MonthHelper.getMonth2Show_abr(context, calendarforshow.get(Calendar.MONTH)) + " " + calendarforshow.get(Calendar.DAY_OF_MONTH) + ", " +calendarforshow.get(Calendar.YEAR);
            } else {
                dateShow = MonthHelper.getMonth2Show_abr(context, calendarforshow.get(Calendar.MONTH)) + " " + calendarforshow.get(Calendar.DAY_OF_MONTH);
            }
            // Dates other than today use a theme-dependent grey, which also overwrites the Today
            // color left on a recycled row.
            if (MyApplication.isDarkMode){
                holder.date_tv.setTextColor(context.getResources().getColor(R.color.hint_color_dark));
            } else {
                holder.date_tv.setTextColor(Color.rgb(114,114,114));
            }
        }
        holder.date_tv.setText(dateShow);

        holder.title_tv.setTypeface(typeface);
        holder.date_tv.setTypeface(typeface);


        if (MyApplication.isUseNewStyle){
            // New style makes all three thumbnails squares of showImageWidth. Only the middle one
            // gets 8dp margins on each side.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(showImageWidth, showImageWidth);
            holder.imageView.setLayoutParams(layoutParams);
            holder.imageView3.setLayoutParams(layoutParams);

            LinearLayout.LayoutParams layoutParams2= new LinearLayout.LayoutParams(showImageWidth, showImageWidth);
            layoutParams2.leftMargin = Utils.dip2px(context,8.f);
            layoutParams2.rightMargin = Utils.dip2px(context,8.f);
            holder.imageView2.setLayoutParams(layoutParams2);

            // onLoad and onLoadMore must run before the visibility block below, because they set
            // the imageSize it reads.
            onLoadMore(holder.imageView,holder.imageView2,holder.imageView3,dataList.get(index), parentPosition);
        } else {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(showImageWidth, showImageWidth);
            holder.imageView.setLayoutParams(layoutParams);
            onLoad(holder.imageView,dataList.get(index), parentPosition);
        }

        if (MyApplication.isUseNewStyle){
            holder.note_xian.setVisibility(View.GONE);
        } else {
            // Old style hides the divider on the last row only. Every other row sets it visible
            // again, since a recycled view may carry a hidden one.
            if(index==dataList.size()-1){

                holder.note_xian.setVisibility(View.GONE);
            }else{

                holder.note_xian.setVisibility(View.VISIBLE);

            }
        }

        if (MyApplication.isUseNewStyle){
            holder.imageView_shadow.setVisibility(View.GONE);
        } else {
            // Old style hides the image and shadow when there are no images. With more than one
            // image it shows a stacked-shadow drawable that matches the theme.
            if (imageSize==0){
                holder.imageView.setVisibility(View.GONE);
                holder.imageView_shadow.setVisibility(View.GONE);
            }else{
                holder.imageView.setVisibility(View.VISIBLE);
                if (imageSize>1){
                    holder.imageView_shadow.setVisibility(View.VISIBLE);
                    if (MyApplication.isDarkMode){
                        holder.imageView_shadow.setBackgroundResource(R.drawable.touying_dark);
                    } else {
                        holder.imageView_shadow.setBackgroundResource(R.drawable.touying);
                    }

                }else{
                    holder.imageView_shadow.setVisibility(View.GONE);
                }
            }
        }

        if (MyApplication.isUseNewStyle){
            holder.title_tv.setMaxLines(3);
        } else {
            // Fits as many title lines as the thumbnail is tall, plus one. For example, 342 px /
            // 50 px = 6.84 rounds to 7, giving a limit of 8 lines.
            float linesCountCanAdd = (float) showImageWidth/holder.title_tv.getLineHeight();
            int linesCountCanAddRound = Math.round(linesCountCanAdd);
            holder.title_tv.setMaxLines(linesCountCanAddRound+1);
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // New style forwards the tap to item_layout, whose own listener calls
                // onItemClickListener, so both layouts end in the same callback.
                if (MyApplication.isUseNewStyle){
                    holder.item_layout.performClick();
                } else {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(view, index);
                    }
                }

            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (MyApplication.isUseNewStyle){
                    holder.item_layout.performLongClick();
                } else {
                    if (onItemLongClickListener != null) {
                        onItemLongClickListener.onItemLongClick(v, index);
                    }
                }

                // Returning true consumes the long press even when no listener is set.
                return true;
            }
        });

        holder.item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view, index);
                }
            }
        });

        holder.item_layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onItemLongClick(v, index);
                }
                return true;
            }
        });

        // New-style rows get a card background with 16dp rounded corners, filled according to the
        // theme.
        if (MyApplication.isUseNewStyle){
            ShapeAppearanceModel shapeAppearanceModel = ShapeAppearanceModel.builder().setAllCornerSizes(Utils.dip2px(context, 16f)).build();
            MaterialShapeDrawable materialShapeDrawable = new MaterialShapeDrawable(shapeAppearanceModel);
            if (MyApplication.isDarkMode){
                materialShapeDrawable.setFillColor(ContextCompat.getColorStateList(context, R.color.alpha_white_14));
            } else {
                materialShapeDrawable.setFillColor(ContextCompat.getColorStateList(context, R.color.white));
            }

            ViewCompat.setBackground(holder.itemView,materialShapeDrawable);
        }

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Caches the row's child views. imageView2 and imageView3 are looked up only in new style and
     * stay null otherwise; onBindViewHolder and onLoadMore touch them only in that style.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title_tv;
        TextView date_tv;
        ImageView imageView;
        ImageView imageView2;
        ImageView imageView3;
        ImageView imageView_shadow;
        TextView note_xian;
        LinearLayout item_layout;

        public ViewHolder(View itemView) {
            super(itemView);
            item_layout  = (LinearLayout) itemView.findViewById(R.id.note_child_layout);
            title_tv = (TextView) itemView.findViewById(R.id.note_title_tv);
            date_tv = (TextView) itemView.findViewById(R.id.note_date_tv);
            imageView = (ImageView) itemView.findViewById(R.id.note_image);
            imageView_shadow = (ImageView) itemView.findViewById(R.id.note_image_shadow);
            note_xian = (TextView) itemView.findViewById(R.id.note_child_xian);

            if (MyApplication.isUseNewStyle){
                imageView2 = (ImageView) itemView.findViewById(R.id.note_image2);
                imageView3 = (ImageView) itemView.findViewById(R.id.note_image3);
            }

        }
    }


    /**
     * Old-style single thumbnail. It splits the comma-separated names, stores their count in
     * imageSize and loads only the first, so "a,b" gives imageSize 2 and loads "a_s". With no
     * names, imageSize becomes 0 and onBindViewHolder hides the view.
     */
    public void onLoad(ImageView imageView, Notesdao notesdao, int parentPosition){
        String imageName = notesdao.getImageFiles();
        if (!TextUtils.isEmpty(imageName)){
            String[] imageNamelist = imageName.split(",");
            imageSize=imageNamelist.length;
            imageView.setVisibility(View.GONE);
            for (int i = 0;i<imageNamelist.length;i++){
                OnAvatarLoadListener listener = new OnAvatarLoadListener();
                if(i==0){
                    imageView.setVisibility(View.VISIBLE);
                    // The tag equals the loader key, so onLoaded can find this view again through
                    // findViewWithTag. A recycled view retagged for another note no longer matches
                    // the old key.
                    imageView.setTag(imageNamelist[i]+"_s");
                    // The bitmap returned here is applied at once; a null result shows the
                    // placeholder.
                    final Bitmap cachedImage = mSyncImageLoader.loadImage(context,imageNamelist[i]+"_s", parentPosition);
                    listener.setDrawable(imageView,cachedImage);
                }

            }
        } else {
            imageSize = 0 ;
        }
    }

    /**
     * New-style version for up to three thumbnails. "a,b,c,d" gives imageSize 4 and loads a_s, b_s
     * and c_s; names after the third are ignored. All three views are hidden first, so a recycled
     * row with fewer images drops its extra thumbnails.
     */
    public void onLoadMore(ImageView imageView, ImageView imageView2, ImageView imageView3, Notesdao notesdao, int parentPosition){
        String imageName = notesdao.getImageFiles();
        if (!TextUtils.isEmpty(imageName)){
            String[] imageNamelist = imageName.split(",");
            imageSize=imageNamelist.length;
            imageView.setVisibility(View.GONE);
            imageView2.setVisibility(View.GONE);
            imageView3.setVisibility(View.GONE);
            for (int i = 0;i<imageNamelist.length;i++){
                OnAvatarLoadListener listener = new OnAvatarLoadListener();
                if(i==0){
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setTag(imageNamelist[i]+"_s");
                    final Bitmap cachedImage = mSyncImageLoader.loadImage(context,imageNamelist[i]+"_s", parentPosition);
                    listener.setDrawable(imageView,cachedImage);
                }
                if(i==1){
                    imageView2.setVisibility(View.VISIBLE);
                    imageView2.setTag(imageNamelist[i]+"_s");
                    final Bitmap cachedImage = mSyncImageLoader.loadImage(context,imageNamelist[i]+"_s", parentPosition);
                    listener.setDrawable(imageView2,cachedImage);
                }
                if(i==2 ){
                    imageView3.setVisibility(View.VISIBLE);
                    imageView3.setTag(imageNamelist[i]+"_s");
                    final Bitmap cachedImage = mSyncImageLoader.loadImage(context,imageNamelist[i]+"_s", parentPosition);
                    listener.setDrawable(imageView3,cachedImage);
                }
            }
        } else {
            imageSize = 0 ;
        }
    }

    /**
     * Base listener for the loader. onLoaded resolves the target view by tag inside the
     * RecyclerView and hands it to setDrawable. onFailed does nothing, so the view keeps whatever
     * it already shows.
     */
    private abstract class OnImageLoadListener implements MSyncImageLoader.OnImageLoadListener {

        @Override
        public void onLoaded(String imageUrl, Bitmap bitmap) {
            // findViewWithTag returns null when no attached view carries that key, and setDrawable
            // returns early in that case.
            ImageView imageView = (ImageView) recyclerView.findViewWithTag(imageUrl);
            setDrawable(imageView,bitmap);
        }
        public abstract void setDrawable(ImageView imageView, Bitmap bitmap);
        @Override
        public void onFailed(IOException e, String imageUrl) {
        }
    }

    /**
     * Applies a bitmap to a thumbnail. A loaded bitmap goes through BitmapHelper in new style and
     * is set directly in old style. A null bitmap gives one of four placeholders, chosen by style
     * and dark mode.
     */
    private class OnAvatarLoadListener extends NoteFragmentListRecycleAdapter.OnImageLoadListener {
        @Override
        public void setDrawable(ImageView imageView, Bitmap bitmap){
            if(imageView==null){
                return;
            }
            if (bitmap != null){
                if (MyApplication.isUseNewStyle){
                    imageView.setImageBitmap(BitmapHelper.GetRoundedCornerBitmap(context, bitmap, 0));
                } else {
                    imageView.setImageBitmap(bitmap);
                }
            } else {
                if (MyApplication.isUseNewStyle){
                    if (MyApplication.isDarkMode){
                        imageView.setImageResource(R.drawable.loaddefault_dark_new_style);
                    } else {
                        imageView.setImageResource(R.drawable.loaddefault_new_style);
                    }

                } else {
                    if (MyApplication.isDarkMode){
                        imageView.setImageResource(R.drawable.loaddefault_dark);
                    } else {
                        imageView.setImageResource(R.drawable.load_default);
                    }
                }
            }
        }
    }
    /**
     * Until a listener is set, or after null is passed, old-style taps do nothing.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    /**
     * The position passed in is the adapter position captured when the row was bound.
     */
    public interface OnItemClickListener {

        /**
         * 点击触发的事件
         * 可在此添加自定义事件
         */
        void onItemClick(View view, int postion);
    }

    public interface OnItemLongClickListener {

        /**
         * 点击触发的事件
         * 可在此添加自定义事件
         */
        void onItemLongClick(View view, int postion);
    }
}
