package com.obrevio.planner.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The RRULE model read and written back, on the rules that RepeatDialog builds.
 */
public class EventRecurrenceTest {

    /** One rule of each kind the repeat dialog writes: every frequency, interval, end and BYDAY form. */
    private static final String[] DIALOG_RULES = {
            "FREQ=DAILY;WKST=SU",
            "FREQ=DAILY;INTERVAL=3;COUNT=5;WKST=SU",
            "FREQ=WEEKLY;INTERVAL=2;WKST=SU;BYDAY=MO,WE",
            "FREQ=WEEKLY;UNTIL=20241231T235959Z;WKST=SU;BYDAY=SU,MO,TU,WE,TH,FR,SA",
            "FREQ=WEEKLY;COUNT=10;WKST=SU;BYDAY=TU",
            "FREQ=MONTHLY;INTERVAL=2;WKST=SU",
            "FREQ=MONTHLY;WKST=SU;BYDAY=2TU",
            "FREQ=MONTHLY;UNTIL=20250630;WKST=SU;BYDAY=5FR",
            "FREQ=YEARLY;COUNT=3;WKST=SU",
    };

    private static Set<String> parts(String rule) {
        return new HashSet<>(Arrays.asList(rule.split(";")));
    }

    @Test
    public void dialogRulesSurviveParseAndFormat() {
        for (String rule : DIALOG_RULES) {
            EventRecurrence recurrence = new EventRecurrence();
            recurrence.parse(rule);
            String written = recurrence.toString();
            assertEquals(rule, parts(rule), parts(written));
            assertTrue(rule, written.startsWith("FREQ="));

            EventRecurrence again = new EventRecurrence();
            again.parse(written);
            assertEquals(written, again.toString());
        }
    }

    /** The event screens end a series before an instance by setting until and writing the rule. */
    @Test
    public void untilEndsTheSeriesAndReplacesAnEarlierOne() {
        EventRecurrence recurrence = new EventRecurrence();
        recurrence.parse("FREQ=WEEKLY;UNTIL=20301231T235959Z;WKST=SU;BYDAY=MO");
        recurrence.until = "20240131T235959Z";
        assertEquals("FREQ=WEEKLY;UNTIL=20240131T235959Z;WKST=SU;BYDAY=MO", recurrence.toString());

        // A second parse starts from nothing: no part of the first rule is left over.
        recurrence.parse("freq=daily");
        assertEquals("FREQ=DAILY", recurrence.toString());
    }

    @Test
    public void malformedRulesAreRefused() {
        String[] bad = {
                "", "WKST=SU", "FREQ=FORTNIGHTLY", "FREQ=DAILY;COLOR=RED", "FREQ=DAILY;FREQ=WEEKLY",
                "FREQ=WEEKLY;BYDAY=XX", "FREQ=MONTHLY;BYDAY=0MO", "FREQ=DAILY;COUNT=0", "FREQ=DAILY;INTERVAL=-2",
                "FREQ=DAILY;UNTIL=2024-01-31", "FREQ=MONTHLY;BYMONTHDAY=32", "FREQ=DAILY;COUNT",
        };
        for (String rule : bad) {
            try {
                new EventRecurrence().parse(rule);
                fail("accepted " + rule);
            } catch (IllegalArgumentException expected) {
                // refused
            }
        }
    }
}
