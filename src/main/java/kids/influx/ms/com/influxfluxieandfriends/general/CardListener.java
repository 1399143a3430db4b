/*
 * Click handler for one card view whose behaviour depends on the type of its presentation. For a
 * flash-card presentation, it asks the flash-card presentation held by SingletonApplication to
 * animate the card at position. For a memory-game presentation, it flips the front and back views,
 * toggles the card's turned flag, then asks the memory-game presentation to animate that position.
 * The public fields must be set before the first click.
 */
package kids.influx.ms.com.influxfluxieandfriends.general;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.Presentation;
import android.view.View;

import androidx.cardview.widget.CardView;

import java.util.HashMap;
import java.util.List;

import kids.influx.ms.com.influxfluxieandfriends.R;
import kids.influx.ms.com.influxfluxieandfriends.models.Card;

public class CardListener implements View.OnClickListener {

    public CardView front, back;
    public HashMap<String, Boolean> turneds;
    public Presentation presentation;
    public List<Card> cards;
    public int position;


    @Override
    public void onClick(View v) {

        if(presentation instanceof ExFlashCardsPresentation){

            Card theCard = cards.get(position);

            if(SingletonApplication.getExFlashCardsPresentation(front.getContext()) != null)
                SingletonApplication.getExFlashCardsPresentation(front.getContext()).animeCard(position);
        }
        if(presentation instanceof ExMemoryGamePresentation){

            Card theCard = cards.get(position);

            // an unset state counts as not turned
            if(theCard.turned == null) theCard.turned = false;

            // Turned cards run flip_half_1 on front and flip_half_2 on back; other cards run
            // flip_half_3 on back and flip_half_4 on front.
            if(theCard.turned){

                AnimatorSet showfront = (AnimatorSet) AnimatorInflater.loadAnimator(v.getContext(), R.animator.flip_half_1);
                showfront.setTarget(front);
                AnimatorSet hideback = (AnimatorSet) AnimatorInflater.loadAnimator(v.getContext(), R.animator.flip_half_2);
                hideback.setTarget(back);

                showfront.start();
                hideback.start();

            }else {

                AnimatorSet hidefront = (AnimatorSet) AnimatorInflater.loadAnimator(v.getContext(), R.animator.flip_half_3);
                hidefront.setTarget(back);
                AnimatorSet showback = (AnimatorSet) AnimatorInflater.loadAnimator(v.getContext(), R.animator.flip_half_4);
                showback.setTarget(front);

                hidefront.start();
                showback.start();
            }

            // Toggled after the animations start, so the next click takes the opposite branch.
            theCard.turned = !theCard.turned;

            if(SingletonApplication.getExMemoryGamePresentation(front.getContext()) != null)
                SingletonApplication.getExMemoryGamePresentation(front.getContext()).animeCard(position);
        }
    }
}
