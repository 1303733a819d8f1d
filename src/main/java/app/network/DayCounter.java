package app.network;

import android.text.format.DateUtils;

import java.util.Date;

public final class DayCounter {

    private DayCounter() {
    }

    /**
     * Whole days from since to now; 0 when since is missing.
     */
    public static int daysSince(Date since, Date now) {
        if (since == null || now == null) {
            return 0;
        }
        return (int) ((now.getTime() - since.getTime()) / DateUtils.DAY_IN_MILLIS);
    }
}
