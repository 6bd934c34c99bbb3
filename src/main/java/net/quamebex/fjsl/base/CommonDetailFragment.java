/*
 * Loads one item by id and renders it as HTML in a WebView. onViewCreated reads the id from the
 * arguments and calls requestData, which shows the loading layout and lets the subclass send the
 * request with one of two listeners. Both listeners hand the parsed object to
 * executeOnLoadDataSuccess, which shows no-data on null and otherwise loads the HTML built by the
 * subclass. Tapping the error layout repeats the request.
 */
package net.quamebex.fjsl.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.util.List;

import net.quamebex.fjsl.R;
import net.quamebex.fjsl.okhttp.OkHttp;
import net.quamebex.fjsl.util.JsonUtils;
import net.quamebex.fjsl.widget.EmptyLayout;

/**
 * 详情页基类：请求 BUNDLE_KEY_MODULEID 对应的数据，在 WebView 中显示
 */
public abstract class CommonDetailFragment<T> extends BaseFragment {

    protected String mId;
    protected T mDetail;
    protected WebView mWebView;
    protected EmptyLayout mErrorLayout;

    /**
     * 文章接口回调
     */
    protected OkHttp.OnJsonResultListener listener = new OkHttp.OnJsonResultListener() {
        // The response is parsed without checking any status flag, and a parse that yields null
        // shows no-data.
        @Override
        public void onSuccess(String response) {
            executeOnLoadDataSuccess(parseObject(response));
        }

        @Override
        public void onFailure(String text) {
            mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        }
    };

    /**
     * 信件接口回调，应答带 success 标志
     */
    protected OkHttp.OnJsonResultListener waterPeopleListener = new OkHttp.OnJsonResultListener() {
        @Override
        public void onSuccess(String response) {
            // Unless success is true, the body is not parsed and no-data is shown.
            if (JsonUtils.toBoolean(response, "success")) {
                executeOnLoadDataSuccess(parseObject(response));
            } else {
                mErrorLayout.setErrorType(EmptyLayout.NODATA);
            }
        }

        @Override
        public void onFailure(String text) {
            mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mWebView = (WebView) view.findViewById(R.id.webview);
        mErrorLayout = (EmptyLayout) view.findViewById(R.id.error_layout);
        mErrorLayout.setOnLayoutClickListener(this);
        if (getArguments() != null) {
            mId = getArguments().getString("BUNDLE_KEY_MODULEID");
        }
        // This runs on every view creation, so a rebuilt view requests the item again.
        requestData(false);
    }

    /**
     * The loading layout is shown before the subclass sends its request, so a later success or
     * failure replaces it.
     */
    public void requestData(boolean refresh) {
        getCacheKey();
        mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        sendRequestDataForNet();
    }

    private void executeOnLoadDataSuccess(T detail) {
        mDetail = detail;
        // mDetail is set before the null check, so a null result also clears any earlier detail.
        if (detail == null) {
            mErrorLayout.setErrorType(EmptyLayout.NODATA);
            return;
        }
        mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        // The base URL and history URL are both null, so the page comes wholly from
        // getWebViewBody, encoded as UTF-8.
        mWebView.loadDataWithBaseURL(null, getWebViewBody(detail), "text/html", "UTF-8", null);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.error_layout) {
            requestData(true);
        }
    }

    /** 缓存键，请求前调用 */
    protected abstract String getCacheKey();

    protected abstract void sendRequestDataForNet();

    protected abstract T parseObject(String json);

    protected abstract List<T> parseArray(String json);

    protected abstract String getWebViewBody(T detail);
}
