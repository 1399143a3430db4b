package kids.influx.ms.com.influxfluxieandfriends.utils;

import android.content.Context;
import android.util.TypedValue;

public class DimensionUtils {

    /**
     * Density-independent pixels to pixels on the screen of the given context.
     */
    public static float convertDpToPixel(float dp, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
