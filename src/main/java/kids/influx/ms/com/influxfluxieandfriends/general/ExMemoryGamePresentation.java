/*
 * Shows the memory game grid on a secondary Display as a Presentation dialog, reusing the
 * flashcard presentation layout and its view ids. onCreate sets a five-column grid and one
 * MemoryGameImagesAdapter that stays for the life of the dialog; changeData swaps the card list,
 * resets the column count through renewLayout and passes the cards to that same adapter. zoomIn
 * and zoomOut switch between the grid and a single enlarged card with animators, keeping the
 * static isZoomed flag in step. Each display method calls show() first, which on first use runs
 * onCreate so the views exist.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

import kids.influx.ms.com.influxfluxieandfriends.R;
import kids.influx.ms.com.influxfluxieandfriends.exercise.memorygame.MemoryGameImagesAdapter;
import kids.influx.ms.com.influxfluxieandfriends.libs.glide.GlideApp;
import kids.influx.ms.com.influxfluxieandfriends.models.Card;

public class ExMemoryGamePresentation extends Presentation {

    /**
     * Static and separate from the flashcard presentation's flag; set true when the zoom-in fade
     * ends and false when the zoom-out animation ends.
     */
    public static Boolean isZoomed = false;
    private List<Card> cards = new ArrayList<>();
    RecyclerView recyclerView;
    MemoryGameImagesAdapter adapter;

    CardView zoom_cardview;
    ImageView zoom_imageview;
    Context context;
    ImageView mContentImageView;

    public ExMemoryGamePresentation(Context outerContext,
                                    Display display) {
        super(outerContext, display);
        context = outerContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.w("DEBUG", "criou flashcared");
        setContentView(R.layout.exflashcards_presentation);

        recyclerView =
                findViewById(R.id.exercise_type_flashcard_presentation_recicleview);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 5, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        // This adapter is kept for the dialog's lifetime; renewLayout replaces only the layout
        // manager.
        adapter = new MemoryGameImagesAdapter(context, cards, recyclerView,true);
        recyclerView.setAdapter(adapter);

        zoom_cardview = (findViewById(R.id.exercise_flashcard_cardview_zoom));
        zoom_imageview = (findViewById(R.id.exercise_flashcard_cardview_zoom_img));
        zoom_cardview.setVisibility(View.GONE);


    }

    /**
     * Unlike the flashcard version, this keeps the existing adapter and changes only the column
     * count.
     */
    public void renewLayout() {

        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, this.getColumnCount(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    public void animeCard(int position) {
        if (recyclerView != null)
            recyclerView.getAdapter().notifyItemChanged(position);
    }

    /**
     * Ignores orientation: one column plus one for each threshold passed, so 5 cards give 3
     * columns, 11 give 6, and an empty list gives 1.
     */
    public int getColumnCount() {

        int columnNumber = 1;

        if (cards.size() > 2) columnNumber += 1;
        if (cards.size() > 4) columnNumber += 1; //3 colunas
        if (cards.size() > 6) columnNumber += 1; //4 colunas
        if (cards.size() > 8) columnNumber += 1; //5 colunas
        if (cards.size() > 10) columnNumber += 1; //6 colunas

        return columnNumber;

    }

    public void zoomIn(final String filePath) {
        if (!isShowing()) {
            show();
        }

        SingletonApplication.playEffectSound(R.raw.entrando);
        // The zoom card is revealed, loaded and animated only after the grid has faded to alpha 0.
        recyclerView.animate().alpha(0).withEndAction(new Runnable() {
            @Override
            public void run() {
                recyclerView.setVisibility(View.GONE);
                zoom_cardview.setVisibility(View.VISIBLE);

                // Loads at original size in ARGB_8888, scaled to fit the card's image view.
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
        // Added right after start(), yet still in time, since the animation ends on a later frame;
        // the grid is restored only then.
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
     * Only brings the presentation up and logs the path; nothing is drawn here.
     */
    public void changeImage(String filePath) {
        if (!isShowing()) {
            show();
        }
        Log.w("DEBUG", "RECEBEU:" + filePath);

    }

    /**
     * Ignored until onCreate has created the views and adapter, so the presentation must already
     * have been shown.
     */
    public void changeData(List<Card> newCards) {
        if (recyclerView != null && adapter != null) {
            Log.w("DEBUG", "alterou imagens memorygame");
            // Card-turn animation is off while the new list is applied and is turned back on 2000
            // ms later by the posted Runnable.
            adapter.animateScreenTurnCards = false;
            cards = newCards;
            this.renewLayout();

            adapter.updateData(cards);

            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    adapter.animateScreenTurnCards = true;
                }
            }, 2000);
        }

    }

    /**
     * Redraws one card in place, leaving the column count and card list as they are.
     */
    public void changedData(final int position) {
        if (recyclerView != null && adapter != null) {
            adapter.notifyItemChanged(position);
        }
    }


}
