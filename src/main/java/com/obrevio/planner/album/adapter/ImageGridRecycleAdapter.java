/*
 * Feeds a grid of square photo tiles. There is one tile per AlbumFile in the supplied list, and
 * each tile has a checkbox area and a coloured overlay layer. The constructor fixes the tile edge
 * from the screen width once. getView then recycles rows through ViewHolder, starts an
 * asynchronous Universal Image Loader request only when a tile's path tag changes, and rebinds
 * click handlers and overlay colour on every call. The checked flag lives on the AlbumFile
 * objects, so it survives view recycling and is shared with whoever owns the list. setData swaps
 * the list and the isClickable mode, which decides whether taps on the checkbox area flip that
 * flag.
 */
package com.obrevio.planner.album.adapter;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obrevio.planner.R;
import com.obrevio.planner.album.dao.AlbumFile;
import com.obrevio.planner.helper.BitmapHelper;
import com.obrevio.planner.helper.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.ArrayList;

public class ImageGridRecycleAdapter extends BaseAdapter {
    private ArrayList<AlbumFile> mData;
    private Activity mActivity;
    private OnImageClickListener onImageClickListener;
    private OnCheckedClickListener onCheckedChangeListener = null;
    private boolean isClickable;
    private DisplayImageOptions options;
    /**
     * Edge length in pixels of every square tile. It is computed once in the constructor, so a
     * later rotation or setData call does not change it.
     */
    private int image_width;


