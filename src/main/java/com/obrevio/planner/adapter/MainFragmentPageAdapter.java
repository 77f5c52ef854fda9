package com.obrevio.planner.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.obrevio.planner.fragment.MonthFragment;
import com.obrevio.planner.fragment.NoteFragment;
import com.obrevio.planner.fragment.TaskFragment;

import java.util.TreeMap;

/**
 * Main pager of the phone: pages cycle through month, task and note (position % 3), and page 6000
 * is the first month page. Live fragments are kept under their page position as a string.
 */
public class MainFragmentPageAdapter extends MyViewPageFragmentAdapter {
    private TreeMap<String, Fragment> fragments = new TreeMap<>();

    public MainFragmentPageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        switch (position % 3) {
            case 1:
                fragment = new TaskFragment();
                break;
            case 2:
                fragment = new NoteFragment();
                break;
            default:
                fragment = new MonthFragment();
                break;
        }
        fragments.put("" + position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        fragments.remove("" + position);
        super.destroyItem(container, position, object);
    }

    @Override
    public TreeMap<String, Fragment> getFragments() {
        return fragments;
    }

    @Override
    public int getCount() {
        return 12000;
    }
}
