package kids.influx.ms.com.influxfluxieandfriends.exercise.slideshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.SeekBar;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import host.AppLauncher;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        files = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static int background(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void slidesShowOnTheTvWithAudioTipsAndShare() throws Exception {
        // a slide missing on the device is fetched again
        File slide = new File(files, "images/slide2.png");
        assertTrue(slide.delete());
        ExerciseListActivity activity = ExerciseListActivityTest.open("B1-L1");
        ExerciseListActivityTest.tapRow(activity, 1);
        AppLauncher.waitFor(slide::exists);
        View share = activity.findViewById(R.id.exercise_type_slideshare_sharebackground);
        // the wallpaper is on the TV, not the slides
        assertEquals(R.drawable.ic_share_background, background(share));

        RecyclerView strip = activity.findViewById(R.id.exercise_type_slideshare_recicleview);
        assertEquals(3, strip.getAdapter().getItemCount());
        strip.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(SingletonApplication.isShowingSlideShareScreen(activity));

        share.performClick();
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
        assertTrue(AppLauncher.shows(dialog.getWindow().getDecorView(), "Mostre cada figura na TV."));
        dialog.dismiss();

        View play = activity.findViewById(R.id.exercise_type_slideshare_play);
        play.performClick();
        assertTrue(SingletonApplication.mPlayer.isPlaying());
        assertEquals(R.drawable.ic_pause, background(play));
        SeekBar seekBar = activity.findViewById(R.id.exercise_type_slideshare_seekbar);
        seekBar.setProgress(50);
        ExerciseFragmentSlideShare fragment = (ExerciseFragmentSlideShare) activity.getSupportFragmentManager().findFragmentById(R.id.exercise_activity_fragment_container);
        fragment.onStopTrackingTouch(seekBar);
        AppLauncher.idle();
        assertEquals(5_000, SingletonApplication.mPlayer.getCurrentPosition());
        play.performClick();
        assertFalse(SingletonApplication.mPlayer.isPlaying());
        assertEquals(R.drawable.ic_play, background(play));
    }
}
