package app.device2;

import androidx.lifecycle.ViewModel;
import app.check.Intrinsics;
import app.common.BundleVerifier;
import app.device.ErrorAcknowledged;
import app.event.DialogChannel;
import app.event.MessageSink;
import app.function.Function1Type;
import app.lang.Lazy;
import app.launch.Launcher;
import app.scope.CoroutineExceptionHandler;
import app.scope.CoroutineScope;
import app.scope.Job;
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
        this.statusHolder = BundleVerifier.lazyOf(ComponentFactory.INSTANCE_3);
        this.messageHolder = BundleVerifier.lazyOf(ComponentFactory.INSTANCE_0);
        this.progressHolder = BundleVerifier.lazyOf(ComponentFactory.INSTANCE_1);
        this.extraHolder = BundleVerifier.lazyOf(ComponentFactory.INSTANCE_2);
        this.errorHandler = new ErrorHandler(this);
    }

    @NotNull
    public static Job launchInScope(@NotNull CoroutineScope scope, @NotNull CoroutineExceptionHandler dispatcher, @NotNull Function1Type block) {
        Intrinsics.checkNotNullParameter(scope, "<this>");
        return Launcher.launch(scope, dispatcher, new ChainedSuspendInvoker(block, null), 2);
    }

    @NotNull
    public final MessageSink status() {
        Object value = this.messageHolder.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (MessageSink)value;
    }

    @NotNull
    public final DialogChannel progress() {
        Object value = this.progressHolder.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (DialogChannel)value;
    }

    @NotNull
    public final MessageSink messages() {
        Object value = this.statusHolder.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (MessageSink)value;
    }

    public void reportError(@NotNull Throwable throwable) {
        Intrinsics.checkNotNullParameter(throwable, "throwable");
        throwable.printStackTrace();
    }

    public final void resetStatus() {
        this.messages().post(ErrorAcknowledged.INSTANCE);
    }

    @NotNull
    public final Job launchTask(@NotNull CoroutineScope scope, @NotNull Function1Type block) {
        Intrinsics.checkNotNullParameter(scope, "<this>");
        return Launcher.launch(scope, this.errorHandler, new SuspendInvoker(block, null), 2);
    }
}
