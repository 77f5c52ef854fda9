/*
 * Feeds a ViewPager with a long run of pages that cycle through six comment and name string pairs,
 * all drawn in one typeface. The typeface is loaded from assets once, picked by the default
 * locale's language. Each page view is inflated on demand, added to the container and used as its
 * own page key.
 */
package com.obrevio.planner.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.obrevio.planner.R;

import java.util.Locale;

public class SubscriptionAdapter extends PagerAdapter {

    private Activity context;
    private Typeface typeface;

    public SubscriptionAdapter(Activity context) {
        this.context = context;
        // Only a default language of "zh" picks the first font file; every other locale gets the
        // second.
        if (Locale.getDefault().getLanguage().equals("zh")) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/hanChanQuanYuanTi.ttf");
        }else {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/MPLUSRounded1c-Medium.ttf");
        }
    }

    @Override
    public int getCount() {
        // A fixed count of 12000 pages; content repeats every six, so the count only bounds how
        // far the pager can be swiped.
        return 12000;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The view returned by instantiateItem is the key, so an identity comparison is enough.
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated with no parent because the view is added to the container by hand below.
        @SuppressLint("InflateParams") View view = LayoutInflater.from(context).inflate(R.layout.adapter_subscription, null);
        TextView content_tv = (TextView) view.findViewById(R.id.content_tv);
        TextView people_tv = (TextView) view.findViewById(R.id.people_tv);
        // The six comments repeat across the pages.
        switch (position % 6){
            case 0:
                content_tv.setText(context.getResources().getString(R.string.comment1));
                people_tv.setText(context.getResources().getString(R.string.people1));
                break;
            case 1:
                content_tv.setText(context.getResources().getString(R.string.comment2));
                people_tv.setText(context.getResources().getString(R.string.people2));
                break;
            case 2:
                content_tv.setText(context.getResources().getString(R.string.comment3));
                people_tv.setText(context.getResources().getString(R.string.people3));
                break;
            case 3:
                content_tv.setText(context.getResources().getString(R.string.comment4));
                people_tv.setText(context.getResources().getString(R.string.people4));
                break;
            case 4:
                content_tv.setText(context.getResources().getString(R.string.comment5));
                people_tv.setText(context.getResources().getString(R.string.people5));
                break;
            case 5:
                content_tv.setText(context.getResources().getString(R.string.comment6));
                people_tv.setText(context.getResources().getString(R.string.people6));
                break;
        }
        content_tv.setTypeface(typeface);
        people_tv.setTypeface(typeface);
        view.setTag(position);
        // The pager expects instantiateItem to add the view itself; destroyItem later removes this
        // same view.
        container.addView(view);
        return view;
    }
}
