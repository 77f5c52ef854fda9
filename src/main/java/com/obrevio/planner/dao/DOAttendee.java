/*
 * Holds one attendee record: its ids, email, name and three numeric codes, all boxed, so each can
 * be null. The fields are public and also exposed through getters and setters.
 */
package com.obrevio.planner.dao;

public class DOAttendee {

    /**
     * Both ids are Long, so an unset id is null rather than 0.
     */
    public Long _id;
    public Long event_id;
    public String attendeeEmail;
    public String attendeeName;
    /**
     * These three codes are stored exactly as given; nothing in this class checks or maps their
     * values.
     */
    public Integer attendeeRelationship;
    public Integer attendeeStatus;
    public Integer attendeeType;

    /**
     * Leaves every field null until it is set.
     */
    public DOAttendee() {

    }

    /**
     * Arguments are positional in field order, and the three Integer codes share a type, so
     * swapping two of them still compiles.
     */
    public DOAttendee(Long _id, Long event_id, String attendeeEmail, String attendeeName, Integer attendeeRelationship, Integer attendeeStatus, Integer attendeeType) {
        this._id = _id;
        this.event_id = event_id;
        this.attendeeEmail = attendeeEmail;
        this.attendeeName = attendeeName;
        this.attendeeRelationship = attendeeRelationship;
        this.attendeeStatus = attendeeStatus;
        this.attendeeType = attendeeType;
    }

    /**
     * Returns the boxed value; unboxing a null id to long throws NullPointerException.
     */
    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public Long getEvent_id() {
        return event_id;
    }

    public void setEvent_id(Long event_id) {
        this.event_id = event_id;
    }

    public String getAttendeeEmail() {
        return attendeeEmail;
    }

    public void setAttendeeEmail(String attendeeEmail) {
        this.attendeeEmail = attendeeEmail;
    }

    public String getAttendeeName() {
        return attendeeName;
    }

    public void setAttendeeName(String attendeeName) {
        this.attendeeName = attendeeName;
    }

    public Integer getAttendeeRelationship() {
        return attendeeRelationship;
    }

    public void setAttendeeRelationship(Integer attendeeRelationship) {
        this.attendeeRelationship = attendeeRelationship;
    }

    public Integer getAttendeeStatus() {
        return attendeeStatus;
    }

    public void setAttendeeStatus(Integer attendeeStatus) {
        this.attendeeStatus = attendeeStatus;
    }

    public Integer getAttendeeType() {
        return attendeeType;
    }

    public void setAttendeeType(Integer attendeeType) {
        this.attendeeType = attendeeType;
    }
}
