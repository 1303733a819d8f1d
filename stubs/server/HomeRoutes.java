/*
 * Stand-in server routes for the home screen: the menu data (drawer and tab items, badges from the
 * member's state, the pedometer's images, served as placeholders), the push token and the push
 * settings kept per member (every notice type on until changed), and the reward missions: an
 * action code is issued for a mission id and an achieved action is accepted once per code and day.
 * The member is the one whose app_token the request carries.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

public final class HomeRoutes {
    private static final String API = "/pointtown/android-app/api";
    /** The notice types the app knows (NoticeTypeEnum). */
    private static final int[] NOTICE_TYPES = {1, 6, 7, 8, 9, 10, 11, 12, 13, 22};
    private static final String PUSH_SETTINGS = "pushSettings";
    private static final String ACTION_CODES = "missionActionCodes";
    private static final String ACHIEVED = "missionAchieved";

    private HomeRoutes() {
    }

    public static void register(LocalServer s) {
        s.route(API + "/menu", HomeRoutes::menu);
        s.route(API + "/push/token/save", HomeRoutes::saveToken);
        s.route(API + "/push/info", HomeRoutes::pushInfo);
        s.route(API + "/rakuten/mission/action-code", HomeRoutes::actionCode);
        s.route(API + "/rakuten/mission/action", HomeRoutes::missionAction);
        s.route("/img/step/graph.gif", req -> LocalServer.Response.image("gif", 0x43A047));
        s.route("/img/step/graph_unsupported.png", req -> LocalServer.Response.image("png", 0x757575));
    }

    /** Sets one notice type on or off for the member's device, as the web settings page does. */
    public static void setPushSetting(Members.Member m, int noticeType, boolean enabled) {
        pushSettings(m).put(noticeType, enabled ? 1 : 0);
    }

    private static LocalServer.Response menu(LocalServer.Request req) {
        Members.Member m = Members.byToken(req.param("app_token"));
        if (m == null) return invalidToken();
        String base = "http://" + req.header("host");
        JsonObject json = new JsonObject();
        json.addProperty("notice_flag", 0);
        json.addProperty("ad_flag", m.appMember ? 1 : 0);
        json.addProperty("alert", m.notificationToken == null ? 1 : 0);
        JsonArray left = new JsonArray();
        left.add(item("トップ", base + "/ptu/sma/home.do", 0, 0));
        left.add(item("お知らせ", base + "/ptu/sma/information/sma_view.do", 0, 0));
        left.add(item("設定", base + "/ptu/sma/setting.do", 0, 0));
        json.add("left", left);
        JsonArray tab = new JsonArray();
        tab.add(item("ポイント", base + "/ptu/sma/mypage/point.do", 0, m.points));
        tab.add(item("コイン", base + "/ptu/sma/mypage/coin.do", 0, m.coins));
        json.add("tab", tab);
        JsonObject step = new JsonObject();
        step.addProperty("img_url", base + "/img/step/graph.gif");
        step.addProperty("img_url_unsupported", base + "/img/step/graph_unsupported.png");
        step.addProperty("sensitivity", 1.0f);
        json.add("step", step);
        json.add("today_step", new JsonArray());
        json.add("yester_step", new JsonArray());
        return LocalServer.Response.json(json.toString());
    }

    private static JsonObject item(String title, String url, int isNew, int count) {
        JsonObject item = new JsonObject();
        item.addProperty("title", title);
        item.addProperty("url", url);
        item.addProperty("new", isNew);
        item.addProperty("cnt", count);
        return item;
    }

    private static LocalServer.Response saveToken(LocalServer.Request req) {
        Members.Member m = Members.byToken(req.param("app_token"));
        if (m == null) return invalidToken();
        String token = req.param("token");
        JsonObject json = new JsonObject();
        if (token == null || token.isEmpty()) {
            json.addProperty("status", false);
        } else {
            m.notificationToken = token;
            json.addProperty("status", true);
        }
        return LocalServer.Response.json(json.toString());
    }

    /** The settings of the device whose token is sent; a device the member never saved has none. */
    private static LocalServer.Response pushInfo(LocalServer.Request req) {
        Members.Member m = Members.byToken(req.param("app_token"));
        if (m == null) return invalidToken();
        JsonArray settings = new JsonArray();
        String deviceToken = req.param("device_token");
        if (deviceToken != null && deviceToken.equals(m.notificationToken)) {
            for (Map.Entry<Integer, Integer> e : pushSettings(m).entrySet()) {
                JsonObject setting = new JsonObject();
                setting.addProperty("notice_type", e.getKey());
                setting.addProperty("activation", e.getValue());
                setting.addProperty("changeable", e.getKey() != 1);
                settings.add(setting);
            }
        }
        return LocalServer.Response.json(settings.toString());
    }

    @SuppressWarnings("unchecked")
    private static Map<Integer, Integer> pushSettings(Members.Member m) {
        return (Map<Integer, Integer>) m.extra.computeIfAbsent(PUSH_SETTINGS, k -> {
            Map<Integer, Integer> map = new TreeMap<>();
            for (int type : NOTICE_TYPES) map.put(type, 1);
            return java.util.Collections.synchronizedMap(map);
        });
    }

    private static LocalServer.Response actionCode(LocalServer.Request req) {
        Members.Member m = Members.byToken(req.param("app_token"));
        if (m == null) return invalidToken();
        String missionId = req.param("missionId");
        JsonObject json = new JsonObject();
        if (missionId == null || !missionId.matches("[0-9A-Za-z_-]+")) {
            json.addProperty("error", "invalid missionId");
            return LocalServer.Response.json(json.toString());
        }
        String code = "PT-" + missionId + "-" + m.userId;
        codes(m, ACTION_CODES).put(code, missionId);
        json.addProperty("actionCode", code);
        return LocalServer.Response.json(json.toString());
    }

    private static LocalServer.Response missionAction(LocalServer.Request req) {
        Members.Member m = Members.byToken(req.param("app_token"));
        if (m == null) return invalidToken();
        String code = req.param("actionCode");
        String day = req.param("achievedDay");
        JsonObject json = new JsonObject();
        if (code == null || !codes(m, ACTION_CODES).containsKey(code)) {
            json.addProperty("error", "unknown actionCode");
        } else if (day == null || day.isEmpty()) {
            json.addProperty("error", "achievedDay is required");
        } else if (codes(m, ACHIEVED).putIfAbsent(code + "@" + day, day) != null) {
            json.addProperty("error", "already achieved");
        }
        return LocalServer.Response.json(json.toString());
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> codes(Members.Member m, String name) {
        return (Map<String, String>) m.extra.computeIfAbsent(name, k -> new ConcurrentHashMap<String, String>());
    }

    private static LocalServer.Response invalidToken() {
        JsonObject json = new JsonObject();
        json.addProperty("status", 400);
        json.addProperty("error_code", "PT5004");
        json.addProperty("message", "invalid app_token");
        return new LocalServer.Response(400, "application/json; charset=utf-8", json.toString());
    }
}
