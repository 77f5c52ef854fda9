/*
 * A mutable row holder for the tablet notes list, with plain getters and setters and no checks.
 * The type tells a reader whether groupKey or noteData with noteIndex applies; last is a flag
 * stored for the list's drawing, and every field stays zero, null or false until set.
 */
package com.obrevio.planner.large.dao;

import com.obrevio.planner.dao.Notesdao;

/**
 * A row of the tablet notes list: a group header (groupKey) or a note with its index.
 */
public class NoteRecyclerItemDao {
    private int type;
    private String groupKey;
    private Notesdao noteData;
    private int noteIndex;
    private boolean last;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getGroupKey() {
        return groupKey;
    }

    public void setGroupKey(String groupKey) {
        this.groupKey = groupKey;
    }

    public Notesdao getNoteData() {
        return noteData;
    }

    public void setNoteData(Notesdao noteData) {
        this.noteData = noteData;
    }

    public int getNoteIndex() {
        return noteIndex;
    }

    public void setNoteIndex(int noteIndex) {
        this.noteIndex = noteIndex;
    }

    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }
}
