/*
 * Holds one gallery image's path, added time, orientation and selection state.
 */
package com.obrevio.planner.album.dao;

/**
 * An image of the device gallery. Sorting puts the most recently added first.
 */
public class AlbumFile implements Comparable<AlbumFile> {
    private String path;
    private long addDate;
    private int orientation;
    private boolean checked;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getAddDate() {
        return addDate;
    }

    public void setAddDate(long addDate) {
        this.addDate = addDate;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int compareTo(AlbumFile o) {
        // The arguments are swapped so that a larger addDate sorts first, and Long.compare cannot
        // overflow the way a subtraction could; for example 200 against 100 gives -1, so the file
        // added at 200 comes first.
        return Long.compare(o.addDate, addDate);
    }
}
