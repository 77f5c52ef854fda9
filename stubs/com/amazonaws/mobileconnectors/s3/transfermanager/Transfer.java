/*
 * Stand-in for the AWS Android SDK interface of the same name: one upload or download run by
 * TransferManager against the local S3 stand-in.
 */
package com.amazonaws.mobileconnectors.s3.transfermanager;

import com.amazonaws.event.ProgressListener;

public interface Transfer {
    enum TransferState {
        Waiting, InProgress, Completed, Canceled, Failed
    }

    boolean isDone();

    /** Waits until the transfer ends; throws its error if it failed. */
    void waitForCompletion() throws InterruptedException;

    String getDescription();

    TransferState getState();

    void addProgressListener(ProgressListener listener);

    void removeProgressListener(ProgressListener listener);

    TransferProgress getProgress();
}
