/*
 * Previews an exported file and offers to email it, share it through a chooser, or save it to the
 * gallery. The file is a PDF when type is 0 and an image for any other type. onCreate copies the
 * Intent extras into fields, and initView uses them to build the preview, theme the screen and
 * wire the buttons. onClick reads the same fields (file, type, note_uri, hasAttachRecording) to
 * build share intents. The switch only stores hasAttachRecording, and saving goes through
 * PermissionUtils, whose grant callback writes the image into MediaStore.
 */
package com.obrevio.planner.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.core.content.res.ResourcesCompat;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.databinding.ActivitySharePreViewBinding;
import com.obrevio.planner.helper.BitmapHelper;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.large.activity.BaseDialogActivity;
import com.obrevio.planner.utils.PermissionUtils;
import com.obrevio.planner.utils.StatusBarUtils;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for the four buttons and its own listener for the
 * attach-recording switch, so onClick tells them apart by view id.
 */
public class SharePreViewActivity extends BaseDialogActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private Activity activity;
    private ActivitySharePreViewBinding binding;
    /**
     * Zero selects the PDF preview and the PDF mime type; every other value selects the image path
     * and image/jpeg.
     */
    private int type;
    private String filePath;
    /**
     * Set only when filePath is non-empty, so it stays null otherwise; onClick then has no stream
     * uri to share and the save callback does nothing.
     */
    private File file;
    /**
     * Recording URIs from the "audio_uri" extra; its size decides whether the attach-recording row
     * is shown, and it is cloned before each share so prepending the file never changes the stored
     * list.
     */
    private ArrayList<Uri> note_uri;
    /**
     * Mirrors the switch and starts false, so recordings are left out until the user turns the
     * switch on.
     */
    private boolean hasAttachRecording;
    private Typeface typeface;
    /**
     * Read only when type is exactly 1; for other image types it stays false and the image goes to
     * the small view.
     */
    private boolean isLargeBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        binding = ActivitySharePreViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Loaded once here and applied to both the title and the PDF page counter in initView.
        typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/Poppins-Medium.ttf");
        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to 0, so a missing type extra is treated as a PDF.
            type = intent.getIntExtra("type", 0);
            filePath = intent.getStringExtra("filePath");
            note_uri = intent.getParcelableArrayListExtra("audio_uri");
            if (type == 1) {
                isLargeBitmap = intent.getBooleanExtra("isLargeBitmap", false);
            }
        }
        // Runs after the extras are read because every branch in initView depends on those fields.
        initView();
    }


    private void initView() {
        // The status bar is tinted only on non-tablets, using the dark dialog color in dark mode;
        // the boolean passed is the inverse of the dark-mode flag.
        if (!Utils.isTablet(activity)) {
            int color = getResources().getColor(R.color.new_bg_color);
            StatusBarUtils.setColor(this, MyApplication.isDarkMode ? getResources().getColor(R.color.dialog_background_color_dark) : color, !MyApplication.isDarkMode);
        }

        binding.homeIv.setOnClickListener(this);
        binding.titleTv.setTypeface(typeface);
        binding.pdfPage.setTypeface(typeface);
        // The save button makes sense only for images, so it is hidden for PDFs.
        if (type == 0) {
            binding.saveImgTv.setVisibility(View.GONE);
            binding.titleTv.setText(R.string.share_pdf_title);
        } else {
            binding.saveImgTv.setVisibility(View.VISIBLE);
            binding.titleTv.setText(R.string.share_image_title);
        }

        // With no recordings there is nothing to attach, so the switch row is hidden and
        // hasAttachRecording stays false.
        if (note_uri.size() == 0) {
            binding.attachRecordingLayout.setVisibility(View.GONE);
        } else {
            binding.attachRecordingLayout.setVisibility(View.VISIBLE);
        }

        // If the path is empty or the file is missing, no preview is loaded, but the buttons below
        // are still wired.
        if (!TextUtils.isEmpty(filePath)) {
            //初始化file
            file = new File(filePath);
            if (file.exists()) {
                if (type == 0) {
                    PDFView.Configurator configurator = binding.pdfView.fromFile(file)
                            .onPageChange(new OnPageChangeListener() {
                                @Override
                                public void onPageChanged(int page, int pageCount) {
                                    // Page is zero-based, so the first of three pages shows "1/3";
                                    // the counter is made visible only for documents with more
                                    // than one page.
                                    if (pageCount > 1) {
                                        binding.pdfPage.setVisibility(View.VISIBLE);
                                        binding.pdfPage.setText((page + 1) + "/" + pageCount);
                                    }
                                }
                            });
                    // Pages scroll vertically with a 3 dp gap, converted to pixels for the current
                    // density.
                    configurator.swipeHorizontal(false);
                    configurator.spacing(Utils.dip2px(activity, 3));
                    configurator.load();
                } else {
                    // The PDF view is hidden so that the large or the small image view can take
                    // its place.
                    binding.pdfView.setVisibility(View.GONE);
                    // The decoded bitmap feeds only the large-image view; the small-image branch
                    // loads the file again through ImageLoader.
                    InputStream is = null;
                    try {
                        is = getContentResolver().openInputStream(Uri.fromFile(file));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    Bitmap bitmap = BitmapFactory.decodeStream(is);
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // Large images use SubsamplingScaleImageView with a center-crop minimum scale,
                    // and the EXIF rotation is read from the file itself.
                    if (isLargeBitmap) {
                        binding.imgLargeView.setVisibility(View.VISIBLE);
                        int orientationRotate = BitmapHelper.getExifOrientation(filePath);
                        binding.imgLargeView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                        // Minimum scale is screen width over bitmap width, e.g. a 2160 px wide
                        // image on a 1080 px screen gives 0.5, the whole width on the screen.
                        float scale = activity.getResources().getDisplayMetrics().widthPixels / (bitmap.getWidth() * 1.0f);
                        binding.imgLargeView.setMinScale(scale);
                        // The initial view state carries the EXIF orientation, so the image opens
                        // already rotated and anchored at the origin.
                        binding.imgLargeView.setImage(ImageSource.cachedBitmap(bitmap), new ImageViewState(0, new PointF(0, 0), orientationRotate));
                    } else {
                        binding.imgSmallView.setVisibility(View.VISIBLE);
                        File optionFile = new File(filePath);
                        // Caching is off for this one-time preview, and RGB_565 stores 2 bytes per
                        // pixel instead of 4 for ARGB_8888, halving the memory.
                        DisplayImageOptions options = new DisplayImageOptions.Builder()
                                .cacheInMemory(false)
                                .cacheOnDisk(false)
                                .bitmapConfig(Bitmap.Config.RGB_565)
                                .displayer(new SimpleBitmapDisplayer())
                                .build();
                        int orientationRotate = BitmapHelper.getExifOrientation(filePath);
                        // The options are cloned to add a post-processor that resizes each loaded
                        // bitmap to the screen and applies the captured EXIF rotation.
                        ImageLoader.getInstance().displayImage(Uri.fromFile(optionFile).toString(), new ImageViewAware(binding.imgSmallView), new DisplayImageOptions.Builder().cloneFrom(options).postProcessor(bmp -> BitmapHelper.resizeScreen(bmp, orientationRotate)).build(), null, null);
                    }
                }

            }
        }

        binding.attachRecordingSwitch.setOnCheckedChangeListener(this);

        binding.emailTv.setOnClickListener(this);
        binding.saveImgTv.setOnClickListener(this);
        binding.moreTv.setOnClickListener(this);

        Drawable email;
        Drawable evernote;
        Drawable moreShare;
        // There are three themes: dark mode, the new light style, and plain white; each sets the
        // root and PDF backgrounds and picks matching icons.
        if (MyApplication.isDarkMode) {
            binding.rootLayout.setBackgroundColor(getResources().getColor(R.color.dialog_background_color_dark));
            binding.pdfView.setBackgroundColor(getResources().getColor(R.color.dialog_background_color_dark));
            binding.homeIv.getDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            email = ResourcesCompat.getDrawable(activity.getResources(), R.drawable.dark_share_email, null);
            evernote = ResourcesCompat.getDrawable(activity.getResources(), R.drawable.dark_share_save, null);
            moreShare = ResourcesCompat.getDrawable(activity.getResources(), R.drawable.dark_share_more, null);
        } else {
            if (MyApplication.isUseNewStyle) {
                binding.rootLayout.setBackgroundColor(getResources().getColor(R.color.new_bg_color));
                binding.pdfView.setBackgroundColor(getResources().getColor(R.color.new_bg_color));
            } else {
                binding.rootLayout.setBackgroundColor(getResources().getColor(R.color.white));
                binding.pdfView.setBackgroundColor(getResources().getColor(R.color.white));

            }
            binding.homeIv.getDrawable().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
            email = ResourcesCompat.getDrawable(activity.getResources(), R.drawable.share_email, null);
            evernote = ResourcesCompat.getDrawable(activity.getResources(), R.drawable.share_save, null);
            moreShare = ResourcesCompat.getDrawable(activity.getResources(), R.drawable.share_more, null);

        }
        // setCompoundDrawables draws each drawable with the bounds it already has, so they are set
        // to the intrinsic size before the icon is placed above the text.
        email.setBounds(0, 0, email.getIntrinsicWidth(), email.getIntrinsicHeight());
        binding.emailTv.setCompoundDrawables(null, email, null, null);

        evernote.setBounds(0, 0, evernote.getIntrinsicWidth(), evernote.getIntrinsicHeight());
        binding.saveImgTv.setCompoundDrawables(null, evernote, null, null);

        moreShare.setBounds(0, 0, moreShare.getIntrinsicWidth(), moreShare.getIntrinsicHeight());
        binding.moreTv.setCompoundDrawables(null, moreShare, null, null);


    }

    @Override
    public void onClick(View v) {
        // The mime type follows the same rule as the preview: application/pdf for type 0,
        // image/jpeg otherwise.
        String mimeType = "";
        if (type == 0) {
            mimeType = "application/pdf";
        } else {
            mimeType = "image/jpeg";
        }

        Uri uri = null;
        if (file != null) {
            // From Android N on, a content URI from FileProvider is used, and the authority string
            // must match a provider declared by the app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //android7.0以上
                uri = FileProvider.getUriForFile(activity, "com.obrevio.planner.fileProvider", file);
            } else {
                uri = Uri.fromFile(file);
            }
        }

        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.more_tv:
                intent.setType(mimeType);
                intent.putExtra(Intent.EXTRA_SUBJECT, activity.getResources().getString(R.string.export_from_planner));
                // With recordings attached, the file is put first, so two recordings give [file,
                // rec1, rec2]; without them a single ACTION_SEND carries only the file uri.
                if (hasAttachRecording) {
                    intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                    ArrayList<Uri> arrayList = (ArrayList<Uri>) note_uri.clone();
                    if (uri != null) {
                        arrayList.add(0, uri);
                    }
                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, arrayList);
                } else {
                    intent.setAction(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                }
                startActivity(Intent.createChooser(intent, activity.getResources().getString(R.string.action_share)));
                break;
            case R.id.email_tv:
                intent.setAction(Intent.ACTION_SEND);
                intent.setType(mimeType);
                List<Intent> intents = new ArrayList<>();
                PackageManager packageManager = getPackageManager();
                // Finds every activity that accepts ACTION_SEND for this mime type, then builds
                // for each mail-like match an ACTION_SEND_MULTIPLE intent pinned to that package.
                // It does this even when only the file is attached.
                List<ResolveInfo> infos = packageManager.queryIntentActivities(intent, 0);
                if (!infos.isEmpty()) {
                    for (ResolveInfo info : infos) {
                        Intent intent2 = new Intent(Intent.ACTION_SEND_MULTIPLE);
                        intent2.setType(mimeType);
                        intent2.putExtra(Intent.EXTRA_SUBJECT, activity.getResources().getString(R.string.export_from_planner));
                        ArrayList<Uri> arrayList = new ArrayList<Uri>();
                        if (hasAttachRecording) {
                            arrayList = (ArrayList<Uri>) note_uri.clone();
                        }
                        if (uri != null) {
                            arrayList.add(0, uri);
                        }
                        intent2.putParcelableArrayListExtra(Intent.EXTRA_STREAM, arrayList);
                        // Only offer mail clients
                        if (info.activityInfo.packageName.toLowerCase().contains("mail")
                                || info.activityInfo.name.toLowerCase().contains("mail")
                                || info.activityInfo.packageName.toLowerCase().contains("inbox")
                                || info.activityInfo.packageName.toLowerCase().contains("com.fsck.k9")
                                || info.activityInfo.packageName.toLowerCase().contains("outlook")
                        ) {
                            intent2.setPackage(info.activityInfo.packageName);
                            intents.add(intent2);
                        }

                    }

                    if (intents.size() > 0) {
                        // The first mail intent becomes the chooser target and the rest go in
                        // EXTRA_INITIAL_INTENTS, so all matching mail apps are listed; when no
                        // activity handles ACTION_SEND at all, nothing is shown.
                        Intent chooserIntent = Intent.createChooser(intents.remove(0), getString(R.string.action_share));
                        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents.toArray(new Parcelable[]{}));
                        startActivity(chooserIntent);
                    } else {
                        Toast.makeText(activity, getResources().getString(R.string.no_mail_application), Toast.LENGTH_SHORT).show();
                    }
                }

                break;
            case R.id.save_img_tv:
                // The request code depends on the SDK level: 12 from Tiramisu, 7 from Q, and 8
                // below that; the grant callback treats all three the same.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    PermissionUtils.requestPermission(this, 12, mPermissionGrant);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    PermissionUtils.requestPermission(this, 7, mPermissionGrant);
                } else {
                    PermissionUtils.requestPermission(this, 8, mPermissionGrant);
                }
                break;
            case R.id.home_iv:
                finish();
                break;
        }
    }


    /**
     * Called through PermissionUtils, including from onRequestPermissionsResult, once the
     * requested access is granted.
     */
    private final PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            switch (requestCode) {
                case 8:
                case 7:
                case 12:
                    if (file != null) {
                        Intent intent = new Intent();
                        // Decodes the file in full and inserts it into MediaStore under a fixed
                        // title and description; the returned string is parsed into the uri that
                        // the media-scanner broadcast announces.
                        Bitmap bmp = BitmapFactory.decodeFile(file.getPath());
                        Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bmp, "planner_note_image", "planner note image"));
                        intent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        intent.setData(uri);
                        sendBroadcast(intent);
                        Toast.makeText(activity, activity.getResources().getString(R.string.image_saved), Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to PermissionUtils together with the same grant callback, so a grant
        // after the system dialog still reaches the save code.
        PermissionUtils.requestPermissionsResult(activity, requestCode, permissions, grantResults, mPermissionGrant);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only stores the state, which takes effect on the next email or share click.
        hasAttachRecording = isChecked;
    }
}
