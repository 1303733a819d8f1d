/*
 * Tests the token lifecycle behind SDK requests against a local server. setUp also registers a
 * local-broadcast receiver that collects the easyid, login and logout user events in order. Both
 * tests log in, wait for the two login events and then age the stored token. In the first, the
 * server has revoked the account's tokens, so the refresh fails, the user is logged out and the
 * card starts the init flow. In the second, the refresh succeeds before the point request is sent,
 * and a later logout cancels the tokens on the server, empties the store and leaves the cache
 * stale.
 */
package jp.co.valvilio.rennevia.partnersdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.token.TokenData;
import app.token.TokenStore;
import app.token.TokenStoreKt;
import jp.co.valvilio.rennevia.partnersdk.init.RPCInitActivity;
import jp.obralia.pointtown.app.common.PointJsObject;
import server.LocalServer;
import server.PointCardRoutes;

import static jp.co.valvilio.rennevia.partnersdk.PointCardTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TokenNetworkTest {

    private LocalServer server;
    private PointJsObject pointJs;
    private final List<Intent> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        pointJs = PointCardTestSupport.openHome();
        IntentFilter filter = new IntentFilter();
        // Each of the three actions is the shared prefix plus one suffix, for example
        // "...events.user.login".
        for (String event : new String[]{"easyid", "login", "logout"}) filter.addAction("com.rakuten.esd.sdk.events.user." + event);
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                events.add(intent);
            }
        }, filter);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        PointCardTestSupport.resetSdk();
    }

    /**
     * Blocks until the listener has been called once and returns what it recorded: the point count
     * on success, null on error.
     */
    private List<Integer> fetchPoints() throws Exception {
        List<Integer> points = new ArrayList<>();
        RPCManager.INSTANCE.getPointInformation(new RPCPointRequest.OnPointListener() {
            @Override
            public void onSuccess(int value) {
                points.add(value);
            }

            @Override
            public void onError() {
                points.add(null);
            }
        });
        waitFor(() -> !points.isEmpty());
        return points;
    }

    /**
     * Counts requests whose path matches exactly; a non-null grant also requires that grant_type
     * value, while null accepts any grant.
     */
    private long requests(String path, String grant) {
        return server.received().stream().filter(r -> r.path.equals(path)
                && (grant == null || grant.equals(r.param("grant_type")))).count();
    }

    /** Call once the login has ended (its broadcast is sent): this store shares the app's database. */
    private static void expireStoredToken(TokenStore store) {
        // Reads the first stored token, so the store must hold at least one entry.
        TokenData stored = store.getAll().get(0);
        // Re-saves the same id, token and data with the current time minus 1 ms as the last value;
        // the refresh and isExpired checks below show that value is treated as expiry.
        store.save(new TokenData(stored.getTokenId(), stored.getToken(), stored.getTokenData(), System.currentTimeMillis() - 1));
    }

    @Test
    public void aRefusedRefreshLogsOutAndTheCardStartsTheLoginAgain() throws Exception {
        PointCardTestSupport.logIn("goro");
        // Two events, easyid then login, are sent when a login ends; waiting for both is required
        // before expireStoredToken is called.
        waitFor(() -> events.size() == 2);
        TokenStore store = TokenStoreKt.createTokenStore(RuntimeEnvironment.getApplication());
        expireStoredToken(store);
        // With the account's tokens revoked on the server, the coming refresh is refused.
        PointCardRoutes.revokeTokens(PointCardRoutes.account("goro"));

        pointJs.showRakutenBarcode();
        Intent cardIntent = shadowOf(PointCardTestSupport.home).getNextStartedActivity();
        // Cleared so this recorded start does not show up in later reads on the home activity.
        shadowOf(PointCardTestSupport.home).clearNextStartedActivities();
        RPCBarcodeActivity card = Robolectric.buildActivity(RPCBarcodeActivity.class, cardIntent).setup().get();
        // The card starts an activity for a result only after the refused refresh has logged the
        // user out, so this wait covers the whole refresh attempt.
        waitFor(() -> shadowOf(card).peekNextStartedActivityForResult() != null);
        assertFalse(RPCManager.INSTANCE.isLoggedIn());
        assertTrue(store.getAll().isEmpty());
        assertEquals(RPCInitActivity.class.getName(),
                shadowOf(card).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void anExpiredTokenIsRefreshedAndLogoutCancelsTokensAndClearsTheCache() throws Exception {
        PointCardTestSupport.logIn("shiro");
        PointCardRoutes.Account account = PointCardRoutes.account("shiro");
        waitFor(() -> events.size() == 2);
        assertEquals("com.rakuten.esd.sdk.events.user.easyid", events.get(0).getAction());
        assertTrue(events.get(0).getStringExtra("easyid").length() > 0);
        assertEquals("password", events.get(1).getStringExtra("loginMethod"));

        // The stored token runs out: the next request refreshes it before it is sent.
        TokenStore store = TokenStoreKt.createTokenStore(RuntimeEnvironment.getApplication());
        // A copy taken before aging, kept to show that the refresh issued a different token.
        TokenData stored = store.getAll().get(0);
        expireStoredToken(store);
        assertEquals(Integer.valueOf(1500), fetchPoints().get(0));
        // Exactly one refresh_token grant request was sent to the token endpoint.
        assertEquals(1, requests("/engine/token", "refresh_token"));
        TokenData refreshed = store.getAll().get(0);
        assertNotEquals(stored.getToken(), refreshed.getToken());
        assertFalse(refreshed.isExpired());
        // The point request sent the refreshed token rather than the expired one, so the refresh
        // happened before the request went out.
        assertEquals("OAuth2 " + refreshed.getToken(), server.received().stream()
                .filter(r -> r.path.endsWith("/GetPoint/20160519")).findFirst().get().header("Authorization"));
        // The server counts one live token for the account after the refresh.
        assertEquals(1, PointCardRoutes.liveTokens(account));
        assertTrue(RPCManager.INSTANCE.getPointCache().getCached().isFresh());

        pointJs.logoutRakutenBarcode();
        waitFor(() -> !RPCManager.INSTANCE.isLoggedIn());
        // Logout sends exactly one token_cancel request, after which the server counts no live
        // tokens.
        assertEquals(1, requests("/engine/token_cancel", null));
        assertEquals(0, PointCardRoutes.liveTokens(account));
        assertTrue(store.getAll().isEmpty());
        assertFalse(RPCManager.INSTANCE.getPointCache().getCached().isFresh());
        // The logout event is the third one received; its logoutMethod extra is "single".
        waitFor(() -> events.size() == 3);
        assertEquals("single", events.get(2).getStringExtra("logoutMethod"));
    }
}
