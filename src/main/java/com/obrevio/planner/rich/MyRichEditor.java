/*
 * Presents a note body as a vertical stack of child views: rich-text paragraphs, inflated audio
 * cards, inflated divider rows and read-only text views. It is paired with an external title
 * field: Enter in the title moves text into the first paragraph, and Backspace at the start of the
 * first paragraph moves that paragraph's first part back into the title. Backspace at the start of
 * any later paragraph can also highlight and then delete an audio card, remove a divider, or merge
 * the paragraph into the one above. The index fields record which child is highlighted or was just
 * removed, so the next key press or merge knows its neighbours. buildEditData and getEditData walk
 * the children in order and serialize them into one markup string.
 */
package com.obrevio.planner.rich;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.CharacterStyle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.obrevio.planner.R;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.rich.record.utils.AudioHelper;
import com.obrevio.planner.rich.txt.impl.ChangeUiListener;
import com.obrevio.planner.rich.txt.inner.Constants;
import com.obrevio.planner.rich.txt.inner.HtmlTagsList;
import com.obrevio.planner.rich.txt.inner.HtmlTagsUtils;
import com.obrevio.planner.rich.txt.toolitems.IARE_ToolItem;
import com.obrevio.planner.rich.txt.toolitems.ToolItemType;
import com.obrevio.planner.rich.txt.view.ARE_ToolbarContainer;
import com.obrevio.planner.rich.txt.view.AREditText;
import com.obrevio.planner.rich.txt.view.AreTextView;
import com.obrevio.planner.rich.txt.view.IARE_Toolbar;
import com.obrevio.planner.rich.txt.view.OneItemView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Children are addressed by position, so every structural operation reads neighbours with
 * getChildAt(index - 1) and getChildAt(index + 1); getChildAt returns null outside the range,
 * which the code uses to detect the first and last child.
 */
public class MyRichEditor extends LinearLayout{

    // 标题文本框
    private EditText titleEditText;
    // 提示文字
    private String textHintTxt;
    // 默认输入框文字大小 sp
    private int textSize;
    // 默认输入框文字颜色
    private int textColor;
    // 默认输入框提示文字颜色
    private int hintTextColor;
    /**
     * Kept for dp-to-pixel conversion and for loading the loading-spinner animation.
     */
    private Context context;
    /**
     * Inflates the audio card and divider row layouts.
     */
    private LayoutInflater inflater;
    //上一次获得焦点的
    private AREditText lastFocusEdit;
    //触摸的x轴坐标
    private int downTouchX;
    /**
     * Receives focus, audio click and audio delete events; the focus listener and the audio click
     * handlers call it without a null check, so it must be set before the editor is used.
     */
    private OnEditorListener onEditorListener;
    /**
     * Collects the views the create and add methods produce; getViewIndex searches it by tag, and
     * removeView and clearAllLayout leave it unchanged.
     */
    private List<View> views;
    /**
     * Counter for the tag given to each created child; it starts at 1, each create method takes
     * the current value and increments it, and clearAllLayout resets it. For example, the first
     * paragraph gets tag 1 and an audio card added next gets tag 2.
     */
    private int viewTagIndex = 1;
    /**
     * Shared by the seek bar of every audio card; it is read when a card is built, so it must be
     * set before addAudioViewAtIndex is called.
     */
    private  SeekBar.OnSeekBarChangeListener onSeekBarChangeListener;


    /**
     * Told when a paragraph becomes empty; the text watcher calls it without a null check.
     */
    private ChangeUiListener uiListener;

    public void setChangeUiListener(ChangeUiListener changeUiListener){

        uiListener = changeUiListener;
    }

