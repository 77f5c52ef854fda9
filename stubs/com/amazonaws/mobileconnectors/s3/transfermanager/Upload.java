/*
 * Stand-in for the AWS Android SDK interface of the same name.
 */
package com.amazonaws.mobileconnectors.s3.transfermanager;

public interface Upload extends Transfer {
    void abort();
}
