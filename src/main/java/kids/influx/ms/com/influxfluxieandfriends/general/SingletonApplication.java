/*
 * Holds app-wide static state for the process: one shared MediaPlayer for music plus short sound
 * effects, the Presentation windows shown on a secondary display, and the content sync into the
 * local database. Sync runs as syncronize → syncBooks, which fills listaBooks from a bundled JSON
 * resource, → syncLessons, which sends one request per book, → syncExercises, which sends a single
 * request. The last two answer through OkHttp callbacks and report to the stored SyncFinished
 * listener. Presentation getters keep exercise screens in one shared slot and the wallpaper screen
 * in another, replacing an entry when its kind differs. mainContext must be set through
 * setMainContext before any player, permission, database or raw-resource call.
 */
package kids.influx.ms.com.influxfluxieandfriends.general;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Presentation;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.hardware.display.DisplayManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.webkit.URLUtil;

import androidx.core.content.ContextCompat;

import com.google.firebase.FirebaseApp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import kids.influx.ms.com.influxfluxieandfriends.R;
import kids.influx.ms.com.influxfluxieandfriends.exercise.guessinggame.DataImage;
import kids.influx.ms.com.influxfluxieandfriends.models.Book;
import kids.influx.ms.com.influxfluxieandfriends.models.BookManager;
import kids.influx.ms.com.influxfluxieandfriends.models.ExFlashCard;
import kids.influx.ms.com.influxfluxieandfriends.models.ExSlideShare;
import kids.influx.ms.com.influxfluxieandfriends.models.Exercise;
import kids.influx.ms.com.influxfluxieandfriends.models.ExerciseManager;
import kids.influx.ms.com.influxfluxieandfriends.models.Lesson;
import kids.influx.ms.com.influxfluxieandfriends.models.LessonManager;
import kids.influx.ms.com.influxfluxieandfriends.models.SrcImage;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Every member is static, so this state lives as long as the process and is shared by every
 * activity. onCreate only initializes Firebase and fetches the display manager.
 */
public class SingletonApplication extends Application {

    /**
     * Used by the player, the permission checks, database access and raw-resource reads. It stays
     * null until setMainContext runs.
     */
    public static Context mainContext;
    /**
     * Set only by syncronize. showAlert casts it to Activity, the download helpers hand it to
     * their tasks, and notifyNoSpaceOnDisk checks whether it implements SyncFinished.
     */
    private static Context syncContext;
    /**
     * Filled by syncBooks. syncLessons reads its size, so syncBooks must run first or that read
     * meets a null list.
     */
    private static List<Book> listaBooks;
    /**
     * The single music player. It is null when nothing is loaded, and releasePlayer puts it back
     * to null after releasing it.
     */
    public static MediaPlayer mPlayer;
    /**
     * One slot shared by the slide-share, flash-card, guessing-game and memory-game presentations.
     * Each typed getter keeps the entry when it is already its own kind and otherwise swaps in a
     * new one.
     */
    private static Presentation presentation;
    /**
     * Kept apart from `presentation`, so the exercise getters never dismiss or replace the
     * wallpaper screen.
     */
    private static WallPaperPresentation wallPresentation;
    /**
     * Guard that lets only one effect sound play at a time. It is cleared when the effect
     * completes or when its player can't be created.
     */
    private static Boolean playingSoundEffect = false;
    /**
     * Null until onCreate runs, and every presentation getter returns null while it is null.
     */
    private static DisplayManager mDisplayManager;


    // The content server; the system property ws.server points it elsewhere, e.g. at a local one.
    private static String WS_SERVER = System.getProperty("ws.server", "https://api.portal.example/");
    /**
     * Path for one book's lessons. syncLessons appends the book's reference code to WS_SERVER plus
     * this path.
     */
    private static String WS_LESSONS = "lesson/book/";
    /**
     * Path for the single request that returns the exercises of every lesson.
     */
    private static String WS_EXERCISESALL = "fluxie-and-friends/get-all";

