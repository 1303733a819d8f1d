/*
 * Listens for in-process broadcasts whose action strings are defined in EventAction, turns each
 * into a named analytics event with optional properties, and hands it to
 * AnalyticsTracker.instance.track. The constructor registers the receiver with
 * LocalBroadcastManager, so only broadcasts sent through that same manager in this process arrive.
 * onReceive first maps the action string to an EventAction. A second switch then records user
 * state in a private preferences file, builds a TrackEvent, or does both. A push event may instead
 * be parked as JSON in that preferences file when the tracker's storage does not report isTracked.
 */
package analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the context given at construction and uses it for registration and for every preferences
 * lookup; the context argument passed to onReceive is not used.
 */
class EventReceiver extends BroadcastReceiver {
    /**
     * Tag for the single error log written by sha256Hex.
     */
    private static final String logTag = "f";
    private Context context;

    /**
     * Each constant's toString yields the lowercase text given to its constructor, e.g.
     * CONTENT_PUSH prints contentpush.
     */
    public enum EventCategory {
        USER("user"),
        PUSH("push"),
        DISCOVER("discover"),
        CARDINFO("cardinfo"),
        CONTENT_PUSH("contentpush");

        private final String category;

        EventCategory(final String text) {
            this.category = text;
        }

        @Override
        public String toString() {
            return category;
        }
    }

    /**
     * Each constant's toString returns its first constructor argument, which is the exact
     * broadcast action string. registerActions, the string cases in onReceive and the enum cases
     * must all agree, so adding an action means updating the filter and both switches together.
     */
    public enum EventAction {
        ACTION_APP_LOGIN("com.rakuten.esd.sdk.events.user.login", EventCategory.USER),
        ACTION_APP_LOGOUT("com.rakuten.esd.sdk.events.user.logout", EventCategory.USER),
        ACTION_EASY_ID("com.rakuten.esd.sdk.events.user.easyid", EventCategory.USER),
        ACTION_PUSH_NOTIFY("com.rakuten.esd.sdk.events.push.notify", EventCategory.PUSH),
        /**
         * Not a broadcast action: its text is read only as the name of the intent extra that
         * carries the user id for ACTION_EASY_ID, and it is neither added to the filter nor
         * matched in onReceive.
         */
        KEY_EASY_ID("easyid", EventCategory.USER),

        ACTION_DISCOVER_VISIT_PREVIEW("com.rakuten.esd.sdk.events.discover.visitpreview", EventCategory.DISCOVER),
        ACTION_DISCOVER_REDIRECT_PREVIEW("com.rakuten.esd.sdk.events.discover.redirectpreview", EventCategory.DISCOVER),
        ACTION_DISCOVER_SHOWMORE_PREVIEW("com.rakuten.esd.sdk.events.discover.showmorepreview", EventCategory.DISCOVER),
        ACTION_DISCOVER_TAP_PREVIEW("com.rakuten.esd.sdk.events.discover.tappreview", EventCategory.DISCOVER),
        ACTION_DISCOVER_VISIT_PAGE("com.rakuten.esd.sdk.events.discover.visitpage", EventCategory.DISCOVER),
        ACTION_DISCOVER_REDIRECT_PAGE("com.rakuten.esd.sdk.events.discover.redirectpage", EventCategory.DISCOVER),
        ACTION_DISCOVER_TAP_PAGE("com.rakuten.esd.sdk.events.discover.tappage", EventCategory.DISCOVER),

