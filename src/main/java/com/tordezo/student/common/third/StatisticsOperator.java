/*
 * Lazy singleton that hands out the analytics implementation.
 */
package com.tordezo.student.common.third;

public class StatisticsOperator {
    private StatisticsOperator() {
    }

    public static StatisticsOperator getInstance() {
        return Singleton.INSTANCE;
    }

    public IStatisticsEvent getDefault() {
        // A new JiGuangStatistics is built on every call rather than cached.
        return new JiGuangStatistics();

    }

    /**
     * The holder class is initialised on the first getInstance call, so INSTANCE is created once,
     * thread-safely, by class loading.
     */
    private static final class Singleton {
        private static final StatisticsOperator INSTANCE = new StatisticsOperator();
    }
}
