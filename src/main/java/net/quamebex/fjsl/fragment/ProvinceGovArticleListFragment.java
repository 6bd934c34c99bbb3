/*
 * Shows a pull-to-refresh list of articles parsed from a callback-wrapped JSON response, and opens
 * the chosen one in a web view. onCreateView inflates and binds the layout once, reads the module
 * id and title, starts the first request and wires the listeners; later calls reuse the cached
 * view. Swipe-refresh and taps on the error layout both set isRefresh and request again. The
 * success callback strips the wrapper, parses the "docs" array and drops its last element. It then
 * appends the rows, or replaces them when refreshing, and shows or hides the empty state.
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
import net.quamebex.fjsl.adapter.ProvinceGovAdapter;
import net.quamebex.fjsl.api.FjWaterApi;
import net.quamebex.fjsl.app.AppContext;
import net.quamebex.fjsl.base.BaseHelper;
import net.quamebex.fjsl.bean.ProvinceGov;
import net.quamebex.fjsl.okhttp.OkHttp;
import net.quamebex.fjsl.ui.WebViewActivity;
import net.quamebex.fjsl.util.JsonUtils;
import net.quamebex.fjsl.util.ThemeSwitchUtils;
import net.quamebex.fjsl.widget.EmptyLayout;

/**
 * 文章列表
 */
public class ProvinceGovArticleListFragment extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    @InjectView(R.id.listview)
    protected ListView mListView;

    @InjectView(R.id.error_layout)
    protected EmptyLayout mErrorLayout;

    @InjectView(R.id.swiperefreshlayout)
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    private ProvinceGovAdapter adapter;
    /**
     * Set by the first manual refresh and never cleared, so from then on every successful response
     * replaces the list instead of appending to it.
     */
    private boolean isRefresh = false;

    /**
     * Cached root view, kept across view recreation so the list and its loaded data survive.
     */
    private View baseLayout;

    private String moduleId;
    private String moduleTitle;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Injection must precede initData and initView: initView uses the injected views and the
        // adapter that initData creates.
        if (baseLayout == null) {
            baseLayout = inflater.inflate(R.layout.fragment_pull_refresh_listview, container, false);
            ButterKnife.inject(this, baseLayout);
            initData();
            initView();
        } else {
            // 复用缓存的视图前先从原父布局中移除
            ViewGroup parent = (ViewGroup) baseLayout.getParent();
            if (parent != null) {
                // A view can have only one parent, so the cached layout is detached from its old
                // container before it is returned again.
                parent.removeView(baseLayout);
            }
        }
        return baseLayout;
    }

    private void initData() {
        Bundle bundle = getArguments();
        // Without arguments, no adapter is created and no request is sent.
        if (bundle != null) {
            moduleId = bundle.getString("BUNDLE_KEY_MODULEID");
            moduleTitle = bundle.getString("BUNDLE_KEY_MODULENAME");//栏目标题
            adapter = new ProvinceGovAdapter();
            getData();
        }
    }

    private void initView() {
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
        mErrorLayout.setOnLayoutClickListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color1, R.color.swiperefresh_color2,
                R.color.swiperefresh_color3, R.color.swiperefresh_color4);
    }

    /**
     * 请求联网获取数据
     */
    private void getData() {
        FjWaterApi.getProvinceArticleList(new OkHttp.OnJsonResultListener() {

            @Override
            public void onSuccess(String msg) {
                // 去掉 BOM 和 JSONP 回调包装
                String jsonArrStr = msg.replace("\uFEFF", "");
                jsonArrStr = jsonArrStr.replace("pushInfoJsonpCallBackfj", "");
                // After the callback name is removed, this drops the first and last characters;
                // for example, "pushInfoJsonpCallBackfj({...})" becomes "({...})" and then
                // "{...}".
                jsonArrStr = jsonArrStr.substring(1, jsonArrStr.length() - 1);
                // Keeps only the value under "docs", which is parsed as the article array.
                jsonArrStr = JsonUtils.toString(jsonArrStr, "docs");

                List<ProvinceGov> dataList = JSONArray.parseArray(jsonArrStr, ProvinceGov.class);
                // The last parsed element is removed before display.
                new BaseHelper<ProvinceGov>().removeLastElement(dataList);
                // On refresh, the spinner stops and the old rows are cleared before the new ones
                // are added.
                if (isRefresh) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    adapter.clear();
                }
                adapter.addData(dataList);
                // The empty state depends on the adapter's total rows, not only on this response.
                if(adapter.getData().size()>0){
                    mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                }else{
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
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        ProvinceGov article = adapter.getData().get(position);
        // Records the URL as read and recolors the clicked row's title at once.
        saveToReadedList(view, "readed_module_list.pref", article.getUrl());//保存已读入缓存
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("web_view_url", article.getUrl());//跳转到详情页面
        intent.putExtra("web_view_title", moduleTitle);
        startActivity(intent);
    }

    /**
     * Tapping the error layout retries the request as a refresh.
     */
    @Override
    public void onClick(View v) {
        isRefresh = true;
        getData();
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        getData();
    }

    /**
     * 保存已读过的新闻列表
     *
     * @param baseLayout
     */
    private void saveToReadedList(View baseLayout, String fileName, String key) {
        AppContext.putReadedPostList(fileName, key, "true");
        TextView tvTitle = (TextView) baseLayout.findViewById(R.id.tv_title);
        // Rows without a tv_title view are only recorded as read.
        if (tvTitle != null) {
            tvTitle.setTextColor(AppContext.getContext().getResources().getColor(ThemeSwitchUtils.getTitleReadedColor()));
        }
    }
}
