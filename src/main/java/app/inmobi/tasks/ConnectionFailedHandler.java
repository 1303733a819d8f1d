/*
 * Receives a failed connection result from a GoogleApiClient and, depending on kind, either hands
 * it to d6.a for kind 0 or, for any other kind, logs it through PtLogger tagged with
 * PointTownActivity. The handler keeps no state besides kind, so one instance per kind suffices.
 */
package app.inmobi.tasks;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.inmobi.media.d6;

import jp.obralia.pointtown.app.ui.PointTownActivity;
import jp.obralia.pointtown.app.util.PtLogger;

/** @noinspection ALL*/
public final class ConnectionFailedHandler implements GoogleApiClient.OnConnectionFailedListener {
    public final int kind;

    public ConnectionFailedHandler(int kind) {
      this.kind = kind;
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        switch (kind) {
            case 0:
            {
                d6.a(connectionResult);
                break;
            }
            default:
            {
                PtLogger.d(PointTownActivity.class, "onConnectionFailed={}", connectionResult);
            }
        }
    }
}
