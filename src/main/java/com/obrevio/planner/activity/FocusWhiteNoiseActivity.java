/*
 * Lets the user preview white-noise sounds, change their list and save their order. On start it
 * reads the saved comma-separated sound list from preferences and builds soundItems. That list
 * holds sound rows (type 1) and two group header rows (type 0), and the adapter displays it while
 * an item touch helper handles drags. Tapping a row plays that sound's asset through one shared
 * MediaPlayer, which a Handler stops after 10 seconds; tapping the same row again stops it. The
 * edit button stops playback, removes or restores the headers and switches the adapter's mode.
 * Leaving through the toolbar or the back key saves the sound rows' types in list order and
 * releases the player.
 */
package com.obrevio.planner.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.adapter.FocusWhiteNoiseRecyclerAdapter;
import com.obrevio.planner.dao.FocusSoundItem;
import com.obrevio.planner.databinding.ActivityFocusWhiteNoiseBinding;
import com.obrevio.planner.focus.FocusHelper;
import com.obrevio.planner.focus.WhiteNoiseItemTouchHelperCallback;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.helper.customize.MyItemTouchHelper;
import com.obrevio.planner.utils.StatusBarUtils;

import java.io.IOException;
import java.util.ArrayList;

public class FocusWhiteNoiseActivity extends BaseAppCompatActivity implements View.OnClickListener, FocusWhiteNoiseRecyclerAdapter.OnDragStartListener, FocusWhiteNoiseRecyclerAdapter.OnItemClickListener {

    private ActivityFocusWhiteNoiseBinding binding;
    private Activity activity;
    private SharedPreferences sp;
    private Typeface bold_typeface;
    private Typeface medium_typeface;
    /**
     * Comma-separated sound types; read in onCreate and rewritten from the list in closeActivity.
     */
    private String white_noise;
    /**
     * Flipped in onClick only after getWhiteNoseItem has run, so that method still sees the mode
     * being left.
     */
    private boolean isEdit = false;// 是否是编辑状态

    private FocusWhiteNoiseRecyclerAdapter adapter;
    private MyItemTouchHelper itemTouchHelper;
    private MediaPlayer mediaPlayer;
    /**
     * The same list is given to the adapter at construction and on every setDataList call, so
     * changes here are what the list shows.
     */
    private ArrayList<FocusSoundItem> soundItems = new ArrayList<>();
    /**
     * Row index of the sound now playing, or -1; stopPlayer resets it, which is why onItemClick
     * sets it only after soundPlayer returns.
     */
    private int preClickIndex = -1; //上次点击的位置

