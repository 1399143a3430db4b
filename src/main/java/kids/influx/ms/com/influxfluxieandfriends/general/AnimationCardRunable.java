/*
 * Wraps one Card as a Runnable; the card is set once in the constructor and kept in a public
 * field.
 */
package kids.influx.ms.com.influxfluxieandfriends.general;

import kids.influx.ms.com.influxfluxieandfriends.models.Card;

public class AnimationCardRunable implements Runnable {

    public Card theCard;

    public AnimationCardRunable(Card theCard){

        this.theCard = theCard;
    }

    @Override
    public void run() {
    }
}
