/*
 * Shows up to twelve flash cards in a RecyclerView. Each row holds a front image, a cover (back)
 * image and a small mini copy of the front. The card list supplies each card's image URL,
 * orientation and turned flag. The front and mini images come from a local file named after the
 * URL and are loaded with Glide. Every bind replays a two-step flip that ends on the front for a
 * turned card and on the cover otherwise. A click on the mini card calls turnCard, which toggles
 * the flag and rebinds that row, and a double tap on the front asks the shared presentation to
 * zoom in or out.
 */
package kids.influx.ms.com.influxfluxieandfriends.exercise.flashcard;

import android.content.Context;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import kids.influx.ms.com.influxfluxieandfriends.general.ExFlashCardsPresentation;
import kids.influx.ms.com.influxfluxieandfriends.general.SingletonApplication;
import kids.influx.ms.com.influxfluxieandfriends.libs.glide.GlideApp;
import kids.influx.ms.com.influxfluxieandfriends.libs.rotation.FlipAnimation;
import kids.influx.ms.com.influxfluxieandfriends.models.Card;
import kids.influx.ms.com.influxfluxieandfriends.models.SrcImage;

public class FlashCardImagesAdapter extends RecyclerView.Adapter<FlashCardImagesAdapter.ViewHolder> {

    Context mContext;
    RecyclerView mRecycleView;
    private List<SrcImage> mImages = new ArrayList<>();
    private List<Card> cards;
    /**
     * Taken from the first card's orientation. "PORTRAIT" in any letter case picks the portrait
     * layout and cover, and any other value picks the landscape ones. An empty list leaves the
     * previous value in place.
     */
    public String orientation;
    /**
     * Forced to true at the start of every bind, so the flip below runs on each bind.
     */
    public Boolean animateScreenTurnCards = false;
    /**
     * When true, each bound row hides its mini card; otherwise the mini card is shown.
     */
    public Boolean isTv = false;
    /**
     * True when there are four cards or fewer. Only landscape rows read it, to choose the larger
     * cell layout.
     */
    public boolean large = false;

    private LayoutInflater mInflater;
    private ItemClickListener mItemClickListener;

    // data is passed into the constructor
    public FlashCardImagesAdapter(Context context, List<Card> cards, RecyclerView mRecycleView) {
        this.cards = cards;
        this.mContext = context;
        this.mRecycleView = mRecycleView;
        this.mInflater = LayoutInflater.from(context);
        if(cards.size() > 0){
            this.orientation = cards.get(0).orientation;
        }
        if(cards.size() <= 4) this.large = true;
    }

    /**
     * Replaces the card list and recomputes orientation and large the same way the constructor
     * does, then rebinds all rows. For example, going from 6 cards to 3 sets large to true.
     */
    public void updateData(List<Card> newCards) {
        this.cards = newCards;
        if(newCards.size() > 0){
            this.orientation = newCards.get(0).orientation;
        }
        this.large = newCards.size() <= 4;
        notifyDataSetChanged();
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // orientation must be non-null here, or toUpperCase throws.
        if(this.orientation.toUpperCase().equals("PORTRAIT")) {
            view = mInflater.inflate(R.layout.exercise_flashcard_card_cell, parent, false);

        }else{
            if(large){
                view = mInflater.inflate(R.layout.exercise_flashcard_card_cell_landscape_larger,
                        parent, false);
            }else {
                view = mInflater.inflate(R.layout.exercise_flashcard_card_cell_landscape, parent, false);
            }
        }
        return new ViewHolder(view);
    }

    // binds the card images, flip animation and gestures to each row
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        Card currentCard = cards.get(position);
        // The local copy is looked up by the file name guessed from the card's URL, under images/
        // in the app's external files directory. Nothing is downloaded here.
        String fileName = URLUtil.guessFileName(currentCard.image.getUrl(), null, null);
        final File imgFile = new File(mContext.getExternalFilesDir(null), "images/" + fileName);

        if(isTv){
            holder.cardViewMini.setVisibility(View.GONE);
        }else{
            holder.cardViewMini.setVisibility(View.VISIBLE);
        }

