/*
 * Lists online-service items for one module and opens a detail screen on tap. onCreate takes the
 * module id and title from the arguments built by the pager. parseList turns a JSON array reply
 * into items that keep only a title and an id. A tap passes the item's content id on to the detail
 * screen and records it in a read-items file. sendRequestData and parseData do nothing here.
 */
package net.quamebex.fjsl.fragment.onlineservice;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.quamebex.fjsl.adapter.OnlineServiceListAdapter;
import net.quamebex.fjsl.base.BaseListFragment;
import net.quamebex.fjsl.bean.OnlineService;
import net.quamebex.fjsl.bean.OnlineServiceList;
import net.quamebex.fjsl.interf.OnTabReselectListener;
import net.quamebex.fjsl.util.StringUtils;
import net.quamebex.fjsl.util.UIHelper;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 网上办事fragment
 */
@SuppressLint("OnlineServiceApi")
public class OnlineServiceListFragment extends BaseListFragment<OnlineService> implements OnTabReselectListener {


    /**
     * 缓存键前缀
     */
    private static final String CACHE_KEY_PREFIX = "OnlineServiceList_";

    @Override
    protected String getCacheKeyPrefix() {
        // Catalog and module id are both in the key, so each tab caches on its own; catalog 0 with
        // module 12 gives OnlineServiceList_0_12.
        return CACHE_KEY_PREFIX + mCatalog + "_" + moduleId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            moduleId = bundle.getString("BUNDLE_KEY_MODULEID");
            moduleTitle = bundle.getString("BUNDLE_KEY_MODULENAME");
        }
    }

    /**
     * 读取网络数据
     *
     * @param inputSream
     * @return
     * @throws Exception
     */
    @Override
    protected OnlineServiceList parseList(InputStream inputSream) throws Exception {
        // The whole stream is read into one string first. A reply that is not a JSON array makes
        // the JSONArray constructor throw, and the exception leaves through the throws clause.
        final String str = StringUtils.toConvertString(inputSream);
        OnlineServiceList onlineServiceList = new OnlineServiceList();
        List<OnlineService> lists = new ArrayList<>();
        JSONArray jsonArray = new JSONArray(str);

        JSONObject columns;
        for (int i = 0; i < jsonArray.length(); ++i) {
            // Each element needs a "columns" object with itemtitle and itemid, or the lookup
            // throws and the whole page fails. The item id is stored both as the content id and as
            // the id.
            columns = (JSONObject) jsonArray.getJSONObject(i).get("columns");
            OnlineService onlineService = new OnlineService();
            onlineService.setContentTitle(columns.getString("itemtitle"));
            onlineService.setContentId(columns.getString("itemid"));
            onlineService.setId(columns.getString("itemid"));
            lists.add(onlineService);
        }
        onlineServiceList.setList(lists);
        return onlineServiceList;
    }


    @Override
    protected OnlineServiceList readList(Serializable seri) {
        // Cached data is cast straight to OnlineServiceList.
        return ((OnlineServiceList) seri);
    }

    @Override
    protected void executeOnLoadDataSuccess(List<OnlineService> data) {
        super.executeOnLoadDataSuccess(data);
    }


    @Override
    public void onTabReselect() {
        // Reselecting the tab reloads the list through the base refresh.
        onRefresh();
    }

    @Override
    protected OnlineServiceListAdapter getListAdapter() {
        return new OnlineServiceListAdapter();
    }

    @Override
    protected void sendRequestData() {
    }

    /**
     * 单击
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The content id opens the detail screen under the module title and is also the value
        // saved, together with the row view, in readed_onlineservice_list.pref.
        final OnlineService itemInfo = mAdapter.getItem(position);
        if (itemInfo != null) {
            // 打开详情界面
            UIHelper.showOnlineServiceDetail(getActivity(), itemInfo.getContentId(), moduleTitle);
            // 保存阅读过的信息到文件中去
            saveToReadedList(view, "readed_onlineservice_list.pref", itemInfo.getContentId() + "");
        }
    }

    @Override
    protected List<OnlineService> parseData(String json) {
        return null;
    }


}
