/*
 * Defers a single static call that needs only a Context: run() passes the stored context to cb.f
 * when kind is 0 and to jc.e for any other kind. The context stays referenced for as long as the
 * task object lives.
 */
package app.inmobi.tasks;

import android.content.Context;

import com.inmobi.media.cb;
import com.inmobi.media.jc;

public final class ContextTask implements Runnable {
    public final int kind;
    public final Context context;

    public ContextTask(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
            {
                cb.f(context);
                break;
            }
            default:
            {
                jc.e(context);
            }
        }
    }
}
