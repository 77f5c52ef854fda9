/*
 * Supplies the rows of a side drawer list, where each row shows a label from the given string
 * array, an icon, an optional rounded highlight and an optional small badge. The constructor loads
 * the font and preferences once. It also tints all seven icons white or black according to
 * MyApplication.isDarkMode at that moment. setWhichView, setTaskSize and changeSettingIcon change
 * this shared state and then call notifyDataSetChanged, so getView redraws every row from it.
 * getView indexes the icon array by row position, so the label array must not hold more than seven
 * entries.
 */
package com.obrevio.planner.large.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.ViewCompat;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.helper.Utils;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

public class LeftDrawerItemAdapter extends BaseAdapter {
    private Activity context;
    private String[] itemArray;
    private Drawable icons[];
    /**
     * The field starts at 0 until setWhichView is called, so the first row is highlighted by
     * default.
     */
    private int whichView; //0:calendar; 1:task; 2:notes; 3:focus; 4:search; 5:share; 6:settings
    /**
     * This count is shown as a badge on row 1, and only when it is above zero.
     */
    private int task_size;
    private Typeface typeface;
    private SharedPreferences sp;
    private String userID;
    /**
     * When this is true and the focus row is not the selected one, row 3 shows an alternate focus
     * image instead of its tinted icon.
     */
    private boolean focusRedRadius;

