/*
 * Shows the image from the launching intent's "uri" extra in a crop view with a square oval
 * overlay, and on save writes the cropped area as a JPEG to the location parsed from the
 * "outputUri" extra. onCreate reads both extras before initView, which sets up the overlay,
 * registers the listeners and colours the toolbar and status bar from the MyApplication style and
 * dark-mode flags. Tapping save starts the crop. The save-complete listener returns the written
 * uri with RESULT_OK, the error listener returns RESULT_CANCELED, and both finish the activity.
 */
package com.obrevio.planner.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.utils.StatusBarUtils;
import com.steelkiwi.cropiwa.AspectRatio;
import com.steelkiwi.cropiwa.CropIwaView;
import com.steelkiwi.cropiwa.config.CropIwaSaveConfig;
import com.steelkiwi.cropiwa.shape.CropIwaOvalShape;

public class CropPhotoActivity extends BaseAppCompatActivity implements View.OnClickListener {
    private Uri imageUri;
    private CropIwaView cropView;
    private String outputUri;
    private Activity mContext;
    /**
     * Pixels per dp, set in initView and reused by onClick so the overlay minimum and the saved
     * image share one size; if dip2px gives 3 for one dp, 180 * dip1 is 540 px.
     */
    private int dip1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_photo);
        mContext = this;

        // Both extras must be read before initView, which hands imageUri to the crop view;
        // outputUri is needed later by onClick.
        imageUri = getIntent().getParcelableExtra("uri");
        outputUri = getIntent().getStringExtra("outputUri");
        initView();

    }

    private void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        LinearLayout save_rl = findViewById(R.id.save_rl);
        TextView save_tv = findViewById(R.id.save_tv);
        save_rl.setOnClickListener(this);
        cropView = findViewById(R.id.crop_view);
        cropView.setImageUri(imageUri);
        dip1 = Utils.dip2px(mContext, 1);
        // Oval crop region locked to a 1:1 ratio; the user may resize it, but not below 180 dp on
        // either side, and no grid is drawn.
        cropView.configureOverlay()
                .setCropShape(new CropIwaOvalShape(cropView.configureOverlay()))
                .setAspectRatio(new AspectRatio(1, 1))
                .setDynamicCrop(true)
                .setShouldDrawGrid(false)
                .setMinWidth(180 * dip1)
                .setMinHeight(180 * dip1)
                .apply();
        // The saved image's uri goes back to the caller as the result intent's data.
        cropView.setCropSaveCompleteListener(uri -> {
            Intent intent = new Intent();
            intent.setData(uri);
            setResult(Activity.RESULT_OK, intent);
            finish();
        });
        cropView.setErrorListener(e -> {
            setResult(Activity.RESULT_CANCELED);
            finish();
        });
        if (MyApplication.isUseNewStyle) {
            toolbar.setNavigationIcon(R.drawable.icon_back_new_style);
            if (MyApplication.isDarkMode) {
                StatusBarUtils.setColor(this, getResources().getColor(R.color.title_bar_dark), false);
                toolbar.setBackgroundColor(getResources().getColor(R.color.title_bar_dark));
                save_tv.setTextColor(getResources().getColor(R.color.white));
            } else {
                StatusBarUtils.setColor(this, getResources().getColor(R.color.white), true);
                toolbar.setBackgroundColor(getResources().getColor(R.color.white));
                save_tv.setTextColor(getResources().getColor(R.color.title_color_new_style));
            }
        } else {
            toolbar.setNavigationIcon(R.drawable.mobprojectback);
            if (MyApplication.isDarkMode) {
                StatusBarUtils.setColor(this, getResources().getColor(R.color.title_bar_dark), false);
                save_tv.setTextColor(getResources().getColor(R.color.white));
                toolbar.setBackgroundColor(getResources().getColor(R.color.title_bar_dark));
            } else {
                StatusBarUtils.setColor(this, getResources().getColor(R.color.title_bar), false);
                save_tv.setTextColor(getResources().getColor(R.color.white));
                toolbar.setBackgroundColor(getResources().getColor(R.color.title_bar));
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Only the save row registers this listener; the crop's outcome arrives through the
        // listeners set in initView.
        if (v.getId() == R.id.save_rl) {
            // The output is scaled to the same 180 dp square used as the overlay minimum and
            // compressed as JPEG at quality 100.
            cropView.crop(new CropIwaSaveConfig.Builder(Uri.parse(outputUri))
                    .setCompressFormat(Bitmap.CompressFormat.JPEG)
                    .setSize(180 * dip1, 180 * dip1)
                    .setQuality(100)
                    .build());
        }
    }
}
