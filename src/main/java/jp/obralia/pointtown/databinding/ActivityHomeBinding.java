/*
 * Exposes the views of activity_home (the DrawerLayout, Toolbar, FrameLayout, SwipeRefreshLayout
 * and NavigationView) together with the nested binding of the included indicator layout. It also
 * offers static factories to inflate the layout or wrap an existing view, going through
 * ViewDataBinding.inflateInternal and ViewDataBinding.bind keyed by R.layout.activity_home.
 * Because loadingIndicatorLayout is a binding rather than a view, its views are reached through
 * its own fields. The concrete subclass refreshes it whenever this binding invalidates or
 * executes.
 */
package jp.obralia.pointtown.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.navigation.NavigationView;

import jp.obralia.pointtown.R;

/**
 * Binding for R.layout.activity_home: the drawer layout with the toolbar, the fragment frame and
 * the reward-movie indicator (an included layout with its own binding), and the navigation drawer
 * inside its pull-to-refresh layout.
 */
public abstract class ActivityHomeBinding extends ViewDataBinding {
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final SwipeRefreshLayout homeNavigationSwipeRefreshLayout;

  @NonNull
  public final NavigationView homeNavigationView;

  @NonNull
  public final Toolbar homeToolBar;

  /**
   * Holds the include's binding rather than its root view; the concrete subclass forwards
   * invalidateAll, hasPendingBindings and executeBindings to it.
   */
  @NonNull
  public final RewardMovieIndicatorLayoutBinding loadingIndicatorLayout;

  public ActivityHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DrawerLayout drawerLayout, FrameLayout frame,
      SwipeRefreshLayout homeNavigationSwipeRefreshLayout, NavigationView homeNavigationView,
      Toolbar homeToolBar, RewardMovieIndicatorLayoutBinding loadingIndicatorLayout) {
    // The local field count sizes the parent's table of observed fields; the concrete subclass
    // passes 0 because no observable is tracked.
    super(_bindingComponent, _root, _localFieldCount);
    this.drawerLayout = drawerLayout;
    this.frame = frame;
    this.homeNavigationSwipeRefreshLayout = homeNavigationSwipeRefreshLayout;
    this.homeNavigationView = homeNavigationView;
    this.homeToolBar = homeToolBar;
    this.loadingIndicatorLayout = loadingIndicatorLayout;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true and a non-null root, the inflated DrawerLayout is added to root;
    // otherwise root only supplies its layout params.
    return ViewDataBinding.<ActivityHomeBinding>inflateInternal(inflater, R.layout.activity_home, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Leaves the DrawerLayout root detached and without parent layout params, so the caller sets
    // them when it attaches the view.
    return ViewDataBinding.<ActivityHomeBinding>inflateInternal(inflater, R.layout.activity_home, null, false, component);
  }

  public static ActivityHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root inflated from activity_home so that the library builds this
    // binding type, and the cast narrows its ViewDataBinding result.
    return (ActivityHomeBinding)bind(component, view, R.layout.activity_home);
  }
}
