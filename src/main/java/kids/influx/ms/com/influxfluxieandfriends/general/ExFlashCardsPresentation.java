/*
 * Shows the flashcard grid on a secondary Display as a Presentation dialog, with a large
 * single-card view that can be zoomed in over the grid. onCreate inflates the layout and a first
 * adapter; changeData swaps the card list and calls renewLayout, which sets a column count from
 * getColumnCount, builds a new FlashCardImagesAdapter, sizes the zoom card by the first card's
 * orientation and centres it. zoomIn and zoomOut switch between grid and zoom card with animators
 * and keep the static isZoomed flag in step. The display methods call show() first, which on first
 * use runs onCreate, so the views exist before they are touched.
 */
package kids.influx.ms.com.influxfluxieandfriends.general;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.app.Presentation;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kids.influx.ms.com.influxfluxieandfriends.R;
import kids.influx.ms.com.influxfluxieandfriends.exercise.flashcard.FlashCardImagesAdapter;
import kids.influx.ms.com.influxfluxieandfriends.libs.glide.GlideApp;
import kids.influx.ms.com.influxfluxieandfriends.models.Card;
import kids.influx.ms.com.influxfluxieandfriends.utils.DimensionUtils;

public class ExFlashCardsPresentation extends Presentation {

    /**
     * Static, so every instance of this class shares one value; it becomes true only when the grid
     * fade in zoomIn ends and false only when the zoomOut animation ends.
     */
    public static Boolean isZoomed = false;
    private List<Card> cards = new ArrayList<>();
    RecyclerView recyclerView;
    FlashCardImagesAdapter adapter;
    HashMap<String, Boolean> mTurneds;
    CardView zoom_cardview;
    ImageView zoom_imageview;
    ConstraintLayout mainView;
    Context context;
    ImageView mContentImageView;

    public ExFlashCardsPresentation(Context outerContext,
                                    Display display) {
        super(outerContext, display);
        context = outerContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.w("DEBUG", "criou flashcared");
        setContentView(R.layout.exflashcards_presentation);

        mainView = findViewById(R.id.exflashcards_MainLayout);
        recyclerView =
                findViewById(R.id.exercise_type_flashcard_presentation_recicleview);
        // Starts with five columns; changeData later replaces this manager with one sized to the
        // actual card count.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 5, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new FlashCardImagesAdapter(context, cards, recyclerView);
        adapter.isTv = true;
        recyclerView.setAdapter(adapter);

        zoom_cardview = (findViewById(R.id.exercise_flashcard_cardview_zoom));
        zoom_imageview = (findViewById(R.id.exercise_flashcard_cardview_zoom_img));
        zoom_cardview.setVisibility(View.GONE);


    }

