/*
 * Stand-in for the AWS Android SDK's S3 interface: the object calls the app's S3 helpers make.
 * AmazonS3Client keeps the objects in a local folder.
 */
package com.amazonaws.services.s3;

import com.amazonaws.services.s3.model.S3Object;

import java.io.File;

public interface AmazonS3 {
    void putObject(String bucketName, String key, File file);

    S3Object getObject(String bucketName, String key);

    boolean doesObjectExist(String bucketName, String key);

    void deleteObject(String bucketName, String key);
}