    //-----------   ToolbarContainer start -----//  用来做RichText的格式的浮动条的相关显示
    private IARE_Toolbar toolbar = null;

    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener onSeekBarChangeListener) {
        this.onSeekBarChangeListener = onSeekBarChangeListener;
    }

    /**
     * Stores only the first argument as the toolbar, the same as the one-argument overload.
     */
    public void setToolbarContainer(ARE_ToolbarContainer toolbar, OneItemView oneItemView, ARE_ToolbarContainer toolbarContainer) {
        this.toolbar = toolbar;
    }

    /**
     * The toolbar is handed to each paragraph when it is created and again when it gains focus, so
     * paragraphs created before this call still receive it on their next focus.
     */
    public void setToolbarContainer(ARE_ToolbarContainer toolbar) {
        this.toolbar = toolbar;
    }

    //-----------   ToolbarContainer end -----//


    //默认的padding Top
    private int paddingTop;

    /**
     * 处理音频集合
     */
    private List<String> audioPaths;
    /**
     * Delegates to the last focused paragraph, which is null until initDefaultEditText or an add
     * method has assigned it.
     */
    public Map<Integer,Boolean> getListMaps() {
        return lastFocusEdit.getListMaps();
    }

    public MyRichEditor(Context context) {
        this(context, null);
    }

    public MyRichEditor(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * Attributes are read before listeners are built, and both happen before any paragraph exists,
     * because createEditText attaches the listeners and the text styling to each new paragraph.
     */
    public MyRichEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        views = new ArrayList<>();
        audioPaths = new ArrayList<>();
        // 4dp, used as both top and bottom padding of every paragraph and text view.
        paddingTop = Utils.dip2px(context, 4f);
        inflater = LayoutInflater.from(context);
        initAttrs(context, attrs);
        initListener();
    }

    /**
     * Styled attributes are read by position in the styleable array: 0 hint colour, 1 text colour,
     * 2 hint text, 3 text size.
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MyRichEditor);
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        // The dimension arrives in pixels and is divided by scaledDensity to get sp; the default
        // is 16sp, e.g. with scaledDensity 2 the default is 32px and 32 / 2 rounds to 16.
        textSize = Math.round(ta.getDimension(3,
                16 * scaledDensity) / scaledDensity);
        textColor = ta.getColor(1,
                Color.parseColor("#000000"));

        hintTextColor = ta.getColor(0,
                Color.parseColor("#66000000"));

        textHintTxt  = ta.getString(2);

        // TypedArray instances are pooled, so it must be recycled once the values are read.
        ta.recycle();
    }

    /**
     * Position of the child that was just removed; after the removal the two former neighbours sit
     * at disappearingIndex - 1 and disappearingIndex, which is where mergeEditText looks.
     */
    private int disappearingIndex = 0;

    /**
     * 标题监听
     */
    private TextWatcher titleTextChangeListener;

    /**
     * 输入框键盘回退监听
     */
    private OnKeyListener keyListener;

    /**
     * 输入框焦点监听
     */
    private OnFocusChangeListener focusListener;

    /**
     * 输入框内容变化监听
     */
    private TextWatcher textWatcher;


    /**
     * Builds the four listener objects once; createEditText and setTitleEditText then share the
     * same instances across all paragraphs and the title.
     */
    private void initListener() {
        titleTextChangeListener = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The line break is removed from the title and the cursor position it marks
                // decides the split. Example: title "ab" with Enter typed at the end gives "ab\n",
                // index 2; after the delete the length is 2, so focus moves to the first
                // paragraph. With Enter between a and b, "a\nb" has index 1, the remaining length
                // is 2, and "b" is moved into the body.
                String t = s.toString();
                //按了回车键/软键盘下一行键
                boolean flag = t.contains("\r");
                if (flag||t.contains("\n")) {
                    int index = t.indexOf("\n");
                    if(index == -1){
                        index = t.indexOf("\r");
                    }
                    // This delete changes the same editable and fires the watcher again; that
                    // nested call finds no line break and only strips spans.
                    titleEditText.getEditableText().delete(index,index+1);
                    if(index == s.length()){
                        // Focuses the first paragraph among the children and puts its cursor at
                        // the end, stopping at the first match.
                        int childCount = getChildCount();
                        for (int k = 0; k <= childCount; k++) {
                            View view = getChildAt(k);
                            if (view instanceof  AREditText) {
                                AREditText editText = (AREditText) view;
                                editText.setFocusableInTouchMode(true);
                                editText.setFocusable(true);
                                editText.requestFocus();
                                editText.findFocus();
                                editText.setSelection(editText.getText().length());
                                break;
                            }
                        }
                    }else {
                        //光标之前的文本+之后的文本
                        int length = titleEditText.getEditableText().length();
                        if(index <= length){
                            // The text from the split point to the end is cut from the title,
                            // stripped of markup, and prepended to the first paragraph; a line
                            // break is appended only when that paragraph already has text, so its
                            // existing content starts on a new line.
                            String afterEditText = titleEditText.getEditableText().subSequence(index, length).toString();//之后的text
                            titleEditText.getEditableText().delete(index,length);
                            afterEditText = HtmlTagsUtils.delAllHtmlTags(afterEditText);
                            View childAt = getChildAt(0);
                            if(childAt instanceof AREditText){
                                AREditText preEditText = (AREditText) childAt;
                                if(!TextUtils.isEmpty(preEditText.getEditableText())){
                                    afterEditText += "\n";
                                }
                                preEditText.getEditableText().insert( 0,afterEditText);
                            }else {
                                // When the first child is not a paragraph, a new paragraph is
                                // inserted at position 0 holding the moved text as plain text;
                                // addEditTextAtIndex treats its second argument as content.
                                addEditTextAtIndex(0,afterEditText,false);
                            }
                        }
                    }

                }
                //移除多余的span
                CharacterStyle[] characterStyle = s.getSpans(0, s.length(), CharacterStyle.class);
                for (CharacterStyle styleSpan : characterStyle) {
                    s.removeSpan(styleSpan);
                }
            }
        };


        // Reacts only to the key-down of Delete and returns false, so the field still performs its
        // own deletion; onBackspacePress does nothing unless the cursor is at position 0, where
        // nothing is deleted.
        keyListener = new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                        //按了删除键
                        AREditText thisEt = (AREditText) v;
                        onBackspacePress(thisEt);
                    }
                }
                return false;
            }
        };

        // Shared by the title and all paragraphs. On gain, a paragraph becomes lastFocusEdit and
        // is linked to the toolbar; any other view becomes the title field. The bottom toolbar is
        // told whether a paragraph has focus. Any focus change, gain or loss, also clears a
        // highlighted audio card.
        focusListener = new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                boolean ispEditText = false;
                //修改toolberar状态
                if (hasFocus) {
                    if (v instanceof AREditText) {
                        ispEditText = true;
                        lastFocusEdit = (AREditText) v;
                        if (toolbar != null) {
                            lastFocusEdit.setToolbar(toolbar, false);
                        }
                    }else {
                        titleEditText = (EditText) v;
                    }
                    onEditorListener.onRefreshBottomToolbarState(ispEditText);
                }
                // 有切换焦点事件发生  恢复长按之前的样式
                if(deleteLayoutIndex!=-1) {
                    View view = getChildAt(deleteLayoutIndex);
                    if(view!=null) {
                        recoverView(view);
                    }

                    deleteLayoutIndex=-1;
                }
            }
        };

        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Any edit first clears a highlighted audio card, so a Backspace press must directly
            // follow the highlighting press to delete the card.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 有文本变化发生  恢复长按之前的样式
                if(deleteLayoutIndex!=-1) {
                    View view = getChildAt(deleteLayoutIndex);
                    if(view!=null) {
                        recoverView(view);
                    }
                    deleteLayoutIndex=-1;
                }

                // start + count is the end of the inserted range; the check runs only when exactly
                // the inserted text is a single line break, so pasting several characters is
                // ignored.
                int len = start + count;
                if (len > start) {
                    CharSequence charSequence = s.subSequence(start, len);
                    if (charSequence.toString().equals("\r") || charSequence.toString().equals("\n")) {
                        //按了回车键/软键盘下一行键

                        if (toolbar != null && toolbar.getToolItems() != null) {
                            Map<ToolItemType, IARE_ToolItem> toolItems = toolbar.getToolItems();
                            // State map of the last focused paragraph; the H1 tool item is clicked
                            // when entries 0 and 4 are both true, and the H2 item when entries 0
                            // and 5 are both true, with Constants.preFontSizeClick set before each
                            // click.
                            Map<Integer,Boolean> maps = getMaps();


                            if(toolItems.size() > 0) {
                                // H1
                                IARE_ToolItem preFontSizeItem = toolItems.get(ToolItemType.H1);
                                if(null != preFontSizeItem &&
                                        maps.get(0)  && maps.get(4)){
                                    View view =  preFontSizeItem.getView(getContext());
                                    Constants.preFontSizeClick   = true;
                                    view.performClick();
                                }
                                // h2
                                IARE_ToolItem preFontSizeItem2 = toolItems.get(ToolItemType.H2);
                                if(null != preFontSizeItem2 &&
                                        maps.get(0)  && maps.get(5)){
                                    View view =  preFontSizeItem2.getView(getContext());
                                    Constants.preFontSizeClick   = true;
                                    view.performClick();
                                }
                            }
                        }
                    }
                }
            }


            // When a paragraph becomes empty, the list-style icon is refreshed from the focused
            // paragraph's list map.
            @Override
            public void afterTextChanged(Editable s) {

                if(s.length() == 0){
                    uiListener.ChangeListStyleIcon(getListMaps());
                }
            }
        };

    }


    /**
     * 处理逻辑是
     * // 有选中某一个 会把这个设置为长按 如果再有长按第二个，第一个的恢复
     * // backspace 按删除键  会选中前一个 或者删除当前的  RL
     * // focus 修改 布局样式
     * // text 修改 布局样式
     *
     * //  backspace 遍历 控件 给一个变量，用来存储那一个长按 那位下标
     * // backspace  deleteLayoutIndex的值 和遍历到的下标，如果相同的话就删除，
     * // backspace focus text   恢复那一个长按
     *
      */

    /* 保存长按的音频控件下标 */
    public static int deleteLayoutIndex = -1;

    /**
     * Acts only when the cursor is at position 0 of the paragraph and dispatches on the child
     * above: none, an audio card, another paragraph, or a divider row. Any exception is printed
     * and swallowed, so a step that fails leaves earlier layout changes in place.
     */
    private void onBackspacePress(AREditText editText) {

        if (editText == null) {
            return;
        }

        try {
            int startSelection = editText.getSelectionStart();
            if (startSelection == 0) {
                int editIndex = indexOfChild(editText);
                View preView = getChildAt(editIndex - 1); //如果editIndex-1<0,
                // 则返回的是null
                View nextView = getChildAt(editIndex + 1);//如果editIndex+1>getChildCount(),
                // 则返回的是null
                //前面没有控件时，把第一段文字并入标题
                if (preView == null) {

                    Editable editable = editText.getEditableText();

                    String editString = editText.getHtml();

                    // firstStr is the markup prefix up to the end of the first paragraph found in
                    // the plain text; endStr is the remaining markup, which is passed with the
                    // tags getUnclosedTags reports to fixStartHtml before being loaded back.
                    int paragraphEnd = HtmlTagsUtils.getLatelyParagraph(editable.toString(),0);

                    String firstStr = HtmlTagsUtils.SplitHTML(editString,paragraphEnd);

                    String newcontent = HtmlTagsUtils.delAllHtmlTags(firstStr);

                    String endStr = editString.substring(firstStr.length());

                    HtmlTagsList[] unclosedTags = HtmlTagsUtils.getUnclosedTags(endStr);
                    endStr = HtmlTagsUtils.fixStartHtml(firstStr,unclosedTags,endStr);


                    // Layout transitions are disabled before views are added or removed so that
                    // the change happens at once rather than being animated.
                    setLayoutTransition(null);
                    // If nothing but markup remains, the paragraph is cleared, and it is removed
                    // only when another child follows, so the body is not left with no children.
                    if(TextUtils.isEmpty(HtmlTagsUtils.delAllHtmlTags(endStr))){
                        editText.setText("");
                        if(null != nextView) {
                            removeView(editText);
                        }
                    }else {
                        editText.fromHtml(endStr);
                    }
                    int length = titleEditText.getEditableText().length();

                    // A space separates the moved text from existing title text, and the cursor
                    // goes to the join point. Example: title "Plan" (length 4) and paragraph "buy
                    // milk" give "Plan buy milk" with the cursor at 4.
                    if(length > 0){
                        newcontent = " " + newcontent;
                    }
                    titleEditText.getEditableText().insert(length,newcontent);
                    titleEditText.setSelection(length);
                    titleEditText.requestFocus();

                    return;
                }

                if(preView instanceof RelativeLayout){//RelativeLayout 长按删除控件

                    // Two-press deletion: the first Backspace highlights the card and stores its
                    // index; a second press, with no focus or text change in between, finds the
                    // same index and deletes it. Example: paragraph at 3, card at 2; press one
                    // stores 2, press two matches 2 and deletes.
                    if(deleteLayoutIndex== editIndex - 1){
                        onAudioDeleteClick(preView);
                    }else {
                        LinearLayout layout = preView.findViewById(R.id.audio_play_layout);
                        layout.setBackground(ResourcesCompat.getDrawable(
                            getResources(),
                            R.drawable.note_audio_long_click_view_shape,
                            null));
                    }
                    deleteLayoutIndex= editIndex - 1;


                }else if (preView instanceof AREditText) {

                    String srcStr= editText.getHtml();

                    AREditText mergeEditText = (AREditText) preView;

                    String historyStr= mergeEditText.getHtml();

                    setLayoutTransition(null);
                    removeView(editText);

                    // The previous paragraph's plain length is taken before reloading, so the
                    // cursor lands at the join point. Example: "abc" above and "de" here become
                    // "abc de" with the cursor at 3; the two markup strings are joined with a
                    // space.
                    int mergeLength = mergeEditText.getEditableText().length();

                    mergeEditText.fromHtml(historyStr + " " + srcStr);
                    mergeEditText.requestFocus();
                    mergeEditText.setSelection(mergeLength);
                    lastFocusEdit = mergeEditText;

                }else if(preView instanceof LinearLayout){//LinearLayout 删除分割线


                    // A divider row sits between two children; its index is stored before removal
                    // so mergeEditText can join the paragraphs that become adjacent.
                    disappearingIndex = indexOfChild(preView);


                    removeView(preView);
                    mergeEditText();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 删除控件
     * @param child 待删除的控件
     */
    @Override
    public void removeView(View child) {

        // Every single-child removal in this class goes through this method.
        super.removeView(child);

    }

    /**
     * 恢复 子控件的 layout样式  未选中的样式
     * @param view
     */
    private void recoverView(View view){
        // Only audio cards have a highlight; their inner play row gets back the normal background,
        // and other views are left as they are.
        if (view instanceof RelativeLayout) {
            view.findViewById(R.id.audio_play_layout).
                setBackground(ResourcesCompat.getDrawable(
                    getResources(),
                    R.drawable.note_audio_layout_shape,
                    null));
        }
    }


    /**
     * 删除音频
     */
    public void onAudioDeleteClick(View layout) {

        // The listener is told before the card is removed, so it still receives an attached view;
        // the paragraphs on either side are then merged.
        try {
            // The child index is kept for mergeEditText. The audio path is read from the
            // layout's own tag.
            disappearingIndex  = indexOfChild(layout);

            View audioLayout = layout.findViewById(R.id.audio_play_layout);
            Object audioTag = audioLayout != null ? audioLayout.getTag() : null;
            String audioPath = audioTag != null ? audioTag.toString() : null;
            if(audioPath!=null){
                audioPaths.remove(audioPath);
            }


            if (null != onEditorListener) {
                onEditorListener.onAudioDeleteCallback(layout,audioPath);
            }

            removeView(layout);
            // 进行删除和合并操作
            mergeEditText();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks the children in order and makes one entry per paragraph (type 1, markup), audio card
     * with a tag (type 2, path and name) and other LinearLayout row (type 3). Audio cards without
     * a tag and views of any other class produce no entry. Exceptions are printed and the entries
     * gathered so far are returned.
     */
    public List<RichEditData> buildEditData() {
        List<RichEditData> dataList = new ArrayList<>();
        try {
            int num = getChildCount();

            for (int index = 0; index < num; index++) {
                View itemView = getChildAt(index);
                RichEditData data = new RichEditData();
                if (itemView instanceof AREditText) {
                    AREditText item = (AREditText) itemView;
                    data.setInputStr(item.getHtml());
                    data.setType(1);
                    dataList.add(data);
                } else if (itemView instanceof RelativeLayout) {
                    RelativeLayout item = (RelativeLayout) itemView;
                    LinearLayout audioLayout = (LinearLayout) item.findViewById(R.id.audio_play_layout);
                    if(audioLayout.getTag() != null){
                        data.setAudioPath(audioLayout.getTag().toString());
                        TextView audioName = item.findViewById(R.id.audio_play_name_tv);
                        data.setAudioName(audioName.getText().toString());
                        data.setType(2);
                        dataList.add(data);
                    }
                }else if(itemView instanceof  LinearLayout){
                    data.setType(3);
                    dataList.add(data);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataList;
    }


    /**
     * 获得正确的笔记数据
     *
     * @return
     */
    public String getEditData() {
        // Serializes the entries in order. Example: paragraph "<p>hi</p>\n", audio "a.m4a" named
        // "Rec", then a divider give "<p>hi</p><audio id:a.m4a; name:Rec></audio><hr>". An empty
        // paragraph is written as "<p></p>" so it keeps its place.
        StringBuilder metaSB = new StringBuilder();
        try {
            List<RichEditData> editList = buildEditData();
            for (RichEditData itemData : editList) {
                if (itemData.getType() == 1) {
                    if(!TextUtils.isEmpty(itemData.getInputStr())){

                        String str = itemData.getInputStr();
                        // Only the last line break is cut, so markup ending in two line breaks
                        // keeps one.
                        if(itemData.getInputStr().endsWith("\n")){
                            str = str.substring(0,str.lastIndexOf("\n"));
                        }

                        metaSB.append(str);
                    }else {
                        metaSB.append("<p></p>");
                    }
                } else if (itemData.getType() == 2) {
                    if(!TextUtils.isEmpty(itemData.getAudioPath())){
                        metaSB.append("<audio");
                        metaSB.append(" id:").append(itemData.getAudioPath()).append(";");
                        metaSB.append(" name:").append(itemData.getAudioName());metaSB.append(">");
                        metaSB.append("</audio>");
                    }
                }else if (itemData.getType() == 3) {
                    metaSB.append("<hr>");
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return metaSB.toString();
    }



    /**
     * 获得所有文本内容
     * @return
     */
    public String getEditText() {
        // Concatenates the markup of every entry whose input string is not null, with no
        // separator; audio and divider entries carry no markup and are skipped.
        StringBuilder metaSB = new StringBuilder();
        try {
            List<RichEditData> editList = buildEditData();
            for (RichEditData itemData : editList) {
                if (itemData.getInputStr() != null) {
                    metaSB.append(itemData.getInputStr());
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return metaSB.toString();
    }

    /**
     * 合并两个AREditText
     */
    private void mergeEditText() {
        // Joins the two children around disappearingIndex only when both are paragraphs; otherwise
        // nothing happens. Example: "ab", divider, "cd" with the divider removed at 1 leaves
        // paragraphs at 0 and 1, which become one paragraph with the markup of both concatenated
        // and the cursor at 2, the old end of "ab".
        try {
            View preView = getChildAt(disappearingIndex - 1);
            View lastView = getChildAt(disappearingIndex);

            if (preView != null && preView instanceof AREditText
                    && lastView != null && lastView instanceof AREditText) {

                AREditText mergeEditText = (AREditText) preView;
                AREditText editText = (AREditText) lastView;

                int length = mergeEditText.getText().length();
                int edtLength = editText.getText().length();

                String mergeStr= mergeEditText.getHtml();
                String srcStr= editText.getHtml();

                if(srcStr.length() > 0){

                    mergeStr += srcStr;
                }

                // The lower paragraph is emptied and removed before the upper one is reloaded, so
                // only one of them remains attached.
                setLayoutTransition(null);
                editText.getEditableText().delete(0, edtLength);
                removeView(editText);

                mergeEditText.fromHtml(mergeStr);

                mergeEditText.requestFocus();
                mergeEditText.setSelection(length);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 设置标题输入框
     */
    public void setTitleEditText(EditText titleEditText) {
        // Must be called before the user presses Enter in the title or Backspace at the start of
        // the first paragraph, since both paths use this field.
        this.titleEditText = titleEditText;
        this.titleEditText.setOnFocusChangeListener(focusListener);
        this.titleEditText.addTextChangedListener(titleTextChangeListener);
    }

    /**
     * 第一次初始化添加到第一个位置
     */
    public void initDefaultEditText() {
        // The first paragraph fills the editor's height, replacing the wrap-content parameters
        // createEditText sets, so a tap anywhere in the empty body lands in it; it also becomes
        // lastFocusEdit so getMaps and getListMaps have a target.
        LayoutParams firstEditParam = new LayoutParams(LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT);
        AREditText editText = createEditText(paddingTop);
        editText.setHint(textHintTxt);
        addView(editText, firstEditParam);
        lastFocusEdit = editText;
    }

    /**
     * Attaches the shared key, focus and text listeners, gives the next tag, and applies the
     * styled text size, colours, 1.2 line spacing and 24dp left and 16dp right padding. The new
     * paragraph is linked to the toolbar when one is set, and appended to views.
     */
    private AREditText createEditText(int paddingTop) {
        AREditText editText = new AREditText(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT);

        editText.setLayoutParams(layoutParams);
        editText.setCursorVisible(true);
        editText.setBackground(null);

        editText.setOnKeyListener(keyListener);
        editText.setOnFocusChangeListener(focusListener);
        editText.addTextChangedListener(textWatcher);
        editText.setTag(viewTagIndex++);
        editText.setLineSpacing(0,1.2f);
        editText.setPadding(Utils.dip2px(context, 24), paddingTop,
            Utils.dip2px(context, 16), paddingTop);

        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        editText.setTextColor(textColor);
        editText.setHintTextColor(hintTextColor);

        if(toolbar != null){
            editText.setToolbar(toolbar, true);
        }
        views.add(editText);
        return editText;
    }


    /**
     * 指定位置插入view.同时设置音频播放
     */
    public synchronized void addAudioViewAtIndex(final int index, String audioId, String audioName, long audioDuration) {
        try {
            // audioId is both the de-duplication key for the path list and the tag that
            // buildEditData and onAudioDeleteClick read back; an empty id is not registered.
            if(!TextUtils.isEmpty(audioId) && !audioPaths.contains(audioId)){
                audioPaths.add(audioId);
            }
            final RelativeLayout layout = createAudioLayout();
            LinearLayout audioLayout = layout.findViewById(R.id.audio_play_layout);
            audioLayout.setTag(audioId);
            audioLayout.setBackground(ResourcesCompat.getDrawable(
                getResources(),
                R.drawable.note_audio_layout_shape,
                null));
            final RelativeLayout audioIconLayout = layout.findViewById(R.id.audio_play_icon_layout);
            final ImageView audioPlayIconImg = layout.findViewById(R.id.audio_play_iv);
            final ImageView audioLoadingIconImg = layout.findViewById(R.id.loading_iv);
            final TextView audioName1Txt = layout.findViewById(R.id.audio_play_name_tv);
            audioName1Txt.setText(audioName);

            final LinearLayout audioSeekLayout = layout.findViewById(R.id.audio_play_seek_layout);
            final SeekBar seekBar = layout.findViewById(R.id.audio_play_seek_bar);
            // 滑动
            seekBar.setOnSeekBarChangeListener(onSeekBarChangeListener);


            // 把进度条附近的触摸事件转给进度条
            audioSeekLayout.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    Rect seekBarRect = new Rect();
                    seekBar.getHitRect(seekBarRect);
                    float tapY = event.getY();
                    // Touches up to 500 pixels above or below the seek bar are accepted; anything
                    // farther is left to other handlers.
                    float minY = seekBarRect.top - 500;
                    float maxY = seekBarRect.bottom + 500;
                    if((tapY < minY) || (tapY > maxY)){
                        return false;
                    }

                    // The names are swapped: y holds the horizontal position clamped to the bar
                    // width, x holds the bar's vertical centre. Example: bar left 40, width 200,
                    // touch at 300 gives y = 260, clamped to 200.
                    float x = seekBarRect.top + (seekBarRect.height() / 2);
                    float y = event.getX() - seekBarRect.left;
                    if(y < 0){
                        y = 0;
                    }else if (y > seekBarRect.width()){
                        y = seekBarRect.width();
                    }

                    // The synthetic event keeps the original timing and action, so a drag is
                    // delivered as down, move and up to the bar; it is obtained from the pool and
                    // therefore recycled after use.
                    MotionEvent mEvent = MotionEvent.obtain(event.getDownTime(), event.getEventTime(), event.getAction(), y, x, event.getMetaState());
                    boolean handled = seekBar.onTouchEvent(mEvent);
                    mEvent.recycle();
                    return handled;
                }
            });




            final TextView durationTxt = layout.findViewById(R.id.audio_play_duration_tv);
            durationTxt.setText(AudioHelper.getFormatHMS(audioDuration));

            // A zero duration means the length is not yet known, so a spinning loading icon
            // replaces the play icon until onChangeAudioDuration hides it.
            if(audioDuration == 0){
                audioPlayIconImg.setVisibility(GONE);
                audioLoadingIconImg.setVisibility(VISIBLE);

                Animation anim = AnimationUtils.loadAnimation(context, R.anim.rolata);

                audioLoadingIconImg.startAnimation(anim);
            }

            audioIconLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    onEditorListener.onAudioPlayClick(layout,audioId);
                }
            });
            //触摸监听主要获取的是长按位置
            layout.setOnTouchListener(new MyAudioTouchListener());

            // The position recorded by MyAudioTouchListener on the preceding touch is passed along
            // with the click.
            layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onEditorListener.onAudioLayoutClick(layout,downTouchX);
                }
            });

            addView(layout, index);
            views.add(index, layout);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 记录音频控件触摸的x坐标
     */
    class MyAudioTouchListener implements OnTouchListener{

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returns false so the touch still reaches the click handling that reads downTouchX.
            downTouchX= (int) event.getX();
            return false;
        }
    }


    private RelativeLayout createAudioLayout() {
        // Inflated without a parent, so it is attached only by the later addView call and the
        // editor supplies its layout parameters.
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.rich_audio_view_item, null);
        layout.setTag(viewTagIndex++);

        return layout;
    }

    /**
     * 创建 IntType.AUDIO 时的按钮状态改变
     *
     * @param item 创建IntType.AUDIO 时的led;
     * @param duration 播放时长
     */
    public void onInitAudioPlayIcon(View item, int duration,boolean isCreatAudio) {
        // Resets the seek bar to 0 with the duration as maximum. When isCreatAudio is true the
        // seek row is hidden and only the total time is shown; otherwise the row is shown, the
        // play animation is started and the text reads elapsed/total starting at zero.
        ImageView playIcon = item.findViewById(R.id.audio_play_iv);
        ImageView audioPlayAnimIv = item.findViewById(R.id.audio_play_voice_iv);
        LinearLayout seekLayout = item.findViewById(R.id.audio_play_seek_layout);
        SeekBar seekBar = item.findViewById(R.id.audio_play_seek_bar);
        seekBar.setMax(duration);
        seekBar.setProgress(0);

        TextView durationTxt = item.findViewById(R.id.audio_play_duration_tv);
        String formatDuration ;
        // false 播放  true 为不播放
        if(isCreatAudio) {
            playIcon.setImageResource(R.drawable.recording_continue1);
            seekLayout.setVisibility(GONE);
            audioPlayAnimIv.setImageResource(R.drawable.note_record_play3);
            formatDuration = AudioHelper.getFormatHMS(duration);
        }else{
            playIcon.setImageResource(R.drawable.recording_suspended1);
            seekLayout.setVisibility(VISIBLE);
            audioPlayAnimIv.setImageResource(R.drawable.note_audio_play_anim);
            // The cast requires the image resource set just above to be an animation drawable.
            AnimationDrawable manAnim = (AnimationDrawable) audioPlayAnimIv.getDrawable();
            manAnim.start();
            formatDuration = AudioHelper.getFormatHMS(0L) + "/" + AudioHelper.getFormatHMS(duration);
        }

        durationTxt.setText(formatDuration);

    }

    /**
     *  将时间转换，修改设置
     *
     * @param item 创建IntType.AUDIO 时的led;
     * @param duration 当前时长
     * @param totalTime 总时长
     * @param code 0 只显示总时长，其他显示 当前时长/总时长
     */
    public void onChangeAudioDuration(View item,long duration, long totalTime, int code) {
        // The play icon is always shown and the loading animation cleared here, which ends the
        // waiting state set for a zero duration.
        ImageView audioPlayIconImg = item.findViewById(R.id.audio_play_iv);
        audioPlayIconImg.setVisibility(VISIBLE);
        ImageView audioLoadingIconImg = item.findViewById(R.id.loading_iv);
        audioLoadingIconImg.clearAnimation();
        audioLoadingIconImg.setVisibility(GONE);
        TextView durationTxt = item.findViewById(R.id.audio_play_duration_tv);
        if(durationTxt != null) {
            String formatDuration =
                code == 0 ? AudioHelper.getFormatHMS(totalTime) :
                    AudioHelper.getFormatHMS(duration) + "/" + AudioHelper.getFormatHMS(totalTime);
            durationTxt.setText(formatDuration);
            // The current position is stored as a string tag on the duration text.
            durationTxt.setTag(""+duration);
        }

    }

    /**
     *  创建 文本
     * @param paddingTop 上下内边距
     */
    private AreTextView createTextView(int paddingTop) {

        // Styled like a paragraph but with no listeners or toolbar, so it shows text without
        // taking part in key, focus or merge handling.
        AreTextView textView = new AreTextView(getContext());

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(layoutParams);
        textView.setTag(viewTagIndex++);
        textView.setPadding(Utils.dip2px(context, 24), paddingTop, Utils.dip2px(context, 16), paddingTop);

        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        textView.setTextColor(textColor);
        textView.setLineSpacing(0,1.2f);

        views.add(textView);
        return textView;
    }

    public void addDefaultTextViewAtIndex(final int index, String content, boolean isfonth) {
        try {
            AreTextView textView = createTextView(paddingTop);
            if (!TextUtils.isEmpty(content)) {
                // isfonth selects parsing the content as markup; otherwise it is set as plain
                // text. Empty content leaves the view blank.
                if (isfonth) {
                    textView.fromHtml(content);
                } else {
                    textView.setText(content);
                }
            }
            setLayoutTransition(null);
            addView(textView, index);
            views.add(index, textView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     *  添加 文本
     * @param index 需要添加的指定位置
     */
    public synchronized void addEditTextAtIndex(final int index, String hintTxt, boolean isfonth) {

        // The second parameter is the content, not a hint. A single space clears the hint and
        // leaves the paragraph empty; other non-empty text is loaded as markup or plain text
        // depending on isfonth.
        try {

            final AREditText editText = createEditText(paddingTop);

            lastFocusEdit = editText;
            lastFocusEdit.setFocusable(true);
            lastFocusEdit.setFocusableInTouchMode(true);
            lastFocusEdit.requestFocus();

            if (hintTxt.equals(" ")) {
                editText.setHint("");
            } else {
                if (!TextUtils.isEmpty(hintTxt)) {
                    if (isfonth) {
                        editText.fromHtml(hintTxt);
                    } else {
                        editText.setText(hintTxt);
                    }
                }
            }

            setLayoutTransition(null);
            addView(editText, index);

            // Focus is requested again once the view is attached, and the cursor goes to the end
            // of the content.
            editText.requestFocus();
            editText.setSelection(editText.getText().length());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Same as addEditTextAtIndex without the single-space case, and it also inserts the view into
     * views at the given position.
     */
    public synchronized void addEditDefaultTextAtIndex(final int index, String hintTxt, boolean isfonth) {

        try {

            final AREditText editText = createEditText(paddingTop);

            lastFocusEdit = editText;
            lastFocusEdit.setFocusable(true);
            lastFocusEdit.setFocusableInTouchMode(true);
            lastFocusEdit.requestFocus();

            if (!TextUtils.isEmpty(hintTxt)) {
                if (isfonth) {
                    editText.fromHtml(hintTxt);
                } else {
                    editText.setText(hintTxt);
                }
            }

            setLayoutTransition(null);
            addView(editText, index);
            views.add(index, editText);
            editText.requestFocus();
            editText.setSelection(editText.getText().length());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     *  添加 分割线
     * @param index 需要添加的指定位置
     */
    public void addDividerViewAtIndex(final int index) {



        // Unlike the other add methods, any exception here propagates to the caller.
        final LinearLayout layout = createDividerLayout();
        addView(layout, index);
        views.add(index, layout);
    }

    private LinearLayout createDividerLayout() {
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.rich_divider_view_item, null);
        layout.setTag(viewTagIndex++);

        return layout;
    }

    public Map<Integer, Boolean> getMaps() {
        return lastFocusEdit.getMaps();
    }


    /**
     * 清除所有笔记
     */
    public void clearAllLayout() {
        // Tags restart at 1 only when there were children to remove.
        if (getChildCount() > 0) {
            viewTagIndex = 1;
            removeAllViews();
        }
    }

    public int getViewTagIndex() {
        return viewTagIndex;
    }

    private int getViewIndex(String tagId) {
        // Returns the position in views whose tag string matches, or 0 when none does, so a miss
        // cannot be told apart from a match at position 0.
        int index = 0;
        for (int k = 0; k < views.size(); k++) {
            if (views.get(k).getTag().toString().equals(tagId)) {
                index = k;
                break;
            }
        }

        return index;
    }

    public int getLastIndex() {
        // The child count is the index at which an add method appends a view at the end.
        int lastIndex = getChildCount();
        return lastIndex;
    }


    public AREditText getLastFocusEdit() {
        return lastFocusEdit;
    }

    /**
     * Cursor start in the last focused paragraph; it needs lastFocusEdit to be set.
     */
    public int getPreSelectionStart(){
        return lastFocusEdit.getSelectionStart();
    }


    public void setOnEditorListener(OnEditorListener onEditorListener) {
        this.onEditorListener = onEditorListener;
    }


}
