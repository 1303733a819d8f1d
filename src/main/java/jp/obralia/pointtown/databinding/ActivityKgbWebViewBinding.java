/*
 * Holds typed, final references to the six views of the activity_kgb_web_view layout and offers
 * static entry points that either inflate that layout or attach to a view tree that already
 * exists. Each overload without a component argument fills in DataBindingUtil's default component
 * and forwards to an overload that takes one. The inflate overloads then pass the layout id to
 * ViewDataBinding.inflateInternal, and bind passes it to ViewDataBinding.bind. A subclass must
 * resolve every view before calling the constructor, because the fields are assigned only there.
 */
package jp.obralia.pointtown.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.obralia.pointtown.R;

public abstract class ActivityKgbWebViewBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adViewFrameLayout;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final WebView kgbWebView;

  @NonNull
  public final RelativeLayout kgbWebViewHeader;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar webViewHorizontalProgress;

  /**
   * Passes the component, root and local field count to ViewDataBinding, then stores each view.
   * Callers must supply the views in exactly this parameter order. Both ProgressBar parameters
   * have the same type, so swapping them would still compile but would wire the wrong bars.
   */
  public ActivityKgbWebViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adViewFrameLayout, ImageView btnClose, WebView kgbWebView,
      RelativeLayout kgbWebViewHeader, ProgressBar progressBar,
      ProgressBar webViewHorizontalProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adViewFrameLayout = adViewFrameLayout;
    this.btnClose = btnClose;
    this.kgbWebView = kgbWebView;
    this.kgbWebViewHeader = kgbWebViewHeader;
    this.progressBar = progressBar;
    this.webViewHorizontalProgress = webViewHorizontalProgress;
  }

  @NonNull
  public static ActivityKgbWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityKgbWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityKgbWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the root supplies only layout parameters for the inflated tree,
    // which is not added to it.
    return ViewDataBinding.<ActivityKgbWebViewBinding>inflateInternal(inflater, R.layout.activity_kgb_web_view, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityKgbWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false returns a detached tree that carries no layout
    // parameters from any parent.
    return ViewDataBinding.<ActivityKgbWebViewBinding>inflateInternal(inflater, R.layout.activity_kgb_web_view, null, false, component);
  }

  public static ActivityKgbWebViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityKgbWebViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the binding registered for activity_kgb_web_view being this type.
    return (ActivityKgbWebViewBinding)bind(component, view, R.layout.activity_kgb_web_view);
  }
}
