/*
 * Exposes the three views of activity_forced_update (a Button and two TextViews) as final fields,
 * plus static factories that inflate the layout or wrap an already inflated view. The overloads
 * without a component fill in DataBindingUtil's default component and defer to the @Deprecated
 * overloads. Those call ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.activity_forced_update. Callers set text and listeners on the fields directly, because
 * the concrete subclass binds no variables.
 */
package jp.obralia.pointtown.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.obralia.pointtown.R;

/**
 * Binding for R.layout.activity_forced_update: the required-update title, message and store button.
 */
public abstract class ActivityForcedUpdateBinding extends ViewDataBinding {
  @NonNull
  public final Button forcedUpdateButton;

  @NonNull
  public final TextView forcedUpdateMessage;

  @NonNull
  public final TextView forcedUpdateTitle;

  public ActivityForcedUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button forcedUpdateButton, TextView forcedUpdateMessage, TextView forcedUpdateTitle) {
    // The local field count sizes the parent's table of observed fields; the concrete subclass
    // passes 0 because it observes nothing.
    super(_bindingComponent, _root, _localFieldCount);
    this.forcedUpdateButton = forcedUpdateButton;
    this.forcedUpdateMessage = forcedUpdateMessage;
    this.forcedUpdateTitle = forcedUpdateTitle;
  }

  @NonNull
  public static ActivityForcedUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityForcedUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root supplies layout params, and with attachToRoot true the inflated tree is also
    // added to root; either way the binding wraps the inflated layout's own root.
    return ViewDataBinding.<ActivityForcedUpdateBinding>inflateInternal(inflater, R.layout.activity_forced_update, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityForcedUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityForcedUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns a detached tree with no parent layout params, which the caller must attach itself.
    return ViewDataBinding.<ActivityForcedUpdateBinding>inflateInternal(inflater, R.layout.activity_forced_update, null, false, component);
  }

  public static ActivityForcedUpdateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityForcedUpdateBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root inflated from activity_forced_update; the cast narrows the
    // library's ViewDataBinding result to this type.
    return (ActivityForcedUpdateBinding)bind(component, view, R.layout.activity_forced_update);
  }
}
