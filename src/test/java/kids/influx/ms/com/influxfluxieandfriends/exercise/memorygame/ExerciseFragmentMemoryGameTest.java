/*
 * Drives the memory-game pane of lesson B1-L1 under Robolectric against a local content server,
 * reading the pane's cards list to check each card's turned, reveled, position and tag. setUp
 * opens the pane while holding background downloads back, lets the main looper run so the grid
 * shows, then runs the held downloads and waits for the two missing images. turn clicks one card
 * and lays the grid out again, and passTime moves the main looper on 1.5 seconds so delayed flips
 * run. The server is stopped after each test.
 */
package kids.influx.ms.com.influxfluxieandfriends.exercise.memorygame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import host.AppLauncher;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import kids.influx.ms.com.influxfluxieandfriends.R;
import kids.influx.ms.com.influxfluxieandfriends.exercise.ExerciseListActivity;
import kids.influx.ms.com.influxfluxieandfriends.exercise.ExerciseListActivityTest;
import kids.influx.ms.com.influxfluxieandfriends.general.ExMemoryGamePresentation;
import kids.influx.ms.com.influxfluxieandfriends.general.SingletonApplication;
import kids.influx.ms.com.influxfluxieandfriends.models.Card;

@RunWith(RobolectricTestRunner.class)
public class ExerciseFragmentMemoryGameTest {

    private HttpServer server;
    private ExerciseListActivity activity;
    private ExerciseFragmentMemoryGame game;
    private RecyclerView grid;

    @Before
    public void setUp() throws Exception {
        AppLauncher.prepare();
        server = AppLauncher.startContentServer();
        AppLauncher.attachTv(RuntimeEnvironment.getApplication());
        AppLauncher.sync(null);
        // one of the game's images is already on the device, the others are fetched when it opens,
        // after the grid has shown
        File images = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "images");
        // Files.copy throws if the target already exists or the images folder is absent, so this
        // needs a fresh folder made by the sync above; only mem_star and mem_heart are then left
        // to fetch.
        Files.copy(Paths.get("stubs/server/files/mem_moon.png"), new File(images, "mem_moon.png").toPath());
        List<Runnable> downloads = new ArrayList<>();
        // AsyncTasks now land in this list instead of running, so no download starts until the
        // list is run after the grid has shown.
        ShadowPausedAsyncTask.overrideExecutor(downloads::add);
        activity = ExerciseListActivityTest.open("B1-L1");
        ExerciseListActivityTest.tapRow(activity, 2);
        // The cast fails with ClassCastException if the third row opened any other pane.
        game = (ExerciseFragmentMemoryGame) activity.getSupportFragmentManager().findFragmentById(R.id.exercise_activity_fragment_container);
        passTime();
        downloads.forEach(Runnable::run);
        // Both fetched files must exist before the grid is read, or the image check in the tests
        // could see empty cells.
        AppLauncher.waitFor(() -> new File(images, "mem_star.png").exists() && new File(images, "mem_heart.png").exists());
        grid = activity.findViewById(R.id.exercise_type_memorygame_recicleview);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void turn(int position) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so
        // position must be a card currently in the grid.
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.exercise_flashcard_cardview_mini).performClick();
        // the next frame lays the grid out again
        grid.layout(grid.getLeft(), grid.getTop(), grid.getRight(), grid.getBottom());
    }

    private static void passTime() {
        // Runs every main-looper task due within 1,500 ms of simulated time, such as a mismatched
        // card turning back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    @Test
    public void equalCardsStayUpAndZoomOnTheTvDifferentOnesTurnBack() throws Exception {
        // Six cards are three pairs; the shuffle test counts each of tags 0 to 2 twice.
        assertEquals(6, grid.getAdapter().getItemCount());
        AppLauncher.waitFor(() -> AppLauncher.showsEveryImage(grid, R.id.exercise_flashcard_card_img_front));
        Map<Integer, Integer> firstOfTag = new HashMap<>();
        int pairA = -1, pairB = -1, other = -1;
        for (int i = 0; i < game.cards.size(); i++) {
            // putIfAbsent returns the earlier index when a tag repeats; with tags 1, 0, 1 it
            // returns 0 at i = 2, giving pairA = 0 and pairB = 2, and later repeats are ignored
            // once pairA is set.
            Integer first = firstOfTag.putIfAbsent(game.cards.get(i).tag, i);
            if (first != null && pairA < 0) {
                pairA = first;
                pairB = i;
            }
        }
        for (int i = 0; i < game.cards.size(); i++) {
            // With three pairs, four cards differ from pairA's tag, so other is always set, ending
            // at the last of them.
            if (game.cards.get(i).tag != game.cards.get(pairA).tag) {
                other = i;
            }
        }
        // The presentation must be showing before the matching pair is turned, since a matched
        // pair is checked for zoom on it.
        activity.findViewById(R.id.exercise_type_memorygame_sharebackground).performClick();
        ExMemoryGamePresentation tv = SingletonApplication.getExMemoryGamePresentation(activity);
        assertTrue(tv.isShowing());

        turn(pairA);
        turn(other);
        // The second, wrong card is turned up at once and only turns back, with the first, once
        // the delay has run.
        assertTrue(game.cards.get(other).turned);
        passTime();
        assertFalse(game.cards.get(pairA).turned);
        assertFalse(game.cards.get(other).turned);

        turn(pairA);
        turn(pairB);
        passTime();
        assertTrue(game.cards.get(pairA).reveled && game.cards.get(pairB).reveled);
        assertTrue(game.cards.get(pairA).turned && game.cards.get(pairB).turned);
        assertTrue(ExMemoryGamePresentation.isZoomed);
    }

    @Test
    public void hideShowAndShuffle() {
        activity.findViewById(R.id.exercise_type_memorygame_show).performClick();
        for (Card card : game.cards) {
            assertTrue(card.turned);
        }
        activity.findViewById(R.id.exercise_type_memorygame_hide).performClick();
        for (Card card : game.cards) {
            assertFalse(card.turned || card.reveled);
        }
        activity.findViewById(R.id.exercise_type_memorygame_shurffle).performClick();
        int[] pairs = new int[3];
        for (int i = 0; i < game.cards.size(); i++) {
            assertEquals(i, game.cards.get(i).position);
            // A tag outside 0 to 2 would throw ArrayIndexOutOfBoundsException here.
            pairs[game.cards.get(i).tag]++;
        }
        for (int count : pairs) {
            assertEquals(2, count);
        }
    }

    @Test
    public void leavingThePaneStopsItsTimerAndTheSongsEndLeavesItAlone() {
        activity.findViewById(R.id.exercise_type_memorygame_play).performClick();
        assertTrue(SingletonApplication.mPlayer.isPlaying());

        // commitNow removes the pane synchronously, so its teardown has run before the looper is
        // advanced.
        activity.getSupportFragmentManager().beginTransaction().remove(game).commitNow();
        // the song ends after the pane has gone
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertFalse(SingletonApplication.mPlayer.isPlaying());
        // Nothing left posted on the pane's handler means its timer was not posted again once the
        // pane was gone.
        assertFalse(game.mHandler.hasMessagesOrCallbacks());
    }
}
