/*
 * Backs a grid of note cards shown inside one row of an outer ListView. Each card shows the note
 * text, its date (or "Today" in orange) and up to three square thumbnails taken from a
 * comma-separated file list. getView picks between onLoad, which requests each thumbnail from
 * MSyncImageLoader, and setDefaultImage, which shows only cached bitmaps or a placeholder. Both
 * set the shared imageSize field, which getView reads right afterwards to decide how many
 * thumbnails stay visible and how many text lines are allowed. Thumbnails are tagged with their
 * key so a finished load can find its view in the outer list.
 */
package com.obrevio.planner.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.format.Time;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout.LayoutParams;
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

public class NoteChildGridAdapter extends BaseAdapter {

    private ArrayList<Notesdao> noteslist;
    private Activity context;
    private DateTrans dateTrans;
    /**
     * Midnight of today's date in a UTC calendar, compared with each note's date to decide whether
     * it is shown as Today.
     */
    private GregorianCalendar nowgc;
    private int showimagewidth;
    private boolean isLast;
    private MSyncImageLoader mSyncImageLoader;
    private ListView listView;
    /**
     * Image count of the note most recently bound by onLoad or setDefaultImage; it is only
     * meaningful for the row getView is building at that moment.
     */
    private int imageSize = 0;
    /**
     * Set from the constructor, later overwritten by onLoad with the grid position, and passed to
     * the image loader with each request.
     */
    private int parentPosition = -1;
    private int mLastPosition = 0;
    private boolean isFirst =true;

    public NoteChildGridAdapter(Activity context, ArrayList<Notesdao> list, DateTrans dateTrans,
                                Settingsdao settings, boolean isLast, int position, ListView listView,
                                MSyncImageLoader mSyncImageLoader) {
        this.context = context;
        noteslist = list;
        this.dateTrans = dateTrans;
        // Today's date is read in the device time zone, or in the time zone from settings when
        // settings are given.
        GregorianCalendar nowgc = new GregorianCalendar(TimeZone.getTimeZone(
                Time.getCurrentTimezone()));
        if (settings != null) {
            nowgc = new GregorianCalendar(TimeZone.getTimeZone(settings
                    .getgTimeZone()));
        }

        // Only year, month and day are copied into a UTC calendar at 00:00:00.000, so a stored
        // date can be matched by exact equality; a local afternoon becomes 00:00 UTC of the same
        // calendar day.
        this.nowgc = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        this.nowgc.set(Calendar.YEAR, nowgc.get(Calendar.YEAR));
        this.nowgc.set(Calendar.MONTH, nowgc.get(Calendar.MONTH));
        this.nowgc.set(Calendar.DAY_OF_MONTH, nowgc.get(Calendar.DAY_OF_MONTH));
        this.nowgc.set(Calendar.HOUR, 0);
        this.nowgc.set(Calendar.HOUR_OF_DAY, 0);
        this.nowgc.set(Calendar.MINUTE, 0);
        this.nowgc.set(Calendar.SECOND, 0);
        this.nowgc.set(Calendar.MILLISECOND, 0);
        this.isLast = isLast;
        this.parentPosition = position;
        this.listView = listView;
        this.mSyncImageLoader = mSyncImageLoader;

        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // Screen width minus a 117 dp margin, divided by 3 and then by 2 with integer division.
        // For example, a 1080 px width with a 351 px margin gives 729 / 3 = 243, then 243 / 2 =
        // 121.
        showimagewidth = (Math.round(wm.getDefaultDisplay().getWidth()) - Utils.dip2px(this.context,117))/3/2;



    }

    @Override
    public int getCount() {
        return noteslist.size();
    }

    @Override
    public Object getItem(int position) {

        // Returns the position itself, not the note.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Views are recycled through the ViewHolder tag, so every property set below has to be
        // applied for each position, not only on inflation.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = context.getLayoutInflater().inflate(
                    R.layout.notechildgridview, null);
            holder.content_tv = (TextView) convertView
                    .findViewById(R.id.notelv_content_tv);
            holder.date_tv = (TextView) convertView
                    .findViewById(R.id.notelv_date_tv);
            holder.imageView1 = (ImageView) convertView.findViewById(R.id.image1);
            holder.imageView2 = (ImageView) convertView.findViewById(R.id.image2);
            holder.imageView3 = (ImageView) convertView.findViewById(R.id.image3);
            holder.gv_xian = (TextView) convertView.findViewById(R.id.gridview_xian);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // The line view is only made visible here; the checks below then hide it for the last row
        // of cards.
        if (!isLast) {
            holder.gv_xian.setVisibility(View.VISIBLE);
        }

