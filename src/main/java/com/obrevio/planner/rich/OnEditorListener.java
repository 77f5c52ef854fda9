/*
 * Host callbacks for toolbar state refresh and audio item click, playback and deletion.
 */
package com.obrevio.planner.rich;

import android.view.View;

public interface OnEditorListener {

    void onRefreshBottomToolbarState(boolean flag);

    void onAudioLayoutClick(View v, int id);

    void onAudioPlayClick(View v, String path);

    void onAudioDeleteCallback(View v, String path);
}
