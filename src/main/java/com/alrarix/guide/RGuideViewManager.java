package com.alrarix.guide;

import com.alrarix.guide.cover.CoverViewHelp;

/**
 * Entry point of the guide overlay library.
 */
public final class RGuideViewManager {
    private RGuideViewManager() {}

    /**
     * A new, empty queue of cover views.
     */
    public static CoverViewHelp createCoverViewHelp() {
        return new CoverViewHelp();
    }
}
