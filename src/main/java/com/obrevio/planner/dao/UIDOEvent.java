/*
 * Pairs a DOEvent with a Rect; the DOEvent is held in the public field d and is also reachable
 * through getDoEvent and setDoEvent, while the Rect stays null until setRect is called.
 */
package com.obrevio.planner.dao;

import android.graphics.Rect;

public class UIDOEvent {
    public DOEvent d;
    private Rect rect;

    public UIDOEvent(DOEvent doEvent) {
        this.d = doEvent;
    }

    public DOEvent getDoEvent() {
        return d;
    }

    public void setDoEvent(DOEvent doEvent) {
        this.d = doEvent;
    }

    public Rect getRect() {
        return rect;
    }

    public void setRect(Rect rect) {
        this.rect = rect;
    }
}
