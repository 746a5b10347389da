/*
 * Immutable holder of five optional session settings, compared by value. equals checks each field
 * through z_2.a. hashCode folds the fields with multiplier 31 and counts a null field as 0.
 * toString prints every field by name.
 */
package sessionconfig;

import V3.z_2;

public final class SessionConfigs {
    /**
     * Boxed types let each setting be null.
     */
    public final Boolean sessionEnabled;
    public final Double sessionSamplingRate;
    public final Integer sessionRestartTimeout;
    public final Integer cacheDuration;
    public final Long cacheUpdatedTime;

    public SessionConfigs(Boolean sessionEnabled, Double sessionSamplingRate, Integer sessionRestartTimeout,
            Integer cacheDuration, Long cacheUpdatedTime) {
        this.sessionEnabled = sessionEnabled;
        this.sessionSamplingRate = sessionSamplingRate;
        this.sessionRestartTimeout = sessionRestartTimeout;
        this.cacheDuration = cacheDuration;
        this.cacheUpdatedTime = cacheUpdatedTime;
    }

    @Override
    public final boolean equals(Object o) {
        // Reference equality returns true at once; any other type, null included, gives false.
        if (this == o) {
            return true;
        }
        if (!(o instanceof SessionConfigs)) {
            return false;
        }
        SessionConfigs other = (SessionConfigs) o;
        Boolean otherEnabled = other.sessionEnabled;
        // Fields are compared in declaration order, and the check stops at the first one that
        // differs.
        if (!z_2.a(this.sessionEnabled, otherEnabled)) {
            return false;
        }
        if (!z_2.a(sessionSamplingRate, other.sessionSamplingRate)) {
            return false;
        }
        if (!z_2.a(sessionRestartTimeout, other.sessionRestartTimeout)) {
            return false;
        }
        if (!z_2.a(cacheDuration, other.cacheDuration)) {
            return false;
        }
        if (!z_2.a(cacheUpdatedTime, other.cacheUpdatedTime)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Boolean sessionEnabled = this.sessionEnabled;
        // With only sessionEnabled set to TRUE (hash 1231), the result is 1231 × 31^4 =
        // 1136854351; with every field null it is 0.
        int result1 = (sessionEnabled == null ? 0 : sessionEnabled.hashCode()) * 31;
        Double sessionSamplingRate = this.sessionSamplingRate;
        int result2 = (result1 + (sessionSamplingRate == null ? 0 : sessionSamplingRate.hashCode())) * 31;
        Integer sessionRestartTimeout = this.sessionRestartTimeout;
        int result3 = (result2 + (sessionRestartTimeout == null ? 0 : sessionRestartTimeout.hashCode())) * 31;
        Integer cacheDuration = this.cacheDuration;
        int result4 = (result3 + (cacheDuration == null ? 0 : cacheDuration.hashCode())) * 31;
        Long cacheUpdatedTime = this.cacheUpdatedTime;
        // The last field is added without a final multiply by 31.
        return result4 + (cacheUpdatedTime != null ? cacheUpdatedTime.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // A null field prints as null, for example sessionEnabled=null.
        return "SessionConfigs(sessionEnabled=" + sessionEnabled + ", sessionSamplingRate=" + sessionSamplingRate
                + ", sessionRestartTimeout=" + sessionRestartTimeout + ", cacheDuration=" + cacheDuration
                + ", cacheUpdatedTime=" + cacheUpdatedTime + ")";
    }
}
