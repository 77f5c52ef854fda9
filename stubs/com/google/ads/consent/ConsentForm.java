/*
 * Stand-in for the consent form of the Google ads consent library (see ConsentInformation). The real
 * form is a web page; this one is a plain dialog that offers the options the builder was given and
 * the privacy policy link. The user's choice is stored as the consent status and handed to
 * onConsentFormClosed; dismissing the dialog closes it with the status unchanged.
 */
package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ConsentForm {
    private final Context context;
    private final URL privacyUrl;
    private final ConsentFormListener listener;
    private final boolean personalized;
    private final boolean nonPersonalized;
    private final boolean adFree;
    private boolean loaded;

    private ConsentForm(Builder builder) {
        context = builder.context;
        privacyUrl = builder.privacyUrl;
        listener = builder.listener != null ? builder.listener : new ConsentFormListener() {
        };
        personalized = builder.personalized;
        nonPersonalized = builder.nonPersonalized;
        adFree = builder.adFree;
    }

    /**
     * The answer comes before this returns; the real form loads its page in a WebView and calls
     * onConsentFormLoaded or onConsentFormError later.
     */
    public void load() {
        if (privacyUrl == null) {
            listener.onConsentFormError("No privacy policy URL.");
            return;
        }
        loaded = true;
        listener.onConsentFormLoaded();
    }

    public void show() {
        if (!loaded) {
            listener.onConsentFormError("Consent form is not ready to be displayed.");
            return;
        }
        List<String> labels = new ArrayList<>();
        List<ConsentStatus> statuses = new ArrayList<>();
        if (personalized) {
            labels.add("Yes, continue to see relevant ads");
            statuses.add(ConsentStatus.PERSONALIZED);
        }
        if (nonPersonalized) {
            labels.add("No, see ads that are less relevant");
            statuses.add(ConsentStatus.NON_PERSONALIZED);
        }
        if (adFree) {
            labels.add("Pay for the ad-free version");
            statuses.add(null);
        }
        ConsentInformation information = ConsentInformation.getInstance(context);
        ConsentStatus[] chosen = {null};
        boolean[] prefersAdFree = {false};
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("Ads and your data")
                .setItems(labels.toArray(new String[0]), (d, which) -> {
                    chosen[0] = statuses.get(which);
                    prefersAdFree[0] = chosen[0] == null;
                })
                .setNeutralButton("Privacy policy", (d, which) -> context.startActivity(
                        new Intent(Intent.ACTION_VIEW, Uri.parse(privacyUrl.toString()))))
                .create();
        dialog.setOnDismissListener(d -> {
            if (chosen[0] != null) {
                information.setConsentStatus(chosen[0]);
            }
            listener.onConsentFormClosed(information.getConsentStatus(), prefersAdFree[0]);
        });
        dialog.show();
        // This is called right after the dialog is shown; the real form calls it once its loaded
        // web page is displayed.
        listener.onConsentFormOpened();
    }

    public static class Builder {
        private final Context context;
        private final URL privacyUrl;
        private ConsentFormListener listener;
        private boolean personalized;
        private boolean nonPersonalized;
        private boolean adFree;

        public Builder(Context context, URL privacyUrl) {
            this.context = context;
            this.privacyUrl = privacyUrl;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            personalized = true;
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            nonPersonalized = true;
            return this;
        }

        public Builder withAdFreeOption() {
            adFree = true;
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
