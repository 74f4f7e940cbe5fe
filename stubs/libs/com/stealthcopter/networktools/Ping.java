// Stand-in for AndroidNetworkTools' Ping (com.stealthcopter.networktools, not served here): only the
// members this app calls. doPing runs the pings on a background thread: each one tries
// InetAddress.isReachable, then a TCP connect to port 80 and to 443, and reports whether one answered
// and how long that took; onFinished gets the totals.
package com.stealthcopter.networktools;

import com.stealthcopter.networktools.ping.PingResult;
import com.stealthcopter.networktools.ping.PingStats;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

public class Ping {
    private final String address;
    private int timeOutMillis = 1000;
    private int times = 1;
    private volatile boolean cancelled;

    private Ping(String address) {
        this.address = address;
    }

    public static Ping onAddress(String address) {
        return new Ping(address);
    }

    public Ping setTimeOutMillis(int timeOutMillis) {
        this.timeOutMillis = timeOutMillis;
        return this;
    }

    public Ping setTimes(int times) {
        this.times = times;
        return this;
    }

    public void cancel() {
        cancelled = true;
    }

    public Ping doPing(final PingListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                InetAddress host = null;
                try {
                    host = InetAddress.getByName(address);
                } catch (IOException e) {
                    // an unknown host counts as unreachable
                }
                long sent = 0;
                long lost = 0;
                float total = 0;
                for (int i = 0; i < times && !cancelled; i++) {
                    PingResult result = pingOnce(host);
                    sent++;
                    if (result.isReachable) {
                        total += result.getTimeTaken();
                    } else {
                        lost++;
                    }
                    listener.onResult(result);
                }
                listener.onFinished(new PingStats(address, sent, lost, sent > lost ? total / (sent - lost) : 0));
            }
        }).start();
        return this;
    }

    private PingResult pingOnce(InetAddress host) {
        if (host == null) {
            return new PingResult(false, 0);
        }
        // Unlike the library, which runs the system ping command and falls back to isReachable,
        // this stub also tries TCP connects. Each try can wait timeOutMillis, so one unreachable
        // host takes up to three timeouts. The reported time counts only the try that answered.
        for (int port : new int[]{0, 80, 443}) {
            long start = System.nanoTime();
            if (port == 0 ? isReachable(host) : connects(host, port)) {
                return new PingResult(true, (System.nanoTime() - start) / 1e6f);
            }
        }
        return new PingResult(false, 0);
    }

    private boolean isReachable(InetAddress host) {
        try {
            return host.isReachable(timeOutMillis);
        } catch (IOException e) {
            return false;
        }
    }

    private boolean connects(InetAddress host, int port) {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(host, port), timeOutMillis);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public interface PingListener {
        void onResult(PingResult pingResult);

        void onFinished(PingStats pingStats);
    }
}
