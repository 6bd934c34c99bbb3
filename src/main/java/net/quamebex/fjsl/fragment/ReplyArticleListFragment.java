/*
 * Shows one module's letters and replies as a paged list with pull-to-refresh, an error/empty
 * layout and loading on scroll to the end. The module title and id come from the fragment
 * arguments, and getData sends the id with the current page and page size to a single endpoint.
 * The shared callback appends each page, clearing first when isRefresh is set, and sets the footer
 * state from the page size. Reaching the footer asks for the next page, while refresh and the
 * error layout restart at page 1. A tapped letter opens only when it is marked open; otherwise a
 * short toast is shown.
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
import android.widget.Toast;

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

/**
 * @ClassName: ReplyArticleListFragment
 * @Description: TODO(问政回复列表)
 */
public class ReplyArticleListFragment extends Fragment implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener, View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener {
    /**
     * Public and static, so one value is shared by all instances of this class, separate from
     * QuestionFragment's field of the same name. While it is 1 or 2, scroll paging is skipped;
     * this class only ever assigns 0.
     */
    public static int mState;
    @InjectView(R.id.error_layout)
    protected EmptyLayout mErrorLayout;
    @InjectView(R.id.listview)
    protected ListView mListView;
    @InjectView(R.id.swiperefreshlayout)
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Built in initData and attached to the list on the first reply that succeeds.
     */
    private WaterPeopleNewsAdapter waterNewsAdapter;
    private View baseLayout;
    private String moduleTitle;
    private String moduleId;
    /**
     * Passed to the adapter, and also used to choose which title view is recoloured once a letter
     * is read.
     */
    private boolean isSingle = true;
    private boolean isRefresh = false;
    /**
     * One-based page number sent with each request. Scroll paging raises it, and refresh and error
     * reload reset it to 1.
     */
    private int mCurrentPage = 1;
    /**
     * Page size sent to the server and compared with each reply's count, to decide whether another
     * page may exist.
     */
    private int size = AppContext.PAGE_SIZE;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (baseLayout == null) {
            //Load LayoutView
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
        // Without arguments no request is sent and the title and id stay null, but the adapter is
        // still built.
        if (null != bundle) {
            moduleTitle = bundle.getString("BUNDLE_KEY_MODULENAME");
            moduleId = bundle.getString("BUNDLE_KEY_MODULEID");
            getData();
        }
        waterNewsAdapter = new WaterPeopleNewsAdapter(isSingle);
    }

    private void getData() {
        // Unlike the question list, this request also takes the hosting activity, and the title
        // plays no part in choosing the endpoint.
        FjWaterApi.getWaterPeopleList(getActivity(), moduleId, mCurrentPage, size, listener);
    }

