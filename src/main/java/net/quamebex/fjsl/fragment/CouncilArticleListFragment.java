/*
 * Shows one feed of council articles in a swipe-to-refresh list, with a fixed entry appended at
 * the end that points to more council information. onCreateView inflates and binds the layout once
 * and reuses it afterwards; initData reads the arguments, builds the adapter and sends the only
 * request, whose result fills that adapter. There is no paging: a refresh or an error-layout tap
 * requests the whole feed again with isRefresh set, so the old rows are cleared. Tapping a row
 * marks its link as read and opens it in WebViewActivity under the module title.
 */
package net.quamebex.fjsl.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSONArray;

import java.util.List;

import net.quamebex.fjsl.R;
import net.quamebex.fjsl.adapter.CouncilAdapter;
import net.quamebex.fjsl.api.FjWaterApi;
import net.quamebex.fjsl.app.AppContext;
import net.quamebex.fjsl.bean.Council;
import net.quamebex.fjsl.okhttp.OkHttp;
import net.quamebex.fjsl.ui.WebViewActivity;
import net.quamebex.fjsl.util.ThemeSwitchUtils;
import net.quamebex.fjsl.widget.EmptyLayout;

/**
 * 国务院信息列表
 */
public class CouncilArticleListFragment extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    private View baseLayout;
    /**
     * Once set by a refresh or retry it stays true, so each later success clears the rows before
     * adding.
     */
    private boolean isRefresh = false;
    private CouncilAdapter adapter;
    @InjectView(R.id.swiperefreshlayout)
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    @InjectView(R.id.listview)
    protected ListView mListView;
    @InjectView(R.id.error_layout)
    protected EmptyLayout mErrorLayout;
    private String moduleTitle, moduleId; //标题

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The first call inflates and binds the views before initData, which needs the bound error
        // layout and spinner in its callbacks; later calls reuse baseLayout.
        if (null == baseLayout) {
            baseLayout = inflater.inflate(R.layout.fragment_pull_refresh_listview, container, false);
            ButterKnife.inject(this, baseLayout);
            initData();
            initView();
        } else {
            // A reused view may still be attached to its old parent and must be detached before it
            // can be returned for a new container.
            ViewGroup parent = (ViewGroup) baseLayout.getParent();
            if (parent != null) {
                parent.removeView(baseLayout);
            }
        }
        return baseLayout;
    }

    private void initData() {
        Bundle bundle = getArguments();
        // Without arguments no adapter exists, so initView sets a null adapter and nothing is
        // requested.
        if (null != bundle) {
            moduleId = bundle.getString("BUNDLE_KEY_MODULEID");
            moduleTitle = bundle.getString("BUNDLE_KEY_MODULENAME");
            adapter = new CouncilAdapter();
            getData();
        }
    }

    private void initView() {
        // initView runs after initData, so this is the adapter that the pending request will fill.
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
        mErrorLayout.setOnLayoutClickListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color1, R.color.swiperefresh_color2,
                R.color.swiperefresh_color3, R.color.swiperefresh_color4);
    }

    private void getData() {
        FjWaterApi.getCouncilArticleList(new OkHttp.OnJsonResultListener() {
            @Override
            public void onSuccess(String data) {
                // 去掉JSONP回调名及外层括号
                data = data.replace("pushInfoJsonpCallBack", "");
                // Example: "pushInfoJsonpCallBack([...])" becomes "([...])" after the replace, and
                // dropping the first and last characters leaves "[...]"; the text must be at least
                // two characters long here.
                data = data.substring(1, data.length() - 1);
                List<Council> councilList = JSONArray.parseArray(data, Council.class);
                // The fixed entry from getCouncil is appended to every response, so the list has
                // at least one row and always ends with that entry.
                councilList.add(getCouncil());
                if (councilList.size() > 0) {
                    // Old rows are cleared only after parsing succeeds, so the fixed entry is not
                    // duplicated across refreshes.
                    if (isRefresh) {
                        mSwipeRefreshLayout.setRefreshing(false);
                        adapter.clear();
                    }
                    adapter.addData(councilList);
                    if (adapter.getData().size() > 0)
                        mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                    else
                        mErrorLayout.setErrorType(EmptyLayout.NODATA);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (isRefresh) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                // Failure shows the network-error layout, and tapping it retries through onClick.
                mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the adapter's data directly; the read mark is keyed by the link, in a
        // preference file separate from the article one.
        Council council = adapter.getData().get(position);
        saveToReadedList(view, "readed_module_list.pref", council.getLink());
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("web_view_url", council.getLink());
        intent.putExtra("web_view_title", moduleTitle);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Registered only on the error layout, so any click here is a retry that replaces the
        // rows.
        isRefresh = true;
        getData();
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        getData();
    }


    /**
     * Builds the trailing entry with an empty author and date and the same prompt as both title
     * and description.
     */
    private Council getCouncil() {
        Council council = new Council();
        council.setAuthor("");
        council.setDescription("点击查看更多关于国务院信息");
        council.setTitle("点击查看更多关于国务院信息");
        council.setLink("http://www.gov.cn");
        council.setPubDate("");
        return council;
    }

    private void saveToReadedList(View vNew, String strFileName, String key) {
        AppContext.putReadedPostList(strFileName, key, "true");
        // Recolours the clicked row's title at once; a row without tv_title is only recorded.
        TextView title = (TextView) vNew.findViewById(R.id.tv_title);
        if (title != null)
            title.setTextColor(AppContext.getContext().getResources().getColor(ThemeSwitchUtils.getTitleReadedColor()));
    }
}
