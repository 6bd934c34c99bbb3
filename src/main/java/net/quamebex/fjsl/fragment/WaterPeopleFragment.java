/*
 * Shows a paged, pull-to-refresh list of water-people items for one module. The module id, title
 * and single flag come from the arguments; the first page is fetched during the first
 * onCreateView. One shared listener appends each result to the adapter and uses the page size to
 * decide whether more pages exist. Scrolling to the footer requests the next page, while
 * pull-to-refresh and tapping the error layout restart from page 1; mCurrentPage and isRefresh
 * carry state between these triggers and the listener. Tapping an item opens its detail screen and
 * marks it read.
 */
package net.quamebex.fjsl.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.List;

import net.quamebex.fjsl.R;
import net.quamebex.fjsl.adapter.WaterPeopleNewsAdapter;
import net.quamebex.fjsl.api.FjWaterApi;
import net.quamebex.fjsl.app.AppContext;
import net.quamebex.fjsl.base.ListBaseAdapter;
import net.quamebex.fjsl.bean.WaterPeopleNews;
import net.quamebex.fjsl.okhttp.OkHttp;
import net.quamebex.fjsl.util.ThemeSwitchUtils;
import net.quamebex.fjsl.util.UIHelper;
import net.quamebex.fjsl.widget.EmptyLayout;

