// Stand-in for Firebase In-App Messaging (not served by Maven Central): shows no message; it
// keeps the triggered event names in memory for tests to read. See README.
package com.google.firebase.inappmessaging;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FirebaseInAppMessaging {
    private static FirebaseInAppMessaging instance;
    private static final List<String> triggeredEvents = new ArrayList<>();
    private final List<FirebaseInAppMessagingClickListener> clickListeners = new CopyOnWriteArrayList<>();

    private FirebaseInAppMessaging() {
    }

    public static synchronized FirebaseInAppMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseInAppMessaging();
        }
        return instance;
    }

    /** Kept, but never called: no message is shown, so none can be clicked. */
    public void addClickListener(FirebaseInAppMessagingClickListener listener) {
        clickListeners.add(listener);
    }

    public void triggerEvent(String eventName) {
        synchronized (FirebaseInAppMessaging.class) {
            triggeredEvents.add(eventName);
        }
    }

    /** For tests only: the event names triggered so far, oldest first. */
    public static synchronized List<String> getTriggeredEventsForTest() {
        return new ArrayList<>(triggeredEvents);
    }

    /** For tests only: forgets the events triggered so far. */
    public static synchronized void clearForTest() {
        triggeredEvents.clear();
    }
}
