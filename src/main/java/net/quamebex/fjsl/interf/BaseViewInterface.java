/*
 * A setup pair of view initialization and data loading, neither taking arguments.
 */
package net.quamebex.fjsl.interf;

public interface BaseViewInterface {

	void initView();

	void initData();
}
