/*
 * Shows one exercise's flash cards as an image grid, with a tip dialog, an audio play button with
 * a seek bar, and a toggle that shows or hides the cards on a second presentation screen. onCreate
 * loads the flash card and exercise from the local database by reference code and builds cards
 * before onCreateView, which needs them for the column count and the adapter. Missing images are
 * fetched with DownloadImage, whose callback re-enters checkImages; listImages counts images on
 * disk, and the grid refreshes when that count reaches the image count. Audio is played from a
 * cached mp3 or downloaded first, with the DownloadFile callback calling onPlay again with the
 * saved file name. A self-reposting runnable polls the shared player every 100 ms to move the seek
 * bar, from loadStates until the view is destroyed.
 */
package kids.influx.ms.com.influxfluxieandfriends.exercise.flashcard;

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
import java.util.HashMap;
import java.util.List;

import kids.influx.ms.com.influxfluxieandfriends.R;
import kids.influx.ms.com.influxfluxieandfriends.general.AppDatabase;
import kids.influx.ms.com.influxfluxieandfriends.general.DownloadFile;
import kids.influx.ms.com.influxfluxieandfriends.general.DownloadImage;
import kids.influx.ms.com.influxfluxieandfriends.general.SingletonApplication;
import kids.influx.ms.com.influxfluxieandfriends.general.Utilities;
import kids.influx.ms.com.influxfluxieandfriends.libs.htmldialog.HtmlDialog;
import kids.influx.ms.com.influxfluxieandfriends.models.Card;
import kids.influx.ms.com.influxfluxieandfriends.models.ExFlashCard;
import kids.influx.ms.com.influxfluxieandfriends.models.Exercise;
import kids.influx.ms.com.influxfluxieandfriends.models.SrcImage;
import kids.influx.ms.com.influxfluxieandfriends.models.Tip;
import kids.influx.ms.com.influxfluxieandfriends.utils.ConnectivityUtils;

public class ExerciseFragmentFlashCards extends Fragment implements FlashCardImagesAdapter.ItemClickListener, SeekBar.OnSeekBarChangeListener, DownloadFile.OnDownloadSongFinished, DownloadImage.OnDownloadImageFinished {
    /**
     * Bundle key under which newInstance stores the exercise reference code.
     */
    private static final String ARG_EXERCISE = "EXERCISE";
    /**
     * Read from the arguments in onCreate and used as the key for both database queries.
     */
    String exercise_reference_code;
    ExFlashCard flashCard;
    Exercise exercise;
    /**
     * Filled by createCards in onCreate; this list is handed to the adapter and pushed to the
     * presentation screen.
     */
    List<Card> cards = new ArrayList<>();
    List<Tip> tips = new ArrayList<>();
    /**
     * File names of images found on disk or downloaded; only its size is compared with the image
     * list.
     */
    List<String> listImages = new ArrayList<>();

    Handler mHandler = new Handler();
    /**
     * Runnable para a duracao de tempo do audio
     */
    private Runnable mUpdateTimeTask = new Runnable() {
        @Override
        public void run() {

            // Progress stays 0 when there is no shared player, so the bar rests at the start.
            int progress = 0;
            if (SingletonApplication.mPlayer != null) {
                long totalDuration = SingletonApplication.mPlayer.getDuration();
                int currentDuration = SingletonApplication.mPlayer.getCurrentPosition();
                // Utilities turns the current position and the total duration into the bar's
                // progress value.
                progress = Utilities.getProgressPercentage(currentDuration, totalDuration);
            }
            mSeekBar.setProgress(progress);
            // Reposts itself, so polling continues until removeCallbacks is called on this
            // runnable.
            mHandler.postDelayed(this, 100);
        }
    };


    /**
     * Download callbacks read the fragment through this reference and drop results once the
     * fragment is gone or not visible.
     */
    private WeakReference<ExerciseFragmentFlashCards> weakReference;
    /**
     * Kept from onCreate; checkImages uses it to locate the images folder in external files
     * storage.
     */
    Context mContext;

