/*
 * Stand-in for Firebase Remote Config (not served). Values come from console.json beside it,
 * standing for the Firebase console; defaults from the XML resource given to setDefaultsAsync.
 */
package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * fetchAndActivate reads the console file; active values are the defaults overlaid with the
 * fetched ones. A test may publish a change (publish) or make fetches fail (failFetches).
 */
public final class FirebaseRemoteConfig {
    public static final int VALUE_SOURCE_STATIC = 0;
    public static final int VALUE_SOURCE_DEFAULT = 1;
    public static final int VALUE_SOURCE_REMOTE = 2;

    private static FirebaseRemoteConfig instance;
    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();
    private final Map<String, String> console = new HashMap<>();
    private final List<ConfigUpdateListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Kept but never read, so fetches here ignore the minimum interval and timeout.
     */
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
    private int failingFetches;

    private FirebaseRemoteConfig() {
        // A missing or unreadable console.json makes the first getInstance throw
        // IllegalStateException here; Firebase's getInstance reads no such file.
        readConsole();
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /** For a test: the next count fetches fail. */
    public synchronized void failFetches(int count) {
        failingFetches = count;
    }

    /** For a test: the console publishes these values; listeners hear which keys changed. */
    public void publish(Map<String, String> values) {
        Set<String> changed = new LinkedHashSet<>();
        synchronized (this) {
            for (Map.Entry<String, String> e : values.entrySet()) {
                if (!e.getValue().equals(console.put(e.getKey(), e.getValue()))) {
                    changed.add(e.getKey());
                }
            }
        }
        if (!changed.isEmpty()) {
            for (ConfigUpdateListener l : listeners) {
                l.onUpdate(new ConfigUpdate(changed));
            }
        }
    }

    public synchronized Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    /** Reads a defaults XML resource as Firebase does; a resource that is not one gives no defaults. */
    public Task<Void> setDefaultsAsync(int xmlResourceId) {
        Map<String, String> read = new HashMap<>();
        try (XmlResourceParser xml = ActivityThread.currentApplication().getResources().getXml(xmlResourceId)) {
            String tag = null;
            String key = null;
            for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = xml.getName();
                } else if (event == XmlPullParser.END_TAG) {
                    tag = null;
                } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
                    key = xml.getText();
                } else if (event == XmlPullParser.TEXT && "value".equals(tag) && key != null) {
                    read.put(key, xml.getText());
                    key = null;
                }
            }
        } catch (Exception e) {
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file", e);
        }
        synchronized (this) {
            defaults.putAll(read);
        }
        return Tasks.forResult(null);
    }

    /** True when the activated values differ from the ones active before. */
    public synchronized Task<Boolean> fetchAndActivate() {
        // The returned task is already complete here, while Firebase's fetch finishes later over
        // the network.
        if (failingFetches > 0) {
            failingFetches--;
            return Tasks.forException(new FirebaseRemoteConfigException("The fetch failed"));
        }
        return activate();
    }

    public synchronized Task<Boolean> activate() {
        boolean changed = !active.equals(console);
        active.clear();
        active.putAll(console);
        return Tasks.forResult(changed);
    }

    public ConfigUpdateListenerRegistration addOnConfigUpdateListener(ConfigUpdateListener listener) {
        listeners.add(listener);
        return () -> listeners.remove(listener);
    }

    public synchronized Map<String, FirebaseRemoteConfigValue> getAll() {
        Map<String, FirebaseRemoteConfigValue> all = new HashMap<>();
        for (Map.Entry<String, String> e : defaults.entrySet()) {
            all.put(e.getKey(), new FirebaseRemoteConfigValue(e.getValue(), VALUE_SOURCE_DEFAULT));
        }
        for (Map.Entry<String, String> e : active.entrySet()) {
            all.put(e.getKey(), new FirebaseRemoteConfigValue(e.getValue(), VALUE_SOURCE_REMOTE));
        }
        return all;
    }

    public synchronized String getString(String key) {
        String value = active.get(key);
        if (value == null) {
            value = defaults.get(key);
        }
        return value == null ? "" : value;
    }

    public double getDouble(String key) {
        try {
            return Double.parseDouble(getString(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void readConsole() {
        try (InputStream in = FirebaseRemoteConfig.class.getResourceAsStream("console.json")) {
            JSONObject values = new JSONObject(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next());
            for (Iterator<String> it = values.keys(); it.hasNext(); ) {
                String key = it.next();
                console.put(key, values.get(key).toString());
            }
        } catch (Exception e) {
            throw new IllegalStateException("stand-in remote config console", e);
        }
    }
}
