/*
 * Edits one dated planner note: a title, a rich editor of text blocks, dividers and audio clips,
 * and up to three photos. It saves the note to PlannerDb or exports it. onCreate loads an existing
 * note by localpk or starts a new one, and showDataSync rebuilds the editor from stored HTML on an
 * io thread. Attachments live in noteFileList for saving, noteImageList for the photo slots and
 * needDeleteNoteList for removals, and saveNote turns these into database rows and background file
 * copies. Sharing renders a PDF in MyThreadPDF or one long JPEG in ShareIMG, then handler message
 * 0 opens the preview; recording reports through audioHandler, and playback uses one MediaPlayer
 * polled by MyAudioRun.
 */
package com.obrevio.planner.large.activity;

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
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.Time;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.UnderlineSpan;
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
import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.content.res.ResourcesCompat;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.activity.SharePreViewActivity;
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
import com.google.android.material.appbar.AppBarLayout;
import com.itextpdf.text.Document;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfDocument;
import com.itextpdf.text.pdf.PdfWriter;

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
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;

/**
 * The activity is its own listener for clicks, editor and toolbar callbacks, audio seek bars,
 * recorder status and keyboard visibility. Much of the behaviour below is therefore reached
 * through these overridden callbacks rather than through direct calls.
 */
public class NoteView extends BaseDialogActivity implements View.OnClickListener, ChangeUiListener, OnEditorListener, SeekBar.OnSeekBarChangeListener, StatusListener, KeyboardStateObserver.OnKeyboardVisibilityListener {


    private Activity activity;
    private PopupMenu popupMenu;

    private TextView note_date_tv;
    private ScrollView rootScrollView;
    private EditText editText;
    private MyRichEditor richEditor;

    /**
     * Mode taken from the "update" extra. 1 or 2 loads an existing note by localpk and takes the
     * update path in saveNote. Any other value, including the default 0, creates a new note and
     * shows the keyboard on first resume.
     */
    private int update = 0;

    private PlannerDb db;
    private RelativeLayout root_layout;
    private SharedPreferences sp;
    private ImageView delete_iv;
    private ImageView share_iv;

    /**
     * Rows returned by db.getNotesById for the localpk extra, and only element 0 is read. It stays
     * null for new notes, so the delete dialog and saveNote skip their database writes when it is
     * null or empty.
     */
    private ArrayList<Notesdao> monthNoteList;
    private Notesdao notesdao;
    /**
     * Millisecond value whose UTC calendar fields give the note's date. For a loaded note it is
     * the stored date; for a new note it is startDate shifted by the time zone offset.
     */
    private long noteTime;
    /**
     * Date shown in the title bar and used by saveNote. noteMonth is 1-based, so the date picker
     * and DateFormatHelper receive noteMonth - 1, and the picker's callback adds 1 back.
     */
    private int noteYear, noteMonth, noteDay;
    /**
     * First weekday from the settings row, 0 when there is none. It is passed to the DatePicker as
     * firstDayOfWeek + 1 because Calendar numbers weekdays from 1 (Sunday), so 0 maps to Sunday.
     */
    private int firstDayOfWeek;
    private RelativeLayout rLayout1, rLayout2, rLayout3;
    private ImageView imageView1, imageView2, imageView3;
    private ImageView deleteView1, deleteView2, deleteView3;
    private ImageView text_list_iv;
    private String userID;

    /**
     * Number of filled photo slots, 0 to 3. The slot after the last photo shows the add tile while
     * this is below 3, and the toolbar badge shows this count.
     */
    private int imageSize = 0;

    private PopupWindow popupWindow1;
    private String photo_image;
    /**
     * Local primary key of a loaded note. saveNote writes it back on the update path so the row
     * keeps its key.
     */
    private String uuid;
    /**
     * Record date of a loaded note, written back unchanged on update; a new note uses the save
     * time instead.
     */
    private long recordTime;
    /**
     * Every attachment of the note in insertion order: photos (type 0) and audio clips (type 1).
     * saveNote builds the comma-separated image id list and the attachment rows from it, and
     * DownloadOkReceiver looks thumbnails up in it.
     */
    private final ArrayList<NoteImageDao> noteFileList = new ArrayList<>();
    /**
     * Photos only, in slot order: slot n shows element n - 1. showPhoto, ShareIMG and the PDF
     * export read this list, and deletes and preview results rebuild it.
     */
    private final ArrayList<NoteImageDao> noteImageList = new ArrayList<>();
    /**
     * Attachments removed in this session. saveNote deletes their remote copies and local files,
     * but only on the update path.
     */
    private final ArrayList<NoteImageDao> needDeleteNoteList = new ArrayList<>();
    /**
     * Maximum number of photos. selectImage passes default_count - imageSize as the number the
     * picker may return.
     */
    private final int default_count = 3;
    private ImageView toolbar_record_iv;


    /**
     * Recording sheet built by initRecordingDialog. It closes when the name dialog is dismissed or
     * when the cancel confirmation's delete is chosen.
     */
    private AlertDialog bottomSheetDialog;
    private AudioRecorder audioRecorder;
    /**
     * Path of the file the current recording writes to, set by readyRecord. Cancelling, or closing
     * the name dialog without saving, deletes this file.
     */
    private String audioFileName;
    private Uri uri;
    private LoadingDialog loadingDialog;
    /**
     * Photo count across all of the user's notes, seeded by getImage_count and adjusted as photos
     * are added or removed here. addNewPhoto compares it with the purchase limits.
     */
    private int imageCount = 0;
    private ImageView color_iv;
    private TextView text_style_tv;


    /**
     * Root layout size, measured in the pre-draw listeners. It sets the thumbnail size, the
     * toolbar margins and the width of the shared image, and ShareIMG uses the height to set
     * isLargeBitmap.
     */
    private int screenWidth;
    private int screenHeight;
    private DownloadOkReceiver downloadOkReceiver;
    private LinearLayout colorLayout;
    private ImageView color_bg_iv;
    private AudioProgressView progress_view;
    private SoundWaveView wave_view;
    private View currentAudioLayout;
    /**
     * Base time for the recording timer. On resume it is moved to now - audioDuration, so paused
     * time is not counted.
     */
    private long startRecordingTime;
    /**
     * Length in ms of the current recording: updated by timer ticks and onPauseTime while
     * recording, then replaced by the player-measured length after stop. The new audio block is
     * inserted with this value.
     */
    private long audioDuration;
    private String audioName;
    /**
     * Number of audio blocks in the note. Recording is offered only while it is below 3, and
     * inputAudioTitle uses it to number default clip names.
     */
    private int audioSize;
    /**
     * createAudioFile stores its uuid here as a side effect, so this holds the id of whichever
     * audio path was built last. readyRecord relies on this to hand the new recording's id to
     * inputAudioTitle.
     */
    private String audioUuid;
    /**
     * True from a clip's onPrepared until it completes, another clip is started, or the clip is
     * renamed or deleted.
     */
    private boolean isAudioPlaying;

    /**
     * Tag of the audio block whose clip is loaded in player. playAudioFile compares it by
     * reference with a block's tag to decide between toggling and switching clips.
     */
    private Object lastAudioLayoutTag;

    /**
     * The one player used for playback; null when nothing is loaded. It is released and nulled on
     * completion, when switching clips, and before a playing clip is renamed or deleted.
     */
    private MediaPlayer player;
    private ImageView toolbar_divider_iv;

    private long startDate;



    /**
     * Set from the "fromwidget" extra; finishActivity then reopens MainActivity, passing
     * whichWidget as "whichview".
     */
    private boolean fromWidget;
    private Typeface typeface0;
    private ARE_ToolbarContainer toolbarContainer;
    private int whichWidget;
    private Typeface typeface1;
    private RelativeLayout color_iv_layout;
    private TextView toolbar_photo_tv;
    private LinearLayout photo_layout;
    private RelativeLayout toolbar_photo_layout;
    private LinearLayout paragraph_style_layout;
    private LinearLayout txt_style_layout;

