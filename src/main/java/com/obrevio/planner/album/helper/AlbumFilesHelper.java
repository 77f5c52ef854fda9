/*
 * Loads the device's external images from MediaStore on a worker thread and groups them into an
 * "all images" folder followed by one folder per bucket display name. Callers share one lazily
 * created instance from getInstance and start a scan with init, which always scans, or with
 * initData, which scans only while albumFolders is empty. Both finish by posting message 0 to
 * mHandler, whose callback calls the most recently registered LoadImageOK. The folders stay in the
 * shared list returned by getAlbumFolders.
 */
package com.obrevio.planner.album.helper;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;

import com.obrevio.planner.R;
import com.obrevio.planner.album.dao.AlbumFile;
import com.obrevio.planner.album.dao.AlbumFolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AlbumFilesHelper {
    /**
     * Set on the first getInstance call and then reused.
     */
    private static AlbumFilesHelper instance;
    /**
     * Comes from the first getInstance call; contexts passed on later calls are ignored.
     */
    public Context context;
    /**
     * Replaced by every init or initData call, so only the latest listener receives loadCompleted.
     */
    private LoadImageOK loadImageOK;
    /**
     * initImage appends to this list; after a scan that starts from empty, index 0 holds the
     * all-images folder.
     */
    ArrayList<AlbumFolder> albumFolders = new ArrayList();
    /**
     * A Handler built without a Looper binds to the looper of the constructing thread, so
     * loadCompleted runs there and not on the worker thread.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Message 0 is the only one handled; the worker threads send it after scanning.
                case 0:
                    if (loadImageOK != null) {
                        loadImageOK.loadCompleted();
                    }
                    break;
            }
            return false;
        }
    });

    private AlbumFilesHelper(Context context) {
        this.context = context;
    }

    /**
     * Every call after the first returns the same object and does not store the new context.
     */
    public static AlbumFilesHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AlbumFilesHelper(context);
        }
        return instance;
    }

    /**
     * Scans whatever albumFolders already holds, then posts message 0 once the scan returns.
     */
    public void init(LoadImageOK loadImageOK) {
        this.loadImageOK = loadImageOK;

        new Thread(new Runnable() {
            @Override
            public void run() {
                instance.initImage();
                mHandler.sendEmptyMessage(0);
            }
        }).start();
    }

    /**
     * If folders already exist, the thread skips the scan and only posts message 0, so the
     * listener receives the cached list.
     */
    public void initData(LoadImageOK loadImageOK) {
        this.loadImageOK = loadImageOK;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Locks the same monitor as the synchronized initImage, because instance is this
                // object. The emptiness check and the scan then run as one step, so two concurrent
                // initData calls cannot both scan.
                synchronized (instance) {
                    if (albumFolders.size() <= 0) {
                        instance.initImage();
                    }
                }
                mHandler.sendEmptyMessage(0);
            }
        }).start();
    }

    /**
     * Column order is fixed: scanImageFile reads the id, bucket name, orientation and date added
     * by index 0 to 3.
     */
    private static final String[] IMAGES = new String[]{"_id", MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.ORIENTATION, MediaStore.Images.Media.DATE_ADDED};

    /**
     * Fills a temporary map of bucket folders during the scan, then sorts each folder's files by
     * AlbumFile's natural order. Bucket folders follow HashMap iteration order, so their order
     * between calls is not fixed.
     */
    private synchronized void initImage() {
        Map<String, AlbumFolder> tempPathMap = new HashMap<>();
        AlbumFolder allAlbumFolder = new AlbumFolder();
        // Only the all-images folder is created checked; bucket folders keep AlbumFolder's
        // default.
        allAlbumFolder.setChecked(true);
        allAlbumFolder.setName(context.getString(R.string.album_all_images));
        scanImageFile(tempPathMap, allAlbumFolder);
        Collections.sort(allAlbumFolder.getAlbumFiles());
        albumFolders.add(allAlbumFolder);
        for (Map.Entry<String, AlbumFolder> stringAlbumFolderEntry : tempPathMap.entrySet()) {
            AlbumFolder albumFolder = stringAlbumFolderEntry.getValue();
            Collections.sort(albumFolder.getAlbumFiles());
            albumFolders.add(albumFolder);
        }
    }

    private void scanImageFile(Map<String, AlbumFolder> tempPathMap, AlbumFolder allAlbumFolder) {
        ContentResolver resolver = context.getContentResolver();
        Cursor query = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGES, null, null, null);
        if (query != null) {
            AlbumFolder albumFolder;
            while (query.moveToNext()) {
                String id = query.getString(0);
                String bucket = query.getString(1);
                int orientation = query.getInt(2);
                long addTime = query.getLong(3);
                AlbumFile file = new AlbumFile();
                Uri contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
                String path = contentUri.toString();

                file.setPath(path);
                file.setAddDate(addTime);
                file.setOrientation(orientation);
                allAlbumFolder.addAlbumFile(file);
                // Folders are keyed by bucket display name, so directories that share a name are
                // merged, and a null name is a valid HashMap key.
                albumFolder = tempPathMap.get(bucket);
                if (albumFolder != null) {
                    albumFolder.addAlbumFile(file);
                } else {
                    AlbumFolder abumFolder = new AlbumFolder();
                    abumFolder.setName(bucket);
                    abumFolder.addAlbumFile(file);
                    tempPathMap.put(bucket, abumFolder);
                }
            }
            query.close();
        }
    }

    /**
     * Returns the live list that initImage appends to, not a copy.
     */
    public ArrayList<AlbumFolder> getAlbumFolders() {
        return albumFolders;
    }

    public interface LoadImageOK {
        void loadCompleted();
    }
}
