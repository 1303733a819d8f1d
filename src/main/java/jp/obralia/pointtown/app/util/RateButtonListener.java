/*
 * Handles rate-dialog button presses by doing nothing; onClickButton has an empty body.
 */
package jp.obralia.pointtown.app.util;

import com.vorlonsoft.android.rate.OnClickButtonListener;

/**
 * Rateダイアログのボタン押下を受け取るリスナーです。
 */
public final class RateButtonListener implements OnClickButtonListener {

  @Override
  public void onClickButton(byte which) {
  }
}
