/*
 * Checks that the past-steps screen lists stored daily step records from newest to oldest, with
 * dates reformatted and counts grouped. Records are written straight into the Orma database built
 * by AppModule, out of date order, before the activity starts. The RecyclerView rows are then read
 * back and compared with expected date and count strings.
 */
package jp.obralia.pointtown.app.ui;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import jp.obralia.pointtown.R;
import jp.obralia.pointtown.app.Application;
import jp.obralia.pointtown.app.di.module.AppModule;
import jp.obralia.pointtown.app.model.OrmaDatabase;
import jp.obralia.pointtown.app.model.stepcounter.DailyStepRecord;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PedometerPastStepsActivityTest {

    /**
     * Formats the local date a given number of days before now; Locale.US keeps the digits fixed
     * whatever the default locale is. For example, days 2 with yyyy-MM-dd gives the date two days
     * back in dash form.
     */
    private static String daysAgo(int days, String pattern) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -days);
        return new SimpleDateFormat(pattern, Locale.US).format(c.getTime());
    }

    @Test
    public void listsEveryStoredDayNewestFirst() {
        Application app = (Application) RuntimeEnvironment.getApplication();
        OrmaDatabase orma = new AppModule(app).provideOrmaDatabase(app);
        // Each pair is {days ago, step count}, listed out of date order, so the expected order
        // shows that the screen sorts instead of keeping insertion order.
        int[][] stored = {{2, 1234}, {1, 56789}, {3, 10}};
        for (int[] day : stored) {
            DailyStepRecord record = new DailyStepRecord();
            // Dates are stored with dashes, while the rows are expected with slashes, so the
            // screen reformats them.
            record.stepDate = daysAgo(day[0], "yyyy-MM-dd");
            record.stepCount = day[1];
            orma.insertIntoDailyStepRecord(record);
        }

        PedometerPastStepsActivity activity = Robolectric.setupActivity(PedometerPastStepsActivity.class);
        // Drains posted work so the adapter is filled before the rows are counted.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.past_step_recycler);

        // Opening the screen also makes today's (empty) record.
        String[][] expected = {{daysAgo(0, "yyyy/MM/dd"), "0"}, {daysAgo(1, "yyyy/MM/dd"), "56,789"},
                {daysAgo(2, "yyyy/MM/dd"), "1,234"}, {daysAgo(3, "yyyy/MM/dd"), "10"}};
        // Four rows are expected: the three stored days plus today's.
        assertEquals(expected.length, list.getAdapter().getItemCount());
        for (int i = 0; i < expected.length; i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            assertEquals(expected[i][0], ((TextView) row.itemView.findViewById(R.id.past_step_date)).getText().toString());
            // Counts are expected with thousands separators: 56789 becomes 56,789 and 1234 becomes
            // 1,234, while 10 and 0 stay unchanged.
            assertEquals(expected[i][1], ((TextView) row.itemView.findViewById(R.id.past_step)).getText().toString());
        }
    }
}
