package com.obrevio.planner.adapter;

import android.app.Activity;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * The place names found for the text typed in LocationSearchActivity, one plain row each.
 */
public class LocationSearchAdapter extends ArrayAdapter<String> {

    public LocationSearchAdapter(Activity context, List<String> results) {
        super(context, android.R.layout.simple_list_item_1, results);
    }
}
