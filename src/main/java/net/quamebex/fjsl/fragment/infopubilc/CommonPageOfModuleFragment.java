/*
 * Builds a swipeable tab strip of sub-columns for one module, where each tab hosts a column list
 * or a water-people list. onViewCreated first reads the module id and name from the fragment
 * arguments, then picks where the tabs come from using the host activity's intent. A non-empty
 * column list becomes tabs directly, an empty list starts a water-people column request, and no
 * list at all starts a column request by module id. Every path adds tabs to the adapter that
 * onSetupTabAdapter stored. When offline, only the network error layout is shown and no tabs are
 * added.
 */
package net.quamebex.fjsl.fragment.infopubilc;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import java.util.List;

import net.quamebex.fjsl.adapter.ViewPageFragmentAdapter;
import net.quamebex.fjsl.api.FjWaterApi;
import net.quamebex.fjsl.app.AppContext;
import net.quamebex.fjsl.base.BaseViewPagerFragment;
import net.quamebex.fjsl.bean.Column;
import net.quamebex.fjsl.bean.WaterPeopleColumn;
import net.quamebex.fjsl.fragment.ColumnFragment;
import net.quamebex.fjsl.fragment.WaterPeopleFragment;
import net.quamebex.fjsl.okhttp.OkHttp;
import net.quamebex.fjsl.util.TDevice;
import net.quamebex.fjsl.widget.EmptyLayout;

/**
 * 顶部为可滑动的 viewPager头部：子栏目1，子栏目2，...，子栏目n<br/>
 * 栏目来自 Intent 传入的列表，未传入时按模块号请求；传入空列表时改为获取水利人物栏目。
 */
public class CommonPageOfModuleFragment extends BaseViewPagerFragment {

	private String moduleId;
	private String moduleName;
	
	private ViewPageFragmentAdapter adapter;
	@Override
	protected void onSetupTabAdapter(ViewPageFragmentAdapter mTabsAdapter) {
		this.adapter=mTabsAdapter;
	}
	
	/**
	 * Uses the same two keys that onViewCreated reads, so each child tab receives its name and id
	 * in the same argument shape this fragment expects.
	 */
	private Bundle getBundle(String moduleName,String moduleId ){
		Bundle bundle = new Bundle();
		bundle.putString("BUNDLE_KEY_MODULENAME", moduleName);
		bundle.putString("BUNDLE_KEY_MODULEID", moduleId);
		return bundle;
	}
	

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		Bundle bundle = getArguments();
		if (bundle != null) {
			moduleId = bundle.getString("BUNDLE_KEY_MODULEID");
			moduleName = bundle.getString("BUNDLE_KEY_MODULENAME");
		}

		if (TDevice.hasInternet()) {
			@SuppressWarnings("unchecked")
			List<Column> columns = (List<Column>) getActivity().getIntent().getSerializableExtra("BUNDLE_KEY_COLUMNS");
			// Null and empty mean different things here: null means the caller passed no list, so
			// columns are fetched by module id, while an empty list switches to the water-people
			// column request.
			if (columns != null) {
				if (columns.size() == 0) {
					getWaterPeopleData(moduleId);
				} else {
					initView(columns);
				}
			} else {
				getData();
			}

		} else {
			mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
		}

	}
	
	private void getData(){
		// Page 1 with a page size of 10000 is used to get every column in one response. On failure
		// only a toast is shown and no tabs are added.
		FjWaterApi.getColumnList(moduleId,1,10000, new OkHttp.OnArrayResultListener<Column>() {
			@Override
			public void onSuccess(List<Column> data) {
				initView(data);
			}
			@Override
			public void onFailure(String msg) {
				Toast.makeText(AppContext.getContext(), msg, Toast.LENGTH_SHORT).show();
			}

			
		});
	}
	
	private void getWaterPeopleData(String moduleId) {
		FjWaterApi.getWaterPeopleColumn(getActivity(), moduleId, new OkHttp.OnArrayResultListener<WaterPeopleColumn>() {
			@Override
			public void onSuccess(List<WaterPeopleColumn> data) {				
				// An empty water-people list still yields one tab, titled with the module's own
				// name. The qualified CommonPageOfModuleFragment.this.moduleId reads the field,
				// not the shadowing parameter.
				if (data.size() > 0) {
					initWaterPeopleView(data);
				} else {
					adapter.addTab(moduleName, null, WaterPeopleFragment.class,
							getBundle(moduleName, CommonPageOfModuleFragment.this.moduleId));
				}
			}
			@Override
			public void onFailure(String msg) {
				Toast.makeText(AppContext.getContext(), msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	private void initView(List<Column> data) {		
		for (Column column : data) {
			// The column description serves as both the tab title and the child's module name, and
			// the channel id becomes the child's module id.
			adapter.addTab(column.getChnldesc(), null, ColumnFragment.class, getBundle(column.getChnldesc(), column.getChnlid()));
		}
	}
	
	private void initWaterPeopleView(List<WaterPeopleColumn> data) {
		for (WaterPeopleColumn column : data) {
			adapter.addTab(column.getChnlName(), null, WaterPeopleFragment.class, getBundle(column.getChnlName(), column.getChnlId()));
		}
	}
}
