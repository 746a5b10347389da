/*
 * Value type that wraps a Uri as the WebLink variant of LinkTarget. Equality and hash depend only
 * on the url, and toString labels it Web rather than WebLink.
 */
package app.device2;

import android.net.Uri;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class WebLink extends LinkTarget {
    @NotNull
    public final Uri url;

    public WebLink(@NotNull Uri uri) {
        this.url = uri;
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        if(!(other instanceof WebLink)) {
            return false;
        }
        return Intrinsics.areEqual(this.url, ((WebLink)other).url);
    }

    @Override
    public final int hashCode() {
        return this.url.hashCode();
    }

    @Override
    @NotNull
    public final String toString() {
        return "Web(url=" + this.url + ")";
    }
}
