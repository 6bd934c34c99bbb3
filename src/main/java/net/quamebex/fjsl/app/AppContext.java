/*
 * Application subclass that, when created, sets up a DocumentBuilderFactory, stores itself in a
 * static field for app-wide access and installs a Cockroach crash handler that logs caught
 * throwables. Static helpers read and write the first-start and night-mode flags through
 * BaseApplication's preferences.
 */
package net.quamebex.fjsl.app;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.wanjian.cockroach.Cockroach;

import javax.xml.parsers.DocumentBuilderFactory;

import net.quamebex.fjsl.base.BaseApplication;
import net.quamebex.fjsl.widget.MyFragmentTabHost;

public class AppContext extends BaseApplication {

  /**
   * 分页大小
   */
  public static final int PAGE_SIZE = 20;
  public static MyFragmentTabHost tabHost;
  private static final String TAG = "AppContext";
  /**
   * 程序上下文
   */
  private static AppContext context;

  @Override
  public void onCreate() {
    super.onCreate();
    //关闭Document实体引用展开
    banDocumentXML();
    // 保存应用上下文
    setContext();
    // 安装崩溃拦截
    initCockroach();
  }

  private void banDocumentXML() {
    DocumentBuilderFactory.newInstance().setExpandEntityReferences(false);
  }


  private void setContext() {
    // Assigned only in onCreate, so getContext returns null before the application has been
    // created.
    context = this;
  }

  public static AppContext getContext() {
    return context;
  }

  /** 是否首次启动本程序 */
  public static boolean isFristStart() {
    // Defaults to true when the key was never written, so it stays true until setFristStart(false)
    // is called.
    return getPreferences().getBoolean("KEY_FRIST_START", true);
  }

  /** 设置是否首次启动本程序 */
  public static void setFristStart(boolean frist) {
   set("KEY_FRIST_START", frist);
  }

  public static boolean getNightModeSwitch() {
    return getPreferences().getBoolean("night_mode_switch", false);
  }

  private void initCockroach() {
    // 监听程序崩溃
    Cockroach.install(new Cockroach.ExceptionHandler() {

      // 捕获线程里的异常，在主线程打印日志
      @Override
      public void handlerException(final Thread thread, final Throwable throwable) {
        // Posting to the main looper makes the log run on the main thread, whichever thread threw.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
          @Override
          public void run() {
            try {
              Log.e(TAG, throwable.toString());
            } catch (Throwable e) {
              Log.e(TAG, e.getMessage());
            }
          }
        });
      }
    });
  }
}
