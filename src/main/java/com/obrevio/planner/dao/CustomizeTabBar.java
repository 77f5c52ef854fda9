/*
 * Models the rows of the tab-bar customisation list. getGroupTabBar builds header rows,
 * getCalendarTabBar builds the calendar row that has children, getOtherTabBar builds visible
 * module rows with a start-page flag, and getHiddenTabBar builds hidden rows for any module or
 * calendar view code. Each item row wraps a CustomizeData that carries the title and menu-type
 * code.
 */
package com.obrevio.planner.dao;

import android.content.Context;

import com.obrevio.planner.R;

import java.util.ArrayList;

/**
 * Data of customize TabBar
 */
public class CustomizeTabBar {

    /**
     * Factories here set 0 or 2 for group rows and 1 for item rows.
     */
    private int type;

    private String title;
    private CustomizeData customize;
    /**
     * Only getCalendarTabBar sets this to true.
     */
    private boolean hasChild = false;
    /**
     * Stays null until setChildList is called; getCalendarTabBar does not fill it.
     */
    private ArrayList<CustomizeData> childList;
    private boolean isHidden;
    /**
     * Among these factories, only getOtherTabBar sets this, copying the same value it stores in
     * the wrapped CustomizeData.
     */
    private boolean isHomePage;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public CustomizeData getCustomize() {
        return customize;
    }

    public void setCustomize(CustomizeData customize) {
        this.customize = customize;
    }

    public boolean isHasChild() {
        return hasChild;
    }

    public void setHasChild(boolean hasChild) {
        this.hasChild = hasChild;
    }

    public ArrayList<CustomizeData> getChildList() {
        return childList;
    }

    public void setChildList(ArrayList<CustomizeData> childList) {
        this.childList = childList;
    }

    public boolean isHidden() {
        return isHidden;
    }

    public void setHidden(boolean hidden) {
        isHidden = hidden;
    }

    public boolean isHomePage() {
        return isHomePage;
    }

    public void setHomePage(boolean homePage) {
        isHomePage = homePage;
    }

    /**
     * Position 0 is the visible-section header with type 0. Position 1 is the hidden-section
     * header with type 0. Any other position gives the type 2 "no module hidden" row.
     */
    public static CustomizeTabBar getGroupTabBar(Context context, int position) {
        CustomizeTabBar customizeTabBar = new CustomizeTabBar();
        if (position == 0) {
            customizeTabBar.setType(0);
            customizeTabBar.setTitle(context.getResources().getString(R.string.setting_shown_on_tab_bar));
        } else {
            // Every position other than 0 is flagged as hidden.
            customizeTabBar.setHidden(true);
            if (position == 1) {
                customizeTabBar.setType(0);
                customizeTabBar.setTitle(context.getResources().getString(R.string.setting_hidden_tab_bar));
            } else {
                customizeTabBar.setType(2);
                customizeTabBar.setTitle(context.getResources().getString(R.string.setting_no_module_hidden));
            }
        }
        return customizeTabBar;
    }

    /**
     * The calendar row never gets the home flag, because home status for the calendar is set per
     * child view in CustomizeData.
     */
    public static CustomizeTabBar getCalendarTabBar(Context context) {
        CustomizeTabBar customizeTabBar = new CustomizeTabBar();
        customizeTabBar.setType(1);
        CustomizeData customizeData = new CustomizeData();
        customizeData.setTitle(context.getResources().getString(R.string.main_calendar));
        customizeData.setMenuType(CustomizeData.cTabBarCalendar);
        customizeTabBar.setCustomize(customizeData);
        customizeTabBar.setHasChild(true);

        return customizeTabBar;
    }

    /**
     * Creating other TabBar menu item for TabBar by its content.
     *
     * @param context              context
     * @param menuType             one of cTabBarTasks, cTabBarNotes, cTabBarSettings, cTabBarFocus
     * @param homeType             start page type (1 tasks, 2 notes, 5 focus)
     * @param containsPrototype    whether to append the "start with" label to the home page title
     * @return the assembled CustomizeTabBar
     */
    public static CustomizeTabBar getOtherTabBar(Context context, String menuType, int homeType, boolean containsPrototype) {
        // Returns type 1 rows only.
        CustomizeTabBar customizeTabBar = new CustomizeTabBar();
        customizeTabBar.setType(1);
        CustomizeData customizeData = new CustomizeData();
        String title = "";
        boolean isHomePage = false;
        //工具主页判断
        switch (menuType) {
            case CustomizeData.cTabBarTasks:
                title = context.getResources().getString(R.string.main_tasks);
                if (homeType == 1) {
                    isHomePage = true;
                }
                break;
            case CustomizeData.cTabBarNotes:
                title = context.getResources().getString(R.string.main_notes);
                if (homeType == 2) {
                    isHomePage = true;
                }
                break;
            case CustomizeData.cTabBarFocus:
                title = context.getResources().getString(R.string.main_focus);
                if (homeType == 5) {
                    isHomePage = true;
                }
                break;
            // Settings has no homeType code, so it is never marked as the start page.
            case CustomizeData.cTabBarSettings:
                title = context.getResources().getString(R.string.settings);
                break;
            default:
                break;
        }
        // Example: menuType "2" with homeType 2 and containsPrototype true gives "<notes> (<start
        // with>) ". An unknown code keeps the title empty.
        if (isHomePage && containsPrototype) {
            title = title + " (" + context.getResources().getString(R.string.setting_start_with) + ") ";
        }
        customizeData.setTitle(title);
        customizeData.setMenuType(menuType);
        customizeData.setHomePage(isHomePage);

        // The flag goes on both the row and its CustomizeData, so a reader of either sees the same
        // value.
        customizeTabBar.setHomePage(isHomePage);
        customizeTabBar.setCustomize(customizeData);
        return customizeTabBar;
    }

    /**
     * Accepts both top-level and calendar child codes, because a hidden row can be either kind. No
     * home flag or start label is applied.
     */
    public static CustomizeTabBar getHiddenTabBar(Context context, String menuType) {
        CustomizeTabBar customizeTabBar = new CustomizeTabBar();
        customizeTabBar.setType(1);
        CustomizeData customizeData = new CustomizeData();
        String string = "";

        switch (menuType) {
            case CustomizeData.cTabBarTasks:
                string = context.getResources().getString(R.string.main_tasks);
                break;
            case CustomizeData.cTabBarNotes:
                string = context.getResources().getString(R.string.main_notes);
                break;
            case CustomizeData.cTabBarFocus:
                string = context.getResources().getString(R.string.main_focus);
                break;
            case CustomizeData.cTabBarSettings:
                string = context.getResources().getString(R.string.settings);
                break;
            case CustomizeData.cTabBarMonth:
                string = context.getResources().getString(R.string.month);
                break;
            case CustomizeData.cTabBarDay:
                string = context.getResources().getString(R.string.day);
                break;
            case CustomizeData.cTabBarWeek:
                string = context.getResources().getString(R.string.week);
                break;
            // Unknown codes produce an empty title, but the code itself is still stored.
            default:
                break;
        }
        customizeData.setTitle(string);
        customizeData.setMenuType(menuType);

        customizeTabBar.setCustomize(customizeData);
        // Marks the row itself as hidden, in addition to the type 1 set above.
        customizeTabBar.setHidden(true);
        return customizeTabBar;
    }
}
