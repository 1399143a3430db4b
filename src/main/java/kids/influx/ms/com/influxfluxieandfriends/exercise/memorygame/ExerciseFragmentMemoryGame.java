/*
 * Runs a memory-card exercise: on creation it loads the exercise's memory game from the local
 * database, keeps up to six randomly chosen images, starts downloads for any image file not yet on
 * disk, and builds a shuffled deck with two cards per image. The grid adapter and, when one
 * exists, a presentation screen from SingletonApplication both show the same cards list, so each
 * hide, show or shuffle changes that list and then refreshes both. Exercise audio plays through
 * the shared SingletonApplication.mPlayer, after a download if the file is missing. A Handler
 * polls that player every 100 ms to move the seek bar, and download results arrive through the
 * listener interfaces the class implements.
 */
package kids.influx.ms.com.influxfluxieandfriends.exercise.memorygame;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kids.influx.ms.com.influxfluxieandfriends.R;
import kids.influx.ms.com.influxfluxieandfriends.general.AppDatabase;
import kids.influx.ms.com.influxfluxieandfriends.general.DownloadFile;
import kids.influx.ms.com.influxfluxieandfriends.general.DownloadImage;
import kids.influx.ms.com.influxfluxieandfriends.general.SingletonApplication;
import kids.influx.ms.com.influxfluxieandfriends.general.Utilities;
import kids.influx.ms.com.influxfluxieandfriends.libs.htmldialog.HtmlDialog;
import kids.influx.ms.com.influxfluxieandfriends.models.Card;
import kids.influx.ms.com.influxfluxieandfriends.models.ExMemoryGame;
import kids.influx.ms.com.influxfluxieandfriends.models.Exercise;
import kids.influx.ms.com.influxfluxieandfriends.models.SrcImage;
import kids.influx.ms.com.influxfluxieandfriends.models.Tip;
import kids.influx.ms.com.influxfluxieandfriends.utils.ConnectivityUtils;

/**
 * Fragment that acts as its own listener for grid clicks, song and image downloads, and seek bar
 * events; download callbacks act only while a weak reference to it still resolves and the fragment
 * is visible.
 */
public class ExerciseFragmentMemoryGame extends Fragment implements MemoryGameImagesAdapter.ItemClickListener, DownloadFile.OnDownloadSongFinished,SeekBar.OnSeekBarChangeListener, DownloadImage.OnDownloadImageFinished {

    /**
     * Bundle key under which newInstance stores the exercise reference code that onCreate reads
     * back.
     */
    private static final String ARG_EXERCISE = "EXERCISE";

    Exercise exercise;
    ExMemoryGame memoryGame;
    String exercise_reference_code;

    MemoryGameImagesAdapter adapter;
    /**
     * The deck. The adapter and the presentation screen receive this same list, so its order and
     * each card's position and flags are what both displays show.
     */
    List<Card> cards = new ArrayList<>();
    List<Tip> tips = new ArrayList<>();
    Button mTipButton,mPlayButton,mShareButton,mhideButton,mshowButton,mshuffleButton;
    SeekBar mSeekBar;
    Context mContext;
    Handler mHandler = new Handler();
    /**
     * Limits the "download pending" alert to one per attach; onAttach sets it back to true.
     */
    boolean showMessage = true;
    /**
     * Limits error alerts (failed image download or no connection) to one per attach; the two
     * cases share this flag, so only the first of them is shown.
     */
    boolean showMessageError = true;
    /**
     * File names of card images confirmed on disk; setCompletionImages compares its size with the
     * number of images in use.
     */
    List<String> listImages = new ArrayList<>();
    /**
     * Points to this fragment so the download callbacks can check it still exists before touching
     * views.
     */
    private WeakReference<ExerciseFragmentMemoryGame> weakReference;

    private OnFragmentInteractionListener mListener;

    public ExerciseFragmentMemoryGame() {
        // Required empty public constructor
    }

