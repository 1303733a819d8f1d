/*
 * Holds final references to five views of the activity_pedometer_reward_receiving layout: a banner
 * container, a dismissal button, two header images and the RelativeLayout root. It exposes inflate
 * and bind entry points. Each overload without a component substitutes DataBindingUtil's default
 * component and forwards to a deprecated overload that passes
 * R.layout.activity_pedometer_reward_receiving to ViewDataBinding. Here, pedometerUpdateLayout is
 * the layout's root view, so it can serve as the content view.
 */
package jp.obralia.pointtown.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.obralia.pointtown.R;

public abstract class ActivityPedometerRewardReceivingBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout bannerAdContainer;

  @NonNull
  public final Button dismissalButton;

  @NonNull
  public final ImageView headerImageLarge;

  @NonNull
  public final ImageView headerImageSmall;

  @NonNull
  public final RelativeLayout pedometerUpdateLayout;

  /**
   * Stores the five views after ViewDataBinding's constructor runs. The two ImageView parameters
   * share a type, so large and small must not be swapped.
   */
  public ActivityPedometerRewardReceivingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout bannerAdContainer, Button dismissalButton,
      ImageView headerImageLarge, ImageView headerImageSmall,
      RelativeLayout pedometerUpdateLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerAdContainer = bannerAdContainer;
    this.dismissalButton = dismissalButton;
    this.headerImageLarge = headerImageLarge;
    this.headerImageSmall = headerImageSmall;
    this.pedometerUpdateLayout = pedometerUpdateLayout;
  }

  @NonNull
  public static ActivityPedometerRewardReceivingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPedometerRewardReceivingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPedometerRewardReceivingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Use attachToRoot false with a root to get correct layout parameters without adding the tree
    // to that root.
    return ViewDataBinding.<ActivityPedometerRewardReceivingBinding>inflateInternal(inflater, R.layout.activity_pedometer_reward_receiving, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityPedometerRewardReceivingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent; the returned root carries no parent layout parameters.
    return ViewDataBinding.<ActivityPedometerRewardReceivingBinding>inflateInternal(inflater, R.layout.activity_pedometer_reward_receiving, null, false, component);
  }

  public static ActivityPedometerRewardReceivingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPedometerRewardReceivingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when this layout's registered binding is of this type.
    return (ActivityPedometerRewardReceivingBinding)bind(component, view, R.layout.activity_pedometer_reward_receiving);
  }
}
