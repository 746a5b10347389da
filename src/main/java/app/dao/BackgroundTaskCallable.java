/*
 * Runs one of several background jobs behind a single Callable, chosen by the integer kind set at
 * construction. The owner and argument fields are untyped, and each kind casts them to the types
 * it needs, so a mismatched pair fails with ClassCastException only when call() runs. Kinds 0 and
 * 1 delete a database row through saveEntity, kinds 2 to 4 query the measurement service, and kind
 * 5 builds the next split request. Kind 6 runs a Runnable and kind 8 runs a session handler. Kind
 * 7 and every other kind go through handleCachedReports. All three fields are final, so an
 * instance carries no changing state between calls.
 */
package app.dao;

import measurement.AnalyticsData;
import measurement.AnalyticsService;
import measurement.AppInstanceRequest;
import measurement.BundleResult;
import measurement.ConsentSettings;
import measurement.ConsentType;
import measurement.ServiceClient;

import work.TaskContext;

import base.Unit;
import tasks.ChainedTask;
import tasks.Task;
import crash.CrashlyticsCore;
import crash.DataCollectionArbiter;
import crash.ReportFileFilter;
import crash.TaskDispatcher;
import files.FileCleaner;
import files.FilePaths;
import shared.ReportContext;
import shared.SplitState;
import install.SplitRequest;
import config.SplitConfig;
import util.CursorUtil;

import invalidation.SqlDatabase;
import sqlite.framework.SupportStatement;

import android.util.Log;

