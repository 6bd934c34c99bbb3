/*
 * Adapts a list of rows plus one trailing footer row whose text and spinner show the paging state.
 * The state field decides whether the footer exists: getCount adds it unless there is no data or
 * the state is STATE_EMPTY_ITEM. getView inflates the footer once and redraws it from the state
 * each time it is shown. Subclasses draw only the data rows, through getRealView, and any position
 * at or past the data size is the footer.
 */
package net.quamebex.fjsl.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.quamebex.fjsl.R;

/**
 * 分页列表适配器基类：数据行之后是一行页脚，显示加载状态
 */
public abstract class ListBaseAdapter<T> extends BaseAdapter {
    /** 不显示页脚 */
    public static final int STATE_EMPTY_ITEM = 0;
    /** 还可以加载下一页 */
    public static final int STATE_LOAD_MORE = 1;
    /** 已全部加载 */
    public static final int STATE_NO_MORE = 2;
    /** 正在加载下一页 */
    public static final int STATE_LOADING = 3;
    /** 加载失败，可以再次加载 */
    public static final int STATE_NETWORK_ERROR = 5;

    /**
     * Values that match no case in showFooterState fall through to the no-more text.
     */
    protected int state = STATE_EMPTY_ITEM;
    protected ArrayList<T> mDatas = new ArrayList<T>();
    private View mFooterView;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public int getCount() {
        // Example: 10 rows in STATE_LOAD_MORE give 11 positions, with position 10 as the footer,
        // while 10 rows in STATE_EMPTY_ITEM give 10.
        if (mDatas.size() == 0 || state == STATE_EMPTY_ITEM) {
            return mDatas.size();
        }
        return mDatas.size() + 1;
    }

    /** 页脚行返回 null */
    @Override
    public T getItem(int position) {
        return position < mDatas.size() ? mDatas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types keep ListView from recycling the footer into a data row, or a data row
        // into the footer.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position < mDatas.size() ? 0 : 1;
    }

    public ArrayList<T> getData() {
        return mDatas;
    }

    /**
     * Notifies even when data is null, so callers need no separate refresh.
     */
    public void addData(List<T> data) {
        if (data != null) {
            mDatas.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    public View getFooterView() {
        return mFooterView;
    }

    /**
     * Before the footer has been inflated, only the state changes, and getView draws the footer
     * later.
     */
    public void setFooterViewLoading() {
        state = STATE_LOADING;
        if (mFooterView != null) {
            showFooterState();
        }
    }

    protected LayoutInflater getLayoutInflater(Context context) {
        return LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position < mDatas.size()) {
            return getRealView(position, convertView, parent);
        }
        if (mFooterView == null) {
            mFooterView = getLayoutInflater(parent.getContext()).inflate(R.layout.list_cell_footer, parent, false);
        }
        showFooterState();
        return mFooterView;
    }

    private void showFooterState() {
        int text;
        switch (state) {
            case STATE_LOAD_MORE:
                text = R.string.footer_load_more;
                break;
            case STATE_LOADING:
                text = R.string.footer_loading;
                break;
            case STATE_NETWORK_ERROR:
                text = R.string.footer_error;
                break;
            default:
                text = R.string.footer_no_more;
                break;
        }
        // The spinner is visible only in the loading state.
        mFooterView.findViewById(R.id.footer_progress).setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
        ((TextView) mFooterView.findViewById(R.id.footer_text)).setText(text);
    }

    protected abstract View getRealView(int position, View convertView, ViewGroup parent);
}
