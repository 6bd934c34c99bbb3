/*
 * Runs a keyword search over articles as a paged list. getWaterList stores the search key, resets
 * to page 1 and calls sendRequestData, which later page loads also go through, so the stored key
 * applies to every page of one search. An empty key sends no request. Tapping a result opens
 * either a web view or the article detail screen, then marks the item as read.
 */
package net.quamebex.fjsl.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;

import net.quamebex.fjsl.api.FjWaterApi;
import net.quamebex.fjsl.base.ListBaseAdapter;
import net.quamebex.fjsl.bean.WaterNews;
import net.quamebex.fjsl.ui.WebViewActivity;
import net.quamebex.fjsl.util.StringUtils;
import net.quamebex.fjsl.util.TextUtils;
import net.quamebex.fjsl.util.UIHelper;
import net.quamebex.fjsl.widget.EmptyLayout;

public class SearchArticleFragment extends CommonArticleListFragment {


    private static final String CACHE_KEY_PREFIX = "ArticleList_";

    @Override
    protected String getCacheKeyPrefix() {
        // The cache key includes the module, so moduleId "12" gives "ArticleList_12" and each
        // module keeps its own cached list.
        return CACHE_KEY_PREFIX + moduleId;
    }

    /**
     * Starts empty, so no request goes out until getWaterList supplies a key.
     */
    private String key = "";

    @Override
    protected void sendRequestData() {
        if (!StringUtils.isEmpty(key)) {
            FjWaterApi.searchArticleList(key, mCurrentPage, getPageSize(), listener);
        } else {
            // With no key, the error layout is only hidden; the list keeps its current contents
            // and no request is made.
            mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        }
    }

    /**
     * 发起请求
     */
    public void getWaterList(final String key) {
        // Resetting to page 1 before sending makes a new key start from its first page rather than
        // from the page reached by the previous search.
        this.mCurrentPage = 1;
        this.key = key;
        sendRequestData();
    }

    public void setEmpty() {
        mAdapter.clear();
        // Clears the results and puts the adapter into its empty state, so the list shows its
        // empty footer instead of an error layout.
        mAdapter.setState(ListBaseAdapter.STATE_EMPTY_ITEM);
        mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Arguments fill moduleId only when it is not already set and the bundled id is
            // non-empty; the title is taken only in that case.
            if (StringUtils.isEmpty(moduleId)) {
                if (!StringUtils.isEmpty(bundle.getString("BUNDLE_KEY_MODULEID"))) {
                    moduleId = bundle.getString("BUNDLE_KEY_MODULEID");
                    moduleTitle = bundle.getString("BUNDLE_KEY_MODULENAME");
                }
            }
        }
    }

    /**
     * 列表点击通知
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        WaterNews news = mAdapter.getItem(position);
        if (news != null) {
            // Types "30" and "40" open the item's URL in a web view; every other type opens the
            // article detail by docid. In both cases the title has its br tags removed and is
            // decoded from HTML to plain text.
            if (news.getType().equals("30") || news.getType().equals("40")) {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("web_view_url", news.getUrl());
                intent.putExtra("web_view_title", Html.fromHtml(TextUtils.removeBrHtml(news.getTitle())).toString());
                startActivity(intent);
            } else {
                UIHelper.showArticleDetail(getActivity(), news.getDocid(), Html.fromHtml(TextUtils.removeBrHtml(news.getTitle())).toString());
            }

            // The read marker is stored under the docid as a string, whichever screen was opened.
            saveToReadedList(view, "readed_article_list.pref", news.getDocid() + "");
        }
    }
}
