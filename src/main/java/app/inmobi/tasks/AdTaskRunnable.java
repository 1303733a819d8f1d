/*
 * Wraps one of two static calls as a Runnable. Kind is fixed by whichever constructor is used
 * rather than passed in: the a4 constructor sets kind 0 and the String constructor sets kind 1,
 * and run() switches on that value to forward target, extra and flag.
 */
package app.inmobi.tasks;

import com.inmobi.media.a4;
import com.inmobi.media.c5;
import com.inmobi.media.dc;
import com.inmobi.media.f2_2;

/** @noinspection ALL*/
public final class AdTaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean flag;
    public final Object extra;

    public AdTaskRunnable(a4 target, boolean flag) {
        kind = 0;
        this.target = target;
        this.flag = flag;
        // Kind 0 has no extra object, so extra stays null and case 0 hands null to a4.a as its dc
        // argument.
        this.extra = null;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
            {
                a4.a((a4) target,
                      (dc) extra,
                      flag
                );
                break;
            }
            default:
            {
                f2_2.c((String) target,
                      flag,
                      (c5) extra
                );
            }
        }
    }

    public AdTaskRunnable(String target, boolean flag, c5 extra) {
        kind = 1;
        this.target = target;
        this.flag = flag;
        this.extra = extra;
    }
}
