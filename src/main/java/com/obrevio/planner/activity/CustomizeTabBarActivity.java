/*
 * Lets the user reorder tab bar entries and move them between a shown section and a hidden
 * section, then stores the result as two comma-separated strings in shared preferences. initData
 * builds one flat row list from the saved strings and a start-page index that checkHomePage may
 * adjust. initView hands that same list to the recycler adapter with drag support.
 * changeItemIndex, the TabBarChangeItemImpl callback, mutates the list and pushes it back with
 * setData. Leaving through the toolbar home button or the back key runs saveCustomizeTabBar, which
 * flattens the list into the preferences and finishes.
 */
package com.obrevio.planner.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.adapter.CustomizeTabBarRecyclerAdapter;
import com.obrevio.planner.dao.CustomizeData;
import com.obrevio.planner.dao.CustomizeTabBar;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.databinding.ActivityCustomizeTabBarBinding;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.helper.customize.CustomizeTabBarHelper;
import com.obrevio.planner.helper.customize.MyItemTouchHelper;
import com.obrevio.planner.helper.customize.RecyclerItemTouchHelperCallback;
import com.obrevio.planner.implement.TabBarChangeItemImpl;
import com.obrevio.planner.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves both as the row-move callback and as the drag-start listener for the adapter it creates.
 */
