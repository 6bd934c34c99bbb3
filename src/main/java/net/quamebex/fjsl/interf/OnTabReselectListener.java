/*
 * Implemented by screens that react when their tab is tapped again.
 */
package net.quamebex.fjsl.interf;

public interface OnTabReselectListener {

	/**
	 * 在主界面的tabhost选项卡发生改变的时候对应的的刷新或置顶 注意:每次点击选项卡都会调用
	 */
	public void onTabReselect();
}
