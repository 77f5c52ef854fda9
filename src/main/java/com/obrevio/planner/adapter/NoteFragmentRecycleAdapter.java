/*
 * Binds a flattened list of header rows and note cards into a RecyclerView, choosing between a
 * list and a grid card layout and between two visual styles read from MyApplication flags. The
 * constructor fixes the values that stay constant for the adapter: thumbnail size, typefaces, the
 * reference calendar for "today" and the grid font size. onCreateViewHolder picks a layout from
 * the row type, and onBindViewHolder fills each holder. For a note it first calls onListLoad,
 * onListLoadMore or onGridLoad, which set the shared imageSize field that the rest of that bind
 * reads to choose badges, shadows, audio tiles and line limits. Thumbnails are fetched from
 * MSyncImageLoader and drawn by the nested listener classes, which fall back to placeholder
 * drawables when no bitmap is available.
 */
package com.obrevio.planner.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.activity.NoteView;
import com.obrevio.planner.dao.Notesdao;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.helper.BitmapHelper;
import com.obrevio.planner.helper.DateFormatHelper;
import com.obrevio.planner.helper.DateTrans;
import com.obrevio.planner.helper.LongClickDialog;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.implement.ViewRefresh;
import com.obrevio.planner.large.dao.NoteRecyclerItemDao;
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

