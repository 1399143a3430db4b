package kids.influx.ms.com.influxfluxieandfriends.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import host.AppLauncher;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import kids.influx.ms.com.influxfluxieandfriends.R;
import kids.influx.ms.com.influxfluxieandfriends.general.AppDatabase;
import kids.influx.ms.com.influxfluxieandfriends.models.Book;
import kids.influx.ms.com.influxfluxieandfriends.models.ExFlashCard;
import kids.influx.ms.com.influxfluxieandfriends.models.Exercise;
import kids.influx.ms.com.influxfluxieandfriends.models.ExMemoryGame;
import kids.influx.ms.com.influxfluxieandfriends.models.ExSlideShare;

@RunWith(RobolectricTestRunner.class)
public class ConfigActivityTest {

    private HttpServer server;
    private File files;

    @Before
    public void setUp() {
        AppLauncher.prepare();
        files = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
    }

    private ConfigActivity sync() throws Exception {
        return AppLauncher.sync(null);
    }

    private static AppDatabase db() {
        return AppDatabase.getAppDatabase(RuntimeEnvironment.getApplication());
    }

    @Test
    public void syncStoresTheContentAndDownloadsItsFiles() throws Exception {
        server = AppLauncher.startContentServer();
        ConfigActivity activity = sync();

        assertEquals("Sincronização finalizada com êxito", ShadowToast.getTextOfLatestToast());
        assertEquals("7/7", ((TextView) activity.findViewById(R.id.config_download_songs_percent)).getText().toString());
        // active books only, each with its lesson count
        List<Book> books = db().bookDao().getAll();
        assertEquals(2, books.size());
        assertEquals(3, db().bookDao().getFromReferenceCode("BOOK-1").getLessonsQuantity());
        assertEquals(2, db().bookDao().getFromReferenceCode("BOOK-2").getLessonsQuantity());
        assertEquals(5, db().lessonDao().count());
        // a lesson's exercises in sort order
        List<String> titles = new ArrayList<>();
        for (Exercise exercise : db().exerciseDao().getAllFromLesson("B1-L1")) {
            titles.add(exercise.getExerciseType());
        }
        assertEquals(List.of("FLASH_CARD", "SLIDE_SHARE", "MEMORY_GAME"), titles);
        // content read back with its images and tips
        ExSlideShare slides = db().exSlideShareDao().getAllFromExercise("B1-L1-SS").get(0);
        assertEquals(3, slides.getImages().size());
        assertEquals("<b>Mostre</b> cada figura na TV.", slides.getTips().get(0).getText());
        ExFlashCard cards = db().exFlashCardDao().getAllFromExercise("B2-L1-FC").get(0);
        assertEquals("LANDSCAPE", cards.getImages().get(0).getOrientation());
        ExMemoryGame memory = db().exMemoryGameDao().getAllFromExercise("B1-L1-MG").get(0);
        assertEquals("Encontre os pares.", memory.getTips().get(0).getText());
        // every slide and flash-card image, and every song, under the name a flash-card
        // exercise plays it from: <referenceCode>.mp3
        assertTrue(new File(files, "images/slide1.png").length() > 0);
        assertTrue(new File(files, "images/card_tree.png").length() > 0);
        assertTrue(new File(files, "B1-L1-FC.mp3").length() > 0);
    }

    @Test
    public void aSecondSyncReplacesTheStoredContent() throws Exception {
        server = AppLauncher.startContentServer();
        sync();
        sync();

        assertEquals("Sincronização finalizada com êxito", ShadowToast.getTextOfLatestToast());
        // the lessons are stored again, so each book gets its count again
        AppLauncher.waitFor(() -> db().bookDao().getFromReferenceCode("BOOK-1").getLessonsQuantity() == 3);
        assertEquals(2, db().bookDao().getAll().size());
        assertEquals(5, db().lessonDao().count());
        assertEquals(4, db().exerciseDao().getAllFromLesson("B1-L2").size());
    }

    @Test
    public void serverDownShowsTheErrorAndLeavesTheButtonUsable() throws Exception {
        ConfigActivity activity = Robolectric.buildActivity(ConfigActivity.class).setup().get();
        activity.findViewById(R.id.config_sync_buttonAll).performClick();
        AppLauncher.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AppLauncher.waitFor(() -> activity.findViewById(R.id.config_sync_progress).getVisibility() == View.GONE);

        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("ERRO", org.robolectric.Shadows.shadowOf(alert).getTitle().toString());
        activity.findViewById(R.id.config_sync_buttonAll).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.config_sync_progress).getVisibility());
    }

    @Test
    public void lessThan200MegabytesFreeShowsNoSpace() throws Exception {
        server = AppLauncher.startContentServer();
        // 200 MB exactly is not enough
        ShadowStatFs.registerStats(files, 51_200, 51_200, 51_200);
        ConfigActivity activity = Robolectric.buildActivity(ConfigActivity.class).setup().get();
        TextView noSpace = activity.findViewById(R.id.config_no_space);
        assertEquals(View.GONE, noSpace.getVisibility());

        activity.findViewById(R.id.config_sync_buttonAll).performClick();
        AppLauncher.waitFor(() -> noSpace.getVisibility() == View.VISIBLE);

        assertFalse(new File(files, "images/slide1.png").exists());
        assertNotNull(db().bookDao().getFromReferenceCode("BOOK-1"));
    }
}
