/*
 * Forwards touch events to one of two HomeActivity handlers selected by the case index and returns
 * that handler's result as the consumed flag. Index 0 goes to onDrawerMenuTouch; anything else
 * goes to onActionBarLogoTouch.
 */
package jp.obralia.pointtown.app.ui;

import android.view.MotionEvent;
import android.view.View;

public final class HomeTouchListener implements View.OnTouchListener {
    public final int caseIndex;

    public final HomeActivity homeActivity;

    public HomeTouchListener(HomeActivity homeActivity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.homeActivity = homeActivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (caseIndex) {
            case 0:
                return homeActivity.onDrawerMenuTouch(view, motionEvent);
            default:
                return homeActivity.onActionBarLogoTouch(view, motionEvent);
        }
    }
}
