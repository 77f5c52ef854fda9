/*
 * Gives typed access to the views of the adapter_day_note_item layout. inflate builds the view
 * tree from that layout and passes its root to bind. bind looks up fifteen child views by id and
 * hands them, with the root, to the private constructor. The object holds only final references,
 * so callers read views through its public fields and reach the top view through getRoot. If an
 * expected id is absent below the root, bind stops at that id and throws, so the layout and this
 * class must keep the same ids and view types.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

/**
 * Each instance is tied to one view tree and holds no other state. Its fields are fixed at
 * construction, so one binding can be kept with a reused item view and read again each time that
 * view is refilled.
 */
public final class AdapterDayNoteItemBinding implements ViewBinding {
    /**
     * The top view of the item is private, so callers reach it through getRoot, which returns it
     * already typed as LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final View diverLineView;

    @NonNull
    public final LinearLayout imageLayout;

    @NonNull
    public final TextView noteAudioSizeTv;

    /**
     * The three noteCenterImage fields, the three noteImage fields and the three noteImageLayout
     * fields form parallel slots numbered 1 to 3, and each slot is bound from its own id.
     */
    @NonNull
    public final ImageView noteCenterImage1;

    @NonNull
    public final ImageView noteCenterImage2;

    @NonNull
    public final ImageView noteCenterImage3;

    @NonNull
    public final TextView noteContentTv;

    @NonNull
    public final ImageView noteImage1;

    @NonNull
    public final ImageView noteImage2;

    @NonNull
    public final ImageView noteImage3;

    @NonNull
    public final RelativeLayout noteImageLayout1;

    @NonNull
    public final RelativeLayout noteImageLayout2;

    @NonNull
    public final RelativeLayout noteImageLayout3;

    @NonNull
    public final TextView noteTitleTv;

    /**
     * The constructor is private, so instances come only from bind, after every lookup has
     * succeeded; no field is ever null.
     */
    private AdapterDayNoteItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentLayout,
            @NonNull View diverLineView, @NonNull LinearLayout imageLayout, @NonNull TextView noteAudioSizeTv,
            @NonNull ImageView noteCenterImage1, @NonNull ImageView noteCenterImage2,
            @NonNull ImageView noteCenterImage3, @NonNull TextView noteContentTv, @NonNull ImageView noteImage1,
            @NonNull ImageView noteImage2, @NonNull ImageView noteImage3, @NonNull RelativeLayout noteImageLayout1,
            @NonNull RelativeLayout noteImageLayout2, @NonNull RelativeLayout noteImageLayout3,
            @NonNull TextView noteTitleTv) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.diverLineView = diverLineView;
        this.imageLayout = imageLayout;
        this.noteAudioSizeTv = noteAudioSizeTv;
        this.noteCenterImage1 = noteCenterImage1;
        this.noteCenterImage2 = noteCenterImage2;
        this.noteCenterImage3 = noteCenterImage3;
        this.noteContentTv = noteContentTv;
        this.noteImage1 = noteImage1;
        this.noteImage2 = noteImage2;
        this.noteImage3 = noteImage3;
        this.noteImageLayout1 = noteImageLayout1;
        this.noteImageLayout2 = noteImageLayout2;
        this.noteImageLayout3 = noteImageLayout3;
        this.noteTitleTv = noteTitleTv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterDayNoteItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is inflated without layout params from a parent and is not
        // attached to anything.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterDayNoteItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with false lets the inflater use parent to build the root's layout params
        // while still returning the root itself. Inflating with true would return parent instead,
        // and bind would then search the wrong tree.
        View root = inflater.inflate(R.layout.adapter_day_note_item, parent, false);
        // A true attachToParent requires a non-null parent, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * bind also works on a tree that is already built, such as a recycled item view. rootView must
     * be the LinearLayout at the top of this layout, or the cast in the return throws
     * ClassCastException.
     */
    @NonNull
    public static AdapterDayNoteItemBinding bind(@NonNull View rootView) {
        // id holds the first view id that could not be found, for the error below.
        int id;
        // Each lookup stores its id before searching, so a break leaves id at the view that
        // failed. Because the order is fixed, when content_layout and note_title_tv are both
        // missing the error names content_layout.
        missingId: {
            id = R.id.content_layout;
            // findChildViewById searches the descendants of rootView, not rootView itself. Its
            // result is cast to the declared type on assignment, so a view of another class under
            // this id throws ClassCastException rather than breaking out.
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.diver_line_view;
            View diverLineView = ViewBindings.findChildViewById(rootView, id);
            if (diverLineView == null) {
                break missingId;
            }

            id = R.id.image_layout;
            LinearLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
            if (imageLayout == null) {
                break missingId;
            }

            id = R.id.note_audio_size_tv;
            TextView noteAudioSizeTv = ViewBindings.findChildViewById(rootView, id);
            if (noteAudioSizeTv == null) {
                break missingId;
            }

            id = R.id.note_center_image1;
            ImageView noteCenterImage1 = ViewBindings.findChildViewById(rootView, id);
            if (noteCenterImage1 == null) {
                break missingId;
            }

            id = R.id.note_center_image2;
            ImageView noteCenterImage2 = ViewBindings.findChildViewById(rootView, id);
            if (noteCenterImage2 == null) {
                break missingId;
            }

            id = R.id.note_center_image3;
            ImageView noteCenterImage3 = ViewBindings.findChildViewById(rootView, id);
            if (noteCenterImage3 == null) {
                break missingId;
            }

            id = R.id.note_content_tv;
            TextView noteContentTv = ViewBindings.findChildViewById(rootView, id);
            if (noteContentTv == null) {
                break missingId;
            }

            id = R.id.note_image1;
            ImageView noteImage1 = ViewBindings.findChildViewById(rootView, id);
            if (noteImage1 == null) {
                break missingId;
            }

            id = R.id.note_image2;
            ImageView noteImage2 = ViewBindings.findChildViewById(rootView, id);
            if (noteImage2 == null) {
                break missingId;
            }

            id = R.id.note_image3;
            ImageView noteImage3 = ViewBindings.findChildViewById(rootView, id);
            if (noteImage3 == null) {
                break missingId;
            }

            id = R.id.note_image_layout1;
            RelativeLayout noteImageLayout1 = ViewBindings.findChildViewById(rootView, id);
            if (noteImageLayout1 == null) {
                break missingId;
            }

            id = R.id.note_image_layout2;
            RelativeLayout noteImageLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (noteImageLayout2 == null) {
                break missingId;
            }

            id = R.id.note_image_layout3;
            RelativeLayout noteImageLayout3 = ViewBindings.findChildViewById(rootView, id);
            if (noteImageLayout3 == null) {
                break missingId;
            }

            id = R.id.note_title_tv;
            TextView noteTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (noteTitleTv == null) {
                break missingId;
            }

            // This return is reached only when all fifteen lookups succeeded.
            return new AdapterDayNoteItemBinding((LinearLayout) rootView, contentLayout, diverLineView, imageLayout,
                    noteAudioSizeTv, noteCenterImage1, noteCenterImage2, noteCenterImage3, noteContentTv, noteImage1,
                    noteImage2, noteImage3, noteImageLayout1, noteImageLayout2, noteImageLayout3, noteTitleTv);
        }
        // These lines run only after a break; getResourceName turns the numeric id into its full
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as NullPointerException, so a caller that wants to catch this
        // case must catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
