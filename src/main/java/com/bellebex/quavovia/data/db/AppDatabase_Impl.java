/*
 * Implements AppDatabase on Room: it builds the SQLite open helper, hands out one lazily created
 * DAO per table and can empty every table. The nested OpenDelegate follows Room's file lifecycle.
 * It creates the version-10 tables on a new file and checks existing tables against the expected
 * columns and indices. On open it stores the connection and starts the invalidation tracker before
 * any callback runs. The four table names recur in createInvalidationTracker, clearAllTables,
 * recreateTables and each schema method, so a schema change has to touch all of them together.
 */
package com.bellebex.quavovia.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration;

import android.content.Context;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.Arrays;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.dao.DeviceDao;
import app.dao.DeviceMonitorDao;
import app.dao.DeviceMonitorDao_Impl;
import app.dao.ScheduleDao;
import app.dao.ScheduleDao_Impl;
import app.dao.SshCommandDao;
import app.dao.DeviceDao_Impl;
import app.dao.SshCommandDao_Impl;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Each DAO is created at most once per database. volatile lets the unlocked fast path in an
     * accessor see a DAO that another thread fully built and published inside the lock.
     */
    public volatile DeviceDao _deviceDao;
    public volatile DeviceMonitorDao_Impl _deviceMonitorDao;
    public volatile ScheduleDao_Impl _scheduleDao;
    public volatile SshCommandDao _sshCommandDao;

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because no table is an FTS table with shadow tables and there are no
        // views. The names passed after them are the tables whose changes the tracker reports to
        // observers.
        HashMap tablesMap = new HashMap<>(0);
        HashMap viewsMap = new HashMap<>(0);
        return new InvalidationTracker(this, tablesMap, viewsMap, "Device", "DeviceMonitor", "Schedule", "SshCommand");
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Room compares the identity hash stored in the file with the first string and also
        // accepts the second as a legacy form. A file holding neither is rejected on open.
        RoomOpenHelper openCallback = new RoomOpenHelper(config, new OpenDelegate(this), "54a706d73471105bd9d0d4dc70a71df6",
                "35b9e5f991cc0b0f83847e39e23310a2");
        Context context = config.context;
        Configuration sqliteConfig = new Configuration(context, config.name, openCallback, false, false);
        return config.sqliteOpenHelperFactory.create(sqliteConfig);
    }

    @Override
    public final List getAutoMigrations(Map autoMigrationSpecs) {
        // With no generated migrations, moving an existing file between versions needs a manual
        // migration or a destructive fallback on the builder.
        return new ArrayList<>();
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    public final Map getRequiredTypeConverters() {
        // Each DAO maps to an empty list, so Room expects no type converter for any of them from
        // the builder.
        HashMap typeConvertersMap = new HashMap<>();
        typeConvertersMap.put(DeviceDao.class, Collections.emptyList());
        typeConvertersMap.put(DeviceMonitorDao.class, Collections.emptyList());
        typeConvertersMap.put(ScheduleDao.class, Collections.emptyList());
        typeConvertersMap.put(SshCommandDao.class, Collections.emptyList());
        return typeConvertersMap;
    }

    @Override
    public final DeviceDao deviceDao() {
        // Once the DAO exists, no lock is taken.
        if (this._deviceDao != null) {
            return this._deviceDao;
        }
        DeviceDao dao;
        synchronized (this) {
            // This second check under the lock stops two threads that both saw null from building
            // two DAOs.
            if (this._deviceDao == null) {
                this._deviceDao = new DeviceDao_Impl(this);
            }
            // The field is read while the lock is still held, so the returned DAO is the published
            // one even when another thread created it.
            dao = this._deviceDao;
        }
        return dao;
    }

    @Override
    public final DeviceMonitorDao deviceMonitorDao() {
        // Uses the same double-checked creation as deviceDao; the field has the implementation
        // type but the method returns the interface.
        if (this._deviceMonitorDao != null) {
            return this._deviceMonitorDao;
        }
        DeviceMonitorDao_Impl dao;
        synchronized (this) {
            if (this._deviceMonitorDao == null) {
                this._deviceMonitorDao = new DeviceMonitorDao_Impl(this);
            }
            dao = this._deviceMonitorDao;
        }
        return dao;
    }

    @Override
    public final ScheduleDao scheduleDao() {
        if (this._scheduleDao != null) {
            return this._scheduleDao;
        }
        ScheduleDao_Impl dao;
        synchronized (this) {
            if (this._scheduleDao == null) {
                this._scheduleDao = new ScheduleDao_Impl(this);
            }
            dao = this._scheduleDao;
        }
        return dao;
    }

    @Override
    public final SshCommandDao sshCommandDao() {
        if (this._sshCommandDao != null) {
            return this._sshCommandDao;
        }
        SshCommandDao dao;
        synchronized (this) {
            if (this._sshCommandDao == null) {
                this._sshCommandDao = new SshCommandDao_Impl(this);
            }
            dao = this._sshCommandDao;
        }
        return dao;
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread unless the builder allowed main-thread queries, because the
        // deletes and VACUUM block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            // One transaction covers the four deletes, so either every table is emptied or, if a
            // delete throws, none is.
            super.beginTransaction();
            // DELETE leaves the AUTOINCREMENT counters in sqlite_sequence, so ids continue
            // afterwards: a table whose highest id was 7 gets 8 next, not 1.
            db.execSQL("DELETE FROM `Device`");
            db.execSQL("DELETE FROM `DeviceMonitor`");
            db.execSQL("DELETE FROM `Schedule`");
            db.execSQL("DELETE FROM `SshCommand`");
            super.setTransactionSuccessful();
        } finally {
            // The transaction always ends here; if setTransactionSuccessful was not reached, the
            // deletes roll back.
            super.endTransaction();
            // This runs only after the transaction has ended. Under write-ahead logging a FULL
            // checkpoint copies the log into the main file; the cursor is closed at once because
            // only the side effect is wanted.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it is skipped while an outer
            // transaction is still open, for example when this was called from within one; the
            // freed pages then stay in the file.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Used by the migrations (migrations.DatabaseMigrations, dbsupport.ContextMigration): the schemas
     * before version 10 are not known, so a step drops the four tables and creates them empty at
     * version 10, as the builder's destructive fallback would.
     */
    public static void recreateTables(SupportSQLiteDatabase db) {
        // Dropping a table also drops its indexes, so index_Device_mac_type goes with Device. IF
        // EXISTS lets this run on files where some tables were never created.
        for (String table : new String[] {"Device", "DeviceMonitor", "Schedule", "SshCommand"}) {
            db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
        }
        // createAllTables reads no field of the delegate, so a delegate with a null database is
        // enough. It also rewrites the room_master_table row with the current hash.
        new OpenDelegate(null).createAllTables(db);
    }

    /**
     * Schema version 10: creates, drops and validates the four tables. Device has a unique index on
     * (mac, type): one physical machine is listed once per device type, so insertDevices (OR IGNORE)
     * returns -1 and updateDevices (UPDATE OR IGNORE) returns 0 for a duplicate.
     */
    static final class OpenDelegate extends RoomOpenHelper.Delegate {
        /**
         * This is the owner whose connection, callbacks and tracker the lifecycle methods use.
         * recreateTables passes null here and calls only createAllTables.
         */
        private final AppDatabase_Impl database;

        OpenDelegate(AppDatabase_Impl database) {
            // 10 is the schema version Room compares with the file's version; raising it means
            // existing files need a migration or a destructive fallback.
            super(10);
            this.database = database;
        }

        @Override
        public void createAllTables(SupportSQLiteDatabase db) {
            // IF NOT EXISTS makes rerunning these statements harmless on existing tables. Every
            // Device column without NOT NULL, id included, is one that onValidateSchema marks
            // nullable, and the reverse holds too, so changing either list alone fails validation.
            db.execSQL("CREATE TABLE IF NOT EXISTS `Device` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `hostname` TEXT NOT NULL, `mac` TEXT NOT NULL, `type` TEXT NOT NULL, `remoteHost` TEXT, `port` TEXT NOT NULL, `broadcast` TEXT, `ipAddress` TEXT, `ipLastUpdatedAt` INTEGER NOT NULL, `isManualIpAddress` INTEGER NOT NULL, `color` INTEGER, `listPosition` INTEGER NOT NULL, `wifiSsid` TEXT, `wakeOnWifi` INTEGER NOT NULL, `isVpnAccessible` INTEGER NOT NULL, `secureOn` TEXT, `widgetId` INTEGER NOT NULL, `triggerCount` INTEGER NOT NULL, `isSelected` INTEGER NOT NULL, `isAlive` INTEGER NOT NULL, `isWaking` INTEGER NOT NULL, `latency` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL)");
            // The name, uniqueness and column order must match the index onValidateSchema expects,
            // where both columns are ascending.
            db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Device_mac_type` ON `Device` (`mac`, `type`)");
            // DeviceMonitor and Schedule hold deviceId as a plain INTEGER with no foreign key, so
            // deleting a Device does not touch their rows.
            db.execSQL("CREATE TABLE IF NOT EXISTS `DeviceMonitor` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `deviceId` INTEGER NOT NULL, `isActive` INTEGER NOT NULL, `checkInterval` INTEGER NOT NULL, `lastCheckTimestamp` INTEGER NOT NULL, `unreachableChecksCount` INTEGER NOT NULL, `unreachableChecksThreshold` INTEGER NOT NULL, `notificationWhenDown` INTEGER NOT NULL, `wolWhenDown` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL)");
            db.execSQL("CREATE TABLE IF NOT EXISTS `Schedule` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `deviceId` INTEGER NOT NULL, `recurrence` TEXT NOT NULL, `hour` INTEGER NOT NULL, `minute` INTEGER NOT NULL, `weekDays` TEXT NOT NULL, `monthDay` INTEGER, `month` INTEGER, `year` INTEGER, `timeZone` TEXT NOT NULL, `isActive` INTEGER NOT NULL, `runUntil` INTEGER, `nextRun` INTEGER, `lastRun` INTEGER, `notificationOnTrigger` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL)");
            // port is INTEGER here, while Device stores its port as TEXT.
            db.execSQL("CREATE TABLE IF NOT EXISTS `SshCommand` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `commandTitle` TEXT NOT NULL, `remoteHost` TEXT NOT NULL, `port` INTEGER NOT NULL, `username` TEXT NOT NULL, `password` TEXT NOT NULL, `command` TEXT NOT NULL, `widgetId` INTEGER NOT NULL, `triggerCount` INTEGER NOT NULL, `isRunning` INTEGER NOT NULL, `isSelected` INTEGER NOT NULL, `listPosition` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL)");
            db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // INSERT OR REPLACE keeps a single row however often this runs. The hash must equal
            // the first one given to RoomOpenHelper in createOpenHelper.
            db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '54a706d73471105bd9d0d4dc70a71df6')");
        }

        @Override
        public void dropAllTables(SupportSQLiteDatabase db) {
            // Only the four tables are dropped and room_master_table stays. Callbacks learn of the
            // destructive migration only after the drops.
            db.execSQL("DROP TABLE IF EXISTS `Device`");
            db.execSQL("DROP TABLE IF EXISTS `DeviceMonitor`");
            db.execSQL("DROP TABLE IF EXISTS `Schedule`");
            db.execSQL("DROP TABLE IF EXISTS `SshCommand`");
            final List<? extends RoomDatabase.Callback> callbacks = database.mCallbacks;
            if (callbacks != null) {
                for (RoomDatabase.Callback callback : callbacks) {
                    callback.onDestructiveMigration(db);
                }
            }
        }

        @Override
        public void onCreate(SupportSQLiteDatabase db) {
            // Room invokes this for a new file after createAllTables, so callbacks find the tables
            // in place.
            final List<? extends RoomDatabase.Callback> callbacks = database.mCallbacks;
            if (callbacks != null) {
                for (RoomDatabase.Callback callback : callbacks) {
                    callback.onCreate(db);
                }
            }
        }

        @Override
        public void onOpen(SupportSQLiteDatabase db) {
            // The connection is stored and the invalidation tracker is set up on it before
            // callbacks run, so a callback's onOpen can already query and be observed.
            database.mDatabase = db;
            database.internalInitInvalidationTracker(db);
            final List<? extends RoomDatabase.Callback> callbacks = database.mCallbacks;
            if (callbacks != null) {
                for (RoomDatabase.Callback callback : callbacks) {
                    callback.onOpen(db);
                }
            }
        }

        @Override
        public void onPreMigrate(SupportSQLiteDatabase db) {
            // Drops Room's FTS content-sync triggers before migration steps run; createAllTables
            // defines no FTS table.
            DBUtil.dropFtsSyncTriggers(db);
        }

        @Override
        public void onPostMigrate(SupportSQLiteDatabase db) {
        }

        @Override
        public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
            // Tables are checked in the order Device, DeviceMonitor, Schedule, SshCommand, and the
            // first mismatch is returned, so the message names only one bad table. The capacity of
            // 23 only sizes the map and limits nothing.
            final HashMap<String, TableInfo.Column> deviceColumns = new HashMap<>(23);
            // id has primary-key position 1 and is nullable because the DDL declares INTEGER
            // PRIMARY KEY without NOT NULL; every other column has position 0.
            column(deviceColumns, "id", "INTEGER", false, 1);
            column(deviceColumns, "hostname", "TEXT", true, 0);
            column(deviceColumns, "mac", "TEXT", true, 0);
            column(deviceColumns, "type", "TEXT", true, 0);
            column(deviceColumns, "remoteHost", "TEXT", false, 0);
            column(deviceColumns, "port", "TEXT", true, 0);
            column(deviceColumns, "broadcast", "TEXT", false, 0);
            column(deviceColumns, "ipAddress", "TEXT", false, 0);
            column(deviceColumns, "ipLastUpdatedAt", "INTEGER", true, 0);
            column(deviceColumns, "isManualIpAddress", "INTEGER", true, 0);
            column(deviceColumns, "color", "INTEGER", false, 0);
            column(deviceColumns, "listPosition", "INTEGER", true, 0);
            column(deviceColumns, "wifiSsid", "TEXT", false, 0);
            column(deviceColumns, "wakeOnWifi", "INTEGER", true, 0);
            column(deviceColumns, "isVpnAccessible", "INTEGER", true, 0);
            column(deviceColumns, "secureOn", "TEXT", false, 0);
            column(deviceColumns, "widgetId", "INTEGER", true, 0);
            column(deviceColumns, "triggerCount", "INTEGER", true, 0);
            column(deviceColumns, "isSelected", "INTEGER", true, 0);
            column(deviceColumns, "isAlive", "INTEGER", true, 0);
            column(deviceColumns, "isWaking", "INTEGER", true, 0);
            column(deviceColumns, "latency", "INTEGER", true, 0);
            column(deviceColumns, "createdAt", "INTEGER", true, 0);
            // Indices are part of the comparison, so a missing or non-unique index_Device_mac_type
            // fails Device.
            final HashSet<TableInfo.Index> deviceIndices = new HashSet<>(1);
            deviceIndices.add(new TableInfo.Index("index_Device_mac_type", true, Arrays.asList("mac", "type"), Arrays.asList("ASC", "ASC")));
            // The empty set says Device has no foreign keys; a file whose Device table has one
            // fails as well.
            RoomOpenHelper.ValidationResult result = validate(db, new TableInfo("Device", deviceColumns, new HashSet<>(0), deviceIndices));
            if (!result.isValid) {
                return result;
            }

            final HashMap<String, TableInfo.Column> monitorColumns = new HashMap<>(10);
            column(monitorColumns, "id", "INTEGER", false, 1);
            column(monitorColumns, "deviceId", "INTEGER", true, 0);
            column(monitorColumns, "isActive", "INTEGER", true, 0);
            column(monitorColumns, "checkInterval", "INTEGER", true, 0);
            column(monitorColumns, "lastCheckTimestamp", "INTEGER", true, 0);
            column(monitorColumns, "unreachableChecksCount", "INTEGER", true, 0);
            column(monitorColumns, "unreachableChecksThreshold", "INTEGER", true, 0);
            column(monitorColumns, "notificationWhenDown", "INTEGER", true, 0);
            column(monitorColumns, "wolWhenDown", "INTEGER", true, 0);
            column(monitorColumns, "createdAt", "INTEGER", true, 0);
            result = validate(db, new TableInfo("DeviceMonitor", monitorColumns, new HashSet<>(0), new HashSet<>(0)));
            if (!result.isValid) {
                return result;
            }

            final HashMap<String, TableInfo.Column> scheduleColumns = new HashMap<>(16);
            column(scheduleColumns, "id", "INTEGER", false, 1);
            column(scheduleColumns, "deviceId", "INTEGER", true, 0);
            column(scheduleColumns, "recurrence", "TEXT", true, 0);
            column(scheduleColumns, "hour", "INTEGER", true, 0);
            column(scheduleColumns, "minute", "INTEGER", true, 0);
            column(scheduleColumns, "weekDays", "TEXT", true, 0);
            column(scheduleColumns, "monthDay", "INTEGER", false, 0);
            column(scheduleColumns, "month", "INTEGER", false, 0);
            column(scheduleColumns, "year", "INTEGER", false, 0);
            column(scheduleColumns, "timeZone", "TEXT", true, 0);
            column(scheduleColumns, "isActive", "INTEGER", true, 0);
            column(scheduleColumns, "runUntil", "INTEGER", false, 0);
            column(scheduleColumns, "nextRun", "INTEGER", false, 0);
            column(scheduleColumns, "lastRun", "INTEGER", false, 0);
            column(scheduleColumns, "notificationOnTrigger", "INTEGER", true, 0);
            column(scheduleColumns, "createdAt", "INTEGER", true, 0);
            result = validate(db, new TableInfo("Schedule", scheduleColumns, new HashSet<>(0), new HashSet<>(0)));
            if (!result.isValid) {
                return result;
            }

            final HashMap<String, TableInfo.Column> sshColumns = new HashMap<>(13);
            column(sshColumns, "id", "INTEGER", false, 1);
            column(sshColumns, "commandTitle", "TEXT", true, 0);
            column(sshColumns, "remoteHost", "TEXT", true, 0);
            column(sshColumns, "port", "INTEGER", true, 0);
            column(sshColumns, "username", "TEXT", true, 0);
            column(sshColumns, "password", "TEXT", true, 0);
            column(sshColumns, "command", "TEXT", true, 0);
            column(sshColumns, "widgetId", "INTEGER", true, 0);
            column(sshColumns, "triggerCount", "INTEGER", true, 0);
            column(sshColumns, "isRunning", "INTEGER", true, 0);
            column(sshColumns, "isSelected", "INTEGER", true, 0);
            column(sshColumns, "listPosition", "INTEGER", true, 0);
            column(sshColumns, "createdAt", "INTEGER", true, 0);
            return validate(db, new TableInfo("SshCommand", sshColumns, new HashSet<>(0), new HashSet<>(0)));
        }

        private static void column(Map<String, TableInfo.Column> columns, String name, String type, boolean notNull, int primaryKeyPosition) {
            // A null default value means the expected column has no DEFAULT clause.
            // CREATED_FROM_ENTITY marks this as the code's expectation rather than something read
            // from the file.
            columns.put(name, new TableInfo.Column(name, type, notNull, primaryKeyPosition, null, TableInfo.CREATED_FROM_ENTITY));
        }

        private static RoomOpenHelper.ValidationResult validate(SupportSQLiteDatabase db, TableInfo expected) {
            // TableInfo.read takes the table's actual columns, foreign keys and indices from the
            // open database. A missing table yields no columns and so fails the comparison.
            final TableInfo existing = TableInfo.read(db, expected.name);
            if (!expected.equals(existing)) {
                // The message holds both shapes, the table name followed by Expected and Found,
                // and Room includes it in the error it raises when it rejects the schema.
                return new RoomOpenHelper.ValidationResult(false, expected.name + "\n Expected:\n" + expected + "\n Found:\n" + existing);
            }
            return new RoomOpenHelper.ValidationResult(true, null);
        }
    }
}
