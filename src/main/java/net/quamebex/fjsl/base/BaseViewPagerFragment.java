/*
 * Builds a tabbed ViewPager page. It inflates the layout, hides the error layout and attaches a
 * ViewPageFragmentAdapter bound to the child fragment manager, before subclasses add their tabs.
 * setScreenPageLimit runs before onSetupTabAdapter, so subclasses can tune the pager before any
 * tab exists. Tabs added afterwards reach the pager through the notifyDataSetChanged call in
 * addTab.
 */
package net.quamebex.fjsl.base;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.quamebex.fjsl.R;
import net.quamebex.fjsl.adapter.ViewPageFragmentAdapter;
import net.quamebex.fjsl.widget.EmptyLayout;

/**
 * 带标签的 ViewPager 页面基类，子类在 onSetupTabAdapter 中添加标签页
 */
public abstract class BaseViewPagerFragment extends BaseFragment {

    protected ViewPager mViewPager;
    protected EmptyLayout mErrorLayout;
    protected ViewPageFragmentAdapter mTabsAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_viewpager, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewPager = (ViewPager) view.findViewById(R.id.pager);
        mErrorLayout = (EmptyLayout) view.findViewById(R.id.error_layout);
        mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        // The child fragment manager makes the tab fragments belong to this fragment rather than
        // to the activity.
        mTabsAdapter = new ViewPageFragmentAdapter(getChildFragmentManager(), getActivity());
        mViewPager.setAdapter(mTabsAdapter);
        setScreenPageLimit();
        onSetupTabAdapter(mTabsAdapter);
    }

    protected void setScreenPageLimit() {
    }

    protected abstract void onSetupTabAdapter(ViewPageFragmentAdapter adapter);
}
