package jp.obralia.pointtown.app.ui;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.Storage;
import com.google.android.gms.common.api.Scope;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Arrays;

import jp.obralia.pointtown.app.model.stepcounter.FitnessApiStepManager;

@RunWith(RobolectricTestRunner.class)
public class H3DebugTest {
    @Test
    public void probe() throws Exception {
        android.content.Context c = RuntimeEnvironment.getApplication();
        FitnessApiStepManager m = new FitnessApiStepManager(c);
        java.util.List<Scope> scopes = m.createPermissions().getImpliedScopes();
        GoogleSignInAccount acc = GoogleSignInAccount.zaa("1", null, "walker@example.com", "Walker", null, null, null, System.currentTimeMillis() / 1000 + 3600, "obf1", new HashSet<>(scopes));
        GoogleSignInOptions.Builder b = new GoogleSignInOptions.Builder();
        b.requestScopes(scopes.get(0), scopes.toArray(new Scope[0]));
        Storage.getInstance(c).saveDefaultGoogleSignInAccount(acc, b.build());
        String[] r = {null};
        m.silentSignin(c, a -> r[0] = "ok " + a.getEmail(), e -> r[0] = "fail " + e);
        for (int i = 0; i < 100 && r[0] == null; i++) { org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(30); }
        System.out.println("PROBE " + r[0] + " last=" + com.google.android.gms.auth.api.signin.GoogleSignIn.getLastSignedInAccount(c));
    }
}
