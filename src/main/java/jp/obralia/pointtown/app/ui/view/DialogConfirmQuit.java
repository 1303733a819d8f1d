/*
 * Full-screen, untitled confirm-to-quit dialog whose three touch targets all close it. Only the
 * left button also runs the caller's listener. The window is made transparent and undimmed, so the
 * layout itself draws the visible panel, while the status bar is tinted in the app's dark primary
 * colour.
 */
package jp.obralia.pointtown.app.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import jp.obralia.pointtown.R;

/**
 * 終了確認ダイアログ.
 */
public class DialogConfirmQuit extends Dialog {
  /**
   * Called only from the left button, with this dialog and which = 0.
   */
  private final DialogInterface.OnClickListener onOK;

  public DialogConfirmQuit(Activity context, DialogInterface.OnClickListener onOK) {
    super(context);
    this.onOK = onOK;
    // Has to come before setContentView, because a window feature cannot be requested once content
    // has been added.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.dialog_quit_app);
    Window window = getWindow();
    // Stretches the window to the whole screen so that taps outside the panel land on the root
    // view.
    window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    // With dimming cleared and a transparent background, anything behind the panel stays visible
    // unless the layout paints over it.
    window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, added on the line above, must be set for this status-bar
    // colour to take effect.
    window.setStatusBarColor(ContextCompat.getColor(context, R.color.primary_dark));
    findViewById(R.id.btnLeft).setOnClickListener(this::handleConfirmClick);
    findViewById(R.id.btnRight).setOnClickListener(this::handleRightClick);
    // Tapping anywhere on the root, outside the buttons, closes the dialog without confirming.
    findViewById(R.id.root).setOnClickListener(this::handleRootClick);
  }

  public void handleConfirmClick(View v) {
    // The listener runs before dismiss, so it still receives the dialog while it is showing.
    onOK.onClick(this, 0);
    dismiss();
  }

  private void handleRightClick(View v) {
    dismiss();
  }

  private void handleRootClick(View v) {
    dismiss();
  }
}
