/*
 * Edits one planner note: a title field, a rich editor made of text blocks, dividers and
 * recordings, and a strip of up to three photos. The note is written to the local database only
 * when the save icon is pressed. onCreate reads the launch extras. update 0 starts an empty note
 * dated from startdate in the settings time zone, while 1 or 2 loads the note named by localpk,
 * fills the photo strip and rebuilds the editor from its stored HTML on an io thread. Attachments
 * are tracked as NoteImageDao items in noteFileList, noteImageList and needDeleteNoteList until
 * saveNote persists them. Export builds a PDF on a worker thread, or a long JPEG from the drawn
 * views, and handler then opens the preview screen.
 */
package com.obrevio.planner.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.Time;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.content.res.ResourcesCompat;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.album.activity.SelectImageActivity;
import com.obrevio.planner.album.dao.AlbumFile;
import com.obrevio.planner.dao.NoteImageDao;
import com.obrevio.planner.dao.Notesdao;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.helper.BitmapHelper;
import com.obrevio.planner.helper.DateFormatHelper;
import com.obrevio.planner.helper.FirebaseEventHelper;
import com.obrevio.planner.helper.LoadingDialog;
import com.obrevio.planner.helper.MyFontProvider;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.rich.KeyboardStateObserver;
import com.obrevio.planner.rich.MyRichEditor;
import com.obrevio.planner.rich.OnEditorListener;
import com.obrevio.planner.rich.record.AudioRecorder;
import com.obrevio.planner.rich.record.impl.StatusListener;
import com.obrevio.planner.rich.record.utils.AudioHelper;
import com.obrevio.planner.rich.record.utils.BytesTransUtils;
import com.obrevio.planner.rich.record.view.AudioProgressView;
import com.obrevio.planner.rich.record.view.SoundWaveView;
import com.obrevio.planner.rich.txt.impl.ChangeUiListener;
import com.obrevio.planner.rich.txt.inner.Constants;
import com.obrevio.planner.rich.txt.inner.HtmlTagsUtils;
import com.obrevio.planner.rich.txt.inner.SpanUtils;
import com.obrevio.planner.rich.txt.spans.AreBoldSpan;
import com.obrevio.planner.rich.txt.spans.AreItalicSpan;
import com.obrevio.planner.rich.txt.spans.AreUnderlineSpan;
import com.obrevio.planner.rich.txt.styles.ARE_Helper;
import com.obrevio.planner.rich.txt.toolitems.ARE_ToolItem_Alignment;
import com.obrevio.planner.rich.txt.toolitems.ARE_ToolItem_AlignmentCenter;
import com.obrevio.planner.rich.txt.toolitems.ARE_ToolItem_AlignmentRight;
import com.obrevio.planner.rich.txt.toolitems.ARE_ToolItem_Bold;
import com.obrevio.planner.rich.txt.toolitems.ARE_ToolItem_HeadOne;
import com.obrevio.planner.rich.txt.toolitems.ARE_ToolItem_HeadTwo;
import com.obrevio.planner.rich.txt.toolitems.ARE_ToolItem_IndentLeft;
import com.obrevio.planner.rich.txt.toolitems.ARE_ToolItem_IndentRight;
import com.obrevio.planner.rich.txt.toolitems.ARE_ToolItem_Italic;
import com.obrevio.planner.rich.txt.toolitems.ARE_ToolItem_ListBullet;
import com.obrevio.planner.rich.txt.toolitems.ARE_ToolItem_ListNumber;
import com.obrevio.planner.rich.txt.toolitems.ARE_ToolItem_StrikeThrough;
import com.obrevio.planner.rich.txt.toolitems.ARE_ToolItem_Text;
import com.obrevio.planner.rich.txt.toolitems.ARE_ToolItem_TextColor;
import com.obrevio.planner.rich.txt.toolitems.ARE_ToolItem_Underline;
import com.obrevio.planner.rich.txt.toolitems.ToolItemType;
import com.obrevio.planner.rich.txt.view.ARE_ToolbarContainer;
import com.obrevio.planner.rich.txt.view.AREditText;
import com.obrevio.planner.s3helper.DeleteModel;
import com.obrevio.planner.utils.PermissionUtils;
import com.obrevio.planner.utils.StatusBarUtils;
import com.obrevio.planner.view.BaseBottomSheetDialog;
import com.google.android.material.appbar.AppBarLayout;
import com.itextpdf.text.Document;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfDocument;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.tool.xml.XMLWorkerHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;

import static android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

