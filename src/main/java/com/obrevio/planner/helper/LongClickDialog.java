/*
 * Shows a long-press action menu for one task, project or note and carries out the chosen action.
 * The constructor inflates the menu and shows it at once unless the activity is finishing, then
 * hides the entries that don't apply to the item. onClick dismisses the menu and then does one of
 * four things: writes through PlannerDb and calls viewRefresh, opens an editor activity, shows a
 * follow-up rename or delete dialog, or hands off to a rearrange callback. Which rearrange
 * callback runs depends on tablet mode, so the matching setter must be called before the user
 * taps. isSort records whether the last action was rearranging, and callers read it back with
 * getSort.
 */
package com.obrevio.planner.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrevio.planner.R;
import com.obrevio.planner.activity.TaskView;
import com.obrevio.planner.dao.Notesdao;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.dao.Tasksdao;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.implement.LongClickInterface;
import com.obrevio.planner.implement.ViewRefresh;
import com.obrevio.planner.large.activity.NewTaskView;
import com.obrevio.planner.large.activity.NoteView;
import com.obrevio.planner.large.impl.ArrangeProjectInterface;

import java.util.GregorianCalendar;
import java.util.TimeZone;

public class LongClickDialog implements View.OnClickListener {
    /**
     * Bound to the thread that builds this object; it only delays the keyboard request in the
     * rename dialog.
     */
    final private Handler handler = new Handler();
    private Activity context;
    private PlannerDb db;
    private ViewRefresh viewRefresh;
    private Settingsdao doSetting;
    /**
     * Chooses which item is acted on: when true only taskDao is read, otherwise only notesdao.
     */
    private boolean isTask;
    private Tasksdao taskDao;
    private Notesdao notesdao;
    private LongClickInterface longClickInterface;
    /**
     * Tablet flag; it picks the editor activity classes and which rearrange callback fires.
     */
    private boolean isTable;
    /**
     * True only after the rearrange entry was tapped; every other entry resets it to false.
     */
    private boolean isSort;
    private Typeface typeface1;
    private ArrangeProjectInterface arrangeImpl;
    /**
     * Stays null when the activity was already finishing at construction, which is why each branch
     * null-checks it before dismissing.
     */
    private AlertDialog alertDialog;


