/*
 * Shows the detail of the first article of a column as this page. getCacheKey reads the module id
 * and title from the arguments and builds the key "news_" plus the id. sendRequestDataForNet reads
 * moduleId, which only getCacheKey sets, so it depends on getCacheKey having been called first. It
 * fetches page 1 of 20 items, parses "docs", drops the last element, and requests the detail of
 * the first remaining article through the inherited listener.
 */
package net.quamebex.fjsl.fragment;

import android.os.Bundle;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;

import java.util.List;

import net.quamebex.fjsl.R;
import net.quamebex.fjsl.api.FjWaterApi;
import net.quamebex.fjsl.app.AppContext;
import net.quamebex.fjsl.base.BaseHelper;
import net.quamebex.fjsl.bean.WaterNews;
import net.quamebex.fjsl.okhttp.OkHttp;
import net.quamebex.fjsl.util.JsonUtils;
import net.quamebex.fjsl.util.TextUtils;

/**信息公开指南页面    展示栏目中第一篇文章的详情
 * 
 */
public class PublicGuideFragment extends ArticleDetailFragment {
	private String moduleId;
	private String moduleTitle;
	@Override
	protected String getCacheKey() {
		Bundle bundle = getArguments();

		if (bundle != null) {
			moduleId = bundle.getString("BUNDLE_KEY_MODULEID");
			moduleTitle = bundle.getString("BUNDLE_KEY_MODULENAME");//栏目标题
		}
		// With no arguments, moduleId stays null and the key becomes "news_null".
		return "news_"+moduleId;
	}

	@Override
	protected void sendRequestDataForNet() {
		FjWaterApi.getWaterNewsList(moduleId, 1, 20, new OkHttp.OnJsonResultListener() {
			@Override
			public void onSuccess(String json) {
				String s = TextUtils.replaceBlank(json);
				s = JsonUtils.toString(s, "docs");
				List<WaterNews> lists = JSONArray.parseArray(s, WaterNews.class);
				new BaseHelper<WaterNews>().removeLastElement(lists);
				// A null or empty list requests nothing and shows no error.
				if(lists != null && lists.size() > 0){
					WaterNews waterNews = lists.get(0);
					FjWaterApi.getArticleDetail(waterNews.getDocid(), listener);
				}
			}

			@Override
			public void onFailure(String msg) {
				// Only a failed list request shows this toast.
				Toast.makeText(AppContext.getContext(),AppContext.getContext().getResources().getString(R.string.net_connect_error),Toast.LENGTH_SHORT).show();
			}
		});
	}


}
