/*
 * Immutable value holding the device list screen's state: the pro flag, the devices and the SSH
 * commands. Equality depends on the contents, so two instances with equal contents compare equal.
 */
package app.device2;

import util.DeviceUtils;

import java.util.List;

public final class DeviceListScreenData {
    public final List devices;
    public final boolean isProUser;
    public final List sshCommands;

    public DeviceListScreenData(boolean isProUser, List devices, List sshCommands) {
        DeviceUtils.checkNotNullParameter("devices", devices);
        DeviceUtils.checkNotNullParameter("sshCommands", sshCommands);
        this.isProUser = isProUser;
        this.devices = devices;
        this.sshCommands = sshCommands;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DeviceListScreenData)) {
            return false;
        }
        DeviceListScreenData deviceListScreenData = (DeviceListScreenData) obj;
        // All three fields must match, and both lists are compared through DeviceUtils.areEqual.
        return this.isProUser == deviceListScreenData.isProUser && DeviceUtils.areEqual(this.devices, deviceListScreenData.devices) && DeviceUtils.areEqual(this.sshCommands, deviceListScreenData.sshCommands);
    }

    public final int hashCode() {
        // Computed as (isProUser hash × 31 + devices hash) × 31 + sshCommands hash. For example,
        // true (hash 1231) with list hashes d and s gives (38161 + d) × 31 + s. This uses the same
        // fields as equals.
        return this.sshCommands.hashCode() + (this.devices.hashCode() + Boolean.hashCode(this.isProUser) * 31) * 31;
    }

    public final String toString() {
        return "ScreenData(isProUser=" + this.isProUser + ", devices=" + this.devices + ", sshCommands=" + this.sshCommands + ")";
    }
}
