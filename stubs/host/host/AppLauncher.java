/*
 * Starts the app in Robolectric, this project's host, the way a tablet's launcher does: the
 * launcher intent, the manifest's Application, and one presentation display attached as the TV.
 * It serves the content from stubs/server on this machine, syncs from the Config screen as a user
 * would, and writes screenshots of the tablet and the TV to target/screens/.
 * Run: mvn test -Dtest=AppLauncher
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Presentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.display.DisplayManager;
import android.os.Looper;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import contentserver.ContentServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import kids.influx.ms.com.influxfluxieandfriends.R;
import kids.influx.ms.com.influxfluxieandfriends.books.BooksActivity;
import kids.influx.ms.com.influxfluxieandfriends.config.ConfigActivity;
import kids.influx.ms.com.influxfluxieandfriends.general.AppDatabase;
import kids.influx.ms.com.influxfluxieandfriends.general.SingletonApplication;
import kids.influx.ms.com.influxfluxieandfriends.models.BookDao;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-xhdpi")
public class AppLauncher {

    @Test
    public void start() throws Exception {
        HttpServer server = startContentServer();
        try {
            Application app = RuntimeEnvironment.getApplication();
            attachTv(app);
            prepare();

            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            BooksActivity books = (BooksActivity) Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
            idle();
            screenshot(books.getWindow().getDecorView(), "tablet-books.png");
            screenshot(SingletonApplication.getWallPresentationScreen(books), "tv-wallpaper.png");

            books.findViewById(R.id.books_config_button).performClick();
            Intent config = shadowOf(books).getNextStartedActivityForResult().intent;
            screenshot(sync(config).getWindow().getDecorView(), "tablet-config.png");

            shadowOf(books).receiveResult(config, Activity.RESULT_OK, null);
            idle();
            screenshot(books.getWindow().getDecorView(), "tablet-books-synced.png");
        } finally {
            server.stop(0);
        }
    }

    /**
     * A fresh database for this run, and room for the downloads on the device.
     */
    public static void prepare() {
        AppDatabase.destroyInstance();
        Application app = RuntimeEnvironment.getApplication();
        ShadowStatFs.registerStats(app.getExternalFilesDir(null), 100_000, 100_000, 100_000);
        // the device plays every sound: 10 s long, ready at once
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10_000, 0));
        // and, as in a fresh process, no song is loaded yet
        SingletonApplication.mPlayer = null;
    }

    /**
     * Syncs from the Config screen as a user does, with the content server running, and waits
     * for the end of the downloads and of the lesson counts.
     */
    public static ConfigActivity sync(Intent config) throws InterruptedException {
        ConfigActivity activity = Robolectric.buildActivity(ConfigActivity.class, config).setup().get();
        ShadowToast.reset();
        activity.findViewById(R.id.config_sync_buttonAll).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        BookDao books = AppDatabase.getAppDatabase(activity).bookDao();
        waitFor(() -> books.getFromReferenceCode("BOOK-2").getLessonsQuantity() == 2);
        return activity;
    }

    /**
     * The content server stand-in on the port of the ws.server setting.
     */
    public static HttpServer startContentServer() throws IOException {
        int port = URI.create(System.getProperty("ws.server")).getPort();
        return ContentServer.start(port, Paths.get("stubs/server"));
    }

    /**
     * A second screen that Android offers for presentations, as a TV on HDMI.
     */
    public static void attachTv(Application app) {
        int id = ShadowDisplayManager.addDisplay("w960dp-h540dp", Display.TYPE_EXTERNAL);
        DisplayManager displayManager = (DisplayManager) app.getSystemService(Application.DISPLAY_SERVICE);
        shadowOf(displayManager.getDisplay(id)).setFlags(Display.FLAG_PRESENTATION);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds, for work that ends on other threads.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            idle();
            Thread.sleep(20);
        }
    }

    /**
     * Whether a text on the screen under view contains the given text.
     */
    public static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Whether every cell of the list shows a picture in its image view of the given id, after
     * the next frames.
     */
    public static boolean showsEveryImage(RecyclerView list, int imageId) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            ImageView image = list.findViewHolderForAdapterPosition(i).itemView.findViewById(imageId);
            if (image.getDrawable() == null) {
                return false;
            }
        }
        return true;
    }

    private static void screenshot(Presentation presentation, String name) throws IOException {
        screenshot(presentation.getWindow().getDecorView(), name);
    }

    private static void screenshot(View view, String name) throws IOException {
        idle();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
