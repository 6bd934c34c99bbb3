/*
 * Shows one channel in a single ListView under a swipe-to-refresh layout, either as a list of its
 * sub-channels or, when it has none, as a paged news list. onCreateView inflates and binds the
 * layout once, then initData reads the arguments and getData requests page 1 of sub-channels.
 * columnListener installs one of the two adapters on the first response and, when no sub-channels
 * come back, chains to the news request, whose result goes to listener. Refresh and error-layout
 * taps reset mCurrentPage to 1 and set isRefresh so the next result replaces the rows, while
 * scrolling to the footer raises mCurrentPage and appends rows.
 */
package net.quamebex.fjsl.fragment;

import android.content.Intent;
import android.net.Uri;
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
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.List;

import net.quamebex.fjsl.R;
import net.quamebex.fjsl.adapter.ColumnAdapter;
import net.quamebex.fjsl.adapter.WaterNewsAdapter;
import net.quamebex.fjsl.api.FjWaterApi;
import net.quamebex.fjsl.app.AppContext;
import net.quamebex.fjsl.base.BaseHelper;
import net.quamebex.fjsl.base.ListBaseAdapter;
import net.quamebex.fjsl.bean.Column;
import net.quamebex.fjsl.bean.SimpleBackPage;
import net.quamebex.fjsl.bean.WaterNews;
import net.quamebex.fjsl.okhttp.OkHttp;
import net.quamebex.fjsl.ui.WebViewActivity;
import net.quamebex.fjsl.util.JsonUtils;
import net.quamebex.fjsl.util.TextUtils;
import net.quamebex.fjsl.util.ThemeSwitchUtils;
import net.quamebex.fjsl.util.UIHelper;
import net.quamebex.fjsl.widget.EmptyLayout;

/**
 * 子栏目页面。
 * <p/>
 * 有子栏目：展示子栏目列表。
 * 无子栏目：作为一个普通的资讯列表fragment
 */
