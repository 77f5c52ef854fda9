/*
 * Turns a comma-separated tab setting such as defaultCustomize into the tab data the customize
 * screen lists, and reads the same setting to report which one-character tabs are shown.
 * Two-character tokens ("00", "01", "02") become children of one calendar tab keyed "0", while
 * each one-character token becomes its own tab. getShownCustomize resets the shared groups and
 * maps fields, lets addHomePage put the current menu's tab first, then emits tabs in the order
 * their keys entered groups. The static startNotificationService starts the notification services
 * and asks the four widget providers to refresh.
 */
package com.obrevio.planner.helper.customize;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.dao.CustomizeData;
import com.obrevio.planner.dao.CustomizeTabBar;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.notification.FocusReminderService;
import com.obrevio.planner.notification.TaskNotificationService;
import com.obrevio.planner.widget.ProviderDay;
import com.obrevio.planner.widget.ProviderMonth;
import com.obrevio.planner.widget.ProviderTask;
import com.obrevio.planner.widget.ProviderWeek;
import com.obrevio.planner.widget.WidgetActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CustomizeTabBarHelper {

    /**
     * Two-character tokens are calendar children and one-character tokens are separate tabs;
     * getShowState falls back to this string when no preference is saved.
     */
    public static String defaultCustomize="00,01,02,1,2,4";//默认显示的子界面

    public static boolean isChangeCustomizeTabBar=false;//是否编辑过shown区域的栏目

    public static boolean isShowBottomBar=true;//是否显示BottomBar

    private Context mContext;
    /**
     * Keys of the tabs in display order, kept apart because the HashMap in maps has no order;
     * addHomePage writes here, so getShownCustomize must reset it first.
     */
    private ArrayList<String> groups;
    /**
     * Every calendar child shares the single entry under "0", so later children extend that
     * entry's child list instead of making new tabs.
     */
    private Map<String,CustomizeTabBar> maps;

    public CustomizeTabBarHelper(Context context) {
        this.mContext=context;
    }

    //获取shown区域要显示的CustomizeTabBar数据
    public ArrayList<CustomizeTabBar> getShownCustomize(String shownString,int mCurrentMenu,int position){
        // Example with "00,01,02,1,2,4", menu 2 and position 0: header first, addHomePage claims
        // "2", "00" creates the calendar tab and "01" and "02" join it, then "1" and "4", giving
        // header, tab 2, calendar, tab 1, tab 4.
        ArrayList<CustomizeTabBar> customizeTabBars=new ArrayList<>();
        String[] shownArray=shownString.split(",");
        // Only position 0 gets the group header; the same flag is passed to every tab and child
        // factory below.
        boolean isFirst=position==0;
        if(isFirst) {
            CustomizeTabBar groupTabBar = CustomizeTabBar.getGroupTabBar(mContext, 0);
            customizeTabBars.add(groupTabBar);
        }

        groups=new ArrayList<>();
        maps= new HashMap<>();
        // The returned tokens exclude what addHomePage already placed; for menus 0, 3 and 4 that
        // is every two-character token, so the calendar branch below only runs for other menus.
        ArrayList<String> shownModels = addHomePage(shownArray, mCurrentMenu, isFirst);
        for (String shownModel : shownModels) {
            if (shownModel.length() > 1) {
                CustomizeTabBar customizeTabBar;
                ArrayList<CustomizeData> childList;
                // The first calendar token creates the tab and records "0" in groups once, so the
                // calendar sits where its first token appears and later tokens only add children.
                if(maps.get("0")!=null){
                    customizeTabBar = maps.get("0");
                    childList = customizeTabBar.getChildList();
                }else {
                    customizeTabBar = CustomizeTabBar.getCalendarTabBar(mContext);
                    childList = new ArrayList<>();
                    groups.add("0");
                }
                CustomizeData calendarChildTabBar = CustomizeData.getCalendarChildTabBar(mContext, shownModel, mCurrentMenu, isFirst);
                // A child flagged as home page goes to index 0, leading the calendar's children
                // wherever it appears in the string.
                if(calendarChildTabBar.isHomePage()){
                    childList.add(0,calendarChildTabBar);
                }else {
                    childList.add(calendarChildTabBar);
                }
                customizeTabBar.setHasChild(true);
                customizeTabBar.setChildList(childList);
                maps.put("0",customizeTabBar);
            }else {
                // A one-character key repeated in the string is added to groups again, so it is
                // listed twice with the last tab built for it.
                CustomizeTabBar customizeTabBar = CustomizeTabBar.getOtherTabBar(mContext, shownModel, mCurrentMenu, isFirst);
                groups.add(shownModel);
                maps.put(shownModel,customizeTabBar);
            }
        }
        // Output follows groups order, which puts the tab added by addHomePage right after the
        // optional header.
        for (String group : groups) {
            CustomizeTabBar customizeTabBar = maps.get(group);
            customizeTabBars.add(customizeTabBar);
        }

        return customizeTabBars;
    }

    //将首页添加到shown区域中
    private ArrayList<String> addHomePage(String[] shownArray,int mCurrentMenu,boolean isFront) {
        // Returns only the tokens it did not consume; consumed ones are already in groups and
        // maps. For a menu outside 0 to 5, or when the menu's key is absent, nothing is consumed
        // and all tokens come back in order.
        ArrayList<String> strings = new ArrayList<>();
        // Menus 0, 3 and 4 match the month, day and week children ("00", "01", "02" in
        // getCalendarCustomize), so the whole calendar tab is made the home page; menus 1 and 2
        // promote the tab with their own key.
        switch (mCurrentMenu) {
            case 0:
            case 3:
            case 4:
                // Built even if the string has no two-character token, leaving the calendar tab
                // with an empty child list.
                CustomizeTabBar customizeTabBar = CustomizeTabBar.getCalendarTabBar(mContext);
                customizeTabBar.setHomePage(true);
                ArrayList<CustomizeData> datas = new ArrayList<>();
                for (String s : shownArray) {
                    if (s.length() > 1) {
                        CustomizeData customize = CustomizeData.getCalendarChildTabBar(mContext, s, mCurrentMenu, isFront);
                        if(customize.isHomePage()){
                            datas.add(0,customize);
                        }else {
                            datas.add(customize);
                        }
                    }else {
                        strings.add(s);
                    }
                }
                customizeTabBar.setHasChild(true);
                customizeTabBar.setChildList(datas);
                groups.add("0");
                maps.put("0",customizeTabBar);
                break;
            case 1:
                for (String s : shownArray) {
                    if(s.equals(""+mCurrentMenu)){
                        CustomizeTabBar customizeTabBar1 = CustomizeTabBar.getOtherTabBar(mContext, s, mCurrentMenu, isFront);
                        groups.add(""+mCurrentMenu);
                        maps.put(s,customizeTabBar1);
                    }else {
                        strings.add(s);
                    }
                }
                break;
            case 2:
                for (String s : shownArray) {
                    if(s.equals(""+mCurrentMenu)){
                        CustomizeTabBar customizeTabBar1 = CustomizeTabBar.getOtherTabBar(mContext, s, mCurrentMenu, isFront);
                        groups.add(""+mCurrentMenu);
                        maps.put(s,customizeTabBar1);
                    }else {
                        strings.add(s);
                    }
                }
                break;
            case 5:
                for (String s : shownArray) {
                    // Menu 5 has no key of its own and promotes tab "4" instead.
                    if(s.equals("4")){
                        CustomizeTabBar customizeTabBar1 = CustomizeTabBar.getOtherTabBar(mContext, s, mCurrentMenu, isFront);
                        groups.add("4");
                        maps.put("4",customizeTabBar1);
                    }else {
                        strings.add(s);
                    }
                }
                break;
        }
        return strings;
    }

    //获取shown区域要显示的ChildTabBar数据
    public ArrayList<CustomizeData> getCalendarCustomize(String s,int mCurrentMenu){
        // Only two-character tokens produce children; the one matching the current menu (0 for
        // "00", 3 for "01", 4 for "02") is moved to the front. Example: "00,01,1" with menu 3
        // gives day, then month.
        ArrayList<CustomizeData> customizes=new ArrayList<>();
        String[] strings = s.split(",");
        for (String string : strings) {
            if(string.length()>1){
                CustomizeData customize=new CustomizeData();
                String title="";
                boolean isFront=false;
                // Any other two-character token gets an empty title and keeps its order.
                switch (string){
                    case "00":
                        title=mContext.getResources().getString(R.string.month);
                        isFront=mCurrentMenu==0;
                        break;
                    case "01":
                        title=mContext.getResources().getString(R.string.day);
                        isFront=mCurrentMenu==3;
                        break;
                    case "02":
                        title=mContext.getResources().getString(R.string.week);
                        isFront=mCurrentMenu==4;
                        break;
                }
                customize.setTitle(title);
                customize.setMenuType(string);
                if(isFront){
                    customizes.add(0,customize);
                }else {
                    customizes.add(customize);
                }
            }
        }
        return customizes;
    }

    //添加用来显示添加选项的CustomizeTabBar
    public CustomizeTabBar getAddCustomize(){
        CustomizeTabBar customizeTabBar=new CustomizeTabBar();
        customizeTabBar.setType(1);
        CustomizeData customize=new CustomizeData();
        customize.setTitle("");
        // "-1" matches no setting token, keeping this add entry apart from real tabs.
        customize.setMenuType("-1");
        customizeTabBar.setCustomize(customize);
        return customizeTabBar;
    }

    //返回要显示的下一级界面index
    public int getOnlyShowChildViewIndex(ArrayList<CustomizeData> mAdapter_data){
        // Maps the first child's menuType back to its menu index, the inverse of
        // getCalendarCustomize: "01" gives 3, anything else -1. An empty list throws
        // IndexOutOfBoundsException and a null menuType makes the string switch throw
        // NullPointerException.
        CustomizeData customize = mAdapter_data.get(0);
        String menuType = customize.getMenuType();
        int selectedChildMenu=0;
        switch (menuType){
            case "00":
                selectedChildMenu=0;
                break;
            case "01":
                selectedChildMenu=3;
                break;
            case "02":
                selectedChildMenu=4;
                break;
            default:
                selectedChildMenu=-1;
                break;
        }
        return selectedChildMenu;
    }

    //判断是否要显示该界面
    public boolean isCheckView(Map<String, ArrayList<View>> viewsMap,String menuType){
        // An empty view list still counts as shown; only a missing map or missing entry gives
        // false.
        return (viewsMap!=null&&viewsMap.get(menuType)!=null);
    }

    //获取栏目"1"、"2"、"4"是否显示，平板上总是显示
    public static Map<String,Boolean> getShowState(Context mContext){
        Map<String,Boolean> state=new HashMap<>();
        if(Utils.isTablet(mContext)){
            state.put("1",true);
            state.put("2",true);
            state.put("4",true);
        }else {
            SharedPreferences preferences = mContext.getSharedPreferences(mContext.getPackageName() + "_preferences", Context.MODE_PRIVATE);
            String tabBars = preferences.getString("setting_customize_tab_shown", defaultCustomize);
            String[] split = tabBars.split(",");
            state.put("1",false);
            state.put("2",false);
            state.put("4",false);
            // Only one-character tokens "1", "2" or "4" switch their key on. Example: "00,2" gives
            // "1" false, "2" true, "4" false.
            for (String s : split) {
                if (s.length() < 2) {
                    if (s.equals("1")) {
                        state.put("1",true);
                    }
                    if (s.equals("2")) {
                        state.put("2",true);
                    }
                    if (s.equals("4")) {
                        state.put("4",true);
                    }
                }
            }
        }
        return state;
    }


    public static void startNotificationService(Context context) {
        // If any call throws, the remaining service starts and broadcasts are skipped and the
        // catch takes over.
        try {//失败时改由WidgetActivity启动
            context.startService(new Intent(context, TaskNotificationService.class));
            context.startService(new Intent(context, FocusReminderService.class));
            Intent dayintent = new Intent(context, ProviderDay.class);
            dayintent.setAction("day_need_update");
            context.sendBroadcast(dayintent);
            Intent weekintent = new Intent(context, ProviderWeek.class);
            weekintent.setAction("week_need_update");
            context.sendBroadcast(weekintent);
            Intent taskintent = new Intent(context, ProviderTask.class);
            taskintent.setAction("task_need_update");
            context.sendBroadcast(taskintent);
            Intent monthintent = new Intent(context, ProviderMonth.class);
            monthintent.setAction("month_need_update");
            context.sendBroadcast(monthintent);

        } catch (Exception e) {
            try {
                Intent serviceIntent = new Intent(context, WidgetActivity.class);
                // NEW_TASK lets the activity start from a non-activity context; while the app is
                // in the background the existing task is cleared too.
                if (MyApplication.onAppBackStage()) {
                    serviceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                } else {
                    serviceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                serviceIntent.putExtra("type", 4);
                context.startActivity(serviceIntent);
            } catch (Exception e1){
                // A failing fallback is only printed, so callers never see an exception.
                e1.printStackTrace();
            }
        }

    }
}
