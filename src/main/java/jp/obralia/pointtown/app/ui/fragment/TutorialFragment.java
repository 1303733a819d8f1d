/*
 * Renders one tutorial page chosen by an integer index. newInstance stores the index in the
 * arguments bundle, and onCreate reads it back and runs injection through the Application's
 * component. onCreateView inflates a data-bound layout and makes one of its sections visible.
 * Index 0 shows the first-page layout, and indexes 1 to 5 fill the shared default layout with the
 * matching image, header and summary. Any other value leaves every section at its layout default.
 */
package jp.obralia.pointtown.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import javax.inject.Inject;

import jp.obralia.pointtown.R;
import jp.obralia.pointtown.app.Application;
import jp.obralia.pointtown.app.ui.BaseFragment;
import jp.obralia.pointtown.app.util.RemoteConfig;
import jp.obralia.pointtown.databinding.FragmentTutorialBinding;

/**
 * チュートリアルのフラグメント.
 */
public class TutorialFragment extends BaseFragment {

  private int mIndex = 0;
  /**
   * Bundle key for the page index, shared by newInstance and onCreate.
   */
  private static final String KEY_CONTENT = "TestFragment:Content";

  @Inject
  RemoteConfig mRemoteConfig;

  /**
   * 自インスタンスを作成する.
   *
   * @param content int
   * @return TutorialFragment
   */
  public static TutorialFragment newInstance(int content) {
    // Passing the index through arguments lets it survive the system recreating the fragment,
    // since onCreate reads it back from the bundle.
    TutorialFragment fragment = new TutorialFragment();

    Bundle args = new Bundle();
    args.putInt(KEY_CONTENT, content);
    fragment.setArguments(args);

    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // getArguments() is null unless arguments were set, as newInstance does, and this line then
    // throws; a missing key yields 0, the first page.
    mIndex = getArguments().getInt(KEY_CONTENT);

    ((Application) getActivity().getApplication())
        .getAppComponent()
        .activityComponent()
        .inject(TutorialFragment.this);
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
  public View onCreateView(
      LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {
    FragmentTutorialBinding fragmentTutorialBinding = DataBindingUtil.inflate(
        inflater,
        R.layout.fragment_tutorial,
        container,
        false);

    // Example: newInstance(3) reaches case 3 and shows layoutDefaultTutorial with tutorial_03 and
    // its header and summary. newInstance(6) hits default and returns the layout with no section
    // made visible.
    switch (mIndex) {
      case 0:
        fragmentTutorialBinding.layoutTutorialFirst.setVisibility(View.VISIBLE);
        break;
      case 1:
        fragmentTutorialBinding.layoutDefaultTutorial.setVisibility(View.VISIBLE);
        fragmentTutorialBinding.defaultTutorialImage.setImageResource(R.drawable.tutorial_01);
        fragmentTutorialBinding.defaultTutorialHeader.setText(R.string.tutorial_header_1);
        fragmentTutorialBinding.defaultTutorialSummary.setText(R.string.tutorial_summary_1);
        break;
      case 2:
        fragmentTutorialBinding.layoutDefaultTutorial.setVisibility(View.VISIBLE);
        fragmentTutorialBinding.defaultTutorialImage.setImageResource(R.drawable.tutorial_02);
        fragmentTutorialBinding.defaultTutorialHeader.setText(R.string.tutorial_header_2);
        fragmentTutorialBinding.defaultTutorialSummary.setText(R.string.tutorial_summary_2);
        break;
      case 3:
        fragmentTutorialBinding.layoutDefaultTutorial.setVisibility(View.VISIBLE);
        fragmentTutorialBinding.defaultTutorialImage.setImageResource(R.drawable.tutorial_03);
        fragmentTutorialBinding.defaultTutorialHeader.setText(R.string.tutorial_header_3);
        fragmentTutorialBinding.defaultTutorialSummary.setText(R.string.tutorial_summary_3);
        break;
      case 4:
        fragmentTutorialBinding.layoutDefaultTutorial.setVisibility(View.VISIBLE);
        fragmentTutorialBinding.defaultTutorialImage.setImageResource(R.drawable.tutorial_04);
        fragmentTutorialBinding.defaultTutorialHeader.setText(R.string.tutorial_header_4);
        fragmentTutorialBinding.defaultTutorialSummary.setText(R.string.tutorial_summary_4);
        break;
      case 5:
        fragmentTutorialBinding.layoutDefaultTutorial.setVisibility(View.VISIBLE);
        fragmentTutorialBinding.defaultTutorialImage.setImageResource(R.drawable.tutorial_05);
        fragmentTutorialBinding.defaultTutorialHeader.setText(R.string.tutorial_header_5);
        fragmentTutorialBinding.defaultTutorialSummary.setText(R.string.tutorial_summary_5);
        // Only page 5 sets the caution text; other pages leave defaultTutorialCaution as the
        // layout defines it.
        fragmentTutorialBinding.defaultTutorialCaution.setText(R.string.tutorial_caution_5);
        break;
      default:
        break;
    }

    return fragmentTutorialBinding.getRoot();
  }
}
