/*
 * Runs one prepared Room query against the DAO's database and turns the result into a value whose
 * shape is chosen by the int kind. call() dispatches on kind. Kinds 0, 1, 2, 5, 6, 8, 10 and
 * unlisted kinds go through readDeviceList(), which maps every row into a Device list. Kinds 4 and
 * 9 build at most one Device from the first row, kind 3 returns the first column as an Integer,
 * and kind 7 returns it as a nullable Long. Each read opens a cursor with DBUtil.query, resolves
 * 23 column indexes by name, reads the rows and closes the cursor in a finally block. Every path
 * except kind 1 also releases the query in that finally block, so each instance should run only
 * once.
 */
package app.dao;

import android.database.Cursor;

import com.bellebex.quavovia.data.model.Device;

import cursors.CursorColumns;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Callable whose raw Object result depends on kind: a List of Device, a single Device or null, an
 * Integer, or a Long or null. The caller must cast the result by the kind it passed in, because
 * nothing in the type checks that match.
 */
public final class DeviceQueryCallable implements Callable {
    /**
     * Selects the read path in call() and readDeviceList(), and whether finalize() releases the
     * query. It is fixed at construction. Values with no case of their own fall to the default
     * branches, which read a full Device list and release the query.
     */
    public final int kind;
    /**
     * DAO whose database field is handed to DBUtil.query by every read; no other member of it is
     * used here.
     */
    public final DeviceDao source;
    /**
     * Prepared statement, bound by whoever built it, executed once per call. All paths except kind
     * 1 release it when they finish, so the same instance must not be run a second time.
     */
    public final RoomSQLiteQuery query;

    /**
     * Stores the three values as given, with no checks. A null source fails with a
     * NullPointerException only later, when a read first reaches this.source.database.
     */
    public DeviceQueryCallable(final DeviceDao source, final RoomSQLiteQuery query, final int kind) {
        this.kind = kind;
        this.source = source;
        this.query = query;
    }

