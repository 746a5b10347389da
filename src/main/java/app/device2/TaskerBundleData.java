/*
 * Immutable value naming an action by id, name and type. Equality, hash and text form use all
 * three fields.
 */
package app.device2;

import util.DeviceUtils;

public final class TaskerBundleData {
    public final long actionId;
    public final String actionName;
    public final int actionType;

    public TaskerBundleData(int actionType, long actionId, String actionName) {
        DeviceUtils.checkNotNullParameter("actionName", actionName);
        this.actionId = actionId;
        this.actionName = actionName;
        this.actionType = actionType;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TaskerBundleData)) {
            return false;
        }
        TaskerBundleData taskerBundleData = (TaskerBundleData) obj;
        return this.actionId == taskerBundleData.actionId && DeviceUtils.areEqual(this.actionName, taskerBundleData.actionName) && this.actionType == taskerBundleData.actionType;
    }

    public final int hashCode() {
        long j = this.actionId;
        // Folds the 64-bit id into an int by XORing its high and low halves, then mixes in the
        // name and the type with factor 31. For example, id 1, name hash h and type 2 give (31 +
        // h) × 31 + 2.
        return (((int) (j ^ (j >>> 32))) * 31 + this.actionName.hashCode()) * 31 + this.actionType;
    }

    public final String toString() {
        return "TaskerBundleData(actionId=" + this.actionId + ", actionName=" + this.actionName + ", actionType=" + this.actionType + ")";
    }
}
