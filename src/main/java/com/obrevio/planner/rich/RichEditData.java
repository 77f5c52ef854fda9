package com.obrevio.planner.rich;

/**
 * One block of the note as MyRichEditor.buildEditData reads it. type 1 is a text editor with its
 * HTML in inputStr, 2 an audio clip (audioPath, audioName), 3 a divider.
 */
public class RichEditData {
    private int type;
    private String inputStr;
    private String audioPath;
    private String audioName;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getInputStr() {
        return inputStr;
    }

    public void setInputStr(String inputStr) {
        this.inputStr = inputStr;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public String getAudioName() {
        return audioName;
    }

    public void setAudioName(String audioName) {
        this.audioName = audioName;
    }
}
