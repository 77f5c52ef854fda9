/*
 * Rich-text editor that applies the toolbar's active styles to newly typed text and converts its
 * content to and from HTML. setToolbar gathers one style from each tool item into
 * mToolbarStylesList and keeps the toolbar. After each edit, the text watcher runs every collected
 * style over the inserted range. Selection changes are forwarded to every tool item. The editable
 * flag is turned off while HTML is loaded, so loading neither restyles the text nor notifies the
 * toolbar.
 */
package com.obrevio.planner.rich.txt.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.rich.txt.inner.Constants;
import com.obrevio.planner.rich.txt.inner.HtmlTagsUtils;
import com.obrevio.planner.rich.txt.inner.RichHtml;
import com.obrevio.planner.rich.txt.styles.ARE_Helper;
import com.obrevio.planner.rich.txt.styles.IARE_Style;
import com.obrevio.planner.rich.txt.toolitems.IARE_ToolItem;
import com.obrevio.planner.rich.txt.toolitems.ToolItemType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class AREditText extends AppCompatEditText {
    private boolean editable = true;
    public HashSet<IARE_Style> mToolbarStylesList = new HashSet<>();
    private Context context;
    private IARE_Toolbar mToolbar;
    /**
     * Seeded with keys 0 to 6, where only key 6 starts true.
     */
    private Map<Integer, Boolean> checkedMaps = new HashMap();
    /**
     * Seeded with keys 0 to 4, where only key 2 starts true. It is reset to these values whenever
     * the text becomes empty, and it is passed to ARE_Helper.updateAlignmentState.
     */
    private Map<Integer, Boolean> checkedListMaps = new HashMap();

    public AREditText(Context context) {
        this(context, null);
    }

    public AREditText(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AREditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // 16dp --> px
        Constants.IndentMargin = Utils.dip2px(context,16);
        init();
        setupListener();
        initCheckedMaps();
        initCheckedListMaps();
    }

    private void init() {
        setFocusableInTouchMode(true);
        // Multi-line text with sentence capitalisation and auto-correct, with the no-suggestions
        // flag also set.
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT | InputType.TYPE_TEXT_FLAG_MULTI_LINE
                | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    }

    private void setupListener() {
        setupTextWatcher();
    }

    private void setupTextWatcher() {
        addTextChangedListener(new TextWatcher() {
            // These hold the range inserted by the most recent change. For example, typing two
            // characters at offset 5 gives start 5 and count 2, so styles are applied to 5..7.
            int startPos = 0;
            int endPos = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                startPos = start;
                endPos = start + count;
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (editable) {
                    // A pure deletion has a count of 0, which makes endPos equal to startPos, so
                    // no style is applied.
                    if (endPos > startPos) {
                        for (IARE_Style style : mToolbarStylesList) {
                            style.applyStyle(s, startPos, endPos);
                        }
                    }
                    // When the text is cleared, the list and alignment state goes back to its
                    // defaults and the toolbar is refreshed from it.
                    if (s.length() == 0) {
                        initCheckedListMaps();
                        ARE_Helper.updateAlignmentState(getContext(),false, mToolbar, checkedListMaps);
                    }
                }
            }
        });
    }

    /**
     * On API 23 and above, a paste becomes a plain-text paste. Below that, the clipboard is
     * rewritten as plain text first and then the normal paste runs. Any exception is printed and
     * reported as not handled.
     */
    @Override
    public boolean onTextContextMenuItem(int id) {
        try {
            if (id == android.R.id.paste) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    id = android.R.id.pasteAsPlainText;
                } else {
                    onInterceptClipDataToPlainText();
                }
            }
            return super.onTextContextMenuItem(id);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Each clip item is coerced to text and its spans are stripped with toString. Every item is
     * then written back as a new primary clip, so after the loop the clipboard holds only the last
     * non-null item.
     */
    private void onInterceptClipDataToPlainText() {
        ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = cm.getPrimaryClip();
        CharSequence text;
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                text = clip.getItemAt(i).coerceToText(getContext());
                if (text instanceof Spanned) {
                    text = text.toString();
                }
                if (text != null) {
                    copyToClipBoard(getContext(), text);
                }
            }
        }
    }

    public static void copyToClipBoard(Context context, CharSequence text) {
        ClipData clip = ClipData.newPlainText("rebase_copy", text);
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(clip);
    }

    /**
     * Gives this editor to every item and collects each item's style. Because the list is a set,
     * the same style object is never added twice across calls.
     */
    public void setToolbar(IARE_Toolbar areToolbar, boolean selectionChanged) {
        mToolbar = areToolbar;
        Map<ToolItemType, IARE_ToolItem> items = areToolbar.getToolItems();
        IARE_ToolItem item;
        for (ToolItemType type : items.keySet()) {
            item = items.get(type);
            item.setEditText(this);
            IARE_Style style = item.getStyle();
            mToolbarStylesList.add(style);
        }
        // Resets the toolbar to its default look: T3 is checked, H1, H2 and B are unchecked, the
        // Bullet and Number icons get the default background and a white tint in dark mode or
        // black otherwise. The map must contain all six of these types. Their views must be
        // ImageViews.
        if (selectionChanged) {
            items.get(ToolItemType.T3).getToolItemUpdater().onCheckStatusUpdate(true);
            items.get(ToolItemType.H1).getToolItemUpdater().onCheckStatusUpdate(false);
            items.get(ToolItemType.H2).getToolItemUpdater().onCheckStatusUpdate(false);
            items.get(ToolItemType.B).getToolItemUpdater().onCheckStatusUpdate(false);
            ImageView bullet_iv = (ImageView) items.get(ToolItemType.Bullet).getView(getContext());
            bullet_iv.setBackgroundResource(R.drawable.note_bottom_tools_default_drawable);
            ImageView number_iv = (ImageView) items.get(ToolItemType.Number).getView(getContext());
            number_iv.setBackgroundResource(R.drawable.note_bottom_tools_default_drawable);

            if (MyApplication.isDarkMode) {
                bullet_iv.getDrawable().setColorFilter(context.getResources().getColor(R.color.white),PorterDuff.Mode.SRC_IN);
                number_iv.getDrawable().setColorFilter(context.getResources().getColor(R.color.white),PorterDuff.Mode.SRC_IN);
            } else {
                bullet_iv.getDrawable().setColorFilter(context.getResources().getColor(R.color.black),PorterDuff.Mode.SRC_IN);
                number_iv.getDrawable().setColorFilter(context.getResources().getColor(R.color.black),PorterDuff.Mode.SRC_IN);
            }
            ARE_Helper.updateAlignmentState(getContext(),false, mToolbar, checkedListMaps);
        }

    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Skipped while editable is false, as it is during fromHtml.
        if (editable) {
            if (mToolbar != null) {
                Map<ToolItemType, IARE_ToolItem> items = mToolbar.getToolItems();
                for (IARE_ToolItem item : items.values()) {
                    item.onSelectionChanged(selStart, selEnd);
                }
            }

        }
    }

    public void fromHtml(String html) {
        // The previous flag is saved and restored, so the setText below does not trigger styling
        // or toolbar updates.
        boolean pre = editable;
        editable = false;
        Spanned spanned = RichHtml.fromHtml(HtmlTagsUtils.FormatHTML(html), 1);
        // Trims one trailing newline only when the text is longer than one character. For example,
        // "Hi\n" becomes "Hi", but a lone "\n" is kept.
        if (spanned.length() > 1 && spanned.charAt(spanned.length() - 1) == '\n') {
            ((SpannableStringBuilder) spanned).delete(spanned.length() - 1, spanned.length());
        }
        setText(spanned);
        editable = pre;
    }

    public String getHtml() {
        String html = RichHtml.toHtml(getEditableText(), 1);
        html = "" + html;
        // replaceAll treats the constant as a regular expression and removes every match.
        return html.replaceAll(Constants.ZERO_WIDTH_SPACE_STR_ESCAPE, "");
    }

    private void initCheckedMaps() {
        checkedMaps.put(0, false);
        checkedMaps.put(1, false);
        checkedMaps.put(2, false);
        checkedMaps.put(3, false);
        checkedMaps.put(4, false);
        checkedMaps.put(5, false);
        checkedMaps.put(6, true);
    }

    public Map<Integer, Boolean> getMaps(){
        return checkedMaps;
    }

    private void initCheckedListMaps() {
        checkedListMaps.put(0, false);
        checkedListMaps.put(1, false);
        checkedListMaps.put(2, true);
        checkedListMaps.put(3, false);
        checkedListMaps.put(4, false);
    }

    public Map<Integer, Boolean> getListMaps(){
        return checkedListMaps;
    }

}
