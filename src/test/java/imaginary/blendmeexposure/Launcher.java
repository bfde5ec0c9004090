package imaginary.blendmeexposure;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The start command (see README), kept out of the normal test run. Robolectric is the host: this
 * starts the app's launcher activity as Android would, then plays the device's part and no more.
 * It taps the views named in -Dtaps (comma separated id names, on whichever screen is in front;
 * "name:N" taps item N of a list or drags a seek bar to N), answers a gallery pick with the file in
 * -Dphoto (a cancelled pick without it), grants the storage permission when the app asks, starts
 * and finishes screens as they ask, and at the end prints the screen in front and writes its PNG to
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    /**
     * Back stack in the order screens were opened; the last entry is the screen in front.
     */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // open needs a named component, so an app without a launcher activity fails here.
        open(launch);
        String taps = System.getProperty("taps", "");
        // An empty property means no taps; an empty entry as in "a,,b" finds no view and throws.
        for (String tap : taps.isEmpty() ? new String[0] : taps.split(",")) {
            tap(front(), tap.trim());
            // Each tap's requests are settled first, so the next tap names a view on whatever
            // screen is then in front.
            settle();
        }
        Activity front = front();
        View screen = front.getWindow().getDecorView();
        // A decor view never laid out has zero size, and createBitmap throws on that.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // Relative to the working directory; the target folder must already exist.
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Front screen: " + front.getClass().getSimpleName());
        // Prints "null" when no toast was shown.
        System.out.println("Last toast: " + ShadowToast.getTextOfLatestToast());
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private Activity front() {
        // Throws once every screen has finished, since the list is then empty.
        return screens.get(screens.size() - 1).get();
    }

    private void tap(Activity activity, String tap) {
        String[] parts = tap.split(":");
        // An unknown name gives 0; isShown also rejects views hidden by themselves or a parent.
        int id = activity.getResources().getIdentifier(parts[0], "id", activity.getPackageName());
        View view = id == 0 ? null : activity.findViewById(id);
        if (view == null || !view.isShown()) {
            throw new IllegalStateException("No view '" + parts[0] + "' on screen in "
                    + activity.getClass().getSimpleName());
        }
        System.out.println("Tap " + tap + " on " + activity.getClass().getSimpleName());
        if (parts.length == 1) {
            view.performClick();
        } else if (view instanceof AdapterView) {
            int position = Integer.parseInt(parts[1]);
            AdapterView<?> list = (AdapterView<?>) view;
            // getChildAt counts only visible rows, so an off-screen N hands the listener a null
            // view.
            list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position,
                    list.getItemIdAtPosition(position));
        } else {
            ((ProgressBar) view).setProgress(Integer.parseInt(parts[1]));
        }
    }

    /** Does what Android does with the screens' requests until none is left. */
    private void settle() {
        shadowOf(Looper.getMainLooper()).idle();
        boolean changed = true;
        while (changed) {
            changed = false;
            ShadowActivity shadow = shadowOf(front());
            // The last request stays recorded, so the permission check keeps it from being
            // answered every round.
            ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
            if (asked != null && front().checkSelfPermission(asked.requestedPermissions[0])
                    != PackageManager.PERMISSION_GRANTED) {
                System.out.println("Grant " + Arrays.toString(asked.requestedPermissions));
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
                // All zeros means PERMISSION_GRANTED for each permission.
                int[] granted = new int[asked.requestedPermissions.length];
                front().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
                changed = true;
            }
            // Each started screen is taken from the queue once, so it is answered only once.
            ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
            if (started != null) {
                if (Intent.ACTION_PICK.equals(started.intent.getAction())) {
                    String photo = System.getProperty("photo");
                    System.out.println("Gallery pick: " + photo);
                    shadow.callOnActivityResult(started.requestCode,
                            photo == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                            photo == null ? null : new Intent().setData(Uri.fromFile(new File(photo))));
                } else if (started.intent.getComponent() != null) {
                    // The permission dialog's own request has no component; it is answered above.
                    open(started.intent);
                }
                changed = true;
            }
            // Walking backwards keeps removals from shifting entries not yet checked.
            for (int i = screens.size() - 1; i >= 0; i--) {
                if (screens.get(i).get().isFinishing()) {
                    boolean wasFront = i == screens.size() - 1;
                    ActivityController<? extends Activity> gone = screens.remove(i);
                    (wasFront ? gone.pause().stop() : gone).destroy();
                    if (wasFront && !screens.isEmpty()) {
                        screens.get(screens.size() - 1).restart().resume();
                    }
                    changed = true;
                }
            }
            // Lets the answers' posted work run, so the next round sees any requests it made.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) {
        Class<? extends Activity> screen;
        try {
            screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (!screens.isEmpty()) {
            // The covered screen stops before the new one is created, as on a device.
            screens.get(screens.size() - 1).pause().stop();
        }
        // This only marks the old screens; settle removes them. The new screen is added after, so
        // it stays.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (ActivityController<? extends Activity> old : screens) {
                old.get().finish();
            }
        }
        System.out.println("Open " + screen.getSimpleName());
        screens.add(Robolectric.buildActivity(screen, intent).setup());
    }
}
