package com.obrevio.planner.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;

import com.obrevio.planner.s3helper.TransferController;
import com.parse.ParseFile;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Note images on disk and the bitmap work done on them. A note image is stored as
 * getExternalFilesDir(null)/ImageFolder/UUID (full size) and UUID_s (square thumbnail); both are
 * also kept in S3 under their file names, and a missing one is fetched from there.
 */
public class BitmapHelper {

    private static File getImageFolder(Context context) {
        File folder = new File(context.getExternalFilesDir(null), "ImageFolder");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder;
    }

    /**
     * Decodes ImageFolder/uuid, no wider than the screen. When the file is not there yet, a
     * download is started and null comes back; the "downloadok" broadcast then names uuid and
     * carries position, so the caller can find its view and ask again.
     */
    public static Bitmap getBitmapByUuid(Context context, String uuid, int position) {
        File file = new File(getImageFolder(context), uuid);
        if (file.exists() && getFileSize(file) > 0) {
            return decodeFile(file.getPath(), context.getResources().getDisplayMetrics().widthPixels);
        }
        TransferController.download(context, new String[]{uuid}, 0, position);
        return null;
    }

    /**
     * Writes a thumbnail as ImageFolder/uuid_s and uploads it.
     */
    public static void setInFolder(Context context, Bitmap bitmap, String uuid) {
        File file = new File(getImageFolder(context), uuid + "_s");
        if (writeJpeg(bitmap, file, 90)) {
            TransferController.upload(context, file.getPath(), 0);
        }
    }

    /**
     * Copies the picture at path into ImageFolder/uuid, upright and no wider than the screen, and
     * uploads it.
     */
    public static void setInFolderLarge(Context context, String uuid, String path) {
        Bitmap bitmap = decodeFile(path, context.getResources().getDisplayMetrics().widthPixels);
        bitmap = resizeScreen(bitmap, getExifOrientation(path));
        File file = new File(getImageFolder(context), uuid);
        if (writeJpeg(bitmap, file, 90)) {
            TransferController.upload(context, file.getPath(), 0);
        }
    }

    /**
     * Writes a full-size picture as ImageFolder/uuid.
     */
    public static void saveBitmap(Context context, Bitmap bitmap, String uuid) {
        writeJpeg(bitmap, new File(getImageFolder(context), uuid), 90);
    }

    public static long getFileSize(File file) {
        return file.exists() ? file.length() : 0L;
    }

    /**
     * Rotation of a JPEG from its EXIF orientation, in degrees (0, 90, 180 or 270).
     */
    public static int getExifOrientation(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * Turns a bitmap by degrees clockwise; null stays null and 0 returns it as it is.
     */
    public static Bitmap resizeScreen(Bitmap bitmap, int degrees) {
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * The centre square of a bitmap scaled to edge pixels.
     */
    public static Bitmap centerSquareScaleBitmap(Bitmap bitmap, int edge) {
        if (bitmap == null || edge <= 0) {
            return bitmap;
        }
        return cropScale(bitmap, edge, edge);
    }

    /**
     * The centre square of the picture file at path, scaled to edge pixels (the file is decoded
     * at a reduced size first).
     */
    public static Bitmap centerSquareScaleBitmap1(String path, int edge) {
        return centerSquareScaleBitmap(decodeFile(path, edge), edge);
    }

    /**
     * The centre of a bitmap cut to the shape of a note image slot and scaled to width: type 2
     * (the tablet note preview) is 4:3 landscape, the other types are square.
     */
    public static Bitmap centerRectScaleBitmap(Context context, Bitmap bitmap, int width, int type) {
        if (bitmap == null || width <= 0) {
            return bitmap;
        }
        int height = type == 2 ? width * 3 / 4 : width;
        return cropScale(bitmap, width, height);
    }

    public static Bitmap small(Bitmap bitmap, float scale) {
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Corner radius of a note image or tile of the given width: type 0 (lists) is 6% of the
     * width, type 1 (grids and cards) 10%.
     */
    public static float getBitmapRound(Context context, int width, int type) {
        return width * (type == 1 ? 0.10f : 0.06f);
    }

    public static Bitmap GetRoundedCornerBitmap(Context context, Bitmap bitmap, int type) {
        if (bitmap == null) {
            return null;
        }
        return roundCorners(bitmap, getBitmapRound(context, bitmap.getWidth(), type));
    }

    public static Bitmap GetRoundedCornerBitmap0(Context context, Bitmap bitmap) {
        return GetRoundedCornerBitmap(context, bitmap, 0);
    }

    public static Bitmap GetRoundedCornerBitmap1(Context context, Bitmap bitmap) {
        return GetRoundedCornerBitmap(context, bitmap, 1);
    }

    /**
     * Rounds by a fixed 8 dp, for pictures shown at their own size.
     */
    public static Bitmap GetRoundedCornerBitmap2(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        return roundCorners(bitmap, 8 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * The largest centred circle of a bitmap (for account pictures).
     */
    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int edge = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap square = cropScale(bitmap, edge, edge);
        return roundCorners(square, edge / 2f);
    }

    public static Bitmap byteToBitmap(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * A PNG Parse file of the bitmap (the account picture).
     */
    public static ParseFile bitmapToFile(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return new ParseFile("icon.png", out.toByteArray());
    }

    /**
     * Decodes a file at a power-of-two reduction that keeps it at least maxWidth wide.
     */
    private static Bitmap decodeFile(String path, int maxWidth) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (maxWidth > 0 && options.outWidth / (sample * 2) >= maxWidth) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    private static Bitmap cropScale(Bitmap bitmap, int width, int height) {
        float scale = Math.max((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        int srcW = Math.min(bitmap.getWidth(), Math.round(width / scale));
        int srcH = Math.min(bitmap.getHeight(), Math.round(height / scale));
        int left = (bitmap.getWidth() - srcW) / 2;
        int top = (bitmap.getHeight() - srcH) / 2;
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(bitmap, new Rect(left, top, left + srcW, top + srcH), new Rect(0, 0, width, height),
                new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    private static Bitmap roundCorners(Bitmap bitmap, float radius) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return result;
    }

    private static boolean writeJpeg(Bitmap bitmap, File file, int quality) {
        if (bitmap == null) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
