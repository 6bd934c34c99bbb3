/*
 * Backs a ViewPager with one Fragment per tab. Callers register tabs through addTab, which appends
 * the title, fragment class and argument Bundle and notifies the pager. getItem creates the
 * fragment by class name when the pager asks for it, and getPageTitle returns the stored title.
 * Tab order is insertion order, and the pager position indexes straight into the list.
 */
package net.quamebex.fjsl.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * ViewPager 的标签页适配器：每个标签一个 Fragment
 */
public class ViewPageFragmentAdapter extends FragmentPagerAdapter {

    private final Context mContext;
    private final ArrayList<ViewPageInfo> mTabs = new ArrayList<ViewPageInfo>();

    public ViewPageFragmentAdapter(FragmentManager fm, Context context) {
        super(fm);
        mContext = context;
    }

    /**
     * The tag argument is not stored, and nothing is deduplicated: two tabs with the same title or
     * class are both kept.
     */
    public void addTab(String title, String tag, Class<?> clss, Bundle args) {
        mTabs.add(new ViewPageInfo(title, clss, args));
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mTabs.size();
    }

    @Override
    public Fragment getItem(int position) {
        ViewPageInfo info = mTabs.get(position);
        return Fragment.instantiate(mContext, info.clss.getName(), info.args);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTabs.get(position).title;
    }

    private static class ViewPageInfo {
        final String title;
        final Class<?> clss;
        final Bundle args;

        ViewPageInfo(String title, Class<?> clss, Bundle args) {
            this.title = title;
            this.clss = clss;
            this.args = args;
        }
    }
}
