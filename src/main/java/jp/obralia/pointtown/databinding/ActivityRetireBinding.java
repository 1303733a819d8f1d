/*
 * Exposes three views of activity_retire (a description TextView, a Button and a link TextView),
 * plus static factories to inflate the layout or wrap an inflated view. The overloads without a
 * component add DataBindingUtil's default component and defer to the @Deprecated overloads. Those
 * call ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.activity_retire.
 * Callers set text and click handlers on the fields directly, because the concrete subclass binds
 * nothing.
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
 * Binding for R.layout.activity_retire, with three views assigned once in the constructor.
 */
public abstract class ActivityRetireBinding extends ViewDataBinding {
  @NonNull
  public final TextView navigateToLogInLink;

  @NonNull
  public final Button openGmoPointButton;

  @NonNull
  public final TextView retireGmoPointDescriptionTextView;

  /**
   * The parameter order is link, button, description, and the concrete subclass passes slots 3, 2
   * and 1 in that order, so the two must change together.
   */
  public ActivityRetireBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView navigateToLogInLink, Button openGmoPointButton,
      TextView retireGmoPointDescriptionTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.navigateToLogInLink = navigateToLogInLink;
    this.openGmoPointButton = openGmoPointButton;
    this.retireGmoPointDescriptionTextView = retireGmoPointDescriptionTextView;
  }

  @NonNull
  public static ActivityRetireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRetireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root supplies layout params, and only with attachToRoot true is the inflated tree
    // also added to it.
    return ViewDataBinding.<ActivityRetireBinding>inflateInternal(inflater, R.layout.activity_retire, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRetireBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRetireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns a detached tree, which the caller must attach itself.
    return ViewDataBinding.<ActivityRetireBinding>inflateInternal(inflater, R.layout.activity_retire, null, false, component);
  }

  public static ActivityRetireBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRetireBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated activity_retire; the cast narrows the
    // ViewDataBinding the library returns.
    return (ActivityRetireBinding)bind(component, view, R.layout.activity_retire);
  }
}
