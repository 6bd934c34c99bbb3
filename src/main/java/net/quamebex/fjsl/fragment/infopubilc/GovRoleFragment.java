/*
 * Loads the government-function text as an article detail through two chained requests. The first
 * asks for page 1, size 20, of the role list and receives a single WaterNews object. On success,
 * that item's docid is used to request the article detail, and the result goes to the inherited
 * listener. If the first request fails, a network-error toast is shown and no detail request is
 * made.
 */
package net.quamebex.fjsl.fragment.infopubilc;

import android.widget.Toast;

import net.quamebex.fjsl.R;
import net.quamebex.fjsl.api.FjWaterApi;
import net.quamebex.fjsl.app.AppContext;
import net.quamebex.fjsl.bean.WaterNews;
import net.quamebex.fjsl.fragment.ArticleDetailFragment;
import net.quamebex.fjsl.okhttp.OkHttp;

/**
 * 政府职能的显示
 * 
 */
public class GovRoleFragment extends ArticleDetailFragment {

	@Override
	protected void sendRequestDataForNet() {
		FjWaterApi.getGovRoleList(1, 20,
				new OkHttp.OnObjectResultListener<WaterNews>() {

					@Override
					public void onSuccess(WaterNews waterNews) {
						FjWaterApi.getArticleDetail(waterNews.getDocid(), listener);						
					}

					@Override
					public void onFailure(String msg) {
						Toast.makeText(AppContext.getContext(),
								AppContext.getContext().getResources().getString(R.string.net_connect_error),
								Toast.LENGTH_SHORT).show();
					}
				});

	}

}
