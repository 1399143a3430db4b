/*
 * Robolectric tests of the guessing game and of the screen that picks its size. The game test
 * moves toys between a pending list and a grid by tapping rows, and checks that sharing to the TV
 * needs a full grid. The selection test steps the size through its allowed values and checks that
 * the begin button passes the chosen size to the game.
 */
package kids.influx.ms.com.influxfluxieandfriends.exercise.guessinggame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import host.AppLauncher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kids.influx.ms.com.influxfluxieandfriends.R;
import kids.influx.ms.com.influxfluxieandfriends.general.SingletonApplication;

@RunWith(RobolectricTestRunner.class)
public class ExerciseActivityGuessingGameTest {

    @Before
    public void setUp() {
        AppLauncher.prepare();
    }

    /**
     * After the click and idle, laying out the root view again creates holders for the rows that
     * moved, so the next tap can find them.
     */
    private static void tap(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // the next frame lays both lists out again
        AppLauncher.idle();
        list.getRootView().layout(0, 0, list.getRootView().getWidth(), list.getRootView().getHeight());
    }

    @Test
    public void toysMoveBetweenTheListAndTheGridAndAFullGridShowsOnTheTv() {
        // A TV is attached so sharing has a display to use.
        AppLauncher.attachTv(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExerciseActivityGuessingGame.class).putExtra("NumberOfImages", 6);
        ExerciseActivityGuessingGame game = Robolectric.buildActivity(ExerciseActivityGuessingGame.class, intent).setup().get();
        AppLauncher.idle();
        RecyclerView pending = game.findViewById(R.id.recyclerPendingList);
        RecyclerView grid = game.findViewById(R.id.recyclerView);
        // Six images are requested, so six toys wait in the pending list.
        assertEquals(6, pending.getAdapter().getItemCount());

        // a grid that is not full is not shared
        tap(pending, 0);
        game.findViewById(R.id.exercise_guessinggame_activity_shareButton).performClick();
        // One of six toys in the grid is not enough to share.
        assertFalse(SingletonApplication.isShowingGuessingGameScreen(game, game.getListImagesFinal()));
        // a toy tapped in the grid goes back to the front of the list
        tap(grid, 0);
        // The grid is empty again, and the returned toy, bear, is now first in the list.
        assertEquals(0, grid.getAdapter().getItemCount());
        assertEquals("bear", game.getListImages().get(0).getTxt());
        for (int i = 0; i < 6; i++) {
            // Tapping row 0 six times moves every toy, because each tap takes whichever toy is
            // currently first.
            tap(pending, 0);
        }
        assertEquals(6, grid.getAdapter().getItemCount());

        game.findViewById(R.id.exercise_guessinggame_activity_shareButton).performClick();
        assertTrue(SingletonApplication.isShowingGuessingGameScreen(game, game.getListImagesFinal()));

        game.findViewById(R.id.exercise_guessinggame_activity_help).performClick();
        AppLauncher.idle();
        // The tips dialog is found by its fragment tag.
        DialogFragment tips = (DialogFragment) game.getSupportFragmentManager().findFragmentByTag("HtmlDialog");
        assertTrue(AppLauncher.shows(tips.getDialog().getWindow().getDecorView(), "Guessing game on TV"));
        game.findViewById(R.id.exercise_guessinggame_activity_back).performClick();
        // Back finishes the game.
        assertTrue(game.isFinishing());
    }

    @Test
    public void theSizeScreenStepsSixEightTwelveAndBeginsWithIt() {
        ExerciseActivityGuessingGameSelection selection = Robolectric.buildActivity(ExerciseActivityGuessingGameSelection.class).setup().get();
        TextView number = selection.findViewById(R.id.exercise_guessinggame_activity_selection_number);
        // The size starts at 6.
        assertEquals("6", number.getText().toString());
        selection.findViewById(R.id.exercise_guessinggame_activity_selection_cellLess).performClick();
        // 6 is the lowest size, so less leaves it there.
        assertEquals("6", number.getText().toString());
        selection.findViewById(R.id.exercise_guessinggame_activity_selection_cellMore).performClick();
        assertEquals("8", number.getText().toString());
        selection.findViewById(R.id.exercise_guessinggame_activity_selection_cellMore).performClick();
        selection.findViewById(R.id.exercise_guessinggame_activity_selection_cellMore).performClick();
        // From 8, the first more gives 12 and the second stays at 12, the highest size.
        assertEquals("12", number.getText().toString());
        selection.findViewById(R.id.exercise_guessinggame_activity_selection_cellLess).performClick();
        // Less from 12 goes straight back to 8, since 10 is not one of the sizes.
        assertEquals("8", number.getText().toString());

        selection.findViewById(R.id.exercise_guessinggame_activity_selection_btnBegin).performClick();

        Intent game = shadowOf(selection).getNextStartedActivity();
        assertNotNull(game);
        assertEquals(ExerciseActivityGuessingGame.class.getName(), game.getComponent().getClassName());
        // The chosen size, 8, reaches the game as NumberOfImages.
        assertEquals(8, game.getIntExtra("NumberOfImages", 0));
    }
}
