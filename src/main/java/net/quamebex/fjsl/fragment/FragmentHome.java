/*
 * Builds the home tab: a banner carousel filled by a network request, and seven entry views that
 * route to other screens. onCreateView starts the banner request, inflates the layout, binds the
 * entries through ButterKnife and registers this fragment as their click listener. When the
 * request succeeds, the banner items are kept in bannerList, and their shortened titles and first
 * image URLs go to the carousel. A banner click looks up its item in bannerList by the same
 * position. onClick routes each entry by view id to a sub-page, another tab of the shared tab
 * host, or an external app.
 */
package net.quamebex.fjsl.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.ArrayList;
import java.util.List;

import net.quamebex.fjsl.R;
import net.quamebex.fjsl.api.FjWaterApi;
import net.quamebex.fjsl.app.AppContext;
import net.quamebex.fjsl.base.BaseFragment;
import net.quamebex.fjsl.bean.SimpleBackPage;
import net.quamebex.fjsl.bean.WaterNews;
import net.quamebex.fjsl.okhttp.OkHttp;
import net.quamebex.fjsl.util.TDevice;
import net.quamebex.fjsl.util.TextUtils;
import net.quamebex.fjsl.util.UIHelper;
import net.quamebex.fjsl.widget.ImageCycleView;
import net.quamebex.fjsl.widget.ImageLoaderHelper;

/** 首页第一选项卡fragment */
public class FragmentHome extends BaseFragment {
	@InjectView(R.id.home_current_affairs)
	View mCurrentAffairs;
	@InjectView(R.id.home_province_gov)
	View mProvinceGov;
	@InjectView(R.id.home_water_news)
	View mRlWaterNews;
	@InjectView(R.id.home_online_service)
	View mRlonlineService;
	@InjectView(R.id.home_information_public)
	View mRlInformationPublic;
	@InjectView(R.id.home_flood_control_pda)
	View mRlFloodControlPda;
	@InjectView(R.id.tv_search)
	View mRlSearch;
	/**
	 * Carousel view, looked up directly instead of injected; initCarsuelView configures and starts
	 * it.
	 */
	ImageCycleView imageCycleView;
    /**
     * Banner items in response order, replaced as a whole on each successful response, so carousel
     * position i maps to index i here.
     */
    private List<WaterNews> bannerList = new ArrayList<>();
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		sendRequestData();
		View view = inflater.inflate(R.layout.fragment_home, null);
		imageCycleView = (ImageCycleView) view.findViewById(R.id.cycleView);
		// Binding must happen before initView, which registers listeners on the injected fields.
		ButterKnife.inject(this, view);
		
	    initView(view);
		return view;
	}
	
	@Override
	public void initView(View view) {
		mCurrentAffairs.setOnClickListener(this);
		mProvinceGov.setOnClickListener(this);
		mRlWaterNews.setOnClickListener(this);
		mRlonlineService.setOnClickListener(this);
		mRlInformationPublic.setOnClickListener(this);
		mRlFloodControlPda.setOnClickListener(this);
		mRlSearch.setOnClickListener(this);
	}

	protected void sendRequestData() {
		FjWaterApi.getBannerList(1, 3, new OkHttp.OnArrayResultListener<WaterNews>() {
			@Override
			public void onSuccess(List<WaterNews> list) {
                bannerList.clear();
                bannerList.addAll(list);
                ArrayList<String> imageUrlList = new ArrayList<>();
                ArrayList<String> imageDescList = new ArrayList<>();
                for (WaterNews waterNews : list) {
                    // Titles longer than 20 characters are cut, and the item itself is changed;
                    // for example, a 25-character title becomes its first 20 characters plus
                    // "...", 23 characters in all.
                    if(waterNews.getTitle().length()>20){
                        waterNews.setTitle(waterNews.getTitle().substring(0,20)+"...");
                    }
                    imageDescList.add(TextUtils.removeBrHtml(waterNews.getTitle()));
                    // img may hold several names separated by ";"; only the first is used.
                    String[] split = waterNews.getImg().split(";");
                    // The image URL is the article URL up to and including its last "/", followed
                    // by the first image name; for example, url "a/b/doc.html" with img
                    // "p1.jpg;p2.jpg" gives "a/b/p1.jpg". If the URL has no "/", the prefix is
                    // empty and only the image name remains.
                    String imgUrl = waterNews.getUrl().substring(0, waterNews.getUrl().lastIndexOf("/") + 1)+split[0];

                    imageUrlList.add(imgUrl);
                }
                //为轮播广告传入对应的数据
                initCarsuelView(imageDescList,imageUrlList);
			}

			@Override
			public void onFailure(String msg) {

			}
		});
	}

    /**
     * title and list are parallel: index i of each holds the caption and image URL of banner i.
     */
    public void initCarsuelView(ArrayList<String> title, ArrayList<String> list) {
        ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {
            // 点击广告打开文章详情
            @Override
            public void onImageClick(int position, View imageView) {
                // position indexes bannerList, which was filled in the same order as the lists
                // handed to the carousel.
                WaterNews waterNews = bannerList.get(position);
                // The article opens only when online; offline clicks are ignored without feedback.
                if (TDevice.hasInternet()) {
                    UIHelper.showArticleDetail(getActivity(), waterNews.getDocid(),getResources().getString(R.string.water_news));
                }
            }

            @Override
            public void displayImage(String imageURL, ImageView imageView) {
                //自定义的实现ImageView加载图片的接口
                ImageLoaderHelper.getInstance().loadImage(imageURL,imageView);
            }

        };
        //设置轮播资源和数据源
        imageCycleView.setImageResources(title, list, mAdCycleViewListener);
        //最后执行开始轮播方法
        imageCycleView.startImageCycle();
    }
	@Override
	public void onClick(View v) {
		// Routes by view id: search, two sub-pages that each receive a fixed id and title, two tab
		// switches, and two external apps.
		switch (v.getId()) {
		case R.id.tv_search://点击搜索
			UIHelper.showSearchView(getActivity());
			break;
		case R.id.home_current_affairs:// 新闻
			UIHelper.showSimpleBack(getActivity(), SimpleBackPage.CURRENT_AFFAIRS,"0", getString(R.string.current_affairs));
			break;
		case R.id.home_province_gov:
			UIHelper.showSimpleBack(getActivity(), SimpleBackPage.PROVINCE_GOV,"-2", getString(R.string.province_gov));
			break;
		case R.id.home_water_news:// 水利资讯
			// Switches the shared tab host to index 1, so this index must match the tab order set
			// up elsewhere.
			AppContext.tabHost.setCurrentTab(1);
			break;
		case R.id.home_online_service:// 在线服务
			// Opens another installed app by its package name, or asks whether to download it from
			// the given address when it is not installed.
			UIHelper.openApp(getActivity(), "net.quamebex.android.mztapp", "未找到闽政通，是否下载APP?",
					"https://mztapp.example:8196/mztAppFile/download/fileDownload?attachType=app&&attachId=wu_1ckua30vb88l160tt0q1hrg2u84&channelId=0");
			break;
		case R.id.home_information_public:// 信息公开
			AppContext.tabHost.setCurrentTab(2);
			break;
		case R.id.home_flood_control_pda:// 防汛掌上通
			UIHelper.openApp(getActivity(), "com.Amon.GMap", "未找到防汛掌上通，是否下载APP?",
					"http://203.0.113.10:8089/GoogleMap.apk");
			break;
		}
	}
}
