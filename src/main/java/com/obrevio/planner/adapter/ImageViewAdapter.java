/*
 * Supplies ViewPager pages that each show one note image in a zoomable ImageViewTouch; the page
 * count follows noteImageList. A page first uses a bitmap already held under the image's UUID in
 * MyApplication.mImageCaches. Otherwise an image marked new is loaded through Universal Image
 * Loader from its file path or URI and resized by BitmapHelper.resizeScreen, while any other image
 * is decoded on a background thread by BitmapHelper.getBitmapByUuid, cached and shown. The images
 * id array must line up with noteImageList position for position, and setData rebuilds it from the
 * list.
 */
package com.obrevio.planner.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.dao.NoteImageDao;
import com.obrevio.planner.helper.BitmapHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import java.io.File;
import java.util.ArrayList;

public class ImageViewAdapter extends PagerAdapter {
    private ArrayList<NoteImageDao> noteImageList;
    private String[] images;
    private Context context;
    private Animation animation;
    private DisplayImageOptions options;
    /**
     * images is split on commas, so its entries must match noteImageList by position until setData
     * replaces both; getCount looks only at the list.
     */
    public ImageViewAdapter(Context context, String images, ArrayList<NoteImageDao> noteImageList) {
        this.context = context;
        this.images = images.split(",");
        this.noteImageList = noteImageList;
        animation = AnimationUtils.loadAnimation(context, R.anim.rolata);
        // Memory-only caching with RGB_565, which uses 2 bytes per pixel instead of the 4 of
        // ARGB_8888; each load clones these options and adds its own resize post-processor.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(false)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new SimpleBitmapDisplayer()).build();
    }

    @Override
    public int getCount() {
        // A null list gives an empty pager.
        if (noteImageList == null) {
            return 0;
        }
        return noteImageList.size();
    }

    /**
     * getItemPosition is not overridden, so the notify call leaves pages that are already built in
     * place.
     */
    public void setData(ArrayList<NoteImageDao> noteImageList) {
        this.noteImageList = noteImageList;
        // The ids are read by the same position as the list, so they are taken from it.
        this.images = new String[noteImageList == null ? 0 : noteImageList.size()];
        for (int i = 0; i < images.length; i++) {
            images[i] = noteImageList.get(i).getUUID();
        }
        notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(View container, final int position) {
        @SuppressLint("InflateParams") View view = LayoutInflater.from(context).inflate(R.layout.adapter_image_view_layout, null);
        view.setTag(position);
        ((ViewPager) container).addView(view);
        ImageViewTouch imageView = (ImageViewTouch) view.findViewById(R.id.photo);
        RelativeLayout back_rl = view.findViewById(R.id.back_rl);
        imageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        final ImageView imageIcon = (ImageView) view.findViewById(R.id.iv);
        // The tag stays empty unless a cached bitmap, a new image or a decoded bitmap is assigned;
        // it then holds the UUID, the dao, or the images entry.
        imageView.setTag("");
        boolean isCache = false;
        NoteImageDao dao = noteImageList.get(position);
        // A cached entry is used only if it is non-null; a key that maps to null falls through to
        // loading.
        if (MyApplication.mImageCaches.containsKey(dao.getUUID())) {
            Bitmap bitmap = MyApplication.mImageCaches.get(dao.getUUID());
            if (bitmap != null) {
                isCache = true;
                imageIcon.setVisibility(View.GONE);
                back_rl.setVisibility(View.GONE);
                imageView.setImageBitmap(bitmap);
                imageView.setTag(dao.getUUID());
            }
        }

        if (!isCache) {
            // New images are read from the local file path when one is set, otherwise from the
            // stored URI, and each decoded bitmap is resized using the image's orientation.
            if(dao.isNew()){
                imageView.setTag(dao);
                imageIcon.setVisibility(View.GONE);
                back_rl.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                // Loading is skipped if position no longer lies inside the list.
                if (noteImageList.size() > position) {
                    try {
                        if (dao.getUrl() != null) {
                            File mFile = new File(dao.getUrl());
                            String url = Uri.fromFile(mFile).toString();
                            ImageLoader.getInstance().displayImage(url,
                                    new ImageViewAware(imageView), new DisplayImageOptions.Builder().cloneFrom(options).postProcessor(bmp -> BitmapHelper.resizeScreen(bmp, dao.getOrientation())).build(),
                                    null, null);
                        }else{
                            ImageLoader.getInstance().displayImage(dao.getUri(),
                                    new ImageViewAware(imageView), new DisplayImageOptions.Builder().cloneFrom(options).postProcessor(bmp -> BitmapHelper.resizeScreen(bmp, dao.getOrientation())).build(),
                                    null, null);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }

            }else{
                // The spinning icon keeps running until onPostExecute clears it.
                imageIcon.startAnimation(animation);
                // Runs on THREAD_POOL_EXECUTOR so several pages can decode at the same time;
                // position is passed as arg[0] and indexes images.
                new AsyncTask<Integer, Long, Bitmap>() {

                    @Override
                    protected Bitmap doInBackground(Integer... arg) {
                        Bitmap bitmap = BitmapHelper.getBitmapByUuid(context,images[arg[0]],-1);
                        if (bitmap != null) {
                            // The bitmap is cached under the dao's UUID only while the list still
                            // reaches this position.
                            if (noteImageList.size() > arg[0]) {
                                MyApplication.mImageCaches.put(dao.getUUID(), bitmap);
                            }
                        }
                        return bitmap;
                    }

                    @Override
                    protected void onPostExecute(Bitmap bitmap) {
                        // On failure the bitmap for the id with "_s" appended is decoded on the
                        // main thread, the icon and back_rl panel are shown, and the tag is reset
                        // to empty. On success the tag becomes the image id.
                        if(bitmap == null){
                            imageIcon.setVisibility(View.VISIBLE);
                            imageIcon.clearAnimation();
                            imageView.setImageBitmap(BitmapHelper.getBitmapByUuid(context,images[position] + "_s",-1));
                            back_rl.setVisibility(View.VISIBLE);
                            imageView.setTag("");
                        }else{
                            imageIcon.setVisibility(View.GONE);
                            imageIcon.clearAnimation();
                            imageView.setVisibility(View.VISIBLE);
                            imageView.setImageBitmap(bitmap);
                            back_rl.setVisibility(View.GONE);
                            imageView.setTag(images[position]);
                        }
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, position);
            }

        }
        return view;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        // Only detaches the view; bitmaps stored in MyApplication.mImageCaches remain.
        View view = (View) object;
        ((ViewPager) container).removeView(view);
    }

}
