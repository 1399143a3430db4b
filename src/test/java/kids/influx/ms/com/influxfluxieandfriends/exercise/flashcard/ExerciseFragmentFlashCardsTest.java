/*
 * Robolectric tests of the flash card pane, run with a TV attached and after a full sync. Cards
 * are driven by real touch events sent through the activity window. The tests check that a flip
 * shows on both the tablet grid and the TV grid, that a double tap toggles the TV zoom, and how
 * many grid columns each card orientation gets. They also check how a card fetched after the grid
 * has shown is bound, and that removing the pane stops its timer.
 */
package kids.influx.ms.com.influxfluxieandfriends.exercise.flashcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import host.AppLauncher;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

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
import kids.influx.ms.com.influxfluxieandfriends.general.ExFlashCardsPresentation;
import kids.influx.ms.com.influxfluxieandfriends.general.SingletonApplication;

@RunWith(RobolectricTestRunner.class)
public class ExerciseFragmentFlashCardsTest {

    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        AppLauncher.prepare();
        server = AppLauncher.startContentServer();
        // The TV is attached before sync and launch so the presentations have a display.
        AppLauncher.attachTv(RuntimeEnvironment.getApplication());
        AppLauncher.sync(null);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static ExerciseFragmentFlashCards pane(ExerciseListActivity activity) {
        return (ExerciseFragmentFlashCards) activity.getSupportFragmentManager().findFragmentById(R.id.exercise_activity_fragment_container);
    }

    private static ImageView front(RecyclerView.ViewHolder row) {
        return row.itemView.findViewById(R.id.exercise_flashcard_card_img_front);
    }

    /**
     * A finger's tap on the middle of the view, through the activity's window.
     */
    private static void tap(ExerciseListActivity activity, View view, long time) {
        // Turns the view's position in the window into the centre point the touch events target.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event follows the down by 50 ms, which is short enough to count as a tap.
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void aTappedCardTurnsOnTheTabletAndTheTvAndADoubleTapZooms() throws Exception {
        ExerciseListActivity activity = ExerciseListActivityTest.open("B1-L1");
        ExerciseFragmentFlashCards fragment = pane(activity);
        RecyclerView grid = activity.findViewById(R.id.exercise_type_flashcard_recicleview);
        // four portrait cards in two columns
        assertEquals(4, grid.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());

        // Sharing puts the cards on the TV presentation.
        activity.findViewById(R.id.exercise_type_flashcard_sharebackground).performClick();
        ExFlashCardsPresentation tv = SingletonApplication.getExFlashCardsPresentation(activity);
        assertTrue(tv.isShowing());
        RecyclerView tvGrid = tv.findViewById(R.id.exercise_type_flashcard_presentation_recicleview);
        // Idling lets the TV grid lay out its rows before they are read.
        AppLauncher.idle();

        View cell = grid.findViewHolderForAdapterPosition(2).itemView;
        // Position 2 is the third card.
        tap(activity, cell.findViewById(R.id.exercise_flashcard_cardview_mini), SystemClock.uptimeMillis());
        // the two halves of the flip
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(fragment.cards.get(2).turned);
        // The holder is looked up again after the flip, so the check reads the row as it is
        // currently bound.
        cell = grid.findViewHolderForAdapterPosition(2).itemView;
        assertEquals(View.VISIBLE, cell.findViewById(R.id.exercise_flashcard_cardview_front).getVisibility());
        View tvCell = tvGrid.findViewHolderForAdapterPosition(2).itemView;
        assertEquals(View.VISIBLE, tvCell.findViewById(R.id.exercise_flashcard_cardview_front).getVisibility());

        View front = cell.findViewById(R.id.exercise_flashcard_cardview_front);
        long now = SystemClock.uptimeMillis();
        // Two taps 150 ms apart fall within the platform's 300 ms double-tap timeout, which zooms
        // the card on the TV. The second pair below zooms it back out.
        tap(activity, front, now);
        tap(activity, front, now + 150);
        AppLauncher.waitFor(() -> tv.isZoomed);
        assertEquals(View.VISIBLE, tv.findViewById(R.id.exercise_flashcard_cardview_zoom).getVisibility());
        now = SystemClock.uptimeMillis();
        tap(activity, front, now);
        tap(activity, front, now + 150);
        AppLauncher.waitFor(() -> !tv.isZoomed);
    }

    @Test
    public void landscapeCardsTakeFewerColumns() {
        ExerciseListActivity activity = ExerciseListActivityTest.open("B2-L1");

        RecyclerView grid = activity.findViewById(R.id.exercise_type_flashcard_recicleview);
        assertEquals(2, grid.getAdapter().getItemCount());
        // Landscape cards take one column, where the four portrait cards above took two.
        assertEquals(1, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // Cards start unturned.
        assertFalse(pane(activity).cards.get(0).turned);
    }

    @Test
    public void aCardFetchedBesideOnesOnTheDeviceShowsAndAReusedRowShowsNoOtherCard() throws Exception {
        File images = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "images");
        // Deleting the file forces the dog card to be downloaded when the list opens.
        assertTrue(new File(images, "card_dog.png").delete());
        // fetched after the grid has shown
        List<Runnable> downloads = new ArrayList<>();
        // AsyncTask work is collected instead of run, so the download waits until the grid has
        // shown.
        ShadowPausedAsyncTask.overrideExecutor(downloads::add);
        ExerciseListActivity activity = ExerciseListActivityTest.open("B1-L1");
        RecyclerView grid = activity.findViewById(R.id.exercise_type_flashcard_recicleview);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Running the held downloads now delivers the image after the grid is already bound.
        downloads.forEach(Runnable::run);
        AppLauncher.waitFor(() -> AppLauncher.showsEveryImage(grid, R.id.exercise_flashcard_card_img_front));

        assertTrue(new File(images, "card_car.png").delete());
        // Rebinding row 0's holder to position 3, whose image was just deleted, must leave the
        // drawable empty rather than keep the previous card's image.
        grid.getAdapter().onBindViewHolder(grid.findViewHolderForAdapterPosition(0), 3);
        assertNull(front(grid.findViewHolderForAdapterPosition(0)).getDrawable());
    }

    @Test
    public void leavingThePaneStopsItsTimerAndTheSongsEndLeavesItAlone() {
        ExerciseListActivity activity = ExerciseListActivityTest.open("B1-L1");
        ExerciseFragmentFlashCards fragment = pane(activity);
        // Playing starts the song on the shared player.
        activity.findViewById(R.id.exercise_type_flashcard_play).performClick();
        assertTrue(SingletonApplication.mPlayer.isPlaying());

        // commitNow removes the pane synchronously, before the looper advances.
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        // the song ends after the pane has gone
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertFalse(SingletonApplication.mPlayer.isPlaying());
        // The pane's handler holds no pending callbacks, so removing the pane stopped its timer
        // and the song's end did not restart it.
        assertFalse(fragment.mHandler.hasMessagesOrCallbacks());
    }
}
