/*
 * Clicks each tile on the start screen and checks which editor it launches. The screen is built
 * through setup, each tile is clicked in turn, and after every click the application shadow yields
 * the next started intent, whose class name must match.
 */
package imaginary.blendmeexposure;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartactivityTest {

    @Test
    public void eachTileOpensItsEditor() {
        Activity start = Robolectric.buildActivity(Startactivity.class).setup().get();
        Application app = RuntimeEnvironment.getApplication();
        // Parallel to editors: tile i must open editors[i], so classic and classic2 both expect
        // ScyneryActivity.
        int[] tiles = {R.id.classic, R.id.classic1, R.id.classic2, R.id.cloud, R.id.cloude,
                R.id.imosu, R.id.paint, R.id.paintjm};
        Class<?>[] editors = {ScyneryActivity.class, Scynery2Activity.class, ScyneryActivity.class,
                Scynery3Activity.class, Scynery4Activity.class, Scynery5Activity.class,
                PaintActivity.class, Scynery6Activity.class};
        for (int i = 0; i < tiles.length; i++) {
            start.findViewById(tiles[i]).performClick();
            // getNextStartedActivity consumes the recorded intent, so each check sees only its own
            // click.
            assertEquals(editors[i].getName(),
                    shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
