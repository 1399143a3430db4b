/*
 * Robolectric tests of a lesson's exercise list, each run after a full sync against the content
 * server. The open and tapRow helpers are public and static so that other test classes can reuse
 * them. open builds the list the way the lessons screen does, with the lesson's reference code
 * under key lesson in the bundle extra. tapRow clicks a row and then idles the main looper, so the
 * resulting pane or screen change has already happened when it returns.
 */
package kids.influx.ms.com.influxfluxieandfriends.exercise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import host.AppLauncher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kids.influx.ms.com.influxfluxieandfriends.R;
import kids.influx.ms.com.influxfluxieandfriends.exercise.flashcard.ExerciseFragmentFlashCards;
import kids.influx.ms.com.influxfluxieandfriends.exercise.guessinggame.ExerciseActivityGuessingGame;
import kids.influx.ms.com.influxfluxieandfriends.exercise.petgame.ExerciseActivityPetGame;
import kids.influx.ms.com.influxfluxieandfriends.exercise.slideshare.ExerciseFragmentSlideShare;
import kids.influx.ms.com.influxfluxieandfriends.exercise.wardrobegame.ExerciseActivityWardrobeGame2;

@RunWith(RobolectricTestRunner.class)
public class ExerciseListActivityTest {

    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        AppLauncher.prepare();
        server = AppLauncher.startContentServer();
        // Every test reads lessons stored by this sync.
        AppLauncher.sync(null);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * The exercise list of a lesson, as the lessons screen opens it.
     */
    public static ExerciseListActivity open(String lesson) {
        Bundle bundle = new Bundle();
        bundle.putString("lesson", lesson);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExerciseListActivity.class).putExtra("bundle", bundle);
        // Idling after setup lets the list and its first pane finish loading before the caller
        // reads them.
        ExerciseListActivity activity = Robolectric.buildActivity(ExerciseListActivity.class, intent).setup().get();
        AppLauncher.idle();
        return activity;
    }

    /**
     * Taps a row of the list as a user does.
     */
    public static void tapRow(ExerciseListActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.minha_lista);
        // Fails on a null holder if the row is not laid out.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        AppLauncher.idle();
    }

    private static Fragment pane(ExerciseListActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.exercise_activity_fragment_container);
    }

    @Test
    public void theListShowsTheFirstExerciseAndARowTapSwitchesThePane() {
        ExerciseListActivity activity = open("B1-L1");

        assertEquals("Lesson 1", ((TextView) activity.findViewById(R.id.exercise_list_title)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.minha_lista);
        // B1-L1 holds three exercises. The first is a flash card, which the pane shows without any
        // tap.
        assertEquals(3, list.getAdapter().getItemCount());
        TextView time = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.exercise_cell_time);
        assertEquals("10 min", time.getText().toString().trim());
        assertTrue(pane(activity) instanceof ExerciseFragmentFlashCards);

        // Row 1 is the slide share.
        tapRow(activity, 1);

        assertTrue(pane(activity) instanceof ExerciseFragmentSlideShare);
    }

    @Test
    public void aGameRowOpensItsScreen() {
        // B1-L2 holds four exercises. Rows 1 to 3 are games, which open their own screens instead
        // of changing the pane.
        ExerciseListActivity activity = open("B1-L2");

        tapRow(activity, 1);
        // Each tap starts one activity, and getNextStartedActivity consumes them in order, so each
        // check sees only the screen its own tap opened.
        Intent guessing = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExerciseActivityGuessingGame.class.getName(), guessing.getComponent().getClassName());
        // The guessing game is told how many images to use, here 6.
        assertEquals(6, guessing.getIntExtra("NumberOfImages", 0));
        tapRow(activity, 2);
        assertEquals(ExerciseActivityPetGame.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        tapRow(activity, 3);
        assertEquals(ExerciseActivityWardrobeGame2.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
