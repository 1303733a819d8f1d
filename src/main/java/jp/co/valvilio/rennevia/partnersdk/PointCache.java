/*
 * Keeps the last fetched point total together with the uptime at which it was stored, so that
 * later reads can reuse it for two minutes. Each store or clear swaps in a whole immutable entry
 * through an atomic reference. A reader on another thread therefore always gets a points value and
 * a timestamp that belong together.
 */
package jp.co.valvilio.rennevia.partnersdk;

import android.os.SystemClock;

import java.util.concurrent.atomic.AtomicReference;

class PointCache {
    private final AtomicReference<CachedPoints> cached = new AtomicReference<>(new CachedPoints());

    public void clear() {
        cached.set(new CachedPoints());
    }

    public void storePoints(int points) {
        cached.set(new CachedPoints(points));
    }

    public PointCache() {}

    public CachedPoints getCached() {
        return cached.get();
    }

    public static class CachedPoints {
        private final int points;
        private final long fetchedAtMillis;

        /**
         * The empty entry holds 0 points and is never fresh, even in the first two minutes after
         * boot.
         */
        private CachedPoints() {
            this.points = 0;
            this.fetchedAtMillis = Long.MIN_VALUE;
        }

        private CachedPoints(int points) {
            this.points = points;
            this.fetchedAtMillis = SystemClock.elapsedRealtime();
        }

        public int getPoints() {
            return points;
        }

        public boolean isFresh() {
            // An entry counts as fresh for 120,000 ms after it is stored. For example, an entry
            // stored at 5,000 ms of uptime stays fresh while uptime is below 125,000 ms. Because
            // it uses elapsedRealtime, changing the wall clock has no effect.
            return SystemClock.elapsedRealtime() < fetchedAtMillis + 2 * 60 * 1000;
        }
    }
}
