/*
 * Wraps one SharedPreferences file that holds the gid, the user id, a visit count and a first-run
 * flag. Every getter and setter locks the same static LOCK and reads the file through getPrefs.
 * Each setter writes with commit, so the value is on disk when the call returns, and calls from
 * different threads in this process do not overlap.
 */
package com.pelsania.sharewifi.wifi;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {
    /**
     * Guards only this process; other processes opening the same file are not held by it.
     */
    private static final Object LOCK = new Object();

    private static final String PREFS_NAME = "com.pelsania.sharewifi.prefs";

    private static final String PREFS_GID = "gid";

    private static final String PREFS_VISIT_COUNT = "visitcnt";

    private static final String PREFS_USER_ID = "Userid";

    private static final String PREFS_FIRST = "PREFS_FIRST";

    /**
     * Returns false when the flag was never written.
     */
    public static boolean isFirstRun(Context context) {
        synchronized (LOCK) {
            SharedPreferences prefs = PrefsStore.getPrefs(context);
            return prefs.getBoolean(PREFS_FIRST, false);
        }
    }

    public static int getVisitCount(Context context) {
        synchronized (LOCK) {
            SharedPreferences prefs = PrefsStore.getPrefs(context);
            // A missing count reads as 1, not 0.
            return prefs.getInt(PREFS_VISIT_COUNT, 1);
        }
    }

    public static String getGid(Context context) {
        synchronized (LOCK) {
            SharedPreferences prefs = PrefsStore.getPrefs(context);
            // Returns an empty string when no gid is stored.
            String result = prefs.getString(PREFS_GID, "");
            return result;
        }
    }

    public static void setFirstRun(Context context, boolean firstRun) {
        synchronized (LOCK) {
            SharedPreferences prefs = PrefsStore.getPrefs(context);
            prefs.edit().putBoolean(PREFS_FIRST, firstRun).commit();
        }
    }

    public static void setVisitCount(Context context, int newCount) {
        synchronized (LOCK) {
            SharedPreferences prefs = PrefsStore.getPrefs(context);


            prefs.edit().putInt(PREFS_VISIT_COUNT, newCount).commit();
        }
    }

    public static void setUserId(Context context, String newUserId) {
        synchronized (LOCK) {
            SharedPreferences prefs = PrefsStore.getPrefs(context);
            prefs.edit().putString(PREFS_USER_ID, newUserId).commit();
        }
    }

    public static String getUserId(Context context) {
        synchronized (LOCK) {
            return PrefsStore.getPrefs(context).getString(PREFS_USER_ID, "");
        }
    }

    public static void setGid(Context context, String gid) {
        synchronized (LOCK) {
            PrefsStore.getPrefs(context).edit().putString(PREFS_GID, gid).commit();
        }
    }

    private static SharedPreferences getPrefs(Context context) {
        // MODE_MULTI_PROCESS makes Android reload the file on a later getSharedPreferences call
        // when another process has changed it.
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_MULTI_PROCESS);
        return prefs;
    }
}
