/*
 * Installs a process-wide crash logger that writes who was using the app and the full error trace
 * through Logger, then passes the crash on. initUnCaughtHandler must run first: it saves the
 * previous default handler and puts the singleton in its place. uncaughtException later forwards
 * to that saved handler.
 */
package com.tordezo.student.common.global;

import com.tordezo.student.common.AppLog;
import com.tordezo.student.project.db.LocalUserInfo;
import com.tordezo.student.project.entity.UserInfo;
import com.orhanobut.logger.Logger;

import io.agora.rtc.internal.DeviceUtils;

import java.io.PrintWriter;
import java.io.StringWriter;

public class LogUnCaughtHandler implements Thread.UncaughtExceptionHandler {

    /**
     * The handler that was the default before initUnCaughtHandler; it is null until then, or if
     * none was set, and in that case the crash ends here after logging.
     */
    private Thread.UncaughtExceptionHandler mHandler;
    private static final String TAG = "LogUncaughtHandler";

    private LogUnCaughtHandler() {
    }

    public static LogUnCaughtHandler getInstance() {
        return Singleton.INSTANCE;
    }

    private static class Singleton {
        private static final LogUnCaughtHandler INSTANCE = new LogUnCaughtHandler();
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        String errorTrace = getErrorTrace(e);
        UserInfo userInfo = LocalUserInfo.getInstance().getUserInfo();
        // A logged-in user is identified by id; without one, the device id is tried, and "Unknow"
        // is used if that call throws.
        String loggerUserId = userInfo == null ? "" : userInfo.id;
        if (userInfo == null) {
            try {
                loggerUserId = DeviceUtils.getDeviceId();
            } catch (Exception e1) {
                e1.printStackTrace();
                Logger.t(TAG).i("className:LogUnCaughtHandler methodName:uncaughtException" + ":\t" + AppLog.getStackTraceString(e1));
                loggerUserId = "Unknow";
            }
        }
        Logger.t(TAG).e("className:LogUnCaughtHandler methodName:uncaughtException" + ":\t" + loggerUserId + "\n" + errorTrace);
        // Forwarding after the log is written leaves the usual crash handling to the saved
        // handler.
        if (mHandler != null) {
            mHandler.uncaughtException(t, e);
        }
    }

    public String getErrorTrace(Throwable e) {
        StringWriter pw = new StringWriter();
        PrintWriter printWriter = new PrintWriter(pw);
        e.printStackTrace(printWriter);
        // printStackTrace already writes the Caused by chain, so this loop appends each cause's
        // own full trace after it; for example, A caused by B gives A's trace (with B) followed by
        // B's trace.
        Throwable cause = e.getCause();
        // 循环着把所有的异常信息写入pw
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        return pw.toString();
    }

    // 初始化
    public void initUnCaughtHandler() {
        Logger.t(TAG).i("className:LogUnCaughtHandler methodName:initUnCaughtHandler" + ":\t");
        // 获取系统默认的异常处理器
        mHandler = Thread.getDefaultUncaughtExceptionHandler();
        // 将当前实例设为系统默认的异常处理器
        Thread.setDefaultUncaughtExceptionHandler(Singleton.INSTANCE);
    }
}
