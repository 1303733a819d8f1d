/*
 * Typed holder for the three views of the actionbar_home layout, with static factories that
 * inflate the layout or attach to a view already inflated. Each inflate and bind overload without
 * a component passes DataBindingUtil's default component on to the overload that takes one. That
 * overload asks the ViewDataBinding base for the concrete binding. The view fields are final and
 * set once in the constructor.
 */
package jp.obralia.pointtown.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.obralia.pointtown.R;

/**
 * Binding for R.layout.actionbar_home: the drawer button, the logo and the information button
 * that HomeActivity puts into its toolbar.
 */
public abstract class ActionbarHomeBinding extends ViewDataBinding {
  @NonNull
  public final TextView actionbarHomeDrawerMenu;

  @NonNull
  public final TextView actionbarHomeInformation;

  @NonNull
  public final ImageView actionbarHomeLogo;

  /**
   * _localFieldCount is the number of observed local fields the base tracks; the concrete binding
   * passes 0.
   */
  public ActionbarHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView actionbarHomeDrawerMenu, TextView actionbarHomeInformation,
      ImageView actionbarHomeLogo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionbarHomeDrawerMenu = actionbarHomeDrawerMenu;
    this.actionbarHomeInformation = actionbarHomeInformation;
    this.actionbarHomeLogo = actionbarHomeLogo;
  }

  @NonNull
  public static ActionbarHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the inflated view is added to root; otherwise root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActionbarHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActionbarHomeBinding>inflateInternal(inflater, R.layout.actionbar_home, root, attachToRoot, component);
  }

  @NonNull
  public static ActionbarHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActionbarHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view gets no layout parameters until it is added somewhere.
    return ViewDataBinding.<ActionbarHomeBinding>inflateInternal(inflater, R.layout.actionbar_home, null, false, component);
  }

  public static ActionbarHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActionbarHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from actionbar_home.
    return (ActionbarHomeBinding)bind(component, view, R.layout.actionbar_home);
  }
}
