/*
 * Lists album folders, one row per AlbumFolder, showing the folder's first file as a cover
 * together with its name and file count. Covers load asynchronously through Universal Image Loader
 * using a CornerBitmapDisplayer from ImageLoaderHelper, with memory-only caching and RGB_565
 * decoding. Rows are recycled through ViewHolder, and setData swaps the folder list and redraws.
 */
package com.obrevio.planner.album.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrevio.planner.R;
import com.obrevio.planner.album.dao.AlbumFile;
import com.obrevio.planner.helper.BitmapHelper;
import com.obrevio.planner.album.dao.AlbumFolder;
import com.obrevio.planner.album.helper.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.ArrayList;

public class LocalAlbumAdapter extends BaseAdapter {
    private ArrayList<AlbumFolder> mData;
    private Activity mActivity;
    private DisplayImageOptions options;

    public LocalAlbumAdapter(Activity activity, ArrayList<AlbumFolder> data) {
        mActivity = activity;
        mData = data;
        // Shared base options. getView clones them per request to attach a post-processor, which
        // leaves this instance unchanged.
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(false).
                displayer(new ImageLoaderHelper.CornerBitmapDisplayer()).
                bitmapConfig(Bitmap.Config.RGB_565).build();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.adapter_local_album_item, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.photo_iv);
            holder.nameTextView = (TextView) convertView.findViewById(R.id.name_tv);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AlbumFolder folder = mData.get(position);
        // Rows for a null folder, or for a folder with a null or empty file list, are left
        // unbound.
        if (folder != null) {
            ArrayList<AlbumFile> mAlbumFiles = folder.getAlbumFiles();
            if (mAlbumFiles != null && mAlbumFiles.size() > 0) {

                // There is no path check here, so every bind issues a new load request for the
                // cover. The first file's orientation is passed with the decoded bitmap to
                // BitmapHelper.resizeScreen.
                ImageLoader.getInstance().displayImage(mAlbumFiles.get(0).getPath(), new ImageViewAware(holder.imageView), new DisplayImageOptions.Builder().cloneFrom(options).postProcessor(bmp -> BitmapHelper.resizeScreen(bmp, mAlbumFiles.get(0).getOrientation())).build(), null, null);
                // Example: a folder named Camera holding 12 files shows Camera(12).
                String name = folder.getName() + "(" + folder.getAlbumFiles().size() + ")";
                holder.nameTextView.setText(name);
            }
        }

        return convertView;
    }

    /**
     * mData must not be null afterwards, since getCount and getView call methods on it.
     */
    public void setData(ArrayList<AlbumFolder> data) {
        mData = data;
        notifyDataSetChanged();
    }


    /**
     * Caches the cover and name views found once per inflated row, kept in the row's tag.
     */
    static class ViewHolder {
        ImageView imageView;
        TextView nameTextView;
    }

}
