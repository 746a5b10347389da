/*
 * Exposes measurement registration and status calls as ListenableFuture results. For the status
 * query, source registration and trigger registration, the arguments are checked first. A
 * coroutine object holding this client and the inputs is then started through
 * CoroutineBuilders.async, on a scope created from CoroutineDispatchers.IO.
 * BundleVerifier.toFuture adapts that running job into the returned future. A null required
 * argument fails in the calling thread before any work is scheduled.
 */
package app.intent;

import coroutine.CoroutineBuilders;

import util.DeviceUtils;

import android.net.Uri;
import android.view.InputEvent;

import future.BundleVerifier;

import common.CursorUtil;

import base.DialogType;

import dispatch.CoroutineDispatchers;

import app.wol.measurement.ComponentHost;
import app.wol.measurement.MeasurementRegistrar;
import app.wol.measurement.WebSourceRequest;
import app.wol.measurement.WebTriggerRequest;

import com.google.common.util.concurrent.ListenableFuture;

public final class MeasurementClient {

    public final DialogType api;

    public MeasurementClient(MeasurementRegistrar api) {
        this.api = api;
    }

    public ListenableFuture deleteRegistrations(ComponentHost request) {
        DeviceUtils.requireNotNullParameter("deletionRequest", request);
        throw null;
    }

    public ListenableFuture getMeasurementApiStatus() {
        return BundleVerifier.toFuture(CoroutineBuilders.async(CursorUtil.createScope(CoroutineDispatchers.IO), new StateFetchCoroutine(this, null)));
    }

    public ListenableFuture registerSource(Uri attributionSource, InputEvent event) {
        // Only the URI is required; the input event is passed on to the coroutine without a null
        // check.
        DeviceUtils.requireNotNullParameter("attributionSource", attributionSource);
        return BundleVerifier.toFuture(CoroutineBuilders.async(CursorUtil.createScope(CoroutineDispatchers.IO), new InputEventCoroutine(this, attributionSource, event, null)));
    }

    public ListenableFuture registerTrigger(Uri trigger) {
        DeviceUtils.requireNotNullParameter("trigger", trigger);
        // As in registerSource, the trigger URI is validated before the coroutine is built, so a
        // null URI never reaches the IO scope.
        return BundleVerifier.toFuture(CoroutineBuilders.async(CursorUtil.createScope(CoroutineDispatchers.IO), new UriCoroutine(this, trigger, null)));
    }

    public ListenableFuture registerWebSource(WebSourceRequest request) {
        DeviceUtils.requireNotNullParameter("request", request);
        throw null;
    }

    public ListenableFuture registerWebTrigger(WebTriggerRequest request) {
        DeviceUtils.requireNotNullParameter("request", request);
        throw null;
    }
}
