/*
 * Stand-in server routes for the point-card SDK's SMS authentication and the analytics collector.
 * SMS auth keeps one state per device_id: a code requested for a phone number is kept (its "SMS"
 * can be read back through smsInbox / GET /smsauth/inbox) until it is verified or expires; five
 * wrong codes lock the device; an audit lock is set by auditLock. The collector (/tracker/, standing
 * for the tracker host's root) keeps every event it receives (events()); failCollector(n) makes
 * the next n posts fail.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SmsAuthRoutes {
    private static final String API = "/engine/api/PointPartner/";
    private static final long CODE_LIFETIME_MS = 5 * 60 * 1000L;
    private static final int MAX_WRONG_CODES = 5;

    private static final Map<String, Device> DEVICES = new HashMap<>();
    private static final Map<String, String> INBOX = new HashMap<>();
    private static final List<JsonObject> EVENTS = new ArrayList<>();
    private static final List<Integer> BATCH_SIZES = new ArrayList<>();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static int collectorFailures;

    private static final class Device {
        String telNo;
        String code;
        long codeSentAt;
        boolean authenticated;
        int wrongCodes;
        String lockType;
    }

    private SmsAuthRoutes() {
    }

    public static void register(LocalServer s) {
        s.route(API + "CheckSMSAuthStatus/20181024", req -> answer(req, "check"));
        s.route(API + "RequestSMSAuthCode/20181024", req -> answer(req, "request"));
        s.route(API + "VerifySMSAuthCode/20181024", req -> answer(req, "verify"));
        s.route("/smsauth/inbox", req -> {
            JsonObject json = new JsonObject();
            json.addProperty("tel_no", req.param("tel_no"));
            json.addProperty("code", smsInbox(req.param("tel_no")));
            return LocalServer.Response.json(json.toString());
        });
        s.route("/tracker/", SmsAuthRoutes::collect);
    }

    /** The last code sent by SMS to the number, or null. */
    public static synchronized String smsInbox(String telNo) {
        return INBOX.get(telNo);
    }

    /** Puts the device under audit: every call answers LOCKED / AUDIT_LOCK. */
    public static synchronized void auditLock(String deviceId) {
        device(deviceId).lockType = "AUDIT_LOCK";
    }

    public static synchronized List<JsonObject> events() {
        return new ArrayList<>(EVENTS);
    }

    /** Events in each post the collector accepted, oldest first. */
    public static synchronized List<Integer> batchSizes() {
        return new ArrayList<>(BATCH_SIZES);
    }

    public static synchronized void failCollector(int posts) {
        collectorFailures = posts;
    }

    public static synchronized void reset() {
        DEVICES.clear();
        INBOX.clear();
        EVENTS.clear();
        BATCH_SIZES.clear();
        collectorFailures = 0;
    }

    private static Device device(String deviceId) {
        return DEVICES.computeIfAbsent(deviceId, id -> new Device());
    }

    private static synchronized LocalServer.Response answer(LocalServer.Request req, String call) {
        if (!"POST".equals(req.method)) return LocalServer.Response.status(405, "POST only");
        String deviceId = req.param("device_id");
        if (empty(req.param("app_id")) || empty(req.param("app_key")) || empty(deviceId)) {
            return reply("INPUT_ERROR", null, null);
        }
        Device d = device(deviceId);
        long now = System.currentTimeMillis();
        if (d.code != null && now - d.codeSentAt > CODE_LIFETIME_MS) d.code = null;
        if (d.lockType != null) return reply("SUCCESS", "LOCKED", d.lockType);
        if (d.authenticated) return reply("SUCCESS", "AUTHENTICATED", null);
        switch (call) {
            case "request": {
                String telNo = req.param("tel_no");
                if (telNo == null || !telNo.matches("0\\d{10}")) return reply("SUCCESS", "INVALID_PHONE_NUMBER", null);
                if (d.code != null) return reply("SUCCESS", "PREVIOUS_REQUEST_ONGOING", null);
                d.telNo = telNo;
                d.code = String.format("%06d", RANDOM.nextInt(1000000));
                d.codeSentAt = now;
                INBOX.put(telNo, d.code);
                return reply("SUCCESS", "NEED_AUTHENTICATION", null);
            }
            case "verify": {
                String code = req.param("code");
                if (code == null) return reply("INPUT_ERROR", null, null);
                if (d.code == null) return reply("SUCCESS", "NEED_AUTHENTICATION", null);
                if (d.code.equals(code)) {
                    d.code = null;
                    d.authenticated = true;
                    return reply("SUCCESS", "VERIFIED", null);
                }
                if (++d.wrongCodes >= MAX_WRONG_CODES) {
                    d.code = null;
                    d.lockType = "LOCK";
                    return reply("SUCCESS", "LOCKED", d.lockType);
                }
                return reply("SUCCESS", "WRONG_CODE", null);
            }
            default:
                return reply("SUCCESS", d.code != null ? "NEED_AUTHENTICATION" : "NEED_VERIFICATION", null);
        }
    }

    private static LocalServer.Response reply(String result, String authStatus, String lockType) {
        JsonObject json = new JsonObject();
        JsonObject status = new JsonObject();
        status.addProperty("value", result);
        json.add("result_status", status);
        JsonObject detail = new JsonObject();
        detail.addProperty("value", result);
        json.add("result_detail", detail);
        if (authStatus != null) json.addProperty("auth_status", authStatus);
        json.addProperty("lock_countdown", 0);
        if (lockType != null) json.addProperty("lock_type", lockType);
        return LocalServer.Response.json(json.toString());
    }

    /** Body: "cpkg_none=" followed by a JSON array of events. */
    private static synchronized LocalServer.Response collect(LocalServer.Request req) {
        if (!"POST".equals(req.method)) return LocalServer.Response.status(404, "not found");
        if (collectorFailures > 0) {
            collectorFailures--;
            return LocalServer.Response.status(503, "unavailable");
        }
        String body = req.body == null ? "" : req.body;
        if (!body.startsWith("cpkg_none=")) return LocalServer.Response.status(400, "no cpkg_none");
        JsonElement parsed = JsonParser.parseString(body.substring("cpkg_none=".length()));
        if (!parsed.isJsonArray()) return LocalServer.Response.status(400, "not an array");
        JsonArray array = parsed.getAsJsonArray();
        for (JsonElement e : array) EVENTS.add(e.getAsJsonObject());
        BATCH_SIZES.add(array.size());
        JsonObject json = new JsonObject();
        json.addProperty("received", array.size());
        return LocalServer.Response.json(json.toString());
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
