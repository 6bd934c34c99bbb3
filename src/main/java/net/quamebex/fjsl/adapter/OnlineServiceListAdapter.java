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
import net.quamebex.fjsl.bean.OnlineService;
import net.quamebex.fjsl.util.ThemeSwitchUtils;

public class OnlineServiceListAdapter extends ListBaseAdapter<OnlineService> {

    @SuppressLint("InflateParams")
    @Override
    protected View getRealView(int i, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null || convertView.getTag() == null) {
            convertView = getLayoutInflater(parent.getContext()).inflate(
                    R.layout.list_cell_onlineservice_list, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        OnlineService item = mDatas.get(i);
        String title = item.getContentTitle();
        vh.title.setText(title);
        if (AppContext.isOnReadedPostList("readed_onlineservice_list.pref",
                item.getId() + "")) {
            vh.title.setTextColor(parent.getContext().getResources()
                    .getColor(ThemeSwitchUtils.getTitleReadedColor()));
        } else {
            vh.title.setTextColor(parent.getContext().getResources()
                    .getColor(ThemeSwitchUtils.getTitleUnReadedColor()));
        }
        return convertView;
    }

    //注入holdView的控件
    static class ViewHolder {
        @InjectView(R.id.tv_title)
        TextView title;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
