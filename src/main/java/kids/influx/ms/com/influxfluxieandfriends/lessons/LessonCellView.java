/*
 * A cell view that reads its styled attributes when constructed and otherwise draws like a plain
 * View, logging each draw pass. Every constructor goes through init; the code-only constructor
 * passes null attributes and a zero default style.
 */
package kids.influx.ms.com.influxfluxieandfriends.lessons;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import kids.influx.ms.com.influxfluxieandfriends.R;

public class LessonCellView extends View {

    public LessonCellView(Context context) {
        super(context);
        init(null, 0);
    }

    public LessonCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public LessonCellView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.LessonCellView, defStyle, 0);



        // The TypedArray is recycled as soon as reading ends, as the framework requires before the
        // array can be reused.
        a.recycle();


    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.w("D","draw");
    }
}
