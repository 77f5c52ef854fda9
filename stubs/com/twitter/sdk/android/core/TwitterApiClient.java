/*
 * Stand-in for the Twitter Kit class of the same name (see TwitterException): with no session and no
 * Twitter server, each account request fails.
 */
package com.twitter.sdk.android.core;

import com.twitter.sdk.android.core.models.User;
import com.twitter.sdk.android.core.services.AccountService;

import java.io.IOException;

import okhttp3.Request;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.Response;

public class TwitterApiClient {
    public AccountService getAccountService() {
        // Unlike Twitter Kit, which sends the request to Twitter, every verifyCredentials call
        // here fails without network access, and enqueue calls onFailure at once on the calling
        // thread.
        return (includeEntities, skipStatus, includeEmail) -> new FailedCall<>();
    }

    private static class FailedCall<T> implements Call<T> {
        private boolean executed;
        private boolean canceled;

        @Override
        public Response<T> execute() throws IOException {
            executed = true;
            throw new IOException("No Twitter session");
        }

        @Override
        public void enqueue(retrofit2.Callback<T> callback) {
            executed = true;
            callback.onFailure(this, new IOException("No Twitter session"));
        }

        @Override
        public boolean isExecuted() {
            return executed;
        }

        @Override
        public void cancel() {
            canceled = true;
        }

        @Override
        public boolean isCanceled() {
            return canceled;
        }

        @Override
        public Call<T> clone() {
            return new FailedCall<>();
        }

        @Override
        public Request request() {
            throw new UnsupportedOperationException("No request is made without a Twitter session");
        }

        @Override
        public Timeout timeout() {
            return Timeout.NONE;
        }
    }
}
