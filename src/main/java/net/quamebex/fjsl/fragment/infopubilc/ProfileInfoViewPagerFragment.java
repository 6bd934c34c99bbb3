/*
 * Sets up the profile page's three tabs from two parallel string arrays, one of titles and one of
 * module ids. The government-role and leader-list tabs get empty bundles because they choose their
 * own data sources. The third tab is a ColumnFragment that gets the third title, the third id and
 * a single flag set to true. Both arrays therefore need at least three entries.
 */
package net.quamebex.fjsl.fragment.infopubilc;

import android.os.Bundle;

import net.quamebex.fjsl.R;
import net.quamebex.fjsl.adapter.ViewPageFragmentAdapter;
import net.quamebex.fjsl.base.BaseViewPagerFragment;
import net.quamebex.fjsl.fragment.ColumnFragment;

/**
 * 简介页面：政府职能、领导简介及第三个栏目三个标签页
 */
public class ProfileInfoViewPagerFragment extends BaseViewPagerFragment {

	@Override
	protected void onSetupTabAdapter(ViewPageFragmentAdapter mTabsAdapter) {
		String[] titles = getResources().getStringArray(
				R.array.profileinfo_viewpage_arrays);
		String[] ids = getResources().getStringArray(
				R.array.profileinfo_viewpage_moduleids_arrays);
		mTabsAdapter.addTab(titles[0], null, GovRoleFragment.class, new Bundle());
		mTabsAdapter.addTab(titles[1], null, LeaderInfoListFragment.class,
				new Bundle());
		mTabsAdapter.addTab(titles[2], null, ColumnFragment.class,
				getBundle(titles[2], ids[2],true));

	}

	/**
	 * Same name and id keys as the other pager fragments, plus BUNDLE_KEY_SINGLE, which carries
	 * the isSingle flag.
	 */
	private Bundle getBundle(String moduleName, String moduleId,boolean isSingle) {
		Bundle bundle = new Bundle();
		bundle.putString("BUNDLE_KEY_MODULENAME", moduleName);
		bundle.putString("BUNDLE_KEY_MODULEID", moduleId);   
		bundle.putBoolean("BUNDLE_KEY_SINGLE", isSingle);
		return bundle;
	}

}
