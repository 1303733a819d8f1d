/*
 * Exposes the ProgressBar and WebView of activity_tpoint_mobile_tcard_web_view, plus static
 * factories that inflate the layout or wrap an existing view. The overloads without a component
 * fill in DataBindingUtil's default component and defer to the @Deprecated overloads. Those call
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind keyed by the layout id. Callers load
 * pages into the WebView field and show or hide the ProgressBar themselves, because nothing in
 * this binding ties the two views together.
 */
package jp.obralia.pointtown.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.obralia.pointtown.R;

/**
 * Binding for R.layout.activity_tpoint_mobile_tcard_web_view: the page's WebView and the
 * indicator shown until the first page finishes.
 */
public abstract class ActivityTpointMobileTcardWebViewBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final WebView tpointMobileTcardWebView;

  /**
   * Both fields are final and set only here, so the same WebView and ProgressBar instances stay in
   * place for the binding's whole life.
   */
  public ActivityTpointMobileTcardWebViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ProgressBar progressBar, WebView tpointMobileTcardWebView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.tpointMobileTcardWebView = tpointMobileTcardWebView;
  }

  @NonNull
  public static ActivityTpointMobileTcardWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTpointMobileTcardWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true and a non-null root, the inflated tree is added to root; otherwise
    // root only supplies layout params.
    return ViewDataBinding.<ActivityTpointMobileTcardWebViewBinding>inflateInternal(inflater, R.layout.activity_tpoint_mobile_tcard_web_view, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTpointMobileTcardWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTpointMobileTcardWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns a detached tree, so the caller must add the root to a window before the WebView can
    // be shown.
    return ViewDataBinding.<ActivityTpointMobileTcardWebViewBinding>inflateInternal(inflater, R.layout.activity_tpoint_mobile_tcard_web_view, null, false, component);
  }

  public static ActivityTpointMobileTcardWebViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTpointMobileTcardWebViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of this layout so that the library builds this binding type, and
    // the cast narrows its ViewDataBinding result.
    return (ActivityTpointMobileTcardWebViewBinding)bind(component, view, R.layout.activity_tpoint_mobile_tcard_web_view);
  }
}
