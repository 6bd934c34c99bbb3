/*
 * Renders one online-service item as an HTML string for the base detail fragment's web view.
 * getWebViewBody writes script and stylesheet tags for local assets, an image-preview function and
 * the theme string from ThemeSwitchUtils, then a table with one row for each non-empty field of
 * mDetail, in a fixed order. Here sendRequestDataForNet does nothing and both parse methods return
 * null. getWebViewBody reads mDetail rather than its detail parameter, so mDetail must be set
 * before it runs.
 */
package net.quamebex.fjsl.fragment.onlineservice;

import java.util.List;

import net.quamebex.fjsl.base.CommonDetailFragment;
import net.quamebex.fjsl.bean.OnlineService;
import net.quamebex.fjsl.util.StringUtils;
import net.quamebex.fjsl.util.ThemeSwitchUtils;
import net.quamebex.fjsl.util.UIHelper;

/**
 * 在线办事的详情
 */
public class OnlineServiceDetailFragment extends CommonDetailFragment<OnlineService> {
    @Override
    protected void sendRequestDataForNet() {
    }

    /**
     * 缓存键
     *
     * @return
     */
    @Override
    protected String getCacheKey() {
        // Each item gets its own cache entry: the item id follows a fixed prefix.
        return "onlineService_" + mId;
    }

    @Override
    protected List<OnlineService> parseArray(String json) {
        return null;
    }

    @Override
    protected OnlineService parseObject(String json) {
        return null;
    }

