/*
 * Buffers log entries per thread and writes them to the Android log under the tag "userlog".
 * beginBlock and endBlock raise and lower a depth counter in the calling thread's buffer. Each log
 * call appends an entry and then tries to flush, but flush only writes while the depth is zero, so
 * entries logged inside a block come out together when the outermost endBlock runs. Error entries
 * are always written. Debug entries and the total-time line are written only when enabled is true.
 */
package login;

import android.os.SystemClock;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class UserLog {

    /**
     * Read at flush time, not when an entry is added, so debug entries buffered inside a block are
     * written if logging is enabled by the time the block ends.
     */
    public static boolean enabled = false;

    /**
     * Each thread gets its own buffer on first use, so a block open on one thread never holds back
     * entries logged on another.
     */
    private static ThreadLocal<LogBuffer> threadBuffers = new ThreadLocal<LogBuffer>() {

        @Override
        public LogBuffer initialValue() {
            return new LogBuffer();
        }
    };

    public static synchronized void endBlock() {
        // Declarations
        LogBuffer logBuffer = threadBuffers.get();

        // Decrement
        logBuffer.depth--;

        // More ends than begins
        if (logBuffer.depth < 0) {
            // More ends than begins resets the depth to zero and reports this straight to the log.
            // The buffer is then flushed as after a normal end.
            logBuffer.depth = 0;
            Log.e("userlog", "Log was not started");
        }

        flush(logBuffer);
    }

    public static synchronized void beginBlock() {
        // Entries are buffered until the outermost block ends
        threadBuffers.get().depth++;
    }

    public static synchronized void logError(String tag, String message, Throwable throwable) {
        // Declarations
        LogBuffer logBuffer = threadBuffers.get();
        logBuffer.entries.add(new LogEntry(true, tag, message, throwable));

        flush(logBuffer);
    }

    public static synchronized void logErrorFormatted(String tag, String format, Object... args) {
        // Declarations
        LogBuffer logBuffer = threadBuffers.get();
        logBuffer.entries.add(new LogEntry(true, tag, String.format(Locale.ENGLISH, format, args), null));

        flush(logBuffer);
    }

    public static synchronized void logDebug(String tag, String format, Object... args) {
        // Declarations
        LogBuffer logBuffer = threadBuffers.get();
        logBuffer.entries.add(new LogEntry(false, tag, String.format(Locale.ENGLISH, format, args), null));

        flush(logBuffer);
    }

    /**
     * Each line shows the milliseconds since the previous written entry, counted from the first
     * buffered entry's time, and skipped debug entries do not move prevTs. Entries at 1000 and
     * 1040 print as (+0   ) and (+40  ).
     */
    private static synchronized void flush(LogBuffer buffer) {
        // Only write out when no block is open
        if (buffer.depth == 0 && buffer.entries.size() != 0) {
            // Declarations
            long ts;
            int entriesSize;
            String finalTag;

            // First time stamp
            long prevTs = buffer.entries.get(0).timestamp;

            // Iterate through entries
            for (LogEntry logEntry : buffer.entries) {
                // Skip debug entries unless logging is enabled
                if (!enabled && !logEntry.isError)
                    continue;

                // Declarations
                ts = logEntry.timestamp;
                // A tag over 15 characters keeps its last 15, so LoginServiceImpl (16) prints as
                // oginServiceImpl. Shorter tags are right-aligned to width 15 by the format.
                entriesSize = logEntry.tag.length();
                finalTag = logEntry.tag;

                // Truncate if longer than 15
                if (entriesSize > 15)
                    finalTag = finalTag.substring(finalTag.length() - 15);

                // Format!
                String message = String.format(Locale.ENGLISH, "(+%-4d) [%15s] %s", ts - prevTs, finalTag, logEntry.message);

                // Errors go to Log.e, with the stack trace when a throwable was given.
                if (logEntry.isError) {
                    if (logEntry.error != null) {
                        Log.e("userlog", message, logEntry.error);
                    } else {
                        Log.e("userlog", message);
                    }
                } else if (enabled) {
                    Log.d("userlog", message);
                }
                prevTs = ts;
            }

            // Total time since the first entry
            if (enabled)
                Log.d("userlog", String.format(Locale.ENGLISH, " --- Total: %d ms", SystemClock.elapsedRealtime() - buffer.entries.get(0).timestamp));

            // Clear the entire list
            buffer.entries.clear();
        }
    }

    /**
     * One buffered log call. Its timestamp is taken when the entry is created, so the deltas
     * measure time between calls, not between writes.
     */
    public static class LogEntry {

        String tag;
        String message;
        Throwable error;
        long timestamp;
        boolean isError;

        public LogEntry(boolean isError, String tag, String message, Throwable exception) {
            this.tag = tag;
            this.message = message;
            this.error = exception;
            this.timestamp = SystemClock.elapsedRealtime();
            this.isError = isError;
        }

    }

    /**
     * Per-thread state: the open block depth and the entries waiting for it to return to zero.
     */
    public static class LogBuffer {

        int depth = 0;
        List<LogEntry> entries = new ArrayList<LogEntry>();

        private LogBuffer() {
            // No public constructor, please
        }

    }

}