    /**
     * Reads every row into a Device list, then closes the cursor and releases the query. It is
     * used by kind 0 and by any kind that reaches readDeviceList's default branch. The other list
     * readers repeat this same body and differ at most in their finally block.
     */
    private ArrayList<Device> readAllDevices() {
        final RoomSQLiteQuery query = this.query;
        // The cursor is opened before the try starts, so if DBUtil.query itself throws, neither
        // the close nor the release in the finally block runs.
        final Cursor query2 = DBUtil.query(this.source.database, query, false);
        try {
            // Each index is resolved once by name before any row is read, and the loop then reads
            // by these int positions. Every name here must match a column that the query returns,
            // whatever its place in the select list.
            final int columnIndexOrThrow = CursorColumns.getColumnIndexOrThrow(query2, "id");
            final int columnIndexOrThrow2 = CursorColumns.getColumnIndexOrThrow(query2, "hostname");
            final int columnIndexOrThrow3 = CursorColumns.getColumnIndexOrThrow(query2, "mac");
            final int columnIndexOrThrow4 = CursorColumns.getColumnIndexOrThrow(query2, "type");
            final int columnIndexOrThrow5 = CursorColumns.getColumnIndexOrThrow(query2, "remoteHost");
            final int columnIndexOrThrow6 = CursorColumns.getColumnIndexOrThrow(query2, "port");
            final int columnIndexOrThrow7 = CursorColumns.getColumnIndexOrThrow(query2, "broadcast");
            final int columnIndexOrThrow8 = CursorColumns.getColumnIndexOrThrow(query2, "ipAddress");
            final int columnIndexOrThrow9 = CursorColumns.getColumnIndexOrThrow(query2, "ipLastUpdatedAt");
            final int columnIndexOrThrow10 = CursorColumns.getColumnIndexOrThrow(query2, "isManualIpAddress");
            final int columnIndexOrThrow11 = CursorColumns.getColumnIndexOrThrow(query2, "color");
            final int columnIndexOrThrow12 = CursorColumns.getColumnIndexOrThrow(query2, "listPosition");
            final int columnIndexOrThrow13 = CursorColumns.getColumnIndexOrThrow(query2, "wifiSsid");
            final int columnIndexOrThrow14 = CursorColumns.getColumnIndexOrThrow(query2, "wakeOnWifi");
            final int columnIndexOrThrow15 = CursorColumns.getColumnIndexOrThrow(query2, "isVpnAccessible");
            final int columnIndexOrThrow16 = CursorColumns.getColumnIndexOrThrow(query2, "secureOn");
            final int columnIndexOrThrow17 = CursorColumns.getColumnIndexOrThrow(query2, "widgetId");
            final int columnIndexOrThrow18 = CursorColumns.getColumnIndexOrThrow(query2, "triggerCount");
            final int columnIndexOrThrow19 = CursorColumns.getColumnIndexOrThrow(query2, "isSelected");
            final int columnIndexOrThrow20 = CursorColumns.getColumnIndexOrThrow(query2, "isAlive");
            final int columnIndexOrThrow21 = CursorColumns.getColumnIndexOrThrow(query2, "isWaking");
            final int columnIndexOrThrow22 = CursorColumns.getColumnIndexOrThrow(query2, "latency");
            final int columnIndexOrThrow23 = CursorColumns.getColumnIndexOrThrow(query2, "createdAt");
            // Sizes the list to the cursor's row count up front. An empty result gives an empty
            // list, never null.
            final ArrayList<Device> list = new ArrayList<Device>(query2.getCount());
            // moveToNext starts before the first row, so the first call lands on row 0 and the
            // loop ends after the last row. With zero rows the body never runs.
            while (query2.moveToNext()) {
                Long value;
                // id is nullable: a NULL id becomes a null Long instead of a number.
                if (query2.isNull(columnIndexOrThrow)) {
                    value = null;
                }
                else {
                    value = query2.getLong(columnIndexOrThrow);
                }
                // hostname, mac and type are read with getString without an isNull check, so
                // whatever the cursor gives for a NULL is passed straight into Device.
                final String string = query2.getString(columnIndexOrThrow2);
                final String string2 = query2.getString(columnIndexOrThrow3);
                final String string3 = query2.getString(columnIndexOrThrow4);
                String s;
                // remoteHost, broadcast, ipAddress, wifiSsid and secureOn each get an explicit
                // isNull check that turns SQL NULL into a Java null String.
                if (query2.isNull(columnIndexOrThrow5)) {
                    s = null;
                }
                else {
                    s = query2.getString(columnIndexOrThrow5);
                }
                // port is read as a String, not a number, and without an isNull check.
                final String string4 = query2.getString(columnIndexOrThrow6);
                String s2;
                if (query2.isNull(columnIndexOrThrow7)) {
                    s2 = null;
                }
                else {
                    s2 = query2.getString(columnIndexOrThrow7);
                }
                String s3;
                if (query2.isNull(columnIndexOrThrow8)) {
                    s3 = null;
                }
                else {
                    s3 = query2.getString(columnIndexOrThrow8);
                }
                // ipLastUpdatedAt goes into a primitive long with no isNull check, so the Device
                // always receives a number here.
                final long long1 = query2.getLong(columnIndexOrThrow9);
                // Booleans are stored as integers and any nonzero value counts as true: 1, 2 and
                // -1 all give true, and only 0 gives false.
                final boolean b = query2.getInt(columnIndexOrThrow10) != 0;
                Integer value2;
                // color is the only nullable Integer. NULL gives null and otherwise the stored int
                // is used, so a stored color of 0 stays distinct from no color.
                if (query2.isNull(columnIndexOrThrow11)) {
                    value2 = null;
                }
                else {
                    value2 = query2.getInt(columnIndexOrThrow11);
                }
                // listPosition is read as a long without an isNull check.
                final long long2 = query2.getLong(columnIndexOrThrow12);
                String s4;
                if (query2.isNull(columnIndexOrThrow13)) {
                    s4 = null;
                }
                else {
                    s4 = query2.getString(columnIndexOrThrow13);
                }
                // wakeOnWifi and isVpnAccessible follow the same nonzero-is-true rule as
                // isManualIpAddress.
                final boolean b2 = query2.getInt(columnIndexOrThrow14) != 0;
                final boolean b3 = query2.getInt(columnIndexOrThrow15) != 0;
                String s5;
                if (query2.isNull(columnIndexOrThrow16)) {
                    s5 = null;
                }
                else {
                    s5 = query2.getString(columnIndexOrThrow16);
                }
                // The 23 arguments follow the order of the column lookups above, from id to
                // createdAt. The last seven, widgetId through createdAt, are read inline with no
                // isNull checks, and three of them become nonzero-is-true booleans. A column
                // change must be mirrored here and in every other copy of this mapping.
                list.add(new Device(value, string, string2, string3, s, string4, s2, s3, long1, b, value2, long2, s4, b2, b3, s5, query2.getInt(columnIndexOrThrow17), query2.getLong(columnIndexOrThrow18), query2.getInt(columnIndexOrThrow19) != 0, query2.getInt(columnIndexOrThrow20) != 0, query2.getInt(columnIndexOrThrow21) != 0, query2.getLong(columnIndexOrThrow22), query2.getLong(columnIndexOrThrow23)));
            }
            // Returning from inside the try still runs the finally block, so the cursor is closed
            // and the query released before the caller gets the list.
            return list;
        }
        finally {
            // The cursor is closed before the query is released, so the statement goes back to
            // Room only after nothing reads through it. Both steps run whether the loop finished
            // or threw.
            query2.close();
            query.release();
        }
    }
    
