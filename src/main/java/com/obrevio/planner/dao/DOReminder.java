/*
 * Holds one reminder row: its own id, the id of the event it belongs to, a minutes value and a
 * method code. Every field is boxed, so each may be null, and unboxing a null into int or long
 * throws NullPointerException.
 */
package com.obrevio.planner.dao;

public class DOReminder {
	public Long _id;
	public Long event_id;
	public Integer minutes;
	public Integer method;
	
	
	public DOReminder() {
	}
	
	public DOReminder(Long id, Long event_id, Integer minutes, Integer method) {
		this._id = id;
		this.event_id = event_id;
		this.minutes = minutes;
		this.method = method;
	}
	
	public
	Long get_id() {
		return _id;
	}
	public
	void set_id(Long id) {
		this._id = id;
	}
	public
	Long getEvent_id() {
		return event_id;
	}
	public
	void setEvent_id(Long event_id) {
		this.event_id = event_id;
	}
	public
	Integer getMinutes() {
		return minutes;
	}
	public
	void setMinutes(Integer minutes) {
		this.minutes = minutes;
	}
	public
	Integer getMethod() {
		return method;
	}
	public
	void setMethod(Integer method) {
		this.method = method;
	}
	
}
