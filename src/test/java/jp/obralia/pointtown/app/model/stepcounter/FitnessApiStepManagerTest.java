/*
 * Drives FitnessApiStepManager.updateHistory against step samples fed into FitnessStandIn, then
 * checks the DailyStepRecord rows it leaves: one per day from today back 30 days, newest first.
 * setUp clears FitnessStandIn and marks Fitness auth as granted in Preference before building the
 * manager. Each history run waits on the main looper until its completion callback has fired.
 */
package jp.obralia.pointtown.app.model.stepcounter;

import android.os.Looper;

import com.google.android.gms.fitness.FitnessStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import jp.obralia.pointtown.app.util.Preference;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FitnessApiStepManagerTest {

    private FitnessApiStepManager manager;

    @Before
    public void setUp() {
        FitnessStandIn.reset();
        Preference.putBoolean("fitness_api_auth_status", true);
        manager = new FitnessApiStepManager(RuntimeEnvironment.getApplication());
    }

    /**
     * Moves back whole calendar days from now and pins the time to hour:15, keeping now's seconds;
     * e.g. daysAgo(1, 10) is yesterday at 10:15, which falls in slot 10 of yesterday's hourly
     * array.
     */
    private static Calendar daysAgo(int days, int hour) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -days);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 15);
        return c;
    }

    /**
     * Locale.US keeps the yyyy-MM-dd key in plain digits whatever the default locale, so it can be
     * compared with stepDate.
     */
    private static String day(Calendar c) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
    }

    private void updateHistory() {
        // A one-element array lets the lambda set a flag, since a captured local must be
        // effectively final.
        boolean[] done = {false};
        manager.updateHistory(RuntimeEnvironment.getApplication(), () -> done[0] = true);
        // Running what updateHistory queued on the main looper makes sure done[0] has been set
        // before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done[0]);
    }

    @Test
    public void updateHistoryKeepsOneRecordADayForThirtyDays() {
        // A row 40 days old lies outside the 30-day window; the 31 rows checked below, ending 30
        // days ago, show it is gone after the update.
        DailyStepRecord old = new DailyStepRecord();
        old.stepDate = day(daysAgo(40, 0));
        manager.ormaDatabase.insertIntoDailyStepRecord(old);
        FitnessStandIn.addSteps(daysAgo(1, 10).getTimeInMillis(), 1200, "raw:step_count.delta:phone");
        // A user_input sample in the same hour is left out: yesterday's total stays 1200, not
        // 1500.
        FitnessStandIn.addSteps(daysAgo(1, 10).getTimeInMillis() + 60_000, 300, "user_input");
        FitnessStandIn.addSteps(daysAgo(2, 21).getTimeInMillis(), 800, "raw:step_count.delta:phone");

        // Running twice checks that a second pass neither adds duplicate days nor doubles the
        // counts.
        updateHistory();
        updateHistory();

        List<DailyStepRecord> records = manager.findAllDailyStepRecord();
        assertEquals(31, records.size());
        assertEquals(day(Calendar.getInstance()), records.get(0).stepDate);
        assertEquals(day(daysAgo(30, 0)), records.get(30).stepDate);
        DailyStepRecord yesterday = records.get(1);
        assertEquals(1200, yesterday.stepCount);
        assertEquals(1200, yesterday.getArrayStep()[10]);
        assertTrue(yesterday.logged);
        assertEquals(800, records.get(2).stepCount);
        assertEquals(800, StepHelper.getStepCount(records.get(2)));
        // Day 10 had no samples, yet its row exists with logged false and an all-zero hourly
        // array.
        assertFalse(records.get(10).logged);
        assertArrayEquals(new int[24], records.get(10).getArrayStep());
    }
}
