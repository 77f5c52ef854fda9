package com.obrevio.planner.s3helper;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.amazonaws.mobileconnectors.s3.transfermanager.TransferManager;

import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Moves note images and recordings between the local folders (getExternalFilesDir(null)/ImageFolder
 * and /AudioFolder) and S3, where each file is kept under "ImageFolder/NAME" or "AudioFolder/NAME".
 * A finished download is announced with the "downloadok" broadcast, whose extras are "uuid" (the
 * file name) and "position" (handed on from the caller), so screens can show the file.
 */
public class TransferController {

    public static final String ACTION_DOWNLOAD_OK = "downloadok";

    private static TransferManager sTransferManager;
    /** Keys being downloaded, so a view asking again while one runs starts no second download. */
    private static final Set<String> sDownloading = new HashSet<>();
    /** Waits for downloads to end, so the broadcast follows the finished file. */
    private static final ExecutorService sWorker = Executors.newFixedThreadPool(2, r -> {
        Thread thread = new Thread(r, "note-file-download");
        thread.setDaemon(true);
        return thread;
    });

    static synchronized TransferManager getTransferManager(Context context) {
        if (sTransferManager == null) {
            sTransferManager = new TransferManager(S3Utils.getCredProvider(context.getApplicationContext()));
        }
        return sTransferManager;
    }

    static String getKey(int type, String fileName) {
        return folderName(type) + "/" + fileName;
    }

    private static String folderName(int type) {
        return type == 1 ? "AudioFolder" : "ImageFolder";
    }

    /**
     * Uploads a local file in the background.
     *
     * @param type 0 for an image, 1 for a recording
     */
    public static void upload(Context context, String path, int type) {
        new UploadModel(context, path, type, getTransferManager(context)).upload();
    }

    /**
     * Downloads each named file into its local folder in the background. A file is written under a
     * temporary name and renamed when complete, so a half-written file is never shown.
     *
     * @param type     0 for images, 1 for recordings
     * @param position handed back in the "downloadok" broadcast
     */
    public static void download(Context context, String[] names, int type, final int position) {
        final Context appContext = context.getApplicationContext();
        File folder = new File(appContext.getExternalFilesDir(null), folderName(type));
        folder.mkdirs();
        for (final String name : names) {
            final String key = getKey(type, name);
            synchronized (sDownloading) {
                if (!sDownloading.add(key)) {
                    continue;
                }
            }
            final File target = new File(folder, name);
            final File part = new File(folder, name + ".download");
            final TransferManager transferManager = getTransferManager(appContext);
            sWorker.execute(() -> {
                boolean done = false;
                try {
                    transferManager.download(S3Utils.BUCKET_NAME, key, part).waitForCompletion();
                    done = part.renameTo(target);
                } catch (InterruptedException | RuntimeException e) {
                    Log.w("TransferController", "Download of " + key + " failed: " + e.getMessage());
                } finally {
                    part.delete();
                    synchronized (sDownloading) {
                        sDownloading.remove(key);
                    }
                }
                if (done) {
                    Intent intent = new Intent(ACTION_DOWNLOAD_OK);
                    intent.setPackage(appContext.getPackageName());
                    intent.putExtra("uuid", name);
                    intent.putExtra("position", position);
                    appContext.sendBroadcast(intent);
                }
            });
        }
    }
}
