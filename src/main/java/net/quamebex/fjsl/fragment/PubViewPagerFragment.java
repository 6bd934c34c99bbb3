package net.quamebex.fjsl.fragment;

import net.quamebex.fjsl.base.BaseViewPagerFragment;

/**
 * 主界面选项卡中的分页页面（水利资讯、公众参与）
 */
public abstract class PubViewPagerFragment extends BaseViewPagerFragment {
}
