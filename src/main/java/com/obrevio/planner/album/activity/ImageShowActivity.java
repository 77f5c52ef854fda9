/*
 * Shows the images of MyApplication.currentFolder full screen in a ViewPager and lets the user
 * mark them, up to a limit passed in the intent. Marks live in the shared AlbumFile flags and the
 * shared MyApplication.selectFiles list, while checkedSize counts them for the "n / limit" title.
 * Saving runs canSave: within quota the screen returns RESULT_OK with chooseFile. Over quota it
 * opens NewGoldActivity, and onResume then trims the excess from selectFiles unless the isgold
 * preference is set, and returns the same result.
 */
package com.obrevio.planner.album.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.activity.BaseAppCompatActivity;
import com.obrevio.planner.album.adapter.ImageShowAdapter;
import com.obrevio.planner.album.dao.AlbumFile;
import com.obrevio.planner.helper.FirebaseEventHelper;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.large.activity.NewGoldActivity;
import com.obrevio.planner.utils.StatusBarUtils;

import java.util.ArrayList;

/**
 * @desc  大图展示界面
 */
public class ImageShowActivity extends BaseAppCompatActivity implements View.OnClickListener{
    private Activity mActivity;
    private ViewPager viewPager;
    private int show_which;
    /**
     * Largest number of images that may be marked, from the count extra; also the right side of
     * the title.
     */
    private int select_count;
    private TextView titleTv;
    /**
     * Counted from selectFiles in initData, then moved by one on each toggle.
     */
    private int checkedSize = 0;
    private CheckBox checkBox;
    /**
     * Page last reported by onPageSelected; the toggle acts on this index.
     */
    private int num;
    /**
     * Images counted before this screen, from the imageCount extra; canSave adds the current
     * selection to it.
     */
    private int imageCount = 0;
    /**
     * Number of images over the quota, set when canSave returns false and used by onResume to trim
     * selectFiles.
     */
    private int imageNum = 0;
    private SharedPreferences sp;
    private FirebaseEventHelper firebaseEventHelper;
    private String userID;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_show);
        mActivity = this;
        firebaseEventHelper = FirebaseEventHelper.getInstance(this);
        // Cleared here so the onResume that follows creation does nothing; only the over-quota
        // save path raises it.
        MyApplication.isShowGoldView = false;
        sp = getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE);
        userID = sp.getString("userID","");
        Bundle bundle = getIntent().getExtras();
        show_which = bundle.getInt("which");//位置
        select_count = bundle.getInt("count");//可选个数
        imageCount = bundle.getInt("imageCount");
        initView();
        initData();
    }

    private void initView() {
        Toolbar toolbar = ((Toolbar) findViewById(R.id.toolbar));
        toolbar.setNavigationIcon(R.drawable.mobprojectback);
        setSupportActionBar(toolbar);
        titleTv = (TextView)findViewById(R.id.title_tv);
        String title = checkedSize + " / " +select_count;
        titleTv.setText(title);
        LinearLayout save_layout = (LinearLayout) findViewById(R.id.save_layout);
        TextView save_tv = (TextView)findViewById(R.id.save_tv);
        save_layout.setOnClickListener(this);
        // New style dark, new style light, old style dark and old style light each get their own
        // colours; only the new light style uses dark title and save text and passes true to
        // StatusBarUtils.setColor.
        if(MyApplication.isUseNewStyle){
            if(MyApplication.isDarkMode){
                StatusBarUtils.setColor(this,getResources().getColor(R.color.title_bar_dark), false);
                toolbar.setBackgroundColor(getResources().getColor(R.color.title_bar_dark));
                toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                titleTv.setTextColor(mActivity.getResources().getColor(R.color.white));
                save_tv.setTextColor(mActivity.getResources().getColor(R.color.white));
            }else{
                StatusBarUtils.setColor(this,getResources().getColor(R.color.white), true);
                toolbar.setBackgroundColor(getResources().getColor(R.color.white));
                toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
                titleTv.setTextColor(mActivity.getResources().getColor(R.color.title_bar_dark));
                save_tv.setTextColor(mActivity.getResources().getColor(R.color.title_bar_dark));
            }
        }else{
            if(MyApplication.isDarkMode){
                StatusBarUtils.setColor(this,getResources().getColor(R.color.title_bar_dark), false);
                toolbar.setBackgroundColor(getResources().getColor(R.color.title_bar_dark));
                toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.icon_color_dark), PorterDuff.Mode.SRC_IN);
            }else{
                StatusBarUtils.setColor(this,getResources().getColor(R.color.title_bar), false);
                toolbar.setBackgroundColor(getResources().getColor(R.color.title_bar));
                toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            }
            titleTv.setTextColor(mActivity.getResources().getColor(R.color.white));
            save_tv.setTextColor(mActivity.getResources().getColor(R.color.white));
        }

        viewPager = (ViewPager)findViewById(R.id.viewpager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps num and the checkbox on the page in view, re-reading the checkbox from
                // that file's flag.
                num = position;
                checkBox.setChecked(MyApplication.currentFolder.get(num).isChecked());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        RelativeLayout checked_layout = (RelativeLayout)findViewById(R.id.checked_layout);
        LinearLayout image_checked_layout = (LinearLayout)findViewById(R.id.image_checked_layout);
        checkBox = (CheckBox)findViewById(R.id.image_checked);
        // Initial state reflects the file at show_which, the page initData sends the pager to.
        if(MyApplication.currentFolder!=null && MyApplication.currentFolder.get(show_which)!=null &&
                MyApplication.currentFolder.get(show_which).isChecked()){
            checkBox.setChecked(true);
        }else {
            checkBox.setChecked(false);
        }
        if(MyApplication.isDarkMode){
            checked_layout.setBackgroundColor(mActivity.getResources().getColor(R.color.dialog_background_color_dark));
        }else{
            checked_layout.setBackgroundColor(mActivity.getResources().getColor(R.color.dialog_background_color));
        }

        image_checked_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At the limit, only unmarking is allowed; marking another shows a toast. With a
                // limit of 1 the singular message is used, otherwise the plural one with every "3"
                // replaced by the limit, e.g. 5.
                if(checkedSize >= select_count){
                    if(MyApplication.currentFolder.get(num).isChecked()){
                        MyApplication.currentFolder.get(num).setChecked(false);
                        MyApplication.selectFiles.remove( MyApplication.currentFolder.get(num));
                        checkBox.setChecked(false);
                        checkedSize--;
                    }else {
                        String choose_image = "";
                        if(select_count == 1){
                            choose_image = getResources().getString(R.string.choose_image_message);
                        }else{
                            choose_image = getResources().getString(R.string.choose_images_message).replace("3", select_count+"");
                        }
                        Toast.makeText(mActivity,choose_image,Toast.LENGTH_SHORT).show();
                    }

                }else{
                    // Below the limit a tap toggles the flag, adds or removes the file in
                    // selectFiles and moves checkedSize by one, e.g. 2 / 5 becomes 3 / 5.
                    if(MyApplication.currentFolder.get(num).isChecked()){
                        MyApplication.currentFolder.get(num).setChecked(false);
                        MyApplication.selectFiles.remove( MyApplication.currentFolder.get(num));
                        checkBox.setChecked(false);
                        checkedSize--;
                    }else {
                        MyApplication.currentFolder.get(num).setChecked(true);
                        MyApplication.selectFiles.add(MyApplication.currentFolder.get(num));
                        checkBox.setChecked(true);
                        checkedSize++;
                    }
                }
                String title = checkedSize + " / " +select_count;
                titleTv.setText(title);

            }
        });
    }

    private void initData() {
        // Counts only files in selectFiles whose flag is set, so the title starts from the marks
        // made before this screen opened.
        if(MyApplication.selectFiles != null){
            for(int i=0;i<MyApplication.selectFiles.size();i++){
                if(MyApplication.selectFiles.get(i).isChecked()){
                    checkedSize++;
                }
            }
        }
        //初始化显示适配器
        ImageShowAdapter adapter = new ImageShowAdapter(mActivity, MyApplication.currentFolder);
        viewPager.setAdapter(adapter);
        // For a show_which other than 0 this move is reported to the page listener, which sets
        // num; for 0, num keeps its initial 0.
        viewPager.setCurrentItem(show_which);
        String title = checkedSize + " / " +select_count;
        titleTv.setText(title);

    }



    /**
     * Home finishes without setting a result; every item is reported as handled.
     */
    public boolean onOptionsItemSelected(MenuItem item) {

        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.save_layout:
                // Save goes on only when some file in currentFolder is marked; otherwise the
                // screen closes with no result set.
                boolean isHave = false;
                for(int i=0;i<MyApplication.currentFolder.size();i++){
                    if(MyApplication.currentFolder.get(i).isChecked()){
                        isHave = true;
                    }
                }
                if(isHave){
                    // Over quota: logs the event, raises isShowGoldView and opens the tablet or
                    // phone NewGoldActivity with from=3; this screen stays open until onResume
                    // sees the flag.
                    if(!canSave()){
                        firebaseEventHelper.LogEvent(3,-1,4,-1);
                        MyApplication.isShowGoldView = true;
                        Intent intent = new Intent();
                            //平板
                            if(Utils.isTablet(mActivity)){
                                intent.setClass(mActivity, NewGoldActivity.class);
                            }else{
                                intent.setClass(mActivity, com.obrevio.planner.activity.NewGoldActivity.class);
                            }
                            intent.putExtra("from",3);
                            startActivity(intent);
                    }else{
                        // The chosen files reach the caller through MyApplication.selectFiles; the
                        // intent carries only the chooseFile flag.
                        Intent intent = new Intent();
                        intent.putExtra("chooseFile",true);
                        setResult(RESULT_OK,intent);
                        finish();
                    }
                }else{
                    finish();
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on return from NewGoldActivity. Without the isgold preference the last imageNum
        // entries of selectFiles are removed, testing indices on a clone so removals do not shift
        // them. Example: with 8 selected and imageNum 2, indices 6 and 7 are removed. The caller
        // then gets the same RESULT_OK as a normal save.
        if(MyApplication.isShowGoldView){
            if(!sp.getBoolean("isgold",false)) {
                ArrayList<AlbumFile> currentFolder1 = (ArrayList<AlbumFile>) MyApplication.selectFiles.clone();
                for (int j=0;j<currentFolder1.size();j++){
                    AlbumFile albumFile = currentFolder1.get(j);
                    if (j >= currentFolder1.size() - imageNum) {
                        MyApplication.selectFiles.remove(albumFile);
                    }
                }
            }
            Intent intent = new Intent();
            intent.putExtra("chooseFile",true);
            setResult(RESULT_OK,intent);
            finish();

        }
    }

    //判断是否能添加图片
    private boolean canSave() {
        // The sum is stored back into imageCount, so each call adds the current selection size to
        // the total left by the previous call.
        imageCount = imageCount +MyApplication.selectFiles.size();
        // A quota applies only when MyApplication.shoufei is 2; any other value allows saving.
        if(MyApplication.shoufei == 2) {
            String maxversion = sp.getString(userID+"_version_info","");
            // With a stored version string, users that Utils.isNewUser accepts against "5.0.5" get
            // a quota of 10 and others 100. Example: 4 existing plus 8 selected gives 12 > 10, so
            // imageNum is 2 and saving is refused.
            if(!TextUtils.isEmpty(maxversion)){
                if(Utils.isNewUser(maxversion,"5.0.5")){
                    if(imageCount>10){
                        imageNum = imageCount-10;
                        return false;
                    }else {
                        return true;
                    }
                }else {
                    if(imageCount>100){
                        imageNum = imageCount-100;
                        return false;
                    }else {
                        return true;
                    }
                }

            }else {
                // Without a version string, isNewUser_2019 users get 100. Others get 100 plus this
                // user's stored first_save_image_count, e.g. a stored 30 allows 130, and a total
                // of 135 sets imageNum to 5.
                if(MyApplication.isNewUser_2019){
                    if(imageCount>100){
                        imageNum = imageCount-100;
                        return false;
                    }else {
                        return true;
                    }
                }else {
                    if (imageCount > sp.getInt(userID+"_first_save_image_count", 0)+100) {
                        imageNum =  imageCount-( sp.getInt(userID+"_first_save_image_count", 0)+100);
                        return false;
                    } else {
                        return true;
                    }
                }

            }
        }else {
            return true;
        }

    }
}
