/*
 * Each constant pairs a string resource id for the title with the Fragment class to show. Both
 * values are fixed at construction and read back through getters. Several entries share the
 * app-name title, and LEADER_INFO and PROFILE_INFO share a title but show different fragments.
 */
package net.quamebex.fjsl.bean;

import net.quamebex.fjsl.R;
import net.quamebex.fjsl.fragment.ArticleDetailFragment;
import net.quamebex.fjsl.fragment.ArticleListFragment;
import net.quamebex.fjsl.fragment.CurrentAffairsFragment;
import net.quamebex.fjsl.fragment.GovInfoPublicFragment;
import net.quamebex.fjsl.fragment.ProvinceGovArticleListFragment;
import net.quamebex.fjsl.fragment.QuestionFragment;
import net.quamebex.fjsl.fragment.ReplyArticleDetailFragment;
import net.quamebex.fjsl.fragment.WaterPeopleDetailFragment;
import net.quamebex.fjsl.fragment.infopubilc.CommonPageOfModuleFragment;
import net.quamebex.fjsl.fragment.infopubilc.LeaderSubModuleViewPageFragment;
import net.quamebex.fjsl.fragment.infopubilc.ProfileInfoViewPagerFragment;
import net.quamebex.fjsl.fragment.infopubilc.SpecialColumnFragment;
import net.quamebex.fjsl.fragment.onlineservice.OnlineServiceDetailFragment;

/**
 * SimpleBackActivity 承载的页面：标题（未传入栏目名时显示）与对应的 Fragment
 */
public enum SimpleBackPage {

    ARTICLE_LIST(R.string.app_name, ArticleListFragment.class),
    SPECIAL_COLUMN(R.string.special_column, SpecialColumnFragment.class),
    COMMON_PAGE_MODULE(R.string.app_name, CommonPageOfModuleFragment.class),
    CURRENT_AFFAIRS(R.string.current_affairs, CurrentAffairsFragment.class),
    PROVINCE_GOV(R.string.province_gov, ProvinceGovArticleListFragment.class),
    QUESTION_MODULE(R.string.app_name, QuestionFragment.class),
    LEADER_INFO(R.string.profile_information, LeaderSubModuleViewPageFragment.class),
    PROFILE_INFO(R.string.profile_information, ProfileInfoViewPagerFragment.class),
    GOV_INFO_PUBLIC(R.string.gov_info_public, GovInfoPublicFragment.class),
    ARTICLE_DETAIL(R.string.app_name, ArticleDetailFragment.class),
    REPLY_ARTICLE_DETAIL(R.string.app_name, ReplyArticleDetailFragment.class),
    WATER_PEOPLE_DETAIL(R.string.app_name, WaterPeopleDetailFragment.class),
    /**
     * The last constant ends with a semicolon before the fields, so new pages go above it.
     */
    ONLINE_SERVICE_DETAIL(R.string.online_service, OnlineServiceDetailFragment.class);

    /**
     * This is a string resource id, not text, and needs a Context to resolve.
     */
    private final int title;
    /**
     * The field is declared as Class<?>, so nothing here checks that it is a Fragment. A class of
     * another kind would only fail where it is instantiated.
     */
    private final Class<?> clz;

    SimpleBackPage(int title, Class<?> clz) {
        this.title = title;
        this.clz = clz;
    }

    public int getTitle() {
        return title;
    }

    public Class<?> getClz() {
        return clz;
    }
}
