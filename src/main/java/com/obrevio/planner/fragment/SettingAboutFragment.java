/*
 * Builds the About settings screen and sends each preference click, by key, to the browser, an
 * email helper, the questions list, the ad consent form or the delete-account dialog. The
 * delete-account entry is removed when no user ID is stored. The consent entry is always removed
 * in initView and added back only from the consent form's loaded callback, for users flagged as
 * EEA and not gold. MyTask starts the consent info request, and its callbacks build and load the
 * form and write into fields this screen shares with the click handler.
 */
package com.obrevio.planner.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.text.TextUtils;

import com.obrevio.planner.R;
import com.obrevio.planner.activity.QuestionsListActivity;
import com.obrevio.planner.helper.DeleteAccountDialog;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.view.DeleteAccountPreference;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import java.net.MalformedURLException;
import java.net.URL;

public class SettingAboutFragment extends PreferenceFragment implements Preference.OnPreferenceClickListener {


    private Activity context;

    private PreferenceScreen about_pr;

    /**
     * Held as a field because initView removes it from the screen and the consent callback may add
     * it back later.
     */
    private Preference user_consent_privacy;
    private SharedPreferences sp;
    /**
     * Null until the consent info update succeeds and builds the form. The entry that calls show()
     * is only re-added once the form has loaded.
     */
    private ConsentForm form;

    /**
     * Empty string when none is stored, which hides the delete-account entry.
     */
    private String userID;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.setting_about);
        context =getActivity();

        sp = context.getSharedPreferences(
                context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        userID = sp.getString("userID","");
        // The task's callbacks use about_pr and user_consent_privacy, which initView assigns on
        // the next line.
        new MyTask().execute();

        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    private void initView() {

        about_pr = (PreferenceScreen) findPreference("setting_about");

        Preference preference_privacy_policy =findPreference("privacy_policy");
        Preference preference_contact_us =findPreference("contact_us");
        user_consent_privacy = findPreference("user_consent_privacy");
        // The listener is set before the entry is removed, so a re-added entry is already
        // clickable.
        user_consent_privacy.setOnPreferenceClickListener(this);
        about_pr.removePreference(user_consent_privacy);
        preference_privacy_policy.setOnPreferenceClickListener(this);
        preference_contact_us.setOnPreferenceClickListener(this);

        Preference setting_question_answer_preference = findPreference("setting_question_answer");
        setting_question_answer_preference.setOnPreferenceClickListener(this);


        DeleteAccountPreference deleteAccountPreference = (DeleteAccountPreference) findPreference("delete_account");
        // The entry is removed from the screen, but the listener below is still attached to the
        // detached preference.
        if (TextUtils.isEmpty(userID)){
            about_pr.removePreference(deleteAccountPreference);
        }
        deleteAccountPreference.setOnPreferenceClickListener(this);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {

        // A switch on a String key throws NullPointerException if a clicked preference has no key.
        switch (preference.getKey()){
            case "privacy_policy":
                try {
                    // Any failure, such as no app able to handle the view intent, is printed and
                    // ignored.
                    Uri uri = Uri.parse("https://www.iubenda.com/privacy-policy/POLICY_ID");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case "contact_us":
                Utils.sendEmail(context);
                break;
            case "setting_question_answer":
                Intent intent = new Intent(context, QuestionsListActivity.class);
                context.startActivity(intent);
                break;
            case "user_consent_privacy":
                // Avoids showing the form over a finishing activity.
                if (!context.isFinishing()) {
                    form.show();
                }
                break;
            case "delete_account":
                DeleteAccountDialog deleteAccountDialog = new DeleteAccountDialog(context, R.style.BottomDialog);
                deleteAccountDialog.show();
                break;
        }
        // Returning false leaves the click unconsumed for default handling.
        return false;
    }

    /**
     * doInBackground only starts the request; the remaining work runs in the listener callbacks it
     * registers.
     */
    class MyTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            try {
                ConsentInformation consentInformation = ConsentInformation.getInstance(context);
                String[] publisherIds = {"pub-XXXXXXXXXXXXXXXX"};
                consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
                    @Override
                    public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                        // Stays null if the URL is malformed and is then passed to the builder as
                        // is.
                        URL privacyUrl = null;
                        try {
                            privacyUrl = new URL("http://www.planner-vendor.example/planner-plus-privacy-policy/");
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        }
                        form = new ConsentForm.Builder(context, privacyUrl)
                                .withListener(new ConsentFormListener() {
                                    @Override
                                    public void onConsentFormLoaded() {
                                        // Both flags come from the package-named preferences file.
                                        // Gold users and non-EEA users never see the consent
                                        // entry.
                                        if (sp.getBoolean("isEEA", false) && !sp.getBoolean("isgold", false)) {

                                            about_pr.addPreference(user_consent_privacy);

                                        }
                                    }


                                    @Override
                                    public void onConsentFormOpened() {
                                    }

                                    @Override
                                    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean aBoolean) {
                                        // Set whenever the form closes, whatever status was
                                        // chosen.
                                        SharedPreferences.Editor editor = sp.edit();
                                        editor.putBoolean("isChangeConsentStatus", true);
                                        editor.apply();
                                    }

                                    @Override
                                    public void onConsentFormError(String errorDescription) {
                                    }
                                })
                                .withPersonalizedAdsOption()
                                .withNonPersonalizedAdsOption()
                                .withAdFreeOption()
                                .build();

                        // Loading the form is what triggers onConsentFormLoaded above.
                        form.load();
                    }

                    // Failure is ignored, so form stays null and the consent entry stays hidden.
                    @Override
                    public void onFailedToUpdateConsentInfo(String errorDescription) {
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;

        }

    }
}