    // The query is not released here; finalize() releases it for this kind.
    private ArrayList<Device> readAllDevicesKeepQuery() {
        // Uses the same row mapping as readAllDevices and is reached only for kind 1. Its finally
        // block closes the cursor but does not touch the query.
        final Cursor query = DBUtil.query(this.source.database, this.query, false);
        try {
            final int columnIndexOrThrow = CursorColumns.getColumnIndexOrThrow(query, "id");
            final int columnIndexOrThrow2 = CursorColumns.getColumnIndexOrThrow(query, "hostname");
            final int columnIndexOrThrow3 = CursorColumns.getColumnIndexOrThrow(query, "mac");
            final int columnIndexOrThrow4 = CursorColumns.getColumnIndexOrThrow(query, "type");
            final int columnIndexOrThrow5 = CursorColumns.getColumnIndexOrThrow(query, "remoteHost");
            final int columnIndexOrThrow6 = CursorColumns.getColumnIndexOrThrow(query, "port");
            final int columnIndexOrThrow7 = CursorColumns.getColumnIndexOrThrow(query, "broadcast");
            final int columnIndexOrThrow8 = CursorColumns.getColumnIndexOrThrow(query, "ipAddress");
            final int columnIndexOrThrow9 = CursorColumns.getColumnIndexOrThrow(query, "ipLastUpdatedAt");
            final int columnIndexOrThrow10 = CursorColumns.getColumnIndexOrThrow(query, "isManualIpAddress");
            final int columnIndexOrThrow11 = CursorColumns.getColumnIndexOrThrow(query, "color");
            final int columnIndexOrThrow12 = CursorColumns.getColumnIndexOrThrow(query, "listPosition");
            final int columnIndexOrThrow13 = CursorColumns.getColumnIndexOrThrow(query, "wifiSsid");
            final int columnIndexOrThrow14 = CursorColumns.getColumnIndexOrThrow(query, "wakeOnWifi");
            final int columnIndexOrThrow15 = CursorColumns.getColumnIndexOrThrow(query, "isVpnAccessible");
            final int columnIndexOrThrow16 = CursorColumns.getColumnIndexOrThrow(query, "secureOn");
            final int columnIndexOrThrow17 = CursorColumns.getColumnIndexOrThrow(query, "widgetId");
            final int columnIndexOrThrow18 = CursorColumns.getColumnIndexOrThrow(query, "triggerCount");
            final int columnIndexOrThrow19 = CursorColumns.getColumnIndexOrThrow(query, "isSelected");
            final int columnIndexOrThrow20 = CursorColumns.getColumnIndexOrThrow(query, "isAlive");
            final int columnIndexOrThrow21 = CursorColumns.getColumnIndexOrThrow(query, "isWaking");
            final int columnIndexOrThrow22 = CursorColumns.getColumnIndexOrThrow(query, "latency");
            final int columnIndexOrThrow23 = CursorColumns.getColumnIndexOrThrow(query, "createdAt");
            // As in readAllDevices, an empty result yields an empty list rather than null.
            final ArrayList<Device> list = new ArrayList<Device>(query.getCount());
            while (query.moveToNext()) {
                Long value;
                if (query.isNull(columnIndexOrThrow)) {
                    value = null;
                }
                else {
                    value = query.getLong(columnIndexOrThrow);
                }
                final String string = query.getString(columnIndexOrThrow2);
                final String string2 = query.getString(columnIndexOrThrow3);
                final String string3 = query.getString(columnIndexOrThrow4);
                String s;
                if (query.isNull(columnIndexOrThrow5)) {
                    s = null;
                }
                else {
                    s = query.getString(columnIndexOrThrow5);
                }
                final String string4 = query.getString(columnIndexOrThrow6);
                String s2;
                if (query.isNull(columnIndexOrThrow7)) {
                    s2 = null;
                }
                else {
                    s2 = query.getString(columnIndexOrThrow7);
                }
                String s3;
                if (query.isNull(columnIndexOrThrow8)) {
                    s3 = null;
                }
                else {
                    s3 = query.getString(columnIndexOrThrow8);
                }
                final long long1 = query.getLong(columnIndexOrThrow9);
                final boolean b = query.getInt(columnIndexOrThrow10) != 0;
                Integer value2;
                if (query.isNull(columnIndexOrThrow11)) {
                    value2 = null;
                }
                else {
                    value2 = query.getInt(columnIndexOrThrow11);
                }
                final long long2 = query.getLong(columnIndexOrThrow12);
                String s4;
                if (query.isNull(columnIndexOrThrow13)) {
                    s4 = null;
                }
                else {
                    s4 = query.getString(columnIndexOrThrow13);
                }
                final boolean b2 = query.getInt(columnIndexOrThrow14) != 0;
                final boolean b3 = query.getInt(columnIndexOrThrow15) != 0;
                String s5;
                if (query.isNull(columnIndexOrThrow16)) {
                    s5 = null;
                }
                else {
                    s5 = query.getString(columnIndexOrThrow16);
                }
                // Uses the same 23-argument order as readAllDevices.
                list.add(new Device(value, string, string2, string3, s, string4, s2, s3, long1, b, value2, long2, s4, b2, b3, s5, query.getInt(columnIndexOrThrow17), query.getLong(columnIndexOrThrow18), query.getInt(columnIndexOrThrow19) != 0, query.getInt(columnIndexOrThrow20) != 0, query.getInt(columnIndexOrThrow21) != 0, query.getLong(columnIndexOrThrow22), query.getLong(columnIndexOrThrow23)));
            }
            return list;
        }
        finally {
            // Because only the cursor is closed, the query stays out of Room's pool until the
            // garbage collector finalizes this object, and that can happen at any later time or
            // not at all.
            query.close();
        }
    }

