/*
 * Tab host that, when the already current tab is selected again, calls onTabReselect on that tab's
 * fragment if the fragment implements OnTabReselectListener, and then lets the normal tab switch
 * run. setup stores the fragment manager used for that lookup, so before setup no reselect is
 * reported.
 */
package net.quamebex.fjsl.widget;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.util.AttributeSet;

import net.quamebex.fjsl.interf.OnTabReselectListener;

/**
 * 主界面选项卡：再次点击当前选项卡时通知该页（OnTabReselectListener）
 */
public class MyFragmentTabHost extends FragmentTabHost {

    private FragmentManager mFragmentManager;

    public MyFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setup(Context context, FragmentManager manager, int containerId) {
        super.setup(context, manager, containerId);
        mFragmentManager = manager;
    }

    @Override
    public void setCurrentTab(int index) {
        if (index == getCurrentTab() && mFragmentManager != null) {
            // The fragment is found by the current tab's tag, which MainActivity sets to the tab
            // title.
            Fragment fragment = mFragmentManager.findFragmentByTag(getCurrentTabTag());
            if (fragment instanceof OnTabReselectListener) {
                ((OnTabReselectListener) fragment).onTabReselect();
            }
        }
        // This runs in both cases, so a reselect still goes through the usual switch handling.
        super.setCurrentTab(index);
    }
}
