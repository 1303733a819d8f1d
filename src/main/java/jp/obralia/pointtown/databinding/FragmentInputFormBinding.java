/*
 * Exposes the views of the fragment_input_form layout, two LinearLayouts, a TextView and an
 * AppCompatTextView, as typed final fields. Static factories create a binding either by inflating
 * the layout or by wrapping an existing view. Each factory ends in ViewDataBinding.inflateInternal
 * or ViewDataBinding.bind with R.layout.fragment_input_form, and the generated subclass sets the
 * fields once in its constructor.
 */
package jp.obralia.pointtown.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.obralia.pointtown.R;

public abstract class FragmentInputFormBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout loginWithGmoId;

  @NonNull
  public final LinearLayout signupButton;

  @NonNull
  public final TextView supportLink;

  /**
   * Declared as AppCompatTextView, so the subclass's cast fails if the layout uses a plain
   * TextView for this id.
   */
  @NonNull
  public final AppCompatTextView textView1;

  public FragmentInputFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout loginWithGmoId, LinearLayout signupButton, TextView supportLink,
      AppCompatTextView textView1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loginWithGmoId = loginWithGmoId;
    this.signupButton = signupButton;
    this.supportLink = supportLink;
    this.textView1 = textView1;
  }

  @NonNull
  public static FragmentInputFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentInputFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload reaches this call; component is forwarded to the binding and may be
    // null.
    return ViewDataBinding.<FragmentInputFormBinding>inflateInternal(inflater, R.layout.fragment_input_form, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentInputFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentInputFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false means the layout_ attributes on the layout's root are not resolved
    // against any parent.
    return ViewDataBinding.<FragmentInputFormBinding>inflateInternal(inflater, R.layout.fragment_input_form, null, false, component);
  }

  public static FragmentInputFormBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentInputFormBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentInputFormBinding)bind(component, view, R.layout.fragment_input_form);
  }
}
