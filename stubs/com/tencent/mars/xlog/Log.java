/*
 * Stand-in for the logging library's static front end (not served here): static log calls that go to
 * the implementation set with setLogImp() (normally an Xlog, which writes plain-text log files),
 * or to the platform log when none is set.
 */
package com.tencent.mars.xlog;

public final class Log {

    public static final int LEVEL_VERBOSE = 0;
    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_WARNING = 3;
    public static final int LEVEL_ERROR = 4;
    public static final int LEVEL_FATAL = 5;
    public static final int LEVEL_NONE = 6;

    /** What the static calls are passed to. */
    public interface LogImp {
        void log(int level, String tag, String msg);

        void appenderOpen(int level, int mode, String cacheDir, String logDir, String namePrefix,
                int cacheDays);

        void appenderClose();

        void appenderFlush(boolean isSync);

        void setConsoleLogOpen(boolean open);

        int getLogLevel();

        void setLogLevel(int level);
    }

    private static volatile LogImp imp;

    private Log() {
    }

    public static void setLogImp(LogImp logImp) {
        imp = logImp;
    }

    public static LogImp getImpl() {
        return imp;
    }

    public static void appenderOpen(int level, int mode, String cacheDir, String logDir,
            String namePrefix, int cacheDays) {
        LogImp i = imp;
        if (i != null) {
            i.appenderOpen(level, mode, cacheDir, logDir, namePrefix, cacheDays);
        }
    }

    public static void appenderClose() {
        LogImp i = imp;
        if (i != null) {
            i.appenderClose();
        }
    }

    /** Writes out whatever is still buffered. */
    public static void appenderFlush() {
        appenderFlushSync(false);
    }

    public static void appenderFlushSync(boolean isSync) {
        LogImp i = imp;
        if (i != null) {
            i.appenderFlush(isSync);
        }
    }

    public static void setConsoleLogOpen(boolean open) {
        LogImp i = imp;
        if (i != null) {
            i.setConsoleLogOpen(open);
        }
    }

    public static void setLevel(int level) {
        LogImp i = imp;
        if (i != null) {
            i.setLogLevel(level);
        }
    }

    public static int getLogLevel() {
        LogImp i = imp;
        return i != null ? i.getLogLevel() : LEVEL_VERBOSE;
    }

    public static void v(String tag, String msg) { log(LEVEL_VERBOSE, tag, msg); }
    public static void d(String tag, String msg) { log(LEVEL_DEBUG, tag, msg); }
    public static void i(String tag, String msg) { log(LEVEL_INFO, tag, msg); }
    public static void w(String tag, String msg) { log(LEVEL_WARNING, tag, msg); }
    public static void e(String tag, String msg) { log(LEVEL_ERROR, tag, msg); }
    public static void f(String tag, String msg) { log(LEVEL_FATAL, tag, msg); }

    public static void v(String tag, String format, Object... args) { log(LEVEL_VERBOSE, tag, fmt(format, args)); }
    public static void d(String tag, String format, Object... args) { log(LEVEL_DEBUG, tag, fmt(format, args)); }
    public static void i(String tag, String format, Object... args) { log(LEVEL_INFO, tag, fmt(format, args)); }
    public static void w(String tag, String format, Object... args) { log(LEVEL_WARNING, tag, fmt(format, args)); }
    public static void e(String tag, String format, Object... args) { log(LEVEL_ERROR, tag, fmt(format, args)); }
    public static void f(String tag, String format, Object... args) { log(LEVEL_FATAL, tag, fmt(format, args)); }

    public static void printErrStackTrace(String tag, Throwable tr, String format, Object... args) {
        String head = format == null ? "" : fmt(format, args) + "\n";
        log(LEVEL_ERROR, tag, head + android.util.Log.getStackTraceString(tr));
    }

    private static String fmt(String format, Object... args) {
        if (format == null) {
            return "null";
        }
        if (args == null || args.length == 0) {
            return format;
        }
        try {
            return String.format(format, args);
        } catch (RuntimeException badFormat) {
            return format;
        }
    }

    private static void log(int level, String tag, String msg) {
        LogImp i = imp;
        if (i != null) {
            i.log(level, tag, msg);
        } else {
            android.util.Log.println(Xlog.toPriority(level), String.valueOf(tag), String.valueOf(msg));
        }
    }
}
