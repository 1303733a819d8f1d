/*
 * Exposes views of the dialog_quit_app layout as typed final fields, and supplies static factories
 * that produce a binding either by inflating that layout or by wrapping a view already inflated
 * from it. Every factory ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.dialog_quit_app. The data binding runtime picks the concrete subclass, whose
 * constructor fills the fields once, so callers read the views directly instead of calling
 * findViewById.
 */
package jp.obralia.pointtown.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.obralia.pointtown.R;

public abstract class DialogQuitAppBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnLeft;

  @NonNull
  public final TextView btnRight;

  @NonNull
  public final LinearLayout mainDialog;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final RelativeLayout temp;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only the generated subclass calls this, after it has located each view, and the references
   * never change afterwards.
   */
  public DialogQuitAppBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnLeft, TextView btnRight, LinearLayout mainDialog, LinearLayout root,
      RelativeLayout temp, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.mainDialog = mainDialog;
    this.root = root;
    this.temp = temp;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static DialogQuitAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passes DataBindingUtil's default component to the four-argument overload, which forwards it
    // unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogQuitAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogQuitAppBinding>inflateInternal(inflater, R.layout.dialog_quit_app, root, attachToRoot, component);
  }

  @NonNull
  public static DialogQuitAppBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root
    // view to a container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogQuitAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<DialogQuitAppBinding>inflateInternal(inflater, R.layout.dialog_quit_app, null, false, component);
  }

  public static DialogQuitAppBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogQuitAppBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogQuitAppBinding)bind(component, view, R.layout.dialog_quit_app);
  }
}
