package kids.influx.ms.com.influxfluxieandfriends.models;

/**
 * One card of the flash-card grid or the memory game. Two memory cards of one pair share the
 * same tag.
 */
public class Card {
    public SrcImage image;
    public int tag;
    public String orientation;
    /**
     * Face up.
     */
    public Boolean turned = false;
    /**
     * Matched in the memory game, so it stays face up.
     */
    public boolean reveled;
    public int position;
}
