/*
 * Drives the information-disclosure tab of MainActivity under Robolectric against the local
 * portal. setUp switches the tab host to tab 2 and finds that tab's fragment by tag; tests click
 * an entry, catch the SimpleBackActivity it starts, and inspect its content fragment, its pager
 * tabs, lists and WebViews. Routing from list rows is checked through the next started Intent's
 * extras: the SimpleBackPage, module id, module name and serialized Column list. Asynchronous
 * loads are awaited with Portal.waitFor, and idle() runs the main looper so posted fragment and
 * view work happens before a lookup.
 */
package net.quamebex.fjsl;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import net.quamebex.fjsl.app.AppContext;
import net.quamebex.fjsl.base.ListBaseAdapter;
import net.quamebex.fjsl.bean.Column;
import net.quamebex.fjsl.bean.SimpleBackPage;
import net.quamebex.fjsl.fragment.ArticleListFragment;
import net.quamebex.fjsl.fragment.GovInfoPublicFragment;
import net.quamebex.fjsl.fragment.infopubilc.CommonPageOfModuleFragment;
import net.quamebex.fjsl.fragment.infopubilc.ProfileInfoViewPagerFragment;
import net.quamebex.fjsl.fragment.infopubilc.SpecialColumnFragment;
import net.quamebex.fjsl.ui.MainActivity;
import net.quamebex.fjsl.ui.SearchActivity;
import net.quamebex.fjsl.ui.SimpleBackActivity;
import net.quamebex.fjsl.ui.WebViewActivity;
import net.quamebex.fjsl.util.UIHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InfoTest {

    private MainActivity main;
    private Fragment info;

    @Before
    public void setUp() throws Exception {
        Portal.start();
        main = Robolectric.setupActivity(MainActivity.class);
        // AppContext.tabHost is a static set up by MainActivity; idling afterwards lets the tab
        // switch commit its fragment so the lookup by tag finds it.
        AppContext.tabHost.setCurrentTab(2);
        idle();
        info = main.getSupportFragmentManager().findFragmentByTag("信息公开");
    }

    /** Every entry opens its page titled with the entry's text; the search box opens the search. */
    @Test
    public void entriesOpenTheirPages() throws Exception {
        // Three parallel arrays, read with the same index: entry ids[i] must open fragment
        // pages[i] with module id modules[i], where null means that entry's Intent carries no
        // module id.
        int[] ids = {R.id.info_profile_information, R.id.info_gov_info_public, R.id.info_special_column,
                R.id.info_construction_management, R.id.info_program_planning, R.id.info_regulatory_document,
                R.id.info_personnel_information, R.id.info_funds_information, R.id.info_party_construction_work,
                R.id.info_discipline_inspection_and_supervision, R.id.info_policy_interpretation,
                R.id.info_power_operation};
        Class<?>[] pages = {ProfileInfoViewPagerFragment.class, GovInfoPublicFragment.class,
                SpecialColumnFragment.class, CommonPageOfModuleFragment.class, ArticleListFragment.class,
                CommonPageOfModuleFragment.class, CommonPageOfModuleFragment.class, CommonPageOfModuleFragment.class,
                CommonPageOfModuleFragment.class, ArticleListFragment.class, CommonPageOfModuleFragment.class,
                CommonPageOfModuleFragment.class};
        String[] modules = {null, null, "31027", "30914", "30918", "30932", "30946", "30926", "30930", "30931",
                "30922", "30978"};
        for (int i = 0; i < ids.length; i++) {
            TextView entry = info.getView().findViewById(ids[i]);
            entry.performClick();
            // Each click starts a new page; the assertions compare its title with the clicked
            // entry's own text.
            SimpleBackActivity page = Portal.next(main, SimpleBackActivity.class);
            assertEquals(entry.getText().toString(), page.getTitle().toString());
            assertEquals(pages[i], content(page).getClass());
            assertEquals(modules[i], page.getIntent().getStringExtra("BUNDLE_KEY_MODULEID"));
        }
        info.getView().findViewById(R.id.tv_search).performClick();
        Portal.next(main, SearchActivity.class);
    }

    /** An article-list entry lists its column's articles, newest first. */
    @Test
    public void programPlanningListsItsArticles() throws Exception {
        // list() waits until rows are laid out, so the titles are read only after the planning
        // column has loaded.
        ListView list = list(content(open(R.id.info_program_planning)));
        assertEquals(Arrays.asList("省水利发展“十五五”规划编制工作方案", "2026年度省级水利投资计划下达情况",
                "全省水资源综合规划（修编）公示", "重点流域防洪规划实施情况通报", "2026年水利建设项目前期工作计划"),
                texts(list, R.id.tv_title));
    }

    /** The profile page: the newest government-role article, the leaders, and the departments. */
    @Test
    public void profileShowsRoleLeadersAndDepartments() throws Exception {
        SimpleBackActivity page = open(R.id.info_profile_information);
        Fragment host = content(page);
        // titles() waits for the pager to have pages, so this fails rather than passing on an
        // empty pager.
        assertEquals(Arrays.asList("政府职能", "领导简介", "内设机构"), titles(host));
        assertTrue(html(tab(host, 0)).contains("省水利厅主要职责"));
        ListView leaders = list(tab(host, 1));
        assertEquals(Arrays.asList("张某", "李某"), texts(leaders, R.id.tv_title));
        // The second list field of a leader row holds the leader's post, in the same order as the
        // names.
        assertEquals(Arrays.asList("厅长", "副厅长"), texts(leaders, R.id.module_alias));
        final ImageView photo = leaders.getChildAt(0).findViewById(R.id.leader_image);
        // The photo loads asynchronously, so the test waits for a drawable rather than asserting
        // at once.
        Portal.waitFor(() -> photo.getDrawable() != null);
        assertEquals(Arrays.asList("办公室", "规划计划处"), texts(list(tab(host, 2)), R.id.tv_title));
    }

    /** A leader row opens the leader's page: the resume, then one article list per channel of the leader. */
    @Test
    public void leaderRowOpensResumeAndChannels() throws Exception {
        SimpleBackActivity profile = open(R.id.info_profile_information);
        click(list(tab(content(profile), 1)), 0);
        // Robolectric records a started activity without launching it, so the test builds the
        // leader page itself from the captured Intent.
        Intent intent = started(profile);
        SimpleBackActivity page = Robolectric.buildActivity(SimpleBackActivity.class, intent).setup().get();
        assertEquals("张某", page.getTitle().toString());
        Fragment host = content(page);
        assertEquals(Arrays.asList("简历及分工", "领导讲话", "领导活动"), titles(host));
        assertTrue(html(tab(host, 0)).contains("现任省水利厅厅长"));
        assertEquals(Arrays.asList("张某在全省水利工作会议上的讲话", "张某在防汛抗旱工作会议上的讲话"),
                texts(list(tab(host, 1)), R.id.tv_title));
    }

    /** Government information: three columns hidden, the guide shows its first article, the catalogue routes. */
    @Test
    public void govInfoPublicHidesColumnsShowsGuideAndRoutesCatalogue() throws Exception {
        SimpleBackActivity page = open(R.id.info_gov_info_public);
        Fragment host = content(page);
        assertEquals(Arrays.asList("信息公开指南", "信息公开目录", "信息公开年报"), titles(host));
        assertTrue(html(tab(host, 0)).contains("省水利厅政府信息公开指南"));
        ListView list = list(tab(host, 1));
        assertEquals(Arrays.asList("机构职能", "法规文件", "规划信息"), texts(list, R.id.tv_title));
        click(list, 0);
        // The first catalogue row routes to the profile page and carries neither module id nor
        // name.
        assertPage(started(page), SimpleBackPage.PROFILE_INFO, null, null);
        click(list, 1);
        assertPage(started(page), SimpleBackPage.ARTICLE_LIST, "41112", "法规文件");
    }

    /** Special columns route by name (HD), by url, and by the number of sub-columns. */
    @Test
    public void specialColumnRowsRoute() throws Exception {
        SimpleBackActivity page = open(R.id.info_special_column);
        ListView list = list(content(page));
        assertEquals(Arrays.asList("全民治水", "河长制专题", "防汛抗旱", "水土保持", "水利扶贫"), texts(list, R.id.tv_title));
        click(list, 0);
        Intent people = started(page);
        assertPage(people, SimpleBackPage.COMMON_PAGE_MODULE, "1500", "全民治水");
        // The first row routes to a module page with an empty column list, not a missing one.
        assertEquals(new ArrayList<Column>(), people.getSerializableExtra("BUNDLE_KEY_COLUMNS"));
        click(list, 1);
        // The second row has a url, so it opens WebViewActivity with that url and the row's name
        // as title.
        Intent web = started(page);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://water-portal.example/special/hzz.htm", web.getStringExtra("web_view_url"));
        assertEquals("河长制专题", web.getStringExtra("web_view_title"));
        click(list, 2);
        assertPage(started(page), SimpleBackPage.ARTICLE_LIST, "41203", "防汛抗旱");
        click(list, 3);
        // Rows 2, 3 and 4 go to three different pages, article list, special column and module
        // page, and only the module page carries its sub-column names.
        assertPage(started(page), SimpleBackPage.SPECIAL_COLUMN, "41204", "水土保持");
        click(list, 4);
        Intent several = started(page);
        assertPage(several, SimpleBackPage.COMMON_PAGE_MODULE, "41205", "水利扶贫");
        assertEquals(Arrays.asList("扶贫动态", "政策措施"), names(several));
    }

    /** A module entry fetches its columns as tabs; a sub-column routes by its own sub-columns, and a
     * page given the columns shows them without asking the portal. */
    @Test
    public void moduleFetchesTabsAndRoutesSubColumns() throws Exception {
        SimpleBackActivity page = open(R.id.info_construction_management);
        Fragment host = content(page);
        assertEquals(Arrays.asList("项目建设", "建设市场"), titles(host));
        ListView list = list(tab(host, 0));
        assertEquals(Arrays.asList("招标投标", "质量安全", "工程验收"), texts(list, R.id.tv_title));
        click(list, 0);
        assertPage(started(page), SimpleBackPage.ARTICLE_LIST, "41013", "招标投标");
        click(list, 1);
        assertPage(started(page), SimpleBackPage.SPECIAL_COLUMN, "41014", "质量安全");
        click(list, 2);
        Intent several = started(page);
        assertPage(several, SimpleBackPage.COMMON_PAGE_MODULE, "41015", "工程验收");
        assertEquals(Arrays.asList("竣工验收", "阶段验收"), names(several));
        Portal.down();
        SimpleBackActivity sub = Robolectric.buildActivity(SimpleBackActivity.class, several).setup().get();
        idle();
        assertEquals("工程验收", sub.getTitle().toString());
        assertEquals(Arrays.asList("竣工验收", "阶段验收"), titles(content(sub)));
    }

    /** Requests that fail after the user has left the page say so, without a crash: the sub-columns of a row of a
     * module tab and of the special columns, and a module's tabs. */
    @Test
    public void requestsFailingAfterLeavingSaySo() throws Exception {
        // Iterations 0 and 1 click row 2 of a list, which asks the portal for that row's
        // sub-columns; iteration 2 opens the module itself, which asks for its tabs.
        int[] entries = {R.id.info_construction_management, R.id.info_special_column, R.id.info_construction_management};
        for (int i = 0; i < 3; i++) {
            // shown is final for the lambda: after iteration i exactly i + 1 toasts must have
            // appeared, so each late failure gives one toast.
            final int shown = i + 1;
            info.getView().findViewById(entries[i]).performClick();
            ActivityController<SimpleBackActivity> page = Robolectric.buildActivity(SimpleBackActivity.class, started(main));
            if (i < 2) {
                // The previous iteration left the portal down, so it is restarted for the list to
                // load before the click.
                Portal.start();
                Fragment host = content(page.setup().get());
                ListView list = list(i == 0 ? tab(host, 0) : host);
                // Down after loading and before the click, so only the sub-column request fails,
                // and it fails after pause(), stop() and destroy() below.
                Portal.down();
                click(list, 2);
                page.pause();
            } else {
                // The last iteration skips Portal.start(), so the portal is still down from the
                // previous one.
                page.create().start(); // its tabs are asked for with the portal down
            }
            page.stop().destroy();
            Portal.waitFor(() -> ShadowToast.shownToastCount() == shown);
        }
        assertTrue(ShadowToast.showedToast(main.getString(R.string.net_connect_error)));
    }

    /** The profile's government-role tab, answered with a failure after the user has left, says so without a crash. */
    @Test
    public void roleFailingAfterLeavingSaysSo() throws Exception {
        info.getView().findViewById(R.id.info_profile_information).performClick();
        // With the portal down and the proxy port pointed at a socket that never accepts, the role
        // request stays pending through the whole lifecycle; closing the socket at the end of the
        // try ends it only after the activity is destroyed.
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            Portal.down();
            System.setProperty("http.proxyPort", String.valueOf(silent.getLocalPort()));
            Robolectric.buildActivity(SimpleBackActivity.class, started(main)).setup().pause().stop().destroy();
        }
        Portal.waitFor(() -> ShadowToast.showedToast(main.getString(R.string.net_connect_error)));
    }

    /** A module tab of 23 articles pages by 20; after a failed second page a tap on the error reloads the first
     * page, without duplicates. */
    @Test
    public void moduleTabReloadsAfterAFailedPageWithoutDuplicates() throws Exception {
        Column column = new Column();
        column.setChnlid("30870");
        column.setChnldesc("水利要闻");
        // Passing the column list makes the page show its tab without fetching columns from the
        // portal.
        UIHelper.showSimpleBack(main, SimpleBackPage.COMMON_PAGE_MODULE, "30870", "水利资讯", false, Arrays.asList(column));
        Fragment news = tab(content(Portal.next(main, SimpleBackActivity.class)), 0);
        final ListView list = list(news);
        // 21 is 20 articles plus one more adapter entry, the state the list is in before it asks
        // for page 2.
        Portal.waitFor(() -> list.getAdapter().getCount() == 21);
        final View error = news.getView().findViewById(R.id.error_layout);
        Portal.down();
        // The tab fragment itself is the scroll listener; reporting the scroll end asks for page
        // 2, which fails with the portal down.
        NewsTest.scrollToEnd((AbsListView.OnScrollListener) news, list);
        Portal.waitFor(() -> error.getVisibility() == View.VISIBLE);
        Portal.start();
        error.performClick();
        Portal.waitFor(() -> error.getVisibility() == View.GONE);
        // After the tap reloads, the adapter holds 20 articles, the first page once, not the first
        // page appended again.
        assertEquals(20, ((ListBaseAdapter<?>) list.getAdapter()).getData().size());
    }

    /** The column of the city bureaus lists its articles at once; a row opens the article under the column's name. */
    @Test
    public void cityBureausColumnListsArticles() throws Exception {
        SimpleBackActivity page = open(R.id.info_power_operation);
        Fragment host = content(page);
        assertEquals(Arrays.asList("行政许可", "各设区市水利局信息公开"), titles(host));
        ListView list = list(tab(host, 1));
        assertEquals(Arrays.asList("福州市水利局2026年政府信息公开工作情况", "泉州市水利局重大行政决策目录公开",
                "厦门市水利局行政许可事项公开"), texts(list, R.id.tv_title));
        click(list, 0);
        // A row opens the article detail page with the document id and the column name, not the
        // article title.
        assertPage(started(page), SimpleBackPage.ARTICLE_DETAIL, "3950103", "各设区市水利局信息公开");
    }

    private SimpleBackActivity open(int entry) {
        info.getView().findViewById(entry).performClick();
        return Portal.next(main, SimpleBackActivity.class);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The page's fragment is the one placed in the activity's content view.
     */
    private static Fragment content(SimpleBackActivity page) {
        return page.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    private static ViewPager pager(final Fragment host) throws Exception {
        final ViewPager pager = host.getView().findViewById(R.id.pager);
        // Waits until the pager's adapter has at least one page; the tab data arrives
        // asynchronously.
        Portal.waitFor(() -> pager.getAdapter().getCount() > 0);
        return pager;
    }

    private static List<String> titles(Fragment host) throws Exception {
        ViewPager pager = pager(host);
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            titles.add(pager.getAdapter().getPageTitle(i).toString());
        }
        return titles;
    }

    private static Fragment tab(Fragment host, int i) throws Exception {
        pager(host).setCurrentItem(i, false);
        idle();
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", so the tab
        // is found by that tag once setCurrentItem and idle() have created it.
        return host.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + i);
    }

    private static String html(final Fragment detail) throws Exception {
        final WebView web = detail.getView().findViewById(R.id.webview);
        // The detail HTML is loaded with loadDataWithBaseURL, so the test waits until the shadow
        // WebView has recorded such a load.
        Portal.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    private static ListView list(Fragment f) throws Exception {
        final ListView list = f.getView().findViewById(R.id.listview);
        // Waits for laid-out rows as well as adapter data, since click() and getChildAt need child
        // views.
        Portal.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0
                && list.getChildCount() > 0);
        return list;
    }

    private static List<String> texts(ListView list, int id) {
        List<String> texts = new ArrayList<String>();
        // Loops over the adapter's data rather than getCount(), so any trailing entry beyond the
        // data is not read; each row is built fresh from the adapter, and rows lacking the view id
        // are skipped.
        for (int i = 0; i < ((ListBaseAdapter<?>) list.getAdapter()).getData().size(); i++) {
            TextView text = list.getAdapter().getView(i, null, list).findViewById(id);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    private static void click(ListView list, int i) {
        // Child views are indexed from the first visible position, so only rows currently on
        // screen can be clicked.
        list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, i);
    }

    private static Intent started(final Activity from) throws Exception {
        final Intent[] next = new Intent[1];
        // Waits for the next started activity and consumes it; a later call returns the one after.
        Portal.waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    private static void assertPage(Intent intent, SimpleBackPage page, String module, String name) {
        assertEquals(page, intent.getSerializableExtra(SimpleBackActivity.BUNDLE_KEY_PAGE));
        assertEquals(module, intent.getStringExtra("BUNDLE_KEY_MODULEID"));
        assertEquals(name, intent.getStringExtra("BUNDLE_KEY_MODULENAME"));
    }

    @SuppressWarnings("unchecked")
    private static List<String> names(Intent intent) {
        List<String> names = new ArrayList<String>();
        for (Column c : (List<Column>) intent.getSerializableExtra("BUNDLE_KEY_COLUMNS")) {
            names.add(c.getChnldesc());
        }
        return names;
    }
}
