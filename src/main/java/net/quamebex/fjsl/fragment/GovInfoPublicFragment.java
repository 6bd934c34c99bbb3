/*
 * Loads the columns under one parent channel from the server and turns them into tabs, leaving
 * some out. onSetupTabAdapter stores the adapter the base class hands over. onCreate starts the
 * column request, and its success callback adds a guide tab, skips three named columns and adds a
 * column tab for each of the others. Every tab bundle carries the column name, its id and a
 * boolean flag.
 */
package net.quamebex.fjsl.fragment;

import android.os.Bundle;

import java.util.List;

import net.quamebex.fjsl.adapter.ViewPageFragmentAdapter;
import net.quamebex.fjsl.api.FjWaterApi;
import net.quamebex.fjsl.base.BaseViewPagerFragment;
import net.quamebex.fjsl.bean.Column;
import net.quamebex.fjsl.okhttp.OkHttp;

/**信息公开栏目分页，部分栏目不展示
 * 
 */
public class GovInfoPublicFragment extends BaseViewPagerFragment {

	private ViewPageFragmentAdapter adapter;

	@Override
	protected void onSetupTabAdapter(ViewPageFragmentAdapter viewPageFragmentAdapter) {
		this.adapter = viewPageFragmentAdapter;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The callback adds tabs to adapter, so onSetupTabAdapter must have run by the time the
		// response arrives.
		FjWaterApi.getColumnList("30954",1,10000, new OkHttp.OnArrayResultListener<Column>() {
			@Override
			public void onSuccess(List<Column> list) {
				if (list != null) {
					for (Column column : list) {
						// Exact matches on the description decide the tab type: the guide gets
						// PublicGuideFragment with flag false, and other shown columns get
						// GovColumnFragment with flag true.
						if (column.getChnldesc().equals("信息公开指南")) {
							adapter.addTab(column.getChnldesc(), null, PublicGuideFragment.class,
									getBundle(column.getChnldesc(), column.getChnlid(), false));
						} else if (column.getChnldesc().equals("依申请公开") || column.getChnldesc().equals("信息公开意见箱")
								|| column.getChnldesc().equals("受理、监督与投书")) {
							// 这些栏目不展示
							continue;
						} else {
							adapter.addTab(column.getChnldesc(), null, GovColumnFragment.class,
									getBundle(column.getChnldesc(), column.getChnlid(), true));
						}
					}
				}
			}

			@Override
			public void onFailure(String msg) {

			}
		});




	}
	
	/**
	 * The flag is stored under BUNDLE_KEY_SINGLE, even though the parameter is named isClickable.
	 */
	private Bundle getBundle(String channelName, String channelId, boolean isClickable) {
        Bundle mData = new Bundle();
        mData.putString("BUNDLE_KEY_MODULENAME", channelName);
        mData.putString("BUNDLE_KEY_MODULEID", channelId);
        mData.putBoolean("BUNDLE_KEY_SINGLE", isClickable);
        return mData;
    }

}