public class WaterPeopleFragment extends Fragment implements
        AdapterView.OnItemClickListener, AbsListView.OnScrollListener,
        View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * 控件状态
     */
    public static int mState = 0;
    @InjectView(R.id.swiperefreshlayout)
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    @InjectView(R.id.listview)
    protected ListView mListView;
    @InjectView(R.id.error_layout)
    protected EmptyLayout mErrorLayout;
    private View baseLayout;
    /**
     * 模块id
     */
    private String moduleId;
    /**
     * 模块名
     */
    private String moduleTitle;
    private boolean isSingle = false;
    /**
     * 当前页
     */
    private int mCurrentPage = 1;
    /**
     * 每页显示数量
     */
    private int size = AppContext.PAGE_SIZE;
    /**
     * 是否刷新
     */
    private boolean isRefresh = false;
    private WaterPeopleNewsAdapter waterNewsAdapter;
    /**
     * Handles every page request. isRefresh tells it whether the old items should be replaced.
     */
    private OkHttp.OnArrayResultListener listener = new OkHttp.OnArrayResultListener<WaterPeopleNews>() {
        @Override
        public void onSuccess(List<WaterPeopleNews> data) {
            // The adapter is attached on the first successful response. Until then
            // onScrollStateChanged finds no adapter and returns early.
            if (mListView.getAdapter() == null) {
                mListView.setAdapter(waterNewsAdapter);
            }
            // Old items are cleared only once refreshed data arrives, so a failed refresh keeps
            // the current list.
            if (isRefresh) {
                mSwipeRefreshLayout.setRefreshing(false);
                waterNewsAdapter.clear();
            }
            waterNewsAdapter.addData(data);
            if (waterNewsAdapter.getData().size() > 0) {
                mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                // A full page means more may follow. With a page size of 20, a response of 20
                // items sets load-more, while 12 items sets no-more.
                if (data.size() == size) {
                    waterNewsAdapter.setState(ListBaseAdapter.STATE_LOAD_MORE);
                } else {
                    waterNewsAdapter.setState(ListBaseAdapter.STATE_NO_MORE);
                }
                waterNewsAdapter.notifyDataSetChanged();
            } else {
                // If the adapter is still empty after adding the data, the no-data layout is
                // shown.
                mErrorLayout.setErrorType(EmptyLayout.NODATA);
            }
        }

        @Override
        public void onFailure(String message) {
            if (isRefresh) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            // A failed later page rolls the counter back, so the next scroll to the end asks for
            // the same page again. A failure on page 1 shows the full-screen network error
            // instead.
            if (mCurrentPage > 1) {
                // 下一页加载失败：页脚提示，再滑到底部重新加载该页
                mCurrentPage--;
                waterNewsAdapter.setState(ListBaseAdapter.STATE_NETWORK_ERROR);
                waterNewsAdapter.notifyDataSetChanged();
            } else {
                mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated layout is kept. On later calls it is detached from its old parent and
        // reused, so inject, initData and initView run once per instance.
        if (baseLayout == null) {
            baseLayout = inflater.inflate(R.layout.fragment_pull_refresh_listview, container, false);
            ButterKnife.inject(this, baseLayout);
            initData();
            initView();
        } else {
            ViewGroup parent = (ViewGroup) baseLayout.getParent();
            if (parent != null) {
                parent.removeView(baseLayout);
            }
        }
        return baseLayout;
    }

    private void initData() {
        Bundle bundle = getArguments();
        // The first page is fetched only when arguments exist; without them nothing loads until a
        // refresh or an error-layout tap.
        if (bundle != null) {
            moduleId = bundle.getString("BUNDLE_KEY_MODULEID");
            moduleTitle = bundle.getString("BUNDLE_KEY_MODULENAME");
            isSingle = bundle.getBoolean("BUNDLE_KEY_SINGLE", false);
            getData();
        }
        // The adapter receives isSingle; saveToReadedList uses the same flag to choose which title
        // view to recolor.
        waterNewsAdapter = new WaterPeopleNewsAdapter(isSingle);
    }

    private void getData() {
        FjWaterApi.getWaterPeopleList(getActivity(), moduleId, mCurrentPage, size, listener);
    }

    /**
     * 初始化
     */
    private void initView() {
        mListView.setOnItemClickListener(this);
        mListView.setOnScrollListener(this);
        mErrorLayout.setOnLayoutClickListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color1,
                R.color.swiperefresh_color2, R.color.swiperefresh_color3,
                R.color.swiperefresh_color4);
    }

    /**
     * 列表点击通知
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        WaterPeopleNews news = waterNewsAdapter.getItem(position);
        newsWaterClick(position, news, view);
    }

    /**
     * 滚动事件
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        ListBaseAdapter adapter = (ListBaseAdapter) mListView.getAdapter();
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        // mState is static, so it is shared by all instances. Values 1 and 2 block paging, and
        // this class only ever sets it to 0.
        if (mState == 2 || mState == 1) {
            return;
        }
        boolean scrollEnd = false;
        try {
            // The list counts as scrolled to the end when the footer is the last visible row. Any
            // exception from the position lookup is treated as not at the end.
            if (view.getPositionForView(adapter.getFooterView()) == view.getLastVisiblePosition())
                scrollEnd = true;
        } catch (Exception e) {
            scrollEnd = false;
        }

        if (mState == 0 && scrollEnd) {
            // Only the load-more and network-error footer states trigger a load, so the no-more
            // state stops paging.
            if (adapter.getState() == ListBaseAdapter.STATE_LOAD_MORE
                    || adapter.getState() == ListBaseAdapter.STATE_NETWORK_ERROR) {
                mCurrentPage++;
                mState = 0;
                adapter.setFooterViewLoading();
                // Clearing isRefresh makes the listener append the next page instead of replacing
                // the list.
                isRefresh = false;
                getData();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        isRefresh = true;
        // Restarts at page 1; because isRefresh is set, the listener clears the old items on
        // success.
        mCurrentPage = 1;
        getData();
    }

    /**
     * 加载失败点击重新加载
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.error_layout) {
            // The retry starts from page 1 and shows the loading layout while the request is in
            // flight.
            this.mCurrentPage = 1;
            mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
            getData();
        }
    }

    private void newsWaterClick(int mPosition, final WaterPeopleNews news, View view) {
        if (news != null) {
            // The letterId both opens the detail screen and serves as the read-list key.
            UIHelper.showWaterPeopleDetail(this.getActivity(), news.getLetterId(), this.moduleTitle);
            saveToReadedList(view, "readed_article_list.pref", news.getLetterId() + "");
        }
    }

    /**
     * 保存到已读列表
     */
    private void saveToReadedList(View view, String fileName, String key) {
        // The read flag is stored first, then the title view chosen by isSingle is recolored. If
        // the row has no such view, its color is left unchanged.
        AppContext.putReadedPostList(fileName, key, "true");
        TextView tv;
        if (isSingle) {
            tv = (TextView) view.findViewById(R.id.tv_another_title);
        } else {
            tv = (TextView) view.findViewById(R.id.tv_title);
        }
        if (tv != null) {
            tv.setTextColor(AppContext.getContext().getResources().getColor(ThemeSwitchUtils.getTitleReadedColor()));
        }

    }
}
