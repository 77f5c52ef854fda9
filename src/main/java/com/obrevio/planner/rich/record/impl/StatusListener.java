/*
 * Callbacks a recorder uses to report start, data chunks, pause, length limit and stop.
 */
package com.obrevio.planner.rich.record.impl;

public interface StatusListener {
    void onStartRecording(long recordingID);

    void onRecordData(byte[] data, int value);

    void onPauseTime();

    void onMaxRecording();

    void onStopRecording();
}
