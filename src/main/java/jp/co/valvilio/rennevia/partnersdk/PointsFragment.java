package jp.co.valvilio.rennevia.partnersdk;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.text.NumberFormat;

/**
 * Shows the user's usable points, fetched through RPCManager (cached for two minutes). When the
 * user turns out not to be logged in any more, the host is told to start the login again.
 */
public class PointsFragment extends Fragment implements RPCPointRequest.OnPointListener {

    public interface OnAuthFailureListener {
        void onAuthFailure();
    }

    private OnAuthFailureListener host;
    private TextView pointsView;
    private RPCPointRequest request;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof OnAuthFailureListener) {
            host = (OnAuthFailureListener) context;
        } else {
            throw new IllegalArgumentException(context.getClass().getName() + " does not implement " + OnAuthFailureListener.class.getName());
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rpcsdk_fragment_points, container, false);
        pointsView = view.findViewById(R.id.rpcsdk_points_value);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            request = RPCManager.INSTANCE.getPointInformation(this);
        } catch (RPCNotLoggedInException e) {
            host.onAuthFailure();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (request != null) {
            request.cancel();
            request = null;
        }
    }

    @Override
    public void onSuccess(int points) {
        request = null;
        pointsView.setText(NumberFormat.getIntegerInstance().format(points));
    }

    @Override
    public void onError() {
        request = null;
        pointsView.setText(R.string.rpcsdk_points_unknown);
        // A failed token refresh logs the user out; then only a new login brings the points back.
        if (!RPCManager.INSTANCE.isLoggedIn()) {
            host.onAuthFailure();
        }
    }
}
