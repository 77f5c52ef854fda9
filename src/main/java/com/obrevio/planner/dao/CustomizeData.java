/*
 * Holds one customisable tab-bar entry: its displayed title, a string menu-type code and whether
 * it is the start page. getCalendarChildTabBar builds the month, day or week entry and marks it as
 * home when homeType matches that view's code, which is 0, 3 or 4.
 */
package com.obrevio.planner.dao;

import android.content.Context;

import com.obrevio.planner.R;

/**
 * Data of customize TabBar
 */
public class CustomizeData {

    /**
     * Codes for the calendar's child views, kept separate from the top-level codes below.
     */
    public static final String cTabBarMonth = "00";
    public static final String cTabBarDay = "01";
    public static final String cTabBarWeek = "02";

    /**
     * Top-level tab codes, compared as strings rather than numbers.
     */
    public static final String cTabBarAddButton = "-1";
    public static final String cTabBarCalendar = "0";
    public static final String cTabBarTasks = "1";
    public static final String cTabBarNotes = "2";
    public static final String cTabBarSettings = "3";
    public static final String cTabBarFocus = "4";

    private String title;
    private String menuType;
    private boolean HomePage;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMenuType() {
        return menuType;
    }

    public void setMenuType(String menuType) {
        this.menuType = menuType;
    }

    public boolean isHomePage() {
        return HomePage;
    }

    public void setHomePage(boolean homePage) {
        HomePage = homePage;
    }

    /**
     * Creating calendar child menu item for TabBar by its content.
     * @param context context
     * @param menuType one of cTabBarMonth, cTabBarDay, cTabBarWeek
     * @param homeType start page type (0 month, 3 day, 4 week)
     * @param containsPrototype whether to append the "start with" label to the home page title
     * @return the assembled CustomizeData
     */
    public static CustomizeData getCalendarChildTabBar(Context context, String menuType, int homeType, boolean containsPrototype) {
        CustomizeData data = new CustomizeData();
        String title = "";
        boolean isHomeType = false;
        // Compares the strings by value; a null menuType throws NullPointerException. Any other
        // unknown code leaves the title empty and the home flag false.
        switch (menuType) {
            case CustomizeData.cTabBarDay:
                title = context.getResources().getString(R.string.day);
                if (homeType == 3) {
                    isHomeType = true;
                }
                break;
            case CustomizeData.cTabBarWeek:
                title = context.getResources().getString(R.string.week);
                if (homeType == 4) {
                    isHomeType = true;
                }
                break;
            case CustomizeData.cTabBarMonth:
                title = context.getResources().getString(R.string.month);
                if (homeType == 0) {
                    isHomeType = true;
                }
                break;
        }
        // Example: menuType "01" with homeType 3 and containsPrototype true gives "<day> (<start
        // with>) ", with a trailing space.
        if (isHomeType && containsPrototype) {
            title = title + " (" + context.getResources().getString(R.string.setting_start_with) + ") ";
        }
        data.setMenuType(menuType);
        data.setHomePage(isHomeType);
        data.setTitle(title);
        return data;
    }
}
