/*
 * Runs a pull-to-refresh list that loads more pages on scroll, on top of ListBaseAdapter.
 * Subclasses supply the adapter, the request and the JSON parsing. Each request reports back
 * through the shared listener, which drops the last parsed element and passes the rest to
 * executeOnLoadDataSuccess. mCurrentPage is the shared cursor: refresh and taps on the error
 * layout reset it to 1, reaching the footer increments it, and a failed next-page load steps it
 * back. The adapter's state decides whether reaching the footer starts another load.
 */
package net.quamebex.fjsl.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.quamebex.fjsl.R;
import net.quamebex.fjsl.app.AppContext;
import net.quamebex.fjsl.bean.Entity;
import net.quamebex.fjsl.bean.ListEntity;
import net.quamebex.fjsl.okhttp.OkHttp;
import net.quamebex.fjsl.util.ThemeSwitchUtils;
import net.quamebex.fjsl.widget.EmptyLayout;

/**
 * 下拉刷新、上拉分页的列表基类，分页与刷新同 ColumnFragment：
 * 每页 AppContext.PAGE_SIZE 条，满页可继续加载，第1页的结果替换原列表
 */
public abstract class BaseListFragment<T extends Entity> extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected ListView mListView;
    protected EmptyLayout mErrorLayout;
    protected ListBaseAdapter<T> mAdapter;
    /**
     * Page being requested, starting at 1. Results for page 1 replace the list, and later pages
     * are appended.
     */
    protected int mCurrentPage = 1;
    protected int mCatalog;
    protected String moduleId;
    protected String moduleTitle;
    protected boolean isSingle = false;

    /**
     * 接口回调：解析、去掉末尾空元素后显示
     */
    protected OkHttp.OnJsonResultListener listener = new OkHttp.OnJsonResultListener() {
        @Override
        public void onSuccess(String response) {
            // parseData may return null, and both removeLastElement and executeOnLoadDataSuccess
            // accept null.
            List<T> list = parseData(response);
            new BaseHelper<T>().removeLastElement(list);
            executeOnLoadDataSuccess(list);
        }

        @Override
        public void onFailure(String text) {
            mSwipeRefreshLayout.setRefreshing(false);
            // Example: page 3 fails, so mCurrentPage goes back to 2 and the footer shows the error
            // state. onScrollStateChanged accepts that state and requests page 3 again.
            if (mCurrentPage > 1) {
                // 下一页加载失败：页脚提示，再滑到底部重新加载该页
                mCurrentPage--;
                mAdapter.setState(ListBaseAdapter.STATE_NETWORK_ERROR);
                mAdapter.notifyDataSetChanged();
            } else {
                // A failed first page shows the full-screen error layout instead, and tapping it
                // reloads page 1 through onClick.
                mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            moduleId = bundle.getString("BUNDLE_KEY_MODULEID");
            moduleTitle = bundle.getString("BUNDLE_KEY_MODULENAME");
            isSingle = bundle.getBoolean("BUNDLE_KEY_SINGLE", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pull_refresh_listview, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public void initView(View view) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swiperefreshlayout);
        mListView = (ListView) view.findViewById(R.id.listview);
        mErrorLayout = (EmptyLayout) view.findViewById(R.id.error_layout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color1, R.color.swiperefresh_color2,
                R.color.swiperefresh_color3, R.color.swiperefresh_color4);
        mErrorLayout.setOnLayoutClickListener(this);
        mListView.setOnItemClickListener(this);
        mListView.setOnScrollListener(this);
        // getListAdapter is called at most once per fragment instance, and later view creations
        // reuse the same adapter.
        if (mAdapter == null) {
            mAdapter = getListAdapter();
        }
        mListView.setAdapter(mAdapter);
        // 视图重建时保留已加载的数据
        if (mAdapter.getData().size() > 0) {
            mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        } else {
            mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
            // An empty adapter triggers the first request, for the current page.
            sendRequestData();
        }
    }

    protected abstract ListBaseAdapter<T> getListAdapter();

    protected abstract void sendRequestData();

    protected abstract List<T> parseData(String json);

    /**
     * 缓存钩子：列表不做磁盘缓存，基类不调用
     */
    protected ListEntity<T> readList(Serializable seri) {
        return null;
    }

    protected ListEntity<T> parseList(InputStream is) throws Exception {
        return null;
    }

    protected String getCacheKeyPrefix() {
        return null;
    }

    /**
     * Twelve hours in seconds: 12 * 60 * 60 = 43200.
     */
    protected long getAutoRefreshTime() {
        return 12 * 60 * 60;
    }

    protected int getPageSize() {
        return AppContext.PAGE_SIZE;
    }

    /**
     * A full page, whose size equals getPageSize, means more may follow, so the footer offers to
     * load more. A shorter page ends paging. Example: with a page size of 20, 20 rows give
     * STATE_LOAD_MORE and 7 rows give STATE_NO_MORE. The count compared is the one left after the
     * listener dropped the last element.
     */
    protected void executeOnLoadDataSuccess(List<T> data) {
        if (data == null) {
            data = new ArrayList<T>();
        }
        mSwipeRefreshLayout.setRefreshing(false);
        // The list is cleared only after a successful page-1 response, so a failed refresh keeps
        // the old rows.
        if (mCurrentPage == 1) {
            mAdapter.clear();
        }
        mAdapter.addData(data);
        if (mAdapter.getData().size() > 0) {
            mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            mAdapter.setState(data.size() == getPageSize() ? ListBaseAdapter.STATE_LOAD_MORE
                    : ListBaseAdapter.STATE_NO_MORE);
        } else {
            mAdapter.setState(ListBaseAdapter.STATE_EMPTY_ITEM);
            mErrorLayout.setErrorType(EmptyLayout.NODATA);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        mCurrentPage = 1;
        sendRequestData();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.error_layout) {
            mCurrentPage = 1;
            mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
            sendRequestData();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // An empty adapter has no footer row, so there is no paging.
        if (mAdapter == null || mAdapter.getCount() == 0) {
            return;
        }
        // 页脚是最后一个可见行时加载下一页
        boolean scrollEnd = false;
        // Any exception thrown while locating the footer counts as not being at the end.
        try {
            scrollEnd = view.getPositionForView(mAdapter.getFooterView()) == view.getLastVisiblePosition();
        } catch (Exception e) {
            scrollEnd = false;
        }
        // Only the load-more and error footers start a request. The loading, no-more and empty
        // states are ignored, so a page already in flight is not requested twice.
        if (scrollEnd && (mAdapter.getState() == ListBaseAdapter.STATE_LOAD_MORE
                || mAdapter.getState() == ListBaseAdapter.STATE_NETWORK_ERROR)) {
            mCurrentPage++;
            mAdapter.setFooterViewLoading();
            sendRequestData();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * 记录已读并把该行标题改为已读颜色
     */
    protected void saveToReadedList(View view, String prefFileName, String key) {
        // The stored value is only a marker, since isOnReadedPostList checks for the key alone.
        BaseApplication.putReadedPostList(prefFileName, key, "true");
        // The view id to look for follows isSingle, and a row without that view is left
        // uncoloured.
        TextView title = (TextView) view.findViewById(isSingle ? R.id.tv_another_title : R.id.tv_title);
        if (title != null) {
            title.setTextColor(getResources().getColor(ThemeSwitchUtils.getTitleReadedColor()));
        }
    }
}
