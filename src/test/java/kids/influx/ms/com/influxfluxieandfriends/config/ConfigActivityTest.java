/*
 * Robolectric tests of the sync screen and of the database and download classes it drives. Most
 * tests start the content server, run a sync through AppLauncher and read the results back from
 * the app database and the external files directory. Others replace the server with one that is
 * absent, answers with an error status or cuts its replies short, to check what is kept and what
 * is fetched again. The last test inserts rows directly to check how the DAO queries order and
 * filter.
 */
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
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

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
import kids.influx.ms.com.influxfluxieandfriends.general.DownloadFile;
import kids.influx.ms.com.influxfluxieandfriends.general.DownloadImage;
import kids.influx.ms.com.influxfluxieandfriends.models.Book;
import kids.influx.ms.com.influxfluxieandfriends.models.ExFlashCard;
import kids.influx.ms.com.influxfluxieandfriends.models.Exercise;
import kids.influx.ms.com.influxfluxieandfriends.models.ExMemoryGame;
import kids.influx.ms.com.influxfluxieandfriends.models.ExSlideShare;

@RunWith(RobolectricTestRunner.class)
public class ConfigActivityTest {

    /**
     * Null in tests that run without a server, which is why tearDown checks it before stopping it.
     */
    private HttpServer server;
    /**
     * The app's external files directory, where downloaded images and songs are written.
     */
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

