/*
 * Carries an r5 instance with a flag and a string into a Runnable; run() forwards the three to
 * r5.a for kind 0 and to r5.b otherwise, always in the order target, flag, text.
 */
package app.inmobi.tasks;

import com.inmobi.media.r5;

public final class R5StringTask implements Runnable {
    public final int kind;
    public final r5 target;
    public final String text;
    public final boolean flag;

    /**
     * The constructor takes flag before text, matching the order both callees receive them, even
     * though the fields are declared text first.
     */
    public R5StringTask(r5 target, boolean flag, String text, int kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
        this.text = text;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
            {
                r5.a(target,
                      flag,
                      text
                );
                break;
            }
            default:
            {
                r5.b(target,
                      flag,
                      text
                );
            }
        }
    }
}
