/*
 * Binds a list of notes to RecyclerView rows, each showing an HTML-stripped title, a text preview,
 * a divider and an optional thumbnail or audio badge. onBindViewHolder reads the note at the
 * holder's position and calls onLoad, which draws the first image and writes the imageSize field;
 * the bind then reads imageSize to choose between a thumbnail, a stacked-image shadow and an audio
 * icon. Image keys get a "_s" suffix and are also set as view tags, so a later load result can
 * find its ImageView in the RecyclerView by tag. Clicks and long clicks go to listeners set
 * through the two setters.
 */
package com.obrevio.planner.large.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.dao.Notesdao;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.rich.txt.inner.HtmlTagsUtils;
import com.obrevio.planner.s3helper.MSyncImageLoader;

import java.io.IOException;
import java.util.ArrayList;

public class MoreNoteRecycleAdapter extends RecyclerView.Adapter<MoreNoteRecycleAdapter.ViewHolder> {
    private Activity context;
    /**
     * The caller's list is kept by reference, so changes to it show up here once the adapter is
     * notified.
     */
    private ArrayList<Notesdao> noteList;


    private Typeface typeface;
    /**
     * Shared across all rows: holds the image count of the note most recently passed to onLoad,
     * and is only meaningful right after that call.
     */
    private int imageSize=0;
    /**
     * The thumbnail side in pixels, computed once from 64dp and used as both the width and the
     * height.
     */
    private int showImageWidth;
    /**
     * Searched by tag when a load result arrives, to find the row's ImageView.
     */
    private RecyclerView mRecyclerView;
    private MSyncImageLoader mSyncImageLoader;

    private OnItemClickListener onItemClickListener = null;

    private OnItemLongClickListener onItemLongClickListener;

    public interface OnItemLongClickListener{
        void onItemLongClick(View view,int position);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public MoreNoteRecycleAdapter(Activity context, ArrayList<Notesdao> noteList, Typeface typeface, RecyclerView mRecyclerView, MSyncImageLoader mSyncImageLoader) {
        this.context = context;
        this.noteList = noteList;
        this.typeface = typeface;
        this.mRecyclerView = mRecyclerView;
        this.mSyncImageLoader = mSyncImageLoader;

        showImageWidth = Utils.dip2px(context, 64);


    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.noteitem,
                parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // The position is read from the holder rather than the parameter, and the click lambdas
        // below capture this value.
        final int pos = holder.getAdapterPosition();

        holder.desc_tv.setTypeface(typeface);

        // Tags are stripped before the empty check, so a title that holds only markup counts as
        // empty and its view is hidden.
        String notetitlestr= HtmlTagsUtils.delAllHtmlTags(noteList.get(pos).getTitle());
        if(TextUtils.isEmpty(notetitlestr)){
            holder.note_title.setVisibility(View.GONE);

        }else {
            holder.note_title.setVisibility(View.VISIBLE);
            holder.note_title.setText(notetitlestr);

        }
        // A new Typeface is built from the asset on every bind.
        holder.note_title.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto_Medium.ttf"));

        String notecontent=HtmlTagsUtils.delHtmlTags(noteList.get(pos).getContent());
        String desc;
        if(TextUtils.isEmpty(notecontent)) {
            desc=context.getResources().getString(R.string.no_content);
        }else {
            desc=notecontent;
        }

        holder.desc_tv.setText(desc);




        if(MyApplication.isDarkMode){
            holder.line_tv.setBackgroundColor(context.getResources().getColor(R.color.diver_line_color_dark));
        }else{
            holder.line_tv.setBackgroundColor(context.getResources().getColor(R.color.gray_da));
        }




        // A fresh square LayoutParams is set on each bind, so a recycled view always gets the
        // fixed thumbnail size.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(showImageWidth, showImageWidth);

        holder.note_iv.setLayoutParams(layoutParams);

        // This call must come before the imageSize checks below, because it is what sets imageSize
        // for this note.
        onLoad(holder.note_iv,noteList.get(pos));

        int audiosize= HtmlTagsUtils.getAudioSize(noteList.get(pos).getContent());
        // With no image, the image slot shows only if there is audio. For example, no images and 3
        // audio clips gives the large recording icon here and the badge "3" below.
        if(imageSize==0){
            holder.note_iv_shadow.setVisibility(View.GONE);
            holder.audio_size_tv.setVisibility(View.GONE);
            if(audiosize==0){
                holder.note_iv.setVisibility(View.GONE);
                holder.note_image_layout.setVisibility(View.GONE);
            }else {
                holder.note_iv.setVisibility(View.VISIBLE);
                holder.note_image_layout.setVisibility(View.VISIBLE);
                holder.note_image_layout.setBackgroundResource(R.drawable.note_audio_list_drawable);
                // The cast requires note_audio_list_drawable to inflate as a shape drawable; the
                // corner radius is then forced to 0.
                GradientDrawable gradientDrawable1 = (GradientDrawable) holder.note_image_layout.getBackground();
                gradientDrawable1.setCornerRadius(0);
                holder.note_iv.setImageResource(R.drawable.recording_big);
            }
        }else {
            holder.note_iv.setVisibility(View.VISIBLE);
            holder.note_image_layout.setVisibility(View.VISIBLE);
            // Two or more images add a shadow behind the thumbnail, with a dark or light variant.
            // Exactly one image hides the shadow.
            if(imageSize>1){
                holder.note_iv_shadow.setVisibility(View.VISIBLE);
                if(MyApplication.isDarkMode){
                    holder.note_iv_shadow.setBackgroundResource(R.drawable.touying_dark);
                }else {
                    holder.note_iv_shadow.setBackgroundResource(R.drawable.touying);
                }
            }else {
                holder.note_iv_shadow.setVisibility(View.GONE);

            }

        }


        if(audiosize==0){
            holder.audio_size_tv.setVisibility(View.GONE);
        }else {
            holder.audio_size_tv.setVisibility(View.VISIBLE);
            Drawable drawable= ResourcesCompat.getDrawable(context.getResources(),R.drawable.recording_sm,null);
            // setCompoundDrawables draws nothing for a drawable without bounds, so its intrinsic
            // size is applied first.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            holder.audio_size_tv.setCompoundDrawables(drawable,null,null,null);
            holder.audio_size_tv.setText(String.valueOf(audiosize));

        }

        holder.itemView.setOnClickListener(view -> {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(view,pos);
                    }
                }
        );
        // Returning true consumes the long press even when no listener is set, so no normal click
        // follows it.
        holder.itemView.setOnLongClickListener(view -> {
            if (onItemLongClickListener != null) {
                onItemLongClickListener.onItemLongClick(view,pos);
            }
            return true;
        });

    }

