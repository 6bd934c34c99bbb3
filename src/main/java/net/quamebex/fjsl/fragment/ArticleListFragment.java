/*
 * Requests the current page of the module's news list with the base page size, and shows it with a
 * WaterNewsAdapter built from isSingle.
 */
package net.quamebex.fjsl.fragment;

import net.quamebex.fjsl.adapter.WaterNewsAdapter;
import net.quamebex.fjsl.api.FjWaterApi;

/**
 * 栏目文章列表：BUNDLE_KEY_MODULEID 栏目下的文章
 */
public class ArticleListFragment extends CommonArticleListFragment {

    @Override
    protected void sendRequestData() {
        FjWaterApi.getWaterNewsList(moduleId, mCurrentPage, getPageSize(), listener);
    }

    @Override
    protected WaterNewsAdapter getListAdapter() {
        return new WaterNewsAdapter(isSingle);
    }
}
