package jp.obralia.pointtown.app.ui;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.zbn;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;

import java.util.HashSet;
import java.util.List;

import jp.obralia.pointtown.app.model.stepcounter.FitnessApiStepManager;

/**
 * Test support: what Google's sign-in screen leaves behind when the user grants the Fit scopes:
 * the signed-in account in the device's sign-in store (which play-services-auth's silent sign-in
 * reads; zbn is that store in play-services-auth 20.7.0) and the result intent the screen returns.
 */
public final class GoogleSignInScreen {

    private GoogleSignInScreen() {
    }

    public static Intent grant(Context context) {
        List<Scope> scopes = new FitnessApiStepManager(context).createPermissions().getImpliedScopes();
        GoogleSignInAccount account = GoogleSignInAccount.zaa("1", null, "walker@example.com", "Walker", null, null,
                null, System.currentTimeMillis() / 1000 + 3600, "walker", new HashSet<>(scopes));
        GoogleSignInOptions options = new GoogleSignInOptions.Builder()
                .requestScopes(scopes.get(0), scopes.toArray(new Scope[0])).build();
        // What the sign-in screen does: the device's sign-in store, in memory and on disk.
        zbn.zbc(context).zbe(options, account);
        return new Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
    }
}
