/*
 * Plain holder for one row of a sound list. It has text fields for the group, name and sound type,
 * two ints for the icon and type, and two independent flags, selected and playing. Each field has
 * its own getter and setter, and nothing here links the two flags, so a row can be playing without
 * being selected.
 */
package com.obrevio.planner.dao;

/**
 * A white-noise or alert sound row of the focus sound screens.
 */
public class FocusSoundItem {
    private String groupName;
    private String soundName;
    private String soundType;
    private int soundIcon;
    private int type;
    /**
     * Kept separate from playing; setting one leaves the other unchanged.
     */
    private boolean selected;
    private boolean playing;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getSoundName() {
        return soundName;
    }

    public void setSoundName(String soundName) {
        this.soundName = soundName;
    }

    public String getSoundType() {
        return soundType;
    }

    public void setSoundType(String soundType) {
        this.soundType = soundType;
    }

    public int getSoundIcon() {
        return soundIcon;
    }

    public void setSoundIcon(int soundIcon) {
        this.soundIcon = soundIcon;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
