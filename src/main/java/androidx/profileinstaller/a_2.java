/*
 * Adapts one of six static callbacks to Runnable so the call can be posted to an executor or
 * handler. The constructor captures a target object, an int argument and an extra object, and
 * run() picks the callee by kind and casts the stored objects to the types that callee expects.
 * All fields are final, so a task built once repeats the same call each time it is run.
 */
package androidx.profileinstaller;

import com.applovin.exoplayer2.d.g_2;
import com.applovin.exoplayer2.l.p_2;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.drm.DrmSessionEventDispatcherCalls;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.exoplayer2.util.ListenerSetCalls;
import com.inmobi.media.j1_2;
import com.inmobi.media.la;

import java.util.concurrent.CopyOnWriteArraySet;

public final class a_2 implements Runnable {
    public final int kind;
    public final Object target;
    public final int arg;
    public final Object extra;

    /**
     * The two constructors differ only in parameter order, (target, arg, extra, kind) versus
     * (target, extra, arg, kind), so overload resolution on the argument types chooses between
     * them; both fill the same four fields.
     */
    public a_2(Object target, int arg, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
        this.extra = extra;
    }

    @Override
    public void run() {
        // Any kind other than 0 to 4, including negative values, falls to the default branch; a
        // kind paired with objects of the wrong type fails with ClassCastException only when run()
        // executes, not at construction.
        switch (kind) {
            case 0:
            {
                DeviceProfileWriter.a((DeviceProfileWriter) target,
                      arg,
                      extra
                );
                break;
            }
            case 1:
            {
                g_2.a_2.b((g_2.a_2) target,
                      (g_2) extra,
                      arg
                );
                break;
            }
            case 2:
            {
                // Cases 2 and 4 both receive a listener set as target and pass the int before the
                // extra object, while cases 1, 3 and the default pass the int last.
                p_2.b((CopyOnWriteArraySet) target,
                      arg,
                      (p_2.a_2) extra
                );
                break;
            }
            case 3:
            {
                DrmSessionEventDispatcherCalls.f((DrmSessionEventListener.EventDispatcher) target,
                      (DrmSessionEventListener) extra,
                      arg
                );
                break;
            }
            case 4:
            {
                ListenerSetCalls.a((CopyOnWriteArraySet) target,
                      arg,
                      (ListenerSet.Event) extra
                );
                break;
            }
            default:
            {
                j1_2.a((j1_2) target,
                      (la) extra,
                      arg
                );
            }
        }
    }

    public a_2(Object target, Object extra, int arg, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
        this.arg = arg;
    }
}
