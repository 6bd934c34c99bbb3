/*
 * Builds a pager of online-service lists, one OnlineServiceListFragment tab for each entry in two
 * parallel resource arrays of titles and module ids. It starts on the tab index passed in the
 * arguments.
 */
package net.quamebex.fjsl.fragment.onlineservice;

import android.os.Bundle;

import net.quamebex.fjsl.R;
import net.quamebex.fjsl.adapter.ViewPageFragmentAdapter;
import net.quamebex.fjsl.base.BaseViewPagerFragment;

/**
 * 在线服务各种viewPage分类显示的界面
 */
public class OnlineServicePageFragment extends BaseViewPagerFragment {

    /**
     * Argument key for the starting tab; tab 0 is used when it is absent.
     */
    public static final String BUNDLE_KEY_TABIDX = "BUNDLE_KEY_TABIDX";

    // 初始化时的tab索引
    private int mInitTabIdx;

    /**
     * 初始化标签
     *
     * @param tabAdapter
     */
    @Override
    protected void onSetupTabAdapter(ViewPageFragmentAdapter tabAdapter) {
        String[] titles = getResources().getStringArray(R.array.onlineservice_viewpage_titles_arrays);
        String[] ids = getResources().getStringArray(R.array.onlineservice_viewpage_moduleids_arrays);

        // The titles array sets the tab count, so ids needs at least as many entries; with three
        // titles and two ids, ids[2] throws.
        for (int x = 0; x < titles.length; ++x) {
            tabAdapter.addTab(titles[x], null, OnlineServiceListFragment.class, getBundle(titles[x], ids[x]));
        }
        // 设置默认索引页
        mViewPager.setCurrentItem(mInitTabIdx);
    }


    /**
     * 设置数据
     *
     * @param moduleTitle
     * @param moduleId
     * @return
     */
    private Bundle getBundle(String moduleTitle, String moduleId) {
        // These keys match the ones OnlineServiceListFragment.onCreate reads.
        Bundle bundle = new Bundle();//存放数据
        bundle.putString("BUNDLE_KEY_MODULEID", moduleId);
        bundle.putString("BUNDLE_KEY_MODULENAME", moduleTitle);
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is used without a null check, so this fragment must be created with an
        // arguments bundle.
        mInitTabIdx = this.getArguments().getInt(BUNDLE_KEY_TABIDX, 0);
    }
}
