// Stand-in for the maker's analytics SDK (not the real SDK): crash handler that appends the
// crash to files/yw_crash.log, records a "crash" event, then hands over to the previous handler.
package com.velsavex.statistics;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.Date;

public class YwCrashExceptionManager implements Thread.UncaughtExceptionHandler {
    private static final YwCrashExceptionManager instance = new YwCrashExceptionManager();

    private Thread.UncaughtExceptionHandler previousHandler;
    private File crashFile;

    public static YwCrashExceptionManager getIntance() {
        return instance;
    }

    public synchronized void init(Context context) {
        crashFile = new File(context.getFilesDir(), "yw_crash.log");
        // 重复init不重复安装，避免把自己当作上一个处理器
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current != this) {
            previousHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
        Log.d(YwStatisticsConfigure.TAG, "crash handler installed, log file " + crashFile);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        File file;
        Thread.UncaughtExceptionHandler previous;
        synchronized (this) {
            file = crashFile;
            previous = previousHandler;
        }
        YwStatisticsEventManager.record("crash", thread.getName(), throwable);
        if (file != null) {
            try (PrintWriter writer = new PrintWriter(new OutputStreamWriter(
                    new FileOutputStream(file, true), StandardCharsets.UTF_8))) {
                writer.println("---- " + new Date() + " thread=" + thread.getName());
                throwable.printStackTrace(writer);
            } catch (IOException e) {
                Log.w(YwStatisticsConfigure.TAG, "cannot write crash log: " + e);
            }
        }
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
