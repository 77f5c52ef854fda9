/*
 * Supplies the rows of a list of upgrade features, each row an icon, a title and a message taken
 * from three parallel arrays. The constructor picks one of two fixed sets, six entries when
 * fullList is true or three otherwise, and reads all strings from the activity's resources up
 * front. getView inflates the row layout only when no recycled view is given, caches its three
 * child views in a holder stored as the view's tag, and fills them from the arrays at the
 * requested position.
 */
package com.obrevio.planner.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrevio.planner.R;

public class UpgradeAdapter extends BaseAdapter {
    private Activity context;
    /**
     * image, title and substring are parallel arrays: index i of each describes the same row, so
     * all three must keep the same length and order.
     */
    private int image[];
    private String title[];
    private String substring[];

    public UpgradeAdapter(Activity context, boolean fullList) {
        this.context = context;
        if (fullList) {
            image = new int[]{
                    R.drawable.adsfree,
                    R.drawable.weekview,
                    R.drawable.unlimited_photos,
                    R.drawable.recurringtasks,
                    R.drawable.createproject,
                    R.drawable.dark_mode};

            title = new String[]{
                    context.getResources().getString(R.string.gold_ad_free),
                    context.getResources().getString(R.string.week_view),
                    context.getResources().getString(R.string.gold_photo),
                    context.getResources().getString(R.string.gold_recurring_task),
                    context.getResources().getString(R.string.gold_create_project),
                    context.getResources().getString(R.string.setting_dark_mode)};

            substring = new String[]{
                    context.getResources().getString(R.string.gold_ad_free_message),
                    context.getResources().getString(R.string.gold_week_view_message),
                    context.getResources().getString(R.string.gold_photo_message),
                    context.getResources().getString(R.string.gold_recurring_task_message),
                    context.getResources().getString(R.string.gold_create_project_message),
                    context.getResources().getString(R.string.gold_dark_mode_message)};
        } else {
            image = new int[]{
                    R.drawable.adsfree,
                    R.drawable.unlimited_photos,
                    R.drawable.createproject};

            title = new String[]{
                    context.getResources().getString(R.string.gold_ad_free),
                    context.getResources().getString(R.string.gold_photo),
                    context.getResources().getString(R.string.gold_unlimited_project)};

            substring = new String[]{
                    context.getResources().getString(R.string.gold_ad_free_message),
                    context.getResources().getString(R.string.gold_photo_message),
                    context.getResources().getString(R.string.gold_unlimited_project_message)};
        }
        // Logs the three lengths at error level; they are expected to match because getView
        // indexes all three arrays with the same position.
        Log.e("m_test", "======>UpgradeAdapter======> " + image.length + "  " + title.length + "  " + substring.length);
    }

    @Override
    public int getCount() {
        // The row count comes from title alone, so a shorter image or substring array would make
        // getView throw ArrayIndexOutOfBoundsException for the later rows.
        return title.length;
    }

    @Override
    public Object getItem(int position) {
        // Rows carry no item object or id, so getItem always returns null and getItemId always
        // returns 0 for every row.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Only a new row is inflated and searched with findViewById; the holder saved as its
            // tag lets recycled rows skip both steps.
            view = LayoutInflater.from(context).inflate(R.layout.upgradeitem, null);
            holder.image_iv = (ImageView) view.findViewById(R.id.image_iv);
            holder.title_tv = (TextView) view.findViewById(R.id.title_tv);
            holder.sub_tv = (TextView) view.findViewById(R.id.sub_tv);
            view.setTag(holder);
        } else {
            // A recycled view's tag is assumed to be the holder this adapter attached when it
            // first built that view.
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // All three fields are set on every bind, because a recycled view still shows the content
        // of the row it last displayed.
        holder.image_iv.setImageResource(image[position]);
        holder.title_tv.setText(title[position]);
        holder.sub_tv.setText(substring[position]);
        return view;
    }

    /**
     * Non-static inner class, so each holder keeps a reference to its enclosing adapter.
     */
    class ViewHolder {
        ImageView image_iv;
        TextView title_tv;
        TextView sub_tv;
    }
}
