/*
 * Forwards every update frame of a ValueAnimator to one of two static q0_2 methods, passing the
 * captured holder and view along with the animator itself. Kind 0 routes to q0_2.b and every other
 * kind routes to q0_2.a. The holder and view are fixed at construction, so one listener serves one
 * view.
 */
package app.inmobi.tasks;

import android.animation.ValueAnimator;
import android.view.View;

import com.inmobi.media.n7;

public final class AnimatorUpdateHandler implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final n7.a_2 holder;
    public final View view;

    public AnimatorUpdateHandler(n7.a_2 holder, View view, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (kind) {
            case 0:
            {
                com.inmobi.media.q0_2.b(holder,
                      view,
                      valueAnimator
                );
                break;
            }
            default:
            {
                com.inmobi.media.q0_2.a(holder,
                      view,
                      valueAnimator
                );
            }
        }
    }
}
