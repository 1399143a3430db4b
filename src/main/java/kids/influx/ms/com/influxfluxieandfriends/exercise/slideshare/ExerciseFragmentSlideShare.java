/*
 * Shows one slide-share exercise: a sideways strip of images, a tips dialog, audio playback with a
 * seek bar, and a toggle for the presentation screen. onCreate loads the exercise and its slide
 * share from the local database by reference code and passes each image URL to checkImages, which
 * counts files already on disk and starts downloads for the rest. Download callbacks feed file
 * names back into checkImages, and the grid refreshes once the count matches the image total.
 * Audio uses the player shared through SingletonApplication, and a Handler polls it every 100 ms
 * to move the seek bar.
 */
package kids.influx.ms.com.influxfluxieandfriends.exercise.slideshare;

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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import kids.influx.ms.com.influxfluxieandfriends.R;
import kids.influx.ms.com.influxfluxieandfriends.general.AppDatabase;
import kids.influx.ms.com.influxfluxieandfriends.general.DownloadFile;
import kids.influx.ms.com.influxfluxieandfriends.general.DownloadImage;
import kids.influx.ms.com.influxfluxieandfriends.general.SingletonApplication;
import kids.influx.ms.com.influxfluxieandfriends.general.Utilities;
import kids.influx.ms.com.influxfluxieandfriends.libs.htmldialog.HtmlDialog;
import kids.influx.ms.com.influxfluxieandfriends.models.ExSlideShare;
import kids.influx.ms.com.influxfluxieandfriends.models.Exercise;
import kids.influx.ms.com.influxfluxieandfriends.models.SrcImage;
import kids.influx.ms.com.influxfluxieandfriends.models.Tip;
import kids.influx.ms.com.influxfluxieandfriends.utils.ConnectivityUtils;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ExerciseFragmentSlideShare#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ExerciseFragmentSlideShare extends Fragment implements SlideShareImagesAdapter.ItemClickListener, SeekBar.OnSeekBarChangeListener, DownloadImage.OnDownloadImageFinished, DownloadFile.OnDownloadSongFinished  {
    // the fragment initialization parameters
    private static final String ARG_EXERCISE = "EXERCISE";
    /**
     * Read from the arguments in onCreate; both database lookups key on this code.
     */
    String exercise_reference_code;
    ExSlideShare slideShare;
    Context mContext;

    Button mTipButton;
    Button mPlayButton;
    Button mShareButton;
    SeekBar mSeekBar;

    /**
     * Read by the download callbacks, which return early when it is cleared or the fragment is not
     * visible.
     */
    private WeakReference<ExerciseFragmentSlideShare> weakReference;

    /**
     * Replaced in onCreate by the slide share's own list, which the adapter then shares, so
     * adapter positions index this list in onItemClick.
     */
    List<SrcImage> images = new ArrayList<>();
    List<Tip> tips = new ArrayList<>();
    Exercise exercise;
    SlideShareImagesAdapter adapter;

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the fragment; only the seek bar polling uses it.
     */
    Handler mHandler  = new Handler();
    /**
     * One-shot flags: each alert is shown at most once, and onAttach sets both back to true.
     */
    boolean showMessage = true;
    boolean showMessageError = true;
    /**
     * Names of image files confirmed on disk; setCompletionImages compares its size with the slide
     * share's image count.
     */
    List<String> listImages = new ArrayList<>();



    private OnFragmentInteractionListener mListener;

    public ExerciseFragmentSlideShare() {
        // Required empty public constructor
    }


    /**
     * The code is kept in the arguments bundle, so onCreate reads it back even when the fragment
     * is re-created.
     */
    public static ExerciseFragmentSlideShare newInstance(String exercise_reference_code) {
        ExerciseFragmentSlideShare fragment = new ExerciseFragmentSlideShare();
        Bundle args = new Bundle();
        args.putString(ARG_EXERCISE, exercise_reference_code);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        weakReference = new WeakReference<>(this);
        mContext =getContext();
        SingletonApplication.setMainContext(mContext);

        if (getArguments() != null) {
            exercise_reference_code = getArguments().getString(ARG_EXERCISE);

        }
        // Takes the first slide share row for the exercise, so the query must return at least one
        // row or get(0) throws.
        slideShare = AppDatabase.getAppDatabase(SingletonApplication.mainContext).exSlideShareDao().getAllFromExercise(exercise_reference_code).get(0);
        images=slideShare.getImages();
        if (images!=null){
            // Runs before onCreateView builds the adapter; images already on disk are counted here
            // and missing ones start downloading.
            for(SrcImage img: images){
                checkImages(img.getUrl(),null);
            }
        }

        tips =slideShare.getTips();
        Log.w("","");
        // The exercise's audio URL decides in loadStates whether the play button and seek bar are
        // shown.
        exercise= AppDatabase.getAppDatabase(SingletonApplication.mainContext).exerciseDao().getFromReferenceCode(exercise_reference_code);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v =inflater.inflate(R.layout.exercise_slideshare_fragment, container, false);

        RecyclerView recyclerView =v.findViewById(R.id.exercise_type_slideshare_recicleview);
        // A grid with one span laid out horizontally gives a single row of slides that scrolls
        // sideways.
        recyclerView.setLayoutManager(new GridLayoutManager(container.getContext(), 1, LinearLayoutManager.HORIZONTAL, false));
        adapter = new SlideShareImagesAdapter(container.getContext(),images);
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTipButton =view.findViewById(R.id.exercise_type_slideshare_tip);
        mTipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.w("DEBUG","text");
                 onTipShow();

            }
        });

        mPlayButton =view.findViewById(R.id.exercise_type_slideshare_play);
        mPlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.w("DEBUG","play");
                onPlay(exercise.getAudio(),null);

            }
        });

        mShareButton =view.findViewById(R.id.exercise_type_slideshare_sharebackground);
        mShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.w("DEBUG","share");
                onShareBackground();

            }
        });

        mSeekBar = view.findViewById(R.id.exercise_type_slideshare_seekbar);
        mSeekBar.setOnSeekBarChangeListener(this); // Important
        // Hooks the completion listener onto a player that may still be running and sets the play
        // icon to match; loadStates then starts the seek bar polling.
        setCompletion();
        loadStates();

    }
    /**
     * The share icon mirrors whether the presentation screen is showing; with no audio URL both
     * play controls are hidden.
     */
    public void loadStates()
    {
        updateProgressBar();
        if (SingletonApplication.isShowingSlideShareScreen(getContext()))
            mShareButton.setBackground(getResources().getDrawable(R.drawable.ic_unshare_background));
        else
            mShareButton.setBackground(getResources().getDrawable(R.drawable.ic_share_background));

        if (exercise.getAudio()==null){
            mPlayButton.setVisibility(View.GONE);
            mSeekBar.setVisibility(View.GONE);
        }
        else{
            mPlayButton.setVisibility(View.VISIBLE);
            mSeekBar.setVisibility(View.VISIBLE);
        }


    }


    /**
     * When playback ends, resets the bar to 0 and shows the play icon; with no player it does
     * nothing, and onPlay calls it again at its end.
     */
    public void setCompletion(){

        if (SingletonApplication.mPlayer!=null){
            SingletonApplication.mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mSeekBar.setProgress(0);
                    changePlayButtonState(false);

                }
            });
        changePlayButtonState(SingletonApplication.mPlayer.isPlaying());
        }

    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        // Set again on every attach, so a returning user sees the download notices once more.
        showMessageError=true;
        showMessage=true;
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
        mListener = null;
    }

    /**
     * Allows an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
    @Override
    public void downloadSongFinished(Boolean success, Boolean noSpace, String name) {
        // Downloads outlive the screen; the result is dropped when the fragment is gone or hidden.
        ExerciseFragmentSlideShare weak = weakReference.get();
        if (weak == null || !weak.isVisible())
            return;

        // On failure the play icon, set to pause when the download began, goes back to play.
        if (!success){
            SingletonApplication.showAlert(getContext(),"ERRO",name);
            changePlayButtonState(false);
            return;
        }
        // Passing only the downloaded name makes onPlay take its first branch and play the file
        // from the external files directory.
        onPlay(null,name);

    }


    /**
     * Each tip becomes one paragraph in an HTML page, with its text inserted as is; two tips give
     * two paragraphs, and no tips give an empty body.
     */
    public void onTipShow(){

        Log.w("DEBUG","tipshow clicked:");
        String source="<!DOCTYPE html> <html> <body> ";
        for (int i=0;i<tips.size();i++){
            source+="<p><font size=\"4\" face=\"helvetica\"> "+tips.get(i).getText()+"</font></p>";
        }

        source+="</body> </html>";

        new HtmlDialog.Builder(getActivity().getSupportFragmentManager())
                .setHtmlResId(0)
                .setContent(source)
                .build()
                .show();


    }

    /**
     * A non-null fileAudio names a file just downloaded and wins over ex_audio; otherwise the file
     * name guessed from the ex_audio URL is played if present, or downloaded and played from
     * downloadSongFinished.
     */
    public void onPlay(String ex_audio, String fileAudio){
        String filePath;
        if (fileAudio!=null) {
            Log.w("DEBUG","BAIXOU:"+fileAudio);
            changePlayButtonState(true);
            filePath  = getContext().getExternalFilesDir(null). toString()+"/"+fileAudio;
            SingletonApplication.playPausePlayer(0,filePath);
        }
        else if(ex_audio==null){
            SingletonApplication.showAlert(getContext(),"OP/'S","Nenhum audio disponível");
            return;
        }
        else{
            // The same URL-to-name rule is used for images in checkImages and in the adapter, so a
            // file is found under the name it was saved with.
            String fileName  = URLUtil.guessFileName(ex_audio, null, null);
            filePath  = getContext().getExternalFilesDir(null). toString()+"/"+fileName;
            File fileExercise = new File(filePath);
            if (fileExercise.exists()){
                changePlayButtonState(true);
                SingletonApplication.playPausePlayer(0,filePath);
            }
            else {
                Log.w("DEBUG","FILE:"+fileName);
                Log.w("DEBUG","VAI BAIXAR:"+ex_audio);
                // The pause icon shows while the download runs; downloadSongFinished sets it back
                // to play on failure.
                changePlayButtonState(true);
                DownloadFile downloadSong = new DownloadFile(getContext());
                downloadSong.setOnDownloadSongFinished(this);
                downloadSong.fileName = fileName;
                downloadSong.urlString = ex_audio;
                downloadSong.execute();
                SingletonApplication.showAlert(getContext(),"Atenção","O audio ainda não esta disponível, ele sera baixado e tocado automaticamente, por favor aguarde.");
            }
        }

        setCompletion();

    }

    /**
     * Called with a URL from onCreate, or with a finished file name from downloadImageFinished;
     * only names of files that exist are added to listImages.
     */
    public void checkImages(String url,String fileImage){

        if (fileImage!=null){
            // Looked up in the images folder under the external files directory, the same place
            // the adapter loads from.
            File  fileImg = new File(mContext.getExternalFilesDir(null), "images/"+fileImage);
            if (fileImg.exists()){
                listImages.add(fileImage);
            }
        }
        else if(url==null){
            SingletonApplication.showAlert(getContext(),"OP/'S","Nenhuma imagem disponível");
            return;
        }
        else{
            String fileName  = URLUtil.guessFileName(url, null, null);
            File  fileImg = new File(mContext.getExternalFilesDir(null), "images/"+fileName);
            if (fileImg.exists()){
              // Counted, then this returns before setCompletionImages, which the downloads call.
              listImages.add(fileName);
              return;
            }
            else {
                // Without a connection no download starts and the image stays uncounted.
                if(ConnectivityUtils.isInternetAvailable(requireContext())) {
                    DownloadImage downloadImage = new DownloadImage(getContext());
                    downloadImage.setDownloadImageFinished(this);
                    downloadImage.fileName = fileName;
                    downloadImage.urlString = url;
                    downloadImage.execute();

                    if (showMessage) {
                        SingletonApplication.showAlert(getContext(), "Atenção", "A imagem ainda não está disponível, ela será baixada e carregada automaticamente, por favor aguarde.");
                        showMessage = false;
                    }
                }else {
                    if(showMessageError) {
                        SingletonApplication.showAlert(getContext(), "Atenção", "Não é possível fazer download das imagens,Verifique sua conexão com a internet");
                        showMessageError = false;
                    }
                }
            }

        }
        // Reached after a downloaded file is checked and after a download is started or skipped.
        setCompletionImages();
    }


    /**
     * Refreshes the grid only when every image is on disk, found there or downloaded. For example,
     * with 5 images, 2 found and 2 of 3 downloads done, nothing happens until the 3rd download.
     */
    public void setCompletionImages(){

        List<SrcImage> imgs = slideShare.getImages();
        if (imgs!=null && listImages.size()==imgs.size())
            adapter.notifyDataSetChanged();

       }


    @Override
    public void downloadImageFinished(Boolean success, Boolean noSpace, String fileName) {
        ExerciseFragmentSlideShare weak = weakReference.get();
        if (weak == null || !weak.isVisible()) {
            return;
        }


        // Shares its flag with the no-connection alert, so at most one of the two appears per
        // attach.
        if (!success){
            if (showMessageError) {
                SingletonApplication.showAlert(getContext(), "ERRO", fileName);
                showMessageError=false;
            }
            return;
        }
        // Routes the name back through checkImages, which counts it and may refresh the grid.
        checkImages(null,fileName);


    }
    public void changePlayButtonState(Boolean state){
        // getResources throws when the fragment is not attached, as when the player's completion
        // listener fires later; the catch keeps that from crashing.
        try{
            if (state)
                mPlayButton.setBackground(getResources().getDrawable(R.drawable.ic_pause));
            else
                mPlayButton.setBackground(getResources().getDrawable(R.drawable.ic_play));
        }catch (Exception ex){ex.printStackTrace();}

    }

    /**
     * Toggles the presentation screen and swaps the icon so it always offers the opposite action.
     */
    public void onShareBackground(){
        if (SingletonApplication.isShowingSlideShareScreen(getContext())){
            SingletonApplication.hideSlideShareScreen(getContext());
            mShareButton.setBackground(getResources().getDrawable(R.drawable.ic_share_background));

        }
        else{
            SingletonApplication.showSlideShareScreen(getContext());
            mShareButton.setBackground(getResources().getDrawable(R.drawable.ic_unshare_background));
        }
    }


    @Override
    public void onItemClick(View view, int position) {
        // The position comes from the adapter, which shows this same list.
        String url=images.get(position).getUrl();

        // The presentation can be null when it is not showing; the click then does nothing.
        if (SingletonApplication.getExSlideSharePresentation(getContext())!=null){
            SingletonApplication.getExSlideSharePresentation(getContext()).changeImage(url);
        }

    }

    public void updateProgressBar() {
        // The first run comes after 100 ms; mUpdateTimeTask then reschedules itself.
        mHandler.postDelayed(mUpdateTimeTask, 100);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {}

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Polling stops while the thumb is dragged, so it cannot pull the thumb back to the
        // playing position.
        mHandler.removeCallbacks(mUpdateTimeTask);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mHandler.removeCallbacks(mUpdateTimeTask);
        if (SingletonApplication.mPlayer!=null){
            int totalDuration = SingletonApplication.mPlayer.getDuration();
            // Utilities turns the bar's progress and the total duration into the position passed
            // to seekTo.
            int currentPosition = Utilities.progressToTimer(mSeekBar.getProgress(), totalDuration);
            SingletonApplication.mPlayer.seekTo(currentPosition);
            updateProgressBar();
        }
        else {
            // With nothing to seek, the bar snaps back to 0 and polling resumes.
            mSeekBar.setProgress(0);
            updateProgressBar();
        }
    }
    /**
     * Shows 0 when there is no player. It runs every 100 ms until a drag starts or the view is
     * destroyed.
     */
    private Runnable mUpdateTimeTask = new Runnable() {
        public void run() {

            int progress=0;

            if (SingletonApplication.mPlayer!=null){
                long totalDuration = SingletonApplication.mPlayer.getDuration();
                long currentPosition = SingletonApplication.mPlayer.getCurrentPosition();
                // Utilities turns position and duration into the bar's progress value.
                progress = Utilities.getProgressPercentage(currentPosition,totalDuration);

            }
            mSeekBar.setProgress(progress);
            // Reposts itself, so one post from updateProgressBar keeps the loop going.
            mHandler.postDelayed(this, 100);
        }
    };






}
