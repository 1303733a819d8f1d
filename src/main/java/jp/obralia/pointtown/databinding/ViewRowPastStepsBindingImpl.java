/*
 * Concrete binding that copies a PastStep's step count and date into the two TextViews.
 * setPastStep stores the value, sets dirty bit 0x1, notifies property id 1 and requests a rebind.
 * invalidateAll instead sets bit 0x2, which forces a full pass. executeBindings takes a snapshot
 * of the flags and clears them under the lock, then writes both texts when either bit is set. A
 * null PastStep therefore writes null to both views.
 */
package jp.obralia.pointtown.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import jp.obralia.pointtown.app.model.stepcounter.PastStep;

public class ViewRowPastStepsBindingImpl extends ViewRowPastStepsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // No ids are mapped here, so every view is located by its data-binding tag alone.
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final RelativeLayout mboundView0;

    private long mDirtyFlags = -1L;

    public ViewRowPastStepsBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Three slots: the root RelativeLayout at 0, the date TextView at 1 and the step-count
        // TextView at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ViewRowPastStepsBindingImpl(final DataBindingComponent bindingComponent, final View root,
                                        final Object[] bindings) {
        // The order is reversed on purpose: slot 2 becomes pastStep and slot 1 becomes
        // pastStepDate, matching the tag indexes in the layout.
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (TextView) bindings[1]
        );
        mboundView0 = (RelativeLayout) bindings[0];
        mboundView0.setTag(null);
        pastStep.setTag(null);
        pastStepDate.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 stands for "everything", so the first pass writes the texts even if no
            // PastStep has been set yet.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        // Id 1 is the same property id that setPastStep notifies; any other id is rejected with
        // false.
        if (1 == variableId) {
            setPastStep((PastStep) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPastStep(@Nullable final PastStep pastStep) {
        // The field is assigned before the dirty bit is set, so a pass triggered by that bit sees
        // the new value.
        mPastStep = pastStep;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock means a setPastStep call that arrives after this
            // point sets its bit again for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so that both texts come from the same PastStep, even if the field
        // changes during the pass.
        final PastStep pastStep = mPastStep;
        String StepsUid = null;
        String DateData = null;

        // The 0x3 mask covers both bits; for example, after only setPastStep the flags are 0x1,
        // and 0x1 & 0x3 is non-zero, so the getters run.
        if ((dirtyFlags & 0x3L) != 0) {
            if (pastStep != null) {
                // read pastStep.getDate()
                DateData = pastStep.getDate();
                // read pastStep.getSteps()
                StepsUid = pastStep.getSteps();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // When pastStep is null, both strings are still null here and the views are set to
            // null text.
            TextViewBindingAdapter.setText(this.pastStep, StepsUid);
            TextViewBindingAdapter.setText(this.pastStepDate, DateData);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /* flag mapping
        flag 0 (0x1L): pastStep
        flag 1 (0x2L): null
    flag mapping end*/
}
