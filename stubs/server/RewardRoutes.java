/*
 * Stand-in server routes for rewarded movies and attribution: a finished movie is recorded for the
 * member as a view not yet paid; the horoscope/omikuji coin and the movie point each pay one such
 * view (NG without one); a gacha ticket is given per request; promotion/update keeps the Adjust
 * tracker token. The member is the one whose app_token the request carries.
 */
package server;

import com.google.gson.JsonObject;

public final class RewardRoutes {
    private static final String API = "/pointtown/android-app/api";
    private static final String UNPAID_VIEWS = "unpaidMovieViews";

    private RewardRoutes() {
    }

    public static void register(LocalServer s) {
        s.route(API + "/movie/watching-completed", RewardRoutes::watchingCompleted);
        s.route(API + "/fortune/horoscope/coin", req -> payView(req, 1, 0));
        s.route(API + "/fortune/omikuji/coin", req -> payView(req, 1, 0));
        s.route(API + "/movie-de-coin/coin", req -> payView(req, 0, 1));
        s.route(API + "/gacha/ticket/give", RewardRoutes::giveTicket);
        s.route("/pointtown/app/api/promotion/update", RewardRoutes::promotionUpdate);
    }

    private static LocalServer.Response watchingCompleted(LocalServer.Request req) {
        Members.Member m = Members.byToken(req.param("app_token"));
        if (m == null) return invalidToken();
        JsonObject json = new JsonObject();
        int contentsId;
        try {
            contentsId = Integer.parseInt(req.param("adfurikun_contents_id"));
        } catch (NumberFormatException e) {
            json.addProperty("status", "NG");
            return LocalServer.Response.json(json.toString());
        }
        int shown;
        synchronized (m) {
            shown = (Integer) m.extra.getOrDefault("movieViews_" + contentsId, 0) + 1;
            m.extra.put("movieViews_" + contentsId, shown);
            m.extra.put(UNPAID_VIEWS, (Integer) m.extra.getOrDefault(UNPAID_VIEWS, 0) + 1);
        }
        json.addProperty("status", "OK");
        json.addProperty("show_count", shown);
        return LocalServer.Response.json(json.toString());
    }

    private static LocalServer.Response payView(LocalServer.Request req, int coins, int points) {
        Members.Member m = Members.byToken(req.param("app_token"));
        if (m == null) return invalidToken();
        JsonObject json = new JsonObject();
        synchronized (m) {
            int unpaid = (Integer) m.extra.getOrDefault(UNPAID_VIEWS, 0);
            if (unpaid == 0) {
                json.addProperty("status", "NG");
            } else {
                m.extra.put(UNPAID_VIEWS, unpaid - 1);
                m.coins += coins;
                m.points += points;
                json.addProperty("status", "OK");
            }
            json.addProperty("coin", m.coins);
            json.addProperty("point", m.points);
        }
        return LocalServer.Response.json(json.toString());
    }

    private static LocalServer.Response giveTicket(LocalServer.Request req) {
        Members.Member m = Members.byToken(req.param("app_token"));
        if (m == null) return invalidToken();
        synchronized (m) {
            m.tickets++;
        }
        JsonObject json = new JsonObject();
        json.addProperty("status", "OK");
        json.addProperty("uid", m.userId);
        json.addProperty("is_added", false);
        return LocalServer.Response.json(json.toString());
    }

    private static LocalServer.Response promotionUpdate(LocalServer.Request req) {
        Members.Member m = Members.byToken(req.param("app_token"));
        if (m == null) return invalidToken();
        String token = req.param("adjust_tracker_token");
        JsonObject json = new JsonObject();
        if (token == null || token.isEmpty()) {
            json.addProperty("status", "NG");
        } else {
            m.trackerToken = token;
            json.addProperty("status", "OK");
        }
        return LocalServer.Response.json(json.toString());
    }

    private static LocalServer.Response invalidToken() {
        JsonObject json = new JsonObject();
        json.addProperty("status", 400);
        json.addProperty("error_code", "PT5004");
        json.addProperty("message", "invalid app_token");
        return new LocalServer.Response(400, "application/json; charset=utf-8", json.toString());
    }
}