        // A card whose turned flag was never set is treated as not turned.
        Boolean turned = currentCard.turned;
        if(turned == null) turned = false;
        // The cover drawable matches the orientation: the portrait cover for portrait cards and
        // the landscape cover for all others.
        if(this.orientation.toUpperCase().equals("PORTRAIT")) {
            holder.imageView_back.setImageDrawable(this.mContext.getResources().getDrawable(R.drawable.ic_card_cover));
        }
        else {
            holder.imageView_back.setImageDrawable(this.mContext.getResources().getDrawable(R.drawable.ic_card_cover_land));
        }

        if(imgFile.exists()) {
            // The front and the mini card both show the same file, decoded at its original size in
            // ARGB_8888 and fitted inside the view.
            GlideApp.with(mContext).load(imgFile).apply(new RequestOptions().fitCenter().format(DecodeFormat.PREFER_ARGB_8888).override(Target.SIZE_ORIGINAL)).into(holder.imageView_front);
            GlideApp.with(mContext).load(imgFile).apply(new RequestOptions().fitCenter().format(DecodeFormat.PREFER_ARGB_8888).override(Target.SIZE_ORIGINAL)).into(holder.imageViewMini);
        } else {
            // A reused row must not keep the previous card's picture.
            GlideApp.with(mContext).clear(holder.imageView_front);
            GlideApp.with(mContext).clear(holder.imageViewMini);
        }

