/*
 * Holds final references to four views of the activity_pedometer_speed_mode layout: accept and
 * cancel buttons, a text view and a RelativeLayout. It provides static inflate and bind methods
 * for that layout. Forms without a component use DataBindingUtil's default component and delegate
 * to deprecated forms that call ViewDataBinding with R.layout.activity_pedometer_speed_mode.
 */
package jp.obralia.pointtown.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.obralia.pointtown.R;

public abstract class ActivityPedometerSpeedModeBinding extends ViewDataBinding {
  @NonNull
  public final Button acceptButton;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final TextView pedometerSpeedModeText;

  @NonNull
  public final RelativeLayout pedometerUpdateLayout;

  /**
   * acceptButton and cancelButton are both Button, so a swapped argument order would compile yet
   * reverse the two buttons.
   */
  public ActivityPedometerSpeedModeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button acceptButton, Button cancelButton,
      TextView pedometerSpeedModeText, RelativeLayout pedometerUpdateLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.acceptButton = acceptButton;
    this.cancelButton = cancelButton;
    this.pedometerSpeedModeText = pedometerSpeedModeText;
    this.pedometerUpdateLayout = pedometerUpdateLayout;
  }

  @NonNull
  public static ActivityPedometerSpeedModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPedometerSpeedModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPedometerSpeedModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the tree is added to root; with false, root only lends layout
    // parameters.
    return ViewDataBinding.<ActivityPedometerSpeedModeBinding>inflateInternal(inflater, R.layout.activity_pedometer_speed_mode, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityPedometerSpeedModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument inflate with a null root and no attaching.
    return ViewDataBinding.<ActivityPedometerSpeedModeBinding>inflateInternal(inflater, R.layout.activity_pedometer_speed_mode, null, false, component);
  }

  public static ActivityPedometerSpeedModeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPedometerSpeedModeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Depends on the binding registered for activity_pedometer_speed_mode being this type, or the
    // cast fails.
    return (ActivityPedometerSpeedModeBinding)bind(component, view, R.layout.activity_pedometer_speed_mode);
  }
}