    /**
     * 界面生成
     *
     * @param detail
     * @return
     */
    @Override
    protected String getWebViewBody(OnlineService detail) {
        // The order is scripts, inline scripts, stylesheets, the image list, the theme string,
        // then the table. Field values are placed in the HTML as they are, so any markup inside
        // them is rendered as markup.
        final StringBuffer body = new StringBuffer();
        body.append("<script type=\"text/javascript\" src=\"file:///android_asset/shCore.js\"></script>"
                + "<script type=\"text/javascript\" src=\"file:///android_asset/brush.js\"></script>"
                + "<script type=\"text/javascript\" src=\"file:///android_asset/jquery.min.js\"></script>"
                + "<script type=\"text/javascript\" src=\"file:///android_asset/amazeui.min.js\"></script>"
                + "<script type=\"text/javascript\" src=\"file:///android_asset/client.js\"></script>"
                + "<script type=\"text/javascript\" src=\"file:///android_asset/detail_page.js\"></script>");
        // SyntaxHighlighter.all runs the highlighter loaded from shCore.js. showImagePreview
        // points the page at the URL it is given.
        body.append("<script type=\"text/javascript\">SyntaxHighlighter.all();</script>"
                + "<script type=\"text/javascript\">"
                + "function showImagePreview(url){" + "window.location.href= url;" + "}" + "</script>");
        body.append("<link rel=\"stylesheet\" type=\"text/css\" href=\"file:///android_asset/shThemeDefault.css\">"
                + "<link rel=\"stylesheet\" type=\"text/css\" href=\"file:///android_asset/shCore.css\">"
                + "<link rel=\"stylesheet\" type=\"text/css\" href=\"file:///android_asset/css/common.css\">"
                + "<link rel=\"stylesheet\" type=\"text/css\" href=\"file:///android_asset/css/zh.css\">"
                + "<link rel=\"stylesheet\" type=\"text/css\" href=\"file:///android_asset/css/amazeui.min.css\">");

        // getAllImgSrc must be defined by one of the asset scripts loaded above, because this
        // inline tag runs as soon as it is parsed. It scans document.body.innerHTML at that moment
        // and keeps the result in allImgUrls.
        body.append("<script type=\"text/javascript\"> " + "var allImgUrls = getAllImgSrc(document.body.innerHTML);</script>");
        body.append(ThemeSwitchUtils.getWebViewBodyString());
        body.append("<div id='zoom' class='news-bd'>");
        // Each row below is added only when StringUtils.isEmpty reports its field as non-empty, so
        // a missing field leaves no blank row. For example, an item with only a title and a phone
        // gives a two-row table.
        body.append("<table class='online_detail' cellpadding='0' cellspacing='0'>");
        String contentTitle = mDetail.getContentTitle();
        if (!StringUtils.isEmpty(contentTitle)) {
            // The %s placeholder puts the value into the cell as it is, with no escaping.
            body.append(String.format("<tr><th>事项标题</th><td>%s</td></tr>", contentTitle));
        }
        String itemCode = mDetail.getItemCode();
        if (!StringUtils.isEmpty(itemCode)) {
            body.append(String.format("<tr><th>事项编码</th><td>%s</td></tr>", itemCode));
        }
        String spType = mDetail.getSpType();
        if (!StringUtils.isEmpty(spType)) {
            body.append(String.format("<tr><th>审批类型</th><td>%s</td></tr>", spType));
        }
        String handleAccording = mDetail.getHandleAccording();
        if (!StringUtils.isEmpty(handleAccording)) {
            body.append(String.format("<tr><th>法律依据</th><td>%s</td></tr>", handleAccording));
        }
        String applyCondition = mDetail.getApplyCondition();
        if (!StringUtils.isEmpty(applyCondition)) {
            body.append(String.format("<tr><th>申请条件</th><td>%s</td></tr>", applyCondition));
        }
        String applyMaterial = mDetail.getApplyMaterial();
        if (!StringUtils.isEmpty(applyMaterial)) {
            body.append(String.format("<tr><th>申请材料</th><td>%s</td></tr>", applyMaterial));
        }
        String handleFlow = mDetail.getHandleFlow();
        if (!StringUtils.isEmpty(handleFlow)) {
            body.append(String.format("<tr><th>办理流程</th><td>%s</td></tr>", handleFlow));
        }
        String flowImage = mDetail.getFlowImage();
        if (!StringUtils.isEmpty(flowImage)) {
            // Every "attachFiles" in the stored image path is replaced by an absolute prefix on
            // the portal host, so a relative path such as attachFiles/a.png becomes a full
            // address. UIHelper.setHtmlCotentSupportImagePreview then processes it before it fills
            // the src attribute.
            body.append(String.format("<tr><th>过程图释</th><td height=\'50px\'><img border=\'0\' align=\'middle\' src=\'%s\'></td></tr>",
                    UIHelper.setHtmlCotentSupportImagePreview(flowImage.replace("attachFiles", "http://www.water-portal.example/attachFiles"))));
        }
        String numberLimit = mDetail.getNumberLimit();
        if (!StringUtils.isEmpty(numberLimit)) {
            body.append(String.format("<tr><th>数量限制</th><td>%s</td></tr>", numberLimit));
        }
        String handleDays = mDetail.getHandleDays();
        if (!StringUtils.isEmpty(handleDays)) {
            body.append(String.format("<tr><th>办理期限</th><td>%s</td></tr>", handleDays));
        }
        String timeLimitExplain = mDetail.getTimeLimitExplain();
        if (!StringUtils.isEmpty(timeLimitExplain)) {
            body.append(String.format("<tr><th>时限说明</th><td>%s</td></tr>", timeLimitExplain));
        }
        String feeDesc = mDetail.getFeeDesc();
        if (!StringUtils.isEmpty(feeDesc)) {
            body.append(String.format("<tr><th>收费标准</th><td>%s</td></tr>", feeDesc));
        }
        String acceptedDept = mDetail.getAcceptedDept();
        if (!StringUtils.isEmpty(acceptedDept)) {
            body.append(String.format("<tr><th>实施主体</th><td>%s</td></tr>", acceptedDept));
        }
        String acceptedAddress = mDetail.getAcceptedAddress();
        if (!StringUtils.isEmpty(acceptedAddress)) {
            body.append(String.format("<tr><th>受理地址</th><td>%s</td></tr>", acceptedAddress));
        }
        String acceptedDate = mDetail.getAcceptedDate();
        if (!StringUtils.isEmpty(acceptedDate)) {
            body.append(String.format("<tr><th>受理时间</th><td>%s</td></tr>", acceptedDate));
        }
        String phone = mDetail.getPhone();
        if (!StringUtils.isEmpty(phone)) {
            body.append(String.format("<tr><th>联系方式</th><td>%s</td></tr>", phone));
        }
        String monitorPhone = mDetail.getMonitorPhone();
        if (!StringUtils.isEmpty(monitorPhone)) {
            body.append(String.format("<tr><th>监督投诉</th><td>%s</td></tr>", monitorPhone));
        }
        // These closing tags end the table and the zoom div; the final body close ends the page
        // body started by the earlier markup.
        body.append("</table>");
        body.append("</div>");
        body.append("</div>");
        body.append("</body>");

        return body.toString();
    }
}