        // With an even count the last two positions lose the line, and with an odd count only the
        // last one does. For example, 6 notes hide positions 4 and 5, while 5 notes hide position
        // 4.
        if (noteslist.size() % 2 == 0) {
            if (position == noteslist.size() - 1
                    || position == noteslist.size() - 2) {
                holder.gv_xian.setVisibility(View.GONE);
            }
        } else {
            if (position == noteslist.size() - 1) {
                holder.gv_xian.setVisibility(View.GONE);
            }
        }

        holder.content_tv.setText(noteslist.get(position).getContent());
        GregorianCalendar gc = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        gc.setTimeInMillis(noteslist.get(position).getDate());
        // Calendar.equals compares the exact time and the calendar settings, so only a note stored
        // at exactly midnight UTC of today matches.
        if (nowgc.equals(gc)) {
            holder.date_tv.setText("Today");
            holder.date_tv.setTextColor(Color.rgb(244, 154, 25));
        } else {

            String year = gc.get(Calendar.YEAR) + "";
            // MONTH is zero-based, hence the +1; the resulting year-month-day string is then
            // reformatted by the DateTrans instance.
            String month = DateTrans.changeDate(gc.get(Calendar.MONTH) + 1);
            String day = DateTrans.changeDate(gc.get(Calendar.DAY_OF_MONTH));
            String date = year + "-" + month + "-" + day;
            String dateword = dateTrans.changeDateFormat(date);
            holder.date_tv.setText(dateword);
            holder.date_tv.setTextColor(Color.rgb(114, 114, 114));
        }

        // Each thumbnail is a showimagewidth square; the second and third get a 15 dp left gap and
        // share one LayoutParams object.
        LayoutParams params_1=new LayoutParams(showimagewidth, showimagewidth);
        params_1.setMargins(0, Utils.dip2px(context,5), 0,Utils.dip2px(context,5));
        holder.imageView1.setLayoutParams(params_1);

        LayoutParams params_2=new LayoutParams(showimagewidth, showimagewidth);
        params_2.setMargins(Utils.dip2px(context,15), Utils.dip2px(context,5), 0,Utils.dip2px(context,5));
        holder.imageView2.setLayoutParams(params_2);

        holder.imageView3.setLayoutParams(params_2);

        // While mLastPosition is 0 and isFirst is set, images are requested from the loader;
        // otherwise only already cached bitmaps or the placeholder are shown.
        if (mLastPosition == 0 && isFirst) {
            onLoad(holder.imageView1,holder.imageView2,holder.imageView3, noteslist.get(position), position);
        } else {
            setDefaultImage(holder.imageView1,holder.imageView2,holder.imageView3, noteslist.get(position));
        }


        // imageSize was just set by onLoad or setDefaultImage for this note; any count above 2
        // shows all three views, since only three exist.
        if(imageSize == 0){

            holder.imageView1.setVisibility(View.GONE);
            holder.imageView2.setVisibility(View.GONE);
            holder.imageView3.setVisibility(View.GONE);

        }else if(imageSize == 1){
            holder.imageView1.setVisibility(View.VISIBLE);
            holder.imageView2.setVisibility(View.GONE);
            holder.imageView3.setVisibility(View.GONE);
        }else if(imageSize == 2){
            holder.imageView1.setVisibility(View.VISIBLE);
            holder.imageView2.setVisibility(View.VISIBLE);
            holder.imageView3.setVisibility(View.GONE);
        }else {
            holder.imageView1.setVisibility(View.VISIBLE);
            holder.imageView2.setVisibility(View.VISIBLE);
            holder.imageView3.setVisibility(View.VISIBLE);
        }
        // Cards with thumbnails allow 4 lines of text, and cards without allow 8.
        if(imageSize >0){
            holder.content_tv.setMaxLines(4);
        }else {
            holder.content_tv.setMaxLines(8);
        }