    /**
     * Reached only for kind 2. Its body and finally block match readAllDevices line for line, so
     * it also releases the query after the read.
     */
    private ArrayList<Device> readAllDevicesReleasing() {
        final RoomSQLiteQuery query = this.query;
        final Cursor query2 = DBUtil.query(this.source.database, query, false);
        try {
            final int columnIndexOrThrow = CursorColumns.getColumnIndexOrThrow(query2, "id");
            final int columnIndexOrThrow2 = CursorColumns.getColumnIndexOrThrow(query2, "hostname");
            final int columnIndexOrThrow3 = CursorColumns.getColumnIndexOrThrow(query2, "mac");
            final int columnIndexOrThrow4 = CursorColumns.getColumnIndexOrThrow(query2, "type");
            final int columnIndexOrThrow5 = CursorColumns.getColumnIndexOrThrow(query2, "remoteHost");
            final int columnIndexOrThrow6 = CursorColumns.getColumnIndexOrThrow(query2, "port");
            final int columnIndexOrThrow7 = CursorColumns.getColumnIndexOrThrow(query2, "broadcast");
            final int columnIndexOrThrow8 = CursorColumns.getColumnIndexOrThrow(query2, "ipAddress");
            final int columnIndexOrThrow9 = CursorColumns.getColumnIndexOrThrow(query2, "ipLastUpdatedAt");
            final int columnIndexOrThrow10 = CursorColumns.getColumnIndexOrThrow(query2, "isManualIpAddress");
            final int columnIndexOrThrow11 = CursorColumns.getColumnIndexOrThrow(query2, "color");
            final int columnIndexOrThrow12 = CursorColumns.getColumnIndexOrThrow(query2, "listPosition");
            final int columnIndexOrThrow13 = CursorColumns.getColumnIndexOrThrow(query2, "wifiSsid");
            final int columnIndexOrThrow14 = CursorColumns.getColumnIndexOrThrow(query2, "wakeOnWifi");
            final int columnIndexOrThrow15 = CursorColumns.getColumnIndexOrThrow(query2, "isVpnAccessible");
            final int columnIndexOrThrow16 = CursorColumns.getColumnIndexOrThrow(query2, "secureOn");
            final int columnIndexOrThrow17 = CursorColumns.getColumnIndexOrThrow(query2, "widgetId");
            final int columnIndexOrThrow18 = CursorColumns.getColumnIndexOrThrow(query2, "triggerCount");
            final int columnIndexOrThrow19 = CursorColumns.getColumnIndexOrThrow(query2, "isSelected");
            final int columnIndexOrThrow20 = CursorColumns.getColumnIndexOrThrow(query2, "isAlive");
            final int columnIndexOrThrow21 = CursorColumns.getColumnIndexOrThrow(query2, "isWaking");
            final int columnIndexOrThrow22 = CursorColumns.getColumnIndexOrThrow(query2, "latency");
            final int columnIndexOrThrow23 = CursorColumns.getColumnIndexOrThrow(query2, "createdAt");
            // As in the other readers, zero rows give an empty list.
            final ArrayList<Device> list = new ArrayList<Device>(query2.getCount());
            while (query2.moveToNext()) {
                Long value;
                if (query2.isNull(columnIndexOrThrow)) {
                    value = null;
                }
                else {
                    value = query2.getLong(columnIndexOrThrow);
                }
                final String string = query2.getString(columnIndexOrThrow2);
                final String string2 = query2.getString(columnIndexOrThrow3);
                final String string3 = query2.getString(columnIndexOrThrow4);
                String s;
                if (query2.isNull(columnIndexOrThrow5)) {
                    s = null;
                }
                else {
                    s = query2.getString(columnIndexOrThrow5);
                }
                final String string4 = query2.getString(columnIndexOrThrow6);
                String s2;
                if (query2.isNull(columnIndexOrThrow7)) {
                    s2 = null;
                }
                else {
                    s2 = query2.getString(columnIndexOrThrow7);
                }
                String s3;
                if (query2.isNull(columnIndexOrThrow8)) {
                    s3 = null;
                }
                else {
                    s3 = query2.getString(columnIndexOrThrow8);
                }
                final long long1 = query2.getLong(columnIndexOrThrow9);
                final boolean b = query2.getInt(columnIndexOrThrow10) != 0;
                Integer value2;
                if (query2.isNull(columnIndexOrThrow11)) {
                    value2 = null;
                }
                else {
                    value2 = query2.getInt(columnIndexOrThrow11);
                }
                final long long2 = query2.getLong(columnIndexOrThrow12);
                String s4;
                if (query2.isNull(columnIndexOrThrow13)) {
                    s4 = null;
                }
                else {
                    s4 = query2.getString(columnIndexOrThrow13);
                }
                final boolean b2 = query2.getInt(columnIndexOrThrow14) != 0;
                final boolean b3 = query2.getInt(columnIndexOrThrow15) != 0;
                String s5;
                if (query2.isNull(columnIndexOrThrow16)) {
                    s5 = null;
                }
                else {
                    s5 = query2.getString(columnIndexOrThrow16);
                }
                // Uses the same argument order as the other list readers.
                list.add(new Device(value, string, string2, string3, s, string4, s2, s3, long1, b, value2, long2, s4, b2, b3, s5, query2.getInt(columnIndexOrThrow17), query2.getLong(columnIndexOrThrow18), query2.getInt(columnIndexOrThrow19) != 0, query2.getInt(columnIndexOrThrow20) != 0, query2.getInt(columnIndexOrThrow21) != 0, query2.getLong(columnIndexOrThrow22), query2.getLong(columnIndexOrThrow23)));
            }
            return list;
        }
        finally {
            // Closes the cursor first and then releases the query, the same order as in
            // readAllDevices.
            query2.close();
            query.release();
        }
    }
    
