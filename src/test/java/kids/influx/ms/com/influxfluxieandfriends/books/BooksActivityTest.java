package kids.influx.ms.com.influxfluxieandfriends.books;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import org.robolectric.RuntimeEnvironment;

import com.gtomato.android.ui.widget.CarouselView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import kids.influx.ms.com.influxfluxieandfriends.R;

@RunWith(RobolectricTestRunner.class)
public class BooksActivityTest {

    @Test
    public void launcherOpensTheBooksScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<?> screen = Class.forName(launch.getComponent().getClassName());
        assertEquals(BooksActivity.class, screen);

        BooksActivity activity = Robolectric.buildActivity(BooksActivity.class, launch).setup().get();

        assertTrue(activity.findViewById(R.id.toolbar) instanceof Toolbar);
        assertTrue(activity.findViewById(R.id.carousel) instanceof CarouselView);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.books_config_button).getVisibility());
    }
}
