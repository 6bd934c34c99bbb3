/*
 * A thin layer over the shared OkHttpClientManager singleton that turns its callbacks into simpler
 * listeners. get passes back either the response string or error text, and getFile downloads to a
 * path and reports progress, the file, or an error, each tagged with an id. The manager posts
 * asynchronous results to the main thread, which is why a toast can be shown from the get
 * callback.
 */
package net.quamebex.fjsl.okhttp;

import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.List;

import net.quamebex.fjsl.base.BaseApplication;

import okhttp3.Request;
import okhttp3.Response;

public class OkHttp {

	private static OkHttpClientManager clientManager;

	public OkHttp() {
		if (clientManager == null) {
			// 获取请求管理对象
			clientManager = OkHttpClientManager.getInstance();
		}
	}

	public void get(String url, final OnJsonResultListener listener) {
		// Request code 1 is fixed, so every call made through this method carries the same code.
		clientManager.getAsyn(url, 1, new OkHttpClientManager.OnRequestListener() {

			@Override
			public void onResponse(int requestCode, Response response,
					String jsonString) {
				// An exception thrown by the listener's own onSuccess is logged and shown as a
				// toast instead of propagating.
				try {
					if (listener != null) {
						listener.onSuccess(jsonString);
					}
				} catch (Exception e) {
					Log.e("OkHttp", e.toString());
					Toast.makeText(BaseApplication.context(), e.getMessage(),
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(int requestCode, Request request,
					IOException e, String text) {
				if (listener != null) {
					listener.onFailure(text);
				}
			}
		});
	}

	public void getFile(String url, String filePath, String fileName,
			final OnFileCallBack listener) {
		// An id from 0 to 99 taken from Math.random, passed back with every callback for this
		// download.
		final int id = (int) (Math.random() * 100);
		clientManager.downAsynFile(url, filePath, fileName,
				new ProgressResponseBody.ProgressListener() {

					@Override
					public void update(long bytesRead, long contentLength,
							boolean done) {
						// The fraction done, for example 512 of 2048 bytes gives 0.25; a
						// contentLength of 0 gives NaN or Infinity from float division.
						listener.inProgress(
								(float) bytesRead / (float) contentLength, id);
					}
				}, new OkHttpClientManager.OnDownloadListener() {

					@Override
					public void onResponse(File file) {
						listener.onResponse(file, id);
					}

					@Override
					public void onFailure() {
						listener.onError(id);
					}
				});
	}

	/**
	 * Download callbacks, each carrying the id chosen in getFile.
	 */
	public interface OnFileCallBack {
		void onResponse(File file, int id);

		void onError(int id);

		void inProgress(float progress, int id);
	}

	public interface OnJsonResultListener {

		void onSuccess(String response);

		void onFailure(String text);
	}

	public interface OnObjectResultListener<T> {

		void onSuccess(T object);

		void onFailure(String text);
	}

	public interface OnArrayResultListener<T> {

		void onSuccess(List<T> objectList);

		void onFailure(String text);
	}
}