    /**
     * Shared by kinds 5, 8 and 10 through readDeviceList. Its effect is identical to
     * readAllDevices, including the release of the query afterwards.
     */
    private ArrayList<Device> readAllDevicesWithRelease() {
        final RoomSQLiteQuery query = this.query;
        final Cursor query2 = DBUtil.query(this.source.database, query, false);
        try {
            final int columnIndexOrThrow = CursorColumns.getColumnIndexOrThrow(query2, "id");
            final int columnIndexOrThrow2 = CursorColumns.getColumnIndexOrThrow(query2, "hostname");
            final int columnIndexOrThrow3 = CursorColumns.getColumnIndexOrThrow(query2, "mac");
            final int columnIndexOrThrow4 = CursorColumns.getColumnIndexOrThrow(query2, "type");
            final int columnIndexOrThrow5 = CursorColumns.getColumnIndexOrThrow(query2, "remoteHost");
            final int columnIndexOrThrow6 = CursorColumns.getColumnIndexOrThrow(query2, "port");
            final int columnIndexOrThrow7 = CursorColumns.getColumnIndexOrThrow(query2, "broadcast");
            final int columnIndexOrThrow8 = CursorColumns.getColumnIndexOrThrow(query2, "ipAddress");
            final int columnIndexOrThrow9 = CursorColumns.getColumnIndexOrThrow(query2, "ipLastUpdatedAt");
            final int columnIndexOrThrow10 = CursorColumns.getColumnIndexOrThrow(query2, "isManualIpAddress");
            final int columnIndexOrThrow11 = CursorColumns.getColumnIndexOrThrow(query2, "color");
            final int columnIndexOrThrow12 = CursorColumns.getColumnIndexOrThrow(query2, "listPosition");
            final int columnIndexOrThrow13 = CursorColumns.getColumnIndexOrThrow(query2, "wifiSsid");
            final int columnIndexOrThrow14 = CursorColumns.getColumnIndexOrThrow(query2, "wakeOnWifi");
            final int columnIndexOrThrow15 = CursorColumns.getColumnIndexOrThrow(query2, "isVpnAccessible");
            final int columnIndexOrThrow16 = CursorColumns.getColumnIndexOrThrow(query2, "secureOn");
            final int columnIndexOrThrow17 = CursorColumns.getColumnIndexOrThrow(query2, "widgetId");
            final int columnIndexOrThrow18 = CursorColumns.getColumnIndexOrThrow(query2, "triggerCount");
            final int columnIndexOrThrow19 = CursorColumns.getColumnIndexOrThrow(query2, "isSelected");
            final int columnIndexOrThrow20 = CursorColumns.getColumnIndexOrThrow(query2, "isAlive");
            final int columnIndexOrThrow21 = CursorColumns.getColumnIndexOrThrow(query2, "isWaking");
            final int columnIndexOrThrow22 = CursorColumns.getColumnIndexOrThrow(query2, "latency");
            final int columnIndexOrThrow23 = CursorColumns.getColumnIndexOrThrow(query2, "createdAt");
            // With no rows, the list stays empty and is returned as is.
            final ArrayList<Device> list = new ArrayList<Device>(query2.getCount());
            while (query2.moveToNext()) {
                Long value;
                if (query2.isNull(columnIndexOrThrow)) {
                    value = null;
                }
                else {
                    value = query2.getLong(columnIndexOrThrow);
                }
                final String string = query2.getString(columnIndexOrThrow2);
                final String string2 = query2.getString(columnIndexOrThrow3);
                final String string3 = query2.getString(columnIndexOrThrow4);
                String s;
                if (query2.isNull(columnIndexOrThrow5)) {
                    s = null;
                }
                else {
                    s = query2.getString(columnIndexOrThrow5);
                }
                final String string4 = query2.getString(columnIndexOrThrow6);
                String s2;
                if (query2.isNull(columnIndexOrThrow7)) {
                    s2 = null;
                }
                else {
                    s2 = query2.getString(columnIndexOrThrow7);
                }
                String s3;
                if (query2.isNull(columnIndexOrThrow8)) {
                    s3 = null;
                }
                else {
                    s3 = query2.getString(columnIndexOrThrow8);
                }
                final long long1 = query2.getLong(columnIndexOrThrow9);
                final boolean b = query2.getInt(columnIndexOrThrow10) != 0;
                Integer value2;
                if (query2.isNull(columnIndexOrThrow11)) {
                    value2 = null;
                }
                else {
                    value2 = query2.getInt(columnIndexOrThrow11);
                }
                final long long2 = query2.getLong(columnIndexOrThrow12);
                String s4;
                if (query2.isNull(columnIndexOrThrow13)) {
                    s4 = null;
                }
                else {
                    s4 = query2.getString(columnIndexOrThrow13);
                }
                final boolean b2 = query2.getInt(columnIndexOrThrow14) != 0;
                final boolean b3 = query2.getInt(columnIndexOrThrow15) != 0;
                String s5;
                if (query2.isNull(columnIndexOrThrow16)) {
                    s5 = null;
                }
                else {
                    s5 = query2.getString(columnIndexOrThrow16);
                }
                // The mapping matches the other list readers column for column.
                list.add(new Device(value, string, string2, string3, s, string4, s2, s3, long1, b, value2, long2, s4, b2, b3, s5, query2.getInt(columnIndexOrThrow17), query2.getLong(columnIndexOrThrow18), query2.getInt(columnIndexOrThrow19) != 0, query2.getInt(columnIndexOrThrow20) != 0, query2.getInt(columnIndexOrThrow21) != 0, query2.getLong(columnIndexOrThrow22), query2.getLong(columnIndexOrThrow23)));
            }
            return list;
        }
        finally {
            // Runs on both normal return and exception, so a failing column read still frees the
            // cursor and the query.
            query2.close();
            query.release();
        }
    }

