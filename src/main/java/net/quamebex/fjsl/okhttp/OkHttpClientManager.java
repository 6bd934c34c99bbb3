/*
 * A singleton around one OkHttpClient that runs GET, form POST, multipart upload and file download
 * calls and hands every asynchronous result to the main thread through handler. Calls started
 * through send are recorded in callListMap, keyed first by the listener's hash code and then by
 * the call's, so destroy can cancel all of one listener's outstanding calls, and each callback
 * removes its own entry when it finishes. Downloads use a derived client whose network interceptor
 * wraps the response body to report progress; the progress travels as DOWNWHAT messages to the
 * listener registered in progressListenerHashMap. getSyn alone runs on the calling thread.
 */
package net.quamebex.fjsl.okhttp;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * OkHttp请求管理器,内部请求使用GET、POST方式
 */
public class OkHttpClientManager {

	/**
	 * The Message.what value for download progress; handler ignores every other value.
	 */
	private static final int DOWNWHAT = 1;

	private OkHttpClient okHttpClient;
	
	private static OkHttpClientManager okHttpClientManager;
	
	/**
	 * Progress listeners keyed by their own hashCode, which is also put in each progress message's
	 * arg1; an entry stays until its download reports done or fails.
	 */
	private HashMap<Integer, ProgressResponseBody.ProgressListener> progressListenerHashMap;
	
	/**
	 * 每一个OnRequestListener中的全部请求集合
	 */
	private HashMap<Integer, HashMap<Integer, Call>> callListMap;

