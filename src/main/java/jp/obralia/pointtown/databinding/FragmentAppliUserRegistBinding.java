/*
 * Exposes views of the fragment_appli_user_regist layout, a Button and several TextViews and a
 * LinearLayout, as typed final fields, with static factories for getting a binding. The inflate
 * overloads differ only in whether a parent and a component are supplied, and all of them reach
 * ViewDataBinding.inflateInternal. bind wraps a view already inflated from the same layout, and
 * the concrete subclass the runtime creates fills every field in its constructor.
 */
package jp.obralia.pointtown.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.obralia.pointtown.R;

public abstract class FragmentAppliUserRegistBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout introduceDetailBackground;

  @NonNull
  public final TextView login;

  @NonNull
  public final Button next;

  @NonNull
  public final TextView terms;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  /**
   * Argument order must match the generated subclass, which passes views from its lookup array in
   * exactly this sequence. Several parameters are TextViews, so a reordering would still compile
   * but would wire the wrong views.
   */
  public FragmentAppliUserRegistBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout introduceDetailBackground, TextView login, Button next,
      TextView terms, TextView textView1, TextView textView2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.introduceDetailBackground = introduceDetailBackground;
    this.login = login;
    this.next = next;
    this.terms = terms;
    this.textView1 = textView1;
    this.textView2 = textView2;
  }

  @NonNull
  public static FragmentAppliUserRegistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAppliUserRegistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated tree is added to root; when it is false, root only
    // supplies layout parameters for the new root view.
    return ViewDataBinding.<FragmentAppliUserRegistBinding>inflateInternal(inflater, R.layout.fragment_appli_user_regist, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAppliUserRegistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAppliUserRegistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAppliUserRegistBinding>inflateInternal(inflater, R.layout.fragment_appli_user_regist, null, false, component);
  }

  public static FragmentAppliUserRegistBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAppliUserRegistBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of a tree inflated from this layout.
    return (FragmentAppliUserRegistBinding)bind(component, view, R.layout.fragment_appli_user_regist);
  }
}
