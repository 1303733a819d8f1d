/*
 * Supplies the concrete binding for activity_maintenance. It maps six view ids into slots 1–6 of
 * the mapBindings array, and slot 0 is taken as a LinearLayout root held privately. Because the
 * layout has no variables or observed fields, invalidateAll, hasPendingBindings and
 * executeBindings only set, test and clear one dirty bit.
 */
package jp.obralia.pointtown.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.obralia.pointtown.R;

public class ActivityMaintenanceBindingImpl extends ActivityMaintenanceBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot numbers here are the indexes the private constructor casts. For example,
    // R.id.appFinishLink goes to slot 6, which becomes the TextView argument appFinishLink.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.hintTitleView, 1);
    sViewsWithIds.put(R.id.hintTextView, 2);
    sViewsWithIds.put(R.id.alertIcon, 3);
    sViewsWithIds.put(R.id.browserButton, 4);
    sViewsWithIds.put(R.id.officialTwitterButton, 5);
    sViewsWithIds.put(R.id.appFinishLink, 6);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ActivityMaintenanceBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // A size of 7 covers the root plus six views with ids; a smaller count would leave higher
    // slots out of range.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private ActivityMaintenanceBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[3]
        , (android.widget.TextView) bindings[6]
        , (android.widget.Button) bindings[4]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[1]
        , (android.widget.Button) bindings[5]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the root tag so that setRootTag can attach this binding to the root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Runs last, after every field is set, so a scheduled rebind never sees unset views.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any nonzero value means a rebind is pending; one bit is enough because nothing finer is
        // tracked.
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
    // No variables exist, so the call always returns true without storing the value.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  @Override
  public void executeBindings() {
    // Clearing the flags under the lock is the whole rebind, because there are no expressions to
    // evaluate.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
