/*
 * Checks the second wardrobe activity: tapping a menu place dresses the wardrobe slot whose view
 * tag equals the clothe's item tag, and reload undoes it. Each menu place carries its Clothe as
 * its view tag, and an image counts as shown only when it is a BitmapDrawable. The A and B tabs
 * swap the menu's clothes set, and the help button opens the HtmlDialog tip.
 */
package kids.influx.ms.com.influxfluxieandfriends.exercise.wardrobegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import host.AppLauncher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import kids.influx.ms.com.influxfluxieandfriends.R;

@RunWith(RobolectricTestRunner.class)
public class ExerciseActivityWardrobeGame2Test {

    private ExerciseActivityWardrobeGame2 game;
    private ImageView first;

    @Before
    public void setUp() {
        AppLauncher.prepare();
        game = Robolectric.buildActivity(ExerciseActivityWardrobeGame2.class).setup().get();
        // The first menu place; its tag is the Clothe it offers.
        first = game.findViewById(R.id.exercise_wardrobegame_activity_img1);
    }

    private ImageView slotOf(Clothe clothe) {
        // findViewWithTag gives null when no slot carries the item tag.
        return game.findViewById(R.id.exercise_wardrobegame_activity_ConstWarDrobe).findViewWithTag(clothe.getItemTag());
    }

    @Test
    public void aTappedClotheDressesItsSlot() {
        Clothe clothe = (Clothe) first.getTag();
        ImageView slot = slotOf(clothe);
        assertFalse(slot.getDrawable() instanceof BitmapDrawable);

        first.performClick();

        assertTrue(slot.getDrawable() instanceof BitmapDrawable);
        assertEquals(View.VISIBLE, slot.getVisibility());
        // The tapped place is emptied, so a second tap finds no clothe.
        assertFalse(first.getDrawable() instanceof BitmapDrawable);
        // a blank menu place does nothing
        first.performClick();

        game.findViewById(R.id.exercise_wardrobegame_activity_reload).performClick();
        // Reload hides the slot again and puts the clothe back in its menu place.
        assertEquals(View.INVISIBLE, slot.getVisibility());
        assertTrue(first.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void eachTabKeepsItsSetAndTheTipShows() {
        // Set A's clothes have image names starting wardrobe_a and set B's wardrobe_b.
        assertTrue(((Clothe) first.getTag()).getImageURL().startsWith("wardrobe_a"));
        first.performClick();
        game.findViewById(R.id.exercise_wardrobegame_activity_btnB).performClick();
        assertTrue(((Clothe) first.getTag()).getImageURL().startsWith("wardrobe_b"));
        // The first clothe of set B has not been placed, so its slot is hidden even though set A's
        // first clothe was.
        assertEquals(View.INVISIBLE, slotOf((Clothe) first.getTag()).getVisibility());
        game.findViewById(R.id.exercise_wardrobegame_activity_btnA).performClick();
        assertTrue(((Clothe) first.getTag()).getImageURL().startsWith("wardrobe_a"));

        game.findViewById(R.id.exercise_wardrobegame_activity_help).performClick();
        AppLauncher.idle();
        DialogFragment tip = (DialogFragment) game.getSupportFragmentManager().findFragmentByTag("HtmlDialog");
        assertTrue(tip.getDialog().isShowing());
    }
}
