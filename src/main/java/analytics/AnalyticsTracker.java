/*
 * Collects app events and passes each one to every registered sink. init fills the singleton's
 * helpers, starts a session with a random id and the current time, registers a local broadcast
 * receiver and adds the sink returned by AnalyticsManager.initialize. track then builds an Event
 * snapshot from the session fields, launch history, stored login state and the current activity.
 * It hands that snapshot, with the caller's TrackEvent, to each sink. init must run before any
 * track call, since track reads helpers that only init creates.
 */
package analytics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.RequestQueue;

import app.device.DeviceIdentifier;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.UUID;

public class AnalyticsTracker {
	/**
	 * Shared singleton: init fills its fields, and both TrackEvent.send and the broadcast receiver
	 * route events through it.
	 */
	public static final AnalyticsTracker instance = new AnalyticsTracker();
	private static final String logTag = "a";
	private LaunchTracker launchTracker;
	private EventReceiver eventReceiver;
	private DeviceIdentifier deviceIdentifier;
	private Date sessionStart = null;
	private String sessionId = "";
	private String appVersion = null;
	/**
	 * Sinks that receive every tracked event; init is the only code here that adds to this list.
	 */
	private ArrayList<EventSink> trackers = new ArrayList<EventSink>();

	boolean debugMode = false;


	public LaunchTracker getStorage() {
		return launchTracker;
	}
	
	/**
	 * Context snapshot that track builds fresh for each call; sinks receive it alongside the
	 * TrackEvent.
	 */
	public static class Event {
		public enum LoginMethod {
			PASSWORD("password"),
			ONE_TAP_LOGIN("one_tap_login");

			/**
			 * Stored-preference spelling; track matches saved login values against it through
			 * toString.
			 */
			private final String label;

			LoginMethod(String label) {
				this.label = label;
			}

			@Override
			public String toString() {
				return label;
			}
		}
		public enum LogoutMethod {
			SINGLE("single"),
			ALL("all");

			private final String label;

			LogoutMethod(String label) {
				this.label = label;
			}

			@Override
			public String toString() {
				return label;
			}
		}
		public Date sessionStartDate;
		public String sessionIdValue;
		public String hashedDeviceId;

		public int lastVersionLaunches;
		public String lastVersion;
		public String appVersion;

		// User State
		public Date initialLaunchDate;
		public Date lastLaunchDate;
		public Date lastUpdateDate;
		public String userId;

		public LoginMethod method;
		public LogoutMethod logoutMethod;
		public String entryPoint;

		@Nullable
		public Activity activity;
	}

	public static class TrackEvent implements Serializable {
		@NonNull
		public String name;
		@Nullable
		public Map<String, Object> data;
		
		public TrackEvent(String name, Map<String, Object> data) {
			this.name = name;
			this.data = data;
		}
		/**
		 * Routes through the singleton, so init must have run first.
		 */
		public void send() {
			AnalyticsTracker.instance.track(this);
		}
		
	}

	@Deprecated
	public void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public static void init(Context context, @Nullable RequestQueue requestQueue) {
		AnalyticsTracker tracker = AnalyticsTracker.instance;
		tracker.eventReceiver = new EventReceiver(context);
		tracker.launchTracker = new LaunchTracker(context);
		tracker.deviceIdentifier = new DeviceIdentifier(context);
		// Each init starts a new session, with a fresh random id and start time shared by all
		// later events.
		tracker.sessionId = UUID.randomUUID().toString();
		tracker.sessionStart = new Date();
		try {
			tracker.appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// An unknown package name leaves an empty version rather than null.
			tracker.appVersion = "";
		}
		// The constructor registers the receiver with the local broadcast manager, so no reference
		// needs to be kept here.
		new ExternalEventReceiver(context);

		AnalyticsManager manager = AnalyticsManager.initialize(context, requestQueue);
		// Rejects a second sink of the same class as the manager, so a repeated init throws only
		// after it has already replaced the session fields above.
		for (EventSink item : tracker.trackers) {
			if (manager.getClass().equals(item.getClass())) {
				throw new IllegalArgumentException("Tracker is already added.");
			}
		}
		tracker.trackers.add(manager);
	}

	public void track(TrackEvent e) {
		Event event = new Event();

		// Session State
		event.sessionStartDate = sessionStart;
		event.sessionIdValue   = sessionId;
		event.hashedDeviceId   = deviceIdentifier.getHashedId();
		event.appVersion       = appVersion;

		// Tracking Info
		event.lastVersion = launchTracker.getLastVersion();
		event.lastVersionLaunches = launchTracker.getLastVersionLaunches();
		event.initialLaunchDate = launchTracker.getInitialLaunchDate();
		event.lastLaunchDate    = launchTracker.getLastLaunchDate();
		event.lastUpdateDate    = launchTracker.getLastUpdateDate();
		
		//queue custom user properties
		eventReceiver.getExternalPrefs().getBoolean(EventReceiver.PrefKey.IS_LOGGED_IN.toString(), false);
		event.userId = eventReceiver.getExternalPrefs().getString(EventReceiver.PrefKey.USER_ID.toString(), null);

		String loginMethod = eventReceiver.getExternalPrefs().getString(EventReceiver.PrefKey.LOGIN_METHOD.toString(), null);
		Event.LoginMethod m = null;
		// Values other than the two labels, such as "sms", leave the method null; the logout
		// parsing below follows the same rule.
		if (loginMethod != null) {
			if (loginMethod.equals(Event.LoginMethod.PASSWORD.toString())) {
				m = Event.LoginMethod.PASSWORD;
			} else if (loginMethod.equals(Event.LoginMethod.ONE_TAP_LOGIN.toString())) {
				m = Event.LoginMethod.ONE_TAP_LOGIN;
			}
		}
		event.method = m;

		String logoutMethod = eventReceiver.getExternalPrefs().getString(EventReceiver.PrefKey.LOGOUT_METHOD.toString(), null);
		Event.LogoutMethod lm = null;
		if (logoutMethod != null) {
			if (logoutMethod.equals(Event.LogoutMethod.SINGLE.toString())) {
				lm = Event.LogoutMethod.SINGLE;
			} else if (logoutMethod.equals(Event.LogoutMethod.ALL.toString())) {
				lm = Event.LogoutMethod.ALL;
			}
		}
		event.logoutMethod = lm;
		event.activity = launchTracker.getActivity();
		String entryPoint;
		// A stored push value wins and gives "push". Otherwise an activity started with
		// ACTION_MAIN gives "external". Anything else, including no activity or no intent, gives
		// "internal".
		if (eventReceiver.getExternalPrefs().getString(EventReceiver.PrefKey.PUSH_NOTIFICATION.toString(), null) != null) {
			entryPoint = "push";
		} else {
			Intent intent;
			boolean openByLauncher = (event.activity != null)
					&& ((intent = event.activity.getIntent()) != null)
					&& Intent.ACTION_MAIN.equals(intent.getAction());
			if (openByLauncher) {
				entryPoint = "external";
			} else {
				entryPoint = "internal";
			}
		}
		event.entryPoint = entryPoint;

		boolean consumed = false;

		for (EventSink tracker : trackers) {
			// The non-short-circuit |= keeps calling every sink, even after one has accepted the
			// event.
			consumed |= tracker.track(e, event);
		}

		// Also reached when no sink is registered, because the list is then empty.
		if (!consumed) {
			Log.w(logTag, "No tracker processed event: " + e.name);
		}
	}
}
