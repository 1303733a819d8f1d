/*
 * Shows a barcode card and keeps it current through a compatibility check, a barcode fetch and
 * timed renewals. Compatibility results arrive in onCompatibilityCallback, which fetches a barcode
 * or schedules a renewal. Failures of a barcode fetch arrive in onNetworkError, onServerError and
 * onStatusError, which show dialogs and may reset the stored barcode. Each of these paths ends in
 * updateView, which picks one of four panels from the outstanding request and the repository
 * state. Connectivity changes, the retry button and the card's refresh request re-enter the same
 * flow. The attaching activity must implement RetryCallback.
 */
package jp.co.valvilio.rennevia.partnersdk;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.VolleyError;

import app.banner.util.ConnectivityReceiver;
import barcode.BarcodeManager;
import barcode.BarcodeRepository;
import barcode.CompatibilityRepository;
import rpc.prefs.RpcPreferences;

public class BarcodeFragment extends Fragment implements View.OnClickListener, BarcodeRepository.BarcodeCallback, CompatibilityRepository.CompatibilityCallback, ConnectivityReceiver.ConnectivityListener, RPCPointCardLayout.PointCardListener {
    private View spinnerView;
    private View missingView;
    private View blacklistView;
    private RPCPointCardLayout cardLayout;
    /**
     * The attaching context, cast in onAttach; used by onShown to ask the host to retry.
     */
    private RetryCallback host;
    /**
     * Latest compatibility or barcode request; while it has no delivered response, updateView
     * shows the spinner.
     */
    private Request request;

    /**
     * Set by a manual refresh; the next onShown calls host.retry() once and clears it.
     */
    private boolean refreshPending;
    private ConnectivityReceiver connectivityReceiver;
    private Dialog dialog;

