/*
 * Shows one water-people item as an HTML page in a web view. requestData first fetches the item's
 * extended fields into list, then calls the base requestData whether or not that fetch succeeded.
 * The detail itself is fetched by sendRequestDataForNet and parsed by parseObject. getWebViewBody
 * then builds the page: asset scripts and styles, a header with the title and the "area" and
 * "extDate" values, image or video tags for attachments, the formatted content, and optional
 * author, phone, time and unit rows. Field values pass through htmlText before they are inserted.
 */
package net.quamebex.fjsl.fragment;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import net.quamebex.fjsl.api.FjWaterApi;
import net.quamebex.fjsl.base.CommonDetailFragment;
import net.quamebex.fjsl.bean.WaterPeopleDetail;
import net.quamebex.fjsl.bean.WaterPeopleFile;
import net.quamebex.fjsl.bean.WaterPeopleTitle;
import net.quamebex.fjsl.okhttp.OkHttp;
import net.quamebex.fjsl.util.JsonUtils;
import net.quamebex.fjsl.util.StringUtils;
import net.quamebex.fjsl.util.TextUtils;
import net.quamebex.fjsl.util.ThemeSwitchUtils;

public class WaterPeopleDetailFragment extends CommonDetailFragment<WaterPeopleDetail> {

    /**
     * Holds the name/value pairs from the extended-field request. requestData fills it and
     * getWebViewBody reads it to build the header lines.
     */
    private List<WaterPeopleTitle> list = new ArrayList<>();

    @Override
    protected String getCacheKey() {
        // The cache key is per item, so mId "7" gives "water_people7".
        return CACHE_KEY_PREFIX + mId;
    }

    private static final String CACHE_KEY_PREFIX = "water_people";

    /* (non-Javadoc)
     * @see net.quamebex.fjsl.base.CommonDetailFragment#requestData(boolean)
     */
    @Override
    public void requestData(final boolean refresh) {
        // The extended fields are requested before the detail. Both callbacks continue with the
        // base request, so the detail still loads if this call fails; the header then has no
        // source or date line.
        FjWaterApi.getWaterPeopleTitle(mId, new OkHttp.OnJsonResultListener() {
            @Override
            public void onSuccess(String data) {
                String allExfieldValues = JsonUtils.toString(data, "allExfieldValues");
                if (!StringUtils.isEmpty(allExfieldValues)) {
                    // The array is parsed only when the "allExfieldValues" field is present and
                    // non-empty.
                    list.addAll(JSONArray.parseArray(allExfieldValues, WaterPeopleTitle.class));
                }
                WaterPeopleDetailFragment.super.requestData(refresh);
            }

            @Override
            public void onFailure(String message) {
                WaterPeopleDetailFragment.super.requestData(refresh);
            }
        });
    }

    /* (non-Javadoc)
     * @see net.quamebex.fjsl.base.CommonDetailFragment#sendRequestDataForNet()
     */
    @Override
    protected void sendRequestDataForNet() {
        FjWaterApi.getWaterPeopleDetail(mId, waterPeopleListener);
    }

