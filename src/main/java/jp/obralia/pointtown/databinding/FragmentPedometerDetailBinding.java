/*
 * Exposes views of the fragment_pedometer_detail layout as typed final fields, among them
 * TextViews, ImageViews, a ScrollView, a ProgressBar and a PieChart from the MPAndroidChart
 * library. It also offers the usual static factories. Inflating and binding both go through
 * ViewDataBinding with R.layout.fragment_pedometer_detail, and the runtime builds the concrete
 * subclass, which finds each view once and fills these fields through the constructor. The class
 * holds references only; it sets no text, visibility or chart data itself.
 */
package jp.obralia.pointtown.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.PieChart;

import jp.obralia.pointtown.R;

/**
 * Abstract so the data binding runtime can supply the subclass that finds the views, while callers
 * hold this type.
 */
public abstract class FragmentPedometerDetailBinding extends ViewDataBinding {
  @NonNull
  public final TextView adsRewardText;

  @NonNull
  public final FrameLayout bannerAdViewContainer;

  /**
   * The selectable and unselectable speed-mode images are separate views, and nothing in this
   * class switches between them.
   */
  @NonNull
  public final ImageView buttonSpeedModeSelectable;

  @NonNull
  public final ImageView buttonSpeedModeUnselectable;

  @NonNull
  public final FrameLayout footerBannerAdViewContainer;

  @NonNull
  public final ImageView helpImg;

  @NonNull
  public final TextView kumaDialogText;

  @NonNull
  public final ImageView kumaGif;

  @NonNull
  public final RelativeLayout loadingPedometer;

  @NonNull
  public final TextView normalRewardText;

  @NonNull
  public final Button noticeDismissalButton;

  @NonNull
  public final TextView pastStep;

  @NonNull
  public final LinearLayout pedometerAdsRewardLayout;

  @NonNull
  public final TextView pedometerHelpButton;

  @NonNull
  public final LinearLayout pedometerNormalRewardLayout;

  @NonNull
  public final TextView pedometerNoticeButton;

  @NonNull
  public final RelativeLayout pedometerNoticeLayout;

  @NonNull
  public final ScrollView pedometerNoticeScrollView;

  /**
   * A chart view from MPAndroidChart; its type must match the layout element, or the subclass's
   * cast fails.
   */
  @NonNull
  public final PieChart pedometerPieChart;

  @NonNull
  public final LinearLayout pedometerPieChartDialogLayout;

  @NonNull
  public final TextView pedometerPieChartDialogSpeedMode;

  @NonNull
  public final LinearLayout pedometerPieChartDialogStepLimitOverLayout;

  /**
   * The name follows the layout's id as written, so renaming that id renames this field.
   */
  @NonNull
  public final ProgressBar progressBar3;

  @NonNull
  public final TextView remainReceiveCount;

  @NonNull
  public final LinearLayout remainReceiveLayout;

  @NonNull
  public final LinearLayout remainReceiveZeroLayout;

  @NonNull
  public final LinearLayout remainReceiveZeroOverStepLimitLayout;

  @NonNull
  public final TextView remainSteps;

  @NonNull
  public final RelativeLayout stepHeader;

  @NonNull
  public final TextView tvStepCount;

  /**
   * Parameters follow the field names in alphabetical order, and the subclass must pass views in
   * exactly this sequence. Many parameters share a type, such as the TextViews and LinearLayouts,
   * so a call in the wrong order still compiles but wires the wrong views.
   */
  public FragmentPedometerDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView adsRewardText, FrameLayout bannerAdViewContainer,
      ImageView buttonSpeedModeSelectable, ImageView buttonSpeedModeUnselectable,
      FrameLayout footerBannerAdViewContainer, ImageView helpImg, TextView kumaDialogText,
      ImageView kumaGif, RelativeLayout loadingPedometer, TextView normalRewardText,
      Button noticeDismissalButton, TextView pastStep, LinearLayout pedometerAdsRewardLayout,
      TextView pedometerHelpButton, LinearLayout pedometerNormalRewardLayout,
      TextView pedometerNoticeButton, RelativeLayout pedometerNoticeLayout,
      ScrollView pedometerNoticeScrollView, PieChart pedometerPieChart,
      LinearLayout pedometerPieChartDialogLayout, TextView pedometerPieChartDialogSpeedMode,
      LinearLayout pedometerPieChartDialogStepLimitOverLayout, ProgressBar progressBar3,
      TextView remainReceiveCount, LinearLayout remainReceiveLayout,
      LinearLayout remainReceiveZeroLayout, LinearLayout remainReceiveZeroOverStepLimitLayout,
      TextView remainSteps, RelativeLayout stepHeader, TextView tvStepCount) {
    // _localFieldCount sizes the parent's table of observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.adsRewardText = adsRewardText;
    this.bannerAdViewContainer = bannerAdViewContainer;
    this.buttonSpeedModeSelectable = buttonSpeedModeSelectable;
    this.buttonSpeedModeUnselectable = buttonSpeedModeUnselectable;
    this.footerBannerAdViewContainer = footerBannerAdViewContainer;
    this.helpImg = helpImg;
    this.kumaDialogText = kumaDialogText;
    this.kumaGif = kumaGif;
    this.loadingPedometer = loadingPedometer;
    this.normalRewardText = normalRewardText;
    this.noticeDismissalButton = noticeDismissalButton;
    this.pastStep = pastStep;
    this.pedometerAdsRewardLayout = pedometerAdsRewardLayout;
    this.pedometerHelpButton = pedometerHelpButton;
    this.pedometerNormalRewardLayout = pedometerNormalRewardLayout;
    this.pedometerNoticeButton = pedometerNoticeButton;
    this.pedometerNoticeLayout = pedometerNoticeLayout;
    this.pedometerNoticeScrollView = pedometerNoticeScrollView;
    this.pedometerPieChart = pedometerPieChart;
    this.pedometerPieChartDialogLayout = pedometerPieChartDialogLayout;
    this.pedometerPieChartDialogSpeedMode = pedometerPieChartDialogSpeedMode;
    this.pedometerPieChartDialogStepLimitOverLayout = pedometerPieChartDialogStepLimitOverLayout;
    this.progressBar3 = progressBar3;
    this.remainReceiveCount = remainReceiveCount;
    this.remainReceiveLayout = remainReceiveLayout;
    this.remainReceiveZeroLayout = remainReceiveZeroLayout;
    this.remainReceiveZeroOverStepLimitLayout = remainReceiveZeroOverStepLimitLayout;
    this.remainSteps = remainSteps;
    this.stepHeader = stepHeader;
    this.tvStepCount = tvStepCount;
  }

  @NonNull
  public static FragmentPedometerDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, then defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPedometerDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path reaches this call; when attachToRoot is false, root only provides layout
    // parameters and the caller adds the returned view.
    return ViewDataBinding.<FragmentPedometerDetailBinding>inflateInternal(inflater, R.layout.fragment_pedometer_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPedometerDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent form returns a detached view, and its root's layout_ attributes are not
    // resolved against a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPedometerDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPedometerDetailBinding>inflateInternal(inflater, R.layout.fragment_pedometer_detail, null, false, component);
  }

  public static FragmentPedometerDetailBinding bind(@NonNull View view) {
    // For a view tree already inflated from fragment_pedometer_detail; this wraps that tree
    // instead of inflating it again.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPedometerDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the runtime recognised the view as this layout's root.
    return (FragmentPedometerDetailBinding)bind(component, view, R.layout.fragment_pedometer_detail);
  }
}
