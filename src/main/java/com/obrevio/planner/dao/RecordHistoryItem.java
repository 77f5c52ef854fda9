/*
 * Describes one row of a grouped history list. The type field decides whether the row is a group
 * title or content. The row also carries the group's index, the date key text, the total time text
 * and the FocusItem list it shows.
 */
package com.obrevio.planner.dao;

import java.util.ArrayList;

/**
 * FocusPlus的历史记录显示的控件数据模型
 */
public class RecordHistoryItem {
    /**0标题，1内容。*/
    private int type;
    /**
     * Null until set. The list is stored as given, so later changes to the caller's list show up
     * here.
     */
    private ArrayList<FocusItem> itemList;
    private int groupIndex;
    //标题
    private String dateKeyTxt;
    private String totalTimeTxt;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ArrayList<FocusItem> getItemList() {
        return itemList;
    }

    public void setItemList(ArrayList<FocusItem> itemList) {
        this.itemList = itemList;
    }

    public int getGroupIndex() {
        return groupIndex;
    }

    public void setGroupIndex(int groupIndex) {
        this.groupIndex = groupIndex;
    }

    public String getDateKeyTxt() {
        return dateKeyTxt;
    }

    public void setDateKeyTxt(String dateKeyTxt) {
        this.dateKeyTxt = dateKeyTxt;
    }

    public String getTotalTimeTxt() {
        return totalTimeTxt;
    }

    public void setTotalTimeTxt(String totalTimeTxt) {
        this.totalTimeTxt = totalTimeTxt;
    }
}
