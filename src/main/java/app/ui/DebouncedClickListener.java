package app.ui;

import android.os.SystemClock;
import android.view.View;

import kotlin.jvm.functions.Function1;

/**
 * Hands a click on to its action, ignoring further clicks that come within the interval.
 */
public final class DebouncedClickListener implements View.OnClickListener {
    public final long intervalMillis;
    public final Function1 action;
    private long lastClickAt;

    public DebouncedClickListener(long intervalMillis, Function1 action) {
        this.intervalMillis = intervalMillis;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickAt != 0 && now - lastClickAt < intervalMillis) {
            return;
        }
        lastClickAt = now;
        action.invoke(view);
    }
}
