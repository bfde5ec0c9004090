/*
 * Runs every test once per editor, given its class name and the id of its frame list. Robolectric
 * runs with native graphics, so bitmaps are really drawn, blended and encoded. Before each test
 * the editor's static imageUri1 is cleared by reflection, so no photo carries over, and storage
 * permission is granted. pickPhoto follows the real pick path: it taps plus2, answers the gallery
 * request with a solid-colour PNG and builds the editor from the restart intent. screenPixel draws
 * the frame layout as the screen would, and assertClose allows eight levels per channel for JPEG
 * and blending rounding.
 */
package imaginary.blendmeexposure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collection;

/** What the editors do, checked in each of the seven editors as the start screen opens them. */
@RunWith(ParameterizedRobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {

    /**
     * Each run is named after its editor class, the first value of each row.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> editors() {
        return Arrays.asList(new Object[][]{
                {"ScyneryActivity", "scynr_theme"}, {"Scynery2Activity", "scynr2_theme"},
                {"Scynery3Activity", "scynr3_theme"}, {"Scynery4Activity", "scynr4_theme"},
                {"Scynery5Activity", "scynr5_theme"}, {"Scynery6Activity", "scynr6_theme"},
                {"PaintActivity", "hlv_theme"}});
    }

    /**
     * Holds the solid-colour photos that solidPhoto writes; they are removed after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Class<? extends Activity> editor;
    private final String listId;

    @SuppressWarnings("unchecked")
    public EditorTest(String editor, String listId) throws ClassNotFoundException {
        // The editor class is looked up by its simple name inside the app package.
        this.editor = (Class<? extends Activity>) Class.forName("imaginary.blendmeexposure." + editor);
        this.listId = listId;
    }

    @Before
    public void noPhotoYet() throws Exception {
        // Each editor declares a public static imageUri1; a static field takes null as the
        // instance argument.
        editor.getField("imageUri1").set(null, null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void frameListShowsTheTappedThumbnailsFrame() {
        Activity activity = Robolectric.buildActivity(editor).setup().get();
        AdapterView<?> list = activity.findViewById(
                activity.getResources().getIdentifier(listId, "id", activity.getPackageName()));
        ImageView frame = activity.findViewById(R.id.mainImg);
        // The frame list starts hidden, and the first plus1 tap shows it.
        assertEquals(View.GONE, list.getVisibility());
        activity.findViewById(R.id.plus1).performClick();
        assertEquals(View.VISIBLE, list.getVisibility());
        // Position 0 is skipped here because tapping it clears the frame instead of showing one.
        for (int position = 1; position < list.getCount(); position++) {
            list.performItemClick(null, position, position);
            ImageView thumb = (ImageView) list.getAdapter().getView(position, null, list);
            // The top-left pixel of the entry's thumbnail is compared with the top-left pixel of
            // the frame now shown.
            assertEquals("entry " + position, colour(thumb), colour(frame));
        }
        list.performItemClick(null, 0, 0);
        assertNull(frame.getDrawable());
        activity.findViewById(R.id.plus1).performClick();
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void blendOptionsBlendThePhotoWithTheFrameOnScreenAndInTheSavedFile() throws Exception {
        // The opaque grey 100 photo gives simple expected blends per channel.
        Activity activity = pickPhoto(Robolectric.buildActivity(editor).setup().get(), solidPhoto(100, 100, 100));
        AdapterView<?> list = activity.findViewById(
                activity.getResources().getIdentifier(listId, "id", activity.getPackageName()));
        // Entry 1 shows the first real frame, since entry 0 clears it.
        list.performItemClick(null, 1, 1);
        int frame = colour((ImageView) activity.findViewById(R.id.mainImg));
        activity.findViewById(R.id.overlay).performClick();
        // Baseline pixel with no blend at alpha 50, compared against after Original at the end.
        int overlay = screenPixel(activity);
        ((SeekBar) activity.findViewById(R.id.sb_Theme_Opacity)).setProgress(100);
        // Progress 100 times 2.5 gives 250. Near-opaque, so the blends below can be checked as if
        // the photo were fully opaque, within assertClose's margin.
        assertEquals(250, ((ImageView) activity.findViewById(R.id.mainImg2)).getImageAlpha());

        // Each option replaces the previous one rather than stacking, so each expected value is
        // worked out from the frame and the grey alone.
        activity.findViewById(R.id.add).performClick();
        assertBlend(frame, 100, "add", screenPixel(activity));
        activity.findViewById(R.id.dark).performClick();
        assertBlend(frame, 100, "dark", screenPixel(activity));
        activity.findViewById(R.id.ligt).performClick();
        assertBlend(frame, 100, "ligt", screenPixel(activity));

        activity.findViewById(R.id.iv_Save).performClick();
        Intent result = shadowOf(activity).getNextStartedActivity();
        Bitmap saved = BitmapFactory.decodeFile(result.getStringExtra("imageresult"));
        // The saved JPEG's centre carries the last option chosen, lighten.
        assertBlend(frame, 100, "ligt", saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));

        activity.findViewById(R.id.add).performClick();
        activity.findViewById(R.id.original).performClick();
        // Original drops the blend and goes back to alpha 50, so the picture matches the baseline
        // again.
        assertClose(overlay, screenPixel(activity));
    }

    @Test
    public void saveShowsTheSavedCompositeOnTheResultScreen() throws Exception {
        Activity activity = pickPhoto(Robolectric.buildActivity(editor).setup().get(), solidPhoto(200, 40, 90));
        // The pixel on screen before saving is what the result screen should show.
        int shown = screenPixel(activity);
        activity.findViewById(R.id.iv_Save).performClick();
        assertTrue(activity.isFinishing());
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageeditingActivity.class.getName(), result.getComponent().getClassName());
        File file = new File(result.getStringExtra("imageresult"));
        assertTrue(file.getName().matches("Image-\\d+\\.JPEG"));
        assertEquals("Photo Blender:Double Exposure", file.getParentFile().getName());

        Activity screen = Robolectric.buildActivity(ImageeditingActivity.class, result).setup().get();
        Bitmap onResult = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.resultImg)).getDrawable()).getBitmap();
        View frm = activity.findViewById(R.id.iv_frm);
        // The saved picture has the frame layout's laid-out size.
        assertEquals(frm.getWidth(), onResult.getWidth());
        assertEquals(frm.getHeight(), onResult.getHeight());
        assertClose(shown, onResult.getPixel(onResult.getWidth() / 2, onResult.getHeight() / 2));
    }

    @Test
    public void saveReportsAFailedWriteAndKeepsEveryEarlierImage() throws Exception {
        Activity activity = pickPhoto(Robolectric.buildActivity(editor).setup().get(), solidPhoto(200, 40, 90));
        File folder = new File(Environment.getExternalStorageDirectory(), "Photo Blender:Double Exposure");
        // A plain file with the folder's name makes the folder impossible to create, so the write
        // fails.
        assertTrue(folder.createNewFile());
        // Earlier started activities are cleared so that the null check below sees only what this
        // save starts.
        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(R.id.iv_Save).performClick();
        assertEquals("Image Not Saved", ShadowToast.getTextOfLatestToast().trim());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        assertTrue(folder.delete() && folder.mkdirs());
        // All 10000 names Image-0 to Image-9999 are filled with empty files. Whatever random
        // number the save starts from, it must step to 10000.
        for (int n = 0; n < 10000; n++) {
            assertTrue(new File(folder, "Image-" + n + ".JPEG").createNewFile());
        }
        activity.findViewById(R.id.iv_Save).performClick();
        File saved = new File(shadowOf(activity).getNextStartedActivity().getStringExtra("imageresult"));
        assertEquals("Image-10000.JPEG", saved.getName());
        assertTrue(saved.length() > 0);
        for (int n = 0; n < 10000; n++) {
            // Each earlier file is still empty, so none was written over.
            assertEquals(0, new File(folder, "Image-" + n + ".JPEG").length());
        }
    }

    @Test
    public void withoutPhotoBlendDoesNothingAndSaveOnlyAsksForOne() {
        Activity activity = Robolectric.buildActivity(editor).setup().get();
        // With no photo, the blend has nothing to act on and the view stays empty.
        activity.findViewById(R.id.dark).performClick();
        assertNull(((ImageView) activity.findViewById(R.id.mainImg2)).getDrawable());
        activity.findViewById(R.id.iv_Save).performClick();
        assertEquals("Please Select Image", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void withoutStoragePermissionTheFirstTapOnlyAsksForIt() {
        // Denying the permission makes plus2 ask for it instead of opening the gallery.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity activity = Robolectric.buildActivity(editor).setup().get();
        activity.findViewById(R.id.plus2).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Every started intent is drained, and none may be a gallery pick.
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            assertNotEquals(Intent.ACTION_PICK, started.getAction());
        }
    }

    @Test
    public void flipMirrorsTheFrameAndTurnsItBack() {
        Activity activity = Robolectric.buildActivity(editor).setup().get();
        View frame = activity.findViewById(R.id.mainImg);
        activity.findViewById(R.id.flipbtn).performClick();
        // The first flip mirrors the frame; the second sets 360, which draws the same as 0.
        assertEquals(180f, frame.getRotationY(), 0f);
        activity.findViewById(R.id.flipbtn).performClick();
        assertEquals(0f, frame.getRotationY() % 360, 0f);
        // Flipping touches only the frame, never the photo.
        assertEquals(0f, activity.findViewById(R.id.mainImg2).getRotationY(), 0f);
    }

    @Test
    public void rotateTurnsThePhotoTenDegreesAPressAndResets() throws Exception {
        Activity empty = Robolectric.buildActivity(editor).setup().get();
        // Rotate presses with no photo leave the photo view empty.
        empty.findViewById(R.id.right10).performClick();
        empty.findViewById(R.id.rooriginal).performClick();
        assertNull(((ImageView) empty.findViewById(R.id.mainImg2)).getDrawable());

        Activity activity = pickPhoto(empty, solidPhoto(30, 160, 220));
        ImageView photo = activity.findViewById(R.id.mainImg2);
        Bitmap upright = ((BitmapDrawable) photo.getDrawable()).getBitmap();
        int alpha = photo.getImageAlpha();
        // Each press is checked against upright turned by the total angle, for example 30 after
        // three presses, which proves the turns don't compound.
        for (int presses = 1; presses <= 3; presses++) {
            activity.findViewById(R.id.right10).performClick();
            assertTurned(upright, 10 * presses, photo);
        }
        activity.findViewById(R.id.left10).performClick();
        assertTurned(upright, 20, photo);
        // Turning keeps the image alpha the photo had.
        assertEquals(alpha, photo.getImageAlpha());
        activity.findViewById(R.id.rooriginal).performClick();
        Bitmap reset = ((BitmapDrawable) photo.getDrawable()).getBitmap();
        // After reset the photo has upright's size again, with no rotated bounds.
        assertEquals(upright.getWidth(), reset.getWidth());
        assertEquals(upright.getHeight(), reset.getHeight());
    }

    private static void assertTurned(Bitmap upright, int degrees, ImageView photo) {
        Matrix turn = new Matrix();
        turn.postRotate(degrees);
        // The result's size depends only on the angle, so turning about the origin gives the same
        // bounds as the editor's turn about the centre.
        Bitmap expected = Bitmap.createBitmap(upright, 0, 0, upright.getWidth(), upright.getHeight(), turn, true);
        Bitmap shown = ((BitmapDrawable) photo.getDrawable()).getBitmap();
        assertEquals(degrees + " degrees", expected.getWidth(), shown.getWidth());
        assertEquals(degrees + " degrees", expected.getHeight(), shown.getHeight());
        // The centre lies inside the turned photo, so it is opaque, unlike the transparent
        // corners.
        assertEquals(255, Color.alpha(shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2)));
    }

    /** Picks the photo as the gallery would answer plus2, and returns the editor started for it. */
    private Activity pickPhoto(Activity activity, File photo) {
        // Follows the real path: a plus2 tap, the gallery answer, and the editor restarting
        // itself.
        activity.findViewById(R.id.plus2).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(activity).callOnActivityResult(pick.requestCode, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(editor.getName(), restart.getComponent().getClassName());
        // The restarted editor is built from the exact intent the old one started.
        return Robolectric.buildActivity(editor, restart).setup().get();
    }

    private File solidPhoto(int red, int green, int blue) throws Exception {
        // A 40 by 30 bitmap in one colour, saved lossless as PNG so every pixel keeps that colour.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(red, green, blue));
        File file = folder.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static int colour(ImageView view) {
        // The top-left pixel stands for the whole picture.
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0);
    }

    /** The composite's centre pixel, drawn as the screen draws it. */
    private static int screenPixel(Activity activity) {
        // Runs pending main-thread work, such as layout, before drawing.
        shadowOf(Looper.getMainLooper()).idle();
        View frm = activity.findViewById(R.id.iv_frm);
        Bitmap drawn = Bitmap.createBitmap(frm.getWidth(), frm.getHeight(), Bitmap.Config.ARGB_8888);
        frm.draw(new Canvas(drawn));
        return drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 2);
    }

    /** Checks each channel against the blend of an opaque grey photo over the frame. */
    private static void assertBlend(int frame, int grey, String option, int actual) {
        int[] channels = {Color.red(frame), Color.green(frame), Color.blue(frame)};
        int[] expected = new int[3];
        for (int i = 0; i < 3; i++) {
            // dark keeps the smaller channel, ligt the larger, and add sums with a cap: a frame
            // red of 180 with grey 100 gives 255 for add.
            expected[i] = option.equals("dark") ? Math.min(grey, channels[i])
                    : option.equals("ligt") ? Math.max(grey, channels[i])
                    : Math.min(255, grey + channels[i]);
        }
        assertClose(Color.rgb(expected[0], expected[1], expected[2]), actual);
    }

    private static void assertClose(int expected, int actual) {
        // Only red, green and blue are compared, and alpha is ignored. For example, expected 0x64
        // and got 0x6a differ by 6, which passes.
        int[] shift = {16, 8, 0};
        for (int s : shift) {
            int e = (expected >> s) & 0xff;
            int a = (actual >> s) & 0xff;
            assertTrue(String.format("expected #%06x, got #%06x", expected & 0xffffff, actual & 0xffffff),
                    Math.abs(e - a) <= 8);
        }
    }
}
