/*
 * Collects static helpers of several kinds. Safe-parcel readers take a field header int, get the
 * field size from it, read the value and then move the parcel position to start plus size, so each
 * read ends exactly at the field's end; readObjectHeader returns an object's end offset, which
 * checkNoOverread later compares with the position. Precondition helpers test a condition, build a
 * formatted message only on failure and throw. Alarm helpers build a broadcast PendingIntent for
 * AlarmReceiver and pass it to scheduleExactAlarm, which cancels the old alarm and picks an
 * AlarmManager call by API level. Subclasses supply createIntent and handleResult.
 */
package app.device;

import app.collect.ImmutableSlice;
import app.collect.OrderingHolder;
import app.collect.ComparatorProvider;
import app.collect.SortedRangeStream;
import app.collect.SpliteratorSource;

import app.device.ui.DonationFragmentLambda;

import app.request.RequestResult;

import app.util.DeviceUtils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.bellebex.quavovia.receiver.AlarmReceiver;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader$ParseException;
import com.google.android.gms.internal.play_billing.x_2;

import app.state.ClientState;

import app.builder.BuilderArg;

import app.text.TextJoiner;

import app.base.ActivityOwner;

import app.base.Strings;

import app.bundle.BundleVerifier;

import app.log.Logger;

import app.ui.DebouncedClickListener;

import j$.util.stream.IntStream;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.SortedSet;

public abstract class ParcelAndAlarmUtil {
    public static ClientState cachedState;

    /**
     * An empty set throws NoSuchElementException from it.next(); with two or more elements the
     * message lists at most five, e.g. six elements a to f give "expected one element but was: <a,
     * b, c, d, e, ...>".
     */
    public static Object requireSingleElement(Set set) {
        Iterator it = set.iterator();
        Object next = it.next();
        if (!it.hasNext()) {
            return next;
        }
        StringBuilder sb = new StringBuilder("expected one element but was: <");
        sb.append(next);
        for (int i = 0; i < 4 && it.hasNext(); i++) {
            sb.append(", ");
            sb.append(it.next());
        }
        if (it.hasNext()) {
            sb.append(", ...");
        }
        sb.append('>');
        throw new IllegalArgumentException(sb.toString());
    }

    /**
     * True only when the iterable carries an ordering equal to comparator: a SortedSet's
     * comparator, with null read as natural order, or a ComparatorProvider's comparator; any other
     * iterable gives false. Both getClass calls throw NullPointerException on null arguments.
     */
    public static boolean isSameOrdering(Iterable iterable, Comparator comparator) {
        Comparator comparator2;
        comparator.getClass();
        iterable.getClass();
        if (iterable instanceof SortedSet) {
            comparator2 = ((SortedSet) iterable).comparator();
            if (comparator2 == null) {
                comparator2 = OrderingHolder.naturalOrder;
            }
        } else {
            if (!(iterable instanceof ComparatorProvider)) {
                return false;
            }
            comparator2 = ((ComparatorProvider) iterable).comparator();
        }
        return comparator.equals(comparator2);
    }

    /**
     * Returns true below API 31; from 31 it needs an AlarmManager and a passing exact-alarm
     * permission check, so a missing service gives false.
     */
    public static final boolean canScheduleAlarms(Context context) {
        Object systemService = context.getSystemService("alarm");
        AlarmManager alarmManager = systemService instanceof AlarmManager ? (AlarmManager) systemService : null;
        return Build.VERSION.SDK_INT < 23 || Build.VERSION.SDK_INT < 31 || (alarmManager != null && alarmManager.canScheduleExactAlarms());
    }

    /**
     * Adds element hash codes with int wraparound and counts null as 0, so the sum does not depend
     * on iteration order; e.g. Integers 1, 2 and null give 3.
     */
    public static int sumHashCodes(Set set) {
        Iterator it = set.iterator();
        int i = 0;
        while (it.hasNext()) {
            Object next = it.next();
            i = ~(~(i + (next != null ? next.hashCode() : 0)));
        }
        return i;
    }

