package com.bellebex.quavovia.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.bundle.BundleVerifier;
import app.device.ActionKind;
import app.device.ParcelAndAlarmUtils;
import app.worker.RunOrigin;

import com.bellebex.quavovia.worker.SshWorker;
import com.bellebex.quavovia.worker.WakeWorker;

/**
 * The Tasker/Locale plug-in fire receiver: on FIRE_SETTING with a valid bundle it wakes the device
 * (action type 0) or runs the SSH command (1) of the saved id. Anything else does nothing.
 */
public final class TaskerFireReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!com.twofortyfouram.locale.Intent.ACTION_FIRE_SETTING.equals(intent.getAction())) {
            return;
        }
        Bundle bundle = intent.getBundleExtra(com.twofortyfouram.locale.Intent.EXTRA_BUNDLE);
        if (!ParcelAndAlarmUtils.verifyBundleSafely(bundle)) {
            return;
        }
        long id = bundle.getLong(BundleVerifier.LONG_DEVICE_ID);
        if (bundle.getInt(BundleVerifier.ACTION_TYPE) == ActionKind.WOL.code) {
            WakeWorker.enqueue(context, id, String.valueOf(id), false);
        } else {
            SshWorker.enqueue(context, id, RunOrigin.AUTOMATION);
        }
    }
}
