package com.obrevio.planner.s3helper;

import android.content.Context;

import com.amazonaws.mobileconnectors.s3.transfermanager.TransferManager;

import java.io.File;

/**
 * Upload of one note file to S3. The object key is the folder of its kind and the file name
 * (see TransferController.getKey), so a download of the same name finds it again.
 */
public class UploadModel {

    private final File mFile;
    private final int mType;
    private final TransferManager mTransferManager;

    /**
     * @param filePath the local file
     * @param type     0 for an image (ImageFolder), 1 for a recording (AudioFolder)
     */
    public UploadModel(Context context, String filePath, int type, TransferManager transferManager) {
        mFile = new File(filePath);
        mType = type;
        mTransferManager = transferManager;
    }

    /**
     * Starts the upload in the background; a missing file is skipped.
     */
    public void upload() {
        if (!mFile.isFile()) {
            return;
        }
        mTransferManager.upload(S3Utils.BUCKET_NAME, TransferController.getKey(mType, mFile.getName()), mFile);
    }
}
