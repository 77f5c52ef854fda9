/*
 * Binds notes to RecyclerView cards, each showing the note text, a date label and a square
 * thumbnail of the first image. The text uses one of three sizes read once from the default shared
 * preferences. The date label shows the today string when the note's UTC calendar day equals the
 * day captured in nowgc. onBindViewHolder calls onLoad, which stores the note's image count in the
 * shared imageSize field; the bind step then reads that field to set thumbnail and
 * imageView_touying visibility, so onLoad must run before that check. Click and long-click are
 * forwarded with the bound position to optional listeners.
 */
package com.obrevio.planner.large.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.format.Time;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.dao.Notesdao;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.helper.MonthHelper;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.s3helper.MSyncImageLoader;
import com.obrevio.planner.view.MixtureTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class NotesFragmentCardRecycleAdapter extends RecyclerView.Adapter<NotesFragmentCardRecycleAdapter.ViewHolder>{
    private Context context;
    private ArrayList<Notesdao> dataList;
    private OnItemClickListener onItemClickListener = null;
    private RecyclerView recyclerView;
    private OnItemLongClickListener onItemLongClickListener = null;
    /**
     * Passed through to MSyncImageLoader.loadimage with every thumbnail request.
     */
    private int parentPosition;
    /**
     * Side length in pixels of the square thumbnail, fixed at construction from the screen size.
     */
    private int showimagewidth;
    /**
     * Image count of the note most recently passed to onLoad. onBindViewHolder reads it right
     * after calling onLoad, so it only holds meaning within a single bind.
     */
    private int imageSize;
    private MSyncImageLoader mSyncImageLoader;
    /**
     * Captured once in the constructor and never advanced, so the today label compares note dates
     * with the day at construction time.
     */
    private GregorianCalendar nowgc;
    private SharedPreferences sp ;
    private int fontSize;

    public NotesFragmentCardRecycleAdapter(Context context, ArrayList<Notesdao> dataList, Settingsdao doSetting, RecyclerView recyclerView, int parentPosition, MSyncImageLoader mSyncImageLoader) {
        this.context = context;
        this.dataList = dataList;
        this.recyclerView = recyclerView;
        this.parentPosition = parentPosition;
        this.mSyncImageLoader = mSyncImageLoader;
        // Without settings, the device's current time zone decides today's date.
        if (doSetting != null) {
            nowgc = new GregorianCalendar(TimeZone.getTimeZone(doSetting.getgTimeZone()));
        } else {
            nowgc = new GregorianCalendar(TimeZone.getTimeZone(Time.getCurrentTimezone()));
        }
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Uses the screen height in portrait and the width in landscape, subtracts four 30dp
        // margins, then divides by 3 and by 3.65. Example: 2000 px with 30dp at 90 px gives (2000
        // - 360) / 3 / 3.65, about 149 px after truncation.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            showimagewidth = (int) ((wm.getDefaultDisplay().getHeight() -Utils.dip2px(context,30 )*4)/3/3.65);
        } else {
            showimagewidth = (int) ((wm.getDefaultDisplay().getWidth() - Utils.dip2px(context,30 )*4)/3/3.65);
        }
        // The name package + "_preferences" is the file that PreferenceManager uses for default
        // shared preferences, so this reads the app's default preference values.
        sp = context.getSharedPreferences(context.getPackageName()+"_preferences", Context.MODE_PRIVATE);

        // Read once here, so a later change to setting_font_size affects only adapters created
        // afterwards.
        fontSize = sp.getInt("setting_font_size", 1);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = null;
        itemView = LayoutInflater.from(context).inflate(R.layout.notegridviewitem,parent,false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.title_tv.setText(dataList.get(position).getContent());
        // A value of 0 gives 15sp, 2 gives 19sp, and any other value, including the default 1,
        // gives 17sp.
        if (fontSize == 0) {
            holder.title_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        } else if (fontSize == 2) {
            holder.title_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
        } else {
            holder.title_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        }
        if(MyApplication.isDarkMode){
            holder.title_tv.setTextColor(context.getResources().getColor(R.color.title_color_dark));
            holder.card_view.setCardBackgroundColor(Color.parseColor("#2E2E2E"));
        }else {
            holder.title_tv.setTextColor(context.getResources().getColor(R.color.black_29));
            holder.card_view.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
        }

        long getnDate = dataList.get(position).getDate();

        String datetv = "";
        // The stored millis are read as UTC calendar fields, while nowgc uses the settings time
        // zone. Only year, month and day-of-month are compared, not the instants.
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTimeZone(TimeZone.getTimeZone("UTC"));
        gc.setTimeInMillis(getnDate);
        if (nowgc.get(Calendar.YEAR) == gc.get(Calendar.YEAR)
                && nowgc.get(Calendar.MONTH) == gc.get(Calendar.MONTH)
                && nowgc.get(Calendar.DAY_OF_MONTH) == gc.get(Calendar.DAY_OF_MONTH)) {
            datetv = context.getResources().getString(R.string.today);
            holder.date_tv.setTextColor(Color.rgb(244,154,25));
        } else {
            // Other days show MonthHelper's abbreviated name for the zero-based Calendar month,
            // then a space and the day number.
            datetv = MonthHelper.getMonth2Show_abr(context, gc.get(Calendar.MONTH)) + " "
                    + gc.get(Calendar.DAY_OF_MONTH);
            if(MyApplication.isDarkMode){
                holder.date_tv.setTextColor(context.getResources().getColor(R.color.hint_color_dark));
            }else {
                holder.date_tv.setTextColor(Color.rgb(114, 114, 114));
            }

        }
        holder.date_tv.setText(datetv);
        // Each bind installs fresh square layout params of showimagewidth, replacing whatever
        // params the view had before.
        RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams(showimagewidth, showimagewidth);
        holder.imageView.setLayoutParams(l);
        onLoad(holder.imageView,dataList.get(position), parentPosition);
        // imageSize was just set by onLoad. A value of 0 hides the thumbnail and
        // imageView_touying, and 1 shows only the thumbnail. A value of 2 or more, as for "a,b",
        // also shows imageView_touying with a dark- or light-mode background.
        if (imageSize == 0) {
            holder.imageView.setVisibility(View.GONE);
            holder.imageView_touying.setVisibility(View.GONE);
        } else {
            holder.imageView.setVisibility(View.VISIBLE);
            if(imageSize>1){
                holder.imageView_touying.setVisibility(View.VISIBLE);
                if(MyApplication.isDarkMode){
                    holder.imageView_touying.setBackgroundResource(R.drawable.touying_dark);
                }else {
                    holder.imageView_touying.setBackgroundResource(R.drawable.touying);
                }

            }else {
                holder.imageView_touying.setVisibility(View.GONE);
            }

        }
        // The listeners capture the position at bind time and are replaced on every bind. With no
        // listener set, a click does nothing, and a long-click still returns true so the event is
        // consumed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v,position);
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onItemLongClick(v,position);
                }
                return true;
            }
        });
    }




    @Override
    public int getItemCount() {
        return dataList.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        MixtureTextView title_tv;
        TextView date_tv,note_xian;
        ImageView imageView;
        ImageView imageView_touying;
        CardView card_view;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            card_view = itemView.findViewById(R.id.card_view);
            title_tv = itemView.findViewById(R.id.notelv_content_tv);
            date_tv = itemView.findViewById(R.id.notelv_date_tv);
            imageView = itemView.findViewById(R.id.notelv_image);
            imageView_touying = itemView.findViewById(R.id.notelv_image_touying);
            note_xian = itemView.findViewById(R.id.note_child_xian);

        }
    }

    /**
     * onLoaded finds its target by tag within the RecyclerView, so a view rebound to another note
     * has been retagged and is not updated; a null lookup is skipped by setDrawable. Failures are
     * ignored.
     */
    private abstract class OnImageLoadListener implements
            MSyncImageLoader.OnImageLoadListener {

        @Override
        public void onLoaded(String imageUrl, Bitmap bitmap) {
            ImageView imageView = (ImageView) recyclerView
                    .findViewWithTag(imageUrl);
            setDrawable(imageView, bitmap);
        }

        @Override
        public void onFailed(IOException e, String imageUrl) {

        }

        public abstract void setDrawable(ImageView imageView, Bitmap bitmap);

    }

    /**
     * A null view is skipped, and a null bitmap shows the dark or light placeholder instead.
     */
    private class OnAvatarLoadListener extends OnImageLoadListener {

        @Override
        public void setDrawable(ImageView imageView, Bitmap bitmap) {
            if (imageView == null) {
                return;
            }
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }else{
                if (MyApplication.isDarkMode) {
                    imageView.setImageResource(R.drawable.loaddefault_dark_show);
                } else {
                    imageView.setImageResource(R.drawable.loaddefault);
                }
            }
        }
    }
    /**
     * A null or empty list sets imageSize to 0 and hides the view. Otherwise imageSize becomes the
     * comma-separated count, and only the first entry is requested. The view is tagged with uuid +
     * "_s", the same key sent to the loader, so a later onLoaded can find it. Java's split drops
     * trailing empty entries, so "a,b," counts as 2.
     */
    public void onLoad(ImageView iview, Notesdao notesdao, int parentpostion) {
        String images = notesdao.getImageFiles();
        if (images != null && !images.equals("")) {
            String[] imglist = images.split(",");
            imageSize = imglist.length;
            iview.setVisibility(View.INVISIBLE);
            for (int i = 0; i < imglist.length; i++) {
                OnAvatarLoadListener listener = new OnAvatarLoadListener();
                // only the first image is shown as the thumbnail
                if (i == 0) {
                    iview.setVisibility(View.VISIBLE);
                    iview.setTag(imglist[i] + "_s");
                    // The returned bitmap is applied at once; if it is null, setDrawable shows the
                    // placeholder.
                    Bitmap bmp = mSyncImageLoader.loadimage(context, imglist[i] + "_s", parentpostion);
                    listener.setDrawable(iview, bmp);
                }
            }
        } else {
            imageSize = 0;
            iview.setVisibility(View.GONE);
        }
    }



    /**
     * Holds a single listener: a later call replaces it, and null turns click forwarding off; the
     * long-click setter below works the same way.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener{
        void onItemClick(View v,int position);
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener){
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public interface OnItemLongClickListener{
        void onItemLongClick(View v,int position);
    }



}
