package net.quamebex.fjsl.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import net.quamebex.fjsl.R;
import net.quamebex.fjsl.app.AppContext;
import net.quamebex.fjsl.base.ListBaseAdapter;
import net.quamebex.fjsl.bean.ServiceState;
import net.quamebex.fjsl.util.ThemeSwitchUtils;

/**
 * 办事状态查询的适配器
 */
public class OnlineServiceStateSearchListAdapter extends ListBaseAdapter<ServiceState> {

    @SuppressLint("InflateParams")
    @Override
    protected View getRealView(int i, View convertView, ViewGroup parent) {
        ViewHolder vh;

        if (convertView == null || convertView.getTag() == null) {
            convertView = getLayoutInflater(parent.getContext()).inflate(
                    R.layout.list_cell_state_query, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // 显示数据
        ServiceState item = mDatas.get(i);
        vh.title.setText(item.getItemtitle());
        vh.applyName.setText(item.getApplyName());
        vh.itemReldate.setText(item.getItemReldate());
        vh.promiseEndday.setText(item.getPromiseEndday());
        vh.handleState.setText(item.getHandleState());

        if (AppContext.isOnReadedPostList("readed_article_list.pref",
                item.getId() + "")) {
            vh.title.setTextColor(parent.getContext().getResources()
                    .getColor(ThemeSwitchUtils.getTitleReadedColor()));
        } else {
            vh.title.setTextColor(parent.getContext().getResources()
                    .getColor(ThemeSwitchUtils.getTitleUnReadedColor()));
        }

        return convertView;
    }

    //holdView
    static class ViewHolder {
        @InjectView(R.id.tv_title)
        TextView title;
        @InjectView(R.id.tv_applyname)
        TextView applyName;
        @InjectView(R.id.tv_itemreldate)
        TextView itemReldate;
        @InjectView(R.id.tv_promiseendday)
        TextView promiseEndday;
        @InjectView(R.id.tv_handlestate)
        TextView handleState;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