    /**
     * Listener from the latest syncronize call. Every network callback checks it for null before
     * reporting.
     */
    private static SyncFinished mSyncFinished;

    /**
     * Url that playPausePlayer compares against to choose between resuming the loaded track and
     * loading a new one.
     */
    private static String lastPlayedSong="";

    /**
     * Only changed and read through its accessors; nothing in this class sets it.
     */
    private static boolean noSpaceDetected = false;

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseApp.initializeApp(getApplicationContext());
        // Presentation getters depend on this manager, so they return null until the Application's
        // onCreate has run.
        setmDisplayManager((DisplayManager) getSystemService(Context.DISPLAY_SERVICE));
    }

    public static boolean isNoSpaceDetected() {
        return noSpaceDetected;
    }

    public static void setNoSpaceDetected(boolean noSpaceDetected) {
        SingletonApplication.noSpaceDetected = noSpaceDetected;
    }

    /**
     * Must be called before playback, permission checks, database access or raw-resource reads,
     * since all of them use mainContext.
     */
    public static void setMainContext(Context mainContext1) {
        mainContext = mainContext1;
        Log.w("SETUP","definindo contexto da aplicação");
    }


    public static void setmDisplayManager(DisplayManager displayManager) {
        mDisplayManager = displayManager;
        Log.w("SETUP","set definindo Displaymanager para a tv");
    }


    //SERVIÇO DO PLAYER

    public static void loadAndPlayAudio(int resID,String url) {
        // This releases the previous player and clears `mPlayer` until the new one is created.
        releasePlayer();

        try {
            // An empty url selects the raw resource resID, and a non-empty one is parsed as a Uri.
            // A null url throws inside the try and is only logged.
            if(url.length()>0) {
                // MediaPlayer.create returns null when it can't prepare the source. The start
                // below then throws, the exception is logged, and mPlayer stays null.
                mPlayer = MediaPlayer.create(mainContext, Uri.parse(url));
            }else {
                mPlayer = MediaPlayer.create(mainContext, resID);
            }

            Log.w("PLAY:","start play");
            mPlayer.start();
        } catch (Exception e) {
            Log.w("PLAY:","erro:"+e.getLocalizedMessage());
            e.printStackTrace();
        }
    }


    public static void stopPlayer() {
        try {
            // Only a playing player is stopped. A paused one is left as it is. A stopped player
            // can't start again unprepared, so the next play of any url loads it anew.
            if (mPlayer != null) {
                if (mPlayer.isPlaying()) {
                    mPlayer.stop();
                    lastPlayedSong = "";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Toggles music for the caller. Trace: with no player, url "a" loads and plays, sets
     * lastPlayedSong to "a" and returns true. The next call pauses and returns false. A further
     * call with "a" resumes and returns true. A call with "b" while paused loads "b" through
     * loadAndPlayAudio. Any exception returns false.
     */
    public static boolean playPausePlayer(int resID,String url) {
        Log.w("PLAY:",url);
        boolean newmusic = false;
        try {
            if (mPlayer == null) {
                loadAndPlayAudio(resID,url);
                lastPlayedSong = url;
                return true;
            } else {
                // A playing player is paused whatever url is passed. A different url only matters
                // once the player is idle.
                if (mPlayer.isPlaying()) {
                    mPlayer.pause();
                    return false;
                } else {

                    // new music
                    if(!url.equals(lastPlayedSong)) {
                        newmusic = true;
                    }
                    lastPlayedSong = url;
                    if(newmusic){
                        loadAndPlayAudio(resID,url);
                        return false;
                    }

                    //music played before
                    mPlayer.start();
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }


    public static void releasePlayer() {
        try {
            if (mPlayer != null) {
                // Stopped before release so that lastPlayedSong is cleared when the player was
                // playing. Setting mPlayer to null sends the next playPausePlayer call into its
                // load branch.
                stopPlayer();
                mPlayer.release();
                mPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //---------------------PERMISSÕES----------------------------------

    public static Boolean checkPermissions(){
        // Only checks, never requests. On Android 13 and later all three media-read permissions
        // must be granted; on older versions both external-storage permissions must be. Any single
        // missing grant makes the result false.
        Boolean pass = false;
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU){
            pass = true;
            if(ContextCompat.checkSelfPermission(mainContext, Manifest.permission.READ_MEDIA_AUDIO) != PackageManager.PERMISSION_GRANTED){
                pass = false;
            }
            if(ContextCompat.checkSelfPermission(mainContext, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED){
                pass = false;
            }
            if(ContextCompat.checkSelfPermission(mainContext, Manifest.permission.READ_MEDIA_VIDEO) != PackageManager.PERMISSION_GRANTED){
                pass = false;
            }
        } else {
            pass = true;
            if(ContextCompat.checkSelfPermission(mainContext, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                pass = false;
            }

            if(ContextCompat.checkSelfPermission(mainContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                pass = false;
            }
        }
        return pass;
    }

    //---Getters dos presenters-----//

    public static WallPaperPresentation getWallPresentationScreen(Context context) {
        // Uses the first presentation-category display and returns null when the manager or such a
        // display is missing. It creates a screen when none exists, and replaces it when the
        // caller's context differs from the stored one or when it is no longer showing. The result
        // is therefore either a new, unshown screen or the one already showing for this same
        // context.
        WallPaperPresentation mPresent;

        if (mDisplayManager != null) {
            Display mDisplays[] = mDisplayManager.getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION);
            if (mDisplays.length > 0) {
                Display display = mDisplays[0];

                // se não tem tela, cria
                if (wallPresentation == null) {
                    mPresent = new WallPaperPresentation(context, display);
                    wallPresentation = mPresent;
                    return mPresent;
                }

                //Caso seja uma nova activity, tira o anterior e cria uma nova.
                if(!context.equals(wallPresentation.context)){
                    wallPresentation.dismiss();
                    wallPresentation = new WallPaperPresentation(context, display);
                }

                // se não está mais mostrando cria uma nova
                if(!wallPresentation.isShowing()) {
                    wallPresentation.dismiss();
                    mPresent = new WallPaperPresentation(context, display);
                    wallPresentation = mPresent;
                    return mPresent;
                }
                return wallPresentation;
            }
        }

        return null;
    }

    /**
     * Reuses the slot entry when it is already a slide-share screen, whatever context is passed.
     * Any other kind is dismissed if showing and replaced by a new slide-share screen built on
     * this context and the first presentation display.
     */
    public static ExSlideSharePresentation getExSlideSharePresentation(Context context) {
        ExSlideSharePresentation exSlidePresent;

        if (mDisplayManager != null) {
            Display minhasTelas[] = mDisplayManager.getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION);
            if (minhasTelas.length > 0) {
                Display meuDisplay = minhasTelas[0];
                if (presentation == null) {
                    exSlidePresent = new ExSlideSharePresentation(context, meuDisplay);
                    presentation = exSlidePresent;
                } else {
                    if (presentation instanceof ExSlideSharePresentation) {
                        exSlidePresent = (ExSlideSharePresentation) presentation;
                    } else {

                        if(presentation.isShowing()) {
                            presentation.dismiss();
                        }
                        exSlidePresent = new ExSlideSharePresentation(context, meuDisplay);
                        presentation = exSlidePresent;
                    }
                }
                return exSlidePresent;
            }
        }
        return null;
    }

    /**
     * Same slot rule as the slide-share getter: an existing flash-card screen is reused, any other
     * kind is dismissed if showing and replaced.
     */
    public static ExFlashCardsPresentation getExFlashCardsPresentation(Context context) {
        ExFlashCardsPresentation exFlashPresent;

        if (mDisplayManager != null) {
            Display minhasTelas[] = mDisplayManager.getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION);
            if (minhasTelas.length > 0) {
                Display meuDisplay = minhasTelas[0];
                if (presentation == null) {
                    exFlashPresent = new ExFlashCardsPresentation(context, meuDisplay);
                    presentation = exFlashPresent;
                } else {

                    if (presentation instanceof ExFlashCardsPresentation) {
                        exFlashPresent = (ExFlashCardsPresentation) presentation;
                    } else {
                        if(presentation.isShowing()){
                            presentation.dismiss();
                        }
                        exFlashPresent = new ExFlashCardsPresentation(context, meuDisplay);
                        presentation = exFlashPresent;

                    }

                }

                return exFlashPresent;
            }
        }
        return null;
    }

    /**
     * Builds a new guessing-game screen with the given image list on every call and stores it in
     * the shared slot. It never reuses the previous entry.
     */
    public static ExGuessingGamePresentation getExGuesingGamePresentation(Context context, ArrayList<DataImage> listImagesFinal) {
        ExGuessingGamePresentation exGuessinPresent;
        if (mDisplayManager != null) {
            Display minhasTelas[] = mDisplayManager.getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION);
            if (minhasTelas.length > 0) {
                Display meuDisplay = minhasTelas[0];
                exGuessinPresent = new ExGuessingGamePresentation(context, meuDisplay, listImagesFinal);
                presentation = exGuessinPresent;
                return exGuessinPresent;
            }
        }
        return null;
    }

    /**
     * Same slot rule as the slide-share getter, applied to the memory-game screen.
     */
    public static ExMemoryGamePresentation getExMemoryGamePresentation(Context context) {
        ExMemoryGamePresentation exMemoryPresent;

        if (mDisplayManager != null) {
            Display minhasTelas[] = mDisplayManager.getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION);
            if (minhasTelas.length > 0) {
                Display meuDisplay = minhasTelas[0];

                if (presentation == null) {
                    exMemoryPresent = new ExMemoryGamePresentation(context, meuDisplay);
                    presentation = exMemoryPresent;
                } else {
                    if (presentation instanceof ExMemoryGamePresentation) {
                        exMemoryPresent = (ExMemoryGamePresentation) presentation;
                    } else {

                        if(presentation.isShowing()) {
                            presentation.dismiss();
                        }
                        exMemoryPresent = new ExMemoryGamePresentation(context, meuDisplay);
                        presentation = exMemoryPresent;

                    }
                }
                return exMemoryPresent;
            }
        }
        return null;
    }

    //---Verificadores de exibição-----//

    public static Boolean isShowingWallScreen(Context context) {
        // The getter may build a new screen, so checking a wallpaper screen that isn't showing
        // leaves a fresh, unshown one in the slot and returns false.
        WallPaperPresentation wallPresent = getWallPresentationScreen(context);

        if (wallPresent != null) {
            return wallPresent.isShowing();
        } else {
            return false;
        }
    }

    public static Boolean isShowingSlideShareScreen(Context context) {
        // Going through the getter dismisses any other kind of exercise screen that is showing, so
        // this check also swaps the slot to slide-share.
        ExSlideSharePresentation exSlidePresent = getExSlideSharePresentation(context);

        if (exSlidePresent != null) {
            return exSlidePresent.isShowing();
        } else {
            return false;
        }
    }

    public static Boolean isShowingFlashCardScreen(Context context) {
        ExFlashCardsPresentation exFlashPresent = getExFlashCardsPresentation(context);

        if (exFlashPresent != null) {
            return exFlashPresent.isShowing();
        } else {
            return false;
        }
    }

    /**
     * Reads the slot directly, since the getter would build a new screen each time. When another
     * kind of screen is showing, it is dismissed and false is returned.
     */
    public static Boolean isShowingGuessingGameScreen(Context context, ArrayList<DataImage> listImagesFinal) {

        if (presentation != null && presentation.isShowing()) {
                if (presentation instanceof ExGuessingGamePresentation) {
                    return true;
                }else {presentation.dismiss();};
            }
        return false;
    }

    public static Boolean isShowingMemoryGameScreen(Context context) {
        ExMemoryGamePresentation exMemoryPresent = getExMemoryGamePresentation(context);

        if (exMemoryPresent != null) {
            return exMemoryPresent.isShowing();
        } else {
            return false;
        }
    }


    //---Mostradores de Presenters-----//

    public static void showWallScreen(Context context) {
        // When the getter has to replace a screen that is no longer showing, this shows the new
        // one.
        WallPaperPresentation wallPresent = getWallPresentationScreen(context);

        if (wallPresent != null) {
            wallPresent.show();
        }
        return;
    }

    public static void hideWallScreen(Context context) {
        WallPaperPresentation wallPresent = getWallPresentationScreen(context);

        if (wallPresent != null) {
            wallPresent.dismiss();
        }
        return;
    }

    public static void hideSlideShareScreen(Context context) {
        // The getter first dismisses any other kind that is showing, so after this call no
        // exercise screen is shown.
        Presentation exSlidePresent = getExSlideSharePresentation(context);

        if (exSlidePresent != null) {
            exSlidePresent.dismiss();
        }
        return;
    }

    public static void hideFlashCardsScreen(Context context) {
        Presentation exFlashPresent = getExFlashCardsPresentation(context);

        if (exFlashPresent != null) {
            exFlashPresent.dismiss();
        }
        return;
    }

    public static void hideGuessingGameScreen(Context context, ArrayList<DataImage> listImagesFinal) {
        // Dismisses whatever kind currently holds the slot, not only a guessing-game screen.
        if (presentation != null) {
            presentation.dismiss();
        }
        return;
    }

    public static void hideMemoryGameScreen(Context context) {
        Presentation exMemorPresent = getExMemoryGamePresentation(context);

        if (exMemorPresent != null) {
            exMemorPresent.dismiss();
        }
        return;
    }

    public static void showSlideShareScreen(Context context) {
        Presentation exSlidePresent = getExSlideSharePresentation(context);

        if (exSlidePresent != null) {
            exSlidePresent.show();
        }
        return;
    }

    public static void showMemoryGameScreen(Context context) {
        Presentation exMemorPresent = getExMemoryGamePresentation(context);

        if (exMemorPresent != null) {
            exMemorPresent.show();
        }
        return;
    }

    public static void showFlashCardScreen(Context context) {
        Presentation exFlashPresent = getExFlashCardsPresentation(context);

        if (exFlashPresent != null) {
            exFlashPresent.show();
        }
        return;
    }

    public static void showGuessingGameScreen(Context context, ArrayList<DataImage> listImagesFinal) {
        // Each call shows a newly built screen holding listImagesFinal.
        Presentation exGuessinPresent = getExGuesingGamePresentation(context, listImagesFinal);

        if (exGuessinPresent != null) {
            exGuessinPresent.show();
        }
        return;
    }

    // -----------Exercicio SlideShare----------------------------

    public static void showImageOnSlideShare(String urlImg, Context context) {
        ExSlideSharePresentation exSlidePresent = getExSlideSharePresentation(context);

        if (exSlidePresent != null) {
            // Shown first and then given the image, so a newly built screen is on the display
            // before changeImage runs.
            exSlidePresent.show();
            exSlidePresent.changeImage(urlImg);
        }
        return;
    }

    //-------------------------------------------
    //-------------------------------------------
    //-----SINCRONIZAÇÃO
    //-------------------------------------------
    //-------------------------------------------

    public static void syncronize(SyncFinished syncFinished, Context context) {

        // syncBooks runs on the calling thread, including its database insert, and fills
        // listaBooks before syncLessons reads it. Lessons and exercises then load in parallel on
        // OkHttp threads. Their progress values (25 and 50 per book, 75 and 100 for exercises, 100
        // on error) can therefore arrive in any order.
        mSyncFinished = syncFinished;
        syncContext = context;
        syncBooks();
        syncLessons();
        syncExercises();

    }


    //LOAD FLASHCARD IMAGES
    public static List<String> getImageList() {
        // Gathers every non-empty image url from the flash cards first, then from the slide
        // shares, keeping duplicates. The database queries run on the calling thread.
        List<String> urls = new ArrayList<>();
        List<ExFlashCard> listflash= AppDatabase.getAppDatabase(mainContext).exFlashCardDao().getAll();
        for (int i=0;i<listflash.size();i++){
            List<SrcImage> tmpSrc = listflash.get(i).getImages();
            for(int j=0;j<tmpSrc.size();j++){
                SrcImage src = tmpSrc.get(j);
                if(src.getUrl()!=null&&src.getUrl().length()>0){
                    urls.add(src.getUrl());
                }
            }
        }

        List<ExSlideShare> listslides= AppDatabase.getAppDatabase(mainContext).exSlideShareDao().getAll();
        for (int i=0;i<listslides.size();i++){
            List<SrcImage> tmpSrc = listslides.get(i).getImages();
            for(int j=0;j<tmpSrc.size();j++){
                SrcImage src = tmpSrc.get(j);
                if(src.getUrl()!=null&&src.getUrl().length()>0){
                    urls.add(src.getUrl());
                }
            }
        }

        return urls;
    }

    //DOWNLOAD FLASHCARD IMAGES
    public static void downloadImages(DownloadImage.OnDownloadImageFinished listener, List<String> imgList) {
        // Starts one DownloadImage task per url, all sharing the listener. Each url is wrapped in
        // its own try, so a failure on one doesn't stop the rest. The tasks get syncContext, so
        // syncronize should have run before.
        for(int i=0;i<imgList.size();i++){
            try {
                String urlImg = imgList.get(i);
                // The local file name comes from the url. For example, a url ending in "/cat.png"
                // gives "cat.png", so two urls with the same last segment map to the same name.
                String fileName = URLUtil.guessFileName(urlImg, null, null);

                Log.w("DEBUG", "DOWNLOAD FILE:" + fileName);
                Log.w("DEBUG", "VAI BAIXAR:" + urlImg);

                DownloadImage downloadImage = new DownloadImage(syncContext);
                downloadImage.fileName = fileName;
                downloadImage.urlString = urlImg;
                downloadImage.setDownloadImageFinished(listener);
                downloadImage.execute();
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    public static List<String> getSongList(){

        // Collects the non-empty audio url of each stored exercise, in database order and without
        // removing duplicates.
        List<String> urls = new ArrayList<>();
        List<Exercise> list= AppDatabase.getAppDatabase(mainContext).exerciseDao().getAll();
        for (int i=0;i<list.size();i++){
            Exercise exercise = list.get(i);
            if(exercise.getAudio()!=null&&exercise.getAudio().length()>0){
                urls.add(exercise.getAudio());
            }
        }
        return urls;
    }


    public static void downloadSongs(DownloadFile.OnDownloadSongFinished listener, List<String> songList) {
        // Same per-url pattern as downloadImages, using DownloadFile tasks with one shared song
        // listener.
        for(int i=0;i<songList.size();i++){
            try {
                String urlSong = songList.get(i);
                String fileName = URLUtil.guessFileName(urlSong, null, null);

                Log.w("DEBUG", "DOWNLOAD FILE:" + fileName);
                Log.w("DEBUG", "VAI BAIXAR:" + urlSong);

                DownloadFile downloadFile = new DownloadFile(syncContext);
                downloadFile.fileName = fileName;
                downloadFile.urlString = urlSong;
                downloadFile.setOnDownloadSongFinished(listener);
                downloadFile.execute();
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }


    public static void syncBooks() {
        //carrega os books do arquivo local e salva no banco
        listaBooks = BookManager.loadJson(loadJsonFromFile(R.raw.booksfinal));
        // Reads the bundled raw JSON on the calling thread, keeps the parsed books in listaBooks
        // for syncLessons, and inserts them into the database.
        AppDatabase.getAppDatabase(mainContext).bookDao().insertAll(listaBooks);
    }

    public static void syncLessons() {
        //PEGA O BOOK COM TODOS OS ID
        //CHAMA A API PASSANDO O ID DO BOOK
        //PEGA AS LESSON PELA API E SALVA
        OkHttpClient client = new OkHttpClient();

        //cada book pesquisa as lessons dele
        if (listaBooks.size() > 0) {
            String lessonUrl;
            for (final Book book : listaBooks) {

                // Each book gets its own request, with its reference code as the last path
                // segment.
                lessonUrl = WS_SERVER + WS_LESSONS + book.getReferenceCode();

                // HttpUrl.parse returns null for a malformed url, so a bad WS_SERVER makes
                // newBuilder throw here and ends the loop.
                HttpUrl.Builder urlBuilder = HttpUrl.parse(lessonUrl).newBuilder();
                String url = urlBuilder.build().toString();

                final Request request = new Request.Builder().url(url).build();
                // Callbacks run on an OkHttp background thread. That is why showAlert posts its
                // dialog to the UI thread, and why the database writes below happen off the main
                // thread.
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Each failing book raises its own alert and its own error report.
                        showAlert(syncContext, "ERRO", "VERIFIQUE SUA CONEXÃO");
                        if (mSyncFinished != null) {
                            mSyncFinished.syncError("Verifique a internet ");
                            mSyncFinished.progress(100);
                        }
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(Call call, final Response response) throws IOException {
                        // The body is never read on this path, so the response is closed
                        // explicitly before returning.
                        if (!response.isSuccessful()) {
                            if (mSyncFinished != null) {
                                mSyncFinished.syncError("" + response);
                                mSyncFinished.progress(100);
                            }
                            showAlert(syncContext, "ERRO", "VERIFIQUE SUA CONEXÃO ");
                            response.close();
                            return;
                        }
                        if (mSyncFinished != null) {
                            mSyncFinished.progress(25);
                        }
                        // string() reads the whole body and closes it, so the success path needs
                        // no explicit close.
                        String data = response.body().string();
                        Log.w("DEBUG", "retorno");


                        // Lessons are tagged with the book's reference code, and the book's stored
                        // quantity is then set to the number of lessons parsed.
                        List<Lesson> lessons = LessonManager.loadJson(data, book.getReferenceCode());
                        AppDatabase.getAppDatabase(mainContext).lessonDao().insertAll(lessons);
                        AppDatabase.getAppDatabase(mainContext).bookDao().updateQuantityForBook(lessons.size(), book.getReferenceCode());
                        if (mSyncFinished != null) {
                            mSyncFinished.progress(50);
                        }
                    }
                });
            }
        }
    }

    public static void syncExercises() {
        //ESSA É SINCROCNIZA OS EXERCICIOS DE TODAS AS LESSONS
        OkHttpClient client = new OkHttpClient();
        // A single request covers every lesson's exercises, so this path reports progress once at
        // 75 and once at 100.
        String lessonUrl = WS_SERVER + WS_EXERCISESALL;

        HttpUrl.Builder urlBuilder = HttpUrl.parse(lessonUrl).newBuilder();
        String url = urlBuilder.build().toString();

        final Request request = new Request.Builder().url(url).build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showAlert(syncContext, "ERRO", "VERIFIQUE SUA CONEXÃO");
                if (mSyncFinished != null) {
                    mSyncFinished.syncError("Verifique a internet ");
                    mSyncFinished.progress(100);
                }
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // Unlike the lesson path, a failed status here shows no alert; it only reports the
                // error and closes the response.
                if (!response.isSuccessful()) {
                    if (mSyncFinished != null) {
                        mSyncFinished.syncError("" + response);
                        mSyncFinished.progress(100);
                    }
                    response.close();
                    return;
                }
                if (mSyncFinished != null) {
                    mSyncFinished.progress(75);
                }
                String data = response.body().string();
                Log.w("DEBUG", "retorno");

                List<Exercise> exercises = ExerciseManager.loadJson(data);
                AppDatabase.getAppDatabase(mainContext).exerciseDao().insertAll(exercises);

                if (mSyncFinished != null) {
                    mSyncFinished.progress(100);
                }

            }
        });

    }


    /**
     * c must be an Activity, or the cast below throws ClassCastException. The builder is created
     * on the calling thread and the dialog is built and shown on the UI thread. Both buttons only
     * close the dialog.
     */
    public static void showAlert(final Context c, final String title, final String message) {
        AlertDialog.Builder builder = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(c, android.R.style.Theme_Material_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(c);
        }

        final AlertDialog.Builder finalBuilder = builder;
        Activity activity = (Activity) c;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finalBuilder.setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // do nothing
                            }
                        })
                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // do nothing
                            }
                        })
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();
            }
        });
    }


    /**
     * Reads the raw resource line by line, joining the lines with "\n", and parses the text as one
     * JSON object. A missing resource, a read error or invalid JSON gives null.
     */
    public static JSONObject createJSONFromFile(int rawResourceId) {
        JSONObject jObject = null;
        try {
            InputStream inputStream = mainContext.getResources().openRawResource(rawResourceId);
            BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder builder = new StringBuilder();

            String line;
            while ((line = br.readLine()) != null) {
                builder.append(line);
                builder.append("\n");
            }
            br.close();
            jObject = new JSONObject(new JSONTokener(builder.toString()));


        } catch (Exception e) {
            e.printStackTrace();
        }
        return jObject;
    }


    /**
     * Same reading as createJSONFromFile but returns the raw text. Any failure returns an empty
     * string instead of throwing.
     */
    public static String loadJsonFromFile(int rawResourceId) {
        String retorno = "";
        try {
            InputStream inputStream = mainContext.getResources().openRawResource(rawResourceId);
            BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder builder = new StringBuilder();

            String line;
            while ((line = br.readLine()) != null) {
                builder.append(line);
                builder.append("\n");
            }
            br.close();
            retorno = builder.toString();


        } catch (Exception e) {
            e.printStackTrace();
        }
        return retorno;
    }

    public static String getStringFromJsonObject(JSONObject jo, String value) {
        String src = "";
        try {
            // JSONObject.getString throws when the key is missing, and that case yields an empty
            // string.
            src = jo.getString(value);

        } catch (JSONException e) {
            src = "";
        }

        return src;
    }


    @SuppressWarnings("unchecked")
    public static <V> V get (Object object, String fieldName) {
        Class<?> clazz = object.getClass ();
        while (clazz != null) {
            try {
                Field field = clazz.getDeclaredField (fieldName);
                field.setAccessible (true);
                return (V) field.get (object);
            }
            catch (NoSuchFieldException e) {
                clazz = clazz.getSuperclass ();
            }
            catch (Exception e) {
                throw new IllegalStateException (e);
            }
        }
        return null;
    }

    /**
     * Callback for sync progress. The values sent in this class are 25, 50, 75 and 100, and 100 is
     * also sent after an error.
     */
    static public interface SyncFinished {
        void progress(int percent);

        void syncError(String error);

        void noSpaceOnDisk();
    }

    /**
     * Uses its own MediaPlayer, separate from mPlayer, so an effect can play over the music. A
     * call made while an effect is still playing is dropped, not queued.
     */
    public static void playEffectSound(int soundID) {

        if(playingSoundEffect){
            return;
        }else{
            playingSoundEffect=true;
        }


        // create returns null when the resource can't be prepared. The else branch then clears the
        // guard so later effects aren't blocked forever.
        MediaPlayer effectPlayer = MediaPlayer.create(mainContext, soundID);
        if (effectPlayer != null) {
            effectPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // The completed player releases itself and then frees the guard for the next
                    // effect.
                    mp.release();
                    playingSoundEffect=false;
                }
            });
            effectPlayer.start();
        } else {
            playingSoundEffect=false;
        }
    }

    public static void notifyNoSpaceOnDisk(){
        // Notifies syncContext only when it implements SyncFinished, not mSyncFinished. With any
        // other context the call does nothing.
        if (syncContext instanceof SyncFinished) {
            ((SyncFinished) syncContext).noSpaceOnDisk();
        }
    }


}