    public ImageGridRecycleAdapter(Activity activity, ArrayList<AlbumFile> data, boolean clickable) {
        mActivity = activity;
        mData = data;
        isClickable = clickable;
        DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
        // Tablets get 4 columns in portrait and 6 in landscape, and other devices get 3. The
        // dip2px amount is taken off the screen width before dividing, and integer division drops
        // the remainder. Example: on a 1080 px wide phone where dip2px(40) returns 120, the tile
        // is (1080 - 120) / 3 = 320 px.
        if (Utils.isTablet(mActivity)) {
            if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
                image_width = (dm.widthPixels - Utils.dip2px(activity, 48f)) / 4;
            }else {
                image_width = (dm.widthPixels - Utils.dip2px(activity, 64f)) / 6;
            }

        } else {
            image_width = (dm.widthPixels - Utils.dip2px(activity, 40f)) / 3;
        }
        // Base options: memory cache only, no disk cache, and RGB_565 decoding, which stores 2
        // bytes per pixel with no alpha instead of 4. getView clones this per request to add a
        // post-processor, which leaves this shared instance unchanged.
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(false).
                bitmapConfig(Bitmap.Config.RGB_565).displayer(new SimpleBitmapDisplayer()).build();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
      final  ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.adapter_image_grid_item, null);
            holder.imageView = convertView.findViewById(R.id.photo_iv);
            holder.enableLayout = convertView.findViewById(R.id.enable_rl);
            holder.checkBoxLayout = convertView.findViewById(R.id.photo_checked_layout);
            holder.checkBox = convertView.findViewById(R.id.photo_checked);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
       // albumFile and holder are final so the click handlers below can capture them.
       final AlbumFile albumFile = mData.get(position);
        // The image view's tag holds the path of the file last loaded into it. It is null for a
        // newly inflated row, so the first bind always loads. A null path from getPath would throw
        // NullPointerException in the equals call below.
        String  photoPath = (String) holder.imageView.getTag();
        // Reload the image only when the recycled view shows a different file
        if (!albumFile.getPath().equals(photoPath)){
            holder.imageView.setTag(albumFile.getPath());
            int imageWidth = image_width;
            // A single LayoutParams object of tile by tile is given to both the image and the
            // overlay layout, so the overlay covers exactly the image area.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imageWidth, imageWidth);
            holder.imageView.setLayoutParams(layoutParams);
            holder.enableLayout.setLayoutParams(layoutParams);
            // The per-request options pass each decoded bitmap, together with the file's
            // orientation, through BitmapHelper.resizeScreen before display. Wrapping the view in
            // ImageViewAware ties the request to this view.
            ImageLoader.getInstance().displayImage(albumFile.getPath(), new ImageViewAware(holder.imageView), new DisplayImageOptions.Builder().cloneFrom(options).postProcessor(bmp -> BitmapHelper.resizeScreen(bmp, albumFile.getOrientation())).build(), null, null);
        }

        // Handlers are rebuilt on every bind because they capture position and albumFile, which
        // change when the row is recycled for another item. Keeping the old handler would report
        // the previous item.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onImageClickListener != null) {
                    onImageClickListener.onImageClick(v, position);
                }
            }
        });
        // Restores the checkbox from the model, since a recycled row still shows the previous
        // file's state.
        holder.checkBox.setChecked(albumFile.isChecked());
        holder.checkBoxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a checked listener the tap does nothing at all, even in clickable mode.
                // When isClickable is false the flag is left as it is, and the listener is still
                // called with the unchanged state.
                if (onCheckedChangeListener != null) {
                    if (isClickable) {
                        if (holder.checkBox.isChecked()) {//反选
                            albumFile.setChecked(false);
                            holder.checkBox.setChecked(false);
                            holder.enableLayout.setBackgroundColor(mActivity.getResources().getColor(R.color.transparent));
                        } else {//选中
                            albumFile.setChecked(true);
                            holder.checkBox.setChecked(true);
                            holder.enableLayout.setBackgroundColor(mActivity.getResources().getColor(R.color.black_alpha_50));
                        }
                    }
                    onCheckedChangeListener.onCheckedClick(v, albumFile.isChecked(), position);
                }
            }
        });
        // The overlay reflects mode and state on each bind. Clickable tiles are dimmed with
        // black_alpha_50 when checked and are transparent otherwise. In non-clickable mode,
        // checked tiles stay enabled and dimmed, while unchecked tiles get a disabled checkbox and
        // the white_alpha_50 layer.
        if (isClickable) {
            holder.checkBox.setEnabled(true);
            if (albumFile.isChecked()) {
                holder.enableLayout.setBackgroundColor(mActivity.getResources().getColor(R.color.black_alpha_50));
            } else {
                holder.enableLayout.setBackgroundColor(mActivity.getResources().getColor(R.color.transparent));
            }

        } else {
            if (albumFile.isChecked()) {
                holder.checkBox.setEnabled(true);
                holder.checkBox.setChecked(albumFile.isChecked());
                holder.enableLayout.setBackgroundColor(mActivity.getResources().getColor(R.color.black_alpha_50));
            } else {
                holder.checkBox.setEnabled(false);
                holder.enableLayout.setBackgroundColor(mActivity.getResources().getColor(R.color.white_alpha_50));
            }
        }
        return convertView;
    }

    /**
     * Holds the four views looked up once per inflated row. It is stored as the row's tag so later
     * binds skip findViewById.
     */
    static class ViewHolder {
        ImageView imageView;
        RelativeLayout enableLayout;
        LinearLayout checkBoxLayout;
        CheckBox checkBox;
    }

    /**
     * Rebinds every visible row through notifyDataSetChanged. Image path tags survive, so a tile
     * whose position still maps to the same path keeps its bitmap without a new load. The tile
     * width is not recomputed.
     */
    public void setData(ArrayList<AlbumFile> data,boolean clickable) {
        mData = data;
        isClickable = clickable;
        notifyDataSetChanged();
    }

    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
    }

    public void setOnCheckedClickListener(OnCheckedClickListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    public interface OnImageClickListener {
        void onImageClick(View view, int position);
    }

    /**
     * isChecked is the file's flag after any toggle made by the tap, and position is the index in
     * the current list.
     */
    public interface OnCheckedClickListener {
        void onCheckedClick(View view, boolean isChecked, int position);
    }

}
