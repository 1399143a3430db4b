/*
 * Shows a memory game's cards in a RecyclerView and runs their turning. A tap on a cell's mini
 * card calls turnCard, which turns the card, refreshes that cell and tells the presentation from
 * SingletonApplication. The refresh reaches onBindViewHolder, which plays a flip animation picked
 * by the card's turned flag. lastTurned holds the first card of a pair until a second is tapped. A
 * matching tag marks both cards revealed and schedules a zoom in and out on the presentation; a
 * mismatch schedules both to turn back after one second.
 */
package kids.influx.ms.com.influxfluxieandfriends.exercise.memorygame;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.webkit.URLUtil;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kids.influx.ms.com.influxfluxieandfriends.R;
import kids.influx.ms.com.influxfluxieandfriends.general.AnimationCardRunable;
import kids.influx.ms.com.influxfluxieandfriends.general.ExMemoryGamePresentation;
import kids.influx.ms.com.influxfluxieandfriends.general.SingletonApplication;
import kids.influx.ms.com.influxfluxieandfriends.libs.glide.GlideApp;
import kids.influx.ms.com.influxfluxieandfriends.libs.rotation.FlipAnimation;
import kids.influx.ms.com.influxfluxieandfriends.models.Card;
import kids.influx.ms.com.influxfluxieandfriends.models.SrcImage;

public class MemoryGameImagesAdapter extends RecyclerView.Adapter<MemoryGameImagesAdapter.ViewHolder> {

    /**
     * Read by adapter position in binding and in turnCard; updateData replaces the whole list.
     */
    private List<Card> cards;
    private List<SrcImage> mImages = new ArrayList<>();
    private MemoryGameImagesAdapter.ItemClickListener mItemClickListener;
    public Boolean animateScreenTurnCards = false;
    RecyclerView mRecycleView;
    /**
     * Picks the cell layout and whether the mini card is shown.
     */
    public Boolean isTv = false;
    /**
     * First card of the pair being formed, or null while no card waits for a partner; set and
     * cleared only by turnCard.
     */
    private Card lastTurned = null;
    Context mContext;

    // data is passed into the constructor
    public MemoryGameImagesAdapter(Context context, List<Card> cards, RecyclerView mRecycleView, Boolean isTv) {
        this.cards = cards;
        this.mContext = context;
        this.mRecycleView = mRecycleView;
        this.isTv = isTv;
    }

    /**
     * Rebinds every cell, so each visible card replays its flip animation.
     */
    public void updateData(List<Card> newCardData){
        this.cards = newCardData;
        this.notifyDataSetChanged();
    }

