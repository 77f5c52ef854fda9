/*
 * Supplies ViewPager pages, one per AlbumFile, each a zoomable ImageViewTouch filled by an
 * asynchronous Universal Image Loader request. instantiateItem inflates a new page, adds it to the
 * container and returns the page view itself as the key. isViewFromObject matches that key by
 * identity, and destroyItem removes it again. Pages are not reused, so each page coming back into
 * range starts a fresh load request.
 */
package com.obrevio.planner.album.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obrevio.planner.R;
import com.obrevio.planner.album.dao.AlbumFile;
import com.obrevio.planner.helper.BitmapHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import java.util.List;

public class ImageShowAdapter extends PagerAdapter {

    private List<AlbumFile> currentFiles;
    private Activity context;
private DisplayImageOptions options;

    public ImageShowAdapter(Activity context, List<AlbumFile> currentFiles) {
        this.context = context;
        this.currentFiles = currentFiles;
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(false).
                bitmapConfig(Bitmap.Config.RGB_565).displayer(new SimpleBitmapDisplayer()).build();
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages rather than throwing.
        if (currentFiles == null) {
            return 0;
        } else {
            return currentFiles.size();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }

    @Override
    public Object instantiateItem(View container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_image_show, null);
        final AlbumFile albumFile = currentFiles.get(position);
        view.setTag(position);
        ((ViewPager) container).addView(view);
        ImageViewTouch imageView = view.findViewById(R.id.photo);
        imageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        // Each request clones the base options and adds a post-processor that passes the bitmap
        // and the file's orientation to BitmapHelper.resizeScreen.
        ImageLoader.getInstance().displayImage(albumFile.getPath(), new ImageViewAware(imageView), new DisplayImageOptions.Builder().cloneFrom(options).postProcessor(bmp -> BitmapHelper.resizeScreen(bmp, albumFile.getOrientation())).build(), null, null);

        return view;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        // object is the page view returned by instantiateItem.
        View view = (View) object;
        ((ViewPager) container).removeView(view);
    }
}
