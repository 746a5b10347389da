package com.bellebex.quavovia.data.db;

import D0.DatabaseConfiguration;
import D0.InvalidationTracker;
import D0.RoomOpenHelper;

import H0.SupportSQLiteOpenHelper;
import H0.c_2;

import T0.D_2;

import android.content.Context;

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
import dao.DeviceMonitorDaoImpl;
import app.dao.ScheduleDao;
import dao.ScheduleDaoImpl;
import app.dao.SshCommandDao;

public final class AppDatabase_Impl extends AppDatabase {
    public volatile DeviceDao _deviceDao;
    public volatile DeviceMonitorDaoImpl _deviceMonitorDao;
    public volatile ScheduleDaoImpl _scheduleDao;
    public volatile SshCommandDao _sshCommandDao;

    @Override
    public final InvalidationTracker d() {
        HashMap tablesMap = new HashMap<>(0);
        HashMap viewsMap = new HashMap<>(0);
        // Lists the tables Room tracks for changes. A new table must be added here, or its
        // observers are never notified.
        return new InvalidationTracker(this, tablesMap, viewsMap, "Device", "DeviceMonitor", "Schedule", "SshCommand");
    }

    @Override
    public final SupportSQLiteOpenHelper e(DatabaseConfiguration config) {
        // Room compares these schema hashes with the ones stored in the database file, so they
        // must change together with the schema.
        RoomOpenHelper openCallback = new RoomOpenHelper(config, new D_2(this, 10, 1), "54a706d73471105bd9d0d4dc70a71df6",
                "35b9e5f991cc0b0f83847e39e23310a2");
        Context context = config.a;
        c_2 sqliteConfig = new c_2(context, config.b, openCallback, false, false);
        return config.c.b(sqliteConfig);
    }

    @Override
    public final List f(LinkedHashMap autoMigrationSpecs) {
        // No automatic migrations are declared.
        return new ArrayList<>();
    }

    @Override
    public final Set i() {
        return new HashSet<>();
    }

    @Override
    public final Map j() {
        HashMap typeConvertersMap = new HashMap<>();
        // No DAO needs a type converter; each maps to an empty list.
        typeConvertersMap.put(DeviceDao.class, Collections.emptyList());
        typeConvertersMap.put(DeviceMonitorDao.class, Collections.emptyList());
        typeConvertersMap.put(ScheduleDao.class, Collections.emptyList());
        typeConvertersMap.put(SshCommandDao.class, Collections.emptyList());
        return typeConvertersMap;
    }

    @Override
    public final DeviceDao deviceDao() {
        // Double-checked locking gives one DAO per database. The volatile field ensures the
        // unlocked read sees a fully built instance, and the lock stops two threads from both
        // creating one.
        if (this._deviceDao != null) {
            return this._deviceDao;
        }
        DeviceDao dao;
        synchronized (this) {
            if (this._deviceDao == null) {
                this._deviceDao = new DeviceDao(this);
            }
            dao = this._deviceDao;
        }
        return dao;
    }

    @Override
    public final DeviceMonitorDao deviceMonitorDao() {
        if (this._deviceMonitorDao != null) {
            return this._deviceMonitorDao;
        }
        DeviceMonitorDaoImpl dao;
        synchronized (this) {
            if (this._deviceMonitorDao == null) {
                this._deviceMonitorDao = new DeviceMonitorDaoImpl(this);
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
        ScheduleDaoImpl dao;
        synchronized (this) {
            if (this._scheduleDao == null) {
                this._scheduleDao = new ScheduleDaoImpl(this);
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
                this._sshCommandDao = new SshCommandDao(this);
            }
            dao = this._sshCommandDao;
        }
        return dao;
    }
}
