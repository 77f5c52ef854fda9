/*
 * Host callbacks for fragments: menu item visibility, landscape fragment swaps, toolbar title and
 * date text, a shared calendar, and switching to a day view for a date.
 */
package com.obrevio.planner.implement;

import androidx.fragment.app.Fragment;

import java.util.GregorianCalendar;

public interface ChangeFragmentInterface {
    void setMenuItem(boolean isShow);
    void changeLandFragment(Fragment fragment, boolean isEditMode);
    void updateToolbar(int title, String calendarString);
    void setCalendar(GregorianCalendar calendar);
    GregorianCalendar getCalendar();
    void setCalendar(GregorianCalendar calendar, Fragment f);
    void toDayFragment(GregorianCalendar calendar);
}
