/*
 * A tab pager for public participation that holds three child fragments. onSetupTabAdapter names
 * the tabs from a string array and gives arguments only to the second tab, a module name and a
 * comma-separated id list under two bundle keys. onTabReselect passes a reselect on to the visible
 * child if that child also implements OnTabReselectListener.
 */
package net.quamebex.fjsl.fragment.publicparticipation;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import net.quamebex.fjsl.R;
import net.quamebex.fjsl.adapter.ViewPageFragmentAdapter;
import net.quamebex.fjsl.fragment.PubViewPagerFragment;
import net.quamebex.fjsl.fragment.QuestionColumnFragment;
import net.quamebex.fjsl.fragment.ReplyArticleListFragment;
import net.quamebex.fjsl.interf.OnTabReselectListener;

public class FragmentPublic extends PubViewPagerFragment implements
		OnTabReselectListener {

	@Override
	public void initData() {
		
	}

	@Override
	protected void onSetupTabAdapter(ViewPageFragmentAdapter adapter) {

		// The array needs at least three entries, or indexing titles throws
		// ArrayIndexOutOfBoundsException.
		String[] titles = getResources().getStringArray(
				R.array.public_participation_viewpage_titles_arrays);
		adapter.addTab(titles[0], null, FindMailFragment.class, new Bundle());
		adapter.addTab(titles[1], null, ReplyArticleListFragment.class,
				getBundle("答复选登", "1421,1464,1452"));
		adapter.addTab(titles[2], null, QuestionColumnFragment.class,
				new Bundle());
		// 默认显示第二个选项卡
		mViewPager.setCurrentItem(1);
	}

	private Bundle getBundle(String moduleName, String moduleId) {
		Bundle bundle = new Bundle();
		bundle.putString("BUNDLE_KEY_MODULENAME",
				moduleName);
		bundle.putString("BUNDLE_KEY_MODULEID",
				moduleId);
		return bundle;
	}

	/**
	 * 设置缓存view的数量
	 */
	@Override
	protected void setScreenPageLimit() {
		// With three tabs, a limit of 3 keeps every tab's fragment alive whichever tab is shown.
		mViewPager.setOffscreenPageLimit(3);
	}

	@Override
	public void onTabReselect() {
		try {
			int item = mViewPager.getCurrentItem();
			// Takes the child at the pager's index in the child fragment manager's list; a null
			// list throws NullPointerException, which is swallowed below, so the reselect is then
			// dropped.
			Fragment mFragment = getChildFragmentManager().getFragments().get(
					item);
			if (mFragment != null && mFragment instanceof OnTabReselectListener) {
				((OnTabReselectListener) mFragment).onTabReselect();
			}
		} catch (NullPointerException e) {
		}
	}

}
