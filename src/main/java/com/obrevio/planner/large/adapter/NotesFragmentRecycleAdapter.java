/*
 * Feeds a RecyclerView with a mixed list of month header rows and note cards, and picks one of two
 * card layouts from the global isUseNewStyle flag. onCreateViewHolder inflates a header or a card
 * according to each item's type. onBindViewHolder then fills a card with its background color and
 * corner shape, a stripped title and body sized by a stored font preference, a relative date
 * label, image thumbnails and an audio count. Thumbnails go through onLoad or onLoadMore, which
 * also set the shared imageSize field that the bind step reads right afterwards, so those calls
 * must come before the visibility checks. A tap either selects the note and refreshes a side pane
 * or opens a note screen, and setData and setSelectedView replace state and rebind every row.
 */
package com.obrevio.planner.large.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.planner.R;
import com.obrevio.planner.dao.Notesdao;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.helper.BitmapHelper;
import com.obrevio.planner.helper.DateFormatHelper;
import com.obrevio.planner.helper.DateTrans;
import com.obrevio.planner.helper.LongClickDialog;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.implement.ViewRefresh;
import com.obrevio.planner.large.activity.NoteView;
import com.obrevio.planner.large.dao.NoteRecyclerItemDao;
import com.obrevio.planner.large.impl.RefreshNoteRightLayoutImpl;
import com.obrevio.planner.rich.txt.inner.HtmlTagsUtils;
import com.obrevio.planner.s3helper.MSyncImageLoader;
import com.obrevio.planner.view.MixtureTextView;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import static com.obrevio.planner.MyApplication.isDarkMode;
import static com.obrevio.planner.MyApplication.isUseNewStyle;

/**
 * Holds the list, the selection and the display settings given by the caller; after construction
 * only setData and setSelectedView change them, and each such change rebinds all rows.
 */
