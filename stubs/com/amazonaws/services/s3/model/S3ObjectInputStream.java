/*
 * Stand-in for the AWS Android SDK class of the same name: the bytes of a stored object.
 */
package com.amazonaws.services.s3.model;

import java.io.FilterInputStream;
import java.io.InputStream;

public class S3ObjectInputStream extends FilterInputStream {
    public S3ObjectInputStream(InputStream in) {
        super(in);
    }
}
