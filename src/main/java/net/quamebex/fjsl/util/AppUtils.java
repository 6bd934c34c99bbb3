/*
 * Reads package-manager data about this app or another package and drives an uninstall prompt.
 * getVersionCode falls back to 0 when lookup fails. checkPackInfo turns a failed lookup into
 * false. deleteApp uses checkPackInfo as a guard, then asks for confirmation before opening the
 * system uninstall screen.
 */
package net.quamebex.fjsl.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import net.quamebex.fjsl.R;

/**
 * @ProjectName fjsl
 * @Package net.quamebex.fjsl.util
 * @Description: 应用相关操作类
 */
public class AppUtils
{


    public static int getVersionCode(Context context)
    {
        // Stays 0 if the lookup throws, so callers comparing versions treat a failed lookup as the
        // lowest possible version.
        int versionCode = 0;
        try
        {
            //获取软件版本号，对应AndroidManifest.xml下android:versionCode
            versionCode = context.getPackageManager().
                    getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("AppUtils", e.getMessage());
        }
        return versionCode;
    }

    /**
     * 验证安装是否有该应用
     *
     * @param context
     * @param packName 应用包名
     * @return
     */
    public static boolean checkPackInfo(Context context, String packName)
    {
        // Stays null when getPackageInfo throws NameNotFoundException, which is how a missing
        // package becomes false below.
        PackageInfo packageInfo = null;
        try
        {
            packageInfo = context.getPackageManager().getPackageInfo(packName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("AppUtils", e.getMessage());
        }
        return packageInfo != null;
    }

    /**
     * 删除应用
     *
     * @param context
     * @param packName
     */
    public static void deleteApp(final Context context, final String packName)
    {
        // When the package is absent nothing is shown, so calling this for an uninstalled package
        // does nothing.
        if (AppUtils.checkPackInfo(context, packName))
        {
            new AlertDialog.Builder(context,

                    R.style.Theme_AppCompat_Light_Dialog_Alert).setTitle("系统提示：")

                    .setMessage("系统检测您有旧版“福建水利”暂未卸载，是否继续卸载？")

                    .setPositiveButton("卸载", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            // 创建Intent意图
                            Intent intent = new Intent();
                            // 设置Action为“删除”
                            intent.setAction(Intent.ACTION_DELETE);
                            // 通过程序的包名创建URI
                            intent.setData(Uri.parse("package:" + packName));
                            // ACTION_DELETE with a package: URI opens the system uninstall screen;
                            // removal happens only if the user confirms there, and no result comes
                            // back here.
                            context.startActivity(intent);
                        }
                    })

                    .setNegativeButton("取消", null).show();
        }
    }
}
