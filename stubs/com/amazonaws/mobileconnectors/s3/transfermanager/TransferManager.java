/*
 * Stand-in for the AWS Android SDK's (older) S3 TransferManager. It runs each upload or download on
 * background threads, as the real one does, against AmazonS3Client, which keeps the objects in a
 * local folder instead of AWS (see there for the setting that names the folder). Progress listeners
 * get STARTED, then COMPLETED, FAILED or CANCELED.
 */
package com.amazonaws.mobileconnectors.s3.transfermanager;

import com.amazonaws.AmazonClientException;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.event.ProgressEvent;
import com.amazonaws.event.ProgressListener;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.S3Object;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TransferManager {
    private final AmazonS3 s3;
    private final ExecutorService executor = Executors.newFixedThreadPool(4, r -> {
        Thread thread = new Thread(r, "s3-transfer");
        thread.setDaemon(true);
        return thread;
    });

    public TransferManager(AWSCredentialsProvider credentialsProvider) {
        this(new AmazonS3Client(credentialsProvider));
    }

    public TransferManager(AmazonS3 s3) {
        this.s3 = s3;
    }

    public AmazonS3 getAmazonS3Client() {
        return s3;
    }

    public Upload upload(String bucketName, String key, File file) {
        Job job = new Job("Uploading to " + bucketName + "/" + key, bucketName, key, file.length()) {
            @Override
            void transfer() {
                s3.putObject(bucketName, key, file);
            }
        };
        executor.execute(job);
        return job;
    }

    public Download download(String bucketName, String key, File file) {
        Job job = new Job("Downloading from " + bucketName + "/" + key, bucketName, key, -1) {
            @Override
            void transfer() throws IOException {
                try (S3Object object = s3.getObject(bucketName, key)) {
                    progress.totalBytesToTransfer = object.getContentLength();
                    File parent = file.getAbsoluteFile().getParentFile();
                    if (parent != null) {
                        parent.mkdirs();
                    }
                    Files.copy(object.getObjectContent(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
        };
        executor.execute(job);
        return job;
    }

    public void shutdownNow() {
        executor.shutdownNow();
    }

    private abstract static class Job implements Upload, Download, Runnable {
        private final String description;
        private final String bucketName;
        private final String key;
        final TransferProgress progress = new TransferProgress();
        private final List<ProgressListener> listeners = new CopyOnWriteArrayList<>();
        private final CountDownLatch done = new CountDownLatch(1);
        private volatile TransferState state = TransferState.Waiting;
        private volatile AmazonClientException error;

        Job(String description, String bucketName, String key, long total) {
            this.description = description;
            this.bucketName = bucketName;
            this.key = key;
            progress.totalBytesToTransfer = total;
        }

        abstract void transfer() throws IOException;

        @Override
        public void run() {
            if (state != TransferState.Waiting) {
                return;
            }
            state = TransferState.InProgress;
            fire(ProgressEvent.STARTED_EVENT_CODE, 0);
            try {
                transfer();
                // Bytes transferred stays 0 until the copy ends and then jumps to the whole size,
                // or to 0 when the size is still unknown (-1); the SDK's TransferProgress counts
                // bytes as they move.
                progress.bytesTransferred = Math.max(progress.totalBytesToTransfer, 0);
                state = TransferState.Completed;
                fire(ProgressEvent.COMPLETED_EVENT_CODE, progress.bytesTransferred);
            } catch (AmazonClientException e) {
                fail(e);
            } catch (IOException e) {
                fail(new AmazonClientException(description + " failed: " + e.getMessage(), e));
            } finally {
                done.countDown();
            }
        }

        private void fail(AmazonClientException e) {
            error = e;
            state = TransferState.Failed;
            fire(ProgressEvent.FAILED_EVENT_CODE, 0);
        }

        private void fire(int code, long bytes) {
            ProgressEvent event = new ProgressEvent(code, bytes);
            for (ProgressListener listener : listeners) {
                listener.progressChanged(event);
            }
        }

        @Override
        public boolean isDone() {
            return state == TransferState.Completed || state == TransferState.Failed || state == TransferState.Canceled;
        }

        @Override
        public void waitForCompletion() throws InterruptedException {
            done.await();
            if (error != null) {
                throw error;
            }
        }

        @Override
        public String getDescription() {
            return description;
        }

        @Override
        public TransferState getState() {
            return state;
        }

        @Override
        public void addProgressListener(ProgressListener listener) {
            listeners.add(listener);
        }

        @Override
        public void removeProgressListener(ProgressListener listener) {
            listeners.remove(listener);
        }

        @Override
        public TransferProgress getProgress() {
            return progress;
        }

        @Override
        public String getBucketName() {
            return bucketName;
        }

        @Override
        public String getKey() {
            return key;
        }

        /** Cancels the transfer if it has not started yet; a running one finishes. */
        @Override
        public void abort() {
            if (state == TransferState.Waiting) {
                state = TransferState.Canceled;
                fire(ProgressEvent.CANCELED_EVENT_CODE, 0);
                done.countDown();
            }
        }
    }
}