        return convertView;
    }
    class ViewHolder {
        TextView content_tv;
        TextView date_tv;
        TextView gv_xian;
        ImageView imageView1;
        ImageView imageView2;
        ImageView imageView3;
    }

    /**
     * Callback base for the loader: when a load finishes, it finds the image view whose tag equals
     * the image key by searching the outer listView, and leaves the drawing to setDrawable.
     */
    private abstract class OnImageLoadListener implements MSyncImageLoader.OnImageLoadListener {

        @Override
        public void onLoaded(String imageUrl, Bitmap bitmap) {

            // If the view has since been recycled to another key, no view carries this tag, the
            // lookup returns null and setDrawable ignores the result.
            ImageView imageView = (ImageView) listView.findViewWithTag(imageUrl);
            setDrawable(imageView, bitmap);

        }

        @Override
        public void onFailed(IOException e, String imageUrl) {


            Log.e("mtest", "======>NoteChildListAdapter======> onFailed " + e.toString());
        }

        public abstract void setDrawable(ImageView imageView, Bitmap bitmap);
    }

    private class OnAvatarLoadListener extends OnImageLoadListener {

        /**
         * Placeholder drawn when the bitmap is null.
         */
        private int mImageSource = R.drawable.loaddefault;

        @Override
        public void setDrawable(ImageView imageView, Bitmap bitmap) {

            if (imageView == null) {
                return;
            }
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            } else {
                imageView.setImageResource(mImageSource);
            }

        }

    }

    public void onLoad(ImageView imageView1,ImageView imageView2,ImageView imageView3, Notesdao note,int position) {
        String images = note.getImageFiles();
        // parentPosition is overwritten with this grid position before the requests, so every
        // request below carries it.
        parentPosition = position;

        // A null or empty file list means the card has no thumbnails.
        if (images == null||images.equals("")) {
            imageSize = 0;
            imageView1.setVisibility(View.GONE);
            imageView2.setVisibility(View.GONE);
            imageView3.setVisibility(View.GONE);
        } else {
            // For example, "a,b,c,d" gives imageSize 4, but only the first three keys are loaded.
            // The views start INVISIBLE so they keep their space until a matching index makes them
            // VISIBLE.
            String array[] = images.split(",");
            imageSize = array.length;
            imageView1.setVisibility(View.INVISIBLE);
            imageView2.setVisibility(View.INVISIBLE);
            imageView3.setVisibility(View.INVISIBLE);

            for (int i = 0; i < array.length; i++) {
                OnAvatarLoadListener onAvatarLoadListener=new OnAvatarLoadListener();
                if (i == 0) {
                    imageView1.setVisibility(View.VISIBLE);
                    // The _s suffix forms the thumbnail key; the same key becomes the view tag, so
                    // a later onLoaded can find this view.
                    imageView1.setTag(array[i] + "_s");
                    // The immediate return value of loadimage is drawn at once, and a null result
                    // shows the placeholder.
                    onAvatarLoadListener.setDrawable(imageView1,mSyncImageLoader.loadimage(this.context,array[i] + "_s",this.parentPosition));
                } else if (i == 1) {
                    imageView2.setVisibility(View.VISIBLE);
                    imageView2.setTag(array[i] + "_s");
                    onAvatarLoadListener.setDrawable(imageView2,mSyncImageLoader.loadimage(this.context,array[i] + "_s",this.parentPosition));
                } else if (i == 2) {
                    imageView3.setVisibility(View.VISIBLE);
                    imageView3.setTag(array[i] + "_s");
                    onAvatarLoadListener.setDrawable(imageView3,mSyncImageLoader.loadimage(this.context,array[i] + "_s",this.parentPosition));

                }
            }

        }
    }


    /**
     * Starts no loads: each view gets the placeholder first and is changed only when loadcaceimage
     * already holds a bitmap for its key.
     */
    public void setDefaultImage(ImageView imageView1,ImageView imageView2,ImageView imageView3, Notesdao note) {
        String images = note.getImageFiles();

        // Unlike onLoad, only null counts as having no images here.
        if (images==null) {
            imageSize = 0;
            imageView1.setVisibility(View.GONE);
            imageView2.setVisibility(View.GONE);
            imageView3.setVisibility(View.GONE);
        } else {
            String array[] = images.split(",");
            imageSize = array.length;

            // The placeholder is set first so a recycled view does not keep showing the previous
            // note's bitmap.
            imageView1.setImageResource(R.drawable.loaddefault);
            imageView2.setImageResource(R.drawable.loaddefault);
            imageView3.setImageResource(R.drawable.loaddefault);
            for (int i = 0; i < array.length; i++) {
                if (i == 0) {
                    imageView1.setTag(array[i] + "_s");
                    imageView1.setVisibility(View.VISIBLE);
                    if(mSyncImageLoader.loadcaceimage(array[i] + "_s")!=null){
                        imageView1.setImageBitmap(mSyncImageLoader.loadcaceimage(array[i] + "_s"));
                    }

                } else if (i == 1) {
                    imageView2.setTag(array[i] + "_s");
                    imageView2.setVisibility(View.VISIBLE);
                    if(mSyncImageLoader.loadcaceimage(array[i] + "_s")!=null){
                        imageView2.setImageBitmap(mSyncImageLoader.loadcaceimage(array[i] + "_s"));
                    }
                } else if (i == 2) {

                    imageView3.setTag(array[i] + "_s");
                    imageView3.setVisibility(View.VISIBLE);
                    if(mSyncImageLoader.loadcaceimage(array[i] + "_s")!=null){
                        imageView3.setImageBitmap(mSyncImageLoader.loadcaceimage(array[i] + "_s"));
                    }

                }
            }
        }

    }

}
