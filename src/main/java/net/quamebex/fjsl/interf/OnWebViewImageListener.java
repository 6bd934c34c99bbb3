/*
 * A single-method callback that receives an image address as a string.
 */
package net.quamebex.fjsl.interf;

/**
 * WebView加载HTML后 点击文章内某张图片回调
 * 
 * 
 */
public interface OnWebViewImageListener {

	public void showImagePreview(String imgUrl);

}
