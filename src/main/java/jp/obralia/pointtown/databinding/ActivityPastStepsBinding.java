/*
 * Holds the single RecyclerView of the activity_past_steps layout and provides static methods that
 * inflate that layout or bind an existing view of it. Overloads without a component use
 * DataBindingUtil's default component. Every path ends in ViewDataBinding with
 * R.layout.activity_past_steps as the layout id.
 */
package jp.obralia.pointtown.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.obralia.pointtown.R;

public abstract class ActivityPastStepsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView pastStepRecycler;

  /**
   * The RecyclerView passed in becomes the final pastStepRecycler field; the other three arguments
   * go to ViewDataBinding.
   */
  public ActivityPastStepsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView pastStepRecycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pastStepRecycler = pastStepRecycler;
  }

  @NonNull
  public static ActivityPastStepsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPastStepsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPastStepsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The result's pastStepRecycler is set by the time this returns, since the subclass
    // constructor fills it.
    return ViewDataBinding.<ActivityPastStepsBinding>inflateInternal(inflater, R.layout.activity_past_steps, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityPastStepsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to the overload above with a null root and attachToRoot false.
    return ViewDataBinding.<ActivityPastStepsBinding>inflateInternal(inflater, R.layout.activity_past_steps, null, false, component);
  }

  public static ActivityPastStepsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPastStepsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the binding class registered for activity_past_steps.
    return (ActivityPastStepsBinding)bind(component, view, R.layout.activity_past_steps);
  }
}
