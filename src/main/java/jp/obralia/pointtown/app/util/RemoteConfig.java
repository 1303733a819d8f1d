/*
 * Wraps FirebaseRemoteConfig: construction applies default settings and the bundled XML defaults,
 * fetch() downloads values and activates them on success, and getModel parses the JSON string
 * stored under a key into an object with Gson.
 */
package jp.obralia.pointtown.app.util;

import android.app.Application;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;

import jp.obralia.pointtown.R;

public class RemoteConfig {

	private static final String TAG = "RemoteConfig";
	/**
	 * In seconds, passed to fetch as the cache expiration.
	 */
	private static final int REMOTE_CONFIG_CACHE_TIME = 15 * 60; // 15分

	/**
	 * Each constant's name, converted from camel to snake case, is the key read by getModel, so
	 * renaming a constant changes the key.
	 */
	public enum ModelKey {
		webViewSettings,
		latestVersion,
		tPointMobileTCardSettings
	}

	private final FirebaseRemoteConfig firebaseRemoteConfig;

	public RemoteConfig(Application application, FirebaseRemoteConfig firebaseRemoteConfig) {
		this.firebaseRemoteConfig = firebaseRemoteConfig;
		init();
	}

	private void init() {
		FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
				.build();

		firebaseRemoteConfig.setConfigSettingsAsync(configSettings);
		firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
	}

	public void fetch() {
		firebaseRemoteConfig.fetch(REMOTE_CONFIG_CACHE_TIME)
				.addOnCompleteListener(task -> {
					if (task.isSuccessful()) {
						// Fetched values reach getModel only after activate; until then it reads
						// the defaults or earlier activated values.
						firebaseRemoteConfig.activate();
					} else {
						PtLogger.e(TAG, "remote config fetch failed");
					}
				});
	}

	public <T> T getModel(ModelKey modelKey, Class<T> classOfT) {
		String json = firebaseRemoteConfig.getString(StringUtil.convertCamelToSnake(modelKey.name()));
		return new Gson().fromJson(json, classOfT);
	}
}
