/*
 * Defers one of three calls behind a single Runnable: the constructor stores a target, an argument
 * and a mode, and run() casts both to the types that mode needs before making the call. A target
 * or argument of the wrong type fails only when run() executes, as a ClassCastException.
 */
package app.callbacks;

import android.content.Context;

import jp.obralia.pointtown.app.common.PointJsObject;
import jp.obralia.pointtown.app.ui.HomeActivity;
import jp.obralia.pointtown.app.ui.reward.RewardMovieHelper;

public final class ActionRunnable implements Runnable {

    public final int mode;

    public final Object target;
    public final Object argument;

    public ActionRunnable(final Object target, final Object argument, final int mode) {
        this.mode = mode;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0 :
                ((PointJsObject)target).postRakutenReward(
                        (String)argument
                );
                return;
            case 1 :
                ((HomeActivity)target).openWebViewOnNewWindow(
                        ((String)argument)
                );
                return;
            // Any mode other than 0 or 1 takes this branch, so the target must then be a
            // RewardMovieHelper and the argument a Context.
            default :
                RewardMovieHelper.onIndicatorTimeout(
                        (RewardMovieHelper)target,
                        (Context)argument
                );
        }
    }
}
