/*
 * Shows one task list (a single project, the inbox, today or due soon) as a ViewPager of
 * TaskListFragment pages, one per sort tab, and runs the toolbar's multi-select edit mode over
 * them. The fragments report edit-mode changes and the current selection back through the
 * TaskListRefreshInterface callbacks, which switch the toolbar between its normal look and the
 * four action icons. The action handlers (complete, due date, move, delete) then pass the stored
 * selection snapshot to the visible page's fragment, which applies the change. The chosen tab
 * index is saved as the order-by setting whenever the user leaves by back, home or recents.
 */
package com.obrevio.planner.activity;

import android.animation.AnimatorInflater;
import android.animation.StateListAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.Time;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.adapter.TaskFragmentPagerAdapter;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.dao.Tasksdao;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.fragment.TaskListFragment;
import com.obrevio.planner.helper.FirebaseEventHelper;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.implement.LongClickInterface;
import com.obrevio.planner.implement.TaskListRefreshInterface;
import com.obrevio.planner.rate.AppRater;
import com.obrevio.planner.utils.DeviceKeyMonitor;
import com.obrevio.planner.utils.StatusBarUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;
import java.util.UUID;

public class TaskListActivity extends BaseAppCompatActivity implements TaskListRefreshInterface, View.OnClickListener, DeviceKeyMonitor.OnKeyListener {

    /**
     * Pager adapter holding the sort-tab pages; its fragmentArray is indexed by page position and
     * is used throughout to reach the visible fragment.
     */
    private TaskFragmentPagerAdapter adapter;

    /**
     * Which list is shown: 1 inbox, 2 today, 3 due soon, and 0 (the default) a single project
     * identified by tpLocalPk and title.
     */
    private int whichView = 0;

    /**
     * Index of the selected sort tab; it is loaded from and written back to the settings order-by
     * value, so tab position and stored sort order are the same number.
     */
    private int sortWhich;

    /**
     * Time zone ID from settings, used to build "today" for the date picker and the new-task start
     * date.
     */
    private String gTimeZone;
    /**
     * First weekday setting, stored zero-based; the date picker adds one before use.
     */
    private int gFirstDay;

    private PlannerDb db;

    /**
     * Project key and title read from the intent; set only when whichView is 0.
     */
    private String tpLocalPk = null;
    private String title = null;
    private Toolbar mToolBar;
    private TextView mTextTitle;
    private TextView mTextEdit;
    private FloatingActionButton addImageView;

    private ViewPager viewPager;
    private TabLayout tabLayout;

    private MenuItem com_menu;
    private MenuItem due_menu;
    private MenuItem move_menu;
    private MenuItem delete_menu;

    private String userID;

    /**
     * True while the fragments are in multi-select mode; it changes how back and the navigation
     * icon behave.
     */
    private boolean isEdit;


    private LongClickInterface longClickInterface;
    private Activity mActivity;

    /**
     * Shallow copy of the fragment's task map keyed "Uncompleted" and "Completed", taken on each
     * selection change and passed back to the fragment by every bulk action.
     */
    private TreeMap<String, ArrayList<Tasksdao>> allTasks;

