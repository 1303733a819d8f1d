/*
 * Supplies the concrete binding for activity_pedometer_reward_receiving. It maps four view ids
 * into slots 1–4 of the mapBindings array. Unlike the bindings that hold slot 0 privately, it
 * exposes the root in slot 0 as the parent's pedometerUpdateLayout field. The dirty-flag methods
 * only set, test and clear one bit, because the class declares no variables and observes no
 * fields.
 */
package jp.obralia.pointtown.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.obralia.pointtown.R;

public class ActivityPedometerRewardReceivingBindingImpl extends ActivityPedometerRewardReceivingBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // The indexes here feed the constructor directly; for example, R.id.dismissal_button goes to
    // slot 4, which becomes the Button argument.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.header_image_large, 1);
    sViewsWithIds.put(R.id.header_image_small, 2);
    sViewsWithIds.put(R.id.banner_ad_container, 3);
    sViewsWithIds.put(R.id.dismissal_button, 4);
  }

  public ActivityPedometerRewardReceivingBindingImpl(
      @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // A size of 5 holds the root plus the four views with ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ActivityPedometerRewardReceivingBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // bindings[0] is the root, passed on as pedometerUpdateLayout, so no private root field is
    // needed.
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[3]
        , (android.widget.Button) bindings[4]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.RelativeLayout) bindings[0]
        );
    // The parent has already assigned the field, so its tag can be cleared here before setRootTag
    // stores the binding on the root.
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
    boolean variableSet = true;
    return variableSet;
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
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
