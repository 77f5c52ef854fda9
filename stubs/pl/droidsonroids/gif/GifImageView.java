/*
 * Stand-in for android-gif-drawable's GifImageView (pl.droidsonroids.gif): the real library's native
 * decoder is built for Android only and can't load on the JVM. This is a plain ImageView; a GIF set
 * as its image shows its first frame (decoded by BitmapFactory), as does a GifDrawable.
 */
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {
    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
