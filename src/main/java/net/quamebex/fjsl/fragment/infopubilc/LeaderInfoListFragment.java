/*
 * Shows a paged list of leader entries. Each page is requested with the module id at index 1 of
 * profileinfo_viewpage_moduleids_arrays, and the response's "docs" array is parsed into WaterNews
 * items. Tapping an item first fetches that leader's columns by channel id, then opens the leader
 * detail page with both the item and the columns. Cached pages are keyed per catalog, and
 * reselecting the tab refreshes the list.
 */
package net.quamebex.fjsl.fragment.infopubilc;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;

import java.io.Serializable;
import java.util.List;

import net.quamebex.fjsl.R;
import net.quamebex.fjsl.adapter.LeaderInfoListAdapter;
import net.quamebex.fjsl.api.FjWaterApi;
import net.quamebex.fjsl.app.AppContext;
import net.quamebex.fjsl.base.BaseListFragment;
import net.quamebex.fjsl.bean.Column;
import net.quamebex.fjsl.bean.SimpleBackPage;
import net.quamebex.fjsl.bean.WaterNews;
import net.quamebex.fjsl.bean.WaterNewsList;
import net.quamebex.fjsl.interf.OnTabReselectListener;
import net.quamebex.fjsl.okhttp.OkHttp;
import net.quamebex.fjsl.util.JsonUtils;
import net.quamebex.fjsl.util.TextUtils;
import net.quamebex.fjsl.util.UIHelper;

public class LeaderInfoListFragment extends BaseListFragment<WaterNews> implements
		OnTabReselectListener {

	// 领导简介单独使用的键
	private static final String CACHE_KEY_PREFIX = "LeaderInfoLlist_";

	@Override
	protected String getCacheKeyPrefix() {
		// Gives each catalog its own cache entry; for example, if mCatalog is 2, the key is
		// "LeaderInfoLlist_2".
		return CACHE_KEY_PREFIX + mCatalog;
	}
	@Override
	protected LeaderInfoListAdapter getListAdapter() {
		return new LeaderInfoListAdapter();
	}

	@Override
	protected void sendRequestData() {
		// Index 1 of the module-id array belongs to the leader list. ProfileInfoViewPagerFragment
		// reads index 2 of the same array for its third tab.
		FjWaterApi.getLeaderList(
				getResources().getStringArray(
						R.array.profileinfo_viewpage_moduleids_arrays)[1],  mCurrentPage, getPageSize(),listener);

	}

	/**
	 * Blank characters are stripped from the raw response before the "docs" field is extracted and
	 * parsed into a list of WaterNews.
	 */
	@Override
	protected List<WaterNews> parseData(String respanse) {
		// 处理异常符号
		List<WaterNews> list = JSONArray.parseArray(
				JsonUtils.toString(TextUtils.replaceBlank(respanse), "docs"),
				WaterNews.class);

		return list;
	}

	@Override
	protected WaterNewsList readList(Serializable seri) {
		return (WaterNewsList) seri;
	}

	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 启动领导详细图文界面
		final WaterNews waterNews = mAdapter.getItem(position);
		// A null item opens nothing. Otherwise the detail page opens only after the column request
		// succeeds, and a failure just shows a network-error toast.
		if (waterNews != null) {
			// 通过该领导的频道号获取该领导的栏目信息，连同文章一起传给详细界面
			FjWaterApi.getColumnList(waterNews.getChnlid(), 1, 10000, new OkHttp.OnArrayResultListener<Column>(){

				@Override
				public void onSuccess(List<Column> colums) {
					UIHelper.showSimpleBack(getActivity(), SimpleBackPage.LEADER_INFO,waterNews.getTitle(), waterNews, colums);					
				}

				@Override
				public void onFailure(String msg) {
					Toast.makeText(AppContext.getContext(),
							AppContext.getContext().getResources().getString(R.string.net_connect_error),
							Toast.LENGTH_SHORT).show();
					
				}
				
			});	

		}

	}

	/**
	 * Only delegates to the base class; this adds no behaviour.
	 */
	@Override
	protected void executeOnLoadDataSuccess(List<WaterNews> data) {
		super.executeOnLoadDataSuccess(data);	
		
	}

	/**
	 * Reselecting the tab reloads the list through onRefresh.
	 */
	@Override
	public void onTabReselect() {
		onRefresh();
		
	}

}
