/*
 * Stores the application Context in a static field when onCreate runs and builds preference
 * helpers on top of it. General settings live in one named private file. Read-marks go into a
 * preference file the caller names, and their keys are only tested for presence. Every static
 * helper goes through context(), so _context stays null and the helpers cannot work until the
 * Application's onCreate has run.
 */
package net.quamebex.fjsl.base;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用基类：上下文、偏好设置与已读记录
 */
public class BaseApplication extends Application {

    private static final String PREF_NAME = "fjsl.pref";

    private static Context _context;

    @Override
    public void onCreate() {
        super.onCreate();
        _context = getApplicationContext();
    }

    public static synchronized Context context() {
        return _context;
    }

    public static SharedPreferences getPreferences() {
        return context().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void set(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    /**
     * 记录已读：key 存入名为 prefFileName 的偏好文件
     */
    public static void putReadedPostList(String prefFileName, String key, String value) {
        SharedPreferences preferences = context().getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
        preferences.edit().putString(key, value).apply();
    }

    /**
     * 是否已读
     */
    public static boolean isOnReadedPostList(String prefFileName, String key) {
        return context().getSharedPreferences(prefFileName, Context.MODE_PRIVATE).contains(key);
    }
}