import com.bellebex.quavovia.data.model.DeviceMonitor;
import com.bellebex.quavovia.data.model.Schedule;
import com.google.android.gms.internal.measurement.R1_2;
import com.google.android.play.core.splitinstall.SplitInstallException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class BackgroundTaskCallable implements Callable {
    /**
     * Selects the job. Values below 0 or above 8 reach the default branch of call() and end in
     * TaskDispatcher.dispatch.
     */
    public final int kind;
    /**
     * Receiver of the job, which is a DAO, service client, service, split state, report context or
     * dispatcher depending on kind.
     */
    public final Object owner;
    /**
     * Input of the job, such as the entity to delete, an app-id request, a lookup string, a
     * Boolean flag or a Runnable.
     */
    public final Object argument;

    public BackgroundTaskCallable(Object owner, int kind, Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    /**
     * Shortcut for kind 5. The request is stored in argument and the state in owner, the reverse
     * of the parameter order, which is the layout call() reads for kind 5.
     */
    public BackgroundTaskCallable(SplitRequest splitRequest, SplitState splitState) {
        this.kind = 5;
        this.argument = splitRequest;
        this.owner = splitState;
    }

    /**
     * For kind 7, argument is a send-or-delete flag and owner is a ReportContext. Every other kind
     * passes owner and argument straight to TaskDispatcher.dispatch.
     */
    public final ChainedTask handleCachedReports() {
        Executor executor;
        switch (this.kind) {
            case 7:
                Boolean bool = (Boolean) this.argument;
                ReportContext reportContext = (ReportContext) this.owner;
                // False means discard: cached report files are removed and an already completed
                // task is returned, without sending anything.
                if (!bool.booleanValue()) {
                    // Level 2 is Log.VERBOSE, so the message is written only when verbose logging
                    // is enabled for this tag.
                    if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                        Log.v("FirebaseCrashlytics", "Deleting cached crash reports...", null);
                    }
                    CrashlyticsCore crashlyticsCore = (CrashlyticsCore) reportContext.reporter;
                    ReportFileFilter reportFileFilter = CrashlyticsCore.reportFilter;
                    // Only files accepted by the shared reportFilter are deleted from the reports
                    // directory; other files there are kept.
                    for (File file : (List<File>) FilePaths.toList(((File) crashlyticsCore.reportsDir.value).listFiles(reportFileFilter))) {
                        file.delete();
                    }
                    // Every file in the three store directories is deleted, with no filter.
                    FilePaths paths = ((FileCleaner) crashlyticsCore.fileStore.value).paths;
                    List<File> primaryFiles = FilePaths.toList(((File) paths.primaryDir).listFiles());
                    FileCleaner.deleteAll(primaryFiles);
                    List<File> secondaryFiles = FilePaths.toList(((File) paths.secondaryDir).listFiles());
                    FileCleaner.deleteAll(secondaryFiles);
                    List<File> tertiaryFiles = FilePaths.toList(((File) paths.tertiaryDir).listFiles());
                    FileCleaner.deleteAll(tertiaryFiles);
                    // Reached only after all deletions have run, so the session writer's result is
                    // set once the files are gone.
                    crashlyticsCore.sessionWriter.setResult(null);
                    return DeviceMonitorDao.completedTask(null);
                }
                // Level 3 is Log.DEBUG.
                if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                    Log.d("FirebaseCrashlytics", "Sending cached crash reports...", null);
                }
                DataCollectionArbiter dataCollectionArbiter = ((CrashlyticsCore) reportContext.reporter).dataCollectionArbiter;
                if (!bool.booleanValue()) {
                    dataCollectionArbiter.getClass();
                    throw new IllegalStateException("An invalid data collection token was used.");
                }
                // The arbiter's token result is completed before the send step is chained.
                dataCollectionArbiter.tokenSetter.setResult(null);
                Object value = ((CrashlyticsCore) reportContext.reporter).reportExecutor.value;
                executor = (Executor) value;
                // The send step runs after the context's task finishes, on the report executor.
                // The same executor is also handed to the continuation object.
                return ((Task) reportContext.task).continueOn(executor, new R1_2(this, executor));
            default:
                // Reached by every kind except 7, including the kinds that fall to the default
                // branch of call().
                return TaskDispatcher.dispatch((TaskDispatcher) this.owner, (TaskContext) this.argument);
        }
    }

    /**
     * Deletes the entity held in argument inside a transaction and returns Unit. Kind 0 uses the
     * DeviceMonitor DAO; every other kind uses the Schedule DAO, which is how kind 1 from call()
     * reaches the schedule branch.
     */
    public final Unit saveEntity() {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0: {
                DeviceMonitorDao_Impl dao = (DeviceMonitorDao_Impl) this.owner;
                SqlDatabase database = dao.database;
                // setTransactionSuccessful is reached only if the statement runs without throwing.
                // The endTransaction call in finally therefore commits on success and rolls back
                // on failure.
                database.beginTransaction();
                try {
                    DeviceMonitorWriter writer = dao.monitorDeleteAdapter;
                    DeviceMonitor deviceMonitor = (DeviceMonitor) this.argument;
                    SupportStatement statement = writer.acquire();
                    try {
                        writer.bind(statement, deviceMonitor);
                        statement.executeUpdateDelete();
                    } finally {
                        // Returns the statement to the writer even when binding or execution
                        // throws.
                        writer.release(statement);
                    }
                    dao.database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return unit;
            }
            default: {
                // Uses the same transaction and acquire-bind-release order as kind 0, with the
                // Schedule DAO's deleteAdapter and a Schedule argument.
                ScheduleDaoImpl scheduleDao = (ScheduleDaoImpl) this.owner;
                SqlDatabase database = scheduleDao.database;
                database.beginTransaction();
                try {
                    ScheduleWriteAdapter writer = scheduleDao.deleteAdapter;
                    Schedule schedule = (Schedule) this.argument;
                    SupportStatement statement = writer.acquire();
                    try {
                        writer.bind(statement, schedule);
                        statement.executeUpdateDelete();
                    } finally {
                        writer.release(statement);
                    }
                    scheduleDao.database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return unit;
            }
        }
    }

    @Override
    public final Object call() throws Exception {
        // Kinds 0 and 1 return Unit. Kinds 2 to 4 return service data or null, kind 5 returns a
        // new SplitRequest, kinds 6 and 8 return null, and the rest return a ChainedTask.
        Unit unit = Unit.INSTANCE;
        int kind = this.kind;
        Object argument = this.argument;
        Object owner = this.owner;
        switch (kind) {
            case 0:
                saveEntity();
                return unit;
            case 1:
                saveEntity();
                return unit;
            case 2:
                ServiceClient serviceClient = (ServiceClient) owner;
                // The service must report ready before the bundle for the request's app id is
                // loaded. The loaded bundle is wrapped in a BundleResult.
                serviceClient.service.checkReady();
                return new BundleResult(serviceClient.service.loadBundle(((AppInstanceRequest) argument).appId));
            case 3:
                ServiceClient serviceClient2 = (ServiceClient) owner;
                serviceClient2.service.checkReady();
                AnalyticsData analyticsData = serviceClient2.service.data;
                // Fails if the analytics data is not initialized, before the string in argument is
                // looked up.
                AnalyticsService.checkInitialized(analyticsData);
                return analyticsData.lookup((String) argument);
            case 4:
                AppInstanceRequest appInstanceRequest = (AppInstanceRequest) argument;
                AnalyticsService analyticsService = (AnalyticsService) owner;
                // The app id must not be empty before any consent check runs.
                CursorUtil.checkNotEmpty(appInstanceRequest.appId);
                // Both the stored consent for the app and the consent setting carried by the
                // request must grant ANALYTICS_STORAGE. If either denies it, a debug line is
                // logged and null is returned instead of an id.
                if (!analyticsService.consentFor(appInstanceRequest.appId).isGranted(ConsentType.ANALYTICS_STORAGE) || !ConsentSettings.fromValue(100, appInstanceRequest.consentSetting).isGranted(ConsentType.ANALYTICS_STORAGE)) {
                    analyticsService.logger().debug.log("Analytics storage consent denied. Returning null app instance id");
                    return null;
                }
                return analyticsService.loadAppInfo(appInstanceRequest).appInstanceId();
            case 5:
                SplitRequest splitRequest = (SplitRequest) argument;
                SplitState splitState = (SplitState) owner;
                int configValue = SplitConfig.value;
                // A previous request that has not finished blocks a new one with
                // SplitInstallException(-1). A null request or a finished one is allowed.
                if (splitRequest != null && !splitRequest.isDone()) {
                    throw new SplitInstallException(-1);
                }
                // The count is 1 when there is no previous request, otherwise the previous count
                // plus 1, so count 3 gives 4. The new request carries the state's pending modules
                // and a fresh empty list.
                return SplitRequest.create(splitRequest == null ? 1 : 1 + splitRequest.count, 1, 0, 0L, 0L, (List) splitState.pendingModules, new ArrayList());
            case 6:
                // Only kind 6 enters this switch, so the Runnable in argument runs and null is
                // returned.
                switch (this.kind) {
                    case 6:
                        ((Runnable) argument).run();
                        return null;
                    default:
                        CrashlyticsCore.handleSession((CrashlyticsCore) owner, (String) argument, Boolean.FALSE);
                        return null;
                }
            case 7:
                return handleCachedReports();
            case 8:
                // Only kind 8 enters this switch, so the default branch runs: owner goes to
                // handleSession as the core, argument as the string, and Boolean.FALSE as the
                // flag.
                switch (this.kind) {
                    case 6:
                        ((Runnable) argument).run();
                        return null;
                    default:
                        CrashlyticsCore.handleSession((CrashlyticsCore) owner, (String) argument, Boolean.FALSE);
                        return null;
                }
            default:
                // Kinds outside 0 to 8 end in TaskDispatcher.dispatch through handleCachedReports.
                return handleCachedReports();
        }
    }
}
