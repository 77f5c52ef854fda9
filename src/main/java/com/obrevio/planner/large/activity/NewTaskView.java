package com.obrevio.planner.large.activity;

import com.obrevio.planner.activity.TaskView;

/**
 * The task editor as tablets open it. Tablet callers pass the same extras as phone callers
 * ("update", "tpLocalPK", "pk", "whichtask", "fromwidget", "fromwhich", "startdate", "duedate"),
 * so the editing, saving and deleting of the phone TaskView serve both.
 */
public class NewTaskView extends TaskView {
}
