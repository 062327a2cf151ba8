/*
 * A singleton that logs crashes and messages to the app's log file. init sets the file and puts
 * itself in as the default uncaught-exception handler, keeping the one it replaces. A crash is
 * written out and then passed to that previous handler. All writes go through one synchronized
 * method, which appends a timestamped line plus any stack trace. Before init, nothing reaches the
 * file.
 */
package com.za.rescue.dealer.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 崩溃日志: writes uncaught exceptions and uploadLog lines to the app's log file
 * (files/log/rescue.log), then hands the crash on to the previous handler.
 */
public class CrashUtil implements Thread.UncaughtExceptionHandler {

    private static final CrashUtil INSTANCE = new CrashUtil();
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private File mLogFile;

    public static CrashUtil getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        File dir = new File(context.getFilesDir(), "log");
        dir.mkdirs();
        mLogFile = new File(dir, "rescue.log");
        // Without this guard a second init would store this instance as its own previous handler,
        // and a crash would then loop back into uncaughtException forever.
        if (mDefaultHandler == null) {
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        write("CRASH " + t.getName(), e);
        // Passing the crash on keeps whatever the previous handler does with it.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(t, e);
        }
    }

    /**
     * 记录一行日志
     */
    public void uploadLog(String msg) {
        Log.e("CrashUtil", String.valueOf(msg));
        write(msg, null);
    }

    /**
     * Synchronized so lines from different threads do not interleave. The FileWriter opens in
     * append mode, so earlier entries are kept.
     */
    private synchronized void write(String msg, Throwable e) {
        // Messages sent before init are dropped here, although uploadLog has already sent them to
        // logcat.
        if (mLogFile == null) return;
        try (PrintWriter out = new PrintWriter(new FileWriter(mLogFile, true))) {
            out.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()) + " " + msg);
            if (e != null) e.printStackTrace(out);
        } catch (Exception ignored) {
            // Logging must never crash the app.
        }
    }
}
