/*
 * Exposes the logo ImageView of activity_pointtown, plus static factories that inflate that layout
 * or wrap a view already inflated from it. The overloads without a component pass
 * DataBindingUtil's default component to the @Deprecated overloads. Those call
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.activity_pointtown, and
 * the library then builds the concrete subclass.
 */
package jp.obralia.pointtown.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.obralia.pointtown.R;

/**
 * Binding for R.layout.activity_pointtown, the start screen shown while routing.
 */
public abstract class ActivityPointtownBinding extends ViewDataBinding {
  @NonNull
  public final ImageView pointtownLogo;

  public ActivityPointtownBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView pointtownLogo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pointtownLogo = pointtownLogo;
  }

  @NonNull
  public static ActivityPointtownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true and a non-null root, the returned binding still wraps the inflated
    // layout, not root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPointtownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPointtownBinding>inflateInternal(inflater, R.layout.activity_pointtown, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPointtownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPointtownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns a detached tree whose root has no parent layout params yet.
    return ViewDataBinding.<ActivityPointtownBinding>inflateInternal(inflater, R.layout.activity_pointtown, null, false, component);
  }

  public static ActivityPointtownBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPointtownBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated activity_pointtown; the cast narrows the library's
    // ViewDataBinding result.
    return (ActivityPointtownBinding)bind(component, view, R.layout.activity_pointtown);
  }
}
