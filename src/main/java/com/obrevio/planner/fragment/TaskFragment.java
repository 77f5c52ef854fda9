/*
 * Shows the planner's main task screen: inbox, today and due-soon counters above a drag-sortable
 * list of the user's projects, all read from the shared PlannerDb for the user ID kept in the app
 * preferences. Loading goes through GetDataRunnable, which is posted to the handler, splits tasks
 * from projects, computes the counters and sends a message back to the same handler. That message
 * updates the counters and calls refreshProject, which sorts projects by record date and builds or
 * refreshes the adapter. Reordering rewrites record dates in memory, and setDoneClick writes them
 * back. Creating a project can be limited by stored project counts.
 */
package com.obrevio.planner.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.Time;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.activity.NewGoldActivity;
import com.obrevio.planner.activity.TaskListActivity;
import com.obrevio.planner.adapter.ProjectAdapter;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.dao.Tasksdao;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.draglistview.DragSortController;
import com.obrevio.planner.draglistview.DragSortListView;
import com.obrevio.planner.helper.FirebaseEventHelper;
import com.obrevio.planner.helper.LongClickDialog;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.implement.ChangeFragmentInterface;
import com.obrevio.planner.implement.FragmentInterface;
import com.obrevio.planner.implement.LongClickInterface;
import com.obrevio.planner.implement.ViewRefresh;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * The host activity must implement ChangeFragmentInterface, and the fragment registers itself as
 * the click, refresh and long-click callback for its own rows and dialogs.
 */
public class TaskFragment extends Fragment implements View.OnClickListener, ViewRefresh, FragmentInterface, LongClickInterface {
    private FloatingActionButton actionButton;
	private TextView inbox_num;
	private TextView today_num;
	private TextView due_num;
	private DragSortListView task_lv;
	/**
	 * A single red colour span, reused for the numerator of both the inbox and the today counters.
	 */
	private CharacterStyle span_1;		
	private ProjectAdapter adapter;
	private ChangeFragmentInterface activityInterface;
	private PlannerDb db;
	/**
	 * Holds only rows whose tpIsProject is 1. GetDataRunnable clears and refills it, and the
	 * adapter, the drop listener and the click handlers all index into this same list.
	 */
	private ArrayList<Tasksdao> projectList = new ArrayList<Tasksdao>();
	private String userID;
	/**
	 * True while the list is in drag-to-reorder mode. Row clicks are ignored and float views are
	 * only created while it is set.
	 */
	private boolean isSort;
	private Activity context;
	private Typeface typeface1;
	private Typeface medium_typeface;
    private LongClickDialog longClickDialog;
    private SharedPreferences sp;
    private boolean isGold;
    /**
     * Static, so it is shared by every instance: the last fragment to build its list with
     * refreshProject(0) replaces it. It stays null until then.
     */
    public static SectionController sectionController;
    private Typeface bold_typeface;
    /**
     * The number of existing projects, used by addProject as the count to check against the limit.
     * It is reloaded here and in fragmentRefresh, and increased by one after each save.
     */
    private int projectCount;
    /**
     * The first row of the settings table. It is left null when that table is empty, and it is
     * passed to LongClickDialog.
     */
    private Settingsdao doSetting;
    private FirebaseEventHelper firebaseEventHelper;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.context = getActivity();
		this.db = PlannerDb.getInstance(this.context);
		this.firebaseEventHelper = FirebaseEventHelper.getInstance(this.context);
		// The counters, the user ID and the gold flag all live in this private preferences file,
		// which addProject and fragmentRefresh also read.
		sp = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
		span_1 = new ForegroundColorSpan(Color.rgb(255, 45, 85));
		userID = sp.getString("userID", "");
		isGold = sp.getBoolean("isgold", false);
		typeface1 = Typeface.createFromAsset(this.context.getAssets(), "fonts/HelveticaLTPro-Md.otf");
        medium_typeface =  Typeface.createFromAsset(this.context.getAssets(), "fonts/Roboto_Medium.ttf");
        bold_typeface = Typeface.createFromAsset(this.context.getAssets(), "fonts/Roboto-Bold.ttf");

