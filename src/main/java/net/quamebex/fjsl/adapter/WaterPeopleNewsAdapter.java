/*
 * Renders WaterPeopleNews items as rows of the list_cell_articles layout, in either single-title
 * mode or a dated mode chosen at construction. getRealView reuses or creates a tagged ViewHolder,
 * then fills the title, the post date and a today marker, or only the alternate title. The colour
 * depends on whether the letter id is on the read list under readed_article_list.pref. That is the
 * same stored list the question and news adapters check, so an id recorded from one of them also
 * colours a matching id here.
 */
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
import net.quamebex.fjsl.bean.WaterPeopleNews;
import net.quamebex.fjsl.util.StringUtils;
import net.quamebex.fjsl.util.TextUtils;
import net.quamebex.fjsl.util.ThemeSwitchUtils;
import net.quamebex.fjsl.util.TimeUtils;

public class WaterPeopleNewsAdapter extends ListBaseAdapter<WaterPeopleNews> {
    /**
     * Set once by the constructor. The default constructor keeps the dated mode.
     */
    private boolean isSingle = false; // 判断是否是单条展示

    public WaterPeopleNewsAdapter() {

    }

    public WaterPeopleNewsAdapter(boolean single) {
        isSingle = single;
    }

    @SuppressLint("InflateParams")
    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if (convertView == null || convertView.getTag() == null) {
            // Rows come from the same layout as the other article adapters, so its ids must match
            // this holder's five fields.
            convertView = getLayoutInflater(parent.getContext()).inflate(R.layout.list_cell_articles, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // The item is read from the inherited mDatas, so position must be a valid index.
        WaterPeopleNews data = mDatas.get(position);
        // Every visibility is set in each branch, because recycled rows keep the previous item's
        // state.
        if (isSingle) { // 单条
            vh.llTime.setVisibility(View.GONE);
            vh.title.setVisibility(View.GONE);
            vh.anotherTitle.setVisibility(View.VISIBLE);
            vh.anotherTitle.setText(TextUtils.removeBrHtml(data.getTitle()));
            vh.tip.setVisibility(View.GONE);
            //判断标记是否显示已读
            if (AppContext.isOnReadedPostList("readed_article_list.pref", data.getLetterId() + "")) {
                // The letter id is converted to text to match the read-list entries. The colours
                // come from the current theme.
                vh.anotherTitle.setTextColor(parent.getContext().getResources().getColor(ThemeSwitchUtils.getTitleReadedColor()));
            } else {
                vh.anotherTitle.setTextColor(parent.getContext().getResources().getColor(ThemeSwitchUtils.getTitleUnReadedColor()));
            }
        } else {
            vh.llTime.setVisibility(View.VISIBLE);
            vh.title.setVisibility(View.VISIBLE);
            vh.anotherTitle.setVisibility(View.GONE);
            vh.title.setText(TextUtils.removeBrHtml(data.getTitle()));
            // The post time is formatted once for display and once more for the today test, so
            // both use the same date string.
            vh.createTime.setText(TimeUtils.fromTimeGetDate(data.getPostTime()));
            // The marker appears only when StringUtils.isToday accepts the formatted post date as
            // today.
            if (StringUtils.isToday(TimeUtils.fromTimeGetDate(data.getPostTime()))) {
                vh.tip.setVisibility(View.VISIBLE);
            } else {
                vh.tip.setVisibility(View.GONE);
            }
            //判断标记是否显示已读
            if (AppContext.isOnReadedPostList("readed_article_list.pref", data.getLetterId() + "")) {
                vh.title.setTextColor(parent.getContext().getResources().getColor(ThemeSwitchUtils.getTitleReadedColor()));
            } else {
                vh.title.setTextColor(parent.getContext().getResources().getColor(ThemeSwitchUtils.getTitleUnReadedColor()));
            }
        }

        return convertView;
    }

    /**
     * Caches the row's views after one ButterKnife lookup, so reused rows skip the search.
     */
    static
    class ViewHolder {
        @InjectView(R.id.tv_another_title)
        TextView anotherTitle;
        @InjectView(R.id.tv_create_time)
        TextView createTime;
        @InjectView(R.id.iv_tip)
        ImageView tip;
        @InjectView(R.id.ll_create_time)
        LinearLayout llTime;
        @InjectView(R.id.tv_title)
        TextView title;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

    }
}
