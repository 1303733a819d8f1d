/*
 * Holds the four views of the reward movie indicator layout as final public fields: a loading
 * FrameLayout, a parent RelativeLayout, a ProgressBar and a TextView. It also offers static
 * inflate and bind helpers for R.layout.reward_movie_indicator_layout. All inflate overloads end
 * in inflateInternal, with the non-deprecated ones supplying the default binding component. The
 * constructor only stores the views it is given, so a subclass must locate them and pass them in
 * parameter order.
 */
package jp.obralia.pointtown.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.obralia.pointtown.R;

public abstract class RewardMovieIndicatorLayoutBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout rewardMovieLoading;

  @NonNull
  public final RelativeLayout rewardMovieParentAd;

  @NonNull
  public final ProgressBar rewardMovieProgress;

  @NonNull
  public final TextView rewordMovieTv;

  /**
   * Views are stored once and never reassigned, and _localFieldCount goes to the base class as its
   * count of observable fields.
   */
  public RewardMovieIndicatorLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout rewardMovieLoading, RelativeLayout rewardMovieParentAd,
      ProgressBar rewardMovieProgress, TextView rewordMovieTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rewardMovieLoading = rewardMovieLoading;
    this.rewardMovieParentAd = rewardMovieParentAd;
    this.rewardMovieProgress = rewardMovieProgress;
    this.rewordMovieTv = rewordMovieTv;
  }

  @NonNull
  public static RewardMovieIndicatorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component, and the overload below inflates with no parent and without
    // attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RewardMovieIndicatorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the caller must add the returned root view to a
    // hierarchy.
    return ViewDataBinding.<RewardMovieIndicatorLayoutBinding>inflateInternal(inflater, R.layout.reward_movie_indicator_layout, null, false, component);
  }

  @NonNull
  public static RewardMovieIndicatorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot pass through as given, alongside the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RewardMovieIndicatorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RewardMovieIndicatorLayoutBinding>inflateInternal(inflater, R.layout.reward_movie_indicator_layout, root, attachToRoot, component);
  }

  public static RewardMovieIndicatorLayoutBinding bind(@NonNull View view) {
    // For a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RewardMovieIndicatorLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is needed because the base bind is typed as ViewDataBinding.
    return (RewardMovieIndicatorLayoutBinding)bind(component, view, R.layout.reward_movie_indicator_layout);
  }
}
