/*
 * Supplies empty click, view-setup and data-load hooks, so subclasses override only the ones they
 * need.
 */
package net.quamebex.fjsl.base;

import android.support.v4.app.Fragment;
import android.view.View;

import net.quamebex.fjsl.interf.BaseFragmentInterface;

/**
 * 碎片基类
 */
public class BaseFragment extends Fragment implements View.OnClickListener, BaseFragmentInterface {

    @Override
    public void onClick(View v) {
    }

    @Override
    public void initView(View view) {
    }

    @Override
    public void initData() {
    }
}
