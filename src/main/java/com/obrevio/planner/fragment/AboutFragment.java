/*
 * Backs the about screen, where two preference entries react to clicks. The contact entry builds a
 * message body with the device model, OS release and app version. It then offers, in a chooser,
 * only the apps whose names look like mail clients, each pre-addressed with a subject and that
 * body. The privacy entry opens the policy web address in a viewer. The activity captured in
 * onCreate is the context for package lookups and toasts, so clicks rely on onCreate having run.
 */
package com.obrevio.planner.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.widget.Toast;

import com.obrevio.planner.R;

import java.util.ArrayList;
import java.util.List;

public class AboutFragment extends PreferenceFragment implements Preference.OnPreferenceClickListener {
    private Preference privacy_policy;
    private Preference contact;
    /**
     * Message body, rebuilt by fillinfo on every contact click so it reflects the app version at
     * click time.
     */
    private String info;
    private Activity context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        addPreferencesFromResource(R.xml.about);
        initView();

    }

    private void initView() {
        privacy_policy = findPreference("privacy_policy");
        contact = findPreference("contact_us");

        // Both entries share this fragment as listener; onPreferenceClick tells them apart by key.
        privacy_policy.setOnPreferenceClickListener(this);
        contact.setOnPreferenceClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    public void fillinfo() {
        // Resetting to empty first keeps repeated clicks from appending a second copy; each of the
        // three lines ends in a newline.
        info = "";
        info = info + "Model : " +Build.MODEL+"\n";
        info = info + "Release : " +Build.VERSION.RELEASE+"\n";
        info = info + "App : " +getVersion()+"\n";
    }

    public String getVersion() {
        PackageInfo info = null;
        PackageManager manager = context.getPackageManager();
        try {
            // Flags 0 request only the basic package record, which is enough to read versionName.
            info = manager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return info.versionName;
    }


    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (preference.getKey().equals("contact_us")) {
            fillinfo();
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("plain/text");
            String[] receiver = new String[]{"feedback@mail.example"};
            String title = getResources().getString(R.string.planner_pro_feedback);
            i.putExtra(Intent.EXTRA_EMAIL, receiver);
            i.putExtra(Intent.EXTRA_SUBJECT, title);
            i.putExtra(Intent.EXTRA_TEXT, info);
            PackageManager pm = context.getPackageManager();
            List emailIntents = new ArrayList();
            // Lists installed activities that accept the base send intent; these are only used to
            // pick candidate packages and are never launched directly.
            List<ResolveInfo> resInfo = pm.queryIntentActivities(i, 0);
            if (!resInfo.isEmpty()) {
                for(ResolveInfo res : resInfo){
                    // Each candidate gets its own intent pinned to its package through setPackage,
                    // so the chooser shows exactly the filtered apps.
                    Intent emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                    emailIntent.setType("plain/text");
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Cirkel");
                    // Keeps a candidate when its lowercased package or activity class name
                    // contains one of these substrings; all others are dropped.
                    if (res.activityInfo.packageName.toLowerCase().contains("mail")
                            || res.activityInfo.name.toLowerCase().contains("mail")
                            || res.activityInfo.packageName.toLowerCase().contains("inbox")
                            || res.activityInfo.packageName.toLowerCase().contains("com.fsck.k9")
                            || res.activityInfo.name.toLowerCase().contains("blue")) {
                        emailIntent.putExtra(Intent.EXTRA_EMAIL, receiver);
                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, title);
                        emailIntent.putExtra(Intent.EXTRA_TEXT, info);
                        emailIntent.setPackage(res.activityInfo.packageName);
                        emailIntents.add(emailIntent);
                    }
                }
                if(emailIntents.size()>0){
                    // The first kept intent becomes the chooser's main target and is removed from
                    // the list so it is not offered twice. The rest go in as initial intents, so
                    // with three matches one is the target and two are extras.
                    Intent chooserIntent = Intent.createChooser((Intent) emailIntents.remove(0), getString(R.string.email));
                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, (Parcelable[]) emailIntents.toArray(new Parcelable[]{}));
                    startActivity(chooserIntent);
                }else{
                    // Shown when activities were found but none passed the name filter; when the
                    // query finds no activity at all, nothing is shown.
                    Toast.makeText(context, R.string.no_email_application, Toast.LENGTH_SHORT).show();
                }
            }
        } else if (preference.getKey().equals("privacy_policy")) {
            Intent intentpp = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.iubenda.com/privacy-policy/POLICY_ID"));
            startActivity(intentpp);
        }
        // Returning false reports the click as not handled by this listener.
        return false;
    }
}
