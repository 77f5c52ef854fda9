/*
 * Lets the user type a location and hands it back to the calling screen as the "Location" extra
 * with RESULT_OK. onCreate picks a tablet or phone layout and wires the toolbar back arrow, which
 * finishes without setting a result, so the caller gets the default RESULT_CANCELED. A text
 * watcher shows the confirm control (a layout on tablets, the OK menu item on phones) only while
 * the field holds text. The confirm control, the OK item and a list row each set the result and
 * then finish. The keyboard is opened by a one-shot Timer 500 ms after creation, and a Handler
 * callback builds the list adapter over resultList when it receives message what 1.
 */
package com.obrevio.planner.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.obrevio.planner.R;
import com.obrevio.planner.adapter.LocationSearchAdapter;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.utils.tabletOrPhoneUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LocationSearchActivity extends BaseAppCompatActivity  {
    private EditText mEditText;
    private ListView mListView;
    private Toolbar mToolBar;
    private Activity mActivity;
    /**
     * Rows whose text a list click returns by position; it stays null until the first non-empty
     * text reaches displayPredictiveResults.
     */
    private List<String> resultList;//预测结果集合
    /**
     * Id of the phone OK menu item; onOptionsItemSelected matches it as the literal 1, so the two
     * must change together.
     */
    private int Ok=1;
    /**
     * Chosen once in onCreate; it selects both the layout and which confirm control the watcher
     * toggles.
     */
    private boolean isTab;
    private RelativeLayout backLayout;
    private RelativeLayout searchDoneLayout;
    private MenuItem okItem;
    /**
     * Latest non-empty text of the search field; empty text never overwrites it.
     */
    private String keyWords;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity=this;
        // Must be computed before setContentView, because the two layouts differ and only the
        // tablet one is searched for search_done_layout.
        isTab = tabletOrPhoneUtils.isTablet(mActivity);
        if (isTab){
            setContentView(R.layout.location_search_activity);
        }else {
            setContentView(R.layout.location_search_activity_phone);
        }
        Utils.ChangeEventStatusBarColor(LocationSearchActivity.this, ContextCompat.getColor(mActivity,R.color.title_bar ));
        mToolBar=findViewById(R.id.location_toolbar);
        // Registers the toolbar as the action bar so onCreateOptionsMenu places the OK item on it.
        setSupportActionBar(mToolBar);
        mToolBar.setTitleTextColor(Color.WHITE);
        mToolBar.setNavigationIcon(R.drawable.mobprojectback);

        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });
        mEditText=findViewById(R.id.search_et);
        if (isTab){
            // The tablet's confirm control returns the typed text, as the OK item does on phones.
            searchDoneLayout=findViewById(R.id.search_done_layout);
            searchDoneLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("Location", mEditText.getText().toString());
                    setResult(RESULT_OK, intent);
                    mActivity.finish();
                }
            });
        }
        //搜素框监听器
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Empty text hides the confirm control; the null checks cover okItem before
                // onCreateOptionsMenu has run and searchDoneLayout on phones.
                if (mEditText.getText().toString().equals("")){
                    if (isTab){
                        if (searchDoneLayout!=null){
                            searchDoneLayout.setVisibility(View.GONE);
                        }
                    }else {
                        if (okItem!=null){
                            okItem.setVisible(false);
                        }
                    }
                }else {
                    // Non-empty text refreshes the suggestions first and then shows the confirm
                    // control for the current device type.
                    keyWords= mEditText.getText().toString();
                    displayPredictiveResults();
                    if (isTab){
                        if (searchDoneLayout!=null){
                            searchDoneLayout.setVisibility(View.VISIBLE);
                        }
                    }else {
                        if (okItem!=null){
                            okItem.setVisible(true);
                        }
                    }
                }
            }
        });

        mListView=findViewById(R.id.location_listView);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //当选项被点击时，跳转到之前的页面，并显示点击选项内容

                if(resultList.size()>0){
                Intent intent = new Intent();
                intent.putExtra("Location", resultList.get(i));
                setResult(RESULT_OK, intent);
                }
                mActivity.finish();

            }
        });
        //延迟显示输入法
        Timer timer = new Timer();
        // Delay of 500 ms before asking for the keyboard; cancel() inside run ends the timer's
        // thread after its single run.
        timer.schedule(new TimerTask()
        {

            @Override
            public void run()
            {

                InputMethodManager inputManager = (InputMethodManager) mEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);//获取系统输入法服务 显示软键盘
                inputManager.showSoftInput(mEditText, 0);
                timer.cancel();

            }

        }, 500);
        //定时器500毫秒

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        Drawable drawable=getResources().getDrawable(R.drawable.edit_done);
        // Item id Ok (1) shown always as an icon; its visibility is then synced to the field's
        // current text.
        menu.add(Menu.NONE,Ok,Menu.NONE,"OK")
                .setIcon(drawable).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // Visible only while the field holds text; afterTextChanged keeps it in step afterwards.
        okItem=menu.findItem(Ok);
        okItem.setVisible(!mEditText.getText().toString().equals(""));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        switch (item.getItemId()){
            // Same value as the Ok field; returns the raw field text, as the tablet confirm
            // control does.
            case 1:
                Intent intent = new Intent();
                intent.putExtra("Location", mEditText.getText().toString());
                setResult(RESULT_OK, intent);
                mActivity.finish();
                break;
            default:
                break;
        }
        // Every item, including the unmatched default, is reported as handled.
        return true;
    }


    private void displayPredictiveResults() {
        // Replaces the result list with a new, empty one on each text change.
        resultList = new ArrayList<String>();

    }
    //将预测结果显示到ListView客户端

    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {
            // Only message what 1 is handled; both branches build the same adapter over
            // resultList, and returning false lets the Handler process the message further.
            if (message.what==1){
                if (resultList.size()>0){
                    LocationSearchAdapter adapter = new LocationSearchAdapter(mActivity, resultList);
                    mListView.setAdapter(adapter);
                }else {
                    LocationSearchAdapter adapter = new LocationSearchAdapter(mActivity, resultList);
                    mListView.setAdapter(adapter);
                }


            }
            return false;
        }
    });


}
