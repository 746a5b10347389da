/*
 * Holds one wakeable host as a DBFlow model that Parceler can also serialise. It carries the
 * host's addresses, lan or wan type, widget and Wi-Fi binding, last known IP and latency. Two int
 * fields hold bit flags for a current and a future action state. Synchronized set and unset
 * methods change those flags, and the getters reduce them to a single state by priority. Equality
 * uses only the id.
 */
package com.bellebex.quavovia.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Date;

import org.parceler.Parcel;

@Parcel
public class Machine extends BaseModel {

    public static final String WAN_TYPE = "wan";
    public static final String LAN_TYPE = "lan";
    /**
     * The flags are distinct bits (1, 2 and 4) combined with |, and IS_CLEAN, as 0, means no bit
     * is set.
     */
    public static final int IS_CLEAN = 0;
    public static final int IS_CHECKED = 1;
    public static final int IS_ON = 2;
    public static final int IS_PINGING = 4;
    public Long id;
    public String hostname;
    public String mac;
    public String broadcast;
    public String remoteHost;
    public String type;
    public int machineColor;
    public int widgetId;
    public String wifiSsid;
    public boolean wakeOnWifi;
    public String ipAddress;
    public Date ipLastUpdatedAt;
    public String port;
    public Date createdAt;
    /**
     * A machine with no measured latency starts at 99999.
     */
    public long latency = 99999L;
    public int currentActiveAction, futureActiveAction, listPosition;

    public Machine() {
    }

    public Machine(String hostname, String mac, String port, String broadcast, String remoteHost, String type, String wifiSsid, boolean wakeOnWifi) {
        // Port is the third argument here but the sixth in the full constructor; id, createdAt,
        // ipAddress and ipLastUpdatedAt start as null.
        this(null, hostname, mac, broadcast, remoteHost, port, type, null, null, null, wifiSsid, wakeOnWifi);
    }

    public Machine(Long id, String hostname, String mac, String broadcast, String remoteHost, String port, String type, Date createdAt, String ipAddress, Date ipLastUpdatedAt, String wifiSsid, boolean wakeOnWifi) {
        this.id = id;
        this.hostname = hostname;
        this.createdAt = createdAt;
        this.mac = mac;
        this.broadcast = broadcast;
        this.type = type;
        this.remoteHost = remoteHost;
        this.port = port;
        this.ipAddress = ipAddress;
        this.ipLastUpdatedAt = ipLastUpdatedAt;
        this.wifiSsid = wifiSsid;
        this.wakeOnWifi = wakeOnWifi;
        // Both fields are still 0 here, so the checked test inside the setters is false and both
        // states end as IS_CLEAN.
        setCurrentAction(IS_CLEAN);
        setFutureAction(IS_CLEAN);
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (o == this) {
            return true;
        }

        Machine m = (Machine) o;

        // Only ids are compared, so two machines with null ids are equal whatever their other
        // fields.
        return id != null ? id.equals(m.id) : m.id == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (id != null ? id.hashCode() : 0);

        return result;
    }

    /**
     * An IS_CLEAN argument zeroes the field before the OR, and the checked bit is put back if both
     * states read as IS_CHECKED beforehand. For example, with current 3 and future 1,
     * setCurrentAction(IS_CLEAN, IS_PINGING) gives 0, then 4, then 5.
     */
    public synchronized void setCurrentAction(int... args) {
        boolean isChecked = getCurrentActiveAction(false) == IS_CHECKED
                && getFutureActiveAction(false) == IS_CHECKED;

        for (int arg : args) {
            if (arg == IS_CLEAN) {
                currentActiveAction = IS_CLEAN;
            }
            currentActiveAction |= arg;
        }

        if (isChecked) {
            currentActiveAction |= IS_CHECKED;
        }
    }

    /**
     * The checked bit is put back when the future state reads as IS_CHECKED beforehand; with
     * future at 1, setFutureAction(IS_CLEAN) clears it to 0, and then it becomes 1 again.
     */
    public synchronized void setFutureAction(int... args) {
        boolean isChecked = getFutureActiveAction(false) == IS_CHECKED
                || getFutureActiveAction(false) == IS_CHECKED;

        for (int arg : args) {
            if (arg == IS_CLEAN) {
                futureActiveAction = IS_CLEAN;
            }
            futureActiveAction |= arg;
        }

        if (isChecked) {
            futureActiveAction |= IS_CHECKED;
        }
    }

    /**
     * Unless evenIfChecked is set, the checked bit wins; otherwise pinging beats on. A value of 7
     * gives IS_CHECKED for false and IS_PINGING for true, and 2 gives IS_ON.
     */
    public int getCurrentActiveAction(boolean evenIfChecked) {
        int ret = IS_CLEAN;
        if (!evenIfChecked && ((currentActiveAction & IS_CHECKED) == IS_CHECKED)) {
            return IS_CHECKED;
        }
        if ((currentActiveAction & IS_PINGING) == IS_PINGING) {
            ret = IS_PINGING;
        } else if ((currentActiveAction & IS_ON) == IS_ON) {
            ret = IS_ON;
        }

        return ret;
    }

    /**
     * Uses the same priority as getCurrentActiveAction, applied to the future field.
     */
    public int getFutureActiveAction(boolean evenIfChecked) {
        int ret = IS_CLEAN;
        if (!evenIfChecked && ((futureActiveAction & IS_CHECKED) == IS_CHECKED)) {
            return IS_CHECKED;
        }
        if ((futureActiveAction & IS_PINGING) == IS_PINGING) {
            ret = IS_PINGING;
        } else if ((futureActiveAction & IS_ON) == IS_ON) {
            ret = IS_ON;
        }

        return ret;
    }

    /**
     * Clears each bit passed in; a value of 6 with IS_PINGING unset leaves 2.
     */
    public synchronized void unsetCurrentActiveAction(int... args) {
        for (int arg : args) {
            currentActiveAction = currentActiveAction & ~arg;
        }
    }

    public synchronized void unsetFutureActiveAction(int... args) {
        for (int arg : args) {
            futureActiveAction = futureActiveAction & ~arg;
        }
    }
}
