package app.device;

import android.app.PendingIntent;

import kotlin.jvm.internal.Intrinsics;

/**
 * Value holder. equals compares title, message and intent by value and category by reference.
 */
public final class NotificationData {
    public final NotificationCategory category;
    public final PendingIntent intent;
    public final String message;
    public final String title;

    public NotificationData(String title, String message, PendingIntent intent, NotificationCategory category) {
        this.title = title;
        this.message = message;
        this.intent = intent;
        this.category = category;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NotificationData)) {
            return false;
        }
        NotificationData other = (NotificationData) obj;
        if (Intrinsics.areEqual(this.title, other.title)
                && Intrinsics.areEqual(this.message, other.message)
                && Intrinsics.areEqual(this.intent, other.intent)
                && this.category == other.category) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Calls hashCode on title, intent and category directly, so all three must be non-null
        // here, although equals tolerates nulls.
        return this.category.hashCode() + ((this.intent.hashCode() + (this.title.hashCode() * 31 + this.message.hashCode()) * 31) * 31);
    }

    @Override
    public final String toString() {
        return "NotificationData(title=" + this.title + ", message=" + this.message + ", intent=" + this.intent + ", category=" + this.category + ")";
    }
}
