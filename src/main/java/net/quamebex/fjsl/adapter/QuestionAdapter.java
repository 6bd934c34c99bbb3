/*
 * Renders Question items as rows of the list_cell_articles layout, in one of two modes fixed when
 * the adapter is built. ListBaseAdapter calls getRealView, which reuses the ViewHolder tagged on a
 * recycled row or inflates and tags a new one. In single mode the row shows only the alternate
 * title. Otherwise it shows the title, the publish date and a marker for items published today. In
 * both modes the title colour shows whether the question id is on the read list stored under
 * readed_article_list.pref.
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
import net.quamebex.fjsl.bean.Question;
import net.quamebex.fjsl.util.StringUtils;
import net.quamebex.fjsl.util.TextUtils;
import net.quamebex.fjsl.util.ThemeSwitchUtils;
import net.quamebex.fjsl.util.TimeUtils;

public class QuestionAdapter extends ListBaseAdapter<Question> {
	
	/**
	 * Set only by the constructor. The no-argument constructor keeps the dated, multi-field mode.
	 */
	private boolean isSingle = false; // 判断是否是单条展示
	
	public QuestionAdapter() {
		
	}
	
	public QuestionAdapter(boolean single) {
		isSingle = single;
	}
	
	@SuppressLint("InflateParams")
	@Override
	protected View getRealView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		// A recycled row with no tag has no holder to reuse, so it is handled like a missing row.
		// The new holder is stored as the tag so later calls can skip the view lookups.
		if (convertView == null || convertView.getTag() == null) {
			convertView = getLayoutInflater(parent.getContext()).inflate(R.layout.list_cell_articles, null);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// mDatas is inherited from ListBaseAdapter. position must be a valid index into it.
		Question data = mDatas.get(position);
		// Each branch sets the visibility of every view it depends on, because a recycled row
		// keeps whatever state the previous item left.
		if (isSingle) { // 单条
			vh.llTime.setVisibility(View.GONE);
			vh.title.setVisibility(View.GONE);
			vh.anotherTitle.setVisibility(View.VISIBLE);
			vh.anotherTitle.setText(TextUtils.removeBrHtml(data.getTitle()));
			vh.tip.setVisibility(View.GONE);
			//判断标记是否显示已读
			if (AppContext.isOnReadedPostList("readed_article_list.pref", data.getQuestionId() + "")) {
				// The numeric question id is turned into text to match the read-list entries. Both
				// colour resources come from the current theme.
				vh.anotherTitle.setTextColor(parent.getContext().getResources().getColor(ThemeSwitchUtils.getTitleReadedColor()));
			} else {
				vh.anotherTitle.setTextColor(parent.getContext().getResources().getColor(ThemeSwitchUtils.getTitleUnReadedColor()));
			}
		} else {
			vh.llTime.setVisibility(View.VISIBLE);
			vh.title.setVisibility(View.VISIBLE);
			vh.anotherTitle.setVisibility(View.GONE);
			vh.title.setText(TextUtils.removeBrHtml(data.getTitle()));
			vh.createTime.setText(TimeUtils.fromTimeGetDate(data.getPubTime()));
			// The marker is tested on the same formatted date string shown in createTime, so
			// StringUtils.isToday must accept that format.
			if (StringUtils.isToday(TimeUtils.fromTimeGetDate(data.getPubTime()))) {
				vh.tip.setVisibility(View.VISIBLE);
			} else {
				vh.tip.setVisibility(View.GONE);
			}
			//判断标记是否显示已读
			if (AppContext.isOnReadedPostList("readed_article_list.pref", data.getQuestionId() + "")) {
				vh.title.setTextColor(parent.getContext().getResources().getColor(ThemeSwitchUtils.getTitleReadedColor()));
			} else {
				vh.title.setTextColor(parent.getContext().getResources().getColor(ThemeSwitchUtils.getTitleUnReadedColor()));
			}
		}
		
		return convertView;
	}
	
	/**
	 * Caches the row's views after a single ButterKnife lookup, so reused rows need no further
	 * searches.
	 */
	static class ViewHolder {
		@InjectView(R.id.tv_another_title)
		TextView	anotherTitle;
		@InjectView(R.id.tv_create_time)
		TextView	createTime;
		@InjectView(R.id.iv_tip)
		ImageView	tip;
		@InjectView(R.id.ll_create_time)
		LinearLayout llTime;
		@InjectView(R.id.tv_title)
		TextView	title;
		
		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
		
	}
}
