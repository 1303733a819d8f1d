/*
 * Builds an AlertDialog with a coloured custom title inside a DialogFragment, configured through
 * chained setters. Title, message and button texts go into the arguments Bundle, each as a string
 * or a string resource id, and onCreateDialog reads them back, preferring the id. Both buttons
 * report to onClick, which calls the positive or negative listener if one is set. Every show path
 * uses the fixed tag TAG, and showing through a FragmentManager first dismisses a dialog already
 * shown under it. The most recent dialog is kept in a static field.
 */
package jp.obralia.pointtown.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.annimon.stream.Optional;

import jp.obralia.pointtown.R;
import jp.obralia.pointtown.app.util.PtLogger;
import jp.obralia.pointtown.app.util.UIUtils;

/**
 * ポイントタウンカスタムに設定されているダイアログ
 */
public class PointTownDialog extends DialogFragment implements DialogInterface.OnClickListener {

    /**
     * Also the fragment tag for every show call, which is how dismissDialog finds an earlier
     * dialog.
     */
    private static final String TAG = "PointTownDialog";
    private static final String KEY_TITLE = "title";
    private static final String KEY_TITLE_RES_ID = "title_res_id";
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_MESSAGE_RES_ID = "message_res_id";
    private static final String KEY_POSITIVE_TEXT = "positive_text";
    private static final String KEY_POSITIVE_TEXT_RES_ID = "positive_text_res_id";
    private static final String KEY_NEGATIVE_TEXT = "negative_text";
    private static final String KEY_NEGATIVE_TEXT_RES_ID = "negative_text_res_id";
    private static final String KEY_CANCELABLE = "cancelable";

    /**
     * Static, so it holds the dialog from the latest onCreateDialog or show(FragmentTransaction)
     * across all instances.
     */
    private static Dialog latestDialog;
    private OnPositiveClickListener onPositiveClickListener;
    private OnNegativeClickListener onNegativeClickListener;
    /**
     * Kept outside the Bundle; set by view() and handed to the builder in onCreateDialog.
     */
    @Nullable
    private View customView;

