/*
 * Keeps a current font and background colour pair and applies it to the editor's selection as
 * AreTextColorSpan, merging it with the colour spans next to it. A panel offers grids of font and
 * background colours from resources and a row of recently used pairs. That row is stored as JSON
 * in SharedPreferences. Picks from the grids or the row set the pair, apply it and update the
 * toolbar icon through the listener. setColorChecked lets other styles set the pair from outside.
 * The layout passed in must contain the panel views, because the constructor looks them up at
 * once.
 */
package com.obrevio.planner.rich.txt.styles;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.rich.txt.RecentlyColor;
import com.obrevio.planner.rich.txt.adapter.ColorRecyclerAdapter;
import com.obrevio.planner.rich.txt.adapter.RecentlyColorAdapter;
import com.obrevio.planner.rich.txt.impl.ChangeUiListener;
import com.obrevio.planner.rich.txt.inner.Constants;
import com.obrevio.planner.rich.txt.inner.SpanUtils;
import com.obrevio.planner.rich.txt.spans.AreTextColorSpan;
import com.obrevio.planner.rich.txt.view.AREditText;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class ARE_Style_TextColor implements IARE_Style,ColorRecyclerAdapter.ItemClickImpl,RecentlyColorAdapter.RecentlyItemClickImpl {
    private AREditText mEditText;
    private ImageView mFontColorImageView;
    private  int defaultFontColor = Constants.defaultForeColor;
    private  int defaultBackColor = 0;
    /**
     * mColor and mBackColor are the pair applied to the selection and shown on the toolbar icon.
     * Every setter and click handler below writes these two fields.
     */
    private  int mColor = defaultFontColor;
    private  int mBackColor = 0;
    /**
     * Any pick sets this to true, and none of the code shown here sets it back. After the first
     * pick, applyStyle applies even the default colours.
     */
    private boolean isChangeColor = false;
    private int[] mFontColorArrays;
    private int[] mBackColorArrays;
    private RecentlyColorAdapter recentlyAdapter;
    private SharedPreferences sp;
    private Gson gson;
    private ArrayList<RecentlyColor> recentlyColorList = new ArrayList<>();
    private TextView recently_used_tv;
    private RecyclerView recently_used_recycler;

    private TextView color_tv;
    private RecyclerView font_color_recycler;
    private ColorRecyclerAdapter fontColorAdapter;

    private RecyclerView back_color_recycler;
    private ColorRecyclerAdapter backColorAdapter;

    private final LinearLayout color_layout;
    private Context context;

    private ChangeUiListener listener;

    /**
     * Message 1 makes the panel visible. showFontColor sends it 100 ms after hiding the keyboard.
     */
    private Handler handler =new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what ==1){
                color_layout.setVisibility(View.VISIBLE);
            }
            return false;
        }
    });

    public  ARE_Style_TextColor(AREditText editText, ImageView imageView, LinearLayout layout, ChangeUiListener listener) {

        this.context = editText.getContext();
        this.mEditText = editText;
        this.mFontColorImageView = imageView;
        this.color_layout = layout;
        this.listener = listener;
        // initRecentlyColor reads the context and color_layout, so it must run after both are
        // assigned.
        initRecentlyColor();
        setListenerForImageView(mFontColorImageView);
    }

    @Override
    public void setEditText(AREditText editText) {
        this.mEditText = editText;
    }

    @Override
    public void setListenerForImageView(ImageView mImageView) {
        if (mImageView == null)
            return;

        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFontColor(context);
            }
        });
    }

    @Override
    public void applyStyle(Editable editable, int selectionStart, int selectionEnd) {
        // The colours are left untouched while both match the defaults and nothing has been
        // picked, so typing with the default colour adds no spans.
        if (mColor == defaultFontColor && mBackColor == defaultBackColor && !isChangeColor){
            // default colours and no colour picked yet: nothing to apply
        }else {
            applyColorStyle(editable, selectionStart, selectionEnd);
        }


    }



    // Merges the picked colours with the colour spans touching the selection.
    private void applyColorStyle(Editable editable, int selectionStart, int selectionEnd) {
        try {
            int preSpanStart = Integer.MAX_VALUE;
            int preSpanEnd = -1;
            AreTextColorSpan preSpan = null;
            AreTextColorSpan afterSpan = null;

            // The search reaches one character past each end of the selection so that spans ending
            // just before it or starting just after it are merged as neighbours.
            AreTextColorSpan[] spans = editable.getSpans(selectionStart > 0 ? selectionStart - 1 : selectionStart,
                    selectionEnd < editable.length() ? selectionEnd + 1 : selectionEnd,
                    AreTextColorSpan.class);


            if (spans != null && spans.length > 0) {
                int preFontColor ;
                int preBackColor ;
                int afterFontColor;
                int afterBackColor;
                int afterSpanStart = -1;
                int start;
                int end;
                // preSpan is the span with the smallest start. afterSpan is the last span whose
                // start is at least as large as every earlier one. preSpanEnd is the largest end
                // among the spans that became afterSpan.
                for (AreTextColorSpan span : spans) {
                    int spanStart = editable.getSpanStart(span);
                    if (spanStart < preSpanStart) {
                        preSpanStart = spanStart;
                        preSpan = span;
                    }

                    if (spanStart >= afterSpanStart) {
                         int spanEnd = editable.getSpanEnd(span);
                        if (spanEnd > preSpanEnd) {
                            preSpanEnd = spanEnd;
                        }

                        afterSpanStart = spanStart;
                        afterSpan = span;
                    }
                }

                if (preSpan == null || afterSpan == null) {
                    return;
                }

                // The affected range is widened to cover the neighbours. Example: spans on 2–6 and
                // 9–14 with the selection on 5–10 give start 2 and end 14.
                start = Math.min(preSpanStart, selectionStart);

                end = selectionEnd > preSpanEnd ? selectionEnd : preSpanEnd;
                preFontColor = preSpan.getForegroundColor();
                preBackColor = preSpan.getBackgroundColor();
                afterFontColor = afterSpan.getForegroundColor();
                afterBackColor = afterSpan.getBackgroundColor();


                // Both neighbours already have the picked pair, so one span over the whole range
                // joins them. Example: red spans on 0–5 and 8–12 and red picked for 5–8 give one
                // red span on 0–12.
                if (preFontColor == mColor && afterFontColor == mColor && preBackColor == mBackColor && afterBackColor == mBackColor) {
                    editable.setSpan(new AreTextColorSpan(mColor, mBackColor), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                } else if (preFontColor == mColor && afterFontColor == mColor) {
                    // The left neighbour starts inside the selection, so there is no piece before
                    // the selection to keep.
                    if (preSpanStart > selectionStart) {
                        editable.setSpan(new AreTextColorSpan(afterFontColor, mBackColor), selectionStart, selectionEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        if (selectionEnd != end) {
                            editable.setSpan(new AreTextColorSpan(afterFontColor, afterBackColor), selectionEnd, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        }

                    } else {
                        if (preSpanStart != selectionStart) {
                            editable.setSpan(new AreTextColorSpan(preFontColor, preBackColor), preSpanStart, selectionStart, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                        editable.setSpan(new AreTextColorSpan(afterFontColor, mBackColor), selectionStart, selectionEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        if (selectionEnd != end) {
                            editable.setSpan(new AreTextColorSpan(afterFontColor, afterBackColor), selectionEnd, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        }
                    }

                } else if (preBackColor == mBackColor && afterBackColor == mBackColor) {
                    if (preSpanStart > selectionStart) {
                        editable.setSpan(new AreTextColorSpan(mColor, afterBackColor), selectionStart, selectionEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                        if (selectionEnd != end) {
                            editable.setSpan(new AreTextColorSpan(afterFontColor, afterBackColor), selectionEnd, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                    } else {
                        if (preSpanStart != selectionStart) {
                            editable.setSpan(new AreTextColorSpan(preFontColor, preBackColor), preSpanStart, selectionStart, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                        editable.setSpan(new AreTextColorSpan(mColor, afterBackColor), selectionStart, selectionEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        if (selectionEnd != end) {
                            editable.setSpan(new AreTextColorSpan(afterFontColor, afterBackColor), selectionEnd, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        }
                    }

                } else if (afterFontColor == mColor && afterBackColor == mBackColor) {

                    if (preSpanStart != selectionStart) {
                        editable.setSpan(new AreTextColorSpan(preFontColor, preBackColor), preSpanStart, selectionStart, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    if (selectionStart != end) {
                        editable.setSpan(new AreTextColorSpan(afterFontColor, afterBackColor), selectionStart, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                } else {
                    // Otherwise the neighbours are trimmed to the parts outside the selection, and
                    // the selection gets the picked pair with INCLUSIVE_INCLUSIVE, so text typed
                    // at either edge takes it.
                    if (selectionStart > preSpanStart) {
                        editable.setSpan(new AreTextColorSpan(preFontColor, preBackColor), preSpanStart, selectionStart, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }

                    if (end > selectionEnd) {
                        editable.setSpan(new AreTextColorSpan(afterFontColor, afterBackColor), selectionEnd, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    }

                    editable.setSpan(new AreTextColorSpan(mColor, mBackColor), selectionStart, selectionEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                }
            } else {
                // With no colour span near the selection, the picked pair is set over the
                // selection alone.
                editable.setSpan(new AreTextColorSpan(mColor, mBackColor), selectionStart, selectionEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }

            // The old spans are removed after the new ones are set. The new spans are not in the
            // array fetched earlier, so they survive.
            for (AreTextColorSpan span : spans)
                editable.removeSpan(span);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ImageView getImageView() {
        return mFontColorImageView;
    }

    /**
     * The colour tool keeps no checked state: setChecked ignores its argument and getIsChecked
     * returns false.
     */
    @Override
    public void setChecked(boolean isChecked) {

    }

    @Override
    public boolean getIsChecked() {
        return false;
    }

    /**
     * Sets the pair without applying it to the text. Only a true status records the pair in the
     * recently used list, and this is the only path in the code shown that calls
     * saveRecentlyColor.
     */
    public void setColorChecked(int foreColor, int backColor,boolean status){
        // The runnable runs later on the view's message queue and reads the fields at that time,
        // so when called on the UI thread the icon shows the pair assigned below.
        mFontColorImageView.post(new Runnable() {
            @Override
            public void run() {
                listener.ChangeFontColorIcon(mColor,mBackColor);

            }
        });
        this.mColor = foreColor;
        this.mBackColor = backColor;
        if (status){
            saveRecentlyColor();
        }
    }


    /**
     * Sets the pair and applies it to the current selection. A collapsed cursor (start equal to
     * end) is still passed on, so a colour span of zero length can be placed at the cursor.
     */
    public void  onPickColor(int foreColor, int backColor){

        mFontColorImageView.post(new Runnable() {
            @Override
            public void run() {
                listener.ChangeFontColorIcon(mColor,mBackColor);

            }
        });

        this.mColor = foreColor;
        this.mBackColor = backColor;
        if (mEditText != null){
            Editable editable = mEditText.getEditableText();
            int start = mEditText.getSelectionStart();
            int end = mEditText.getSelectionEnd();
            if (end >= start) {
                applyStyle(editable, start, end);
            }
        }


    }

    /**
     * Linear search for a recent entry with exactly this font and background pair. Returns the
     * first match, or null if none is found.
     */
    private RecentlyColor isExists(int fontColor,int backColor){

        RecentlyColor isExists = null;
        for (int i = 0; i <recentlyColorList.size(); i++) {
            RecentlyColor re = recentlyColorList.get(i);
            if (re.getFontColor() == (fontColor) && re.getBackColor() == (backColor)){
                isExists = re;
                break;
            }
        }

        return isExists;
    }


    private void initRecentlyColor(){
        sp = context.getSharedPreferences("RecentlyColorPreferences", Context.MODE_PRIVATE);
        gson = new Gson();
        ArrayList<RecentlyColor> recentlyColorListI = new ArrayList<>();
        // The default value is the JSON of an empty list, so when nothing is stored yet, fromJson
        // yields an empty list and not a failed lookup.
        String recentlyColorList_json = gson.toJson(recentlyColorListI);

        String json = sp.getString("recently_used_color", recentlyColorList_json);
        recentlyColorList = gson.fromJson(json, new TypeToken<List<RecentlyColor>>(){}.getType());
        mFontColorArrays = this.context.getResources().getIntArray(R.array.font_color);
        mBackColorArrays = this.context.getResources().getIntArray(R.array.back_color);

        recently_used_tv = (TextView) color_layout.findViewById(R.id.recently_used_tv);
        recently_used_recycler = (RecyclerView) color_layout.findViewById(R.id.recently_used_recycler);
        if (recentlyColorList.size()>0){
            recently_used_tv.setVisibility(View.VISIBLE);
            recently_used_recycler.setVisibility(View.VISIBLE);
            if (recentlyAdapter == null){
                recentlyAdapter = new RecentlyColorAdapter(context,recentlyColorList,this);
                LinearLayoutManager fontManager = new LinearLayoutManager(context);
                fontManager.setOrientation(RecyclerView.HORIZONTAL);
                recently_used_recycler.setLayoutManager(fontManager);
                recently_used_recycler.setItemAnimator(new DefaultItemAnimator());
                recently_used_recycler.setAdapter(recentlyAdapter);
            }else {
                recentlyAdapter.setRecentlyColorList(recentlyColorList);
            }
        }else {
            recently_used_tv.setVisibility(View.GONE);
            recently_used_recycler.setVisibility(View.GONE);
        }


        color_tv = (TextView) color_layout.findViewById(R.id.color_tv);
        font_color_recycler = (RecyclerView) color_layout.findViewById(R.id.font_color_recycler);

        // The last argument selects the grid: 1 for font colours and 2 for background colours.
        // onItemClick receives this value back as its color parameter.
        fontColorAdapter = new ColorRecyclerAdapter(context,mFontColorArrays,this,mColor,1);

        // Nine columns, with every swatch taking one cell.
        GridLayoutManager fontManager = new GridLayoutManager(context,9);
        fontManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        font_color_recycler.setLayoutManager(fontManager);
        font_color_recycler.setItemAnimator(new DefaultItemAnimator());
        font_color_recycler.setAdapter(fontColorAdapter);




        back_color_recycler = (RecyclerView) color_layout.findViewById(R.id.back_color_recycler);;

        backColorAdapter = new ColorRecyclerAdapter(context,mBackColorArrays,this,mBackColor,2);

        GridLayoutManager backManager = new GridLayoutManager(context,9);
        backManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        back_color_recycler.setLayoutManager(backManager);
        back_color_recycler.setItemAnimator(new DefaultItemAnimator());
        back_color_recycler.setAdapter(backColorAdapter);

        // The section labels are grey, using a lighter grey in dark mode.
        if (MyApplication.isDarkMode){
            color_tv.setTextColor(context.getResources().getColor(R.color.gray_c8));
            recently_used_tv.setTextColor(context.getResources().getColor(R.color.gray_c8));
        }else {
            color_tv.setTextColor(context.getResources().getColor(R.color.gray_75));
            recently_used_tv.setTextColor(context.getResources().getColor(R.color.gray_75));
        }


        TextView apply_tv = color_layout.findViewById(R.id.apply_tv);

        // Apply closes the panel and brings the keyboard back. The colour was already applied when
        // it was picked.
        apply_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SpanUtils.showKeyboard(context,mEditText);
                color_layout.setVisibility(View.GONE);

            }
        });
    }

    private void saveRecentlyColor(){
        SharedPreferences.Editor editor = sp.edit();

        // Only pairs that differ from the defaults are recorded. A repeated pair is moved to the
        // front rather than added twice.
        if (mColor != defaultFontColor || mBackColor != defaultBackColor){
            RecentlyColor isExists = isExists(mColor, mBackColor);
            if (isExists!=null){
                recentlyColorList.remove(isExists);
            }

            RecentlyColor recentlyColor = new RecentlyColor();
            recentlyColor.setFontColor(mColor);

            // A background of -1 is not copied, so the entry keeps whatever background
            // RecentlyColor starts with.
            if (mBackColor!=-1){
                recentlyColor.setBackColor(mBackColor);
            }


            // The list is capped at 10 entries. Example: with 10 entries, the one at index 9 is
            // dropped and the new pair goes to index 0. If a duplicate was removed first, the size
            // is 9 and nothing is dropped.
            if (recentlyColorList.size()==10){
                recentlyColorList.remove(9);
            }
            recentlyColorList.add(0,recentlyColor);
        }
        // The list is written back even when nothing was added.
        String newhandleTimes = gson.toJson(recentlyColorList);
        editor.putString("recently_used_color",newhandleTimes);
        editor.apply();
    }

    /**
     * Toggles the panel, based on whether it was visible before the click. The listener is told
     * first. When opening, the keyboard is hidden and the panel appears after a 100 ms delay
     * through the handler. The recent row and both grids are then refreshed with the current pair.
     */
    private void showFontColor(Context context){
        boolean status;
        if (color_layout.getVisibility() == View.VISIBLE){
            status = true;
        }else {
            status = false;
        }

        listener.ChangeColorStyleVisible();

        if (status){
            SpanUtils.showKeyboard(context,mEditText);
            color_layout.setVisibility(View.GONE);
        }else {
            SpanUtils.hideKeyboard(context,mEditText);
            handler.sendEmptyMessageDelayed(1,100);
        }


        if (recentlyColorList.size()>0){
            recently_used_tv.setVisibility(View.VISIBLE);
            recently_used_recycler.setVisibility(View.VISIBLE);
            if (recentlyAdapter == null){
                recentlyAdapter = new RecentlyColorAdapter(context,recentlyColorList,this);
                LinearLayoutManager fontManager = new LinearLayoutManager(context);
                fontManager.setOrientation(RecyclerView.HORIZONTAL);
                recently_used_recycler.setLayoutManager(fontManager);
                recently_used_recycler.setItemAnimator(new DefaultItemAnimator());
                recently_used_recycler.setAdapter(recentlyAdapter);
            }else {
                recentlyAdapter.setRecentlyColorList(recentlyColorList);
            }
        }else {
            recently_used_tv.setVisibility(View.GONE);
            recently_used_recycler.setVisibility(View.GONE);
        }

        // initRecentlyColor creates both adapters. When they already exist, they are only given
        // the current selection.
        if (fontColorAdapter == null){
            fontColorAdapter = new ColorRecyclerAdapter(context,mFontColorArrays,this,mColor,1);

            GridLayoutManager fontManager = new GridLayoutManager(context,9);
            fontManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return 1;
                }
            });
            font_color_recycler.setLayoutManager(fontManager);
            font_color_recycler.setItemAnimator(new DefaultItemAnimator());
            font_color_recycler.setAdapter(fontColorAdapter);
        }else {
            fontColorAdapter.setColorList(mFontColorArrays,mColor);
        }

        if (backColorAdapter == null){
            backColorAdapter = new ColorRecyclerAdapter(context,mBackColorArrays,this,mBackColor,2);

            GridLayoutManager backManager = new GridLayoutManager(context,9);
            backManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return 1;
                }
            });
            back_color_recycler.setLayoutManager(backManager);
            back_color_recycler.setItemAnimator(new DefaultItemAnimator());
            back_color_recycler.setAdapter(backColorAdapter);
        }else {
            backColorAdapter.setColorList(mBackColorArrays,mBackColor);
        }
    }

    @Override
    public void onItemClick(int position, int color) {
        isChangeColor = true;

        if (color == 1){

            mColor = mFontColorArrays[position];

            fontColorAdapter.changeSelectedColor(mColor);

        }else {

            mBackColor = mBackColorArrays[position];

            backColorAdapter.changeSelectedColor(mBackColor);

        }
        onPickColor(mColor,mBackColor);

    }

    @Override
    public void onRecentlyItemClick(int position) {
        isChangeColor = true;
        mColor = recentlyColorList.get(position).getFontColor();
        mBackColor = recentlyColorList.get(position).getBackColor();
        onPickColor(mColor, mBackColor);
        SpanUtils.showKeyboard(context,mEditText);
        color_layout.setVisibility(View.GONE);
    }
}
