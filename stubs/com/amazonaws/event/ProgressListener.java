/*
 * Stand-in for the AWS Android SDK interface of the same name: told of each step of a transfer.
 */
package com.amazonaws.event;

public interface ProgressListener {
    void progressChanged(ProgressEvent progressEvent);
}
