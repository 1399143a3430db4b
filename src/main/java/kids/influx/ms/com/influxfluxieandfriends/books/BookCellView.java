/*
 * A custom View for a book cell in which every constructor funnels into init, and drawing adds a
 * log line on top of the default View drawing.
 */
package kids.influx.ms.com.influxfluxieandfriends.books;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import kids.influx.ms.com.influxfluxieandfriends.R;

public class BookCellView extends View {

    public BookCellView(Context context) {
        super(context);
        init(null, 0);
    }

    public BookCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public BookCellView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    /**
     * Obtains the BookCellView styled attributes and recycles them at once, because
     * styled-attribute arrays must be handed back once done; no attribute value is read in
     * between.
     */
    private void init(AttributeSet attrs, int defStyle) {
        // Load attributes
        final TypedArray typedArray = getContext().obtainStyledAttributes(
                attrs, R.styleable.BookCellView, defStyle, 0);

        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Logs at warning level on every draw pass, so it fires each time the view is invalidated.
        Log.w("D", "draw");
    }
}
