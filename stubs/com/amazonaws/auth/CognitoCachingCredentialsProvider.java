/*
 * Stand-in for the AWS Android SDK's Cognito credentials provider. Cognito is a sign-in service and is
 * not rebuilt: this provider gets no identity and only carries the app context, whose files folder
 * the local S3 stand-in (services/s3/AmazonS3Client) uses when no folder is set.
 */
package com.amazonaws.auth;

import android.content.Context;

import com.amazonaws.regions.Regions;

public class CognitoCachingCredentialsProvider implements AWSCredentialsProvider {
    private final Context context;

    public CognitoCachingCredentialsProvider(Context context, String identityPoolId, Regions region) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context getContext() {
        return context;
    }
}
