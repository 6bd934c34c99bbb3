package net.quamebex.fjsl.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import net.quamebex.fjsl.R;
import net.quamebex.fjsl.app.AppContext;
import net.quamebex.fjsl.base.ListBaseAdapter;
import net.quamebex.fjsl.bean.WaterNews;
import net.quamebex.fjsl.util.ThemeSwitchUtils;

import org.kymjs.kjframe.Core;

public class LeaderInfoListAdapter extends ListBaseAdapter<WaterNews> {
    private WaterNews waterNews;
    @Override
    @SuppressLint("InflateParams")
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null || convertView.getTag() == null) {
            convertView = getLayoutInflater(parent.getContext()).inflate(
                    R.layout.list_cell_leader_info, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // 显示新闻
        waterNews = mDatas.get(position);
        vh.title.setText(waterNews.getTitle());
        vh.moduleAlias.setText(waterNews.getSubdoctitle());
        //拼接图片链接
        String subUrl=waterNews.getUrl();
        subUrl=subUrl.substring(0,subUrl.lastIndexOf("/")+1);
        String imgUrl= subUrl+waterNews.getImg();

        new Core.Builder().view(vh.leaderImage).url(imgUrl).doTask();

        if (AppContext.isOnReadedPostList("readed_article_list.pref", waterNews.getDocid()+"")){
            vh.title.setTextColor(parent.getContext().getResources()
                    .getColor(ThemeSwitchUtils.getTitleReadedColor()));
        }else {
            vh.title.setTextColor(parent.getContext().getResources()
                    .getColor(ThemeSwitchUtils.getTitleUnReadedColor()));
        }
        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.tv_title)
        TextView title;
        @InjectView(R.id.leader_image)
        ImageView leaderImage;
        @InjectView(R.id.module_alias)
        TextView moduleAlias;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