public class NotesFragmentRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Must be an Activity because the constructor reads its window's display metrics and the click
     * handler starts activities from it.
     */
    private Activity context;
    /**
     * Each entry is either a header row (type 0) carrying a group key or a note row carrying a
     * note, and it is read by adapter position.
     */
    private ArrayList<NoteRecyclerItemDao> dataList;
    /**
     * Note shown as highlighted; it is matched by local key, so a different object for the same
     * note still counts as selected.
     */
    private Notesdao selectedNote;
    private PlannerDb db;
    private DateTrans dateTrans;
    private ViewRefresh viewRefresh;
    /**
     * Built once in the constructor in the settings' time zone, or the device zone when settings
     * are null; the bind step compares note dates against its day to decide on "today", and it is
     * not refreshed while this adapter exists.
     */
    private GregorianCalendar nowGc;
    private Settingsdao doSetting;
    private RecyclerView recyclerView;
    private MSyncImageLoader mSyncImageLoader;
    /**
     * Thumbnail width in pixels, computed once from the screen size; new-style slots use it as
     * their width and two thirds of it as their height, and old-style slots use it for both sides.
     */
    private int showImageWidth;
    private RefreshNoteRightLayoutImpl refreshRightLayout;

    /**
     * Image count of the note bound most recently, written by onLoad or onLoadMore and read
     * straight after them within the same onBindViewHolder call, so it only holds a meaningful
     * value inside one bind.
     */
    private int imageSize;
    /**
     * Font size preference: 0 selects the small sizes, 2 the large ones, and any other value (the
     * default is 1) the medium ones.
     */
    private int fontSize;

    /**
     * Stores its collaborators and then derives the clock, the thumbnail width and the font
     * preference; doSetting may be null, in which case the device time zone is used.
     */
    public NotesFragmentRecycleAdapter(Activity context, ArrayList<NoteRecyclerItemDao> dataList, Notesdao selectedNote, PlannerDb db, ViewRefresh viewRefresh, Settingsdao doSetting, RecyclerView recyclerView, MSyncImageLoader mSyncImageLoader, RefreshNoteRightLayoutImpl refreshRightLayout) {
        this.context = context;
        this.dataList = dataList;
        this.selectedNote = selectedNote;
        this.db = db;
        this.doSetting = doSetting;
        this.dateTrans = new DateTrans(context);
        this.viewRefresh = viewRefresh;
        this.recyclerView = recyclerView;
        this.mSyncImageLoader = mSyncImageLoader;
        this.refreshRightLayout = refreshRightLayout;
        if (doSetting != null) {
            nowGc = new GregorianCalendar(TimeZone.getTimeZone(doSetting.getgTimeZone()));
        } else {
            nowGc = new GregorianCalendar(TimeZone.getTimeZone(Time.getCurrentTimezone()));
        }
        DisplayMetrics dm = new DisplayMetrics();
        // Real metrics include the system bar areas, so the width and height below are the full
        // physical screen size in pixels.
        context.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        if (isUseNewStyle){
            // Worked example at 2 px per dp on a 2000 px wide screen: 72dp is 144 px, (2000 - 144)
            // * 0.45 = 835.2, minus 2 * 52 and 2 * 32 gives 667.2, the cast gives 667, and integer
            // division by 3 yields 222 px per slot, three slots to a row.
            int seventyTwoDp = Utils.dip2px(context, 72);
            showImageWidth = (int) ((dm.widthPixels - seventyTwoDp)*0.45f-Utils.dip2px(context, 26)*2-Utils.dip2px(context, 16)*2)/3;
        }else {
            // In portrait the screen height is used and in landscape the width; for example a 2400
            // px edge at 2 px per dp gives (2400 - 240) / 3 = 720 in integer math, and 720 / 3.65
            // = 197.26 truncates to 197 px.
            if (context.getResources().getConfiguration().orientation ==
                    Configuration.ORIENTATION_PORTRAIT) {
                int paddingSize = Utils.dip2px(context, 30);  //加上左右两边的内边距30dp
                showImageWidth = (int) (((dm.heightPixels - paddingSize*4)/3)/3.65);
            } else {
                int paddingSize = Utils.dip2px(context, 30);  //加上左右两边的内边距30dp
                showImageWidth = (int) (((dm.widthPixels - paddingSize*4)/3)/3.65);
            }
        }
        // Opens the shared preferences file named after the package plus "_preferences", the name
        // Android uses for an app's default preferences.
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        fontSize = prefs.getInt("setting_font_size", 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 from getItemViewType becomes a month header and any other type becomes a note
        // card; NoteViewHolder looks up its views by the same isUseNewStyle flag, so a holder only
        // has the views of the layout chosen here.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_note_group_item, parent, false);
            return new TitleViewHolder(view);
        } else {
            View view;
            if (isUseNewStyle){
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_note_child_new_style_item, parent, false);
            }else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_note_child_item, parent, false);
            }
            return new NoteViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's current adapter position is used for the list lookup and is also passed to
        // the image loader with each request.
        int position1 = holder.getAdapterPosition();
        if (holder instanceof TitleViewHolder) {
            // The key's first four characters are parsed as the year and the characters at indexes
            // 5 and 6 as the month, as in a key shaped like YYYY-MM; a shorter key or non-digits
            // there make substring or parseInt throw.
            String key = dataList.get(position1).getGroupKey();
            String name = dateTrans.getMonthYear(context, Integer.parseInt(key.substring(0, 4)), Integer.parseInt(key.substring(5, 7)));
            TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
            titleViewHolder.mText.setPadding(Utils.dip2px(context, 8), 0, 0, 0);
            titleViewHolder.mText.setText(name);
        } else {
            NoteViewHolder noteViewHolder = (NoteViewHolder) holder;
            int cardViewColor;
            Notesdao data = dataList.get(position1).getNoteData();
            // In dark mode the new style uses a translucent white and a stronger one for the
            // selected note, while the old style uses a fixed dark gray with no highlight; in
            // light mode cards are white and only the new style tints the selected note.
            if (isDarkMode) {
                if (isUseNewStyle){
                    cardViewColor = context.getResources().getColor(R.color.alpha_white_14);
                    if (selectedNote != null) {
                        if (selectedNote.getLocalPK().equals(data.getLocalPK())) {
                            cardViewColor = context.getResources().getColor(R.color.alpha_white_2E);
                        }
                    }
                }else {
                    cardViewColor = Color.parseColor("#2E2E2E");
                }

            } else {
                cardViewColor = context.getResources().getColor(R.color.white);
                if (selectedNote != null && isUseNewStyle) {
                    if (selectedNote.getLocalPK().equals(data.getLocalPK())) {
                        cardViewColor = Color.parseColor("#E3DAFF");
                    }
                }
            }
            // Corner radius is 16dp in the new style and 4dp in the old one.
            int rad;
            if (isUseNewStyle){
                rad = Utils.dip2px(context, 16);
            }else {
                rad =Utils.dip2px(context, 4);
            }
            // A fresh shape drawable replaces the card background on every bind, so the color and
            // selection state of a note previously shown in a recycled holder never carry over.
            ShapeAppearanceModel shapeAppearanceModel = new ShapeAppearanceModel()
                    .toBuilder()
                    .setAllCornerSizes(rad)
                    .build();
            MaterialShapeDrawable shapeDrawable = new MaterialShapeDrawable(shapeAppearanceModel);
            shapeDrawable.setFillColor(ColorStateList.valueOf(cardViewColor));
            ViewCompat.setBackground(noteViewHolder.card_view, shapeDrawable);
            // Title and body are stripped of HTML by two different helpers; an empty body falls
            // back to the no_content string, while an empty title hides the title view, and the
            // explicit VISIBLE in the other branch undoes that for recycled holders.
            String title = HtmlTagsUtils.delAllHtmlTags(data.getTitle());
            String source = HtmlTagsUtils.delHtmlTags(data.getContent());
            if (TextUtils.isEmpty(source)) {
                source = context.getResources().getString(R.string.no_content);
            }
            if (TextUtils.isEmpty(title)) {
                noteViewHolder.note_title_tv.setVisibility(View.GONE);
            } else {
                noteViewHolder.note_title_tv.setVisibility(View.VISIBLE);
                noteViewHolder.note_title_tv.setText(title);
            }
            // The Roboto Medium typeface is created from assets on each bind and applied to the
            // title.
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto_Medium.ttf");
            noteViewHolder.note_title_tv.setTypeface(typeface);

            // Sizes for body and title are 15 and 17 sp at preference 0, 19 and 21 at preference
            // 2, and 17 and 19 otherwise, so the title stays 2 sp larger; the null checks cover
            // the content view that only the matching layout provides.
            if (isUseNewStyle) {
                if (noteViewHolder.note_content_tv_new != null) {
                    noteViewHolder.note_content_tv_new.setText(source);
                    if (this.fontSize == 0) {
                        noteViewHolder.note_content_tv_new.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        noteViewHolder.note_title_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                    } else if (this.fontSize == 2) {
                        noteViewHolder.note_content_tv_new.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
                        noteViewHolder.note_title_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
                    } else {
                        noteViewHolder.note_content_tv_new.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                        noteViewHolder.note_title_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
                    }

                    if (isDarkMode){
                        noteViewHolder.note_content_tv_new.setTextColor(context.getResources().getColor(R.color.title_color_dark));
                    }else {
                        noteViewHolder.note_content_tv_new.setTextColor(context.getResources().getColor(R.color.black_29));
                    }
                    // The new-style body is capped at four lines and its color follows dark mode;
                    // the old-style content view gets only text and size here.
                    noteViewHolder.note_content_tv_new.setMaxLines(4);
                }
            } else {
                if (noteViewHolder.note_content_tv != null) {
                    noteViewHolder.note_content_tv.setText(source);
                    if (this.fontSize == 0) {
                        noteViewHolder.note_content_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        noteViewHolder.note_title_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                    } else if (this.fontSize == 2) {
                        noteViewHolder.note_content_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
                        noteViewHolder.note_title_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
                    } else {
                        noteViewHolder.note_content_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                        noteViewHolder.note_title_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
                    }
                }
            }


            // The stored milliseconds are read in a UTC calendar and compared field by field with
            // nowGc: the same year, month and day shows the "today" string in orange, another year
            // shows a full date, and the same year otherwise shows month and day only, both of
            // these in the gray hint color.
            long date = data.getDate();
            GregorianCalendar dynamicDate = new GregorianCalendar();
            dynamicDate.setTimeZone(TimeZone.getTimeZone("UTC"));
            dynamicDate.setTimeInMillis(date);
            String displayDate;
            if (nowGc.get(Calendar.YEAR) == (dynamicDate.get(Calendar.YEAR)) && nowGc.get(Calendar.MONTH) == (dynamicDate.get(Calendar.MONTH)) && nowGc.get(Calendar.DAY_OF_MONTH) == (dynamicDate.get(Calendar.DAY_OF_MONTH))) {
                displayDate = context.getResources().getString(R.string.today);
                noteViewHolder.note_date_tv.setTextColor(Color.rgb(244, 154, 25));
            } else if (dynamicDate.get(Calendar.YEAR) != nowGc.get(Calendar.YEAR)) {
                displayDate = DateFormatHelper.formatDate(context, dynamicDate.get(Calendar.YEAR), dynamicDate.get(Calendar.MONTH), dynamicDate.get(Calendar.DAY_OF_MONTH), false);
                if (isDarkMode) {
                    noteViewHolder.note_date_tv.setTextColor(context.getResources().getColor(R.color.hint_color_dark));
                } else {
                    noteViewHolder.note_date_tv.setTextColor(Color.rgb(114, 114, 114));
                }
            } else {
                displayDate = DateFormatHelper.formatMonthDay(context, dynamicDate.get(Calendar.MONTH), dynamicDate.get(Calendar.DAY_OF_MONTH), false);
                if (isDarkMode) {
                    noteViewHolder.note_date_tv.setTextColor(context.getResources().getColor(R.color.hint_color_dark));
                } else {
                    noteViewHolder.note_date_tv.setTextColor(Color.rgb(114, 114, 114));
                }
            }
            noteViewHolder.note_date_tv.setText(displayDate);

            // Number of audio recordings, counted from the note's HTML content.
            int audioSize = HtmlTagsUtils.getAudioSize(data.getContent());

            if (isUseNewStyle) {
                // Three slots each showImageWidth wide and two thirds as tall, with 16dp margins
                // on both sides of the middle one; for a 222 px width this gives 222 * 2 / 3 = 148
                // px of height.
                int height = showImageWidth*2/3;
                LinearLayout.LayoutParams relativeParams = new LinearLayout.LayoutParams(showImageWidth, height);
                noteViewHolder.default_layout.setLayoutParams(relativeParams);
                noteViewHolder.default_layout3.setLayoutParams(relativeParams);
                LinearLayout.LayoutParams relativeParams1 = new LinearLayout.LayoutParams(showImageWidth, height);
                relativeParams1.leftMargin = Utils.dip2px(context, 16);
                relativeParams1.rightMargin = Utils.dip2px(context, 16);
                noteViewHolder.default_layout2.setLayoutParams(relativeParams1);

                // Scales a 12dp radius for every 96dp of height using int pixel values: at 2 px
                // per dp and height 148, 148 * 24 / 192 = 3552 / 192 = 18 px after integer
                // division, then stored as a float.
                float cornerRadius = height*Utils.dip2px(context, 12)/Utils.dip2px(context, 96);
                // The cast relies on the first slot's layout background being a GradientDrawable;
                // only this slot's corner radius is changed here.
                GradientDrawable grad = (GradientDrawable)noteViewHolder.default_layout.getBackground();
                grad.setCornerRadius(cornerRadius);
                // Has to run before the imageSize check below, because it writes imageSize for
                // this note and resets all nine slot views.
                onLoadMore(noteViewHolder.default_layout, noteViewHolder.note_image,
                        noteViewHolder.center_image, noteViewHolder.default_layout2, noteViewHolder.note_image2, noteViewHolder.center_image2, noteViewHolder.default_layout3,
                        noteViewHolder.note_image3, noteViewHolder.center_image3, data, position1);
                if (imageSize > 0){
                    noteViewHolder.image_layout.setVisibility(View.VISIBLE);
                }else if (audioSize > 0){
                    noteViewHolder.image_layout.setVisibility(View.VISIBLE);
                    noteViewHolder.default_layout.setVisibility(View.VISIBLE);
                    noteViewHolder.center_image.setVisibility(View.VISIBLE);
                    noteViewHolder.center_image.setImageResource(R.drawable.recording_big);
                }else {
                    noteViewHolder.image_layout.setVisibility(View.GONE);
                }
                // The stacked-image shadow view is never shown in the new style.
                noteViewHolder.note_image_shadow.setVisibility(View.GONE);
            } else {
                if (noteViewHolder.image_layout1 != null) {
                    // Old style uses a single square slot with an 8dp right margin; clearing the
                    // background first keeps the audio background of a recycled row from showing
                    // under a new thumbnail.
                    RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(showImageWidth, showImageWidth);
                    relativeParams.rightMargin = Utils.dip2px(context, 8);
                    noteViewHolder.image_layout1.setLayoutParams(relativeParams);
                    noteViewHolder.image_layout1.setBackgroundResource(0);
                    onLoad(noteViewHolder.note_image, data, position1);
                    // Three outcomes: no images and no audio hides the slot, no images with audio
                    // shows the recording icon on the audio background with square corners, and
                    // any images show the first thumbnail plus the shadow layer when there is more
                    // than one.
                    if (imageSize == 0) {
                        noteViewHolder.note_image_shadow.setVisibility(View.GONE);
                        if (audioSize == 0) {
                            noteViewHolder.note_image.setVisibility(View.GONE);
                            noteViewHolder.image_layout1.setVisibility(View.GONE);
                        } else {
                            noteViewHolder.note_image.setVisibility(View.VISIBLE);
                            noteViewHolder.image_layout1.setVisibility(View.VISIBLE);
                            noteViewHolder.image_layout1.setBackgroundResource(R.drawable.note_audio_list_drawable);
                            GradientDrawable grad = (GradientDrawable) noteViewHolder.image_layout1.getBackground();
                            grad.setCornerRadius(0);
                            noteViewHolder.note_image.setImageResource(R.drawable.recording_big);

                        }

                    } else {
                        noteViewHolder.note_image.setVisibility(View.VISIBLE);
                        noteViewHolder.image_layout1.setVisibility(View.VISIBLE);
                        if (imageSize > 1) {
                            noteViewHolder.note_image_shadow.setVisibility(View.VISIBLE);
                            if (isDarkMode) {
                                noteViewHolder.note_image_shadow.setBackgroundResource(R.drawable.touying_dark);
                            } else {
                                noteViewHolder.note_image_shadow.setBackgroundResource(R.drawable.touying);
                            }
                        } else {
                            noteViewHolder.note_image_shadow.setVisibility(View.GONE);
                        }
                    }
                }
            }


            // Shows the recording count with a small icon on its left; the bounds must be set
            // because setCompoundDrawables draws nothing without them.
            if (audioSize > 0) {
                noteViewHolder.audio_size_tv.setVisibility(View.VISIBLE);
                Drawable leftDrawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.recording_sm, null);
                leftDrawable.setBounds(0, 0, leftDrawable.getIntrinsicWidth(), leftDrawable.getIntrinsicHeight());
                noteViewHolder.audio_size_tv.setCompoundDrawables(leftDrawable, null, null, null);
                noteViewHolder.audio_size_tv.setText(String.valueOf(audioSize));

            } else {
                noteViewHolder.audio_size_tv.setVisibility(View.GONE);
            }


            // A listener bound to this row's note is attached on every bind. In the new style it
            // marks the note selected, which rebinds all rows to move the highlight, then
            // refreshes the side pane; otherwise it opens NoteView with the note's local key and
            // an update flag of 1.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isUseNewStyle) {
                        setSelectedView(data);
                        refreshRightLayout.refreshRightLayout(data);
                    } else {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("localpk", data.getLocalPK());
                        bundle.putInt("update", 1);
                        intent.setClass(context, NoteView.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }

                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning true consumes the long press, so the tap listener does not also
                    // fire; the dialog gets the view refresher, database and settings to act on
                    // this note.
                    new LongClickDialog(context, null, data, false, viewRefresh, db, doSetting);
                    return true;
                }
            });

        }
    }


    /**
     * 加载/刷新数据
     *
     * @param image    The imageView to fill
     * @param task     The note whose first image is shown
     * @param position The adapter position of the note
     */
    public void onLoad(ImageView image, Notesdao task, int position) {
        // Hides the view first and shows it only when the note lists image files. imageSize counts
        // every comma-separated entry but only the first one is loaded, so "a,b,c" gives imageSize
        // 3 and a single request for "a_s".
        image.setVisibility(View.GONE);
        String photoF = task.getImageFiles();
        if (!TextUtils.isEmpty(photoF)) {
            String[] photofiles = photoF.split(",");
            imageSize = photofiles.length;
            for (int i = 0; i < photofiles.length; i++) {
                OnAvatarLoadListener listener = new OnAvatarLoadListener();
                if (i == 0) {
                    image.setVisibility(View.VISIBLE);
                    // The tag equals the requested key, so a later onLoaded callback can find this
                    // view with findViewWithTag; once a recycled view is retagged for another note
                    // it no longer matches the old key.
                    image.setTag(photofiles[i] + "_s");
                    Bitmap bitmap = mSyncImageLoader.loadImage(context, photofiles[i] + "_s", position);
                    // The bitmap returned by loadImage is applied at once; a null result hides the
                    // view and sets a default image.
                    listener.setDrawable(image, null, bitmap);
                }
            }

        } else {
            imageSize = 0;
        }
    }

    /**
     * Fills up to three slots from the first three file entries, each with its own main and center
     * views; all nine views are hidden first so a recycled row with fewer images keeps no stale
     * slots, and entries past the third only add to imageSize.
     */
    public void onLoadMore(RelativeLayout defaultlayout, ImageView image, ImageView imageCenter, RelativeLayout defaultlayout2, ImageView image2, ImageView imageCenter2,
                           RelativeLayout defaultlayout3, ImageView image3, ImageView imageCenter3,Notesdao task, int position) {
        defaultlayout.setVisibility(View.GONE);
        image.setVisibility(View.GONE);
        imageCenter.setVisibility(View.GONE);
        defaultlayout2.setVisibility(View.GONE);
        image2.setVisibility(View.GONE);
        imageCenter2.setVisibility(View.GONE);
        defaultlayout3.setVisibility(View.GONE);
        image3.setVisibility(View.GONE);
        imageCenter3.setVisibility(View.GONE);
        String photoF = task.getImageFiles();
        if (!TextUtils.isEmpty(photoF)) {
            String[] photofiles = photoF.split(",");
            imageSize = photofiles.length;
            for (int i = 0; i < photofiles.length; i++) {
                OnAvatarLoadListener listener = new OnAvatarLoadListener();
                if (i == 0) {
                    defaultlayout.setVisibility(View.VISIBLE);
                    image.setVisibility(View.VISIBLE);
                    image.setTag(photofiles[i] + "_s");
                    // The center placeholder is tagged with the image key plus "_center", the tag
                    // that onLoaded searches for next to the main view.
                    imageCenter.setTag(photofiles[i] + "_s_center");
                    Bitmap bitmap = mSyncImageLoader.loadImage(context, photofiles[i] + "_s", position);
                    listener.setDrawable(image, imageCenter, bitmap);
                }
                if (i == 1) {
                    defaultlayout2.setVisibility(View.VISIBLE);
                    image2.setVisibility(View.VISIBLE);
                    image2.setTag(photofiles[i] + "_s");
                    imageCenter2.setTag(photofiles[i] + "_s_center");
                    Bitmap bitmap = mSyncImageLoader.loadImage(context, photofiles[i] + "_s", position);
                    listener.setDrawable(image2, imageCenter2, bitmap);
                }
                if (i == 2) {
                    defaultlayout3.setVisibility(View.VISIBLE);
                    image3.setVisibility(View.VISIBLE);
                    image3.setTag(photofiles[i] + "_s");
                    imageCenter3.setTag(photofiles[i] + "_s_center");
                    Bitmap bitmap = mSyncImageLoader.loadImage(context, photofiles[i] + "_s", position);
                    listener.setDrawable(image3, imageCenter3, bitmap);
                }
            }

        } else {
            imageSize = 0;
        }
    }


    @Override
    public int getItemViewType(int position) {
        // The stored type drives onCreateViewHolder: 0 for a header row, anything else for a note
        // card.
        return dataList.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return this.dataList.size();
    }

    /**
     * Fields that belong to the other layout style stay null; the bind code only uses the fields
     * for the current style and checks the content views for null before using them.
     */
    static class NoteViewHolder extends RecyclerView.ViewHolder {
        CardView card_view;
        TextView note_date_tv, note_title_tv, audio_size_tv;
        ImageView note_image, note_image_shadow, center_image, note_image2, center_image2, note_image3, center_image3;
        MixtureTextView note_content_tv;
        TextView note_content_tv_new;
        RelativeLayout image_layout1;
        RelativeLayout default_layout;
        RelativeLayout default_layout2;
        RelativeLayout default_layout3;
        LinearLayout image_layout;

        public NoteViewHolder(View view) {
            super(view);
            this.card_view =  view.findViewById(R.id.card_view);
            this.note_date_tv = view.findViewById(R.id.note_date_tv);
            this.note_image = view.findViewById(R.id.note_image);
            this.note_image_shadow = view.findViewById(R.id.note_image_shadow);
            this.note_title_tv = view.findViewById(R.id.note_title_tv);
            if (isUseNewStyle) {
                this.note_content_tv_new = view.findViewById(R.id.note_content_tv_new);
                this.audio_size_tv = view.findViewById(R.id.note_audio_size_tv);
                this.image_layout = view.findViewById(R.id.image_layout);
                this.default_layout = view.findViewById(R.id.note_default_layout);
                this.center_image = view.findViewById(R.id.note_center_image);
                this.default_layout2 = view.findViewById(R.id.note_default_layout2);
                this.note_image2 = view.findViewById(R.id.note_image2);
                this.center_image2 = view.findViewById(R.id.note_center_image2);
                this.default_layout3 = view.findViewById(R.id.note_default_layout3);
                this.note_image3 = view.findViewById(R.id.note_image3);
                this.center_image3 = view.findViewById(R.id.note_center_image3);
            } else {
                this.note_content_tv = view.findViewById(R.id.note_content_tv);
                this.image_layout1 = view.findViewById(R.id.image_layout);
                this.audio_size_tv = view.findViewById(R.id.note_audio_size_tv);

            }
        }
    }

    /**
     * Exposes the thumbnail width computed in the constructor so other code can size images the
     * same way.
     */
    public int getShowImageWidth() {
        return showImageWidth;
    }

    /**
     * Header row holding the single text view that shows the month and year.
     */
    static class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView mText;

        public TitleViewHolder(View view) {
            super(view);
            this.mText = view.findViewById(R.id.task_date_tv);
        }
    }

    /**
     * 图片加载回调
     **/
    private abstract class OnImageLoadListener implements MSyncImageLoader.OnImageLoadListener {

        /**
         * Finds the main and center views by the image key and the key plus "_center"; either one
         * is null when no view in the list carries that tag any more, for example after recycling,
         * and setDrawable returns early for a missing main view.
         */
        @Override
        public void onLoaded(String imagePath, Bitmap loadedBitmap) {
            ImageView view = (ImageView) recyclerView.findViewWithTag(imagePath);
            ImageView viewCenter = (ImageView) recyclerView.findViewWithTag(imagePath+"_center");
            setDrawable(view,viewCenter, loadedBitmap);
        }

        /**
         * A failed load changes nothing, so the views stay as the bind step left them.
         */
        @Override
        public void onFailed(IOException e, String imagePath) {
        }

        /**
         * Receives the target views and the bitmap, which is null when nothing could be loaded.
         */
        public abstract void setDrawable(ImageView view,ImageView viewCenter, Bitmap loadedBitmap);
    }

    /**
     * 加载缩略图
     **/
    private class OnAvatarLoadListener extends OnImageLoadListener {
        @Override
        public void setDrawable(ImageView view, ImageView viewCenter, Bitmap loadedBitmap) {
            if (view == null) {
                return;
            }
            if (loadedBitmap != null) {
                if(isUseNewStyle){
                    Bitmap newBit = BitmapHelper.centerRectScaleBitmap(context, loadedBitmap, showImageWidth, 1);
                    Bitmap corneredBit = BitmapHelper.GetRoundedCornerBitmap(context, newBit, 1);
                    if (viewCenter != null){
                        viewCenter.setVisibility(View.GONE);
                    }
                    view.setBackground( new BitmapDrawable(corneredBit));
                }else {
                    view.setImageBitmap(loadedBitmap);
                }
            } else {
                view.setVisibility(View.GONE);
                if(isUseNewStyle){
                    viewCenter.setVisibility(View.VISIBLE);
                    if (isDarkMode){
                        viewCenter.setImageResource(R.drawable.loaddefault_dark_new_style);
                    }else {
                        viewCenter.setImageResource(R.drawable.loaddefault_new_style);
                    }
                }else {
                    if (isDarkMode) {
                        view.setImageResource(R.drawable.loaddefault_dark);
                    } else {
                        view.setImageResource(R.drawable.load_default);
                    }
                }
            }
        }
    }

    /**
     * Replaces the list, the selection and the settings, then rebinds every row; nowGc keeps the
     * time zone chosen in the constructor.
     */
    public void setData(ArrayList<NoteRecyclerItemDao> dataList, Notesdao selectedNote, Settingsdao doSetting){
        this.dataList = dataList;
        this.selectedNote = selectedNote;
        this.doSetting = doSetting;
        notifyDataSetChanged();
    }
    /**
     * Changes only the highlighted note and rebinds every row, so the old and new selection both
     * redraw.
     */
    public void setSelectedView(Notesdao selectedNote){
        this.selectedNote = selectedNote;
        notifyDataSetChanged();
    }


}
