/*
 * Fetches a letter by mId through the listener that checks the success flag, and maps the JSON
 * onto Reply. The rendered page shows the letter's title, sender, time and content, then one block
 * per reply with the replying unit, time and content. Plain-text fields go through htmlText, which
 * turns null into text through TextUtils.toString and then escapes HTML. Content fields go through
 * formatContent instead.
 */
package net.quamebex.fjsl.fragment;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import net.quamebex.fjsl.api.FjWaterApi;
import net.quamebex.fjsl.base.CommonDetailFragment;
import net.quamebex.fjsl.bean.Reply;
import net.quamebex.fjsl.util.TextUtils;
import net.quamebex.fjsl.util.ThemeSwitchUtils;

/**
 * 答复选登的信件详情：来信内容与各单位的答复
 */
public class ReplyArticleDetailFragment extends CommonDetailFragment<Reply> {

    @Override
    protected String getCacheKey() {
        return "reply_" + mId;
    }

    @Override
    protected void sendRequestDataForNet() {
        // waterPeopleListener is used, so a response without success set to true shows no-data.
        FjWaterApi.getWaterPeopleDetail(mId, waterPeopleListener);
    }

    @Override
    protected Reply parseObject(String json) {
        return JSONObject.parseObject(json, Reply.class);
    }

    @Override
    protected List<Reply> parseArray(String json) {
        return null;
    }

    @Override
    protected String getWebViewBody(Reply reply) {
        StringBuffer body = new StringBuffer();
        body.append(ThemeSwitchUtils.getWebViewBodyString());
        body.append("<div class='news-hd'>")
                .append(String.format("<h1>%s</h1>", htmlText(reply.getTitle())))
                .append("<h2>")
                .append(String.format("<span>来信人：%s</span><br>", htmlText(reply.getSender())))
                .append(String.format("<span>来信时间：%s</span><br>", htmlText(reply.getPostTime())))
                .append("</h2>").append("</div>");
        body.append("<div id='zoom' class='news-bd'>");
        body.append("<div id='content' class='line_height'>");
        body.append(TextUtils.formatContent(TextUtils.toString(reply.getContent())));
        body.append("</div>");
        // A null reply list renders the letter alone, and an empty list adds no reply blocks.
        if (reply.getReplys() != null) {
            for (Reply.ReplysBean item : reply.getReplys()) {
                body.append("<div class='reply'>")
                        .append(String.format("<h3>答复单位：%s</h3>", htmlText(item.getRepOrg())))
                        .append(String.format("<span>答复时间：%s</span>", htmlText(item.getRepTime())))
                        .append("<div class='line_height'>")
                        .append(TextUtils.formatContent(TextUtils.toString(item.getRepContent())))
                        .append("</div></div>");
            }
        }
        body.append("</div>").append("</div></body>");
        return body.toString();
    }

    /**
     * Escaping makes characters such as < and & in titles or names show as text rather than
     * markup.
     */
    private static String htmlText(String text) {
        return android.text.TextUtils.htmlEncode(TextUtils.toString(text));
    }
}
