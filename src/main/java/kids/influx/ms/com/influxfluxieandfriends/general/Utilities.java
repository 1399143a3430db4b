package kids.influx.ms.com.influxfluxieandfriends.general;

/**
 * Arithmetic between the audio player's position and the seek bar, which runs from 0 to 100.
 */
public class Utilities {

    /**
     * Position in percent of the duration, e.g. 30000 of 120000 ms gives 25. A duration of 0
     * gives 0.
     */
    public static int getProgressPercentage(long currentDuration, long totalDuration) {
        if (totalDuration <= 0) {
            return 0;
        }
        return (int) (currentDuration * 100 / totalDuration);
    }

    /**
     * The player position in ms for a seek bar progress, e.g. 25 of 120000 ms gives 30000.
     */
    public static int progressToTimer(int progress, int totalDuration) {
        return (int) ((long) progress * totalDuration / 100);
    }
}
