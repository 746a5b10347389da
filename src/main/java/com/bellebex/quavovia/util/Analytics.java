package com.bellebex.quavovia.util;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/** The older screens' analytics calls: a content bundle (id, name, type) logged under an event name. */
public final class Analytics {

    private Analytics() {
    }

    public static void logEvent(FirebaseAnalytics analytics, String event, Bundle params) {
        analytics.logEvent(event, params);
    }

    public static Bundle createParams(String id, String name, String contentType) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, id);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, name);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType);
        return bundle;
    }
}
