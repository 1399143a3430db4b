/*
 * A GestureDetector built from a context and listener, with an extra int field position that
 * starts at 0.
 */
package kids.influx.ms.com.influxfluxieandfriends.general;

import android.content.Context;
import android.view.GestureDetector;

public class TouchDetector extends GestureDetector {
    int position=0;
    public TouchDetector(Context context, OnGestureListener listener) {
        super(context,listener);

    }


}
