package com.obrevio.planner.s3helper;

import android.content.Context;
import android.util.Log;

import com.amazonaws.services.s3.AmazonS3;

/**
 * Removes a deleted note attachment from S3: the image and its thumbnail, or the recording. The
 * caller deletes the local file and runs this off the main thread.
 */
public class DeleteModel {

    public static void delete(Context context, String uuid) {
        AmazonS3 s3 = TransferController.getTransferManager(context).getAmazonS3Client();
        String[] keys = {
                TransferController.getKey(0, uuid),
                TransferController.getKey(0, uuid + "_s"),
                TransferController.getKey(1, uuid + ".aac"),
        };
        for (String key : keys) {
            try {
                // Deleting a key that was never stored succeeds, so the kind need not be known.
                s3.deleteObject(S3Utils.BUCKET_NAME, key);
            } catch (RuntimeException e) {
                Log.w("DeleteModel", "Could not delete " + key, e);
            }
        }
    }
}
