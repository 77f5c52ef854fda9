package com.obrevio.planner.attentent;

/**
 * The parts of an event that the editor builds from its fields before they are written to the
 * calendar provider. The attendee field yields one Attendee per address typed.
 */
public class CalendarEventModel {

    public static class Attendee {
        public String mName;
        public String mEmail;

        public Attendee(String name, String email) {
            mName = name;
            mEmail = email;
        }
    }
}