public class CustomizeTabBarActivity extends BaseAppCompatActivity implements TabBarChangeItemImpl, CustomizeTabBarRecyclerAdapter.OnDragStartListener {
    private Activity activity;
    private ActivityCustomizeTabBarBinding binding;
    private CustomizeTabBarRecyclerAdapter adapter;
    /**
     * Created in initView; onDragStarted forwards the adapter's drag requests to it.
     */
    private MyItemTouchHelper itemTouchHelper;
    /**
     * Single list backing the adapter: shown rows first, then a type-1 group row, then the hidden
     * rows, or a trailing type-2 group row when nothing is hidden; changeItemIndex edits it in
     * place and saveCustomizeTabBar reads it.
     */
    private ArrayList<CustomizeTabBar> shownList = new ArrayList<>();
    /**
     * Start-page index taken from the first settings row, left at 0 when there is none, possibly
     * adjusted by checkHomePage, then passed to getShownCustomize.
     */
    private int gStartWith;
    /**
     * Opened by checkHomePage on first use, then assigned again in initData with the same name and
     * mode.
     */
    private SharedPreferences sp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCustomizeTabBarBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        activity = this;
        initData();
        initView();
    }

    private void initData() {
        ArrayList<Settingsdao> settingsdaos = PlannerDb.getInstance(activity).getAllSetting();
        if(settingsdaos.size() > 0){
            Settingsdao settingsdao = settingsdaos.get(0);
            gStartWith = settingsdao.getgStartWith();
        }
        // Runs before sp is assigned below, so checkHomePage opens the preferences itself.
        checkHomePage(gStartWith);
        sp =  activity.getSharedPreferences(activity.getPackageName() + "_preferences", activity.MODE_PRIVATE);
        // A missing shown key falls back to CustomizeTabBarHelper.defaultCustomize; a missing
        // hidden key yields an empty string, which is handled below.
        String customizeTabBar = sp.getString("setting_customize_tab_shown", CustomizeTabBarHelper.defaultCustomize);
        String hidden_customizeTabBar = sp.getString("setting_customize_tab_hidden", "");
        shownList = new CustomizeTabBarHelper(activity).getShownCustomize(customizeTabBar ,gStartWith,0);
        // This type-1 group row marks where the shown rows end and the hidden section begins.
        shownList.add(CustomizeTabBar.getGroupTabBar(activity, 1));
        // With nothing hidden, a type-2 group row fills the hidden section; otherwise each
        // comma-separated type becomes one hidden row, in stored order.
        if(TextUtils.isEmpty(hidden_customizeTabBar)){
            shownList.add(CustomizeTabBar.getGroupTabBar(activity, 2));
        } else{
            String[] split = hidden_customizeTabBar.split(",");
            for(String type : split){
                CustomizeTabBar hiddenTabBar = CustomizeTabBar.getHiddenTabBar(activity, type);
                shownList.add(hiddenTabBar);
            }
        }
    }

    private void initView() {

        binding.toolbar.setNavigationIcon(R.drawable.icon_back_new_style);
        binding.toolbar.setTitle(activity.getResources().getString(R.string.setting_customize_tab_bar));
        setSupportActionBar(binding.toolbar);

        // The adapter receives the same list instance that changeItemIndex mutates and
        // saveCustomizeTabBar reads.
        adapter = new CustomizeTabBarRecyclerAdapter(activity,shownList);
        binding.recycler.setLayoutManager(new LinearLayoutManager(activity,RecyclerView.VERTICAL,false));
        binding.recycler.setItemAnimator(new DefaultItemAnimator());
        binding.recycler.setAdapter(adapter);
        adapter.setDragStartListener(this);
        // The callback wraps the adapter so drag gestures reach it; the custom touch helper then
        // attaches to the recycler.
        RecyclerItemTouchHelperCallback callback = new RecyclerItemTouchHelperCallback(adapter);
        itemTouchHelper = new MyItemTouchHelper(callback,activity);
        itemTouchHelper.attachToRecyclerView(binding.recycler);
        if(MyApplication.isUseNewStyle){
            binding.toolbar.setNavigationIcon(R.drawable.icon_back_new_style);
            if(MyApplication.isDarkMode){
                StatusBarUtils.setColor(this,getResources().getColor(R.color.title_bar_dark),false);
                binding.toolbar.setBackgroundColor(getResources().getColor(R.color.title_bar_dark));
                binding.toolbar.setTitleTextColor(getResources().getColor(R.color.white));
                binding.toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            }else {
                StatusBarUtils.setColor(this, getResources().getColor(R.color.white), true);
                binding.toolbar.setBackgroundColor(getResources().getColor(R.color.white));
                binding.toolbar.setTitleTextColor(getResources().getColor(R.color.title_color_new_style));
                binding.toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
            }
            binding.toolbarLayout.setStateListAnimator(null);
        } else {
            binding.toolbar.setNavigationIcon(R.drawable.mobprojectback);
            if(MyApplication.isDarkMode){
                StatusBarUtils.setColor(this,getResources().getColor(R.color.title_bar_dark),false);
                binding.toolbar.setBackgroundColor(getResources().getColor(R.color.title_bar_dark));
                binding.toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.icon_color_dark), PorterDuff.Mode.SRC_IN);
            }else {
                StatusBarUtils.setColor(this, getResources().getColor(R.color.title_bar), false);
                binding.toolbar.setBackgroundColor(getResources().getColor(R.color.title_bar));
                binding.toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            }
            binding.toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Every menu item is reported as handled, but only the home (up) button saves and finishes.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if(item.getItemId() == android.R.id.home){
            saveCustomizeTabBar();
        }
        return true;
    }

    /**
     * Walks the rows in order. A visible type-1 row contributes every child's menu type when it
     * has children, and its own menu type otherwise. A hidden type-1 row contributes its own menu
     * type. Rows of other types are skipped. Both strings lose their trailing comma before being
     * written.
     */
    private void saveCustomizeTabBar() {
        StringBuilder shownSb = new StringBuilder();
        StringBuilder hiddenSb = new StringBuilder();
        for(CustomizeTabBar customizeTabBar : shownList){
            if(!customizeTabBar.isHidden()){
                if(customizeTabBar.getType() == 1){
                    if(customizeTabBar.isHasChild()){
                        List<CustomizeData> childList = customizeTabBar.getChildList();
                        for(CustomizeData customizeData : childList){
                            shownSb.append(customizeData.getMenuType()).append(",");
                        }
                    }else{
                        shownSb.append(customizeTabBar.getCustomize().getMenuType()).append(",");
                    }
                }
            }else {
                if(customizeTabBar.getType() == 1){
                    hiddenSb.append(customizeTabBar.getCustomize().getMenuType()).append(",");
                }
            }
        }
        //去掉最后一个逗号
        if(!TextUtils.isEmpty(shownSb.toString())){
            // The trailing comma is cut only when it is the last character; for example, shown
            // types a and b build "a,b," and become "a,b".
            int i = shownSb.lastIndexOf(",");
            if(i == shownSb.length() - 1){
                shownSb = new StringBuilder(shownSb.substring(0, i));
            }
        }

        if(!TextUtils.isEmpty(hiddenSb.toString())){
            int i = hiddenSb.lastIndexOf(",");
            if(i == hiddenSb.length() - 1){
                hiddenSb = new StringBuilder(hiddenSb.substring(0, i));
            }
        }
        // apply writes in the background, so finish follows at once without waiting for the disk
        // write.
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("setting_customize_tab_shown", shownSb.toString());
        edit.putString("setting_customize_tab_hidden", hiddenSb.toString());
        edit.apply();
        finish();
    }

    /**
     * A newIndex of 0 moves the row at oldIndex in shownList across the shown/hidden boundary. Any
     * other newIndex treats oldIndex as a position in the child list of the last row with
     * children, and pulls that child out as a new hidden row. The static isChangeCustomizeTabBar
     * flag is set on every call, and the adapter is refreshed at the end.
     */
    @Override
    public void changeItemIndex(int oldIndex, int newIndex) {
        CustomizeTabBarHelper.isChangeCustomizeTabBar = true;
        if(newIndex == 0){
            CustomizeTabBar upCustomizeTabBar = shownList.get(oldIndex);
            if(upCustomizeTabBar.isHidden()){
                //先判断被移动的元素有没有二级菜单
                if(upCustomizeTabBar.getCustomize().getMenuType().length() > 1){
                    //直接添加到二级菜单中
                    boolean hasExtend = false; //是否有二级菜单
                    int extendIndex = -1;   //二级菜单的position
                    // A hidden row whose menu type is longer than one character joins the child
                    // list of the last row with children found before the first hidden row.
                    // hasExtend is set when that first hidden row sits second from the end.
                    for(int i = 0;i< shownList.size();i++){
                        CustomizeTabBar customizeTabBar = shownList.get(i);
                        if(customizeTabBar.isHasChild()){
                            extendIndex = i;
                        }
                        if(customizeTabBar.isHidden()){
                            if(i == shownList.size() - 2){
                                hasExtend = true;
                            }
                            break;
                        }
                    }
                    // Relies on a row with children existing before the first hidden row, so that
                    // extendIndex is no longer -1.
                    CustomizeTabBar customizeTabBar = shownList.get(extendIndex);
                    List<CustomizeData> childList = customizeTabBar.getChildList();
                    CustomizeData customize = upCustomizeTabBar.getCustomize();
                    childList.add(customize);
                    shownList.remove(oldIndex);
                    // When the first hidden row had been second from the end, a type-2 group row
                    // is appended after the removal.
                    if(hasExtend){
                        shownList.add(CustomizeTabBar.getGroupTabBar(activity, 2));
                    }
                }else {
                    //将挪动位置的元素添加到最后一个不是隐藏的后面
                    boolean hasExtend = false; //是否有二级菜单
                    int lastDisVisibleIndex = -1; //第一个隐藏元素的位置
                    // Finds the first hidden row; the dragged row is re-inserted there unhidden,
                    // so it lands at the end of the shown section.
                    for (int i = 0; i < shownList.size(); i++) {
                        CustomizeTabBar customizeTabBar = shownList.get(i);
                        if (customizeTabBar.isHidden()) {
                            if (i == shownList.size() - 2) {
                                //说明有二级菜单
                                lastDisVisibleIndex = i;
                                hasExtend = true;
                                break;
                            }
                            lastDisVisibleIndex = i;
                            break;
                        }
                    }
                    // The dragged row is hidden, so oldIndex is never below lastDisVisibleIndex
                    // and removing it never shifts the insertion point. For example, with the
                    // first hidden row at 4 and the dragged row at 6, the row is inserted at 4 and
                    // the old row 4 moves to 5.
                    shownList.remove(oldIndex);
                    upCustomizeTabBar.setHidden(false);
                    shownList.add(lastDisVisibleIndex, upCustomizeTabBar);
                    if(hasExtend){
                        //更新二级菜单的底部fake
                        shownList.add(CustomizeTabBar.getGroupTabBar(activity, 2));
                    }
                }
            }else {
                //如果移动的元素不是隐藏元素，则直接将元素移动到最下面
                //最后一个元素如果是类型2的分组则先移除
                if(shownList.get(shownList.size() - 1).getType() == 2){
                    shownList.remove(shownList.size() - 1);
                }
                // The trailing type-2 row was dropped first; oldIndex points at a visible row
                // before the end, so that removal does not shift it. The row is then marked hidden
                // and appended as the last hidden row.
                shownList.remove(oldIndex);
                upCustomizeTabBar.setHidden(true);
                shownList.add(upCustomizeTabBar);
            }
        }else {
            // Drops any trailing type-2 group row so the new hidden row ends up last.
            if(shownList.get(shownList.size() -1).getType() == 2){
                shownList.remove(shownList.size() -1);
            }
            int extendIndex = -1;   //二级菜单的position
            // Unlike the earlier scan, this one covers the whole list and keeps the last row with
            // children.
            for(int i = 0; i < shownList.size(); i++){
                CustomizeTabBar customizeTabBar = shownList.get(i);
                if(customizeTabBar.isHasChild()){
                    extendIndex = i;
                }
            }
            CustomizeTabBar extendGroup = shownList.get(extendIndex);
            List<CustomizeData> childList = extendGroup.getChildList();
            // oldIndex is a position in this child list, not in shownList; the removed child is
            // wrapped in a new hidden type-1 row.
            CustomizeData child = childList.remove(oldIndex);
            CustomizeTabBar customizeTabBar = new CustomizeTabBar();
            customizeTabBar.setCustomize(child);
            customizeTabBar.setType(1);
            customizeTabBar.setHidden(true);
            shownList.add(customizeTabBar);
        }
        adapter.setData(shownList);
    }

    @Override
    public void onDragStarted(RecyclerView.ViewHolder viewHolder) {
        itemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Super runs first; on a back key-down the choices are saved and the activity finishes,
        // and false is returned for every key.
        super.onKeyDown(keyCode, event);
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            saveCustomizeTabBar();
        }
        return false;
    }
    /**
     * Adjusts gStartWith, using the stored entry at index, when the saved start-page list and the
     * current start-view array disagree. Users who are not gold and for whom Utils.isNewUser
     * returns true against "5.0.5" get the free array.
     */
    private void checkHomePage(int index) {
        // sp is still null when initData calls this method, so the preferences are opened here.
        if(sp == null){
            sp = getSharedPreferences(getPackageName() + "_preferences",
                    Context.MODE_PRIVATE);
        }
        String mUid = sp.getString("userID", "");

        boolean isgd = sp.getBoolean("isgold", false);
        String version = sp.getString(mUid + "_version_info", "");
        String[] mobStartView;
        boolean isVisitor = false;
        if (!isgd) {    //判断visitor用户
            isVisitor = Utils.isNewUser(version, "5.0.5");
        }

        if (isVisitor) {
            mobStartView = activity.getResources().getStringArray(R.array.mob_start_view_free);
        } else {
            //正常页面
            mobStartView = activity.getResources().getStringArray(R.array.mob_start_view);
        }

        String startWith = sp.getString("start_with_set", "");

        if (!TextUtils.isEmpty(startWith)) {
            String[] tempStr = startWith.split(",");
            // Six stored entries, a five-entry array and the week view label at index reset
            // gStartWith to 0. Five stored entries, a six-entry array and the focus view label set
            // it to 5. With five on both sides, a value of 4 becomes 5.
            if(tempStr.length == 6 && mobStartView.length == 5){
                if ((tempStr[index]).equals(activity.getResources().getString(R.string.week_view))) {
                    gStartWith = 0;
                }
            }else if(tempStr.length == 5 && mobStartView.length == 6){
                if ((tempStr[index]).equals(activity.getResources().getString(R.string.focus_view))) {
                    gStartWith = 5;
                }
            }else {
                if(tempStr.length == mobStartView.length && tempStr.length == 5 && gStartWith == 4){
                    gStartWith = 5;
                }
            }

        }

    }

}
