/*
 * Full-screen pager over a note's images, with a delete action. initData splits comma-joined
 * extras into parallel arrays and builds one NoteImageDao per ID for ImageViewAdapter, while a
 * page-change listener keeps the "k/n" subtitle and the current index num in step. Deleting
 * removes the current entry and rebuilds noteImageIds and the adapter. Leaving by the back button
 * or the back key returns the remaining IDs as "backids", but only when the count has changed. A
 * "downloadok" broadcast finds the page for an image UUID and shows either the loaded bitmap or a
 * retry icon.
 */
package com.obrevio.planner.large.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.activity.BaseAppCompatActivity;
import com.obrevio.planner.adapter.ImageViewAdapter;
import com.obrevio.planner.dao.NoteImageDao;
import com.obrevio.planner.helper.BitmapHelper;
import com.obrevio.planner.utils.StatusBarUtils;
import com.obrevio.planner.view.MyViewPager;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

import java.util.ArrayList;

public class NoteImagePreview extends BaseAppCompatActivity implements View.OnClickListener {


    private MyViewPager viewPager;
    private ImageViewAdapter adapter;
    /**
     * Number of pages, used as the denominator of the subtitle.
     */
    private int size = 0;
    private TextView subTitleTv;
    private DownloadOkReceiver downloadOkReceiver;
    /**
     * Page to show: first taken from the "which" extra, later the page chosen after a delete.
     */
    private int showWhich;
    private ArrayList<NoteImageDao> noteImageList = new ArrayList<>();
    /**
     * Comma-joined UUIDs of the images still listed; the receiver maps a UUID to a page index
     * through it, so it must keep the same order as noteImageList.
     */
    private String noteImageIds;
    /**
     * The IDs as first received; comparing its length with noteImageList.size() tells whether
     * anything was deleted.
     */
    private String[] noteIds;
    /**
     * Index of the selected page, set by onPageSelected and read by touch handling and the retry
     * action.
     */
    private int num = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_note_pre_image);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("downloadok");
        downloadOkReceiver = new DownloadOkReceiver();
        registerReceiver(downloadOkReceiver, intentFilter);
        initView();
        initData();
    }

    private void initView() {
        LinearLayout toolbarLayout = findViewById(R.id.toolbar_layout);
        RelativeLayout backLayout = findViewById(R.id.note_pre_image_back_layout);
        ImageView backIv = findViewById(R.id.note_pre_image_back_iv);
        TextView titleTv = findViewById(R.id.note_pre_image_title_tv);
        titleTv.setText(getResources().getString(R.string.preview));
        subTitleTv = findViewById(R.id.note_pre_image_sub_title_tv);
        RelativeLayout deleteLayout = findViewById(R.id.note_pre_image_delete_layout);

        // Toolbar, status bar, title and back-icon colours follow four combinations of the new
        // style and dark mode.
        if (MyApplication.isUseNewStyle) {
            backIv.setImageResource(R.drawable.icon_back_new_style);
            if (MyApplication.isDarkMode) {
                toolbarLayout.setBackgroundColor(getResources().getColor(R.color.title_bar_dark));
                StatusBarUtils.setColor(this, getResources().getColor(R.color.title_bar_dark), false);
                titleTv.setTextColor(getResources().getColor(R.color.white));
                subTitleTv.setTextColor(getResources().getColor(R.color.white));
                backIv.getDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            } else {
                toolbarLayout.setBackgroundColor(getResources().getColor(R.color.white));
                StatusBarUtils.setColor(this, getResources().getColor(R.color.white), true);
                titleTv.setTextColor(getResources().getColor(R.color.title_color_new_style));
                subTitleTv.setTextColor(getResources().getColor(R.color.title_color_new_style));
                backIv.getDrawable().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
            }
        } else {
            backIv.setImageResource(R.drawable.mobprojectback);
            if (MyApplication.isDarkMode) {
                toolbarLayout.setBackgroundColor(getResources().getColor(R.color.title_bar_dark));
                StatusBarUtils.setColor(this, getResources().getColor(R.color.title_bar_dark), false);
                backIv.getDrawable().setColorFilter(getResources().getColor(R.color.icon_color_dark), PorterDuff.Mode.SRC_IN);
            } else {
                toolbarLayout.setBackgroundColor(getResources().getColor(R.color.title_bar));
                StatusBarUtils.setColor(this, getResources().getColor(R.color.title_bar), false);
                backIv.getDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            }
            titleTv.setTextColor(getResources().getColor(R.color.white));
            subTitleTv.setTextColor(getResources().getColor(R.color.white));
        }
        backLayout.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
        viewPager = findViewById(R.id.viewpager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions are 0-based and the subtitle is 1-based, so position 2 of 5 pages
                // reads "3/5".
                subTitleTv.setText((position + 1) + "/" + size);
                num = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        showWhich = bundle.getInt("which");
        noteImageIds = bundle.getString("images");
        String type = bundle.getString("types");
        String url = bundle.getString("urls");
        String pathType = bundle.getString("pathType");
        String orientationStr = bundle.getString("orientation");

        // "images", "types", "urls", "pathType" and "orientation" are comma-joined lists read at
        // the same index, so each must have an entry at every index of the ID list or the loop
        // throws; with no "images" extra the activity closes at once.
        if (noteImageIds != null) {
            noteIds = noteImageIds.split(",");
            String[] types = type.split(",");
            String[] urls = url.split(",");
            String[] pathTypes = pathType.split(",");
            String[] orientations = orientationStr.split(",");

            for (int i = 0; i < noteIds.length; i++) {
                NoteImageDao noteImageDao = new NoteImageDao();
                noteImageDao.setUUID(noteIds[i]);
                // Type "1" marks an existing image and sets no source; any other type is new and
                // takes its source from urls, as a URL when pathType is "1" and as a URI
                // otherwise.
                if (types[i].equals("1")) {
                    noteImageDao.setNew(false);
                } else {
                    noteImageDao.setNew(true);
                    if (pathTypes[i].equals("1")) {
                        noteImageDao.setUrl(urls[i]);
                    } else {
                        noteImageDao.setUri(urls[i]);
                    }
                }
                if (orientations[i] != null) {
                    // Each orientation entry must be an integer string, or parseInt throws.
                    noteImageDao.setOrientation(Integer.parseInt(orientations[i]));
                }

                noteImageList.add(noteImageDao);
            }

            adapter = new ImageViewAdapter(this, noteImageIds, noteImageList);
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(showWhich);
            // size is set from the original ID count, so the first subtitle for "which" 0 and
            // three IDs reads "1/3".
            size = noteIds.length;
            subTitleTv.setText((showWhich + 1) + "/" + size);
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.note_pre_image_back_layout) {
            // When no image was deleted, no result is set. Otherwise the remaining UUIDs are
            // joined with commas and the trailing comma is cut, so a list of a and b returns
            // "a,b".
            if (noteIds.length != noteImageList.size()) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                StringBuilder returnImageId = new StringBuilder();
                for (int j = 0; j < noteImageList.size(); j++) {
                    returnImageId.append(noteImageList.get(j).getUUID()).append(",");
                }
                bundle.putString("backids", returnImageId.substring(0, returnImageId.length() - 1));
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
            }
            finish();
        } else if (id == R.id.note_pre_image_delete_layout) {
            int currentWhich = viewPager.getCurrentItem();
            // The remove happens only while at least one entry is left.
            if (noteImageList.size() > 0) {
                noteImageList.remove(currentWhich);
            }
            // Rebuilt with a trailing comma, such as "a,b,"; split drops the trailing empty entry,
            // so the receiver's indices still line up with the pages.
            noteImageIds = "";
            for (int i = 0; i < noteImageList.size(); i++) {
                noteImageIds = noteImageIds + noteImageList.get(i).getUUID() + ",";
            }
            // Each delete replaces the adapter, so the pager recreates its pages from the
            // shortened list.
            adapter = new ImageViewAdapter(this, noteImageIds, noteImageList);
            viewPager.setAdapter(adapter);
            // After the last image is deleted, the caller receives an empty "backids" and the
            // screen closes.
            if (noteImageList.size() == 0) {
                if (noteIds.length != noteImageList.size()) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("backids", "");
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                }

                finish();
            } else {
                // Page shown after a delete: from 0 stay at 0; from 1 go to 0 if one image is
                // left, else stay at 1; from 2 or any later position go back one page.
                if (currentWhich == 0) {
                    showWhich = 0;
                } else if (currentWhich == 1) {
                    if (noteImageList.size() == 1) {
                        showWhich = 0;
                    } else {
                        showWhich = 1;
                    }
                } else {
                    showWhich = currentWhich - 1;
                }
                viewPager.setCurrentItem(showWhich);
                // The subtitle count follows the shortened list: deleting one of four images while
                // on position 2 leaves position 1 shown as "2/3".
                size = noteImageList.size();
                subTitleTv.setText((showWhich + 1) + "/" + size);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        try {
            // Pages are looked up by a tag equal to their position. Before each touch, the current
            // page's zoom view is handed to the pager through setImage; any exception is printed
            // and the touch is still dispatched.
            View view = viewPager.findViewWithTag(num);

            if (view != null) {
                ImageViewTouch imageView = (ImageViewTouch) view.findViewById(R.id.photo);
                viewPager.setImage(imageView);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back-key handling repeats the back button's result logic; the method returns false for
        // every key after calling super.
        super.onKeyDown(keyCode, event);
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (noteIds.length != noteImageList.size()) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                StringBuilder returnImageId = new StringBuilder();
                for (int j = 0; j < noteImageList.size(); j++) {
                    returnImageId.append(noteImageList.get(j).getUUID()).append(",");
                }
                bundle.putString("backids", returnImageId.substring(0, returnImageId.length() - 1));
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
            }
            finish();

        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, pairing with the registration in onCreate.
        unregisterReceiver(downloadOkReceiver);
        super.onDestroy();
    }

    public class DownloadOkReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // "uuid" names the image and "failed" tells whether its download failed; UUIDs not
            // found in noteImageIds are ignored.
            String uuid = intent.getStringExtra("uuid");
            boolean isFailed = intent.getBooleanExtra("failed", false);
            if (isFailed) {
                if (noteImageIds == null) {
                    return;
                }
                String[] uuids = noteImageIds.split(",");
                for (int i = 0; i < uuids.length; i++) {
                    // The index of the first matching UUID is the page tag. Only that page is
                    // updated, and the method returns after the first match even when no view
                    // exists for that page yet.
                    if (uuid.equals(uuids[i])) {
                        View view = viewPager.findViewWithTag(i);
                        if (view != null) {
                            ImageView refreshImage = (ImageView) view.findViewById(R.id.iv);
                            RelativeLayout backRl = (RelativeLayout) view.findViewById(R.id.back_rl);
                            // Shows the retry icon over the back_rl background and stops any
                            // animation still running on the icon.
                            refreshImage.setImageResource(R.drawable.retry);
                            refreshImage.setVisibility(View.VISIBLE);
                            backRl.setVisibility(View.VISIBLE);
                            refreshImage.clearAnimation();
                            refreshImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Tapping retry replaces the adapter so every page is
                                    // recreated, then returns the pager to page num.
                                    adapter = new ImageViewAdapter(NoteImagePreview.this, noteImageIds, noteImageList);
                                    viewPager.setAdapter(adapter);
                                    viewPager.setCurrentItem(num);
                                }
                            });
                        }

                        return;
                    }
                }
            } else {
                if (noteImageIds == null) {
                    return;
                }
                String[] uuids = noteImageIds.split(",");
                for (int i = 0; i < uuids.length; i++) {
                    if (uuid.equals(uuids[i])) {
                        View view = viewPager.findViewWithTag(i);
                        if (view != null) {
                            ImageView refreshImage = (ImageView) view.findViewById(R.id.iv);
                            ImageViewTouch imageViewTouch = (ImageViewTouch) view.findViewById(R.id.photo);
                            // On success the bitmap is loaded by UUID through BitmapHelper and
                            // shown in the zoom view, while the retry icon and its background are
                            // hidden.
                            Bitmap bmp = BitmapHelper.getBitmapByUuid(NoteImagePreview.this, uuid, -1);
                            imageViewTouch.setImageBitmap(bmp);
                            RelativeLayout backRl = (RelativeLayout) view.findViewById(R.id.back_rl);
                            refreshImage.setVisibility(View.GONE);
                            imageViewTouch.setVisibility(View.VISIBLE);
                            backRl.setVisibility(View.GONE);
                            refreshImage.clearAnimation();
                        }

                        return;
                    }
                }
            }
        }
    }
}