    /**
     * Only the first card's orientation decides the zoom card size, and any value other than
     * PORTRAIT, ignoring case, takes the landscape branch.
     */
    public void renewLayout() {

        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, this.getColumnCount(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        // A new adapter is built on each call, so callers must use the adapter field after this
        // returns, not a reference taken before.
        adapter = new FlashCardImagesAdapter(context, cards, recyclerView);
        adapter.isTv = true;
        recyclerView.setAdapter(adapter);

        if (cards.size()>0){
            if (cards.get(0).orientation.toUpperCase().equals("PORTRAIT")){

                float v_px_width = DimensionUtils.convertDpToPixel(350,context);
                float v_px_height = DimensionUtils.convertDpToPixel(525,context);
                ConstraintLayout.LayoutParams clp = new ConstraintLayout.LayoutParams(Math.round(v_px_width),Math.round(v_px_height));
                zoom_cardview.setLayoutParams(clp);
            }else{
                float v_px_width = DimensionUtils.convertDpToPixel(420,context);
                float v_px_height = DimensionUtils.convertDpToPixel(630,context);
                // The larger value goes to width here, so a landscape card is 630 dp wide and 420
                // dp tall, against 350 by 525 dp for portrait.
                ConstraintLayout.LayoutParams clp = new ConstraintLayout.LayoutParams(Math.round(v_px_height),Math.round(v_px_width));
                zoom_cardview.setLayoutParams(clp);
            }
        }


        // New LayoutParams carry no constraints, so all four sides are reconnected to the main
        // layout to keep the zoom card centred.
        ConstraintSet set = new ConstraintSet();
        set.clone(mainView);

        set.connect(zoom_cardview.getId(), ConstraintSet.TOP, mainView.getId(), ConstraintSet.TOP);
        set.connect(zoom_cardview.getId(), ConstraintSet.LEFT, mainView.getId(), ConstraintSet.LEFT);
        set.connect(zoom_cardview.getId(), ConstraintSet.BOTTOM, mainView.getId(), ConstraintSet.BOTTOM);
        set.connect(zoom_cardview.getId(), ConstraintSet.RIGHT, mainView.getId(), ConstraintSet.RIGHT);

        set.applyTo(mainView);

    }

    public void animeCard(int position) {
        if (recyclerView != null)
            recyclerView.getAdapter().notifyItemChanged(position);
    }

    /**
     * Steps the column count by card count: portrait with 7 cards gives 1+1+1+1 = 4 columns,
     * landscape with 7 gives 1+1+1 = 3, and an empty list gives 1.
     */
    public int getColumnCount() {

        int columnNumber = 1;
        if (cards.size() > 0) {
            if (cards.get(0).orientation.toUpperCase().equals("PORTRAIT")) {

                if (cards.size() > 2) columnNumber += 1;
                if (cards.size() > 4) columnNumber += 1; //3 colunas
                if (cards.size() > 6) columnNumber += 1; //4 colunas
                if (cards.size() > 8) columnNumber += 1; //5 colunas
                if (cards.size() > 10) columnNumber += 1; //6 colunas

            } else {

                if (cards.size() > 2) columnNumber += 1;
                if (cards.size() > 6) columnNumber += 1; //3 colunas

            }

        }
        return columnNumber;

    }

    /**
     * Only makes the presentation visible and logs the path; this class draws nothing here.
     */
    public void changeImage(String filePath) {
        if (!isShowing()) {
            show();
        }
        Log.w("DEBUG", "RECEBEU:" + filePath);

    }
    public void zoomIn(final String filePath) {
        if (!isShowing()) {
            show();
        }

        SingletonApplication.playEffectSound(R.raw.entrando);
        // The grid fades out first; the zoom card is shown, loaded and animated only in the end
        // action, once the fade has finished.
        recyclerView.animate().alpha(0).withEndAction(new Runnable() {
            @Override
            public void run() {
                recyclerView.setVisibility(View.GONE);
                zoom_cardview.setVisibility(View.VISIBLE);

                // Loads at original size with full ARGB_8888 colour, scaled to fit the card.
                GlideApp.with(getContext())
                        .load(filePath)
                        .apply(new RequestOptions()
                                .fitCenter()
                                .format(DecodeFormat.PREFER_ARGB_8888)
                                .override(Target.SIZE_ORIGINAL))
                        .into(zoom_imageview);

                AnimatorSet zoom = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.pull_up);
                zoom.setTarget(zoom_cardview);
                zoom.start();
                isZoomed =true;
            }
        });



    }

    public void zoomOut() {

        if (!isShowing()) {
            show();
        }
        SingletonApplication.playEffectSound(R.raw.saindo);
        AnimatorSet zoom = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.pull_down);
        zoom.setTarget(zoom_cardview);
        zoom.start();
        // The listener is added right after start(), before the animation can finish on a later
        // frame, so the grid is restored when pull_down ends.
        zoom.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                recyclerView.setVisibility(View.VISIBLE);
                zoom_cardview.setVisibility(View.GONE);
                recyclerView.animate().alpha(1);
                isZoomed =false;
            }
        });
    }

    /**
     * Does nothing until onCreate has set the views, so show() must have run before data arrives.
     */
    public void changeData(List<Card> newCards) {
        if (recyclerView != null && adapter!=null) {
            Log.w("DEBUG", "alterou imagens flashcared");
            adapter.animateScreenTurnCards = false;
            cards = newCards;
            this.renewLayout();

            adapter.updateData(newCards);

            // The Handler posts to the looper of the calling thread, so animateScreenTurnCards is
            // turned back on 2000 ms after the new data was applied.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    adapter.animateScreenTurnCards =true;
                }
            }, 2000);

        }

    }

    /**
     * Refreshes a single card in place without rebuilding the layout, unlike changeData.
     */
    public void changedData(final int position) {
        if (recyclerView != null && adapter != null) {
            adapter.notifyItemChanged(position);
        }
    }


}
