/*
 * Abstract data-binding base for the view_row_past_steps layout, exposing its two TextViews and a
 * bindable PastStep variable. The static inflate and bind factories all end in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind, passing the layout id. The overloads
 * without a component use DataBindingUtil's default. The concrete subclass supplies setPastStep
 * and decides how the PastStep fields reach the views.
 */
package jp.obralia.pointtown.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.obralia.pointtown.R;
import jp.obralia.pointtown.app.model.stepcounter.PastStep;

@SuppressWarnings("unused")
public abstract class ViewRowPastStepsBinding extends ViewDataBinding {
    @NonNull
    public final TextView pastStep;
    @NonNull
    public final TextView pastStepDate;
    /**
     * Written only through the subclass's setPastStep; it stays null until a PastStep is set.
     */
    @Bindable
    protected PastStep mPastStep;

    public ViewRowPastStepsBinding(final Object _bindingComponent, final View _root, final int _localFieldCount,
                                   final TextView pastStep, final TextView pastStepDate) {
        // The local field count is passed straight to the base class, which uses it to size its
        // observable-field tracking.
        super(_bindingComponent, _root, _localFieldCount);
        this.pastStep = pastStep;
        this.pastStepDate = pastStepDate;
    }

    public abstract void setPastStep(@Nullable final PastStep pastStep);

    @Nullable
    public PastStep getPastStep() {
        return mPastStep;
    }

    @NonNull
    public static ViewRowPastStepsBinding inflate(
        @NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewRowPastStepsBinding inflate(
        @NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot,
        @Nullable final Object bindingComponent) {
        // The cast holds only if the data-binding mapper returns this binding type for
        // R.layout.view_row_past_steps.
        return (ViewRowPastStepsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_row_past_steps, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ViewRowPastStepsBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewRowPastStepsBinding inflate(@NonNull final LayoutInflater inflater,
                                                  @Nullable final Object bindingComponent) {
        // The view is inflated with no parent and is not attached, so no parent layout params are
        // applied to the row.
        return (ViewRowPastStepsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_row_past_steps, null, false, bindingComponent);
    }

    public static ViewRowPastStepsBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewRowPastStepsBinding bind(@NonNull final View view,
                                               @Nullable final Object bindingComponent) {
        // Binds to a view that has already been inflated from this layout, instead of inflating a
        // new one.
        return (ViewRowPastStepsBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.view_row_past_steps);
    }
}
