/*
 * Stand-in for the reward SDK's host (jp.co.valvilio.reward.rewardsdk): its API (session, member
 * data, mission data, action log, mission claim, app-code register/update, the internal SSO
 * parameters) and its web pages (sign-in, sign-out, home). State is kept in memory: sessions are
 * known by the rr_session cookie the session call sets, accounts by user id (addAccount).
 * Paths are those of the SDK's config table (data.config.LocalizedStrings).
 */
package server;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class RewardSdkRoutes {

    static final class Session {
        final String token = UUID.randomUUID().toString();
        String appCode;
        String deviceId;
        String adId;
        String user;
        boolean signedIn;
        int points;
        int logged;
        /** Achieved missions by action code: achieved time, claimed. */
        final Map<String, String> achieved = new LinkedHashMap<>();
        final Map<String, Boolean> claimed = new ConcurrentHashMap<>();
    }

    private static final Map<String, Session> SESSIONS = new ConcurrentHashMap<>();
    private static final Map<String, String> ACCOUNTS = new ConcurrentHashMap<>();
    /** App code each device last registered under. */
    private static final Map<String, String> DEVICE_APP_CODES = new ConcurrentHashMap<>();

    private RewardSdkRoutes() {
    }

    /** An account the sign-in page accepts. */
    public static void addAccount(String userId, String password) {
        ACCOUNTS.put(userId, password);
    }

    public static void register(LocalServer s) {
        s.route("/reward/api/session", RewardSdkRoutes::startSession);
        s.route("/reward/api/member", req -> {
            Session session = session(req);
            return session == null ? unauthorized() : LocalServer.Response.json(member(session));
        });
        s.route("/reward/api/mission", RewardSdkRoutes::missions);
        s.route("/reward/api/action", RewardSdkRoutes::action);
        s.route("/reward/api/claim", RewardSdkRoutes::claim);
        s.route("/reward/api/appcode/register", req -> {
            if (blank(req.param("deviceid"))) return LocalServer.Response.status(400, "deviceid required");
            DEVICE_APP_CODES.putIfAbsent(req.param("deviceid"), "");
            return LocalServer.Response.json("{\"registered\":true}");
        });
        s.route("/reward/api/appcode/update", req -> {
            if (blank(req.param("deviceid")) || !validAppCode(req.param("appcode"))) {
                return LocalServer.Response.status(400, "invalid app code");
            }
            DEVICE_APP_CODES.put(req.param("deviceid"), req.param("appcode"));
            return LocalServer.Response.json("{\"updated\":true}");
        });
        s.route("/reward/api/internalsso", req -> {
            String base = "http://" + req.header("host");
            return LocalServer.Response.json("{\"signinPageUrl\":\"" + base + "/reward/sso/signin\","
                    + "\"signinErrorUrl\":\"" + base + "/reward/sso/error\","
                    + "\"inputScript\":\"javascript:(function(){var f=document.forms['signin'];"
                    + "f.u.value='%s';f.p.value='%s';f.submit();})()\","
                    + "\"valid\":" + (session(req) != null) + "}");
        });
        s.route("/reward/signin", req -> redirect("/reward/sso/signin"));
        s.route("/reward/sso/signin", RewardSdkRoutes::signin);
        s.route("/reward/sso/error", req -> LocalServer.Response.html(
                "<html><body><p>ID or password is wrong.</p><a href=\"/reward/sso/signin\">Retry</a></body></html>"));
        s.route("/reward/signout", req -> {
            Session session = session(req);
            if (session != null) {
                session.signedIn = false;
                session.user = null;
            }
            return redirect("/reward/home");
        });
        s.route("/reward/home", req -> {
            Session session = session(req);
            StringBuilder html = new StringBuilder("<html><body><h1>Reward</h1>");
            if (session == null) {
                html.append("<p>No session.</p>");
            } else if (session.signedIn) {
                html.append("<p>Signed in as ").append(escape(session.user)).append(", ")
                        .append(session.points).append(" points</p><a href=\"/reward/signout\">Sign out</a>");
            } else {
                html.append("<p>Not signed in.</p><a href=\"/reward/signin\">Sign in</a>");
            }
            if (session != null) {
                html.append("<ul>");
                session.achieved.forEach((action, date) -> html.append("<li>").append(escape(action))
                        .append(Boolean.TRUE.equals(session.claimed.get(action)) ? " (claimed)" : "")
                        .append("</li>"));
                html.append("</ul>");
            }
            return LocalServer.Response.html(html.append("</body></html>").toString());
        });
    }

    private static LocalServer.Response startSession(LocalServer.Request req) {
        String appCode = req.param("appcode");
        if (appCode == null) appCode = cookie(req, "rr_appcode");
        if (!validAppCode(appCode)) {
            return new LocalServer.Response(400, "application/json; charset=utf-8", "{\"error\":\"invalid app code\"}");
        }
        Session session = session(req);
        if (session == null || !appCode.equals(session.appCode)) {
            session = new Session();
            session.appCode = appCode;
            SESSIONS.put(session.token, session);
        }
        session.deviceId = req.param("deviceid");
        session.adId = req.param("adid");
        return LocalServer.Response.json("{\"session\":\"" + session.token + "\"," + member(session).substring(1))
                .header("Set-Cookie", "rr_session=" + session.token + "; Path=/");
    }

    private static LocalServer.Response missions(LocalServer.Request req) {
        Session session = session(req);
        if (session == null) return unauthorized();
        StringBuilder json = new StringBuilder("{\"missions\":[");
        synchronized (session) {
            String sep = "";
            for (Map.Entry<String, String> e : session.achieved.entrySet()) {
                json.append(sep).append(mission(session, e.getKey(), e.getValue(), "BANNER"));
                sep = ",";
            }
        }
        return LocalServer.Response.json(json.append("]}").toString());
    }

    /**
     * Logs an action. The first log of an action on a day achieves its mission (a modal for the
     * session's first achievement, a banner after that).
     */
    private static LocalServer.Response action(LocalServer.Request req) {
        Session session = session(req);
        if (session == null) return unauthorized();
        String action = req.param("action");
        if (blank(action)) return LocalServer.Response.status(400, "action required");
        String time = req.param("time");
        if (blank(time)) time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        synchronized (session) {
            session.logged++;
            String previous = session.achieved.get(action);
            if (previous != null && previous.regionMatches(0, time, 0, 10)) {
                return LocalServer.Response.json("{\"logged\":" + session.logged + "}");
            }
            String type = session.achieved.isEmpty() ? "MODAL" : "BANNER";
            session.achieved.put(action, time);
            session.claimed.put(action, false);
            return LocalServer.Response.json("{\"logged\":" + session.logged + ",\"achievement\":"
                    + mission(session, action, time, type) + "}");
        }
    }

    private static LocalServer.Response claim(LocalServer.Request req) {
        Session session = session(req);
        if (session == null) return unauthorized();
        String action = req.param("action");
        synchronized (session) {
            if (action == null || !session.achieved.containsKey(action)) {
                return LocalServer.Response.status(404, "no such achievement");
            }
            if (Boolean.TRUE.equals(session.claimed.get(action))) {
                return LocalServer.Response.status(409, "already claimed");
            }
            session.claimed.put(action, true);
            session.points += 10;
            return LocalServer.Response.json("{\"claimed\":true,\"points\":" + session.points + "}");
        }
    }

    private static LocalServer.Response signin(LocalServer.Request req) {
        if (!"POST".equals(req.method)) {
            return LocalServer.Response.html("<html><body><form name=\"signin\" method=\"post\" action=\"/reward/sso/signin\">"
                    + "<input name=\"u\"><input name=\"p\" type=\"password\"><button>Sign in</button></form></body></html>");
        }
        Session session = session(req);
        String user = req.param("u");
        String password = ACCOUNTS.get(user == null ? "" : user);
        if (session == null || password == null || !password.equals(req.param("p"))) {
            return redirect("/reward/sso/error");
        }
        session.signedIn = true;
        session.user = user;
        return redirect("/reward/home");
    }

    private static String member(Session session) {
        return "{\"signin\":" + session.signedIn + ",\"points\":" + session.points + "}";
    }

    private static String mission(Session session, String action, String time, String type) {
        return "{\"action\":\"" + escape(action) + "\",\"name\":\"Mission " + escape(action) + "\",\"achieved\":\""
                + time + "\",\"notification\":\"" + type + "\",\"claimed\":"
                + Boolean.TRUE.equals(session.claimed.get(action)) + "}";
    }

    private static Session session(LocalServer.Request req) {
        String token = cookie(req, "rr_session");
        return token == null ? null : SESSIONS.get(token);
    }

    private static String cookie(LocalServer.Request req, String name) {
        String header = req.header("cookie");
        if (header == null) return null;
        for (String part : header.split(";")) {
            String[] kv = part.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals(name)) return kv[1];
        }
        return null;
    }

    /** App codes are 8 to 32 letters and digits. */
    private static boolean validAppCode(String appCode) {
        return appCode != null && appCode.matches("[A-Za-z0-9]{8,32}");
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static LocalServer.Response unauthorized() {
        return LocalServer.Response.status(401, "no session");
    }

    private static LocalServer.Response redirect(String location) {
        return new LocalServer.Response(302, "text/plain; charset=utf-8", "").header("Location", location);
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("\\", "\\\\").replace("\"", "\\\"").replace("<", "&lt;");
    }
}
