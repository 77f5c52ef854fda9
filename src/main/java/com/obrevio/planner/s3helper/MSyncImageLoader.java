package com.obrevio.planner.s3helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import java.io.File;
import java.io.IOException;

/**
 * Loads note thumbnails for lists: from memory, else from the cache folder (the note image folder),
 * else it starts a download and returns null; the "downloadok" broadcast then tells the screen to
 * ask again. Decoded bitmaps are shared by all loaders in a memory cache of an eighth of the heap.
 */
public class MSyncImageLoader {

    /** Told when an image that was asked for has been loaded, or could not be. */
    public interface OnImageLoadListener {
        void onLoaded(String imageName, Bitmap bitmap);

        void onFailed(IOException e, String imageName);
    }

    private static final LruCache<String, Bitmap> sCache =
            new LruCache<String, Bitmap>((int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };

    private String mCacheDir;

    public void setCacheDir(String cacheDir) {
        mCacheDir = cacheDir;
    }

    /**
     * The image named name, or null while it is being downloaded.
     *
     * @param position handed back in the "downloadok" broadcast
     */
    public Bitmap loadImage(Context context, String name, int position) {
        Bitmap bitmap = sCache.get(name);
        if (bitmap != null) {
            return bitmap;
        }
        File file = new File(mCacheDir != null ? mCacheDir : context.getExternalFilesDir(null) + "/ImageFolder/", name);
        if (file.isFile() && file.length() > 0) {
            bitmap = BitmapFactory.decodeFile(file.getPath());
            if (bitmap != null) {
                sCache.put(name, bitmap);
                return bitmap;
            }
        }
        TransferController.download(context, new String[]{name}, 0, position);
        return null;
    }

    /** Same as loadImage. */
    public Bitmap loadimage(Context context, String name, int position) {
        return loadImage(context, name, position);
    }

    /**
     * The image named name if it is in memory already, else null; nothing is read or fetched.
     */
    public Bitmap loadcaceimage(String name) {
        return sCache.get(name);
    }
}