    @Override
    public int getItemCount() {
        // The row count follows the shared list's size directly.
        return noteList.size();
    }
    /**
     * Caches the row's child views; desc_tv is bound to R.id.note_context and note_iv to
     * R.id.image1.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView note_tv;
        TextView note_title;
        TextView desc_tv;
        RelativeLayout note_image_layout;
        ImageView note_iv;
        ImageView note_iv_shadow;

        TextView audio_size_tv;
        TextView line_tv;



        public ViewHolder(View view){
            super(view);
            note_tv=view.findViewById(R.id.note_tv);
            note_title=view.findViewById(R.id.note_title);
            desc_tv=view.findViewById(R.id.note_context);
            note_image_layout=view.findViewById(R.id.note_image_layout);
            note_iv=view.findViewById(R.id.image1);
            note_iv_shadow=view.findViewById(R.id.image1_shadow);
            audio_size_tv=view.findViewById(R.id.note_audio_size_tv);
            line_tv=view.findViewById(R.id.line_tv);
        }
    }
    /**
     * Splits the comma-separated image file names, records their count in imageSize, and loads
     * only the first one into the row. A string made only of commas splits into zero entries, so
     * imageSize becomes 0 and the view is left invisible.
     */
    public void onLoad(ImageView note_iv, Notesdao notesdao) {
        String image_files = notesdao.getImageFiles();
        if (!TextUtils.isEmpty(image_files)) {
            String[] image_filearray = image_files.split(",");
            imageSize=image_filearray.length;
            // The view stays invisible unless the loop reaches the first entry.
            note_iv.setVisibility(View.INVISIBLE);
            for (int j = 0; j < image_filearray.length; j++) {
                OnImageLoadListener listener;
                listener = new OnAvatarLoadListener();
                if (j == 0) {
                    note_iv.setVisibility(View.VISIBLE);
                    // The tag must match the key passed to loadImage so that onLoaded can find
                    // this view again with findViewWithTag.
                    note_iv.setTag(image_filearray[j] + "_s");
                    Bitmap bitmap = mSyncImageLoader.loadImage(context, image_filearray[j] + "_s", -1);
                    // Draws whatever loadImage returned right away. A null result shows the
                    // placeholder until the host screen hears "downloadok" and binds the row again.
                    listener.setDrawable(note_iv, bitmap);
                }
            }
        }else {
            imageSize=0;
            note_iv.setVisibility(View.GONE);
        }
    }

    /**
     * Routes a finished load back to whichever view currently holds the url as its tag. If the row
     * has since been rebound to another note, no view matches, and setDrawable receives null and
     * returns.
     */
    private abstract class OnImageLoadListener implements MSyncImageLoader.OnImageLoadListener {

        @Override
        public void onLoaded(String url, Bitmap bitmap) {
            ImageView iv = mRecyclerView.findViewWithTag(url);
            setDrawable(iv, bitmap);
        }

        public abstract void setDrawable(ImageView imageView, Bitmap bitmap);

        /**
         * A failed load leaves the view showing whatever it already had.
         */
        @Override
        public void onFailed(IOException exception, String url) {
        }

    }
    private class OnAvatarLoadListener extends OnImageLoadListener {

        @Override
        public void setDrawable(ImageView imageView, Bitmap bitmap) {
            if (imageView == null) {
                return;
            }

            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            } else {
                if(MyApplication.isDarkMode){
                    imageView.setImageResource(R.drawable.loaddefault_dark);
                }else {
                    imageView.setImageResource(R.drawable.load_default);
                }

            }
        }

    }

    /**
     * Passing null turns click forwarding off, because the bound lambdas check for null on each
     * click.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }
}
