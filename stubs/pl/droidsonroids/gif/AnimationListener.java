/*
 * Stand-in for the android-gif-drawable interface of the same name (see GifDrawable).
 */
package pl.droidsonroids.gif;

public interface AnimationListener {
    /** Called when one loop of the animation has played; loopNumber counts from 0. */
    void onAnimationCompleted(int loopNumber);
}
