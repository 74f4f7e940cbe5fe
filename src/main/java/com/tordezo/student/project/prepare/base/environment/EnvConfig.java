/*
 * currentEnv() returns 1 and no constant equals 1, so every comparison of currentEnv() with these
 * constants, such as those in HttpOfflineModeUtil, is false.
 */
package com.tordezo.student.project.prepare.base.environment;

public class EnvConfig {
    public static final int ENV_DEV = 3;
    public static final int ENV_RELEASE = 4;
    public static final int ENV_MASTER_TEST = 5;
    public static final int ENV_MASTER = 6;

    // 固定返回 1，不对应上面任何一个环境
    public static int currentEnv() {
        return 1;
    }
}
