/*
 * Lists current-affairs articles using the parsing, caching and base click handling of
 * CommonArticleListFragment. sendRequestData requests the page given by mCurrentPage and
 * getPageSize() and hands the response to the inherited listener. onCreate takes the channel id,
 * title and single-type flag from the arguments, and the cache key joins a fixed prefix with that
 * id. Every tapped row opens article detail by docid, whatever its type.
 */
package net.quamebex.fjsl.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import net.quamebex.fjsl.adapter.WaterNewsAdapter;
import net.quamebex.fjsl.api.FjWaterApi;
import net.quamebex.fjsl.bean.WaterNews;
import net.quamebex.fjsl.util.StringUtils;
import net.quamebex.fjsl.util.UIHelper;

/**
 * 政务信息
 *
 */
public class CurrentAffairListFragment extends CommonArticleListFragment {
    private static final String CACHE_KEY_PREFIX = "ArticleList_";

    @Override
    protected String getCacheKeyPrefix() {
        // Example: a moduleId of 12 gives the key ArticleList_12, so different channels keep
        // separate caches.
        return CACHE_KEY_PREFIX + moduleId;
    }

    @Override
    protected void sendRequestData() {
        getWaterList();
    }

    private void getWaterList() {
        FjWaterApi.getCurrentAffairList(mCurrentPage, getPageSize(), listener);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        WaterNews article = mAdapter.getItem(position);
        if (article != null) {
            UIHelper.showArticleDetail(getActivity(), article.getDocid(), moduleTitle);
            saveToReadedList(view, "readed_article_list.pref", article.getDocid() + "");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Arguments are read only while moduleId is still empty and only if they carry a non-empty
        // id, so an id already set is not overwritten.
        if (null != bundle && StringUtils.isEmpty(moduleId)) {
            if (!StringUtils.isEmpty(bundle.getString("BUNDLE_KEY_MODULEID"))) {
                moduleId = bundle.getString("BUNDLE_KEY_MODULEID");
                moduleTitle = bundle.getString("BUNDLE_KEY_MODULENAME");
                isSingle = bundle.getBoolean("BUNDLE_KEY_SINGLE", false);
            }
        }
    }

    @Override
    protected WaterNewsAdapter getListAdapter() {
        // Passes the isSingle flag read from the arguments in onCreate.
        return new WaterNewsAdapter(isSingle);
    }

    @Override
    protected long getAutoRefreshTime() {
        // Returns 7200, written as 2 × 60 × 60.
        return 2 * 60 * 60;
    }

}
