/*
 * Holds a message with two strings, a long, a float, a double and a list of nested l1 values. Bit
 * flags in zze record which optional fields are set. Static setters write a field and raise its
 * bit, clearers lower the bit and restore the default, and J through N read the bits. Before the
 * list is changed, it is copied unless it is already mutable. g(int) answers lifecycle requests: a
 * new instance, a k1 builder, schema data, the shared default instance, a lazily created g3_2, a
 * flag byte, or null.
 */
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.List;

public final class l1 extends D2_2 {
    /**
     * Volatile, so the instance built under the lock in g case 5 is fully visible to threads that
     * read it without locking.
     */
    private static volatile g3_2 zzd;
    /**
     * The shared default instance; it is passed to D2_2.j during class initialization and read by
     * F, x and g.
     */
    private static final l1 zzc = new l1();
    // Presence bits of the optional fields
    private int zze;
    /**
     * Bits of zze used below: 1 for zzf, 2 for zzg, 4 for zzh and 0x10 for zzj; bit 8 is only
     * read, by K.
     */
    private long zzh;
    private float zzi;
    private double zzj;
    private String zzf = "";
    private String zzg = "";
    private K2_2 zzk = j3_2.p;

    static {
        D2_2.j(l1.class, zzc);
    }

    public static void A(l1 message, String zzg) {
        message.getClass();
        // Calling getClass on a null value throws NullPointerException, so neither argument can be
        // null and the field is left unchanged.
        zzg.getClass();
        message.zze |= 2;
        message.zzg = zzg;
    }

    public static void C(l1 message) {
        // Clears only bit 0x10; for example, a zze of 0x13 becomes 0x03, so J then reports false.
        message.zze &= ~0x10;
        message.zzj = 0.0;
    }

    public static void E(l1 message) {
        message.getClass();
        // Drops every element by swapping in j3_2.p, and leaves the presence bits unchanged.
        message.zzk = j3_2.p;
    }

    public static k1 F() {
        return (k1) zzc.l();
    }

    public static void s(l1 message, double zzj) {
        message.zze |= 0x10;
        message.zzj = zzj;
    }

    public static void t(l1 message, long zzh) {
        message.zze |= 4;
        message.zzh = zzh;
    }

    public static void u(l1 message, l1 value) {
        message.getClass();
        K2_2 zzk = message.zzk;
        // Copy the list before changing it if it is not mutable
        if (!((m2_2) zzk).b) {
            message.zzk = D2_2.e(zzk);
        }
        // The element is appended without a null check, after zzk has been made writable above.
        message.zzk.add(value);
    }

    public static void v(l1 message, String zzf) {
        message.getClass();
        zzf.getClass();
        message.zze |= 1;
        message.zzf = zzf;
    }

    public static void w(l1 message, ArrayList list) {
        K2_2 zzk = message.zzk;
        // Copy the list before changing it if it is not mutable
        if (!((m2_2) zzk).b) {
            message.zzk = D2_2.e(zzk);
        }
        // zzk is writable here because of the copy check above.
        j2_2.b(list, message.zzk);
    }

    public static void x(l1 message) {
        message.zze &= ~2;
        // Restores the default instance's zzg instead of a literal, so a cleared message matches
        // the default.
        message.zzg = zzc.zzg;
    }

    public static void z(l1 message) {
        message.zze &= ~4;
        message.zzh = 0L;
    }

    public final int B() {
        return zzk.size();
    }

    public final long D() {
        return zzh;
    }

    public final String G() {
        return zzf;
    }

    public final String H() {
        return zzg;
    }

    public final List I() {
        // Returns the field itself, so callers see the stored list rather than a copy.
        return zzk;
    }

    public final boolean J() {
        return (zze & 0x10) != 0;
    }

    public final boolean K() {
        return (zze & 8) != 0;
    }

    public final boolean L() {
        return (zze & 4) != 0;
    }

    public final boolean M() {
        return (zze & 1) != 0;
    }

    public final boolean N() {
        return (zze & 2) != 0;
    }

    @Override
    public final Object g(int i) {
        // i is mapped through Y0_2.a before the switch, so the case numbers are not the raw
        // argument.
        switch (Y0_2.a[i - 1]) {
            case 1:
                return new l1();
            case 2:
                return new k1(l1.zzc);
            case 3:
                {
                    Object[] objects = {"", "", "", "", "", "", "", l1.class};
                    l1 zzc = l1.zzc;
                    return new l3_2(zzc,
                            "",
                            objects);
                }
            case 4:
                return l1.zzc;
            case 5:
                {
                    g3_2 zzd = l1.zzd;
                    // Double-checked locking: the field is read again under the class lock, so
                    // concurrent first calls create only one C2_2.
                    if (zzd == null) {
                        synchronized (l1.class) {
                            zzd = l1.zzd;
                            if (zzd == null) {
                                zzd = new C2_2();
                                l1.zzd = zzd;
                            }
                        }
                    }
                    return zzd;
                }
            case 6:
                return (byte) 1;
            case 7:
                return null;
            default:
                // Any mapped value outside 1 to 7 throws.
                throw new UnsupportedOperationException();
        }
    }

    public final double r() {
        return zzj;
    }

    public final float y() {
        return zzi;
    }
}
