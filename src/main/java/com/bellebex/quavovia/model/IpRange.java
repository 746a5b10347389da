package com.bellebex.quavovia.model;

/** An IPv4 address range as two numeric addresses, both ends included. */
public class IpRange {

    private final long start;
    private final long end;

    public IpRange(long start, long end) {
        this.start = start;
        this.end = end;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }
}
