package imaginary.blendmeexposure;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.View;
import android.widget.ImageView;

/**
 * Blend options for the photo view. Each draws the view through a software layer whose paint
 * blends it with the frame beneath it, so the blend shows on screen and in the frame's drawing
 * cache that Save copies. A later option replaces an earlier one.
 */
public class Effects {

    /** Darken: each channel keeps the darker of photo and frame. */
    public static void applyEffect3(ImageView view) {
        blend(view, PorterDuff.Mode.DARKEN);
    }

    /** Lighten: each channel keeps the lighter of photo and frame. */
    public static void applyEffect17(ImageView view) {
        blend(view, PorterDuff.Mode.LIGHTEN);
    }

    /** Add: photo and frame are summed, clamped at full. */
    public static void applyEffect20(ImageView view) {
        blend(view, PorterDuff.Mode.ADD);
    }

    private static void blend(ImageView view, PorterDuff.Mode mode) {
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(mode));
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, paint);
    }
}
