// Stand-in for Firebase Analytics (not served by Maven Central): sends nothing; it keeps the
// logged events and user properties in memory for tests to read. See README.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    private static final List<Pair<String, Bundle>> loggedEvents = new ArrayList<>();
    private static final Map<String, String> userProperties = new HashMap<>();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        synchronized (FirebaseAnalytics.class) {
            loggedEvents.add(Pair.create(name, params == null ? null : new Bundle(params)));
        }
    }

    public void setUserProperty(String name, String value) {
        synchronized (FirebaseAnalytics.class) {
            userProperties.put(name, value);
        }
    }

    /** For tests only: the events logged so far, oldest first, as (name, copy of params). */
    public static synchronized List<Pair<String, Bundle>> getLoggedEventsForTest() {
        return new ArrayList<>(loggedEvents);
    }

    /** For tests only: the user properties set so far. */
    public static synchronized Map<String, String> getUserPropertiesForTest() {
        return new HashMap<>(userProperties);
    }

    /** For tests only: forgets the events and user properties recorded so far. */
    public static synchronized void clearForTest() {
        loggedEvents.clear();
        userProperties.clear();
    }

    public static final class Event {
        public static final String BEGIN_CHECKOUT = "begin_checkout";
        public static final String SCREEN_VIEW = "screen_view";
        public static final String SELECT_CONTENT = "select_content";

        private Event() {
        }
    }

    public static final class Param {
        public static final String CONTENT_TYPE = "content_type";
        public static final String ITEM_ID = "item_id";
        public static final String ITEM_NAME = "item_name";
        public static final String SCREEN_NAME = "screen_name";

        private Param() {
        }
    }
}
