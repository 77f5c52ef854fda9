/*
 * Pairs two TreeMaps from String keys to event lists. TreeMap iterates keys in ascending string
 * order, and both maps stay null until their setters are called.
 */
package com.obrevio.planner.dao;

import java.util.ArrayList;
import java.util.TreeMap;

/** 
 * 显示以周为单位的活动数据
*/

public class DoWeekData {
	private TreeMap<String, ArrayList<DOEvent>> upData;
	private TreeMap<String, ArrayList<DOEvent>> downData;

	public DoWeekData() {
	}

	public TreeMap<String, ArrayList<DOEvent>> getUpData() {
		return upData;
	}

	public void setUpData(TreeMap<String, ArrayList<DOEvent>> upData) {
		this.upData = upData;
	}

	public TreeMap<String, ArrayList<DOEvent>> getDownData() {
		return downData;
	}

	public void setDownData(TreeMap<String, ArrayList<DOEvent>> downData) {
		this.downData = downData;
	}
	
	
}
