/*
 * Base for article lists built on BaseListFragment: it turns each response into WaterNews items by
 * removing blanks and parsing the array under "docs", restores cached pages from a WaterNewsList,
 * and opens a tapped item according to its type. Reselecting the tab reloads the list through
 * onRefresh. Subclasses such as CurrentAffairListFragment add the request and can override the
 * adapter and the click handling.
 */
package net.quamebex.fjsl.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONArray;

import java.io.Serializable;
import java.util.List;

import net.quamebex.fjsl.adapter.WaterNewsAdapter;
import net.quamebex.fjsl.base.BaseListFragment;
import net.quamebex.fjsl.bean.WaterNews;
import net.quamebex.fjsl.bean.WaterNewsList;
import net.quamebex.fjsl.interf.OnTabReselectListener;
import net.quamebex.fjsl.ui.WebViewActivity;
import net.quamebex.fjsl.util.JsonUtils;
import net.quamebex.fjsl.util.TextUtils;
import net.quamebex.fjsl.util.UIHelper;

/**
 * 通用文章列表
 * 根据文章类型决定跳转方式（网页、浏览器或文章详情）
 */
@SuppressLint("ArticleApi")
public abstract class CommonArticleListFragment extends BaseListFragment<WaterNews> implements OnTabReselectListener {
    @Override
    protected WaterNewsList readList(Serializable seri) {
        // A cached object that is not a WaterNewsList fails here with ClassCastException.
        return ((WaterNewsList) seri);
    }

    /**
     * 解析JSON中关键词 docs 对应的文章列表
     */
    @Override
    protected List<WaterNews> parseData(String data) {
        String str = JsonUtils.toString(TextUtils.replaceBlank(data), "docs");
        return JSONArray.parseArray(str, WaterNews.class);
    }

    @Override
    protected void executeOnLoadDataSuccess(List<WaterNews> datas) {
        super.executeOnLoadDataSuccess(datas);
    }

    @Override
    public void onTabReselect() {
        // Reselecting the current tab refreshes the list instead of doing nothing.
        onRefresh();
    }

    /**
     * 创建列表适配器
     */
    @Override
    protected WaterNewsAdapter getListAdapter() {
        // Builds the adapter without the single-type flag; subclasses override this to pass it.
        return new WaterNewsAdapter();
    }

    /**
     * 点击事件，根据文章类型做出相应的跳转动作
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        WaterNews article = mAdapter.getItem(position);
        if (article != null) {
            // Unlike ColumnFragment, article detail receives the article's own title rather than
            // the module title; every type is then marked read by docid.
            if ("30".equals(article.getType())) {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("web_view_url", article.getUrl());
                intent.putExtra("web_view_title", article.getTitle());
                startActivity(intent);
            } else if ("40".equals(article.getType())) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(article.getUrl());
                intent.setData(content_url);
                startActivity(intent);
            } else {
                UIHelper.showArticleDetail(getActivity(), article.getDocid(), article.getTitle());
            }
            saveToReadedList(view, "readed_article_list.pref", article.getDocid() + "");
        }
    }
}
