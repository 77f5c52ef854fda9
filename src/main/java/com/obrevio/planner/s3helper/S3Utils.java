package com.obrevio.planner.s3helper;

import android.content.Context;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.regions.Regions;

/**
 * S3 settings of the note files: the bucket, the credentials provider and the object key of a local
 * file.
 */
public class S3Utils {

    /** Bucket that holds the note images and recordings. */
    public static final String BUCKET_NAME = "planner-note-files";

    private static CognitoCachingCredentialsProvider sCredProvider;
    /**
     * Builds the provider once and reuses it for every later call, so the context passed on later
     * calls is ignored.
     */
    public static CognitoCachingCredentialsProvider getCredProvider(Context context) {
        if(sCredProvider == null) {
            sCredProvider = new CognitoCachingCredentialsProvider(
                    context,
                    "YOUR_IDENTITY_POOL_ID", // Identity Pool ID
                    Regions.US_EAST_1 // Region
            );
        }
        return sCredProvider;
    }

        public static String getFileName(String srcPath){
        // With no slash lastIndexOf gives -1, so the whole path is returned; "a/b.jpg" gives
        // "b.jpg".
        int lastStartNo = srcPath.lastIndexOf("/") + 1;
        String fileName = srcPath.substring(lastStartNo);
        return fileName;
    }

}
