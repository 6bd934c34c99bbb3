/*
 * An overlay that shows one of four states: a loading spinner, network-error text, no-data text,
 * or hidden. setErrorType switches the children's visibility and remembers the state. A click on
 * the layout reaches the listener from setOnLayoutClickListener only while the state is network
 * error, so callers can retry from there. A new instance starts in the loading state.
 */
package net.quamebex.fjsl.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import net.quamebex.fjsl.R;

/**
 * 覆盖在内容上的状态布局：网络错误（点击重试）、加载中、无数据、隐藏
 */
public class EmptyLayout extends LinearLayout implements View.OnClickListener {

    /**
     * Any other value passed to setErrorType shows the layout with neither the spinner nor the
     * message.
     */
    public static final int NETWORK_ERROR = 1;
    public static final int NETWORK_LOADING = 2;
    public static final int NODATA = 3;
    public static final int HIDE_LAYOUT = 4;

    private final ProgressBar mLoading;
    private final TextView mMessage;
    private OnClickListener listener;
    private int mErrorState;

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Opaque white, so the content underneath is covered while the overlay is visible.
        setBackgroundColor(0xFFFFFFFF);
        mLoading = new ProgressBar(context);
        mMessage = new TextView(context);
        mMessage.setTextColor(getResources().getColor(R.color.day_title_readed));
        addView(mLoading);
        addView(mMessage);
        // The whole layout is the click target, not just the message.
        setOnClickListener(this);
        setErrorType(NETWORK_LOADING);
    }

    public void setErrorType(int type) {
        mErrorState = type;
        // HIDE_LAYOUT uses GONE, so the overlay also stops taking space in the layout.
        setVisibility(type == HIDE_LAYOUT ? GONE : VISIBLE);
        mLoading.setVisibility(type == NETWORK_LOADING ? VISIBLE : GONE);
        mMessage.setVisibility(type == NETWORK_ERROR || type == NODATA ? VISIBLE : GONE);
        // The loading and hide states leave the last message text in place, only invisible.
        if (type == NETWORK_ERROR) {
            mMessage.setText(R.string.net_connect_error);
        } else if (type == NODATA) {
            mMessage.setText(R.string.no_data);
        }
    }

    public void setOnLayoutClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    /** 只有网络错误时点击才重试 */
    @Override
    public void onClick(View v) {
        if (mErrorState == NETWORK_ERROR && listener != null) {
            listener.onClick(v);
        }
    }
}
