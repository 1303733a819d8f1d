package jp.obralia.pointtown.app.ui;

import android.os.Looper;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import jp.obralia.pointtown.app.model.api.data.UserInfo;
import jp.obralia.pointtown.app.util.Preference;
import server.LocalServer;
import server.Members;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test support: a member on the local server, signed in by the prefs the app's login writes. */
public final class SignedInMember {

    private SignedInMember() {
    }

    public static Members.Member signIn() {
        Members.Member member = Members.create("device-home", true);
        UserInfo info = new UserInfo();
        info.app_token = member.appToken;
        info.user_id = member.userId;
        info.point = 0;
        Preference.putString("keyUserInfo", new Gson().toJson(info));
        Preference.putString("userInfoKey", member.appToken);
        return member;
    }

    /** Runs the main looper until the condition holds (io threads get up to 20 s). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    /** Whether the server has received a request that matches (read from a copy: io threads add to it). */
    public static boolean requested(LocalServer server, Predicate<LocalServer.Request> match) {
        return new ArrayList<>(server.received()).stream().anyMatch(match);
    }
}
