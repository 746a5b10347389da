/*
 * Wraps a Machine so it can be written to and read from an Android Parcel, handling the fields one
 * by one in a fixed order. Each top-level write or read uses a fresh IdentityCollection, which
 * gives every instance an integer identity. An instance seen again in the same pass is written as
 * its identity alone and read back as the same object. The field order in write and read must stay
 * identical, or every later field is read from the wrong bytes.
 */
package com.bellebex.quavovia.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Machine$$Parcelable
    implements Parcelable, ParcelWrapper<Machine>
{

    /**
     * Each parcel is read with a fresh IdentityCollection, so identities never carry over between
     * parcels.
     */
    public static final Parcelable.Creator<Machine$$Parcelable> CREATOR = new Parcelable.Creator<Machine$$Parcelable>() {


        public Machine$$Parcelable createFromParcel(Parcel parcel) {
            return new Machine$$Parcelable(Machine$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public Machine$$Parcelable[] newArray(int size) {
            return new Machine$$Parcelable[size] ;
        }

    };
    private Machine machine;

    public Machine$$Parcelable(Machine machine) {
        this.machine = machine;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(machine, parcel, flags, new IdentityCollection());
    }

    public static void write(Machine machine, Parcel parcel, int flags, IdentityCollection identityMap) {
        // A key of -1 means this instance has not been written yet in this pass.
        int identity = identityMap.getKey(machine);

        // an instance already written is referenced by its identity only
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // The new identity is written first because read takes the first int as the identity
            // before any field.
            parcel.writeInt(identityMap.put(machine));
            // This field order is mirrored exactly by the reads in read; adding a field means
            // adding it at the same spot in both.
            parcel.writeString(machine.broadcast);
            parcel.writeString(machine.remoteHost);
            parcel.writeInt(machine.widgetId);
            parcel.writeString(machine.wifiSsid);
            parcel.writeLong(machine.latency);
            parcel.writeString(machine.ipAddress);
            parcel.writeInt(machine.currentActiveAction);
            parcel.writeInt(machine.listPosition);
            parcel.writeString(machine.type);
            parcel.writeString(machine.mac);
            parcel.writeInt(machine.futureActiveAction);
            parcel.writeSerializable(machine.createdAt);
            parcel.writeString(machine.hostname);
            parcel.writeSerializable(machine.ipLastUpdatedAt);
            // The boolean is stored as an int, 1 for true and 0 for false, and read back as true
            // only when it equals 1.
            parcel.writeInt((int) (machine.wakeOnWifi ? 1 : 0));
            parcel.writeString(machine.port);
            parcel.writeInt(machine.machineColor);

            // The nullable id takes a marker first, then the long only if the id is present: id 7
            // writes 1 then 7, and null writes only -1.
            if (machine.id == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(machine.id);
            }
        }
    }

    public int describeContents() {
        return 0;
    }

    public Machine getParcel() {
        return machine;
    }

    public static Machine read(Parcel parcel, IdentityCollection identityMap) {
        Machine machine;
        // The identity always comes first, either as a back-reference or as the start of a full
        // record.
        int identity = parcel.readInt();

        if (identityMap.containsKey(identity)) {
            // A reserved identity belongs to an instance still being built, so meeting it again
            // means a cycle that cannot be resolved.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                machine = (Machine) identityMap.get(identity);
            }
        } else {
            // The instance is stored under a reservation while its fields are read, and under the
            // identity from the parcel once it is complete, so later references with that identity
            // resolve to this object.
            int reservation = identityMap.reserve();
            machine = new Machine();
            identityMap.put(reservation, machine);
            machine.broadcast = parcel.readString();
            machine.remoteHost = parcel.readString();
            machine.widgetId = parcel.readInt();
            machine.wifiSsid = parcel.readString();
            machine.latency = parcel.readLong();
            machine.ipAddress = parcel.readString();
            machine.currentActiveAction = parcel.readInt();
            machine.listPosition = parcel.readInt();
            machine.type = parcel.readString();
            machine.mac = parcel.readString();
            machine.futureActiveAction = parcel.readInt();
            machine.createdAt = (Date) parcel.readSerializable();
            machine.hostname = parcel.readString();
            machine.ipLastUpdatedAt = (Date) parcel.readSerializable();
            machine.wakeOnWifi = parcel.readInt() == 1;
            machine.port = parcel.readString();
            machine.machineColor = parcel.readInt();

            // A negative marker means null and no long follows; otherwise the long is read.
            machine.id = (parcel.readInt() < 0) ? null : parcel.readLong();
            identityMap.put(identity, machine);
        }
        return machine;
    }

}
