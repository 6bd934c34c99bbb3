/*
 * A two-step setup contract for fragments: build the views from a root view, then load data.
 */
package net.quamebex.fjsl.interf;

import android.view.View;

/**
 * fragment 的初始化接口
 * 
 */
public interface BaseFragmentInterface {

	void initView(View view);

	void initData();

}