        // Only the size of this result is used.
        ArrayList allProjects = this.db.getAllProjectsCount(userID);
        projectCount = allProjects.size();

        // After the first sync, remember the project count once
        long lastsynctime = sp.getLong(userID + "lastsynctime", 0L);
        // The count is stored under a user-specific key and becomes the base of the old-user limit
        // in addProject. For example, 7 stored gives a limit of 27.
        boolean isFirst = sp.getBoolean(userID + "_is_first_save_project_count", true);
        // Before any sync, lastsynctime is 0, so nothing is recorded and the once-only flag stays
        // true for a later call.
        if (lastsynctime  != 0 && isFirst){
            SharedPreferences.Editor edit = sp.edit();
            edit.putBoolean(userID + "_is_first_save_project_count", false);
            edit.putInt(userID + "_first_save_project_count", allProjects.size());
            edit.apply();

        }
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {		
		View fragment=inflater.inflate(R.layout.main_task, container, false);
		// The views must exist before initData, because the handler writes the counters and the
		// list adapter into them.
		initView(fragment);
		initData();
		return fragment;
	}
	
	private void initView(View fragment) {
		// The add button is looked up in the activity's layout, not this fragment's, so it can be
		// null if the activity lacks it. refresh and setDoneClick check for that.
		actionButton = (FloatingActionButton) context.findViewById(R.id.action_add);
        RelativeLayout inbox_rl = (RelativeLayout) fragment.findViewById(R.id.inbox_rl);
		ImageView inbox_iv = (ImageView) fragment.findViewById(R.id.inbox_iv);
		TextView inbox_tv = (TextView) fragment.findViewById(R.id.inbox_tv);
		inbox_num = (TextView) fragment.findViewById(R.id.inbox_num);

        RelativeLayout today_rl = (RelativeLayout) fragment.findViewById(R.id.today_rl);		
		ImageView today_iv = (ImageView) fragment.findViewById(R.id.today_iv);
		TextView today_tv  = (TextView) fragment.findViewById(R.id.today_tv);
		today_num = (TextView) fragment.findViewById(R.id.today_num);

        RelativeLayout due_rl = (RelativeLayout) fragment.findViewById(R.id.due_rl);
		ImageView due_iv = (ImageView) fragment.findViewById(R.id.due_iv);
		TextView due_tv = (TextView) fragment.findViewById(R.id.due_tv);
		due_num = (TextView) fragment.findViewById(R.id.due_num);

		LinearLayout projectRl = (LinearLayout) fragment.findViewById(R.id.project_rl);
		TextView projectTs = (TextView) fragment.findViewById(R.id.main_task_projects);
		
		task_lv = (DragSortListView) fragment.findViewById(R.id.task_lv);

        // The new style paints rounded 16dp backgrounds and custom fonts on the three counter
        // boxes and the project header. The old style only tints the three icons for dark or light
        // mode.
        if (MyApplication.isUseNewStyle){
            RelativeLayout inboxLayout = (RelativeLayout) fragment.findViewById(R.id.inbox_layout);
            RelativeLayout todayLayout = (RelativeLayout) fragment.findViewById(R.id.today_layout);
            RelativeLayout dueLayout = (RelativeLayout) fragment.findViewById(R.id.due_layout);

            inbox_tv.setTypeface(medium_typeface);
            inbox_num.setTypeface(bold_typeface);
            today_tv.setTypeface(medium_typeface);
            today_num.setTypeface(bold_typeface);
            due_tv.setTypeface(medium_typeface);
            due_num.setTypeface(bold_typeface);

            // One shape model is shared by all three counter drawables, and each drawable gets its
            // own fill colour.
            ShapeAppearanceModel inboxAppearanceModel = new ShapeAppearanceModel().toBuilder()
                    .setAllCornerSizes(Utils.dip2px(context,16))
                    .build();

            MaterialShapeDrawable inboxDrawable = new MaterialShapeDrawable(inboxAppearanceModel);
            MaterialShapeDrawable todayDrawable = new MaterialShapeDrawable(inboxAppearanceModel);
            MaterialShapeDrawable dueDrawable = new MaterialShapeDrawable(inboxAppearanceModel);

            if (MyApplication.isDarkMode){
                inboxDrawable.setFillColor(ContextCompat.getColorStateList(context, R.color.alpha_white_14));
                todayDrawable.setFillColor(ContextCompat.getColorStateList(context, R.color.alpha_white_14));
                dueDrawable.setFillColor(ContextCompat.getColorStateList(context, R.color.alpha_white_14));
            }else {
                inboxDrawable.setFillColor(ContextCompat.getColorStateList(context, R.color.inbox_background));
                todayDrawable.setFillColor(ContextCompat.getColorStateList(context, R.color.today_background));
                dueDrawable.setFillColor(ContextCompat.getColorStateList(context, R.color.due_background));
            }

            ViewCompat.setBackground(inboxLayout,inboxDrawable);
            ViewCompat.setBackground(todayLayout,todayDrawable);
            ViewCompat.setBackground(dueLayout,dueDrawable);

            projectTs.setTypeface(medium_typeface);

            ShapeAppearanceModel projectAppearanceModel = new ShapeAppearanceModel().toBuilder()
                    .setAllCornerSizes(Utils.dip2px(context,16))
                    .build();

            MaterialShapeDrawable projectDrawable = new MaterialShapeDrawable(projectAppearanceModel);
            if (MyApplication.isDarkMode){
                projectDrawable.setFillColor(ContextCompat.getColorStateList(context, R.color.alpha_white_14));
                projectTs.setTextColor(context.getResources().getColor(R.color.white));

            }else {
                projectDrawable.setFillColor(ContextCompat.getColorStateList(context, R.color.project_background));
                projectTs.setTextColor(context.getResources().getColor(R.color.project_title_color));

            }
            ViewCompat.setBackground(projectRl,projectDrawable);


        }else {
            if (MyApplication.isDarkMode){
                today_iv.getDrawable().setColorFilter(context.getResources().getColor(R.color.icon_color_dark), PorterDuff.Mode.SRC_IN);
                inbox_iv.getDrawable().setColorFilter(context.getResources().getColor(R.color.icon_color_dark), PorterDuff.Mode.SRC_IN);
                due_iv.getDrawable().setColorFilter(context.getResources().getColor(R.color.icon_color_dark), PorterDuff.Mode.SRC_IN);
            }else {
                today_iv.getDrawable().setColorFilter(context.getResources().getColor(R.color.gray_75), PorterDuff.Mode.SRC_IN);
                inbox_iv.getDrawable().setColorFilter(context.getResources().getColor(R.color.gray_75), PorterDuff.Mode.SRC_IN);
                due_iv.getDrawable().setColorFilter(context.getResources().getColor(R.color.gray_75), PorterDuff.Mode.SRC_IN);
            }

        }

		
		due_rl.setOnClickListener(this);
	    inbox_rl.setOnClickListener(this);
	    today_rl.setOnClickListener(this);
	    task_lv.setOnItemClickListener(new DragSortListView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// While sorting, clicks do nothing, so a drag cannot also open a list.
				if (!isSort) {
					// The row at index projectList.size(), one past the last project, starts
					// project creation instead of opening a project.
					if (position==projectList.size()) {
						addProject();
					}else {
					    Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        // whichview 0 together with the project's local key and title tells
                        // TaskListActivity to open that one project. Values 1 to 3 are used by
                        // onClick for the counter boxes.
                        bundle.putInt("whichview", 0);
                        bundle.putString("tploaclpk", projectList.get(position).getTpLocalPK());
                        bundle.putString("title", projectList.get(position).getTpTitle());
                        intent.putExtras(bundle);
                        intent.setClass(context, TaskListActivity.class);
					    startActivity(intent);
					}																	
				}
							
			}
		});
	    task_lv.setOnItemLongClickListener(new DragSortListView.OnItemLongClickListener() {
			
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The extra row after the projects gets no dialog, but the event is still
				// consumed, because true is returned in every case.
				if (position!=projectList.size()) {
                    // The dialog keeps references to this fragment, the database and the current
                    // settings row. When it reports sort mode, the fragment's refresh is called
                    // back.
                    longClickDialog = new LongClickDialog(context, projectList.get(position), null, true, TaskFragment.this,db, doSetting);
                    longClickDialog.setLongClickImpl(TaskFragment.this);
				}					
				
				return true;
			}
		});
		
	}
		
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException if the host activity does not implement
		// ChangeFragmentInterface.
		activityInterface =(ChangeFragmentInterface) activity;
	}
		
	 /**
	  * Writes every project back to the database in list order. This makes the record dates that
	  * onDrop rewrote in memory permanent.
	  */
	 public void saveListSortNum() {
		 for (int i = 0; i < projectList.size(); i++) {
			 Tasksdao tasks=projectList.get(i);			
			 db.updateCreateTime(tasks);
		}
	 }
	  	
	/**
	 * Type 0 makes refreshProject build the adapter and drag controller for the first time. Later
	 * refreshes use type 1.
	 */
	private void initData() {
        GetDataRunnable dataRunnable = new GetDataRunnable();
        dataRunnable.setType(0);
        // The runnable is posted rather than called directly, so the loading runs later on the
        // handler's thread, after onCreateView has returned.
        handler.post(dataRunnable);
	}

	/**
	 * Loads the settings and tasks, rebuilds projectList, computes the three counters and passes
	 * them to the handler in a message with what 1. The type field travels along so that the
	 * handler knows whether to build or only refresh the adapter.
	 */
	private class GetDataRunnable implements Runnable{
        private int type;

        public void setType(int type) {
            this.type = type;
        }

        @Override
        public void run() {

            ArrayList<Settingsdao> settingList = db.getAllSetting();
            String gmt = null;
            int nextDay = 0;
            // With no settings row, the device time zone is used and the due-soon window keeps
            // nextDay at 0.
            if (settingList != null && settingList.size() > 0) {
                doSetting = settingList.get(0);
                gmt = doSetting.getgTimeZone();
                nextDay = doSetting.gettNextDay();
            }else {
                gmt = Time.getCurrentTimezone();
            }

            ArrayList<Tasksdao> dbList;

            int inbox_num_1 = 0;
            int inbox_num_2 = 0;
            int today_num_1 = 0;
            int today_num_2 = 0;

            int due_num = 0;

            dbList = db.getAllTasks(userID,0);
            projectList.clear();

            // Each non-project row is checked against today's start. Overdue tasks add to both the
            // today numerator and denominator. Tasks due exactly at the start only add to the
            // denominator. The inbox counters skip rows whose tpIsProject is 2. Tasks with status
            // 4 are left out of every counter.
            for (int i = 0; i < dbList.size(); i++) {
                Tasksdao tasksdao = dbList.get(i);
                if (tasksdao.getTpIsProject()==1) {
                    projectList.add(tasksdao);
                }else {
                    if (tasksdao.getTpDueDateNo() == 1 ) {
                        // 算due soon 的值
                        GregorianCalendar calendar = new GregorianCalendar(TimeZone.getTimeZone(gmt));

                        // Takes today's date in the user's zone and makes it midnight UTC. This
                        // assumes stored due dates are UTC midnights of their calendar day.
                        GregorianCalendar gregorianCalendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
                        gregorianCalendar.set(GregorianCalendar.YEAR, calendar.get(GregorianCalendar.YEAR));
                        gregorianCalendar.set(GregorianCalendar.MONTH, calendar.get(GregorianCalendar.MONTH));
                        gregorianCalendar.set(GregorianCalendar.DAY_OF_MONTH, calendar.get(GregorianCalendar.DAY_OF_MONTH));
                        gregorianCalendar.set(GregorianCalendar.HOUR, 0);
                        gregorianCalendar.set(GregorianCalendar.HOUR_OF_DAY, 0);
                        gregorianCalendar.set(GregorianCalendar.MINUTE, 0);
                        gregorianCalendar.set(GregorianCalendar.SECOND, 0);
                        gregorianCalendar.set(GregorianCalendar.MILLISECOND, 0);
                        long startMS = gregorianCalendar.getTimeInMillis();
                        // Only a due date equal to startMS reaches the else branch. For example, a
                        // task dated today at 00:00 UTC counts only in today_num_2.
                        if (tasksdao.getTpDueDate()<=startMS) {
                            if (tasksdao.getTpDueDate()<startMS) {
                                if (tasksdao.getTpStatus()!=4) {//非Done Tasks
                                    today_num_1++;
                                    today_num_2++;
                                    if (tasksdao.getTpIsProject()!=2) {
                                        inbox_num_1++;
                                    }
                                }
                            }else {
                                if (tasksdao.getTpStatus()!=4) {//非Done Tasks
                                    today_num_2++;
                                }

                            }
                        }

                        GregorianCalendar calendar2 = (GregorianCalendar) gregorianCalendar.clone();
                        // The window ends nextDay + 1 days after today's start, inclusive. With
                        // nextDay 0 it covers from today's midnight through tomorrow's midnight.
                        calendar2.add(GregorianCalendar.DAY_OF_MONTH, nextDay + 1);
                        if (tasksdao.getTpDueDate() >= startMS && tasksdao.getTpDueDate() <= calendar2.getTimeInMillis()) {
                            if (tasksdao.getTpStatus() != 4) {
                                due_num++;
                            }
                        }

                    }
                    // This runs for every non-project task, with or without a due date, so the
                    // inbox denominator counts all open tasks outside type 2.
                    if (tasksdao.getTpIsProject()!=2) {
                        if (tasksdao.getTpStatus() != 4) {
                            inbox_num_2++;
                        }
                    }
                }
            }

            // The strings look like "3/10". The handler colours the part before the slash.
            String inbox_str = inbox_num_1 + "/" + inbox_num_2;
            String today_str = today_num_1 + "/" + today_num_2;

            Message msg = new Message();
            msg.what = 1;
            Bundle bundle = new Bundle();
            bundle.putInt("due_soon_num",due_num);

            bundle.putString("inboxStr", inbox_str);
            bundle.putString("todayStr", today_str);
            bundle.putInt("refresh_project_type", type);
            msg.setData(bundle);
            handler.sendMessage(msg);

        }
    }

    /**
     * Created without an explicit Looper, so it uses the looper of the thread that constructs the
     * fragment. The posted runnables and this callback run there, one after another.
     */
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {

            if (message.what == 1) {

                String inboxStr = message.getData().getString("inboxStr");
                String todayStr = message.getData().getString("todayStr");
                int dueNum = message.getData().getInt("due_soon_num");
                // Both strings always contain a slash because GetDataRunnable builds them that
                // way, so the span index is never -1.
                int index = inboxStr.indexOf("/");
                SpannableString ssb = new SpannableString(inboxStr);
                ssb.setSpan(span_1, 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                inbox_num.setText(ssb);

                int index1 = todayStr.indexOf("/");
                SpannableString ssb1 = new SpannableString(todayStr);
                ssb1.setSpan(span_1, 0, index1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                today_num.setText(ssb1);

                String dueNumString = dueNum + "";
                due_num.setText(dueNumString);

                //判断刷新列表
                int refreshType = message.getData().getInt("refresh_project_type");
                // Type 0 comes from initData and type 1 from every other refresh.
                refreshProject(refreshType);
            }


            // Returning false lets the handler's own handleMessage run too, which does nothing
            // here by default.
            return false;
        }
    });

		
	@Override
	public void onResume() {
		super.onResume();

		// This compares the flag read now with the one cached in onCreate. When they differ, the
		// list is refreshed only if an adapter already exists.
		boolean isgold = sp.getBoolean("isgold",false);
        if (isGold != isgold) {
            //如果订阅状态发生变化
            if (adapter!=null) {
                refreshProject(1);
            }
        }
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.setClass(context, TaskListActivity.class);
        // The three checks are independent ifs, so only the one matching view id starts
        // TaskListActivity, with whichview 1, 2 or 3.
        if (v.getId()==R.id.inbox_rl) {
            bundle.putInt("whichview", 1);
            intent.putExtras(bundle);
		    startActivity(intent);
		}
		if (v.getId()==R.id.today_rl) {						
			bundle.putInt("whichview", 2);
            intent.putExtras(bundle);
            startActivity(intent);
		}
		if (v.getId()==R.id.due_rl) {
			bundle.putInt("whichview", 3);
            intent.putExtras(bundle);
            startActivity(intent);
		}

		if (v.getId()==R.id.addproject) {
			addProject();
		}
		
	}

    private void addProject() {

        // The preferences may be reloaded here because this method can run from a click before the
        // field is known to be set.
        if (sp == null){
            sp = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        }
        // Project creation is limited only when MyApplication.shoufei is 2. Otherwise the naming
        // dialog always opens.
        if (MyApplication.shoufei == 2) {
            String versionInfo = sp.getString(userID + "_version_info", "");

            if (!TextUtils.isEmpty(versionInfo)){
                // Users for whom Utils.isNewUser returns true are sent to the gold screen on every
                // attempt, whatever their project count.
                if (Utils.isNewUser(versionInfo,"5.0.5")){
                    firebaseEventHelper.LogEvent(4,-1,4,-1);
                    showGoldView(4);
                }else {
                    // Other users with stored version info may have up to 20 projects. The 21st
                    // attempt goes to the gold screen.
                    if (projectCount >= 20) {
                        firebaseEventHelper.LogEvent(4,-1,4,-1);
                        showGoldView(4);
                    } else {
                        addNewList();
                    }
                }

            }else {
                if (MyApplication.isNewUser_2019) {
                    //新用户
                    if (projectCount >= 20) {
                        firebaseEventHelper.LogEvent(4,-1,4,-1);
                        showGoldView(4);
                    } else {
                        addNewList();
                    }
                } else {
                    //老用户
                    int limitCount = sp.getInt(userID + "_first_save_project_count", 0) + 20;
                    if (projectCount >= limitCount) {
                        firebaseEventHelper.LogEvent(4,-1,4,-1);
                        showGoldView(4);
                    } else {
                        addNewList();
                    }
                }
            }

        } else {
            addNewList();
        }

    }

	private void addNewList() {
        // The changenamedialog layout is reused with a new title and hint to ask for the project
        // name.
        View view = LayoutInflater.from(context).inflate(R.layout.changenamedialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view).setPositiveButton(R.string.ok, null).setNegativeButton(R.string.cancel, null);
        final EditText email_et = (EditText) view.findViewById(R.id.send_name);
        TextView title = (TextView) view.findViewById(R.id.title_tv);
        ImageView clear_iv = (ImageView) view.findViewById(R.id.clear_iv);

        final AlertDialog email_dialog = builder.create();
        email_dialog.setCanceledOnTouchOutside(true);
        // show() must come before getButton below, because an AlertDialog's buttons are only
        // created when it is shown. Before that, getButton returns null.
        email_dialog.show();

        // The keyboard is requested twice: once through Utils after 100 ms on the handler, and
        // once on the Timer thread after 200 ms.
        handler.postDelayed(() -> Utils.showKeyboard(context, email_et), 100);

        clear_iv.setOnClickListener(view1 -> {
            email_et.setText("");
            clear_iv.setVisibility(View.GONE);
        });

        title.setText(getResources().getString(R.string.new_project));
        title.setTypeface(typeface1);
        email_et.setHint(R.string.project_name);
        final Timer keyboardTimer = new Timer();
        keyboardTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                try {
                    InputMethodManager v = (InputMethodManager) email_et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    v.showSoftInput(email_et, 0);
                } finally {
                    // The finally block cancels the one-shot Timer even if showing the keyboard
                    // throws, so its thread does not stay alive.
                    keyboardTimer.cancel();
                }
            }
        }, 200);

        email_dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTypeface(typeface1);
        email_dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(typeface1);
        // OK starts disabled and is enabled only while the trimmed text is non-empty, so a blank
        // or all-space name cannot be saved.
        email_dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);

        email_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    email_dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
                    clear_iv.setVisibility(View.VISIBLE);
                } else {
                    email_dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                    clear_iv.setVisibility(View.GONE);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Setting the listener on the button itself replaces the dialog's automatic dismiss, so
        // dismiss is called here by hand.
        email_dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(view12 -> {
            email_dialog.dismiss();
            String title1 = email_et.getText().toString();
            // The untrimmed text is saved, so leading and trailing spaces stay in the project
            // title.
            saveProject(title1);
            // projectCount is increased here instead of being re-read from the database, so the
            // limit in addProject applies to the next attempt in this session.
            projectCount++;
            GetDataRunnable dataRunnable = new GetDataRunnable();
            dataRunnable.setType(1);
            handler.post(dataRunnable);

        });



    }

    private void saveProject(String title1) {
        // The same timestamp is used as the last-update date and as the record date. The record
        // date is the sort key, so a new project lands at the top.
        long currentTimeMillis = System.currentTimeMillis();
        Tasksdao tasksdao = new Tasksdao();
        tasksdao.setIsDelete(0);
        tasksdao.setTpLastUpdateDate(currentTimeMillis);
        String uuid = UUID.randomUUID().toString();
        // A random UUID becomes the project's local key. The row click later passes it to
        // TaskListActivity.
        tasksdao.setTpLocalPK(uuid);
        tasksdao.setTpIsProject(1);
        tasksdao.setTpRecordDate(currentTimeMillis);
        tasksdao.setTpTitle(title1);
        db.insertTasks(tasksdao,true,false);
        firebaseEventHelper.LogUserEvent(10,3);


        SharedPreferences.Editor edit = sp.edit();
        // Marks that this user has created at least one project.
        edit.putBoolean(userID + "_created_project", true);
        edit.apply();
    }

    @Override
	public void viewRefresh() {
        GetDataRunnable dataRunnable = new GetDataRunnable();
        dataRunnable.setType(1);
        handler.post(dataRunnable);
	}

	@Override
    public void fragmentRefresh() {

        // Nothing happens when the fragment is not attached to an activity.
        if (getActivity() != null) {

            viewRefresh();

            if (db == null) {
                db = PlannerDb.getInstance(context);
            }

            // The count is reloaded so that addProject checks against the database rather than the
            // locally increased value.
            ArrayList allProjects = db.getAllProjectsCount(userID);
            projectCount = allProjects.size();

            // After the first sync, remember the project count once
            boolean isFirst = sp.getBoolean(userID + "_is_first_save_project_count", true);
            long lastsynctime = sp.getLong(userID + "lastsynctime", 0L);
            if (isFirst && lastsynctime  != 0  ){
                SharedPreferences.Editor edit = sp.edit();
                edit.putBoolean(userID + "_is_first_save_project_count", false);
                edit.putInt(userID + "_first_save_project_count", allProjects.size());
                edit.apply();

            }
        }
    }

    /**
     * Leaves sort mode and undoes each step of refresh. It needs adapter and sectionController,
     * which refreshProject(0) sets, and it persists the new order through saveListSortNum.
     */
    public void setDoneClick() {
		    task_lv.setLongClickable(true);
		    task_lv.setClickable(true);
		    adapter.isSort(false);
		    Utils.setListViewHeightBasedOnChildren(task_lv);
		    if (longClickDialog!=null) {
		    	longClickDialog.setSort(false);
			}  
		    sectionController.setSortEnabled(false);
		    isSort=false;
			saveListSortNum();		
			if (actionButton!=null) {
				actionButton.setVisibility(View.VISIBLE);
			}						
	}
		
	@Override
	public void refresh() {
		if (longClickDialog!=null&&longClickDialog.getSort()) {
			if (adapter!=null) {
				adapter.isSort(true);
				task_lv.setLongClickable(false);	
				task_lv.setClickable(false);
				Utils.setListViewHeightBasedOnChildren(task_lv);	
				if (activityInterface!=null) {
					activityInterface.setMenuItem(true);
				}	
				sectionController.setSortEnabled(true);
				isSort=true;
				if (actionButton!=null) {
					actionButton.setVisibility(View.GONE);
				}			
			}		
		}		
	}

    /**
     * Orders by record date, newest first. Long.compare avoids the overflow that subtracting two
     * longs could cause.
     */
    static Comparator<Tasksdao> comparator = new Comparator<Tasksdao>() {
        @Override
        public int compare(Tasksdao lhs, Tasksdao rhs) {
            return Long.compare(rhs.getTpRecordDate(), lhs.getTpRecordDate());
        }
    };
		
	// Drag controller for reordering the project list
	public class SectionController extends DragSortController {
	 
        /**
         * Drags start only from the view with id list_sort_rl. The constructor also stores the
         * list and adapter in the fragment's fields.
         */
        public SectionController(DragSortListView dslv, ProjectAdapter adapter) {
            super(dslv);
            setDragHandleId(R.id.list_sort_rl);
            task_lv= dslv;
            TaskFragment.this.adapter = adapter;
        }

        @Override
        public int startDragPosition(MotionEvent ev) {
            return super.dragHandleHitPosition(ev);
        }

        @Override
        public View onCreateFloatView(int position) {
			// A float view is only built in sort mode. It uses a fresh adapter row with a
			// rangerect background set to level 10000, the top of the drawable level range.
			if (isSort) {
			View v = adapter.getView(position, null, task_lv);
			v.setBackground(ResourcesCompat.getDrawable(context.getResources(),R.drawable.rangerect, null));
			v.getBackground().setLevel(10000);
			return v;
			}else {
				return null;
			}
        }

        @Override
        public void onDragFloatView(View floatView, Point floatPoint, Point touchPoint) {
        }

        @Override
        public void onDestroyFloatView(View floatView) {
        }
    }

	/**
	 * Moves a project by reassigning record dates instead of moving list entries, so the sort in
	 * refreshProject puts it in its new place. Dropping at index projectList.size() or back onto
	 * its own position changes nothing.
	 */
	private final DragSortListView.DropListener onDrop =
            new DragSortListView.DropListener() {
                @Override
                public void drop(int from, int to) {
                    if (from != to && to != projectList.size()) {
		            	int count = projectList.size();
		            	  long dateArr[] = new long[count];
		              	for (int i = 0; i < count; i++) {
		              		dateArr[i] = projectList.get(i).getTpRecordDate();
		      			}
		              	// With from=1 and to=3 and dates d0>d1>d2>d3, item1 gets d3, item2 gets d1
		              	// and item3 gets d2. Sorting then gives item0, item2, item3, item1.
		              	if (from < to) {
		      				for (int i = from; i <= to; i++) {
		      					if (i == from) {
		      						projectList.get(i).setTpRecordDate(dateArr[to]);
		      					}else {
		      						projectList.get(i).setTpRecordDate(dateArr[i-1]);
		      					}									
		      				}
		      			}else {
		      				// With from=3 and to=1, item1 gets d2, item2 gets d3 and item3 gets
		      				// d1. Sorting then gives item0, item3, item1, item2.
		      				for (int i = to; i <= from; i++) {
		      					if (i == from) {
		      						projectList.get(i).setTpRecordDate(dateArr[to]);
		      					}else {
		      						projectList.get(i).setTpRecordDate(dateArr[i + 1]);
		      					}
		      				}
		      			}
		              	// The new dates exist only in memory until setDoneClick calls
		              	// saveListSortNum.
		              	refreshProject(1);
		
                }
		
    }
  };


	/**
	 * Always sorts projectList first. Type 0 creates the adapter and wires the drop listener,
	 * float view manager and touch listener to a new controller. Type 1 gives the sorted list to
	 * the existing adapter if there is one. Any other value only sorts and resizes.
	 */
	private void refreshProject(int refreshType) {

		Collections.sort(projectList, comparator);
        if (refreshType == 0){
			adapter = new ProjectAdapter (context, projectList);
			task_lv.setAdapter(adapter);
			task_lv.setDivider(null);
            sectionController = new SectionController(task_lv, adapter);
			task_lv.setDropListener(onDrop);
			task_lv.setFloatViewManager(sectionController);
			task_lv.setOnTouchListener(sectionController);
        }

        if (refreshType == 1){
            if(adapter != null){
                adapter.setData(projectList);
            }
        }
		
		// Runs after every refresh type, because the list's height is recomputed from its rows
		// each time.
		Utils.setListViewHeightBasedOnChildren(task_lv);				
	}

    private void showGoldView(int from) {
        Intent mIntent = new Intent(context, NewGoldActivity.class);
        // The caller's code travels as the "from" extra. addProject always passes 4.
        mIntent.putExtra("from", from);
        startActivity(mIntent);
    }


	@Override
	public void onHiddenChanged(boolean hidden) {
	    super.onHiddenChanged(hidden);
		// Reloads the counters and list each time the fragment is shown again after being hidden.
		if(!hidden){
			viewRefresh();
		}
	}
	
	
}