    private void initView() {
        mListView.setOnItemClickListener(this);
        mListView.setOnScrollListener(this);
        mErrorLayout.setOnLayoutClickListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color1,
                R.color.swiperefresh_color2, R.color.swiperefresh_color3,
                R.color.swiperefresh_color4);
    }

    //Custom Collback Method
    private OkHttp.OnArrayResultListener listener = new OkHttp.OnArrayResultListener<WaterPeopleNews>() {
        @Override
        public void onSuccess(List<WaterPeopleNews> data) {
            // The adapter is attached on the first reply that succeeds, not in initView.
            if (mListView.getAdapter() == null) {
                mListView.setAdapter(waterNewsAdapter);
            }
            // Refresh and error reload set the flag, so page 1 replaces the rows. Scroll paging
            // clears it, so later pages are appended.
            if (isRefresh) {
                mSwipeRefreshLayout.setRefreshing(false);
                waterNewsAdapter.clear();
            }

            waterNewsAdapter.addData(data);
            if (waterNewsAdapter.getData().size() > 0) {
                mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                // A full page means more may follow. With size 20, a 20-item page sets
                // STATE_LOAD_MORE so scrolling fetches the next page, while 13 items set
                // STATE_NO_MORE. When the total is a multiple of 20, one extra request returns an
                // empty page.
                if (data.size() == size)
                    waterNewsAdapter.setState(ListBaseAdapter.STATE_LOAD_MORE);
                else
                    waterNewsAdapter.setState(ListBaseAdapter.STATE_NO_MORE);
                waterNewsAdapter.notifyDataSetChanged();
            } else {
                mErrorLayout.setErrorType(EmptyLayout.NODATA);
            }
        }

        @Override
        public void onFailure(String result) {
            // Only the spinner and the error layout change here; the adapter's rows and state are
            // left as they were.
            if (isRefresh) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        }
    };

    //Override Listener Interface Method
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        WaterPeopleNews water = waterNewsAdapter.getItem(position);
        newsWaterClick(position, water, view);
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        ListBaseAdapter loadAdapter = (ListBaseAdapter) mListView.getAdapter();

        // Nothing happens until the list has an adapter with at least one row.
        if (loadAdapter != null && loadAdapter.getCount() != 0) {
            if (mState == 2 || mState == 1) {
                return;
            }
            // the list has reached its end when the footer is the last visible row
            boolean isEnd = false;
            try {
                // Any exception from finding the footer's position is taken as not at the end.
                isEnd = absListView.getPositionForView(loadAdapter.getFooterView()) == absListView
                        .getLastVisiblePosition();
            } catch (Exception e) {
                isEnd = false;
            }

            // For example, page 1 returns 20 letters, so the state becomes STATE_LOAD_MORE.
            // Reaching the footer then asks for page 2, and if that returns 7 the state becomes
            // STATE_NO_MORE and further scrolls send nothing.
            if (mState == 0 && isEnd) {
                // The next page is fetched only in STATE_LOAD_MORE or STATE_NETWORK_ERROR. The
                // page number rises before the call, and isRefresh is cleared so results are
                // appended.
                if (loadAdapter.getState() == ListBaseAdapter.STATE_LOAD_MORE
                        || loadAdapter.getState() == ListBaseAdapter.STATE_NETWORK_ERROR) {
                    mCurrentPage++;
                    mState = 0;
                    loadAdapter.setFooterViewLoading();
                    isRefresh = false;
                    getData();
                }
            }
        }
    }

    /**
     * Paging reacts only to scroll state changes, so this callback does nothing.
     */
    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onRefresh() {
        // Restarts at page 1 and lets the reply replace the current rows.
        isRefresh = true;
        mCurrentPage = 1;
        getData();
    }

    //Custom Error Page ReLoad
    @Override
    public void onClick(View view) {
        if ((view.getId() == R.id.error_layout)) {
            // Same reset as a pull refresh, with the error layout showing loading until the reply
            // arrives.
            isRefresh = true;
            mCurrentPage = 1;
            mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
            getData();
        }
    }

    //Resolve Business Logic Function
    private void newsWaterClick(int position, WaterPeopleNews water, View view) {
        if (null != water) {
            // A letter opens only when both getIsOpen and getOpenStatus return "1", and its letter
            // id is used for both the detail and the read list. Any other value shows a toast
            // instead, and the row is not marked read.
            if (water.getIsOpen().equals("1") && water.getOpenStatus().equals("1")) {
                UIHelper.showReplyArticleDetail(getActivity(), water.getLetterId(), moduleTitle);
                saveToReadedList(view, "readed_article_list.pref", water.getLetterId() + "");
            } else {
                Toast.makeText(getActivity(), "用户选择不公开此信件", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void saveToReadedList(View v, String file, String id) {
        // Stores the id with the value "true" under the given preference file name. It then sets
        // the title in the tapped row to the theme's read colour, so the row looks read without a
        // reload.
        AppContext.putReadedPostList(file, id, "true");
        TextView temp;
        // The title view looked up follows isSingle, the same flag the adapter was built with. If
        // the row has no view with that id, nothing is recoloured.
        if (this.isSingle) {
            temp = (TextView) v.findViewById(R.id.tv_another_title);
        } else {
            temp = (TextView) v.findViewById(R.id.tv_title);
        }
        if (null != temp) {
            temp.setTextColor(AppContext.getContext().getResources()
                    .getColor(ThemeSwitchUtils.getTitleReadedColor()));
        }
    }
}
