/*
 * Supplies a pager with a very long run of pages that cycle through three fragment types. Each
 * call to getItem builds a new month, task or note fragment and records it under its kind, so the
 * map exposed by getFragments holds at most three entries.
 */
package com.obrevio.planner.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.obrevio.planner.fragment.MonthFragment;
import com.obrevio.planner.fragment.NoteFragment;
import com.obrevio.planner.fragment.TaskFragment;

import java.util.TreeMap;

public class ViewPageAdapter extends MyViewPageFragmentAdapter {
    /**
     * Keyed by "0", "1" and "2"; a later fragment of the same kind replaces the earlier one under
     * its key.
     */
    private TreeMap<String, Fragment> fragments = new TreeMap<>();
    public ViewPageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // The remainder picks the page type, so position 4 gives kind 1 and a task fragment.
        int kind = position % 3;

        switch (kind) {
            case 0:
                fragment = new MonthFragment();
                break;
            case 1:
                fragment = new TaskFragment();
                break;
            case 2:
                fragment = new NoteFragment();
                break;
        }

        fragments.put("" + kind, fragment);
        return fragment;

    }

    @Override
    public TreeMap<String, Fragment> getFragments() {
        return fragments;
    }

    @Override
    public int getCount() {
        // A large fixed count lets the pager scroll many pages in either direction while the
        // remainder keeps cycling through the three kinds.
        return 12000;
    }
}
