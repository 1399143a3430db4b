/*
 * Opens the slide-share pane of lesson B1-L1 under Robolectric against a local content server and
 * checks its strip of slides, the TV screen toggle, the tip dialog, the song controls and the
 * seek-bar timer. Backgrounds are compared by the drawable resource they were created from, and
 * pane finds the fragment in the exercise container. One test deletes a synced slide to check it
 * is fetched again after the strip shows; the other checks the pane's handler is emptied when
 * another row replaces it. The server is stopped after each test.
 */
package kids.influx.ms.com.influxfluxieandfriends.exercise.slideshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.fragment.app.DialogFragment;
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
import kids.influx.ms.com.influxfluxieandfriends.general.SingletonApplication;

@RunWith(RobolectricTestRunner.class)
public class ExerciseFragmentSlideShareTest {

    private HttpServer server;
    private File files;

    @Before
    public void setUp() throws Exception {
        AppLauncher.prepare();
        server = AppLauncher.startContentServer();
        AppLauncher.attachTv(RuntimeEnvironment.getApplication());
        AppLauncher.sync(null);
        // The app's external files folder, where synced slides sit under images/.
        files = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static int background(View view) {
        // Robolectric's shadow gives the resource id the drawable was inflated from, so two
        // drawables from one resource compare equal.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    private static ImageView image(RecyclerView.ViewHolder cell) {
        return cell.itemView.findViewById(R.id.exercise_slideshare_cell_img);
    }

    private static ExerciseFragmentSlideShare pane(ExerciseListActivity activity) {
        return (ExerciseFragmentSlideShare) activity.getSupportFragmentManager().findFragmentById(R.id.exercise_activity_fragment_container);
    }

    @Test
    public void slidesShowOnTheTvWithAudioTipsAndShare() throws Exception {
        // a slide missing on the device is fetched again
        File slide = new File(files, "images/slide2.png");
        // delete returns false if the file is absent, so this also checks the sync placed slide2.
        assertTrue(slide.delete());
        // after the strip has shown
        List<Runnable> downloads = new ArrayList<>();
        // Held AsyncTasks run only once the strip has shown, after half a second of looper time.
        ShadowPausedAsyncTask.overrideExecutor(downloads::add);
        ExerciseListActivity activity = ExerciseListActivityTest.open("B1-L1");
        ExerciseListActivityTest.tapRow(activity, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        downloads.forEach(Runnable::run);
        AppLauncher.waitFor(slide::exists);
        View share = activity.findViewById(R.id.exercise_type_slideshare_sharebackground);
        // the wallpaper is on the TV, not the slides
        assertEquals(R.drawable.ic_share_background, background(share));

        RecyclerView strip = activity.findViewById(R.id.exercise_type_slideshare_recicleview);
        assertEquals(3, strip.getAdapter().getItemCount());
        // the fetched slide shows beside the ones already on the device
        AppLauncher.waitFor(() -> AppLauncher.showsEveryImage(strip, R.id.exercise_slideshare_cell_img));
        // a reused cell bound to a slide not on the device shows no other slide
        assertTrue(new File(files, "images/slide3.png").delete());
        // Binds the holder at position 0 with the data of position 2, whose file was just deleted,
        // so its image must end up empty, not keep slide1.
        strip.getAdapter().onBindViewHolder(strip.findViewHolderForAdapterPosition(0), 2);
        assertNull(image(strip.findViewHolderForAdapterPosition(0)).getDrawable());
        // Rebinds position 0 to its own slide so the strip is whole again before the click.
        strip.getAdapter().notifyItemChanged(0);
        strip.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(SingletonApplication.isShowingSlideShareScreen(activity));

        share.performClick();
        // The share view toggles: after the slide click, one click takes the slides off the TV and
        // a second puts them back with the unshare background.
        assertFalse(SingletonApplication.isShowingSlideShareScreen(activity));
        assertEquals(R.drawable.ic_share_background, background(share));
        share.performClick();
        assertTrue(SingletonApplication.isShowingSlideShareScreen(activity));
        assertEquals(R.drawable.ic_unshare_background, background(share));

        activity.findViewById(R.id.exercise_type_slideshare_tip).performClick();
        AppLauncher.idle();
        DialogFragment tips = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("HtmlDialog");
        Dialog dialog = tips.getDialog();
        assertTrue(dialog.isShowing());
        // The tip text is in Portuguese and is checked as shown in the dialog's view tree.
        assertTrue(AppLauncher.shows(dialog.getWindow().getDecorView(), "Mostre cada figura na TV."));
        dialog.dismiss();

        View play = activity.findViewById(R.id.exercise_type_slideshare_play);
        play.performClick();
        assertTrue(SingletonApplication.mPlayer.isPlaying());
        assertEquals(R.drawable.ic_pause, background(play));
        SeekBar seekBar = activity.findViewById(R.id.exercise_type_slideshare_seekbar);
        seekBar.setProgress(50);
        ExerciseFragmentSlideShare fragment = pane(activity);
        // setProgress does not call the touch callbacks, so the stop-tracking handler is called
        // directly to seek.
        fragment.onStopTrackingTouch(seekBar);
        AppLauncher.idle();
        // With this song, progress 50 seeks to 5,000 ms.
        assertEquals(5_000, SingletonApplication.mPlayer.getCurrentPosition());
        play.performClick();
        assertFalse(SingletonApplication.mPlayer.isPlaying());
        assertEquals(R.drawable.ic_play, background(play));

        // a stopped or released song plays again
        play.performClick();
        // Play after stopPlayer, and again after releasePlayer, must still start the song.
        SingletonApplication.stopPlayer();
        play.performClick();
        assertTrue(SingletonApplication.mPlayer.isPlaying());
        SingletonApplication.releasePlayer();
        play.performClick();
        assertTrue(SingletonApplication.mPlayer.isPlaying());
    }

    @Test
    public void leavingThePaneStopsItsSeekBarTimer() {
        ExerciseListActivity activity = ExerciseListActivityTest.open("B1-L1");
        ExerciseListActivityTest.tapRow(activity, 1);
        ExerciseFragmentSlideShare fragment = pane(activity);
        // While the pane is shown its seek-bar timer keeps a callback posted.
        assertTrue(fragment.mHandler.hasMessagesOrCallbacks());

        // Tapping row 0 replaces the pane, which must remove every pending message and callback
        // from its handler.
        ExerciseListActivityTest.tapRow(activity, 0);
        assertFalse(fragment.mHandler.hasMessagesOrCallbacks());
    }
}
