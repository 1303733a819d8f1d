/*
 * Holds typed references to the tutorial screen's views and offers the static entry points that
 * create or find its binding. Every inflate overload ends in inflateInternal with
 * R.layout.activity_tutorial, using the default component unless one is passed. bind wraps a view
 * that was already inflated from that layout. The constructor only stores the views it is given,
 * so the subclass that maps the layout decides which view goes into which field.
 */
package jp.obralia.pointtown.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import jp.obralia.pointtown.app.ui.view.CustomViewPager;
import me.relex.circleindicator.CircleIndicator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.obralia.pointtown.R;

/**
 * Binding for R.layout.activity_tutorial: the pager, its indicator, the skip and next buttons and the two coloured backgrounds split by the guideline.
 */
public abstract class ActivityTutorialBinding extends ViewDataBinding {
  @NonNull
  public final Guideline activityTutorialHorizontalGuideline;

  @NonNull
  public final TextView btnTutorialNext;

  @NonNull
  public final TextView btnTutorialSkip;

  @NonNull
  public final CircleIndicator indicator;

  @NonNull
  public final CustomViewPager pager;

  @NonNull
  public final View tutorialBackgroundBottom;

  @NonNull
  public final View tutorialBackgroundTop;

  @NonNull
  public final ConstraintLayout tutorialRoot;

  public ActivityTutorialBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline activityTutorialHorizontalGuideline, TextView btnTutorialNext, TextView btnTutorialSkip, CircleIndicator indicator, CustomViewPager pager, View tutorialBackgroundBottom, View tutorialBackgroundTop, ConstraintLayout tutorialRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityTutorialHorizontalGuideline = activityTutorialHorizontalGuideline;
    this.btnTutorialNext = btnTutorialNext;
    this.btnTutorialSkip = btnTutorialSkip;
    this.indicator = indicator;
    this.pager = pager;
    this.tutorialBackgroundBottom = tutorialBackgroundBottom;
    this.tutorialBackgroundTop = tutorialBackgroundTop;
    this.tutorialRoot = tutorialRoot;
  }

  @NonNull
  public static ActivityTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Takes the component set through DataBindingUtil.setDefaultComponent, which is null when none
    // was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a parent and attachToRoot false, the parent only supplies layout params; with true, the
    // inflated view is added to it.
    return ViewDataBinding.<ActivityTutorialBinding>inflateInternal(inflater, R.layout.activity_tutorial, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a view that is not attached to anything, and
    // the root element's layout params from the XML are not applied.
    return ViewDataBinding.<ActivityTutorialBinding>inflateInternal(inflater, R.layout.activity_tutorial, null, false, component);
  }

  public static ActivityTutorialBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTutorialBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding of this view for activity_tutorial. The cast relies on that
    // binding being a subclass of this class.
    return (ActivityTutorialBinding)bind(component, view, R.layout.activity_tutorial);
  }
}
