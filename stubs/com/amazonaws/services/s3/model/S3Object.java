/*
 * Stand-in for the AWS Android SDK class of the same name: one stored object and its bytes.
 */
package com.amazonaws.services.s3.model;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public class S3Object implements Closeable {
    private final String bucketName;
    private final String key;
    private final long contentLength;
    private final S3ObjectInputStream content;

    public S3Object(String bucketName, String key, long contentLength, InputStream content) {
        this.bucketName = bucketName;
        this.key = key;
        this.contentLength = contentLength;
        this.content = new S3ObjectInputStream(content);
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getKey() {
        return key;
    }

    /**
     * The real S3Object has no such getter; there the length is read through
     * getObjectMetadata().getContentLength().
     */
    public long getContentLength() {
        return contentLength;
    }

    public S3ObjectInputStream getObjectContent() {
        return content;
    }

    @Override
    public void close() throws IOException {
        content.close();
    }
}
