/*
 * Shows the audit-locked layout and reports two events to its host activity through Listener: a
 * tap on the link view, and a start that follows a stop. onStop sets wasStopped and hides the
 * group view. onStart reports the restart and clears the flag. onViewCreated sets the click
 * listener and makes the group visible.
 */
package sms.auth.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import jp.co.valvilio.rennevia.partnersdk.R;

public class SmsAuthAuditLockedFragment extends Fragment implements View.OnClickListener {

    public interface Listener {
        void onRetryClicked();
        void onFragmentRestarted();
    }

    Listener listener;
    private boolean wasStopped = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement Listener; otherwise attach fails with an
        // IllegalArgumentException that names the context's class.
        try {
            this.listener = (Listener) context;
        } catch (ClassCastException e) {
            throw new IllegalArgumentException(context.getClass().getName() + " does not implement " + Listener.class.getName());
        }
    }

    @Override
    public void onClick(View v) {
        listener.onRetryClicked();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.rpcsdk_sms_auth_fragment_user_audit_locked, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The flag is false on the first start, so the listener hears only about starts that
        // follow a stop.
        if (wasStopped) {
            listener.onFragmentRestarted();
            wasStopped = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        wasStopped = true;
        // getView is null when no view exists, and the hide step is then skipped.
        if (getView() != null) {
            getView().findViewById(R.id.rpcsdk_sms_auth_fragment_user_audit_locked_group).setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.sms_auth_image_audit_locked_link).setOnClickListener(this);
        // Starts the group visible; onStop is the only code here that hides it.
        view.findViewById(R.id.rpcsdk_sms_auth_fragment_user_audit_locked_group).setVisibility(View.VISIBLE);
    }
}
