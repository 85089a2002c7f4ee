/*
 * Firebase Performance adapter driven by the event bus. On first call, getInstance creates the
 * single instance, registers it with the adapter manager and subscribes it to the WDFBPerformance
 * track. "startPerformance" and "stopPerformance" events carry a trace name as their first payload
 * value. Running traces are kept in a static map keyed by that name, so a stop finds the trace a
 * matching start created.
 */
package com.wd.firebase.core.perf;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.logging.AndroidLogger;
import com.google.firebase.perf.metrics.Trace;
import com.wd.event.WDEvent;
import com.wd.util.debug.WDDebug;

import app.util.AppInfo;
import manager.AppManager;
import adapter.AdapterType;
import events.EventSubscriber;

import java.util.HashMap;
import java.util.Map;

public class WDFBPerformance extends com.wd.adapter.AdapterBase implements EventSubscriber {
	private static WDFBPerformance instance;

	/**
	 * The first call registers and subscribes the instance; later calls return the cached object
	 * without registering again.
	 */
	public static WDFBPerformance getInstance() {
		if (null == instance) {
			instance = new WDFBPerformance();
			AppManager.getAdapterManager().addAdapters("wd_firebase_performance", instance);
			AppManager.getEventBus().subscribe(AdapterType.WDFBPerformance, instance);
		}
		return instance;
	}

	public WDFBPerformance() {
		logVersionName("wd_firebase_performance", "com.wd.firebase.core.perf.BuildConfig");
	}


	// firebase性能监控
	public static Map traces = new HashMap() {
		{
		}
	};

	private void startPerformance(final String performanceName) {
		final Trace myTrace = FirebasePerformance.getInstance().newTrace(performanceName);
		WDDebug.LogD("wd_firebase_performance", "Starting trace");
		myTrace.start();

		// Starting a name that is already present replaces the map entry, so a later stop ends
		// only the newest trace for that name.
		traces.put(performanceName, myTrace);
	}

	private void stopPerformance(final String performanceName) {

		// Stopping a name that was never started, or was already stopped, does nothing.
		if (traces.containsKey(performanceName)) {

			final Trace myTrace = (Trace) traces.get(performanceName);
			if (null != myTrace) {
				myTrace.stop();
			}
			traces.remove(performanceName);
		}
	}

	@Override
	protected void initActivity() {
		// Turns Firebase Performance logcat output on or off according to a boolean resource.
		final boolean enable = AppInfo.getBooleanRes(Config.logcatKey);
		AndroidLogger.getInstance().setLogcatEnabled(enable);
	}

	@Override
	public void onEvent(WDEvent event) {
		try {
			// A null mEventAction makes the switch throw NullPointerException, which is logged
			// below.
			switch (event.mEventAction) {
				case "startPerformance":
					// getString returns "" when the event has no payload, so the trace name is
					// then empty.
					startPerformance(event.getString());
					break;
				case "stopPerformance":
					stopPerformance(event.getString());
					break;
				default:
					break;
			}

		} catch (Exception e) {
			WDDebug.LogE("wd_firebase_performance", e);
		}
	}
}
