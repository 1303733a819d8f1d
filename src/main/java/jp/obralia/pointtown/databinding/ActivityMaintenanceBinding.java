/*
 * Holds final references to the six views of the activity_maintenance layout: an icon, two
 * buttons, a link text and a hint title and body. It exposes the same inflate and bind entry
 * points as the other bindings. The short overloads insert DataBindingUtil's default component and
 * delegate to the component-taking forms. Those forms pass R.layout.activity_maintenance to
 * ViewDataBinding, so the view returned and the fields filled always come from that one layout.
 */
package jp.obralia.pointtown.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.obralia.pointtown.R;

public abstract class ActivityMaintenanceBinding extends ViewDataBinding {
  @NonNull
  public final ImageView alertIcon;

  @NonNull
  public final TextView appFinishLink;

  @NonNull
  public final Button browserButton;

  @NonNull
  public final TextView hintTextView;

  @NonNull
  public final TextView hintTitleView;

  @NonNull
  public final Button officialTwitterButton;

  /**
   * Stores the views after handing the component, root and field count to ViewDataBinding. The
   * three TextView parameters share a type, so a caller that swaps appFinishLink, hintTextView and
   * hintTitleView would compile but point fields at the wrong text.
   */
  public ActivityMaintenanceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView alertIcon, TextView appFinishLink, Button browserButton, TextView hintTextView,
      TextView hintTitleView, Button officialTwitterButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alertIcon = alertIcon;
    this.appFinishLink = appFinishLink;
    this.browserButton = browserButton;
    this.hintTextView = hintTextView;
    this.hintTitleView = hintTitleView;
    this.officialTwitterButton = officialTwitterButton;
  }

  @NonNull
  public static ActivityMaintenanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMaintenanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMaintenanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root with attachToRoot true adds the inflated tree to that root; with false, the
    // root only sizes it.
    return ViewDataBinding.<ActivityMaintenanceBinding>inflateInternal(inflater, R.layout.activity_maintenance, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityMaintenanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view gets no layout parameters from a container.
    return ViewDataBinding.<ActivityMaintenanceBinding>inflateInternal(inflater, R.layout.activity_maintenance, null, false, component);
  }

  public static ActivityMaintenanceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMaintenanceBinding bind(@NonNull View view, @Nullable Object component) {
    // Succeeds as a cast only if the binding created for activity_maintenance is this type.
    return (ActivityMaintenanceBinding)bind(component, view, R.layout.activity_maintenance);
  }
}
