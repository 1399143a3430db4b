/*
 * Walks the pet-builder activity page by page with its Next button and choice buttons, checking
 * getActualPage and the centre images after each step. next and pick click then call
 * AppLauncher.idle so posted work settles before asserting, and shows counts an image as drawn
 * only when its drawable is a BitmapDrawable. The test also checks that Next stays put until the
 * page's choice is made and that Restart brings the game back to page 0.
 */
package kids.influx.ms.com.influxfluxieandfriends.exercise.petgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import host.AppLauncher;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kids.influx.ms.com.influxfluxieandfriends.R;
import kids.influx.ms.com.influxfluxieandfriends.general.SingletonApplication;

@RunWith(RobolectricTestRunner.class)
public class ExerciseActivityPetGameTest {

    private ExerciseActivityPetGame game;

    @Before
    public void setUp() {
        AppLauncher.prepare();
        // as the books screen, where the app starts, does
        SingletonApplication.setMainContext(RuntimeEnvironment.getApplication());
        // setup runs the activity through create, start and resume, so its views are ready for the
        // clicks.
        game = Robolectric.buildActivity(ExerciseActivityPetGame.class).setup().get();
    }

    private void next() {
        game.findViewById(R.id.exercise_petgame_activity_btnNext).performClick();
        AppLauncher.idle();
    }

    private void pick(int id) {
        game.findViewById(id).performClick();
        AppLauncher.idle();
    }

    private boolean shows(int id) {
        // A null drawable fails instanceof, so an empty image reads as not shown.
        return ((ImageView) game.findViewById(id)).getDrawable() instanceof BitmapDrawable;
    }

    @Test
    public void aDogIsBuiltInFiveStepsAndTheGameRestarts() {
        // Next waits for a dog
        next();
        assertEquals(0, game.getActualPage());
        pick(R.id.exercise_petgame_step_zero_btnDog2);
        assertEquals(View.VISIBLE, game.findViewById(R.id.exercise_petgame_step_zero_btnSelectedDog2).getVisibility());
        next();
        assertEquals(1, game.getActualPage());
        assertTrue(shows(R.id.exercise_petgame_activity_imgCenterBody1Body));

        // fur and body colours
        ViewGroup furColours = game.findViewById(R.id.exercise_petgame_step_one_gridview_colors1);
        // The same colour grid id serves the fur step here and the collar step on page 3; its
        // second cell's colour becomes the fur tint.
        assertEquals(3, furColours.getChildCount());
        furColours.getChildAt(1).performClick();
        assertEquals(0xFF212121, ((ImageView) game.findViewById(R.id.exercise_petgame_activity_imgCenterBody2Fur)).getImageTintList().getDefaultColor());
        next();

        // Next waits for a tail
        assertEquals(2, game.getActualPage());
        next();
        assertEquals(2, game.getActualPage());
        // On the tail page the step-zero dog button id picks a tail, which the tail image then
        // shows.
        pick(R.id.exercise_petgame_step_zero_btnDog1);
        assertTrue(shows(R.id.exercise_petgame_activity_imgCenterBody4Tail));
        next();

        // the collar colour
        assertEquals(3, game.getActualPage());
        ((ViewGroup) game.findViewById(R.id.exercise_petgame_step_one_gridview_colors1)).getChildAt(0).performClick();
        next();

        // Next waits for clean or dirty
        assertEquals(4, game.getActualPage());
        next();
        assertEquals(4, game.getActualPage());
        pick(R.id.exercise_petgame_step_zero_btnDog2);
        assertTrue(shows(R.id.exercise_petgame_activity_imgCenterBody6State));
        next();

        // One Next from page 4 lands on page 6, where the button reads Restart.
        assertEquals(6, game.getActualPage());
        assertEquals("Restart", ((Button) game.findViewById(R.id.exercise_petgame_activity_btnNext)).getText().toString());
        // No idle here: Restart sets page 0 and the Next label at once.
        game.findViewById(R.id.exercise_petgame_activity_btnNext).performClick();
        assertEquals(0, game.getActualPage());
        assertEquals("Next", ((Button) game.findViewById(R.id.exercise_petgame_activity_btnNext)).getText().toString());
        // Next while the dog still fades out waits for a new dog
        next();
        // Two seconds of looper time let the fade-out finish; with no dog picked, the page is
        // still 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, game.getActualPage());
    }
}
