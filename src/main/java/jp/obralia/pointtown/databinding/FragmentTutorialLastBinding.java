/*
 * Exposes the views of the last tutorial screen, among them the btnStartLogin button, as final
 * public fields. Static inflate and bind helpers are provided for R.layout.fragment_tutorial_last.
 * Each inflate overload ends in inflateInternal; the two without a component argument supply the
 * default component, while the deprecated ones take it from the caller. The class stores only what
 * its constructor receives, so a subclass must find the views and pass them in parameter order.
 */
package jp.obralia.pointtown.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.obralia.pointtown.R;

public abstract class FragmentTutorialLastBinding extends ViewDataBinding {
  @NonNull
  public final Button btnStartLogin;

  @NonNull
  public final Guideline fragmentTutorialLastHorizontalGuideline;

  /**
   * Unlike the other fields, this one is filled by the subclass with the layout's root view.
   */
  @NonNull
  public final ConstraintLayout layoutTutorialLast;

  @NonNull
  public final RelativeLayout tutorialLastBottom;

  @NonNull
  public final RelativeLayout tutorialLastButtonGroup;

  @NonNull
  public final TextView tutorialLastText;

  @NonNull
  public final FrameLayout tutorialLastTop;

  @NonNull
  public final ImageView tutorialLastTopImage;

  /**
   * Each view is assigned once here, and _localFieldCount is handed to the base class as the
   * number of observable fields to track.
   */
  public FragmentTutorialLastBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnStartLogin,
      Guideline fragmentTutorialLastHorizontalGuideline, ConstraintLayout layoutTutorialLast,
      RelativeLayout tutorialLastBottom, RelativeLayout tutorialLastButtonGroup,
      TextView tutorialLastText, FrameLayout tutorialLastTop, ImageView tutorialLastTopImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnStartLogin = btnStartLogin;
    this.fragmentTutorialLastHorizontalGuideline = fragmentTutorialLastHorizontalGuideline;
    this.layoutTutorialLast = layoutTutorialLast;
    this.tutorialLastBottom = tutorialLastBottom;
    this.tutorialLastButtonGroup = tutorialLastButtonGroup;
    this.tutorialLastText = tutorialLastText;
    this.tutorialLastTop = tutorialLastTop;
    this.tutorialLastTopImage = tutorialLastTopImage;
  }

  @NonNull
  public static FragmentTutorialLastBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component, and the overload below inflates with no parent and without
    // attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTutorialLastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the returned root view is in no hierarchy until the
    // caller adds it.
    return ViewDataBinding.<FragmentTutorialLastBinding>inflateInternal(inflater, R.layout.fragment_tutorial_last, null, false, component);
  }

  @NonNull
  public static FragmentTutorialLastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot pass through unchanged, so when attachToRoot is true the view joins
    // root during inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTutorialLastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTutorialLastBinding>inflateInternal(inflater, R.layout.fragment_tutorial_last, root, attachToRoot, component);
  }

  public static FragmentTutorialLastBinding bind(@NonNull View view) {
    // Binds a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTutorialLastBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind is typed as ViewDataBinding, hence the cast.
    return (FragmentTutorialLastBinding)bind(component, view, R.layout.fragment_tutorial_last);
  }
}
