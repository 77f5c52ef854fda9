package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Stand-in for the device's media store (authority media), which Robolectric lacks: it lists the
 * pictures in the shared Pictures folder, in the columns the album screens ask for (id, bucket,
 * orientation, date added), oldest first, and opens picture N by its id. An insert makes a new
 * empty picture there, named after its display name, and gives its Uri to be written
 * (openOutputStream). The start harness registers it.
 */
public class MediaStoreStub extends ContentProvider {
    static File[] files() {
        File[] f = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        if (f == null) return new File[0];
        Arrays.sort(f, Comparator.comparingLong(File::lastModified).thenComparing(File::getName));
        return f;
    }

    @Override public boolean onCreate() { return true; }

    @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        MatrixCursor c = new MatrixCursor(projection);
        File[] f = files();
        for (int i = 0; i < f.length; i++) c.addRow(new Object[]{i + 1, "Camera", 0, f[i].lastModified() / 1000});
        return c;
    }

    @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(files()[Integer.parseInt(uri.getLastPathSegment()) - 1], ParcelFileDescriptor.parseMode(mode));
    }

    @Override public String getType(Uri uri) { return "image/png"; }
    @Override public Uri insert(Uri uri, ContentValues v) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        String name = v.getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
        File f = new File(dir, name + ".jpg");
        for (int n = 1; f.exists(); n++) f = new File(dir, name + " (" + n + ").jpg");
        try {
            dir.mkdirs();
            if (!f.createNewFile()) return null;
        } catch (IOException e) {
            return null;
        }
        return ContentUris.withAppendedId(uri, Arrays.asList(files()).indexOf(f) + 1);
    }
    @Override public int delete(Uri uri, String s, String[] a) { return 0; }
    @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
}
