/*
 * Supplies the tab pages of a task list screen. The tab count and titles come from a string array,
 * and each page is a TaskListFragment built from its index plus the view, key and title given to
 * the constructor. instantiateItem records every page the pager attaches and destroyItem forgets
 * it, so the host can reach the live pages by index.
 */
package com.obrevio.planner.adapter;

import android.app.Activity;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.obrevio.planner.R;
import com.obrevio.planner.fragment.TaskListFragment;

/**
 * One TaskListFragment per sort tab: 0 default order, 1 priority, 2 title. The page index is the
 * sort mode the fragment uses. Live pages are kept in fragmentArray by index.
 */
public class TaskFragmentPagerAdapter extends FragmentPagerAdapter {
    /**
     * Holds only the pages between instantiateItem and destroyItem; SparseArray.get returns null
     * for an index that is not attached, so lookups must check for it.
     */
    public SparseArray<Fragment> fragmentArray = new SparseArray<>();
    private final String[] titles;
    private final int whichView;
    private final String tpLocalPk;
    private final String title;

    public TaskFragmentPagerAdapter(Activity activity, FragmentManager fm, int whichView, String tpLocalPk, String title) {
        super(fm);
        this.whichView = whichView;
        this.tpLocalPk = tpLocalPk;
        this.title = title;
        // getCount reads this array, so adding a title to it adds a page.
        titles = activity.getResources().getStringArray(R.array.task_sort_tabs);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return TaskListFragment.getFragment(position, whichView, tpLocalPk, title);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The superclass may return a fragment the FragmentManager already holds instead of
        // calling getItem, so recording it here also covers restored pages.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragmentArray.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        fragmentArray.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
