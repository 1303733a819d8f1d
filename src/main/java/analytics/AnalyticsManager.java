/*
 * Collects analytics events, turns each into a flat parameter map enriched with session, device,
 * network and battery data, and ships stored batches to a server through a Volley request queue.
 * initialize must run first: it wires the shared singleton to a Context, request queue, Gson
 * instance, network info provider and event database, and starts a send if stored events remain.
 * track builds and serializes one event and hands the JSON to a JsonDispatchTask on a ten-thread
 * executor, while queueEvent stores a JSON event in the database and then tries to send. Sending
 * goes through applyState, which uses the initialized flag as a guard against starting a second
 * send. It then reaches sendQueuedEvents, whose success path confirms the batch through runCheck
 * and repeats while events remain, and whose failure path starts a repeating FlushTask unless
 * fetching is set.
 */
package analytics;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import app.network.DayCounter;
import app.network.NetworkInfoProvider;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONObject;

import text.StatusMessageFormatter;

/**
 * Implements EventSink through track. INSTANCE is the object that initialize configures, so
 * callers should use it: a separately constructed manager has no context, request queue or Gson
 * and fails in track.
 */
public class AnalyticsManager implements EventSink {
    public static final AnalyticsManager INSTANCE = new AnalyticsManager();

    /**
     * Persistent store of pending event JSON strings; assigned in initialize and read on every
     * send.
     */
    private AnalyticsDatabase eventQueue;
    /**
     * Page name of the previous _rem_visit event, sent as ref on the next visit; null until the
     * first visit.
     */
    private String lastPage;
    /**
     * State passed to applyState by queueEvent and after a confirmed batch; starts as
     * SendState.IDLE and nothing in this class reassigns it.
     */
    private SendState state;
    private RequestQueue requestQueue;
    /**
     * Set true when a batch response arrives and false when a send fails; other classes read it
     * through isBusy.
     */
    private boolean busy;
    private Context context;
    private Gson gson;
    private long accountId;
    private long applicationId;
    /**
     * Events read for the current batch; re-read after a confirmed batch and set to null on
     * failure.
     */
    private List<String> pendingList;
    /**
     * While true, a failed send starts no FlushTask; changed from outside through setFetching.
     */
    private boolean fetching;
    private NetworkInfoProvider preferences;
    /**
     * Send guard for applyState: set when a send is scheduled or started, cleared when the store
     * is found empty or a batch is confirmed.
     */
    private boolean initialized;
    /**
     * Ten threads shared by the JsonDispatchTask submissions from track and the ClearEventsTask
     * checks from runCheck.
     */
    private ExecutorService executor;

    /**
     * The default ids are positive, so the id checks at the end of track pass without calling the
     * deprecated setters.
     */
    public AnalyticsManager() {
        this.accountId = 477;
        this.applicationId = 1;
        this.executor = Executors.newFixedThreadPool(10);
        this.fetching = false;
        this.busy = false;
        this.initialized = false;
        this.lastPage = null;
        this.state = SendState.IDLE;
    }

    /**
     * Looks up a string resource named name plus "__version" in the app package, e.g. "sdk"
     * becomes "sdk__version". When no such resource exists, getIdentifier yields 0 and getString
     * throws, so the catch turns any missing or failing lookup into null.
     */
    @Nullable
    private String readVersionResource(Context context, String name) {
        try {
            int id = context.getResources().getIdentifier(name + "__version", "string", context.getPackageName());
            return context.getString(id);
        }
        catch (Exception e) {
            return null;
        }
    }

    /**
     * Overrides the default account id. track rejects zero or negative ids with
     * IllegalStateException, but only after it has built the whole payload.
     */
    @Deprecated
    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    /**
     * Overrides the default application id; the same non-positive check in track applies.
     */
    @Deprecated
    public void setApplicationId(long applicationId) {
        this.applicationId = applicationId;
    }

