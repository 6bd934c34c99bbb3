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
import net.quamebex.fjsl.bean.Column;
import net.quamebex.fjsl.util.ThemeSwitchUtils;

public class ColumnAdapter extends ListBaseAdapter<Column> {

    @Override
    @SuppressLint("InflateParams")
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null || convertView.getTag() == null) {
            convertView = getLayoutInflater(parent.getContext()).inflate(
                    R.layout.list_cell_modules, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        Column item = mDatas.get(position);
        String title = item.getChnldesc();
        vh.title.setText(title);
        if (AppContext
                .isOnReadedPostList(
                        "readed_module_list.pref", item.getChnlid() + "")) {
            vh.title.setTextColor(parent.getContext().getResources()
                    .getColor(ThemeSwitchUtils.getTitleReadedColor()));
        } else {
            vh.title.setTextColor(parent.getContext().getResources()
                    .getColor(ThemeSwitchUtils.getTitleUnReadedColor()));
        }
        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.tv_title)
        TextView title;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
