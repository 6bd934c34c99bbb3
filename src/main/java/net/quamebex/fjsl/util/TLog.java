/*
 * Static wrappers around Android's Log that write only while the public, changeable debug flag is
 * true; all but one overload use the fixed SIMICO tag.
 */
package net.quamebex.fjsl.util;

import android.util.Log;

/**
 * Log工具类
 *
 */

public class TLog {
	public static boolean debug = true;
	public static final String LOG_TAG = "SIMICO";

	public final static void analytics(String str) {
		if (debug)
			Log.d(LOG_TAG, str);
	}

	public final static void error(String str) {
		if (debug)
			Log.e(LOG_TAG, "" + str);
	}

	public final static void log(String tag, String msg) {
		if (debug)
			Log.i(tag, msg);
	}

	public final static void log(String msg) {
		if (debug)
			Log.i(LOG_TAG, msg);
	}

	public final static void logv(String str) {
		if (debug)
			Log.v(LOG_TAG, str);
	}

	public final static void warn(String content) {
		if (debug)
			Log.w(LOG_TAG, content);
	}
}
