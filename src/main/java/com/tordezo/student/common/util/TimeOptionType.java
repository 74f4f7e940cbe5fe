package com.tordezo.student.common.util;

/**
 * Eye-care timer choices. value is what LocalUserInfo stores and is also the index of the option
 * in the settings picker; timeLen is the length in tens of minutes, 0 meaning no timer.
 */
public enum TimeOptionType {
    TIME_NEVER(0, 0),
    TIME_50(1, 5),
    TIME_40(2, 4),
    TIME_30(3, 3),
    TIME_20(4, 2);

    private final int value;
    private final int timeLen;

    TimeOptionType(int value, int timeLen) {
        this.value = value;
        this.timeLen = timeLen;
    }

    public int getValue() {
        return value;
    }

    public int getTimeLen() {
        return timeLen;
    }

    /**
     * The timer length in milliseconds, e.g. TIME_50 gives 3000000.
     */
    public int computeMillSeconds() {
        return timeLen * 10 * 60 * 1000;
    }

    /**
     * Maps a stored value back to its type; an unknown value gives TIME_NEVER.
     */
    public static TimeOptionType valueOf(int value) {
        for (TimeOptionType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return TIME_NEVER;
    }
}