    public LeftDrawerItemAdapter(Activity context, String[] itemArray, int task_size) {
        this.context = context;
        this.itemArray = itemArray;

        this.task_size = task_size;


        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto_Medium.ttf");
        // The preferences file is named after the package plus "_preferences". It is read here for
        // the user id, and in getView for the gold flag and the stored version info.
        sp = this.context.getSharedPreferences(this.context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        userID = sp.getString("userID", "");
        Drawable drawable_1 = ResourcesCompat.getDrawable(context.getResources(), R.drawable.icon_menu_calendar_new_style, null);
        Drawable drawable_2 = ResourcesCompat.getDrawable(context.getResources(), R.drawable.icon_menu_task_new_style, null);
        Drawable drawable_3 = ResourcesCompat.getDrawable(context.getResources(), R.drawable.icon_menu_notes_new_style, null);
        Drawable drawable_4 = ResourcesCompat.getDrawable(context.getResources(), R.drawable.qsq_tabbar_focus_sel, null);
        Drawable drawable_5 = ResourcesCompat.getDrawable(context.getResources(), R.drawable.icon_menu_search_new_style, null);
        Drawable drawable_6 = ResourcesCompat.getDrawable(context.getResources(), R.drawable.icon_share_new_style, null);
        Drawable drawable_7 = ResourcesCompat.getDrawable(context.getResources(), R.drawable.icon_menu_setting_new_style, null);
        // The tint is chosen only here. A later theme switch does not recolour these icons, except
        // the settings icon when changeSettingIcon runs.
        if (MyApplication.isDarkMode) {
            drawable_1.setColorFilter(context.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            drawable_2.setColorFilter(context.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            drawable_3.setColorFilter(context.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            drawable_4.setColorFilter(context.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            drawable_5.setColorFilter(context.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            drawable_6.setColorFilter(context.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            drawable_7.setColorFilter(context.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
        } else {
            drawable_1.setColorFilter(context.getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
            drawable_2.setColorFilter(context.getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
            drawable_3.setColorFilter(context.getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
            drawable_4.setColorFilter(context.getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
            drawable_5.setColorFilter(context.getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
            drawable_6.setColorFilter(context.getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
            drawable_7.setColorFilter(context.getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
        }

        // The order of this array must match the label order, because getView uses icons[position]
        // for each row.
        this.icons = new Drawable[]{drawable_1,drawable_2,drawable_3,drawable_4,drawable_5,drawable_6,drawable_7};


    }

    /**
     * Both values are read on every bind, so one notify call is enough to refresh the highlight
     * and the focus image together.
     */
    public void setWhichView(int whichView, boolean isFocusRedRadius) {
        this.whichView = whichView;
        this.focusRedRadius = isFocusRedRadius;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return itemArray.length;
    }

    @Override
    public Object getItem(int position) {
        return itemArray[position];
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so callers cannot tell rows apart by id and must use the
        // position.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // Recycled rows keep their ViewHolder in the view tag, which avoids repeated findViewById
        // lookups.
        if (convertView == null) {
            convertView = context.getLayoutInflater().inflate(R.layout.tablet_choose_item, null);
            holder = new ViewHolder();
            holder.iv = convertView.findViewById(R.id.item_iv);
            holder.tv = convertView.findViewById(R.id.item_tv);
            holder.item_num = convertView.findViewById(R.id.item_num);
            holder.rl = convertView.findViewById(R.id.item_rl);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Recycled rows may still show a badge from an earlier bind, so the badge is hidden first.
        // The later branches show it again when needed.
        holder.item_num.setVisibility(View.GONE);
        // Only rows 0 to 3 can be highlighted. If whichView is 4, 5 or 6, no row gets the pill
        // background.
        if (whichView == position && position<4) {
            ShapeAppearanceModel shapeAppearanceModel =
                    new ShapeAppearanceModel()
                            .toBuilder()
                            .setAllCornerSizes(Utils.dip2px(context, 50))
                            .build();
            MaterialShapeDrawable materialShapeDrawable = new MaterialShapeDrawable(shapeAppearanceModel);
            if (MyApplication.isDarkMode) {
                materialShapeDrawable.setFillColor(ContextCompat.getColorStateList(context, R.color.drawer_item_checked_background_dark));
            }else {
                materialShapeDrawable.setFillColor(ContextCompat.getColorStateList(context, R.color.drawer_item_checked_background));
            }
            ViewCompat.setBackground(holder.rl,materialShapeDrawable);
        } else {
            // Resource 0 removes any highlight drawable left on a recycled row.
            holder.rl.setBackgroundResource(0);
        }

        holder.tv.setText(itemArray[position]);

        holder.iv.setImageDrawable(icons[position]);
        // The replacement drawables are plain resources and are not tinted by the constructor, so
        // dark and light variants are picked here instead.
        if (position ==  3 && whichView != 3 && focusRedRadius) {
            if (MyApplication.isDarkMode) {
                holder.iv.setImageResource(R.drawable.qsq_tabbar_focus_large_dark);
            } else {
                holder.iv.setImageResource(R.drawable.qsq_tabbar_focus_large);
            }
        }
        // For example, a task_size of 12 shows "12" on the task row inside a purple shape with a
        // 10dp corner radius.
        if (position == 1 && task_size > 0) {
            holder.item_num.setVisibility(View.VISIBLE);
            holder.item_num.setText("" + task_size);
            holder.item_num.setTypeface(typeface);
            ShapeAppearanceModel shapeAppearanceModel =
                    new ShapeAppearanceModel()
                            .toBuilder()
                            .setAllCornerSizes(Utils.dip2px(context, 10))
                            .build();
            MaterialShapeDrawable materialShapeDrawable = new MaterialShapeDrawable(shapeAppearanceModel);
            materialShapeDrawable.setFillColor(ContextCompat.getColorStateList(context, R.color.purple_color));
            ViewCompat.setBackground(holder.item_num,materialShapeDrawable);
        } else {
            // For row 5 this hidden state can still be overridden by the pro-label block below.
            holder.item_num.setVisibility(View.GONE);
        }
        // Row 5 reuses the badge view for a pro label. Gold users never see it, because fiveUpdate
        // is forced to false. For everyone else, Utils.isNewUser decides it from the version info
        // stored under this user id, so showHint ends up equal to fiveUpdate.
        if (position == 5) {
            String version_info = sp.getString(userID + "_version_info", "");
            boolean fiveUpdate;
            if (sp.getBoolean("isgold", false)) {
                fiveUpdate = false;
            }else {
                fiveUpdate = Utils.isNewUser(version_info, "5.0.5");
            }
            boolean showHint;
            if (!sp.getBoolean("isgold", false)&& fiveUpdate) {
                showHint = true;
            } else {
                showHint = false;
            }

            if (showHint) {
                holder.item_num.setVisibility(View.VISIBLE);
                holder.item_num.setText(context.getResources().getString(R.string.pro_label));
                holder.item_num.setTypeface(typeface);
                ShapeAppearanceModel shapeAppearanceModel =
                        new ShapeAppearanceModel()
                                .toBuilder()
                                .setAllCornerSizes(Utils.dip2px(context, 10))
                                .build();
                MaterialShapeDrawable materialShapeDrawable = new MaterialShapeDrawable(shapeAppearanceModel);
                materialShapeDrawable.setFillColor(ContextCompat.getColorStateList(context, R.color.pro_label_bg));
                ViewCompat.setBackground(holder.item_num,materialShapeDrawable);
            }else {
                holder.item_num.setVisibility(View.GONE);
            }
        }

        // The text colour and typeface are set on every bind, so recycled rows follow the current
        // dark-mode flag.
        if (MyApplication.isDarkMode) {
            holder.tv.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.tv.setTextColor(context.getResources().getColor(R.color.black_21));
        }

        holder.tv.setTypeface(typeface);

        return convertView;
    }



    public void setTaskSize(int task_size) {
        this.task_size = task_size;
        notifyDataSetChanged();
    }

    /**
     * Only the settings icon, at index 6, is rebuilt with the tint for the current dark-mode flag.
     * The other six icons keep the tint from construction.
     */
    public void changeSettingIcon() {
        Drawable drawable_7 = ResourcesCompat.getDrawable(context.getResources(), R.drawable.icon_menu_setting_new_style, null);
        if (MyApplication.isDarkMode) {
            drawable_7.setColorFilter(context.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
        } else {
            drawable_7.setColorFilter(context.getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
        }
        icons[6] = drawable_7;
        notifyDataSetChanged();
    }

    /**
     * The holder caches the icon, label, badge and row container of one inflated row.
     */
    static class ViewHolder {
        ImageView iv;
        TextView tv;
        TextView item_num;
        RelativeLayout rl;

    }
}
