/*
 * Routes touch events on views of an InMobiAdActivity to one of four static handlers on that
 * activity class and returns their boolean as the onTouch result, so the callee decides whether
 * the event is consumed. Kinds 0 to 2 pick b, c and d; every other kind picks a.
 */
package app.inmobi.touch;

import android.view.MotionEvent;
import android.view.View;

import com.inmobi.ads.rendering.InMobiAdActivity;

public final class AdTouchListener implements View.OnTouchListener {
    public final int kind;
    public final InMobiAdActivity activity;

    public AdTouchListener(InMobiAdActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
      // handled is assigned on every branch, including the default, which Java requires before the
      // return; a true result stops Android from also calling the view's own onTouchEvent for this
      // event.
      boolean handled;
        switch (kind) {
            case 0:
            {
                handled = InMobiAdActivity.b(activity,
                      view,
                      motionEvent
                );
                break;
            }
            case 1:
            {
                handled = InMobiAdActivity.c(activity,
                      view,
                      motionEvent
                );
                break;
            }
            case 2:
            {
                handled = InMobiAdActivity.d(activity,
                      view,
                      motionEvent
                );
                break;
            }
            default:
            {
                handled = InMobiAdActivity.a(activity,
                      view,
                      motionEvent
                );
            }
        }
        return handled;
    }
}
