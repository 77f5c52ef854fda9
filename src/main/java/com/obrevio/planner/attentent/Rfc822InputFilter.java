package com.obrevio.planner.attentent;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.util.Rfc822Tokenizer;

/**
 * Lets an attendee be finished with a space or a comma: typed right after a complete address, either
 * one becomes the ", " separator, so the next address starts as its own entry. Anywhere else the
 * typed text is kept as it is.
 */
public class Rfc822InputFilter implements InputFilter {

    private final Rfc822Validator mValidator = new Rfc822Validator(null);

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (end - start != 1) {
            return null;
        }
        char c = source.charAt(start);
        if (c != ' ' && c != ',') {
            return null;
        }
        // Only a character typed at the end of the entry being written can close it.
        if (dstart != dend || dend != dest.length()) {
            return null;
        }
        int entryStart = new Rfc822Tokenizer().findTokenStart(dest, dend);
        CharSequence entry = dest.subSequence(entryStart, dend);
        if (entry.toString().trim().isEmpty() || !mValidator.isValid(entry)) {
            return null;
        }
        return ", ";
    }
}
