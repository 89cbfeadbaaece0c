/*
 * Keeps one tracker per TrackerName in a map; the first request for a name creates its tracker,
 * and every later request returns that same tracker.
 */
package com.valtedor.chest;

import android.app.Application;

import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

/**
 * The application: hands out one analytics tracker per kind.
 */
public class AnalyticsHelper extends Application {

	public enum TrackerName {
		APP_TRACKER
	}

	HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

	/**
	 * Synchronized so that two first calls for the same name cannot both create a tracker, because
	 * the check and the put run under one lock.
	 */
	public synchronized Tracker getTracker(TrackerName trackerId) {
		if (!mTrackers.containsKey(trackerId)) {
			mTrackers.put(trackerId, new Tracker());
		}
		return mTrackers.get(trackerId);
	}
}
