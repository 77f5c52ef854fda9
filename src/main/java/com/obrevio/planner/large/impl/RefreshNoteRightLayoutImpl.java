/*
 * Single-method callback contract that hands an implementer a Notesdao to refresh the right layout
 * with.
 */
package com.obrevio.planner.large.impl;

import com.obrevio.planner.dao.Notesdao;

public interface RefreshNoteRightLayoutImpl {
    public void refreshRightLayout(Notesdao note);
}