        try {
            animateScreenTurnCards = true;
            // The flip pivots on the horizontal centre of the front card; for example, a card 300
            // px wide gives a pivot of 150.
            float centerx = holder.cardView_front.getWidth()/2f;
            // fall back to a fixed pivot while the card has no width yet
            if(centerx <= 0) centerx = 98;
            Log.w("centerx",String.valueOf(centerx));
            if (animateScreenTurnCards) {
                // Turned: start on the cover and rotate it from 0 to 90 degrees, then swap to the
                // front and rotate that in from -90 to 0. The row ends showing the front image.
                if (turned) {
                    SingletonApplication.playEffectSound(R.raw.flip_in);
                    holder.cardView_back.setVisibility(View.VISIBLE);
                    holder.cardView_front.setVisibility(View.GONE);
                    SingletonApplication.playEffectSound(R.raw.flip_out);
                    final FlipAnimation outFlip = new FlipAnimation(0, 90, centerx, 0, .75f, FlipAnimation.ScaleUpDownEnum.SCALE_NONE);
                    outFlip.setDuration(500);
                    // setFillAfter holds the card at 90 degrees after the half-turn, so it stays
                    // edge-on until the listener swaps the faces.
                    outFlip.setFillAfter(true);
                    outFlip.setDirection(1);
                    AnimationSet set = new AnimationSet(true);
                    set.addAnimation(outFlip);
                    // A final copy is needed because centerx is reassigned above, and the
                    // anonymous listener can only capture effectively final locals.
                    final float finalCenterx = centerx;

                    set.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // The second half starts only when the first ends, so the two 500 ms
                            // steps take one second in total.
                            holder.cardView_back.setVisibility(View.GONE);
                            holder.cardView_front.setVisibility(View.VISIBLE);
                            final FlipAnimation inFlip = new FlipAnimation(-90, 0, finalCenterx, 0, .75f, FlipAnimation.ScaleUpDownEnum.SCALE_NONE);
                            inFlip.setDuration(500);
                            inFlip.setFillAfter(true);
                            inFlip.setStartOffset(0);
                            outFlip.setDirection(1);
                            AnimationSet set2 = new AnimationSet(true);
                            set2.addAnimation(inFlip);
                            holder.cardView_front.startAnimation(set2);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });

                    holder.cardView_back.startAnimation(set);
                }
                else {
                    // Not turned: the mirror case. The front rotates from 0 to -90, then the cover
                    // rotates in from 90 to 0, and the row ends showing the cover.
                    SingletonApplication.playEffectSound(R.raw.flip_out);
                    holder.cardView_back.setVisibility(View.GONE);
                    holder.cardView_front.setVisibility(View.VISIBLE);
                    SingletonApplication.playEffectSound(R.raw.flip_in);
                    final FlipAnimation outFlip = new FlipAnimation(0, -90, centerx, 0, .75f, FlipAnimation.ScaleUpDownEnum.SCALE_NONE);
                    outFlip.setDuration(500);
                    outFlip.setFillAfter(true);
                    outFlip.setDirection(1);
                    AnimationSet set = new AnimationSet(true);
                    set.addAnimation(outFlip);
                    final float finalCenterx1 = centerx;
                    set.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            holder.cardView_back.setVisibility(View.VISIBLE);
                            holder.cardView_front.setVisibility(View.GONE);
                            final FlipAnimation inFlip = new FlipAnimation(90, 0, finalCenterx1, 0, .75f, FlipAnimation.ScaleUpDownEnum.SCALE_NONE);
                            inFlip.setDuration(500);
                            inFlip.setFillAfter(true);
                            inFlip.setStartOffset(0);
                            outFlip.setDirection(1);
                            AnimationSet set2 = new AnimationSet(true);
                            set2.addAnimation(inFlip);
                            holder.cardView_back.startAnimation(set2);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });

                    holder.cardView_front.startAnimation(set);
                }
            }
        }catch (Exception e){
            // Any failure while setting up the flip is logged, and the row still gets its gesture
            // handling below.
            Log.e("TURNERROR", e.getMessage());
            e.printStackTrace();
        }

        GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() { // double tap on a card toggles the zoom
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true for the down event makes the touch listener report the event as
                // consumed. The row then keeps receiving the later events that a double tap needs.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                super.onLongPress(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {

                // Uses the position captured when this row was bound.
                String urlImg = cards.get(position).image.getUrl();

                // With no presentation available, the double tap does nothing but is still
                // consumed.
                if(SingletonApplication.getExFlashCardsPresentation(mContext) != null) {

                    if(SingletonApplication.getExFlashCardsPresentation(mContext).isZoomed){
                        SingletonApplication.getExFlashCardsPresentation(mContext).zoomOut();
                    }else{
                        SingletonApplication.getExFlashCardsPresentation(mContext).zoomIn(urlImg);
                    }
                }
                return true;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return true;
            }

        };
        // Each bind builds a new detector and listener for its row.
        final GestureDetector mGestureDetector = new GestureDetector(mContext, gestureListener);

        // Only the front card gets the gesture detector; the cover has no touch handling here.
        holder.cardView_front.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event){
                return mGestureDetector.onTouchEvent(event);
            }
        });

    }

    // total number of rows, at most 12
    @Override
    public int getItemCount() {
        // For example, 15 cards give 12 rows, and the cards after the twelfth are never bound or
        // shown.
        if(cards.size() > 12){
            return 12;
        }else{
            return cards.size();
        }
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView imageView_front;
        public ImageView imageView_back;
        public ImageView imageViewMini;

        public CardView cardView_front;
        public CardView cardView_back;
        public CardView cardViewMini;

        ViewHolder(View itemView) {
            super(itemView);
            imageView_front = itemView.findViewById(R.id.exercise_flashcard_card_img_front);

            cardView_front = itemView.findViewById(R.id.exercise_flashcard_cardview_front);
            imageView_back = itemView.findViewById(R.id.exercise_flashcard_card_img_back);
            cardView_back = itemView.findViewById(R.id.exercise_flashcard_cardview_back);
            cardViewMini = itemView.findViewById(R.id.exercise_flashcard_cardview_mini);
            imageViewMini = itemView.findViewById(R.id.exercise_flashcard_card_img_mini);
            // Only the mini card turns the card on click.
            cardViewMini.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            try {
                // Any exception from turnCard, such as one raised when the row has no valid
                // position, is printed and the click is otherwise ignored.
                turnCard(getAdapterPosition());
            }catch (Exception e){
                e.printStackTrace();
            }

        }


    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

   /**
    * Toggles the card's side and rebinds the row, which plays the flip. The change is then passed
    * to the presentation if one exists. A turned value that was never set counts as not turned,
    * as in the bind.
    */
   public void turnCard(final int position){
       // Null counts as false, so null becomes true, true becomes false and false becomes true.
       cards.get(position).turned =  !Boolean.TRUE.equals(cards.get(position).turned);
       Log.w("PPP", String.valueOf(position));
       // Rebinding the row runs onBindViewHolder, which plays the flip toward the new side.
       this.notifyItemChanged(position);
       if(SingletonApplication.getExFlashCardsPresentation(mContext) != null) {
           ExFlashCardsPresentation exFlashCardsPresentation = SingletonApplication.getExFlashCardsPresentation(mContext);

           if(exFlashCardsPresentation != null){
               // The presentation is told which position changed after the local rebind has been
               // requested.
               exFlashCardsPresentation.changedData(position);
           }
       }
   }
}
