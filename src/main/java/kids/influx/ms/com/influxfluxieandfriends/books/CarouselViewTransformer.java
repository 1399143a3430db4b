/*
 * Lays out carousel items from their fraction: each is shifted 700 px per unit, scaled and faded
 * on the negative side, with the first item drawn in front.
 */
package kids.influx.ms.com.influxfluxieandfriends.books;

import android.view.View;

import com.gtomato.android.ui.manager.CarouselLayoutManager;
import com.gtomato.android.ui.widget.CarouselView;

public class CarouselViewTransformer implements CarouselView.ViewTransformer {

    protected static final float translationXRate = 0.5f;

    @Override
    public void onAttach(CarouselLayoutManager layoutManager) {
        layoutManager.setDrawOrder(CarouselView.DrawOrder.FirstFront);
    }

    @Override
    public void transform(View view, float fraction) {
        float x = 700f * fraction;
        view.setTranslationX(x);
        // Fraction 0 gives 0.85, -1 gives 1.7 and 1 gives about 0.57; the 3.4 cap is reached only
        // for fractions between -2 and -1.5.
        float scale = 1.7f / (2 + fraction);
        if ( scale > 3.4f) {
            scale = 3.39f;
        }
        view.setScaleX(scale);
        view.setScaleY(scale);
        view.setTranslationY(50f );

        // Fraction -0.5 gives alpha 0.5 and -1 or below gives 0; items at zero or positive
        // fraction stay opaque.
        float alpha = fraction < 0 ? Math.max((1f + fraction), 0f) : 1f;
        view.setAlpha(alpha);
    }
}
