package com.alrarix.guide.cover;

import android.app.Activity;

import com.alrarix.guide.cover.callback.OnCViewInflateListener;
import com.alrarix.guide.cover.callback.OnDecorClickListener;

/**
 * One cover view of a guide: the activity it covers, its layout and its callbacks. Built with
 * create(...) and chained setters.
 */
public class RCoverViewParams {
    final Activity activity;
    int coverLayoutId;
    boolean autoRemoveAndShowNextView = true;
    OnCViewInflateListener inflateListener;
    OnDecorClickListener decorClickListener;

    private RCoverViewParams(Activity activity) {
        this.activity = activity;
    }

    public static RCoverViewParams create(Activity activity) {
        return new RCoverViewParams(activity);
    }

    public RCoverViewParams setCoverLayoutId(int coverLayoutId) {
        this.coverLayoutId = coverLayoutId;
        return this;
    }

    /**
     * true (the default): adding shows the cover at once when none is shown, and a tap on it
     * moves on to the next one. false: the caller moves on with CoverViewHelp.showCoverView.
     */
    public RCoverViewParams setAutoRemoveAndShowNextView(boolean auto) {
        this.autoRemoveAndShowNextView = auto;
        return this;
    }

    public RCoverViewParams setOnCViewInflateListener(OnCViewInflateListener listener) {
        this.inflateListener = listener;
        return this;
    }

    public RCoverViewParams setOnDecorClickListener(OnDecorClickListener listener) {
        this.decorClickListener = listener;
        return this;
    }
}
