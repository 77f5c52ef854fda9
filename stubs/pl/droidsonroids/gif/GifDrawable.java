/*
 * Stand-in for android-gif-drawable's GifDrawable (pl.droidsonroids.gif), whose native decoder can't
 * load on the JVM. It shows the GIF's first frame, decoded by BitmapFactory, and keeps the animation's
 * timing: from creation, each loop lasts the sum of the GIF's frame delays, and the animation listeners
 * are told of each loop's end, until the loop count (0 = forever) is reached.
 */
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GifDrawable extends BitmapDrawable {
    private final List<AnimationListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long loopDuration;
    private int loopCount;
    private int loopsPlayed;

    private GifDrawable(Resources res, Bitmap firstFrame, long loopDuration) {
        super(res, firstFrame);
        this.loopDuration = loopDuration;
        if (loopDuration > 0) {
            handler.postDelayed(this::endLoop, loopDuration);
        }
    }

    /** Returns the GIF of a raw or drawable resource, or null if it can't be read as an image. */
    public static GifDrawable createFromResource(Resources res, int id) {
        try (InputStream in = res.openRawResource(id)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            byte[] gif = bytes.toByteArray();
            Bitmap firstFrame = BitmapFactory.decodeByteArray(gif, 0, gif.length);
            return firstFrame == null ? null : new GifDrawable(res, firstFrame, loopDuration(gif));
        } catch (IOException | Resources.NotFoundException e) {
            return null;
        }
    }

    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    public void addAnimationListener(AnimationListener listener) {
        listeners.add(listener);
    }

    private void endLoop() {
        int loopNumber = loopsPlayed++;
        for (AnimationListener listener : listeners) {
            listener.onAnimationCompleted(loopNumber);
        }
        if (loopCount == 0 || loopsPlayed < loopCount) {
            handler.postDelayed(this::endLoop, loopDuration);
        }
    }

    /** The sum of the frame delays (graphic control extensions, in 1/100 s) of a GIF, in ms. */
    private static long loopDuration(byte[] gif) {
        if (gif.length < 13 || gif[0] != 'G' || gif[1] != 'I' || gif[2] != 'F') {
            return 0;
        }
        long total = 0;
        int pos = 13 + colorTableSize(gif[10]);
        while (pos < gif.length) {
            int block = gif[pos++] & 0xff;
            if (block == 0x21 && pos < gif.length) {
                int label = gif[pos++] & 0xff;
                if (label == 0xF9 && pos + 3 < gif.length) {
                    total += ((gif[pos + 2] & 0xff) | (gif[pos + 3] & 0xff) << 8) * 10L;
                }
                pos = skipSubBlocks(gif, pos);
            } else if (block == 0x2C && pos + 9 < gif.length) {
                pos += 9 + colorTableSize(gif[pos + 8]);
                pos = skipSubBlocks(gif, pos + 1);
            } else {
                break;
            }
        }
        return total;
    }

    private static int colorTableSize(byte flags) {
        return (flags & 0x80) != 0 ? 3 << ((flags & 7) + 1) : 0;
    }

    private static int skipSubBlocks(byte[] gif, int pos) {
        while (pos < gif.length) {
            int size = gif[pos++] & 0xff;
            if (size == 0) {
                break;
            }
            pos += size;
        }
        return pos;
    }
}
