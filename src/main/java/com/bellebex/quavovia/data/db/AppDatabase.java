/*
 * Room database contract declaring the four DAOs, for Device, DeviceMonitor, Schedule and
 * SshCommand, that AppDatabase_Impl creates and caches.
 */
package com.bellebex.quavovia.data.db;

import androidx.room.RoomDatabase;

import app.dao.DeviceDao;
import app.dao.DeviceMonitorDao;
import app.dao.ScheduleDao;
import app.dao.SshCommandDao;

public abstract class AppDatabase extends RoomDatabase {
    public abstract DeviceDao deviceDao();

    public abstract DeviceMonitorDao deviceMonitorDao();

    public abstract ScheduleDao scheduleDao();

    public abstract SshCommandDao sshCommandDao();
}
