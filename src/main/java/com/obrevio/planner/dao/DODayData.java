package com.obrevio.planner.dao;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Laid-out events of one day: the placed events and, per overlap column, the column count.
 */
public class DODayData {
    private ArrayList<UIDOEvent> result;
    private HashMap<Integer, Integer> map;

    public ArrayList<UIDOEvent> getResult() {
        return result;
    }

    public void setResult(ArrayList<UIDOEvent> result) {
        this.result = result;
    }

    public HashMap<Integer, Integer> getMap() {
        return map;
    }

    public void setMap(HashMap<Integer, Integer> map) {
        this.map = map;
    }
}
