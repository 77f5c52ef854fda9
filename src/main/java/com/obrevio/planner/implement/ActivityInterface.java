/*
 * Declares what a host offers its fragments: showing or hiding a menu item, swapping the landscape
 * fragment, setting toolbar text, and sharing a GregorianCalendar.
 */
package com.obrevio.planner.implement;

import androidx.fragment.app.Fragment;

import java.util.GregorianCalendar;

public interface ActivityInterface {
    void setMenuItem(boolean isShow);
    void changeLandFragment(Fragment fragment, boolean isEditMode);
    void updateToolbar(int title, String calendarString);
    void setWhichFragment(Fragment whichFragment);
    void setCalendar(GregorianCalendar calendar);
    GregorianCalendar getCalendar();
    void setCalendar(GregorianCalendar calendar, Fragment f);
}
