/*
 * Builds a leader's detail tabs from two extras on the host activity's intent: a WaterNews item
 * and a list of columns. The first tab is always the "简历及分工" introduction, which receives the
 * item's docid. After it comes one article-list tab per column, titled with the column
 * description. Going offline sets the error layout but does not stop the tabs from being added.
 */
package net.quamebex.fjsl.fragment.infopubilc;

import android.os.Bundle;
import android.view.View;

import java.util.List;

import net.quamebex.fjsl.adapter.ViewPageFragmentAdapter;
import net.quamebex.fjsl.base.BaseViewPagerFragment;
import net.quamebex.fjsl.bean.Column;
import net.quamebex.fjsl.bean.WaterNews;
import net.quamebex.fjsl.fragment.ArticleListFragment;
import net.quamebex.fjsl.util.TDevice;
import net.quamebex.fjsl.widget.EmptyLayout;

/**
 * 领导详细页面：简历及分工，以及该领导的各栏目列表
 */
public class LeaderSubModuleViewPageFragment extends BaseViewPagerFragment {

	private ViewPageFragmentAdapter adapter;

	@Override
	protected void onSetupTabAdapter(ViewPageFragmentAdapter mTabsAdapter) {
		this.adapter = mTabsAdapter;

	}

	/**
	 * This one-key form is used only for the introduction tab, and it stores a document id under
	 * the module-id key.
	 */
	private Bundle getBundle(String moduleId) {
		Bundle bundle = new Bundle();
		bundle.putString("BUNDLE_KEY_MODULEID", moduleId);
		return bundle;
	}

	private Bundle getBundle(String moduleName, String moduleId) {
		Bundle bundle = new Bundle();
		bundle.putString("BUNDLE_KEY_MODULENAME", moduleName);
		bundle.putString("BUNDLE_KEY_MODULEID", moduleId);
		return bundle;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// There is no return here, so the tab setup below still runs without a network connection.
		if (!TDevice.hasInternet()) {
			mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
		}
		WaterNews waterNews = (WaterNews) getActivity().getIntent()
				.getSerializableExtra("BUNDLE_KEY_OBJECT");
		@SuppressWarnings("unchecked")
		List<Column> columns = (List<Column>) getActivity().getIntent()
				.getSerializableExtra("BUNDLE_KEY_COLUMNS");
		// Both extras are dereferenced without a null check, so the launching intent has to carry
		// BUNDLE_KEY_OBJECT and BUNDLE_KEY_COLUMNS.
		adapter.addTab("简历及分工", null, LearderIntroduceFragment.class,getBundle(waterNews.getDocid()));
		for (Column column : columns) {
			adapter.addTab(column.getChnldesc(), null,
					ArticleListFragment.class,
					getBundle(column.getChnldesc(), column.getChnlid()));
		}
	}
}
