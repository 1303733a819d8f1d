/*
 * Fetches the device's Firebase Cloud Messaging token and reports it to the server through
 * UserInfoApiClient. register starts the asynchronous token lookup, and on success the token
 * passes to registerToken. There the API call either logs the response status or hands the error
 * to the client's API helper. storedToken only reads a saved value under a fixed preference key,
 * and nothing in this class writes that key.
 */
package jp.obralia.pointtown.app.model;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import io.reactivex.schedulers.Schedulers;

import jp.obralia.pointtown.app.api.UserInfoApiClient;
import jp.obralia.pointtown.app.model.api.data.SaveNotificationTokenResponse;
import jp.obralia.pointtown.app.util.Preference;
import jp.obralia.pointtown.app.util.PtLogger;

public class Fcm {
    private static final String TAG = "FCMPointTown";

    public static final String TYPE_WEB = "1";

    public static final String KEY_TITLE = "tt";
    public static final String KEY_MESSAGE = "m";
    public static final String KEY_URL = "url";
    public static final String KEY_ID = "id";
    public static final String KEY_TYPE = "t";

    public static final String EVENT_CATEGORY = "Fcm";
    public static final String EVENT_ACTION_RECEIVE = "RECEIVE";

    public Fcm() {
    }

    public void register(UserInfoApiClient userInfoApiClient) {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(
                new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        // A failed token lookup is dropped: with no else branch there is no retry
                        // and no error report.
                        if (task.isSuccessful()) {
                            String token = task.getResult();
                            PtLogger.v("FCM", " token:" + token);
                            registerToken(token, userInfoApiClient);
                        }
                    }
                });
    }

    private void registerToken(String token, UserInfoApiClient userInfoApiClient) {
        // The returned Disposable is not kept, so this call can't be cancelled from here;
        // observeOn runs both the success and error callbacks on the io scheduler.
        userInfoApiClient.saveNotificationToken(token)
                .observeOn(Schedulers.io())
                .subscribe(
                        saveNotificationTokenResponse -> logSavedToken(saveNotificationTokenResponse),
                        error -> sendTokenError(userInfoApiClient, error));
    }

    private static void logSavedToken(SaveNotificationTokenResponse saveNotificationTokenResponse) {
        PtLogger.v("FCM", "saveNotificationToken.response.status: " + saveNotificationTokenResponse.status);
    }

    private static void sendTokenError(UserInfoApiClient userInfoApiClient, Throwable error) {
        userInfoApiClient.getApiHelper().sendException(error);
    }

    public String storedToken() {
        return Preference.getString("gcmRegId");
    }

}
