/*
 * Stand-in for the AWS Android SDK class of the same name (com.amazonaws): the app's S3 transfers run
 * against a local folder instead of AWS (see services/s3/AmazonS3Client). Called members only.
 */
package com.amazonaws;

public class AmazonClientException extends RuntimeException {
    public AmazonClientException(String message) {
        super(message);
    }

    public AmazonClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