    /**
     * The menu is shown before the fields are assigned, but taps can only reach onClick after the
     * constructor returns, so every field is set by then. Click listeners are wired even when the
     * dialog was never shown.
     */
    public LongClickDialog(Activity context,Tasksdao taskDao,Notesdao notesdao,boolean isTask, ViewRefresh viewRefresh, PlannerDb db, Settingsdao doSetting){
        this.doSetting = doSetting;
        isTable = Utils.isTablet(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        typeface1 = Typeface.createFromAsset(context.getAssets(), "fonts/HelveticaLTPro-Md.otf");
        View mView = inflater.inflate(R.layout.longtask, null);
        if (!context.isFinishing()){

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setView(mView);
            alertDialog = builder.create();
            alertDialog.setCanceledOnTouchOutside(true);
            alertDialog.show();
        }
        this.context = context;
        this.taskDao = taskDao;
        this.notesdao =notesdao;
        this.isTask = isTask;
        this.viewRefresh = viewRefresh;
        this.db = db;
        TextView completed = (TextView) mView.findViewById(R.id.task_completed);
        TextView edit = (TextView) mView.findViewById(R.id.task_edit);
        TextView subtask = (TextView) mView.findViewById(R.id.task_subtask);
        TextView delete = (TextView) mView.findViewById(R.id.task_delete);
        TextView arrange = (TextView) mView.findViewById(R.id.task_rearrange);
        arrange.setOnClickListener(this);
        completed.setOnClickListener(this);
        edit.setOnClickListener(this);
        subtask.setOnClickListener(this);
        delete.setOnClickListener(this);
        // Projects (tpIsProject 1) show rearrange and hide complete; subtask keeps its layout
        // visibility. Other tasks hide subtask and label the complete entry by status, where
        // status 4 selects the uncompleted string. Notes hide both complete and subtask, and
        // rearrange keeps its layout visibility in every case but projects.
        if (isTask){
            if (taskDao.getTpIsProject()==1){
                arrange.setVisibility(View.VISIBLE);
                completed.setVisibility(View.GONE);
            }else {
                if (taskDao.getTpStatus()==4){
                    completed.setText(context.getResources().getString(R.string.uncompleted));
                }else {
                    completed.setText(context.getResources().getString(R.string.completed_label));
                }
                subtask.setVisibility(View.GONE);
            }
        }else {
            completed.setVisibility(View.GONE);
            subtask.setVisibility(View.GONE);
        }

    }

    /**
     * Callback used for rearranging on phones; when it is unset, that tap only sets isSort.
     */
    public void setLongClickImpl(LongClickInterface longClickInterface){
        this.longClickInterface = longClickInterface;
    }

    /**
     * Callback used for rearranging on tablets; when it is unset, that tap only sets isSort.
     */
    public void setArrangeProjectImpl(ArrangeProjectInterface arrangeImpl){
        this.arrangeImpl = arrangeImpl;
    }
    @Override
    public void onClick(View view) {
        // Each case first sets isSort and closes the menu, so the follow-up dialog or activity
        // never stacks on top of it.
        switch (view.getId()){
            case R.id.task_completed:

                isSort = false;
                if (alertDialog!=null){
                    alertDialog.dismiss();
                }
                // The status change is written with the current settings before the list is
                // refreshed, so the refresh reads the new state.
                db.statusChange(taskDao,doSetting);
                viewRefresh.viewRefresh();
                break;
            case R.id.task_edit:

                isSort = false;
                if (alertDialog!=null){
                    alertDialog.dismiss();
                }
                Intent intent = new Intent();
                Bundle mBundle = new Bundle();
                if (isTask){
                    // Projects are renamed in place through a small dialog instead of opening an
                    // editor activity.
                    if(taskDao.getTpIsProject()==1){

                        View contentView = LayoutInflater.from(context).inflate(
                                R.layout.edit_dialog, null);
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setView(contentView).setPositiveButton(R.string.ok, null)
                                .setNegativeButton(R.string.cancel, null);
                        AlertDialog dialog = builder.create();
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.show();
                        EditText email_et = (EditText) contentView.findViewById(R.id.send_name);
                        email_et.setText(taskDao.getTpTitle());
                        // Puts the cursor after the existing title, so getTpTitle must not be null
                        // here.
                        email_et.setSelection(taskDao.getTpTitle().length());
                        TextView title_tv = (TextView) contentView.findViewById(R.id.title_tv);
                        ImageView clear_iv = (ImageView) contentView.findViewById(R.id.clear_iv);
                        clear_iv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                email_et.setText("");
                                clear_iv.setVisibility(View.GONE);
                            }
                        });
                        title_tv.setText(context.getResources().getString(R.string.rename_project));
                        title_tv.setTypeface(typeface1);
                        email_et.setHint(context.getResources().getString(R.string.project_name));
                        // The keyboard is requested 100 ms after show(), so the request comes
                        // after the dialog starts to display.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Utils.showKeyboard(context, email_et);
                            }

                        }, 100);

                        // AlertDialog creates its buttons during show(), so these getButton calls
                        // only work after the show() above.
                        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTypeface(typeface1);
                        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTypeface(typeface1);
                        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                        clear_iv.setVisibility(View.VISIBLE);
                        // Disables OK and hides the clear icon whenever the text trims to empty,
                        // e.g. "   ". Any non-blank text turns both back on.
                        email_et.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                if (TextUtils.isEmpty(s.toString().trim())){
                                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                                    clear_iv.setVisibility(View.GONE);

                                }else {
                                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                                    clear_iv.setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });

                        // Replacing the positive listener after show() stops the dialog from
                        // closing on its own, so it is dismissed here explicitly. The title is
                        // saved untrimmed, so " A " is stored as typed.
                        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();

                                taskDao.setTpTitle(email_et.getText().toString());
                                db.updateTasksAll(taskDao,taskDao.getTpLocalPK(),true);
                                viewRefresh.viewRefresh();
                            }
                        });
                    }else {
                        // The editor receives the task key and update=1. Tasks with tpIsProject 2
                        // also pass their tpLocalFK under "pk".
                        mBundle.putString("tpLocalPK", taskDao.getTpLocalPK());
                        if (taskDao.getTpIsProject() == 2) {
                            mBundle.putString("pk", taskDao.getTpLocalFK());
                        }
                        mBundle.putInt("update", 1);
                        if (isTable) {
                            intent.setClass(context, NewTaskView.class);
                        } else {
                            intent.setClass(context, TaskView.class);
                        }
                        intent.putExtras(mBundle);
                        context.startActivity(intent);
                    }
                }else {
                    // Notes use the key "localpk" rather than "tpLocalPK", together with the same
                    // update=1 flag.
                    mBundle.putString("localpk", notesdao.getLocalPK());
                    mBundle.putInt("update", 1);
                    if (isTable) {
                        intent.setClass(context, NoteView.class);
                    } else {
                        intent.setClass(context, com.obrevio.planner.activity.NoteView.class);
                    }                    intent.putExtras(mBundle);
                    context.startActivity(intent);
                }
                break;
            case R.id.task_delete:
                isSort = false;
                if (alertDialog!=null){
                    alertDialog.dismiss();
                }

                // Deletion happens only from this confirmation's OK; cancel or an outside touch
                // closes it with nothing written.
                View view1 = LayoutInflater.from(context).inflate(R.layout.delete_dialog, null);
                AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                builder1.setView(view1);
                AlertDialog alertDialog1 = builder1.create();
                alertDialog1.setCanceledOnTouchOutside(true);
                alertDialog1.show();
                TextView title = (TextView) view1.findViewById(R.id.delete_title);
                RelativeLayout cancel_rl = (RelativeLayout) view1.findViewById(R.id.cancel) ;
                RelativeLayout ok_rl = (RelativeLayout) view1.findViewById(R.id.ok) ;
                TextView ok_tv = (TextView) view1.findViewById(R.id.ok_tv);
                TextView cancel_tv = (TextView) view1.findViewById(R.id.cancel_tv);
                cancel_tv.setTypeface(typeface1);
                ok_tv.setTypeface(typeface1);
                cancel_rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog1.dismiss();
                    }
                });
                // The prompt text matches the item kind: project, task or note.
                if (isTask){
                    if (taskDao.getTpIsProject()==1){
                        title.setText(context.getResources().getString(R.string.delete_project_message));
                    }else {
                        title.setText(context.getResources().getString(R.string.delete_task));
                    }
                }else {
                    title.setText(context.getResources().getString(R.string.delete_note));
                }
                ok_rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog1.dismiss();
                        if (isTask){
                            db.updateDeleteTask(taskDao,true);
                        }else {
                            // Before the delete is written, a non-empty title is prepended to the
                            // content with no separator, e.g. title "Shop" and content "milk" give
                            // "Shopmilk". An empty title leaves the content unchanged.
                            String final_note_line =  notesdao.getContent();
                            if (!TextUtils.isEmpty(notesdao.getTitle())) {
                                final_note_line = notesdao.getTitle() + notesdao.getContent();
                            }
                            notesdao.setContent(final_note_line);
                            db.updateDeleteNote( notesdao, true);
                        }

                        viewRefresh.viewRefresh();

                    }
                });

                break;
            case R.id.task_rearrange:
                isSort = true;
                if (alertDialog!=null){
                    alertDialog.dismiss();
                }
                // Tablets call arrangeImpl and phones call longClickInterface. If the needed one
                // is null nothing runs, yet isSort stays true.
                if (isTable){
                    if (arrangeImpl!=null){
                        arrangeImpl.arrangeProject();
                    }
                }else {
                    if (longClickInterface!=null){
                        longClickInterface.refresh();
                    }
                }
                break;
            case R.id.task_subtask:
                isSort =false;
                if (alertDialog!=null){
                    alertDialog.dismiss();
                }
                // The start time is the current instant; the settings time zone replaces the
                // device zone when settings exist.
                GregorianCalendar mCalendar = new GregorianCalendar(TimeZone.getTimeZone(Time.getCurrentTimezone()));
                if (doSetting!=null){
                    mCalendar = new GregorianCalendar(TimeZone.getTimeZone(doSetting.getgTimeZone()));
                }
                Intent intent1 = new Intent();
                if (isTable){
                    intent1.setClass(context, NewTaskView.class);
                }else {
                    intent1.setClass(context, TaskView.class);
                }
                Bundle mBundle1 = new Bundle();
                // The new subtask's parent key is this task's own local key, sent with update=3
                // and the start time.
                mBundle1.putString("pk",taskDao.getTpLocalPK());
                mBundle1.putLong("startdate",mCalendar.getTimeInMillis());
                mBundle1.putInt("update",3);
                intent1.putExtras(mBundle1);
                context.startActivity(intent1);
                break;
        }
    }

    /**
     * Lets the host ask after the menu closes whether rearranging was chosen.
     */
    public boolean getSort(){
        return isSort;
    }

    /**
     * Lets the host clear the rearrange flag once it has handled it.
     */
    public void setSort(boolean isSort){
        this.isSort = isSort;
    }
}