    /**
     * Builds a Device from the first row only and returns null when the query yields no rows; any
     * extra rows are ignored. call() reaches it for kinds 4 and 9, and it releases the query
     * afterwards.
     */
    public final Device queryFirstDevice() {
        final RoomSQLiteQuery query = this.query;
        // Stays null unless moveToFirst finds a row, so an empty result returns null instead of
        // throwing.
        Device value = null;
        final Cursor query2 = DBUtil.query(this.source.database, query, false);
        try {
            final int columnIndexOrThrow = CursorColumns.getColumnIndexOrThrow(query2, "id");
            final int columnIndexOrThrow2 = CursorColumns.getColumnIndexOrThrow(query2, "hostname");
            final int columnIndexOrThrow3 = CursorColumns.getColumnIndexOrThrow(query2, "mac");
            final int columnIndexOrThrow4 = CursorColumns.getColumnIndexOrThrow(query2, "type");
            final int columnIndexOrThrow5 = CursorColumns.getColumnIndexOrThrow(query2, "remoteHost");
            final int columnIndexOrThrow6 = CursorColumns.getColumnIndexOrThrow(query2, "port");
            final int columnIndexOrThrow7 = CursorColumns.getColumnIndexOrThrow(query2, "broadcast");
            final int columnIndexOrThrow8 = CursorColumns.getColumnIndexOrThrow(query2, "ipAddress");
            final int columnIndexOrThrow9 = CursorColumns.getColumnIndexOrThrow(query2, "ipLastUpdatedAt");
            final int columnIndexOrThrow10 = CursorColumns.getColumnIndexOrThrow(query2, "isManualIpAddress");
            final int columnIndexOrThrow11 = CursorColumns.getColumnIndexOrThrow(query2, "color");
            final int columnIndexOrThrow12 = CursorColumns.getColumnIndexOrThrow(query2, "listPosition");
            final int columnIndexOrThrow13 = CursorColumns.getColumnIndexOrThrow(query2, "wifiSsid");
            final int columnIndexOrThrow14 = CursorColumns.getColumnIndexOrThrow(query2, "wakeOnWifi");
            final int columnIndexOrThrow15 = CursorColumns.getColumnIndexOrThrow(query2, "isVpnAccessible");
            final int columnIndexOrThrow16 = CursorColumns.getColumnIndexOrThrow(query2, "secureOn");
            final int columnIndexOrThrow17 = CursorColumns.getColumnIndexOrThrow(query2, "widgetId");
            final int columnIndexOrThrow18 = CursorColumns.getColumnIndexOrThrow(query2, "triggerCount");
            final int columnIndexOrThrow19 = CursorColumns.getColumnIndexOrThrow(query2, "isSelected");
            final int columnIndexOrThrow20 = CursorColumns.getColumnIndexOrThrow(query2, "isAlive");
            final int columnIndexOrThrow21 = CursorColumns.getColumnIndexOrThrow(query2, "isWaking");
            final int columnIndexOrThrow22 = CursorColumns.getColumnIndexOrThrow(query2, "latency");
            final int columnIndexOrThrow23 = CursorColumns.getColumnIndexOrThrow(query2, "createdAt");
            // moveToFirst returns false on an empty cursor. With 3 rows it positions on row 0, and
            // rows 1 and 2 are never read.
            if (query2.moveToFirst()) {
                Long value2;
                if (query2.isNull(columnIndexOrThrow)) {
                    value2 = null;
                }
                else {
                    value2 = query2.getLong(columnIndexOrThrow);
                }
                final String string = query2.getString(columnIndexOrThrow2);
                final String string2 = query2.getString(columnIndexOrThrow3);
                final String string3 = query2.getString(columnIndexOrThrow4);
                String s;
                if (query2.isNull(columnIndexOrThrow5)) {
                    s = null;
                }
                else {
                    s = query2.getString(columnIndexOrThrow5);
                }
                final String string4 = query2.getString(columnIndexOrThrow6);
                String s2;
                if (query2.isNull(columnIndexOrThrow7)) {
                    s2 = null;
                }
                else {
                    s2 = query2.getString(columnIndexOrThrow7);
                }
                String s3;
                if (query2.isNull(columnIndexOrThrow8)) {
                    s3 = null;
                }
                else {
                    s3 = query2.getString(columnIndexOrThrow8);
                }
                final long long1 = query2.getLong(columnIndexOrThrow9);
                final boolean b = query2.getInt(columnIndexOrThrow10) != 0;
                Integer value3;
                if (query2.isNull(columnIndexOrThrow11)) {
                    value3 = null;
                }
                else {
                    value3 = query2.getInt(columnIndexOrThrow11);
                }
                final long long2 = query2.getLong(columnIndexOrThrow12);
                String s4;
                if (query2.isNull(columnIndexOrThrow13)) {
                    s4 = null;
                }
                else {
                    s4 = query2.getString(columnIndexOrThrow13);
                }
                final boolean b2 = query2.getInt(columnIndexOrThrow14) != 0;
                final boolean b3 = query2.getInt(columnIndexOrThrow15) != 0;
                String s5;
                if (query2.isNull(columnIndexOrThrow16)) {
                    s5 = null;
                }
                else {
                    s5 = query2.getString(columnIndexOrThrow16);
                }
                // Unlike in the list readers, the last seven columns are first read into locals.
                // Their values, conversions and order in the constructor call are the same.
                final int int1 = query2.getInt(columnIndexOrThrow17);
                final long long3 = query2.getLong(columnIndexOrThrow18);
                final boolean b4 = query2.getInt(columnIndexOrThrow19) != 0;
                final boolean b5 = query2.getInt(columnIndexOrThrow20) != 0;
                final boolean b6 = query2.getInt(columnIndexOrThrow21) != 0;
                final long long4 = query2.getLong(columnIndexOrThrow22);
                final long long5 = query2.getLong(columnIndexOrThrow23);
                value = new Device(value2, string, string2, string3, s, string4, s2, s3, long1, b, value3, long2, s4, b2, b3, s5, int1, long3, b4, b5, b6, long4, long5);
            }
            // Returned from inside the try, so the finally block still closes the cursor and
            // releases the query before the caller sees the Device or null.
            return value;
        }
        finally {
            // Closes the cursor, then releases the query, as the list readers do.
            query2.close();
            query.release();
        }
    }