public class NoteView extends BaseAppCompatActivity implements View.OnClickListener, ChangeUiListener,
        OnEditorListener, SeekBar.OnSeekBarChangeListener, StatusListener,
        KeyboardStateObserver.OnKeyboardVisibilityListener {
    /**
     * Set to this in onCreate and used as the Context inside listeners, dialogs and the worker
     * threads.
     */
    private Activity activity;
    /**
     * Launch mode from the update extra. 0 creates a note; 1 and 2 are handled alike as editing
     * the note named by localpk. It stays 0 when the intent has no extras.
     */
    private int update = 0;
    private PopupMenu popupMenu;
    private RelativeLayout root_layout;
    private TextView note_date_tv, toolbar_photo_tv, text_style_tv;
    private ImageView more_iv,text_list_iv,toolbar_divider_iv,toolbar_record_iv,color_bg_iv,color_iv;
    private RelativeLayout toolbar_photo_layout,color_iv_layout;
    private LinearLayout color_layout,photo_layout,txt_style_layout, paragraph_style_layout;
    private EditText editText;
    /**
     * Database helper obtained in onCreate; it supplies settings, the note being edited and the
     * photo count, and saveNote writes through it.
     */
    private PlannerDb db;
    /**
     * Epoch millis from the startdate extra, or the current time. For a new note it is shifted
     * into the settings zone to give noteTime.
     */
    private long startDate;
    private MyRichEditor richEditor;
    private boolean isShowTextStyle,isShowListStyle;
    private ARE_ToolbarContainer toolbarContainer;
    /**
     * The note's date as shown in the title. noteMonth runs 1 to 12, unlike Calendar.MONTH, so the
     * picker and the date formatter are given noteMonth - 1.
     */
    private int noteYear, noteMonth, noteDay;
    /**
     * Photo slots in use, 0 to 3. It decides which slot shows the add icon, whether the photo
     * button adds or toggles the strip, and how many more images SelectImageActivity may return.
     */
    private int imageSize = 0;
    /**
     * Millis read with a UTC calendar to give the year, month and day shown in the title.
     */
    private long noteTime;
    private RelativeLayout rLayout1, rLayout2, rLayout3;
    private ImageView imageView1, imageView2, imageView3;
    private ImageView deleteView1, deleteView2, deleteView3;
    private SharedPreferences sp;
    private String uuid;//数据库ID，localPK
    private long recordTime;
    /**
     * Every attachment of the note, photos (type 0) and recordings (type 1), in the order they
     * were added. saveNote builds the stored image id list from its type 0 items and inserts the
     * items marked new.
     */
    private final ArrayList<NoteImageDao> noteFileList = new ArrayList<>();
    /**
     * Only the photos, in slot order, so slot n shows element n - 1. Its items are the same
     * objects held in noteFileList, so removing a photo from one list needs the matching removal
     * from the other.
     */
    private final ArrayList<NoteImageDao> noteImageList = new ArrayList<>();
    /**
     * Photos and recordings removed in this session. For an existing note saveNote passes their
     * ids to DeleteModel.delete on a thread and deletes their local files.
     */
    private final ArrayList<NoteImageDao> needDeleteNoteList = new ArrayList<>();
    private Notesdao notesdao;
    /**
     * Result of looking up localpk; element 0 is the note being edited. It stays null for a new
     * note, which keeps the delete and update branches from running.
     */
    private ArrayList<Notesdao> monthNoteList;
    private DownloadOkReceiver downloadOkReceiver;
    private int firstDayOfWeek;//返回值🈯️0-星期日，1-星期一，6-星期六
    private Typeface typeface0, typeface1;
    /**
     * Side of each square photo slot in px, computed in onCreate and again in
     * onConfigurationChanged.
     */
    private int showImageWidth;
    private String userID;
    private ScrollView rootScrollView;
    /**
     * Photos counted across all of the user's notes at start, raised for each photo added here and
     * recomputed after deletions. addNewPhoto compares it with the photo limits.
     */
    private int imageCount;
    private LoadingDialog loadingDialog;
    /**
     * Photos at least this many px wide are scaled down in createBitmapFromView before being
     * stacked under the text.
     */
    private int pdfWidth = 595;
    /**
     * Set by ShareIMG when the exported image is taller than the screen; the preview receives it
     * as the isLargeBitmap extra.
     */
    private boolean isLargeBitmap;
    /**
     * Path of the last exported file, PDF or JPEG, passed to the preview as filePath.
     */
    private String shareFile;
    /**
     * Content URIs of the recordings to send along with an export. Each export path clears it
     * first and newAudioFile appends to it.
     */
    private ArrayList<Uri> audio_uri = new ArrayList<>();
    /**
     * Runs on the main looper, because the field is created on the main thread. Message 0 comes
     * from the PDF thread (arg1 0) or from ShareIMG (arg1 1). It closes the share sheet and
     * loading dialog and opens the preview for shareFile. shareBottomSheet must already exist;
     * both senders are started from it. Message 1 comes from the PDF thread when it fails and
     * only closes the loading dialog.
     */
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == 0) {
                shareBottomSheet.dismiss();
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                int type = msg.arg1;
                Intent intent = new Intent(activity, SharePreViewActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("filePath", shareFile);
                intent.putExtra("isLargeBitmap", isLargeBitmap);
                intent.putParcelableArrayListExtra("audio_uri", audio_uri);
                startActivity(intent);
            } else if (msg.what == 1 && loadingDialog != null) {
                loadingDialog.dismiss();
            }
            return false;
        }
    });
    /**
     * Path of the file the camera writes into; set in takePhoto and read back in onActivityResult
     * for request 1.
     */
    private String photo_image;
    //音频
    private BaseBottomSheetDialog bottomSheetDialog;
    private PopupWindow popupWindow1;
    /**
     * Cursor position in the focused text block, captured before recording starts, because
     * setInputStateEnable then clears focus. The name dialog inserts the recording at the
     * paragraph nearest to it.
     */
    private int preSelectionStart;
    /**
     * Photos counted by showPhoto when the preview opens. imageClick resets it, and after the
     * preview returns it is subtracted from imageCount and replaced by the number of photos kept.
     */
    private int noteImageCount= 0;
    /**
     * The one MediaPlayer for playback inside the note; null when no clip is loaded. Starting
     * another clip or reaching the end of one releases it.
     */
    private MediaPlayer player;
    /**
     * Audio view whose clip was tapped last; the seek bar callbacks update and restart this view.
     */
    private View currentAudioLayout;
    /**
     * Tag of the audio view whose clip is loaded. It is compared by reference with a tapped view's
     * tag to tell a pause or resume of the same clip from a switch to another one.
     */
    private Object lastAudioLayoutTag;
    /**
     * True from onPrepared until the clip ends or another clip, a rename or a delete stops it.
     */
    private boolean isAudioPlaying;
    private AudioRecorder audioRecorder;
    private SoundWaveView wave_view;
    private AudioProgressView progress_view;
    /**
     * Recordings in the note, including one whose name dialog is still open. Recording is offered
     * only while it is below default_count.
     */
    private int audioSize;
    private Uri uri;
    private String audioName;
    /**
     * Set when the name dialog's Save is pressed; the dismiss listener reads it to tell a saved
     * recording from a cancelled one.
     */
    private boolean isSave;
    /**
     * Path of the file being recorded, set by readyRecord; a discarded recording is deleted from
     * here.
     */
    private String audioFileName;
    /**
     * Id last set by createAudioFile, which every call overwrites. The name dialog inserts the new
     * recording under this id, so it must still hold the recording's id when Save is pressed.
     */
    private String audioUuid;
    /**
     * Limit shared by the photo strip and recordings: three slots and three recordings. It is also
     * the divisor for the slot width.
     */
    private final int default_count=3;
    /**
     * Main-thread handler for the recording sheet. Message 0 is the once-a-second tick posted by
     * runnable; message 1 carries PCM samples from onRecordData, so the wave view is changed only
     * on this thread.
     */
    private final Handler audioHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 0:
                    // Elapsed time counts from startRecordingTime, which a resume moves forward by
                    // the paused span, so pauses are left out.
                    audioDuration = System.currentTimeMillis() - startRecordingTime;
                    long maxRecordTime = AudioHelper.maxRecordTime;
                    // The progress ring has 360 steps of maxRecordTime / 360 ms each. Example: a
                    // 360000 ms limit gives 1000 ms steps, so 25 s recorded is step 25. Step 0 is
                    // raised to 1 so the ring shows at once.
                    long time = maxRecordTime/360;
                    int progress = (int) (audioDuration / time);
                    if ( progress==0){
                        progress=1;
                    }
                    progress_view.update(progress,AudioHelper.getFormatHMS(maxRecordTime - audioDuration));
                    // Reaching the limit ends the recording as if stop had been pressed, and opens
                    // the name dialog.
                    if (audioDuration >= maxRecordTime){
                        onMaxRecording();
                    }
                    break;
                case 1:
                    Bundle bundle = msg.getData();
                    if (bundle.getShortArray("wave_view") == null) {
                        break;
                    }
                    short[] volume = bundle.getShortArray("wave_view");
                    int read = bundle.getInt("read");
                    // Only every hundredth sample is plotted. Each becomes a level of 20 ×
                    // log10(v² / read). Example: v = 1000 and read = 1000 give 20 × log10(1000) =
                    // 60. The product of two shorts fits an int, at most 32767² ≈ 1.07 × 10⁹.
                    for (int i = 0; i < volume.length; i += 100) {
                        short value = (short) (20 * Math.log10((double) (volume[i] * volume[i]) / read));
                        wave_view.addData(value);
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    });
    private MyAudioRun myAudioRun;
    /**
     * Recording tick: sends message 0 now and posts itself again every second until
     * removeCallbacks stops it in onPauseTime or onStopRecording.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            audioHandler.sendEmptyMessage(0);
            audioHandler.postDelayed(this, 1000);
        }
    };
    /**
     * Length of the current recording in ms while recording. After stop it is set from the file's
     * player-reported length and passed to addAudioViewAtIndex.
     */
    private long audioDuration;
    /**
     * Recording start time from the recorder callback; a resume rebases it to now minus
     * audioDuration.
     */
    private long startRecordingTime;
    private BaseBottomSheetDialog shareBottomSheet;
    /**
     * Lets onResume open the keyboard on the title only on the first resume of a new note.
     */
    boolean isFirst=true;
    private FirebaseEventHelper firebaseEventHelper;

    /**
     * Order matters here. The extras are read first because initView picks the more icon from
     * update. initView must run before the note data is applied, because initImages, showDataSync
     * and the date title all write into views it finds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity=this;
        // The image cache shared through MyApplication is emptied on entry and again in onDestroy,
        // so no thumbnail outlives this screen.
        MyApplication.mImageCaches.clear();//全局变量存储
        setContentView(R.layout.noteview_phone);
        firebaseEventHelper= FirebaseEventHelper.getInstance(this);
        MyApplication.isShowGoldView = false;
        IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction("downloadok");
        downloadOkReceiver = new DownloadOkReceiver();
        // From API 33 the export flag can be passed. RECEIVER_NOT_EXPORTED stops other apps from
        // delivering the downloadok broadcast. The receiver is unregistered in onDestroy.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(downloadOkReceiver, intentFilter2, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(downloadOkReceiver, intentFilter2);
        }
        // Three square slots share the screen width left after 52 dp of margins. Example: 1080 px
        // at 3 px per dp leaves 1080 - 156 = 924, so each slot is 308 px. In landscape the real
        // height, the shorter side, is used, so the slot keeps its portrait size.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            showImageWidth = (dm.heightPixels - Utils.dip2px(this, 52f)) / default_count;
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            showImageWidth = (dm.widthPixels - Utils.dip2px(this, 52f)) / default_count;
        }
        typeface0 = Typeface.createFromAsset(activity.getAssets(), "fonts/Roboto_Medium.ttf");
        typeface1= Typeface.createFromAsset(activity.getAssets(), "fonts/HelveticaLTPro-Md.otf");
        // The same preferences file is read in saveNote and addNewPhoto; keys there are prefixed
        // with the user id.
        sp = getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE);
        userID = sp.getString("userID", "");
        db= PlannerDb.getInstance(this);
        String timezonestring ;
        // The first settings row supplies the week start and the zone name. Without settings the
        // week starts on Sunday (0) and the device's current zone is used.
        ArrayList<Settingsdao> settingsdaoAll = db.getAllSetting();
        if (settingsdaoAll != null && settingsdaoAll.size() > 0) {
            Settingsdao settingsdao = settingsdaoAll.get(0);
            firstDayOfWeek = settingsdao.getgFirstDay();
            timezonestring = settingsdao.getgTimeZone();

        }else {
            firstDayOfWeek=0;
            timezonestring = Time.getCurrentTimezone();
        }
        // Without extras the note is new and dated now. update 0 reads startdate, defaulting to
        // now. For 1 and 2 the note is looked up by localpk; if none is found a blank Notesdao is
        // used below and update stays 1 or 2.
        Bundle bundle = getIntent().getExtras();
        String localPK=null;
        if (bundle != null){
            update = bundle.getInt("update");
            localPK=bundle.getString("localpk");
             fromWidget=bundle.getBoolean("fromwidget", false);
             whichWidget=bundle.getInt("fromwhich");
            if (update==0){
                startDate=bundle.getLong("startdate",System.currentTimeMillis());
            }else if (update == 1 || update == 2) {
                startDate=bundle.getLong("startdate");
                monthNoteList = db.getNotesById(localPK);

            }
        }else{
            startDate=System.currentTimeMillis();
        }

        initView();

        // The single | evaluates both comparisons and gives the same result as || here. For an
        // existing note the stored date, id and record time are kept, and the title's HTML tags
        // are stripped; saveNote stores the title as <h0><b>…</b></h0> inside the content.
        if ((update == 1) | (update == 2)) {
            if (monthNoteList != null && monthNoteList.size() > 0) {
                notesdao = monthNoteList.get(0);
                noteTime=notesdao.getDate();
                uuid=notesdao.getLocalPK();
                recordTime=notesdao.getRecordDate();
                initImages(notesdao.getImageFiles());
                if (!TextUtils.isEmpty(notesdao.getTitle())) {
                    String s= HtmlTagsUtils.delAllHtmlTags(notesdao.getTitle());
                    if (!TextUtils.isEmpty(s)){
                        editText.setText(s);
                    }
                }
                // The content, which begins with the title markup written by saveNote, is cut into
                // editor blocks asynchronously; see showDataSync.
                showDataSync(notesdao.getContent());
            }else{
                notesdao =new Notesdao();
            }
        } else {
            notesdao =new Notesdao();
            // Shifts the UTC instant by the settings zone's raw offset plus the DST amount in
            // effect at that instant. The fields are then read below with a UTC calendar, which
            // gives the date on that zone's wall clock. Example: 23:30 UTC in a +8 h zone without
            // DST becomes 07:30, so the next day is shown.
            long rawOffset =TimeZone.getTimeZone(timezonestring).getRawOffset();
            int dstSavings = TimeZone.getTimeZone(timezonestring).getOffset(startDate) - (int) rawOffset;
            noteTime=startDate+rawOffset+dstSavings;
            initImages(null);
        }

        GregorianCalendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        calendar.setTimeInMillis(noteTime);
        noteYear=calendar.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so 1 is added to store 1 to 12, and formatWeekDate is given
        // noteMonth - 1 back.
        noteMonth=calendar.get(Calendar.MONTH)+1;
        noteDay=calendar.get(Calendar.DAY_OF_MONTH);
        String s = DateFormatHelper.formatWeekDate(activity, noteYear, noteMonth - 1, noteDay,
                calendar.get(Calendar.DAY_OF_WEEK));
        SpannableString spannableString = new SpannableString(s);
        // The date is underlined over its whole length to show that it opens the date picker.
        spannableString.setSpan(new UnderlineSpan(), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        note_date_tv.setText(spannableString);
        imageCount = getImage_count();
        // Once the user has synced at least once, the current photo total is stored a single time
        // as a baseline; the last branch of addNewPhoto allows 100 photos beyond it.
        long lastsynctime = sp.getLong(userID + "lastsynctime", 0);
        if (lastsynctime != 0 && sp.getBoolean(userID + "_is_first_save_image_count",true)){
            SharedPreferences.Editor editor1 = sp.edit();
            editor1.putBoolean(userID + "_is_first_save_image_count", false);
            editor1.putInt(userID + "_first_save_image_count", imageCount);
            editor1.apply();
        }
        // Keyboard show and hide events come back to onKeyboardShow and onKeyboardHide.
        KeyboardStateObserver.getKeyboardStateObserver(this).setKeyboardVisibilityListener(this);
        // The formatting toolbar starts disabled and greyed until a text block takes focus.
        onRefreshBottomToolbarState(false);

    }

    /**
     * Counts photo ids across every note the database returns for this user. Each note stores a
     * comma-separated list and empty pieces are skipped. Example: "a,,b" splits into a, "", b and
     * counts 2; a trailing comma yields no empty piece because split drops trailing empties.
     */
    private int getImage_count() {
        int image_num = 0;
        ArrayList<Notesdao> allNotesIamge = db.getAllNotesImageCount(userID);
        for (int i = 0; i < allNotesIamge.size(); i++) {
            if (!TextUtils.isEmpty(allNotesIamge.get(i).getImageFiles())) {
                String[] image = allNotesIamge.get(i).getImageFiles().split(",");
                for (String value : image) {
                    if (!TextUtils.isEmpty(value)) {
                        image_num++;
                    }

                }
            }

        }
        return image_num;
    }

    /**
     * Finds, wires and themes the views. Nothing here depends on the note's data except update,
     * which chooses the icon of the more button.
     */
    private void initView() {
        root_layout = (RelativeLayout) findViewById(R.id.layout);

        AppBarLayout toolbar_layout = (AppBarLayout) findViewById(R.id.toolbar_layout);
        View toolbar_line = findViewById(R.id.toolbar_line);
        toolbar_line.setVisibility(View.GONE);
        ImageView home_iv = (ImageView) findViewById(R.id.home_iv);
        home_iv.setOnClickListener(this);
        note_date_tv = (TextView) findViewById(R.id.title_tv);
        note_date_tv.setTypeface(typeface0);
        note_date_tv.setOnClickListener(this);
        more_iv = (ImageView) findViewById(R.id.more_iv);
        more_iv.setOnClickListener(this);
        rootScrollView = (ScrollView) findViewById(R.id.root_scroll_view);
        editText = (EditText) findViewById(R.id.title_et);
        editText.setTypeface(typeface0);

        // initRichTools must come first: setToolbarContainer below needs the container it fills,
        // and color_iv, tinted further down, is found there.
        initRichTools();
        richEditor = (MyRichEditor) findViewById(R.id.richEditor);
        // The editor is tied to the toolbar and the title field. Its editor, seek bar and
        // style-change callbacks arrive at this activity's listener methods further down.
        richEditor.setToolbarContainer(toolbarContainer);
        richEditor.initDefaultEditText();
        richEditor.setTitleEditText(editText);
        richEditor.setOnEditorListener(this);
        richEditor.setOnSeekBarChangeListener(this);
        richEditor.setChangeUiListener(this);

        text_style_tv = (TextView) findViewById(R.id.text_style_tv);
        text_style_tv.setOnClickListener(this);
        text_list_iv = (ImageView) findViewById(R.id.text_align_iv);
        text_list_iv.setOnClickListener(this);
        toolbar_divider_iv = (ImageView) findViewById(R.id.toolbar_divider_iv);
        toolbar_divider_iv.setOnClickListener(this);

        toolbar_record_iv = (ImageView) findViewById(R.id.toolbar_record_iv);
        toolbar_record_iv.setOnClickListener(this);
        toolbar_photo_layout= (RelativeLayout) findViewById(R.id.toolbar_photo_layout);
        ImageView toolbar_photo_iv = (ImageView) findViewById(R.id.toolbar_photo_iv);
        toolbar_photo_tv = (TextView) findViewById(R.id.toolbar_photo_tv);
        toolbar_photo_layout.setOnClickListener(this);
        photo_layout = (LinearLayout) findViewById(R.id.photo_layout);

        //照片
        rLayout1 = (RelativeLayout) findViewById(R.id.rl1);
        rLayout2 = (RelativeLayout) findViewById(R.id.rl2);
        rLayout3 = (RelativeLayout) findViewById(R.id.rl3);

        RelativeLayout image1_layout=(RelativeLayout)findViewById(R.id.image1_layout);
        imageView1 = (ImageView) findViewById(R.id.image1);
        deleteView1 = (ImageView) findViewById(R.id.delete1);
        RelativeLayout image2_layout=(RelativeLayout)findViewById(R.id.image2_layout);
        imageView2 = (ImageView) findViewById(R.id.image2);
        deleteView2 = (ImageView) findViewById(R.id.delete2);
        RelativeLayout image3_layout=(RelativeLayout)findViewById(R.id.image3_layout);
        imageView3 = (ImageView) findViewById(R.id.image3);
        deleteView3 = (ImageView) findViewById(R.id.delete3);

        image1_layout.setOnClickListener(this);
        deleteView1.setOnClickListener(this);
        image2_layout.setOnClickListener(this);
        deleteView2.setOnClickListener(this);
        image3_layout.setOnClickListener(this);
        deleteView3.setOnClickListener(this);

        // Slot 1 has no left margin; slots 2 and 3 share one params object with a 6 dp gap.
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(showImageWidth, showImageWidth);
        layoutParams1.setMargins(0, Utils.dip2px(this, 5), 0, 0);
        rLayout1.setLayoutParams(layoutParams1);

        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(showImageWidth, showImageWidth);
        layoutParams2.setMargins(Utils.dip2px(this, 6), Utils.dip2px(this, 5), 0, 0);
        rLayout2.setLayoutParams(layoutParams2);
        rLayout3.setLayoutParams(layoutParams2);

        // A new note shows the export icon, which shares directly. An existing note shows the more
        // menu, with a dotted icon while show_note_share_guide is on and the menu has not been
        // opened yet.
        if (update == 0){
            more_iv.setImageResource(R.drawable.note_export);
            if (MyApplication.isDarkMode){
                more_iv.getDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            }else{
                more_iv.getDrawable().setColorFilter(getResources().getColor(R.color.main_text_color), PorterDuff.Mode.SRC_IN);
            }
        }else{
            if (sp.getBoolean("show_note_share_guide", false) && sp.getBoolean("note_share_more_guide", true)){
                if (MyApplication.isDarkMode){
                    more_iv.setImageResource(R.drawable.note_more_point_dark);
                }else{
                    more_iv.setImageResource(R.drawable.note_more_point);
                }
            }else{
                more_iv.setImageResource(R.drawable.icon_more_new_style);
                if (MyApplication.isDarkMode){
                    more_iv.getDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                }else{
                    more_iv.getDrawable().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
                }
            }
        }
        // In the new style the toolbar keeps a flat background with a divider line instead of its
        // elevation shadow.
        if (MyApplication.isUseNewStyle) {
            home_iv.setImageResource(R.drawable.save);
            home_iv.getDrawable().setColorFilter(getResources().getColor(R.color.note_save_color), PorterDuff.Mode.SRC_IN);
            if (MyApplication.isDarkMode){
                StatusBarUtils.setColor(this, getResources().getColor(R.color.new_bg_color_dark), false);
                toolbar_layout.setBackgroundColor(getResources().getColor(R.color.new_bg_color_dark));
            }else{
                StatusBarUtils.setColor(this, getResources().getColor(R.color.new_bg_color), true);
                toolbar_layout.setBackgroundColor(getResources().getColor(R.color.new_bg_color));
            }
            note_date_tv.setTextColor(getResources().getColor(R.color.purple_color));
            toolbar_layout.setStateListAnimator(null);
            toolbar_line.setVisibility(View.VISIBLE);
        }else{
            home_iv.setImageResource(R.drawable.save);
            if (MyApplication.isDarkMode){
                StatusBarUtils.setColor(this, getResources().getColor(R.color.title_bar_dark), false);
                toolbar_layout.setBackgroundColor(getResources().getColor(R.color.title_bar_dark));
                home_iv.getDrawable().setColorFilter(getResources().getColor(R.color.note_save_color), PorterDuff.Mode.SRC_IN);
            }else{
                StatusBarUtils.setColor(this, getResources().getColor(R.color.title_bar), false);
                toolbar_layout.setBackgroundColor(getResources().getColor(R.color.title_bar));
                home_iv.getDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            }
            note_date_tv.setTextColor(getResources().getColor(R.color.white));
        }
        // Toolbar icons take the theme colour; onRefreshBottomToolbarState greys them later while
        // no block has focus.
        if (MyApplication.isDarkMode){
            color_iv.getDrawable().setColorFilter(getResources().getColor(R.color.white),PorterDuff.Mode.SRC_IN);
            toolbar_divider_iv.getDrawable().setColorFilter(getResources().getColor(R.color.white),PorterDuff.Mode.SRC_IN);
            toolbar_record_iv.getDrawable().setColorFilter(getResources().getColor(R.color.white),PorterDuff.Mode.SRC_IN);
            toolbar_photo_iv.getDrawable().setColorFilter(getResources().getColor(R.color.white),PorterDuff.Mode.SRC_IN);
        }else {
            color_iv.getDrawable().setColorFilter(getResources().getColor(R.color.black),PorterDuff.Mode.SRC_IN);
            toolbar_divider_iv.getDrawable().setColorFilter(getResources().getColor(R.color.black),PorterDuff.Mode.SRC_IN);
            toolbar_record_iv.getDrawable().setColorFilter(getResources().getColor(R.color.black),PorterDuff.Mode.SRC_IN);
            toolbar_photo_iv.getDrawable().setColorFilter(getResources().getColor(R.color.black),PorterDuff.Mode.SRC_IN);
        }
        // The root width is known only after layout, so the toolbar margins are set in the first
        // pre-draw pass and the listener removes itself. Returning false cancels that one frame so
        // it is drawn again with the new margins.
        root_layout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                changeBottomIconMargin(root_layout.getWidth());
                root_layout.getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });
    }

    /**
     * Fills the photo strip from a comma-separated id list. Each slot shows the thumbnail stored
     * under id + "_s", or a placeholder until DownloadOkReceiver swaps it in. Every id also
     * becomes a stored, not new, type 0 item in both lists, with its file under ImageFolder.
     */
    private void initImages(String imageFiles) {
        if (!TextUtils.isEmpty(imageFiles)) {
            String[] pic_url = imageFiles.split(",");
            imageSize = pic_url.length;
            for (int i = 0; i < pic_url.length; i++) {
                // Thumbnails are looked up under the photo id plus "_s"; DownloadOkReceiver
                // matches on the same suffix.
                String uuid = pic_url[i] + "_s";
                Bitmap image = BitmapHelper.getBitmapByUuid(this, uuid, i);
                if (i == 0) {
                    if (image != null) {
                        imageView1.setImageBitmap(image);
                    } else {
                        if (MyApplication.isDarkMode){
                            imageView1.setImageResource(R.drawable.loaddefault_dark);
                        }else{
                            imageView1.setImageResource(R.drawable.load_default);
                        }
                    }
                    imageView2.setVisibility(View.VISIBLE);
                } else if (i == 1) {
                    if (image != null) {
                        imageView2.setImageBitmap(image);
                    } else {
                        if (MyApplication.isDarkMode){
                            imageView2.setImageResource(R.drawable.loaddefault_dark);
                        }else{
                            imageView2.setImageResource(R.drawable.load_default);
                        }
                    }
                    imageView3.setVisibility(View.VISIBLE);
                } else if (i == 2) {
                    if (image != null) {
                        imageView3.setImageBitmap(image);
                    } else {
                        if (MyApplication.isDarkMode){
                            imageView3.setImageResource(R.drawable.loaddefault_dark);
                        }else{
                            imageView3.setImageResource(R.drawable.load_default);
                        }
                    }
                }
                NoteImageDao noteImageDao = new NoteImageDao();
                noteImageDao.setUUID(pic_url[i]);
                noteImageDao.setNew(false);
                if (image!=null){
                    noteImageDao.setBitmap(image);
                }
                noteImageDao.setUrl(activity.getExternalFilesDir(null) + "/ImageFolder/" + pic_url[i]);
                noteImageDao.setType(0);
                noteFileList.add(noteImageDao);
                noteImageList.add(noteImageDao);
            }
        }
        // The slot after the last photo shows the add icon and each filled slot shows its delete
        // button. Example: two ids fill slots 1 and 2 and put the add icon in slot 3; no ids leave
        // only slot 1, showing the add icon.
        if (imageSize == 0) {
            rLayout1.setVisibility(View.VISIBLE);
            rLayout2.setVisibility(View.INVISIBLE);
            rLayout3.setVisibility(View.INVISIBLE);
            if (MyApplication.isDarkMode){
                imageView1.setImageResource(R.drawable.addimage_dark);
            }else{
                imageView1.setImageResource(R.drawable.addimage);
            }

        } else if (imageSize == 1) {
            rLayout1.setVisibility(View.VISIBLE);
            deleteView1.setVisibility(View.VISIBLE);
            rLayout2.setVisibility(View.VISIBLE);
            rLayout3.setVisibility(View.INVISIBLE);
            if (MyApplication.isDarkMode){
                imageView2.setImageResource(R.drawable.addimage_dark);
            }else{
                imageView2.setImageResource(R.drawable.addimage);
            }

        }  else if (imageSize == 2) {
            rLayout1.setVisibility(View.VISIBLE);
            deleteView1.setVisibility(View.VISIBLE);
            rLayout2.setVisibility(View.VISIBLE);
            deleteView2.setVisibility(View.VISIBLE);
            rLayout3.setVisibility(View.VISIBLE);
            if (MyApplication.isDarkMode){
                imageView3.setImageResource(R.drawable.addimage_dark);
            }else{
                imageView3.setImageResource(R.drawable.addimage);
            }
        }else if (imageSize == 3) {
            rLayout1.setVisibility(View.VISIBLE);
            deleteView1.setVisibility(View.VISIBLE);
            rLayout2.setVisibility(View.VISIBLE);
            deleteView2.setVisibility(View.VISIBLE);
            rLayout3.setVisibility(View.VISIBLE);
            deleteView3.setVisibility(View.VISIBLE);
        }

        // The toolbar badge shows the photo count, and the strip opens when there is any photo.
        if (imageSize > 0) {
            photo_layout.setVisibility(View.VISIBLE);
            toolbar_photo_tv.setText(Utils.formatNumString(activity,imageSize));
            toolbar_photo_tv.setVisibility(View.VISIBLE);
        }else {
            photo_layout.setVisibility(View.GONE);
            toolbar_photo_tv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_iv:
                // Saving happens only through this button; the back key leaves through onKeyDown
                // without calling saveNote.
                saveNote();
                finishActivity();
                break;
            case R.id.toolbar_photo_layout:
                // With no photos the button starts adding one; otherwise it hides the keyboard and
                // toggles the photo strip.
                if (imageSize==0){
                    addNewPhoto();
                }else {
                    setInputStateEnable();
                    if (photo_layout.getVisibility() == View.VISIBLE) {
                        photo_layout.setVisibility(View.GONE);
                    } else {
                        photo_layout.setVisibility(View.VISIBLE);
                    }
                }
                break;
            // Slots are numbered 1 to 3 for imageClick and imageDelete; each index is one more
            // than the photo's position in noteImageList.
            case R.id.image1_layout:
                imageClick(1);
                break;
            case R.id.image2_layout:
                imageClick(2);
                break;
            case R.id.image3_layout:
                imageClick(3);
                break;
            case R.id.delete1:
                imageDelete(1);
                break;
            case R.id.delete2:
                imageDelete(2);
                break;
            case R.id.delete3:
                imageDelete(3);
                break;
            // A new note shares straight away; an existing note opens the menu. Export needs a
            // title, visible text or a photo. Without them, recordings alone are sent as files,
            // and with none of these a toast says there is nothing to share.
            case R.id.more_iv:
                if(update == 0){
                    String title = editText.getText().toString();
                    String editData =  richEditor.getEditData();
                    if (TextUtils.isEmpty(title) && TextUtils.isEmpty(HtmlTagsUtils.delAllHtmlTags(editData).trim())  && imageSize <= 0 ){
                        if (audioSize > 0){
                            ShareAudioFile();
                        }else{
                            Toast.makeText(activity, activity.getResources().getString(R.string.share_no_content), Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        ShareBottomSheetDialog();
                    }

                }else{
                    // Opening the menu once clears the dotted icon and stores that the guide was
                    // seen.
                    if (sp.getBoolean("show_note_share_guide", false) && sp.getBoolean("note_share_more_guide", true)){
                        SharedPreferences.Editor editor1 = sp.edit();
                        editor1.putBoolean("note_share_more_guide", false);
                        editor1.apply();
                        more_iv.setImageResource(R.drawable.icon_more_new_style);
                        if (MyApplication.isDarkMode){
                            more_iv.getDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                        }else{
                            more_iv.getDrawable().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
                        }
                    }
                    showMorePopupMenu();
                }
                break;
            case R.id.title_tv:
                // The picker returns a 0-based month, stored here as 1 to 12. Only the fields and
                // the title change now; saveNote writes the date. The weekday comes from a
                // calendar in the device zone built from the chosen fields.
                DatePickerDialog dialog = new DatePickerDialog(this, 0, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        noteYear = year;
                        noteMonth = month + 1;
                        noteDay = dayOfMonth;
                        GregorianCalendar calendar = new GregorianCalendar(year, month, dayOfMonth);
                        String s = DateFormatHelper.formatWeekDate(activity, year, month, dayOfMonth,
                                calendar.get(Calendar.DAY_OF_WEEK));
                        SpannableString spannableString = new SpannableString(s);
                        spannableString.setSpan(new UnderlineSpan(), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        note_date_tv.setText(spannableString);
                    }
                }, noteYear, noteMonth - 1, noteDay);
                // DatePicker numbers days 1 (Sunday) to 7, while the setting uses 0 to 6, hence
                // the + 1.
                dialog.getDatePicker().setFirstDayOfWeek(firstDayOfWeek +1);
                dialog.show();
                break;
            // Opening the paragraph panel first closes the text style panel, so at most one panel
            // is open. The list and alignment buttons are refreshed from the focused text; state
            // is true when key 0 or key 1, bullet or numbered list, is on.
            case R.id.text_align_iv:
                if (isShowTextStyle) {
                    txt_style_layout.setVisibility(View.GONE);
                    isShowTextStyle = false;
                    ChangeTextStyleIcon(richEditor.getMaps());
                }
                if (paragraph_style_layout.getVisibility() == View.VISIBLE) {
                    paragraph_style_layout.setVisibility(View.GONE);
                    isShowListStyle = false;
                } else {
                    paragraph_style_layout.setVisibility(View.VISIBLE);
                    isShowListStyle = true;
                    Map<Integer, Boolean> listMaps = richEditor.getListMaps();
                    boolean state = listMaps.get(0) | listMaps.get(1);
                    ARE_Helper.updateAlignmentState(activity, state, toolbarContainer, listMaps);
                }
                //样式
                ChangeListStyleIcon(richEditor.getListMaps());
                break;
            // Mirror of the paragraph case: the paragraph panel is closed before the text style
            // panel is toggled.
            case R.id.text_style_tv:
                if (isShowListStyle) {
                    paragraph_style_layout.setVisibility(View.GONE);
                    isShowListStyle = false;
                    ChangeListStyleIcon(richEditor.getListMaps());
                }
                if (txt_style_layout.getVisibility() == View.VISIBLE) {
                    txt_style_layout.setVisibility(View.GONE);
                    isShowTextStyle = false;
                } else {
                    txt_style_layout.setVisibility(View.VISIBLE);
                    isShowTextStyle = true;
                }
                //样式
                ChangeTextStyleIcon(richEditor.getMaps());
                break;
            // Inserts a divider at the cursor of the last focused block. An empty block or a
            // cursor at 0 puts it before the block. A cursor inside the text splits the block
            // around the divider. A cursor at the end puts it after the block, adding an empty
            // block when nothing follows.
            case R.id.toolbar_divider_iv: {
                AREditText lastFocusEdit = richEditor.getLastFocusEdit();
                int index = richEditor.indexOfChild(lastFocusEdit);
                AREditText editText1 = lastFocusEdit;
                String html = lastFocusEdit.getHtml();
                Editable text = lastFocusEdit.getEditableText();
                if ( TextUtils.isEmpty(text)){
                    richEditor.addDividerViewAtIndex(index);
                }else{
                    int selectionStart = lastFocusEdit.getSelectionStart();
                    if (selectionStart ==0){
                        richEditor.addDividerViewAtIndex(index);
                    }else{
                        View lastView = richEditor.getChildAt(index + 1);
                        int textLength = text.length();
                        if (selectionStart > 0 && selectionStart < textLength ){
                            // getBrCount of the text before the cursor is subtracted from the
                            // cursor offset before SplitHTML cuts the HTML there. Example: cursor
                            // 10 with a count of 2 cuts at offset 8.
                            int brCount = HtmlTagsUtils.getBrCount(text.subSequence(0, selectionStart));
                            int startLength= selectionStart-brCount;
                            String firstHtml = HtmlTagsUtils.SplitHTML(html, startLength);
                            // endHtml is whatever SplitHTML did not keep: the formatted tail after
                            // the cursor. Tags still open in it are collected so fixStartHtml can
                            // rebuild the tail's formatting for the new block.
                            String endHtml = html.substring(firstHtml.length());
                            com.obrevio.planner.rich.txt.inner.HtmlTagsList[] unclosedTags = HtmlTagsUtils.getUnclosedTags(endHtml);
                            String secondHtml = HtmlTagsUtils.fixStartHtml(firstHtml, unclosedTags, endHtml);
                            // The tail is deleted from the focused block only after its HTML was
                            // captured at the start of this case.
                            text.delete(selectionStart,textLength);
                            richEditor.addDividerViewAtIndex(index+1);
                            if (!TextUtils.isEmpty(HtmlTagsUtils.delAllHtmlTags(secondHtml))){
                                // A tag anywhere in the tail makes the editor treat the new block
                                // as HTML instead of plain text.
                                Pattern pattern = Pattern.compile("<[^>]+>", Pattern.CASE_INSENSITIVE);
                                Matcher matcher = pattern.matcher(secondHtml);
                                boolean isHtml = matcher.find();
                               richEditor.addEditTextAtIndex(index +2 ,secondHtml,isHtml);
                            }else{
                                // lastView was read before the divider went in, so null means the
                                // split block was the last child; an empty block is added so
                                // typing can continue below the divider.
                                if (lastView==null){
                                    richEditor.addEditTextAtIndex(index +2,"",false);
                                }
                            }
                        }else{
                            richEditor.addDividerViewAtIndex(index+1);
                            if (lastView==null){
                                richEditor.addEditTextAtIndex(index +2,"",false);
                            }
                        }

                    }

                }
            }
                break;
            // Without RECORD_AUDIO the click ends here. When a rationale is due the app's settings
            // page opens with an explanation; otherwise the permission is requested with code 0,
            // and mPermissionGrant repeats the steps below once it is granted.
            case R.id.toolbar_record_iv: {
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO)
                        != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                            Manifest.permission.RECORD_AUDIO)) {
                        String info = activity.getResources().getString(R.string.go_to_setting_message4);
                        PermissionUtils.openSettingActivity(activity, info);
                    } else {
                        PermissionUtils.requestPermission(activity, 0, mPermissionGrant);
                    }
                    return;
                }
                // The cursor is read before setInputStateEnable clears focus; the recorder starts
                // as soon as the sheet is shown.
                if (audioSize<default_count){
                    preSelectionStart = richEditor.getPreSelectionStart();
                    setInputStateEnable();
                    initRecordingDialog();
                    initAudioRecorder();
                }

            }
                break;
        }
    }

    /**
     * Builds the menu with Share and Delete. Share shows a dotted icon until the export guide is
     * seen.
     */
    private void showMorePopupMenu() {
        popupMenu = new PopupMenu(activity,more_iv);
        popupMenu.getMenuInflater().inflate(R.menu.note_menu_setting,popupMenu.getMenu());
        MenuItem item_share = popupMenu.getMenu().findItem(R.id.item_share);
        MenuItem item_delete = popupMenu.getMenu().findItem(R.id.item_delete);
        if (sp.getBoolean("show_note_share_guide", false) && sp.getBoolean("note_share_export_guide", true)) {
            if (MyApplication.isDarkMode){
                item_share.setIcon(R.drawable.note_export_point_dark);
            }else{
                item_share.setIcon(R.drawable.note_export_point);
            }

        }else{
            item_share.setIcon(R.drawable.note_export);
            if (MyApplication.isDarkMode){
                item_share.getIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            }else{
                item_share.getIcon().setColorFilter(getResources().getColor(R.color.main_text_color), PorterDuff.Mode.SRC_IN);
            }
        }
        item_delete.setIcon(R.drawable.text_delete);

        // PopupMenu hides item icons by default, so its mPopup helper is read by reflection and
        // told to show them; if the field is missing the menu still opens, without icons.
        try {
            Field mPopup = popupMenu.getClass().getDeclaredField("mPopup");
            mPopup.setAccessible(true);
            MenuPopupHelper mPopupHelper = (MenuPopupHelper) mPopup.get(popupMenu);
            if (mPopupHelper != null) {
                mPopupHelper.setForceShowIcon(true);
            }
        } catch (IllegalAccessException | NoSuchFieldException e) {
            e.printStackTrace();
        }

        popupMenu.show();
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                popupMenu.dismiss();
                int i = item.getItemId();
                if (i == R.id.item_delete) {
                    View dialog_view = LayoutInflater.from(activity).inflate(R.layout.delete_dialog, null);
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setView(dialog_view);
                    AlertDialog alertDialog = builder.create();
                    alertDialog.setCanceledOnTouchOutside(true);
                    alertDialog.show();

                    TextView delete_title = (TextView) dialog_view.findViewById(R.id.delete_title);
                    RelativeLayout cancel = (RelativeLayout) dialog_view.findViewById(R.id.cancel);
                    RelativeLayout ok = (RelativeLayout) dialog_view.findViewById(R.id.ok);
                    TextView ok_tv = (TextView) dialog_view.findViewById(R.id.ok_tv);
                    TextView cancel_tv = (TextView) dialog_view.findViewById(R.id.cancel_tv);
                    cancel_tv.setTypeface(typeface1);
                    ok_tv.setTypeface(typeface1);
                    delete_title.setText(getResources().getString(R.string.delete_note));
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The note from the lookup is passed to updateDeleteNote with its
                            // title placed before its content when it has one. needUpdate marks
                            // the data as changed before the screen closes; a note that was never
                            // found just closes.
                            if (monthNoteList != null && monthNoteList.size() > 0) {
                                Notesdao deleteNote = monthNoteList.get(0);
                                String content = deleteNote.getContent();
                                if (!TextUtils.isEmpty(deleteNote.getTitle())) {
                                    content = deleteNote.getTitle() + deleteNote.getContent();
                                }
                                deleteNote.setContent(content);
                                db.updateDeleteNote(deleteNote,true);
                            }
                            MyApplication.needUpdate = true;
                            alertDialog.dismiss();
                            finish();
                        }
                    });
                }else if (i == R.id.item_share){
                    // Choosing Share once clears the export guide dot; the content check matches
                    // the one for new notes in onClick.
                    if (sp.getBoolean("show_note_share_guide", false) && sp.getBoolean("note_share_export_guide", true)){
                        SharedPreferences.Editor editor1 = sp.edit();
                        editor1.putBoolean("note_share_export_guide", false);
                        editor1.apply();
                    }
                    String title = editText.getText().toString();
                    String editData = richEditor.getEditData();
                    if (TextUtils.isEmpty(title) && TextUtils.isEmpty(HtmlTagsUtils.delAllHtmlTags(editData).trim())  && imageSize <= 0 ){
                        if (audioSize > 0){
                            ShareAudioFile();
                        }else{
                            Toast.makeText(activity,activity.getResources().getString(R.string.share_no_content), Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        ShareBottomSheetDialog();

                    }
                }
                return true;
            }
        });
        popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu menu) {
                if (popupMenu!=null){
                    popupMenu.dismiss();
                }

            }
        });

    }

    /**
     * Offers PDF and image export. Both clear audio_uri and show a non-cancellable LoadingDialog;
     * handler later closes this sheet and that dialog, so shareBottomSheet must stay the sheet
     * shown here.
     */
    private void ShareBottomSheetDialog() {

        shareBottomSheet = new BaseBottomSheetDialog(this, R.style.BottomSheetDialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_share_bottom_sheet, null);
        shareBottomSheet.setContentView(view);
        shareBottomSheet.setCancelable(false);
        shareBottomSheet.setCanceledOnTouchOutside(true);
        shareBottomSheet.show();

        LinearLayout bottom_share_layout = (LinearLayout)view.findViewById(R.id.bottom_share_layout);
        TextView title_tv = (TextView)view.findViewById(R.id.title_tv);
        bottom_share_layout.setBackgroundResource(R.drawable.shape_sheet_dialog_bg);
        title_tv.setTypeface(typeface0);

        LinearLayout pdf_layout = (LinearLayout)view.findViewById(R.id.pdf_layout);
        ImageView pdf_iv = (ImageView)view.findViewById(R.id.pdf_iv);
        if (MyApplication.isDarkMode){
            pdf_iv.setImageResource(R.drawable.dark_share_pdf);
        }else{
            pdf_iv.setImageResource(R.drawable.share_pdf);
        }

        TextView pdf_tv = (TextView)view.findViewById(R.id.pdf_tv);
        pdf_tv.setTypeface(typeface0);
        pdf_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                audio_uri.clear();
                loadingDialog =new LoadingDialog();
                loadingDialog.setCancelable(false);
                loadingDialog.show(getFragmentManager(),"");
                String noteTitle = editText.getText().toString();
                String noteContent = richEditor.getEditData();
                // The PDF is built on its own thread because it reads files and runs the HTML
                // parser; it is given noteImageList itself.
                MyThreadPDF myThreadPDF=new MyThreadPDF(noteTitle,noteContent,noteImageList);
                myThreadPDF.start();
            }
        });

        LinearLayout image_layout = (LinearLayout) view.findViewById(R.id.image_layout);
        ImageView image_iv = (ImageView) view.findViewById(R.id.image_iv);
        if (MyApplication.isDarkMode){
            image_iv.setImageResource(R.drawable.dark_share_image);
        }else{
            image_iv.setImageResource(R.drawable.share_image);
        }
        TextView image_tv = (TextView) view.findViewById(R.id.image_tv);
        image_tv.setTypeface(typeface0);
        image_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image export runs on the main thread, since views can be drawn only there.
                // Audio rows are not drawn: their id and title are collected when the file exists.
                // Text blocks are drawn only when they hold visible text; any other child, such as
                // a divider, is drawn as it is.
                audio_uri.clear();
                loadingDialog =new LoadingDialog();
                loadingDialog.setCancelable(false);
                loadingDialog.show(getFragmentManager(),"");
                ArrayList<String> audioUuidList = new ArrayList<>();
                Map<String,String> audioTitleMap = new HashMap<>();
                ArrayList<View> viewsList = new ArrayList<>();
                //设置标题
                if (!TextUtils.isEmpty(editText.getText())) {
                    viewsList.add(editText);
                }
                int childCount = richEditor.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View view = richEditor.getChildAt(i);
                    // Audio rows are the editor's RelativeLayout children; the recording id sits
                    // on the tag of their play layout.
                    if (view instanceof RelativeLayout){
                        LinearLayout audio_play_layout = view.findViewById(R.id.audio_play_layout);
                        String uuid = (String)audio_play_layout.getTag();
                        TextView audio_play_name_tv = view.findViewById(R.id.audio_play_name_tv);
                        String name = audio_play_name_tv.getText().toString();
                        String musicPath = createAudioFile(uuid);
                        File file = new File(musicPath);
                        if (file.exists()){
                            audioUuidList.add(uuid);
                            audioTitleMap.put(uuid,name);
                        }
                    }else if (view instanceof AREditText){
                        AREditText areEditText = (AREditText) view;
                        String html = areEditText.getHtml();
                        if (!TextUtils.isEmpty(HtmlTagsUtils.delAllHtmlTags(html))){
                            viewsList.add(view);
                        }
                    }else {
                        viewsList.add(view);
                    }
                }
                ShareIMG(viewsList,audioUuidList,audioTitleMap);
            }
        });

    }
    /**
     * Copies each listed recording into audio_uri, decodes every photo at full size, draws views
     * and photos into one long bitmap and writes it as planner_note_image.jpg at quality 100.
     * After 300 ms it sends message 0 with arg1 1. shareFile is set only when a bitmap was
     * produced.
     */
    private void ShareIMG(ArrayList<View> viewsList , ArrayList<String> audioUuidList, Map<String,String> audioTitleMap ) {
        File file = new File(getExternalFilesDir("").toString());
        if (!file.exists()) {
            file.mkdirs();
        }
        String imageName = "planner_note_image.jpg";

        File file1 = new File(file, imageName);
        // An earlier export under the same name is deleted so the file holds only this one.
        if (file1.exists()) {
            file1.delete();
        }
        for (int i = 0; i < audioUuidList.size(); i++) {
            String musicPath = createAudioFile(audioUuidList.get(i));
            File file2 = new File(musicPath);
            if (file2.exists()){
                String audio_name = audioTitleMap.get(audioUuidList.get(i));
                newAudioFile(file2, audio_name);
            }

        }
        ArrayList<Bitmap> imageBitmapArrayList = new ArrayList<>();
        // Photos with a file path, stored or taken with the camera, are decoded from the file when
        // it is not empty. Gallery picks are read through their content URI and rotated by their
        // stored orientation; a URI that cannot be opened is logged and that photo skipped.
        for (int i = 0; i < noteImageList.size(); i++) {
            if (noteImageList.get(i).getUrl()!=null){
                File file2 = new File(noteImageList.get(i).getUrl());
                if (file2.exists() && BitmapHelper.getFileSize(file2)>0L){
                    Bitmap bitmap = BitmapFactory.decodeFile(file2.getPath());
                    imageBitmapArrayList.add(bitmap);
                }
            }else{
                try {
                    Uri uri = Uri.parse(noteImageList.get(i).getUri());
                    Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
                    Bitmap bitmap1 = BitmapHelper.resizeScreen(bitmap, noteImageList.get(i).getOrientation());
                    imageBitmapArrayList.add(bitmap1);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        // The display width caps scaled photos; the height decides isLargeBitmap for the preview.
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        // JPEG has no alpha channel, so every view and the page are painted over the theme's page
        // colour first.
        int backgroundColor = getResources().getColor(R.color.white);
        if (MyApplication.isDarkMode) {
            backgroundColor = getResources().getColor(R.color.title_bar_dark);
        }
        Bitmap bitmap = createBitmapFromView(viewsList, imageBitmapArrayList, screenWidth,backgroundColor);
        isLargeBitmap = false;
        if (bitmap != null) {
            if (bitmap.getHeight() > screenHeight){
                isLargeBitmap = true;
            }
            try {
                OutputStream os = new BufferedOutputStream(new FileOutputStream(file1));
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
                os.flush();
                os.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            shareFile = file1.getPath();
        }

        // arg1 1 marks an image export for the preview's type extra; the PDF thread sends 0.
        Message message = new Message();
        message.what = 0;
        message.arg1 = 1;
        handler.sendMessageDelayed(message, 300);

    }


    /**
     * Stacks the drawn views, then the photos below them, into one bitmap. Photos at least
     * pdfWidth wide are scaled to the screen width minus 32 dp, keeping their aspect; narrower
     * ones keep their size. Each photo has 8 dp of padding above it and 8 dp more closes the
     * bottom. Returns null when there is neither a view nor a photo.
     */
    public Bitmap createBitmapFromView(ArrayList<View> viewsList, ArrayList<Bitmap> imageBitmapArrayList, int screenWidth,int backgroundColor) {
        ArrayList<Bitmap> arrayList = new ArrayList<>();
        Bitmap edittextBitmap = null;
        if (viewsList.size() > 0) {
            for (View view  : viewsList) {
                // Focus is cleared before drawing so no cursor or selection highlight appears in
                // the capture.
                view.clearFocus();
                // createBitmap throws for a zero width or height, so each view passed in must
                // already be laid out.
                Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                if (b != null) {
                    Canvas canvas = new Canvas(b);
                    canvas.drawColor(backgroundColor);
                    view.draw(canvas);
                    canvas.setBitmap(null);
                }
                arrayList.add(b);
            }
            edittextBitmap = mergeImages(arrayList);
        }
        int padding = Utils.dip2px(activity, 8);
        int width = 0;
        int height = 0;

        if (edittextBitmap != null) {
            width = edittextBitmap.getWidth();
            height = edittextBitmap.getHeight();
        }
        ArrayList<Bitmap> list = new ArrayList<>();
        for (Bitmap bitmap : imageBitmapArrayList) {
            if (bitmap.getWidth() >= pdfWidth) {
                int bitWidth = bitmap.getWidth();
                int bitHeight = bitmap.getHeight();
                float desiredWidth = screenWidth - Utils.dip2px(activity, 32);
                // Example: a 1080 px screen at 3 px per dp gives 984 px; a 2000 × 1500 photo
                // scales by 0.492 to 984 × 738.
                float scaleFactor = desiredWidth / bitWidth;
                int newWidth = (int) (bitWidth * scaleFactor);
                int newHeight = (int) (bitHeight * scaleFactor);
                bitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
            }
            list.add(bitmap);
            width = Math.max(width, bitmap.getWidth());
            height = height + bitmap.getHeight()+padding;
        }
        height = height + padding;
        Bitmap bit =null;
        // height > padding means something besides the closing padding was added.
        if (width > 0 && height > padding) {
            bit = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas_v = new Canvas(bit);
            canvas_v.drawColor(backgroundColor);
            int store = 0;
            int left = 0;
            if (edittextBitmap != null) {
                canvas_v.drawBitmap(edittextBitmap, 0, 0, null);
                store = edittextBitmap.getHeight();
                left = edittextBitmap.getWidth();
                // The merged text bitmap and, below, each photo are recycled once drawn, so the
                // bitmaps in imageBitmapArrayList cannot be used after this call.
                edittextBitmap.recycle();
            }
            for (Bitmap bitmap : list) {
                // With text, photos are centred under the text column; without it they are drawn
                // at x 0.
                if (left != 0) {
                    canvas_v.drawBitmap(bitmap, (left - bitmap.getWidth()) / 2f, store + padding, null);
                } else {
                    canvas_v.drawBitmap(bitmap, 0, store + padding, null);
                }
                store = store + bitmap.getHeight() + padding;
                bitmap.recycle();
            }
        }
        return bit;
    }
    /**
     * Stacks bitmaps top to bottom at x 0 into one as wide as the widest and as tall as their sum.
     * Example: 1080 × 200 and 1080 × 600 give 1080 × 800. createBitmap rejects an empty list's 0 ×
     * 0 size; createBitmapFromView calls this only with at least one view.
     */
    public Bitmap mergeImages(List<Bitmap> images) {
        int width = 0;
        int totalHeight = 0;
        for (Bitmap image : images) {
            width = Math.max(width, image.getWidth());
            totalHeight += image.getHeight();
        }
        Bitmap combinedImage = Bitmap.createBitmap(width, totalHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(combinedImage);
        int top = 0;
        for (Bitmap image : images) {
            canvas.drawBitmap(image, 0, top, null);
            top += image.getHeight();
        }
        return combinedImage;
    }

    /**
     * Shares each recording whose file exists through the system chooser as multiple attachments.
     * The MIME type comes from the last existing file's path, and every file is sent under it.
     * Without any file a toast is shown instead.
     */
    private void ShareAudioFile() {
        audio_uri.clear();
        int childCount = richEditor.getChildCount();
        String musicPath = "";
        for (int i = 0; i < childCount; i++) {
            View view = richEditor.getChildAt(i);
            if (view instanceof RelativeLayout) {
                LinearLayout audio_play_layout = view.findViewById(R.id.audio_play_layout);
                String uuid = (String)audio_play_layout.getTag();
                TextView audio_play_name_tv = view.findViewById(R.id.audio_play_name_tv);
                String name = audio_play_name_tv.getText().toString();
                String audioPath = createAudioFile(uuid);
                File file = new File(audioPath);
                if (file.exists()) {
                    musicPath = file.getPath();
                    newAudioFile(file, name);
                }
            }
        }
        if (audio_uri.size() > 0) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            intent.setType(Utils.getMimeType(musicPath));
            intent.putExtra(Intent.EXTRA_SUBJECT, activity.getResources().getString(R.string.export_from_planner));
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, audio_uri);
            startActivity(Intent.createChooser(intent, activity.getResources().getString(R.string.action_share)));
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.share_no_content), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Adds a content URI for one recording to audio_uri. copyAudioFile gets the path, file name
     * and display name and returns a path; if that is empty, the copy threw, or the returned file
     * is missing, the original file is shared. The app's FileProvider lets the receiving app read
     * the file.
     */
    private void newAudioFile(File file, String name) {
        String musicPath ="";
        try {
            musicPath = AudioHelper.copyAudioFile(file.getPath(), file.getName(),name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(musicPath)) {
            Uri uri = FileProvider.getUriForFile(activity, FILE_CONTENT_FILE_PROVIDER, file);
            audio_uri.add(uri);
        }else{
            File file1 = new File(musicPath);
            Uri uri =null;
            if (file1.exists()){
                uri = FileProvider.getUriForFile(activity, FILE_CONTENT_FILE_PROVIDER, file1);
            }else{
                uri = FileProvider.getUriForFile(activity, FILE_CONTENT_FILE_PROVIDER, file);
            }
            audio_uri.add(uri);
        }

    }

    /**
     * Takes focus from the title and the last block and lets the root hold it, so no field grabs
     * focus again; then hides the keyboard and refreshes the toolbar from the block's focus, which
     * was just cleared.
     */
    private void setInputStateEnable() {
        editText.clearFocus();
        richEditor.getLastFocusEdit().clearFocus();
        root_layout.setFocusableInTouchMode(true);
        root_layout.setFocusable(true);
        SpanUtils.hideKeyboard(activity,editText);
        onRefreshBottomToolbarState(richEditor.getLastFocusEdit().hasFocus());

    }

    /**
     * Shows the recording sheet. It ignores back and outside taps, so it closes only through its
     * buttons or the name dialog. Cancel pauses an active recording and asks whether to delete it;
     * Delete releases the recorder, removes the file and closes the sheet, while the other button
     * leaves the recording paused.
     */
    private void initRecordingDialog() {
        bottomSheetDialog = new BaseBottomSheetDialog(this, R.style.BottomSheetDialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_bottom_sheet, null);
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.setCancelable(false);
        bottomSheetDialog.setCanceledOnTouchOutside(false);
        bottomSheetDialog.show();

        LinearLayout bottom_sheet_layout = (LinearLayout)view.findViewById(R.id.bottom_sheet_layout);
        bottom_sheet_layout.setBackgroundResource(R.drawable.shape_sheet_dialog_bg);
        ImageView cancel_iv = (ImageView)view.findViewById(R.id.bottom_sheet_cancel_iv);
        TextView title_tv = (TextView)view.findViewById(R.id.bottom_sheet_title_tv);
        wave_view = (SoundWaveView)view.findViewById(R.id.bottom_sheet_wave_view);
        wave_view.initDefault();
        progress_view = (AudioProgressView)view.findViewById(R.id.bottom_sheet_progress_view);
        ImageView stop_iv = (ImageView)view.findViewById(R.id.bottom_sheet_stop_iv);
        ImageView pause_iv = (ImageView)view.findViewById(R.id.bottom_sheet_pause_iv);
        cancel_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (audioRecorder.getStatus() == AudioRecorder.Status.STATUS_START) {
                    audioRecorder.pauseRecord();
                    title_tv.setText(getResources().getString(R.string.paused_label));
                }
                AlertDialog builder = new AlertDialog.Builder(activity)
                        .setMessage(getResources().getString(R.string.record_cancel_message))
                        .setPositiveButton(getResources().getString(R.string.action_delete), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                audioRecorder.release(false);
                                File file = new File(audioFileName);
                                if (file.exists()){
                                    file.delete();
                                }
                                dialog.dismiss();
                                bottomSheetDialog.dismiss();
                            }
                        }).setNegativeButton(getResources().getString(R.string.cancel_label), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
                builder.show();
                builder.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.delete_color));
            }
        });
        pause_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (audioRecorder.getStatus() == AudioRecorder.Status.STATUS_PAUSE){
                    audioRecorder.startRecord();
                    // Resuming rebases the start so the count continues. Example: 12000 ms
                    // recorded, resumed at time T, gives a start of T - 12000, and the next tick
                    // shows about 12 s.
                    startRecordingTime = System.currentTimeMillis() - audioDuration;
                    title_tv.setText(activity.getResources().getString(R.string.recording_label));
                    pause_iv.setImageResource(R.drawable.recording_suspended);
                    audioHandler.post(runnable);
                }else{
                    audioRecorder.pauseRecord();
                    title_tv.setText(activity.getResources().getString(R.string.paused_label));
                    pause_iv.setImageResource(R.drawable.recording_continue);
                }
            }
        });

        stop_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stop works from both the running and the paused state; the length is then read
                // from the file and the name dialog opens.
                if (audioRecorder.getStatus() == AudioRecorder.Status.STATUS_START ||
                        audioRecorder.getStatus() == AudioRecorder.Status.STATUS_PAUSE) {
                    audioRecorder.stopRecord();
                }
                getAudioDuration(-1,audioFileName);
                inputAudioTitle(null,null);
            }
        });

    }

    /**
     * index -1 means the recording that just finished. Any other index is an editor child whose
     * audio view carries tag index + 1; its duration label is updated. If the helper's player
     * fails to prepare, a plain MediaPlayer on the path is tried instead. Any failure is only
     * logged. The duration is read with a player of its own, released once prepared, so a clip
     * that is playing keeps the player field.
     */
    private void getAudioDuration(int index, String musicPath) {
        try {
            MediaPlayer player = AudioHelper.getAudioByUuid(activity, musicPath, index);
            if (player!=null){
                try {
                    player.prepare();
                } catch (Exception e) {
                    player.release();
                    player =new MediaPlayer();
                    player.reset();
                    player.setDataSource(activity,Uri.parse(musicPath));
                    player.prepare();
                }
                player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        if (index!=-1){
                            View view = richEditor.findViewWithTag(index + 1);
                            if ( view!=null && view instanceof RelativeLayout){
                                richEditor.onChangeAudioDuration(view,0,mediaPlayer.getDuration(),0);
                            }
                        }
                        audioDuration = mediaPlayer.getDuration();
                        mediaPlayer.release();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The name dialog serves both a new recording (audio_layout null) and a rename. A new
     * recording raises audioSize first, so the hint numbers it: the third recording gets the
     * recording label followed by " 3". A blank entry keeps that default or the old name. Closing
     * a new recording's dialog without saving lowers audioSize again and deletes the file; a
     * rename only changes the shown name.
     */
    private void inputAudioTitle(View audio_layout, TextView audio_play_name_tv) {
        isSave = false;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View task_dialog_view = LayoutInflater.from(activity).inflate(R.layout.dialog_input_audio_title, null);
        builder.setView(task_dialog_view);
        builder.setTitle(activity.getResources().getString(R.string.recording_name_label));
        EditText audio_name_et = (EditText) task_dialog_view.findViewById(R.id.audio_name_et);
        if (audio_layout != null) {
            audioName = audio_play_name_tv.getText().toString();
            audio_name_et.setText(audioName);
            audio_name_et.setSelection(audioName.length());
        } else {
            audioSize++;
            audioName  = activity.getResources().getString(R.string.recording_label)+" "+audioSize;
            audio_name_et.setHint(audioName);
        }
        audio_name_et.requestFocus();
        builder.setPositiveButton(activity.getResources().getString(R.string.action_save), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                isSave =true;
                if (!TextUtils.isEmpty(audio_name_et.getText().toString().trim())){
                    audioName = audio_name_et.getText().toString().trim();
                }

                if (audio_layout != null){
                    audio_play_name_tv.setText(audioName);
                } else {
                    // Inserting follows the divider split in onClick but cuts at the paragraph
                    // nearest preSelectionStart rather than at the cursor, and the tail's
                    // formatting is rebuilt from an empty head.
                    AREditText lastFocusEdit = richEditor.getLastFocusEdit();
                    int index = richEditor.indexOfChild(lastFocusEdit);
                    AREditText editText1 = lastFocusEdit;
                    String html = lastFocusEdit.getHtml();
                    Spanned fromHtml = Html.fromHtml(html);
                    // A block with no visible text, or a cursor that was at 0, gets the recording
                    // placed before it.
                    if (TextUtils.isEmpty(fromHtml)){
                        richEditor.addAudioViewAtIndex(index,audioUuid,audioName,audioDuration);
                    }else{
                        Editable text = lastFocusEdit.getEditableText();
                        int textLength = text.length();
                        if (preSelectionStart ==0){
                            richEditor.addAudioViewAtIndex(index,audioUuid,audioName,audioDuration);
                        }else{
                            View lastView = richEditor.getChildAt(index + 1);
                            // len is the cut point from getLatelyParagraph. From 1 to the text
                            // length minus 1 the block is split around the recording; otherwise
                            // the recording goes after the block.
                            int len = HtmlTagsUtils.getLatelyParagraph(text.toString(), preSelectionStart);
                            if (len > 0 && len < textLength){
                                String secondHtml ="";
                                if (len != textLength){
                                    int brCount = HtmlTagsUtils.getBrCount(text.subSequence(0, len));
                                    int startLength= len-brCount;
                                    String firstHtml = HtmlTagsUtils.SplitHTML(html, startLength);
                                    String endHtml = html.substring(firstHtml.length());
                                    com.obrevio.planner.rich.txt.inner.HtmlTagsList[] unclosedTags = HtmlTagsUtils.getUnclosedTags(endHtml);
                                    secondHtml = HtmlTagsUtils.fixStartHtml("", unclosedTags, endHtml);
                                }
                                text.delete(len,textLength);
                                richEditor.addAudioViewAtIndex(index+1,audioUuid,audioName,audioDuration);
                                if (!TextUtils.isEmpty(HtmlTagsUtils.delAllHtmlTags(secondHtml))){
                                    Pattern pattern = Pattern.compile("<[^>]+>", Pattern.CASE_INSENSITIVE);
                                    Matcher matcher = pattern.matcher(secondHtml);
                                    boolean isHtml = matcher.find();
                                    richEditor.addEditTextAtIndex(index +2 ,secondHtml,isHtml);
                                }else{
                                    if (lastView==null){
                                        richEditor.addEditTextAtIndex(index +2,"",false);
                                    }
                                }

                            }else{
                                richEditor.addAudioViewAtIndex(index+1,audioUuid,audioName,audioDuration);
                                if (lastView==null){
                                    richEditor.addEditTextAtIndex(index +2,"",false);
                                }
                            }
                        }

                    }
                    if (audioSize >=default_count){
                        toolbar_record_iv.setEnabled(true);
                    }
                }

            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // The keyboard opens 200 ms after the dialog's first layout, when the field can take
        // input; the listener removes itself so this runs once.
        task_dialog_view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                task_dialog_view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Utils.showKeyboard(activity,audio_name_et);
                    }
                }, 200);
                task_dialog_view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Every way the name dialog closes also closes the recording sheet.
                if (bottomSheetDialog!=null){
                    bottomSheetDialog.dismiss();
                }
                // For a new recording, isSave tells a saved name from a cancelled dialog. A saved
                // recording is added to noteFileList as a new type 1 item.
                if (audio_layout == null && isSave){
                    NoteImageDao noteImageDao = new NoteImageDao();
                    noteImageDao.setType(1);
                    noteImageDao.setUUID(audioUuid);
                    noteImageDao.setNew(true);
                    noteFileList.add(noteImageDao);
                }else if (audio_layout == null){
                    audioSize--;
                    File file = new File(audioFileName);
                    if (file.exists()){
                        file.delete();
                    }
                }
            }
        });

    }

    /**
     * The recorder is a shared instance and this activity becomes its status listener. A new file
     * is created only when the recorder reports STATUS_NO_READY; otherwise audioFileName keeps its
     * earlier value.
     */
    private void initAudioRecorder() {
        audioRecorder = AudioRecorder.getInstance(activity);
        audioRecorder.setStatusListener(this);
        if (audioRecorder.getStatus() == AudioRecorder.Status.STATUS_NO_READY) {
            readyRecord();
        }
        audioRecorder.startRecord();
    }
    /**
     * Maps an id to AudioFolder/<id>.aac under the app's external files directory, creating the
     * folder when needed; an empty id gets a fresh random UUID. Every call stores the id in
     * audioUuid. Example: "abc" gives …/AudioFolder/abc.aac, and "abc.aac" keeps a single
     * extension.
     */
    private String createAudioFile(String uuid) {
        String fileBasePath = getExternalFilesDir(null) + "/" + "AudioFolder/";
        if (TextUtils.isEmpty(uuid)) {
            this.audioUuid = UUID.randomUUID().toString();
        }else{
            this.audioUuid = uuid;
        }
        String imgName = this.audioUuid;
        if (!imgName.endsWith(".aac")) {
            imgName += ".aac";
        }
        File dir = new File(fileBasePath);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        return fileBasePath + imgName;
    }

    /**
     * Names the new recording's file with a random id, which also lands in audioUuid for the name
     * dialog, and points the recorder at it.
     */
    private void readyRecord() {
        String currentSoundFile = createAudioFile("");
        this.audioFileName =currentSoundFile;
        audioRecorder.createDefaultAudio(currentSoundFile);
    }

    /**
     * The title is stored inside the content as <h0><b>title</b></h0> before the editor HTML, or
     * as empty h0 tags; onCreate strips these tags again. Existing notes are updated under their
     * own localPK; new notes get a random one. Photo copies are written on a background thread in
     * both cases, and the activity then finishes.
     */
    private void saveNote() {
        String title = "<h0></h0>";
        if (!TextUtils.isEmpty(editText.getText())){
            title="<h0>"+"<b>"+editText.getText()+"</b>"+"</h0>";
        }
        notesdao.setContent(title+richEditor.getEditData());
        notesdao.setIsDelete(0);
        // The date comes from the fields shown in the title, including a change made in the
        // picker.
        long selected = DateFormatHelper.getDate(noteYear, noteMonth, noteDay);

        if ((update == 1) | (update == 2)){
            notesdao.setDate(selected);
            notesdao.setLastUpdateDate(System.currentTimeMillis());
            notesdao.setSyncDate(System.currentTimeMillis());
            notesdao.setLocalPK(uuid);
            notesdao.setRecordDate(recordTime);
            // imageFiles is the comma-joined id list of type 0 items with a trailing comma, for
            // example "a,b,"; getImage_count and initImages both read that form.
            StringBuilder imageUuid = new StringBuilder();
            if (noteFileList.size() > 0) {
                for (int i = 0; i < noteFileList.size(); i++) {
                    NoteImageDao noteImageDao = noteFileList.get(i);
                    if (noteImageDao.getType()==0){
                        imageUuid.append(noteImageDao.getUUID()).append(",");
                    }
                }
                notesdao.setImageFiles(imageUuid.toString() );
            }else {
                notesdao.setImageFiles("" );
            }
            // A note that could not be loaded, a blank Notesdao, is not written.
            if (monthNoteList != null && monthNoteList.size() > 0) {
                db.updateNotes(notesdao, monthNoteList.get(0).getLocalPK(), true);
            }
            if (noteFileList.size() > 0) {
                for (int i = 0; i < noteFileList.size(); i++) {
                    NoteImageDao noteImageDao = noteFileList.get(i);
                    // Only attachments added in this session are inserted. A photo's thumbnail
                    // bitmap is saved now; a recording's file is passed to
                    // AudioHelper.setInFolder.
                    if (noteImageDao.isNew()){
                        noteImageDao.setUserId(userID);
                        db.insertNoteImages(noteImageDao);
                        if (noteImageDao.getType()==0){
                            if (noteImageDao.getBitmap()!=null){
                                BitmapHelper.setInFolder(activity, noteImageDao.getBitmap(), noteImageDao.getUUID());
                            }
                        }else{
                            String musicPath = createAudioFile(noteImageDao.getUUID());
                            AudioHelper.setInFolder(activity, musicPath);
                        }

                    }
                }
                // Full-size photo copies are made off the main thread: a file path goes to
                // setInFolderLarge, a gallery URI is decoded, rotated and saved. Each item has its
                // own try, so one failure does not stop the rest. A usage event and the _add_photo
                // flag are recorded per photo.
                Thread thread = new Thread(() -> {
                    for (int i = 0; i < noteFileList.size(); i++) {
                        try {
                            NoteImageDao noteImageDao = noteFileList.get(i);
                            if (noteImageDao.isNew() && noteImageDao.getType()==0) {
                                if (noteImageDao.getUrl()!=null){
                                    BitmapHelper.setInFolderLarge(activity, noteImageDao.getUUID(), noteImageDao.getUrl());
                                }else{
                                    Uri uri = Uri.parse(noteImageDao.getUri());
                                    Bitmap bitmap = BitmapHelper.resizeScreen(BitmapFactory.decodeStream(getContentResolver().openInputStream(uri)), noteImageDao.getOrientation());
                                    BitmapHelper.saveBitmap(activity, bitmap, noteImageDao.getUUID());
                                }
                                firebaseEventHelper.LogUserEvent( 11,3);
                                SharedPreferences.Editor editor2 = sp.edit();
                                editor2.putBoolean(userID + "_add_photo", true);
                                editor2.apply();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
                thread.start();
            }
            // Removed attachments are passed by id to DeleteModel.delete and their local files
            // deleted: ImageFolder/<id> for a photo, the .aac path for a recording.
            if (needDeleteNoteList.size() > 0) {
                Thread deleteThread = new Thread(() -> {
                    for (NoteImageDao noteImage : needDeleteNoteList) {
                        DeleteModel.delete(activity, noteImage.getUUID());
                        File fileFolder;
                        if (noteImage.getType()==0){
                            fileFolder = new File(activity.getExternalFilesDir(null) + "/ImageFolder", noteImage.getUUID());
                        }else{
                            String musicPath = createAudioFile(noteImage.getUUID());
                            fileFolder = new File(musicPath);
                        }
                        if (fileFolder.exists()) {
                            fileFolder.delete();
                        }
                    }
                });
                deleteThread.start();
            }
        }else {
            // New note: both the record date and the last-update date are now, and the id is a
            // fresh UUID.
            notesdao.setDate(selected);
            notesdao.setLastUpdateDate(System.currentTimeMillis());
            notesdao.setRecordDate(System.currentTimeMillis());
            notesdao.setLocalPK(getUUID());
            // With no attachments imageFiles is left unset on the new Notesdao.
            StringBuilder imageUuid = new StringBuilder();
            if ( noteFileList.size() > 0) {
                for (int i = 0; i < noteFileList.size(); i++) {
                    NoteImageDao noteImageDao = noteFileList.get(i);
                    if (noteImageDao.getType()==0){
                        imageUuid.append(noteImageDao.getUUID()).append(",");
                    }
                }
                notesdao.setImageFiles(imageUuid.toString() );
            }
            db.insertNotes(notesdao,true);

            // Every attachment is inserted, since all of them were added in this session.
            if (noteFileList.size() > 0) {
                for (int i = 0; i < noteFileList.size(); i++) {
                    NoteImageDao noteImageDao = noteFileList.get(i);
                    noteImageDao.setUserId(userID);
                    db.insertNoteImages(noteImageDao);
                    if (noteImageDao.getType()==0){
                        if (noteImageDao.getBitmap()!=null){
                            BitmapHelper.setInFolder(activity, noteImageDao.getBitmap(), noteImageDao.getUUID());
                        }
                    }else{
                        String musicPath = createAudioFile(noteImageDao.getUUID());
                        AudioHelper.setInFolder(activity, musicPath);
                    }

                }
                Thread thread = new Thread(() -> {
                    for (int i = 0; i < noteFileList.size(); i++) {
                        try {
                            NoteImageDao noteImageDao = noteFileList.get(i);
                            if (noteImageDao.getType()==0) {
                                if (noteImageDao.getUrl()!=null){
                                    BitmapHelper.setInFolderLarge(activity, noteImageDao.getUUID(), noteImageDao.getUrl());
                                }else{
                                    Uri uri = Uri.parse(noteImageDao.getUri());
                                    Bitmap bitmap = BitmapHelper.resizeScreen(BitmapFactory.decodeStream(getContentResolver().openInputStream(uri)), noteImageDao.getOrientation());
                                    BitmapHelper.saveBitmap(activity, bitmap, noteImageDao.getUUID());
                                }
                                firebaseEventHelper.LogUserEvent( 11,3);
                                SharedPreferences.Editor editor2 = sp.edit();
                                editor2.putBoolean(userID + "_add_photo", true);
                                editor2.apply();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
                thread.start();
            }

            // A per-user count of created items goes up by one; the user id is read again from the
            // same preferences file.
            SharedPreferences sp = getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE);
            SharedPreferences.Editor editor1 = sp.edit();
            String userId = sp.getString("userID", "");
            int count = sp.getInt(userId + "_create_data_count", 0);
            count++;
            editor1.putInt(userId + "_create_data_count", count);
            editor1.apply();
            MyApplication.isNewAddData = true;
            firebaseEventHelper.LogUserEvent( 9,3);
        }
        // needUpdate marks the data as changed before the activity closes.
        MyApplication.needUpdate = true;
        finishActivity();
    }

    /**
     * Random type 4 UUID string, used as a new note's localPK.
     */
    public static String getUUID() {
        UUID uuid = UUID.randomUUID();
        return uuid.toString();
    }

    /**
     * For a new note only, the title gets the keyboard 100 ms after the first resume. The == false
     * test reads as "not editing an existing note".
     */
    @Override
    public void onResume() {
        super.onResume();
        if (((update == 1) | (update == 2)) == false && isFirst){
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Utils.showKeyboard(activity,editText);
                }
            },100);
            isFirst =false;
        }
    }

    /**
     * Back leaves without calling saveNote, so unsaved edits are dropped; false is returned, so
     * the key is not marked handled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finishActivity();
        }
        return false;
    }


    /**
     * Handles downloadok for files of this note. An id without .aac is a photo thumbnail id, the
     * photo id plus "_s". An .aac id is a recording, whose length is then read.
     */
    public class DownloadOkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String uuid =intent.getStringExtra("uuid");
            int position =intent.getIntExtra("position",-1);
            if (!uuid.endsWith(".aac")){
                // Slot numbers come from the position in noteFileList. initImages adds the loaded
                // photos before showDataSync adds any recording, so for a loaded note the photos
                // hold the first positions.
                for (int i = 0; i < noteFileList.size(); i++) {
                    String str = noteFileList.get(i).getUUID() + "_s";
                    if (str.equals(uuid)) {
                        Bitmap image = BitmapHelper.getBitmapByUuid(activity, noteFileList.get(i).getUUID() + "_s",-1);
                        if (image != null) {
                            if (i == 0) {
                                imageView1.setImageBitmap(image);
                            }else if (i == 1) {
                                imageView2.setImageBitmap(image);
                            }else if (i == 2) {
                                imageView3.setImageBitmap(image);
                            }
                            // The item keeps the bitmap so imageDelete and the preview redraw the
                            // strip with it.
                            noteFileList.get(i).setBitmap(image);

                        }
                        break;
                    }
                }
            }else{
                // createAudioFile adds no second .aac. position picks the audio view whose tag is
                // position + 1.
                String musicPath = createAudioFile(uuid);
                getAudioDuration(position,musicPath);
            }

        }
    }

    /**
     * Undoes onCreate's registration and cache fill; a recorder, if one was created, is released
     * with true, where stopping a single recording passes false.
     */
    @Override
    protected void onDestroy() {
        unregisterReceiver(downloadOkReceiver);
        MyApplication.mImageCaches.clear();//内存方式存放
        if (audioRecorder!=null){
            audioRecorder.release(true);
        }
        super.onDestroy();
    }

    /**
     * location is 1 to 3. A filled slot, location up to imageSize, opens the preview; the first
     * empty slot adds photos. noteImageCount is reset so showPhoto counts from zero.
     */
    private void imageClick(int location) {
        noteImageCount = 0;
        if (imageSize > (location-1)){
            showPhoto(location);
        }else{
            addNewPhoto();
        }

    }

    /**
     * Builds parallel comma lists for NoteImagePreview, one entry per photo in slot order. types
     * is 2 for a new photo and 1 for a stored one; urls holds a new photo's path or URI and is
     * empty for stored ones; pathType is 1 for a path and 2 for a URI. Example: a stored photo
     * then a gallery pick give types "1,2" and pathType "1,2". The answer returns as request 10.
     */
    private void showPhoto(int location) {
        StringBuilder imageUuid = new StringBuilder();
        StringBuilder types = new StringBuilder();
        StringBuilder urls = new StringBuilder();
        StringBuilder pathType = new StringBuilder();
        StringBuilder orientations = new StringBuilder();
        for (int i = 0; i < noteImageList.size(); i++) {
            if (noteImageList.get(i).isNew()) {
                types.append("2,");
                if (noteImageList.get(i).getUrl()!=null){
                    urls.append(noteImageList.get(i).getUrl()).append(",");
                    pathType.append("1,");
                }else{
                    urls.append(noteImageList.get(i).getUri()).append(",");
                    pathType.append("2,");
                }

            } else {
                types.append("1,");
                urls.append(",");
                pathType.append("1,");
            }
            orientations.append(noteImageList.get(i).getOrientation()).append(",");
            imageUuid.append(noteImageList.get(i).getUUID()).append(",");
            noteImageCount++;
        }
        // Cutting the last comma needs at least one photo; imageClick calls this only for a filled
        // slot. urls and orientation keep their trailing comma.
        StringBuilder types1 = new StringBuilder(types.substring(0, types.length() - 1));
        StringBuilder images1 = new StringBuilder(imageUuid.substring(0, imageUuid.length() - 1));
        StringBuilder pathType1 = new StringBuilder(pathType.substring(0,pathType.length() -1));
        Intent intent1 = new Intent(activity, NoteImagePreview.class);
        Bundle bundle = new Bundle();
        bundle.putInt("which", location - 1);
        bundle.putString("types", types1.toString());
        bundle.putString("images", images1.toString());
        bundle.putString("urls", urls.toString());
        bundle.putString("pathType", pathType1.toString());
        bundle.putString("orientation", orientations.toString());
        intent1.putExtras(bundle);
        startActivityForResult(intent1, 10);
    }

    /**
     * Gate before adding a photo. When shoufei is 2 a per-user photo total, imageCount, is
     * checked; reaching the limit logs an event and opens NewGoldActivity with from 3. The limit
     * is 10 for users that isNewUser marks against 5.0.5, 100 for others with version info or with
     * isNewUser_2019, and otherwise 100 beyond the count saved at the first sync.
     */
    private void addNewPhoto(){
        if (sp ==null){
            sp = getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE);
        }
        if (MyApplication.shoufei ==2){
            String versionInfo = sp.getString(userID + "_version_info", "");
            if (!TextUtils.isEmpty(versionInfo)) {
                if (Utils.isNewUser(versionInfo, "5.0.5")) {
                    if (imageCount >= 10) {
                        firebaseEventHelper.LogEvent(3, -1,4,-1);
                        showGoldView(3);
                    } else {
                        checkFilePermission();
                    }
                } else {
                    if (imageCount >= 100) {//100
                        firebaseEventHelper.LogEvent(3, -1,4,-1);
                        showGoldView(3);
                    } else {
                        checkFilePermission();
                    }
                }
            } else {
                if (MyApplication.isNewUser_2019) {
                    if (imageCount >= 100) {//100
                        firebaseEventHelper.LogEvent(3, -1,4,-1);
                        showGoldView(3);
                    } else {
                        checkFilePermission();
                    }
                } else {
                    int save_image_count = sp.getInt(userID + "_first_save_image_count", 0);
                    if (imageCount >= (save_image_count + 100)) {
                        firebaseEventHelper.LogEvent(3, -1,4,-1);
                        showGoldView(3);
                    } else {
                        checkFilePermission();
                    }
                }
            }
        } else {
            checkFilePermission();
        }
    }
    /**
     * Hides the keyboard and offers the photo sources; storage permission is checked only when the
     * gallery is chosen in addPhoto.
     */
    private void checkFilePermission() {
        setInputStateEnable();
        addPhoto();
    }



    /**
     * Removes the photo in slot location from both lists and queues it for deletion on save, then
     * redraws the strip from the photos left. Delete buttons are hidden first and shown again for
     * each filled slot, with the add icon in the slot after the last photo; imageSize follows.
     */
    private void imageDelete(int location) {
        // A copy is walked so the original lists can be changed during the loop.
        ArrayList<NoteImageDao> arrayList = new ArrayList<NoteImageDao>();
        arrayList.addAll(noteImageList);
        for (int i = 0; i < arrayList.size(); i++) {
            NoteImageDao noteImageDao = arrayList.get(i);
            if (i == location - 1) {
                noteImageList.remove(noteImageDao);
                noteFileList.remove(noteImageDao);
                needDeleteNoteList.add(noteImageDao);
            }
        }

        deleteView1.setVisibility(View.GONE);
        deleteView2.setVisibility(View.GONE);
        deleteView3.setVisibility(View.GONE);
        imageCount = imageCount - noteImageCount + noteImageList.size();
        if (noteImageList.size() == 0) {
            imageSize = 0;
            imageView1.setVisibility(View.VISIBLE);
            imageView1.setImageResource(R.drawable.addimage);
            rLayout2.setVisibility(View.INVISIBLE);
            rLayout3.setVisibility(View.INVISIBLE);

            photo_layout.setVisibility(View.GONE);
            toolbar_photo_tv.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < noteImageList.size(); i++) {
                if (i == 0) {
                    rLayout1.setVisibility(View.VISIBLE);
                    rLayout2.setVisibility(View.VISIBLE);
                    rLayout3.setVisibility(View.INVISIBLE);
                    imageSize = 1;
                    imageView1.setImageBitmap(noteImageList.get(i).getBitmap());
                    deleteView1.setVisibility(View.VISIBLE);
                    imageView2.setVisibility(View.VISIBLE);
                    imageView2.setImageResource(R.drawable.addimage);
                }  else if (i == 1) {
                    rLayout2.setVisibility(View.VISIBLE);
                    rLayout3.setVisibility(View.VISIBLE);
                    imageSize = 2;
                    imageView2.setImageBitmap(noteImageList.get(i).getBitmap());
                    deleteView2.setVisibility(View.VISIBLE);
                    imageView3.setVisibility(View.VISIBLE);
                    imageView3.setImageResource(R.drawable.addimage);
                }
            }
            photo_layout.setVisibility(View.VISIBLE);
            toolbar_photo_tv.setVisibility(View.VISIBLE);
            toolbar_photo_tv.setText(Utils.formatNumString(activity,imageSize));
        }

    }

    /**
     * Results go to PermissionUtils, which reports a granted request to mPermissionGrant.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.requestPermissionsResult(activity, requestCode, permissions, grantResults, mPermissionGrant);

    }

    /**
     * Request codes 7, storage before Android 13, and 12, media images from Android 13, open the
     * gallery. Code 0, the microphone, starts recording with the same steps as the record button,
     * if fewer than three recordings exist.
     */
    private final PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {//请求权限
        @Override
        public void onPermissionGranted(int requestCode) {
            if (requestCode == 7 || requestCode == 12) {
                selectImage();
            }
            if (requestCode == 0) {
                if (audioSize<default_count){
                    preSelectionStart = richEditor.getPreSelectionStart();
                    setInputStateEnable();
                    initRecordingDialog();
                    initAudioRecorder();
                }
            }
        }
    };
    /**
     * Offers gallery or camera in a dialog whose two rows are relabelled from a shared layout. The
     * gallery checks the media permission for the running Android version; when a rationale is due
     * the settings page opens with an explanation, otherwise the permission is requested. The
     * camera row requests no permission here.
     */
    private void addPhoto() {
        View longclick_view = LayoutInflater.from(activity).inflate(R.layout.longclick, null);
        AlertDialog delete_alertDialog = new AlertDialog.Builder(activity).create();
        delete_alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        delete_alertDialog.setCanceledOnTouchOutside(true);
        delete_alertDialog.setView(longclick_view);
        delete_alertDialog.show();

        RelativeLayout longclickdelete_rl = (RelativeLayout) longclick_view.findViewById(R.id.longclickdelete_rl);
        RelativeLayout longclickedit_rl = (RelativeLayout) longclick_view.findViewById(R.id.longclickedit_rl);
        TextView longclickdelete_tv = (TextView) longclick_view.findViewById(R.id.longclickdelete_tv);
        TextView longclickedit_tv = (TextView) longclick_view.findViewById(R.id.longclickedit_tv);
        longclickdelete_tv.setText(R.string.choose_photo);
        longclickedit_tv.setText(R.string.take_photo);
        longclickdelete_rl.setOnClickListener(view -> {
            delete_alertDialog.dismiss();
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU){
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_IMAGES)
                        != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                            Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        String info = activity.getResources().getString(R.string.go_to_setting_message2);
                        PermissionUtils.openSettingActivity(activity, info);
                    } else {
                        PermissionUtils.requestPermission(activity, 12, mPermissionGrant);
                    }
                } else {
                    selectImage();
                }
            }else{
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                            Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        String info = activity.getResources().getString(R.string.go_to_setting_message2);
                        PermissionUtils.openSettingActivity(activity, info);
                    } else {
                        PermissionUtils.requestPermission(activity, 7, mPermissionGrant);
                    }
                } else {
                    selectImage();
                }
            }

        });
        longclickedit_rl.setOnClickListener(view -> {
            delete_alertDialog.dismiss();
            takePhoto();
        });
    }

    /**
     * SelectImageActivity may return up to default_count - imageSize photos. Example: two photos
     * in the strip allow one more. The picks come back through MyApplication.selectFiles under
     * request 0.
     */
    private void selectImage() {
        Intent intent = new Intent(activity, SelectImageActivity.class);
        intent.putExtra("count", default_count-imageSize);
        intent.putExtra("imageCount", imageCount);
        startActivityForResult(intent, 0);
    }

    /**
     * An empty file is created first and the camera app gets its URI as EXTRA_OUTPUT, so the photo
     * lands in ImageFolder. Failures are logged and no camera opens.
     */
    private void takePhoto() {
        photo_image = createImageFile();
        File file = new File(photo_image);
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            Intent intent1 = new Intent("android.media.action.IMAGE_CAPTURE");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                uri = FileProvider.getUriForFile(activity, FILE_CONTENT_FILE_PROVIDER, file);
            } else {
                uri = Uri.fromFile(file);
            }
            intent1.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent1, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Names the photo by the current time in ms under ImageFolder, creating the folder when
     * needed.
     */
    private String createImageFile() {
        String fileBasePath = getExternalFilesDir(null) + "/" + "ImageFolder/";
        String imgName = System.currentTimeMillis() + ".jpg";
        File dir = new File(fileBasePath);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        return fileBasePath + imgName;
    }
    /**
     * Authority given to FileProvider.getUriForFile; it must match a provider the app declares or
     * the call throws.
     */
    private final String FILE_CONTENT_FILE_PROVIDER = "com.obrevio.planner.fileProvider";
    private boolean isSdcardExisting() {
        final String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED);
    }
    /**
     * Puts a new thumbnail into the next free slot, shows its delete button, puts the add icon in
     * the slot after and raises imageSize. With three photos already shown no slot changes, though
     * the badge is refreshed.
     */
    private void setImageAndVisible(Bitmap image) {
        if (imageSize == 0) {
            deleteView1.setVisibility(View.VISIBLE);
            imageView1.setImageBitmap(image);
            imageSize = 1;
            imageView2.setVisibility(View.VISIBLE);
            if (MyApplication.isDarkMode){
                imageView2.setImageResource(R.drawable.addimage_dark);
            }else{
                imageView2.setImageResource(R.drawable.addimage);
            }
            rLayout2.setVisibility(View.VISIBLE);
        } else if (imageSize == 1) {
            deleteView2.setVisibility(View.VISIBLE);
            imageView2.setImageBitmap(image);
            imageSize = 2;
            imageView3.setVisibility(View.VISIBLE);
            if (MyApplication.isDarkMode){
                imageView3.setImageResource(R.drawable.addimage_dark);
            }else{
                imageView3.setImageResource(R.drawable.addimage);
            }
            rLayout3.setVisibility(View.VISIBLE);
        } else if (imageSize == 2) {
            deleteView3.setVisibility(View.VISIBLE);
            imageView3.setImageBitmap(image);
            imageSize = 3;
        }
        photo_layout.setVisibility(View.VISIBLE);
        toolbar_photo_tv.setText(Utils.formatNumString(activity,imageSize));
        toolbar_photo_tv.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0://相册
                    // Gallery result: every checked file in MyApplication.selectFiles becomes a
                    // new photo with a random id, a square thumbnail rotated by its orientation,
                    // and the content URI string. The full image is copied only in saveNote; a
                    // file that fails to open is logged and skipped.
                    if (data !=null){
                        boolean chooseFile = data.getBooleanExtra("chooseFile", false);
                        if (chooseFile){
                            for (int i = 0; i < MyApplication.selectFiles.size(); i++) {
                                AlbumFile albumFile = MyApplication.selectFiles.get(i);
                                if (albumFile.isChecked()){
                                    try {
                                        Uri uri1 = Uri.parse(albumFile.getPath());
                                        Bitmap orginBitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri1));
                                        Bitmap compressBitmap = BitmapHelper.centerSquareScaleBitmap(orginBitmap, 288);
                                        Bitmap bitmap = BitmapHelper.resizeScreen(compressBitmap, albumFile.getOrientation());
                                        setImageAndVisible(bitmap);
                                        String uuid = UUID.randomUUID().toString();
                                        NoteImageDao noteImageDao= new NoteImageDao();
                                        noteImageDao.setUri(albumFile.getPath());
                                        noteImageDao.setUUID(uuid);
                                        noteImageDao.setBitmap(bitmap);
                                        noteImageDao.setNew(true);
                                        noteImageDao.setOrientation(albumFile.getOrientation());
                                        noteImageDao.setType(0);
                                        noteFileList.add(noteImageDao);
                                        noteImageList.add(noteImageDao);
                                        imageCount++;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                    break;
                case 1:
                    // Camera result: the thumbnail is built from the file at photo_image and
                    // turned by its EXIF orientation; the item keeps that file path for the
                    // full-size copy in saveNote.
                    if (isSdcardExisting()) {
                        int exifOrientation = BitmapHelper.getExifOrientation(photo_image);
                        Bitmap orginBitmap = BitmapHelper.centerSquareScaleBitmap1(photo_image, 288);
                        Bitmap bitmap = BitmapHelper.resizeScreen(orginBitmap, exifOrientation);
                        setImageAndVisible(bitmap);
                        String uuid = UUID.randomUUID().toString();
                        NoteImageDao noteImageDao= new NoteImageDao();
                        noteImageDao.setUrl(photo_image);
                        noteImageDao.setUUID(uuid);
                        noteImageDao.setBitmap(bitmap);
                        noteImageDao.setNew(true);
                        noteImageDao.setOrientation(exifOrientation);
                        noteFileList.add(noteImageDao);
                        noteImageList.add(noteImageDao);
                        imageCount++;
                    } else {
                        Toast.makeText(this, "no sd card", Toast.LENGTH_LONG).show();
                    }
                    break;
                case 10://删除或排序
                    // The preview returns the ids of the images it kept in backids. Indices of
                    // kept images are appended as bare digits, e.g. keeping 0 and 2 gives "02",
                    // and contains() then tests each index. That test holds only while every index
                    // stays below 10. Kept images come back in their original order, and the others
                    // go to needDeleteNoteList. Recordings are never sent to the preview, so they
                    // stay in noteFileList. A null backids removes every image without queuing
                    // anything.
                    String backids = data.getStringExtra("backids");
                    StringBuilder str = new StringBuilder();
                    ArrayList<NoteImageDao> linkedList = new ArrayList<>();
                    if (backids != null) {
                        String[] split = backids.split(",");
                        for (int i = 0; i < noteImageList.size(); i++) {
                            linkedList.add(noteImageList.get(i));
                            for (String value : split) {
                                String str_d = noteImageList.get(i).getUUID();
                                if (value.equals(str_d)) {
                                   str.append(i);
                                    break;
                                }
                            }
                        }
                    }
                    noteFileList.removeAll(noteImageList);
                    noteImageList.clear();
                    for (int i = 0; i < linkedList.size(); i++) {
                        if (str.toString().contains(i + "") ) {
                            noteFileList.add(linkedList.get(i));
                            noteImageList.add(linkedList.get(i));
                        }else{
                            needDeleteNoteList.add(linkedList.get(i));
                        }
                    }
                    imageCount = imageCount - noteImageCount + noteImageList.size();

                    // The strip is redrawn as in imageDelete, with delete buttons on filled slots
                    // and the add icon after the last photo.
                    if (noteImageList.size() == 0) {
                        imageSize = 0;
                        imageView1.setVisibility(View.VISIBLE);
                        deleteView1.setVisibility(View.GONE);
                        imageView1.setImageResource(R.drawable.addimage);
                        rLayout2.setVisibility(View.INVISIBLE);
                        rLayout3.setVisibility(View.INVISIBLE);
                    } else  {
                        for (int i = 0; i < noteImageList.size(); i++) {
                            if (i == 0) {
                                rLayout1.setVisibility(View.VISIBLE);
                                rLayout2.setVisibility(View.VISIBLE);
                                rLayout3.setVisibility(View.INVISIBLE);
                                deleteView1.setVisibility(View.VISIBLE);
                                imageSize = 1;
                                imageView1.setImageBitmap(noteImageList.get(i).getBitmap());
                                imageView2.setVisibility(View.VISIBLE);
                                deleteView2.setVisibility(View.GONE);
                                imageView2.setImageResource(R.drawable.addimage);
                            } else if (i == 1) {
                                rLayout2.setVisibility(View.VISIBLE);
                                rLayout3.setVisibility(View.VISIBLE);
                                deleteView2.setVisibility(View.VISIBLE);
                                imageSize = 2;
                                imageView3.setVisibility(View.VISIBLE);
                                deleteView3.setVisibility(View.GONE);
                                imageView3.setImageResource(R.drawable.addimage);
                                imageView2.setImageBitmap(noteImageList.get(i).getBitmap());
                            }
                        }
                    }
                    if (imageSize > 0) {
                        photo_layout.setVisibility(View.VISIBLE);
                        toolbar_photo_tv.setText(Utils.formatNumString(activity,imageSize));
                        toolbar_photo_tv.setVisibility(View.VISIBLE);
                    }else {
                        photo_layout.setVisibility(View.GONE);
                        toolbar_photo_tv.setVisibility(View.GONE);
                    }
                    break;

            }
        }

    }

    /**
     * Filled from the fromwhich and fromwidget extras; when launched from a widget, finishActivity
     * opens NewMainActivity with whichview set to this value.
     */
    private int whichWidget;
    private boolean fromWidget;
    /**
     * Playback is ignored while the recorder is started or paused, so recording and playback never
     * run together.
     */
    @Override
    public void onAudioPlayClick(View v, String uuid) {
        if (audioRecorder==null || audioRecorder.getStatus() == AudioRecorder.Status.STATUS_NO_READY
                || audioRecorder.getStatus() == AudioRecorder.Status.STATUS_STOP) {
            playAudioFile(v,uuid);
        }
    }

    /**
     * Same tag as the loaded clip: pause or resume it, or load it again if it was released at its
     * end. Another tag: any playing clip is stopped, its view reset and its player released before
     * the new clip is loaded.
     */
    private void playAudioFile(View audioLayout, String uuid) {
        try {
            currentAudioLayout =audioLayout;
            String musicPath = createAudioFile(uuid);
            // Tags are compared by reference, so a match needs the very tag object stored in
            // onPrepared.
            if (lastAudioLayoutTag != audioLayout.getTag()) {
                if (isAudioPlaying){
                    isAudioPlaying = false;
                    if (player.isPlaying()) {
                        player.stop();
                    }
                    View lastView = richEditor.findViewWithTag(lastAudioLayoutTag);
                    richEditor.onInitAudioPlayIcon(lastView,player.getDuration(),true);
                    lastAudioLayoutTag=null;
                    if (myAudioRun!=null){
                        handler.removeCallbacks(myAudioRun);
                        myAudioRun=null;
                    }
                    player.release();
                    player = null;
                }
                startNewPlayer(musicPath,audioLayout);
            } else {
                if (player!=null){
                    ImageView play_iv = (ImageView) audioLayout.findViewById(R.id.audio_play_iv);
                    ImageView play_voice_iv = (ImageView) audioLayout.findViewById(R.id.audio_play_voice_iv);
                    if (player.isPlaying()) {
                        player.pause();
                        play_iv.setImageResource(R.drawable.recording_continue1);
                        play_voice_iv.setImageResource(R.drawable.note_audio_play_anim);
                        handler.removeCallbacks(myAudioRun);
                    } else {
                        player.seekTo(player.getCurrentPosition());
                        player.start();
                        play_iv.setImageResource(R.drawable.recording_suspended1);
                        AnimationDrawable animationDrawable =(AnimationDrawable) play_voice_iv.getDrawable();
                        animationDrawable.start();
                        handler.postDelayed(myAudioRun,100);
                    }
                }else{
                    startNewPlayer(musicPath,audioLayout);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads a clip: AudioHelper's player is tried first, and if it fails to prepare a plain
     * MediaPlayer reads the path instead. onPrepared marks the view as playing, stores its tag,
     * starts playback and the progress updates; at the end the view is reset and the player
     * released, leaving no clip loaded.
     */
    private void startNewPlayer(String musicPath,View audio_layout) {
        try {
            player = AudioHelper.getAudioByUuid(activity, musicPath, -1);
            try {
                player.prepare();
            } catch (Exception e) {
                player.release();
                player =null;
                player =new MediaPlayer();
                player.reset();
                player.setDataSource(activity,Uri.parse(musicPath));
                player.prepare();
            }
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    richEditor.onInitAudioPlayIcon(audio_layout,player.getDuration(),false);
                    isAudioPlaying = true;
                    lastAudioLayoutTag=audio_layout.getTag();
                    player.start();
                    myAudioRun =new MyAudioRun(audio_layout);
                    handler.post(myAudioRun);
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    richEditor.onInitAudioPlayIcon(audio_layout,player.getDuration(),true);
                    player.stop();
                    player.reset();
                    player.release();
                    player = null;
                    if (myAudioRun!=null){
                        handler.removeCallbacks(myAudioRun);
                        myAudioRun=null;
                    }
                    isAudioPlaying = false;
                    lastAudioLayoutTag=null;
                    currentAudioLayout =null;
                }
            });
        } catch (Exception  e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates one audio view's seek bar, in ms, and its "position/duration" label every 100 ms
     * through handler while a player exists; pause, completion and a seek start remove it.
     */
    class MyAudioRun implements Runnable {
        private final SeekBar seekBar;
        private final TextView durationTv;
        MyAudioRun(View audioPlayView){
            seekBar = (SeekBar) audioPlayView.findViewById(R.id.audio_play_seek_bar);
            durationTv = (TextView) audioPlayView.findViewById(R.id.audio_play_duration_tv);
        }
        @Override
        public void run() {
            if (player!=null){
                seekBar.setProgress(player.getCurrentPosition());
                 String  duration = AudioHelper.getFormatHMS(player.getCurrentPosition()) + "/" +
                         AudioHelper.getFormatHMS(player.getDuration());
                durationTv.setText(duration);
                handler.postDelayed(this, 100);
            }
        }
    }

    /**
     * Highlights the tapped audio view and opens its rename and delete popup; touch_bits sets the
     * popup's horizontal offset.
     */
    @Override
    public void onAudioLayoutClick(View v, int touch_bits) {
        View audio_play_layout = v.findViewById(R.id.audio_play_layout);
        audio_play_layout.setBackground(ResourcesCompat.getDrawable(activity.getResources(),
                R.drawable.note_audio_long_click_view_shape, null));
        AudioLongClick(v,audio_play_layout,touch_bits);
    }

    /**
     * Places the popup size / 2 px right of the view's left edge. If the view's top plus 48 dp,
     * the 56 dp popup and a 24 dp margin pass the screen bottom, it opens above with the down
     * arrow; otherwise right below with the up arrow. Example at 3 px per dp: top 2000 on a 2340
     * px screen gives 2000 + 144 + 168 + 72 = 2384, so it goes above.
     */
    private void AudioLongClick( View audio_layout,View audio_play_layout ,int size) {

        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_audio_long_click, null);
        popupWindow1 = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow1.setOutsideTouchable(true);
        popupWindow1.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageView arrow_iv = (ImageView) view.findViewById(R.id.arrow_iv);
        ImageView arrow_down_iv = (ImageView) view.findViewById(R.id.arrow_down_iv);
        LinearLayout rename_layout= (LinearLayout) view.findViewById(R.id.rename_layout);
        rename_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow1.dismiss();
                renameAudioFile(audio_layout);
            }
        });
        LinearLayout delete_layout= (LinearLayout) view.findViewById(R.id.delete_layout);
        delete_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow1.dismiss();
                deleteAudioFile(audio_layout);
            }
        });

        // left holds the view's window y plus 48 dp, and measuredWidth and measuredHeight are the
        // x and y offsets given to showAsDropDown.
        int[] location = new int[2];
        audio_layout.getLocationInWindow(location);
        int left = location[1] + Utils.dip2px(activity, 48);
        int measuredHeight = Utils.dip2px(activity, 56);
        int measuredWidth = size / 2 + location[0];
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        if ((left + measuredHeight + Utils.dip2px(activity, 24)) > screenHeight) {
            measuredWidth = location[0] + size / 2;
            measuredHeight = -Utils.dip2px(activity, 70) - measuredHeight;
            arrow_iv.setVisibility(View.GONE);
            arrow_down_iv.setVisibility(View.VISIBLE);
        } else {
            measuredHeight = 0;
            arrow_iv.setVisibility(View.VISIBLE);
            arrow_down_iv.setVisibility(View.GONE);
        }
        popupWindow1.showAsDropDown(audio_layout, measuredWidth, measuredHeight);
        // The view's normal background comes back however the popup closes.
        popupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.note_audio_layout_shape, null);
                audio_play_layout.setBackground(drawable);
            }
        });
    }

    /**
     * Stops a playing clip as playAudioFile does, then opens the name dialog for this view; saving
     * there only changes its label.
     */
    private void renameAudioFile(View audio_layout) {
        if (isAudioPlaying){
            isAudioPlaying = false;
            if (player.isPlaying()) {
                player.stop();
            }
            View lastView = richEditor.findViewWithTag(lastAudioLayoutTag);
            richEditor.onInitAudioPlayIcon(lastView,player.getDuration(),true);
            lastAudioLayoutTag=null;
            if (myAudioRun!=null){
                handler.removeCallbacks(myAudioRun);
                myAudioRun=null;
            }
            player.release();
            player = null;
        }
        TextView audio_play_name_tv = (TextView) audio_layout.findViewById(R.id.audio_play_name_tv);
        inputAudioTitle(audio_layout,audio_play_name_tv);
    }

    /**
     * Stops a playing clip, lowers audioSize, refreshes the toolbar with its current enabled state
     * and asks the editor to remove the view.
     */
    private void deleteAudioFile(View audio_layout) {
        if (isAudioPlaying){
            isAudioPlaying = false;
            if (player!=null){
                if (player.isPlaying()) {
                    player.stop();
                }
                View lastView = richEditor.findViewWithTag(lastAudioLayoutTag);
                richEditor.onInitAudioPlayIcon(lastView,player.getDuration(),true);
                lastAudioLayoutTag=null;
                if (myAudioRun!=null){
                    handler.removeCallbacks(myAudioRun);
                    myAudioRun=null;
                }
                player.release();
                player = null;
            }

        }
        audioSize--;
        onRefreshBottomToolbarState(toolbar_divider_iv.isEnabled());
        richEditor.onAudioDeleteClick(audio_layout);
    }

    /**
     * When the keyboard opens, the colour panel and the photo strip are hidden after 100 ms;
     * hiding the colour panel also closes the style panels through ChangeColorStyleVisible.
     */
    @Override
    public void onKeyboardShow() {
        color_layout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (color_layout.getVisibility() == View.VISIBLE) {
                    color_layout.setVisibility(View.GONE);
                    ChangeColorStyleVisible();
                }
            }
        },100);
        photo_layout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (photo_layout.getVisibility() == View.VISIBLE) {
                    photo_layout.setVisibility(View.GONE);
                }
            }
        },100);
    }

    @Override
    public void onKeyboardHide() {

    }

    /**
     * Receives the removed audio view and its id. The player is stopped only when it holds this
     * view's clip and is playing. The recording is queued as type 1 so saveNote deletes its file.
     */
    @Override
    public void onAudioDeleteCallback(View audio_layout, String uuid) {
        if (lastAudioLayoutTag ==audio_layout.getTag()){
            isAudioPlaying = false;
            if (player!=null   && player.isPlaying()) {
                player.stop();
                player.reset();
                player.release();
                player = null;
            }
        }
        audioSize--;
        onRefreshBottomToolbarState(toolbar_divider_iv.isEnabled());
        NoteImageDao noteImageDao = new NoteImageDao();
        noteImageDao.setUUID(uuid);
        noteImageDao.setType(1);
        needDeleteNoteList.add(noteImageDao);
    }

    /**
     * Redraws the T button: purple while the text style panel is open, otherwise the theme colour.
     * Styles follow maps keys 0 bold, 1 italic, 2 underline and 3 strikethrough; a missing key
     * leaves that style off.
     */
    @Override
    public void ChangeTextStyleIcon(Map<Integer, Boolean> maps) {
        SpannableStringBuilder ssb = new SpannableStringBuilder("T");
        if (isShowTextStyle) {
            ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.welcome_purple)), 0, ssb.length(), SPAN_EXCLUSIVE_EXCLUSIVE);
        }else{
            if (MyApplication.isDarkMode){
                ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, ssb.length(), SPAN_EXCLUSIVE_EXCLUSIVE);
            }else{
                ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), 0, ssb.length(), SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        if (maps.get(0) != null) {
            if (maps.get(0)) {
                ssb.setSpan(new AreBoldSpan(), 0, ssb.length(), SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                ssb.removeSpan(new AreBoldSpan());
            }
        }
        if (maps.get(1) != null) {
            if (maps.get(1)) {
                ssb.setSpan(new AreItalicSpan(), 0, ssb.length(), SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                ssb.removeSpan(new AreItalicSpan());
            }
        }
        if (maps.get(2) != null) {
            if (maps.get(2)) {
                ssb.setSpan(new AreUnderlineSpan(), 0, ssb.length(), SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                ssb.removeSpan(new AreUnderlineSpan());
            }
        }
        if (maps.get(3) != null) {
            if (maps.get(3)) {
                ssb.setSpan(new StrikethroughSpan(), 0, ssb.length(), SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                ssb.removeSpan(new StrikethroughSpan());
            }
        }
        text_style_tv.setText(ssb);
    }

    /**
     * The list or alignment icon is purple while the paragraph panel is open, otherwise tinted
     * with the theme colour.
     */
    @Override
    public void ChangeListStyleIcon(Map<Integer, Boolean> maps) {
        Drawable drawable = getListStyleResourcesId(maps);
        if (isShowListStyle) {
            drawable.setColorFilter(getResources().getColor(R.color.purple_color),PorterDuff.Mode.SRC_IN);
        }else{
            if (MyApplication.isDarkMode){
                drawable.setColorFilter(getResources().getColor(R.color.white),PorterDuff.Mode.SRC_IN);
            }else{
                drawable.setColorFilter(getResources().getColor(R.color.black),PorterDuff.Mode.SRC_IN);
            }

        }

        text_list_iv.setImageDrawable(drawable);
    }

    /**
     * Keys 0 bullet, 1 numbered, 2 left, 3 centre and 4 right are checked in order, and each
     * active one replaces the icon, so the highest active key wins. Example: bullet and centre
     * both on give the centre icon. Left is the default.
     */
    private Drawable getListStyleResourcesId(Map<Integer, Boolean> maps) {
        Drawable drawable = ResourcesCompat.getDrawable(getResources(),R.drawable.txt_left0,null);
        for (int i = 0; i < 5; i++) {
            if (maps.get(i) != null && maps.get(i)) {
                switch (i) {
                    case 0:
                        drawable = ResourcesCompat.getDrawable(getResources(),R.drawable.txt_round0,null);
                        break;
                    case 1:
                        drawable = ResourcesCompat.getDrawable(getResources(),R.drawable.txt_number0,null);
                        break;
                    case 2:
                        drawable = ResourcesCompat.getDrawable(getResources(),R.drawable.txt_left0,null);
                        break;
                    case 3:
                        drawable =ResourcesCompat.getDrawable(getResources(),R.drawable.txt_middle0,null);
                        break;
                    case 4:
                        drawable = ResourcesCompat.getDrawable(getResources(),R.drawable.txt_right0,null);
                        break;
                }
            }

        }
        return drawable;
    }

    /**
     * Closes whichever style panel is open and resets its icon.
     */
    @Override
    public void ChangeColorStyleVisible( ) {
        if (isShowListStyle) {
            paragraph_style_layout.setVisibility(View.GONE);
            isShowListStyle = false;
            ChangeListStyleIcon(richEditor.getListMaps());
        }
        if (isShowTextStyle) {
            txt_style_layout.setVisibility(View.GONE);
            isShowTextStyle = false;
            ChangeTextStyleIcon(richEditor.getMaps());
        }
    }

    /**
     * Tints the colour icon and fills the swatch with the selection's colours. The last colours
     * are kept as view tags, and each is applied only when it changed; before any tag exists the
     * foreground is compared with defaultForeColor and the background with 0.
     */
    @Override
    public void ChangeFontColorIcon(int foreColor, int bgColor) {
        GradientDrawable gradientDrawable = (GradientDrawable) color_bg_iv.getDrawable();
        int color_fc_iv_tag = Constants.defaultForeColor ;
        if (color_iv.getTag() != null) {
            color_fc_iv_tag = Integer.parseInt(color_iv.getTag().toString());
        }
        if (foreColor != color_fc_iv_tag) {
            color_iv.setColorFilter(foreColor);
        }
        int bg_color=0;
        if (color_bg_iv.getTag() != null) {
            bg_color = Integer.parseInt(color_bg_iv.getTag().toString());
        }
        if (bgColor != bg_color) {
            gradientDrawable.setColor(bgColor);
        }
        color_iv.setTag(foreColor);
        color_bg_iv.setTag(bgColor);
    }

    /**
     * isEdit is true while a text block is being edited. Enabled icons take the theme colour and
     * the colour button shows the colours kept in its tags; disabled ones are greyed and the
     * swatch cleared. Recording stays disabled once audioSize reaches three. Open style panels are
     * closed either way.
     */
    @Override
    public void onRefreshBottomToolbarState(boolean isEdit) {
        text_style_tv.setEnabled(isEdit);
        color_iv.setEnabled(isEdit);
        text_list_iv.setEnabled(isEdit);
        toolbar_divider_iv.setEnabled(isEdit);
        if (isEdit) {
            int color_bg = getResources().getColor(R.color.transparent);
            int color_fc = MyApplication.isDarkMode ?getResources().getColor(R.color.white):getResources().getColor(R.color.black);

            if (color_iv.getTag() != null) {
                color_fc = Integer.parseInt(color_iv.getTag().toString());
            }
            color_iv.getDrawable().setColorFilter(color_fc,PorterDuff.Mode.SRC_IN);
            if (color_bg_iv.getTag() != null) {
                color_bg = Integer.parseInt(color_bg_iv.getTag().toString());
            }
            GradientDrawable gradientDrawable = (GradientDrawable) color_bg_iv.getDrawable();
            gradientDrawable.setColor(color_bg);
            if (MyApplication.isDarkMode){
                text_list_iv.getDrawable().setColorFilter(getResources().getColor(R.color.white),PorterDuff.Mode.SRC_IN);
                toolbar_divider_iv.getDrawable().setColorFilter(getResources().getColor(R.color.white),PorterDuff.Mode.SRC_IN);
                toolbar_record_iv.getDrawable().setColorFilter(getResources().getColor(R.color.white),PorterDuff.Mode.SRC_IN);
            }else{
                text_list_iv.getDrawable().setColorFilter(getResources().getColor(R.color.black),PorterDuff.Mode.SRC_IN);
                toolbar_divider_iv.getDrawable().setColorFilter(getResources().getColor(R.color.black),PorterDuff.Mode.SRC_IN);
                toolbar_record_iv.getDrawable().setColorFilter(getResources().getColor(R.color.black),PorterDuff.Mode.SRC_IN);
            }
        }else{
            color_iv.getDrawable().setColorFilter(getResources().getColor(R.color.note_icon_enable_color),PorterDuff.Mode.SRC_IN);
            GradientDrawable gradientDrawable = (GradientDrawable) color_bg_iv.getDrawable();
            gradientDrawable.setColor(0);
            text_list_iv.getDrawable().setColorFilter(getResources().getColor(R.color.note_icon_enable_color),PorterDuff.Mode.SRC_IN);
            toolbar_divider_iv.getDrawable().setColorFilter(getResources().getColor(R.color.note_icon_enable_color),PorterDuff.Mode.SRC_IN);
            toolbar_record_iv.getDrawable().setColorFilter(getResources().getColor(R.color.note_icon_enable_color),PorterDuff.Mode.SRC_IN);
        }
        if (audioSize <default_count){
            toolbar_record_iv.setEnabled(isEdit);
        }else{
            toolbar_record_iv.setEnabled(false);
            toolbar_record_iv.getDrawable().setColorFilter(getResources().getColor(R.color.note_icon_enable_color),PorterDuff.Mode.SRC_IN);
        }
        if (isShowListStyle) {
            paragraph_style_layout.setVisibility(View.GONE);
            isShowListStyle = false;
            ChangeListStyleIcon(richEditor.getListMaps());
        }
        if (isShowTextStyle) {
            txt_style_layout.setVisibility(View.GONE);
            isShowTextStyle = false;
        }
        changeTextStyleIcon(richEditor.getMaps(),isEdit);

    }
    /**
     * Same drawing as ChangeTextStyleIcon, but coloured by isEdit instead of the panel state, grey
     * when the toolbar is disabled.
     */
    private void changeTextStyleIcon(Map<Integer, Boolean> maps, boolean isEdit) {
        SpannableStringBuilder ssb = new SpannableStringBuilder("T");
        if (isEdit){
            if (MyApplication.isDarkMode){
                ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, ssb.length(), SPAN_EXCLUSIVE_EXCLUSIVE);
            }else{
                ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), 0, ssb.length(), SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }else{
            ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.note_icon_enable_color)), 0, ssb.length(), SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (maps.get(0) != null) {
            if (maps.get(0)) {
                ssb.setSpan(new AreBoldSpan(), 0, ssb.length(), SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                ssb.removeSpan(new AreBoldSpan());
            }
        }
        if (maps.get(1) != null) {
            if (maps.get(1)) {
                ssb.setSpan(new AreItalicSpan(), 0, ssb.length(), SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                ssb.removeSpan(new AreItalicSpan());
            }
        }
        if (maps.get(2) != null) {
            if (maps.get(2)) {
                ssb.setSpan(new AreUnderlineSpan(), 0, ssb.length(), SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                ssb.removeSpan(new AreUnderlineSpan());
            }
        }
        if (maps.get(3) != null) {
            if (maps.get(3)) {
                ssb.setSpan(new StrikethroughSpan(), 0, ssb.length(), SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                ssb.removeSpan(new StrikethroughSpan());
            }
        }
        text_style_tv.setText(ssb);

    }
    /**
     * Fires for the timer's updates as well as for drags; the view's label is redrawn from the bar
     * position with 1 as the last argument, where getAudioDuration passes 0.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (currentAudioLayout!=null && currentAudioLayout instanceof RelativeLayout){
            richEditor.onChangeAudioDuration(currentAudioLayout, seekBar.getProgress(), player.getDuration(),1);
        }
    }

    /**
     * Stops the timer updates so they do not move the bar under the finger.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        handler.removeCallbacks(myAudioRun);
    }

    /**
     * Seeks to where the bar was released and resumes a paused clip with its animation; updates
     * restart after 100 ms.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (player!=null){
            player.seekTo(seekBar.getProgress());
            if (!player.isPlaying()){
                ImageView play_iv = (ImageView) currentAudioLayout.findViewById(R.id.audio_play_iv);
                ImageView play_voice_iv = (ImageView) currentAudioLayout.findViewById(R.id.audio_play_voice_iv);
                player.start();
                play_iv.setImageResource(R.drawable.note_record_stop);
                AnimationDrawable animationDrawable =(AnimationDrawable) play_voice_iv.getDrawable();
                animationDrawable.start();
            }
            handler.postDelayed(myAudioRun,100);
        }

    }

    /**
     * Called by the recorder with its start time; the first tick is posted at once.
     */
    @Override
    public void onStartRecording(long startRecordingTime) {
        this.startRecordingTime = startRecordingTime;
        audioHandler.post(runnable);
    }

    /**
     * Converts the PCM bytes to 16-bit samples and hands them with the read count to audioHandler
     * as message 1, so the wave view changes only on the main thread.
     */
    @Override
    public void onRecordData(byte[] data, int read) {
        short[] volume = BytesTransUtils.getInstance().Bytes2Shorts(data);
        Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putShortArray("wave_view", volume);
        bundle.putInt("read", read);
        message.setData(bundle);
        message.what = 1;
        audioHandler.sendMessage(message);
    }

    /**
     * Stops the tick and releases the recorder with false.
     */
    @Override
    public void onStopRecording() {
        audioHandler.removeCallbacks(runnable);
        audioRecorder.release(false);
    }

    /**
     * Also reached from the tick once the limit passes; the status check keeps a repeated call
     * from stopping or asking twice.
     */
    @Override
    public void onMaxRecording() {
        if (audioRecorder.getStatus() == AudioRecorder.Status.STATUS_START) {
            audioRecorder.stopRecord();
            getAudioDuration(-1, audioFileName);
            inputAudioTitle(null,null);
        }
    }

    /**
     * Freezes audioDuration at the pause so a resume can rebase startRecordingTime from it.
     */
    @Override
    public void onPauseTime() {
        audioHandler.removeCallbacks(runnable);
        audioDuration = System.currentTimeMillis() - startRecordingTime;
    }

    /**
     * from tells NewGoldActivity which feature reached its limit; the photo gate passes 3.
     */
    private void showGoldView(int from) {
        Intent intent = new Intent(this, NewGoldActivity.class);
        intent.putExtra("from", from);
        startActivity(intent);
    }

    /**
     * Writes planner_pro_note.pdf (A4) in the app's external files folder, then sends message 0
     * with arg1 0 to open the preview. imageFiles is noteImageList itself, not a copy. Text
     * segments go through XMLWorker one at a time; audio segments are only copied into audio_uri
     * for sharing. An exception is logged and message 1 closes the loading dialog; no preview
     * opens.
     */
    class MyThreadPDF extends Thread {
        private String noteTitle;
        private String noteContent;
        private ArrayList<NoteImageDao> imageFiles;
        MyThreadPDF(String noteTitle,String noteContent,ArrayList<NoteImageDao> imageFiles ){
            this.noteTitle = noteTitle;
            this.noteContent = noteContent;
            this.imageFiles = imageFiles;
        }
        @Override
        public void run() {
            try {
                Document doc = new Document(PageSize.A4);
                File file = new File(getExternalFilesDir("").toString());
                if (!file.exists()) {
                    file.mkdirs();
                }
                String fontPath = "assets/fonts/DroidSansFallback.ttf";
                String fileName = "planner_pro_note.pdf";
                File pdfFile = new File(file, fileName);
                if (pdfFile.exists()) {
                    pdfFile.delete();
                }
                PdfWriter writer = PdfWriter.getInstance(doc, new FileOutputStream(pdfFile));
                doc.open();
                // The font comes from the app assets with Identity-H encoding, so the title is not
                // limited to a one-byte code page.
                BaseFont baseFont = BaseFont.createFont(fontPath, BaseFont.IDENTITY_H, false);
                Font font = new Font(baseFont, 24, Font.BOLD);
                font.setColor(6, 6, 6);
                if (!TextUtils.isEmpty(noteTitle)) {
                    String noteTitle1 = HtmlTagsUtils.delAllHtmlTags(noteTitle);
                    Paragraph paragraph = new Paragraph(noteTitle1, font);
                    paragraph.setSpacingAfter(6f);
                    doc.add(paragraph);
                }
                // The content is cut into segments for the loop below; utl_pdf, the content
                // without tags, only decides at the end whether the PDF holds any text.
                List<String> utlList1 = HtmlTagsUtils.cutStringByTagFromPDF(noteContent);
                String utl_pdf = HtmlTagsUtils.delHtmlTags(noteContent);
                for (int i = 0; i < utlList1.size(); i++) {
                    String regex_pdf = utlList1.get(i);
                    if (regex_pdf.contains("<audio") && regex_pdf.contains("id:")) {
                        String[] audioInfoArray = HtmlTagsUtils.getAudioInfoArray(regex_pdf);
                        String musicPath = createAudioFile(audioInfoArray[0]);
                        String audioName = audioInfoArray[1];
                        File file2 = new File(musicPath);
                        if (file2.exists()) {
                            newAudioFile(file2, audioName);
                        }
                    } else {
                        // head is 1 or 2 for a heading segment and 0 otherwise; MyFontProvider
                        // receives it to pick the font for that segment.
                        int head = 0;
                        if (regex_pdf.contains("</h1>")) {
                            head = 1;
                        } else if (regex_pdf.contains("</h2>")) {
                            head = 2;
                        }
                        // A divider gets a line break before it, headings are reformatted, and any
                        // other segment is wrapped in an li element.
                        String dbHTML = HtmlTagsUtils.FormatHTML(regex_pdf);
                        if (dbHTML.equals("<hr>")) {
                            dbHTML = "<br/>" + dbHTML;
                        } else if (dbHTML.contains("</h1>") || dbHTML.contains("</h2>")) {
                            dbHTML = HtmlTagsUtils.FormatTitleHtml(dbHTML);
                        } else {
                            dbHTML = "<li>" + dbHTML + "</li>";
                        }
                        if (dbHTML.contains("/*")) {
                            dbHTML = dbHTML.replace("/*", "/ *");
                        }
                        // jsoup turns the fragment into well-formed markup, which is the HTML
                        // stream given to XMLWorker; the second stream is made from the segment as
                        // it was before jsoup.
                        org.jsoup.nodes.Document parse = Jsoup.parseBodyFragment(dbHTML);
                        org.jsoup.nodes.Document.OutputSettings outputSettings = new org.jsoup.nodes.Document.OutputSettings();
                        parse.outputSettings(outputSettings);
                        String dbString = parse.outerHtml();
                        ByteArrayInputStream dbInput = new ByteArrayInputStream(dbHTML.getBytes(StandardCharsets.UTF_8));
                        ByteArrayInputStream in = new ByteArrayInputStream(dbString.getBytes());
                        XMLWorkerHelper instance = XMLWorkerHelper.getInstance();
                        instance.parseXHtml(writer, doc, in, dbInput, new MyFontProvider(activity, head));
                    }
                }
                for (NoteImageDao noteImageDao : imageFiles) {
                    // The height already used on the page is read by reflection from
                    // PdfDocument.currentHeight, a non-public field, hence setAccessible.
                    // heightLeft is the page height minus that height minus the bottom margin. A
                    // renamed field in another iText build ends up in the outer catch and no preview
                    // opens.
                    Method getPdfDocument =  writer.getClass().getDeclaredMethod("getPdfDocument");
                    getPdfDocument.setAccessible(true);
                    PdfDocument pdfDoc = (PdfDocument) getPdfDocument.invoke(writer);
                    Field currentHeightField =  pdfDoc.getClass().getDeclaredField("currentHeight");
                    currentHeightField.setAccessible(true);
                    float currentHeight = (float) currentHeightField.get(pdfDoc);
                    float heightLeft = doc.getPageSize().getHeight() - currentHeight - doc.bottomMargin();

                    ArrayList<String> pathArrayList = new ArrayList<>();
                    String image_path = "";
                    if (noteImageDao.getUrl()!=null){
                        image_path=noteImageDao.getUrl();
                    }else{
                        Uri uri = Uri.parse(noteImageDao.getUri());
                        Bitmap bitmap = BitmapHelper.resizeScreen(BitmapFactory.decodeStream(getContentResolver().openInputStream(uri)), noteImageDao.getOrientation());
                        BitmapHelper.saveBitmap(activity, bitmap, noteImageDao.getUUID());
                        image_path = activity.getExternalFilesDir(null) + "/ImageFolder/" + noteImageDao.getUUID();
                        pathArrayList.add(image_path);
                    }
                    File imageFile = new File(image_path);
                    if (imageFile.exists() && BitmapHelper.getFileSize(imageFile)>0L){
                        Image pdfImage = Image.getInstance(imageFile.getPath());
                        float scaleWidth = 0;
                        float scaleHeight = 0;
                        // If more than half the page is still free the image must fit the rest of
                        // this page; otherwise it may take a full page's content height. Example
                        // on A4 (842 pt high) with 36 pt margins: 200 pt used leaves 606 pt, so
                        // the box is 523 × 570 pt.
                        if (heightLeft > doc.getPageSize().getHeight() / 2) {
                            scaleWidth = doc.getPageSize().getWidth() - doc.leftMargin() - doc.rightMargin();
                            scaleHeight = heightLeft - doc.bottomMargin();
                        } else {
                            scaleWidth = doc.getPageSize().getWidth() - doc.leftMargin() - doc.rightMargin();
                            scaleHeight = doc.getPageSize().getHeight() - doc.topMargin() - doc.bottomMargin();
                        }
                        // An image already smaller than the box keeps its size; a larger one is
                        // scaled to fit it.
                        if (pdfImage.getWidth() < scaleWidth && pdfImage.getHeight() < scaleHeight) {
                            pdfImage.setAlignment(Image.MIDDLE);
                        }else{
                            pdfImage.scaleToFit(scaleWidth, scaleHeight);
                            pdfImage.setAlignment(Image.TEXTWRAP | Image.MIDDLE);
                        }
                        doc.add(pdfImage);
                        // Each image is followed by a new page, so the next image starts on a
                        // fresh one.
                        doc.newPage();
                    }

                    // Gallery images were saved to ImageFolder under their id only for the PDF and
                    // are deleted after use.
                    for (String localImgPath : pathArrayList) {
                        File file1 = new File(localImgPath);
                        if (file1.exists()){
                            file1.delete();
                        }
                    }
                }

                // With no title, no text and no photos the file is deleted; otherwise the path
                // becomes shareFile and closing the document finishes the file. Message 0 is sent
                // in both cases.
                if (TextUtils.isEmpty(noteTitle) && TextUtils.isEmpty(utl_pdf) && imageFiles.size() <= 0) {
                    pdfFile.delete();
                } else {
                    shareFile = pdfFile.getPath();
                    doc.close();
                }
                Message message = new Message();
                message.what = 0;
                message.arg1 = 0;
                handler.sendMessage(message);

            } catch (Exception e) {
                e.printStackTrace();
                handler.sendEmptyMessage(1);
            }
        }
    }
    /**
     * Recomputes the slot size and the toolbar spacing after rotation, with 67 dp of margin and a
     * 15 dp gap between slots, where onCreate and initView use 52 dp and 6 dp. Example: 1080 px
     * wide at 3 px per dp gives (1080 - 201) / 3 = 293 px per slot.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth =0;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            showImageWidth = (dm.heightPixels - Utils.dip2px(this,67)) / default_count;
            screenWidth = dm.widthPixels;
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            showImageWidth= (dm.widthPixels - Utils.dip2px(this, 67)) / default_count;
            screenWidth = dm.widthPixels;
        }

        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(showImageWidth, showImageWidth);
        layoutParams1.setMargins(0, Utils.dip2px(this, 5), 0, 0);
        rLayout1.setLayoutParams(layoutParams1);

        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(showImageWidth, showImageWidth);
        layoutParams2.setMargins(Utils.dip2px(this, 15), Utils.dip2px(this, 5), 0, 0);
        rLayout2.setLayoutParams(layoutParams2);
        rLayout3.setLayoutParams(layoutParams2);
        changeBottomIconMargin(screenWidth);

        super.onConfigurationChanged(newConfig);


    }

    /**
     * Rebuilds the editor from saved content. showEditData cuts segments on an io thread and each
     * is added on the main thread, in order, at the editor's last index. Empty content returns
     * before the editor is cleared, leaving the default block from initDefaultEditText.
     */
    private void showDataSync(String strContent) {
        if (strContent == null || strContent.length() == 0) {
            return;

        }
        richEditor.clearAllLayout();
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {

                showEditData(emitter, strContent);
            }

        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String regex) {
                        // Audio segments restore the recording view, a stored type 1 item and
                        // audioSize; <hr> becomes a divider; anything else a text block, marked as
                        // HTML when it has a tag.
                        int index = richEditor.getLastIndex();
                        if (regex.contains("<audio") && regex.contains("id:")) {
                            String[] audioInfoArray = HtmlTagsUtils.getAudioInfoArray(regex);
                            NoteImageDao noteImageDao = new NoteImageDao();
                            noteImageDao.setType(1);
                            noteImageDao.setUUID(audioInfoArray[0]);
                            noteImageDao.setNew(false);
                            noteFileList.add(noteImageDao);
                            audioSize++;
                            richEditor.addAudioViewAtIndex(index,audioInfoArray[0],audioInfoArray[1],0);
                            String musicPath = createAudioFile(audioInfoArray[0]);
                            // getAudioDuration writes the length into the view with tag index + 1,
                            // the view just added at index.
                            getAudioDuration(index,musicPath);
                        } else if (regex.equals("<hr>")) {
                            richEditor.addDividerViewAtIndex(index);
                        } else {
                            Pattern pattern = Pattern.compile("<[^>]+>", Pattern.CASE_INSENSITIVE);
                            Matcher matcher = pattern.matcher(regex);
                            boolean isHtml = matcher.find();
                            richEditor.addEditDefaultTextAtIndex(index,regex,isHtml);
                        }
                    }

                    // showEditData has already logged the error, and RxJava does not call
                    // onComplete after onError, so no trailing block is added.
                    @Override
                    public void onError(Throwable e) {

                    }

                    // Makes the editor end with a text block: an empty last block gets the hint
                    // when it is the only child and is cleared otherwise; any other last child
                    // gets an empty block after it. Focus is then released and the view scrolled
                    // to the top once laid out.
                    @Override
                    public void onComplete() {
                        int index = richEditor.getLastIndex();
                        View lastView = richEditor.getChildAt(index - 1);
                        if (lastView instanceof AREditText){
                            AREditText lastEdit = (AREditText) lastView;
                            String trim = lastEdit.getText().toString().trim();
                            if (trim.isEmpty()){
                                if (index ==1){
                                    lastEdit.setHint(getResources().getString(R.string.note_content_hint_text));
                                }else{
                                    lastEdit.setText("");
                                }
                            }
                        }else {
                            richEditor.addEditTextAtIndex(index,"",false);
                        }

                        setInputStateEnable();
                        rootScrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                //布局渲染
                                rootScrollView.smoothScrollTo(0, 0);
                            }
                        });

                    }
                });
    }

    /**
     * Runs on the io thread; segments are emitted in document order and an exception ends the
     * stream through onError.
     */
    private void showEditData(ObservableEmitter<String> emitter, String strContent) {
        try {
            List<String> utlList = HtmlTagsUtils.cutStringByTag(strContent);
            for (int i = 0; i < utlList.size(); i++) {
                emitter.onNext(utlList.get(i));
            }
            emitter.onComplete();
        } catch (Exception e) {
            e.printStackTrace();
            emitter.onError(e);
        }
    }

    /**
     * Registers each style button with the toolbar container under its ToolItemType, with this
     * activity as the style-change listener.
     */
    private void initRichTools() {
        toolbarContainer = (ARE_ToolbarContainer) findViewById(R.id.bottom_hidden_toolbar);

        txt_style_layout = (LinearLayout) findViewById(R.id.txt_style_layout);
        ImageView t0_iv=(ImageView) findViewById(R.id.t0_iv);
        ARE_ToolItem_Text t0 = new ARE_ToolItem_Text(activity, t0_iv);
        ImageView h1_iv=(ImageView)findViewById(R.id.h1_iv);
        ARE_ToolItem_HeadOne h1= new ARE_ToolItem_HeadOne(activity, h1_iv);
        ImageView h2_iv=(ImageView)findViewById(R.id.h2_iv);
        ARE_ToolItem_HeadTwo h2 = new ARE_ToolItem_HeadTwo(activity,h2_iv);
        ImageView b_iv=(ImageView)findViewById(R.id.b_iv);
        ARE_ToolItem_Bold b = new ARE_ToolItem_Bold(activity,b_iv);
        ImageView i_iv=(ImageView)findViewById(R.id.i_iv);
        ARE_ToolItem_Italic i = new ARE_ToolItem_Italic(activity,i_iv);
        ImageView s_iv=(ImageView)findViewById(R.id.s_iv);
        ARE_ToolItem_StrikeThrough s = new ARE_ToolItem_StrikeThrough(activity, s_iv);
        ImageView u_iv=(ImageView)findViewById(R.id.u_iv);
        ARE_ToolItem_Underline u = new ARE_ToolItem_Underline(activity, u_iv);

        toolbarContainer.addToolbarItem(ToolItemType.T3, t0,this);
        toolbarContainer.addToolbarItem(ToolItemType.H1, h1,this);
        toolbarContainer.addToolbarItem(ToolItemType.H2, h2,this);
        toolbarContainer.addToolbarItem(ToolItemType.B, b,this);
        toolbarContainer.addToolbarItem(ToolItemType.I, i,this);
        toolbarContainer.addToolbarItem(ToolItemType.S, s,this);
        toolbarContainer.addToolbarItem(ToolItemType.U, u,this);

        // The default text colour follows the theme: white in dark mode, black otherwise.
        if ( MyApplication.isDarkMode) {
            Constants.defaultForeColor = Color.parseColor("#FFFFFF");
        }else {
            Constants.defaultForeColor = Color.parseColor("#000000");
        }

        color_iv_layout=(RelativeLayout) findViewById(R.id.color_iv_layout);
        color_iv = (ImageView) findViewById(R.id.color_fc_iv);
        color_bg_iv = (ImageView) findViewById(R.id.color_bc_iv);
        GradientDrawable gradientDrawable = (GradientDrawable) color_bg_iv.getDrawable();
        gradientDrawable.setColor(0);
        color_layout = (LinearLayout) findViewById(R.id.color_layout);
        // The colour picker drives color_iv and shows its palette in color_layout.
        ARE_ToolItem_TextColor pickColor = new ARE_ToolItem_TextColor(color_iv, color_layout);
        toolbarContainer.addToolbarItem(ToolItemType.A, pickColor,this);

        paragraph_style_layout = (LinearLayout) findViewById(R.id.paragraph_style_layout);
        ImageView bullet_iv=(ImageView)findViewById(R.id.bullet_iv);
        ARE_ToolItem_ListBullet bullet = new ARE_ToolItem_ListBullet(activity,bullet_iv);
        ImageView number_iv=(ImageView)findViewById(R.id.number_iv);
        ARE_ToolItem_ListNumber number = new ARE_ToolItem_ListNumber(activity,number_iv);
        ImageView left_iv=(ImageView)findViewById(R.id.left_iv);
        ARE_ToolItem_Alignment align_left = new ARE_ToolItem_Alignment(activity,left_iv);
        ImageView center_iv=(ImageView)findViewById(R.id.center_iv);
        ARE_ToolItem_AlignmentCenter align_center = new ARE_ToolItem_AlignmentCenter(activity,center_iv);
        ImageView right_iv=(ImageView)findViewById(R.id.right_iv);
        ARE_ToolItem_AlignmentRight align_right = new ARE_ToolItem_AlignmentRight(activity,right_iv);
        ImageView indent_right_iv=(ImageView)findViewById(R.id.indent_right_iv);
        ARE_ToolItem_IndentRight indent_right = new ARE_ToolItem_IndentRight(indent_right_iv);
        ImageView indent_left_iv=(ImageView)findViewById(R.id.indent_left_iv);
        ARE_ToolItem_IndentLeft indent_left = new ARE_ToolItem_IndentLeft(indent_left_iv);

        // The paragraph panel holds the list, alignment and indent buttons, all registered on the
        // same container.
        toolbarContainer.addToolbarItem(ToolItemType.Bullet, bullet,this);
        toolbarContainer.addToolbarItem(ToolItemType.Number, number,this);
        toolbarContainer.addToolbarItem(ToolItemType.Left, align_left,this);
        toolbarContainer.addToolbarItem(ToolItemType.Center, align_center,this);
        toolbarContainer.addToolbarItem(ToolItemType.Right, align_right,this);
        toolbarContainer.addToolbarItem(ToolItemType.IndentRight, indent_right,this);
        toolbarContainer.addToolbarItem(ToolItemType.IndentLeft, indent_left,this);
    }

    /**
     * Spreads six 48 dp toolbar items evenly with equal side margins of (width - 6 × 48 dp) / 12.
     * Example: 1080 px at 3 px per dp leaves 1080 - 864 = 216, so 18 px on each side.
     */
    private void changeBottomIconMargin(int screenWidth) {
        int margin = (screenWidth - Utils.dip2px(activity, 48) * 6) / 12;
        LinearLayout.LayoutParams layoutParams1 =(LinearLayout.LayoutParams) text_style_tv.getLayoutParams();
        layoutParams1.leftMargin= margin;
        layoutParams1.rightMargin= margin;
        text_style_tv.requestLayout();

        LinearLayout.LayoutParams layoutParams2 =(LinearLayout.LayoutParams) color_iv_layout.getLayoutParams();
        layoutParams2.leftMargin= margin;
        layoutParams2.rightMargin= margin;
        color_iv_layout.requestLayout();

        LinearLayout.LayoutParams layoutParams3 =(LinearLayout.LayoutParams) text_list_iv.getLayoutParams();
        layoutParams3.leftMargin= margin;
        layoutParams3.rightMargin= margin;
        text_list_iv.requestLayout();

        LinearLayout.LayoutParams layoutParams4 =(LinearLayout.LayoutParams) toolbar_divider_iv.getLayoutParams();
        layoutParams4.leftMargin= margin;
        layoutParams4.rightMargin= margin;
        toolbar_divider_iv.requestLayout();

        LinearLayout.LayoutParams layoutParams5 =(LinearLayout.LayoutParams) toolbar_record_iv.getLayoutParams();
        layoutParams5.leftMargin= margin;
        layoutParams5.rightMargin= margin;
        toolbar_record_iv.requestLayout();

        LinearLayout.LayoutParams layoutParams6 =(LinearLayout.LayoutParams) toolbar_photo_layout.getLayoutParams();
        layoutParams6.leftMargin= margin;
        layoutParams6.rightMargin= margin;
        toolbar_photo_layout.requestLayout();

    }

    /**
     * From a widget the main screen is opened first with the widget's view and alarmhowtoin 2;
     * this activity then finishes in every case.
     */
    private void finishActivity(){
        if (fromWidget){
            Intent intent = new Intent(this, NewMainActivity.class);
            intent.putExtra("whichview", whichWidget);
            intent.putExtra("alarmhowtoin", 2);
            startActivity(intent);
        }
        finish();
    }

}