        ACTION_CARDINFO_CARD_NUMBER_SCAN_SUCCESS("com.rakuten.esd.sdk.events.cardinfo.number.scanned", EventCategory.CARDINFO),
        ACTION_CARDINFO_CARD_NUMBER_SCAN_FAILED("com.rakuten.esd.sdk.events.cardinfo.number.scan.failed", EventCategory.CARDINFO),
        ACTION_CARDINFO_USER_MANUAL_ENTRY("com.rakuten.esd.sdk.events.cardinfo.scanui.user.manual", EventCategory.CARDINFO),
        ACTION_CARDINFO_SESSION_END("com.rakuten.esd.sdk.events.cardinfo.session.end", EventCategory.CARDINFO),
        ACTION_CARDINFO_USER_SCAN_START("com.rakuten.esd.sdk.events.cardinfo.scanui.user.scan", EventCategory.CARDINFO),
        ACTION_CARDINFO_CARD_TYPE_IDENTIFICATION_SUCCESS("com.rakuten.esd.sdk.events.cardinfo.cardtype.identified", EventCategory.CARDINFO),
        ACTION_CARDINFO_CARD_TYPE_IDENTIFICATION_FAILED("com.rakuten.esd.sdk.events.cardinfo.cardtype.identify.failed", EventCategory.CARDINFO),
        ACTION_CARDINFO_CARD_EXPIRY_SCAN_SUCCESS("com.rakuten.esd.sdk.events.cardinfo.expiry.scanned", EventCategory.CARDINFO),
        ACTION_CARDINFO_CARD_EXPIRY_SCAN_FAILED("com.rakuten.esd.sdk.events.cardinfo.expiry.scan.failed", EventCategory.CARDINFO),
        ACTION_CARDINFO_CARD_TYPE_MODIFIED("com.rakuten.esd.sdk.events.cardinfo.cardtype.modified", EventCategory.CARDINFO),
        ACTION_CARDINFO_CARD_NUMBER_MODIFIED("com.rakuten.esd.sdk.events.cardinfo.number.modified", EventCategory.CARDINFO),
        ACTION_CARDINFO_CARD_EXPIRY_MODIFIED("com.rakuten.esd.sdk.events.cardinfo.expiry.modified", EventCategory.CARDINFO),
        ACTION_CONTENTPUSH_PAGE_LOAD("com.rakuten.esd.sdk.events.contentpush.pageload", EventCategory.CONTENT_PUSH);

        /**
         * The broadcast action string that toString returns and that the intent filter and the
         * first switch in onReceive match against.
         */
        private final String event;

        EventAction(final String text, final EventCategory category) {
            this.event = text;
        }

        @Override
        public String toString() {
            return event;
        }
    }

    /**
     * Key names inside the external preferences file; LOGIN_METHOD and LOGOUT_METHOD also serve as
     * the names of the intent extras read on login and logout.
     */
    public enum PrefKey {
        IS_LOGGED_IN("isLoggedIn"),
        USER_ID("userId"),
        LOGIN_METHOD("loginMethod"),
        LOGOUT_METHOD("logoutMethod"),
        PUSH_NOTIFICATION("push_notification");
        private final String pref;

        PrefKey(final String text) {
            pref = text;
        }

        @Override
        public String toString() {
            return pref;
        }
    }

    /**
     * Registration happens here, so broadcasts are delivered as soon as the object exists;
     * LocalBroadcastManager delivers a matching broadcast to each registered receiver, so a second
     * instance would handle every event a second time.
     */
    public EventReceiver(Context context) {
        this.context = context;

        registerActions();
    }

    /**
     * Adds every EventAction constant except KEY_EASY_ID to one filter, 24 actions in all. It
     * registers with LocalBroadcastManager rather than the system, so broadcasts sent through
     * Context.sendBroadcast or from other apps are not delivered here.
     */
    private void registerActions() {
        IntentFilter filter = new IntentFilter();

        filter.addAction(EventAction.ACTION_APP_LOGIN.toString());
        filter.addAction(EventAction.ACTION_EASY_ID.toString());
        filter.addAction(EventAction.ACTION_APP_LOGOUT.toString());
        filter.addAction(EventAction.ACTION_PUSH_NOTIFY.toString());
        filter.addAction(EventAction.ACTION_DISCOVER_VISIT_PREVIEW.toString());
        filter.addAction(EventAction.ACTION_DISCOVER_REDIRECT_PREVIEW.toString());
        filter.addAction(EventAction.ACTION_DISCOVER_SHOWMORE_PREVIEW.toString());
        filter.addAction(EventAction.ACTION_DISCOVER_TAP_PREVIEW.toString());
        filter.addAction(EventAction.ACTION_DISCOVER_VISIT_PAGE.toString());
        filter.addAction(EventAction.ACTION_DISCOVER_REDIRECT_PAGE.toString());
        filter.addAction(EventAction.ACTION_DISCOVER_TAP_PAGE.toString());
        filter.addAction(EventAction.ACTION_CARDINFO_CARD_NUMBER_SCAN_SUCCESS.toString());
        filter.addAction(EventAction.ACTION_CARDINFO_CARD_NUMBER_SCAN_FAILED.toString());
        filter.addAction(EventAction.ACTION_CARDINFO_USER_MANUAL_ENTRY.toString());
        filter.addAction(EventAction.ACTION_CARDINFO_SESSION_END.toString());
        filter.addAction(EventAction.ACTION_CARDINFO_USER_SCAN_START.toString());
        filter.addAction(EventAction.ACTION_CARDINFO_CARD_TYPE_IDENTIFICATION_SUCCESS.toString());
        filter.addAction(EventAction.ACTION_CARDINFO_CARD_TYPE_IDENTIFICATION_FAILED.toString());
        filter.addAction(EventAction.ACTION_CARDINFO_CARD_EXPIRY_SCAN_SUCCESS.toString());
        filter.addAction(EventAction.ACTION_CARDINFO_CARD_EXPIRY_SCAN_FAILED.toString());
        filter.addAction(EventAction.ACTION_CARDINFO_CARD_TYPE_MODIFIED.toString());
        filter.addAction(EventAction.ACTION_CARDINFO_CARD_NUMBER_MODIFIED.toString());
        filter.addAction(EventAction.ACTION_CARDINFO_CARD_EXPIRY_MODIFIED.toString());
        filter.addAction(EventAction.ACTION_CONTENTPUSH_PAGE_LOAD.toString());

        LocalBroadcastManager.getInstance(context).registerReceiver(this, filter);
    }

