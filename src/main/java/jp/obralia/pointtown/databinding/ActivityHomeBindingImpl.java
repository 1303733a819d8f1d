/*
 * Builds the concrete binding for activity_home from a seven-slot array that mapBindings fills.
 * mapBindings resolves the ids in sViewsWithIds and creates the nested indicator binding described
 * by sIncludes. The root DrawerLayout sits in slot 0, and the RelativeLayout wrapping the include
 * sits in slot 1, kept privately. Each lifecycle call cascades to the nested binding:
 * invalidateAll invalidates it, hasPendingBindings reports its pending state, and executeBindings
 * runs its pending work after clearing this binding's own flag.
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
 * Concrete binding for activity_home. The layout declares no variables; the included indicator
 * layout (slot 2, inside the content view tagged binding_1) is bound by its own binding.
 */
public class ActivityHomeBindingImpl extends ActivityHomeBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // The size must equal the slot count given to mapBindings, 7: the root, the include's
    // container, the include itself and four id-mapped views.
    sIncludes = new ViewDataBinding.IncludedLayouts(7);
    // For the view in slot 1, records a single include tagged reward_movie_indicator_layout, to be
    // stored in slot 2 and built from that layout.
    sIncludes.setIncludes(1,
        new String[] {"reward_movie_indicator_layout"},
        new int[] {2},
        new int[] {R.layout.reward_movie_indicator_layout});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.home_tool_bar, 3);
    sViewsWithIds.put(R.id.frame, 4);
    sViewsWithIds.put(R.id.home_navigation_swipe_refresh_layout, 5);
    // The ids take slots 3 to 6, after the three slots used by the root, the container and the
    // include.
    sViewsWithIds.put(R.id.home_navigation_view, 6);
  }
  // views
  @NonNull
  private final android.widget.RelativeLayout mboundView1;

  public ActivityHomeBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private ActivityHomeBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
        , (android.widget.FrameLayout) bindings[4]
        , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[5]
        , (com.google.android.material.navigation.NavigationView) bindings[6]
        , (androidx.appcompat.widget.Toolbar) bindings[3]
        , (jp.obralia.pointtown.databinding.RewardMovieIndicatorLayoutBinding) bindings[2]
        );
    // Clears the root's lookup tag; setRootTag below links the root to this binding instead.
    this.drawerLayout.setTag(null);
    this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    // Marks the nested binding dirty too, so the next pass also refreshes the indicator.
    loadingIndicatorLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Also reports pending work left only in the nested binding when this binding's own flag is
    // clear.
    return loadingIndicatorLayout.hasPendingBindings();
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
    // Runs the nested binding's pending work in the same pass, after this binding's flag has been
    // cleared.
    loadingIndicatorLayout.executePendingBindings();
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
