package imaginary.blendmeexposure;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Blend options for the photo view. Each puts the view's current photo back as a new picture
 * whose paint blends it with the frame beneath it, so the blend shows on screen and in the
 * frame's drawing cache that Save copies. A later option replaces an earlier one, and the view's
 * next picture, such as the photo that Original reloads, drops it. With no photo there is
 * nothing to blend.
 */
public class Effects {

    /** Darken: each channel keeps the darker of photo and frame. */
    public static void darken(ImageView view) {
        blend(view, PorterDuff.Mode.DARKEN);
    }

    /** Lighten: each channel keeps the lighter of photo and frame. */
    public static void lighten(ImageView view) {
        blend(view, PorterDuff.Mode.LIGHTEN);
    }

    /** Add: photo and frame are summed, clamped at full. */
    public static void add(ImageView view) {
        blend(view, PorterDuff.Mode.ADD);
    }

    private static void blend(ImageView view, PorterDuff.Mode mode) {
        // A null drawable also fails this test, so with no photo, or a photo not held as a bitmap,
        // the view is left as it is.
        if (!(view.getDrawable() instanceof BitmapDrawable)) {
            return;
        }
        // A new drawable is built over the photo's bitmap so its paint holds only this mode; the
        // mode set by an earlier option leaves with the old drawable.
        BitmapDrawable picture = new BitmapDrawable(view.getResources(),
                ((BitmapDrawable) view.getDrawable()).getBitmap());
        // The mode decides how the photo's pixels combine with what the frame has already drawn
        // beneath.
        picture.getPaint().setXfermode(new PorterDuffXfermode(mode));
        view.setImageDrawable(picture);
    }
}
