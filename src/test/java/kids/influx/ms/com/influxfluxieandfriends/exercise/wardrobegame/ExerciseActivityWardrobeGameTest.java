/*
 * Checks the first wardrobe activity, where a body-part button picks the target and a menu clothe
 * is placed only if its item tag matches that target. A match fills the slot, hides the button and
 * empties the menu place; a dress goes on a hanger; a mismatch shows the error view and blocks
 * placing until reload. menuItem searches the eight menu places for a clothe still shown, with or
 * without the given tag.
 */
package kids.influx.ms.com.influxfluxieandfriends.exercise.wardrobegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import host.AppLauncher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import kids.influx.ms.com.influxfluxieandfriends.R;
import kids.influx.ms.com.influxfluxieandfriends.general.SingletonApplication;

@RunWith(RobolectricTestRunner.class)
public class ExerciseActivityWardrobeGameTest {

    /**
     * The eight menu places, searched in this order.
     */
    private static final int[] MENU = {
            R.id.exercise_wardrobegame_activity_img1, R.id.exercise_wardrobegame_activity_img2,
            R.id.exercise_wardrobegame_activity_img3, R.id.exercise_wardrobegame_activity_img4,
            R.id.exercise_wardrobegame_activity_img5, R.id.exercise_wardrobegame_activity_img6,
            R.id.exercise_wardrobegame_activity_img7, R.id.exercise_wardrobegame_activity_img8};

    private ExerciseActivityWardrobeGame game;

    @Before
    public void setUp() {
        AppLauncher.prepare();
        // the first screen of a fresh process: no screen has set the main context yet
        SingletonApplication.setMainContext(null);
        game = Robolectric.buildActivity(ExerciseActivityWardrobeGame.class).setup().get();
    }

    private ImageView menuItem(String tag, boolean matching) {
        for (int id : MENU) {
            ImageView item = game.findViewById(id);
            // Returns the first place whose item tag equals tag when matching is true, or differs
            // from it when false, and still shows its bitmap; menuItem("cap", false) gives the
            // first non-cap clothe not yet used.
            if (((Clothe) item.getTag()).getItemTag().equals(tag) == matching && item.getDrawable() instanceof BitmapDrawable) {
                return item;
            }
        }
        // No such clothe left fails the test at once instead of returning null.
        throw new AssertionError("no clothe for " + tag);
    }

    @Test
    public void theRightClotheIsPlacedAndAWrongOneShowsTheError() {
        View error = game.findViewById(R.id.exercise_wardrobegame_activity_error);
        assertEquals(View.INVISIBLE, error.getVisibility());
        View pants = game.findViewById(R.id.exercise_wardrobegame_activity_btnPants);
        ImageView slot = game.findViewById(R.id.exercise_wardrobegame_activity_imgPants);
        pants.performClick();
        ImageView clothe = menuItem("pants", true);
        clothe.performClick();
        assertTrue(slot.getDrawable() instanceof BitmapDrawable);
        // A placed clothe hides its body-part button.
        assertEquals(View.INVISIBLE, pants.getVisibility());
        assertFalse(clothe.getDrawable() instanceof BitmapDrawable);

        // a dress goes on a hanger
        View dress = game.findViewById(R.id.exercise_wardrobegame_activity_btnDress);
        ImageView hanger = game.findViewById(R.id.exercise_wardrobegame_activity_cabide1);
        // The hanger starts with the cabide drawable; a dress swaps it for wardrobe_6_placed.
        assertEquals(R.drawable.cabide, shadowOf(hanger.getDrawable()).getCreatedFromResId());
        dress.performClick();
        menuItem("dress", true).performClick();
        assertEquals(R.drawable.wardrobe_6_placed, shadowOf(hanger.getDrawable()).getCreatedFromResId());
        assertEquals(View.INVISIBLE, dress.getVisibility());

        game.findViewById(R.id.exercise_wardrobegame_activity_btnCAP).performClick();
        menuItem("cap", false).performClick();
        // A clothe for another part shows the error.
        assertEquals(View.VISIBLE, error.getVisibility());
        // while the error shows, a right clothe is not placed
        ImageView cap = menuItem("cap", true);
        cap.performClick();
        // The cap stays in the menu because the error blocks placing.
        assertTrue(cap.getDrawable() instanceof BitmapDrawable);

        // Reload shows the button again, empties the slot and restores the hanger.
        game.findViewById(R.id.exercise_wardrobegame_activity_reload).performClick();
        assertEquals(View.VISIBLE, pants.getVisibility());
        assertFalse(slot.getDrawable() instanceof BitmapDrawable);
        assertEquals(R.drawable.cabide, shadowOf(hanger.getDrawable()).getCreatedFromResId());
    }
}
