/*
 * Walks through the tutorial pager. It checks seven pages and the first-page layout, that next
 * moves one page, and that skip jumps to the last page. On the last page, the login button opens
 * ID login and the tutorial finishes. A second test opens with the end_tutorial extra and expects
 * the last page with the indicator hidden. Idling the looper for a set duration lets time-based
 * work queued by each click run before the pager is read.
 */
package jp.obralia.pointtown.app.ui;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import jp.obralia.pointtown.R;
import jp.obralia.pointtown.app.ui.adapter.TutorialFragmentAdapter;
import jp.obralia.pointtown.app.ui.login.IdLoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TutorialActivityTest {

    @Test
    public void pagesNextSkipAndLastPageButtonOpenLogin() {
        TutorialActivity activity = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.pager);
        // Pages are numbered 0 to 6, so 6 is the last one checked below.
        assertEquals(7, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_tutorial_first).getVisibility());

        activity.findViewById(R.id.btn_tutorial_next).performClick();
        // idleFor advances the clock by one second, so delayed work queued by the click runs
        // before the current item is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, pager.getCurrentItem());
        // The header on page 1 is read through the adapter's own view lookup and must equal
        // tutorial_header_1.
        assertEquals(activity.getString(R.string.tutorial_header_1),
                ((TextView) ((TutorialFragmentAdapter) pager.getAdapter()).getFragmentViewByIndex(1)
                        .findViewById(R.id.default_tutorial_header)).getText().toString());

        activity.findViewById(R.id.btn_tutorial_skip).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Skip lands on page 6, the last page, rather than stepping one page.
        assertEquals(6, pager.getCurrentItem());
        // The indicator is hidden on the last page.
        assertEquals(View.GONE, activity.findViewById(R.id.indicator).getVisibility());

        activity.findViewById(R.id.btn_start_login).performClick();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(IdLoginActivity.class.getName(), login.getComponent().getClassName());
        // The tutorial finishes after it starts login.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void endTutorialExtraOpensOnTheLastPage() {
        TutorialActivity activity = Robolectric.buildActivity(TutorialActivity.class,
                new Intent().putExtra("end_tutorial", true)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
        assertEquals(View.GONE, activity.findViewById(R.id.indicator).getVisibility());
    }
}
