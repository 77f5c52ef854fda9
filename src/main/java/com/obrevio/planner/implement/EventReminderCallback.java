/*
 * Callback to edit or delete a reminder, identified by its list position.
 */
package com.obrevio.planner.implement;

public interface EventReminderCallback {
    void editReminder(int position, String newTime);

    void deleteReminder(int position);
}