    /**
     * Replaces the default title with a TextView in the theme colour, with white 18sp text and 24
     * dp side and 16 dp top and bottom padding; a null title still gives the padded bar, only
     * without text.
     */
    private AlertDialog.Builder createDialogBuilder(final Context context, final String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        TextView titleView = new TextView(context);
        titleView.setId(R.id.custom_view_dialog_title);
        titleView.setBackgroundColor(ContextCompat.getColor(context, R.color.theme_color));
        titleView.setTextColor(Color.WHITE);
        titleView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                             ViewGroup.LayoutParams.WRAP_CONTENT));
        titleView.setPadding(UIUtils.dpToPx(24), UIUtils.dpToPx(16),
                             UIUtils.dpToPx(24), UIUtils.dpToPx(16));
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        builder.setCustomTitle(titleView);

        return builder;
    }

    /**
     * Pending transactions are flushed first so a dialog shown just before can be found by tag.
     * Any dialog found by tag is then dismissed. A NullPointerException is logged
     * and the lookup still runs.
     */
    private void dismissDialog(@Nullable FragmentManager manager) {
        if (manager == null) {
            return;
        }
        try {
            manager.executePendingTransactions();
        } catch (NullPointerException e) {
            PtLogger.e(PointTownDialog.class, e);
        }
        PointTownDialog oldFrag = (PointTownDialog) manager.findFragmentByTag(TAG);
        if (oldFrag != null) {
            oldFrag.dismiss();
        }
    }

    /**
     * Returns null until a dialog has been recorded, and is not cleared on dismissal, so it can
     * refer to a dialog already closed.
     */
    public static Dialog getLatestDialog() {
        return latestDialog;
    }

    /**
     * A resource id wins over a plain string, and -1 marks it as absent: if no id was stored, the
     * string is read, falling back to defaultValue when that is missing too. Example:
     * title(R.string.x) followed by title("abc") still shows R.string.x.
     */
    private String getStringFromKey(String textKey, String resIdKey, @Nullable String defaultValue) {
        if (getArguments().getInt(resIdKey, -1) == -1) {
            return getArguments().getString(textKey, defaultValue);
        } else {
            return getString(getArguments().getInt(resIdKey));
        }
    }

    /**
     * The setters write into the arguments Bundle, so an instance needs one before any setter is
     * called; creating it here provides that.
     */
    public static PointTownDialog newInstance() {
        PointTownDialog fragment = new PointTownDialog();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    private static void setLatestDialog(Dialog dialog) {
        latestDialog = dialog;
    }

    public PointTownDialog cancelable(boolean cancelable) {
        getArguments().putBoolean(KEY_CANCELABLE, cancelable);
        return this;
    }

    public PointTownDialog message(@StringRes int resId) {
        getArguments().putInt(KEY_MESSAGE_RES_ID, resId);
        return this;
    }

    public PointTownDialog message(final String message) {
        getArguments().putString(KEY_MESSAGE, message);
        return this;
    }

    public PointTownDialog negative(OnNegativeClickListener onNegativeClickListener) {
        this.onNegativeClickListener = onNegativeClickListener;
        return this;
    }

    public PointTownDialog negativeText(@StringRes int resId) {
        getArguments().putInt(KEY_NEGATIVE_TEXT_RES_ID, resId);
        return this;
    }

    public PointTownDialog negativeText(final String text) {
        getArguments().putString(KEY_NEGATIVE_TEXT, text);
        return this;
    }

    /**
     * A missing listener means the button just closes the dialog with no callback; other button
     * codes are ignored.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                Optional.ofNullable(onPositiveClickListener)
                        .ifPresent(OnPositiveClickListener::positive);
                return;

            case DialogInterface.BUTTON_NEGATIVE:
                Optional.ofNullable(onNegativeClickListener)
                        .ifPresent(OnNegativeClickListener::negative);
                return;

            default:
                break;
        }
    }

    /**
     * The positive button falls back to the R.string.ok text; a null negative text leaves
     * AlertDialog with no negative button, and a null message shows none. Cancelable defaults to
     * true.
     */
    @SuppressWarnings("ConstantConditions")
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        AlertDialog.Builder builder = createDialogBuilder(
                getActivity(),
                getStringFromKey(KEY_TITLE, KEY_TITLE_RES_ID, null)
        );
        builder.setView(this.customView);
        builder.setMessage(getStringFromKey(KEY_MESSAGE, KEY_MESSAGE_RES_ID, null));
        builder.setPositiveButton(
                getStringFromKey(KEY_POSITIVE_TEXT, KEY_POSITIVE_TEXT_RES_ID,
                                 getActivity().getString(R.string.ok)),
                this
        );
        builder.setNegativeButton(getStringFromKey(KEY_NEGATIVE_TEXT, KEY_NEGATIVE_TEXT_RES_ID, null),
                                  this);
        builder.setCancelable(bundle.getBoolean(KEY_CANCELABLE, true));

        AlertDialog dialog = builder.create();
        setLatestDialog(dialog);
        return dialog;
    }

    /**
     * removeAllViews clears every child of that parent, not only this fragment's view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Viewを親から外す
        if (getView() != null) {
            ViewGroup parent = (ViewGroup) getView().getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
        }
    }

    public PointTownDialog positive(OnPositiveClickListener onPositiveClickListener) {
        this.onPositiveClickListener = onPositiveClickListener;
        return this;
    }

    public PointTownDialog positiveText(@StringRes int resId) {
        getArguments().putInt(KEY_POSITIVE_TEXT_RES_ID, resId);
        return this;
    }

    public PointTownDialog positiveText(final String text) {
        getArguments().putString(KEY_POSITIVE_TEXT, text);
        return this;
    }

    /**
     * An IllegalStateException from showing, such as one thrown after the host has saved its
     * state, is logged instead of crashing, and the dialog is then not shown.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            dismissDialog(manager);
            // 既存のダイアログを閉じてから、tagを上書きして表示する
            super.show(manager, TAG);
        } catch (IllegalStateException e) {
            PtLogger.e(PointTownDialog.class, e);
        }
    }

    public PointTownDialog title(@StringRes int resId) {
        getArguments().putInt(KEY_TITLE_RES_ID, resId);
        return this;
    }

    public PointTownDialog title(final String text) {
        getArguments().putString(KEY_TITLE, text);
        return this;
    }

    /**
     * Before the custom view is replaced, the old view's parent is emptied so that view can be
     * attached elsewhere; every child of that parent is removed. Passing null clears the custom
     * view.
     */
    public PointTownDialog view(View customView) {
        if (this.customView != null) {
            ViewGroup parent = (ViewGroup) this.customView.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
        }
        this.customView = customView;

        return this;
    }

    public void show(FragmentManager manager) {
        show(manager, TAG);
    }

    /**
     * Only an AppCompatActivity context shows anything; any other context does nothing.
     */
    public void show(Context context) {
        if (context instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity) context;
            show(activity.getSupportFragmentManager(), TAG);
        }
    }

    /**
     * This path skips dismissDialog, so an existing dialog under TAG stays. It records
     * getDialog(), which is null until this instance has created its dialog.
     */
    @Override
    public int show(FragmentTransaction transaction, String tag) {
        setLatestDialog(getDialog());
        return super.show(transaction, TAG);
    }

    /**
     * Single-method callbacks, so lambdas or method references can be passed to positive and
     * negative.
     */
    public interface OnPositiveClickListener { void positive();}

    public interface OnNegativeClickListener { void negative();}
}
