/*
 * Maps the tutorial layout's views into the fields of its abstract binding and keeps a single
 * dirty flag. Since nothing is bound, a rebind does no more than clear that flag. The static table
 * gives each view id its slot in the array that mapBindings fills. The private constructor reads
 * the slots back in the order the base constructor expects.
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
 * Concrete binding for activity_tutorial. There are no variables, so binding only clears the dirty
 * flag.
 */
public class ActivityTutorialBindingImpl extends ActivityTutorialBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot 0 holds the root ConstraintLayout, so the ids take slots 1 to 7. That is why
    // mapBindings is asked for 8 slots.
    sViewsWithIds.put(R.id.tutorial_background_top, 1);
    sViewsWithIds.put(R.id.tutorial_background_bottom, 2);
    sViewsWithIds.put(R.id.activity_tutorial_horizontal_guideline, 3);
    sViewsWithIds.put(R.id.pager, 4);
    sViewsWithIds.put(R.id.indicator, 5);
    sViewsWithIds.put(R.id.btn_tutorial_skip, 6);
    sViewsWithIds.put(R.id.btn_tutorial_next, 7);
  }

  public ActivityTutorialBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private ActivityTutorialBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The casts pair slots with parameters by id, not by order: the guideline is slot 3 but the
    // first argument, and the root is slot 0 but the last.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.Guideline) bindings[3]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[6]
        , (me.relex.circleindicator.CircleIndicator) bindings[5]
        , (jp.obralia.pointtown.app.ui.view.CustomViewPager) bindings[4]
        , (android.view.View) bindings[2]
        , (android.view.View) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        );
    // Clears the plain tag the root carried for mapping. setRootTag then stores this binding on
    // the root so it can be found from the view.
    this.tutorialRoot.setTag(null);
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
    // True from construction until the first executeBindings, and again after each invalidateAll.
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
