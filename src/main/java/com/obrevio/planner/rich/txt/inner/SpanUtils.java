package com.obrevio.planner.rich.txt.inner;

import android.content.Context;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Line helpers for the editor's paragraph styles, plus the keyboard. A "line" is a paragraph of
 * the text (the n-th run between newlines), so the answers do not depend on the view's width or
 * on whether it has been laid out yet.
 */
public class SpanUtils {

    private static final String TAG = "SpanUtils";

    /**
     * The paragraph index of the cursor: the number of newlines before it, or -1 without a
     * cursor.
     */
    public static int getCurrentCursorLine(EditText editText) {
        int selectionStart = editText.getSelectionStart();
        if (selectionStart < 0) {
            return -1;
        }
        Editable text = editText.getText();
        int line = 0;
        for (int i = 0; i < selectionStart && i < text.length(); i++) {
            if (text.charAt(i) == Constants.CHAR_NEW_LINE) {
                line++;
            }
        }
        return line;
    }

    /**
     * Offset where the paragraph starts, 0 for line 0 or less.
     */
    public static int getThisLineStart(EditText editText, int currentLine) {
        Editable text = editText.getText();
        int start = 0;
        for (int line = 0; line < currentLine; line++) {
            int next = indexOfNewLine(text, start);
            if (next < 0) {
                return text.length();
            }
            start = next + 1;
        }
        return start;
    }

    /**
     * Offset just past the paragraph's newline, or the text's length for the last paragraph.
     */
    public static int getThisLineEnd(EditText editText, int currentLine) {
        Editable text = editText.getText();
        int end = getTextEnd(currentLine, editText);
        return end < text.length() ? end + 1 : end;
    }

    /**
     * Where the paragraph's text starts; the same as getThisLineStart.
     */
    public static int getTextLead(int currentLine, EditText editText) {
        return getThisLineStart(editText, currentLine);
    }

    /**
     * Where the paragraph's text ends, before its newline.
     */
    public static int getTextEnd(int currentLine, EditText editText) {
        Editable text = editText.getText();
        int next = indexOfNewLine(text, getThisLineStart(editText, currentLine));
        return next < 0 ? text.length() : next;
    }

    private static int indexOfNewLine(CharSequence text, int from) {
        for (int i = from; i < text.length(); i++) {
            if (text.charAt(i) == Constants.CHAR_NEW_LINE) {
                return i;
            }
        }
        return -1;
    }

    public static void showKeyboard(Context context, View view) {
        if (view == null) {
            return;
        }
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboard(Context context, View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void log(String tag, String message) {
        Log.d(TAG, tag + ": " + message);
    }
}
