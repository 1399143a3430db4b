/*
 * Robolectric tests of the books screen, each run against a content server that is started before
 * the test and stopped after it. The launch helper opens the screen through the app's launcher
 * intent. Tests that need books on the carousel call AppLauncher.sync before launching. One test
 * instead syncs through the config screen's result to check that the carousel reloads, and the
 * last test attaches a TV so the wall screen can be checked.
 */
package kids.influx.ms.com.influxfluxieandfriends.books;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.gtomato.android.ui.widget.CarouselView;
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
import kids.influx.ms.com.influxfluxieandfriends.config.ConfigActivity;
import kids.influx.ms.com.influxfluxieandfriends.general.SingletonApplication;
import kids.influx.ms.com.influxfluxieandfriends.lessons.LessonsActivity;

@RunWith(RobolectricTestRunner.class)
public class BooksActivityTest {

    /**
     * Started in setUp and stopped in tearDown, one per test.
     */
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        AppLauncher.prepare();
        server = AppLauncher.startContentServer();
    }

    @After
    public void tearDown() {
        // A zero delay stops the server at once without waiting for open exchanges.
        server.stop(0);
    }

    /**
     * Checks that the launcher intent resolves to BooksActivity, builds that activity with the
     * same intent, then idles so loading started during setup finishes before the caller reads
     * views.
     */
    private static BooksActivity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<?> screen = Class.forName(launch.getComponent().getClassName());
        assertEquals(BooksActivity.class, screen);
        BooksActivity activity = Robolectric.buildActivity(BooksActivity.class, launch).setup().get();
        AppLauncher.idle();
        return activity;
    }

    private static View cell(BooksActivity activity, int position) {
        RecyclerView carousel = activity.findViewById(R.id.carousel);
        // The holder is null when the position is not laid out, so a missing cell fails here at
        // once.
        return carousel.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void launcherOpensTheBooksScreen() throws Exception {
        BooksActivity activity = launch();

        assertTrue(activity.findViewById(R.id.toolbar) instanceof Toolbar);
        assertTrue(activity.findViewById(R.id.carousel) instanceof CarouselView);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.books_config_button).getVisibility());
    }

    @Test
    public void tappingACoverOpensThatBooksLessons() throws Exception {
        // Syncing before launch fills the database, so the carousel has books to show.
        AppLauncher.sync(null);
        BooksActivity activity = launch();

        RecyclerView carousel = activity.findViewById(R.id.carousel);
        assertEquals(2, carousel.getAdapter().getItemCount());
        // Position 1 is the second book, BOOK-2, as the extra checked below confirms.
        View cell = cell(activity, 1);
        assertEquals("Fluxie 2", ((TextView) cell.findViewById(R.id.bookcel_lebel_title)).getText().toString());
        assertEquals("2 Lessons", ((TextView) cell.findViewById(R.id.bookcel_lebel_subtitle)).getText().toString());
        cell.findViewById(R.id.book_cell_img_cover).performClick();

        Intent lessons = shadowOf(activity).getNextStartedActivity();
        assertEquals(LessonsActivity.class.getName(), lessons.getComponent().getClassName());
        // The lessons screen receives the book's reference code under key book inside the bundle
        // extra.
        assertEquals("BOOK-2", lessons.getBundleExtra("bundle").getString("book"));
    }

    @Test
    public void theBooksReloadAfterConfig() throws Exception {
        BooksActivity activity = launch();
        RecyclerView carousel = activity.findViewById(R.id.carousel);
        // No sync ran before launch, so the carousel starts empty.
        assertEquals(0, carousel.getAdapter().getItemCount());

        activity.findViewById(R.id.books_config_button).performClick();
        Intent config = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ConfigActivity.class.getName(), config.getComponent().getClassName());
        // The sync runs with the intent the screen sent. The RESULT_OK delivered next makes the
        // screen reload its books, taking the count from 0 to 2.
        AppLauncher.sync(config);
        shadowOf(activity).receiveResult(config, Activity.RESULT_OK, null);
        AppLauncher.idle();

        assertEquals(2, carousel.getAdapter().getItemCount());
    }

    @Test
    public void theWallpaperShowsOnTheTvUntilTheScreenIsLeft() throws Exception {
        // The TV is attached before sync and launch so the wall screen has a display to show on.
        AppLauncher.attachTv(RuntimeEnvironment.getApplication());
        AppLauncher.sync(null);
        BooksActivity activity = launch();

        assertTrue(SingletonApplication.isShowingWallScreen(activity));
        // Opening a book leaves the screen, which must hide the wall screen.
        cell(activity, 0).findViewById(R.id.book_cell_img_cover).performClick();
        assertFalse(SingletonApplication.getWallPresentationScreen(activity).isShowing());
    }
}
