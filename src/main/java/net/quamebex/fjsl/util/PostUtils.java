/*
 * Compares a remote version record with the installed versionCode and, when it is newer, walks the
 * user through downloading and installing the update APK. Control passes through callbacks: the
 * request's success handler calls showAlert, whose confirm button either reuses an existing file
 * or starts downLoadApk. The download callbacks then update a progress notification, offer a retry
 * dialog on error, or rename the finished temp file and call downLoadOk, whose confirm button
 * calls startInstall. apkUrl, apkPath and apkName are static state set in showAlert and read by
 * every later step, and downLoadPercent holds the last percentage shown.
 */
package net.quamebex.fjsl.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.math.BigDecimal;

import net.quamebex.fjsl.R;
import net.quamebex.fjsl.api.FjWaterApi;
import net.quamebex.fjsl.bean.Version;
import net.quamebex.fjsl.okhttp.OkHttp;

/**
 * @ProjectName fjsl
 * @Package net.quamebex.fjsl.util
 * @Description: 版本更新请求类
 */
public class PostUtils
{

    // 下载文件相关信息
    private static String apkUrl = "";
    /**
     * Built as "fjsl_" + version + ".apk", so version "12" gives fjsl_12.apk; the download itself
     * first lands under this name plus ".tmp".
     */
    private static String apkName = "";
    /**
     * The app's own external files directory, filled in when the user confirms the update.
     */
    private static String apkPath = "";
    // 记录下载百分比
    private static int downLoadPercent = 0;

    /**
     * Nothing is shown when the request fails or when the remote version is not higher than the
     * installed one.
     */
    public static void getNewestAppVersion(final Context context)
    {
        FjWaterApi.getVersionInfo(new OkHttp.OnJsonResultListener()
        {
            @Override
            public void onSuccess(String json)
            {
                // 用FastJson解析Json字符串为Bean对象
                final Version version = JSONObject.parseObject(json, Version.class);
                // 判断是否存在新更新版本包
                if (Integer.parseInt(version.getVersion()) > AppUtils.getVersionCode(context))
                {
                    // Reached only when the remote version, parsed as an int, is strictly greater:
                    // "12" against installed 11 shows the dialog, "11" does not.
                    showAlert(context, version);
                }
            }

            // Failures are ignored, so a failed check gives the user no message.
            @Override
            public void onFailure(String msg)
            {
            }
        });
    }

