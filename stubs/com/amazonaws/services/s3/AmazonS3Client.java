/*
 * Stand-in for the AWS Android SDK's S3 client. The real client talks to AWS only; this one keeps
 * each object as a file <folder>/<bucket>/<key> and stores and returns the bytes for real. The
 * folder is a setting: the system property "aws.s3.dir", else "s3" in the files folder of the app
 * context that the Cognito provider carries.
 */
package com.amazonaws.services.s3;

import com.amazonaws.AmazonClientException;
import com.amazonaws.AmazonServiceException;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.services.s3.model.S3Object;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class AmazonS3Client implements AmazonS3 {
    public static final String DIR_PROPERTY = "aws.s3.dir";

    private final File root;

    public AmazonS3Client(AWSCredentialsProvider credentialsProvider) {
        String dir = System.getProperty(DIR_PROPERTY);
        if (dir != null && !dir.isEmpty()) {
            root = new File(dir);
        } else if (credentialsProvider instanceof CognitoCachingCredentialsProvider) {
            root = new File(((CognitoCachingCredentialsProvider) credentialsProvider).getContext().getFilesDir(), "s3");
        } else {
            throw new AmazonClientException("No S3 folder: set the system property " + DIR_PROPERTY);
        }
    }

    private File objectFile(String bucketName, String key) {
        return new File(new File(root, bucketName), key);
    }

    @Override
    public void putObject(String bucketName, String key, File file) {
        File target = objectFile(bucketName, key);
        try {
            target.getParentFile().mkdirs();
            File part = new File(target.getPath() + ".part");
            Files.copy(file.toPath(), part.toPath(), StandardCopyOption.REPLACE_EXISTING);
            Files.move(part.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new AmazonClientException("Unable to store " + key + ": " + e.getMessage(), e);
        }
    }

    @Override
    public S3Object getObject(String bucketName, String key) {
        File file = objectFile(bucketName, key);
        if (!file.isFile()) {
            throw new AmazonServiceException("The specified key does not exist: " + key, 404);
        }
        try {
            return new S3Object(bucketName, key, file.length(), new FileInputStream(file));
        } catch (IOException e) {
            throw new AmazonClientException("Unable to read " + key + ": " + e.getMessage(), e);
        }
    }

    @Override
    public boolean doesObjectExist(String bucketName, String key) {
        return objectFile(bucketName, key).isFile();
    }

    @Override
    public void deleteObject(String bucketName, String key) {
        // As on S3, deleting a key that is not there succeeds.
        objectFile(bucketName, key).delete();
    }
}
