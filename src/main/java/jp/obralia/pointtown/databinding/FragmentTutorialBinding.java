/*
 * Declares the views of the tutorial layout as final public fields and offers static ways to get a
 * binding for that layout. Every inflate overload ends in the library's inflateInternal with
 * R.layout.fragment_tutorial, and the non-deprecated ones fill in the default binding component.
 * The bind helpers wrap a view that already exists. The abstract class only stores the views its
 * constructor receives, so a subclass must locate them and pass them in the order of the
 * constructor's parameters.
 */
package jp.obralia.pointtown.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.obralia.pointtown.R;

public abstract class FragmentTutorialBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout defaultTutorialBottom;

  @NonNull
  public final TextView defaultTutorialCaution;

  @NonNull
  public final TextView defaultTutorialHeader;

  @NonNull
  public final ImageView defaultTutorialImage;

  @NonNull
  public final TextView defaultTutorialSummary;

  @NonNull
  public final RelativeLayout defaultTutorialTop;

  @NonNull
  public final Guideline fragmentTutorialHorizontalGuideline;

  @NonNull
  public final ConstraintLayout layoutDefaultTutorial;

  @NonNull
  public final RelativeLayout layoutTutorialFirst;

  @NonNull
  public final TextView tutorial1Text;

  @NonNull
  public final ImageView tutorialFirstIcon;

  /**
   * _localFieldCount tells the base class how many observable fields it tracks. The views arrive
   * already found and are stored once, so each field stays fixed for the life of the binding.
   */
  public FragmentTutorialBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout defaultTutorialBottom, TextView defaultTutorialCaution,
      TextView defaultTutorialHeader, ImageView defaultTutorialImage,
      TextView defaultTutorialSummary, RelativeLayout defaultTutorialTop,
      Guideline fragmentTutorialHorizontalGuideline, ConstraintLayout layoutDefaultTutorial,
      RelativeLayout layoutTutorialFirst, TextView tutorial1Text, ImageView tutorialFirstIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.defaultTutorialBottom = defaultTutorialBottom;
    this.defaultTutorialCaution = defaultTutorialCaution;
    this.defaultTutorialHeader = defaultTutorialHeader;
    this.defaultTutorialImage = defaultTutorialImage;
    this.defaultTutorialSummary = defaultTutorialSummary;
    this.defaultTutorialTop = defaultTutorialTop;
    this.fragmentTutorialHorizontalGuideline = fragmentTutorialHorizontalGuideline;
    this.layoutDefaultTutorial = layoutDefaultTutorial;
    this.layoutTutorialFirst = layoutTutorialFirst;
    this.tutorial1Text = tutorial1Text;
    this.tutorialFirstIcon = tutorialFirstIcon;
  }

  @NonNull
  public static FragmentTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and, through the overload below, inflates with no parent and
    // without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the returned root view sits in no hierarchy until
    // the caller adds it to one.
    return ViewDataBinding.<FragmentTutorialBinding>inflateInternal(inflater, R.layout.fragment_tutorial, null, false, component);
  }

  @NonNull
  public static FragmentTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes root and attachToRoot through unchanged; when attachToRoot is true, the view is added
    // to root as it is inflated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTutorialBinding>inflateInternal(inflater, R.layout.fragment_tutorial, root, attachToRoot, component);
  }

  public static FragmentTutorialBinding bind(@NonNull View view) {
    // For a view already inflated from fragment_tutorial, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTutorialBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind is typed as ViewDataBinding, hence the cast to this layout's type.
    return (FragmentTutorialBinding)bind(component, view, R.layout.fragment_tutorial);
  }
}
