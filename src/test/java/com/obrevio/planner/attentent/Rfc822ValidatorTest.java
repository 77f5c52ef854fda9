/*
 * Tests address handling in the event editor's attendee field. Rfc822Validator decides whether a
 * text holds one valid address, and fixText rewrites a comma-separated field. EditEventHelper
 * turns the field into tokens. Rfc822InputFilter turns a space or comma typed after a complete
 * address into a separator.
 */
package com.obrevio.planner.attentent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.SpannableStringBuilder;
import android.text.util.Rfc822Token;

import com.obrevio.planner.helper.EditEventHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * RFC 822 checks of the event editor's attendee field.
 */
@RunWith(RobolectricTestRunner.class)
public class Rfc822ValidatorTest {

    @Test
    public void addressesAreValidatedByLocalPartAndDomain() {
        Rfc822Validator validator = new Rfc822Validator(null);
        String[] valid = {"ann@example.com", "Ann Lee <ann.lee+work@mail.example.co.uk>", "o'neil@ex-ample.org"};
        // The invalid cases cover a missing part, a missing or one-letter top-level domain,
        // doubled or leading dots, a leading hyphen or an underscore in the domain, and two
        // addresses in one string.
        String[] invalid = {"", "ann", "ann@", "@example.com", "ann@example", "ann@example.c", "ann..lee@example.com",
                ".ann@example.com", "ann@-example.com", "ann@exa_mple.com", "ann@example.com, bob@example.com"};
        for (String text : valid) {
            assertTrue(text, validator.isValid(text));
        }
        for (String text : invalid) {
            assertFalse(text, validator.isValid(text));
        }
    }

    /** As the editor saves: invalid entries are dropped, and the rest become two attendees. */
    @Test
    public void savingKeepsOnlyValidAttendees() {
        Rfc822Validator validator = new Rfc822Validator(null);
        // With removal on, fixText drops entries that fail and keeps the valid ones, each followed
        // by ", ".
        validator.setRemoveInvalid(true);
        String field = "ann@example.com, not an address, Bob <bob@example.org>, ";
        assertEquals("ann@example.com, Bob <bob@example.org>, ", validator.fixText(field).toString());

        List<String> addresses = new ArrayList<>();
        // Read from the raw field with the same validator, the helper yields just the two valid
        // addresses.
        for (Rfc822Token token : EditEventHelper.getAddressesFromList(field, validator)) {
            addresses.add(token.getAddress());
        }
        assertEquals(List.of("ann@example.com", "bob@example.org"), addresses);

        validator.setRemoveInvalid(false);
        // With removal off, an invalid entry is kept and given the trailing separator.
        assertEquals("not an address, ", validator.fixText("not an address").toString());
        // A validator given a domain completes a bare name into an address at that domain.
        assertEquals("ann@corp.example.com, ", new Rfc822Validator("corp.example.com").fixText("ann").toString());
    }

    @Test
    public void spaceOrCommaAfterACompleteAddressStartsTheNextOne() {
        Rfc822InputFilter filter = new Rfc822InputFilter();
        SpannableStringBuilder typed = new SpannableStringBuilder("bob@example.org, ann@example.com");
        int end = typed.length();
        // At the end of a complete address, a typed space or comma is replaced by the separator ",
        // ".
        assertEquals(", ", filter.filter(" ", 0, 1, typed, end, end).toString());
        assertEquals(", ", filter.filter(",", 0, 1, typed, end, end).toString());

        SpannableStringBuilder name = new SpannableStringBuilder("Ann");
        // A null result keeps the typed text: after a bare name, a space stays a space.
        assertNull(filter.filter(" ", 0, 1, name, 3, 3));
        // Typed in the middle of the text, a space stays a space.
        assertNull(filter.filter(" ", 0, 1, typed, 3, 3));
    }
}
