/*
 * Groups a bucket's name, its selection state and the images added to it, in the order they were
 * added.
 */
package com.obrevio.planner.album.dao;

import java.util.ArrayList;

/**
 * A gallery bucket with its images.
 */
public class AlbumFolder {
    private String name;
    private boolean checked;
    private ArrayList<AlbumFile> albumFiles = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Returns the live list, so a caller's changes, such as sorting, affect the folder itself.
     */
    public ArrayList<AlbumFile> getAlbumFiles() {
        return albumFiles;
    }

    public void addAlbumFile(AlbumFile albumFile) {
        albumFiles.add(albumFile);
    }
}
