/*
 * Shows the final completed page of the SMS auth flow and passes its complete-button press to the
 * host through CompletedListener. The listener is captured in onAttach, so the click handler
 * relies on attach having run before the view is created, which the fragment lifecycle ensures.
 */
package jp.co.valvilio.rennevia.sms_auth;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import jp.co.valvilio.rennevia.partnersdk.R;

public class CompletedFragment extends Fragment {

    /**
     * The host activity, cast in onAttach and called from the button handler.
     */
    private CompletedListener listener;

    @Override
    public void onAttach(Context context) {

        super.onAttach(context);

        try {
            // The host must implement CompletedListener. Otherwise attaching fails at once with an
            // IllegalArgumentException naming the host class.
            listener = (CompletedListener) context;
        }

        catch (ClassCastException e) {
            throw new IllegalArgumentException(context.getClass().getName() + " does not implement " + CompletedListener.class.getName());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v =  inflater.inflate(R.layout.rpcsdk_sms_auth_fragment_completed, container, false);
        Button b = v.findViewById(R.id.sms_auth_btn_complete);

        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onCompleteClicked();
            }
        });

        return v;
    }
}
