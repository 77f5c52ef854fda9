package host;

import android.app.Activity;
import android.app.Instrumentation.ActivityResult;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Stand-in for the device's gallery and camera apps, which the host lacks: the gallery answers a
 * picture pick with the newest picture of the media store (MediaStoreStub), the camera writes a
 * photo (a plain grey-blue frame) to the EXTRA_OUTPUT it is given and returns OK. Any other intent
 * to outside the app, and a pick from an empty store, comes back cancelled (null). The start harness
 * asks it for the result of an activity started outside the app.
 */
public class GalleryCameraStub {
    public static ActivityResult answer(Context context, Intent intent) throws IOException {
        if (Intent.ACTION_PICK.equals(intent.getAction()) && String.valueOf(intent.getType()).startsWith("image/")) {
            int newest = MediaStoreStub.files().length;
            return newest == 0 ? null : new ActivityResult(Activity.RESULT_OK,
                    new Intent().setData(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, newest)));
        }
        Uri output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction()) && output != null) {
            Bitmap photo = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
            photo.eraseColor(Color.rgb(0x70, 0x90, 0xB0));
            try (OutputStream out = context.getContentResolver().openOutputStream(output)) {
                photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            return new ActivityResult(Activity.RESULT_OK, null);
        }
        return null;
    }
}
