/*
 * Host callbacks for switching fragments and refreshing the date title, task count and banner ads.
 */
package com.obrevio.planner.large.fragment.new_style;

import androidx.fragment.app.Fragment;

public interface RefreshCalendarTitleImpl {
    void changeFragment(Fragment fragment, boolean isForward);//转化

    void changeTaskSize();//修改底部任务数量

    void refreshBannerAds();


    void changeDateTitle();//修改日历标题
}