    /**
     * Sends every stored event as one request whose body is the list's toString form. It expects
     * applyState to have set the guard already, clears the guard itself when the store is empty,
     * and leaves the decision to continue to the response handlers.
     */
    private void sendQueuedEvents() {
        this.pendingList = eventQueue.getEvents();
        if (this.pendingList != null && this.pendingList.size() > 0) {
            // The batch size is captured before the request goes out, so the success check refers
            // to this batch even if events are added while the request is pending.
            final int count = this.pendingList.size();
            final AnalyticsRequest request = new AnalyticsRequest.Builder(this.pendingList.toString())
                .build(new Response.Listener<ConfigResponse>() {
                    public void onResponse(final ConfigResponse configResponse) {
                        // runCheck blocks this callback until the ClearEventsTask for this batch
                        // returns.
                        AnalyticsManager.this.busy = true;
                        // Only after a successful check is the guard cleared and the store
                        // re-read. If events remain, applyState starts the next batch, so a
                        // backlog drains one batch per round trip.
                        if (runCheck(count)) {
                            AnalyticsManager.this.pendingList = eventQueue.getEvents();
                            AnalyticsManager.this.initialized = false;
                            if (AnalyticsManager.this.pendingList != null && AnalyticsManager.this.pendingList.size() > 0) {
                                applyState(AnalyticsManager.this.state);
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                // On failure the stored events are left alone and pendingList is dropped. Unless
                // fetching is set, a FlushTask receives its own Timer and runs every 60 seconds
                // after a first delay of 60 seconds.
                public void onErrorResponse(final VolleyError volleyError) {
                    AnalyticsManager.this.busy = false;
                    AnalyticsManager.this.pendingList = null;
                    if (!AnalyticsManager.this.fetching) {
                        final Timer scheduleTimer = new Timer();
                        scheduleTimer.schedule(new FlushTask(AnalyticsManager.this, scheduleTimer), 60000L, 60000L);
                    }
                }
            });
            this.requestQueue.add(request);
        }
        else {
            // Nothing to send, so the guard is released and a later queueEvent or initialize can
            // start a send.
            this.initialized = false;
        }
    }

    // Waits for the background check of the sent batch and reports whether it succeeded.
    private synchronized boolean runCheck(final int count) {
        // The method is synchronized, so two checks never run at once, and the blocking get makes
        // the caller wait for the executor task.
        final Future future = this.executor.submit(new ClearEventsTask(this, count));
        try {
            return (Boolean) future.get();
        }
        catch (InterruptedException | ExecutionException e) {
            // An interrupt or an exception thrown by the task is reported as a failed check.
            return false;
        }
    }

    /**
     * The name goes through StatusMessageFormatter.withPrefix with "rat.", and the default branch
     * of track recognizes names that start with that prefix.
     */
    public AnalyticsTracker.TrackEvent buildEvent(final String name, final Map<String, Object> data) {
        return new AnalyticsTracker.TrackEvent(StatusMessageFormatter.withPrefix("rat.", name), data);
    }

    /**
     * Builds the map in order: event-specific fields, then common session, device and app fields,
     * then Gson JSON handed to JsonDispatchTask. It returns false without sending only for a name
     * that matches no case and starts with neither "rat." nor "_". A return of true means the JSON
     * was submitted, not delivered. It throws IllegalStateException when initialize has not run or
     * an id is not positive.
     */
    @Override
    public boolean track(final AnalyticsTracker.TrackEvent trackEvent, final AnalyticsTracker.Event event) {
        final Map<String, Object> params = new HashMap<String, Object>();
        final Date date = new Date();
        // The default etype is the raw name; the cases below write it again, and _rem_visit
        // replaces it with "pv".
        params.put("etype", trackEvent.name);
        // custom parameters, sent under "cp"
        Map<String, Object> customParams = null;
        switch (trackEvent.name) {
            // These names carry no extra data: etype is the raw name and no cp is sent.
            case "_rem_cardinfo_scanui_scan":
            case "_rem_init_launch":
            case "_rem_cardinfo_scanui_manual":
            case "_rem_cardinfo_confirmui_ccexpiry_scanincorrect":
            case "_rem_cardinfo_confirmui_ccnumber_scansuccess":
            case "_rem_cardinfo_confirmui_ccexpiry_scanfailed":
            case "_rem_cardinfo_confirmui_ccexpiry_scansuccess":
            case "_rem_end_session":
            case "_rem_cardinfo_confirmui_ccnumber_scanincorrect":
            case "_rem_discover_discoverpreview_visit":
            case "_rem_cardinfo_confirmui_cctype_identificationfailed":
            case "_rem_discover_discoverpage_visit":
            case "_rem_cardinfo_confirmui_cctype_identificationincorrect":
            case "_rem_discover_discoverpreview_showmore":
            case "_rem_cardinfo_confirmui_ccnumber_scanfailed":
            case "_rem_cardinfo_confirmui_cctype_identificationsuccess": {
                params.put("etype", trackEvent.name);
                break;
            }
            case "_rem_discover_discoverpreview_tap": {
                params.put("etype", "_rem_discover_discoverpreview_tap");
                // cp is created only when prApp is present, so a tap without it is sent with no cp
                // at all.
                if (trackEvent.data != null && trackEvent.data.containsKey("prApp")) {
                    customParams = new HashMap<String, Object>();
                    customParams.put("prApp", trackEvent.data.get("prApp"));
                }
                break;
            }
            case "_rem_cardinfo_end": {
                params.put("etype", "_rem_cardinfo_end");
                // Unlike the tap cases, any non-null data creates cp, so a missing
                // card_info_end_key produces an empty cp map.
                if (trackEvent.data != null) {
                    customParams = new HashMap<String, Object>();
                    if (trackEvent.data.containsKey("card_info_end_key")) {
                        customParams.put("result", trackEvent.data.get("card_info_end_key"));
                    }
                }
                break;
            }
            case "_rem_install": {
                params.put("etype", "_rem_install");
                customParams = new HashMap<String, Object>();
                // sdk_info is "sdk/<version>" when an sdk__version resource exists; otherwise it
                // lists each module that has a version resource. Example: analytics 1.2 and core
                // 3.0 give "analytics/1.2; core/3.0". Without an analytics resource the text
                // starts with "; ", and with no resources at all it is empty.
                final String sdkVersion = this.readVersionResource(this.context, "sdk");
                String sdkInfo;
                if (sdkVersion != null) {
                    sdkInfo = "sdk/" + sdkVersion;
                }
                else {
                    final StringBuffer sb = new StringBuffer();
                    String moduleVersion;
                    if ((moduleVersion = this.readVersionResource(this.context, "analytics")) != null) {
                        sb.append("analytics/" + moduleVersion);
                    }
                    if ((moduleVersion = this.readVersionResource(this.context, "user")) != null) {
                        sb.append("; user/" + moduleVersion);
                    }
                    if ((moduleVersion = this.readVersionResource(this.context, "push")) != null) {
                        sb.append("; push/" + moduleVersion);
                    }
                    if ((moduleVersion = this.readVersionResource(this.context, "ping")) != null) {
                        sb.append("; ping/" + moduleVersion);
                    }
                    if ((moduleVersion = this.readVersionResource(this.context, "discover")) != null) {
                        sb.append("; discover/" + moduleVersion);
                    }
                    if ((moduleVersion = this.readVersionResource(this.context, "feedback")) != null) {
                        sb.append("; feedback/" + moduleVersion);
                    }
                    if ((moduleVersion = this.readVersionResource(this.context, "mock")) != null) {
                        sb.append("; mock/" + moduleVersion);
                    }
                    if ((moduleVersion = this.readVersionResource(this.context, "points")) != null) {
                        sb.append("; points/" + moduleVersion);
                    }
                    if ((moduleVersion = this.readVersionResource(this.context, "contentpush")) != null) {
                        sb.append("; contentpush/" + moduleVersion);
                    }
                    if ((moduleVersion = this.readVersionResource(this.context, "core")) != null) {
                        sb.append("; core/" + moduleVersion);
                    }
                    if ((moduleVersion = this.readVersionResource(this.context, "raeengine")) != null) {
                        sb.append("; raeengine/" + moduleVersion);
                    }
                    if ((moduleVersion = this.readVersionResource(this.context, "raeidinformation")) != null) {
                        sb.append("; raeidinformation/" + moduleVersion);
                    }
                    if ((moduleVersion = this.readVersionResource(this.context, "raemenberinformation")) != null) {
                        sb.append("; raemenberinformation/" + moduleVersion);
                    }
                    if ((moduleVersion = this.readVersionResource(this.context, "raepnp")) != null) {
                        sb.append("; raepnp/" + moduleVersion);
                    }
                    if ((moduleVersion = this.readVersionResource(this.context, "deviceinformation")) != null) {
                        sb.append("; deviceinformation/" + moduleVersion);
                    }
                    sdkInfo = sb.toString();
                }
                customParams.put("sdk_info", sdkInfo);
                // app_info bundles every JVM system property, the names of all loaded packages and
                // a set of Build fields, and it is sent as a single JSON string inside cp.
                final Map<String, Object> appInfo = new HashMap<String, Object>();
                final Map<String, String> systemProperties = new HashMap<String, String>();
                final Properties properties = System.getProperties();
                for (final String propertyName : properties.stringPropertyNames()) {
                    systemProperties.put(propertyName, properties.getProperty(propertyName));
                }
                appInfo.put("properties", systemProperties);
                final Package[] packages = Package.getPackages();
                final String[] packageNames = new String[packages.length];
                for (int j = 0; j < packages.length; ++j) {
                    packageNames[j] = packages[j].toString();
                }
                appInfo.put("packages", packageNames);
                final Map<String, String> buildInfo = new HashMap<String, String>();
                buildInfo.put("release", Build.VERSION.RELEASE);
                buildInfo.put("board", Build.BOARD);
                buildInfo.put("brand", Build.BRAND);
                buildInfo.put("device", Build.DEVICE);
                buildInfo.put("fingerprint", Build.FINGERPRINT);
                buildInfo.put("hardware", Build.HARDWARE);
                buildInfo.put("id", Build.ID);
                buildInfo.put("manufacturer", Build.MANUFACTURER);
                buildInfo.put("model", Build.MODEL);
                buildInfo.put("product", Build.PRODUCT);
                buildInfo.put("security_patch", Build.VERSION.SECURITY_PATCH);
                appInfo.put("build", buildInfo);
                customParams.put("app_info", new JSONObject(appInfo).toString());
                break;
            }
            case "_rem_login": {
                params.put("etype", "_rem_login");
                // login_method comes from the Event object, not from trackEvent.data; with no
                // method, no cp is sent.
                if (event.method != null) {
                    customParams = new HashMap<String, Object>();
                    customParams.put("login_method", event.method.toString());
                }
                break;
            }
            case "_rem_visit": {
                // Visits are sent as page views. pgn is the page_id from data or, failing that,
                // the activity's class name, and ref is the page of the previous visit. Example:
                // visiting A and then B sends pgn=A without ref, then pgn=B with ref=A. lastPage
                // lives on the singleton, so the chain spans all activities.
                params.put("etype", "pv");
                String pageName = null;
                if (trackEvent.data != null) {
                    // page_id must be a String, or this cast throws ClassCastException.
                    pageName = (String) trackEvent.data.get("page_id");
                }
                if (pageName == null) {
                    pageName = event.activity.getClass().getName();
                }
                params.put("pgn", pageName);
                if (this.lastPage != null) {
                    params.put("ref", this.lastPage);
                }
                this.lastPage = pageName;
                customParams = new HashMap<String, Object>();
                customParams.put("ref_type", event.entryPoint);
                break;
            }
            case "_rem_launch": {
                params.put("etype", "_rem_launch");
                customParams = new HashMap<String, Object>();
                // Day counts from the first and last launch dates to the Date created at the top
                // of this method, computed by DayCounter.daysSince.
                customParams.put("days_since_first_use", DayCounter.daysSince(event.initialLaunchDate, date));
                customParams.put("days_since_last_use", DayCounter.daysSince(event.lastLaunchDate, date));
                break;
            }
            case "_rem_logout": {
                params.put("etype", "_rem_logout");
                if (event.logoutMethod != null) {
                    customParams = new HashMap<String, Object>();
                    customParams.put("logout_method", event.logoutMethod.toString());
                }
                break;
            }
            case "_rem_discover_discoverpage_redirect": {
                params.put("etype", "_rem_discover_discoverpage_redirect");
                // Either key may be missing, and cp is still sent, possibly empty, whenever data
                // is non-null.
                if (trackEvent.data != null) {
                    customParams = new HashMap<String, Object>();
                    if (trackEvent.data.containsKey("prApp")) {
                        customParams.put("prApp", trackEvent.data.get("prApp"));
                    }
                    if (trackEvent.data.containsKey("prStoreUrl")) {
                        customParams.put("prStoreUrl", trackEvent.data.get("prStoreUrl"));
                    }
                }
                break;
            }
            case "_rem_discover_discoverpage_tap": {
                params.put("etype", "_rem_discover_discoverpage_tap");
                if (trackEvent.data != null && trackEvent.data.containsKey("prApp")) {
                    customParams = new HashMap<String, Object>();
                    customParams.put("prApp", trackEvent.data.get("prApp"));
                }
                break;
            }
            case "_rem_update": {
                params.put("etype", "_rem_update");
                customParams = new HashMap<String, Object>();
                // Upgrade figures come from the Event object, and the day count is measured to the
                // same Date used for launches.
                customParams.put("previous_version", event.lastVersion);
                customParams.put("launches_since_last_upgrade", event.lastVersionLaunches);
                customParams.put("days_since_last_upgrade", DayCounter.daysSince(event.lastUpdateDate, date));
                break;
            }
            case "_rem_discover_discoverpreview_redirect": {
                params.put("etype", "_rem_discover_discoverpreview_redirect");
                if (trackEvent.data != null) {
                    customParams = new HashMap<String, Object>();
                    if (trackEvent.data.containsKey("prApp")) {
                        customParams.put("prApp", trackEvent.data.get("prApp"));
                    }
                    if (trackEvent.data.containsKey("prStoreUrl")) {
                        customParams.put("prStoreUrl", trackEvent.data.get("prStoreUrl"));
                    }
                }
                break;
            }
            case "_rem_push_notify": {
                params.put("etype", "_rem_push_notify");
                // The data key tracking_id is sent under the cp key push_notify_value.
                if (trackEvent.data != null && trackEvent.data.containsKey("tracking_id")) {
                    customParams = new HashMap<String, Object>();
                    customParams.put("push_notify_value", trackEvent.data.get("tracking_id"));
                }
                break;
            }
            case "_rem_cp_page_load": {
                params.put("etype", "_rem_cp_page_load");
                // The caller's map itself becomes cp with no copy; when data is null, no cp is
                // sent.
                customParams = trackEvent.data;
                break;
            }
            default: {
                // For names made by buildEvent, the "rat." prefix is stripped for etype and the
                // data entries become top-level parameters instead of cp. Entries whose keys are
                // written later, such as acc or ts1, are overwritten, while a userid in data
                // survives because userid is only filled when absent.
                if (trackEvent.name.startsWith("rat.")) {
                    params.remove("etype");
                    params.put("etype", trackEvent.name.substring("rat.".length()));
                    if (trackEvent.data != null) {
                        params.putAll(trackEvent.data);
                    }
                }
                else if (trackEvent.name.startsWith("_")) {
                    // Any other underscore name sends its data unchanged under cp.
                    customParams = trackEvent.data;
                }
                else {
                    // Any other name is rejected before the context or the ids are checked.
                    return false;
                }
                break;
            }
        }
        if (customParams != null) {
            params.put("cp", customParams);
        }
        if (event.userId != null) {
            // Keeps a userid that a rat. event already supplied through its data.
            if (params.get("userid") == null) {
                params.put("userid", event.userId);
            }
        }
        params.put("acc", this.accountId);
        params.put("aid", this.applicationId);
        params.put("ckp", event.hashedDeviceId);
        params.put("cks", event.sessionIdValue);
        // A null context means initialize has not run; preferences and gson, used below, are
        // assigned there too.
        if (this.context == null) {
            throw new IllegalStateException("Context is null. Forgot to call AnalyticsManager.INSTANCE.initialize()");
        }
        final boolean online = this.preferences.isConnected();
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        // ltm is the session start written in GMT, e.g. 14:00:00 local time in a UTC+9 zone
        // becomes 05:00:00.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        params.put("ltm", simpleDateFormat.format(event.sessionStartDate));
        final long timeInMillis = Calendar.getInstance().getTimeInMillis();
        // Offset from GMT in hours, including daylight saving at this instant: +9 hours gives 9.0,
        // +5:30 gives 5.5 and -5 hours gives -5.0.
        params.put("tzo", Calendar.getInstance().getTimeZone().getOffset(timeInMillis) / 3600000.0f);
        Display defaultDisplay = null;
        int displayHeight = 0;
        int displayWidth = 0;
        if (this.context != null) {
            defaultDisplay = ((WindowManager)this.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        }
        if (defaultDisplay != null) {
            displayWidth = defaultDisplay.getWidth();
            displayHeight = defaultDisplay.getHeight();
        }
        // Display size in pixels as width x height, e.g. "1080x1920", or "0x0" when no display is
        // obtained.
        params.put("res", Integer.toString(displayWidth) + "x" + Integer.toString(displayHeight));
        params.put("cks", event.sessionIdValue);
        params.put("ckp", event.hashedDeviceId);
        params.put("ua", this.context.getPackageName() + "/" + event.appVersion);
        params.put("online", online);
        params.put("ts1", System.currentTimeMillis() / 1000L);
        // -1 marks an unknown level or scale, so mbat can fall back to an empty string.
        double batteryScale = -1.0;
        double batteryLevel = -1.0;
        Intent batteryIntent;
        if (this.context != null) {
            // Registering a null receiver for the sticky battery broadcast returns the last
            // battery Intent without subscribing to updates.
            batteryIntent = this.context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        }
        else {
            batteryIntent = null;
        }
        if (batteryIntent != null) {
            batteryLevel = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            batteryScale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        }
        double batteryPercent = -1.0;
        // The percent is the level scaled to 100: level 45 of scale 100 gives "45.0", and level 3
        // of scale 4 gives "75.0". A missing level or a scale of zero leaves -1, which is sent as
        // "".
        if (batteryLevel >= 0.0 && batteryScale > 0.0) {
            batteryPercent = batteryLevel * 100.0 / batteryScale;
        }
        String batteryPercentText;
        if (batteryPercent == -1.0) {
            batteryPercentText = "";
        }
        else {
            batteryPercentText = Double.toString(batteryPercent);
        }
        params.put("mbat", batteryPercentText);
        params.put("mos", "Android " + Build.VERSION.RELEASE);
        Display defaultDisplay2 = null;
        if (this.context != null) {
            defaultDisplay2 = ((WindowManager)this.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        }
        int orientation = 0;
        if (defaultDisplay2 != null) {
            // 1 when the display is narrower than it is tall, 2 otherwise including a square
            // display, and 0 when no display is obtained.
            orientation = ((defaultDisplay2.getWidth() < defaultDisplay2.getHeight()) ? 1 : 2);
        }
        params.put("mori", orientation);
        params.put("mnetw", this.preferences.getNetworkType());
        TelephonyManager telephonyManager = null;
        if (this.context != null) {
            telephonyManager = (TelephonyManager)this.context.getSystemService(Context.TELEPHONY_SERVICE);
        }
        String networkOperatorName;
        if (telephonyManager != null) {
            networkOperatorName = telephonyManager.getNetworkOperatorName();
        }
        else {
            networkOperatorName = "";
        }
        params.put("mcn", networkOperatorName);
        String dln = "";
        if (this.context != null) {
            dln = this.context.getResources().getConfiguration().locale.toString();
        }
        params.put("dln", dln);
        final String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // Avoids repeating the maker: maker "Acme" with model "Acme X1" stays "Acme X1", while
        // model "X1" is joined to the maker with a space.
        if (!model.startsWith(manufacturer)) {
            model = StatusMessageFormatter.join(manufacturer, " ", model);
        }
        params.put("model", model);
        // A second sticky battery read, this time for EXTRA_STATUS; a missing status gives -1 and
        // therefore a power status of 0.
        final Intent batteryStatusIntent = this.context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        final int status = batteryStatusIntent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        int powerStatus = 0;
        // Charging and full are both reported as powered (1).
        if (status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL) {
            powerStatus = 1;
        }
        params.put("powerstatus", powerStatus);
        params.put("app_name", this.context.getPackageName());
        params.put("app_ver", event.appVersion);
        // Fixed payload version string, separate from the module versions gathered for
        // _rem_install.
        params.put("ver", "4.4.0");
        // Uses the Gson instance built in initialize, which registers JsonObjectSerializer for
        // JSONObject values found in cp or merged data.
        final String json = gson.toJson(params);
        // The id checks come after serialization, so an invalid id throws after all the device
        // reads but before anything is submitted.
        if (this.accountId <= 0L) {
            throw new IllegalStateException("Forgot to call AnalyticsManager.INSTANCE.setAccountId()");
        }
        if (this.applicationId <= 0L) {
            throw new IllegalStateException("Forgot to call AnalyticsManager.INSTANCE.setApplicationId()");
        }
        // Dispatch is asynchronous: isDone is read at once and track does not wait for the task or
        // the network.
        this.executor.submit(new JsonDispatchTask(this, json)).isDone();
        return true;
    }

    /**
     * The state must be a DelayedSendState; any other SendState fails the cast with
     * ClassCastException.
     */
    private synchronized void applyState(final SendState sendState) {
        // initialized is the send guard: once set, further calls do nothing until sendQueuedEvents
        // or a success handler clears it.
        if (!this.initialized) {
            this.initialized = true;
            // Positive delays are capped at 60 seconds, e.g. 5 gives 5000 ms and 300 gives 60000
            // ms, and each delayed send uses a new Timer.
            if (((DelayedSendState)sendState).delaySeconds > 0) {
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        AnalyticsManager.this.sendQueuedEvents();
                    }
                }, 1000L * Math.min(Math.max(0, ((DelayedSendState)sendState).delaySeconds), 60));
            }
            else {
                // A zero or negative delay sends right away on the calling thread.
                this.sendQueuedEvents();
            }
        }
    }

    /**
     * These static accessors give other classes in the package access to a given manager's private
     * context, flags and applyState.
     */
    static Context getContext(final AnalyticsManager manager) {
        return manager.context;
    }

    static void setFetching(final AnalyticsManager manager, final boolean fetching) {
        manager.fetching = fetching;
    }

    static boolean isBusy(final AnalyticsManager manager) {
        return manager.busy;
    }

    static void setInitialized(final AnalyticsManager manager, final boolean initialized) {
        manager.initialized = initialized;
    }

    /**
     * Runs the guarded send path with a state chosen by the caller instead of the stored one.
     */
    static void dispatchState(final AnalyticsManager manager, final SendState state) {
        manager.applyState(state);
    }

    public void queueEvent(final JSONObject jsonObject) {
        // Events are stored only while the count is 5000 or fewer, so the store peaks at 5001;
        // past that, new events are dropped but a send is still attempted.
        if (this.eventQueue.getEventCount() <= 5000) {
            this.eventQueue.insertEvent(jsonObject.toString());
        }
        // Tries to send with the stored state; the guard makes this do nothing while a send is
        // already scheduled or running.
        this.applyState(this.state);
    }

    /**
     * Must be called before track or queueEvent; it configures INSTANCE, not any other manager,
     * and returns it.
     */
    public static AnalyticsManager initialize(final Context context, final RequestQueue requestQueue) {
        AnalyticsManager.INSTANCE.context = context;
        AnalyticsManager.INSTANCE.requestQueue = requestQueue;
        final GsonBuilder gsonBuilder = new GsonBuilder();
        // Registers JsonObjectSerializer so JSONObject values nested in event parameters are
        // serialized through it.
        gsonBuilder.registerTypeAdapter(JSONObject.class, new JsonObjectSerializer());
        AnalyticsManager.INSTANCE.gson = gsonBuilder.create();
        AnalyticsManager.INSTANCE.preferences = NetworkInfoProvider.getInstance(AnalyticsManager.INSTANCE.context);
        AnalyticsManager.INSTANCE.eventQueue = AnalyticsDatabase.getInstance(AnalyticsManager.INSTANCE.context);
        // Events stored by earlier runs start a send at once, using SendState.READY rather than
        // the stored state.
        final List events = AnalyticsManager.INSTANCE.eventQueue.getEvents();
        if (events != null && events.size() > 0) {
            AnalyticsManager.INSTANCE.applyState(SendState.READY);
        }
        return AnalyticsManager.INSTANCE;
    }
}
