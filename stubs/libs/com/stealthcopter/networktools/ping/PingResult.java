// Stand-in for AndroidNetworkTools' PingResult (com.stealthcopter.networktools, not served here):
// only the members this app calls; the outcome of one ping and how long it took in milliseconds.
package com.stealthcopter.networktools.ping;

public class PingResult {
    public boolean isReachable;
    private final float timeTaken;

    public PingResult(boolean isReachable, float timeTaken) {
        this.isReachable = isReachable;
        this.timeTaken = timeTaken;
    }

    public float getTimeTaken() {
        return timeTaken;
    }
}
