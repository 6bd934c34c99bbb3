/*
 * Opens the app's screens. Most entry points go through getSimpleBackIntent, which puts the page
 * enum, module id, module name and a single flag into an intent for SimpleBackActivity. Some
 * overloads then add a column list or an article object before starting it. SimpleBackActivity
 * passes all these extras on as the page fragment's arguments. Besides these, the class opens the
 * search screen, launches another app or offers to download it, and rewrites HTML image tags so
 * that a click calls a preview function.
 */
package net.quamebex.fjsl.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import net.quamebex.fjsl.R;
import net.quamebex.fjsl.bean.Column;
import net.quamebex.fjsl.bean.SimpleBackPage;
import net.quamebex.fjsl.bean.WaterNews;
import net.quamebex.fjsl.ui.SearchActivity;
import net.quamebex.fjsl.ui.SimpleBackActivity;

/**
 * 界面跳转帮助类
 */
public class UIHelper {

    public static void showSimpleBack(Context context, SimpleBackPage page, String moduleId, String moduleName) {
        // isSingle defaults to false.
        showSimpleBack(context, page, moduleId, moduleName, false);
    }

    public static void showSimpleBack(Context context, SimpleBackPage page, String moduleId, String moduleName,
                                      boolean isSingle) {
        context.startActivity(getSimpleBackIntent(context, page, moduleId, moduleName, isSingle));
    }

    /**
     * 带子栏目列表打开页面，列表放在 BUNDLE_KEY_COLUMNS 中
     */
    public static void showSimpleBack(Context context, SimpleBackPage page, String moduleId, String moduleName,
                                      boolean isSingle, List<Column> columns) {
        Intent intent = getSimpleBackIntent(context, page, moduleId, moduleName, isSingle);
        // Copying into a new ArrayList makes the extra a Serializable list whatever List type the
        // caller passed; a null list throws here.
        intent.putExtra("BUNDLE_KEY_COLUMNS", new ArrayList<Column>(columns));
        context.startActivity(intent);
    }

    /**
     * 带文章和栏目列表打开页面（领导详细页面）
     */
    public static void showSimpleBack(Context context, SimpleBackPage page, String moduleName, WaterNews object,
                                      List<Column> columns) {
        // The module id is null here, and the article itself travels in BUNDLE_KEY_OBJECT.
        Intent intent = getSimpleBackIntent(context, page, null, moduleName, false);
        intent.putExtra("BUNDLE_KEY_OBJECT", object);
        intent.putExtra("BUNDLE_KEY_COLUMNS", new ArrayList<Column>(columns));
        context.startActivity(intent);
    }

    private static Intent getSimpleBackIntent(Context context, SimpleBackPage page, String moduleId,
                                              String moduleName, boolean isSingle) {
        // These key strings must match the ones the page fragments read. BUNDLE_KEY_MODULENAME is
        // also read by SimpleBackActivity for the title.
        Intent intent = new Intent(context, SimpleBackActivity.class);
        intent.putExtra(SimpleBackActivity.BUNDLE_KEY_PAGE, page);
        intent.putExtra("BUNDLE_KEY_MODULEID", moduleId);
        intent.putExtra("BUNDLE_KEY_MODULENAME", moduleName);
        intent.putExtra("BUNDLE_KEY_SINGLE", isSingle);
        return intent;
    }

    /**
     * 信息公开页面，标题为页面自己的标题
     */
    public static void showInfoPublic(Context context, SimpleBackPage page) {
        // A null name makes SimpleBackActivity fall back to the page's own title.
        showSimpleBack(context, page, null, null);
    }

    public static void showArticleDetail(Context context, String docid, String title) {
        // docid goes in as the module id and title as the module name, which becomes the screen
        // title; HomeTest's banner check expects id 3950001 and a column name here.
        showSimpleBack(context, SimpleBackPage.ARTICLE_DETAIL, docid, title);
    }

    /**
     * 问答详情：显示该问题的文章
     */
    public static void showQuestionDetail(Context context, String docid, String title, WaterNews question) {
        // Only docid and title are passed on, so this opens the same article page as
        // showArticleDetail.
        showArticleDetail(context, docid, title);
    }

    public static void showReplyArticleDetail(Context context, String letterId, String title) {
        showSimpleBack(context, SimpleBackPage.REPLY_ARTICLE_DETAIL, letterId, title);
    }

    public static void showWaterPeopleDetail(Context context, String letterId, String title) {
        showSimpleBack(context, SimpleBackPage.WATER_PEOPLE_DETAIL, letterId, title);
    }

    public static void showOnlineServiceDetail(Context context, String id, String title) {
        showSimpleBack(context, SimpleBackPage.ONLINE_SERVICE_DETAIL, id, title);
    }

    public static void showSearchView(Context context) {
        context.startActivity(new Intent(context, SearchActivity.class));
    }

    /**
     * 已安装则启动该应用，否则提示下载
     */
    public static void openApp(final Context context, String packageName, String message, final String downloadUrl) {
        // getLaunchIntentForPackage returns null when the package is missing or has no launcher
        // activity, and both cases fall through to the dialog.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            context.startActivity(intent);
            return;
        }
        // Only the positive button does anything: it opens downloadUrl with ACTION_VIEW and leaves
        // it to whichever app handles that link.
        new AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog_Alert).setTitle("提示：")
                .setMessage(message)
                .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
                    }
                })
                .setNegativeButton("取消", null).show();
    }

    /**
     * 给 HTML 中的图片加上点击预览
     */
    public static String setHtmlCotentSupportImagePreview(String body) {
        // $1 keeps whatever comes between img and src, and $2 is the quoted address. For example,
        // <img alt='a' src='x.png'> becomes <img alt='a' src="x.png"
        // onclick="javascript:showImagePreview('x.png')">. Only quoted src values match, and the
        // address is always rewritten in double quotes.
        return body.replaceAll("<img([^>]*?)src=['\"]([^'\"]*)['\"]",
                "<img$1src=\"$2\" onclick=\"javascript:showImagePreview('$2')\"");
    }
}
