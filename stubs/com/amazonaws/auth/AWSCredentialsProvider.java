/*
 * Stand-in for the AWS Android SDK interface of the same name. The local S3 stand-in needs no
 * credentials, so nothing is asked of a provider here.
 */
package com.amazonaws.auth;

public interface AWSCredentialsProvider {
}
