/*
 * Serves as either an Rx error consumer or an accessibility command, and the stored target must
 * match the interface in use. accept casts the target to PedometerDetailFragment and passes the
 * stored int and the error to handleRewardAdViewError. perform casts it to SideSheetBehavior and
 * forwards it, with the view and arguments, to the static b.
 */
package app.ui.callbacks;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.google.android.material.sidesheet.SideSheetBehavior;

import io.reactivex.functions.Consumer;

import jp.obralia.pointtown.app.ui.fragment.PedometerDetailFragment;

public final class PedometerCommandAdapter
        implements AccessibilityViewCommand, Consumer {
    public final Object target;
    public final int value;

    public PedometerCommandAdapter(Object target, int i) {
        this.value = i;
        this.target = target;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object throwable) {
        ((PedometerDetailFragment) this.target).handleRewardAdViewError(
                this.value, (Throwable) throwable);
    }

    @Override // androidx.core.view.accessibility.AccessibilityViewCommand
    public final boolean perform(
            View view, AccessibilityViewCommand.CommandArguments commandArguments) {
        return SideSheetBehavior.b((SideSheetBehavior) this.target, this.value, view, commandArguments);
    }
}
