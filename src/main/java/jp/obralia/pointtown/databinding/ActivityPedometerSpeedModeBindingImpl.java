/*
 * Builds the concrete binding for activity_pedometer_speed_mode. mapBindings fills a four-slot
 * array, with slots 1 to 3 found by view id and slot 0 holding the RelativeLayout root. The
 * private constructor passes all four to the parent, which keeps the root as
 * pedometerUpdateLayout, so this class holds no view of its own. Binding state is just
 * mDirtyFlags: invalidateAll sets it and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reads it under the same lock.
 */
package jp.obralia.pointtown.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.obralia.pointtown.R;

/**
 * Concrete binding for activity_pedometer_speed_mode. There are no variables, so binding only
 * clears the dirty flag.
 */
public class ActivityPedometerSpeedModeBindingImpl extends ActivityPedometerSpeedModeBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 1 to 3. Slot 0 is the root, which is also exposed as pedometerUpdateLayout.
    sViewsWithIds.put(R.id.pedometer_speed_mode_text, 1);
    sViewsWithIds.put(R.id.accept_button, 2);
    sViewsWithIds.put(R.id.cancel_button, 3);
  }

  public ActivityPedometerSpeedModeBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ActivityPedometerSpeedModeBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The parent takes two Buttons, then the TextView, then the root, so the indices cross over
    // (slots 2, 3, 1, 0); each cast must match the view type stored in its slot.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[2]
        , (android.widget.Button) bindings[3]
        , (android.widget.TextView) bindings[1]
        , (android.widget.RelativeLayout) bindings[0]
        );
    // Clears the root's lookup tag before setRootTag links the root to this binding.
    pedometerUpdateLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Reports every variableId as handled and ignores the value, since executeBindings reads no
    // variable.
    return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  /**
   * Starts with every bit set until the constructor's invalidateAll replaces it with 0x1; 0 means
   * nothing is pending.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
