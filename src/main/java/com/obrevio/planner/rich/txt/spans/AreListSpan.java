package com.obrevio.planner.rich.txt.spans;

import android.text.style.LeadingMarginSpan;

import com.obrevio.planner.rich.txt.inner.Constants;

/**
 * A list item's paragraph span, bullet or number. It reserves two indent steps for its marker.
 */
public abstract class AreListSpan implements LeadingMarginSpan {

    @Override
    public int getLeadingMargin(boolean first) {
        return 2 * Constants.IndentMargin;
    }
}
