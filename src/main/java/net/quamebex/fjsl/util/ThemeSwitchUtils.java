/*
 * Picks colour resources and the opening HTML of detail pages from the night-mode switch in
 * AppContext. Each method reads the switch again, so a change takes effect on the next call.
 */
package net.quamebex.fjsl.util;

import net.quamebex.fjsl.R;
import net.quamebex.fjsl.app.AppContext;

/**
 * 日间与夜间模式的颜色和详情页样式
 */
public class ThemeSwitchUtils {

    /** 已读标题颜色资源 */
    public static int getTitleReadedColor() {
        // The value is a colour resource id, not a colour, and must be resolved through Resources
        // before use.
        return AppContext.getNightModeSwitch() ? R.color.night_title_readed : R.color.day_title_readed;
    }

    /** 未读标题颜色资源 */
    public static int getTitleUnReadedColor() {
        return AppContext.getNightModeSwitch() ? R.color.night_title_unreaded : R.color.day_title_unreaded;
    }

    /**
     * 详情页 HTML 的开头：打开一个 body 和一个 div，由详情页以 "&lt;/div&gt;&lt;/body&gt;" 关闭
     */
    public static String getWebViewBodyString() {
        // The night body carries the class night as well as inline colours, and AppTest checks
        // this exact prefix.
        if (AppContext.getNightModeSwitch()) {
            return "<body class='night' style='background-color:#1E2226;color:#C5CACF'><div class='contentstyle' id='article_body'>";
        }
        return "<body style='background-color:#FFFFFF;color:#212121'><div class='contentstyle' id='article_body'>";
    }
}
