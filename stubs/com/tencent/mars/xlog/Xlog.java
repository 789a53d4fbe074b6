/*
 * Stand-in for the logging library's file appender (not served here): writes log lines as plain UTF-8
 * text into the log folder it is opened with, one file a day named "<prefix>_yyyyMMdd.log", so
 * sorting the folder by name sorts it by date. Lines look like
 * "2024-05-01 08:30:00.125 I/Tag: message". Files older than MAX_ALIVE_DAYS are removed when the
 * appender opens. In async mode lines are buffered and written at least once a second, on
 * appenderFlush() and on appenderClose(); in sync mode every line is written at once.
 */
package com.tencent.mars.xlog;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Xlog implements Log.LogImp {

    public static final int LEVEL_ALL = 0;
    public static final int LEVEL_VERBOSE = 0;
    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_WARNING = 3;
    public static final int LEVEL_ERROR = 4;
    public static final int LEVEL_FATAL = 5;
    public static final int LEVEL_NONE = 6;

    public static final int AppednerModeAsync = 0;
    public static final int AppednerModeSync = 1;

    public static final int MAX_ALIVE_DAYS = 10;

    private static final long ASYNC_FLUSH_MS = 1000L;
    private static final char[] LEVEL_CHARS = {'V', 'D', 'I', 'W', 'E', 'F'};
    private static final Object LOCK = new Object();

    // One appender for the whole process, as with the real library.
    private static int level = LEVEL_VERBOSE;
    private static int mode = AppednerModeAsync;
    private static boolean console;
    private static File dir;
    private static String prefix = "log";
    private static String openDay;
    private static Writer out;
    private static long lastFlush;
    private static final SimpleDateFormat DAY = new SimpleDateFormat("yyyyMMdd", Locale.US);
    private static final SimpleDateFormat TIME =
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

    public Xlog() {
    }

    /** Opens the appender; the library needs no loading here, so isLoadLib is not used. */
    public static void open(boolean isLoadLib, int level, int mode, String cacheDir, String logDir,
            String namePrefix, String pubKey) {
        openAppender(level, mode, cacheDir, logDir, namePrefix);
    }

    /** Opens the appender; lines are stored as plain text, so pubKey is not used. */
    public static void appenderOpen(int level, int mode, String cacheDir, String logDir,
            String namePrefix, int cacheDays, String pubKey) {
        openAppender(level, mode, cacheDir, logDir, namePrefix);
    }

    /** The folder being written to, or null before the appender is opened. */
    public static File getLogDir() {
        synchronized (LOCK) {
            return dir;
        }
    }

    /** The file lines are written to today, or null before the appender is opened. */
    public static File getCurrentLogFile() {
        synchronized (LOCK) {
            return dir == null ? null : fileFor(DAY.format(new Date()));
        }
    }

    @Override
    public void appenderOpen(int level, int mode, String cacheDir, String logDir, String namePrefix,
            int cacheDays) {
        openAppender(level, mode, cacheDir, logDir, namePrefix);
    }

    @Override
    public void appenderClose() {
        synchronized (LOCK) {
            closeWriter();
            dir = null;
        }
    }

    @Override
    public void appenderFlush(boolean isSync) {
        synchronized (LOCK) {
            flushWriter();
        }
    }

    @Override
    public void setConsoleLogOpen(boolean open) {
        synchronized (LOCK) {
            console = open;
        }
    }

    @Override
    public int getLogLevel() {
        synchronized (LOCK) {
            return level;
        }
    }

    @Override
    public void setLogLevel(int newLevel) {
        synchronized (LOCK) {
            level = newLevel;
        }
    }

    @Override
    public void log(int lineLevel, String tag, String msg) {
        String text = msg == null ? "null" : msg;
        boolean toConsole;
        synchronized (LOCK) {
            if (lineLevel < level || level >= LEVEL_NONE) {
                return;
            }
            toConsole = console;
            if (dir != null) {
                write(lineLevel, tag, text);
            }
        }
        if (toConsole) {
            android.util.Log.println(toPriority(lineLevel), String.valueOf(tag), text);
        }
    }

    static int toPriority(int level) {
        switch (level) {
            case LEVEL_VERBOSE: return android.util.Log.VERBOSE;
            case LEVEL_DEBUG: return android.util.Log.DEBUG;
            case LEVEL_INFO: return android.util.Log.INFO;
            case LEVEL_WARNING: return android.util.Log.WARN;
            default: return android.util.Log.ERROR;
        }
    }

    private static void openAppender(int newLevel, int newMode, String cacheDir, String logDir,
            String namePrefix) {
        String path = logDir != null && !logDir.isEmpty() ? logDir : cacheDir;
        synchronized (LOCK) {
            closeWriter();
            level = newLevel;
            mode = newMode;
            prefix = namePrefix == null || namePrefix.isEmpty() ? "log" : namePrefix;
            dir = path == null || path.isEmpty() ? null : new File(path);
            if (dir != null) {
                if (!dir.isDirectory() && !dir.mkdirs()) {
                    android.util.Log.w("Xlog", "cannot create log folder " + dir);
                }
                removeOldFiles();
            }
        }
    }

    private static void write(int lineLevel, String tag, String text) {
        Date now = new Date();
        String day = DAY.format(now);
        try {
            if (out == null || !day.equals(openDay)) {
                closeWriter();
                out = new BufferedWriter(new OutputStreamWriter(
                        new FileOutputStream(fileFor(day), true), StandardCharsets.UTF_8));
                openDay = day;
            }
            char c = LEVEL_CHARS[Math.max(0, Math.min(lineLevel, LEVEL_CHARS.length - 1))];
            out.write(TIME.format(now) + " " + c + "/" + tag + ": " + text + "\n");
            long t = now.getTime();
            if (mode == AppednerModeSync || t - lastFlush >= ASYNC_FLUSH_MS) {
                out.flush();
                lastFlush = t;
            }
        } catch (IOException e) {
            android.util.Log.w("Xlog", "cannot write log file: " + e.getMessage());
            closeWriter();
        }
    }

    private static File fileFor(String day) {
        return new File(dir, prefix + "_" + day + ".log");
    }

    private static void flushWriter() {
        if (out != null) {
            try {
                out.flush();
                lastFlush = System.currentTimeMillis();
            } catch (IOException e) {
                closeWriter();
            }
        }
    }

    private static void closeWriter() {
        if (out != null) {
            try {
                out.close();
            } catch (IOException ignored) {
                // nothing more can be done with a broken file
            }
            out = null;
            openDay = null;
        }
    }

    private static void removeOldFiles() {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        long oldest = System.currentTimeMillis() - MAX_ALIVE_DAYS * 24L * 3600L * 1000L;
        for (File f : files) {
            if (f.isFile() && f.getName().startsWith(prefix + "_") && f.lastModified() < oldest) {
                if (!f.delete()) {
                    android.util.Log.w("Xlog", "cannot remove old log file " + f);
                }
            }
        }
    }
}
