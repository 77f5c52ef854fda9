/*
 * Shows a preview of a day or week PDF built from a start date, then emails or prints that PDF
 * when the toolbar action is tapped. onCreate reads the export mode, time range and start day from
 * the intent, styles the toolbar, then starts CreatePdfTask on a background thread. The task's
 * path is stored in fileName on the main thread, and a handler message then loads that file into
 * the PDFView. fileName is the shared state that both the preview and the email or print action
 * depend on.
 */
package com.obrevio.planner.export.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.activity.BaseAppCompatActivity;
import com.obrevio.planner.export.ExportPdfHelper;
import com.obrevio.planner.export.ExportWeekPdfHelper;
import com.obrevio.planner.export.adapter.PrintPdfAdapter;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.utils.StatusBarUtils;
import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.material.appbar.AppBarLayout;

import java.io.File;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Handles clicks on the toolbar's type area itself, so a single onClick covers both the email and
 * the print action.
 */
public class ExportPreviewActivity extends BaseAppCompatActivity implements View.OnClickListener {
    private Activity mActivity;
    private PDFView pdfView;
    private ExportPdfHelper pdfHelper;
    private ExportWeekPdfHelper weekPdfHelper;
    private GregorianCalendar startDay;
    /**
     * Stays null until CreatePdfTask finishes with a non-empty path, so every reader must handle
     * the not-yet-generated case.
     */
    private String fileName;
    private int export_type ;//0:邮件发送  1:打印
    private int time_type ;//0:day 1:week
    /**
     * The context handed to attachBaseContext, kept so printPdf can get the print service and app
     * name from that base context.
     */
    private Context primaryBaseActivity;
    /**
     * Built on the thread that creates the activity, so its messages run on the UI thread, where
     * loading the PDFView is allowed.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 1://pdf文件生成成功
                    // The file is checked again because a returned path alone does not show that
                    // the file is still on disk.
                    File file = new File(fileName);
                    if (file.exists()) {
                        //swipeHorizontal() 控制分页文件是否滑动改为水平滑动
                        PDFView.Configurator configurator = pdfView.fromFile(file).swipeHorizontal(true);
                        // 设置页面之间的间距
                        configurator.spacing(Utils.dip2px(mActivity,3));
                        // Loading starts only after the horizontal swipe and page spacing are set
                        // on the same configurator.
                        configurator.load();
                    }
                    break;
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_export_preview);
        mActivity = this;

        pdfHelper = new ExportPdfHelper(this);
        weekPdfHelper = new ExportWeekPdfHelper(this);
        // The launching intent must carry extras; a missing export_type or time_type reads as 0,
        // which means email and day.
        Bundle bundle = getIntent().getExtras();
        export_type = bundle.getInt("export_type");
        time_type = bundle.getInt("time_type");
        startDay = (GregorianCalendar) bundle.getSerializable("start_day");

        // The view has to be set up before initData, because the task's result is later shown in
        // pdfView.
        initView();
        initData();
    }
    private  void initView(){
        AppBarLayout appBarLayout = findViewById(R.id.toolbar_layout);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.preview));

        RelativeLayout type_rl = findViewById(R.id.type_rl);
        TextView toolbar_type = (TextView) findViewById(R.id.toolbar_type);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        View toolbar_line = findViewById(R.id.toolbar_line);
        toolbar_line.setVisibility(View.GONE);

        type_rl.setOnClickListener(this);
        // Any value other than 0 is treated as print, both for this label and in onClick.
        if (export_type == 0) {
            toolbar_type.setText(getResources().getString(R.string.email));
        } else {
            toolbar_type.setText(getResources().getString(R.string.export_print_label));
        }

        pdfView = (PDFView) findViewById(R.id.pdfview);
        // On tablets the preview takes two thirds of the screen width in landscape, using integer
        // division first: 1000 px gives (1000/3)*2 = 666 px. In portrait it takes the full width.
        if(Utils.isTablet(mActivity)){
            DisplayMetrics displayMetrics = mActivity.getResources().getDisplayMetrics();
            int oritation = mActivity.getResources().getConfiguration().orientation;
            if(oritation == Configuration.ORIENTATION_LANDSCAPE){
                pdfView.getLayoutParams().width = (displayMetrics.widthPixels /3)*2;
            }else{
                pdfView.getLayoutParams().width = displayMetrics.widthPixels;
            }
            pdfView.requestLayout();
        }

        // Four colour schemes, from the new-style and dark-mode flags. Only the new style shows
        // toolbar_line and changes the text colours for dark mode.
        if(MyApplication.isUseNewStyle){
            toolbar.setNavigationIcon(R.drawable.icon_back_new_style);
            if(MyApplication.isDarkMode) {
                StatusBarUtils.setColor(this, getResources().getColor(R.color.title_bar_dark), false);
                toolbar.setBackgroundColor(getResources().getColor(R.color.title_bar_dark));
                toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                toolbar_title.setTextColor(getResources().getColor(R.color.white));
                toolbar_type.setTextColor(getResources().getColor(R.color.white));
            }else{
                StatusBarUtils.setColor(this,  getResources().getColor(R.color.white), false);
                toolbar.setBackgroundColor( getResources().getColor(R.color.white));
                toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
                toolbar_title.setTextColor(getResources().getColor(R.color.black));
                toolbar_type.setTextColor(getResources().getColor(R.color.black));
            }
            // Drops the app bar's state-list animator, which removes its elevation shadow, so the
            // visible toolbar_line serves as the divider instead.
            appBarLayout.setStateListAnimator(null);
            toolbar_line.setVisibility(View.VISIBLE);
        }else {
            toolbar.setNavigationIcon(R.drawable.mobprojectback);
            if(MyApplication.isDarkMode) {
                StatusBarUtils.setColor(this, getResources().getColor(R.color.title_bar_dark), false);
                toolbar.setBackgroundColor(getResources().getColor(R.color.title_bar_dark));
                toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.icon_color_dark), PorterDuff.Mode.SRC_IN);
            }else{
                StatusBarUtils.setColor(this,  getResources().getColor(R.color.title_bar), false);
                toolbar.setBackgroundColor(getResources().getColor(R.color.title_bar));
                toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            }
            toolbar_title.setTextColor(getResources().getColor(R.color.white));
            toolbar_type.setTextColor(getResources().getColor(R.color.white));
        }
    }

    private void initData() {
        CreatePdfTask createPdfTask = new CreatePdfTask();
        // The thread pool executor lets this task run at once instead of waiting behind other
        // AsyncTasks on the default serial executor. time_type picks the day or week helper.
        createPdfTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,time_type);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.type_rl:
                // PDF 尚未生成
                if (TextUtils.isEmpty(fileName)) {
                    break;
                }
                // The action taken is fixed by export_type from the intent, while fileName holds
                // the generated PDF.
                if (export_type == 0) {
                    sendEmail(new File(fileName));
                }else{
                    printPdf(fileName);
                }
                break;
            default:
                break;
        }
    }

    //屏幕发生旋转时处理
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Uses the same two-thirds-in-landscape rule as initView, but here on every rotation
        // without a tablet check.
        if(pdfView !=null){
            DisplayMetrics displayMetrics = mActivity.getResources().getDisplayMetrics();
            if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
                pdfView.getLayoutParams().width = (displayMetrics.widthPixels /3)*2;
            }else{
                pdfView.getLayoutParams().width = displayMetrics.widthPixels ;
            }
            pdfView.requestLayout();
        }
    }

    /**
     * 发送邮件
     */
    private void sendEmail(File file) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("application/pdf");
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(mActivity, "com.obrevio.planner.fileProvider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        PackageManager packageManager = getPackageManager();
        // The chooser opens only if at least one activity can take an application/pdf send.
        // Otherwise a toast reports that no mail app is available.
        List resInfo = packageManager.queryIntentActivities(intent, 0);
        if (resInfo.size() > 0) {
            startActivity(Intent.createChooser(intent, "Send"));
        }else{
           Toast.makeText(mActivity, getResources().getString(R.string.no_mail_application),Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {

        // Saved before calling super so the field is set before any later use.
        primaryBaseActivity = newBase;
        super.attachBaseContext(newBase);
    }

    private void printPdf(String fileName) {
        // Uses the saved base context to get the print service and the app name used in the job
        // title.
        PrintManager printManager = (PrintManager) primaryBaseActivity.getSystemService(Context.PRINT_SERVICE);
        String jobName = primaryBaseActivity.getString(R.string.app_name) + " Print";
        // Only the media size is requested, as unknown portrait, leaving the rest of the print
        // settings to the print dialog.
        PrintAttributes printAttrs = new PrintAttributes.Builder().
                setMediaSize(PrintAttributes.MediaSize.UNKNOWN_PORTRAIT).
                build();
        printManager.print(jobName, new PrintPdfAdapter(fileName), printAttrs);
    }

    private class CreatePdfTask extends AsyncTask<Integer, Long, String> {
        @Override
        protected String doInBackground(Integer... params) {
            String path = null;
            // 0 builds a day PDF and 1 builds a week PDF. Any other value leaves path null, so
            // onPostExecute stores nothing and no preview appears.
            if(params[0] == 0){
                path = pdfHelper.createDayPdfFile(startDay);
            }else if(params[0]==1){
                path = weekPdfHelper.createWeekPdfFile(startDay);
            }
            return path;
        }

        @Override
        protected void onPostExecute(String path) {
            // A null or empty path means generation failed, so fileName stays unset and clicks on
            // the type area do nothing.
            if (TextUtils.isEmpty(path)) {
                return;
            }
            fileName = path;
            // fileName is set before the message is sent, so the handler reads the new path.
            mHandler.sendEmptyMessage(1);
        }

    }
}