    /**
     * 提示应用更新信息
     *
     * @param context 上下文环境
     * @param version APP更新包版本信息
     */
    private static void showAlert(final Context context, final Version version)
    {
        // The shared download fields are assigned only inside the confirm handler, before any
        // download or install step reads them.
        new AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog_Alert).setTitle("版本更新：")
                .setMessage(version.getUpdateLog())
                .setPositiveButton("确定", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // 下载文件相关信息赋值
                        apkUrl = version.getAppUrl();
                        apkPath = context.getExternalFilesDir(null).getAbsolutePath();
                        apkName = "fjsl_" + version.getVersion() + ".apk";
                        // 判断是否已经存在
                        final File file = new File(apkPath + "/" + apkName);
                        // Downloads get the final name only after a complete transfer, so an
                        // existing file with this name is reused instead of downloaded again.
                        if(file.exists())
                        {
                            downLoadOk(context, file);
                        }else
                        {
                            Toast.makeText(context, "正在下载新版本...", Toast.LENGTH_SHORT).show();
                            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                            downLoadApk(context, manager);
                        }
                    }
                }).show();
    }

    /**
     * 下载
     *
     * @param context 上下文环境
     * @param manager 通知管理器
     */
    private static void downLoadApk(final Context context, final NotificationManager manager)
    {
        // 下载到临时文件,完整后才改为正式文件名
        new OkHttp().getFile(apkUrl, apkPath, apkName + ".tmp", new OkHttp.OnFileCallBack()
        {
            // Deletes the partial .tmp file and cancels the progress notification before offering
            // a retry, so a retry starts from an empty temp file.
            @Override
            public void onError(int id)
            {
                // 删除文件
                File file = new File(apkPath + "/" + apkName + ".tmp");
                if(file.exists())
                {
                    file.delete();
                }
                // 取消通知
                manager.cancel(id);
                // 提示下载失败
                downLoadError(context, manager);
            }

            @Override
            public void inProgress(float progress, int id)
            {
                // Converts the fractional progress to a whole percentage via getProgress.
                int percent = getProgress(progress);
                // 判断是否要更新通知
                if(percent % 7 == 1 && downLoadPercent != percent)
                {
                    // Updates happen only when percent mod 7 is 1 and differs from the last shown
                    // value, i.e. at 1, 8, 15 … 99, at most 15 notifications; the second check
                    // stops repeats because many callbacks report the same percent.
                    downLoadPercent = percent;
                    // 百分比除以7余1时更新一次通知
                    downLoading(context, manager, percent, id);

                }
            }

            @Override
            public void onResponse(File file, int id)
            {
                // 清除该通知
                manager.cancel(id);
                // Renaming from .tmp only on success is what lets showAlert treat an existing
                // final file as complete.
                File apk = new File(apkPath + "/" + apkName);
                file.renameTo(apk);
                //提示下载完成
                downLoadOk(context, apk);
            }
        });
    }

    /**
     * 获取整数百分比
     *
     * @param progress 下载数据
     */
    private static int getProgress(float progress)
    {
        // Expects a 0–1 fraction: 0.456 rounds half-up to 0.46, and times 100 gives 46.
        BigDecimal decimal = new BigDecimal(progress);
        // 保留两位小数
        decimal = decimal.setScale(2, BigDecimal.ROUND_HALF_UP);
        // 转换为百分数
        return (int) (decimal.floatValue() * 100.0F);
    }

    /**
     * 下载失败异常
     *
     * @param context 上下文环境
     * @param manager 通知管理器
     */
    private static void downLoadError(final Context context, final NotificationManager manager)
    {
        new AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog_Alert).setTitle("提示：")
                .setMessage("下载失败,是否重新下载?")
                .setPositiveButton("重新下载", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // The retry reuses the apkUrl, apkPath and apkName set by the earlier
                        // confirm.
                        downLoadApk(context, manager);
                    }
                })
                .setNegativeButton("不了", null).show();

    }

    /**
     * 下载过程
     *
     * @param context  上下文环境
     * @param manager  通知管理器
     * @param progress 下载百分比
     * @param id       通知id
     */
    private static void downLoading(Context context, NotificationManager manager, int progress, int id)
    {
        // 判断系统版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            // 创建通知通道
            NotificationChannel channel = new NotificationChannel(id + "", "fjsl", NotificationManager.IMPORTANCE_DEFAULT);
            // From Android O a notification needs a channel; the channel id is the download id as
            // text, and registering an existing id again does not add a second channel.
            manager.createNotificationChannel(channel);
            // 更新通知
            manager.notify(id, new Notification.Builder(context, id + "").setProgress(100, progress, false)
                    .setSmallIcon(R.drawable.app_icon)
                    .setContentText("下载中...")
                    .setContentTitle("正在下载")
                    .build());
        } else
        {
            // 创建通知构造器
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            // Before O no channel is needed; the progress max is 100, so the percentage maps
            // straight onto the bar.
            manager.notify(id, builder.setProgress(100, progress, false).setSmallIcon(R.drawable.app_icon)
                    .setContentInfo("下载中...")
                    .setContentTitle("正在下载")
                    .build());
        }
    }

    /**
     * 下载完成
     *
     * @param context 上下文环境
     * @param file    下载下来的apk文件
     */
    private static void downLoadOk(final Context context, final File file)
    {
        new AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog_Alert).setTitle("提示：")
                .setMessage("您确定要安装新版福建水利?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        startInstall(context, file);
                    }
                })
                .setNegativeButton("暂不安装", null).show();
    }

    /**
     * 安装新版应用
     *
     * @param context 上下文环境
     * @param file    下载下来的apk文件
     */
    private static void startInstall(Context context, File file)
    {

        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            //7.0及以上
            final Uri uri = FileProvider.getUriForFile(context,
                    "net.quamebex.fjsl.fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else
        {
            //7.0以下
            intent.setDataAndType(Uri.fromFile(file),
                    "application/vnd.android.package-archive");
        }
        // 跳转到安装应用界面
        context.startActivity(intent);
    }
}