	/**
	 * Bound to the main looper, so every posted Runnable and progress message runs on the UI
	 * thread, whichever OkHttp thread sent it.
	 */
	private Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == DOWNWHAT) {
				Progress progress = (Progress) msg.obj;
				// The listener is looked up again by the hash code in arg1 rather than carried in
				// the message.
				ProgressResponseBody.ProgressListener mListener = progressListenerHashMap
						.get(msg.arg1);
				mListener.update(progress.getBytesRead(),
						progress.getContentLength(), progress.isDone());
				if (progress.isDone()) {
					progressListenerHashMap.remove(msg.arg1);
				}
			}
		}
	};

	/**
	 * Created on the first call under a class lock that is checked twice, so later calls skip the
	 * lock and return the same instance.
	 */
	public static OkHttpClientManager getInstance() {
		if (okHttpClientManager == null) {
			synchronized (OkHttpClientManager.class) {
				if (okHttpClientManager == null) {
					okHttpClientManager = new OkHttpClientManager();
				}
			}
		}
		return okHttpClientManager;
	}

	/**
	 * Private, so instances come only from getInstance; both maps start empty.
	 */
	private OkHttpClientManager() {
		okHttpClient = new OkHttpClient();
		progressListenerHashMap = new HashMap<Integer, ProgressResponseBody.ProgressListener>();
		callListMap = new HashMap<Integer, HashMap<Integer, Call>>();
	}

	/**
	 * 同步请求
	 */
	public void getSyn(String url, final OnRequestListener listener) {
		// Blocks the calling thread, so it must not run on the Android main thread. Results carry
		// Integer.MIN_VALUE as the request code, and the call is never put in callListMap, so
		// destroy cannot cancel it.
		Response response = null;
		Request request = new Request.Builder().url(url).build();
		try {
			Call call = okHttpClient.newCall(request);
			response = call.execute();
			// Without a listener, the body is still closed so the connection is released.
			if (listener == null) {
				response.body().close();
				return;
			}
			// Success means a status from 200 to 299; the body string is read here on the calling
			// thread.
			if (response.isSuccessful()) {
				listener.onResponse(Integer.MIN_VALUE, response, response
						.body().string());
			} else {
				// For an error status, the text is the response's toString and no exception is
				// passed.
				response.body().close();
				listener.onFailure(Integer.MIN_VALUE, response.request(), null,
						response.toString());
			}
		} catch (IOException e) {
			Log.e("OkHttpClientManager", e.toString());
			if (listener != null) {
				// response is still null when execute itself threw, so the built request is
				// reported instead; if reading the body threw, the response's request is used.
				listener.onFailure(Integer.MIN_VALUE,
						response != null ? response.request() : request, e,
						e.toString());
			}
		}
	}

	/**
	 * 异步的get请求
	 * 
	 * @param url
	 * @param requestCode
	 * @param listener
	 */
	public void getAsyn(String url, int requestCode,
			final OnRequestListener listener) {
		// Builds a plain GET and hands it to send, which records and enqueues it.
		Request request = new Request.Builder().url(url).build();
		Call call = okHttpClient.newCall(request);
		send(requestCode, listener, call);
	}

	/**
	 * 异步的post请求
	 * 
	 * @param url请求的url
	 * @param params请求要添加的参数
	 * @param requestCode请求码，区别是哪个请求回来的，可多路访问
	 */
	public void postAsyn(String url, HashMap<String, String> params,
			int requestCode, final OnRequestListener listener) {
		// Fields are form-encoded from params, which must not be null because toFormBody iterates
		// over it.
		Request request = new Request.Builder().url(url)
				.post(toFormBody(params)).build();
		Call call = okHttpClient.newCall(request);
		send(requestCode, listener, call);
	}

	/**
	 * 异步基于post的文件上传，不带表单参数
	 * 
	 * @param url
	 * @param params
	 *            要上传的文件，键为表单名，值为文件路径
	 * @param requestCode
	 * @param listener
	 */
	public void postAsynFile(String url, HashMap<String, String> params,
			int requestCode, final OnRequestListener listener) {
		// Delegates with null form parameters, which the full overload skips.
		postAsynFile(url, null, params, requestCode, listener);
	}

	/**
	 * 异步基于post的文件上传
	 * 
	 * @param url
	 * @param params
	 *            表单参数，可为null
	 * @param files
	 *            要上传的文件，键为表单名，值为文件路径
	 * @param requestCode
	 * @param listener
	 */
	public void postAsynFile(String url, HashMap<String, String> params,
			HashMap<String, String> files, int requestCode,
			final OnRequestListener listener) {
		// A multipart form: text fields first, then one part per file, each named by its map key.
		MultipartBody.Builder requestBody = new MultipartBody.Builder()
				.setType(MultipartBody.FORM);

		if (params != null) {
			for (HashMap.Entry<String, String> entry : params.entrySet()) {
				requestBody.addFormDataPart(entry.getKey(), entry.getValue());
			}
		}

		// Each file part uses its path as the file name and application/octet-stream as the type;
		// files must not be null.
		for (HashMap.Entry<String, String> entry : files.entrySet()) {
			requestBody.addFormDataPart(
					entry.getKey(),
					entry.getValue(),
					RequestBody.create(
							MediaType.parse("application/octet-stream"),
							new File(entry.getValue())));
		}

		Request request = new Request.Builder().url(url)
				.post(requestBody.build()).build();
		Call call = okHttpClient.newCall(request);
		send(requestCode, listener, call);
	}

	/**
	 * 异步下载文件
	 * 
	 * @param url
	 * @param savePath
	 *            文件保存路径
	 * @param fileName
	 *            文件名称，包括后缀
	 * @param listener
	 *            下载结果监听
	 */
	public void downAsynFile(String url, String savePath, String fileName,
			final OnDownloadListener listener) {
		// Passes no progress listener, so no progress messages are sent for this download.
		downAsynFile(url, savePath, fileName, null, listener);
	}

	/**
	 * 异步下载文件
	 * 
	 * @param url
	 * @param path
	 *            文件保存路径
	 * @param listener
	 *            文件进度监听
	 */
	public void downAsynFile(String url, final String path,
			final String fileName, final ProgressResponseBody.ProgressListener listener,
			final OnDownloadListener downloadListener) {
		Request request = new Request.Builder().url(url).build();
		// The listener is registered before the call starts, so the first progress message can
		// find it.
		if (listener != null) {
			progressListenerHashMap.put(listener.hashCode(), listener);
		}
		// 为okHttpClient对象添加ProgressResponseBody带有请求进度的响应报文对象监听
		okHttpClient
				.newBuilder()
				.addNetworkInterceptor(new Interceptor() {
					// Swaps the real response body for a ProgressResponseBody whose updates are
					// forwarded below. newBuilder shares okHttpClient's connection pool and
					// dispatcher, while the added interceptor applies only to this download's
					// client.
					@Override
					public Response intercept(Chain chain) throws IOException {
						Response originalResponse = chain.proceed(chain
								.request());
						return originalResponse
								.newBuilder()
								.body(new ProgressResponseBody(originalResponse
										.body(), new ProgressResponseBody.ProgressListener() {

									@Override
									public void update(long bytesRead,
											long contentLength, boolean done) {
										// Runs on the network thread as the body is read. Each
										// update is copied into a Progress and sent to handler
										// instead of calling the listener directly, so the
										// listener runs on the main thread.
										if (listener != null) {
											// 通知进度给主线程
											Message message = handler
													.obtainMessage();
											Progress progress = new Progress();
											progress.setBytesRead(bytesRead);
											progress.setContentLength(contentLength);
											progress.setDone(done);
											message.obj = progress;
											message.what = DOWNWHAT;
											// arg1 carries the listener's hash code, the key it
											// was registered under above.
											message.arg1 = listener.hashCode();
											handler.sendMessage(message);
										}
									}
								})).build();
					}
				}).build().newCall(request).enqueue(new okhttp3.Callback() {

					@Override
					public void onFailure(Request request, IOException e) {
						// Failure is delivered on the main thread, where the progress listener is
						// dropped too.
						handler.post(new Runnable() {

							@Override
							public void run() {
								if (listener != null) {
									progressListenerHashMap.remove(listener.hashCode());
								}
								downloadListener.onFailure();
							}
						});
					}

					@Override
					public void onResponse(Response response)
							throws IOException {
						// An error status is a failed download, and nothing is written.
						if (!response.isSuccessful()) {
							response.body().close();
							// Reuses this callback's onFailure, so the caller gets the same
							// onFailure as for a network error.
							onFailure(response.request(), null);
							return;
						}
						// Mode rwd writes content straight through to storage. The file is cut to
						// the new content, so a longer existing file keeps no trailing bytes.
						RandomAccessFile accessFile = null;
						InputStream inputStream = response.body()
								.byteStream();
						try {
							accessFile = new RandomAccessFile(path
									+ "/" + fileName, "rwd");
							accessFile.setLength(0);
							byte[] cache = new byte[2048];
							int len = 0;
							// Copies in 2048-byte chunks until read returns -1 at the end of the
							// stream; for example, a 5000-byte body takes writes of 2048, 2048 and
							// 904 bytes.
							while ((len = inputStream.read(cache)) != -1) {
								accessFile.write(cache, 0, len);
							}
						} catch (IOException e) {
							// A failed read or write is a failed download.
							onFailure(response.request(), e);
							return;
						} finally {
							// Both streams are closed on success and on failure, because the
							// finally block still runs after the return in the catch.
							inputStream.close();
							if (accessFile != null) {
								accessFile.close();
							}
						}
						// Reached only after the whole body is written and both streams are
						// closed; the File is rebuilt from the same path and name.
						handler.post(new Runnable() {

							@Override
							public void run() {
								downloadListener.onResponse(new File(path + "/"
										+ fileName));
							}
						});
					}
				});
	}

	/**
	 * 取消指定列表内全部请求
	 * 
	 * @param listenerHashCode
	 */
	public synchronized void destroy(int listenerHashCode) {
		// Synchronized with putCall and removeCall, so the map cannot change while its calls are
		// being cancelled.
		if (callListMap.containsKey(listenerHashCode)) {
			HashMap<Integer, Call> mCallHashMap = callListMap.get(listenerHashCode);
			Iterator<Map.Entry<Integer, Call>> iterator = mCallHashMap.entrySet()
					.iterator();
			while (iterator.hasNext()) {
				// OkHttp reports a cancelled call through its callback's onFailure, so the
				// listener still gets a failure for each cancelled request.
				iterator.next().getValue().cancel();
			}
			mCallHashMap.clear();
			// Once this entry is gone, removeCall in those later callbacks finds nothing and
			// returns.
			callListMap.remove(listenerHashCode);
		}
	}

	/**
	 * 调用get和post最终请求
	 */
	private void send(int requestCode, final OnRequestListener listener,
			Call call) {
		// The call is recorded before enqueue, so the callback's removeCall cannot run ahead of
		// putCall and leave a finished call in the map. The listener's hash code is the key that
		// destroy takes.
		putCall(listener.hashCode(), call);
		call.enqueue(newCallBack(requestCode, listener, call.hashCode()));
	}

	/**
	 * 创建一个Callback
	 * 
	 */
	private okhttp3.Callback newCallBack(final int requestCode,
			final OnRequestListener listener, final int callHashCode) {
		// Captures the request code and the call's hash code, so each result reaches the listener
		// with the caller's code and removes exactly its own call.
		return new okhttp3.Callback() {

			@Override
			public void onFailure(final Request request, final IOException e) {
				// 从map中清除，已完成的
				removeCall(listener.hashCode(), callHashCode);
				if (listener != null) {
					handler.post(new Runnable() {
						public void run() {
							listener.onFailure(requestCode, request, e,
									e.getMessage());
						}
					});
				}
			}

			@Override
			public void onResponse(final Response response) throws IOException {
				// The call is removed from the map as soon as a response arrives, before its body
				// is read.
				removeCall(listener.hashCode(), callHashCode);
				// The body is read on the OkHttp thread; only the resulting string crosses to the
				// main thread. A body cut short is a failure.
				final String json;
				try {
					json = response.body().string();
				} catch (IOException e) {
					onFailure(response.request(), e);
					return;
				}
				// The Response passed on has its body already consumed by string(), so listeners
				// must use the text argument for the content.
				if (listener != null) {
					handler.post(new Runnable() {
						public void run() {
							listener.onResponse(requestCode, response, json);
						}
					});
				}
			}
		};
	}

	/**
	 * 将表单添加到RequestBody
	 */
	private FormBody toFormBody(HashMap<String, String> params) {
		// Fields are added in HashMap iteration order, so their order in the body is not defined.
		FormBody.Builder builder = new FormBody.Builder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			builder.add(entry.getKey(), entry.getValue());
		}
		return builder.build();
	}

	private synchronized void putCall(int listenerHashCode, Call call) {
		// The first call for a listener creates its inner map; calls are keyed by call.hashCode(),
		// the same value newCallBack later uses to remove them.
		if (callListMap.containsKey(listenerHashCode)) {
			HashMap<Integer, Call> callHashMap = callListMap.get(listenerHashCode);
			callHashMap.put(call.hashCode(), call);
			callListMap.put(listenerHashCode, callHashMap);
		} else {
			HashMap<Integer, Call> callHashMap = new HashMap<Integer, Call>();
			callHashMap.put(call.hashCode(), call);
			callListMap.put(listenerHashCode, callHashMap);
		}
	}

	private synchronized void removeCall(int listenerHashCode, int callHashCode) {
		if (callListMap.containsKey(listenerHashCode)) {
			// Removes one call; the listener's inner map stays, even when empty, until destroy
			// removes it.
			callListMap.get(listenerHashCode).remove(callHashCode);
		}
	}

	/**
	 * requestCode echoes the code given to the async methods, or Integer.MIN_VALUE from getSyn;
	 * text is the body string on success and an error description on failure.
	 */
	public interface OnRequestListener {
		void onResponse(int requestCode, Response response, String text);

		void onFailure(int requestCode, Request request, IOException e,
				String text);
	}

	/**
	 * 文件下载接口回调
	 */
	public interface OnDownloadListener {
		/**
		 * 下载成功之后的文件
		 */
		void onResponse(File file);

		/**
		 * 下载失败
		 */
		void onFailure();
	}

	/**
	 * Carries one progress snapshot from the network thread to handler inside Message.obj.
	 */
	private class Progress {

		private long bytesRead;

		private long contentLength;

		private boolean done;

		public long getBytesRead() {
			return bytesRead;
		}

		public void setBytesRead(long bytesRead) {
			this.bytesRead = bytesRead;
		}

		public long getContentLength() {
			return contentLength;
		}

		public void setContentLength(long contentLength) {
			this.contentLength = contentLength;
		}

		public boolean isDone() {
			return done;
		}

		public void setDone(boolean done) {
			this.done = done;
		}

	}
}
