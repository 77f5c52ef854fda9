/*
 * Host callbacks to set the toolbar title and date text, and to swap in a fragment.
 */
package com.obrevio.planner.implement;

import androidx.fragment.app.Fragment;

public interface MainTitleInterface {
     void updateToolbar(int title, String calendarString);
     void changeLandFragment(Fragment fragment, boolean show);
}
