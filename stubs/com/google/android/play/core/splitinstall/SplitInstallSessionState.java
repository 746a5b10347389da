// Stand-in for Play Feature Delivery's SplitInstallSessionState (not served by Maven Central): one
// install session's progress. See README.
package com.google.android.play.core.splitinstall;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SplitInstallSessionState {
    private final int sessionId;
    private final int status;
    private final int errorCode;
    private final long bytesDownloaded;
    private final long totalBytesToDownload;
    private final List<String> moduleNames;

    private SplitInstallSessionState(int sessionId, int status, int errorCode, long bytesDownloaded,
            long totalBytesToDownload, List<String> moduleNames) {
        this.sessionId = sessionId;
        this.status = status;
        this.errorCode = errorCode;
        this.bytesDownloaded = bytesDownloaded;
        this.totalBytesToDownload = totalBytesToDownload;
        this.moduleNames = Collections.unmodifiableList(new ArrayList<>(moduleNames));
    }

    public static SplitInstallSessionState create(int sessionId, int status, int errorCode, long bytesDownloaded,
            long totalBytesToDownload, List<String> moduleNames, List<String> languages) {
        return new SplitInstallSessionState(sessionId, status, errorCode, bytesDownloaded, totalBytesToDownload, moduleNames);
    }

    public int sessionId() {
        return sessionId;
    }

    public int status() {
        return status;
    }

    public int errorCode() {
        return errorCode;
    }

    public long bytesDownloaded() {
        return bytesDownloaded;
    }

    public long totalBytesToDownload() {
        return totalBytesToDownload;
    }

    public List<String> moduleNames() {
        return moduleNames;
    }

    @Override
    public String toString() {
        return "SplitInstallSessionState{sessionId=" + sessionId + ", status=" + status + ", errorCode=" + errorCode
                + ", bytesDownloaded=" + bytesDownloaded + ", totalBytesToDownload=" + totalBytesToDownload
                + ", moduleNames=" + moduleNames + "}";
    }
}
