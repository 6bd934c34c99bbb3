/*
 * Renders WaterPeopleColumn items as rows of the list_cell_modules layout, each showing only the
 * column's name. getRealView reuses a recycled row's tagged ViewHolder or inflates and tags a new
 * one. It then colours the name by whether the column's id is on the read list stored under
 * readed_module_list.pref. That list is separate from the one the article adapters use.
 */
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
import net.quamebex.fjsl.bean.WaterPeopleColumn;
import net.quamebex.fjsl.util.ThemeSwitchUtils;

/**
 *@desc 说明
 *         文章模块Adapter
 */
public class WaterPeopleColumnAdapter extends ListBaseAdapter<WaterPeopleColumn> {

    @SuppressLint("InflateParams")
    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        // A recycled row with no tag is treated as absent, so a new row is inflated and its holder
        // is stored as the tag.
        if (convertView == null || convertView.getTag() == null) {
            convertView = getLayoutInflater(parent.getContext()).inflate(R.layout.list_cell_modules, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        WaterPeopleColumn data = mDatas.get(position);
        // getChnlName is shown as is, with no HTML handling.
        String moduleName = data.getChnlName();
        vh.title.setText(moduleName);
        //判断标记是否显示已读
        if (AppContext.isOnReadedPostList("readed_module_list.pref", data.getChnlId() + "")) {
            // The channel id is converted to text before the lookup. This adapter has no single
            // mode, so the colour is always set on the one title view.
            vh.title.setTextColor(parent.getContext().getResources().getColor(ThemeSwitchUtils.getTitleReadedColor()));
        } else {
            vh.title.setTextColor(parent.getContext().getResources().getColor(ThemeSwitchUtils.getTitleUnReadedColor()));
        }
        return convertView;
    }

    /**
     * Keeps the row's single title view so recycled rows skip the lookup.
     */
    static
    class ViewHolder {
        @InjectView(R.id.tv_title)
        TextView title;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

    }
}
