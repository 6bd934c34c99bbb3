package net.quamebex.fjsl.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import net.quamebex.fjsl.R;
import net.quamebex.fjsl.app.AppContext;
import net.quamebex.fjsl.base.ListBaseAdapter;
import net.quamebex.fjsl.bean.ProvinceGov;
import net.quamebex.fjsl.util.StringUtils;
import net.quamebex.fjsl.util.ThemeSwitchUtils;
import net.quamebex.fjsl.util.TimeUtils;

public class ProvinceGovAdapter extends ListBaseAdapter<ProvinceGov> {

    @SuppressLint("InflateParams")
    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null || convertView.getTag() == null) {
            convertView = getLayoutInflater(parent.getContext()).inflate(
                    R.layout.list_cell_articles, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // 显示新闻
        ProvinceGov item = mDatas.get(position);
        if (StringUtils.isEmpty(item.getTime())) {
            vh.llTime.setVisibility(View.GONE);
            vh.title.setVisibility(View.GONE);
            vh.anotherTitle.setVisibility(View.VISIBLE);
            vh.anotherTitle.setText(item.getTitle());
            vh.tip.setVisibility(View.GONE);
            if (AppContext.isOnReadedPostList("readed_module_list.pref",
                    item.getUrl())) {
                vh.anotherTitle.setTextColor(parent.getContext().getResources()
                        .getColor(ThemeSwitchUtils.getTitleReadedColor()));
            } else {
                vh.anotherTitle.setTextColor(parent.getContext().getResources()
                        .getColor(ThemeSwitchUtils.getTitleUnReadedColor()));
            }
        } else {
            vh.llTime.setVisibility(View.VISIBLE);
            vh.title.setVisibility(View.VISIBLE);
            vh.anotherTitle.setVisibility(View.GONE);
            vh.title.setText(item.getTitle());
            vh.createTime.setText(item.getTime());
            if (StringUtils.isToday(TimeUtils.fromTimeGetDate(item.getTime()))) {
                vh.tip.setVisibility(View.VISIBLE);
            } else {
                vh.tip.setVisibility(View.GONE);
            }
            if (AppContext.isOnReadedPostList("readed_module_list.pref",
                    item.getUrl())) {
                vh.title.setTextColor(parent.getContext().getResources()
                        .getColor(ThemeSwitchUtils.getTitleReadedColor()));
            } else {
                vh.title.setTextColor(parent.getContext().getResources()
                        .getColor(ThemeSwitchUtils.getTitleUnReadedColor()));
            }
        }

        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.iv_tip)
        ImageView tip;
        @InjectView(R.id.tv_title)
        TextView title;
        @InjectView(R.id.tv_another_title)
        TextView anotherTitle;
        @InjectView(R.id.tv_create_time)
        TextView createTime;
        @InjectView(R.id.ll_create_time)
        LinearLayout llTime;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

}
