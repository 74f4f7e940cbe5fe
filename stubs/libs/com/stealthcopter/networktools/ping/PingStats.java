// Stand-in for AndroidNetworkTools' PingStats (com.stealthcopter.networktools, not served here): the
// app only receives it; the totals of a ping run.
package com.stealthcopter.networktools.ping;

public class PingStats {
    private final String address;
    private final long noPings;
    private final long packetsLost;
    private final float averageTimeTaken;

    public PingStats(String address, long noPings, long packetsLost, float averageTimeTaken) {
        this.address = address;
        this.noPings = noPings;
        this.packetsLost = packetsLost;
        this.averageTimeTaken = averageTimeTaken;
    }

    @Override
    public String toString() {
        return "PingStats{" + address + ", pings=" + noPings + ", lost=" + packetsLost + ", avg=" + averageTimeTaken + "ms}";
    }
}
