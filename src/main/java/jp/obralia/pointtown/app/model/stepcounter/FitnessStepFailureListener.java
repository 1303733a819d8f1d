/*
 * Routes a Google task failure, together with the stored context, to one of two sign-in failure
 * handlers of the step manager, chosen by the type code fixed at construction.
 */
package jp.obralia.pointtown.app.model.stepcounter;

import android.content.Context;

import com.google.android.gms.tasks.OnFailureListener;

public final class FitnessStepFailureListener implements OnFailureListener {
    // Selects which failure handler of the manager is called.
    public final int type;
    public final FitnessApiStepManager manager;
    public final Context context;

    public FitnessStepFailureListener(FitnessApiStepManager fitnessApiStepManager, Context context, int type) {
        this.type = type;
        this.manager = fitnessApiStepManager;
        this.context = context;
    }

    @Override
    public final void onFailure(Exception exc) {
        int type = this.type;
        FitnessApiStepManager fitnessApiStepManager = this.manager;
        Context context = this.context;
        // Type 0 goes to the history silent sign-in handler; any other value, not just 1, goes to
        // the subscribe handler.
        switch (type) {
            case 0:
                fitnessApiStepManager.handleHistorySilentSignInFailure(context, exc);
                return;
            default:
                fitnessApiStepManager.handleSubscribeSignInFailure(context, exc);
                return;
        }
    }
}
