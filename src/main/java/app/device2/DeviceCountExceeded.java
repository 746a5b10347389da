/*
 * Immutable pair of a DeviceType and a flag saying whether the count for that type is exceeded,
 * with value equality over both fields.
 */
package app.device2;

import com.bellebex.quavovia.data.model.DeviceType;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class DeviceCountExceeded {
    @NotNull
    public final DeviceType deviceType;
    public final boolean isExceeded;

    public DeviceCountExceeded(@NotNull DeviceType deviceType, boolean isExceeded) {
        Intrinsics.checkNotNullParameter(deviceType, "deviceType");
        this.deviceType = deviceType;
        this.isExceeded = isExceeded;
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        if(!(other instanceof DeviceCountExceeded)) {
            return false;
        }
        // Types are compared by reference, so only the same DeviceType instance matches.
        if(this.deviceType != ((DeviceCountExceeded)other).deviceType) {
            return false;
        }
        return this.isExceeded == ((DeviceCountExceeded)other).isExceeded;
    }

    @Override
    public final int hashCode() {
        // The hash is 31 times the type's hash plus the Boolean hash of the flag (1231 for true,
        // 1237 for false). For example, a type hash of 2 with true gives 62 + 1231 = 1293.
        return (this.isExceeded ? 1231 : 1237) + this.deviceType.hashCode() * 0x1F;
    }

    @Override
    @NotNull
    public final String toString() {
        return "DeviceCountExceeded(deviceType=" + this.deviceType + ", isExceeded=" + this.isExceeded + ")";
    }
}