    // inflates the row layout from xml when needed
    @Override
    public MemoryGameImagesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;
        // Both layouts must contain every id looked up in ViewHolder, because its constructor
        // calls setOnClickListener on the mini card and would throw NullPointerException if that
        // view were missing.
        if (isTv) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            view = inflater.inflate(R.layout.exercise_flashcard_card_cell, parent, false);
        } else {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            view = inflater.inflate(R.layout.exercise_flashcard_card_cell_memorygame, parent, false);
        }
        return new MemoryGameImagesAdapter.ViewHolder(view);
    }

    // binds the card images and the flip animation to each cell
    @Override
    public void onBindViewHolder(final MemoryGameImagesAdapter.ViewHolder holder, final int position) {

        Card data = cards.get(position);
        // The local copy is named after the last part of the image URL, so a URL ending in
        // /cat.png is looked for at images/cat.png under the app's external files directory.
        String fileName = URLUtil.guessFileName(data.image.getUrl(), null, null);
        File file = new File(mContext.getExternalFilesDir(null), "images/" + fileName);

        if (isTv){
            holder.cardViewMini.setVisibility(View.GONE);
        } else {
            holder.cardViewMini.setVisibility(View.VISIBLE);
        }

        Boolean turned = data.turned;
        // A card with no turned value counts as face down.
        if (turned == null) turned = false;

        // The back always gets the cover drawable, but the front and mini images load only when
        // the local file exists; otherwise they keep whatever the recycled holder last showed.
        holder.imageView_back.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_card_cover));
        if (file.exists()) {
            GlideApp.with(mContext).load(file).apply(new RequestOptions()
                    .fitCenter()
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .override(Target.SIZE_ORIGINAL))
                    .into(holder.imageView_front);
            GlideApp.with(mContext).load(file).apply(new RequestOptions()
                    .fitCenter()
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .override(Target.SIZE_ORIGINAL))
                    .into(holder.imageViewMini);
        }
        // The width is 0 before the cell has been laid out, as on the first bind of a new holder,
        // so 98 is used as the rotation pivot instead.
        float halfWidth = holder.cardView_front.getWidth() / 2.0f;
        if (halfWidth <= 0.00f) {
            halfWidth = 98;
        }
        Log.w("centerx", String.valueOf(halfWidth));
        final float centerx = halfWidth;

        if(animateScreenTurnCards = true){
            // Face-down card: the front shows first and rotates 0 to -90 degrees over 500 ms, then
            // the listener swaps in the back and rotates it 90 to 0, so the cover ends up facing
            // after about 1000 ms.
            if (!turned) {
                SingletonApplication.playEffectSound(R.raw.flip_out);
                holder.cardView_back.setVisibility(View.GONE);
                holder.cardView_front.setVisibility(View.VISIBLE);


                SingletonApplication.playEffectSound(R.raw.flip_in);
                final FlipAnimation outFlip = new FlipAnimation(0, -90, centerx, 0f, 0.75f, FlipAnimation.ScaleUpDownEnum.SCALE_NONE);
                outFlip.setDuration(500);
                outFlip.setFillAfter(true);
                outFlip.setDirection(1);

                AnimationSet flipOutSet = new AnimationSet(true);
                flipOutSet.addAnimation(outFlip);
                flipOutSet.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        holder.cardView_back.setVisibility(View.VISIBLE);
                        holder.cardView_front.setVisibility(View.GONE);
                        final FlipAnimation inFlip = new FlipAnimation(90, 0, centerx, 0f, 0.75f, FlipAnimation.ScaleUpDownEnum.SCALE_NONE);
                        inFlip.setDuration(500);
                        inFlip.setFillAfter(true);
                        inFlip.setStartOffset(0);
                        outFlip.setDirection(1);

                        AnimationSet flipInSet = new AnimationSet(true);
                        flipInSet.addAnimation(inFlip);
                        holder.cardView_back.startAnimation(flipInSet);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });

                holder.cardView_front.startAnimation(flipOutSet);
            } else {
                SingletonApplication.playEffectSound(R.raw.flip_in);
                holder.cardView_back.setVisibility(View.VISIBLE);
                holder.cardView_front.setVisibility(View.GONE);
                SingletonApplication.playEffectSound(R.raw.flip_out);
                final FlipAnimation outFlip = new FlipAnimation(0, 90, centerx, 0f, 0.75f, FlipAnimation.ScaleUpDownEnum.SCALE_NONE);
                outFlip.setDuration(500);
                outFlip.setFillAfter(true);
                outFlip.setDirection(1);

                AnimationSet flipOutSet = new AnimationSet(true);
                flipOutSet.addAnimation(outFlip);
                flipOutSet.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        holder.cardView_back.setVisibility(View.GONE);
                        holder.cardView_front.setVisibility(View.VISIBLE);
                        final FlipAnimation inFlip = new FlipAnimation(-90, 0, centerx, 0f, 0.75f, FlipAnimation.ScaleUpDownEnum.SCALE_NONE);
                        inFlip.setDuration(500);
                        inFlip.setFillAfter(true);
                        inFlip.setStartOffset(0);
                        outFlip.setDirection(1);

                        AnimationSet flipInSet = new AnimationSet(true);
                        flipInSet.addAnimation(inFlip);
                        holder.cardView_front.startAnimation(flipInSet);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                holder.cardView_back.startAnimation(flipOutSet);
            }
        }
    }

    /**
     * id must be a valid index into cards; the click handler catches the exception thrown
     * otherwise.
     */
    public void turnCard(final int id) {
        Card theCard = cards.get(id);
        // A card that is revealed or already face up ignores taps, so one card tapped twice can
        // never pair with itself.
        if (theCard.reveled | theCard.turned) {
            return;
        } else {
            // turned is false here, so this always turns the card face up.
            theCard.turned = !theCard.turned;
            this.notifyItemChanged(id);
            ExMemoryGamePresentation p = SingletonApplication.getExMemoryGamePresentation(mContext);
            if (p != null) {
                p.changedData(id);
            }
        }

        Handler h = new Handler(Looper.getMainLooper());

        // This tap is the second card of a pair.
        if (lastTurned!=null) {

            // Matching pair: both cards stay face up for good because revealed cards ignore taps
            // and are never turned back.
            if (lastTurned.tag == theCard.tag) {
                lastTurned.reveled = true;
                theCard.reveled = true;
                AnimationCardRunable zoomOut = new AnimationCardRunable(theCard) {
                    @Override
                    public void run() {
                        ExMemoryGamePresentation p = SingletonApplication.getExMemoryGamePresentation(mContext);
                        if (p != null) {
                            p.zoomOut();
                        }
                    }
                };

                AnimationCardRunable zoomIn = new AnimationCardRunable(theCard) {
                    @Override
                    public void run() {
                        ExMemoryGamePresentation p = SingletonApplication.getExMemoryGamePresentation(mContext);
                        if (p != null) {
                            p.zoomIn(theCard.image.getUrl());
                        }
                    }
                };

                zoomIn.theCard = theCard;
                // The zoom starts 1000 ms after the tap and ends at 2500 ms, so the enlarged image
                // shows for about 1.5 s.
                h.postDelayed(zoomIn, 1000);
                zoomOut.theCard = theCard;
                h.postDelayed(zoomOut, 2500);

            } else {
                // Both runnables are built with the current card, then their theCard field is
                // reassigned so the first turns back the earlier card and the second the current
                // one. Both fire 1000 ms after the tap and refresh by Card.position rather than by
                // id, so each card's position must equal its index in cards.
                AnimationCardRunable turnBackFirst = new AnimationCardRunable(theCard) {
                    @Override
                    public void run() {
                        this.theCard.turned = false;
                        MemoryGameImagesAdapter.this.notifyItemChanged(this.theCard.position);
                        ExMemoryGamePresentation p = SingletonApplication.getExMemoryGamePresentation(mContext);
                        if (p != null) {
                            p.changedData(this.theCard.position);
                        }
                    }
                };

                AnimationCardRunable turnBackSecond = new AnimationCardRunable(theCard) {
                    @Override
                    public void run() {
                        this.theCard.turned = false;
                        MemoryGameImagesAdapter.this.notifyItemChanged(this.theCard.position);
                        ExMemoryGamePresentation p = SingletonApplication.getExMemoryGamePresentation(mContext);
                        if (p != null) {
                            p.changedData(this.theCard.position);
                        }
                    }
                };
                turnBackFirst.theCard = lastTurned;
                h.postDelayed(turnBackFirst, 1000);
                turnBackSecond.theCard = theCard;
                h.postDelayed(turnBackSecond, 1000);
            }
            // Whether the pair matched or not, the next tap starts a new pair.
            lastTurned = null;
        }else{
            // First card of a pair; it stays face up until a second card is tapped.
            lastTurned = theCard;
        }
    }

    // number of cards shown: an even count of at most 12, or none below 4
    @Override
    public int getItemCount() {

        // The count is rounded down to an even number. For example 3 gives 0, 5 gives 4, 11 gives
        // 10 and 13 gives 12, while exact sizes 4, 6, 8, 10 and 12 reach the last branch and
        // return the size unchanged.
        if(cards.size() < 4){
            return 0;
        }else if(cards.size() > 4 && cards.size() < 6 ){
            return 4;
        }else if(cards.size() > 6 && cards.size() < 8 ) {
            return 6;
        }else if(cards.size() > 8 && cards.size() < 10 ){
            return 8;
        }else if(cards.size() > 10 && cards.size() < 12 ){
            return 10;
        }else if(cards.size() > 12 ){
            return 12;
        }else{
            return  cards.size();
        }

    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView imageView_front;
        public CardView cardView_front;
        public ImageView imageView_back;
        public CardView cardView_back;
        public CardView cardViewMini;
        public ImageView imageViewMini;
        public View view;

        ViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            imageView_front = itemView.findViewById(R.id.exercise_flashcard_card_img_front);
            cardView_front = itemView.findViewById(R.id.exercise_flashcard_cardview_front);
            imageView_back = itemView.findViewById(R.id.exercise_flashcard_card_img_back);
            cardView_back = itemView.findViewById(R.id.exercise_flashcard_cardview_back);
            cardViewMini = itemView.findViewById(R.id.exercise_flashcard_cardview_mini);
            imageViewMini = itemView.findViewById(R.id.exercise_flashcard_card_img_mini);
            // Only the mini card takes taps. It is GONE on TV, so there the cells offer no tap
            // path to turnCard.
            cardViewMini.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition returns -1 once the holder is no longer bound, so cards.get
            // throws; the exception is caught and printed, and the tap is dropped.
            try {
                turnCard(getAdapterPosition());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // allows clicks events to be caught
    public void setClickListener(MemoryGameImagesAdapter.ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    // callback for item clicks
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

}
