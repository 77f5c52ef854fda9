/*
 * Shows a swipeable, zoomable preview of a note's images and lets the user delete them, reporting
 * the remaining ids back to the caller. onCreate registers a receiver for "downloadok" broadcasts,
 * styles the toolbar, then builds one NoteImageDao per id from parallel comma-separated intent
 * extras and hands the list to an ImageViewAdapter on the pager. The receiver, the touch dispatch
 * and the delete handler all find a page's view by a tag equal to its position, and num tracks
 * that position for them. On leaving, a result carrying the surviving ids is set only when the
 * list has shrunk since launch.
 */
package com.obrevio.planner.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.adapter.ImageViewAdapter;
import com.obrevio.planner.dao.NoteImageDao;
import com.obrevio.planner.helper.BitmapHelper;
import com.obrevio.planner.utils.StatusBarUtils;
import com.obrevio.planner.view.MyViewPager;
import com.google.android.material.appbar.AppBarLayout;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

import java.util.ArrayList;

public class NoteImagePreview extends BaseAppCompatActivity implements View.OnClickListener {

    private MyViewPager viewPager;
    private ImageViewAdapter adapter;
    /**
     * Image count shown after the slash in the "n/size" subtitle; it stays 0 until initData has
     * built the list.
     */
    private int size = 0;
    /**
     * Position to open on, from the "which" extra; the delete handler reuses it for the page
     * chosen after a removal.
     */
    private int showWhich;
    private DownloadOkReceiver downloadOkReceiver;
    /**
     * Comma-joined image ids. After each delete it is rebuilt with a trailing comma, which split
     * drops, so entry i still matches page i.
     */
    private String noteImageIds;
    /**
     * Ids as received at launch; comparing its length with noteImageList's size tells whether any
     * image was deleted.
     */
    private String[] noteIds;
    private ArrayList<NoteImageDao> noteImageList = new ArrayList<>();
    /**
     * Position of the selected page, kept by onPageSelected and the delete handler; used to find
     * the page view by tag and to return to the same page after a retry.
     */
    private int num = 0;
    private TextView note_pre_image_sub_title_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_pre_image_phone);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Listens for "downloadok" broadcasts, which report for one image id whether its download
        // failed or finished; the receiver is unregistered in onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("downloadok");
        downloadOkReceiver = new DownloadOkReceiver();
        // From API 33 the receiver is registered as not exported, so broadcasts from other apps
        // are not delivered to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(downloadOkReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(downloadOkReceiver, intentFilter);
        }
        // initView must run first, because initData sets the adapter on the pager and writes the
        // subtitle view that initView looks up.
        initView();
        initData();
    }

    private void initView() {
        AppBarLayout appBarLayout = findViewById(R.id.toolbar_layout);
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView title_tv = findViewById(R.id.title_tv);
        title_tv.setText(R.string.preview);
        note_pre_image_sub_title_tv=findViewById(R.id.sub_title_tv);
        LinearLayout image_delete_rl = findViewById(R.id.image_delete_rl);
        setSupportActionBar(toolbar);
        View toolbar_line = findViewById(R.id.toolbar_line);
        toolbar_line.setVisibility(View.GONE);
        // Four colour schemes: new or old style, each in dark or light mode. Only the new style
        // shows the toolbar divider and clears the app bar's state list animator.
        if (MyApplication.isUseNewStyle){
            toolbar.setNavigationIcon(R.drawable.icon_back_new_style);
            if (MyApplication.isDarkMode){
                StatusBarUtils.setColor(this, getResources().getColor(R.color.title_bar_dark),false);
                toolbar.setBackgroundColor(getResources().getColor(R.color.title_bar_dark));
                title_tv.setTextColor(getResources().getColor(R.color.white));
                note_pre_image_sub_title_tv.setTextColor(getResources().getColor(R.color.white));
                toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            }else {
                StatusBarUtils.setColor(this, getResources().getColor(R.color.white),true);
                toolbar.setBackgroundColor(getResources().getColor(R.color.white));
                title_tv.setTextColor(getResources().getColor(R.color.title_color_new_style));
                note_pre_image_sub_title_tv.setTextColor(getResources().getColor(R.color.title_color_new_style));
                toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
            }
            appBarLayout.setStateListAnimator(null);
            toolbar_line.setVisibility(View.VISIBLE);
        }else {
            toolbar.setNavigationIcon(R.drawable.mobprojectback);
            if (MyApplication.isDarkMode){
                StatusBarUtils.setColor(this, getResources().getColor(R.color.title_bar_dark),false);
                toolbar.setBackgroundColor(getResources().getColor(R.color.title_bar_dark));
                title_tv.setTextColor(getResources().getColor(R.color.white));
                note_pre_image_sub_title_tv.setTextColor(getResources().getColor(R.color.white));
                toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.icon_color_dark), PorterDuff.Mode.SRC_IN);
            }else {
                StatusBarUtils.setColor(this, getResources().getColor(R.color.title_bar),false);
                toolbar.setBackgroundColor(getResources().getColor(R.color.title_bar));
                title_tv.setTextColor(getResources().getColor(R.color.white));
                note_pre_image_sub_title_tv.setTextColor(getResources().getColor(R.color.white));
                toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            }
        }

         viewPager = findViewById(R.id.viewpager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // The subtitle is 1-based: selecting position 2 of 5 images shows "3/5".
                note_pre_image_sub_title_tv.setText((i+1)+"/"+size);
                num=i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        image_delete_rl.setOnClickListener(this);

    }

    @SuppressLint("SetTextI18n")
    private void initData() {
        // Requires the launching intent to carry extras.
        Bundle extras = getIntent().getExtras();
        showWhich = extras.getInt("which");
        noteImageIds = extras.getString("images");
        String types = extras.getString("types");
        String urls = extras.getString("urls");
        String pathType = extras.getString("pathType");
        String orientation = extras.getString("orientation");
        if(noteImageIds!=null){
            // The five extras are parallel lists: entry i of types, urls, pathType and orientation
            // describes id i, so each needs at least as many entries as there are ids or the loop
            // throws.
            noteIds = noteImageIds.split(",");
            String[] typelist = types.split(",");
            String[] urllist = urls.split(",");
            String[] pathTypelist = pathType.split(",");
            String[] orientationlist = orientation.split(",");
            for(int i=0; i<noteIds.length;i++){
                NoteImageDao noteImageDao = new NoteImageDao();
                noteImageDao.setUUID(noteIds[i]);
                // Type "1" marks the image as not new and ignores its url; any other type marks it
                // new and stores the url entry as a URL when its path type is "1", otherwise as a
                // URI.
                if(typelist[i].equals("1")){
                    noteImageDao.setNew(false);
                }else {
                    noteImageDao.setNew(true);
                    if(pathTypelist[i].equals("1")){
                        noteImageDao.setUrl(urllist[i]);
                    }else {
                        noteImageDao.setUri(urllist[i]);
                    }
                }
                if(orientationlist[i]!=null){
                    // Each orientation entry must parse as an int or initData throws.
                    noteImageDao.setOrientation(Integer.parseInt(orientationlist[i]));
                }
                noteImageList.add(noteImageDao);
            }
            // The current item is set after the adapter so the pager has pages to select; a
            // "which" of 0 opens the first image.
            adapter = new ImageViewAdapter(this, noteImageIds, noteImageList);
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(showWhich);
            size = noteIds.length;
            note_pre_image_sub_title_tv.setText((showWhich+1)+"/"+size);
        }else {
            // With no "images" extra there is nothing to show, so the preview closes at once.
            finish();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Before every touch, hands the ImageViewTouch of the current page, found by its position
        // tag, to the pager; any exception is only logged so the touch is still dispatched.
        try{
            View view = viewPager.findViewWithTag(num);
            if(view!=null){
                ImageViewTouch imageView = view.findViewById(R.id.photo);
                viewPager.setImage(imageView);
                }
        }catch(Exception e){
            e.printStackTrace();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(downloadOkReceiver);
        super.onDestroy();
    }

    /**
     * Finds the page position by matching the broadcast's "uuid" against the entries of
     * noteImageIds, then updates that page only if its view currently exists; pages not yet
     * created get no update.
     */
    public class DownloadOkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String failuuid = intent.getStringExtra("uuid");
            boolean failed = intent.getBooleanExtra("failed", false);
            // Failure: shows the retry image and its backing layout over the page; tapping it
            // rebuilds the adapter from the current list and returns to page num.
            if(failed){
                if(noteImageIds!=null){
                    String[] failuuids = noteImageIds.split(",");
                    for(int i=0; i<failuuids.length; i++){
                        if(failuuid.equals(failuuids[i])){
                            View view = viewPager.findViewWithTag(i);
                            if(view!=null){
                            ImageView imageView = view.findViewById(R.id.iv);
                                RelativeLayout backRl = view.findViewById(R.id.back_rl);
                                imageView.setImageResource(R.drawable.retry);
                                imageView.setVisibility(View.VISIBLE);
                                backRl.setVisibility(View.VISIBLE);
                            imageView.clearAnimation();
                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    adapter = new ImageViewAdapter(NoteImagePreview.this, noteImageIds, noteImageList);
                                    viewPager.setAdapter(adapter);
                                    viewPager.setCurrentItem(num);
                                }
                            });
                            }
                            break;
                        }
                    }
                }
            }else {
                // Success: loads the bitmap for the uuid into the zoom view, shows it, and hides
                // the retry image and its backing layout.
                if (noteImageIds != null){
                    String[] failuuids = noteImageIds.split(",");
                    for(int i=0; i<failuuids.length; i++){
                        if(failuuid.equals(failuuids[i])){
                            View view = viewPager.findViewWithTag(i);
                            if(view!=null){
                                ImageView imageView = view.findViewById(R.id.iv);
                                ImageViewTouch photo = view.findViewById(R.id.photo);
                                photo.setImageBitmap(BitmapHelper.getBitmapByUuid(NoteImagePreview.this,failuuid,-1));
                                RelativeLayout backRl = view.findViewById(R.id.back_rl);
                                imageView.setVisibility(View.GONE);
                                photo.setVisibility(View.VISIBLE);
                                backRl.setVisibility(View.GONE);
                                imageView.clearAnimation();
                            }
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home) {
            // A result is set only if images were deleted. The ids are joined with commas and the
            // trailing comma is cut, so a list holding a and b gives "a,b".
            if (noteIds.length != noteImageList.size()) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                StringBuilder stringBuffer = new StringBuilder();
                for(int i=0; i<noteImageList.size();i++){
                    stringBuffer.append(noteImageList.get(i).getUUID()).append(",");
                }
                String replyids = stringBuffer.substring(0,stringBuffer.length()-1);
                bundle.putString("backids",new StringBuilder(replyids).toString());
                intent.putExtras(bundle);
                setResult(RESULT_OK,intent);
            }
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        super.onKeyDown(keyCode, event);
        // Sets the same result as the toolbar home button; the event goes to the superclass first
        // and the method returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {//返回键
            if (noteIds.length != noteImageList.size()) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                StringBuilder stringBuffer = new StringBuilder();
                for(int i=0; i<noteImageList.size();i++){
                    stringBuffer.append(noteImageList.get(i).getUUID()).append(",");
                }
                String replyids = stringBuffer.substring(0, stringBuffer.length() - 1);
                bundle.putString("backids",new StringBuilder(replyids).toString());
                intent.putExtras(bundle);
                setResult(RESULT_OK,intent);
            }
                finish();
        }
        return false;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.image_delete_rl:
                // Removes the current page's image and rebuilds noteImageIds, so "a,b,c" minus b
                // becomes "a,c,", keeping the broadcast receiver's index lookup in step with the
                // new pages.
                int currentItem = viewPager.getCurrentItem();
                if (noteImageList.size()>=1)
                noteImageList.remove(currentItem);
                noteImageIds ="";
                for(int i=0; i<noteImageList.size(); i++){
                    noteImageIds = noteImageIds + noteImageList.get(i).getUUID()+",";
                }
                // A fresh adapter is set rather than updating the old one, which resets the pager;
                // the page to show is picked below.
                adapter = new ImageViewAdapter(NoteImagePreview.this, noteImageIds, noteImageList);
                viewPager.setAdapter(adapter);
                if (noteImageList.size()==0){
                    // When the last image is gone the caller gets an empty "backids" and the
                    // preview closes.
                    if (noteIds.length != noteImageList.size()) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("backids","");
                        intent.putExtras(bundle);
                        setResult(RESULT_OK,intent);
                    }
                    finish();
                }else {
                    // Picks the page to show next. Deleting page 0 shows page 0. Deleting page 1
                    // shows page 1, or page 0 if only one image remains. Deleting a later page
                    // shows the page before it.
                    if (currentItem == 0){
                    showWhich=0;
                }else if (currentItem == 1){

                    if (noteImageList.size() == 1){
                        showWhich=0;
                    }else {
                        showWhich=1;
                    }

                }else {
                    showWhich=currentItem-1;
                }
                // num, size and the subtitle are set here directly instead of being left to
                // onPageSelected; deleting position 3 of 5 shows position 2 and "3/4".
                viewPager.setCurrentItem(showWhich);
                num=showWhich;
                size = noteImageList.size();
                note_pre_image_sub_title_tv.setText((showWhich+1)+"/"+size);
                }
                break;
        }
    }
}
