/*
 * Lets the user pick up to a set number of images from device albums and returns the choice to the
 * caller through an activity result. AlbumFilesHelper loads the folders and calls loadCompleted,
 * which shows the largest folder by posting to a main-thread handler that binds the grid.
 * Selections live in shared MyApplication state: currentFolder is the shown list, and selectFiles
 * collects checked files, with checkedCount kept in step by onCheckedClick and recounted in
 * onResume. Saving either returns at once or, when canSave reports the limit is exceeded, opens
 * NewGoldActivity and closes on the next onResume, possibly after trimming the excess.
 */
package com.obrevio.planner.album.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.activity.BaseAppCompatActivity;
import com.obrevio.planner.album.adapter.ImageGridRecycleAdapter;
import com.obrevio.planner.album.adapter.LocalAlbumAdapter;
import com.obrevio.planner.album.dao.AlbumFile;
import com.obrevio.planner.album.dao.AlbumFolder;
import com.obrevio.planner.album.helper.AlbumFilesHelper;
import com.obrevio.planner.helper.FirebaseEventHelper;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.large.activity.NewGoldActivity;
import com.obrevio.planner.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class SelectImageActivity extends BaseAppCompatActivity implements ImageGridRecycleAdapter.OnImageClickListener, ImageGridRecycleAdapter.OnCheckedClickListener, View.OnClickListener , AlbumFilesHelper.LoadImageOK{

    private Activity mActivity;
    private GridView imageRecycle;

    private ImageGridRecycleAdapter mAdapter;

    /**
     * Files of the album being shown. It is replaced, not copied, when the album changes, so after
     * loadCompleted or a menu pick it is the same list object as MyApplication.currentFolder.
     */
    private ArrayList<AlbumFile> albumFiles = new ArrayList<>();

    /**
     * Built without an explicit Looper, so it runs on the looper of the thread that creates the
     * activity, the main thread. Message 0 refreshes whether checking is allowed, and message 1
     * applies an album change to the title and the grid.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 0://check count changed
                    // Once the limit is reached the grid is rebound with checking disabled. For
                    // example, with count 3 and checkedCount 3 no further checks are allowed, and
                    // dropping back to 2 re-enables them.
                    if (checkedCount >= count) {
                        mAdapter.setData(albumFiles, false);
                    } else {
                        mAdapter.setData(albumFiles, true);
                    }
                    break;
                case 1://album changed
                    titleTv.setText(albumFolder.getName());
                    // Takes the flag from the size of selectFiles rather than from checkedCount.
                    // mAdapter is already assigned in initView before loading starts, so the else
                    // branch is the usual path.
                    boolean canCheck1 = MyApplication.selectFiles.size() != count;
                    if (mAdapter == null) {
                        mAdapter = new ImageGridRecycleAdapter(mActivity, albumFiles, canCheck1);
                        imageRecycle.setAdapter(mAdapter);
                    } else {
                        mAdapter.setData(albumFiles, canCheck1);
                    }
                    break;
            }
            // Returning false lets the Handler also run its own handleMessage, which does nothing
            // by default.
            return false;
        }
    });
    private TextView titleTv;
    /**
     * Number of checked files, compared against count to decide whether more checks are allowed.
     */
    private int checkedCount=0;
    /**
     * Maximum number of files that may be selected, read from the "count" extra, with 3 as the
     * default.
     */
    private int count;
    private AlbumFolder albumFolder;
    private ArrayList<AlbumFolder> albumFolders = new ArrayList<>();
    private LinearLayout titleLayout;
    /**
     * Orders folders by file count, largest first: a folder of 12 files sorts before a folder of
     * 5.
     */
    Comparator<AlbumFolder> comparator=new Comparator<AlbumFolder>() {

        @Override
        public int compare(AlbumFolder o1, AlbumFolder o2) {
            return Integer.compare(o2.getAlbumFiles().size(), o1.getAlbumFiles().size());
        }
    };
    private AlbumFilesHelper albumFilesHelper;
    private FirebaseEventHelper firebaseEventHelper;
    /**
     * Starts from the "imageCount" extra and is raised by canSave by the size of the current
     * selection.
     */
    private int imageCount=0;
    private SharedPreferences sp;
    /**
     * Number of files over the limit, set by canSave and used in onResume to drop that many
     * entries from the end of selectFiles.
     */
    private int imageNum=0;
    private String userID;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_image);
        mActivity = this;
        albumFilesHelper = AlbumFilesHelper.getInstance(this);
        firebaseEventHelper= FirebaseEventHelper.getInstance(this);
        // Opens the same file that PreferenceManager uses for default preferences. userID prefixes
        // the per-user keys read in canSave.
        sp=getSharedPreferences(getPackageName()+"_preferences",MODE_PRIVATE);
        userID= sp.getString("userID", "");
        Intent intent=getIntent();
         count=intent.getIntExtra("count",3);
         imageCount=intent.getIntExtra("imageCount",0);
        initView();
        // initView must run first because loading ends in loadCompleted, which posts to the
        // handler that rebinds mAdapter; initData receives this activity as its LoadImageOK
        // callback.
        albumFilesHelper.initData(this);
    }

    private void initView() {

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.mobprojectback);
        toolbar.setTitle(getResources().getString(R.string.album_all_images));
        setSupportActionBar(toolbar);
        titleLayout = (LinearLayout) findViewById(R.id.title_layout);
        titleTv = (TextView) findViewById(R.id.title_tv);

        ImageView titleIv = (ImageView) findViewById(R.id.title_iv);
        titleLayout.setOnClickListener(this);

        LinearLayout saveLayout = (LinearLayout) findViewById(R.id.save_layout);
        TextView saveTv = (TextView) findViewById(R.id.save_tv);
        saveLayout.setOnClickListener(this);


        imageRecycle = (GridView) findViewById(R.id.image_recycle);
        imageRecycle.setPadding(Utils.dip2px(mActivity, 8),0,Utils.dip2px(mActivity, 8),0);
        // Column count is 3 on phones, 4 on tablets in portrait and 6 on tablets in landscape.
        // onConfigurationChanged repeats the same rule.
        if (Utils.isTablet(mActivity)) {
            if (mActivity.getResources().getConfiguration().orientation== Configuration.ORIENTATION_PORTRAIT) {
                imageRecycle.setNumColumns(4);
            }else{
                imageRecycle.setNumColumns(6);
            }
        }else{
            imageRecycle.setNumColumns(3);
        }


        // Bound at first to the empty list with checking allowed; loadCompleted supplies the real
        // files later.
        mAdapter = new ImageGridRecycleAdapter(mActivity,this.albumFiles, true);
        imageRecycle.setAdapter(mAdapter);
        mAdapter.setOnImageClickListener(this);
        mAdapter.setOnCheckedClickListener(this);
        // Resets the shared selection and isShowGoldView. This stops leftover state from an
        // earlier use from closing the activity in onResume or counting toward the limit.
        MyApplication.selectFiles.clear();
        MyApplication.isShowGoldView = false;
        // Three themes: dark, the new light style with dark icons and text, and the default
        // colored bar.
        if(MyApplication.isDarkMode) {
            StatusBarUtils.setColor(this, getResources().getColor(R.color.title_bar_dark), false);
            toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.icon_color_dark), PorterDuff.Mode.SRC_IN);
            toolbar.setBackgroundColor(getResources().getColor(R.color.title_bar_dark));
        }else{
            if(MyApplication.isUseNewStyle){
                StatusBarUtils.setColor(this, getResources().getColor(R.color.white), true);
                toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.icon_color_dark), PorterDuff.Mode.SRC_IN);
                toolbar.setBackgroundColor(getResources().getColor(R.color.white));
                titleTv.setTextColor(getResources().getColor(R.color.black_21));
                titleIv.getDrawable().setColorFilter(getResources().getColor(R.color.icon_color_dark), PorterDuff.Mode.SRC_IN);
                saveTv.setTextColor(getResources().getColor(R.color.black_21));
            }else {
                StatusBarUtils.setColor(this, getResources().getColor(R.color.title_bar), false);
                toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                toolbar.setBackgroundColor(getResources().getColor(R.color.title_bar));
            }
        }
    }


    @Override
    protected   void  onResume(){
        super.onResume();
        // Recomputes checkedCount from the isChecked flags in selectFiles, so changes made while
        // another activity was in front are picked up. It then posts message 0 so the grid's check
        // permission follows the new count.
        if(MyApplication.selectFiles != null ){
            int checkCount = 0;
            for(int i = 0; i<MyApplication.selectFiles.size(); i++){
                if(MyApplication.selectFiles.get(i).isChecked()){
                    checkCount++;
                }
            }

            checkedCount = checkCount;
            mHandler.sendEmptyMessage(0);
        }

        // Set only in onClick just before NewGoldActivity opens, so this branch runs when the user
        // comes back from that screen.
        if (MyApplication.isShowGoldView) {
            // If the "isgold" preference is false, removes the last imageNum entries of
            // selectFiles. With 5 files and imageNum 2, i >= 3 holds for indices 3 and 4, so those
            // two are removed. The loop walks a clone so that removing items does not change the
            // list being iterated.
            if(!sp.getBoolean("isgold",false)){
                ArrayList<AlbumFile> cloneList= (ArrayList<AlbumFile>) MyApplication.selectFiles.clone();
                for(int i = 0;i< cloneList.size();i++){
                    AlbumFile albumFile=cloneList.get(i);
                    if(i>= cloneList.size()-imageNum){
                        MyApplication.selectFiles.remove(albumFile);
                    }
                }

            }
            // In either case the picker returns RESULT_OK with chooseFile set to true and closes.
            Intent intent = new Intent();
            intent.putExtra("chooseFile", true);
            setResult(RESULT_OK, intent);
            finish();

        }
    }


    /**
     * Consumes every menu item by returning true; only the toolbar home arrow has an effect,
     * closing the picker without setting a result.
     */
    public boolean onOptionsItemSelected(MenuItem item) {

        super.onOptionsItemSelected(item);
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
        }
        return true;
    }

    /**
     * A tap opens ImageShowActivity at that index with request code 10. An already checked image
     * can always be viewed, but an unchecked one is blocked with a toast once checkedCount reaches
     * count.
     */
    @Override
    public void onImageClick(View view, int which) {
        //显示图片详情
        if (albumFiles.get(which).isChecked()) {
            Intent intent = new Intent(mActivity,ImageShowActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("which", which);
            bundle.putInt("count",count);
            bundle.putInt("imageCount",imageCount);
            intent.putExtras(bundle);
            startActivityForResult(intent, 10);
        }else{
            if(checkedCount >= count ){
                String message =null;
                if(count == 1){
                    String str=getResources().getString(R.string.choose_image_message);


                    message =str;
                }else{
                    String str = getResources().getString(R.string.choose_images_message);
                    // Builds the plural message by replacing every "3" in the string resource with
                    // the limit, so a limit of 5 turns each 3 into a 5.
                    message =str.replace("3","" + count);
                }
                Toast.makeText(mActivity,message, Toast.LENGTH_SHORT).show();
            }else{
                Intent intent = new Intent(mActivity,ImageShowActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("which", which);
                bundle.putInt("count",count);
                bundle.putInt("imageCount",imageCount);
                intent.putExtras(bundle);
                startActivityForResult(intent, 10);
            }
        }
    }

    /**
     * Keeps checkedCount, the file's checked flag and selectFiles in step. At the limit only
     * unchecking is accepted and a check attempt shows the toast; below the limit both directions
     * apply. currentFolder and albumFiles are the same list after loading, so which points to the
     * same file in both.
     */
    @Override
    public void onCheckedClick(View view, boolean isChecked, int which) {
        if(checkedCount >= count){
            if(isChecked){
                checkedCount =checkedCount -1;
                MyApplication.currentFolder.get(which).setChecked(false);
                MyApplication.selectFiles.remove(albumFiles.get(which));
            }else{
                String message =null;
                if(count == 1){
                    message =getResources().getString(R.string.choose_image_message);
                }else{
                    String str2 = getResources().getString(R.string.choose_images_message);
                    message =str2.replace("3","" + count);
                }
                Toast.makeText(mActivity,message, Toast.LENGTH_SHORT).show();
            }

        }else{
            if(isChecked){
                checkedCount =checkedCount + 1;
                MyApplication.currentFolder.get(which).setChecked(true);
                MyApplication.selectFiles.add(albumFiles.get(which));
            }else{
                checkedCount =checkedCount - 1;
                MyApplication.currentFolder.get(which).setChecked(false);
                MyApplication.selectFiles.remove(albumFiles.get(which));

            }
        }
        // Always posts message 0 so the adapter's check permission follows the updated count.
        mHandler.sendEmptyMessage(0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // When ImageShowActivity returns OK, the picker passes that result on and closes only if
        // some file in the current folder is checked; otherwise the user stays here.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            boolean flag = false;
            for (int i = 0; i < MyApplication.currentFolder.size(); i++) {

                if (MyApplication.currentFolder.get(i).isChecked()) {
                    flag = true;
                }
            }
            if (flag) {
                setResult(resultCode, data);
                finish();
            }
        }

    }

    /**
     * 相册切换菜单
     */
    private void showAlbumMenu() {
        // Builds a folder picker as a popup under the title bar, dims the window while it is open,
        // and switches the grid to the chosen folder.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_albubm,null);
        LinearLayout popLayout = (LinearLayout) view.findViewById(R.id.pop_layout);
        if(MyApplication.isDarkMode){
            popLayout.setBackgroundResource(R.drawable.pop_beijing_dark);
        }else{
            popLayout.setBackgroundResource(R.drawable.pop_beijing);
        }
        DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();

        // The height is 52dp per folder, capped at 60% of the screen height. For example, 20
        // folders at density 3 need 3120px, so on a 2000px screen the height is capped at 1200px.
        int popHeight = Utils.dip2px(mActivity,52) * albumFolders.size();
        if(popHeight> dm.heightPixels *0.6){
            popHeight = (int) (dm.heightPixels *0.6);
        }
        final PopupWindow album_pop =new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,popHeight);
        album_pop.setBackgroundDrawable(ResourcesCompat.getDrawable(mActivity.getResources(), R.drawable.touming, null));
        // Outside touches and focus let a tap elsewhere or the back key dismiss the popup; the
        // dismiss listener then restores full opacity.
        album_pop.setOutsideTouchable(true);
        album_pop.update();
        album_pop.setTouchable(true);// 设置popupwindow可点击
        album_pop.setFocusable(true);
        if(!album_pop.isShowing()) {
            album_pop.showAsDropDown(titleLayout);
            backgroundAlpha(0.6f);
        }
        ListView albumLv = (ListView) view.findViewById(R.id.album_lv);
        // A local adapter that hides the grid adapter field by using the same name; it only lists
        // the folders.
        LocalAlbumAdapter mAdapter = new LocalAlbumAdapter(mActivity,this.albumFolders);
        albumLv.setAdapter(mAdapter);

        albumLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(album_pop !=null){
                    album_pop.dismiss();
                }
                // Switches the shown list and shares it with currentFolder, then message 1 updates
                // the title and rebinds the grid on the main thread.
                albumFolder = albumFolders.get(position);
                albumFiles = albumFolder.getAlbumFiles();
                MyApplication.currentFolder = albumFiles;
                mHandler.sendEmptyMessage(1);

            }
        });
        album_pop.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);

            }
        });
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Sets the alpha of the whole activity window: 0.6 dims it behind the popup and 1.0
        // restores it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);

    }

    @Override
    public void onClick(View view) {
        if(view.getId()== R.id.title_layout){
            //打开相册切换选择
            showAlbumMenu();
        }




        if(view.getId()== R.id.save_layout){
            // Over the limit, logs an event, sets isShowGoldView and opens the tablet or phone
            // NewGoldActivity with from=3. onResume then closes this picker when the user returns.
            if(!canSave()){
                firebaseEventHelper.LogEvent(3, -1, 4, -1);
                MyApplication.isShowGoldView = true;
                Intent intent=new Intent();
                if(Utils.isTablet(mActivity)){
                    intent.setClass(this, NewGoldActivity.class);
                }else{
                    intent.setClass(mActivity, com.obrevio.planner.activity.NewGoldActivity.class);
                }
                intent.putExtra("from", 3);
                startActivity(intent);

            }else {
                // Within the limit, the selection already held in selectFiles is handed back with
                // RESULT_OK.
                Intent intent = new Intent();
                intent.putExtra("chooseFile", true);
                setResult(RESULT_OK, intent);
                finish();
            }

        }
    }



    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Returns false when the running total exceeds the allowed number and stores the excess in
     * imageNum. Each call adds the selection size to imageCount again. Limits apply only when
     * shoufei is 2; otherwise saving is always allowed.
     */
    private boolean canSave() {
        imageCount +=MyApplication.selectFiles.size();

        if(MyApplication.shoufei==2){
            String versionCode=sp.getString(userID+"_version_info","");
            // With a stored version string, Utils.isNewUser compared against "5.0.5" chooses a
            // limit of 10 or 100. For example, an imageCount of 8 plus 5 selected gives 13, which
            // is over 10, so imageNum becomes 3.
            if(!TextUtils.isEmpty(versionCode)){
                if(Utils.isNewUser(versionCode,"5.0.5")){
                    if(imageCount>10){
                        imageNum= imageCount -10;
                        return false;
                    }
                }else{
                    if(imageCount>100){
                        imageNum= imageCount -100;
                        return false;
                    }
                }

            }else{

             // Without a stored version, the limit is 100 for users flagged isNewUser_2019.
             // Otherwise it is the stored first-save count plus 100, so a stored 40 allows 140 and
             // a total of 150 gives imageNum 10.
             if(MyApplication.isNewUser_2019){
                 if(imageCount>100){
                     imageNum= imageCount -100;
                     return false;
                 }

             }else{
                 if(imageCount>sp.getInt(userID+"_first_save_image_count",0)+100){
                     imageNum= imageCount -(sp.getInt(userID+"_first_save_image_count",0)+100);
                     return false;
                 }


             }
            }


        }
        return true;
    }





    /**
     * Reapplies the column rule and builds a new adapter whose check permission follows
     * checkedCount against count. Both click listeners must be attached again because the adapter
     * is a new instance.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (Utils.isTablet(mActivity)) {
            if (mActivity.getResources().getConfiguration().orientation== Configuration.ORIENTATION_PORTRAIT) {
                imageRecycle.setNumColumns(4);
            }else{
                imageRecycle.setNumColumns(6);
            }
        }else{
            imageRecycle.setNumColumns(3);
        }

        if (checkedCount >=count){


            mAdapter = new ImageGridRecycleAdapter(mActivity,this.albumFiles, false);


        }else{

            mAdapter = new ImageGridRecycleAdapter(mActivity,this.albumFiles, true);
        }
        imageRecycle.setAdapter(mAdapter);
        mAdapter.setOnImageClickListener(this);
        mAdapter.setOnCheckedClickListener(this);
    }

    /**
     * Callback run once the folders are loaded; it needs at least one folder, since get(0) throws
     * on an empty list. The first folder is renamed before sorting, so the label stays with that
     * folder wherever it ends up, and after sorting the largest folder is the one shown.
     */
    @Override
    public void loadCompleted() {
        // 相册数据
         albumFolders = albumFilesHelper.getAlbumFolders();
        albumFolders.get(0).setName(mActivity.getResources().getString(R.string.album_all_images));

        Collections.sort(albumFolders, comparator);
         albumFolder = this.albumFolders.get(0);
        albumFiles = albumFolder.getAlbumFiles();
        // Clears the checked flag on every file of the shown folder so that none starts out
        // selected.
        for(int i = 0;i< albumFiles.size();i++){
            if(albumFiles.get(i).isChecked()){
                albumFiles.get(i).setChecked(false);
            }
        }
        // Sharing the list with currentFolder lets onCheckedClick and onActivityResult index it,
        // and message 1 binds the grid on the main thread.
        MyApplication.currentFolder = albumFiles;
        mHandler.sendEmptyMessage(1);
    }
}