    /**
     * Index of the project tapped in the move dialog, starting at -1 until one is tapped.
     */
    private int moveWhich = -1;
    /**
     * Projects offered as move targets; move() sorts this list in place, so its order matches the
     * dialog's rows.
     */
    private ArrayList<Tasksdao> projects = new ArrayList<>();
    /**
     * Orders newest record date first: for record dates 100 and 200 the comparator returns a
     * positive value for (100, 200), so the 200 entry sorts ahead.
     */
    static Comparator<Tasksdao> comparator = (tasksdao, tasksdao1) -> Long.compare(tasksdao1.getTpRecordDate(), tasksdao.getTpRecordDate());
    private SharedPreferences sp;
    private Typeface typeface1;
    /**
     * Main-thread handler with two message kinds: what 0 carries the newly selected page in arg1,
     * and what 1 writes the current sortWhich to the settings table.
     */
    private final Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == 0) {
                // The page index becomes the new sort order, so onResume and later refreshes keep
                // using the tab the user last chose.
                sortWhich = msg.arg1;
                int whichF = msg.arg1;
                if (adapter != null) {
                    // Page fragments may not be created yet, so a null entry is skipped instead of
                    // refreshed.
                    TaskListFragment gridFragment = (TaskListFragment) adapter.fragmentArray.get(whichF);
                    if (gridFragment != null) {
                        gridFragment.RefreshData();
                    }
                }
            } else if (msg.what == 1) {
                // persist the selected sort tab
                Settingsdao settingsdao = new Settingsdao();
                // Only the order-by field is filled; the other setting fields are left at their
                // defaults.
                settingsdao.settOrderBy(sortWhich);
                db.updateSettingOrderBy(settingsdao, "1");
            }
            // Returning false marks the message as not fully handled, so the Handler's own
            // handleMessage also runs; it does nothing here.
            return false;
        }
    });
    private FirebaseEventHelper firebaseEventHelper;
    private DeviceKeyMonitor mKeyMonitor;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // A global style flag picks between two layouts; both must define the same view IDs,
        // because initView looks them up without checking for null.
        if (MyApplication.isUseNewStyle) {
            setContentView(R.layout.tasklist_new_style);
        } else {
            setContentView(R.layout.tasklist);
        }


        mActivity = this;

        firebaseEventHelper = FirebaseEventHelper.getInstance(this);
        mKeyMonitor = new DeviceKeyMonitor(this, this);
        Bundle bundle = getIntent().getExtras();
        // The caller must pass "whichview"; a missing key yields 0, which selects the project
        // view.
        whichView = bundle.getInt("whichview");
        if (whichView == 0) {
            tpLocalPk = getIntent().getStringExtra("tploaclpk");
            title = getIntent().getStringExtra("title");

        }


        db = PlannerDb.getInstance(mActivity);
        ArrayList<Settingsdao> settingsdaos = db.getAllSetting();
        // The first settings row supplies sort order, time zone and first weekday; with no row the
        // defaults are tab 0, the device's current time zone, and first weekday 0.
        if (settingsdaos != null && settingsdaos.size() > 0) {
            Settingsdao settingsdao = settingsdaos.get(0);
            sortWhich = settingsdao.gettOrderBy();
            gTimeZone = settingsdao.getgTimeZone();
            gFirstDay = settingsdao.getgFirstDay();
        } else {
            sortWhich = 0;
            gTimeZone = Time.getCurrentTimezone();
            gFirstDay = 0;
        }

        typeface1 = Typeface.createFromAsset(getAssets(), "fonts/HelveticaLTPro-Md.otf");
        // The user ID defaults to an empty string, and the project list is then loaded for that
        // value.
        userID = getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE).getString("userID", "");
        projects = db.getAllProjects(userID);

        initView();


    }

    private void initView() {
        // Any exception during setup is printed and the rest of initView is skipped, so views
        // after the failing step stay unset.
        try {
            AppBarLayout mAppBarLayout = findViewById(R.id.task_list_appbarlayout);
            if (MyApplication.isUseNewStyle) {
                mAppBarLayout.setStateListAnimator(null);
            } else {
                StateListAnimator stateListAnimator = AnimatorInflater.loadStateListAnimator(mActivity, R.animator.appbar_elevation);
                mAppBarLayout.setStateListAnimator(stateListAnimator);
            }
            mToolBar = findViewById(R.id.task_list_toolbar);

            mTextTitle = findViewById(R.id.toolbar_title);
            mTextEdit = findViewById(R.id.toolbar_edit_tv);
            // Title by view type: 1 inbox, 2 today, 3 due soon, and any other value uses the title
            // from the intent.
            if (whichView == 1){
                mTextTitle.setText(getResources().getString(R.string.inbox));
            }
            else if (whichView == 2){
                mTextTitle.setText(getResources().getString(R.string.today));
            }
            else if (whichView == 3){
                mTextTitle.setText(getResources().getString(R.string.due_soon));
            }
            else {
                mTextTitle.setText(title);
            }
            setSupportActionBar(mToolBar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            // In edit mode the navigation icon acts as "done" and leaves edit mode; otherwise it
            // saves the sort tab through the handler and closes the screen. The global edit flag
            // is cleared in both cases.
            mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isEdit) {
                        done();
                    } else {
                        mHandler.sendEmptyMessage(1);
                        finish();
                    }
                    MyApplication.isTaskEdit = false;
                }
            });
            mTextEdit.setOnClickListener(this);

            addImageView = findViewById(R.id.add_iv);
            addImageView.setOnClickListener(this);
            tabLayout = findViewById(R.id.tabs);

            viewPager = findViewById(R.id.sort_tab_viewpager);
            adapter = new TaskFragmentPagerAdapter(mActivity, getSupportFragmentManager(), whichView, tpLocalPk, title);
            viewPager.setAdapter(adapter);
            // Opens on the saved sort tab; for example a stored order of 2 shows the third page
            // first.
            viewPager.setCurrentItem(sortWhich);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Page changes go through mHandler so the refresh runs as a separate
                    // main-thread message after the pager settles the selection.
                    Message message = new Message();
                    message.arg1 = position;
                    message.what = 0;
                    mHandler.sendMessage(message);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // Creates one tab per adapter page, with titles taken from the adapter.
            tabLayout.setupWithViewPager(viewPager);
            if (MyApplication.isUseNewStyle) {
                mToolBar.setNavigationIcon(R.drawable.icon_back_new_style);
                Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto_Medium.ttf");
                mTextTitle.setTypeface(typeface);
                mTextEdit.setTypeface(typeface);
                // Rounds every corner of the floating add button by 16 dp, converted to pixels for
                // this screen.
                ShapeAppearanceModel shapeAppearanceModel = new ShapeAppearanceModel()
                        .toBuilder()
                        .setAllCornerSizes(Utils.dip2px(TaskListActivity.this, 16))
                        .build();
                addImageView.setShapeAppearanceModel(shapeAppearanceModel);
                addImageView.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.purple_fab_color));
                if (MyApplication.isDarkMode) {
                    mTextTitle.setTextColor(getResources().getColor(R.color.white));
                    // The navigation icon drawable is tinted in place, so this must follow
                    // setNavigationIcon, which installs a fresh drawable.
                    mToolBar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                    mAppBarLayout.setBackgroundColor(getResources().getColor(R.color.title_bar_dark));
                    StatusBarUtils.setColor(TaskListActivity.this, getResources().getColor(R.color.title_bar_dark), false);
                    tabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.alpha_white_B3), ContextCompat.getColor(this, R.color.task_tab_color));

                } else {
                    mTextTitle.setTextColor(getResources().getColor(R.color.title_color_new_style));
                    mToolBar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
                    mAppBarLayout.setBackgroundColor(getResources().getColor(R.color.white));
                    StatusBarUtils.setColor(TaskListActivity.this, getResources().getColor(R.color.white), true);
                    tabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.black), ContextCompat.getColor(this, R.color.task_tab_color));
                }
            } else {
                mToolBar.setNavigationIcon(R.drawable.mobprojectback);
                mTextTitle.setTextColor(getResources().getColor(R.color.white));
                if (MyApplication.isDarkMode) {
                    mToolBar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.icon_color_dark), PorterDuff.Mode.SRC_IN);
                    mAppBarLayout.setBackgroundColor(getResources().getColor(R.color.title_bar_dark));
                    StatusBarUtils.setColor(TaskListActivity.this, getResources().getColor(R.color.title_bar_dark), false);

                } else {
                    mToolBar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                    mAppBarLayout.setBackgroundColor(getResources().getColor(R.color.title_bar));
                    StatusBarUtils.setColor(TaskListActivity.this, getResources().getColor(R.color.title_bar), false);

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // While editing, no refresh happens, so the fragment's selection is not reset under the
        // user.
        if (!isEdit) {
            if (adapter == null) {
                adapter = new TaskFragmentPagerAdapter(mActivity, getSupportFragmentManager(), whichView, tpLocalPk, title);
                viewPager.setAdapter(adapter);
                viewPager.setCurrentItem(sortWhich);
                tabLayout.setupWithViewPager(viewPager);
            } else {
                // With an adapter already in place, only the visible page is redrawn, for example
                // after returning from the task editor.
                TaskListFragment gridFragment = (TaskListFragment) adapter.fragmentArray.get(viewPager.getCurrentItem());
                if (gridFragment != null) {
                    gridFragment.RefreshView();
                }
            }
        }
        // After a screen elsewhere sets the new-data flag, the rate and register prompts are
        // offered once and the flag is cleared so the next resume skips them.
        if (MyApplication.isNewAddData) {
            AppRater.showRateMe(this);
            AppRater.showRegisterDialog(this);
            MyApplication.isNewAddData = false;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Starts with the disabled-state icons; the new style swaps in its own icons and every
        // style tints them with its inactive color.
        Drawable com_drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.com_unenable, null);
        Drawable due_drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.due_unenable, null);
        Drawable move_drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.move_unenable, null);
        Drawable delete_drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.delete_unenable, null);
        if (MyApplication.isUseNewStyle) {
            com_drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.icon_complete_new_style, null);
            due_drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.icon_duedate_new_style, null);
            move_drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.icon_move_new_style, null);
            delete_drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.icon_delete_new_style, null);
            if (MyApplication.isDarkMode) {
                com_drawable.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                due_drawable.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                move_drawable.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                delete_drawable.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);

            } else {
                com_drawable.setColorFilter(getResources().getColor(R.color.black_alpha_70), PorterDuff.Mode.SRC_IN);
                due_drawable.setColorFilter(getResources().getColor(R.color.black_alpha_70), PorterDuff.Mode.SRC_IN);
                move_drawable.setColorFilter(getResources().getColor(R.color.black_alpha_70), PorterDuff.Mode.SRC_IN);
                delete_drawable.setColorFilter(getResources().getColor(R.color.black_alpha_70), PorterDuff.Mode.SRC_IN);

            }
        } else {
            com_drawable.setColorFilter(getResources().getColor(R.color.gray_ad), PorterDuff.Mode.SRC_IN);
            due_drawable.setColorFilter(getResources().getColor(R.color.gray_ad), PorterDuff.Mode.SRC_IN);
            move_drawable.setColorFilter(getResources().getColor(R.color.gray_ad), PorterDuff.Mode.SRC_IN);
            delete_drawable.setColorFilter(getResources().getColor(R.color.gray_ad), PorterDuff.Mode.SRC_IN);
        }

        // Item IDs 0 to 3 are the keys used by onOptionsItemSelected; the titles are hard-coded
        // strings, not resources.
        menu.add(0, 0, 0, "Completed")
                .setIcon(com_drawable).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add(0, 1, 1, "DueDate")
                .setIcon(due_drawable).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add(0, 2, 0, "Move")
                .setIcon(move_drawable).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add(0, 3, 0, "Delete")
                .setIcon(delete_drawable).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        com_menu = menu.findItem(0);
        due_menu = menu.findItem(1);
        move_menu = menu.findItem(2);
        delete_menu = menu.findItem(3);
        // All four actions stay hidden until ChangedEditState turns edit mode on.
        com_menu.setVisible(false);
        due_menu.setVisible(false);
        move_menu.setVisible(false);
        delete_menu.setVisible(false);

        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // ID 0 completes, 1 changes the due date, 2 moves and 3 deletes the selected tasks; any ID
        // is reported as handled.
        switch (item.getItemId()) {

            case 0:
                completed();

                break;
            case 1:
                changeTpDate();

                break;
            case 2:
                move();

                break;
            case 3:
                delete();
                break;

        }

        return true;
    }

    /**
     * The Edit text in the toolbar starts edit mode by calling back into the fragment last
     * attached, when there is one.
     */
    private void longClick(){
        if (longClickInterface != null){
            longClickInterface.refresh();
        }

    }

    /**
     * Hands the stored selection to the visible page, which marks those tasks done.
     */
    private void completed() {

        TaskListFragment gridFragment = (TaskListFragment) adapter.fragmentArray.get(viewPager.getCurrentItem());
        if (gridFragment != null) {
            gridFragment.LongClickRefreshCompletedView(allTasks);
        }

    }

    /**
     * Kept as a field so the last picker dialog stays referenced after changeTpDate returns.
     */
    DatePickerDialog datePickerDialog = null;

    private void changeTpDate() {


        // The picker opens on today's date as seen in the settings time zone.
        GregorianCalendar monthCalendar = new GregorianCalendar(TimeZone.getTimeZone(gTimeZone));
        datePickerDialog = new DatePickerDialog(mActivity, 0, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month,
                                  int dayOfMonth) {
                // The picked year, zero-based month and day are turned into midnight UTC: HOUR and
                // HOUR_OF_DAY are both zeroed along with minutes, seconds and milliseconds, so
                // only the calendar day carries information.
                GregorianCalendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
                calendar.set(GregorianCalendar.YEAR, year);
                calendar.set(GregorianCalendar.MONTH, month);
                calendar.set(GregorianCalendar.DAY_OF_MONTH, dayOfMonth);
                calendar.set(GregorianCalendar.HOUR, 0);
                calendar.set(GregorianCalendar.HOUR_OF_DAY, 0);
                calendar.set(GregorianCalendar.MINUTE, 0);
                calendar.set(GregorianCalendar.SECOND, 0);
                calendar.set(GregorianCalendar.MILLISECOND, 0);

                TaskListFragment gridFragment = (TaskListFragment) adapter.fragmentArray.get(viewPager.getCurrentItem());
                if (gridFragment != null) {
                    gridFragment.LongClickRefreshDueDateView(allTasks, calendar);
                }
            }
        }, monthCalendar.get(GregorianCalendar.YEAR), monthCalendar.get(GregorianCalendar.MONTH), monthCalendar.get(GregorianCalendar.DAY_OF_MONTH));

        // The stored first weekday is zero-based, while Calendar weekday constants start at SUNDAY
        // = 1; a setting of 0 therefore becomes 1, Sunday, and 1 becomes Monday.
        datePickerDialog.getDatePicker().setFirstDayOfWeek(gFirstDay + 1);
        datePickerDialog.show();
    }

    private void move() {
        @SuppressLint("InflateParams")
        View view = LayoutInflater.from(this).inflate(R.layout.saveweekrepeatrule, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view)
                .setPositiveButton(R.string.ok, null)
                .setNegativeButton(R.string.cancel, null);
        // The dialog must be shown before getButton, because an AlertDialog's buttons exist only
        // after show.
        AlertDialog dialog = builder.create();
        dialog.show();


        ArrayList<String> user_array = new ArrayList<String>();
        // Sorting projects in place keeps their indices in step with the names added to
        // user_array, so a row position is also an index into projects.
        Collections.sort(projects, comparator);
        for (int i = 0; i < projects.size(); i++) {
            user_array.add(projects.get(i).getTpTitle());
        }
        ListView lv = (view.findViewById(R.id.choice_item_lv));
        TextView itemTv = view.findViewById(R.id.item_tv);
        TextView add_project_tv = view.findViewById(R.id.add_project_tv);
        // With no projects, the list is empty and only the add-project link is offered.
        if (user_array.size() == 0) {
            add_project_tv.setVisibility(View.VISIBLE);
        } else {
            add_project_tv.setVisibility(View.GONE);
        }
        itemTv.setText(getResources().getString(R.string.move));
        itemTv.setTypeface(this.typeface1);
        final Button okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        okButton.setTypeface(typeface1);
        Button cancelButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        cancelButton.setTypeface(typeface1);


        // This local adapter shadows the pager adapter field; the OK listener therefore uses
        // TaskListActivity.this.adapter to reach the pages.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.my_simple_list_item_single_choice, user_array);
        // OK stays disabled until a row is tapped, so moveWhich is set by this dialog before it is
        // used.
        okButton.setEnabled(false);
        lv.setAdapter(adapter);
        lv.setDivider(null);


        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                moveWhich = position;
                okButton.setEnabled(true);


            }
        });

        // Replacing the positive button's listener after show keeps the default auto-dismiss from
        // running, so the dialog is dismissed here explicitly.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                TaskListFragment gridFragment = (TaskListFragment) TaskListActivity.this.adapter.fragmentArray.get(viewPager.getCurrentItem());
                if (gridFragment != null) {
                    gridFragment.LongClickRefreshMoveView(allTasks, moveWhich);
                }
            }
        });
        add_project_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addProject(lv, user_array, add_project_tv);
            }
        });


    }

    /**
     * Decides whether a new project may be created: when MyApplication.shoufei is not 2 it always
     * may; otherwise a count limit applies, and over the limit NewGoldActivity opens with from = 4
     * after logging the event.
     */
    private void addProject(ListView lv, ArrayList<String> user_array, TextView add_project_tv) {
        if (sp == null) {
            // The preferences object is created once and reused; saveProject relies on it already
            // being set.
            sp = getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE);
        }
        userID = sp.getString("userID", "");

        ArrayList<Tasksdao> projections = db.getAllProjectsCount(userID);
        if (MyApplication.shoufei == 2) {
            String version_array = sp.getString(userID + "_version_info", "");
            if (!TextUtils.isEmpty(version_array)) {
                // When stored version info exists and Utils.isNewUser accepts it against "5.0.5",
                // no new project is allowed whatever the count.
                if (Utils.isNewUser(version_array, "5.0.5")) {
                    firebaseEventHelper.LogEvent(4, -1, 4, -1);
                    showGoldView(4);
                } else {
                    // Otherwise the limit is 20 projects: a user with 19 may add one more, and at
                    // 20 the gold screen opens.
                    if (projections.size() >= 20) {
                        firebaseEventHelper.LogEvent(4, -1, 4, -1);
                        showGoldView(4);
                    } else {
                        addNewProjectList(lv, user_array, add_project_tv);
                    }
                }
            } else {
                if (MyApplication.isNewUser_2019) {
                    if (projections.size() >= 20) {
                        firebaseEventHelper.LogEvent(4, -1, 4, -1);
                        showGoldView(4);
                    } else {
                        addNewProjectList(lv, user_array, add_project_tv);
                    }
                } else {
                    // For users who are neither new by version nor flagged isNewUser_2019, the
                    // limit grows by a stored per-user count; with 3 stored, creation is allowed
                    // up to 22 projects and blocked at 23.
                    int i = sp.getInt(userID + "_first_save_project_count", 0);
                    if (projections.size() >= 20 + i) {
                        firebaseEventHelper.LogEvent(4, -1, 4, -1);
                        showGoldView(4);
                    } else {
                        addNewProjectList(lv, user_array, add_project_tv);
                    }
                }
            }
        } else {
            addNewProjectList(lv, user_array, add_project_tv);
        }
    }

    /**
     * Main-thread handler used only to delay showing the keyboard.
     */
    private final Handler handler = new Handler();

    private void addNewProjectList(ListView lv, ArrayList<String> user_array, TextView add_project_tv) {
        // Builds the name-entry dialog on top of the move dialog; the move dialog's list and link
        // are passed in so they can be updated after saving.
        View layout = LayoutInflater.from(mActivity).inflate(R.layout.changenamedialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setView(layout).setPositiveButton(R.string.ok, null).setNegativeButton(R.string.cancel, null);
        EditText email_et = layout.findViewById(R.id.send_name);
        TextView title = layout.findViewById(R.id.title_tv);
        ImageView clear_iv = layout.findViewById(R.id.clear_iv);
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // The keyboard is requested after 100 ms and again after 200 ms through a one-shot Timer,
        // giving the dialog's text field time to gain focus.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Utils.showKeyboard(mActivity, email_et);
            }
        }, 100);
        clear_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                email_et.setText("");
                clear_iv.setVisibility(View.GONE);
            }
        });
        title.setText(getResources().getString(R.string.new_project));
        title.setTypeface(typeface1);
        email_et.setHint(R.string.project_name);
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {

            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) email_et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(email_et, 0);
                // Cancelling inside the task stops the Timer's background thread after its single
                // run.
                timer.cancel();

            }
        }, 200);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTypeface(typeface1);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTypeface(typeface1);
        // OK starts disabled and is enabled only while the trimmed text is non-blank, so a name of
        // only spaces cannot be saved.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);

        email_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon follows the same rule, visible only while there is non-blank
                // text.
                if (!TextUtils.isEmpty(s.toString().trim()))
                {
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                    clear_iv.setVisibility(View.VISIBLE);
                } else {
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                    clear_iv.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Saves first, then appends the same text to user_array; saveProject appends to
                // projects too, so the new row's position matches its index in projects.
                saveProject(email_et.getText().toString());
                add_project_tv.setVisibility(View.GONE);
                user_array.add(email_et.getText().toString());
                // A new ArrayAdapter over the grown list is set so the added name shows in the
                // move dialog right away.
                ArrayAdapter<String> adapter = new ArrayAdapter<>(TaskListActivity.this, R.layout.my_simple_list_item_single_choice, user_array);
                lv.setAdapter(adapter);
            }
        });

    }

    /**
     * Creates a project row: a random UUID as local key, record and last-update times both set to
     * now, project flag 1, not deleted, and the given title.
     */
    private void saveProject(String s) {
        long now = System.currentTimeMillis();
        Tasksdao tasksdao = new Tasksdao();
        tasksdao.setIsDelete(0);
        tasksdao.setTpLastUpdateDate(now);
        tasksdao.setTpLocalPK(UUID.randomUUID().toString());
        tasksdao.setTpIsProject(1);
        tasksdao.setTpRecordDate(now);
        tasksdao.setTpTitle(s);
        db.insertTasks(tasksdao, true, false);
        firebaseEventHelper.LogUserEvent(10, 3);
        // Adding to the in-memory list lets a following move use the new project without reloading
        // from the database.
        projects.add(tasksdao);
        SharedPreferences.Editor editor = sp.edit();
        // A per-user preference notes that this user has created a project.
        editor.putBoolean(userID + "_created_project", true);
        editor.apply();
    }

    /**
     * Asks for confirmation before deleting; cancel only dismisses, and OK hands the stored
     * selection to the visible page.
     */
    private void delete() {
        @SuppressLint("InflateParams")
        View deletelayout = LayoutInflater.from(mActivity).inflate(R.layout.delete_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setView(deletelayout);
        AlertDialog deletedialog = builder.create();
        deletedialog.setCanceledOnTouchOutside(true);
        deletedialog.show();

        TextView delete_title = deletelayout.findViewById(R.id.delete_title);
        RelativeLayout cancel_layout = deletelayout.findViewById(R.id.cancel);
        RelativeLayout ok_layout = deletelayout.findViewById(R.id.ok);
        TextView ok_tv = deletelayout.findViewById(R.id.ok_tv);
        TextView cancel_tv = deletelayout.findViewById(R.id.cancel_tv);
        cancel_tv.setTypeface(typeface1);
        ok_tv.setTypeface(typeface1);

        cancel_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deletedialog.dismiss();

            }
        });
        delete_title.setText(getResources().getString(R.string.delete_these_tasks));
        ok_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deletedialog.dismiss();

                TaskListFragment gridFragment = (TaskListFragment) adapter.fragmentArray.get(viewPager.getCurrentItem());
                if (gridFragment != null) {
                    gridFragment.LongClickRefreshDeleteView(allTasks);
                }

            }
        });
    }

    /**
     * Leaves edit mode: resets the toolbar first, then tells the visible page to drop its
     * selection.
     */
    private void done() {
        initToolbarStatus();
        TaskListFragment gridFragment = (TaskListFragment) adapter.fragmentArray.get(viewPager.getCurrentItem());
        if (gridFragment != null) {
            gridFragment.LongClickRefreshBackView(false);
        }
    }

    /**
     * Restores the toolbar to its non-edit state: Edit text and add button visible, actions
     * hidden, and the list title back in place of the selection count.
     */
    private void initToolbarStatus() {
        isEdit = false;
        mTextEdit.setVisibility(View.VISIBLE);
        com_menu.setVisible(false);
        due_menu.setVisible(false);
        move_menu.setVisible(false);
        delete_menu.setVisible(false);
        addImageView.setVisibility(View.VISIBLE);
        if (whichView == 1){
            mTextTitle.setText(getResources().getString(R.string.inbox));
        }
        else if (whichView == 2){
            mTextTitle.setText(getResources().getString(R.string.today));
        }
        else if (whichView == 3){
            mTextTitle.setText(getResources().getString(R.string.due_soon));
        }
        else {
            mTextTitle.setText(title);
        }
        // The navigation icon is reset from edit_done to the back icon and, in the new style,
        // re-tinted, because setNavigationIcon installs an untinted drawable.
        if (MyApplication.isUseNewStyle) {
            mToolBar.setNavigationIcon(R.drawable.icon_back_new_style);
            if (MyApplication.isDarkMode) {
                mToolBar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            } else {
                mToolBar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
            }
        } else {
            mToolBar.setNavigationIcon(R.drawable.mobprojectback);
        }
    }

    /**
     * Called by a fragment when edit mode starts or ends; the flag is also copied to
     * MyApplication.isTaskEdit.
     */
    @Override
    public void ChangedEditState(boolean isEdit) {
        this.isEdit = isEdit;
        MyApplication.isTaskEdit = isEdit;
        if (isEdit) {
            // Entering edit mode hides the add button, Edit text and sort tabs, shows the four
            // actions, and turns the navigation icon into the done icon.
            addImageView.setVisibility(View.GONE);
            mTextEdit.setVisibility(View.GONE);
            com_menu.setVisible(true);
            due_menu.setVisible(true);
            move_menu.setVisible(true);
            delete_menu.setVisible(true);
            tabLayout.setVisibility(View.GONE);
            mToolBar.setNavigationIcon(R.drawable.edit_done);
        } else {
            // Leaving edit mode reloads projects from the database, so moves or adds made in edit
            // mode are reflected the next time.
            String userID = getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE).getString("userID", "");
            projects = db.getAllProjects(userID);
            initToolbarStatus();

        }
        // Both branches end by tinting the navigation icon, since either path has just set a new
        // icon drawable.
        if (MyApplication.isUseNewStyle) {
            if (MyApplication.isDarkMode) {
                mToolBar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            } else {
                mToolBar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
            }
        } else {
            if (MyApplication.isDarkMode) {
                mToolBar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.icon_color_dark), PorterDuff.Mode.SRC_IN);
            } else {
                mToolBar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            }
        }
    }

    /**
     * Lets the fragment ask for a redraw of whichever page is currently visible.
     */
    @Override
    public void viewRefresh() {
        TaskListFragment gridFragment = (TaskListFragment) adapter.fragmentArray.get(viewPager.getCurrentItem());
        if (gridFragment != null) {
            gridFragment.RefreshView();
        }
    }

    @Override
    public void ChangedEnableState(boolean state, TreeMap<String, ArrayList<Tasksdao>> alltasks) {
        if (alltasks != null) {
            // TreeMap.clone copies the map but shares the task lists and tasks, so selection flags
            // read below are the fragment's live objects.
            allTasks = (TreeMap<String, ArrayList<Tasksdao>>) alltasks.clone();
        }
        if (state) {
            com_menu.setEnabled(true);
            due_menu.setEnabled(true);
            move_menu.setEnabled(true);
            delete_menu.setEnabled(true);

            // count selected tasks and check whether any of them is already done
            int setAmount = 0;
            boolean isalreadyDone = false;
            // Example: two selected tasks under "Uncompleted" and one under "Completed" with
            // status 4 give a title of "3" and hide the Completed action.
            if (allTasks.get("Uncompleted") != null) {
                for (Tasksdao tasksdao1 : allTasks.get("Uncompleted")) {
                    if (tasksdao1.isEdit()) {
                        setAmount++;
                        if (tasksdao1.getTpStatus() == 4) {
                            isalreadyDone = true;
                        }
                    }
                }
            }
            if (allTasks.get("Completed") != null) {
                for (Tasksdao tasksdao1 : allTasks.get("Completed")) {
                    if (tasksdao1.isEdit()) {
                        setAmount++;
                        if (tasksdao1.getTpStatus() == 4) {
                            isalreadyDone = true;
                        }
                    }
                }
            }
            mTextTitle.setText(setAmount + "");
            // Completed is offered only when no selected task has status 4; the other three
            // actions stay visible.
            com_menu.setVisible(!isalreadyDone);
            // Enabled icons are black only in the new light style; in every other style they are
            // white.
            if (MyApplication.isUseNewStyle && !MyApplication.isDarkMode) {
                com_menu.getIcon().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
                move_menu.getIcon().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
                delete_menu.getIcon().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
                due_menu.getIcon().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
            } else {
                com_menu.getIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                move_menu.getIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                delete_menu.getIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                due_menu.getIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            }

        } else {
            com_menu.setEnabled(false);
            due_menu.setEnabled(false);
            move_menu.setEnabled(false);
            delete_menu.setEnabled(false);

            // Disabled icons use a dimmed color per style, and the title is cleared so no count is
            // shown.
            if (MyApplication.isUseNewStyle) {
                if (MyApplication.isDarkMode) {
                    com_menu.getIcon().setColorFilter(getResources().getColor(R.color.white_alpha1), PorterDuff.Mode.SRC_IN);
                    due_menu.getIcon().setColorFilter(getResources().getColor(R.color.white_alpha1), PorterDuff.Mode.SRC_IN);
                    move_menu.getIcon().setColorFilter(getResources().getColor(R.color.white_alpha1), PorterDuff.Mode.SRC_IN);
                    delete_menu.getIcon().setColorFilter(getResources().getColor(R.color.white_alpha1), PorterDuff.Mode.SRC_IN);
                } else {
                    com_menu.getIcon().setColorFilter(getResources().getColor(R.color.black_alpha_70), PorterDuff.Mode.SRC_IN);
                    due_menu.getIcon().setColorFilter(getResources().getColor(R.color.black_alpha_70), PorterDuff.Mode.SRC_IN);
                    move_menu.getIcon().setColorFilter(getResources().getColor(R.color.black_alpha_70), PorterDuff.Mode.SRC_IN);
                    delete_menu.getIcon().setColorFilter(getResources().getColor(R.color.black_alpha_70), PorterDuff.Mode.SRC_IN);
                }
            } else {
                com_menu.getIcon().setColorFilter(getResources().getColor(R.color.gray_ad), PorterDuff.Mode.SRC_IN);
                due_menu.getIcon().setColorFilter(getResources().getColor(R.color.gray_ad), PorterDuff.Mode.SRC_IN);
                move_menu.getIcon().setColorFilter(getResources().getColor(R.color.gray_ad), PorterDuff.Mode.SRC_IN);
                delete_menu.getIcon().setColorFilter(getResources().getColor(R.color.gray_ad), PorterDuff.Mode.SRC_IN);
            }
            mTextTitle.setText("");

        }
    }

    /**
     * Shows or hides the sort tabs; the global isViewPagerCanScroll flag changes with them.
     */
    @Override
    public void showStrip(boolean state) {
        if (state) {
            tabLayout.setVisibility(View.VISIBLE);
            MyApplication.isViewPagerCanScroll = true;
        } else {
            tabLayout.setVisibility(View.GONE);
            MyApplication.isViewPagerCanScroll = false;
        }
    }


    @Override
    public void onClick(View v) {
        // The add button opens TaskView; a project list passes update 3 and the project key, other
        // lists pass update 0, and both send the current time as the start date.
        if (v.getId() == R.id.add_iv) {
            GregorianCalendar monthCalendar = new GregorianCalendar(TimeZone.getTimeZone(gTimeZone));
            Intent intent1 = new Intent();
            Bundle bundle = new Bundle();
            if (whichView == 0) {
                bundle.putInt("update", 3);
                bundle.putString("pk", tpLocalPk);
            } else {
                bundle.putInt("update", 0);
            }
            bundle.putLong("startdate", monthCalendar.getTimeInMillis());
            intent1.putExtras(bundle);
            intent1.setClass(mActivity, TaskView.class);
            startActivity(intent1);

        }
        // The Edit text starts multi-select mode through the attached fragment.
        if (v.getId() == R.id.toolbar_edit_tv) {
            longClick();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back in edit mode only leaves edit mode and consumes the key; otherwise the sort tab is
        // saved and the default handling closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (isEdit) {
                done();
                return true;
            } else {
                mHandler.sendEmptyMessage(1);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showGoldView(int clickloc) {
        Intent intent = new Intent(TaskListActivity.this, NewGoldActivity.class);
        intent.putExtra("from", clickloc);
        startActivity(intent);
    }

    /**
     * Every attached fragment is cast to TaskListFragment and becomes the receiver for the Edit
     * button, so the one attached last is used.
     */
    @Override
    public void onAttachFragment(@NonNull Fragment fragment) {
        super.onAttachFragment(fragment);
        longClickInterface = (TaskListFragment) fragment;
    }

    @Override
    protected void onDestroy() {
        // The key monitor is unregistered here, matching its registration in onCreate.
        mKeyMonitor.unregister();
        super.onDestroy();

    }

    /**
     * Pressing home saves the selected sort tab, since the screen may be killed without reaching
     * the back path.
     */
    @Override
    public void onHomeClick() {
        mHandler.sendEmptyMessage(1);

    }

    /**
     * Opening recents saves the sort tab for the same reason as home.
     */
    @Override
    public void onRecentClick() {
        mHandler.sendEmptyMessage(1);

    }
}