public class NoteFragmentRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Kept as an Activity rather than a plain Context because the constructor reads its window's
     * display metrics and the click handler starts an activity from it.
     */
    private final Activity context;
    /**
     * Each entry is either a header row (type 0) carrying a group key, or a note row carrying a
     * Notesdao and a note index.
     */
    private ArrayList<NoteRecyclerItemDao> dataList;
    private PlannerDb db;
    /**
     * Any value other than 1 is treated as grid by both the constructor and onCreateViewHolder.
     */
    private  int sel_which;//0=grid,1=list
    /**
     * Only 0 makes header keys be parsed as a year and month; any other value shows the key text
     * unchanged.
     */
    private  int ord_which;//0=month
    private Settingsdao doSetting;
    private DateTrans dateTrans;

    private ViewRefresh viewRefresh;
    private RecyclerView recyclerView;
    private MSyncImageLoader mSyncImageLoader; //图片加载器
    /**
     * Edge length in pixels, fixed in the constructor from the mode and style; setData does not
     * recompute it.
     */
    private int showImageWidth; //图片显示的大小
    /**
     * Shared by every bind: it holds the image count of whichever note was loaded most recently,
     * so it is meaningful only right after a load method has run in the same bind.
     */
    private int imageSize = 0; //多少张照片 默认为0张

    /**
     * Read once in the constructor; the grid maps 0 to 12sp, 2 to 18sp and every other value to
     * 14sp.
     */
    private int fontSize ; // 字体大小
    /**
     * Snapshot of the moment the adapter is built; the "today" label compares against it, and it
     * is not refreshed afterwards, including by setData.
     */
    private GregorianCalendar nowGc;
    /**
     * Header and list-content font: the regular or the older body font in list mode, the medium
     * weight in grid mode.
     */
    private Typeface typeface;
    /**
     * Assigned only in grid mode, where grid content and dates use it; in list mode it stays null.
     */
    private Typeface typeface1;

    /**
     * Stores the collaborators, then computes the values that stay fixed for this adapter: the
     * time zone for "now", the grid font size, and the thumbnail size and typefaces for the chosen
     * mode and style.
     */
    public NoteFragmentRecycleAdapter(Activity context, ArrayList<NoteRecyclerItemDao> dataList, PlannerDb db,
                                      ViewRefresh viewRefresh, int sel_which, Settingsdao doSetting, int ord_which,
                                      RecyclerView recyclerView, MSyncImageLoader mSyncImageLoader){

        this.context=context;
        this.dataList=dataList;
        this.db=db;
        this.doSetting=doSetting;
        this.dateTrans=new DateTrans(context);
        this.viewRefresh=viewRefresh;
        this.sel_which=sel_which;
        this.ord_which=ord_which;
        this.recyclerView=recyclerView;
        this.mSyncImageLoader=mSyncImageLoader;
        // Uses the time zone from the settings when they are given, otherwise the device's current
        // zone.
        if (doSetting!=null){
            nowGc=new GregorianCalendar(TimeZone.getTimeZone(doSetting.getgTimeZone()));
        }else {
            nowGc=new GregorianCalendar(TimeZone.getTimeZone(Time.getCurrentTimezone()));
        }
        //获取字体大小
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName()+"_preferences", Context.MODE_PRIVATE);
        fontSize = sp.getInt("setting_font_size", 1); // 默认medium
        DisplayMetrics dm1 = new DisplayMetrics();
        // Real metrics include the system bars, so the sizes below are based on the full physical
        // display.
        this.context.getWindowManager().getDefaultDisplay().getRealMetrics(dm1);
        // Shorter side of the screen, so the new-style list thumbnail size does not change between
        // portrait and landscape.
        int min=dm1.widthPixels>dm1.heightPixels?dm1.heightPixels:dm1.widthPixels;
        if (sel_which==1) {

            if (MyApplication.isUseNewStyle) {
                typeface= Typeface.createFromAsset(context.getAssets(),"fonts/Roboto_Regular.ttf");
                // Three thumbnails share what is left after 80dp; for example, if 80dp is 240px, a
                // 1080px shorter side gives (1080 - 240) / 3 = 280px each.
                showImageWidth=(min- Utils.dip2px(context,80))/3;
            }else {
                typeface= Typeface.createFromAsset(context.getAssets(),"fonts/HelveticaLTPro-Roman.otf");
                showImageWidth= Utils.dip2px(context,114);
            }
        } else {
            typeface= Typeface.createFromAsset(context.getAssets(),"fonts/Roboto_Medium.ttf");
            if (MyApplication.isUseNewStyle) {

                typeface1= Typeface.createFromAsset(context.getAssets(),"fonts/Roboto_Regular.ttf");
                showImageWidth=  Utils.dip2px(context,96);
            } else {
                typeface1= Typeface.createFromAsset(context.getAssets(),"fonts/HelveticaLTPro-Roman.otf");
                // Uses the width in the current orientation rather than the shorter side; if 117dp
                // is 351px, a 1080px width gives (1080 - 351) / 3 = 243px.
                showImageWidth= (dm1.widthPixels- Utils.dip2px(context,117))/3;
            }

        }

    }
    /**
     * Type 0 marks a header row and any other value a note card; the result of the super call is
     * discarded.
     */
    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        return dataList.get(position).getType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType==0){
            View view= LayoutInflater.from(context).inflate(R.layout.recycle_note_group_item,parent,false);
            return new GroupViewHolder(view);
        }else {
            if (sel_which == 1) {// list
                View view;
                if (MyApplication.isUseNewStyle) {

                     view=LayoutInflater.from(context).inflate(R.layout.notechildlistview_new_style,parent,false);
                } else {
                     view=LayoutInflater.from(context).inflate(R.layout.notechildlistview,parent,false);
                }
                return new ListViewHolder( view);

            } else {
                View view;
                if (MyApplication.isUseNewStyle) {

                     view=LayoutInflater.from(context).inflate(R.layout.notechildgridview_new_style,parent,false);
                } else {
                     view=LayoutInflater.from(context).inflate(R.layout.notechildgridview,parent,false);
                }
                return new GridViewHolder(view);
            }
        }

    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The listeners below capture this adapter position rather than the bind parameter, and
        // use it to read dataList when the user taps.
        int index = holder.getAdapterPosition();
        if (holder instanceof GroupViewHolder){
            GroupViewHolder groupViewHolder=((GroupViewHolder) holder);
        String key=     dataList.get(index).getGroupKey();
        String monthYear=key;
        if (ord_which==0){
            // Reads characters 0-3 as the year and 5-6 as the month, so with ord_which 0 every key
            // must have the form YYYY?MM; a shorter key makes substring throw, and non-digits make
            // parseInt throw.
            monthYear = dateTrans.getMonthYear(context,Integer.parseInt(key.substring(0,4)),Integer.parseInt(key.substring(5,7)));
        }
            groupViewHolder.mText.setText(monthYear);
            if (MyApplication.isUseNewStyle){
                groupViewHolder.mText.setTextColor(context.getResources().getColor(R.color.gray_9b));
                groupViewHolder.mText.setGravity(Gravity.CENTER);
                // The first row gets 8dp of extra top padding, and other rows clear it, so a
                // recycled first-row holder does not carry that padding elsewhere.
                if (index == 0) {
                    groupViewHolder.mText.setPadding(0, Utils.dip2px(context, 8), 0, 0);
                } else {
                    groupViewHolder.mText.setPadding(0, 0, 0, 0);
                }
            }else {
                groupViewHolder.mText.setGravity(Gravity.CENTER_VERTICAL);
                if (index == 0) {
                    groupViewHolder.mText.setPadding(Utils.dip2px(context, 16), Utils.dip2px(context, 8), 0, 0);
                } else {
                    groupViewHolder.mText.setPadding(Utils.dip2px(context, 16), 0, 0, 0);
                }
            }

            groupViewHolder.mText.setTypeface(typeface);
        }else {
            Notesdao notesdao = dataList.get(index).getNoteData();
            // The title has all HTML tags removed, while the content uses the lighter delHtmlTags;
            // content that ends up empty is replaced by the no_content string.
            String title=HtmlTagsUtils.delAllHtmlTags(notesdao.getTitle());
            String textContent=  HtmlTagsUtils.delHtmlTags(notesdao.getContent());
            if (TextUtils.isEmpty(textContent)) {
                textContent = context.getResources().getString(R.string.no_content);
            }
            String float_date = "";
            int text_color ;

            // The note timestamp is read in UTC while nowGc uses the configured zone, and their
            // year, month and day fields are compared directly.
            GregorianCalendar nDate = new GregorianCalendar();
            nDate.setTimeZone(TimeZone.getTimeZone("UTC"));
            nDate.setTimeInMillis(notesdao.getDate());
            // On the same day the label is the "today" string in a fixed accent colour. Otherwise
            // it is a full date for another year, or month and day within the current year, in a
            // gray that depends on dark mode.
            if (nowGc.get(Calendar.YEAR) == nDate.get(Calendar.YEAR) && nowGc.get(Calendar.MONTH) == nDate.get(Calendar.MONTH) && nowGc.get(Calendar.DAY_OF_MONTH) == nDate.get(Calendar.DAY_OF_MONTH)) {
                float_date = context.getResources().getString(R.string.today);
                text_color = Color.rgb(0xf4, 0x9a, 0x19);
            } else {
                if (nDate.get(Calendar.YEAR) != nowGc.get(Calendar.YEAR)) {
                    // Calendar.MONTH is zero-based and is passed to DateFormatHelper unchanged.
                    float_date = DateFormatHelper.formatDate(context, nDate.get(Calendar.YEAR), nDate.get(Calendar.MONTH), nDate.get(Calendar.DAY_OF_MONTH), false);
                } else if (nDate.get(Calendar.YEAR) == nowGc.get(Calendar.YEAR)) {
                    float_date = DateFormatHelper.formatMonthDay(context, nDate.get(Calendar.MONTH), nDate.get(Calendar.DAY_OF_MONTH), false);
                }
                if (MyApplication.isDarkMode) {

                    text_color = context.getResources().getColor(R.color.hint_color_dark);
                } else {

                    text_color = Color.rgb(0x72, 0x72, 0x72);
                }
            }
            if (holder instanceof ListViewHolder) {
                ListViewHolder listViewHolder=  ((ListViewHolder) holder);
                if (!TextUtils.isEmpty(title)){
                    listViewHolder.title_tv.setVisibility(View.VISIBLE);
                    listViewHolder.title_tv.setText(title);
                }else {
                    listViewHolder.title_tv.setVisibility(View.GONE);
                }
                // The title always uses the medium-weight font, whatever the mode or style.
                listViewHolder.title_tv.setTypeface(Typeface.createFromAsset(context.getAssets(),"fonts/Roboto_Medium.ttf"));
                listViewHolder.content_tv.setText(textContent);
                listViewHolder.content_tv.setTypeface(typeface);
                if (MyApplication.isUseNewStyle){

                    listViewHolder.content_tv.setMaxLines(3);
                }else {
                    // The old style fits the content beside a square thumbnail: the thumbnail
                    // height, minus one title line when the title shows, divided by the content
                    // line height, rounded, plus one. With 342px, a 60px title line and 51px
                    // content lines: (342 - 60) / 51 = 5.53, which rounds to 6 and gives 7 lines.
                    int intTextHeight = showImageWidth;
                    if (listViewHolder.title_tv.getVisibility() == View.VISIBLE) {
                        intTextHeight = showImageWidth - listViewHolder.title_tv.getLineHeight();
                    }

                    int nContentLines = Math.round((float) intTextHeight / listViewHolder.content_tv.getLineHeight());
                    nContentLines += 1;
                    listViewHolder.content_tv.setMaxLines(nContentLines);
                }

                listViewHolder.date_tv.setText(float_date);
                listViewHolder.date_tv.setTextColor(text_color);
                listViewHolder.date_tv.setTypeface(typeface);
                // Clears the audio background and icon left over from a previous use of this
                // holder; they are set again below only for a note with audio and no images.
                listViewHolder.imageViewLayout.setBackgroundResource(0);
                listViewHolder.note_audio_iv.setImageResource(0);
                if (MyApplication.isUseNewStyle){
                    // Square params for the first thumbnail area and the third image; the second
                    // image gets its own params with 8dp side margins, which space the three
                    // apart.
                    LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(showImageWidth,showImageWidth);
                    listViewHolder.imageViewLayout.setLayoutParams(lp);
                    // imageView2 and imageView3 are looked up only by new-style holders, so they
                    // can be null.
                    if (listViewHolder.imageView3!=null) {
                        listViewHolder.imageView3.setLayoutParams(lp);
                    }
                    LinearLayout.LayoutParams lp1=new LinearLayout.LayoutParams(showImageWidth,showImageWidth);
                    lp1.leftMargin=Utils.dip2px(context,8);
                    lp1.rightMargin=Utils.dip2px(context,8);
                    if (listViewHolder.imageView2!=null){
                        listViewHolder.imageView2.setLayoutParams(lp1);
                    }
                    // Must run before imageSize is read below, since it sets imageSize for this
                    // note.
                    onListLoadMore(listViewHolder.imageView, listViewHolder.imageViewLayout, listViewHolder.imageView2, listViewHolder.imageView3,notesdao,index);
                    listViewHolder.imageView_shadow.setVisibility(View.GONE);
                    if (MyApplication.isDarkMode){
                        listViewHolder.content_tv.setTextColor(Color.argb(193, 255, 255, 255));
                    }else {

                        listViewHolder.content_tv.setTextColor(Color.argb(193, 58, 45, 106));
                    }
                }else {

                    RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(showImageWidth,showImageWidth);
                    listViewHolder.imageViewLayout.setLayoutParams(lp);
                    // Sets imageSize for this note, which the shadow choice that follows depends
                    // on.
                    onListLoad(listViewHolder.imageView, listViewHolder.imageViewLayout,notesdao,index);
                    // The stacked shadow appears only when the note has two or more images; a
                    // single image or none hides it.
                    if (imageSize > 0) {
                        if (imageSize > 1) {
                            listViewHolder.imageView_shadow.setVisibility(View.VISIBLE);
                            if (MyApplication.isDarkMode){
                                listViewHolder.imageView_shadow.setBackgroundResource(R.drawable.touying_dark);
                            }else {

                                listViewHolder.imageView_shadow.setBackgroundResource(R.drawable.touying);
                            }
                        } else {
                            listViewHolder.imageView_shadow.setVisibility(View.GONE);
                        }
                    } else {

                        listViewHolder.imageView_shadow.setVisibility(View.GONE);
                    }
                }

                int audioSize = HtmlTagsUtils.getAudioSize(notesdao.getContent());
                // With audio but no image, the empty thumbnail area becomes an audio tile. Its
                // background must inflate as a GradientDrawable for the cast to succeed. The new
                // style rounds the corners based on the thumbnail size; the old style keeps them
                // square.
                if (imageSize == 0 && audioSize > 0) {
                    listViewHolder.imageViewLayout.setVisibility(View.VISIBLE);
                    listViewHolder.imageViewLayout.setBackgroundResource(R.drawable.note_audio_list_drawable);
                    GradientDrawable gradientDrawable=(GradientDrawable) listViewHolder.imageViewLayout.getBackground();
                    if (MyApplication.isUseNewStyle){
                        gradientDrawable.setCornerRadius(BitmapHelper.getBitmapRound(context,showImageWidth,1));
                    }else {

                        gradientDrawable.setCornerRadius(0f);
                    }
                    listViewHolder.note_audio_iv.setImageResource(R.drawable.recording_big);
                }
                if (audioSize > 0) {
                    listViewHolder.audio_size_tv.setVisibility(View.VISIBLE);
                    // setCompoundDrawables draws a drawable at its bounds, so the bounds are first
                    // set to the intrinsic size, or the icon would have no size.
                    Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.recording_sm, null);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    listViewHolder.audio_size_tv.setCompoundDrawables(drawable, null, null, null);

                    listViewHolder.audio_size_tv.setText(String.valueOf(audioSize));
                } else {

                    listViewHolder.audio_size_tv.setVisibility(View.GONE);
                }

                // The old style indents the text by 8dp when a thumbnail or audio tile sits beside
                // it; the new style only ever sets the 12dp top padding.
                if ((imageSize > 0 || audioSize > 0) && !MyApplication.isUseNewStyle) {
                    listViewHolder.content_layout.setPadding(Utils.dip2px(context,8), Utils.dip2px(context,12),0,0);
                }else {

                    listViewHolder.content_layout.setPadding(0, Utils.dip2px(context,12),0,0);
                }

                if (MyApplication.isUseNewStyle) {
                    // New-style list cards get a background with 16dp rounded corners whose fill
                    // follows dark mode; it is built fresh on every bind.
                    ShapeAppearanceModel shapeAppearanceModel = ShapeAppearanceModel.builder()
                            .setAllCornerSizes(Utils.dip2px(context, 16))
                            .build();

                    MaterialShapeDrawable materialShapeDrawable = new MaterialShapeDrawable(shapeAppearanceModel);
                    if (MyApplication.isDarkMode){
                        materialShapeDrawable.setFillColor(ContextCompat.getColorStateList(context, R.color.alpha_white_14));

                    }else {

                        materialShapeDrawable.setFillColor(ContextCompat.getColorStateList(context, R.color.white));
                    }

                    ViewCompat.setBackground(holder.itemView, materialShapeDrawable);
                }
            }
            if (holder instanceof GridViewHolder) {
                GridViewHolder gridViewHolder=  ((GridViewHolder) holder);
                // The existing params are changed in place, so requestLayout is called afterwards
                // to apply the new margins.
                LinearLayout.LayoutParams cardParams = (LinearLayout.LayoutParams) gridViewHolder.card_view.getLayoutParams();

                // Alternates the margins by note index: an even index gives 4dp left and 12dp
                // right, an odd one 12dp left and 4dp right.
                if (dataList.get(index).getNoteIndex() % 2 == 0) {

                    cardParams.rightMargin = Utils.dip2px(context, 12);
                    cardParams.leftMargin = Utils.dip2px(context, 4);
                } else {

                    cardParams.rightMargin = Utils.dip2px(context, 4);
                    cardParams.leftMargin = Utils.dip2px(context, 12);
                }
                gridViewHolder.card_view.requestLayout();
                if (TextUtils.isEmpty(title)){
                    gridViewHolder.note_title_tv.setVisibility(View.GONE);
                }else {
                    gridViewHolder.note_title_tv.setVisibility(View.VISIBLE);
                    gridViewHolder.note_title_tv.setText(title);
                }

                gridViewHolder.note_title_tv.setTypeface(Typeface.createFromAsset(context.getAssets(),"fonts/Roboto_Medium.ttf"));

                gridViewHolder.note_content_tv.setText(textContent);
                // fontSize 0 gives 12sp, 2 gives 18sp, and any other value, including the default
                // 1, gives 14sp.
                if (fontSize==0){
                    gridViewHolder.note_content_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                }else if (fontSize==2) {

                    gridViewHolder.note_content_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
                }else {

                    gridViewHolder.note_content_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                }

                gridViewHolder.note_content_tv.setTypeface(typeface1);

                // In dark mode the card colour depends on the style; light mode always uses white.
                if (MyApplication.isDarkMode){
                    if (MyApplication.isUseNewStyle){
                        gridViewHolder.card_view.setCardBackgroundColor(context.getResources().getColor(R.color.alpha_white_14));
                    }else {

                        gridViewHolder.card_view.setCardBackgroundColor(Color.parseColor("#2E2E2E"));
                    }

                }else {

                    gridViewHolder.card_view.setCardBackgroundColor(context.getResources().getColor(R.color.white));
                }
                gridViewHolder.date_tv.setText(float_date);
                gridViewHolder.date_tv.setTextColor(text_color);
                gridViewHolder.date_tv.setTypeface(typeface1);
                // Resets everything that depends on media and hides the audio count and shadow;
                // the branches below turn on only what this note needs.
                gridViewHolder.note_image_layout.setBackgroundResource(0);
                gridViewHolder.imageCenterView.setImageResource(0);
                gridViewHolder.audio_size_tv.setVisibility(View.GONE);
                gridViewHolder.imageView_shadow.setVisibility(View.GONE);

                // Sets imageSize for this note before both the new-style and old-style branches
                // read it.
                onGridLoad(gridViewHolder.imageView, gridViewHolder.imageCenterView,notesdao,index);
                int audioSize = HtmlTagsUtils.getAudioSize(notesdao.getContent());
                if (MyApplication.isUseNewStyle) {

                    // The new style shows a full-width image strip that is showImageWidth tall.
                    LinearLayout.LayoutParams llp=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,showImageWidth);
                    gridViewHolder.note_image_layout.setLayoutParams(llp);
                    if (imageSize > 0) {
                        gridViewHolder.note_image_layout.setVisibility(View.VISIBLE);
                        // More than one image adds a round badge counting the extra images, so a
                        // note with four images shows "+3".
                        if (imageSize > 1) {

                            gridViewHolder.imageView_tv.setVisibility(View.VISIBLE);
                            gridViewHolder.imageView_tv.setText("+" + (imageSize - 1));
                            gridViewHolder.imageView_tv.setTypeface(typeface);
                            ShapeAppearanceModel shapeAppearanceModel = ShapeAppearanceModel.builder()
                                    .setAllCornerSizes(Utils.dip2px(context, 50))
                                    .build();

                            MaterialShapeDrawable drawable = new MaterialShapeDrawable(shapeAppearanceModel);
                            drawable.setFillColor(ContextCompat.getColorStateList(context,R.color.black_alpha_50));
                            gridViewHolder.imageView_tv.setBackground(drawable);
                        } else {
                            gridViewHolder.imageView_tv.setVisibility(View.GONE);
                        }
                    }else {

                        gridViewHolder.note_image_layout.setVisibility(View.GONE);
                        gridViewHolder.imageView_tv.setVisibility(View.GONE);
                        if (audioSize > 0) {
                            gridViewHolder.note_image_layout.setVisibility(View.VISIBLE);
                            gridViewHolder.imageCenterView.setVisibility(View.VISIBLE);
                            gridViewHolder.imageCenterView.setImageResource(R.drawable.recording_big);
                        }
                    }

                    // Line limits shrink when media is shown: 4 or 5 lines with media, 10 or 11
                    // without, with one extra line whenever the title is hidden.
                    if (imageSize > 0 || audioSize > 0 ) {
                        gridViewHolder.note_content_tv.setPadding(0, 0,0,0);
                        if (gridViewHolder.note_title_tv.getVisibility()==View.VISIBLE){
                            gridViewHolder.note_content_tv.setMaxLine(4);
                        }else {
                            gridViewHolder.note_content_tv.setMaxLine(5);
                        }

                    }else {

                        gridViewHolder.note_content_tv.setPadding(0, Utils.dip2px(context,4),0,0);
                        if (gridViewHolder.note_title_tv.getVisibility()==View.VISIBLE){
                            gridViewHolder.note_content_tv.setMaxLine(10);
                        }else {
                            gridViewHolder.note_content_tv.setMaxLine(11);
                        }

                    }

                    if (MyApplication.isDarkMode){
                        gridViewHolder.note_content_tv.setTextColor(Color.argb(193, 255, 255, 255));
                    }else {

                        gridViewHolder.note_content_tv.setTextColor(Color.argb(193, 58, 45, 106));
                    }
                }else {

                    // The old style uses a square thumbnail with 4dp side margins.
                    RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(showImageWidth,showImageWidth);
                    lp.leftMargin=Utils.dip2px(context,4);
                    lp.rightMargin=Utils.dip2px(context,4);
                    gridViewHolder.note_image_layout.setLayoutParams(lp);
                    // With no images the thumbnail and shadow are hidden; if the note has audio,
                    // the square-cornered audio tile with the centre icon is shown instead.
                    if (imageSize==0){
                        gridViewHolder.note_image_layout.setVisibility(View.GONE);
                        gridViewHolder.imageView.setVisibility(View.GONE);
                        gridViewHolder.imageView_shadow.setVisibility(View.GONE);
                        if (audioSize > 0) {
                            gridViewHolder.note_image_layout.setVisibility(View.VISIBLE);
                            gridViewHolder.imageCenterView.setVisibility(View.VISIBLE);
                            gridViewHolder.note_image_layout.setBackgroundResource(R.drawable.note_audio_list_drawable);
                            GradientDrawable gradientDrawable=(GradientDrawable) gridViewHolder.note_image_layout.getBackground();
                            gradientDrawable.setCornerRadius(0f);

                            gridViewHolder.imageCenterView.setImageResource(R.drawable.recording_big);
                        }
                    }else {

                        gridViewHolder.note_image_layout.setVisibility(View.VISIBLE);
                        gridViewHolder.imageView.setVisibility(View.VISIBLE);
                        // As in the list, the stacked shadow appears only for two or more images,
                        // with a drawable chosen by dark mode.
                        if (imageSize > 1) {
                            gridViewHolder.imageView_shadow.setVisibility(View.VISIBLE);
                            if (MyApplication.isDarkMode){
                                gridViewHolder.imageView_shadow.setBackgroundResource(R.drawable.touying_dark);
                            }else {

                                gridViewHolder.imageView_shadow.setBackgroundResource(R.drawable.touying);
                            }
                        } else {
                            gridViewHolder.imageView_shadow.setVisibility(View.GONE);
                        }
                    }
                }

                // The audio count is shown only when the note has audio; otherwise it stays hidden
                // from the reset above.
                if (audioSize > 0) {
                    gridViewHolder.audio_size_tv.setVisibility(View.VISIBLE);
                    Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.recording_sm, null);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    gridViewHolder.audio_size_tv.setCompoundDrawables(drawable, null, null, null);
                    gridViewHolder.audio_size_tv.setText(String.valueOf(audioSize));
                }
            }
            // On tap, reads dataList at the captured index and opens NoteView with the note's
            // local key under "localpk" and an "update" value of 1.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("localpk", dataList.get(index).getNoteData().getLocalPK());
                    bundle.putInt("update", 1);

                    intent.setClass(context, NoteView.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {

                    // Builds a LongClickDialog for the note at the captured index, passing null
                    // and false along with the refresh callback, database and settings; returning
                    // false reports the long press as not consumed.
                    LongClickDialog longClickDialog=new LongClickDialog(context,null, dataList.get(index).getNoteData(),false,viewRefresh,db,doSetting);
                    return false;
                }
            });
        }




    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
    /**
     * Replaces the rows and the mode values, then rebinds everything. The thumbnail size,
     * typefaces, font size and nowGc keep the values the constructor computed.
     */
    public void setData(ArrayList<NoteRecyclerItemDao> dataList, int sel_which, int ord_which, Settingsdao doSetting) {
        this.dataList=dataList;
        this.sel_which=sel_which;
        this.ord_which=ord_which;
        this.doSetting=doSetting;
        notifyDataSetChanged();
    }

    /**
     * Holds the single label of a header row.
     */
    static class  GroupViewHolder extends RecyclerView.ViewHolder{
        TextView mText;
        public GroupViewHolder(@NonNull View itemView){
            super(itemView);
            mText=itemView.findViewById(R.id.task_date_tv);
        }
    }
    /**
     * Caches the views of a list card so that binding does not repeat the lookups.
     */
    static class  ListViewHolder extends RecyclerView.ViewHolder{
        TextView title_tv,content_tv,date_tv,audio_size_tv;
        ImageView imageView,imageView_shadow,note_audio_iv,imageView2,imageView3;
        LinearLayout item_layout,content_layout;
        RelativeLayout imageViewLayout;

        public ListViewHolder(@NonNull View itemView){
            super(itemView);
            item_layout=itemView.findViewById(R.id.note_child_layout);
            content_layout=itemView.findViewById(R.id.content_layout);
            title_tv=itemView.findViewById(R.id.note_title_tv);
            content_tv=itemView.findViewById(R.id.note_content_tv);
            date_tv=itemView.findViewById(R.id.note_date_tv);
            imageViewLayout= itemView.findViewById(R.id.image_layout);
            imageView= itemView.findViewById(R.id.note_image);
            note_audio_iv= itemView.findViewById(R.id.note_audio_iv);
            audio_size_tv= itemView.findViewById(R.id.note_audio_size_tv);
            imageView_shadow= itemView.findViewById(R.id.note_image_shadow);

            // These two views are looked up only when the new style is active at creation time;
            // otherwise they stay null, which is why the binding code checks them.
            if (MyApplication.isUseNewStyle){
                 imageView2= itemView.findViewById(R.id.note_image2);
                 imageView3= itemView.findViewById(R.id.note_image3);

            }
        }
    }

    /**
     * Caches the views of a grid card; its content view is a MixtureTextView, whose line limit is
     * set through setMaxLine.
     */
    static class  GridViewHolder extends RecyclerView.ViewHolder{
        TextView note_title_tv,imageView_tv,audio_size_tv,date_tv,note_xian;
        ImageView imageView,imageCenterView,imageView_shadow;
        CardView card_view;
        RelativeLayout note_image_layout;
        MixtureTextView note_content_tv;
        public GridViewHolder(@NonNull View itemView){
            super(itemView);
            card_view=itemView.findViewById(R.id.card_view);
            note_title_tv=itemView.findViewById(R.id.note_title_tv);
            note_content_tv=itemView.findViewById(R.id.note_content_tv);
            imageView_tv=itemView.findViewById(R.id.note_image_tv);
            imageView_shadow=itemView.findViewById(R.id.note_image_shadow);
            audio_size_tv=itemView.findViewById(R.id.note_audio_size_tv);
            date_tv=itemView.findViewById(R.id.note_date_tv);
            imageView= itemView.findViewById(R.id.note_image);
            imageCenterView= itemView.findViewById(R.id.note_center_image);
            note_xian=itemView.findViewById(R.id.note_child_xian);
            note_image_layout= itemView.findViewById(R.id.note_image_layout);
        }
    }


    /**
     * Splits the note's comma-separated image names, sets imageSize to their count and shows only
     * the first one as a thumbnail. With no names, both views stay hidden and imageSize becomes 0.
     * Java's split drops trailing empty strings, so "a,b," counts as 2.
     */
    public void onListLoad(ImageView imageView, RelativeLayout imageview_lay, Notesdao notesdao, int loadIndex) {
        final String avatarURLs = notesdao.getImageFiles();
        imageView.setVisibility(View.GONE);
        imageview_lay.setVisibility(View.GONE);
        if(!TextUtils.isEmpty(avatarURLs)) {
            String[] images = avatarURLs.split(",");
            imageSize = images.length;
            for (int j = 0; j < images.length; j++) {
                OnListAvatarLoadListener onListAvatarLoadListener = new OnListAvatarLoadListener();
                if (j == 0) {
                    imageView.setVisibility(View.VISIBLE);
                    imageview_lay.setVisibility(View.VISIBLE);
                    // The tag is set before loading so that onLoaded can find this view by tag
                    // inside the RecyclerView.
                    imageView.setTag(images[j] + "_s");
                    // loadImage returns a bitmap right away; if it returns null, setDrawable shows
                    // a placeholder instead.
                    Bitmap iconBitmap = mSyncImageLoader.loadImage(context, images[j] + "_s", loadIndex);
                    onListAvatarLoadListener.setDrawable(imageView, iconBitmap);
                }
            }

        }else {
            imageSize = 0;
        }
    }

    /**
     * Works like onListLoad but fills up to three thumbnails, one per view, and skips the second
     * and third when those views are null.
     */
    public void onListLoadMore(ImageView imageView, RelativeLayout imageview_lay,ImageView imageView2,ImageView imageView3, Notesdao notesdao, int loadIndex) {
        final String avatarURLs = notesdao.getImageFiles();
        imageView.setVisibility(View.GONE);
        imageview_lay.setVisibility(View.GONE);
        if (imageView2!=null) {
            imageView2.setVisibility(View.GONE);
        }
        if (imageView3!=null) {
            imageView3.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(avatarURLs)) {
            String[] images = avatarURLs.split(",");
            imageSize = images.length;
            for (int j = 0; j < images.length; j++) {
                OnListAvatarLoadListener onListAvatarLoadListener = new OnListAvatarLoadListener();
                if (j == 0) {
                    imageView.setVisibility(View.VISIBLE);
                    imageview_lay.setVisibility(View.VISIBLE);
                    imageView.setTag(images[j] + "_s");
                    Bitmap iconBitmap = mSyncImageLoader.loadImage(context, images[j] + "_s", loadIndex);
                    onListAvatarLoadListener.setDrawable(imageView, iconBitmap);
                }
                // Images beyond the third are counted in imageSize but never drawn.
                if (j == 1&&imageView2!=null) {
                    imageView2.setVisibility(View.VISIBLE);
                    imageView2.setTag(images[j] + "_s");
                    Bitmap iconBitmap = mSyncImageLoader.loadImage(context, images[j] + "_s", loadIndex);
                    onListAvatarLoadListener.setDrawable(imageView2, iconBitmap);
                }
                if (j == 2&&imageView3!=null) {
                    imageView3.setVisibility(View.VISIBLE);
                    imageView3.setTag(images[j] + "_s");
                    Bitmap iconBitmap = mSyncImageLoader.loadImage(context, images[j] + "_s", loadIndex);
                    onListAvatarLoadListener.setDrawable(imageView3, iconBitmap);
                }
            }

        }else {
            imageSize = 0;
        }
    }

    /**
     * Grid variant: loads only the first image, and also tags the centre view with the thumbnail
     * tag plus "_center", which matches the lookup in onLoaded.
     */
    public void onGridLoad(ImageView imageView, ImageView imageCenterView, Notesdao notesdao, int loadIndex) {
        final String  avatarURLs = notesdao.getImageFiles();
        imageView.setVisibility(View.GONE);
        if(!TextUtils.isEmpty(avatarURLs)) {
            String[] images = avatarURLs.split(",");
            imageSize = images.length;
            for (int j = 0; j < images.length; j++) {
                OnGridAvatarLoadListener onGridAvatarLoadListener = new OnGridAvatarLoadListener();
                if (j == 0) {
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setTag(images[j] + "_s");
                    Bitmap iconBitmap = mSyncImageLoader.loadImage(context, images[j] + "_s", loadIndex);
                    imageCenterView.setTag(images[j] + "_s_center");
                    onGridAvatarLoadListener.setDrawable(imageView, imageCenterView, iconBitmap);
                }
            }

        }else {
            imageSize = 0;
        }
    }

    /**
     * 异步加载图片，加载好之后触发的一些设置
     *
     *
     */
    private abstract class OnGridImageLoadListener implements MSyncImageLoader.OnImageLoadListener {

        /**
         * Finds the thumbnail and centre views by the tags the load methods set. A view that is no
         * longer under recyclerView is not found, and setDrawable then returns early for a missing
         * thumbnail.
         */
        @Override
        public void onLoaded(String avatarUrl, Bitmap bitmap) {
            ImageView imageView = (ImageView) recyclerView.findViewWithTag(avatarUrl);
            ImageView imageCenterView = (ImageView) recyclerView.findViewWithTag(avatarUrl+"_center");
            setDrawable(imageView,imageCenterView, bitmap);
        }

        /**
         * Failures are ignored, so the view keeps whatever it already shows.
         */
        @Override
        public void onFailed(IOException e, String avatarUrl) {
        }

        public abstract void setDrawable(ImageView imageView,ImageView imageCenterView, Bitmap bitmap);
    }


    /**
     * 图片异步加载监听器
     *
     */
    private  class OnGridAvatarLoadListener extends OnGridImageLoadListener{
        private OnGridAvatarLoadListener() {
        }

        /**
         * The new style scales the bitmap to a centred rectangle based on showImageWidth, rounds
         * its corners, sets the result as the background and hides the centre view; the old style
         * shows the bitmap as is. A null bitmap shows a placeholder chosen by dark mode, in the
         * centre view for the new style and in the thumbnail for the old style.
         */
        @Override
        public void setDrawable(ImageView imageView,ImageView imageCenterView, Bitmap bitmap) {
            if (imageView == null)
                return;
            if (bitmap != null){
                if (MyApplication.isUseNewStyle){
                    Bitmap tmpdst= BitmapHelper.centerRectScaleBitmap(context, bitmap,showImageWidth,0);
                    Bitmap dst=BitmapHelper.GetRoundedCornerBitmap(context, tmpdst,1);

                    imageCenterView.setVisibility(View.GONE);
                    imageView.setBackground(new BitmapDrawable(dst));
                }else {

                    imageView.setImageBitmap(bitmap);
                }

            }else {
                if (MyApplication.isUseNewStyle){
                   imageView.setBackground(null);
                   imageCenterView.setVisibility(View.VISIBLE);
                   if (MyApplication.isDarkMode){

                    imageCenterView.setImageResource(R.drawable.loaddefault_dark_new_style);
                   }else {

                    imageCenterView.setImageResource(R.drawable.loaddefault_new_style);
                   }
                }else {
                   if (MyApplication.isDarkMode){

                    imageView.setImageResource(R.drawable.loaddefault_dark);
                   }else {

                    imageView.setImageResource(R.drawable.load_default);
                   }
                }

            }

        }
    }

    /**
     * 异步加载图片，加载好之后触发的一些设置
     *
     *
     */
    private abstract class OnListImageLoadListener implements MSyncImageLoader.OnImageLoadListener {

        /**
         * Finds the thumbnail by the tag set in onListLoad or onListLoadMore; if it is not found,
         * setDrawable returns without doing anything.
         */
        @Override
        public void onLoaded(String avatarUrl, Bitmap bitmap) {
            ImageView imageView = (ImageView) recyclerView.findViewWithTag(avatarUrl);
            setDrawable(imageView, bitmap);
        }

        /**
         * Failures are ignored, leaving the current image in place.
         */
        @Override
        public void onFailed(IOException e, String avatarUrl) {
        }

        public abstract void setDrawable(ImageView imageView, Bitmap bitmap);
    }


    /**
     * 图片异步加载监听器
     *
     */
    private  class OnListAvatarLoadListener extends OnListImageLoadListener{
        private OnListAvatarLoadListener() {
        }

        /**
         * The new style rounds the bitmap's corners before showing it. A null bitmap shows one of
         * four placeholders, chosen by style and dark mode.
         */
        @Override
        public void setDrawable(ImageView imageView, Bitmap bitmap) {
            if (imageView == null)
                return;
            if (bitmap != null){

                if (MyApplication.isUseNewStyle){
                    Bitmap dst=BitmapHelper.GetRoundedCornerBitmap(context, bitmap,0);
                    imageView.setImageBitmap(dst);
                }else {

                    imageView.setImageBitmap(bitmap);
                }
            }else {
                if (MyApplication.isUseNewStyle){
                    if (MyApplication.isDarkMode){

                        imageView.setImageResource(R.drawable.loaddefault_dark_new_style);
                    }else {

                        imageView.setImageResource(R.drawable.loaddefault_new_style);
                    }
                }else {
                    if (MyApplication.isDarkMode){

                        imageView.setImageResource(R.drawable.loaddefault_dark);
                    }else {

                        imageView.setImageResource(R.drawable.load_default);
                    }
                }

            }

        }
    }

}
