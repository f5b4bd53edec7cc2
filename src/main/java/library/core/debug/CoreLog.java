/*
 * Static helpers that write to Android logcat under the tag "debug" plus an id, for example id 2
 * gives "debug2" and the overloads without an id use "debug1"; debug and error also append the
 * calling class and line.
 */
package library.core.debug;

import android.util.Log;

public class CoreLog {
    public static void debugSimple(String message) {
        Log.d("debug1", message);
    }

    public static void debugSimple(String message, int id) {
        Log.d("debug" + id, message);
    }

    public static void debug(String message) {
        Log.d("debug1", message + getInfo());
    }

    public static void debug(String message, int id) {
        Log.d("debug" + id, message + getInfo());
    }

    public static void error(String message) {
        Log.e("debug1", message + getInfo());
    }

    public static void error(String message, int id) {
        Log.e("debug" + id, message + getInfo());
    }

    /**
     * Reads the fifth stack frame as the caller's location, so getInfo must stay called directly
     * from a public logging method; an extra wrapper in between would report the wrong frame.
     */
    private static String getInfo() {
        StackTraceElement[] st = Thread.currentThread().getStackTrace();
        return "    < " + st[4].getClassName() + " (line:" + st[4].getLineNumber() + ") >";
    }

}
