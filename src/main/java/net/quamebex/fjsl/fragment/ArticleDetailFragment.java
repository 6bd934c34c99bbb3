/*
 * Fetches an Article by mId through the general listener and parses it after passing the text
 * through TextUtils.replaceBlank. It builds the WebView HTML from the theme's body prefix, a
 * header with title, source and release date, and the article's content after
 * TextUtils.adjustHtml.
 */
package net.quamebex.fjsl.fragment;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import net.quamebex.fjsl.api.FjWaterApi;
import net.quamebex.fjsl.base.CommonDetailFragment;
import net.quamebex.fjsl.bean.Article;
import net.quamebex.fjsl.util.TextUtils;
import net.quamebex.fjsl.util.ThemeSwitchUtils;

/**
 * 文章详情：标题、来源、时间和正文
 */
public class ArticleDetailFragment extends CommonDetailFragment<Article> {

    @Override
    protected String getCacheKey() {
        // The prefix keeps article keys apart from the reply page's reply_ keys.
        return "article_" + mId;
    }

    @Override
    protected void sendRequestDataForNet() {
        FjWaterApi.getArticleDetail(mId, listener);
    }

    @Override
    protected Article parseObject(String json) {
        return JSONObject.parseObject(TextUtils.replaceBlank(json), Article.class);
    }

    @Override
    protected List<Article> parseArray(String json) {
        return null;
    }

    @Override
    protected String getWebViewBody(Article article) {
        StringBuffer body = new StringBuffer();
        body.append(ThemeSwitchUtils.getWebViewBodyString());
        // removeBrHtml takes br tags out of the title before it goes into the h1.
        body.append("<div class='news-hd'>")
                .append(String.format("<h1>%s</h1>", TextUtils.removeBrHtml(TextUtils.toString(article.getDoctitle()))))
                .append("<h2>")
                .append(String.format("<span>来源：%s</span><br>", TextUtils.toString(article.getSourcename())))
                .append(String.format("<span>发布日期：%s</span><br>", TextUtils.toString(article.getDocreltime())))
                .append("</h2>").append("</div>");
        body.append("<div id='zoom' class='news-bd'>");
        body.append(TextUtils.adjustHtml(TextUtils.toString(article.getDochtmlcontent())));
        body.append("</div>").append("</div></body>");
        return body.toString();
    }
}