    /**
     * Runs one full sync and returns the config screen it used.
     */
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
        // Seven of seven downloads finished, as the percent label shows.
        assertEquals("7/7", ((TextView) activity.findViewById(R.id.config_download_songs_percent)).getText().toString());
        // active books only, each with its lesson count
        List<Book> books = db().bookDao().getAll();
        assertEquals(2, books.size());
        // Three lessons in BOOK-1 and two in BOOK-2 add up to the five lessons stored.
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
        // The slide share keeps its three images, and its first tip keeps its HTML markup as
        // stored.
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
        // Songs are written at the top of the files directory and images under its images
        // subdirectory.
        assertTrue(new File(files, "B1-L1-FC.mp3").length() > 0);
    }

    @Test
    public void aSecondSyncReplacesTheStoredContent() throws Exception {
        server = AppLauncher.startContentServer();
        // The second sync runs over the content the first one stored.
        sync();
        sync();

        assertEquals("Sincronização finalizada com êxito", ShadowToast.getTextOfLatestToast());
        // the lessons are stored again, so each book gets its count again
        AppLauncher.waitFor(() -> db().bookDao().getFromReferenceCode("BOOK-1").getLessonsQuantity() == 3);
        // There are still two books and five lessons, so the second sync replaced rows instead of
        // adding copies.
        assertEquals(2, db().bookDao().getAll().size());
        assertEquals(5, db().lessonDao().count());
        // Four exercises for B1-L2, not eight, shows that exercises are replaced too.
        assertEquals(4, db().exerciseDao().getAllFromLesson("B1-L2").size());
    }

    @Test
    public void serverDownShowsTheErrorAndLeavesTheButtonUsable() throws Exception {
        // No server is started, so the sync's requests fail.
        ConfigActivity activity = Robolectric.buildActivity(ConfigActivity.class).setup().get();
        activity.findViewById(R.id.config_sync_buttonAll).performClick();
        AppLauncher.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Both waits poll until the error dialog exists and the progress indicator is hidden
        // again.
        AppLauncher.waitFor(() -> activity.findViewById(R.id.config_sync_progress).getVisibility() == View.GONE);

        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("ERRO", org.robolectric.Shadows.shadowOf(alert).getTitle().toString());
        // A second tap shows the progress again, so the failed sync left the button usable.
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

        // No image was fetched, yet the book rows were stored, so the space check stops the
        // downloads and not the content.
        assertFalse(new File(files, "images/slide1.png").exists());
        assertNotNull(db().bookDao().getFromReferenceCode("BOOK-1"));
    }

    @Test
    public void anErrorStatusStoresNothingItsBodySays() throws Exception {
        // every call is answered with an error, its body shaped like content
        int port = URI.create(System.getProperty("ws.server")).getPort();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        AtomicInteger calls = new AtomicInteger();
        server.createContext("/", exchange -> {
            byte[] body = ("{\"data\": [{\"referenceCode\": \"X-1\", \"name\": \"Lesson 1\", \"lessonReferenceCode\": \"X-1\","
                    + " \"published\": true, \"exercises\": [{\"referenceCode\": \"X-1-E\", \"title\": \"E\"}]}]}").getBytes(StandardCharsets.UTF_8);
            // A 500 status carrying a body that would parse as one lesson with one exercise.
            exchange.sendResponseHeaders(500, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
            // The count rises only after the reply has been sent, so the wait below sees answered
            // calls only.
            calls.incrementAndGet();
        });
        server.start();
        ConfigActivity activity = Robolectric.buildActivity(ConfigActivity.class).setup().get();
        activity.findViewById(R.id.config_sync_buttonAll).performClick();
        // the lessons of the three books, and the exercises
        AppLauncher.waitFor(() -> calls.get() == 4);
        Thread.sleep(500);
        AppLauncher.idle();

        assertEquals(0, db().lessonDao().count());
        // The book is still stored, but its lesson count stays at zero because no lesson from the
        // error body was kept.
        assertEquals(0, db().bookDao().getFromReferenceCode("BOOK-1").getLessonsQuantity());
    }

    @Test
    public void aDownloadCutShortIsFetchedAgain() throws Exception {
        // answers each file in chunks, the first answers cut short after ten bytes
        byte[] png = Files.readAllBytes(Paths.get("stubs/server/files/slide1.png"));
        AtomicBoolean whole = new AtomicBoolean();
        ServerSocket socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        // Serves one request per connection until the socket is closed in the finally block below.
        Thread serving = new Thread(() -> {
            while (!socket.isClosed()) {
                // Try-with-resources closes each connection after its reply, which ends a
                // cut-short body early.
                try (Socket call = socket.accept()) {
                    InputStream in = call.getInputStream();
                    // the request's head ends with an empty line
                    for (int end = 0, c = 0; end < 4 && c >= 0; ) {
                        c = in.read();
                        // An even count expects CR and an odd count expects LF. Any other byte
                        // resets the count to 0, so the loop ends only after all four arrive in a
                        // row.
                        end = c == (end % 2 == 0 ? '\r' : '\n') ? end + 1 : 0;
                    }
                    OutputStream out = call.getOutputStream();
                    int length = whole.get() ? png.length : 10;
                    // The chunk header always announces the full file length in hex. On the first
                    // pass the client therefore gets 10 of the promised bytes before the
                    // connection closes.
                    out.write(("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n" + Integer.toHexString(png.length) + "\r\n").getBytes(StandardCharsets.US_ASCII));
                    out.write(png, 0, length);
                    if (whole.get()) {
                        // Only a whole reply ends its chunk and sends the zero-length last chunk
                        // that closes the body.
                        out.write("\r\n0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                    }
                } catch (Exception e) {
                    // the socket was closed
                }
            }
        });
        serving.start();
        String url = "http://127.0.0.1:" + socket.getLocalPort() + "/files/";
        List<Boolean> results = new ArrayList<>();
        try {
            // Pass false cuts both downloads short, and pass true serves them whole to the same
            // file names.
            for (boolean second : new boolean[] {false, true}) {
                whole.set(second);
                DownloadImage image = new DownloadImage(RuntimeEnvironment.getApplication());
                image.fileName = "cut.png";
                image.urlString = url + "cut.png";
                image.setDownloadImageFinished((success, noSpace, name) -> results.add(success));
                image.execute();
                DownloadFile song = new DownloadFile(RuntimeEnvironment.getApplication());
                song.fileName = "cut.mp3";
                song.urlString = url + "cut.mp3";
                song.setOnDownloadSongFinished((success, noSpace, name) -> results.add(success));
                song.execute();
                // Each pass adds two results, one per download, so the wait expects 2 after the
                // first pass and 4 after the second.
                int expected = results.size() + 2;
                AppLauncher.waitFor(() -> results.size() == expected);
            }
        } finally {
            // Closing the socket makes accept throw, which ends the serving loop.
            socket.close();
        }

        // Both cut-short downloads report failure, and both fetches that follow succeed.
        assertEquals(List.of(false, false, true, true), results);
        // The fetched files are exactly as long as the source PNG, with no bytes left over from
        // the cut attempt.
        assertEquals(png.length, new File(files, "images/cut.png").length());
        assertEquals(png.length, new File(files, "cut.mp3").length());
    }

    @Test
    public void storedContentReadsBackAsItsQueriesSay() {
        AppDatabase db = db();
        // Three exercises, two of them in L-1, inserted out of title order.
        db.exerciseDao().insertAll(List.of(new Exercise("E-1", "L-1", "Zoo", "SLIDE_SHARE", 1, 1, null, null, null),
                new Exercise("E-2", "L-2", "Ant", "SLIDE_SHARE", 1, 1, null, null, null),
                new Exercise("E-3", "L-1", "Bee", "SLIDE_SHARE", 1, 2, null, null, null)));
        // every exercise by title, and a lesson's exercises by title
        assertEquals(List.of("Ant", "Bee", "Zoo"), titles(db.exerciseDao().getAll()));
        // Bee and Zoo are L-1's exercises in title order, and Ant, which belongs to L-2, is left
        // out.
        assertEquals(List.of("Bee", "Zoo"), titles(db.exerciseDao().getAllFromCode("L-1")));

        // Zoo is inserted first, so getting Ant back first shows the query sorts by title.
        db.exSlideShareDao().insertAll(List.of(new ExSlideShare("S-1", "E-1", true, "Zoo", null, null, List.of(), List.of()),
                new ExSlideShare("S-2", "E-1", true, "Ant", null, null, List.of(), List.of())));
        // an exercise's slide shares by title
        assertEquals("Ant", db.exSlideShareDao().getAllFromExercise("E-1").get(0).getTitle());

        // only active memory games
        db.exMemoryGameDao().insert(new ExMemoryGame("M-1", "E-1", false, "Old", null, null, List.of(), List.of()));
        db.exMemoryGameDao().insert(new ExMemoryGame("M-2", "E-1", true, "New", null, null, List.of(), List.of()));
        // Of the two memory games only M-2 is active, so the count is 1.
        assertEquals(1, db.exMemoryGameDao().getAll().size());
    }

    private static List<String> titles(List<Exercise> exercises) {
        List<String> titles = new ArrayList<>();
        for (Exercise exercise : exercises) {
            titles.add(exercise.getTitle());
        }
        return titles;
    }
}
