/*
 * Shows one module's columns as a paged list and sends a tapped column to the right screen.
 * onCreate reads the module id, title and single flag from the arguments. The base list then calls
 * sendRequestData for each page and parseData to turn a reply into columns. A tap either opens a
 * page module straight from a comma-split column name, or first fetches that column's children and
 * picks a screen from the column's URL and the child count. Reselecting the tab refreshes the
 * list.
 */
package net.quamebex.fjsl.fragment.infopubilc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.quamebex.fjsl.R;
import net.quamebex.fjsl.adapter.ColumnAdapter;
import net.quamebex.fjsl.api.FjWaterApi;
import net.quamebex.fjsl.app.AppContext;
import net.quamebex.fjsl.base.BaseListFragment;
import net.quamebex.fjsl.bean.Column;
import net.quamebex.fjsl.bean.ColumnList;
import net.quamebex.fjsl.bean.SimpleBackPage;
import net.quamebex.fjsl.interf.OnTabReselectListener;
import net.quamebex.fjsl.okhttp.OkHttp;
import net.quamebex.fjsl.ui.WebViewActivity;
import net.quamebex.fjsl.util.JsonUtils;
import net.quamebex.fjsl.util.StringUtils;
import net.quamebex.fjsl.util.TextUtils;
import net.quamebex.fjsl.util.UIHelper;

/**
 * 特殊栏目fragment
 */
public class SpecialColumnFragment extends BaseListFragment<Column>
        implements OnTabReselectListener {

    /**
     * 缓存键前缀
     */
    private static final String CACHE_KEY_PREFIX = "SpecialColumnlist_";

    /**
     * 缓存键
     *
     * @return
     */
    @Override
    protected String getCacheKeyPrefix() {
        // The key is the prefix plus mCatalog only, so cached pages are separated by catalog and
        // not by module id.
        return CACHE_KEY_PREFIX + mCatalog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, moduleId, moduleTitle and isSingle keep their inherited values;
        // isSingle becomes false when its key is missing.
        Bundle bundle = getArguments();
        if (bundle != null) {
            moduleId = bundle.getString("BUNDLE_KEY_MODULEID");
            moduleTitle = bundle.getString("BUNDLE_KEY_MODULENAME");
            isSingle = bundle.getBoolean("BUNDLE_KEY_SINGLE", false);
        }
    }

    /**
     * 发送网络请求
     */
    @Override
    protected void sendRequestData() {
        // Asks for one page at a time using the base list's mCurrentPage and getPageSize; the
        // reply goes to the inherited listener.
        FjWaterApi.getColumnList(moduleId, mCurrentPage, getPageSize(), listener);
    }

    /**
     * 解析为数组
     */
    @Override
    protected List<Column> parseData(String json) {
        // Blanks are stripped from the raw reply first, then the value under "chnls" is taken as a
        // string and bound element by element to Column with fastjson.
        return JSONArray.parseArray(JsonUtils.toString(TextUtils.replaceBlank(json), "chnls"), Column.class);
    }

    /**
     * 单击专栏
     */
    @Override
    public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {

        final Column column = mAdapter.getItem(position);
        if (column != null) {
            String str = column.getChnlname();
            String[] strs = str.split(",");
            // A name with exactly three comma parts whose first part contains HD skips the lookup:
            // part two is the id and part three the title, with an empty sub-column list; for
            // example "HD,12,Flood" opens module 12 titled Flood.
            if (strs.length == 3 && strs[0].contains("HD")) {
                //栏目名称为HD的跳转
                UIHelper.showSimpleBack(getActivity(), SimpleBackPage.COMMON_PAGE_MODULE, strs[1], strs[2], isSingle, new ArrayList<Column>());
            } else {
                // 先获取子栏目再做是否内链接的判断
                FjWaterApi.getColumnList(column.getChnlid(), 1, 10000, new OkHttp.OnArrayResultListener<Column>() {
                    // The children are fetched in one request of up to 10000 entries, so their
                    // count can be tested in one go.
                    @Override
                    public void onSuccess(List<Column> result) {
                        // A non-empty URL wins over any children: the column opens in the web view
                        // with its description as the title.
                        if (!StringUtils.isEmpty(column.getUrl())) {
                            Intent intent = new Intent(getActivity(), WebViewActivity.class);
                            intent.putExtra("web_view_url", column.getUrl());
                            intent.putExtra("web_view_title", column.getChnldesc());
                            startActivity(intent);
                        }
                        else if (result.size() == 0) {
                            // No children means the column holds articles, so its article list is
                            // shown.
                            UIHelper.showSimpleBack(getActivity(), SimpleBackPage.ARTICLE_LIST, column.getChnlid(), column.getChnldesc(), isSingle);
                        } else if (result.size() == 1) {
                            // Exactly one child opens the special column page for this column id;
                            // two or more go to the page module along with the fetched list.
                            UIHelper.showSimpleBack(getActivity(), SimpleBackPage.SPECIAL_COLUMN, column.getChnlid(), column.getChnldesc(), isSingle);
                        }
                        else {
                            // 含有多个子栏目
                            UIHelper.showSimpleBack(getActivity(), SimpleBackPage.COMMON_PAGE_MODULE, column.getChnlid(), column.getChnldesc(), isSingle, result);
                        }
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        // A failed lookup only shows a short network error toast through the
                        // application context; nothing is opened.
                        Toast.makeText(AppContext.getContext(), AppContext.getContext().getResources().getString(R.string.net_connect_error), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    @Override
    protected ColumnList readList(Serializable seri) {
        // Cached data is cast straight to ColumnList, so a cache entry of another type throws
        // ClassCastException.
        return ((ColumnList) seri);
    }

    @Override
    protected void executeOnLoadDataSuccess(List<Column> data) {
        super.executeOnLoadDataSuccess(data);
    }


    @Override
    public void onTabReselect() {
        // Reselecting the tab reloads the list through the base refresh.
        onRefresh();
    }

    @Override
    protected ColumnAdapter getListAdapter() {
        return new ColumnAdapter();
    }


}