    /**
     * Maps every row to a Device for the list kinds, choosing among readers that differ only in
     * whether they release the query. call() answers kinds 3, 4, 7 and 9 itself, so they reach
     * this method only if it is called directly, and then they take the default branch.
     */
    public final ArrayList<Device> readDeviceList() {
        // Each listed kind selects a reader. Any kind without a case, such as 3, 11 or -1, falls
        // to default.
        switch (this.kind) {
            case 0: {
                return this.readAllDevices();
            }
            case 1: {
                // Kind 1 is the only path that leaves the query unreleased after the read.
                return this.readAllDevicesKeepQuery();
            }
            case 2: {
                return this.readAllDevicesReleasing();
            }
            case 5: {
                // Kinds 5, 8 and 10 all share readAllDevicesWithRelease.
                return this.readAllDevicesWithRelease();
            }
            case 6: {
                // Kind 6 inlines the same read, close and release as readAllDevices instead of
                // calling a helper, and its result is identical.
                final RoomSQLiteQuery query3 = this.query;
                final Cursor query4 = DBUtil.query(this.source.database, query3, false);
                try {
                    final int columnIndexOrThrow = CursorColumns.getColumnIndexOrThrow(query4, "id");
                    final int columnIndexOrThrow2 = CursorColumns.getColumnIndexOrThrow(query4, "hostname");
                    final int columnIndexOrThrow3 = CursorColumns.getColumnIndexOrThrow(query4, "mac");
                    final int columnIndexOrThrow4 = CursorColumns.getColumnIndexOrThrow(query4, "type");
                    final int columnIndexOrThrow5 = CursorColumns.getColumnIndexOrThrow(query4, "remoteHost");
                    final int columnIndexOrThrow6 = CursorColumns.getColumnIndexOrThrow(query4, "port");
                    final int columnIndexOrThrow7 = CursorColumns.getColumnIndexOrThrow(query4, "broadcast");
                    final int columnIndexOrThrow8 = CursorColumns.getColumnIndexOrThrow(query4, "ipAddress");
                    final int columnIndexOrThrow9 = CursorColumns.getColumnIndexOrThrow(query4, "ipLastUpdatedAt");
                    final int columnIndexOrThrow10 = CursorColumns.getColumnIndexOrThrow(query4, "isManualIpAddress");
                    final int columnIndexOrThrow11 = CursorColumns.getColumnIndexOrThrow(query4, "color");
                    final int columnIndexOrThrow12 = CursorColumns.getColumnIndexOrThrow(query4, "listPosition");
                    final int columnIndexOrThrow13 = CursorColumns.getColumnIndexOrThrow(query4, "wifiSsid");
                    final int columnIndexOrThrow14 = CursorColumns.getColumnIndexOrThrow(query4, "wakeOnWifi");
                    final int columnIndexOrThrow15 = CursorColumns.getColumnIndexOrThrow(query4, "isVpnAccessible");
                    final int columnIndexOrThrow16 = CursorColumns.getColumnIndexOrThrow(query4, "secureOn");
                    final int columnIndexOrThrow17 = CursorColumns.getColumnIndexOrThrow(query4, "widgetId");
                    final int columnIndexOrThrow18 = CursorColumns.getColumnIndexOrThrow(query4, "triggerCount");
                    final int columnIndexOrThrow19 = CursorColumns.getColumnIndexOrThrow(query4, "isSelected");
                    final int columnIndexOrThrow20 = CursorColumns.getColumnIndexOrThrow(query4, "isAlive");
                    final int columnIndexOrThrow21 = CursorColumns.getColumnIndexOrThrow(query4, "isWaking");
                    final int columnIndexOrThrow22 = CursorColumns.getColumnIndexOrThrow(query4, "latency");
                    final int columnIndexOrThrow23 = CursorColumns.getColumnIndexOrThrow(query4, "createdAt");
                    // The capacity comes from getCount, so zero rows give an empty list.
                    final ArrayList<Device> list = new ArrayList<Device>(query4.getCount());
                    while (query4.moveToNext()) {
                        Long value2;
                        if (query4.isNull(columnIndexOrThrow)) {
                            value2 = null;
                        }
                        else {
                            value2 = query4.getLong(columnIndexOrThrow);
                        }
                        final String string = query4.getString(columnIndexOrThrow2);
                        final String string2 = query4.getString(columnIndexOrThrow3);
                        final String string3 = query4.getString(columnIndexOrThrow4);
                        String s;
                        if (query4.isNull(columnIndexOrThrow5)) {
                            s = null;
                        }
                        else {
                            s = query4.getString(columnIndexOrThrow5);
                        }
                        final String string4 = query4.getString(columnIndexOrThrow6);
                        String s2;
                        if (query4.isNull(columnIndexOrThrow7)) {
                            s2 = null;
                        }
                        else {
                            s2 = query4.getString(columnIndexOrThrow7);
                        }
                        String s3;
                        if (query4.isNull(columnIndexOrThrow8)) {
                            s3 = null;
                        }
                        else {
                            s3 = query4.getString(columnIndexOrThrow8);
                        }
                        final long long1 = query4.getLong(columnIndexOrThrow9);
                        final boolean b = query4.getInt(columnIndexOrThrow10) != 0;
                        Integer value3;
                        if (query4.isNull(columnIndexOrThrow11)) {
                            value3 = null;
                        }
                        else {
                            value3 = query4.getInt(columnIndexOrThrow11);
                        }
                        final long long2 = query4.getLong(columnIndexOrThrow12);
                        String s4;
                        if (query4.isNull(columnIndexOrThrow13)) {
                            s4 = null;
                        }
                        else {
                            s4 = query4.getString(columnIndexOrThrow13);
                        }
                        final boolean b2 = query4.getInt(columnIndexOrThrow14) != 0;
                        final boolean b3 = query4.getInt(columnIndexOrThrow15) != 0;
                        String s5;
                        if (query4.isNull(columnIndexOrThrow16)) {
                            s5 = null;
                        }
                        else {
                            s5 = query4.getString(columnIndexOrThrow16);
                        }
                        // Uses the same argument order and null handling as the other list
                        // readers.
                        list.add(new Device(value2, string, string2, string3, s, string4, s2, s3, long1, b, value3, long2, s4, b2, b3, s5, query4.getInt(columnIndexOrThrow17), query4.getLong(columnIndexOrThrow18), query4.getInt(columnIndexOrThrow19) != 0, query4.getInt(columnIndexOrThrow20) != 0, query4.getInt(columnIndexOrThrow21) != 0, query4.getLong(columnIndexOrThrow22), query4.getLong(columnIndexOrThrow23)));
                    }
                    return list;
                }
                finally {
                    // Closes the cursor, then releases the query, even when a column read throws.
                    query4.close();
                    query3.release();
                }
            }
            case 8: {
                return this.readAllDevicesWithRelease();
            }
            case 10: {
                return this.readAllDevicesWithRelease();
            }
            default: {
                // The default branch reads the full list and releases the query, the same as kind
                // 0.
                return this.readAllDevices();
            }
        }
    }

