/*
 * Static lookups over the DBFlow table of Machine rows. Every finder calls getMachines, which
 * reads the whole table, then filters the list in memory, so each lookup costs a full query.
 * Saving and deleting go through the Machine model itself.
 */
package com.bellebex.quavovia.data.local;

import com.bellebex.quavovia.model.Machine;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.List;

/** The stored machines (DBFlow). */
public final class MachineRepository {

    private MachineRepository() {
    }

    public static void save(Machine machine) {
        machine.save();
    }

    public static List<Machine> getMachines() {
        return SQLite.select().from(Machine.class).queryList();
    }

    /**
     * Rows whose id is still null are skipped. Returns the first match, or null if there is none.
     */
    public static Machine getById(long id) {
        for (Machine machine : getMachines()) {
            if (machine.id != null && machine.id == id) {
                return machine;
            }
        }
        return null;
    }

    public static Machine getByWidgetId(int widgetId) {
        for (Machine machine : getMachines()) {
            if (machine.widgetId == widgetId) {
                return machine;
            }
        }
        return null;
    }

    /** Machines to wake when the phone joins the Wi-Fi network ssid. */
    public static List<Machine> getByWifiSsid(String ssid) {
        List<Machine> result = new ArrayList<>();
        for (Machine machine : getMachines()) {
            // ssid must be non-null. A machine with a null wifiSsid simply fails equals and is
            // left out.
            if (machine.wakeOnWifi && ssid.equals(machine.wifiSsid)) {
                result.add(machine);
            }
        }
        return result;
    }

    /** Deletes the machine that the removed widget widgetId was showing. */
    public static void deleteByWidgetId(int widgetId) {
        // Only the first machine with this widgetId is deleted. Nothing happens when none matches.
        Machine machine = getByWidgetId(widgetId);
        if (machine != null) {
            machine.delete();
        }
    }
}
