/*
 * Builds the tabs of a news view pager from two parallel string-array resources, choosing a list
 * fragment for each channel by its module id. The base class hands over the tab adapter through
 * onSetupTabAdapter, which stores it. onViewCreated then reads this fragment's arguments and, only
 * when the device reports internet, adds one tab per title; otherwise it shows the network error
 * state. Each tab receives a bundle with its channel name and id, stored under the same keys this
 * fragment reads from its own arguments.
 */
package net.quamebex.fjsl.fragment;

import android.os.Bundle;
import android.view.View;

import net.quamebex.fjsl.R;
import net.quamebex.fjsl.adapter.ViewPageFragmentAdapter;
import net.quamebex.fjsl.base.BaseViewPagerFragment;
import net.quamebex.fjsl.util.TDevice;
import net.quamebex.fjsl.widget.EmptyLayout;

/**
 * 新闻信息
 *
 */
public class CurrentAffairsFragment extends BaseViewPagerFragment {

    /**
     * Tab adapter from the base class; onViewCreated adds tabs to it, so onSetupTabAdapter must
     * have run before then.
     */
    private ViewPageFragmentAdapter adapter;

    @Override
    protected void onSetupTabAdapter(ViewPageFragmentAdapter viewPageFragmentAdapter) {
        this.adapter=viewPageFragmentAdapter;
    }

    private String moduleName;
    private String moduleId;

    /**
     * Packs a channel's name and id under the keys that onViewCreated reads back from this
     * fragment's own arguments.
     */
    private Bundle getBundle(String channelName, String channelId) {
        Bundle mData = new Bundle();
        mData.putString("BUNDLE_KEY_MODULENAME", channelName);
        mData.putString("BUNDLE_KEY_MODULEID", channelId);
        return mData;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            moduleId = bundle.getString("BUNDLE_KEY_MODULEID");
            moduleName = bundle.getString("BUNDLE_KEY_MODULENAME");
        }

        // Tabs are built only when online; when offline the pager stays empty and the error layout
        // is shown.
        if (TDevice.hasInternet()) {
            String[] channelNames = getResources().getStringArray(R.array.current_affairs_titles_arrays);
            String[] moduleIds = getResources().getStringArray(R.array.current_affairs_moduleids_arrays);

            // Titles and ids are paired by index, so the id array must be at least as long as the
            // title array. For example, id "0" gives a plain list, "-1" gives the council list,
            // and any other id gives an article list for that module.
            for (int i = 0; i < channelNames.length; i++) {
                if (moduleIds[i].equals("0")) {//普通列表
                    adapter.addTab(channelNames[i], null, CurrentAffairListFragment.class, getBundle(channelNames[i], moduleIds[i]));
                } else if(moduleIds[i].equals("-1")) {//水利理事会列表展示
                    adapter.addTab(channelNames[i], null, CouncilArticleListFragment.class, getBundle(channelNames[i], moduleIds[i]));
                }else {
                    adapter.addTab(channelNames[i], null, ArticleListFragment.class, getBundle(channelNames[i], moduleIds[i]));
                }
            }
        } else {
            // 网络错误
            mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        }
    }
}
