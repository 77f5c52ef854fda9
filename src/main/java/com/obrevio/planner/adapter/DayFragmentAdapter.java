/*
 * Supplies the pages of a ViewPager, each a fresh inflation of the dayview layout tagged with its
 * page position so other code can find a page by its position. Pages are added to the container
 * when created and removed when destroyed.
 */
package com.obrevio.planner.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.obrevio.planner.R;

public class DayFragmentAdapter extends PagerAdapter {
	private Activity context;


	public DayFragmentAdapter(Activity context) {
		this.context = context;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Inflated without a parent; the container supplies its layout params when the view is
		// added below.
		View view = LayoutInflater.from(context).inflate(R.layout.dayview,null);
		view.setTag(position);
		container.addView(view);
		return view;
	}


	@Override
	public int getCount() {
		// The page count is a fixed number, with no data list behind it.
		return 12000;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Pages are the views themselves, so identity comparison matches each page to its key.
		return view == object;
	}
}