    /**
     * Opens the private preferences file that onReceive writes login state, user id and pending
     * push data to; the file is looked up again on each call rather than cached.
     */
    public SharedPreferences getExternalPrefs() {
        return context.getSharedPreferences("com.rakuten.esd.sdk.analytics.externalInformation", Context.MODE_PRIVATE);
    }

    /**
     * Works in two stages. The string switch picks the EventAction and returns early for anything
     * else. The enum switch then applies side effects and may set trackingEvent, which is sent
     * once at the end. Cases that only store state leave trackingEvent null, so nothing is tracked
     * for them.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        EventAction eventAction = null;
        SharedPreferences.Editor externalPrefs;
        Map<String, Object> properties = null;

        // Each case is a literal copy of an EventAction string; an action that matches no case
        // leaves eventAction null.
        switch (intent.getAction()) {
            case "com.rakuten.esd.sdk.events.user.login":
                eventAction = EventAction.ACTION_APP_LOGIN;
                break;
            case "com.rakuten.esd.sdk.events.user.easyid":
                eventAction = EventAction.ACTION_EASY_ID;
                break;
            case "com.rakuten.esd.sdk.events.user.logout":
                eventAction = EventAction.ACTION_APP_LOGOUT;
                break;
            case "com.rakuten.esd.sdk.events.push.notify":
                eventAction = EventAction.ACTION_PUSH_NOTIFY;
                break;
            case "com.rakuten.esd.sdk.events.discover.visitpreview":
                eventAction = EventAction.ACTION_DISCOVER_VISIT_PREVIEW;
                break;
            case "com.rakuten.esd.sdk.events.discover.redirectpreview":
                eventAction = EventAction.ACTION_DISCOVER_REDIRECT_PREVIEW;
                break;
            case "com.rakuten.esd.sdk.events.discover.showmorepreview":
                eventAction = EventAction.ACTION_DISCOVER_SHOWMORE_PREVIEW;
                break;
            case "com.rakuten.esd.sdk.events.discover.tappreview":
                eventAction = EventAction.ACTION_DISCOVER_TAP_PREVIEW;
                break;
            case "com.rakuten.esd.sdk.events.discover.visitpage":
                eventAction = EventAction.ACTION_DISCOVER_VISIT_PAGE;
                break;
            case "com.rakuten.esd.sdk.events.discover.redirectpage":
                eventAction = EventAction.ACTION_DISCOVER_REDIRECT_PAGE;
                break;
            case "com.rakuten.esd.sdk.events.discover.tappage":
                eventAction = EventAction.ACTION_DISCOVER_TAP_PAGE;
                break;
            case "com.rakuten.esd.sdk.events.cardinfo.number.scanned":
                eventAction = EventAction.ACTION_CARDINFO_CARD_NUMBER_SCAN_SUCCESS;
                break;
            case "com.rakuten.esd.sdk.events.cardinfo.number.scan.failed":
                eventAction = EventAction.ACTION_CARDINFO_CARD_NUMBER_SCAN_FAILED;
                break;
            case "com.rakuten.esd.sdk.events.cardinfo.scanui.user.manual":
                eventAction = EventAction.ACTION_CARDINFO_USER_MANUAL_ENTRY;
                break;
            case "com.rakuten.esd.sdk.events.cardinfo.session.end":
                eventAction = EventAction.ACTION_CARDINFO_SESSION_END;
                break;
            case "com.rakuten.esd.sdk.events.cardinfo.scanui.user.scan":
                eventAction = EventAction.ACTION_CARDINFO_USER_SCAN_START;
                break;
            case "com.rakuten.esd.sdk.events.cardinfo.cardtype.identified":
                eventAction = EventAction.ACTION_CARDINFO_CARD_TYPE_IDENTIFICATION_SUCCESS;
                break;
            case "com.rakuten.esd.sdk.events.cardinfo.cardtype.identify.failed":
                eventAction = EventAction.ACTION_CARDINFO_CARD_TYPE_IDENTIFICATION_FAILED;
                break;
            case "com.rakuten.esd.sdk.events.cardinfo.expiry.scanned":
                eventAction = EventAction.ACTION_CARDINFO_CARD_EXPIRY_SCAN_SUCCESS;
                break;
            case "com.rakuten.esd.sdk.events.cardinfo.expiry.scan.failed":
                eventAction = EventAction.ACTION_CARDINFO_CARD_EXPIRY_SCAN_FAILED;
                break;
            case "com.rakuten.esd.sdk.events.cardinfo.cardtype.modified":
                eventAction = EventAction.ACTION_CARDINFO_CARD_TYPE_MODIFIED;
                break;
            case "com.rakuten.esd.sdk.events.cardinfo.number.modified":
                eventAction = EventAction.ACTION_CARDINFO_CARD_NUMBER_MODIFIED;
                break;
            case "com.rakuten.esd.sdk.events.cardinfo.expiry.modified":
                eventAction = EventAction.ACTION_CARDINFO_CARD_EXPIRY_MODIFIED;
                break;
            case "com.rakuten.esd.sdk.events.contentpush.pageload":
                eventAction = EventAction.ACTION_CONTENTPUSH_PAGE_LOAD;
                break;
        }

        // Returns before any preferences editor is opened, so an unmatched action has no side
        // effects.
        if (eventAction == null) return;

        // One editor serves the whole event. Each case that writes calls apply itself, which saves
        // asynchronously; cases that write nothing just drop the editor.
        externalPrefs = getExternalPrefs().edit();
        AnalyticsTracker.TrackEvent trackingEvent = null;

        switch (eventAction) {
            case ACTION_APP_LOGIN:
                // Marks the user logged in and stores the loginMethod extra. If the intent lacks
                // that extra, getStringExtra gives null, and putString with null removes the
                // stored key. USER_ID is not touched here; only ACTION_EASY_ID sets it.
                externalPrefs.putBoolean(PrefKey.IS_LOGGED_IN.toString(), true);
                externalPrefs.putString(PrefKey.LOGIN_METHOD.toString(), intent.getStringExtra(PrefKey.LOGIN_METHOD.toString()));
                externalPrefs.apply();

                // Login is tracked with no properties.
                trackingEvent = new AnalyticsTracker.TrackEvent("_rem_login", null);
                break;
            case ACTION_APP_LOGOUT:
                // Clears the user id and login method, since putting null removes those keys, and
                // stores the logoutMethod extra before tracking the logout event.
                externalPrefs.putBoolean(PrefKey.IS_LOGGED_IN.toString(), false);
                externalPrefs.putString(PrefKey.USER_ID.toString(), null);
                externalPrefs.putString(PrefKey.LOGIN_METHOD.toString(), null);
                externalPrefs.putString(PrefKey.LOGOUT_METHOD.toString(), intent.getStringExtra(PrefKey.LOGOUT_METHOD.toString()));
                externalPrefs.apply();

                trackingEvent = new AnalyticsTracker.TrackEvent("_rem_logout", null);
                break;
            case ACTION_EASY_ID:
                // Only stores the user id from the easyid extra; trackingEvent stays null, so no
                // event is sent for this action.
                externalPrefs.putString(PrefKey.USER_ID.toString(), intent.getStringExtra(EventAction.KEY_EASY_ID.toString()));
                externalPrefs.apply();
                break;
            case ACTION_PUSH_NOTIFY:
                // Picks one id by precedence: rid, then notification_id, then a hash of message,
                // then a hash of title. For example, an intent with rid 42 and a message yields
                // rid:42 and the message is ignored. An intent with only a message yields msg:
                // followed by 64 hex digits.
                String trackingId = null;

                if (intent.hasExtra("rid")) {
                    trackingId = "rid:" + intent.getStringExtra("rid");
                } else if (intent.hasExtra("notification_id")) {
                    trackingId = "nid:" + intent.getStringExtra("notification_id");
                } else if (intent.hasExtra("message")) {
                    String hash = sha256Hex(intent.getStringExtra("message"));
                    if (hash != null) trackingId = "msg:" + hash;
                } else {
                    String hash = sha256Hex(intent.getStringExtra("title"));
                    if (hash != null) trackingId = "msg:" + hash;
                }

                // Without an id, the event is neither tracked nor stored, even though the editor
                // was already opened.
                if (trackingId == null)
                    break;

                properties = androidx.core.app.e_2.t("tracking_id", trackingId);

                // Track right away when possible, otherwise keep it in the prefs for later
                if (AnalyticsTracker.instance.getStorage().isTracked()) {
                    trackingEvent = new AnalyticsTracker.TrackEvent("_rem_push_notify", properties);
                } else {
                    // Every pending push is written under the same key, so only the most recent
                    // one survives, kept as a JSON string produced by Gson.
                    externalPrefs.putString(PrefKey.PUSH_NOTIFICATION.toString(), new Gson().toJson(properties));
                    externalPrefs.apply();
                }
                break;

            case ACTION_DISCOVER_VISIT_PREVIEW:
                trackingEvent = new AnalyticsTracker.TrackEvent("_rem_discover_discoverpreview_visit", null);
                break;
            case ACTION_DISCOVER_REDIRECT_PREVIEW:
                // The map holds only the extras that are present, so with neither prApp nor
                // prStoreUrl the event is still tracked, with an empty map rather than null.
                properties = new HashMap<>();
                if (intent.hasExtra("prApp")) properties.put("prApp", intent.getStringExtra("prApp"));
                if (intent.hasExtra("prStoreUrl")) properties.put("prStoreUrl", intent.getStringExtra("prStoreUrl"));
                trackingEvent = new AnalyticsTracker.TrackEvent("_rem_discover_discoverpreview_redirect", properties);
                break;
            case ACTION_DISCOVER_SHOWMORE_PREVIEW:
                trackingEvent = new AnalyticsTracker.TrackEvent("_rem_discover_discoverpreview_showmore", null);
                break;
            case ACTION_DISCOVER_TAP_PREVIEW:
                // Same pattern as the redirect case, but only prApp is copied.
                properties = new HashMap<>();
                if (intent.hasExtra("prApp")) properties.put("prApp", intent.getStringExtra("prApp"));
                trackingEvent = new AnalyticsTracker.TrackEvent("_rem_discover_discoverpreview_tap", properties);
                break;
            case ACTION_DISCOVER_VISIT_PAGE:
                trackingEvent = new AnalyticsTracker.TrackEvent("_rem_discover_discoverpage_visit", null);
                break;
            case ACTION_DISCOVER_REDIRECT_PAGE:
                // Same extras as the preview redirect; only the event name differs.
                properties = new HashMap<>();
                if (intent.hasExtra("prApp")) properties.put("prApp", intent.getStringExtra("prApp"));
                if (intent.hasExtra("prStoreUrl"))
                    properties.put("prStoreUrl", intent.getStringExtra("prStoreUrl"));
                trackingEvent = new AnalyticsTracker.TrackEvent("_rem_discover_discoverpage_redirect", properties);
                break;
            case ACTION_DISCOVER_TAP_PAGE:
                properties = new HashMap<>();
                if (intent.hasExtra("prApp")) properties.put("prApp", intent.getStringExtra("prApp"));
                trackingEvent = new AnalyticsTracker.TrackEvent("_rem_discover_discoverpage_tap", properties);
                break;
            // The card info actions map one to one onto fixed event names without properties; the
            // three modified actions are reported as scan or identification incorrect.
            case ACTION_CARDINFO_CARD_NUMBER_SCAN_SUCCESS:
                trackingEvent = new AnalyticsTracker.TrackEvent("_rem_cardinfo_confirmui_ccnumber_scansuccess", null);
                break;
            case ACTION_CARDINFO_CARD_NUMBER_SCAN_FAILED:
                trackingEvent = new AnalyticsTracker.TrackEvent("_rem_cardinfo_confirmui_ccnumber_scanfailed", null);
                break;
            case ACTION_CARDINFO_USER_MANUAL_ENTRY:
                trackingEvent = new AnalyticsTracker.TrackEvent("_rem_cardinfo_scanui_manual", null);
                break;
            case ACTION_CARDINFO_SESSION_END:
                // Forwards card_info_end_key only when the intent carries it; otherwise the end
                // event goes out with an empty map.
                properties = new HashMap<>();
                if (intent.hasExtra("card_info_end_key"))
                    properties.put("card_info_end_key", intent.getStringExtra("card_info_end_key"));
                trackingEvent = new AnalyticsTracker.TrackEvent("_rem_cardinfo_end", properties);
                break;
            case ACTION_CARDINFO_USER_SCAN_START:
                trackingEvent = new AnalyticsTracker.TrackEvent("_rem_cardinfo_scanui_scan", null);
                break;
            case ACTION_CARDINFO_CARD_TYPE_IDENTIFICATION_SUCCESS:
                trackingEvent = new AnalyticsTracker.TrackEvent("_rem_cardinfo_confirmui_cctype_identificationsuccess", null);
                break;
            case ACTION_CARDINFO_CARD_TYPE_IDENTIFICATION_FAILED:
                trackingEvent = new AnalyticsTracker.TrackEvent("_rem_cardinfo_confirmui_cctype_identificationfailed", null);
                break;
            case ACTION_CARDINFO_CARD_EXPIRY_SCAN_SUCCESS:
                trackingEvent = new AnalyticsTracker.TrackEvent("_rem_cardinfo_confirmui_ccexpiry_scansuccess", null);
                break;
            case ACTION_CARDINFO_CARD_EXPIRY_SCAN_FAILED:
                trackingEvent = new AnalyticsTracker.TrackEvent("_rem_cardinfo_confirmui_ccexpiry_scanfailed", null);
                break;
            case ACTION_CARDINFO_CARD_TYPE_MODIFIED:
                trackingEvent = new AnalyticsTracker.TrackEvent("_rem_cardinfo_confirmui_cctype_identificationincorrect", null);
                break;
            case ACTION_CARDINFO_CARD_NUMBER_MODIFIED:
                trackingEvent = new AnalyticsTracker.TrackEvent("_rem_cardinfo_confirmui_ccnumber_scanincorrect", null);
                break;
            case ACTION_CARDINFO_CARD_EXPIRY_MODIFIED:
                trackingEvent = new AnalyticsTracker.TrackEvent("_rem_cardinfo_confirmui_ccexpiry_scanincorrect", null);
                break;
            case ACTION_CONTENTPUSH_PAGE_LOAD:
                // Copies page_url, referrer_url and load_type each only when present, so the map
                // holds zero to three entries.
                properties = new HashMap<>();
                if (intent.hasExtra("page_url")) {
                    properties.put("page_url", intent.getStringExtra("page_url"));
                }
                if (intent.hasExtra("referrer_url")) {
                    properties.put("referrer_url", intent.getStringExtra("referrer_url"));
                }
                if (intent.hasExtra("load_type")) {
                    properties.put("load_type", intent.getStringExtra("load_type"));
                }
                trackingEvent = new AnalyticsTracker.TrackEvent("_rem_cp_page_load", properties);
                break;
        }

        // Only cases that built a TrackEvent reach this call. ACTION_EASY_ID, pushes parked in
        // preferences and pushes without an id skip it.
        if (trackingEvent != null)
            AnalyticsTracker.instance.track(trackingEvent);
    }

    // Return null on failure
    @Nullable
    private String sha256Hex(String original) {
        // A null input, as when the message or title extra is missing, returns null without
        // hashing.
        if (original == null)
            return null;

        try {
            // Java requires every platform to provide SHA-256, so the catch branch below is a
            // formality in practice.
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest(original.getBytes());
            StringBuilder hexString = new StringBuilder();
            for (byte b : hash) {
                // Masking with 0xff turns the signed byte into 0 to 255 before conversion, so byte
                // -1 becomes 255 and prints ff instead of ffffffff.
                String hex = Integer.toHexString(0xff & b);
                // Pads single-digit values so each byte takes two characters: byte 10 gives a,
                // written as 0a, and the 32 digest bytes give 64 characters.
                if (hex.length() == 1)
                    hexString.append('0');
                hexString.append(hex);
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            // Logs the error and returns null, which leaves the push without a tracking id.
            Log.e(logTag, e.getMessage());
            return null;
        }
    }
}