    public HashMap<String, Boolean> mTurneds = new HashMap<>();

    FlashCardImagesAdapter adapter;

    private OnFragmentInteractionListener mListener;

    Button mTipButton;
    Button mPlayButton;
    Button mShareButton;


    SeekBar mSeekBar;


    /**
     * Putting the code in the arguments bundle lets it survive the fragment being re-created by
     * the framework.
     */
    public static ExerciseFragmentFlashCards newInstance(String exercise_reference_code) {
        ExerciseFragmentFlashCards fragment = new ExerciseFragmentFlashCards();
        Bundle args = new Bundle();
        args.putString(ARG_EXERCISE, exercise_reference_code);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        weakReference = new WeakReference<>(this);
        mContext = getContext();
        SingletonApplication.setMainContext(mContext);
        if (getArguments() != null) {
            exercise_reference_code = getArguments().getString(ARG_EXERCISE);
        }

        // Takes the first flash card row for the exercise; the query must return at least one row,
        // since get(0) on an empty list throws.
        flashCard = AppDatabase.getAppDatabase(SingletonApplication.mainContext).exFlashCardDao().getAllFromExercise(exercise_reference_code).get(0);
        List<SrcImage> images = flashCard.getImages();
        // With no images, tips and cards stay empty, so the grid gets one column and the tip
        // dialog has an empty body.
        if (images != null) {
            for (SrcImage srcImage : images) {
                // Each URL is checked before the cards exist: files already on disk are counted,
                // missing ones start a download.
                checkImages(srcImage.getUrl(), null);
            }
            tips = flashCard.getTips();
            cards = new ArrayList<>();
            createCards(images);

        }
        // Supplies the audio URL and the reference code that names the cached mp3; loadStates and
        // the play button dereference it.
        exercise = AppDatabase.getAppDatabase(SingletonApplication.mainContext).exerciseDao().getFromReferenceCode(exercise_reference_code);

        SingletonApplication.getWallPresentationScreen(getContext());
        SingletonApplication.getExFlashCardsPresentation(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.exercise_flashcard_fragment, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.exercise_type_flashcard_recicleview);
        // The column count depends on cards, which is why onCreate must have built them first.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), getColumnCount(),
                GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new FlashCardImagesAdapter(getContext(), cards, recyclerView);
        recyclerView.setAdapter(adapter);


        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Sends the current cards to the secondary presentation when one is available.
        if (SingletonApplication.getExFlashCardsPresentation(getContext()) != null) {
            SingletonApplication.getExFlashCardsPresentation(getContext()).changeData(cards);
        }
        SingletonApplication.showWallScreen(getContext());

        mTipButton = view.findViewById(R.id.exercise_type_flashcard_tip);
        mTipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.w("DEBUG", "text");
                onTipShow();
            }
        });

        mPlayButton = view.findViewById(R.id.exercise_type_flashcard_play);
        mPlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.w("DEBUG", "play");
                onPlay(exercise.getAudio(), null);
            }
        });

        mShareButton = view.findViewById(R.id.exercise_type_flashcard_sharebackground);
        mShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.w("DEBUG", "share");
                onShareBackground();
            }
        });

        mSeekBar = view.findViewById(R.id.exercise_type_flashcard_seekbar);
        mSeekBar.setOnSeekBarChangeListener(this);
        // setCompletion runs before loadStates so the play icon matches a player that is already
        // running before polling starts.
        setCompletion();
        loadStates();
    }


    /**
     * Restores the controls from shared state each time the view is created: starts polling, picks
     * the share icon from the flash card screen state and hides audio controls when there is no
     * audio.
     */
    public void loadStates() {
        updateProgressBar();
        if (SingletonApplication.isShowingFlashCardScreen(getContext())) {
            mShareButton.setBackground(getResources().getDrawable(R.drawable.ic_unshare_background));
        } else {
            mShareButton.setBackground(getResources().getDrawable(R.drawable.ic_share_background));
        }
        if (exercise.getAudio() == null) {
            mPlayButton.setVisibility(View.GONE);
            mSeekBar.setVisibility(View.GONE);
        } else {
            mPlayButton.setVisibility(View.VISIBLE);
            mSeekBar.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The player is shared and outlives the fragment, so the completion listener is set again
     * here; a MediaPlayer holds one completion listener, so each call replaces the previous one.
     */
    public void setCompletion() {
        if (SingletonApplication.mPlayer != null) {
            SingletonApplication.mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // The shared player can finish after this fragment has left its activity.
                    if (!isAdded()) return;
                    mSeekBar.setProgress(0);
                    changePlayButtonState(false);
                }
            });
            // Returning to the screen while audio still plays shows the pause icon.
            changePlayButtonState(SingletonApplication.mPlayer.isPlaying());
        }
    }

    /**
     * Runs after each checkImages call that does not return early; with 3 images, 2 already on
     * disk and one downloaded, listImages goes from 2 to 3, matches 3, and the grid is redrawn.
     */
    public void setCompletionImages() {
        List<SrcImage> images = flashCard.getImages();
        if (images != null) {
            // The grid refreshes once every image is on disk: files found there by checkImages
            // and downloads finished in this session are both counted in listImages.
            if (listImages.size() == images.size()) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * showMessage limits the download notice to once per attachment; showMessageError does the
     * same for errors and is shared by the offline case and failed image downloads. onAttach
     * resets both.
     */
    boolean showMessage = true;
    boolean showMessageError = true;

    @Override
    public void downloadSongFinished(Boolean success, Boolean outOfSpace, String fileName) {
        ExerciseFragmentFlashCards exerciseFragmentFlashCards = weakReference.get();
        // A result arriving while the fragment is not visible is dropped, so a downloaded image is
        // then not counted.
        if (exerciseFragmentFlashCards != null && exerciseFragmentFlashCards.isVisible()) {
            if (success) {
                // Passing only the file name makes onPlay play the saved file from external files
                // storage.
                onPlay(null, fileName);
            } else {
                // On failure the fileName argument is what the alert shows as its message.
                SingletonApplication.showAlert(getContext(), "ERRO", fileName);
                changePlayButtonState(false);

            }
        }
    }

    @Override
    public void downloadImageFinished(Boolean success, Boolean outOfSpace, String fileName) {
        ExerciseFragmentFlashCards exerciseFragmentFlashCards = weakReference.get();
        if (exerciseFragmentFlashCards != null && exerciseFragmentFlashCards.isVisible()) {
            if (success) {
                // Re-enters checkImages with the file name, which counts the file only if it now
                // exists under images/.
                checkImages(null, fileName);
            } else {
                if (showMessageError) {
                    SingletonApplication.showAlert(getContext(), "ERRO", fileName);
                    showMessageError = false;
                }
            }
        }
    }

    /**
     * Only swaps the button icon; the player itself is driven through SingletonApplication.
     */
    public void changePlayButtonState(Boolean playing) {
        if (playing) {
            mPlayButton.setBackground(getResources().getDrawable(R.drawable.ic_pause));
        } else {
            mPlayButton.setBackground(getResources().getDrawable(R.drawable.ic_play));
        }
    }

    /**
     * Toggles the flash card screen, swaps the share icon to match, pushes the cards again and
     * tells the adapter to animate cards turning on that screen.
     */
    public void onShareBackground() {
        if (SingletonApplication.isShowingFlashCardScreen(getContext())) {
            SingletonApplication.hideFlashCardsScreen(getContext());
            mShareButton.setBackground(getResources().getDrawable(R.drawable.ic_share_background));
        } else {
            SingletonApplication.showFlashCardScreen(getContext());
            mShareButton.setBackground(getResources().getDrawable(R.drawable.ic_unshare_background));

        }
        if (SingletonApplication.getExFlashCardsPresentation(getContext()) != null) {
            SingletonApplication.getExFlashCardsPresentation(getContext()).changeData(cards);
        }
        adapter.animateScreenTurnCards = true;
    }

    /**
     * The first card's orientation decides the scale. Portrait: 1–2 cards give 1 column, 3–4 give
     * 2, 5–6 give 3, 7–8 give 4, 9–10 give 5, more give 6. Otherwise: 1–2 give 1, 3–6 give 2, more
     * give 3. Example: 5 portrait cards pass the >2 and >4 checks, so 3 columns; 5 landscape cards
     * give 2. A null orientation on the first card throws.
     */
    public int getColumnCount() {
        int count = 1;
        if (cards.size() > 0) {
            if (cards.get(0).orientation.toUpperCase().equals("PORTRAIT")) {
                count = 1;
                if (cards.size() > 2) {
                    count = 2;
                }
                if (cards.size() > 4) {
                    count = 3;
                }
                if (cards.size() > 6) {
                    count = 4;
                }
                if (cards.size() > 8) {
                    count = 5;
                }
                if (cards.size() > 10) {
                    count = 6;
                }
            } else {
                count = 1;
                if (cards.size() > 2) {
                    count = 2;
                }
                if (cards.size() > 6) {
                    count = 3;
                }
            }
        }

        return count;

    }





    /**
     * Forwards only while a listener is set; onDetach clears it.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * Each tip's text is placed as-is in its own paragraph of an HTML page shown in a dialog.
     */
    public void onTipShow() {
        Log.w("DEBUG", "tipshow clicked:");
        String st = "<!DOCTYPE html> <html> <body>";
        for (int i = 0; i < tips.size(); i++) {
            st += "<p>" + tips.get(i).getText() + "</p>";
        }
        st += "</body> </html>";
        HtmlDialog htmlDialog = new HtmlDialog.Builder(getActivity().getSupportFragmentManager())
                .setHtmlResId(0)
                .setContent(st)
                .build();
        htmlDialog.show();
    }

    /**
     * Two modes: with fileName, called after a download finishes, it only checks and counts that
     * file; otherwise it checks the URL's file and downloads it when absent.
     */
    public void checkImages(String url, String fileName) {

        if (fileName != null) {
            File file = new File(mContext.getExternalFilesDir(null), "images/" + fileName);
            if (file.exists()) {
                listImages.add(fileName);
            }
        } else {
            if (url != null) {
                // The file name guessed from the URL is both the path checked here and the name
                // given to DownloadImage, so the callback's fileName is looked up under the same
                // images/ folder.
                String filename = URLUtil.guessFileName(url, null, null);
                File file = new File(mContext.getExternalFilesDir(null), "images/" + filename);
                if (!file.exists()) {
                    // Offline, nothing is downloaded and the error appears once; control falls
                    // through to setCompletionImages, which does not refresh because the count is
                    // short.
                    if (ConnectivityUtils.isInternetAvailable(requireContext())) {
                        DownloadImage downloadImage = new DownloadImage(getContext());
                        downloadImage.setDownloadImageFinished(this);
                        downloadImage.fileName = filename;
                        downloadImage.urlString = url;
                        downloadImage.execute();
                        if (showMessage) {
                            SingletonApplication.showAlert(getContext(), "Atenção", "A imagem ainda não está disponível, ela será baixada e carregada automaticamente, por favor aguarde.");
                            showMessage = false;
                        }
                    } else {
                        if (showMessageError) {
                            SingletonApplication.showAlert(getContext(), "Atenção", "Não é possível fazer download das imagens,Verifique sua conexão com a internet");
                            showMessageError = false;
                        }
                    }


                } else {
                    // An image already on disk needs no refresh, but is counted.
                    listImages.add(filename);
                    return;
                }

            } else {
                // A null URL only raises an alert; nothing is counted.
                SingletonApplication.showAlert(getContext(), "OP/'S", "Nenhuma imagem disponível");
                return;
            }
        }

        setCompletionImages();
    }

    /**
     * Two modes: a file name, given by the download callback, plays that file; a URL plays the
     * cached referenceCode.mp3 from the root of external files storage, or downloads it under that
     * name first.
     */
    public void onPlay(String url, String fileName) {
        if (fileName != null) {
            Log.w("DEBUG", "BAIXOU:" + fileName);
            changePlayButtonState(true);
            String caminho = getContext().getExternalFilesDir(null).toString() + "/" + fileName;
            SingletonApplication.playPausePlayer(0, caminho);
        } else {
            if (url != null) {
                String saveFileName = exercise.getReferenceCode() + ".mp3";
                String caminho = getContext().getExternalFilesDir(null).toString() + "/" + saveFileName;
                File file = new File(caminho);
                if (file.exists()) {
                    changePlayButtonState(true);
                    SingletonApplication.playPausePlayer(0, caminho);
                } else {
                    Log.w("DEBUG", "VAI BAIXAR:" + url);
                    // The pause icon is set before the download starts; a failed download sets it
                    // back to play in downloadSongFinished.
                    changePlayButtonState(true);
                    DownloadFile downloadFile = new DownloadFile(getContext());
                    downloadFile.setOnDownloadSongFinished(this);
                    downloadFile.fileName = saveFileName;
                    downloadFile.urlString = url;
                    downloadFile.execute();
                    SingletonApplication.showAlert(getContext(), "Atenção", "O audio ainda não esta disponível, ele sera baixado e tocado automaticamente, por favor aguarde.");

                }
            } else {
                SingletonApplication.showAlert(getContext(), "OP/'S", "Nenhum audio disponível");
                return;
            }
        }
        // Reached after every play or download request, so the completion listener and icon follow
        // the shared player.
        setCompletion();

    }


    @Override
    public void onAttach(Context context) {
        // Reset on each attach so a newly attached fragment can show the download and error
        // notices again.
        showMessage = true;
        showMessageError = true;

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

    @Override
    public void onItemClick(View view, int position) {

    }

    /**
     * Update timer on seekbar
     */
    public void updateProgressBar() {
        // Starts the polling loop; the runnable then keeps reposting itself.
        mHandler.postDelayed(mUpdateTimeTask, 100);
    }

    /**
     * When user starts moving the progress handler
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Polling stops while the thumb is dragged so updates do not pull it back.
        mHandler.removeCallbacks(mUpdateTimeTask);
    }

    /**
     * When user stops moving the progress handler
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mHandler.removeCallbacks(mUpdateTimeTask);

        if (SingletonApplication.mPlayer != null) {
            int totalDuration = SingletonApplication.mPlayer.getDuration();
            // Utilities converts the bar position back into a player position from the total
            // duration; the player seeks there and polling resumes.
            int currentPosition = Utilities.progressToTimer(mSeekBar.getProgress(), totalDuration);
            // forward or backward to certain seconds
            SingletonApplication.mPlayer.seekTo(currentPosition);
            // update timer progress again
            updateProgressBar();

        } else {
            // Without a player, a drag snaps the bar back to 0 and the polling goes on.
            mSeekBar.setProgress(0);
            updateProgressBar();
        }


    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }


    /**
     * Appends one card per image, in list order, with tag equal to its index and the image's
     * orientation, which getColumnCount reads from the first card.
     */
    public void createCards(List<SrcImage> theImages) {

        for (int i = 0; i < theImages.size(); i++) {
            SrcImage srcImage = theImages.get(i);
            Card card = new Card();
            card.image = srcImage;
            card.tag = i;
            card.orientation = srcImage.getOrientation();
            cards.add(card);
        }
    }


    /**
     * Callback a host can implement to receive the URI passed to onButtonPressed.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
