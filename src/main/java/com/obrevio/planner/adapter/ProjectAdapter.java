/*
 * Backs a project list in which each row shows a project's title and count, and some modes add one
 * extra row at the end for adding a project. getCount decides whether that extra row exists.
 * getView tells it apart from project rows with the test position == taskData.size(). Row styling
 * depends on the global flags MyApplication.isUseNewStyle and isDarkMode, on Utils.isTablet, and
 * on the adapter's own isSort flag. isSort shows each row's sort handle and drops the add row.
 * setData and isSort replace the adapter's state and redraw the list.
 */
package com.obrevio.planner.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.dao.Tasksdao;
import com.obrevio.planner.helper.Utils;

import java.util.ArrayList;

public class ProjectAdapter extends BaseAdapter {


    /**
     * Held by reference rather than copied; setData swaps in a new list. Positions below size()
     * index straight into it.
     */
    private ArrayList<Tasksdao> taskData;

    private Activity context;
    /**
     * When true, every row shows its sort handle and getCount leaves out the trailing add row.
     */
    private boolean isSort = false;

    private String userId;
    private SharedPreferences sp;

    private Typeface typeface;
    private Typeface typeface1;

    public ProjectAdapter(Activity context, ArrayList<Tasksdao> taskData) {
        this.context = context;
        this.taskData = taskData;
        // Uses the same file name that Android's default shared preferences use (package name plus
        // "_preferences").
        sp = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        // Read once here, so a later login change is not seen by this adapter. It is used as the
        // prefix of the version info key read for the add row.
        userId = sp.getString("userID", "");
        // typeface (regular) is for project titles in the new style; typeface1 (medium) is for
        // counts and for the add row's title.
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + "Roboto_Regular.ttf");
        typeface1 = Typeface.createFromAsset(context.getAssets(), "fonts/" + "Roboto_Medium.ttf");

    }

    /**
     * Sets sort mode and calls notifyDataSetChanged, so getCount runs again and the add row
     * appears or disappears.
     */
    public void isSort(boolean isother) {
        this.isSort = isother;
        notifyDataSetChanged();
    }

    public void setData(ArrayList<Tasksdao> taskData) {
        this.taskData = taskData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        if (MyApplication.isUseNewStyle) {
            if (isSort) {
                return taskData.size();
            } else {
                return taskData.size() + 1;
            }
        } else {
            if (Utils.isTablet(context)) {
                return taskData.size();
            } else {
                if (isSort) {
                    return taskData.size();
                } else {
                    return taskData.size() + 1;
                }
            }
        }
    }

    /**
     * No item object or stable id is exposed; position is the only way into taskData.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled rows reuse the views cached in the tag, so every attribute changed below must
        // be set again on each bind.
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.projectitem, null);
            holder = new ViewHolder();

            holder.title_tv = (TextView) convertView.findViewById(R.id.taskitem_title_tv);
            holder.num_tv = (TextView) convertView.findViewById(R.id.taskitem_num_tv);
            holder.all_rl = (LinearLayout) convertView.findViewById(R.id.all_rl);
            holder.sort_rl = (RelativeLayout) convertView.findViewById(R.id.list_sort_rl);
            holder.task_line = (TextView) convertView.findViewById(R.id.task_line);
            holder.pro_layout = (LinearLayout) convertView.findViewById(R.id.project_pro_layout);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The divider colour comes from project_item_line_color only for the new style on a phone;
        // otherwise diver_line_color is used. It is resolved from the current theme on every bind.
        int line_color_attr = (MyApplication.isUseNewStyle && !Utils.isTablet(context)) ? R.attr.project_item_line_color : R.attr.diver_line_color;
        TypedValue typedValue_line_color = new TypedValue();
        context.getTheme().resolveAttribute(line_color_attr, typedValue_line_color, true);
        int line_color = typedValue_line_color.data;
        holder.task_line.setBackgroundColor(line_color);

        if (isSort) {
            holder.sort_rl.setVisibility(View.VISIBLE);
        } else {
            holder.sort_rl.setVisibility(View.GONE);
        }

        // Reset first, because a recycled view may come from the add row, which can show
        // pro_layout and hide the divider.
        holder.pro_layout.setVisibility(View.GONE);
        holder.task_line.setVisibility(View.VISIBLE);

        // Taken for the new style on any device and for the old style on phones; the else branch
        // handles only the old style on a tablet.
        if (MyApplication.isUseNewStyle || !Utils.isTablet(context)) {
            if (MyApplication.isUseNewStyle) {
                holder.title_tv.setTypeface(typeface);
                holder.num_tv.setTypeface(typeface1);
            }
            // Clears the add row's icon and padding, which a recycled view would otherwise keep.
            holder.title_tv.setCompoundDrawables(null, null, null, null);
            holder.title_tv.setCompoundDrawablePadding(0);

            if (isSort || position != taskData.size()) {//任务项

                // Reached only on a new style tablet. A selected project is highlighted, and row 0
                // uses the top variant of the drawable. Unselected rows and sort mode clear the
                // background.
                if (Utils.isTablet(context)) {
                    if (!isSort) {
                        if (taskData.get(position).isSelected()) {
                            if (position == 0) {
                                if (MyApplication.isDarkMode) {
                                    holder.all_rl.setBackgroundResource(R.drawable.tasks_bar_sel_dark_top_new_style);
                                } else {
                                    holder.all_rl.setBackgroundResource(R.drawable.tasks_bar_sel_top_new_style);
                                }
                            } else {
                                if (MyApplication.isDarkMode) {
                                    holder.all_rl.setBackgroundResource(R.drawable.tasks_bar_sel_dark_new_style);
                                } else {
                                    holder.all_rl.setBackgroundResource(R.drawable.tasks_bar_sel_new_style);
                                }
                            }
                        } else {
                            holder.all_rl.setBackgroundResource(0);
                        }
                    } else {
                        holder.all_rl.setBackgroundResource(0);
                    }
                }

                holder.title_tv.setText(taskData.get(position).getTpTitle());
                // Turned into a String so that setText does not take the int as a resource id.
                String num = taskData.get(position).getNum() + "";
                holder.num_tv.setText(num);
                holder.num_tv.setVisibility(View.VISIBLE);
                // Gray is the default count colour; only the light new style overrides it with
                // main_text_color.
                holder.num_tv.setTextColor(context.getResources().getColor(R.color.gray_a8));
                if (MyApplication.isDarkMode) {
                    holder.title_tv.setTextColor(context.getResources().getColor(R.color.title_color_dark));
                } else {
                    if (MyApplication.isUseNewStyle) {
                        holder.title_tv.setTextColor(context.getResources().getColor(R.color.main_text_color));
                        holder.num_tv.setTextColor(context.getResources().getColor(R.color.main_text_color));
                    } else {
                        holder.title_tv.setTextColor(Color.rgb(41, 44, 47));
                    }
                }

                // Row 0 on a new style tablet gets a top-rounded ripple unless sorting. Every
                // other project row gets the theme's selectableItemBackground.
                if (Utils.isTablet(context) && position == 0 && MyApplication.isUseNewStyle) {
                    if (!isSort) {
                        convertView.setBackgroundResource(R.drawable.radius_top_24_ripple_drawable);
                    } else {
                        TypedValue typedValue_background = new TypedValue();
                        context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue_background, true);
                        // A resourceId of 0 means the attribute resolved to a plain colour value
                        // and not a drawable resource.
                        if (typedValue_background.resourceId != 0) {
                            convertView.setBackgroundResource(typedValue_background.resourceId);
                        } else {
                            convertView.setBackgroundColor(typedValue_background.data);
                        }
                    }
                } else {
                    TypedValue typedValue_background = new TypedValue();
                    context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue_background, true);
                    if (typedValue_background.resourceId != 0) {
                        convertView.setBackgroundResource(typedValue_background.resourceId);
                    } else {
                        convertView.setBackgroundColor(typedValue_background.data);
                    }
                }
            } else {//添加项目
                if (MyApplication.isUseNewStyle) {
                    holder.title_tv.setText(context.getResources().getString(R.string.add_a_project));
                    Drawable icon_drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.icon_add_project, null);
                    // setCompoundDrawables draws with the bounds as they are, so the bounds are
                    // set to the intrinsic size first.
                    icon_drawable.setBounds(0, 0, icon_drawable.getIntrinsicWidth(), icon_drawable.getIntrinsicHeight());
                    holder.title_tv.setCompoundDrawables(icon_drawable, null, null, null);
                    holder.title_tv.setCompoundDrawablePadding(Utils.dip2px(context, 12));
                    holder.title_tv.setTypeface(typeface1);
                } else {
                    holder.title_tv.setText(context.getResources().getString(R.string.new_project));
                }

                holder.num_tv.setVisibility(View.GONE);
                // Looked up under a per-user key built from userId.
                String mShouFeiInfo = sp.getString(userId + "_version_info", "");
                // pro_layout is shown only when shoufei is 2 and Utils.isNewUser accepts the
                // stored info with "5.0.5"; otherwise it stays GONE from the reset above.
                if (MyApplication.shoufei == 2) {
                    if (Utils.isNewUser(mShouFeiInfo, "5.0.5")) {//是新用户
                        holder.pro_layout.setVisibility(View.VISIBLE);
                    }
                }

                if (MyApplication.isUseNewStyle) {
                    if (MyApplication.isDarkMode) {
                        holder.title_tv.setTextColor(context.getResources().getColor(R.color.white_alpha));
                    } else {
                        holder.title_tv.setTextColor(context.getResources().getColor(R.color.black_alpha_38));
                    }

                    // In the new style the add row has no divider. At position 0 it is the only
                    // row, because the list is empty. On a tablet it is then fully rounded, and on
                    // a phone only its bottom is rounded, the same as when it follows other rows.
                    holder.task_line.setVisibility(View.GONE);
                    if (position == 0) {
                        if (Utils.isTablet(context)) {
                            convertView.setBackgroundResource(R.drawable.radius_24_ripple_drawable);
                        } else {
                            convertView.setBackgroundResource(R.drawable.radius_bottom_24_ripple_drawable);
                        }
                    } else {
                        convertView.setBackgroundResource(R.drawable.radius_bottom_24_ripple_drawable);
                    }
                } else {
                    holder.title_tv.setTextColor(Color.rgb(168, 168, 168));
                }

                // Clears any selection background a recycled project row may have left.
                holder.all_rl.setBackgroundResource(0);


            }

        } else {//平板的情况
            if (taskData.size() > position) {//任务项

                // A selected project uses the tasks_bar_sel drawables when not sorting and the
                // task_back_sel drawables while sorting. Unselected projects always use the
                // task_back_sel drawables, in the dark or light variant.
                if (taskData.get(position).isSelected()) {
                    if (isSort) {
                        if (MyApplication.isDarkMode) {
                            holder.all_rl.setBackgroundResource(R.drawable.task_back_sel_drawable_dark);
                        } else {
                            holder.all_rl.setBackgroundResource(R.drawable.task_back_sel_drawable);
                        }
                    } else {
                        if (MyApplication.isDarkMode) {
                            holder.all_rl.setBackgroundResource(R.drawable.tasks_bar_sel_dark);
                        } else {
                            holder.all_rl.setBackgroundResource(R.drawable.tasks_bar_sel);
                        }
                    }
                } else {
                    if (MyApplication.isDarkMode) {
                        holder.all_rl.setBackgroundResource(R.drawable.task_back_sel_drawable_dark);
                    } else {
                        holder.all_rl.setBackgroundResource(R.drawable.task_back_sel_drawable);
                    }
                }
            } else {
                if (MyApplication.isDarkMode) {
                    holder.all_rl.setBackgroundResource(R.drawable.task_back_sel_drawable_dark);
                } else {
                    holder.all_rl.setBackgroundResource(R.drawable.task_back_sel_drawable);
                }
            }

            // Title and count are set unconditionally here, since this mode's getCount has no add
            // row.
            holder.title_tv.setText(taskData.get(position).getTpTitle());
            String num = taskData.get(position).getNum() + "";
            holder.num_tv.setText(num);
            holder.num_tv.setVisibility(View.VISIBLE);
            if (MyApplication.isDarkMode) {
                holder.title_tv.setTextColor(context.getResources().getColor(R.color.title_color_dark));
            } else {
                holder.title_tv.setTextColor(Color.rgb(41, 44, 47));
            }

        }
        return convertView;
    }

    /**
     * Caches the row's child views so they are looked up once per inflated view.
     */
    static class ViewHolder {
        LinearLayout all_rl;
        TextView title_tv;
        TextView num_tv;
        RelativeLayout sort_rl;
        TextView task_line;
        LinearLayout pro_layout;

    }
}
