/*
 * Shows the last tutorial page. Its login button opens IdLoginActivity, carrying over the current
 * activity's intent extras, and then finishes that activity. The launch goes through
 * loggedStartActivity, which writes a fixed log line before starting and skips a null intent.
 */
package jp.obralia.pointtown.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.safedk.android.utils.Logger;

import jp.obralia.pointtown.R;
import jp.obralia.pointtown.app.ui.BaseFragment;
import jp.obralia.pointtown.app.ui.login.IdLoginActivity;
import jp.obralia.pointtown.databinding.FragmentTutorialLastBinding;

/**
 * チュートリアルのフラグメント.
 */
public class TutorialLastFragment extends BaseFragment {

  public static TutorialLastFragment newInstance() {
    TutorialLastFragment fragment = new TutorialLastFragment();

    return fragment;
  }

  /**
   * Onクリエイトビュー.
   *
   * @param inflater           LayoutInflater
   * @param container          ViewGroup
   * @param savedInstanceState Bundle
   * @return View
   */
  @Override
  @Nullable
  public View onCreateView(
      LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {

    FragmentTutorialLastBinding fragmentTutorialBinding = DataBindingUtil.inflate(
        inflater,
        R.layout.fragment_tutorial_last,
        container,
        false);

    fragmentTutorialBinding.btnStartLogin.setOnClickListener(this::onStartLoginButtonClick);

    return fragmentTutorialBinding.getRoot();
  }

  /**
   * ログインボタンがクリックされたらコールされます.
   */
  private void onStartLoginButtonClick(View view) {
    Intent intent = new Intent(getActivity(), IdLoginActivity.class);
    // Copying the extras forwards whatever the tutorial was opened with to the login screen; the
    // check skips this when there is no activity or intent.
    if(getActivity() != null && getActivity().getIntent() != null) {
      intent.putExtras(getActivity().getIntent());
    }
    loggedStartActivity(this, intent);
    // Finishing removes the tutorial activity, so going back from the login screen does not return
    // to it.
    getActivity().finish();
  }

  /**
   * 呼び出しをログに残してからアクティビティを開始する. intent が null なら何もしない.
   */
  public static void loggedStartActivity(Fragment fragment, Intent intent) {
    // The log line is written before the null check, so it appears even when nothing is started.
    Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
    if (intent == null) {
      return;
    }
    fragment.startActivity(intent);
  }
}
