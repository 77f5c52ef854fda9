/*
 * Stand-in for the AWS Android SDK class of the same name, with the SDK's event codes.
 */
package com.amazonaws.event;

public class ProgressEvent {
    public static final int STARTED_EVENT_CODE = 1;
    public static final int COMPLETED_EVENT_CODE = 4;
    public static final int FAILED_EVENT_CODE = 8;
    public static final int CANCELED_EVENT_CODE = 16;

    private final int eventCode;
    private final long bytesTransferred;

    public ProgressEvent(int eventCode, long bytesTransferred) {
        this.eventCode = eventCode;
        this.bytesTransferred = bytesTransferred;
    }

    public int getEventCode() {
        return eventCode;
    }

    public long getBytesTransferred() {
        return bytesTransferred;
    }
}
