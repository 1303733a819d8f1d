/*
 * Exposes the single TextView of the activity_category_result layout, plus static factories that
 * either inflate that layout or wrap a view already inflated from it. Each inflate overload ends
 * in ViewDataBinding.inflateInternal with R.layout.activity_category_result, and each bind
 * overload ends in ViewDataBinding.bind. The library then builds the concrete subclass, which does
 * the actual view lookup.
 */
package jp.obralia.pointtown.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.obralia.pointtown.R;

/**
 * Binding for R.layout.activity_category_result; no screen of the app inflates it.
 */
public abstract class ActivityCategoryResultBinding extends ViewDataBinding {
  @NonNull
  public final TextView categoryResultTitle;

  public ActivityCategoryResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView categoryResultTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.categoryResultTitle = categoryResultTitle;
  }

  @NonNull
  public static ActivityCategoryResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the app-wide default DataBindingComponent, which is null unless one has been
    // installed through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCategoryResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCategoryResultBinding>inflateInternal(inflater, R.layout.activity_category_result, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCategoryResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCategoryResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the new root detached and without parent layout
    // params, so the caller must add it to a hierarchy itself.
    return ViewDataBinding.<ActivityCategoryResultBinding>inflateInternal(inflater, R.layout.activity_category_result, null, false, component);
  }

  public static ActivityCategoryResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCategoryResultBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which concrete binding to build for the view, and the cast
    // narrows the returned ViewDataBinding to this type.
    return (ActivityCategoryResultBinding)bind(component, view, R.layout.activity_category_result);
  }
}