    /**
     * Created with the looper of the constructing thread; it holds at most one pending refresh,
     * because scheduleRefresh clears it before posting.
     */
    private Handler handler = new Handler();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a context that does not implement RetryCallback fails at once with an
        // exception naming both classes.
        if (context instanceof RetryCallback) {
            host = (RetryCallback) context;
        } else {
            throw new IllegalArgumentException(context.getClass().getName() + " does not implement " + RetryCallback.class.getName());
        }
    }

    @Override
    public void onClick(View v) {
        // The retry button starts a compatibility check. updateView then shows the spinner,
        // because the new request has no response yet.
        if (v.getId() == R.id.rpcsdk_btn_barcode_missing_refresh) {
            loadBarcode();
            updateView();
            refreshPending = true;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View myView = inflater.inflate(R.layout.rpcsdk_fragment_barcode, container, false);
        cardLayout = myView.findViewById(R.id.barcode_card);
        cardLayout.setListener(this);

        spinnerView = myView.findViewById(R.id.barcode_spinner);

        missingView = myView.findViewById(R.id.barcode_missing);
        myView.findViewById(R.id.rpcsdk_btn_barcode_missing_refresh).setOnClickListener(this);

        blacklistView = myView.findViewById(R.id.barcode_blacklisted);
        return myView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered from onStart to onStop, unlike the banner's receiver, which follows onResume
        // and onPause.
        if(connectivityReceiver==null){
            connectivityReceiver = new ConnectivityReceiver(this);
            getContext().registerReceiver(connectivityReceiver,new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        updateView();
    }

    @Override
    public void onStop() {
        super.onStop();
        if(connectivityReceiver!=null){
            getContext().unregisterReceiver(connectivityReceiver);
            connectivityReceiver = null;
        }
        // Drops every pending refresh so none fires while the fragment is stopped.
        handler.removeCallbacksAndMessages(null);
        if (request != null) {
            request.cancel();
        }
    }

    @Override
    public void onConnectivityChanged(boolean connected) {
        // Runs whether or not a connection is reported. Status -1 starts a compatibility check, 0
        // and 2 reschedule the renewal, and any other status only refreshes the view.
        int status = BarcodeManager.INSTANCE.getCompatibilityRepository().getStatus();
        switch (status){
            case -1:
                loadBarcode();
                break;
            case 0:
            case 2:
                scheduleRefresh();
                break;
        }

        updateView();
    }

    @Override
    public void onCompatibilityCallback(int status, String message) {
        // Status 2 shows a dialog, using the server message when it is non-empty, then falls
        // through to the 0 case. That case fetches a barcode if none is stored, or otherwise
        // schedules its renewal. Any other status clears the repository, so updateView shows the
        // blacklist or missing panel.
        switch (status){
            case 2:
                showDialog(getString(R.string.rpcsdk_barcode_dialog_device_gray_title), (TextUtils.isEmpty(message))
                        ? getString(R.string.rpcsdk_barcode_dialog_device_gray_message)
                        : message);
                // fall through
            case 0:
                if (BarcodeManager.INSTANCE.getBarcodeRepository().getBarcodeNumber() == null){
                    requestBarcode();
                }else{
                    scheduleRefresh();
                }
                break;
            default:
                BarcodeManager.INSTANCE.getBarcodeRepository().reset();
                break;
        }
        updateView();
    }

    @Override
    public void onNetworkError(VolleyError error) {
        // Marking the request delivered lets updateView leave the spinner; auth failures skip the
        // network dialog.
        request.markDelivered();
        if (!(error instanceof AuthFailureError)){
            showMessage(R.string.rpcsdk_barcode_dialog_no_network_error);
        }
        updateView();
    }

    private void loadBarcode() {
        // The result comes back through onCompatibilityCallback.
        request = BarcodeManager.INSTANCE.getCompatibilityRepository().fetch(this);
    }

    private void requestBarcode(){
        // While the compatibility status is unknown (-1) it is checked first
        if (BarcodeManager.INSTANCE.getCompatibilityRepository().getStatus() != -1) {
            request = BarcodeManager.INSTANCE.getBarcodeRepository().fetch(this);
        } else {
            loadBarcode();
        }
    }

    private void updateView() {
        // Four mutually exclusive panels: spinner while a request is outstanding; blacklist panel
        // for status 1 or missing panel otherwise when no barcode is stored; the card when one is.
        if (request != null && !request.hasHadResponseDelivered()) {
            spinnerView.setVisibility(View.VISIBLE);
            missingView.setVisibility(View.GONE);
            cardLayout.setVisibility(View.GONE);
            blacklistView.setVisibility(View.GONE);
        } else {
            if (BarcodeManager.INSTANCE.getBarcodeRepository().getBarcodeNumber() == null) {
                spinnerView.setVisibility(View.GONE);
                missingView.setVisibility(View.GONE);
                cardLayout.setVisibility(View.GONE);
                if (BarcodeManager.INSTANCE.getCompatibilityRepository().getStatus() == 1){
                    blacklistView.setVisibility(View.VISIBLE);
                    String msg = BarcodeManager.INSTANCE.getCompatibilityRepository().getMessage();
                    TextView txtVw = blacklistView.findViewById(R.id.blacklist_txt);
                    // A null or empty message falls back to the built-in string resource.
                    String gap = System.getProperty("line.separator");
                    // Messages with line breaks are shown as plain text, others as HTML
                    if(TextUtils.isEmpty(msg)){
                        txtVw.setText(R.string.rpcsdk_barcode_device_black_message);
                    }else{
                        txtVw.setText(msg.contains(gap)?msg:Html.fromHtml(msg));
                    }
                } else {
                    missingView.setVisibility(View.VISIBLE);
                    blacklistView.setVisibility(View.GONE);
                }
            } else {
                spinnerView.setVisibility(View.GONE);
                missingView.setVisibility(View.GONE);
                blacklistView.setVisibility(View.GONE);
                cardLayout.setVisibility(View.VISIBLE);

                BarcodeRepository bm = BarcodeManager.INSTANCE.getBarcodeRepository();
                String barcodeNumber = bm.getBarcodeNumber();
                boolean pointsUsable = bm.isPointsUsable();
                cardLayout.setBarcodeNumber(barcodeNumber);

                // The warning is hidden exactly when points are usable.
                cardLayout.setWarningHidden(pointsUsable);
            }
        }
    }

    @Override
    public void onServerError(String message) {
        // The comparisons call equals on the literals, so a null message falls through to the
        // system-error dialog.
        if ("CLIENT_CLOCK".equals(message)) {
            BarcodeManager.INSTANCE.getBarcodeRepository().reset();
            showMessage(R.string.rpcsdk_barcode_dialog_clock_error);
        } else if ("PERSONA_NON_GRATA".equals(message)) {
            BarcodeManager.INSTANCE.getBarcodeRepository().reset();
            showBuilder(new AlertDialog.Builder(getContext(), R.style.RPCSDKTheme_Dialog_Alert)
                    .setMessage(getString(R.string.rpcsdk_barcode_dialog_persona_non_grata))
                    .setPositiveButton(R.string.rpcsdk_close, null)
                    .setNegativeButton(R.string.rpcsdk_click_for_details, new DetailsClickListener(this)));
        } else {
            showMessage(R.string.rpcsdk_barcode_dialog_system_error);
        }
        updateView();
    }

    @Override
    public void onStatusError(VolleyError error) {
        // Branches on the HTTP status. A missing response or an unlisted code shows the network
        // dialog, 401 silently clears the barcode, 404 shows a system error, and 503 shows a
        // maintenance dialog the user must close with its button. An auth failure also clears the
        // barcode without any dialog.
        request.markDelivered();
        if (!(error instanceof AuthFailureError)) {
            if (error.networkResponse == null) {
                showMessage(R.string.rpcsdk_barcode_dialog_no_network_error);
            } else if (error.networkResponse.statusCode == 401){
                BarcodeManager.INSTANCE.getBarcodeRepository().reset();
            } else if (error.networkResponse.statusCode == 404){
                showMessage(R.string.rpcsdk_barcode_dialog_system_error);
            } else if (error.networkResponse.statusCode == 503){
                showBuilder(new AlertDialog.Builder(getContext(), R.style.RPCSDKTheme_Dialog_Alert)
                        .setTitle(R.string.rpcsdk_barcode_dialog_maintenance_title)
                        .setMessage(R.string.rpcsdk_barcode_dialog_maintenance_message)
                        .setCancelable(false)
                        .setNegativeButton(getString(R.string.rpcsdk_option_close), null));
            } else {
                showMessage(R.string.rpcsdk_barcode_dialog_no_network_error);
            }
        } else {
            BarcodeManager.INSTANCE.getBarcodeRepository().reset();
        }

        updateView();
    }

    private void scheduleRefresh() {
        // Clearing first keeps exactly one renewal pending.
        handler.removeCallbacksAndMessages(null);

        // The delay runs until the repository's renew time; a renew time 60000 ms ahead gives a 60
        // s delay. A time already past gives a negative delay, which Handler treats as zero, so
        // the refresh runs at once.
        long refreshDelay = BarcodeManager.INSTANCE.getBarcodeRepository().getRenewAfter() - System.currentTimeMillis();
        Runnable task = new Runnable() {
            @Override
            public void run() {
                refresh(BarcodeFragment.this);
            }
        };

        handler.postDelayed(task, refreshDelay);
    }

    /**
     * Static entry used by the scheduled task; it fetches and then shows the spinner state.
     */
    public static void refresh(BarcodeFragment fragment) {
        fragment.requestBarcode();
        fragment.updateView();
    }

    /**
     * Schedules renewal and refreshes the panels. It shows the points dialog when points are
     * unusable and the stored preference allows it. A pending manual refresh is handed to the host
     * once.
     */
    public void onShown() {
        scheduleRefresh();
        updateView();
        if(!BarcodeManager.INSTANCE.getBarcodeRepository().isPointsUsable() && new RpcPreferences(getContext()).getCanNotShowPointsDoNotShowAgain()){
            showPointsNotUsableDialog(true);
        }
        if (refreshPending) {
            host.retry();
            refreshPending = false;
        }
    }

    /**
     * Uses requestBarcode, so the compatibility check is repeated only when its status is -1.
     */
    @Override
    public void onRefreshRequested() {
        requestBarcode();
        updateView();
        refreshPending = true;
    }

    private void showMessage(int messageResId) {
        showDialog(null, getString(messageResId));
    }

    private void showDialog(String title, String message) {
        showBuilder(new AlertDialog.Builder(getContext(), R.style.RPCSDKTheme_Dialog_Alert)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.rpcsdk_close, null));
    }

    /**
     * Only one dialog is tracked at a time; a previous one is dismissed before the new one is
     * shown.
     */
    private void showBuilder(AlertDialog.Builder builder) {
        // Dismiss the dialog if one exists
        if (dialog != null) {
            dialog.dismiss();
        }
        // Show the new dialog
        dialog = builder.show();
    }

    /**
     * The checkbox variant uses a custom layout; the other shows a plain message.
     */
    private void showPointsNotUsableDialog(boolean showCheckBox){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(),R.style.RPCSDKTheme_Dialog_Alert)
        .setTitle(R.string.rpcsdk_dialog_points_not_usable_title)
        .setPositiveButton(R.string.rpcsdk_option_close,null)
        .setNegativeButton(R.string.rpcsdk_option_contact_us, new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which){
                Intent feedbackIntent = new Intent(Intent.ACTION_VIEW);
                feedbackIntent.setData(Uri.parse("https://support.example/help/contact/"));
                // The contact button opens a support page with ACTION_VIEW.
                startActivity(feedbackIntent);
            }
        });
        if(showCheckBox) {
            builder.setView(R.layout.rpcsdk_dialog_points_not_usable);
        } else{
            builder.setMessage(R.string.rpcsdk_dialog_points_not_usable_message);
        }
        showBuilder(builder);
        if(showCheckBox) {
            // The lookup must follow showBuilder, because the dialog's content view exists only
            // after show().
            CheckBox checkbox = dialog.findViewById(R.id.checkbox_points_not_usable_dont_show);
            checkbox.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view){
                    boolean checked = ((CheckBox) view).isChecked();
                    // Stores the negation: checking the box saves false, so onShown stops showing
                    // this dialog.
                    new RpcPreferences(getContext()).setCanNotShowPointsDoNotShowAgain(!checked);
                }
            });
        }
    }

    @Override
    public void showPointsNotUsableMessage() {
        // The card's request shows the variant without the checkbox, so it never changes the
        // preference.
        showPointsNotUsableDialog(false);
    }

    /**
     * Must be implemented by the activity hosting this fragment.
     */
    public interface RetryCallback {
        void retry();
    }
}