    /**
     * Builds the fragment with the reference code in its arguments; onCreate depends on that code
     * to find the game and exercise rows.
     */
    public static ExerciseFragmentMemoryGame newInstance(String exercise_reference_code) {
        ExerciseFragmentMemoryGame fragment = new ExerciseFragmentMemoryGame();
        Bundle args = new Bundle();
        args.putString(ARG_EXERCISE, exercise_reference_code);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.weakReference = new WeakReference<>(this);
        this.mContext = getContext();
        // Must come before the database calls below, which open the database with
        // SingletonApplication.mainContext.
        SingletonApplication.setMainContext(mContext);
        if (getArguments() != null) {
            exercise_reference_code = getArguments().getString(ARG_EXERCISE);
        }

        cards = new ArrayList<>();
        // Takes the first memory game row for the code; an empty result throws
        // IndexOutOfBoundsException here.
        memoryGame = AppDatabase.getAppDatabase(SingletonApplication.mainContext).exMemoryGameDao().getAllFromExercise(exercise_reference_code).get(0);
        List<SrcImage> theImages = memoryGame.getImages();
        // The shuffle changes the list returned by getImages in place, so the following subList
        // takes a random six.
        Collections.shuffle(theImages); // sorteia a ordem das imagens

        if (theImages.size() > 6)
            theImages = theImages.subList(0,6); // diminui para 6 imagens para o memoryGame

        for (SrcImage srcImage: theImages) {
            // Called with only a URL, so each image is either recorded as present or queued for
            // download.
            checkImages(srcImage.getUrl(),null);
        }
        tips = memoryGame.getTips();
        // Runs in onCreate, before onCreateView, so getColumnCount already sees the full deck when
        // the grid is laid out.
        createCards(theImages);

        exercise = AppDatabase.getAppDatabase(SingletonApplication.mainContext).exerciseDao().getFromReferenceCode(exercise_reference_code);

        // Return values are not used here; onCreateView and the card actions fetch the
        // presentation again when they need it.
        SingletonApplication.getWallPresentationScreen(getContext());
        SingletonApplication.getExMemoryGamePresentation(getContext());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.exercise_memorygame_fragment, container, false);

        RecyclerView recyclerView = view.findViewById(R.id.exercise_type_memorygame_recicleview);
        // Column count follows deck size, e.g. 12 cards give 6 columns and 2 rows.
        recyclerView.setLayoutManager(new GridLayoutManager(container.getContext(), getColumnCount(), GridLayoutManager.VERTICAL, false));
        // The adapter gets the fragment's own cards list, which is why later changes need only
        // notifyDataSetChanged.
        adapter = new MemoryGameImagesAdapter(container.getContext(),cards,recyclerView,false);
        recyclerView.setAdapter(adapter);

        // The presentation can be null, so every use in this class is guarded this way.
        if (SingletonApplication.getExMemoryGamePresentation(getContext()) != null){
            SingletonApplication.getExMemoryGamePresentation(getContext()).changeData(cards);
        }

