/*
 * Fills a view pager with one article-list tab per module listed in two parallel string arrays,
 * and forwards a reselected tab to the page on screen. onSetupTabAdapter pairs titles and ids by
 * index into argument bundles. setScreenPageLimit keeps nearby pages alive. onTabReselect passes
 * the event to the current child fragment when that child handles it.
 */
package net.quamebex.fjsl.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import net.quamebex.fjsl.R;
import net.quamebex.fjsl.adapter.ViewPageFragmentAdapter;
import net.quamebex.fjsl.interf.OnTabReselectListener;

/** 新闻viewpage fragment */
public class FragmentNewsViewPagePublic extends PubViewPagerFragment  implements OnTabReselectListener {

	private String[] moduleTitleArr;
	private String[] moduleIdArr;

	@Override
	public void initData() {

	}

	@Override
	protected void onSetupTabAdapter(ViewPageFragmentAdapter mTabsAdapter) {
		moduleTitleArr = getResources().getStringArray(R.array.waternews_viewpage_titles_arrays);
		moduleIdArr = getResources().getStringArray(R.array.waternews_viewpage_moduleids_arrays);
		// Ids are matched to titles by index, so the id array must be at least as long as the
		// title array.
		for (int i = 0; i < moduleTitleArr.length; i++) {
			mTabsAdapter.addTab(moduleTitleArr[i], null, ArticleListFragment.class,
					getBundle(moduleTitleArr[i], moduleIdArr[i]));
		}
	}
	
	private Bundle getBundle(String channelName, String channelId) {
        Bundle mData = new Bundle();
        mData.putString("BUNDLE_KEY_MODULENAME", channelName);
        mData.putString("BUNDLE_KEY_MODULEID", channelId);
        return mData;
    }

	/**
	 * 给好视图分页的个数
	 */
	@Override
	protected void setScreenPageLimit() {
		// Keeps up to six pages on each side of the current one alive, so moving among nearby tabs
		// does not rebuild their lists.
		mViewPager.setOffscreenPageLimit(6);
	}
	
	/**tab 点击了 刷新显示的tab的内容*/
	@Override
    public void onTabReselect() {
        // A NullPointerException from a missing pager or fragment list is caught, and the reselect
        // is then ignored.
        try {
            int i = mViewPager.getCurrentItem();
            // Picks the child by pager position, which relies on the child fragment list being in
            // tab order.
            Fragment fragment = getChildFragmentManager().getFragments().get(i);
            if (fragment != null && fragment instanceof OnTabReselectListener) {
                ((OnTabReselectListener) fragment).onTabReselect();
            }
        } catch (NullPointerException e) {
        }
    }

}