    /**
     * Runs when the garbage collector finalizes this object, at no fixed time and possibly never.
     */
    @Override
    public final void finalize() throws Throwable {
        // Only kind 1 needs cleanup here, because its reader is the only one that did not release
        // the query.
        switch (this.kind) {
            case 1:
                // This kind keeps its query after reading, so it is released here.
                this.query.release();
                return;
            default:
                // Other kinds defer to Object's finalize, so a query their reader already released
                // is not released a second time.
                super.finalize();
                return;
        }
    }

    /**
     * Entry point for whoever runs the callable. The return type is Object because the result
     * shape depends on kind, as shown by each case below.
     */
    @Override
    public final Object call() {
        final int kind = this.kind;
        // default is listed first but still matches only kinds with no case of their own, such as
        // 11 or -1. Those kinds read the full Device list.
        switch (kind) {
            default: {
                return this.readDeviceList();
            }
            case 10: {
                return this.readDeviceList();
            }
            case 9: {
                // Kinds 4 and 9 return a single Device, or null for an empty result.
                return this.queryFirstDevice();
            }
            case 8: {
                return this.readDeviceList();
            }
            case 7: {
                // Kind 7 reads one scalar: the first column of the first row, as a Long.
                final RoomSQLiteQuery query = this.query;
                final Cursor query2 = DBUtil.query(this.source.database, query, false);
                try {
                    Long value = null;
                    // No row, or a NULL in column 0, leaves value null; a stored 42 returns Long
                    // 42. Later rows and other columns are ignored.
                    if (query2.moveToFirst()) {
                        if (!query2.isNull(0)) {
                            value = query2.getLong(0);
                        }
                    }
                    return value;
                }
                finally {
                    // Closes the cursor and then releases the query, whichever way the try block
                    // was left.
                    query2.close();
                    query.release();
                }
            }
            case 6: {
                return this.readDeviceList();
            }
            case 5: {
                return this.readDeviceList();
            }
            case 4: {
                return this.queryFirstDevice();
            }
            case 3: {
                // Kind 3 reads the first column of the first row as an int.
                final RoomSQLiteQuery query7 = this.query;
                final Cursor query8 = DBUtil.query(this.source.database, query7, false);
                try {
                    // Starts at 0, so an empty result and a stored 0 both return 0, while a stored
                    // 7 returns 7.
                    int int2 = 0;
                    if (query8.moveToFirst()) {
                        int2 = query8.getInt(0);
                    }
                    // Boxed to Integer because call() returns Object.
                    final Integer value8 = int2;
                    return value8;
                }
                finally {
                    // Follows the same close-then-release order as every other releasing path.
                    query8.close();
                    query7.release();
                }
            }
            case 2: {
                // Kinds 0, 1, 2, 5, 6, 8 and 10 all go through readDeviceList, which picks the
                // list reader for the kind.
                return this.readDeviceList();
            }
            case 1: {
                return this.readDeviceList();
            }
            case 0: {
                return this.readDeviceList();
            }
        }
    }
}
