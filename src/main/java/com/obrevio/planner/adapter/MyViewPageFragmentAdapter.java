package com.obrevio.planner.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.TreeMap;

/**
 * Fragment pager of the endless main screens. Subclasses keep the fragments they hand out, so the
 * host can refresh the pages that are alive.
 */
public abstract class MyViewPageFragmentAdapter extends FragmentStatePagerAdapter {

    public MyViewPageFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public abstract TreeMap<String, Fragment> getFragments();
}