    /**
     * Track which bottom panel is open, text style or paragraph style. The click, color and
     * refresh handlers close one before opening the other, so at most one of them is true.
     */
    private boolean isShowTextStyle;
    private boolean isShowListStyle;
    /**
     * Side length in px of each square photo slot, computed once the root layout is measured; it
     * is 0 before that.
     */
    private int showImageWidth;
    /**
     * Width threshold in createBitmapFromView: images at least this wide are scaled to the screen
     * width before they are stacked.
     */
    private int pdfWidth = 595;
    /**
     * Cursor position in the last focused text block when recording starts. inputAudioTitle reads
     * it later to decide where the new audio block goes.
     */
    private int preSelectionStart;
    /**
     * Content URIs of audio copies gathered for a share. It is cleared at the start of each share
     * and passed to the preview or the send intent.
     */
    private ArrayList<Uri> audio_uri = new ArrayList<>();
    /**
     * Path of the last exported PDF or JPEG, read by handler when it opens SharePreViewActivity.
     */
    private String shareFile;
    private boolean isLargeBitmap;
    /**
     * Main-thread handler. Message 0 ends an export: arg1 is 0 from MyThreadPDF and 1 from
     * ShareIMG, and it closes the loading dialog and opens the preview. The same handler also runs
     * MyAudioRun and the first-resume keyboard task.
     */
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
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
            }
            return false;
        }
    });

    /**
     * Set by the name dialog's save button and read, then cleared, by that dialog's dismiss
     * listener. This lets dismissal tell a save apart from a back-out.
     */
    private boolean isSave = false;

    /**
     * Main-thread handler for recording UI. what 0 is one timer tick posted by runnable each
     * second; what 1 carries waveform samples from onRecordData.
     */
    private final Handler audioHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // 录音计时
                    audioDuration = System.currentTimeMillis() - startRecordingTime;
                    long maxRecordTime = AudioHelper.maxRecordTime;
                    // Progress runs from 1 to 360 in steps of maxRecordTime / 360 ms. For example,
                    // with a 360000 ms maximum each step is 1000 ms, so 90000 ms elapsed gives 90,
                    // and the label shows 270000 ms remaining.
                    int progress = (int) (audioDuration / (maxRecordTime / 360));
                    if (progress == 0) {
                        progress = 1;
                    }
                    progress_view.update(progress, AudioHelper.getFormatHMS(maxRecordTime - audioDuration));
                    // Reaching the maximum stops the recorder and opens the name dialog through
                    // onMaxRecording.
                    if (audioDuration >= maxRecordTime) {
                        onMaxRecording();
                    }
                    break;
                case 1:
                    Bundle data = msg.getData();
                    if (data.getShortArray("wave_view") != null) {
                        short[] shorts = data.getShortArray("wave_view");
                        int read = data.getInt("read");
                        // Every 100th sample is converted to 20·log10(s² / read) and passed to the
                        // wave view as a short. For example, a sample of 100 with read 1000 gives
                        // 20·log10(10) = 20.
                        for (int i = 0; i < shorts.length; i = i + 100) {
                            double db = 20 * Math.log10((double) (shorts[i] * shorts[i]) / read);
                            short s = (short) db;
                            wave_view.addData(s);
                        }
                    }
                    break;
            }

            return false;
        }
    });
    /**
     * Number of photos passed to the preview by the last showPhoto. imageClick resets it, and
     * imageDelete and the preview result use it to correct imageCount.
     */
    private int noteImageCount = 0;
    /**
     * Continues an action after a permission is granted. Codes 7 (storage) and 12 (media images)
     * come from addPhoto and open the picker; code 0 (microphone) comes from the record button and
     * repeats that button's steps while fewer than 3 clips exist.
     */
    private final PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            if (requestCode == 7 || requestCode == 12) {
                selectImage();
            }
            if (requestCode == 0) {
                if (audioSize < 3) {
                    preSelectionStart = richEditor.getPreSelectionStart();
                    setInputStateEnable();
                    initRecordingDialog();
                    initAudioRecorder();
                }
            }
        }
    };

    /**
     * Builds the view, reads settings and extras, loads the note or starts a new one, then shows
     * the date and seeds the photo count. initView must run before the note is loaded, because
     * loading fills its views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog-styled window stays open when touched outside, so unsaved edits are not lost.
        setFinishOnTouchOutside(false);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        activity = this;
        // The app-wide image cache is emptied here and again in onDestroy, so thumbnails from
        // another note are not reused.
        MyApplication.mImageCaches.clear();
        if (MyApplication.isUseNewStyle) {
            setContentView(R.layout.noteview_new_style);
        } else {
            setContentView(R.layout.noteview);
        }

        firebaseEventHelper = FirebaseEventHelper.getInstance(this);

        MyApplication.isShowGoldView = false;
        // The "downloadok" broadcast reports a finished thumbnail or audio download; the receiver
        // is unregistered in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("downloadok");
        downloadOkReceiver = new DownloadOkReceiver();
        registerReceiver(downloadOkReceiver, filter);


        // Typefaces are loaded before initView, which applies typeface0 to the date and title.
        typeface0 = Typeface.createFromAsset(activity.getAssets(), "fonts/Roboto_Medium.ttf");
        typeface1 = Typeface.createFromAsset(activity.getAssets(), "fonts/HelveticaLTPro-Md.otf");
        sp = getSharedPreferences(getPackageName() + "_preferences", Context.MODE_PRIVATE);
        userID = sp.getString("userID", "");

        initView();

        String myTimezone;
        db = PlannerDb.getInstance(this);
        // The first settings row supplies the first weekday and time zone. A null or empty result
        // falls back to 0 and the device's zone.
        ArrayList<Settingsdao> allSetting = db.getAllSetting();
        if (allSetting != null) {
            if (allSetting.size() > 0) {
                Settingsdao settingsdao = allSetting.get(0);
                firstDayOfWeek = settingsdao.getgFirstDay();
                myTimezone = settingsdao.getgTimeZone();
            } else {
                firstDayOfWeek = 0;
                myTimezone = Time.getCurrentTimezone();
            }
        } else {
            firstDayOfWeek = 0;
            myTimezone = Time.getCurrentTimezone();
        }
        // With extras, update 0 takes "startdate" (default now), and update 1 or 2 also loads the
        // rows for "localpk". Without extras, the note is new and dated now.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            update = extras.getInt("update");
            String localpk = extras.getString("localpk");
            fromWidget = extras.getBoolean("fromwidget", false);
            whichWidget = extras.getInt("fromwhich");
            if (update == 0) {
                startDate = extras.getLong("startdate", System.currentTimeMillis());

            } else if (update == 1 || update == 2) {
                startDate = extras.getLong("startdate");

                monthNoteList = db.getNotesById(localpk);
            }
        } else {
            startDate = System.currentTimeMillis();
        }


        // A loaded row fills the date, key, record date, photos, title (HTML tags stripped) and
        // editor content. If no row is found, a blank Notesdao is used while update stays 1 or 2,
        // and the delete button is shown either way.
        if (update == 1 || update == 2) {

            if (monthNoteList != null && monthNoteList.size() > 0) {
                notesdao = monthNoteList.get(0);
                noteTime = notesdao.getDate();
                uuid = notesdao.getLocalPK();
                recordTime = notesdao.getRecordDate();
                initImages(notesdao.getImageFiles());
                if (!TextUtils.isEmpty(notesdao.getTitle())) {
                    String title = HtmlTagsUtils.delAllHtmlTags(notesdao.getTitle());
                    if (!TextUtils.isEmpty(title)) {
                        editText.setText(title);
                    }
                }

                showDataSync(notesdao.getContent());
            } else {
                notesdao = new Notesdao();
            }
            delete_iv.setVisibility(View.VISIBLE);
        } else {
            notesdao = new Notesdao();
            // A new note's instant is shifted by the zone's offset at that instant (raw offset plus
            // any DST then in effect). The result is read below with a UTC calendar, so the UTC
            // fields give the calendar date as seen in myTimezone. Example: 23:30 UTC in a zone at
            // +2 h with no DST amount reads as 01:30 on the next day.
            noteTime = startDate + TimeZone.getTimeZone(myTimezone).getOffset(startDate);
            initImages(null);
            delete_iv.setVisibility(View.GONE);
        }
        // Both paths read noteTime with a UTC calendar, so the displayed day comes from the UTC
        // fields.
        GregorianCalendar gregorianCalendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        gregorianCalendar.setTimeInMillis(noteTime);
        noteYear = gregorianCalendar.get(GregorianCalendar.YEAR);
        noteMonth = gregorianCalendar.get(GregorianCalendar.MONTH) + 1;
        noteDay = gregorianCalendar.get(GregorianCalendar.DATE);
        int weekday = gregorianCalendar.get(GregorianCalendar.DAY_OF_WEEK);
        String dateWeek = DateFormatHelper.formatWeekDate(activity, noteYear, noteMonth - 1, noteDay, weekday);
        SpannableString content = new SpannableString(dateWeek);
        content.setSpan(new UnderlineSpan(), 0, dateWeek.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        note_date_tv.setText(content);
        imageCount = getImage_count();
        // After the first sync (lastsynctime non-zero), the current photo count is stored once
        // under _first_save_image_count. The _is_first_save_image_count flag blocks later
        // overwrites, and addNewPhoto adds this count to the 100-photo limit for some users.
        if (sp.getLong(userID + "lastsynctime", 0) != 0) {
            boolean isFirstSaveImageCount = sp.getBoolean(userID + "_is_first_save_image_count", true);
            if (isFirstSaveImageCount) {
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean(userID + "_is_first_save_image_count", false);
                editor.putInt(userID + "_first_save_image_count", imageCount);
                editor.apply();
            }
        }
        // Keyboard visibility changes arrive in onKeyboardShow and onKeyboardHide.
        KeyboardStateObserver.getKeyboardStateObserver(this).setKeyboardVisibilityListener(this);

        // The formatting toolbar starts disabled until a text block has focus.
        onRefreshBottomToolbarState(false);

    }

    /**
     * Counts the non-empty ids in each note's comma-separated image list for this user. For
     * example, "a,b," splits to [a, b] because split drops trailing empty strings, giving 2; ",a"
     * splits to ["", a] and counts 1.
     */
    private int getImage_count() {

        ArrayList<Notesdao> notesdaos = db.getAllNotesImageCount(userID);
        int size = notesdaos.size();
        int totalSize = 0;
        for (int i = 0; i < size; i++) {
            if (!TextUtils.isEmpty(notesdaos.get(i).getImageFiles())) {
                String[] imgsList = notesdaos.get(i).getImageFiles().split(",");
                for (String s : imgsList) {
                    if (!TextUtils.isEmpty(s)) {
                        totalSize++;
                    }
                }
            }
        }
        return totalSize;
    }

    /**
     * Looks up the views, wires click listeners, links the rich editor to the toolbar, applies
     * theme colours, and sizes the three photo slots once the root layout has been measured.
     */
    private void initView() {
        root_layout = this.findViewById(R.id.layout);
        AppBarLayout toolbar_layout = findViewById(R.id.toolbar_layout);
        ImageView home_iv = findViewById(R.id.home_iv);
        home_iv.setOnClickListener(this);
        note_date_tv = this.findViewById(R.id.title_tv);
        note_date_tv.setTypeface(typeface0);
        note_date_tv.setOnClickListener(this);
        share_iv = this.findViewById(R.id.share_iv);
        share_iv.setOnClickListener(this);
        delete_iv = this.findViewById(R.id.delete_iv);
        delete_iv.setOnClickListener(this);

        rootScrollView = this.findViewById(R.id.root_scroll_view);
        editText = this.findViewById(R.id.title_et);
        editText.setTypeface(typeface0);
        // The toolbar container is built first because richEditor receives it on the next lines.
        initRichTools();
        richEditor = this.findViewById(R.id.richEditor);

        richEditor.setToolbarContainer(toolbarContainer);
        richEditor.initDefaultEditText();
        richEditor.setTitleEditText(editText);
        richEditor.setOnEditorListener(this);
        richEditor.setOnSeekBarChangeListener(this);
        richEditor.setChangeUiListener(this);


        text_style_tv = this.findViewById(R.id.text_style_tv);
        text_style_tv.setOnClickListener(this);
        text_list_iv = this.findViewById(R.id.text_align_iv);
        text_list_iv.setOnClickListener(this);
        toolbar_divider_iv = this.findViewById(R.id.toolbar_divider_iv);
        toolbar_divider_iv.setOnClickListener(this);
        toolbar_record_iv = this.findViewById(R.id.toolbar_record_iv);
        toolbar_record_iv.setOnClickListener(this);


        toolbar_photo_layout = this.findViewById(R.id.toolbar_photo_layout);
        ImageView toolbar_photo_iv = this.findViewById(R.id.toolbar_photo_iv);
        toolbar_photo_tv = this.findViewById(R.id.toolbar_photo_tv);
        toolbar_photo_layout.setOnClickListener(this);
        photo_layout = this.findViewById(R.id.photo_layout);

        rLayout1 = this.findViewById(R.id.rl1);
        rLayout2 = this.findViewById(R.id.rl2);
        rLayout3 = this.findViewById(R.id.rl3);
        RelativeLayout imageLayout1 = this.findViewById(R.id.image1_layout);
        imageView1 = this.findViewById(R.id.image1);
        deleteView1 = this.findViewById(R.id.delete1);
        RelativeLayout imageLayout2 = this.findViewById(R.id.image2_layout);
        imageView2 = this.findViewById(R.id.image2);
        deleteView2 = this.findViewById(R.id.delete2);
        RelativeLayout imageLayout3 = this.findViewById(R.id.image3_layout);
        imageView3 = this.findViewById(R.id.image3);
        deleteView3 = this.findViewById(R.id.delete3);
        imageLayout1.setOnClickListener(this);
        deleteView1.setOnClickListener(this);
        imageLayout2.setOnClickListener(this);
        deleteView2.setOnClickListener(this);
        imageLayout3.setOnClickListener(this);
        deleteView3.setOnClickListener(this);

        // showImageWidth is still 0 here, so these slot sizes are placeholders; the pre-draw
        // listener below replaces them once the width is known.
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(showImageWidth, showImageWidth);
        params1.setMargins(0, Utils.dip2px(this, 5), 0, 0);
        rLayout1.setLayoutParams(params1);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(showImageWidth, showImageWidth);
        params2.setMargins(Utils.dip2px(this, 15), Utils.dip2px(this, 5), 0, 0);
        rLayout2.setLayoutParams(params2);
        rLayout3.setLayoutParams(params2);
        if (MyApplication.isUseNewStyle) {
            if (MyApplication.isDarkMode) {
                toolbar_layout.setBackgroundColor(getResources().getColor(R.color.background_color_dark));
                home_iv.getDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                share_iv.getDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            } else {
                toolbar_layout.setBackgroundColor(getResources().getColor(R.color.back_color_new_style));
                home_iv.getDrawable().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
                share_iv.getDrawable().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
            }
            note_date_tv.setTextColor(getResources().getColor(R.color.purple_color));
            toolbar_layout.setStateListAnimator(null);
        } else {
            if (MyApplication.isDarkMode) {
                toolbar_layout.setBackgroundColor(getResources().getColor(R.color.title_bar_dark));
                home_iv.getDrawable().setColorFilter(getResources().getColor(R.color.icon_color_dark), PorterDuff.Mode.SRC_IN);
                share_iv.getDrawable().setColorFilter(getResources().getColor(R.color.icon_color_dark), PorterDuff.Mode.SRC_IN);
            } else {
                toolbar_layout.setBackgroundColor(getResources().getColor(R.color.title_bar));
                home_iv.getDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                share_iv.getDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            }
            note_date_tv.setTextColor(getResources().getColor(R.color.white));

        }
        if (MyApplication.isDarkMode) {
            color_iv.getDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            toolbar_divider_iv.getDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            toolbar_record_iv.getDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            toolbar_photo_iv.getDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
        } else {
            color_iv.getDrawable().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
            toolbar_divider_iv.getDrawable().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
            toolbar_record_iv.getDrawable().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
            toolbar_photo_iv.getDrawable().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);

        }

        // Runs once after the first measure, then removes itself. Each slot is (width - 78dp) / 3:
        // a 1080 px root at density 3 gives (1080 - 234) / 3 = 282 px. mHandler repeats this after
        // a configuration change.
        RelativeLayout root_view = getWindow().getDecorView().findViewById(R.id.layout);
        root_view.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {

                    @Override
                    public boolean onPreDraw() {

                        screenWidth = root_view.getMeasuredWidth();
                        screenHeight = root_view.getMeasuredHeight();
                        showImageWidth = (screenWidth - Utils.dip2px(activity, 78)) / 3;
                        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(showImageWidth, showImageWidth);
                        rLayout1.setLayoutParams(params1);
                        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(showImageWidth, showImageWidth);
                        params2.setMargins(Utils.dip2px(activity, 15), 0, 0, 0);
                        rLayout2.setLayoutParams(params2);
                        rLayout3.setLayoutParams(params2);
                        changeBottomIconMargin(screenWidth);
                        root_view.getViewTreeObserver().removeOnPreDrawListener(this);

                        return true;
                    }
                });

    }

    /**
     * Loads stored photo ids into the slots and the lists. Each id's thumbnail is file id + "_s";
     * if it is missing, a placeholder is shown until DownloadOkReceiver delivers it. Each entry is
     * marked as stored, so saveNote does not insert it again.
     */
    private void initImages(String imgs) {
        if (!TextUtils.isEmpty(imgs)) {
            int i;
            // Ids come from saveNote's "a,b," format, so a trailing comma adds no element;
            // imageSize equals the number of ids.
            String[] imgsList = imgs.split(",");
            imageSize = imgsList.length;
            for (i = 0; i < imgsList.length; i++) {
                Bitmap bitmap = BitmapHelper.getBitmapByUuid(this, imgsList[i] + "_s", i);
                if (i == 0) {
                    if (bitmap != null) {
                        imageView1.setImageBitmap(bitmap);
                    } else {
                        if (MyApplication.isDarkMode) {
                            imageView1.setImageResource(R.drawable.loaddefault_dark);
                        } else {
                            imageView1.setImageResource(R.drawable.load_default);
                        }
                    }

                    // Each filled slot makes the next image view visible so it can show a photo or
                    // the add tile.
                    imageView2.setVisibility(View.VISIBLE);
                } else if (i == 1) {
                    if (bitmap != null) {
                        imageView2.setImageBitmap(bitmap);
                    } else {
                        if (MyApplication.isDarkMode) {
                            imageView2.setImageResource(R.drawable.loaddefault_dark);
                        } else {
                            imageView2.setImageResource(R.drawable.load_default);
                        }
                    }

                    imageView3.setVisibility(View.VISIBLE);
                } else if (i == 2) {
                    if (bitmap != null) {
                        imageView3.setImageBitmap(bitmap);
                    } else {
                        if (MyApplication.isDarkMode) {
                            imageView3.setImageResource(R.drawable.loaddefault_dark);
                        } else {
                            imageView3.setImageResource(R.drawable.load_default);
                        }
                    }

                }
                // Stored photos point at the full-size file under ImageFolder, which sharing and
                // export read.
                NoteImageDao noteImageDao = new NoteImageDao();
                noteImageDao.setUUID(imgsList[i]);
                noteImageDao.setNew(false);
                if (bitmap != null) noteImageDao.setBitmap(bitmap);
                String path = activity.getExternalFilesDir(null) + "/ImageFolder/" + imgsList[i];
                noteImageDao.setUrl(path);
                noteImageDao.setType(0);
                noteFileList.add(noteImageDao);
                noteImageList.add(noteImageDao);
            }
        }
        // Only the slot after the last photo shows the add tile. For example, imageSize 1 gives
        // slot 1 with a photo and delete button, slot 2 with the add tile, and slot 3 invisible;
        // at 3 no add tile remains.
        if (imageSize == 0) {
            rLayout1.setVisibility(View.VISIBLE);
            rLayout2.setVisibility(View.INVISIBLE);
            rLayout3.setVisibility(View.INVISIBLE);

            if (MyApplication.isDarkMode) {
                imageView1.setImageResource(R.drawable.addimage_dark);
            } else {
                imageView1.setImageResource(R.drawable.addimage);
            }
        } else if (imageSize == 1) {
            rLayout1.setVisibility(View.VISIBLE);
            deleteView1.setVisibility(View.VISIBLE);
            rLayout2.setVisibility(View.VISIBLE);
            rLayout3.setVisibility(View.INVISIBLE);
            if (MyApplication.isDarkMode) {
                imageView2.setImageResource(R.drawable.addimage_dark);
            } else {
                imageView2.setImageResource(R.drawable.addimage);
            }
        } else if (imageSize == 2) {
            rLayout1.setVisibility(View.VISIBLE);
            deleteView1.setVisibility(View.VISIBLE);
            rLayout2.setVisibility(View.VISIBLE);
            deleteView2.setVisibility(View.VISIBLE);
            rLayout3.setVisibility(View.VISIBLE);
            if (MyApplication.isDarkMode) {
                imageView3.setImageResource(R.drawable.addimage_dark);
            } else {
                imageView3.setImageResource(R.drawable.addimage);
            }

        } else if (imageSize == 3) {
            rLayout1.setVisibility(View.VISIBLE);
            deleteView1.setVisibility(View.VISIBLE);
            rLayout2.setVisibility(View.VISIBLE);
            deleteView2.setVisibility(View.VISIBLE);
            rLayout3.setVisibility(View.VISIBLE);
            deleteView3.setVisibility(View.VISIBLE);
        }
        // The photo row and the toolbar count badge are shown only when there is at least one
        // photo.
        if (imageSize > 0) {
            photo_layout.setVisibility(View.VISIBLE);
            toolbar_photo_tv.setText(Utils.formatNumString(activity, imageSize));
            toolbar_photo_tv.setVisibility(View.VISIBLE);
        } else {
            photo_layout.setVisibility(View.GONE);
            toolbar_photo_tv.setVisibility(View.GONE);
        }


    }

    /**
     * Dispatches every toolbar, slot and title tap. Note that the back key goes through onKeyDown
     * and closes without saving; only the home button calls saveNote.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {

            // Picking a date updates noteYear, noteMonth and noteDay and the underlined label;
            // noteTime is not changed. The local calendar is built only to get the weekday.
            case R.id.title_tv:

                DatePickerDialog datePickerDialog = new DatePickerDialog(this, 0,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {


                                noteYear = year;
                                noteMonth = monthOfYear + 1;
                                noteDay = dayOfMonth;
                                GregorianCalendar gregorianCalendar = new GregorianCalendar(year, monthOfYear, dayOfMonth);
                                int weekday = gregorianCalendar.get(GregorianCalendar.DAY_OF_WEEK);
                                String dateWeek = DateFormatHelper.formatWeekDate(activity, year, monthOfYear, dayOfMonth, weekday);
                                SpannableString content = new SpannableString(dateWeek);
                                content.setSpan(new UnderlineSpan(), 0, dateWeek.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                note_date_tv.setText(content);
                            }

                        }, noteYear, (noteMonth - 1), noteDay);

                datePickerDialog.getDatePicker().setFirstDayOfWeek(firstDayOfWeek + 1);
                datePickerDialog.show();

                break;

            // With no title, no text once tags are stripped, and no photos, a note with clips
            // shares its audio directly and an empty note shows a toast. Otherwise the PDF/image
            // menu opens.
            case R.id.share_iv:

                String title = editText.getText().toString();
                String content = richEditor.getEditData();
                if (TextUtils.isEmpty(title) && TextUtils.isEmpty(HtmlTagsUtils.delAllHtmlTags(content).trim()) && imageSize <= 0) {
                    if (audioSize > 0) {
                        ShareAudioFile();
                    } else {
                        Toast.makeText(activity, activity.getResources().getString(R.string.share_no_content), Toast.LENGTH_SHORT).show();

                    }
                    return;
                }

                showSharePopupMenu();
                break;
            // On confirm, the loaded row gets its title prepended to its content and is marked
            // deleted through updateDeleteNote. A new note has no row, so the activity just
            // closes.
            case R.id.delete_iv:
                View delete_view = LayoutInflater.from(activity).inflate(R.layout.delete_dialog, null);
                final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setView(delete_view);
                final AlertDialog alertDialog = builder.create();
                alertDialog.setCanceledOnTouchOutside(true);
                alertDialog.show();

                TextView delete_title = delete_view.findViewById(R.id.delete_title);
                RelativeLayout cancel = delete_view.findViewById(R.id.cancel);
                RelativeLayout ok = delete_view.findViewById(R.id.ok);
                TextView ok_tv = delete_view.findViewById(R.id.ok_tv);
                TextView cancel_tv = delete_view.findViewById(R.id.cancel_tv);

                cancel_tv.setTypeface(typeface1);
                ok_tv.setTypeface(typeface1);
                delete_title.setText(getResources().getString(R.string.delete_note));
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        alertDialog.dismiss();
                    }
                });
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        if (monthNoteList != null && monthNoteList.size() > 0) {
                            Notesdao notesdao = monthNoteList.get(0);

                            String content = notesdao.getContent();
                            if (!TextUtils.isEmpty(notesdao.getTitle())) {
                                String newContent = notesdao.getTitle() + notesdao.getContent();
                                notesdao.setContent(newContent);
                            } else {
                                notesdao.setContent(content);
                            }
                            db.updateDeleteNote(notesdao, true);
                        }
                        MyApplication.needUpdate = true;
                        alertDialog.dismiss();
                        finish();
                    }
                });
                break;
            case R.id.home_iv:
                saveNote();

                finishActivity();
                break;
            // Slots are 1-based. imageClick opens the preview when the slot holds a photo and the
            // add flow when it holds the add tile.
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
            // Opening the text style panel first closes the paragraph panel and refreshes its
            // icon, then toggles this panel and recolours the "T" icon.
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
                ChangeTextStyleIcon(richEditor.getMaps());
                break;
            // Opening the paragraph panel first closes the text panel. The alignment buttons are
            // told whether the cursor is in a list, meaning list map key 0 or 1 is true.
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
                    boolean isList = listMaps.get(0) | listMaps.get(1);
                    ARE_Helper.updateAlignmentState(activity, isList, toolbarContainer, listMaps);
                }
                ChangeListStyleIcon(richEditor.getListMaps());
                break;
            // With no photos this starts the add flow; otherwise it hides the keyboard and toggles
            // the photo row.
            case R.id.toolbar_photo_layout:
                if (imageSize == 0) {
                    addNewPhoto();
                } else {
                    setInputStateEnable();
                    if (photo_layout.getVisibility() == View.VISIBLE) {
                        photo_layout.setVisibility(View.GONE);
                    } else {
                        photo_layout.setVisibility(View.VISIBLE);
                    }
                }
                break;
            // Without microphone permission, a pending rationale sends the user to settings;
            // otherwise a request with code 0 resumes through mPermissionGrant. With permission,
            // the cursor is remembered, the keyboard is hidden, the sheet opens and recording
            // starts.
            case R.id.toolbar_record_iv:

                int checkRecordAudio = ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO);
                if (checkRecordAudio != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.RECORD_AUDIO)) {
                        String request_result = activity.getResources().getString(R.string.go_to_setting_message4);
                        PermissionUtils.openSettingActivity(activity, request_result);
                    } else {

                        PermissionUtils.requestPermission(activity, 0, mPermissionGrant);
                    }
                } else {
                    if (audioSize < 3) {
                        preSelectionStart = richEditor.getPreSelectionStart();
                        setInputStateEnable();
                        initRecordingDialog();
                        initAudioRecorder();
                    }
                }
                break;
            // Inserts a divider at the cursor of the last focused block. An empty block or a
            // cursor at 0 puts the divider before the block. A cursor inside the text splits the
            // block and moves the tail after the divider. A cursor at the end adds the divider
            // after the block, plus an empty block when nothing follows.
            case R.id.toolbar_divider_iv:

                final AREditText lastFocusEdit = richEditor.getLastFocusEdit();
                int index = richEditor.indexOfChild(lastFocusEdit);
                AREditText focusEdit = lastFocusEdit;
                String html = focusEdit.getHtml();
                Editable editText = lastFocusEdit.getEditableText();
                if (TextUtils.isEmpty(editText)) {
                    richEditor.addDividerViewAtIndex(index);

                } else {

                    int preSelectionStart = lastFocusEdit.getSelectionStart();
                    if (preSelectionStart == 0) {
                        richEditor.addDividerViewAtIndex(index);

                    } else {
                        View nextEditView = richEditor.getChildAt(index + 1);

                        int editTextLength = editText.length();
                        if (preSelectionStart > 0 && preSelectionStart < editTextLength) {

                            // The text offset is reduced by the number of br counted in the text
                            // before the cursor, and the result is the index SplitHTML uses to cut
                            // the HTML.
                            int editIndex = preSelectionStart - HtmlTagsUtils.getBrCount(editText.subSequence(0, preSelectionStart));
                            String originHtml = HtmlTagsUtils.SplitHTML(html, editIndex);
                            int fragmentationIndex = originHtml.length();

                            // The tail after the cut is checked for unclosed tags, and
                            // fixStartHtml builds the HTML for the new block from the head, that
                            // tag list and the tail.
                            String nextFragmentation = html.substring(fragmentationIndex);
                            com.obrevio.planner.rich.txt.inner.HtmlTagsList[] unclosedTagsList = HtmlTagsUtils.getUnclosedTags(nextFragmentation);
                            String nextContent = HtmlTagsUtils.fixStartHtml(originHtml, unclosedTagsList, nextFragmentation);

                            // The moved text is removed from the current block before the divider
                            // and the new block are inserted after it.
                            editText.delete(preSelectionStart, editTextLength);
                            richEditor.addDividerViewAtIndex(index + 1);
                            // A tail with visible text becomes a new block after the divider,
                            // flagged by whether it contains tags. An empty tail adds an empty
                            // block only when nothing follows, so the note ends in an editable
                            // block.
                            if (!TextUtils.isEmpty(HtmlTagsUtils.delAllHtmlTags(nextContent))) {
                                String regex = "<[^>]+>";
                                Matcher matcher = Pattern.compile(regex, Pattern.CASE_INSENSITIVE).matcher(nextContent);
                                boolean find = matcher.find();
                                richEditor.addEditTextAtIndex(index + 2, nextContent, find);
                            } else {
                                if (nextEditView == null)
                                    richEditor.addEditTextAtIndex(index + 2, "", false);
                            }
                        } else {
                            richEditor.addDividerViewAtIndex(index + 1);
                            if (nextEditView == null)
                                richEditor.addEditTextAtIndex(index + 2, "", false);
                        }

                    }
                }

                break;
        }
    }

    /**
     * Shows the PDF/image share menu. The PDF item passes the current title, HTML and photo list
     * to MyThreadPDF. The image item gathers the views to draw and the clip files to attach, then
     * calls ShareIMG; both show a non-cancelable loading dialog until handler message 0.
     */
    private void showSharePopupMenu() {
        popupMenu = new PopupMenu(activity, share_iv);
        popupMenu.getMenuInflater().inflate(R.menu.note_menu_share, popupMenu.getMenu());
        popupMenu.show();
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                popupMenu.dismiss();
                // Each share starts with an empty audio list, so clips from an earlier share are
                // not sent again.
                audio_uri.clear();
                switch (item.getItemId()) {
                    case R.id.item_share_pdf:
                        loadingDialog = new LoadingDialog();
                        loadingDialog.setCancelable(false);
                        loadingDialog.show(getFragmentManager(), "");
                        String noteTitle = editText.getText().toString();
                        String noteContent = richEditor.getEditData();
                        MyThreadPDF myThreadPDF = new MyThreadPDF(noteTitle, noteContent, noteImageList);
                        myThreadPDF.start();
                        break;

                    case R.id.item_share_img:
                        loadingDialog = new LoadingDialog();
                        loadingDialog.setCancelable(false);
                        loadingDialog.show(getFragmentManager(), "");
                        ArrayList<String> audio_name_list = new ArrayList<>();
                        Map<String, String> map_names = new HashMap<>();
                        ArrayList<View> views2 = new ArrayList<>();
                        // The title view is drawn only when it has text.
                        if (!TextUtils.isEmpty(editText.getText())) {
                            views2.add(editText);
                        }
                        int childCount = richEditor.getChildCount();

                        for (int i = 0; i < childCount; i++) {
                            View childAt = richEditor.getChildAt(i);
                            // Audio blocks are RelativeLayouts whose play layout tag holds the
                            // clip id. They are not drawn; their existing files are listed for
                            // attachment with the name shown in the block.
                            if (childAt instanceof RelativeLayout) {

                                LinearLayout audio_play_layout = childAt.findViewById(R.id.audio_play_layout);
                                String uuid_name = (String) audio_play_layout.getTag();
                                TextView audio_play_name_tv = childAt.findViewById(R.id.audio_play_name_tv);
                                String audio_name = audio_play_name_tv.getText().toString();
                                String audioFile = createAudioFile(uuid_name);
                                File file = new File(audioFile);
                                if (file.exists()) {
                                    audio_name_list.add(uuid_name);
                                    map_names.put(uuid_name, audio_name);
                                }
                            } else if (childAt instanceof AREditText) {
                                AREditText editText_c = (AREditText) childAt;
                                String html = editText_c.getHtml();
                                String s = HtmlTagsUtils.delAllHtmlTags(html);
                                if (!TextUtils.isEmpty(s)) {
                                    views2.add(childAt);
                                }
                            } else {
                                views2.add(childAt);
                            }
                        }
                        ShareIMG(views2, audio_name_list, map_names);
                        break;
                }
                return true;
            }
        });
        popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu menu) {
                if (popupMenu != null) {
                    popupMenu.dismiss();
                }
            }
        });
    }

    /**
     * Runs on the main thread from the menu. It replaces planner_note_image.jpg, copies clip files
     * into audio_uri, decodes full-size photos, renders views plus photos into one JPEG at quality
     * 100, and marks it large when taller than the screen. It posts message 0 with arg1 1 after
     * 300 ms.
     */
    private void ShareIMG(ArrayList<View> views, ArrayList<String> uuids, Map<String, String> audio_name_map) {
        File fileStoragePath = new File(getExternalFilesDir("").toString());
        if (!fileStoragePath.exists()) {
            fileStoragePath.mkdirs();
        }
        String path = "planner_note_image.jpg";
        File firstTFile = new File(fileStoragePath, path);
        if (firstTFile.exists()) {
            firstTFile.delete();
        }

        for (String uuid_name : uuids) {
            String audioFile = createAudioFile(uuid_name);
            File fileF = new File(audioFile);
            if (fileF.exists()) {
                String audio_name = audio_name_map.get(uuid_name);
                newAudioFile(fileF, audio_name);
            }
        }
        ArrayList<Bitmap> imageLists = new ArrayList<>();

        for (NoteImageDao noteImageDao : noteImageList) {
            if (noteImageDao.getUrl() != null) {
                File imageFile = new File(noteImageDao.getUrl());
                // Missing or zero-length photo files are skipped; gallery photos without a file
                // are decoded from their content Uri and rotated by their orientation.
                if (imageFile.exists() && BitmapHelper.getFileSize(imageFile) > 0) {
                    Bitmap decodeFile = BitmapFactory.decodeFile(imageFile.getPath());
                    imageLists.add(decodeFile);
                }
            } else {
                Uri mUri = Uri.parse(noteImageDao.getUri());

                try {
                    Bitmap bitmap = BitmapHelper.resizeScreen(BitmapFactory.decodeStream(getContentResolver().openInputStream(mUri)), noteImageDao.getOrientation());
                    imageLists.add(bitmap);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }

        int backColor = getResources().getColor(R.color.white);
        if (MyApplication.isDarkMode)
            backColor = getResources().getColor(R.color.title_bar_dark);
        Bitmap bitmap1 = createBitmapFromView(views, imageLists, screenWidth, backColor);

        // isLargeBitmap tells the preview that the image is taller than the measured root height.
        isLargeBitmap = false;
        if (bitmap1 != null) {
            if (bitmap1.getHeight() > screenHeight) {
                isLargeBitmap = true;
            }
            try {
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(firstTFile));
                bitmap1.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
                bos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            shareFile = firstTFile.getPath();
        }

        Message message = new Message();
        message.what = 0;
        message.arg1 = 1;
        handler.sendMessageDelayed(message, 300);
    }

    /**
     * Draws each view onto the background colour, stacks them with mergeImages, then appends the
     * photos below, each preceded by an 8dp gap. It returns null when there is neither a view nor
     * a photo.
     */
    public Bitmap createBitmapFromView(ArrayList<View> views, ArrayList<Bitmap> imageLists, int screenWidth, int backColor) {
        ArrayList<Bitmap> bitmaps = new ArrayList<>();
        Bitmap viewBitmap = null;
        int size = views.size();
        if (size > 0) {

            for (View view : views) {
                view.clearFocus();

                Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                        Bitmap.Config.ARGB_8888);
                if (bitmap != null) {
                    Canvas canvas = new Canvas(bitmap);
                    canvas.drawColor(backColor);
                    view.draw(canvas);
                    canvas.setBitmap(null);
                }
                bitmaps.add(bitmap);
            }
            viewBitmap = mergeImages(bitmaps);

        }


        int W = 0;
        // H starts with one 8dp gap, so the check at the canvas step can tell whether anything was
        // added.
        int H = Utils.dip2px(activity, 8);
        if (viewBitmap != null) {
            W = viewBitmap.getWidth();
            H += viewBitmap.getHeight();
        }

        ArrayList<Bitmap> bitmapList = new ArrayList<>();
        // Photos at least pdfWidth wide are scaled to screenWidth - 32dp, keeping their aspect
        // ratio. For example, 1200×900 on a 1080 px screen at density 3 gives 984 px wide, a
        // factor of 0.82, so 738 px high; narrower photos keep their size.
        for (Bitmap map : imageLists) {
            if (map.getWidth() >= pdfWidth) {
                int width = map.getWidth();
                int height = map.getHeight();
                int newWidth = screenWidth - Utils.dip2px(activity, 32);
                float scaleWidth = ((float) newWidth) / width;//图片宽度的缩放比例
                int newHeight = (int) (height * scaleWidth);//图片按照宽度的缩放比进行缩放，获取新的图片的高度
                Bitmap newImage = Bitmap.createScaledBitmap(map, newWidth, newHeight, true);

                bitmapList.add(newImage);
                W = Math.max(W, newImage.getWidth());
                H += newImage.getHeight() + Utils.dip2px(activity, 8);

            } else {
                bitmapList.add(map);
                W = Math.max(W, map.getWidth());
                H += map.getHeight() + Utils.dip2px(activity, 8);
            }
        }
        Bitmap firstIMW = null;
        // A canvas is made only when something has width and the height has grown past the initial
        // gap.
        if (W > 0 && H > Utils.dip2px(activity, 8)) {
            firstIMW = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(firstIMW);
            canvas.drawColor(backColor);
            int top = 0;
            int left = 0;
            // The text part is drawn at the top, and its width becomes the reference for centring
            // the photos.
            if (viewBitmap != null) {
                canvas.drawBitmap(viewBitmap, 0, 0, null);
                top += viewBitmap.getHeight();
                left = viewBitmap.getWidth();
                viewBitmap.recycle();
            }

            for (Bitmap mapSubIW : bitmapList) {
                float left1 = 0;
                // Photos are centred against the text width: (left - width) / 2, for example (1080
                // - 984) / 2 = 48. With no text, left stays 0 and photos start at x 0.
                if (left != 0) {
                    float width = mapSubIW.getWidth();
                    left1 = (left - width) / 2;
                }
                canvas.drawBitmap(mapSubIW, left1, top + Utils.dip2px(activity, 8), null);
                top += mapSubIW.getHeight() + Utils.dip2px(activity, 8);
                // Each source bitmap is recycled once drawn, so the bitmaps in imageLists and
                // bitmapList cannot be drawn again.
                mapSubIW.recycle();
            }

        }
        return firstIMW;
    }


    /**
     * Stacks bitmaps top to bottom on a canvas as wide as the widest and as tall as their sum. For
     * example, 1080×200 and 1080×500 give 1080×700. createBitmapFromView calls it only when at
     * least one view was drawn.
     */
    public Bitmap mergeImages(List<Bitmap> images) {
        Bitmap result = null;
        int totalHeight = 0;
        int maxWidth = 0;

        // 计算合并图像的总宽度和总高度
        for (Bitmap image : images) {
            int imageWidth = image.getWidth();
            int imageHeight = image.getHeight();
            maxWidth = Math.max(maxWidth, imageWidth);
            totalHeight += imageHeight;
        }

        // 创建画布
        result = Bitmap.createBitmap(maxWidth, totalHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);

        int yOffset = 0;
        // 将每张图像绘制到画布上
        for (Bitmap image : images) {
            canvas.drawBitmap(image, 0, yOffset, null);
            yOffset += image.getHeight();
        }

        return result;
    }


    /**
     * Used when a note has only audio. It collects a shareable Uri for each existing clip file and
     * sends them all with SEND_MULTIPLE. The MIME type comes from the last file found, and a toast
     * appears when none exist.
     */
    private void ShareAudioFile() {
        audio_uri.clear();
        String AudioFile = "";
        int childCount = richEditor.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View childAt = richEditor.getChildAt(i);
            if (childAt instanceof RelativeLayout) {

                LinearLayout audio_play_layout = childAt.findViewById(R.id.audio_play_layout);
                String uuid_name = (String) audio_play_layout.getTag();
                TextView audio_play_name_tv = childAt.findViewById(R.id.audio_play_name_tv);
                String audio_name = audio_play_name_tv.getText().toString();
                String audioFile = createAudioFile(uuid_name);
                File file = new File(audioFile);
                if (file.exists()) {
                    AudioFile = file.getPath();
                    newAudioFile(file, audio_name);
                }
            }
        }

        if (audio_uri.size() > 0) {
            Intent i = new Intent();
            i.setAction("android.intent.action.SEND_MULTIPLE");
            i.setType(Utils.getMimeType(AudioFile));
            i.putExtra(Intent.EXTRA_SUBJECT, activity.getResources().getString(R.string.export_from_planner));
            i.putParcelableArrayListExtra(Intent.EXTRA_STREAM, audio_uri);
            startActivity(Intent.createChooser(i, activity.getResources().getString(R.string.action_share)));
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.share_no_content), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Adds one Uri to audio_uri per call. It first tries a copy named after the clip's display
     * name; if the copy fails, returns an empty path or is missing, the original file is shared
     * instead.
     */
    private void newAudioFile(File file, String audio_name) {

        String audiocope = "";

        try {
            audiocope = AudioHelper.copyAudioFile(file.getPath(), file.getName(), audio_name);

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(audiocope)) {
            // The FileProvider authority constant is used so the receiving app gets a content Uri
            // instead of a file path.
            Uri uriForFile = FileProvider.getUriForFile(activity, FILE_CONTENT_FILE_PROVIDER, file);
            audio_uri.add(uriForFile);
        } else {
            File file2 = new File(audiocope);
            Uri uriForFile;
            if (file2.exists()) {
                uriForFile = FileProvider.getUriForFile(activity, FILE_CONTENT_FILE_PROVIDER, file2);
            } else {
                uriForFile = FileProvider.getUriForFile(activity, FILE_CONTENT_FILE_PROVIDER, file);
            }
            audio_uri.add(uriForFile);
        }

    }


    /**
     * Takes focus away from the title and the last text block and hides the keyboard. The root
     * layout is made focusable so focus has somewhere to go, then the toolbar is refreshed from
     * the block's focus state after clearing.
     */
    private void setInputStateEnable() {
        editText.clearFocus();
        richEditor.getLastFocusEdit().clearFocus();
        root_layout.setFocusableInTouchMode(true);
        root_layout.setFocusable(true);
        SpanUtils.hideKeyboard(activity, editText);
        onRefreshBottomToolbarState(richEditor.getLastFocusEdit().hasFocus());
    }

    /**
     * Shows the non-cancelable recording sheet with waveform, progress ring, pause/resume, stop
     * and cancel. Stop measures the file and opens the name dialog in new-clip mode; the sheet
     * closes when that dialog is dismissed.
     */
    private void initRecordingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.BottomSheetDialog);
        final View view = LayoutInflater.from(activity).inflate(R.layout.dialog_bottom_sheet, null);
        builder.setView(view);
        builder.setCancelable(false);
        bottomSheetDialog = builder.create();
        bottomSheetDialog.setCanceledOnTouchOutside(false);
        bottomSheetDialog.show();
        LinearLayout bottom_sheet_layout = view.findViewById(R.id.bottom_sheet_layout);
        bottom_sheet_layout.setBackgroundResource(R.drawable.shape_sheet_dialog_bg1);
        ImageView bottom_sheet_cancel_iv = view.findViewById(R.id.bottom_sheet_cancel_iv);

        final TextView title_tv = view.findViewById(R.id.bottom_sheet_title_tv);
        wave_view = view.findViewById(R.id.bottom_sheet_wave_view);
        wave_view.initDefault();
        progress_view = view.findViewById(R.id.bottom_sheet_progress_view);
        final ImageView stop_iv = view.findViewById(R.id.bottom_sheet_stop_iv);
        final ImageView pause_iv = view.findViewById(R.id.bottom_sheet_pause_iv);
        bottom_sheet_cancel_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recording is paused while the cancel confirmation is shown. Delete releases the
                // recorder, removes the file and closes the sheet; cancel leaves the sheet in its
                // paused state.
                if (audioRecorder.getStatus() == AudioRecorder.Status.STATUS_START) {
                    audioRecorder.pauseRecord();
                    title_tv.setText(getResources().getString(R.string.paused_label));
                }
                AlertDialog alertDialog = new AlertDialog.Builder(activity).
                        setMessage(getResources().getString(R.string.record_cancel_message))
                        .setPositiveButton(getResources().getString(R.string.action_delete), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                audioRecorder.release(false);
                                File file = new File(audioFileName);
                                if (file.exists()) {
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
                alertDialog.show();
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.delete_color));
            }
        });
        pause_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resuming moves startRecordingTime back by the recorded length, so the next tick
                // continues from it. For example, paused at 12000 ms and resumed at time T, the
                // start becomes T - 12000, and the one-second ticks restart.
                if (audioRecorder.getStatus() == AudioRecorder.Status.STATUS_PAUSE) {

                    audioRecorder.startRecord();
                    startRecordingTime = System.currentTimeMillis() - audioDuration;
                    title_tv.setText(activity.getResources().getString(R.string.recording_label));
                    pause_iv.setImageResource(R.drawable.recording_suspended);
                    audioHandler.post(runnable);

                } else {

                    audioRecorder.pauseRecord();
                    title_tv.setText(activity.getResources().getString(R.string.paused_label));
                    pause_iv.setImageResource(R.drawable.recording_continue);
                }
            }
        });
        stop_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The recorder is stopped only if it is running or paused; the duration is then
                // read from the file and the name dialog opens with no block, meaning a new clip.
                if (audioRecorder.getStatus() == AudioRecorder.Status.STATUS_START
                        || audioRecorder.getStatus() == AudioRecorder.Status.STATUS_PAUSE) {
                    audioRecorder.stopRecord();
                }

                getAudioDuration(-1, audioFileName);
                inputAudioTitle(null, null);
            }
        });
    }

    /**
     * index is the editor position of an audio view from showDataSync or a download broadcast, and
     * the view is found by the tag index + 1. -1 means a new recording with no view yet, in which
     * case only audioDuration is updated. The duration is read with a player of its own, released
     * once prepared, so a clip that is playing or paused keeps the player field.
     */
    private void getAudioDuration(final int index, final String filePath) {
        // AudioHelper supplies a player for the file, or null, in which case nothing is measured.
        try {
            MediaPlayer player = AudioHelper.getAudioByUuid(activity, filePath, index);
            if (player == null) {
                return;
            }
            try {
                // If the supplied player fails to prepare, a fresh player is pointed directly at
                // the file path and prepared instead.
                player.prepare();
            } catch (Exception e) {
                player.release();
                player = new MediaPlayer();
                player.reset();
                player.setDataSource(activity, Uri.parse(filePath));
                player.prepare();
            }
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (index != -1) {
                        View view = richEditor.findViewWithTag(index + 1);
                        if (view != null) {
                            if (view instanceof RelativeLayout) {

                                richEditor.onChangeAudioDuration(view, 0, mp.getDuration(), 0);
                            }
                        }
                    }
                    audioDuration = (long) mp.getDuration();
                    mp.release();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Name dialog with two modes. With a block, it renames: the field starts with the current name
     * and only the label changes. Without one, it handles a new recording: audioSize is raised
     * first, the default name is the recording label plus that count (the second clip gets " 2"),
     * and the dismiss listener lowers it again if nothing was saved.
     */
    private void inputAudioTitle(final View audio_layout, final TextView name_tv) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final View task_dialog_view = LayoutInflater.from(activity).inflate(R.layout.dialog_input_audio_title, null);
        builder.setView(task_dialog_view);
        builder.setTitle(activity.getResources().getString(R.string.recording_name_label));
        final EditText audio_name_et = task_dialog_view.findViewById(R.id.audio_name_et);
        if (audio_layout != null) {
            audioName = name_tv.getText().toString();
            audio_name_et.setText(audioName);
            audio_name_et.setSelection(audioName.length());
        } else {
            audioSize++;
            audioName = activity.getResources().getString(R.string.recording_label) + " " + audioSize;
            audio_name_et.setHint(audioName);
        }
        audio_name_et.requestFocus();
        builder.setPositiveButton(activity.getResources().getString(R.string.action_save), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                isSave = true;
                // A blank field keeps the default name.
                if (!TextUtils.isEmpty(audio_name_et.getText().toString().trim())) {
                    audioName = audio_name_et.getText().toString().trim();
                }
                if (audio_layout != null) {
                    name_tv.setText(audioName);
                } else {

                    // Mirrors the divider insertion, but splits at the paragraph boundary that
                    // getLatelyParagraph finds from preSelectionStart rather than at the cursor,
                    // and builds the tail with an empty head. A block with no visible text, or a
                    // cursor at 0, puts the clip before the block.
                    final AREditText lastFocusEdit = richEditor.getLastFocusEdit();
                    int index = richEditor.indexOfChild(lastFocusEdit);
                    AREditText focusEdit = lastFocusEdit;
                    String html = focusEdit.getHtml();


                    if (TextUtils.isEmpty(Html.fromHtml(html))) {
                        richEditor.addAudioViewAtIndex(index, audioUuid, audioName, audioDuration);
                    } else {
                        Editable editText = lastFocusEdit.getEditableText();
                        int editTextLength = editText.length();
                        if (preSelectionStart == 0) {
                            richEditor.addAudioViewAtIndex(index, audioUuid, audioName, audioDuration);
                        } else {
                            View nextEditView = richEditor.getChildAt(index + 1);
                            int firstParagraph = HtmlTagsUtils.getLatelyParagraph(editText.toString(), preSelectionStart);
                            // A boundary strictly inside the text splits the block. A boundary at
                            // 0 or at the end puts the clip after the block, and adds an empty
                            // block when nothing follows.
                            if (firstParagraph > 0 && firstParagraph < editTextLength) {
                                String nextContent = "";
                                if (firstParagraph != editTextLength) {
                                    int editIndex = firstParagraph - HtmlTagsUtils.getBrCount(editText.subSequence(0, firstParagraph));
                                    String originHtml = HtmlTagsUtils.SplitHTML(html, editIndex);
                                    int fragmentationIndex = originHtml.length();

                                    String nextFragmentation = html.substring(fragmentationIndex);
                                    com.obrevio.planner.rich.txt.inner.HtmlTagsList[] unclosedTagsList = HtmlTagsUtils.getUnclosedTags(nextFragmentation);
                                    nextContent = HtmlTagsUtils.fixStartHtml("", unclosedTagsList, nextFragmentation);
                                }
                                editText.delete(firstParagraph, editTextLength);
                                richEditor.addAudioViewAtIndex(index + 1, audioUuid, audioName, audioDuration);

                                if (!TextUtils.isEmpty(HtmlTagsUtils.delAllHtmlTags(nextContent))) {
                                    String regex = "<[^>]+>";
                                    Matcher matcher = Pattern.compile(regex, Pattern.CASE_INSENSITIVE).matcher(nextContent);
                                    boolean find = matcher.find();
                                    richEditor.addEditTextAtIndex(index + 2, nextContent, find);
                                } else {
                                    if (nextEditView == null)
                                        richEditor.addEditTextAtIndex(index + 2, "", false);
                                }
                            } else {
                                richEditor.addAudioViewAtIndex(index + 1, audioUuid, audioName, audioDuration);
                                if (nextEditView == null)
                                    richEditor.addEditTextAtIndex(index + 2, "", false);
                            }
                        }
                    }
                    if (audioSize >= default_count) toolbar_record_iv.setEnabled(true);
                }
            }
        });
        final AlertDialog dialog = builder.create();
        dialog.show();
        // Once laid out, the keyboard is shown on the name field after 200 ms, and the listener
        // removes itself so this happens once.
        task_dialog_view.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        task_dialog_view.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Utils.showKeyboard(activity, audio_name_et);
                            }

                        }, 200);

                        task_dialog_view.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    }
                });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (bottomSheetDialog != null) {
                    bottomSheetDialog.dismiss();
                }
                // isSave is set by the save button and cleared here for the next dialog. For a new
                // recording, a save adds it to noteFileList as a new audio entry for saveNote;
                // otherwise audioSize is lowered and the file at audioFileName is deleted. A
                // rename changes only the name. The recording sheet is closed in all cases.
                if (isSave && audio_layout == null) {

                    NoteImageDao noteImageDao = new NoteImageDao();
                    noteImageDao.setType(1);
                    noteImageDao.setUUID(audioUuid);
                    noteImageDao.setNew(true);
                    noteFileList.add(noteImageDao);

                } else if (audio_layout == null) {
                    audioSize--;
                    File file = new File(audioFileName);
                    if (file.exists()) {
                        file.delete();
                    }
                }
                isSave = false;
            }
        });
    }

    /**
     * Gets the shared recorder, registers this activity for its status callbacks, prepares a new
     * file only when the recorder is not ready, then starts recording. The timer and waveform
     * start from onStartRecording and onRecordData.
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
     * Builds the clip path AudioFolder/<id>.aac and creates the folder if needed. An empty id gets
     * a random UUID, and an id already ending in .aac is kept as is ("abc" gives abc.aac,
     * "abc.aac" stays). Every call also stores the id in audioUuid.
     */
    private String createAudioFile(String uuid) {
        String audioPath = getExternalFilesDir(null) + "/AudioFolder/";
        if (TextUtils.isEmpty(uuid)) {
            audioUuid = UUID.randomUUID().toString();
        } else {
            audioUuid = uuid;
        }
        String fileName = audioUuid;
        if (!fileName.endsWith(".aac")) {
            fileName = fileName + ".aac";
        }
        File file = new File(audioPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return audioPath + fileName;
    }

    /**
     * Creates the target file name with a fresh id, which also leaves that id in audioUuid for the
     * block and list entry added after naming.
     */
    private void readyRecord() {
        audioFileName = createAudioFile("");
        audioRecorder.createDefaultAudio(audioFileName);
    }


    /**
     * Stores the title as an h0 block, bold when not empty, in front of the editor HTML, and dates
     * the note from the picked day. It updates or inserts the row and attachment rows, writes
     * thumbnails now and full-size photos and deletions on worker threads, then closes the screen.
     */
    private void saveNote() {
        String title = editText.getText().toString();
        String titleContent = "";
        if (TextUtils.isEmpty(title)) {
            titleContent = "<h0></h0>";
        } else {
            titleContent = "<h0><b>" + title + "</b></h0>";
        }
        String editData = richEditor.getEditData();
        notesdao.setContent(titleContent + editData);

        notesdao.setIsDelete(0);
        // The stored date comes from noteYear, noteMonth (1-based) and noteDay, so a change in the
        // date picker is saved even though noteTime is unchanged.
        long createdDate = DateFormatHelper.getDate(noteYear, noteMonth, noteDay);
        if (update == 1 || update == 2) {
            notesdao.setDate(createdDate);
            notesdao.setLastUpdateDate(System.currentTimeMillis());
            notesdao.setSyncDate(System.currentTimeMillis());
            notesdao.setLocalPK(uuid);
            notesdao.setRecordDate(recordTime);
            // Only photo ids go into the note's image list, each followed by a comma: photos a and
            // b give "a,b,", which initImages and getImage_count split back. No photos gives "".
            StringBuilder imageUuid = new StringBuilder();

            if (noteFileList.size() > 0) {
                for (int i = 0; i < noteFileList.size(); i++) {

                    NoteImageDao noteImageDao = noteFileList.get(i);

                    if (noteImageDao.getType() == 0) {
                        imageUuid.append(noteImageDao.getUUID());
                        imageUuid.append(",");
                    }
                }

                notesdao.setImageFiles(imageUuid.toString());
            } else {
                notesdao.setImageFiles("");
            }

            // The row is updated under the key of the row loaded in onCreate; if none was loaded,
            // no note row is written.
            if (monthNoteList != null && monthNoteList.size() > 0) {
                db.updateNotes(notesdao, monthNoteList.get(0).getLocalPK(), true);
            }
            // Only attachments added in this session get rows. Photos also get their thumbnail
            // stored from the in-memory bitmap, and clips have their file handed to
            // AudioHelper.setInFolder.
            if (noteFileList.size() > 0) {
                for (int i = 0; i < noteFileList.size(); i++) {
                    NoteImageDao noteImageDao = noteFileList.get(i);
                    if (noteImageDao.isNew()) {
                        noteImageDao.setUserId(userID);
                        db.insertNoteImages(noteImageDao);
                        if (noteImageDao.getType() == 0) {
                            if (noteImageDao.getBitmap() != null) {
                                BitmapHelper.setInFolder(activity, noteImageDao.getBitmap(), noteImageDao.getUUID());
                            }
                        } else {
                            String audioFile = createAudioFile(noteImageDao.getUUID());
                            AudioHelper.setInFolder(activity, audioFile);
                        }
                    }

                }

                // Full-size copies of new photos are written off the main thread: camera shots are
                // copied from their file path, and gallery picks are decoded from their Uri and
                // rotated first. A failure on one entry is printed and the loop continues.
                new Thread(() -> {

                    for (int i = 0; i < noteFileList.size(); i++) {
                        try {
                            NoteImageDao noteImageDao = noteFileList.get(i);
                            if (noteImageDao.isNew() && noteImageDao.getType() == 0) {
                                if (noteImageDao.getUrl() != null) {
                                    BitmapHelper.setInFolderLarge(activity, noteImageDao.getUUID(), noteImageDao.getUrl());
                                } else {
                                    Bitmap bm;
                                    Uri mUri = Uri.parse(noteImageDao.getUri());
                                    bm = BitmapHelper.resizeScreen(BitmapFactory.decodeStream(getContentResolver().openInputStream(mUri)), noteImageDao.getOrientation());
                                    BitmapHelper.saveBitmap(activity, bm, noteImageDao.getUUID());
                                }

                                firebaseEventHelper.LogUserEvent(11, 3);
                                SharedPreferences.Editor editor = sp.edit();
                                editor.putBoolean(userID + "_add_photo", true);
                                editor.apply();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }).start();
            }

            // Removed attachments are deleted through DeleteModel and from local storage on a
            // worker thread: photos from ImageFolder by id, clips from their AudioFolder path.
            if (needDeleteNoteList.size() > 0) {

                new Thread(() -> {
                    for (NoteImageDao noteImageDao : needDeleteNoteList) {
                        DeleteModel.delete(activity, noteImageDao.getUUID());
                        File file;
                        if (noteImageDao.getType() == 0) {
                             file = new File(activity.getExternalFilesDir(null) + "/ImageFolder", noteImageDao.getUUID());
                        } else {
                            String audioFile = createAudioFile(noteImageDao.getUUID());
                             file = new File(audioFile);
                        }
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                }).start();


            }

        } else {
            // A new note gets a fresh random key and the current time as its record date. Every
            // entry in noteFileList gets a row and a stored copy, since none were stored before;
            // needDeleteNoteList is not read here.
            notesdao.setDate(createdDate);
            notesdao.setLastUpdateDate(System.currentTimeMillis());
            notesdao.setRecordDate(System.currentTimeMillis());
            notesdao.setLocalPK(getUUID());
            StringBuilder imageUuid = new StringBuilder();
            if (noteFileList.size() > 0) {
                for (int i = 0; i < noteFileList.size(); i++) {

                    NoteImageDao noteImageDao = noteFileList.get(i);

                    if (noteImageDao.getType() == 0) {
                        imageUuid.append(noteImageDao.getUUID());
                        imageUuid.append(",");
                    }
                }

                notesdao.setImageFiles(imageUuid.toString());
            }
            db.insertNotes(notesdao, true);
            if (noteFileList.size() > 0) {
                for (int i = 0; i < noteFileList.size(); i++) {
                    NoteImageDao noteImageDao = noteFileList.get(i);

                    noteImageDao.setUserId(userID);
                    db.insertNoteImages(noteImageDao);
                    if (noteImageDao.getType() == 0) {
                        if (noteImageDao.getBitmap() != null) {
                            BitmapHelper.setInFolder(activity, noteImageDao.getBitmap(), noteImageDao.getUUID());
                        }
                    } else {
                        String audioFile = createAudioFile(noteImageDao.getUUID());
                        AudioHelper.setInFolder(activity, audioFile);
                    }
                }
                new Thread(() -> {
                    for (int i = 0; i < noteFileList.size(); i++) {
                        try {
                            NoteImageDao noteImageDao = noteFileList.get(i);
                            if (noteImageDao.getType() == 0) {
                                if (noteImageDao.getUrl() != null) {
                                    BitmapHelper.setInFolderLarge(activity, noteImageDao.getUUID(), noteImageDao.getUrl());
                                } else {
                                    Bitmap bm;
                                    Uri mUri = Uri.parse(noteImageDao.getUri());
                                    bm = BitmapHelper.resizeScreen(BitmapFactory.decodeStream(getContentResolver().openInputStream(mUri)), noteImageDao.getOrientation());
                                    BitmapHelper.saveBitmap(activity, bm, noteImageDao.getUUID());
                                }
                                firebaseEventHelper.LogUserEvent(11, 3);

                                SharedPreferences.Editor editor = sp.edit();
                                editor.putBoolean(userID + "_add_photo", true);
                                editor.apply();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }

            // Counts created notes per user in the same preferences file read in onCreate, and
            // flags new data for other screens.
            SharedPreferences sp = getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            String userID = sp.getString("userID", "");
            int createData = sp.getInt(userID + "_create_data_count", 0);
            editor.putInt(userID + "_create_data_count", createData + 1);
            editor.apply();
            MyApplication.isNewAddData = true;

            firebaseEventHelper.LogUserEvent(9, 3);
        }
        // needUpdate is raised on both paths, then the screen closes.
        MyApplication.needUpdate = true;
        finishActivity();

    }


    /**
     * Returns a random UUID string used as a new note's local key.
     */
    public static String getUUID() {
        String uuid = UUID.randomUUID().toString();
        return uuid;
    }

    /**
     * Makes the keyboard appear only on the first resume of a new note, 100 ms after resume so the
     * window can take focus first; loaded notes open without it.
     */
    boolean isFirst = true;

    @Override
    public void onResume() {
        super.onResume();
        if (!((update == 1) | (update == 2))) {
            if (isFirst) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Utils.showKeyboard(activity, editText);
                    }
                }, 100);
                isFirst = false;
            }
        }
    }

    /**
     * Back on key-down closes through finishActivity without calling saveNote, so unsaved changes
     * are not stored. The method returns false for every key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    finishActivity();
                }
                return false;
            default:
                break;
        }
        return false;
    }

    /**
     * Unregisters the download receiver registered in onCreate, clears the shared image cache, and
     * releases the recorder if one was created.
     */
    @Override
    protected void onDestroy() {
        unregisterReceiver(downloadOkReceiver);
        MyApplication.mImageCaches.clear();
        if (audioRecorder != null) {
            audioRecorder.release(true);
        }

        super.onDestroy();
    }

    /**
     * Slot index is 1-based: a slot holds a photo when imageSize > index - 1. For example, with 2
     * photos, slot 3 starts the add flow and slots 1 or 2 open the preview.
     */
    private void imageClick(int index) {
        noteImageCount = 0;
        if (imageSize > index - 1) {
            showPhoto(index);
        } else {
            addNewPhoto();

        }

    }

    /**
     * Opens the photo preview at slot which - 1 with parallel comma lists: types (2 new, 1
     * stored), urls (file path or Uri for new photos, empty for stored), pathType (1 file, 2 Uri),
     * orientations and ids. For example, stored A and camera B at /x.jpg give types "1,2", images
     * "A,B", urls ",/x.jpg," and pathType "1,1".
     */
    private void showPhoto(int which) {
        int i;
        StringBuilder builder = new StringBuilder();
        StringBuilder sbUrls = new StringBuilder();
        StringBuilder typeSb = new StringBuilder();
        StringBuilder pathTypeSb = new StringBuilder();
        StringBuilder orientations = new StringBuilder();
        for (i = 0; i < noteImageList.size(); i++) {
            if (noteImageList.get(i).isNew()) {
                typeSb.append("2,");
                if (noteImageList.get(i).getUrl() != null) {
                    sbUrls.append(noteImageList.get(i).getUrl());
                    sbUrls.append(",");
                    pathTypeSb.append("1,");
                } else {
                    sbUrls.append(noteImageList.get(i).getUri());
                    sbUrls.append(",");
                    pathTypeSb.append("2,");
                }
            } else {
                typeSb.append("1,");
                sbUrls.append(",");
                pathTypeSb.append("1,");
            }
            orientations.append(noteImageList.get(i).getOrientation());
            orientations.append(",");
            builder.append(noteImageList.get(i).getUUID());
            builder.append(",");
            noteImageCount++;
        }
        // The trailing comma is cut from types, ids and pathType but kept on urls and
        // orientations; the cut assumes at least one photo, which imageClick ensures by opening
        // the preview only for a filled slot.
        StringBuilder stringBuilder = new StringBuilder(typeSb.substring(0, typeSb.length() - 1));
        StringBuilder stringBuilder1 = new StringBuilder(builder.substring(0, builder.length() - 1));
        StringBuilder pathType = new StringBuilder(pathTypeSb.substring(0, pathTypeSb.length() - 1));


        Intent photoview = new Intent(activity, NoteImagePreview.class);
        Bundle bundle = new Bundle();
        bundle.putInt("which", which - 1);
        bundle.putString("types", stringBuilder.toString());
        bundle.putString("images", stringBuilder1.toString());
        bundle.putString("urls", sbUrls.toString());
        bundle.putString("pathType", pathType.toString());
        bundle.putString("orientation", orientations.toString());

        photoview.putExtras(bundle);
        // Request code 10 is handled in onActivityResult, where backids lists the photos that were
        // kept.
        startActivityForResult(photoview, 10);
    }


    /**
     * Assigned in onCreate and used by addNewPhoto and saveNote, including from saveNote's worker
     * threads.
     */
    private FirebaseEventHelper firebaseEventHelper;

    /**
     * Checks photo limits only when MyApplication.shoufei is 2; otherwise it goes straight to the
     * chooser. The limit is 10 or 100 depending on the stored version check, 100 for
     * isNewUser_2019, and otherwise 100 plus the count stored after first sync. At or over the
     * limit, an event is logged and NewGoldActivity opens with from = 3.
     */
    private void addNewPhoto() {
        if (sp == null) {
            sp = getSharedPreferences(getPackageName() + "_preferences", Context.MODE_PRIVATE);
        }
        if (MyApplication.shoufei == 2) {
            String versionLast = sp.getString(userID + "_version_info", "");
            if (!TextUtils.isEmpty(versionLast)) {
                if (Utils.isNewUser(versionLast, "5.0.5")) {
                    if (imageCount >= 10) {
                        firebaseEventHelper.LogEvent(3, -1, 4, -1);
                        showGoldView(3);
                    } else {
                        checkFilePermission();
                    }
                } else {
                    if (imageCount >= 100) {
                        firebaseEventHelper.LogEvent(3, -1, 4, -1);
                        showGoldView(3);
                    } else {
                        checkFilePermission();
                    }
                }
            } else {
                if (MyApplication.isNewUser_2019) {
                    if (imageCount >= 100) {
                        firebaseEventHelper.LogEvent(3, -1, 4, -1);
                        showGoldView(3);
                    } else {
                        checkFilePermission();
                    }

                } else {

                    // Example: a stored first count of 40 gives a limit of 140, so imageCount 139
                    // continues and 140 opens the upgrade screen.
                    int imageCountFirst = sp.getInt(userID + "_first_save_image_count", 0);
                    if (imageCount >= 100 + imageCountFirst) {
                        firebaseEventHelper.LogEvent(3, -1, 4, -1);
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
     * Hides the keyboard and opens the chooser; the storage permission is checked later in
     * addPhoto, only for the gallery choice.
     */
    private void checkFilePermission() {

        setInputStateEnable();
        addPhoto();
    }


    /**
     * Removes the photo at position which - 1 from both lists, queues it for deletion on save, and
     * redraws the slots from the remaining photos. With none left, slot 1 becomes the add tile and
     * the row is hidden; one or two left fill the leading slots and put the add tile after them.
     */
    private void imageDelete(int which) {
        int i;
        List<NoteImageDao> cloneList = new ArrayList<>();
        cloneList.addAll(noteImageList);

        for (i = 0; i < cloneList.size(); i++) {
            NoteImageDao noteImageDao = cloneList.get(i);

            if (i == (which - 1)) {
                noteImageList.remove(noteImageDao);
                noteFileList.remove(noteImageDao);
                needDeleteNoteList.add(noteImageDao);
            }
        }

        deleteView1.setVisibility(View.GONE);
        deleteView2.setVisibility(View.GONE);
        deleteView3.setVisibility(View.GONE);
        // imageCount is corrected with the same formula as the preview result: imageCount -
        // noteImageCount + the number of remaining photos.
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
            for (i = 0; i < noteImageList.size(); i++) {
                if (i == 0) {
                    rLayout1.setVisibility(View.VISIBLE);
                    rLayout2.setVisibility(View.VISIBLE);
                    rLayout3.setVisibility(View.INVISIBLE);
                    imageSize = 1;
                    imageView1.setImageBitmap(noteImageList.get(i).getBitmap());
                    deleteView1.setVisibility(View.VISIBLE);
                    imageView2.setVisibility(View.VISIBLE);
                    imageView2.setImageResource(R.drawable.addimage);
                } else if (i == 1) {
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
            toolbar_photo_tv.setText(Utils.formatNumString(activity, imageSize));
        }

    }

    /**
     * PermissionUtils turns a grant into a call to mPermissionGrant with the same request code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.requestPermissionsResult(activity, requestCode, permissions, grantResults,
                mPermissionGrant);
    }

    /**
     * Offers choose or take. Choosing checks READ_MEDIA_IMAGES (request 12) on Android 13 and
     * later, and READ_EXTERNAL_STORAGE (request 7) before that, opening settings when a rationale
     * is due. Taking goes straight to the camera without a permission check here.
     */
    private void addPhoto() {
        final View view = LayoutInflater.from(activity).inflate(R.layout.longclick, null);

        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setView(view);
        dialog.show();
        RelativeLayout longclickdelete_rl1 = view.findViewById(R.id.longclickdelete_rl);
        RelativeLayout longclickdelete_rl2 = view.findViewById(R.id.longclickedit_rl);
        TextView longclickdelete_tv = view.findViewById(R.id.longclickdelete_tv);
        TextView longclickedit_tv = view.findViewById(R.id.longclickedit_tv);

        longclickdelete_tv.setText(R.string.choose_photo);
        longclickedit_tv.setText(R.string.take_photo);

        longclickdelete_rl1.setOnClickListener((view1) -> {

            dialog.dismiss();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                int readExternal = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_IMAGES);
                if (readExternal != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(
                            activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {

                        String request_result = activity.getResources().getString(R.string.go_to_setting_message2);
                        PermissionUtils.openSettingActivity(activity, request_result);

                    } else {
                        PermissionUtils.requestPermission(activity, 12, mPermissionGrant);
                    }
                } else {
                    selectImage();
                }
            } else {

                int readExternal = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
                if (readExternal != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(
                            activity, android.Manifest.permission.READ_EXTERNAL_STORAGE)) {

                        String request_result = activity.getResources().getString(R.string.go_to_setting_message2);
                        PermissionUtils.openSettingActivity(activity, request_result);

                    } else {
                        PermissionUtils.requestPermission(activity, 7, mPermissionGrant);
                    }
                } else {
                    selectImage();
                }

            }
        });

        longclickdelete_rl2.setOnClickListener((view1) -> {

            dialog.dismiss();
            takePhoto();
        });
    }

    /**
     * The picker may return at most default_count - imageSize photos and receives imageCount; its
     * result comes back as request 0 through MyApplication.selectFiles.
     */
    private void selectImage() {
        Intent intent = new Intent(activity, SelectImageActivity.class);
        intent.putExtra("count", default_count - imageSize);
        intent.putExtra("imageCount", imageCount);
        startActivityForResult(intent, 0);
    }

    /**
     * Creates an empty target file, then asks the camera to write into it. Android 7 and later
     * need a FileProvider content Uri with a read grant, and older versions get a file Uri. The
     * path stays in photo_image for request 1.
     */
    private void takePhoto() {
        photo_image = createImageFile();
        File photo = new File(photo_image);

        try {
            if (!photo.exists()) {
                photo.createNewFile();
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                uri = FileProvider.getUriForFile(activity, FILE_CONTENT_FILE_PROVIDER, photo);

            } else {
                uri = Uri.fromFile(photo);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 文件地址
     *
     * @return
     */
    private String createImageFile() {
        // Names the camera file after the current time in ms plus ".jpg", inside ImageFolder,
        // which is created if missing.
        String ImagePath = getExternalFilesDir(null) + "/ImageFolder/";
        String imgFileName = System.currentTimeMillis() + ".jpg";
        File file = new File(ImagePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        String imagePath = ImagePath + imgFileName;
        return imagePath;
    }

    /**
     * 判断sd卡是否存在
     *
     * @return
     */
    private boolean isSdcardExisting() {
        // True only when external storage reports MEDIA_MOUNTED; the camera result is read only in
        // that case.
        final String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }

        return false;
    }

    /**
     * Puts a new thumbnail in the first free slot and moves the add tile to the next slot. With 3
     * photos already, nothing is placed, but the row and count badge are still refreshed.
     */
    private void setImageAndVisible(Bitmap bit) {
        if (imageSize == 0) {
            deleteView1.setVisibility(View.VISIBLE);
            imageView1.setImageBitmap(bit);
            imageSize++;
            imageView2.setVisibility(View.VISIBLE);
            if (MyApplication.isDarkMode) {
                imageView2.setImageResource(R.drawable.addimage_dark);
            } else {
                imageView2.setImageResource(R.drawable.addimage);
            }
            rLayout2.setVisibility(View.VISIBLE);
        } else if (imageSize == 1) {
            deleteView2.setVisibility(View.VISIBLE);
            imageView2.setImageBitmap(bit);
            imageSize++;
            imageView3.setVisibility(View.VISIBLE);
            if (MyApplication.isDarkMode) {
                imageView3.setImageResource(R.drawable.addimage_dark);
            } else {
                imageView3.setImageResource(R.drawable.addimage);
            }
            rLayout3.setVisibility(View.VISIBLE);
        } else if (imageSize == 2) {
            deleteView3.setVisibility(View.VISIBLE);
            imageView3.setImageBitmap(bit);
            imageSize++;
        }
        photo_layout.setVisibility(View.VISIBLE);
        toolbar_photo_tv.setText(Utils.formatNumString(activity, imageSize));
        toolbar_photo_tv.setVisibility(View.VISIBLE);
    }


    /**
     * Handles results only on RESULT_OK: 0 gallery picks, 1 camera shot, 10 preview edits.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {
                case 0:
                    if (data == null) {
                        return;
                    }
                    boolean chooseFile = data.getBooleanExtra("chooseFile", false);

                    if (chooseFile) {
                        // Each checked pick is decoded from its Uri, cropped to a 288 px centred
                        // square and rotated, then shown and added to both lists with a new id and
                        // isNew set. A pick that fails to decode is skipped.
                        for (int i = 0; i < MyApplication.selectFiles.size(); i++) {
                            AlbumFile albumImage = MyApplication.selectFiles.get(i);
                            boolean checked = albumImage.isChecked();
                            if (checked) {
                                try {
                                    Bitmap bm;
                                    Uri mUri = Uri.parse(albumImage.getPath());
                                    bm = BitmapHelper.resizeScreen(BitmapHelper.centerSquareScaleBitmap(BitmapFactory.decodeStream(getContentResolver().openInputStream(mUri)), 288), albumImage.getOrientation());
                                    setImageAndVisible(bm);
                                    String uuid = UUID.randomUUID().toString();
                                    NoteImageDao noteImageDao = new NoteImageDao();
                                    noteImageDao.setUri(albumImage.getPath());
                                    noteImageDao.setUUID(uuid);
                                    noteImageDao.setBitmap(bm);
                                    noteImageDao.setNew(true);
                                    noteImageDao.setOrientation(albumImage.getOrientation());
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
                    break;
                case 1:
                    if (isSdcardExisting()) {
                        // The camera photo's rotation comes from its EXIF data. The thumbnail is a
                        // 288 px centred square, and the entry keeps the full file path in url,
                        // which saveNote copies later.
                        int orientation = BitmapHelper.getExifOrientation(photo_image);

                        Bitmap bit = BitmapHelper.centerSquareScaleBitmap1(photo_image, 288);

                        Bitmap bitmap = BitmapHelper.resizeScreen(bit, orientation);
                        setImageAndVisible(bitmap);
                        String uuid = UUID.randomUUID().toString();
                        NoteImageDao noteImageDao = new NoteImageDao();
                        noteImageDao.setUrl(photo_image);
                        noteImageDao.setUUID(uuid);
                        noteImageDao.setBitmap(bitmap);
                        noteImageDao.setNew(true);
                        noteImageDao.setOrientation(orientation);
                        noteFileList.add(noteImageDao);
                        noteImageList.add(noteImageDao);
                        imageCount++;
                    } else {
                        Toast.makeText(this, "no sd card", Toast.LENGTH_LONG).show();
                    }
                    break;
                case 10:
                    String backids = data.getStringExtra("backids");
                    StringBuilder builder2 = new StringBuilder();
                    List<NoteImageDao> cloneList = new ArrayList<>();
                    if (backids != null) {
                        String[] backidsList = backids.split(",");

                        // Image entries of noteFileList are kept when their UUID appears in
                        // backids. Their positions are appended as digits to builder2; keeping
                        // positions 0 and 2 gives "02".
                        for (int i = 0; i < noteFileList.size(); i++) {
                            cloneList.add(noteFileList.get(i));
                            for (String id : backidsList) {
                                if (id.equals(noteFileList.get(i).getUUID())) {
                                    builder2.append(i);
                                    break;
                                }
                            }
                        }
                    }

                    // Both lists are rebuilt from cloneList, which holds the state before the
                    // preview opened.
                    noteFileList.clear();
                    noteImageList.clear();

                    for (int i = 0; i < cloneList.size(); i++) {
                        // Membership is a substring test on builder2. Audio entries, which the
                        // preview never sees, stay in noteFileList. Images not found move to
                        // needDeleteNoteList, which saveNote processes for an existing note.
                        if (builder2.toString().contains(i + "")) {
                            noteFileList.add(cloneList.get(i));
                            noteImageList.add(cloneList.get(i));
                        } else if (cloneList.get(i).getType() == 1) {
                            noteFileList.add(cloneList.get(i));
                        } else {
                            needDeleteNoteList.add(cloneList.get(i));
                        }
                    }
                    // noteImageCount is the count sent to the preview, so this adds the change in
                    // photos to imageCount. For example, 50 with 3 sent and 2 kept gives 49.
                    imageCount = imageCount - noteImageCount + noteImageList.size();
                    if (noteImageList.size() == 0) {
                        imageSize = 0;
                        imageView1.setVisibility(View.VISIBLE);
                        deleteView1.setVisibility(View.GONE);
                        imageView1.setImageResource(R.drawable.addimage);
                        rLayout2.setVisibility(View.INVISIBLE);
                        rLayout3.setVisibility(View.INVISIBLE);
                    } else {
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
                        toolbar_photo_tv.setText(Utils.formatNumString(activity, imageSize));
                        toolbar_photo_tv.setVisibility(View.VISIBLE);
                    } else {
                        photo_layout.setVisibility(View.GONE);
                        toolbar_photo_tv.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }

    /**
     * Playback is ignored while a recording is running or paused, that is, unless the recorder is
     * missing, not ready or stopped.
     */
    @Override
    public void onAudioPlayClick(View audio_layout, String uuid) {
        if (audioRecorder != null) {
            if (audioRecorder.getStatus() != AudioRecorder.Status.STATUS_NO_READY && audioRecorder.getStatus() != AudioRecorder.Status.STATUS_STOP) {
                return;
            }
        }
        playAudioFile(audio_layout, uuid);
    }

    /**
     * Progress updater of the clip now playing; null when nothing plays. Seek bar touches and
     * pauses remove it from handler.
     */
    private MyAudioRun myAudioRun;

    /**
     * Tapping a different block stops and releases the current clip, resets that block's icon and
     * starts a new player. Tapping the same block toggles pause and resume and stops or restarts
     * the 100 ms updates; if its player was already released, a new one starts.
     */
    private void playAudioFile(final View audio_layout, String uuid) {
        try {
            currentAudioLayout = audio_layout;
            String audioFile = createAudioFile(uuid);
            if (lastAudioLayoutTag != audio_layout.getTag()) {
                if (isAudioPlaying) {
                    isAudioPlaying = false;
                    if (player.isPlaying()) {
                        player.stop();
                    }
                    View view = richEditor.findViewWithTag(lastAudioLayoutTag);
                    richEditor.onInitAudioPlayIcon(view, player.getDuration(), true);
                    lastAudioLayoutTag = null;
                    if (myAudioRun != null) {
                        handler.removeCallbacks(myAudioRun);
                        myAudioRun = null;
                    }
                    player.release();
                    player = null;
                }
                startNewPlayer(audioFile, audio_layout);
            } else {
                if (player != null) {
                    final ImageView audio_play_iv = audio_layout.findViewById(R.id.audio_play_iv);
                    final ImageView audio_play_voice_iv = audio_layout.findViewById(R.id.audio_play_voice_iv);
                    if (player.isPlaying()) {
                        player.pause();

                        audio_play_iv.setImageResource(R.drawable.recording_continue1);
                        audio_play_voice_iv.setImageResource(R.drawable.note_audio_play_anim);
                        handler.removeCallbacks(myAudioRun);
                    } else {
                        // Resuming seeks to the current position before start, then restarts the
                        // voice animation and the progress updates.
                        player.seekTo(player.getCurrentPosition());
                        player.start();

                        audio_play_iv.setImageResource(R.drawable.recording_suspended1);
                        AnimationDrawable animationDrawable = (AnimationDrawable) audio_play_voice_iv.getDrawable();
                        animationDrawable.start();
                        handler.postDelayed(myAudioRun, 100);
                    }
                } else {
                    startNewPlayer(audioFile, audio_layout);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the clip with AudioHelper, falling back to a player built on the file path if prepare
     * fails. On prepare, it marks the block as playing and starts updates; on completion, it
     * resets the icon, releases the player and clears all playback state.
     */
    private void startNewPlayer(String audioFile, final View audio_layout) {
        try {
            player = AudioHelper.getAudioByUuid(activity, audioFile, -1);

            try {
                player.prepare();
            } catch (Exception e) {
                player.release();
                player = null;
                player = new MediaPlayer();
                player.reset();
                player.setDataSource(activity, Uri.parse(audioFile));
                player.prepare();
            }
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    richEditor.onInitAudioPlayIcon(audio_layout, player.getDuration(), false);
                    isAudioPlaying = true;
                    lastAudioLayoutTag = audio_layout.getTag();
                    player.start();
                    myAudioRun = new MyAudioRun(audio_layout);
                    handler.post(myAudioRun);
                }
            });

            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    richEditor.onInitAudioPlayIcon(audio_layout, player.getDuration(), true);
                    player.stop();
                    player.reset();
                    player.release();
                    player = null;
                    if (myAudioRun != null) {
                        handler.removeCallbacks(myAudioRun);
                        myAudioRun = null;
                    }
                    isAudioPlaying = false;
                    lastAudioLayoutTag = null;
                    currentAudioLayout = null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Highlights the tapped audio block and opens its rename/delete popup; the popup's dismiss
     * listener restores the normal background.
     */
    @Override
    public void onAudioLayoutClick(View audio_layout, int height) {
        View audio_play_layout = audio_layout.findViewById(R.id.audio_play_layout);

        Drawable bitmapDrawable = ResourcesCompat.getDrawable(activity.getResources(), R.drawable.note_audio_long_click_view_shape, null);
        audio_play_layout.setBackground(bitmapDrawable);
        AudioLongClick(audio_layout, audio_play_layout, height);
    }

    /**
     * Positions the popup below the block, 48dp under its top. If the popup (56dp) plus 24dp would
     * pass the screen bottom, it moves up by 70dp + 56dp and shows the down arrow. At density 3, a
     * top of 1800 gives 1800 + 144 + 168 + 72 = 2184, which exceeds 2160, so it is shifted by
     * -378.
     */
    private void AudioLongClick(final View audio_layout, final View audio_play_layout, int height) {
        final View view = LayoutInflater.from(activity).inflate(R.layout.dialog_audio_long_click, null);
        popupWindow1 = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow1.setOutsideTouchable(true);
        popupWindow1.setBackgroundDrawable(new ColorDrawable(0x00000000));
        ImageView arrow_iv = view.findViewById(R.id.arrow_iv);
        ImageView arrow_down_iv = view.findViewById(R.id.arrow_down_iv);
        LinearLayout rename_layout = view.findViewById(R.id.rename_layout);
        rename_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow1.dismiss();
                renameAudioFile(audio_layout);
            }
        });
        LinearLayout delete_layout = view.findViewById(R.id.delete_layout);
        delete_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow1.dismiss();
                deleteAudioFile(audio_layout);
            }
        });

        int[] mLocation = new int[2];
        audio_layout.getLocationInWindow(mLocation);

        int location = mLocation[1] + Utils.dip2px(activity, 48);

        int defaultDialogHeight = Utils.dip2px(activity, 56);
        int offestX = mLocation[0] + height / 2;

        int i = location + defaultDialogHeight + Utils.dip2px(activity, 24);
        int defaultHeight = getResources().getDisplayMetrics().heightPixels;
        int y = 0;
        if (i > defaultHeight) {
            y = -Utils.dip2px(activity, 70) - defaultDialogHeight;
            arrow_iv.setVisibility(View.GONE);
            arrow_down_iv.setVisibility(View.VISIBLE);
        } else {
            arrow_iv.setVisibility(View.VISIBLE);
            arrow_down_iv.setVisibility(View.GONE);
        }


        popupWindow1.showAsDropDown(audio_layout, offestX, y);
        popupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Drawable bitmapDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.note_audio_layout_shape, null);
                audio_play_layout.setBackground(bitmapDrawable);
            }
        });
    }

    /**
     * Stops and releases the playing clip first, so the name dialog opens with no playback
     * running, then renames the block in place.
     */
    private void renameAudioFile(View audio_layout) {
        if (isAudioPlaying) {
            isAudioPlaying = false;
            if (player.isPlaying()) {
                player.stop();
            }
            View view = richEditor.findViewWithTag(lastAudioLayoutTag);
            richEditor.onInitAudioPlayIcon(view, player.getDuration(), true);
            lastAudioLayoutTag = null;
            if (myAudioRun != null) {
                handler.removeCallbacks(myAudioRun);
                myAudioRun = null;
            }
            player.release();
            player = null;
        }
        final TextView name_tv = audio_layout.findViewById(R.id.audio_play_name_tv);

        inputAudioTitle(audio_layout, name_tv);

    }

    /**
     * Stops any playback, lowers audioSize, refreshes the toolbar using the divider button's
     * enabled state as the focus state, and asks the editor to remove the block.
     */
    private void deleteAudioFile(View audio_layout) {
        if (isAudioPlaying) {
            isAudioPlaying = false;
            if (player != null) {
                if (player.isPlaying()) {
                    player.stop();
                }
                View view = richEditor.findViewWithTag(lastAudioLayoutTag);
                richEditor.onInitAudioPlayIcon(view, player.getDuration(), true);
                lastAudioLayoutTag = null;
                if (myAudioRun != null) {
                    handler.removeCallbacks(myAudioRun);
                    myAudioRun = null;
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
     * Shortly after the keyboard appears, the colour panel and the photo row are hidden, and
     * closing the colour panel also closes the other style panels.
     */
    @Override
    public void onKeyboardShow() {

        colorLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (colorLayout.getVisibility() == View.VISIBLE) {
                    colorLayout.setVisibility(View.GONE);
                    ChangeColorStyleVisible();
                }
            }
        }, 100);
        photo_layout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (photo_layout.getVisibility() == View.VISIBLE) {
                    photo_layout.setVisibility(View.GONE);
                }
            }
        }, 100);

    }

    @Override
    public void onKeyboardHide() {

    }

    /**
     * Handles "downloadok". A thumbnail id is the photo id + "_s": for example, "abc_s" matches
     * entry "abc", whose index picks the slot to refresh and whose bitmap is updated. An id ending
     * in .aac has its duration measured for the block at "position".
     */
    public class DownloadOkReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String downloadOkUuid = intent.getStringExtra("uuid");
            int position = intent.getIntExtra("position", -1);
            if (!downloadOkUuid.endsWith(".aac")) {

                for (int i = 0; i < noteFileList.size(); i++) {
                    if ((noteFileList.get(i).getUUID() + "_s").equals(downloadOkUuid)) {
                        Bitmap bitmap = BitmapHelper.getBitmapByUuid(activity, noteFileList.get(i).getUUID() + "_s", -1);
                        if (bitmap != null) {
                            if (i == 0) {
                                imageView1.setImageBitmap(bitmap);
                            } else if (i == 1) {
                                imageView2.setImageBitmap(bitmap);
                            } else if (i == 2) {
                                imageView3.setImageBitmap(bitmap);
                            }
                            noteFileList.get(i).setBitmap(bitmap);
                        }
                        break;
                    }
                }


            } else {
                String filePath = createAudioFile(downloadOkUuid);
                getAudioDuration(position, filePath);
            }
        }
    }

    @Override
    public void onAudioDeleteCallback(View audio_layout, String uuid) {

        // When the deleted block is the one last played, isAudioPlaying is cleared, and the player
        // is stopped only while it is still playing. The id is queued in needDeleteNoteList, and
        // its file is removed only when an existing note is saved.
        if (lastAudioLayoutTag == audio_layout.getTag()) {
            isAudioPlaying = false;
            if (player != null && player.isPlaying()) {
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
     * Draws the "T" icon purple while the text panel is open, otherwise white or black by theme.
     * Map keys 0 to 3 add bold, italic, underline and strike spans, and a null key adds nothing.
     */
    @Override
    public void ChangeTextStyleIcon(Map<Integer, Boolean> maps) {
        SpannableStringBuilder style = new SpannableStringBuilder("T");

        if (isShowTextStyle) {
            style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.welcome_purple)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            if (MyApplication.isDarkMode)
                style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            else
                style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (maps.get(0) != null) {
            if (maps.get(0)) {
                style.setSpan(new AreBoldSpan(), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                style.removeSpan(new AreBoldSpan());
            }
        }
        if (maps.get(1) != null) {
            if (maps.get(1)) {
                style.setSpan(new AreItalicSpan(), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                style.removeSpan(new AreItalicSpan());
            }
        }
        if (maps.get(2) != null) {
            if (maps.get(2)) {
                style.setSpan(new AreUnderlineSpan(), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                style.removeSpan(new AreUnderlineSpan());
            }
        }
        if (maps.get(3) != null) {
            if (maps.get(3)) {
                style.setSpan(new StrikethroughSpan(), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                style.removeSpan(new StrikethroughSpan());
            }
        }

        text_style_tv.setText(style);

    }

    /**
     * Picks the paragraph icon from the list map, then tints it purple while the panel is open,
     * otherwise white or black by theme.
     */
    @Override
    public void ChangeListStyleIcon(Map<Integer, Boolean> maps) {
        Drawable listDrawable = getListStyleResourcesId(maps);
        if (isShowListStyle) {
            listDrawable.setColorFilter(getResources().getColor(R.color.purple_color), PorterDuff.Mode.SRC_IN);
        } else {
            if (MyApplication.isDarkMode)
                listDrawable.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            else
                listDrawable.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
        }
        text_list_iv.setImageDrawable(listDrawable);
    }

    /**
     * Checks keys 0 to 4 in order, and the last true key decides the icon; with none true,
     * txt_left0 is used. For example, keys 1 and 3 both true give txt_middle0.
     */
    private Drawable getListStyleResourcesId(Map<Integer, Boolean> maps) {
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.txt_left0, null);
        for (int i = 0; i < 5; i++) {
            if (maps.get(i) != null) {
                if (maps.get(i)) {
                    switch (i) {
                        case 0:
                            drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.txt_round0, null);
                            break;
                        case 1:
                            drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.txt_number0, null);
                            break;
                        case 2:
                            drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.txt_left0, null);
                            break;
                        case 3:
                            drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.txt_middle0, null);
                            break;
                        case 4:
                            drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.txt_right0, null);
                            break;
                    }
                }
            }
        }
        return drawable;
    }

    /**
     * Closes whichever style panel is open and resets its icon; called when the colour panel opens
     * or is hidden.
     */
    @Override
    public void ChangeColorStyleVisible() {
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
     * View tags store the last fore and back colours applied, so the icon is recoloured only on a
     * change. When there is no tag, the comparison uses Constants.defaultForeColor for text and 0
     * for background.
     */
    @Override
    public void ChangeFontColorIcon(int foreColor, int backColor) {
        GradientDrawable colorBgDrawable = (GradientDrawable) color_bg_iv.getDrawable();
        int textColor = Constants.defaultForeColor;
        if (foreColor != (color_iv.getTag() != null ? Integer.parseInt(color_iv.getTag().toString()) : textColor)) {
            color_iv.setColorFilter(foreColor);
        }
        if (backColor != (color_bg_iv.getTag() != null ? Integer.parseInt(color_bg_iv.getTag().toString()) : 0)) {
            colorBgDrawable.setColor(backColor);
        }
        color_iv.setTag(foreColor);
        color_bg_iv.setTag(backColor);
    }

    /**
     * Enables the formatting buttons only while a text block has focus. Enabled icons take the
     * stored colours or theme defaults; disabled icons get note_icon_enable_color and a cleared
     * background. Record is enabled with focus only under 3 clips, and both style panels are
     * closed.
     */
    @Override
    public void onRefreshBottomToolbarState(boolean hasFocus) {

        text_style_tv.setEnabled(hasFocus);
        color_iv.setEnabled(hasFocus);
        text_list_iv.setEnabled(hasFocus);
        toolbar_divider_iv.setEnabled(hasFocus);
        if (hasFocus) {
            int textColor;
            int backColor;
            if (color_iv.getTag() == null) {
                if (MyApplication.isDarkMode) {
                    textColor = getResources().getColor(R.color.white);
                } else {
                    textColor = getResources().getColor(R.color.black);
                }
            } else {
                textColor = Integer.parseInt(color_iv.getTag().toString());
            }
            color_iv.getDrawable().setColorFilter(textColor, PorterDuff.Mode.SRC_IN);
            if (color_bg_iv.getTag() == null) {
                backColor = getResources().getColor(R.color.transparent);
            } else {
                backColor = Integer.parseInt(color_bg_iv.getTag().toString());
            }
            GradientDrawable gradientDrawable = (GradientDrawable) color_bg_iv.getDrawable();
            gradientDrawable.setColor(backColor);

            if (MyApplication.isDarkMode) {
                text_list_iv.getDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                toolbar_divider_iv.getDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                toolbar_record_iv.getDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            } else {
                text_list_iv.getDrawable().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
                toolbar_divider_iv.getDrawable().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
                toolbar_record_iv.getDrawable().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);

            }

        } else {
            color_iv.getDrawable().setColorFilter(getResources().getColor(R.color.note_icon_enable_color), PorterDuff.Mode.SRC_IN);
            GradientDrawable gradientDrawable = (GradientDrawable) color_bg_iv.getDrawable();
            gradientDrawable.setColor(0);
            text_list_iv.getDrawable().setColorFilter(getResources().getColor(R.color.note_icon_enable_color), PorterDuff.Mode.SRC_IN);
            toolbar_divider_iv.getDrawable().setColorFilter(getResources().getColor(R.color.note_icon_enable_color), PorterDuff.Mode.SRC_IN);
            toolbar_record_iv.getDrawable().setColorFilter(getResources().getColor(R.color.note_icon_enable_color), PorterDuff.Mode.SRC_IN);
        }
        if (audioSize < 3) {
            toolbar_record_iv.setEnabled(hasFocus);
        } else {
            toolbar_record_iv.setEnabled(false);
            toolbar_record_iv.getDrawable().setColorFilter(getResources().getColor(R.color.note_icon_enable_color), PorterDuff.Mode.SRC_IN);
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
        changeTextStyleIcon(richEditor.getMaps(), hasFocus);
    }

    /**
     * Same "T" drawing as ChangeTextStyleIcon, but coloured by enabled state rather than by panel
     * state.
     */
    private void changeTextStyleIcon(Map<Integer, Boolean> maps, boolean isEnable) {
        SpannableStringBuilder style = new SpannableStringBuilder("T");

        if (isEnable) {
            if (MyApplication.isDarkMode)
                style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            else
                style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        } else {
            style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.note_icon_enable_color)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (maps.get(0) != null) {
            if (maps.get(0)) {
                style.setSpan(new AreBoldSpan(), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                style.removeSpan(new AreBoldSpan());
            }
        }
        if (maps.get(1) != null) {
            if (maps.get(1)) {
                style.setSpan(new AreItalicSpan(), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                style.removeSpan(new AreItalicSpan());
            }
        }
        if (maps.get(2) != null) {
            if (maps.get(2)) {
                style.setSpan(new AreUnderlineSpan(), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                style.removeSpan(new AreUnderlineSpan());
            }
        }
        if (maps.get(3) != null) {
            if (maps.get(3)) {
                style.setSpan(new StrikethroughSpan(), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                style.removeSpan(new StrikethroughSpan());
            }
        }

        text_style_tv.setText(style);
    }


    /**
     * Seek bar progress is in ms, because MyAudioRun sets it from the player position; the editor
     * updates the current block's time display with it.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        if (currentAudioLayout!=null&&(currentAudioLayout instanceof RelativeLayout)) {

            richEditor.onChangeAudioDuration(currentAudioLayout, seekBar.getProgress(), player.getDuration(), 1);

        }
    }

    /**
     * Updates stop while the thumb is dragged, so they do not fight the user.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        handler.removeCallbacks(myAudioRun);

    }

    /**
     * Releasing the thumb seeks there, resumes a paused clip with its animation, and restarts the
     * 100 ms updates.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (player != null) {
            player.seekTo(seekBar.getProgress());
            if (!player.isPlaying()) {
                final ImageView audio_play_iv = currentAudioLayout.findViewById(R.id.audio_play_iv);
                final ImageView audio_play_voice_iv = currentAudioLayout.findViewById(R.id.audio_play_voice_iv);

                player.start();
                audio_play_iv.setImageResource(R.drawable.note_record_stop);
                AnimationDrawable animationDrawable = (AnimationDrawable) audio_play_voice_iv.getDrawable();
                animationDrawable.start();

            }
            handler.postDelayed(myAudioRun, 100);
        }
    }

    /**
     * Starts the one-second timer from the recorder's reported start time.
     */
    @Override
    public void onStartRecording(long startTime) {
        startRecordingTime = startTime;
        audioHandler.post(runnable);
    }

    /**
     * Samples are packed into a message for audioHandler, which was created on the main thread, so
     * the wave view is updated on the UI thread whatever thread delivers the data.
     */
    @Override
    public void onRecordData(byte[] bytes, int read) {
        short[] shorts = BytesTransUtils.getInstance().Bytes2Shorts(bytes);
        Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putShortArray("wave_view", shorts);
        bundle.putInt("read", read);
        message.setData(bundle);
        message.what = 1;
        audioHandler.sendMessage(message);
    }

    /**
     * Stops the timer and releases the recorder once recording ends.
     */
    @Override
    public void onStopRecording() {
        audioHandler.removeCallbacks(runnable);
        audioRecorder.release(false);
    }

    /**
     * Acts only if still recording; a paused recording is left for the user to stop.
     */
    @Override
    public void onMaxRecording() {
        if (audioRecorder.getStatus() == AudioRecorder.Status.STATUS_START) {
            audioRecorder.stopRecord();
            getAudioDuration(-1, audioFileName);
            inputAudioTitle(null, null);
        }
    }

    /**
     * Freezes the timer and keeps the elapsed length, so a resume can continue from it.
     */
    @Override
    public void onPauseTime() {
        audioHandler.removeCallbacks(runnable);
        audioDuration = System.currentTimeMillis() - startRecordingTime;

    }

    /**
     * Sends one tick immediately, then reposts itself every 1000 ms until a pause or stop removes
     * it.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            audioHandler.sendEmptyMessage(0);
            audioHandler.postDelayed(this, 1000);
        }
    };


    private void showGoldView(int type) {
        Intent intent = new Intent(this, NewGoldActivity.class);
        intent.putExtra("from", type);

        startActivity(intent);

    }

    /**
     * After a rotation or resize, remeasures the layout 200 ms later through mHandler message 1.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mHandler.sendEmptyMessageDelayed(1, 200);
    }

    /**
     * FileProvider needs this authority to match a provider declared for the app, or getUriForFile
     * fails.
     */
    private final String FILE_CONTENT_FILE_PROVIDER = "com.obrevio.planner.fileProvider";
    /**
     * Repeats the slot and toolbar sizing from initView on the next pre-draw after a configuration
     * change, with no top margin on the slots.
     */
    private final Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            if (msg.what == 1) {
                Window window = activity.getWindow();
                RelativeLayout root_view = window.getDecorView().findViewById(R.id.layout);
                root_view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                    @Override
                    public boolean onPreDraw() {
                        screenWidth = root_view.getMeasuredWidth();

                        screenHeight = root_view.getMeasuredHeight();
                        showImageWidth = (screenWidth - Utils.dip2px(activity, 78)) / 3;
                        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(showImageWidth, showImageWidth);
                        params1.setMargins(0, 0, 0, 0);
                        rLayout1.setLayoutParams(params1);
                        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(showImageWidth, showImageWidth);
                        params2.setMargins(Utils.dip2px(activity, 15), 0, 0, 0);
                        rLayout2.setLayoutParams(params2);
                        rLayout3.setLayoutParams(params2);
                        changeBottomIconMargin(screenWidth);
                        root_view.getViewTreeObserver().removeOnPreDrawListener(this);

                        return true;
                    }
                });

            }
            return false;
        }
    });

    /**
     * Updates one block's seek bar and "current/total" label every 100 ms; it stops rescheduling
     * once player is null.
     */
    class MyAudioRun implements Runnable {
        private final SeekBar seekBar;
        private final TextView durationTv;

        MyAudioRun(View audio_layout) {
            seekBar = audio_layout.findViewById(R.id.audio_play_seek_bar);
            durationTv = audio_layout.findViewById(R.id.audio_play_duration_tv);
        }


        @Override
        public void run() {
            if (player != null) {
                seekBar.setProgress(player.getCurrentPosition());
                String currentTime = AudioHelper.getFormatHMS(player.getCurrentPosition());
                String duration = AudioHelper.getFormatHMS(player.getDuration());
                String text = currentTime + "/" + duration;
                durationTv.setText(text);
                handler.postDelayed(this, 100);
            }
        }
    }

    /**
     * Creates each tool item on its image view and registers it with the toolbar container, with
     * this activity as listener: text styles, text colour, and list, alignment and indent items.
     * The theme sets the global Constants.defaultForeColor, which ChangeFontColorIcon reads later.
     */
    private void initRichTools() {
        toolbarContainer = findViewById(R.id.bottom_hidden_toolbar);

        txt_style_layout = findViewById(R.id.txt_style_layout);
        ImageView t_iv = findViewById(R.id.t0_iv);
        ARE_ToolItem_Text are_toolItem_text = new ARE_ToolItem_Text(activity, t_iv);
        ImageView h1_iv = findViewById(R.id.h1_iv);
        ARE_ToolItem_HeadOne are_toolItem_headOne = new ARE_ToolItem_HeadOne(activity, h1_iv);
        ImageView h2_iv = findViewById(R.id.h2_iv);
        ARE_ToolItem_HeadTwo are_toolItem_headTwo = new ARE_ToolItem_HeadTwo(activity, h2_iv);
        ImageView b_iv = findViewById(R.id.b_iv);
        ARE_ToolItem_Bold are_toolItem_bold = new ARE_ToolItem_Bold(activity, b_iv);
        ImageView i_iv = findViewById(R.id.i_iv);
        ARE_ToolItem_Italic are_toolItem_italic = new ARE_ToolItem_Italic(activity, i_iv);
        ImageView s_iv = findViewById(R.id.s_iv);
        ARE_ToolItem_StrikeThrough are_toolItem_strikeThrough = new ARE_ToolItem_StrikeThrough(activity, s_iv);
        ImageView u_iv = findViewById(R.id.u_iv);
        ARE_ToolItem_Underline are_toolItem_underline = new ARE_ToolItem_Underline(activity, u_iv);

        toolbarContainer.addToolbarItem(ToolItemType.T3, are_toolItem_text, this);
        toolbarContainer.addToolbarItem(ToolItemType.H1, are_toolItem_headOne, this);
        toolbarContainer.addToolbarItem(ToolItemType.H2, are_toolItem_headTwo, this);
        toolbarContainer.addToolbarItem(ToolItemType.B, are_toolItem_bold, this);
        toolbarContainer.addToolbarItem(ToolItemType.I, are_toolItem_italic, this);
        toolbarContainer.addToolbarItem(ToolItemType.S, are_toolItem_strikeThrough, this);
        toolbarContainer.addToolbarItem(ToolItemType.U, are_toolItem_underline, this);


        if (MyApplication.isDarkMode) {
            Constants.defaultForeColor = Color.parseColor("#FFFFFF");
        } else {
            Constants.defaultForeColor = Color.parseColor("#000000");
        }
        color_iv_layout = findViewById(R.id.color_iv_layout);
        color_iv = findViewById(R.id.color_fc_iv);
        color_bg_iv = findViewById(R.id.color_bc_iv);
        GradientDrawable gradientDrawable = (GradientDrawable) color_bg_iv.getDrawable();
        gradientDrawable.setColor(Color.TRANSPARENT);
        colorLayout = findViewById(R.id.color_layout);
        ARE_ToolItem_TextColor are_toolItem_textColor = new ARE_ToolItem_TextColor(color_iv, colorLayout);
        toolbarContainer.addToolbarItem(ToolItemType.A, are_toolItem_textColor, this);

        paragraph_style_layout = findViewById(R.id.paragraph_style_layout);
        ImageView bullet_iv = findViewById(R.id.bullet_iv);
        ARE_ToolItem_ListBullet are_toolItem_listBullet = new ARE_ToolItem_ListBullet(activity, bullet_iv);
        ImageView number_iv = findViewById(R.id.number_iv);
        ARE_ToolItem_ListNumber are_toolItem_listNumber = new ARE_ToolItem_ListNumber(activity, number_iv);
        ImageView left_iv = findViewById(R.id.left_iv);
        ARE_ToolItem_Alignment are_toolItem_alignment = new ARE_ToolItem_Alignment(activity, left_iv);
        ImageView center_iv = findViewById(R.id.center_iv);
        ARE_ToolItem_AlignmentCenter are_toolItem_alignmentCenter = new ARE_ToolItem_AlignmentCenter(activity, center_iv);
        ImageView right_iv = findViewById(R.id.right_iv);
        ARE_ToolItem_AlignmentRight are_toolItem_alignmentRight = new ARE_ToolItem_AlignmentRight(activity, right_iv);
        ImageView indent_right_iv = findViewById(R.id.indent_right_iv);
        ARE_ToolItem_IndentRight are_toolItem_indentRight = new ARE_ToolItem_IndentRight(indent_right_iv);
        ImageView indent_left_iv = findViewById(R.id.indent_left_iv);
        ARE_ToolItem_IndentLeft are_toolItem_indentLeft = new ARE_ToolItem_IndentLeft(indent_left_iv);
        toolbarContainer.addToolbarItem(ToolItemType.Bullet, are_toolItem_listBullet, this);
        toolbarContainer.addToolbarItem(ToolItemType.Number, are_toolItem_listNumber, this);
        toolbarContainer.addToolbarItem(ToolItemType.Left, are_toolItem_alignment, this);
        toolbarContainer.addToolbarItem(ToolItemType.Center, are_toolItem_alignmentCenter, this);
        toolbarContainer.addToolbarItem(ToolItemType.Right, are_toolItem_alignmentRight, this);
        toolbarContainer.addToolbarItem(ToolItemType.IndentRight, are_toolItem_indentRight, this);
        toolbarContainer.addToolbarItem(ToolItemType.IndentLeft, are_toolItem_indentLeft, this);

    }

    /**
     * Spreads six 48dp tools across the width by giving each equal left and right margins of
     * (width - 6·48dp) / 12. At 1080 px and density 3 this is (1080 - 864) / 12 = 18 px.
     */
    private void changeBottomIconMargin(int screenWidth) {
        int toolsHash = Utils.dip2px(activity, 48) * 6;
        int margin = (screenWidth - toolsHash) / 12;
        LinearLayout.LayoutParams text_style_tv_params = (LinearLayout.LayoutParams) text_style_tv.getLayoutParams();
        text_style_tv_params.leftMargin = margin;
        text_style_tv_params.rightMargin = margin;
        text_style_tv.requestLayout();

        LinearLayout.LayoutParams color_iv_layout_params = (LinearLayout.LayoutParams) color_iv_layout.getLayoutParams();
        color_iv_layout_params.leftMargin = margin;
        color_iv_layout_params.rightMargin = margin;
        color_iv_layout.requestLayout();

        LinearLayout.LayoutParams text_list_iv_params = (LinearLayout.LayoutParams) text_list_iv.getLayoutParams();
        text_list_iv_params.leftMargin = margin;
        text_list_iv_params.rightMargin = margin;
        text_list_iv.requestLayout();

        LinearLayout.LayoutParams toolbar_divider_iv_params = (LinearLayout.LayoutParams) toolbar_divider_iv.getLayoutParams();
        toolbar_divider_iv_params.leftMargin = margin;
        toolbar_divider_iv_params.rightMargin = margin;
        toolbar_divider_iv.requestLayout();

        LinearLayout.LayoutParams toolbar_record_iv_params = (LinearLayout.LayoutParams) toolbar_record_iv.getLayoutParams();
        toolbar_record_iv_params.leftMargin = margin;
        toolbar_record_iv_params.rightMargin = margin;
        toolbar_record_iv.requestLayout();

        LinearLayout.LayoutParams toolbar_photo_layout_params = (LinearLayout.LayoutParams) toolbar_photo_layout.getLayoutParams();
        toolbar_photo_layout_params.leftMargin = margin;
        toolbar_photo_layout_params.rightMargin = margin;
        toolbar_photo_layout.requestLayout();

    }

    /**
     * Rebuilds the editor from stored HTML. Fragments are cut on an io thread and added on the
     * main thread: audio fragments become audio blocks (a list entry, audioSize + 1, duration
     * measured afterwards), "<hr>" becomes a divider, and anything else becomes a text block.
     * Empty input leaves the editor as it is.
     */
    private void showDataSync(final String inputText) {

        if (inputText == null || inputText.length() == 0) {
            return;
        }

        richEditor.clearAllLayout();

        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                showEditData(emitter, inputText);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String text) {
                        // Each fragment goes after the current last child, so stored order is
                        // kept.
                        int index = richEditor.getLastIndex();
                        if (text.contains("<audio") && text.contains("id:")) {
                            String[] audioInfoArray = HtmlTagsUtils.getAudioInfoArray(text);
                            NoteImageDao noteImageDao = new NoteImageDao();
                            noteImageDao.setType(1);
                            noteImageDao.setUUID(audioInfoArray[0]);
                            noteImageDao.setNew(false);
                            noteFileList.add(noteImageDao);
                            audioSize++;
                            richEditor.addAudioViewAtIndex(index, audioInfoArray[0], audioInfoArray[1], 0);
                            String audioFile = createAudioFile(audioInfoArray[0]);

                            getAudioDuration(index, audioFile);

                        } else if (text.equals("<hr>")) {
                            richEditor.addDividerViewAtIndex(index);
                        } else {
                            String regex = "<[^>]+>";
                            Matcher matcher = Pattern.compile(regex, Pattern.CASE_INSENSITIVE).matcher(text);
                            boolean find = matcher.find();
                            richEditor.addEditDefaultTextAtIndex(index, text, find);
                        }

                    }

                    // Parse errors are ignored, so the editor keeps whatever blocks were added
                    // before the error.
                    @Override
                    public void onError(Throwable e) {

                    }

                    // Ensures the note ends in a text block. A sole empty block shows the content
                    // hint, and a trailing whitespace-only block is emptied. The keyboard is then
                    // hidden and the view scrolled to the top.
                    @Override
                    public void onComplete() {
                        int index = richEditor.getLastIndex();
                        View child = richEditor.getChildAt(index - 1);
                        if (!(child instanceof AREditText)) {
                            richEditor.addEditTextAtIndex(index, "", false);
                        } else {
                            AREditText lastChildEditText = (AREditText) child;
                            String text = lastChildEditText.getText().toString();
                            if (text.trim().isEmpty()) {
                                if (index == 1) {
                                    lastChildEditText.setHint(getResources().getString(R.string.note_content_hint_text));
                                } else {
                                    lastChildEditText.setText("");
                                }
                            }
                        }
                        setInputStateEnable();
                        rootScrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                rootScrollView.smoothScrollTo(0, 0);
                            }
                        });

                    }
                });

    }

    /**
     * Emits each fragment from HtmlTagsUtils.cutStringByTag and then completes; any exception ends
     * the stream through onError.
     */
    private void showEditData(ObservableEmitter<String> emitter, String inputText) {
        try {

            List<String> arrList = HtmlTagsUtils.cutStringByTag(inputText);

            for (int i = 0; i < arrList.size(); i++) {
                String cutStr = arrList.get(i);
                emitter.onNext(cutStr);
            }

            emitter.onComplete();
        } catch (Exception e) {
            e.printStackTrace();
            emitter.onError(e);
        }

    }

    /**
     * Writes planner_pro_note.pdf on its own thread: the bold 24 pt title, then each content
     * fragment through XMLWorker, then each photo on its own page. It collects clip files into
     * audio_uri on the way and signals handler with message 0, arg1 0.
     */
    class MyThreadPDF extends Thread {

        private ArrayList<NoteImageDao> imageFiles;
        private String noteTitle;
        private String noteContent;

        MyThreadPDF(String title, String content, ArrayList<NoteImageDao> imageFiles) {
            noteTitle = title;
            noteContent = content;
            this.imageFiles = imageFiles;
        }

        public void run() {

            try {

                Document document = new Document(PageSize.A4);

                File fileStoragePath = new File(getExternalFilesDir("").toString());
                if (!fileStoragePath.exists()) {
                    fileStoragePath.mkdirs();
                }
                String path = "planner_pro_note.pdf";
                File pdffile = new File(fileStoragePath, path);
                if (pdffile.exists()) {
                    boolean delete = pdffile.delete();
                }
                PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(pdffile));

                document.open();
                // The DroidSansFallback font with IDENTITY_H encoding is used for the title.
                BaseFont bf = BaseFont.createFont("assets/fonts/DroidSansFallback.ttf",
                        BaseFont.IDENTITY_H, false);
                com.itextpdf.text.Font f = new com.itextpdf.text.Font(bf, 24,
                        com.itextpdf.text.Font.BOLD);
                f.setColor(6, 6, 6);
                if (!TextUtils.isEmpty(noteTitle)) {
                    String content1 = HtmlTagsUtils.delAllHtmlTags(noteTitle);
                    Paragraph title = new Paragraph(content1, f);
                    title.setSpacingAfter(6);
                    document.add(title);
                }

                List<String> HTML = HtmlTagsUtils.cutStringByTagFromPDF(noteContent);
                String deleteHtmlContent = HtmlTagsUtils.delHtmlTags(noteContent);
                for (int i = 0; i < HTML.size(); i++) {
                    String cutStr = HTML.get(i);
                    // Audio fragments add nothing to the PDF; their clip files are copied into
                    // audio_uri so the preview can attach them.
                    if (cutStr.contains("<audio") && cutStr.contains("id:")) {

                        String[] audioInfoArray = HtmlTagsUtils.getAudioInfoArray(cutStr);
                        String audioFile = createAudioFile(audioInfoArray[0]);
                        String audioName = audioInfoArray[1];
                        File file = new File(audioFile);
                        if (file.exists()) {
                            newAudioFile(file, audioName);
                        }

                    } else {
                        // type tells MyFontProvider whether the fragment is an h1 (1), an h2 (2)
                        // or body text (0).
                        int type = 0;
                        if (cutStr.contains("</h1>")) {
                            type = 1;
                        } else if (cutStr.contains("</h2>")) {
                            type = 2;
                        }
                        String cutStrContent = HtmlTagsUtils.FormatHTML(cutStr);
                        // A divider gets a line break before it; headings are reformatted by
                        // FormatTitleHtml, and other fragments are wrapped in li.
                        if (cutStrContent.equals("<hr>")) {

                            cutStrContent = "<br/>" + cutStrContent;

                        } else {
                            if (cutStrContent.contains("</h1>") || cutStrContent.contains("</h2>")) {
                                cutStrContent = HtmlTagsUtils.FormatTitleHtml(cutStrContent);
                            } else {
                                cutStrContent = "<li>" + cutStrContent + "</li>";
                            }
                        }
                        if (cutStrContent.contains("/*")) {
                            cutStrContent = cutStrContent.replace("/*", "/ *");
                        }
                        // Jsoup turns the fragment into a full HTML document, which is the main
                        // input to the XHTML parser.
                        org.jsoup.nodes.Document document1 = Jsoup.parseBodyFragment(cutStrContent);
                        org.jsoup.nodes.Document.OutputSettings outputSettings = new org.jsoup.nodes.Document.OutputSettings();
                        document1.outputSettings(outputSettings);
                        String html1 = document1.outerHtml();
                        ByteArrayInputStream innerStream = new ByteArrayInputStream(cutStrContent.getBytes(StandardCharsets.UTF_8));
                        ByteArrayInputStream inputStream = new ByteArrayInputStream(html1.getBytes());
                        com.itextpdf.tool.xml.XMLWorkerHelper.getInstance().parseXHtml(writer, document,
                                inputStream, innerStream,
                                new MyFontProvider(activity, type));
                    }


                }

                for (int i = 0; i < imageFiles.size(); i++) {

                    NoteImageDao noteImageDao = imageFiles.get(i);

                    // iText does not expose the write position, so reflection reads
                    // PdfDocument.currentHeight to work out how much of the page is left.
                    Method getPdfPage = writer.getClass().getDeclaredMethod("getPdfDocument");
                    getPdfPage.setAccessible(true);
                    PdfDocument pdfDocument = (PdfDocument) getPdfPage.invoke(writer);
                    // 获取当前高度
                    Field currentHeight = pdfDocument.getClass().getDeclaredField("currentHeight");
                    currentHeight.setAccessible(true);
                    float cuttentHeight = (float) currentHeight.get(pdfDocument);

                    float remainingHeight = document.getPageSize().getHeight() - cuttentHeight - document.bottomMargin();
                    ArrayList<String> deletePaths = new ArrayList<>();
                    String imagePath = "";
                    // Gallery photos have no file, so each is decoded, saved to ImageFolder under
                    // its id for iText to read, and removed again after it is placed.
                    if (noteImageDao.getUrl() != null) {
                        imagePath = noteImageDao.getUrl();
                    } else {
                        Bitmap bitmap;
                        Uri mUri = Uri.parse(noteImageDao.getUri());
                        bitmap = BitmapHelper.resizeScreen(BitmapFactory.decodeStream(getContentResolver().openInputStream(mUri)), noteImageDao.getOrientation());
                        BitmapHelper.saveBitmap(activity, bitmap, noteImageDao.getUUID());
                        imagePath = activity.getExternalFilesDir(null) + "/ImageFolder/" + noteImageDao.getUUID();
                        deletePaths.add(imagePath);
                    }
                    File file = new File(imagePath);
                    if (file.exists() && BitmapHelper.getFileSize(file) > 0) {
                        Image image = Image.getInstance(file.getPath());

                        float available_width;
                        float available_height;
                        // With more than half a page left, the photo is bounded by the remaining
                        // height minus the bottom margin; otherwise by a full page. For example,
                        // on an 842-point A4 page with 36-point margins and currentHeight 300, the
                        // remaining height is 506, over 421, so the bound is 470.
                        if (remainingHeight > (document.getPageSize().getHeight() / 2)) {
                            available_width = document.getPageSize().getWidth() - document.leftMargin() - document.rightMargin();
                            available_height = remainingHeight - document.bottomMargin();
                        } else {
                            available_width = document.getPageSize().getWidth() - document.leftMargin() - document.rightMargin();
                            available_height = document.getPageSize().getHeight() - document.topMargin() - document.bottomMargin();
                        }
                        // A photo that fits both bounds is centred at its own size; a larger one
                        // is scaled to fit and right-aligned. A new page follows every placed
                        // photo.
                        if (image.getWidth() < available_width && image.getHeight() < available_height) {
                            image.setAlignment(Image.ALIGN_CENTER);
                        } else {
                            image.scaleToFit(available_width, available_height);
                            image.setAlignment(Image.ALIGN_RIGHT);
                        }
                        document.add(image);
                        document.newPage();

                    }

                    for (String deletePath : deletePaths) {
                        File file1 = new File(deletePath);
                        if (file1.exists()) {
                            file1.delete();
                        }
                    }

                }

                // When there is no title, no text once tags are removed, and no photos, the file
                // is deleted instead of closed. Message 0 is still sent, so the loading dialog
                // closes either way.
                if (TextUtils.isEmpty(noteTitle) && TextUtils.isEmpty(deleteHtmlContent) && imageFiles.size() <= 0) {
                    pdffile.delete();
                } else {
                    shareFile = pdffile.getPath();
                    document.close();
                }
                //生成pdf结束------------------------------------------------------------------------------------
                Message message = new Message();
                message.what = 0;
                message.arg1 = 0;
                handler.sendMessage(message);

            } catch (Exception de) {
                de.printStackTrace();
                // A failed export closes the loading dialog on the main thread; no preview opens.
                handler.post(() -> loadingDialog.dismiss());
            }
        }

    }

    /**
     * When opened from a widget, MainActivity is relaunched with the widget id as "whichview"
     * before this screen finishes.
     */
    private void finishActivity() {
        if (fromWidget) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("whichview", whichWidget);
            startActivity(intent);
        }
        finish();
    }
}
