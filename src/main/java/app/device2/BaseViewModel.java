/*
 * Base for the app's view models. Each one gets status, message, progress and extra holders built
 * lazily from ComponentFactory, typed accessors that cast those holders to RxJava subjects, and
 * helpers for launching coroutines. launchTask starts a block in the given scope with this model's
 * ErrorHandler as the exception handler, so an uncaught failure reaches reportError, which
 * subclasses may override. resetStatus and refresh push ErrorAcknowledged into the status and
 * message streams.
 */
package app.device2;

import androidx.lifecycle.ViewModel;
import kotlin.jvm.internal.Intrinsics;
import kotlin.LazyKt;
import app.device.ErrorAcknowledged;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.BehaviorSubject;
import kotlin.jvm.functions.Function1;
import kotlin.Lazy;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import org.jetbrains.annotations.NotNull;

public class BaseViewModel extends ViewModel {
    @NotNull
    public final Lazy statusHolder;
    @NotNull
    public final Lazy messageHolder;
    @NotNull
    public final Lazy progressHolder;
    @NotNull
    public final Lazy extraHolder;
    @NotNull
    public final ErrorHandler errorHandler;

    public BaseViewModel() {
        // Each holder is a Kotlin Lazy, so its subject is created on the first getValue, not here.
        this.statusHolder = LazyKt.lazy(ComponentFactory.Companion.getINSTANCE_3());
        this.messageHolder = LazyKt.lazy(ComponentFactory.Companion.getINSTANCE_0());
        this.progressHolder = LazyKt.lazy(ComponentFactory.Companion.getINSTANCE_1());
        this.extraHolder = LazyKt.lazy(ComponentFactory.Companion.getINSTANCE_2());
        // Passing this selects the ErrorHandler constructor that sets kind 0, which sends failures
        // to reportError.
        this.errorHandler = new ErrorHandler(this);
    }

    /**
     * Static variant that takes its exception handler from the caller instead of using
     * errorHandler; the block is wrapped in SuspendInvoker and scheduled at once with
     * CoroutineStart.DEFAULT.
     */
    @NotNull
    public static Job launchInScope(@NotNull CoroutineScope scope, @NotNull CoroutineExceptionHandler dispatcher, @NotNull Function1 block) {
        Intrinsics.checkNotNullParameter(scope, "<this>");
        return BuildersKt.launch(scope, dispatcher, kotlinx.coroutines.CoroutineStart.DEFAULT, new SuspendInvoker(block));
    }

    @NotNull
    public final BehaviorSubject status() {
        Object value = this.statusHolder.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        // The cast requires the statusHolder factory to produce a BehaviorSubject; any other type
        // throws ClassCastException here.
        return (BehaviorSubject)value;
    }

    @NotNull
    public final PublishSubject progress() {
        Object value = this.progressHolder.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (PublishSubject)value;
    }

    @NotNull
    public final BehaviorSubject messages() {
        Object value = this.messageHolder.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (BehaviorSubject)value;
    }

    public void reportError(@NotNull Throwable throwable) {
        Intrinsics.checkNotNullParameter(throwable, "throwable");
        throwable.printStackTrace();
    }

    public final void resetStatus() {
        // A BehaviorSubject keeps its latest value, so this replaces the status a new subscriber
        // would receive first.
        this.status().onNext(ErrorAcknowledged.INSTANCE);
    }

    /** A handled message (e.g. a ProgressVisibility) is acknowledged, so it is not replayed to a new subscriber. */
    public final void refresh() {
        this.messages().onNext(ErrorAcknowledged.INSTANCE);
    }

    @NotNull
    public final Job launchTask(@NotNull CoroutineScope scope, @NotNull Function1 block) {
        Intrinsics.checkNotNullParameter(scope, "<this>");
        return BuildersKt.launch(scope, this.errorHandler, kotlinx.coroutines.CoroutineStart.DEFAULT, new SuspendInvoker(block));
    }
}
