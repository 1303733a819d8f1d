/*
 * Stand-in server routes for the pedometer. Each member has a day record (reset when the date
 * changes) built from the step counts the app sends: one coin can be received per
 * REWARD_CONDITION_STEP steps (half that many after speed mode is switched on, for the steps
 * walked since), counted up to DAILY_STEP_LIMIT; update-display-data answers the progress toward
 * the next coin and the coins left to receive, coin pays one of them, switch-mode turns speed mode
 * on once a day, push-text answers the step milestone and its message.
 */
package server;

import com.google.gson.JsonObject;

import java.time.LocalDate;

public final class PedometerRoutes {
    private static final String API = "/pointtown/android-app/api/pedometer";
    static final int REWARD_CONDITION_STEP = 1000;
    static final int SPEED_MODE_CONDITION_STEP = REWARD_CONDITION_STEP / 2;
    static final int DAILY_STEP_LIMIT = 10000;
    static final int PUSH_INTERVAL_SECONDS = 3600;

    /** One member's pedometer day. */
    static final class Day {
        final LocalDate date = LocalDate.now();
        int steps;
        int received;
        /** Steps when speed mode was switched on, or -1 while it is off. */
        int speedModeFrom = -1;
    }

    private PedometerRoutes() {
    }

    public static void register(LocalServer s) {
        s.route(API + "/update-display-data", req -> withDay(req, PedometerRoutes::displayData));
        s.route(API + "/coin", req -> withDay(req, PedometerRoutes::coin));
        s.route(API + "/switch-mode", req -> withDay(req, PedometerRoutes::switchMode));
        s.route(API + "/push-text", req -> withDay(req, PedometerRoutes::pushText));
    }

    private interface DayHandler {
        LocalServer.Response handle(LocalServer.Request req, Day day);
    }

    private static LocalServer.Response withDay(LocalServer.Request req, DayHandler handler) {
        Members.Member m = Members.byToken(req.param("app_token"));
        if (m == null) return error(400, "PT5004", "invalid app_token");
        synchronized (m) {
            Day day = (Day) m.extra.get("pedometerDay");
            if (day == null || !day.date.equals(LocalDate.now())) {
                day = new Day();
                m.extra.put("pedometerDay", day);
            }
            String steps = req.param("step_count");
            if (steps != null) {
                try {
                    // The app's count for today only grows; a lower one (another device) is ignored.
                    day.steps = Math.max(day.steps, Integer.parseInt(steps));
                } catch (NumberFormatException e) {
                    return error(400, "PT1001", "invalid step_count");
                }
            }
            LocalServer.Response response = handler.handle(req, day);
            if (response.status == 200 && req.path.endsWith("/coin")) m.coins++;
            return response;
        }
    }

    static int earned(Day day) {
        int steps = Math.min(day.steps, DAILY_STEP_LIMIT);
        if (day.speedModeFrom < 0) return steps / REWARD_CONDITION_STEP;
        int before = Math.min(day.speedModeFrom, steps);
        return before / REWARD_CONDITION_STEP + (steps - before) / SPEED_MODE_CONDITION_STEP;
    }

    private static LocalServer.Response displayData(LocalServer.Request req, Day day) {
        boolean speedMode = day.speedModeFrom >= 0;
        int condition = speedMode ? SPEED_MODE_CONDITION_STEP : REWARD_CONDITION_STEP;
        boolean stepLimit = day.steps >= DAILY_STEP_LIMIT;
        int remainReceive = Math.max(0, earned(day) - day.received);
        int walked = speedMode ? day.steps - day.speedModeFrom : day.steps;
        int remainSteps = condition - walked % condition;
        JsonObject json = new JsonObject();
        json.addProperty("step_limit_flag", stepLimit);
        json.addProperty("speed_mode_flag", speedMode);
        json.addProperty("speed_mode_enable_flag", true);
        json.addProperty("speed_mode_limit_flag", stepLimit);
        json.addProperty("reward_condition_step", SPEED_MODE_CONDITION_STEP);
        json.addProperty("remain_receive_count", remainReceive);
        json.addProperty("progress", stepLimit ? 100 : (condition - remainSteps) * 100 / condition);
        json.addProperty("remain_steps", remainSteps);
        json.addProperty("normal_reward_text", "コインを1枚もらう");
        json.addProperty("ads_reward_text", "動画を見てコインを1枚もらう");
        json.addProperty("dialogue_text", stepLimit ? "今日はたくさん歩いたね！"
                : remainReceive > 0 ? "コインを受け取ってね！" : "あと" + remainSteps + "歩でコインだよ");
        return LocalServer.Response.json(json.toString());
    }

    private static LocalServer.Response coin(LocalServer.Request req, Day day) {
        if (earned(day) - day.received <= 0) return error(400, "PT6101", "no coin to receive");
        day.received++;
        JsonObject json = new JsonObject();
        json.addProperty("status", "OK");
        json.addProperty("received_count", day.received);
        return LocalServer.Response.json(json.toString());
    }

    private static LocalServer.Response switchMode(LocalServer.Request req, Day day) {
        if (day.speedModeFrom >= 0 || day.steps >= DAILY_STEP_LIMIT) {
            return error(400, "PT6102", "speed mode is not available");
        }
        day.speedModeFrom = day.steps;
        JsonObject json = new JsonObject();
        json.addProperty("status", "OK");
        json.addProperty("speed_mode_from", day.speedModeFrom);
        return LocalServer.Response.json(json.toString());
    }

    private static LocalServer.Response pushText(LocalServer.Request req, Day day) {
        int milestone = Math.min(day.steps, DAILY_STEP_LIMIT) / REWARD_CONDITION_STEP * REWARD_CONDITION_STEP;
        JsonObject json = new JsonObject();
        json.addProperty("interval_seconds", PUSH_INTERVAL_SECONDS);
        json.addProperty("step_limit", DAILY_STEP_LIMIT);
        json.addProperty("message_steps", milestone);
        json.addProperty("push_text", milestone == 0 ? "" : "今日は" + milestone + "歩を達成しました！コインを受け取りましょう");
        json.addProperty("not_send_push_time_flag", false);
        return LocalServer.Response.json(json.toString());
    }

    private static LocalServer.Response error(int status, String code, String message) {
        JsonObject json = new JsonObject();
        json.addProperty("status", status);
        json.addProperty("error_code", code);
        json.addProperty("message", message);
        return new LocalServer.Response(status, "application/json; charset=utf-8", json.toString());
    }
}
