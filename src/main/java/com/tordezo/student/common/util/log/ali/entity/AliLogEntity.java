package com.tordezo.student.common.util.log.ali.entity;

import com.google.gson.Gson;

/**
 * Data of a network delay log: {"perf":{"net":{"pub":..,"sdk":{"quality":..,"type":..,"ver":..}}}}.
 */
public class AliLogEntity {

    public Perf perf = new Perf();

    public static class Perf {
        public Net net = new Net();
    }

    public static class Net {
        /**
         * Delay to the public network, in ms.
         */
        public double pub;
        public Sdk sdk = new Sdk();
    }

    public static class Sdk {
        /**
         * Worst network quality reported by the RTC SDK.
         */
        public int quality;
        public String type;
        public String ver;
    }

    public String toString(Gson gson) {
        return gson.toJson(this);
    }
}
