/*
 * Lets the user choose which bundled alert sound plays at the end of a focus period or at the end
 * of a break, depending on the "type" intent extra. onCreate reads the stored choice from shared
 * preferences into soundIndex, and initView builds a "none" row plus a list of sounds. Tapping the
 * none row or a list item updates soundIndex and the adapter's highlight, and tapping an item also
 * plays a preview through one MediaPlayer. The choice is written back to preferences only when the
 * screen is left through the toolbar navigation button or the back key.
 */
package com.obrevio.planner.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.adapter.AlertSoundRecyclerAdapter;
import com.obrevio.planner.databinding.ActivityFocusAlertSoundBinding;
import com.obrevio.planner.focus.FocusHelper;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.utils.StatusBarUtils;

import java.io.IOException;

public class FocusAlertSoundActivity extends BaseAppCompatActivity implements
        View.OnClickListener, AlertSoundRecyclerAdapter.ItemClickImpl {

    private ActivityFocusAlertSoundBinding binding;
    private Activity activity;
    private SharedPreferences sp;
    private AlertSoundRecyclerAdapter adapter;
    /**
     * Any value other than 0 is treated as end of break by every branch below.
     */
    private int type;// 0代表end_of_focus  1代表end_of_break
    /**
     * -1 means the "none" row is selected. onCreate replaces this initial value with the stored
     * one, which defaults to 0 (the first list item) when nothing has been saved yet.
     */
    private int soundIndex = -1;
    /**
     * Holds at most one preview player. Each item tap releases the old one and creates a new one,
     * and onDestroy releases the last.
     */
    private MediaPlayer mediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFocusAlertSoundBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        activity = this;
        // Defaults to 0, the focus case, when the extra is absent.
        type = getIntent().getIntExtra("type", 0);
        // packageName + "_preferences" is the same file name that PreferenceManager's default
        // shared preferences use.
        sp = activity.getSharedPreferences(activity.getPackageName() + "_preferences", MODE_PRIVATE);
        if (type == 0) {
            soundIndex = sp.getInt("end_of_focus_index", 0);
        } else {
            soundIndex = sp.getInt("end_of_break_index", 0);
        }
        // initView reads type and soundIndex, so both must be set before this call.
        initView();
    }

    private void initView() {
        if (type == 0) {
            binding.toolbar.setTitle(R.string.end_of_focus);
        }else {
            binding.toolbar.setTitle(R.string.end_of_break);
        }
        setSupportActionBar(binding.toolbar);
        // Saving on navigation mirrors onKeyDown. The preference key chosen by type must match in
        // both places.
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences.Editor editor = sp.edit();
                if (type == 0) {
                    editor.putInt("end_of_focus_index", soundIndex);
                } else {
                    editor.putInt("end_of_break_index", soundIndex);
                }
                editor.apply();
                finish();
            }
        });
        binding.noneCardView.setOnClickListener(this);

        // The checkmark on the none row is shown only for the -1 sentinel. List items get their
        // highlight from the adapter instead.
        if (soundIndex == -1) {
            binding.noneSoundIv.setVisibility(View.VISIBLE);
        }else {
            binding.noneSoundIv.setVisibility(View.GONE);
        }

        // The adapter takes the starting index here. Later changes reach it through setSoundIndex.
        adapter = new AlertSoundRecyclerAdapter(activity, soundIndex);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        binding.soundRecycler.setLayoutManager(linearLayoutManager);
        binding.soundRecycler.setAdapter(adapter);
        adapter.setItemClickImpl(this);

        // The cast requires the recycler's parent to be a FrameLayout, otherwise it throws
        // ClassCastException. The height is fixed to ten rows, e.g. 44dp converted to pixels and
        // then multiplied by 10 on a phone, or 60dp per row on a tablet.
        FrameLayout.LayoutParams recyclerParam = (FrameLayout.LayoutParams) binding.soundRecycler.getLayoutParams();
        if (Utils.isTablet(activity)) {
            recyclerParam.height =Utils.dip2px(activity,60)*10;
        }else {
            recyclerParam.height =Utils.dip2px(activity,44)*10;
        }

        // Needed so the changed height in the mutated layout params is applied.
        binding.soundRecycler.requestLayout();



        // Tablets pick between the new and old toolbar styles, while phones always use the
        // new-style icon with the page background colour. Each branch also switches between dark
        // and light colours.
        if (Utils.isTablet(this)) {
            if (MyApplication.isUseNewStyle) {
                binding.toolbar.setNavigationIcon(R.drawable.icon_back_new_style);
                if (MyApplication.isDarkMode) {
                    StatusBarUtils.setColor(this, getResources().getColor(R.color.title_bar_dark), false);
                    binding.toolbar.setBackgroundColor(getResources().getColor(R.color.title_bar_dark));
                    binding.toolbar.setTitleTextColor(getResources().getColor(R.color.white));
                    // getNavigationIcon is non-null here because the icon was set just above in
                    // the same branch.
                    binding.toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                } else {
                    StatusBarUtils.setColor(this, getResources().getColor(R.color.white), true);
                    binding.toolbar.setBackgroundColor(getResources().getColor(R.color.white));
                    binding.toolbar.setTitleTextColor(getResources().getColor(R.color.title_color_new_style));
                    binding.toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
                }
                // Clears the view's state list animator, which would otherwise drive its elevation
                // by state.
                binding.toolbarLayout.setStateListAnimator(null);

            } else {
                binding.toolbar.setNavigationIcon(R.drawable.mobprojectback);
                if (MyApplication.isDarkMode) {
                    StatusBarUtils.setColor(this, getResources().getColor(R.color.title_bar_dark), false);
                    binding.toolbar.setBackgroundColor(getResources().getColor(R.color.title_bar_dark));
                    binding.toolbar.setTitleTextColor(getResources().getColor(R.color.white));
                    binding.toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.icon_color_dark), PorterDuff.Mode.SRC_IN);
                } else {
                    StatusBarUtils.setColor(this, getResources().getColor(R.color.title_bar), false);
                    binding.toolbar.setBackgroundColor(getResources().getColor(R.color.title_bar));
                    binding.toolbar.setTitleTextColor(getResources().getColor(R.color.white));
                    binding.toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                }


            }

        } else {
            binding.toolbar.setNavigationIcon(R.drawable.icon_back_new_style);
            if (MyApplication.isDarkMode) {

                StatusBarUtils.setColor(this, getResources().getColor(R.color.new_bg_color_dark), false);
                binding.rootLayout.setBackgroundColor(getResources().getColor(R.color.new_bg_color_dark));
                binding.toolbar.setBackgroundColor(getResources().getColor(R.color.new_bg_color_dark));
                binding.toolbar.setTitleTextColor(getResources().getColor(R.color.white));
                binding.toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            } else {
                StatusBarUtils.setColor(this, getResources().getColor(R.color.new_bg_color), true);
                binding.rootLayout.setBackgroundColor(getResources().getColor(R.color.new_bg_color));
                binding.toolbar.setBackgroundColor(getResources().getColor(R.color.new_bg_color));
                binding.toolbar.setTitleTextColor(getResources().getColor(R.color.title_color_new_style));
                binding.toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
            }
            binding.toolbarLayout.setStateListAnimator(null);

        }

        // Filled by one of the two resolveAttribute calls below, then used as the none row's text
        // colour at the end of this method.
        TypedValue typedValue = new TypedValue();
        // Both casts require the card views to sit in a LinearLayout. The margins are changed in
        // place on the existing params objects.
        LinearLayout.LayoutParams cardLayParam1 = (LinearLayout.LayoutParams) binding.noneCardView.getLayoutParams();
        LinearLayout.LayoutParams cardLayParam2 = (LinearLayout.LayoutParams) binding.soundCardView.getLayoutParams();



        // The new style shows inset cards (16dp sides, 8dp top, 12dp corners) and hides the
        // divider. The old style makes the cards flush and square and shows a themed divider.
        if (MyApplication.isUseNewStyle) {


            activity.getTheme().resolveAttribute(R.attr.main_text_color, typedValue, true);
            cardLayParam1.leftMargin = Utils.dip2px(activity, 16);
            cardLayParam1.rightMargin = Utils.dip2px(activity, 16);
            cardLayParam1.topMargin = Utils.dip2px(activity, 8);
            binding.noneCardView.setRadius(Utils.dip2px(activity, 12));
            binding.line1.setVisibility(View.GONE);

            cardLayParam2.leftMargin = Utils.dip2px(activity, 16);
            cardLayParam2.rightMargin = Utils.dip2px(activity, 16);
            cardLayParam2.topMargin = Utils.dip2px(activity, 8);
            binding.soundCardView.setRadius(Utils.dip2px(activity, 12));



        } else {

            activity.getTheme().resolveAttribute(R.attr.text_color, typedValue, true);
            cardLayParam1.leftMargin = Utils.dip2px(activity, 0);
            cardLayParam1.rightMargin = Utils.dip2px(activity, 0);
            cardLayParam1.topMargin = Utils.dip2px(activity, 0);
            binding.noneCardView.setRadius(Utils.dip2px(activity, 0));

            binding.line1.setVisibility(View.VISIBLE);
            if (MyApplication.isDarkMode) {
                binding.line1.setBackgroundColor(activity.getResources().getColor(R.color.setting_divider_line_color_dark));
            } else {
                binding.line1.setBackgroundColor(activity.getResources().getColor(R.color.setting_divider_line_color));
            }

            cardLayParam2.leftMargin = Utils.dip2px(activity, 0);
            cardLayParam2.rightMargin = Utils.dip2px(activity, 0);
            cardLayParam2.topMargin = Utils.dip2px(activity, 0);
            binding.soundCardView.setRadius(Utils.dip2px(activity, 0));
        }



        binding.noneSoundTv.setTextColor(typedValue.data);
    }

    @Override
    public void onClick(View view) {
        // Only the none card is registered with this listener. List rows report through
        // onItemClick instead.
        if (view.getId() == R.id.none_card_view) {
            // Selecting none plays nothing. The saved value becomes -1 once the screen is left.
            soundIndex = -1;
            binding.noneSoundIv.setVisibility(View.VISIBLE);
            if (adapter != null) {
                adapter.setSoundIndex(soundIndex);
            }
        }
    }

    @Override
    public void onItemClick(int index) {
        // Hides the none checkmark first, because a list item now owns the selection.
        binding.noneSoundIv.setVisibility(View.GONE);
        soundIndex = index;
        if (adapter != null) {
            adapter.setSoundIndex(soundIndex);
        }
        // The preview plays after the selection is updated, so a failed preview still leaves the
        // new choice in place to be saved.
        AlertSoundPlayer(index);
    }

    private void AlertSoundPlayer(int index) {
        try {
            // A player that is still sounding is stopped and reset before release, so taps in
            // quick succession cut off the earlier preview.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.reset();
            }
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            // Maps the list index to an asset file name. Null or empty means there is no file, so
            // nothing is played and mediaPlayer stays null.
            String alertSoundByKey = FocusHelper.getAlertSoundByKey(index);
            if (!TextUtils.isEmpty(alertSoundByKey)) {
                // openFd needs the asset to be stored uncompressed in the APK. Otherwise it throws
                // an IOException subclass, which the catch below handles.
                AssetFileDescriptor descriptor = getAssets().openFd("alert/" + alertSoundByKey);
                mediaPlayer = new MediaPlayer();
                try {
                    mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                } finally {
                    descriptor.close();
                }
                // prepare() runs synchronously, so the player is ready when it returns.
                mediaPlayer.prepare();
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mediaPlayer.start();
                    }
                });

                // On completion the player goes back to the idle state but is kept until the next
                // tap or onDestroy releases it.
                mediaPlayer.setOnCompletionListener(mp ->{
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                });
            }
        } catch (IOException e) {
            // Errors are only logged. The screen stays open and soundIndex keeps the tapped value.
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key saves the choice under the same key as the toolbar button does, then
        // finishes. The method returns false for every key, whatever super returned.
        super.onKeyDown(keyCode, event);
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            SharedPreferences.Editor editor = sp.edit();
            if (type == 0) {
                editor.putInt("end_of_focus_index", soundIndex);
            } else {
                editor.putInt("end_of_break_index", soundIndex);
            }
            editor.apply();
            finish();
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // Releases any preview player so its native resources do not outlive the activity.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }
}