public class ColumnFragment extends Fragment implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Shared by every ColumnFragment because it is static; onScrollStateChanged loads another page
     * only while it is 0 and returns early on 1 or 2.
     */
    public static int mState;
    private boolean isSingle = false;//单类型主题
    private String moduleTitle; //标题
    private String moduleId;//类别Id
    /**
     * The inflated root kept across onCreateView calls, so rows already loaded are shown again
     * without a new request.
     */
    private View baseLayout;
    private ColumnAdapter columnAdapter;
    private WaterNewsAdapter waterNewsAdapter;
    /**
     * 1-based page number sent with every sub-channel and news request; reset to 1 on refresh and
     * raised by one for each scroll-triggered load.
     */
    private int mCurrentPage = 1;
    /**
     * Also the full-page threshold: a response with exactly this many rows marks that another page
     * may follow.
     */
    private int size = AppContext.PAGE_SIZE;// 每页加载的数据条数
    /**
     * True when the next successful result must stop the spinner and clear the adapter before
     * adding rows; false for appended pages.
     */
    private boolean isRefresh = false;
    @InjectView(R.id.swiperefreshlayout)
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    @InjectView(R.id.listview)
    protected ListView mListView;
    @InjectView(R.id.error_layout)
    protected EmptyLayout mErrorLayout;

    // 初始化网络、数据层面
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The views are bound before initData because getData can reach setAdapter and mListView
        // synchronously.
        if (null == baseLayout) {
            baseLayout = inflater.inflate(R.layout.fragment_pull_refresh_listview, container, false);
            ButterKnife.inject(this, baseLayout);
            initData();
            initView();
        } else {
            // A cached view may still be attached to its old parent, and adding an attached view
            // to a new container throws, so it is detached first.
            ViewGroup parent = (ViewGroup) baseLayout.getParent();
            if (parent != null) {
                parent.removeView(baseLayout);
            }
        }
        return baseLayout;
    }

    /**
     * 读取传入参数，创建子栏目和资讯的适配器并加载数据
     */
    private void initData() {
        Bundle bundle = getArguments();
        // Without arguments no adapter is created and nothing is requested.
        if (null != bundle) {
            moduleId = bundle.getString("BUNDLE_KEY_MODULEID");
            moduleTitle = bundle.getString("BUNDLE_KEY_MODULENAME");
            isSingle = bundle.getBoolean("BUNDLE_KEY_SINGLE", false);
            columnAdapter = new ColumnAdapter();
            waterNewsAdapter = new WaterNewsAdapter(isSingle);
            getData();
        }
    }

    private void initView() {
        mListView.setOnItemClickListener(this);
        mListView.setOnScrollListener(this);
        mErrorLayout.setOnLayoutClickListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color1, R.color.swiperefresh_color2,
                R.color.swiperefresh_color3, R.color.swiperefresh_color4);
    }

    /**
     * 接口回调中数据与UI的操作
     */
    private OkHttp.OnArrayResultListener columnListener = new OkHttp.OnArrayResultListener<Column>() {
        // setAdapter runs first so that an empty first page installs waterNewsAdapter; the
        // branches below then test the installed adapter to tell "no sub-channels" apart from "no
        // more sub-channels".
        @Override
        public void onSuccess(List<Column> subColumnList) {
            setAdapter(subColumnList);
            if (subColumnList.size() > 0) {
                // Old rows are cleared only once new rows have arrived, so a refresh that returns
                // no sub-channels leaves the list as it was.
                if (isRefresh) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    columnAdapter.clear();
                }
                columnAdapter.addData(subColumnList);
                if (columnAdapter.getData().size() > 0) {
                    mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                    // A full page (20 rows when size is 20) sets STATE_LOAD_MORE, which
                    // onScrollStateChanged accepts as "more can be loaded". A shorter page sets
                    // STATE_NO_MORE, which ends paging.
                    if (subColumnList.size() == size)
                        columnAdapter.setState(ListBaseAdapter.STATE_LOAD_MORE);
                    else
                        columnAdapter.setState(ListBaseAdapter.STATE_NO_MORE);
                    columnAdapter.notifyDataSetChanged();
                } else {
                    mErrorLayout.setErrorType(EmptyLayout.NODATA);
                }
            } else if (mListView.getAdapter() == columnAdapter) {
                // 子栏目的下一页为空：没有更多
                columnAdapter.setState(ListBaseAdapter.STATE_NO_MORE);
                columnAdapter.notifyDataSetChanged();
            } else {
                // 没有子栏目时加载资讯列表
                FjWaterApi.getWaterNewsList(moduleId, mCurrentPage, size, listener);
            }
        }

        @Override
        public void onFailure(String msg) {
            if (isRefresh) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            // First loads and appended pages both report failure through the error layout; the
            // spinner is stopped only for refreshes.
            mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        }
    };
    /**
     * 接口回调中数据与UI的操作
     */
    private OkHttp.OnJsonResultListener listener = new OkHttp.OnJsonResultListener() {
        @Override
        public void onSuccess(String data) {
            // Blanks are removed before the array under "docs" is parsed into WaterNews, and the
            // list then goes through BaseHelper.removeLastElement before it is counted.
            String articles = JsonUtils.toString(TextUtils.replaceBlank(data), "docs");
            List<WaterNews> list = JSONArray.parseArray(articles, WaterNews.class);
            new BaseHelper<WaterNews>().removeLastElement(list);
            if (isRefresh) {
                mSwipeRefreshLayout.setRefreshing(false);
                waterNewsAdapter.clear();
            }
            waterNewsAdapter.addData(list);
            if (waterNewsAdapter.getData().size() > 0) {
                mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                // The full-page check uses the list as it stands after removeLastElement.
                if (list.size() == size)
                    waterNewsAdapter.setState(ListBaseAdapter.STATE_LOAD_MORE);
                else
                    waterNewsAdapter.setState(ListBaseAdapter.STATE_NO_MORE);
                waterNewsAdapter.notifyDataSetChanged();
            } else {
                mErrorLayout.setErrorType(EmptyLayout.NODATA);
            }
        }

        @Override
        public void onFailure(String msg) {
            if (isRefresh) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        }
    };

    /**
     * 指定栏目直接加载资讯列表，其余栏目先获取子栏目
     */
    private void getData() {
        // This one channel title skips the sub-channel request: passing an empty list to
        // columnListener installs waterNewsAdapter and requests news for mCurrentPage.
        if (moduleTitle.equals("各设区市水利局信息公开")) {
            List<Column> list = new ArrayList<>();
            columnListener.onSuccess(list);
        } else {
            // For other channels every page, including later news pages, first requests
            // sub-channels for mCurrentPage and falls through to news only when that page is empty
            // while waterNewsAdapter is shown.
            getCommonData();
        }
    }

    /**
     * 获取子栏目列表
     */
    private void getCommonData() {
        FjWaterApi.getColumnList(moduleId, mCurrentPage, size, columnListener);
    }

    /**
     * 根据是否存在子栏目设置列表适配器（子栏目适配器或资讯适配器）
     *
     * @param subColumnList 子栏目列表
     */
    private void setAdapter(List<Column> subColumnList) {
        // The adapter is chosen once, by the first response: non-empty picks columnAdapter, empty
        // picks waterNewsAdapter, and later pages or refreshes never switch it.
        if (null == mListView.getAdapter()) {
            if (subColumnList.size() > 0) {
                mListView.setAdapter(columnAdapter);
            } else {
                mListView.setAdapter(waterNewsAdapter);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dispatches by the installed adapter; position indexes that adapter's items directly.
        if (mListView.getAdapter() == columnAdapter) {
            columnClick(position, columnAdapter.getItem(position));
        } else {
            newsWaterClick(position, waterNewsAdapter.getItem(position), view);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The cast requires both adapters to be ListBaseAdapter; an absent or empty adapter leaves
        // nothing to page.
        ListBaseAdapter adapter = (ListBaseAdapter) mListView.getAdapter();
        if (null == adapter || adapter.getCount() == 0) {
            return;
        }

        // 判断是否滚动到底部
        boolean scrollEnd = false;
        try {
            // The bottom counts as reached when the adapter's footer view is the last visible row;
            // any exception counts as not at the bottom.
            if (view.getPositionForView(adapter.getFooterView()) == view.getLastVisiblePosition())
                scrollEnd = true;
        } catch (Exception e) {
            scrollEnd = false;
        }

        if (mState == 2 || mState == 1) {
            return;
        }

        //判断是否可上拉分页加载
        if (mState == 0 && scrollEnd && (adapter.getState() == ListBaseAdapter.STATE_LOAD_MORE || adapter.getState() == ListBaseAdapter.STATE_NETWORK_ERROR)) {
            // Example: with size 20 and a first page of 20 rows the state is STATE_LOAD_MORE, so
            // scrolling until the footer is last visible moves mCurrentPage from 1 to 2 and
            // requests page 2 with isRefresh false, appending rows. STATE_NETWORK_ERROR is
            // accepted too, so a failed page is retried by scrolling.
            mCurrentPage++;
            mState = 0;
            // Shows the footer's loading state while the next page is fetched.
            adapter.setFooterViewLoading();
            isRefresh = false;
            getData();
        }
    }

    @Override
    public void onRefresh() {
        // Runs the same getData path as the first load, starting again at page 1.
        isRefresh = true;
        mCurrentPage = 1;
        getData();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.error_layout) {
            // Retrying from the error layout restarts at page 1 and replaces the list.
            isRefresh = true;
            mCurrentPage = 1;
            mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
            getData();
        }
    }

    /**
     * 子栏目的点击事件：根据其下子栏目的数量跳转到[文章列表，特殊栏目，普通栏目]页面
     *
     * @param position      点击Item索引
     * @param column        点击Item存储对象
     */
    public void columnClick(int position, final Column column) {
        if (column != null) {
            // Requests page 1 with a page size of 10000 so that one response gives the child count
            // that selects the target page; only the page for several children also receives the
            // child list.
            FjWaterApi.getColumnList(column.getChnlid(), 1, 10000, new OkHttp.OnArrayResultListener<Column>() {
                @Override
                public void onSuccess(List<Column> dataList) {
                    if (dataList.size() == 0) {//没有子栏目：文章列表
                        UIHelper.showSimpleBack(getActivity(), SimpleBackPage.ARTICLE_LIST, column.getChnlid(), column.getChnldesc(), isSingle);
                    } else if (dataList.size() == 1) {//只有一个子栏目：特殊栏目
                        UIHelper.showSimpleBack(getActivity(), SimpleBackPage.SPECIAL_COLUMN, column.getChnlid(), column.getChnldesc(), isSingle);
                    } else { //多个子栏目：普通栏目
                        UIHelper.showSimpleBack(getActivity(), SimpleBackPage.COMMON_PAGE_MODULE, column.getChnlid(), column.getChnldesc(), isSingle, dataList);
                    }
                }

                @Override
                public void onFailure(String errorMessage) {
                    // On failure only a toast is shown and no page opens.
                    Toast.makeText(AppContext.getContext(), AppContext.getContext().getResources().getString(R.string.net_connect_error), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * 资讯的点击事件：记录点击记录，根据类型跳转到网页、浏览器或文章详情页面
     *
     * @param position 点击Item索引
     * @param news     点击Item存储对象
     * @param view     点击Item的View 用来修改颜色
     */
    private void newsWaterClick(int position, WaterNews news, View view) {
        if (news != null) {
            // Type "30" opens the URL inside WebViewActivity, "40" hands it to whatever app
            // handles ACTION_VIEW, and any other type opens article detail by docid with the
            // channel title.
            if ("30".equals(news.getType())) {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("web_view_url", news.getUrl());
                intent.putExtra("web_view_title", news.getTitle());
                startActivity(intent);
            } else if ("40".equals(news.getType())) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(news.getUrl());
                intent.setData(content_url);
                startActivity(intent);
            } else {
                UIHelper.showArticleDetail(getActivity(), news.getDocid(), moduleTitle);
            }
            // Recorded after the target is started, for every type, keyed by docid as text.
            saveToReadedList(view, "readed_article_list.pref", news.getDocid() + "");
        }
    }

    /**
     * 记录点击状况
     *
     * @param vNew        点击Item的View
     * @param strFileName 记录文件名
     * @param key         记录的键
     */
    private void saveToReadedList(View vNew, String strFileName, String key) {
        TextView title;
        // Marks the key as read in the named preference file before recolouring.
        AppContext.putReadedPostList(strFileName, key, "true");
        // Single-type rows show their title in tv_another_title, others in tv_title; the colour
        // changes on the clicked row at once, and a row without that view is only recorded.
        if (isSingle) {
            title = (TextView) vNew.findViewById(R.id.tv_another_title);
        } else {
            title = (TextView) vNew.findViewById(R.id.tv_title);
        }

        if (title != null)
            title.setTextColor(AppContext.getContext().getResources().getColor(ThemeSwitchUtils.getTitleReadedColor()));
    }
}
