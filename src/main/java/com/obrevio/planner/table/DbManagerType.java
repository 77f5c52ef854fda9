/*
 * Names nine task kinds as plain constants with no fields or methods; ordinal() follows
 * declaration order, so inserting a constant shifts every later ordinal.
 */
package com.obrevio.planner.table;

public enum DbManagerType {
        SAVE_TASK/*保存task_note的数据到parse*/,
        SAVE_NOTE/*保存text_note的数据到parse*/,
        GET_DATA/*从parse服务器获取数据*/,
        GET_USER/*获取user表信息*/,
        SAVE_LIST/*list的类别改变*/,
        SAVE_FOCUS/*pomodoro的数据保存*/,
        SEND_REASON,
        SEND_DELETE_ACCOUNT_REASON/*删除account的反馈信息*/,
        USER_DATA_ANALYSIS;
    }
