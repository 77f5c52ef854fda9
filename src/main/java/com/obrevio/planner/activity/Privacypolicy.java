/*
 * Shows a privacy page bundled with the app in a full-screen WebView, locking the orientation to
 * landscape on tablets and to portrait on phones.
 */
package com.obrevio.planner.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.obrevio.planner.R;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.utils.tabletOrPhoneUtils;

public class Privacypolicy extends Activity {
    private Activity mActivity;
    private boolean isTab;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because the framework rejects window feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mActivity = this;
        isTab = tabletOrPhoneUtils.isTablet(mActivity);
        if (isTab) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.privacy);
        Utils.ChangeEventStatusBarColor(this,
                getResources().getColor(R.color.title_bar));
        // initviews has to run first: initdata reads the webView field that initviews fills, and
        // swapping them would leave that field null.
        initviews();
        initdata();
    }

    private void initviews() {
        webView = findViewById(R.id.webview);
    }

    private void initdata() {
        WebSettings settings=webView.getSettings();
        // Scripts inside the page can run. The page itself is read from the app's assets folder,
        // not from the network.
        settings.setJavaScriptEnabled(true);
        webView.loadUrl("file:///android_asset/planner_plus_privacy.html");
    }
}
