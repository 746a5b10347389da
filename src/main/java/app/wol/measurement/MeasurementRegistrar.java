/*
 * Turns the platform MeasurementManager's callback-based calls into suspend functions. Each
 * wrapped call puts the caller's intercepted continuation inside a SuspendResult and starts it. It
 * then hands the manager a MeasurementCallback in the executor position and a ContinuationCallback
 * that completes the SuspendResult. Finally it returns either the suspension marker or the
 * finished value.
 */
package app.wol.measurement;

import compat.UnsupportedApi;

import callback.ContinuationCallback;

import lang.Unit;

import util.DeviceUtils;

import continuation.Continuation;
import continuation.DbUtil;

import suspension.CoroutineSingletons;

import android.adservices.measurement.MeasurementManager;
import android.content.Context;
import android.net.Uri;
import android.view.InputEvent;

import common.BundleVerifier;

import base.DialogType;

import coroutine.SuspendResult;

import tasks.MeasurementCallback;

public final class MeasurementRegistrar extends DialogType {
    /**
     * Obtained once in the constructor from the context's system services and used for every call.
     */
    public final MeasurementManager manager;

    public MeasurementRegistrar(Context context) {
        super();
        Object systemService = context.getSystemService(MeasurementManager.class);
        // The system-service lookup result is checked for null before it is cast and stored.
        DeviceUtils.checkNotNullExpressionValue("context.getSystemService\u2026:class.java\n            )", systemService);
        this.manager = (MeasurementManager) systemService;
    }

    @Override // base.DialogType
    public final Object registerSource(Uri uri, InputEvent inputEvent, Continuation continuation) {
        SuspendResult suspendResult = new SuspendResult(1, BundleVerifier.intercepted(continuation));
        suspendResult.start();
        this.manager.registerSource(uri, inputEvent, new MeasurementCallback(2), new ContinuationCallback(suspendResult));
        // getResult returns COROUTINE_SUSPENDED when the outcome has not arrived yet. In that case
        // the caller is resumed later through ContinuationCallback.
        Object result = suspendResult.getResult();
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        if (result == coroutineSingletons) {
            DbUtil.probeCoroutineSuspended(continuation);
        }
        // A registration that has already finished yields Unit, so the caller never receives the
        // callback's own value from this method.
        return result == coroutineSingletons ? result : Unit.INSTANCE;
    }

    @Override // base.DialogType
    public final Object registerTrigger(Uri uri, Continuation continuation) {
        SuspendResult suspendResult = new SuspendResult(1, BundleVerifier.intercepted(continuation));
        suspendResult.start();
        // Same pattern as registerSource but without an input event; a finished outcome is also
        // reduced to Unit.
        this.manager.registerTrigger(uri, new MeasurementCallback(6), new ContinuationCallback(suspendResult));
        Object result = suspendResult.getResult();
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        if (result == coroutineSingletons) {
            DbUtil.probeCoroutineSuspended(continuation);
        }
        return result == coroutineSingletons ? result : Unit.INSTANCE;
    }

    public final Object deleteRegistrations(ComponentHost componentHost, Continuation continuation) {
        SuspendResult suspendResult = new SuspendResult(1, BundleVerifier.intercepted(continuation));
        suspendResult.start();
        UnsupportedApi.deleteRegistrations();
        throw null;
    }

    public final Object registerWebSource(WebSourceRequest webSourceRequest, Continuation continuation) {
        SuspendResult suspendResult = new SuspendResult(1, BundleVerifier.intercepted(continuation));
        suspendResult.start();
        UnsupportedApi.registerWebSource();
        throw null;
    }

    public final Object registerWebTrigger(WebTriggerRequest webTriggerRequest, Continuation continuation) {
        SuspendResult suspendResult = new SuspendResult(1, BundleVerifier.intercepted(continuation));
        suspendResult.start();
        UnsupportedApi.registerWebTrigger();
        throw null;
    }

    @Override // base.DialogType
    public final Object getMeasurementApiStatus(Continuation continuation) {
        SuspendResult suspendResult = new SuspendResult(1, BundleVerifier.intercepted(continuation));
        suspendResult.start();
        // Unlike the two registration calls, the result is returned as it is, so the caller
        // receives the status value that the callback delivers.
        this.manager.getMeasurementApiStatus(new MeasurementCallback(5), new ContinuationCallback(suspendResult));
        Object result = suspendResult.getResult();
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            DbUtil.probeCoroutineSuspended(continuation);
        }
        return result;
    }
}
