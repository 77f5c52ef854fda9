/*
 * Stand-in for the AWS Android SDK class of the same name: an error answered by the (local) S3 store,
 * e.g. status 404 for a key that was never stored. Called members only.
 */
package com.amazonaws;

public class AmazonServiceException extends AmazonClientException {
    private final int statusCode;

    public AmazonServiceException(String message, int statusCode) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
