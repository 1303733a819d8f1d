/*
 * Stand-in server routes for the point-card SDK: the ID engine (signup and authorize pages, token
 * exchange and refresh, token cancel, easy id), the member's points, the one-time barcode number,
 * the device compatibility check, the mail magazine subscription and the banner JSON. Accounts,
 * codes and tokens are kept in memory. An account is made on the signup page; the authorize page
 * takes its name and password and redirects to redirect_uri with a one-time code. An access token
 * is valid for ACCESS_SECONDS; a refresh replaces both tokens; a barcode number is renewed after
 * BARCODE_SECONDS. The banner JSON lists two banners for every service id that has authorized
 * (the banner pages are served, and their images as placeholders: banner 1 red, banner 2 blue).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class PointCardRoutes {
    public static final long ACCESS_SECONDS = 3600;
    public static final long BARCODE_SECONDS = 600;
    private static final String API = "/engine/api/";

    /** A member of the ID engine. */
    public static final class Account {
        public final String name;
        final String password;
        public final String easyId = UUID.randomUUID().toString().replace("-", "");
        public volatile int fixedPoints = 1200;
        public volatile int limitedPoints = 300;
        public volatile int futurePoints = 50;
        public volatile int pendingPoints = 0;
        public volatile int cash = 0;
        public volatile int rank = 1;
        /** 1 when points can be used with the card. */
        public volatile int pointsUsable = 1;
        /** A barred member gets no barcode (PERSONA_NON_GRATA). */
        public volatile boolean barred;
        public volatile boolean mailMagazine;
        String barcodeNumber;
        long barcodeIssuedAt;
        long barcodeRenewAfter;

        Account(String name, String password) {
            this.name = name;
            this.password = password;
        }
    }

    private static final class Grant {
        final Account account;
        final String clientId;
        final String scope;

        Grant(Account account, String clientId, String scope) {
            this.account = account;
            this.clientId = clientId;
            this.scope = scope;
        }
    }

    private static final class Token {
        final Grant grant;
        final String access;
        final String refresh;
        final long expiresAt;

        Token(Grant grant) {
            this.grant = grant;
            this.access = randomToken();
            this.refresh = randomToken();
            this.expiresAt = System.currentTimeMillis() + ACCESS_SECONDS * 1000;
        }
    }

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<String, Account> ACCOUNTS = new LinkedHashMap<>();
    private static final Map<String, Grant> CODES = new LinkedHashMap<>();
    private static final Map<String, Token> BY_ACCESS = new LinkedHashMap<>();
    private static final Map<String, Token> BY_REFRESH = new LinkedHashMap<>();
    private static final Map<String, Integer> DEVICE_STATUS = new LinkedHashMap<>();
    private static final Set<String> SERVICES = new LinkedHashSet<>();
    private static String maintenanceText;

    private PointCardRoutes() {
    }

    public static void register(LocalServer s) {
        s.route("/engine/signup", PointCardRoutes::signup);
        s.route("/engine/authorize", PointCardRoutes::authorize);
        s.route("/engine/token", PointCardRoutes::token);
        s.route("/engine/token_cancel", PointCardRoutes::tokenCancel);
        s.route(API + "IdInformation/GetEncryptedEasyId/20140617", PointCardRoutes::easyId);
        s.route(API + "MemberInformation/GetPoint/20160519", PointCardRoutes::getPoint);
        s.route(API + "PointPartner/GetOTBNumber/20180525", PointCardRoutes::barcodeNumber);
        s.route(API + "PointPartner/CheckDeviceCompatibility/20180525", PointCardRoutes::compatibility);
        s.route(API + "PointPartner/RegisterMailMagazine/20180525", PointCardRoutes::mailMagazine);
        s.route("/sp/inc/app_sdk/rennevia_psdk_information.json", PointCardRoutes::banners);
        s.route("/sp/inc/app_sdk/banner/1.png", req -> LocalServer.Response.image("png", 0xE53935));
        s.route("/sp/inc/app_sdk/banner/2.png", req -> LocalServer.Response.image("png", 0x1E88E5));
        s.routePrefix("/sp/inc/app_sdk/banner/", req -> LocalServer.Response.html("<html><body><h1>Campaign</h1></body></html>"));
    }

    /** Makes an account, as the signup page does. */
    public static synchronized Account signup(String name, String password) {
        Account account = ACCOUNTS.get(name);
        if (account == null) {
            account = new Account(name, password);
            ACCOUNTS.put(name, account);
        }
        return account;
    }

    public static synchronized Account account(String name) {
        return ACCOUNTS.get(name);
    }

    /** Number of access tokens in force for the account. */
    public static synchronized int liveTokens(Account account) {
        int n = 0;
        for (Token t : BY_ACCESS.values()) {
            if (t.grant.account == account) n++;
        }
        return n;
    }

    /** Ends every session of the account (as a password change does): its tokens stop working. */
    public static synchronized void revokeTokens(Account account) {
        BY_ACCESS.values().removeIf(t -> t.grant.account == account);
        BY_REFRESH.values().removeIf(t -> t.grant.account == account);
    }

    /** Compatibility status (0 ok, 1 black-listed, 2 gray) answered for a device model. */
    public static synchronized void setDeviceStatus(String model, int status) {
        DEVICE_STATUS.put(model, status);
    }

    /** Maintenance text put in the banner JSON (null: no maintenance). */
    public static synchronized void setMaintenance(String text) {
        maintenanceText = text;
    }

    // ---- ID engine pages

    private static LocalServer.Response signup(LocalServer.Request req) {
        String returnUrl = req.param("return_url");
        if (returnUrl == null) return LocalServer.Response.status(400, "return_url missing");
        if (!"POST".equals(req.method)) {
            return LocalServer.Response.html(form("/engine/signup", "Sign up", req.params, null));
        }
        String name = req.param("username");
        String password = req.param("password");
        if (isEmpty(name) || isEmpty(password)) {
            return LocalServer.Response.html(form("/engine/signup", "Sign up", req.params, "Enter a name and a password."));
        }
        synchronized (PointCardRoutes.class) {
            if (ACCOUNTS.containsKey(name)) {
                return LocalServer.Response.html(form("/engine/signup", "Sign up", req.params, "This name is taken."));
            }
            signup(name, password);
        }
        return redirect(returnUrl);
    }

    private static LocalServer.Response authorize(LocalServer.Request req) {
        String redirectUri = req.param("redirect_uri");
        if (isEmpty(req.param("client_id")) || isEmpty(redirectUri) || !"code".equals(req.param("response_type"))) {
            return LocalServer.Response.status(400, "invalid_request");
        }
        if (!"POST".equals(req.method)) {
            return LocalServer.Response.html(form("/engine/authorize", "Log in", req.params, null));
        }
        Account account;
        synchronized (PointCardRoutes.class) {
            account = ACCOUNTS.get(req.param("username"));
        }
        if (account == null || !account.password.equals(req.param("password"))) {
            return LocalServer.Response.html(form("/engine/authorize", "Log in", req.params, "Wrong name or password."));
        }
        String code = randomToken();
        synchronized (PointCardRoutes.class) {
            CODES.put(code, new Grant(account, req.param("client_id"), req.param("scope")));
            if (!isEmpty(req.param("service_id"))) SERVICES.add(req.param("service_id"));
        }
        // The redirect carries only the code. A state parameter sent to the authorize page is not
        // passed back, although OAuth 2.0 requires the authorization server to return it unchanged
        // with the code.
        return redirect(redirectUri + (redirectUri.contains("?") ? "&" : "?") + "code=" + code);
    }

    private static LocalServer.Response token(LocalServer.Request req) {
        String clientId = req.param("client_id");
        // Only the presence of client_secret is checked, so any secret is accepted. OAuth 2.0 has
        // the token endpoint authenticate the client.
        if (isEmpty(clientId) || isEmpty(req.param("client_secret"))) {
            return error(401, "invalid_client", "client credentials missing");
        }
        Token token;
        synchronized (PointCardRoutes.class) {
            String grantType = String.valueOf(req.param("grant_type"));
            if (grantType.equals("authorization_code")) {
                // The code is matched only against client_id. A redirect_uri sent here is not
                // compared with the one given to the authorize page, although OAuth 2.0 requires
                // the two to be identical when the authorize request carried one.
                Grant grant = CODES.remove(String.valueOf(req.param("code")));
                if (grant == null || !grant.clientId.equals(clientId)) {
                    return error(400, "invalid_grant", "authorization code is invalid");
                }
                token = new Token(grant);
            } else if (grantType.equals("refresh_token")) {
                Token old = BY_REFRESH.remove(String.valueOf(req.param("refresh_token")));
                if (old == null || !old.grant.clientId.equals(clientId)) {
                    return error(400, "invalid_grant", "refresh token is invalid");
                }
                BY_ACCESS.remove(old.access);
                token = new Token(old.grant);
            } else {
                return error(400, "invalid_request", "required parameter is wrong");
            }
            BY_ACCESS.put(token.access, token);
            BY_REFRESH.put(token.refresh, token);
        }
        JsonObject json = new JsonObject();
        json.addProperty("access_token", token.access);
        json.addProperty("token_type", "BEARER");
        json.addProperty("refresh_token", token.refresh);
        json.addProperty("expires_in", ACCESS_SECONDS);
        json.addProperty("scope", token.grant.scope);
        return LocalServer.Response.json(json.toString());
    }

    private static LocalServer.Response tokenCancel(LocalServer.Request req) {
        if (isEmpty(req.param("client_id"))) return error(401, "invalid_client", "client credentials missing");
        synchronized (PointCardRoutes.class) {
            Token token = BY_ACCESS.remove(String.valueOf(req.param("access_token")));
            if (token == null) return error(400, "invalid_token", "access token is invalid");
            BY_REFRESH.remove(token.refresh);
        }
        return LocalServer.Response.json("{}");
    }

    // ---- APIs called with "Authorization: OAuth2 <access token>"

    private static LocalServer.Response easyId(LocalServer.Request req) {
        Account account = caller(req);
        if (account == null) return invalidToken();
        JsonObject json = new JsonObject();
        json.addProperty("encryptedEasyId", Base64.getUrlEncoder().withoutPadding()
                .encodeToString(("easyid:" + account.easyId).getBytes(StandardCharsets.UTF_8)));
        return LocalServer.Response.json(json.toString());
    }

    private static LocalServer.Response getPoint(LocalServer.Request req) {
        Account a = caller(req);
        if (a == null) return invalidToken();
        JsonObject json = new JsonObject();
        json.addProperty("fixedPoint", a.fixedPoints);
        json.addProperty("temporaryPoint", a.pendingPoints);
        json.addProperty("futurePoint", a.futurePoints);
        json.addProperty("limitedPoint", a.limitedPoints);
        json.addProperty("rank", a.rank);
        json.addProperty("cash", a.cash);
        return LocalServer.Response.json(json.toString());
    }

    private static LocalServer.Response barcodeNumber(LocalServer.Request req) {
        Account a = caller(req);
        if (a == null) return invalidToken();
        if (isEmpty(req.param("app_id")) || isEmpty(req.param("app_key"))) {
            return error(400, "invalid_request", "app_id and app_key are required");
        }
        JsonObject json = new JsonObject();
        if (a.barred) {
            json.add("result_status", value("FAILURE"));
            json.add("result_detail", value("PERSONA_NON_GRATA"));
            return LocalServer.Response.json(json.toString());
        }
        long now = System.currentTimeMillis();
        synchronized (a) {
            if (a.barcodeNumber == null || now >= a.barcodeRenewAfter) {
                StringBuilder number = new StringBuilder("9");
                for (int i = 1; i < 16; i++) number.append(RANDOM.nextInt(10));
                a.barcodeNumber = number.toString();
                a.barcodeIssuedAt = now;
                a.barcodeRenewAfter = now + BARCODE_SECONDS * 1000;
            }
            json.add("result_status", value("SUCCESS"));
            json.add("result_detail", value(""));
            json.addProperty("barcode_number", a.barcodeNumber);
            json.addProperty("issue_at", time(a.barcodeIssuedAt));
            json.addProperty("renew_after", time(a.barcodeRenewAfter));
            json.addProperty("points_usable", a.pointsUsable);
        }
        return LocalServer.Response.json(json.toString());
    }

    private static LocalServer.Response compatibility(LocalServer.Request req) {
        if (caller(req) == null) return invalidToken();
        int status;
        synchronized (PointCardRoutes.class) {
            status = DEVICE_STATUS.getOrDefault(String.valueOf(req.param("device_model")), 0);
        }
        JsonObject json = new JsonObject();
        json.addProperty("result_status", "SUCCESS");
        json.addProperty("compatibility_status", status);
        json.addProperty("compatibility_message", "");
        return LocalServer.Response.json(json.toString());
    }

    private static LocalServer.Response mailMagazine(LocalServer.Request req) {
        Account a = caller(req);
        if (a == null) return invalidToken();
        a.mailMagazine = "1".equals(req.param("mail_magazine"));
        JsonObject json = new JsonObject();
        json.addProperty("result_status", "SUCCESS");
        return LocalServer.Response.json(json.toString());
    }

    // ---- banner JSON and images

    private static synchronized LocalServer.Response banners(LocalServer.Request req) {
        long now = System.currentTimeMillis();
        JsonObject banners = new JsonObject();
        String base = "http://" + req.header("host");
        for (int i = 1; i <= 2; i++) {
            JsonObject banner = new JsonObject();
            banner.addProperty("image", base + "/sp/inc/app_sdk/banner/" + i + ".png");
            banner.addProperty("start_datetime", time(now - 24 * 3600 * 1000L));
            banner.addProperty("end_datetime", time(now + 30 * 24 * 3600 * 1000L));
            banner.addProperty("link", base + "/sp/inc/app_sdk/banner/" + i + ".html");
            banners.add("banner" + i, banner);
        }
        JsonObject partners = new JsonObject();
        for (String service : SERVICES) {
            JsonArray ids = new JsonArray();
            ids.add("banner1");
            ids.add("banner2");
            partners.add(service, ids);
        }
        JsonObject json = new JsonObject();
        json.add("banners", banners);
        json.add("partners", partners);
        if (maintenanceText != null) {
            JsonObject maintenance = new JsonObject();
            maintenance.addProperty("text", maintenanceText);
            maintenance.addProperty("start_datetime", time(now - 3600 * 1000L));
            maintenance.addProperty("end_datetime", time(now + 3600 * 1000L));
            maintenance.addProperty("link", base + "/sp/inc/app_sdk/maintenance.html");
            json.add("maintenance", maintenance);
        }
        return LocalServer.Response.json(json.toString());
    }

    // ---- helpers

    private static Account caller(LocalServer.Request req) {
        String auth = req.header("Authorization");
        if (auth == null || !auth.startsWith("OAuth2 ")) return null;
        synchronized (PointCardRoutes.class) {
            Token token = BY_ACCESS.get(auth.substring("OAuth2 ".length()));
            if (token == null || System.currentTimeMillis() >= token.expiresAt) return null;
            return token.grant.account;
        }
    }

    private static LocalServer.Response invalidToken() {
        return error(401, "invalid_token", "access token is invalid or expired");
    }

    private static LocalServer.Response error(int status, String error, String description) {
        JsonObject json = new JsonObject();
        json.addProperty("error", error);
        json.addProperty("error_description", description);
        return new LocalServer.Response(status, "application/json; charset=utf-8", json.toString());
    }

    private static LocalServer.Response redirect(String location) {
        return new LocalServer.Response(302, "text/html; charset=utf-8", "").header("Location", location);
    }

    private static JsonObject value(String value) {
        JsonObject json = new JsonObject();
        json.addProperty("value", value);
        return json;
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).format(new Date(millis));
    }

    private static String randomToken() {
        byte[] bytes = new byte[24];
        RANDOM.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /** An HTML form that posts the given fields back with a name and a password. */
    private static String form(String action, String title, Map<String, String> fields, String message) {
        StringBuilder html = new StringBuilder("<html><body><h1>").append(title).append("</h1>");
        if (message != null) html.append("<p>").append(escape(message)).append("</p>");
        html.append("<form method=\"post\" action=\"").append(action).append('?');
        for (Map.Entry<String, String> e : fields.entrySet()) {
            if (e.getKey().equals("username") || e.getKey().equals("password")) continue;
            html.append(URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8)).append("&amp;");
        }
        html.append("\"><input name=\"username\"><input name=\"password\" type=\"password\">")
                .append("<button type=\"submit\">").append(title).append("</button></form></body></html>");
        return html.toString();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
