/*
 * Opens the lessons screen for book BOOK-1 against a local content server and checks its grid of
 * lesson cells. A lesson with exercises opens the exercise list for its lesson key, and a lesson
 * without any is faded and only raises an alert. The server is stopped after each test.
 */
package kids.influx.ms.com.influxfluxieandfriends.lessons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowAlertDialog;

import kids.influx.ms.com.influxfluxieandfriends.R;
import kids.influx.ms.com.influxfluxieandfriends.exercise.ExerciseListActivity;

@RunWith(RobolectricTestRunner.class)
public class LessonsActivityTest {

    private HttpServer server;
    private LessonsActivity activity;
    private RecyclerView grid;

    @Before
    public void setUp() throws Exception {
        AppLauncher.prepare();
        server = AppLauncher.startContentServer();
        AppLauncher.sync(null);
        Bundle bundle = new Bundle();
        // The book key goes in a Bundle passed as the bundle extra.
        bundle.putString("book", "BOOK-1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LessonsActivity.class).putExtra("bundle", bundle);
        activity = Robolectric.buildActivity(LessonsActivity.class, intent).setup().get();
        // Idles so the grid is filled before it is read.
        AppLauncher.idle();
        grid = activity.findViewById(R.id.lessons_recicleview);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private View cell(int position) {
        // Null if the position is not laid out.
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View cell, int id) {
        return ((TextView) cell.findViewById(id)).getText().toString();
    }

    @Test
    public void tappingALessonOpensItsExercises() {
        assertEquals("Fluxie 1", ((TextView) activity.findViewById(R.id.lessons_label_title)).getText().toString());
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals("Lesson", text(cell(1), R.id.lessons_label_title));
        assertEquals("2", text(cell(1), R.id.lessons_label_number));

        cell(1).performClick();

        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExerciseListActivity.class.getName(), list.getComponent().getClassName());
        // The second cell opens the exercise list for lesson B1-L2.
        assertEquals("B1-L2", list.getBundleExtra("bundle").getString("lesson"));
    }

    @Test
    public void aLessonWithNoExerciseIsFadedAndOnlyAlerts() {
        View review = cell(2);
        assertEquals("Review", text(review, R.id.lessons_label_title));
        assertEquals("1-2", text(review, R.id.lessons_label_number));
        // The review lesson has no exercise and is drawn at alpha 0.2, while the first lesson is
        // fully opaque.
        assertEquals(0.2f, review.getAlpha(), 0.001f);
        assertEquals(1.0f, cell(0).getAlpha(), 0.001f);

        review.performClick();
        AppLauncher.idle();

        assertEquals("Ops", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // Only the Ops alert shows; getNextStartedActivity returns null as no activity was
        // started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
