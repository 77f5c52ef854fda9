/*
 * Holds two public lists, one of UIDOEvent and one of DOMore, with a getter and setter for each
 * that read and replace the list references.
 */
package com.obrevio.planner.helper;

import com.obrevio.planner.dao.DOMore;
import com.obrevio.planner.dao.UIDOEvent;

import java.util.ArrayList;

public class DOMini {
	public ArrayList<UIDOEvent> passEvent;
	public ArrayList<DOMore> more;

	public ArrayList<UIDOEvent> getPassEvent() {
		return passEvent;
	}

	public void setPassEvent(ArrayList<UIDOEvent> passEvent) {
		this.passEvent = passEvent;
	}

	public ArrayList<DOMore> getMore() {
		return more;
	}

	public void setMore(ArrayList<DOMore> more) {
		this.more = more;
	}
}
