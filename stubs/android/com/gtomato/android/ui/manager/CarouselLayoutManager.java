/*
 * Stand-in for the carousel layout manager of com.gtomato.android:carouselview, which the package
 * registry does not serve. Every item is laid out in the centre; a horizontal scroll of one item
 * width moves the current item by one, and the transformer places each item by its offset.
 */
package com.gtomato.android.ui.manager;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.gtomato.android.ui.widget.CarouselView;

public class CarouselLayoutManager extends RecyclerView.LayoutManager {

    private CarouselView.ViewTransformer transformer;
    /**
     * The current item, in items; between two whole numbers while scrolling.
     */
    private float scrollPosition;
    private int itemWidth = 1;

    public void setTransformer(CarouselView.ViewTransformer transformer) {
        this.transformer = transformer;
        requestLayout();
    }

    /**
     * FirstFront, the only order, is how onLayoutChildren always adds the items.
     */
    public void setDrawOrder(CarouselView.DrawOrder drawOrder) {
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = state.getItemCount();
        scrollPosition = Math.max(0, Math.min(scrollPosition, count - 1));
        // Items behind the current one are gone from view; the first ones are added last, so they
        // are drawn in front.
        for (int i = count - 1; i >= 0; i--) {
            float fraction = i - scrollPosition;
            if (fraction <= -1 || fraction > 3) {
                continue;
            }
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int width = getDecoratedMeasuredWidth(view);
            int height = getDecoratedMeasuredHeight(view);
            itemWidth = Math.max(width, 1);
            int left = (getWidth() - width) / 2;
            int top = (getHeight() - height) / 2;
            layoutDecorated(view, left, top, left + width, top + height);
            if (transformer != null) {
                transformer.transform(view, fraction);
            }
        }
        recycler.clear();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        float before = scrollPosition;
        scrollPosition = Math.max(0, Math.min(scrollPosition + (float) dx / itemWidth, state.getItemCount() - 1));
        onLayoutChildren(recycler, state);
        return Math.round((scrollPosition - before) * itemWidth);
    }
}
