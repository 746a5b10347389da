package com.bellebex.quavovia.executor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bellebex.quavovia.executor.service.WakeOnWiFiService;

/** Starts the service that carries out a wake action. */
public final class WakeExecutor {

    private WakeExecutor() {
    }

    /** extras (may be null) go to the service's start intent. */
    public static void execute(WakeAction action, Context context, Bundle extras) {
        Intent intent;
        switch (action) {
            case WAKE_ON_WIFI:
                intent = new Intent(context, WakeOnWiFiService.class);
                break;
            default:
                throw new IllegalArgumentException("Unknown wake action: " + action);
        }
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startService(intent);
    }
}