    /**
     * Message 0 is posted 10000 ms after a sound starts. stopPlayer sets preClickIndex to -1, so
     * onItemClick(-1) matches it and takes the stop branch. That clears every playing flag and
     * refreshes the list without reading index -1.
     */
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == 0) {
                stopPlayer();
                onItemClick(-1);
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        binding = ActivityFocusWhiteNoiseBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        medium_typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/Poppins-Medium.ttf");
        bold_typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/Poppins-SemiBold.ttf");
        sp = activity.getSharedPreferences(activity.getPackageName() + "_preferences", MODE_PRIVATE);
        // FocusHelper.defaultFocusSound is used when nothing has been saved yet.
        white_noise = sp.getString("focus_white_noise", FocusHelper.defaultFocusSound);
        initView();
    }

    private void initView() {
        binding.toolbarTitleTv.setTypeface(bold_typeface);
        binding.toolbarEditTv.setTypeface(medium_typeface);
        // Tablets in the old style show the edit label in white.
        if (Utils.isTablet(activity) && !MyApplication.isUseNewStyle) {
            binding.toolbarEditTv.setTextColor(activity.getResources().getColor(R.color.white));
        }

        //        设置actionbar
        setSupportActionBar(binding.toolbar);

        // The navigation button goes through closeActivity, so the order is saved on this path
        // too.
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeActivity();
            }
        });

        binding.toolbarEditTv.setOnClickListener(this);
        // Type 0 builds the initial list with headers from the sounds FocusHelper returns for the
        // saved string.
        getWhiteNoseItem(FocusHelper.getFocusSoundItem(activity, white_noise, "", MyApplication.isDarkMode, 1), 0);

        // Built after soundItems is filled, with isEdit still false.
        adapter = new FocusWhiteNoiseRecyclerAdapter(activity, soundItems, isEdit);
        binding.recycler.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        binding.recycler.setAdapter(adapter);

        // The new style insets the list by 16dp on each side; requestLayout applies the changed
        // params.
        if (MyApplication.isUseNewStyle) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.recycler.getLayoutParams();
            layoutParams.leftMargin = Utils.dip2px(activity, 16);
            layoutParams.rightMargin = Utils.dip2px(activity, 16);
            binding.recycler.requestLayout();
        }
        adapter.setItemClickListener(this);
        adapter.setDragStartListener(this);

        WhiteNoiseItemTouchHelperCallback callback = new WhiteNoiseItemTouchHelperCallback(adapter);
        itemTouchHelper = new MyItemTouchHelper(callback, activity);
        // Drag gestures reach the helper through the adapter-backed callback and through
        // onDragStarted below.
        itemTouchHelper.attachToRecyclerView(binding.recycler);

        // Three layouts: tablet new style, tablet old style and phone. Only the phone branch also
        // colors rootLayout, and the status-bar flag is true only for the white and new_bg_color
        // backgrounds.
        if (Utils.isTablet(this)) {
            if (MyApplication.isUseNewStyle) {
                binding.toolbar.setNavigationIcon(R.drawable.icon_back_new_style);
                if (MyApplication.isDarkMode) {
                    StatusBarUtils.setColor(this,getResources().getColor(R.color.title_bar_dark),false);
                    binding.toolbar.setBackgroundColor(getResources().getColor(R.color.title_bar_dark));
                    binding.toolbarTitleTv.setTextColor(getResources().getColor(R.color.white));
                    Drawable navigationIcon = binding.toolbar.getNavigationIcon();
                    assert navigationIcon != null;
                    navigationIcon.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                } else {
                    StatusBarUtils.setColor(this,getResources().getColor(R.color.white),true);
                    binding.toolbar.setBackgroundColor(getResources().getColor(R.color.white));
                    binding.toolbarTitleTv.setTextColor(getResources().getColor(R.color.title_color_new_style));
                    Drawable navigationIcon = binding.toolbar.getNavigationIcon();
                    assert navigationIcon != null;
                    navigationIcon.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
                }
                // Removing the container's state list animator leaves it without animated state
                // changes such as elevation.
                binding.toolbarLayout.setStateListAnimator(null);
            }else{
                binding.toolbar.setNavigationIcon(R.drawable.mobprojectback);
                if (MyApplication.isDarkMode) {
                    StatusBarUtils.setColor(this,getResources().getColor(R.color.title_bar_dark),false);
                    binding.toolbar.setBackgroundColor(getResources().getColor(R.color.title_bar_dark));
                    binding.toolbarTitleTv.setTextColor(getResources().getColor(R.color.white));
                    Drawable navigationIcon = binding.toolbar.getNavigationIcon();
                    assert navigationIcon != null;
                    navigationIcon.setColorFilter(getResources().getColor(R.color.icon_color_dark), PorterDuff.Mode.SRC_IN);
                } else {
                    StatusBarUtils.setColor(this,getResources().getColor(R.color.title_bar),false);
                    binding.toolbar.setBackgroundColor(getResources().getColor(R.color.title_bar));
                    binding.toolbarTitleTv.setTextColor(getResources().getColor(R.color.white));
                    Drawable navigationIcon = binding.toolbar.getNavigationIcon();
                    assert navigationIcon != null;
                    navigationIcon.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                }
            }

        } else {
            binding.toolbar.setNavigationIcon(R.drawable.icon_back_new_style);
            if (MyApplication.isDarkMode) {
                StatusBarUtils.setColor(this,getResources().getColor(R.color.new_bg_color_dark),false);
                binding.rootLayout.setBackgroundColor(getResources().getColor(R.color.new_bg_color_dark));
                binding.toolbar.setBackgroundColor(getResources().getColor(R.color.new_bg_color_dark));
                binding.toolbarTitleTv.setTextColor(getResources().getColor(R.color.white));
                Drawable navigationIcon = binding.toolbar.getNavigationIcon();
                assert navigationIcon != null;
                navigationIcon.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            } else {
                StatusBarUtils.setColor(this,getResources().getColor(R.color.new_bg_color),true);
                binding.rootLayout.setBackgroundColor(getResources().getColor(R.color.new_bg_color));
                binding.toolbar.setBackgroundColor(getResources().getColor(R.color.new_bg_color));
                binding.toolbarTitleTv.setTextColor(getResources().getColor(R.color.title_color_new_style));
                Drawable navigationIcon = binding.toolbar.getNavigationIcon();
                assert navigationIcon != null;
                navigationIcon.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
            }
            binding.toolbarLayout.setStateListAnimator(null);
        }

        // Applied once here and again each time edit mode is entered.
        setTipsTxtColor();

    }

    //构建白噪音列表，并按编辑状态添加或移除分组标题
    private void getWhiteNoseItem(ArrayList<FocusSoundItem> items, int type) {
        if (type == 0) { //首次加载：插入分组标题
            FocusSoundItem groupItem = new FocusSoundItem();
            groupItem.setType(0);
            groupItem.setGroupName(activity.getResources().getString(R.string.white_noise_shown));
            soundItems.add(groupItem);
            for (int i = 0; i < items.size(); i++) {
                FocusSoundItem sound_item = items.get(i);
                sound_item.setType(1);
                sound_item.setPlaying(false);
                soundItems.add(items.get(i));
                // After the fourth sound (i == 3) a second header is added, e.g. [header, s0, s1,
                // s2, s3, header, s4, …]; with exactly four sounds it is last, and with fewer none
                // is added.
                if (i == 3) {
                    FocusSoundItem groupItem1 = new FocusSoundItem();
                    groupItem1.setType(0);
                    groupItem1.setGroupName(activity.getResources().getString(R.string.share_more));
                    soundItems.add(groupItem1);
                }
            }
        } else { //切换编辑状态：添加或移除分组标题
            // Clears every playing flag so no row looks active after the layout changes.
            for (int j = 0; j < soundItems.size(); j++) {
                if (soundItems.get(j).isPlaying()){
                    soundItems.get(j).setPlaying(false);
                }
            }
            // True here means edit mode is being left, so both headers go back. Inserting at 4
            // first and then at 0 shifts the first one to 5, matching the initial layout.
            // Whichever four sounds come first after dragging fall under the first header.
            if (isEdit) {
                FocusSoundItem groupItem1 = new FocusSoundItem();
                groupItem1.setType(0);
                groupItem1.setGroupName(activity.getResources().getString(R.string.share_more));
                soundItems.add(4, groupItem1);

                FocusSoundItem groupItem = new FocusSoundItem();
                groupItem.setType(0);
                groupItem.setGroupName(activity.getResources().getString(R.string.white_noise_shown));
                soundItems.add(0, groupItem);
            } else {
                // Iterating a copy lets headers be removed from soundItems during the loop without
                // a ConcurrentModificationException.
                ArrayList<FocusSoundItem> arrayList = (ArrayList<FocusSoundItem>) soundItems.clone();
                for (FocusSoundItem tempItem : arrayList) {
                    if (tempItem.getType() == 0) {
                        soundItems.remove(tempItem);
                    }

                }
            }
        }
    }

    /**
     * Joins the sound type of each type 1 row in list order, so drag order is what gets saved.
     * Example: rows A, header, B give "A,B,", whose last comma at 3 equals length − 1, so "A,B" is
     * returned.
     */
    private String getFocusWhiteNoise(ArrayList<FocusSoundItem> items) {
        StringBuilder sound_str = new StringBuilder();
        for (FocusSoundItem item : items) {
            if (item.getType() == 1) {
                sound_str.append(item.getSoundType());
                sound_str.append(",");
            }
        }

        int index = sound_str.lastIndexOf(",");
        if (index == sound_str.length() - 1) {
            return "" + sound_str.substring(0, index);
        }
        return "";
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_edit_tv:
                // Playback stops before the list is restructured, since adding or removing headers
                // shifts every row index.
                stopPlayer();
                getWhiteNoseItem(soundItems, 1);
                if (!isEdit) {
                    // Entering edit mode shows the tips and turns the button into a done label.
                    binding.whiteNoiseTipsTv.setVisibility(View.VISIBLE);
                    binding.toolbarEditTv.setText(R.string.focus_finish_done);
                    setTipsTxtColor();

                } else {
                    binding.whiteNoiseTipsTv.setVisibility(View.GONE);
                    binding.toolbarEditTv.setText(R.string.action_edit);
                }
                isEdit = !isEdit;
                // Redraws with the new mode and the reshaped list.
                adapter.setDataList(soundItems, isEdit);
                break;

        }
    }

    private void setTipsTxtColor(){
        // A theme attribute, not a color; it is resolved below to the current theme's value, and
        // old-style tablets use hint_color instead.
        int color = R.attr.focus_title_b3_color;
        if (Utils.isTablet(activity) && !MyApplication.isUseNewStyle) {
            color = R.attr.hint_color;
        }
        @SuppressLint("ResourceType") TypedValue typedValue = new TypedValue();
        activity.getTheme().resolveAttribute(color, typedValue, true);
        int mColor = typedValue.data;
        binding.whiteNoiseTipsTv.setTextColor(mColor);
    }

    @Override
    public void onDragStarted(RecyclerView.ViewHolder viewHolder) {
        itemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void onItemClick(int position) {
        //先停止上一个播放的item和播放器
        for (FocusSoundItem item : soundItems) {
            if (item.getType() == 1) {
                item.setPlaying(false);
            }
        }
        // Tapping a different row starts its sound, and tapping the row in preClickIndex stops it.
        // Example: tap 2 plays, tap 2 again stops and resets to -1, and a third tap on 2 plays
        // again.
        if (position != preClickIndex) {
            //播放当前点击item的音频
            soundItems.get(position).setPlaying(true);

            soundPlayer(soundItems.get(position).getSoundType());
            // Set after soundPlayer because the stopPlayer call inside it resets preClickIndex.
            preClickIndex = position;
        } else {
            stopPlayer();
        }
        adapter.setDataList(soundItems, isEdit);
    }

    //播放以及停止backsound
    public void soundPlayer(String soundType) {
        try {
            // Any earlier player is released first, so at most one exists at a time.
            stopPlayer();
            String soundFile = FocusHelper.getMusicNameByType(soundType);
            // An empty file name plays nothing and schedules no auto-stop.
            if (!TextUtils.isEmpty(soundFile)) {
                // Drops a pending stop so an earlier sound's timer cannot cut this one short.
                handler.removeMessages(0);
                // The asset descriptor points into the app package, so its start offset and length
                // must be passed along with it.
                AssetFileDescriptor fileDescriptor = getAssets().openFd("white_noise/" + soundFile);
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
                // The descriptor can be closed once setDataSource has returned.
                fileDescriptor.close();
                // Prepares synchronously, so an IOException from the asset or the player lands in
                // the catch below.
                mediaPlayer.prepare();
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        FocusWhiteNoiseActivity.this.mediaPlayer.start();
                    }
                });
                // Completion stops and resets that player, but the field stays set until
                // stopPlayer or closeActivity releases it.
                mediaPlayer.setOnCompletionListener(mediaPlayer -> {
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                });
                // Auto-stop after 10 seconds through the handler's message 0.
                handler.sendEmptyMessageDelayed(0, 10000);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void stopPlayer() {
        // Releases and clears the player; preClickIndex is reset even when no player exists.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        preClickIndex = -1;

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The superclass handles the key first; a back press then also saves and closes, and the
        // method always returns false.
        super.onKeyDown(keyCode, event);
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            closeActivity();
        }
        return false;
    }

    private void closeActivity() {
        SharedPreferences.Editor editor = sp.edit();
        // The current list order is saved before the player is released and the screen finishes.
        white_noise = getFocusWhiteNoise(soundItems);
        editor.putString("focus_white_noise", white_noise);
        editor.apply();

        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        finish();
    }

}
