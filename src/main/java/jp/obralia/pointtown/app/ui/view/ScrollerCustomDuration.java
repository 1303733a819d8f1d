package jp.obralia.pointtown.app.ui.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Scroller whose page-change duration can be fixed with setDuration; until then the pager's own
 * duration is used.
 */
public class ScrollerCustomDuration extends Scroller {

    /** Fixed duration in ms, or a negative value to keep the requested one. */
    private int mDuration = -1;

    public ScrollerCustomDuration(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setDuration(int time) {
        mDuration = time;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, mDuration < 0 ? duration : mDuration);
    }
}
