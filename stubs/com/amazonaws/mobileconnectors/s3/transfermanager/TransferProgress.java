/*
 * Stand-in for the AWS Android SDK class of the same name: bytes moved so far out of the total.
 */
package com.amazonaws.mobileconnectors.s3.transfermanager;

public final class TransferProgress {
    volatile long bytesTransferred;
    volatile long totalBytesToTransfer;

    public long getBytesTransferred() {
        return bytesTransferred;
    }

    public long getTotalBytesToTransfer() {
        return totalBytesToTransfer;
    }

    public double getPercentTransferred() {
        return totalBytesToTransfer <= 0 ? 0 : bytesTransferred * 100.0 / totalBytesToTransfer;
    }
}
