/*
 * Builds the concrete binding for activity_category_result. The public constructor collects the
 * layout's views into a two-slot array with mapBindings. The private constructor hands slot 1 to
 * the abstract parent and keeps slot 0, the LinearLayout root, for itself. With no variables or
 * observed fields, mDirtyFlags is the only state: invalidateAll sets it and requests a rebind, and
 * executeBindings just clears it.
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
 * Concrete binding for activity_category_result. There are no variables, so binding only clears the dirty
 * flag.
 */
public class ActivityCategoryResultBindingImpl extends ActivityCategoryResultBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Maps the title's view id to slot 1 so that mapBindings finds it by id, since slot 0 is
    // reserved for the root.
    sViewsWithIds.put(R.id.category_result_title, 1);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ActivityCategoryResultBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private ActivityCategoryResultBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the layout tag the root carried for lookup; setRootTag then links the root to this
    // binding so that later bind or getBinding calls find it.
    this.mboundView0.setTag(null);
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
