/*
 * Read-only view that shows HTML through the same formatting and RichHtml parsing used by the
 * editor. It trims one leading newline and one trailing newline before setting the text.
 * Constructing it also sets the shared static indent margin.
 */
package com.obrevio.planner.rich.txt.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.rich.txt.inner.Constants;
import com.obrevio.planner.rich.txt.inner.HtmlTagsUtils;
import com.obrevio.planner.rich.txt.inner.RichHtml;

public class AreTextView extends AppCompatTextView {
    Context mContext;

    public AreTextView(@NonNull Context context) {
        this(context,null);
    }

    public AreTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
       this(context, attrs,0);
    }

    public AreTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext=context;
        Constants.IndentMargin = Utils.dip2px(context,16);
    }


    public void fromHtml(String html) {
        Spanned spanned=getSpanned(HtmlTagsUtils.FormatHTML(html));

        // The leading newline is removed first, and then the trailing check runs on the shortened
        // text. For example, "\nHi\n" becomes "Hi\n" and then "Hi". "\n\n" becomes "\n", which is
        // kept because the length is no longer above 1.
        if(spanned.length()>0&&spanned.charAt(0)=='\n'){
            ((SpannableStringBuilder) spanned).delete(0, 1);
        }
        if(spanned.length()>1&&spanned.charAt(spanned.length()-1)=='\n'){
            ((SpannableStringBuilder) spanned).delete(spanned.length() - 1, spanned.length());
        }
        setText(spanned);
    }

    private Spanned getSpanned(String html) {
        return RichHtml.fromHtml(html, 1);
    }
}