    /* (non-Javadoc)
     * @see net.quamebex.fjsl.base.CommonDetailFragment#getWebViewBody(java.lang.Object)
     */
    @Override
    protected String getWebViewBody(WaterPeopleDetail waterPeopleDetail) {
        StringBuffer body = new StringBuffer();
        body.append("<script type=\"text/javascript\" src=\"file:///android_asset/shCore.js\"></script>"
                + "<script type=\"text/javascript\" src=\"file:///android_asset/brush.js\"></script>" +
                "<script type=\"text/javascript\" src=\"file:///android_asset/jquery.min.js\"></script>" +
                "<script type=\"text/javascript\" src=\"file:///android_asset/amazeui.min.js\"></script>" +
                "<script type=\"text/javascript\" src=\"file:///android_asset/client.js\"></script>" +
                "<script type=\"text/javascript\" src=\"file:///android_asset/detail_page.js\"></script>" +
                "<script type=\"text/javascript\">SyntaxHighlighter.all();</script>" +
                "<script type=\"text/javascript\">function showImagePreview(url){"
                + "window.location.href= url;}</script>"
                + "<link rel=\"stylesheet\" type=\"text/css\" href=\"file:///android_asset/shThemeDefault.css\">"
                + "<link rel=\"stylesheet\" type=\"text/css\" href=\"file:///android_asset/shCore.css\">"
                + "<link rel=\"stylesheet\" type=\"text/css\" href=\"file:///android_asset/css/common.css\">"
                + "<link rel=\"stylesheet\" type=\"text/css\" href=\"file:///android_asset/css/zh.css\">"
                + "<link rel=\"stylesheet\" type=\"text/css\" href=\"file:///android_asset/css/amazeui.min.css\">");
        body.append("<script type=\"text/javascript\"> var allImgUrls = getAllImgSrc(document.body.innerHTML);");
        body.append("</script>");
        // The theme's body string goes after the head assets and before any page content.
        body.append(ThemeSwitchUtils.getWebViewBodyString());
        body.append("<div class='news-hd'>")
                .append(String.format("<h1>%s</h1>", TextUtils.removeBrHtml(waterPeopleDetail.getTitle())))
                .append("<h2>");
        // Takes the first entry whose field name is "area"; the break stops at that match. If no
        // entry matches, the source line is left out.
        for (WaterPeopleTitle title : list) {
            if (TextUtils.toString(title.getFieldname()).equals("area")) {
                body.append(String.format("<span>来源：%s</span><br>", htmlText(TextUtils.toString(title.getValue()))));
                break;
            }
        }
        // The same first-match lookup, here for the publish date under "extDate".
        for (WaterPeopleTitle title : list) {
            if (TextUtils.toString(title.getFieldname()).equals("extDate")) {
                body.append(String.format("<span>发布日期：%s</span><br>", htmlText(TextUtils.toString(title.getValue()))));
                break;
            }
        }
        body.append("</h2>").append("</div>");
        body.append("<div id='zoom' class='news-bd'>");

        // The apps field is a JSON array of attachments. A null parse result skips the media
        // section entirely.
        List<WaterPeopleFile> files = JSONArray.parseArray(waterPeopleDetail.getApps(), WaterPeopleFile.class);

        if (files != null) {

            for (WaterPeopleFile appFile : files) {
                // The match is a substring test against a joined list of extensions. For example,
                // ".png" and "PNG" both match, and a type found in neither list adds nothing to
                // the page.
                if (".jpg.png.jpeg.JPG.PNG.JPEG".contains(appFile.getFileType())) {
                    body.append("<img src='");
                    body.append("http://water-portal.example/itp/interface/download/download.action?appFile="
                            + htmlText(String.valueOf(appFile.getAppFile())));
                    body.append("'>");
                } else
                    //展示视频
                    if (".mp4.webm.ogg.MP4.WEBM.OGG".contains(appFile.getFileType())) {
                        body.append("<div class='vid-wrap'> <video controls>");
                        body.append("<source src='");
                        body.append("http://water-portal.example/itp/interface/download/download.action?appFile="
                                + htmlText(String.valueOf(appFile.getAppFile())));
                        // The file type is inserted into the MIME type, so ".mp4" becomes
                        // "video/.mp4".
                        body.append("' type='video/" + htmlText(appFile.getFileType()) + "'>");
                        body.append("</video></div>");
                    }
            }
        }

        body.append("<div id='content' class='line_height'>");

        // The content goes through formatContent rather than htmlText, so it keeps its own markup.
        body.append(TextUtils.formatContent(waterPeopleDetail.getContent()));
        body.append("</div>");

        // Each footer row is added only when its field is non-empty, and is indented with the
        // two-space string.
        if (StringUtils.isEmpty(waterPeopleDetail.getSender()) == false) {
            body.append("<div>");
            body.append(TextUtils.getTwoSpaces() +
                    "作者姓名：" + htmlText(TextUtils.toString(waterPeopleDetail.getSender())));
            body.append("</div>");
        }

        if (StringUtils.isEmpty(waterPeopleDetail.getLinkphone()) == false) {
            body.append("<div>");
            body.append(TextUtils.getTwoSpaces() +
                    "手机号码：" + htmlText(TextUtils.toString(waterPeopleDetail.getLinkphone())));
            body.append("</div>");
        }

        if (StringUtils.isEmpty(waterPeopleDetail.getPostTime()) == false) {
            body.append("<div>");
            body.append(TextUtils.getTwoSpaces() +
                    "拍摄时间：" + htmlText(TextUtils.toString(waterPeopleDetail.getPostTime())));
            body.append("</div>");
        }

        if (StringUtils.isEmpty(waterPeopleDetail.getAddress()) == false) {
            body.append("<div>");
            body.append(TextUtils.getTwoSpaces() +
                    "所在单位：" + htmlText(TextUtils.toString(waterPeopleDetail.getAddress())));
            body.append("</div>");
        }
        // Closes the content wrapper opened with the news-bd div, then the body.
        body.append("</div>").append("</div></body>");
        return body.toString();
    }

    /**
     * Uses the Android framework TextUtils, not the app's own class, to turn characters such as &
     * < > and quotes into HTML entities.
     */
    private static String htmlText(String text) {
        return android.text.TextUtils.htmlEncode(text);
    }

    /* (non-Javadoc)
     * @see net.quamebex.fjsl.base.CommonDetailFragment#parseObject(java.lang.String)
     */
    @Override
    protected WaterPeopleDetail parseObject(String res) {
        return JSONObject.parseObject(res, WaterPeopleDetail.class);
    }

    /* (non-Javadoc)
     * @see net.quamebex.fjsl.base.CommonDetailFragment#parseArray(java.lang.String)
     */
    @Override
    protected List<WaterPeopleDetail> parseArray(String res) {
        // Always returns null; this page only uses the single object from parseObject.
        return null;
    }
}
