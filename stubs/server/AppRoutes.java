/*
 * Stand-in server routes for the start flow: the maintenance probe ("/": 200, or 503 while a test
 * sets maintenance on), the web login page that hands a temporary app token back to the app
 * through the pointtown://auth deep link, the PKCE token exchange (issue-app-token), app-member
 * registration and re-login, and the member's user info. Members are kept in Members; web login
 * accounts (login id + password) here.
 */
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class AppRoutes {
    private static final String APP_API = "/pointtown/app/api";
    private static final String ANDROID_API = "/pointtown/android-app/api";
    private static final String LOGIN_ID = "loginId";
    private static final String PASSWORD = "password";
    private static final String REGISTER_DATE = "registerDate";

    /** While true the maintenance probe answers 503. */
    public static volatile boolean maintenance = false;

    /** Issued temporary app tokens: token → the member and the PKCE challenge it was issued for. */
    private static final Map<String, Object[]> TEMPORARY_TOKENS = new ConcurrentHashMap<>();
    private static final Map<String, Members.Member> ACCOUNTS = new ConcurrentHashMap<>();

    private AppRoutes() {
    }

    public static void register(LocalServer s) {
        s.route("/", req -> maintenance
                ? new LocalServer.Response(503, "text/html; charset=utf-8",
                        "<html><head><title>只今メンテナンス中です - ポイントタウン byGMO</title>"
                        + "<link rel=\"icon\" href=\"/maintenance/img/favicon.ico\"></head></html>")
                : LocalServer.Response.html("<html><body>ok</body></html>"));
        s.route("/pointtown/app/login", AppRoutes::webLogin);
        s.route(APP_API + "/issue-app-token", AppRoutes::issueAppToken);
        s.route(APP_API + "/registration/app-member", AppRoutes::registerAppMember);
        s.route(APP_API + "/auth/app-member", AppRoutes::reLogin);
        s.route(ANDROID_API + "/user/info", AppRoutes::userInfo);
    }

    /**
     * The web login: without credentials it shows the form; with a login id and password it signs
     * the account in (creating it on first use) and redirects to the app with a one-time token.
     */
    private static LocalServer.Response webLogin(LocalServer.Request req) throws Exception {
        String challenge = req.param("code_challenge");
        String ex = req.param("ex");
        String loginId = req.param("login_id");
        String password = req.param("password");
        if (challenge == null || challenge.isEmpty() || !"S256".equals(req.param("code_challenge_method"))) {
            return LocalServer.Response.status(400, "code_challenge (S256) required");
        }
        if (loginId == null || loginId.isEmpty() || password == null || password.isEmpty()) {
            return LocalServer.Response.html("<html><body><form method=\"post\">"
                    + "<input type=\"hidden\" name=\"code_challenge\" value=\"" + challenge + "\">"
                    + "<input type=\"hidden\" name=\"code_challenge_method\" value=\"S256\">"
                    + "<input type=\"hidden\" name=\"ex\" value=\"" + ex + "\">"
                    + "<input name=\"login_id\"><input name=\"password\" type=\"password\">"
                    + "<button>ログイン</button></form></body></html>");
        }
        Members.Member m = ACCOUNTS.computeIfAbsent(loginId, id -> {
            Members.Member created = Members.create(null, false);
            created.extra.put(LOGIN_ID, id);
            created.extra.put(PASSWORD, password);
            return created;
        });
        if (!password.equals(m.extra.get(PASSWORD))) {
            return LocalServer.Response.status(401, "invalid login id or password");
        }
        String token = UUID.randomUUID().toString();
        TEMPORARY_TOKENS.put(token, new Object[] {m, challenge});
        return new LocalServer.Response(302, "text/plain; charset=utf-8", "")
                .header("Location", "pointtown://auth?tmp_app_token=" + token + "&ex=" + ex);
    }

    /** Exchanges a temporary token for the member's app token when the verifier fits its challenge. */
    private static LocalServer.Response issueAppToken(LocalServer.Request req) throws Exception {
        JsonObject body = JsonParser.parseString(req.body).getAsJsonObject();
        String token = body.has("tmp_app_token") ? body.get("tmp_app_token").getAsString() : null;
        String verifier = body.has("code_verifier") ? body.get("code_verifier").getAsString() : null;
        Object[] issued = token == null ? null : TEMPORARY_TOKENS.remove(token);
        if (issued == null || verifier == null || !issued[1].equals(s256(verifier))) {
            return error("PT6001", "invalid temporary token or code verifier");
        }
        Members.Member m = (Members.Member) issued[0];
        Members.issueToken(m);
        return LocalServer.Response.json(userJson(m).toString());
    }

    /** A new app member for the device (or the device's existing one, with a fresh token). */
    private static LocalServer.Response registerAppMember(LocalServer.Request req) {
        String deviceId = req.param("device_id");
        if (deviceId == null || deviceId.isEmpty()) return error("PT2006", "device_id required");
        Members.Member m = Members.byDevice(deviceId);
        if (m == null) {
            m = Members.create(deviceId, true);
            m.extra.put(REGISTER_DATE, String.valueOf(System.currentTimeMillis() / 1000));
        } else {
            Members.issueToken(m);
        }
        return LocalServer.Response.json(userJson(m).toString());
    }

    /** Re-login of an app member by device id and registration date: a new app token. */
    private static LocalServer.Response reLogin(LocalServer.Request req) {
        Members.Member m = Members.byDevice(req.param("device_id"));
        if (m == null || !m.appMember || !String.valueOf(m.extra.get(REGISTER_DATE)).equals(req.param("register_date"))) {
            return error("PT5002", "app member not found");
        }
        Members.issueToken(m);
        return LocalServer.Response.json(userJson(m).toString());
    }

    private static LocalServer.Response userInfo(LocalServer.Request req) {
        Members.Member m = Members.byToken(req.param("app_token"));
        if (m == null) return error("PT5004", "invalid app_token");
        return LocalServer.Response.json(userJson(m).toString());
    }

    private static JsonObject userJson(Members.Member m) {
        JsonObject json = new JsonObject();
        json.addProperty("app_token", m.appToken);
        json.addProperty("user_id", m.userId);
        json.addProperty("point", m.points);
        json.addProperty("rank", 0);
        json.addProperty("string_rank", "regular");
        json.addProperty("nickname", m.appMember ? "" : String.valueOf(m.extra.get(LOGIN_ID)));
        Object registerDate = m.extra.get(REGISTER_DATE);
        if (registerDate != null) json.addProperty("register_date", registerDate.toString());
        json.addProperty("app_user_step", m.appMember ? "app_user" : "origin_active_user");
        json.addProperty("usapo_gacha_ticket", m.tickets);
        return json;
    }

    private static LocalServer.Response error(String code, String message) {
        JsonObject json = new JsonObject();
        json.addProperty("status", 400);
        json.addProperty("error_code", code);
        json.addProperty("message", message);
        return new LocalServer.Response(400, "application/json; charset=utf-8", json.toString());
    }

    private static String s256(String verifier) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII));
        return Base64.getUrlEncoder().withoutPadding().encodeToString(digest);
    }
}