        SingletonApplication.showWallScreen(getContext());

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mTipButton = view.findViewById(R.id.exercise_type_memorygame_tip);
        mTipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.w("DEBUG", "text");
                onTipShow();
            }
        });

        mPlayButton = view.findViewById(R.id.exercise_type_memorygame_play);
        mPlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.w("DEBUG", "play");
                onPlay(exercise.getAudio(),null);
            }
        });

        // botao para compartilhar o fundo
        mShareButton = view.findViewById(R.id.exercise_type_memorygame_sharebackground);
        mShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.w("DEBUG", "share");
                onShareBackground();
            }
        });

        // botao para esconder todas as cartas
        mhideButton = view.findViewById(R.id.exercise_type_memorygame_hide);
        mhideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.w("DEBUG", "share");
                onHideAllCards();
            }
        });

        // botao para mostrar todas as cartas
        mshowButton = view.findViewById(R.id.exercise_type_memorygame_show);
        mshowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.w("DEBUG", "share");
                onShowAllCards();
            }
        });

        // botao para embaralhar as cartas
        mshuffleButton = view.findViewById(R.id.exercise_type_memorygame_shurffle);
        mshuffleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.w("DEBUG", "share");
                onShuffleCards();
            }
        });

        mSeekBar = view.findViewById(R.id.exercise_type_memorygame_seekbar);
        // The fragment handles seek bar drags itself, pausing polling while the user drags.
        mSeekBar.setOnSeekBarChangeListener(this);

        // setCompletion hooks the existing player and syncs the play icon before loadStates starts
        // the seek bar polling.
        setCompletion();
        loadStates();
    }

    /**
     * Starts polling and sets the share icon and audio controls from the current state; needs the
     * views found in onViewCreated.
     */
    public void loadStates(){
        updateProgressBar();

        if (SingletonApplication.isShowingMemoryGameScreen(getContext())){
            mShareButton.setBackground(getResources().getDrawable(R.drawable.ic_unshare_background));
        }
        else{
            mShareButton.setBackground(getResources().getDrawable(R.drawable.ic_share_background));
        }

        // An exercise without an audio URL hides both the play button and the seek bar.
        if (exercise.getAudio() == null){
            mPlayButton.setVisibility(View.GONE);
            mSeekBar.setVisibility(View.GONE);
        }
        else{
            mPlayButton.setVisibility(View.VISIBLE);
            mSeekBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing until a player exists; onPlay calls it again so a player created by playback
     * also gets the listener. MediaPlayer keeps a single completion listener, so each call
     * replaces the previous one.
     */
    public void setCompletion(){
        if (SingletonApplication.mPlayer != null){
            SingletonApplication.mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
            {
                public void onCompletion(MediaPlayer mp) {
                    // When playback ends, the seek bar returns to the start and the button shows
                    // play again, if this fragment is still in its activity.
                    if (!isAdded()) return;
                    mSeekBar.setProgress(0);
                    changePlayButtonState(false);
                }
            });

            // Keeps the icon right when the view is rebuilt while audio is already playing.
            changePlayButtonState(SingletonApplication.mPlayer.isPlaying());

        }

    }

    /**
     * Refreshes the grid only when every chosen image is on disk; with fewer files it waits for
     * later download callbacks.
     */
    public void setCompletionImages(){
        List<SrcImage> images = memoryGame.getImages();
        // The comparison is against the images chosen for the cards, at most six.
        if (images != null && listImages.size() == Math.min(images.size(), 6)){
            adapter.notifyDataSetChanged();
        }

    }

    //------------------- DOWNLOAD IMAGE FINISHED ------------------------------------//
    public void downloadImageFinished(Boolean success, Boolean noSpace, String name){

        // The callback can arrive after the fragment left the screen; then the result is dropped.
        ExerciseFragmentMemoryGame mSelf = weakReference.get();
        if (mSelf != null && mSelf.isVisible()) {
            // A failed image download shows its alert only if no error alert has been shown since
            // the last attach.
            if (success == false) {
                if (showMessageError) {
                    SingletonApplication.showAlert(getContext(), "ERRO", name);
                    showMessageError = false;
                }
            } else {

                // With only a name, checkImages records the downloaded file. setCompletionImages
                // then refreshes the grid once as many files are recorded as the cards use.
                checkImages(null,name);
            }
        }
    }

    //------------------- DOWNLOAD SONG FINISHED ------------------------------------//
    public void downloadSongFinished(Boolean success, Boolean noSpace, String name){

        // Same visibility guard as for images; a dropped result leaves the play icon as it was.
        ExerciseFragmentMemoryGame mSelf = weakReference.get();
        if (mSelf != null && mSelf.isVisible())
        {
            // On failure the play icon goes back to play, undoing the playing state set when the
            // download started.
            if (success == false){
                SingletonApplication.showAlert(getContext(), "ERRO", name);
                changePlayButtonState(false);
            }
            else{
                // On success the downloaded file is played by name, the first branch of onPlay.
                onPlay(null,name);
            }
        }
    }
    //------------------- PLAY BUTTON STATE ------------------------------------//
    public void changePlayButtonState(Boolean playing){
        // The icon shows pause while audio plays and play otherwise.
        if (playing){
            mPlayButton.setBackground(getResources().getDrawable(R.drawable.ic_pause));
        }
        else{
            mPlayButton.setBackground(getResources().getDrawable(R.drawable.ic_play));
        }
    }

    //------------------- SHARE BACKGROUND ------------------------------------//
    public void onShareBackground(){

        // Toggles the presentation screen; the icon then shows what the next press will do,
        // unshare while shown and share while hidden.
        if (SingletonApplication.isShowingMemoryGameScreen(getContext())){
            SingletonApplication.hideMemoryGameScreen(getContext());
            mShareButton.setBackground(getResources().getDrawable(R.drawable.ic_share_background));

        }
        else{
            SingletonApplication.showMemoryGameScreen(getContext());
            mShareButton.setBackground(getResources().getDrawable(R.drawable.ic_unshare_background));
        }

        // The presentation gets the current deck after each toggle so it matches the phone grid.
        if (SingletonApplication.getExMemoryGamePresentation(getContext()) != null){
            SingletonApplication.getExMemoryGamePresentation(getContext()).changeData(cards);
        }
        adapter.animateScreenTurnCards = true;
    }

    //------------------- GET COLUMN COUNT ------------------------------------//
    public int getColumnCount() {
        // Picks columns from the deck size: up to 2 cards give 1, 3–4 give 2, 5–6 give 3, 7–8 give
        // 4, 9–10 give 5, more give 6. With the six-image cap the deck has at most 12 cards.
        int columns = 1;
        if (cards.size() >2 ){
            columns = 2;
        }
        if (cards.size() > 4){
            columns = 3;
        }
        if (cards.size() > 6){
            columns = 4;
        }
        if (cards.size() > 8){
            columns = 5;
        }
        if (cards.size() > 10){
            columns = 6;
        }
        return columns;
    }

    /**
     * Forwards the URI only when a listener has been set; otherwise the call does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    //------------------- TIP BUTTON PRESSED ------------------------------------//
    public void onTipShow(){
        Log.w("DEBUG","tipshow clicked:");

        // Puts each tip in its own paragraph; with no tips the dialog gets an empty body.
        String body = "<!DOCTYPE html> <html> <body>";
        for (int i = 0; i < tips.size(); i++){
            body = body + "<p>" + tips.get(i).getText() + "</p>";
        }
        body = body + "</body> </html>";
        new HtmlDialog.Builder(getActivity().getSupportFragmentManager())
                .setHtmlResId(0)
                .setContent(body)
                .build()
                .show();
    }

    //------------------- PLAY EXERCISE AUDIO ------------------------------------//
    public void onPlay(String urlAudio, String name){

        // Three cases: a name means a finished download to play; no name and no URL shows an alert
        // and returns early; otherwise a cached file is played or downloaded first.
        if (name != null){
            Log.w("DEBUG","BAIXOU:" + name);
            changePlayButtonState(true);
            // Downloaded audio is read from the app's external files directory under the returned
            // name.
            String filePath = getContext().getExternalFilesDir(null).toString() + '/' + name;
            SingletonApplication.playPausePlayer(0,filePath);
        }
        else if(urlAudio == null){
            SingletonApplication.showAlert(getContext(), "OP/'S" , "Nenhum audio disponível");
            // This early return also skips the setCompletion call at the end.
            return;
        }
        else{

            // The cache file is named after the exercise, e.g. reference code ABC gives ABC.mp3 in
            // the external files directory.
            String audioFileName = this.exercise.getReferenceCode() + ".mp3";
            String audioPathName = getContext().getExternalFilesDir(null).toString() + '/' + audioFileName;
            File file = new File(audioPathName);

            if(file.exists()){
                changePlayButtonState(true);
                SingletonApplication.playPausePlayer(0,audioPathName);
            }
            else{
                Log.w("DEBUG","VAI BAIXAR:" + urlAudio);
                // The icon switches to playing before the download ends; downloadSongFinished
                // switches it back if the download fails.
                changePlayButtonState(true);
                DownloadFile downloadFile = new DownloadFile(getContext());
                downloadFile.setOnDownloadSongFinished(this);
                // The download target uses the same name checked above, so a finished download is
                // found on the next press.
                downloadFile.fileName = audioFileName;
                downloadFile.urlString = urlAudio;
                downloadFile.execute();
                SingletonApplication.showAlert(getContext(), "Atenção" , "O audio ainda não esta disponível, ele sera baixado e tocado automaticamente, por favor aguarde.");
            }
        }

        // Reattaches the completion listener, since playPausePlayer may have created the player.
        setCompletion();

    }

    //------------------- CHECK IMAGES ------------------------------------//
    public void checkImages(String image, String name){

        // Name-only calls come from the image download callback; a name counts only if the file
        // exists under images/.
        if (name != null){
            File file = new File(mContext.getExternalFilesDir(null), "images/" + name);
            if (file.exists()) {
                listImages.add(name);
            }
        }
        else if(image == null){
            // Reached when neither a URL nor a name is given; nothing is counted.
            SingletonApplication.showAlert(getContext(), "OP/'S" , "Nenhuma imagem disponível");
            return;
        }
        else{

            // The name guessed from the URL is used both for the existence check and as the
            // download's file name.
            String fileName = URLUtil.guessFileName(image, null, null);
            File file = new File(mContext.getExternalFilesDir(null), "images/" + fileName);
            if (!file.exists()) {
                // requireContext throws if the fragment is not attached, unlike the getContext
                // calls around it.
                if (ConnectivityUtils.isInternetAvailable(requireContext()))
                {
                    DownloadImage downloadImage = new DownloadImage(getContext());
                    downloadImage.setDownloadImageFinished(this);
                    downloadImage.fileName = fileName;
                    downloadImage.urlString = image;
                    downloadImage.execute();
                    // The pending alert appears once even when several images are downloading.
                    if (showMessage) {
                        SingletonApplication.showAlert(getContext(), "Atenção", "A imagem ainda não está disponível, ela será baixada e carregada automaticamente, por favor aguarde.");
                        showMessage = false;
                    }
                }
                else {
                    if (showMessageError) {
                        SingletonApplication.showAlert(getContext(), "Atenção", "Não é possível fazer download das imagens,Verifique sua conexão com a internet");
                        showMessageError = false;
                    }

                }
            }
            else {
                // Counted, so the grid refreshes once the missing images arrive.
                listImages.add(fileName);
                // Returning here skips setCompletionImages; on this path during onCreate the
                // adapter does not exist yet.
                return;
            }
        }

        // Reached after starting a download, when offline, or after a name-only call. The missing
        // image keeps the count below the target until its file arrives.
        setCompletionImages();
    }

    @Override
    public void onAttach(Context context) {
        // Resetting before super lets each new attach show each alert once more.
        showMessageError = true;
        showMessage = true;
        super.onAttach(context);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The seek bar polling ends with the view; onViewCreated starts it again.
        mHandler.removeCallbacks(mUpdateTimeTask);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the activity listener so a detached fragment does not forward to it.
        mListener = null;
    }

    /**
     * Grid clicks are not handled by the fragment.
     */
    @Override
    public void onItemClick(View view, int position) {

    }



    //------------------- CONTROL SEEK BAR ------------------------------------//
    public void updateProgressBar() {
        // The first update runs after 100 ms; mUpdateTimeTask then reposts itself.
        mHandler.postDelayed(mUpdateTimeTask, 100);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Polling stops during a drag so it does not overwrite the position the user is choosing.
        mHandler.removeCallbacks(mUpdateTimeTask);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Polling resumes after the drag. Without a player the bar resets to 0.
        mHandler.removeCallbacks(mUpdateTimeTask);
        // Removing first makes sure only one polling chain is left once it is posted again.
        if (SingletonApplication.mPlayer != null){
            int totalDuration = SingletonApplication.mPlayer.getDuration();
            // Turns the bar position into a player position based on the total duration, then
            // seeks there.
            int currentPosition = Utilities.progressToTimer(mSeekBar.getProgress(), totalDuration);

            SingletonApplication.mPlayer.seekTo(currentPosition);
            updateProgressBar();
        }
        else{
            mSeekBar.setProgress(0);
            updateProgressBar();
        }
    }

    /**
     * Moves the bar every 100 ms from the shared player's position, or to 0 with no player. It
     * keeps reposting until removed by a drag or onDestroyView.
     */
    private Runnable mUpdateTimeTask = new Runnable() {
        public void run() {
            int progress =0;
            if (SingletonApplication.mPlayer != null){
                long totalDuration = SingletonApplication.mPlayer.getDuration();
                long currentDuration = SingletonApplication.mPlayer.getCurrentPosition();
                // Progress is computed from the current and total player positions.
                progress = Utilities.getProgressPercentage(currentDuration, totalDuration);
            }

            mSeekBar.setProgress(progress);

            mHandler.postDelayed(this, 100);
        }
    };

    //------------------- CONTROL GAME CARDS ------------------------------------//
    public void createCards(List<SrcImage> srcImages){

        // Each image gets two cards with the same tag, its index, so a pair is two cards with
        // equal tags. Six images give 12 cards, tags 0–5 twice each.
        for (int i = 0; i < srcImages.size(); i++){
            SrcImage theImage = srcImages.get(i);
            Card card1 = new Card();
            card1.image = theImage;
            card1.tag = i;
            cards.add(card1);

            Card card2 = new Card();
            card2.image = theImage;
            card2.tag = i;
            cards.add(card2);
        }
        // Shuffling here means the deck is never shown in pair order.
        shuffleCards();
    }

    public void shuffleCards(){
        Collections.shuffle(cards);

        // After each shuffle a card's position equals its index in the list.
        for (int i = 0; i < cards.size(); i++){
            Card card = cards.get(i);
            card.position = i;
        }
    }

    public void onHideAllCards(){

        // Hiding clears both turned and reveled, fully resetting every card.
        for (int i = 0; i < cards.size(); i++){
            Card card = cards.get(i);
            card.turned = false;
            card.reveled = false;
        }
        adapter.notifyDataSetChanged();
        if (SingletonApplication.getExMemoryGamePresentation(getContext()) != null){
            SingletonApplication.getExMemoryGamePresentation(getContext()).changeData(cards);
        }
    }

    public void onShowAllCards(){

        // Only turned is set; reveled is left as it was, and a later hide clears both.
        for (int i = 0; i < cards.size(); i++){
            Card card = cards.get(i);
            card.turned = true;
        }
        adapter.notifyDataSetChanged();
        if (SingletonApplication.getExMemoryGamePresentation(getContext()) != null){
            SingletonApplication.getExMemoryGamePresentation(getContext()).changeData(cards);
        }
    }

    public void onShuffleCards(){
        // Reshuffles in place and renumbers positions, then refreshes both the grid and the
        // presentation.
        shuffleCards();
        adapter.notifyDataSetChanged();
        if (SingletonApplication.getExMemoryGamePresentation(getContext()) != null){
            SingletonApplication.getExMemoryGamePresentation(getContext()).changeData(cards);
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