    /**
     * The stream covers indices 0 to i-1; a non-null comparator is accepted only when the 4 bit is
     * set in i2, otherwise requireTrue throws IllegalArgumentException.
     */
    public static SortedRangeStream createRangeStream(int i, int i2, SpliteratorSource spliteratorSource, Comparator comparator) {
        if (comparator != null) {
            requireTrue((i2 & 4) != 0);
        }
        return new SortedRangeStream(IntStream.range(0, i).spliterator(), spliteratorSource, i2, comparator);
    }

    /**
     * Runs the three BundleVerifier checks in order and turns the first AssertionError into false;
     * Logger.dump runs only when the log level is above 0. Other exception types propagate to the
     * caller.
     */
    public static final boolean verifyBundleSafely(Bundle bundle) {
        try {
            BundleVerifier.checkHeader(bundle);
            BundleVerifier.checkBody(bundle);
            BundleVerifier.checkFooter(bundle);
            return true;
        } catch (AssertionError unused) {
            if (Logger.getLevel() <= 0) {
                return false;
            }
            Logger.dump();
            return false;
        }
    }

    public static final void hideView(View view) {
        view.setVisibility(8);
    }

    /**
     * The field must be exactly 4 bytes; any non-zero int reads as true.
     */
    public static boolean readBoolean(Parcel parcel, int i) {
        validateFieldSize(parcel, i, 4);
        return parcel.readInt() != 0;
    }

    /**
     * A size of 0 marks an absent field and yields null without reading; otherwise the position is
     * reset to start plus size after the read, skipping whatever part of the field
     * readStrongBinder did not consume.
     */
    public static IBinder readBinder(Parcel parcel, int i) {
        int readFieldSize = readFieldSize(parcel, i);
        int dataPosition = parcel.dataPosition();
        if (readFieldSize == 0) {
            return null;
        }
        IBinder readStrongBinder = parcel.readStrongBinder();
        parcel.setDataPosition(dataPosition + readFieldSize);
        return readStrongBinder;
    }

    public static int readIntField(Parcel parcel, int i) {
        validateFieldSize(parcel, i, 4);
        return parcel.readInt();
    }

    public static long readLongField(Parcel parcel, int i) {
        validateFieldSize(parcel, i, 8);
        return parcel.readLong();
    }

    // The size sits in the header's high 16 bits, or in the next int when those bits are all set.
    public static int readFieldSize(Parcel parcel, int i) {
        // The char cast makes the size unsigned: header 0x00080003 gives 8, while 0xFFFF0003 makes
        // the size the next int, which is consumed from the parcel.
        return (i & (-65536)) != -65536 ? (char) (i >> 16) : parcel.readInt();
    }

    /**
     * Opens the system app-details settings screen for a fixed package name; no new-task flag is
     * added, so the context must be one that can start activities directly, such as an Activity.
     */
    public static final void openAppSettings(Context context) {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", "com.bellebex.quavovia", null));
        context.startActivity(intent);
    }

    public static void setDebouncedClickListener(View view, DonationFragmentLambda donationFragmentLambda) {
        view.setOnClickListener(new DebouncedClickListener(600L, donationFragmentLambda));
    }

    /**
     * Moves past the field without reading its value; after readFieldSize the position sits at the
     * field's start, so adding the size lands on the next header.
     */
    public static void skipField(Parcel parcel, int i) {
        int readFieldSize = readFieldSize(parcel, i);
        parcel.setDataPosition(parcel.dataPosition() + readFieldSize);
    }

    public static int mixHash(int i) {
        // Multiplies, rotates left by 15 and multiplies again, all in wrapping int arithmetic,
        // spreading input bits across the result.
        return (int) (Integer.rotateLeft((int) (i * (-862048943)), 15) * 461845907);
    }

