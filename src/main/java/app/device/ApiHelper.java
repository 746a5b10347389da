/*
 * Static pass-throughs to newer Android APIs: they build and fill a ContentInfo.Builder, mark a
 * JobInfo.Builder as expedited, and read the top-left and top-right rounded corners from window
 * insets.
 */
package app.device;

import android.app.job.JobInfo;
import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;
import android.view.RoundedCorner;
import android.view.WindowInsets;

public abstract class ApiHelper {
    public static ContentInfo.Builder newContentInfoBuilder(ClipData clip, int source) {
        return new ContentInfo.Builder(clip, source);
    }

    public static RoundedCorner getTopLeftCorner(WindowInsets windowInsets) {
        // Position 0 is RoundedCorner.POSITION_TOP_LEFT; the platform returns null when the
        // display reports no corner there.
        return windowInsets.getRoundedCorner(0);
    }

    public static void markExpedited(JobInfo.Builder builder) {
        builder.setExpedited(true);
    }

    public static void setContentFlags(ContentInfo.Builder _this, int flags) {
        _this.setFlags(flags);
    }

    public static void setContentLinkUri(ContentInfo.Builder _this, Uri linkUri) {
        _this.setLinkUri(linkUri);
    }

    public static void setContentExtras(ContentInfo.Builder _this, Bundle extras) {
        _this.setExtras(extras);
    }

    public static RoundedCorner getTopRightCorner(WindowInsets windowInsets) {
        // Position 1 is RoundedCorner.POSITION_TOP_RIGHT.
        return windowInsets.getRoundedCorner(1);
    }
}
