/*
 * Shows the list of question columns with pull-to-refresh and an error/empty layout, and opens a
 * column's question list on tap. The layout is inflated and bound once, and then the column
 * request is sent and the listeners are wired; later calls of onCreateView reuse the cached view.
 * Each reply is parsed into columns, a summary row with the marker text is put first, and the
 * adapter is filled. Refresh and the error layout's click both repeat the same request, and the
 * isRefresh flag decides whether the callback clears the adapter before adding.
 */
package net.quamebex.fjsl.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSONArray;

import java.util.List;

import net.quamebex.fjsl.R;
import net.quamebex.fjsl.adapter.ColumnAdapter;
import net.quamebex.fjsl.api.FjWaterApi;
import net.quamebex.fjsl.base.BaseHelper;
import net.quamebex.fjsl.base.ListBaseAdapter;
import net.quamebex.fjsl.bean.Column;
import net.quamebex.fjsl.bean.SimpleBackPage;
import net.quamebex.fjsl.okhttp.OkHttp;
import net.quamebex.fjsl.util.JsonUtils;
import net.quamebex.fjsl.util.TextUtils;
import net.quamebex.fjsl.util.UIHelper;
import net.quamebex.fjsl.widget.EmptyLayout;

/**
 * @ClassName: QuestionColumnFragment
 * @Description: TODO(Question Module Navigation)
 */
public class QuestionColumnFragment extends Fragment implements AdapterView.OnItemClickListener,
        View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    @InjectView(R.id.error_layout)
    protected EmptyLayout mErrorLayout;
    @InjectView(R.id.listview)
    protected ListView mListView;
    @InjectView(R.id.swiperefreshlayout)
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Created with the fragment, but attached to the list only when the first reply succeeds.
     */
    private ColumnAdapter adapter = new ColumnAdapter();
    /**
     * Set on a pull refresh and never cleared in this class, so every later reply clears the
     * adapter first, including one started from the error layout.
     */
    private boolean isRefresh = false;
    /**
     * Cached root view; when it is present, onCreateView skips inflating, binding and loading a
     * second time.
     */
    private View baseLayout;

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
            // A view can have only one parent, so the cached layout is removed from its own
            // parent, if it still has one, before it is returned again.
            ViewGroup parent = (ViewGroup) baseLayout.getParent();
            if (parent != null) {
                parent.removeView(baseLayout);
            }
        }
        return baseLayout;
    }

    //Request the column list
    private void initData() {
        FjWaterApi.getQuestionList(listener);
    }

    private void initView() {
        mListView.setOnItemClickListener(this);
        mErrorLayout.setOnLayoutClickListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color1,
                R.color.swiperefresh_color2, R.color.swiperefresh_color3,
                R.color.swiperefresh_color4);
    }

    //Custom Collback Method
    private OkHttp.OnJsonResultListener listener = new OkHttp.OnJsonResultListener() {
        @Override
        public void onSuccess(String string) {
            String data = TextUtils.replaceBlank(string);
            // The columns are parsed from the value JsonUtils.toString reads under the key chnls,
            // after replaceBlank has run over the reply. The list then goes through
            // removeLastElement before the summary row is built.
            List<Column> columns = JSONArray.parseArray(JsonUtils.toString(data, "chnls"), Column.class);
            BaseHelper<Column> baseHelper = new BaseHelper<>();
            baseHelper.removeLastElement(columns);
            // The adapter is set only once, on the first reply that succeeds.
            if(mListView.getAdapter() == null) {
                mListView.setAdapter(adapter);
            }
            // On a refresh the spinner stops and the old rows are dropped, so the new set replaces
            // them instead of being appended.
            if (isRefresh) {
                mSwipeRefreshLayout.setRefreshing(false);
                adapter.clear();
            }

            String chnlids = ""; //拼接后的chnlId
            String pid = ""; //查询的父id

            // Builds the summary row's id from every column id, each followed by a comma: ids 3
            // and 7 give "3,7,". pid ends up as the pid of the last column, or stays empty when
            // there are none.
            for (Column column:columns) {
                chnlids += column.getChnlid()+",";
                pid = column.getPid();
            }

            Column column = new Column();
            column.setPid(pid);
            column.setChnlid(chnlids);
            column.setChnlname("所有列表");
            column.setChnldesc("所有列表");
            column.setChnldesc2("所有列表");
            column.setUrl("");
            // The summary row goes at index 0, ahead of the parsed columns, and it is added even
            // when no column came back.
            columns.add(0,column);

            adapter.addData(columns);
            if (adapter.getData().size() > 0) {
                mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                // STATE_NO_MORE is what the paged lists set for a final short page. This list is
                // never paged.
                adapter.setState(ListBaseAdapter.STATE_NO_MORE);
                adapter.notifyDataSetChanged();
            } else {
                mErrorLayout.setErrorType(EmptyLayout.NODATA);
            }
        }

        @Override
        public void onFailure(String result) {
            if (isRefresh) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        }
    };

    //Override Listener Interface Method
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Column column = adapter.getItem(position);
        newsWaterClick(position, column, view);
    }

    @Override
    public void onRefresh() {
        // The flag makes the reply replace the list rather than add to it.
        isRefresh = true;
        initData();
    }

    //Custom Error Page ReLoad
    @Override
    public void onClick(View view) {
        // Only the error layout is wired to this listener in initView. A click switches it to the
        // loading look and resends the request.
        if ((view.getId() == R.id.error_layout)) {
            mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
            initData();
        }
    }

    //Resolve Business Logic Function
    private void newsWaterClick(int position, Column column, View view) {
        if (null != column) {
            // The summary row is recognised by its description matching the marker text, and it
            // opens the question list for its parent id. Every other row opens for its own column
            // id. Both pass their description as the title.
            if (column.getChnldesc().equals("所有列表")) {//按父栏目id打开全部列表
                UIHelper.showSimpleBack(getActivity(), SimpleBackPage.QUESTION_MODULE, column.getPid(), column.getChnldesc());
            } else {//按当前栏目id打开
                UIHelper.showSimpleBack(getActivity(), SimpleBackPage.QUESTION_MODULE, column.getChnlid(), column.getChnldesc());
            }
        }
    }
}
