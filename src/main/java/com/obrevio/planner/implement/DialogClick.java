/*
 * Callback that receives the DOEvent chosen in a dialog.
 */
package com.obrevio.planner.implement;

import com.obrevio.planner.dao.DOEvent;

public interface DialogClick {
    void dialogClick(DOEvent selectedEvent);
}
