/*
 * Stand-in for the carousel widget of com.gtomato.android:carouselview, which the package
 * registry does not serve: a RecyclerView whose CarouselLayoutManager stacks the items in its
 * centre and lets a ViewTransformer place each one by its offset from the current item.
 */
package com.gtomato.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.gtomato.android.ui.manager.CarouselLayoutManager;

public class CarouselView extends RecyclerView {

    public enum DrawOrder {
        /**
         * The item at the lowest position is drawn in front.
         */
        FirstFront
    }

    public interface ViewTransformer {
        void onAttach(CarouselLayoutManager layoutManager);

        /**
         * @param fraction the item's offset from the current item, in items: 0 for the current
         *                 one, 1 for the next, -1 for the previous.
         */
        void transform(View view, float fraction);
    }

    private final CarouselLayoutManager layoutManager = new CarouselLayoutManager();

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(layoutManager);
    }

    public void setTransformer(ViewTransformer transformer) {
        layoutManager.setTransformer(transformer);
        transformer.onAttach(layoutManager);
    }
}
