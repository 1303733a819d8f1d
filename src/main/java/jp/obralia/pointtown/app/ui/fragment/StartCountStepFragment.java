/*
 * Shows the pedometer start screen. onCreateView injects the step manager, inflates the layout and
 * loads a help image whose URL depends on device support. It then shows either a Google sign-in
 * button or a start button, depending on whether the manager reports a Google sign-in. Clicks on
 * the help text, help image and start button go to the host, which must be a PedometerActivity;
 * the sign-in button instead notifies the listener captured in onAttach. Creating the view also
 * stores true under the show_renewal_pedometer preference.
 */
package jp.obralia.pointtown.app.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.google.android.gms.common.SignInButton;

import javax.inject.Inject;

import jp.obralia.pointtown.R;
import jp.obralia.pointtown.app.model.MenuManager;
import jp.obralia.pointtown.app.model.stepcounter.FitnessApiStepManager;
import jp.obralia.pointtown.app.model.stepcounter.StepHelper;
import jp.obralia.pointtown.app.ui.BaseFragment;
import jp.obralia.pointtown.app.ui.PedometerActivity;
import jp.obralia.pointtown.app.util.Preference;

/**
 * 歩数取得を始めるフラグメント.
 */
public class StartCountStepFragment extends BaseFragment implements View.OnClickListener {

  /**
   * Both listeners are taken from the host context in onAttach and stay null when the host doesn't
   * implement them.
   */
  OnStartCountStepListener mOnStartCountStepListener;
  OnClickGoogleLoginListner mOnClickGoogleLoginListner;

  @Inject
  FitnessApiStepManager manager;

  ImageView helpImg;

  /**
   * 歩数取得開始ボタン.
   */
  public interface OnStartCountStepListener {
    /**
     * 歩数取得開始ボタンがクリック.
     */
    void onStartCountStep();
  }

  public interface OnClickGoogleLoginListner {
    void onClickGoogleLogin();
  }

  /**
   * 歩数取得開始フラグメント生成.
   *
   * @return StartCountStepFragment
   */
  public static StartCountStepFragment newInstance() {
    StartCountStepFragment fragment = new StartCountStepFragment();
    return fragment;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The else branch returns, so the Google-login listener is assigned only when the context also
    // implements OnStartCountStepListener; otherwise googleLogin does nothing.
    if (context instanceof OnStartCountStepListener) {
      mOnStartCountStepListener = (OnStartCountStepListener) context;
    } else {
      return;
    }
    if (context instanceof OnClickGoogleLoginListner) {
      mOnClickGoogleLoginListner = (OnClickGoogleLoginListner) context;
    }
  }


  @Override
  public void onClick(View v) {
    // Each branch casts getActivity() to PedometerActivity, so any other host throws
    // ClassCastException on click.
    if (v.getId() == R.id.text_view_help) {
      ((PedometerActivity) getActivity()).openPedometerHelp();
    } else if (v.getId() == R.id.helpImg) {
      ((PedometerActivity) getActivity()).countUpPushDebugCount();
    } else if (v.getId() == R.id.start_pedometer_button) {
      ((PedometerActivity) getActivity()).showPedometerDetail();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
      savedInstanceState) {
    // Injection must come first, since manager is read further down to choose which button to
    // show.
    getAppComponent().activityComponent().inject(this);

    // Inflate the layout for this fragment
    View v = inflater.inflate(R.layout.fragment_start_step_count, container, false);
    v.findViewById(R.id.text_view_help).setOnClickListener(this);
    helpImg = v.findViewById(R.id.helpImg);
    helpImg.setOnClickListener(this);

    if (MenuManager.getMenuData() != null && MenuManager.getMenuData().stepExtra != null) {
      String url;
      // Compatible devices get img_url and others get img_url_unsupported; an empty or null URL
      // leaves helpImg as the layout defines it.
      if (StepHelper.isPedometerCompatibleModels()) {
        url = MenuManager.getMenuData().stepExtra.img_url;
      } else {
        url = MenuManager.getMenuData().stepExtra.img_url_unsupported;
      }
      if (!TextUtils.isEmpty(url)) {
        Glide.with(this)
            .load(url)
            .into(helpImg);
      }
    }

    SignInButton button = v.findViewById(R.id.sign_in_button);
    button.setSize(SignInButton.SIZE_WIDE);
    button.setOnClickListener(this::onGoogleLoginButtonClick);

    Button startButton = v.findViewById(R.id.start_pedometer_button);
    startButton.setOnClickListener(this);

    // The two buttons are exclusive: signed in shows only the start button, not signed in shows
    // only the sign-in button.
    button.setVisibility(manager.isGoogleSignIn(getContext()) ? View.GONE : View.VISIBLE);
    startButton.setVisibility(manager.isGoogleSignIn(getContext()) ? View.VISIBLE : View.GONE);

    // On unsupported devices the whole sign-in container is hidden, whatever the sign-in state.
    if (!StepHelper.isPedometerCompatibleModels()) {
      RelativeLayout signInButtonView = v.findViewById(R.id.sign_in_button_view);
      signInButtonView.setVisibility(View.GONE);
    }

    Preference.putBoolean("show_renewal_pedometer", true);

    return v;
  }

  /**
   * Googleログインボタンがクリックされたらコールされます.
   */
  private void onGoogleLoginButtonClick(View view) {
    googleLogin();
  }

  /**
   * Googleログイン.
   */
  private void googleLogin() {
    if(mOnClickGoogleLoginListner != null) {
      mOnClickGoogleLoginListner.onClickGoogleLogin();
    }
  }
}
