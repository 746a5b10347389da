/*
 * Connects a named database to a remote invalidation service. The constructor keeps the config and
 * executor, builds the stub, a closed flag, two ActionType tasks and a session over the config's
 * table names, then binds the service.
 */
package invalidation;

import android.content.Context;
import android.content.Intent;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public final class MultiInstanceInvalidationClient {
    /**
     * Left at 0 and null by the constructor.
     */
    public int clientId;
    public RemoteInvalidationService service;
    public final String databaseName;
    public final InvalidationConfig config;
    public final Executor executor;
    public final ServiceStub stub;
    public final AtomicBoolean closed;
    public final ActionType syncTask;
    public final ActionType refreshTask;
    public final InvalidationObserver observer;

    public MultiInstanceInvalidationClient(Context context, String name, Intent intent, InvalidationConfig config, Executor executor) {
        this.databaseName = name;
        this.config = config;
        this.executor = executor;
        // Binding goes through the application context rather than the one passed in.
        Context context2 = context.getApplicationContext();
        this.stub = new ServiceStub(this);
        this.closed = new AtomicBoolean(false);
        InvalidationServiceConnection serviceConnection = new InvalidationServiceConnection(0, this);
        this.syncTask = new ActionType(this, 0);
        this.refreshTask = new ActionType(this, 1);
        // The table names are copied once here, so later changes to config.tables do not reach the
        // observer.
        String[] tableNames = (String[]) config.tables.keySet().toArray(new String[0]);
        this.observer = new MultiInstanceSession(this, tableNames);
        // Binding comes last, after every final field has been assigned.
        context2.bindService(intent, serviceConnection, 1);
    }
}