    /**
     * Cancels any alarm holding the same PendingIntent first, so a reschedule replaces rather than
     * adds. Below API 23 it uses setExact; from 31 without the exact-alarm permission it returns
     * with the old alarm already cancelled and none set; otherwise it calls
     * setExactAndAllowWhileIdle through PlatformHelper. With no AlarmManager nothing happens.
     */
    public static final void scheduleExactAlarm(Context context, long j, PendingIntent pendingIntent) {
        Object systemService = context.getSystemService("alarm");
        AlarmManager alarmManager = systemService instanceof AlarmManager ? (AlarmManager) systemService : null;
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent);
        }
        if (Build.VERSION.SDK_INT < 23) {
            if (alarmManager != null) {
                alarmManager.setExact(0, j, pendingIntent);
                return;
            }
            return;
        }
        if (Build.VERSION.SDK_INT >= 31 && alarmManager != null && !alarmManager.canScheduleExactAlarms()) {
            return;
        }
        if (alarmManager != null) {
            PlatformHelper.scheduleExactIdleAlarm(alarmManager, j, pendingIntent);
        }
    }

    /**
     * Request code 1 and its own action keep this PendingIntent apart from the scheduler one (code
     * 2), so the cancel in scheduleExactAlarm drops only the previous alarm of this kind; the flag
     * value differs from API 31 on.
     */
    public static final void scheduleKioAlarm(Context context, long j) {
        DeviceUtils.checkParameterIsNotNull("context", context);
        int i = AlarmReceiver.requestCode;
        Intent intent = new Intent(context.getApplicationContext(), (Class<?>) AlarmReceiver.class);
        intent.setAction("com.bellebex.quavovia.KIO_ALARM");
        PendingIntent broadcast = PendingIntent.getBroadcast(context, 1, intent, Build.VERSION.SDK_INT >= 31 ? 335544320 : 268435456);
        DeviceUtils.checkNotNullExpressionValue("getKioPendingIntent(...)", broadcast);
        scheduleExactAlarm(context, j, broadcast);
    }

    /**
     * Same as the other alarm but with request code 2 and a separate action; j is passed through
     * unchanged as the trigger time.
     */
    public static final void scheduleSchedulerAlarm(Context context, long j) {
        DeviceUtils.checkParameterIsNotNull("context", context);
        int i = AlarmReceiver.requestCode;
        Intent intent = new Intent(context.getApplicationContext(), (Class<?>) AlarmReceiver.class);
        intent.setAction("com.bellebex.quavovia.SCHEDULER_ALARM");
        PendingIntent broadcast = PendingIntent.getBroadcast(context, 2, intent, Build.VERSION.SDK_INT >= 31 ? 335544320 : 268435456);
        DeviceUtils.checkNotNullExpressionValue("getSchedulerPendingIntent(...)", broadcast);
        scheduleExactAlarm(context, j, broadcast);
    }

    /**
     * Reads the header int, takes its size and requires the low 16 bits to equal the fixed tag
     * 20293. Returns start plus size as the end offset; e.g. start 4 and size 100 give 104, which
     * throws when dataSize is 80, and an overflow that puts the end below start also throws.
     */
    public static int readObjectHeader(Parcel parcel) {
        int readInt = parcel.readInt();
        int readFieldSize = readFieldSize(parcel, readInt);
        int dataPosition = parcel.dataPosition();
        if ((65535 & readInt) != 20293) {
            throw new SafeParcelReader$ParseException("Expected object header. Got 0x".concat(String.valueOf(Integer.toHexString(readInt))), parcel);
        }
        int i = readFieldSize + dataPosition;
        if (i >= dataPosition && i <= parcel.dataSize()) {
            return i;
        }
        throw new SafeParcelReader$ParseException(TextJoiner.join("Size read is invalid start=", dataPosition, " end=", i), parcel);
    }

    /**
     * Builds C-style escaped text: quote, apostrophe, backslash and bytes 7 to 13 get letter
     * escapes, printable ASCII 32 to 126 is copied, and every other byte becomes a backslash and
     * three octal digits. Bytes are signed, but the unsigned shifts and masks keep each digit in 0
     * to 7; e.g. byte -1 gives \377 and byte 0 gives \000.
     */
    public static String escapeBytes(x_2 byteString) {
        StringBuilder sb = new StringBuilder(byteString.o());
        for (int i = 0; i < byteString.o(); i++) {
            byte g = byteString.g(i);
            if (g == 34) {
                sb.append("\\\"");
            } else if (g != 39) {
                if (g != 92) {
                    switch (g) {
                        case 7:
                            sb.append("\\a");
                            break;
                        case 8:
                            sb.append("\\b");
                            break;
                        case 9:
                            sb.append("\\t");
                            break;
                        case 10:
                            sb.append("\\n");
                            break;
                        case 11:
                            sb.append("\\v");
                            break;
                        case 12:
                            sb.append("\\f");
                            break;
                        case 13:
                            sb.append("\\r");
                            break;
                        default:
                            if (g < 32 || g > 126) {
                                sb.append('\\');
                                sb.append((char) (((g >>> 6) & 3) + 48));
                                sb.append((char) (((g >>> 3) & 7) + 48));
                                sb.append((char) ((g & 7) + 48));
                                break;
                            } else {
                                sb.append((char) g);
                                break;
                            }
                    }
                } else {
                    sb.append("\\\\");
                }
            } else {
                sb.append("\\'");
            }
        }
        return sb.toString();
    }

    /**
     * Passes only when i equals i2; otherwise the message shows the expected i2 and the actual i,
     * followed by i in hex.
     */
    public static void checkExpectedSize(Parcel parcel, int i, int i2) {
        if (i == i2) {
            return;
        }
        String hexString = Integer.toHexString(i);
        StringBuilder sb = new StringBuilder("Expected size ");
        sb.append(i2);
        sb.append(" got ");
        sb.append(i);
        sb.append(" (0x");
        throw new SafeParcelReader$ParseException(Strings.finishMessage(sb, hexString, ")"), parcel);
    }

    // Called reflectively so it also runs where addSuppressed is not available.
    public static void addSuppressedException(Throwable th, Throwable th2) {
        // Any failure, including a missing method, is swallowed, so th2 may simply be dropped.
        try {
            Throwable.class.getDeclaredMethod("addSuppressed", Throwable.class).invoke(th, th2);
        } catch (Exception unused) {
        }
    }

    /**
     * Like checkExpectedSize, but takes the size from header i first, consuming an extra int when
     * the size sits in the next word; readBoolean, readIntField and readLongField call it before
     * their fixed-width read.
     */
    public static void validateFieldSize(Parcel parcel, int i, int i2) {
        int readFieldSize = readFieldSize(parcel, i);
        if (readFieldSize == i2) {
            return;
        }
        String hexString = Integer.toHexString(readFieldSize);
        StringBuilder sb = new StringBuilder("Expected size ");
        sb.append(i2);
        sb.append(" got ");
        sb.append(readFieldSize);
        sb.append(" (0x");
        throw new SafeParcelReader$ParseException(Strings.finishMessage(sb, hexString, ")"), parcel);
    }

    /**
     * Only builds a message for a value already known to be out of range: a negative index gets
     * the "must not be negative" text, otherwise the "greater than size" text; a negative size
     * throws IllegalArgumentException instead of returning.
     */
    public static String buildIndexMessage(int i, String str, int i2) {
        if (i < 0) {
            return BuilderArg.format("%s (%s) must not be negative", str, Integer.valueOf(i));
        }
        if (i2 >= 0) {
            return BuilderArg.format("%s (%s) must not be greater than size (%s)", str, Integer.valueOf(i), Integer.valueOf(i2));
        }
        throw new IllegalArgumentException(Strings.concatInt("negative size: ", i2));
    }

    /**
     * Sizes 0 to 2 give size plus 1 after negatives are rejected; larger ones are divided by 0.75
     * and rounded up, e.g. 10 gives 14; from 2^30 up the result is Integer.MAX_VALUE.
     */
    public static int calculateHashCapacity(int i) {
        if (i < 3) {
            checkNonNegative(i, "expectedSize");
            return i + 1;
        }
        if (i < 1073741824) {
            return (int) Math.ceil(i / 0.75d);
        }
        return Integer.MAX_VALUE;
    }

    public static Collection asCollection(Collection collection) {
        if (collection instanceof Collection) {
            return (Collection) collection;
        }
        Iterator it = collection.iterator();
        ArrayList arrayList = new ArrayList();
        it.getClass();
        while (it.hasNext()) {
            arrayList.add(it.next());
        }
        return arrayList;
    }

    /**
     * The message is formatted only on failure, so passing checks pay no formatting cost.
     */
    public static void checkArgumentInt(int i, String str, boolean z) {
        if (z) {
            return;
        }
        throw new IllegalArgumentException(BuilderArg.format(str, Integer.valueOf(i)));
    }

    public static void checkArgumentLong(long j, String str, boolean z) {
        if (z) {
            return;
        }
        throw new IllegalArgumentException(BuilderArg.format(str, Long.valueOf(j)));
    }

    public static void checkArgumentObject(Object obj, String str, boolean z) {
        if (z) {
            return;
        }
        throw new IllegalArgumentException(BuilderArg.format(str, obj));
    }

    public static void checkArgumentString(String str, boolean z) {
        if (z) {
            return;
        }
        throw new IllegalArgumentException(str);
    }

    public static void requireTrue(boolean z) {
        if (z) {
            return;
        }
        throw new IllegalArgumentException();
    }

    /**
     * Valid indices are 0 to i2-1; e.g. index 5 with size 3 throws IndexOutOfBoundsException
     * "index (5) must be less than size (3)", while a negative size with a non-negative index
     * throws IllegalArgumentException.
     */
    public static void checkIndex(int i, int i2) {
        String str;
        if (i >= 0 && i < i2) {
            return;
        }
        if (i < 0) {
            str = BuilderArg.format("%s (%s) must not be negative", "index", Integer.valueOf(i));
        } else {
            if (i2 < 0) {
                throw new IllegalArgumentException(Strings.concatInt("negative size: ", i2));
            }
            str = BuilderArg.format("%s (%s) must be less than size (%s)", "index", Integer.valueOf(i), Integer.valueOf(i2));
        }
        throw new IndexOutOfBoundsException(str);
    }

    /**
     * Scans only the first i slots; the message names the first null position found.
     */
    public static void checkNoNullElements(int i, Object[] objArr) {
        for (int i2 = 0; i2 < i; i2++) {
            if (objArr[i2] == null) {
                throw new NullPointerException(Strings.concatInt("at index ", i2));
            }
        }
    }

    /**
     * The key is checked before the value, so an entry with both null reports the null key.
     */
    public static void checkNonNullEntry(Object obj, Object obj2) {
        if (obj == null) {
            throw new NullPointerException("null key in entry: null=" + obj2);
        }
        if (obj2 != null) {
            return;
        }
        throw new NullPointerException("null value in entry: " + obj + "=null");
    }

    public static void checkNonNegative(int i, String str) {
        if (i >= 0) {
            return;
        }
        throw new IllegalArgumentException(str + " cannot be negative but was: " + i);
    }

    public static void checkNonNullWithMessage(Object obj, Object obj2) {
        if (obj == null) {
            throw new NullPointerException(String.valueOf(obj2));
        }
    }

    /**
     * getClass throws NullPointerException on null; its result is unused.
     */
    public static void checkNotNull(Object obj) {
        obj.getClass();
    }

    /**
     * Unlike checkIndex, the position may equal i2, so 0 to i2 inclusive is valid.
     */
    public static void checkOffset(int i, int i2) {
        if (i < 0 || i > i2) {
            throw new IndexOutOfBoundsException(buildIndexMessage(i, "index", i2));
        }
    }

    /**
     * Requires 0 <= i <= i2 <= i3. The message blames the start first when it is outside 0 to i3,
     * then an end outside 0 to i3, then an end below start; e.g. (2, 1, 5) gives "end index (1)
     * must not be less than start index (2)".
     */
    public static void checkRangeBounds(int i, int i2, int i3) {
        String format;
        if (i < 0 || i2 < i || i2 > i3) {
            if (i >= 0 && i <= i3) {
                format = (i2 < 0 || i2 > i3) ? buildIndexMessage(i2, "end index", i3) : BuilderArg.format("end index (%s) must not be less than start index (%s)", Integer.valueOf(i2), Integer.valueOf(i));
            } else {
                format = buildIndexMessage(i, "start index", i3);
            }
            throw new IndexOutOfBoundsException(format);
        }
    }

    public static void checkStateObject(Object obj, String str, boolean z) {
        if (z) {
            return;
        }
        throw new IllegalStateException(BuilderArg.format(str, obj));
    }

    public static void checkStateString(String str, boolean z) {
        if (z) {
            return;
        }
        throw new IllegalStateException(String.valueOf(str));
    }

    public static Bundle readBundleField(Parcel parcel, int i) {
        int readFieldSize = readFieldSize(parcel, i);
        int dataPosition = parcel.dataPosition();
        if (readFieldSize == 0) {
            return null;
        }
        Bundle readBundle = parcel.readBundle();
        parcel.setDataPosition(dataPosition + readFieldSize);
        return readBundle;
    }

    /**
     * After the creator reads, the position is reset to start plus size, so a creator that reads
     * fewer bytes still leaves the parcel at the next field header.
     */
    public static Parcelable readParcelableField(Parcel parcel, int i, Parcelable.Creator creator) {
        int readFieldSize = readFieldSize(parcel, i);
        int dataPosition = parcel.dataPosition();
        if (readFieldSize == 0) {
            return null;
        }
        Parcelable parcelable = (Parcelable) creator.createFromParcel(parcel);
        parcel.setDataPosition(dataPosition + readFieldSize);
        return parcelable;
    }

    public static String readStringField(Parcel parcel, int i) {
        int readFieldSize = readFieldSize(parcel, i);
        int dataPosition = parcel.dataPosition();
        if (readFieldSize == 0) {
            return null;
        }
        String readString = parcel.readString();
        parcel.setDataPosition(dataPosition + readFieldSize);
        return readString;
    }

    public static Object[] readTypedArrayField(Parcel parcel, int i, Parcelable.Creator creator) {
        int readFieldSize = readFieldSize(parcel, i);
        int dataPosition = parcel.dataPosition();
        if (readFieldSize == 0) {
            return null;
        }
        Object[] createTypedArray = parcel.createTypedArray(creator);
        parcel.setDataPosition(dataPosition + readFieldSize);
        return createTypedArray;
    }

    /**
     * The position must equal the end offset exactly; stopping short of it also throws, despite
     * the "Overread" text.
     */
    public static void checkNoOverread(Parcel parcel, int i) {
        if (parcel.dataPosition() == i) {
            return;
        }
        throw new SafeParcelReader$ParseException(Strings.concatInt("Overread allowed size end=", i), parcel);
    }

    /**
     * requireTrue and checkRangeBounds keep i within 0 to objArr.length, and checkOffset keeps i2
     * within 0 to i; i of 0 returns the shared ImmutableSlice.EMPTY instead of a new slice.
     */
    public static ImmutableSlice createArraySlice(Object[] objArr, int i, int i2) {
        requireTrue(i >= 0);
        checkRangeBounds(0, i, objArr.length);
        checkOffset(i2, i);
        if (i == 0) {
            return ImmutableSlice.EMPTY;
        }
        return new ImmutableSlice(objArr, i, i2);
    }

    /**
     * A missing extra reads as 0, and the first ActionKind whose code matches is returned; if none
     * matches, NoSuchElementException is thrown.
     */
    public static final ActionKind parseActionType(Bundle bundle) {
        DeviceUtils.checkParameterIsNotNull("bundle", bundle);
        int i = bundle.getInt("com.bellebex.quavovia.extra.ACTION_TYPE", 0);
        for (ActionKind actionKind : ActionKind.values()) {
            if (actionKind.code == i) {
                return actionKind;
            }
        }
        throw new NoSuchElementException("Array contains no element matching the predicate.");
    }

    /**
     * The base version only null-checks the owner and returns null; subclasses may override it.
     */
    public RequestResult prepareRequest(ActivityOwner activityOwner, Object obj) {
        DeviceUtils.checkParameterIsNotNull("context", activityOwner);
        return null;
    }

    public abstract Object handleResult(int i, Intent intent);

    public abstract Intent createIntent(ActivityOwner activityOwner, Object obj);
}
