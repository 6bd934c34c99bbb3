/*
 * A callback that hands back a single untyped result object.
 */
package net.quamebex.fjsl.interf;

public interface ICallbackResult {

	void onBackResult(Object object);
}
