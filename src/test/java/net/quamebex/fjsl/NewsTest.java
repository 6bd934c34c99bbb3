/*
 * Covers the home-page news features under Robolectric against the local portal: the
 * current-affairs tabs, provincial news, the water-news channel tabs, article-list paging and
 * error states, row routing and read state, article detail, search, and how a row shows its date.
 * Tests reach pages through MainActivity entries or UIHelper.showSimpleBack, wait for list data
 * with loaded(), and read rows only after row() has scrolled them on screen and idled the looper.
 * Error and empty states are read through message(), which yields the error text only when the
 * error view and its text are both visible. tearDown calls PublicTest.stop() after every test.
 */
package net.quamebex.fjsl;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;

import net.quamebex.fjsl.adapter.WaterNewsAdapter;
import net.quamebex.fjsl.app.AppContext;
import net.quamebex.fjsl.base.ListBaseAdapter;
import net.quamebex.fjsl.bean.SimpleBackPage;
import net.quamebex.fjsl.bean.WaterNews;
import net.quamebex.fjsl.fragment.ArticleListFragment;
import net.quamebex.fjsl.fragment.CouncilArticleListFragment;
import net.quamebex.fjsl.fragment.CurrentAffairListFragment;
import net.quamebex.fjsl.fragment.CurrentAffairsFragment;
import net.quamebex.fjsl.ui.MainActivity;
import net.quamebex.fjsl.ui.SearchActivity;
import net.quamebex.fjsl.ui.SimpleBackActivity;
import net.quamebex.fjsl.ui.WebViewActivity;
import net.quamebex.fjsl.util.UIHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @Before
    public void setUp() throws Exception {
        Portal.start();
    }

    @After
    public void tearDown() throws Exception {
        PublicTest.stop();
    }

    /** Job 4: current affairs has its three tabs, each listing its own source; the state-council tab ends with "more". */
    @Test
    public void currentAffairsShowsItsThreeTabs() throws Exception {
        SimpleBackActivity page = open(R.id.home_current_affairs);
        assertEquals("时事要闻", page.getTitle().toString());
        Fragment affairs = content(page);
        assertTrue(affairs instanceof CurrentAffairsFragment);
        ViewPager pager = affairs.getView().findViewById(R.id.pager);
        // Three tabs in order; each one's list is checked against its own source.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("时政要闻", pager.getAdapter().getPageTitle(0).toString());
        assertEquals("国务院要闻", pager.getAdapter().getPageTitle(1).toString());
        assertEquals("水利部要闻", pager.getAdapter().getPageTitle(2).toString());
        List<Fragment> pages = affairs.getChildFragmentManager().getFragments();
        assertTrue(pages.get(0) instanceof CurrentAffairListFragment);
        // The ViewPager creates only the current page and its neighbour up front, so tabs 0 and 1
        // are read at once while tab 2 needs setCurrentItem first.
        ListView local = loaded(pages.get(0).getView());
        assertEquals(7, local.getAdapter().getCount());
        assertEquals("全省经济工作会议召开 部署明年重点任务", text(local, 0, R.id.tv_title));
        assertTrue(pages.get(1) instanceof CouncilArticleListFragment);
        ListView council = loaded(pages.get(1).getView());
        assertEquals(6, council.getAdapter().getCount());
        assertEquals("国务院常务会议部署推进重大水利工程建设", text(council, 0, R.id.tv_title));
        // The last council row uses the other-title view, which holds the "more" text rather than
        // an article title.
        assertEquals("点击查看更多关于国务院信息", text(council, 5, R.id.tv_another_title));
        pager.setCurrentItem(2);
        idle();
        Fragment ministry = affairs.getChildFragmentManager().getFragments().get(2);
        assertTrue(ministry instanceof ArticleListFragment);
        ListView list = loaded(ministry.getView());
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("水利部部署做好冬春农田水利建设工作", text(list, 0, R.id.tv_title));
    }

    /** Job 5: provincial news lists the feed's rows (trailing empty one dropped); a row opens its page under the page title. */
    @Test
    public void provinceNewsRowOpensItsPage() throws Exception {
        SimpleBackActivity page = open(R.id.home_province_gov);
        assertEquals("省政府要闻", page.getTitle().toString());
        ListView list = loaded(content(page).getView());
        // Six rows remain from the feed once its trailing empty row is dropped.
        assertEquals(6, list.getAdapter().getCount());
        assertEquals("省政府召开常务会议研究部署当前重点工作", text(list, 0, R.id.tv_title));
        assertEquals("省政府与高校签署战略合作协议", text(list, 5, R.id.tv_title));
        tap(list, 1);
        Intent web = shadowOf(page).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://www.fujian.gov.cn/zwgk/ywdt/202612/t20261214_600002.htm", web.getStringExtra("web_view_url"));
        // The page title is passed as the web title, not the tapped row's own title.
        assertEquals("省政府要闻", web.getStringExtra("web_view_title"));
    }

    /** Jobs 4 and 5: with the portal down the state-council and provincial lists show the network error; a refresh ends. */
    @Test
    public void councilAndProvinceListsShowTheNetworkError() throws Exception {
        // The portal is down before either page is opened, so both first loads fail.
        Portal.down();
        Fragment council = content(open(R.id.home_current_affairs)).getChildFragmentManager().getFragments().get(1);
        Fragment province = content(open(R.id.home_province_gov));
        for (Fragment f : new Fragment[] {council, province}) {
            View error = f.getView().findViewById(R.id.error_layout);
            Portal.waitFor(() -> message(error).equals(f.getString(R.string.net_connect_error)));
            PublicTest.refresh(f);
            // After the refresh, the same error text is still shown: the refresh ends instead of
            // hiding the error or loading forever.
            assertEquals(f.getString(R.string.net_connect_error), message(error));
        }
    }

    /** Job 5: an empty provincial feed shows no data, and a refresh of it ends. */
    @Test
    public void emptyProvinceFeedShowsNoData() throws Exception {
        Path dir = PublicTest.data();
        // Replaces the rows of fujian.json with an empty JSON array before serving that data, so
        // the provincial feed has nothing to list.
        PublicTest.change(dir, "fujian.json", rows -> new JSONArray());
        PublicTest.serve(dir);
        Fragment province = content(open(R.id.home_province_gov));
        View error = province.getView().findViewById(R.id.error_layout);
        Portal.waitFor(() -> message(error).equals(province.getString(R.string.no_data)));
        PublicTest.refresh(province);
        assertEquals(province.getString(R.string.no_data), message(error));
    }

    /** Job 13: the state-council "more" row opens the portal in the in-app browser under the tab title. */
    @Test
    public void webPageLoadsTheUrlUnderItsTitle() throws Exception {
        SimpleBackActivity page = open(R.id.home_current_affairs);
        ListView council = loaded(content(page).getChildFragmentManager().getFragments().get(1).getView());
        // The last adapter position is the "more" row.
        tap(council, council.getAdapter().getCount() - 1);
        WebViewActivity web = Portal.next(page, WebViewActivity.class);
        assertEquals("国务院要闻", web.getTitle().toString());
        // The WebView is the first child of the activity's content view.
        WebView view = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://www.gov.cn", shadowOf(view).getLastLoadedUrl());
    }

    /** Job 6 paging: 20 a page with a footer, the trailing empty doc dropped, a failed page retried on the next scroll, refresh back to page 1. */
    @Test
    public void articleListPagesRetriesAndRefreshes() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ArticleListFragment news = (ArticleListFragment) waterNewsPage(main, 0);
        ListView list = loaded(news.getView());
        ListBaseAdapter<?> adapter = (ListBaseAdapter<?>) list.getAdapter();
        // 21 is 20 articles plus the entry that goes with STATE_LOAD_MORE.
        assertEquals(21, adapter.getCount());
        assertEquals(ListBaseAdapter.STATE_LOAD_MORE, adapter.getState());
        Portal.down();
        scrollToEnd(news, list);
        Portal.waitFor(() -> adapter.getState() == ListBaseAdapter.STATE_NETWORK_ERROR);
        // A failed page adds no rows and switches the footer text to the error message.
        assertEquals(21, adapter.getCount());
        assertEquals(main.getString(R.string.footer_error),
                ((TextView) adapter.getFooterView().findViewById(R.id.footer_text)).getText().toString());
        Portal.start();
        // With the portal back, the next scroll to the end retries the failed page.
        scrollToEnd(news, list);
        // 24 is the 21 entries plus three rows from page 2; index 20 is the first of them and
        // index 22 the last, with STATE_NO_MORE as there is no page 3.
        Portal.waitFor(() -> adapter.getCount() == 24);
        assertEquals(ListBaseAdapter.STATE_NO_MORE, adapter.getState());
        assertEquals("全省水利工作会议在福州召开", text(list, 0, R.id.tv_title));
        assertEquals("小水电清理整改工作有序推进", text(list, 20, R.id.tv_title));
        assertEquals("防汛抗旱应急演练在三明举行", text(list, 22, R.id.tv_title));
        news.onRefresh();
        // onRefresh drops the later page and goes back to the first 20 articles.
        Portal.waitFor(() -> adapter.getCount() == 21);
        assertEquals(ListBaseAdapter.STATE_LOAD_MORE, adapter.getState());
        assertEquals("全省水利工作会议在福州召开", text(list, 0, R.id.tv_title));
    }

    /** Job 6 states: portal down shows the network error, a tap on it retries and loads; a channel without docs shows no data. */
    @Test
    public void articleListErrorRetriesAndEmptyChannelShowsNoData() throws Exception {
        Portal.down();
        // MainActivity is set up only after the portal is down, so the first load of the tab
        // fails.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        Fragment news = waterNewsPage(main, 0);
        View error = news.getView().findViewById(R.id.error_layout);
        Portal.waitFor(() -> message(error).equals(main.getString(R.string.net_connect_error)));
        Portal.start();
        error.performClick();
        ListView list = loaded(news.getView());
        assertEquals(21, list.getAdapter().getCount());
        assertEquals(View.GONE, error.getVisibility());
        // Channel 41102 has no documents, so the list stays empty and the error view shows the
        // no-data text.
        UIHelper.showSimpleBack(main, SimpleBackPage.ARTICLE_LIST, "41102", "依申请公开");
        SimpleBackActivity page = Portal.next(main, SimpleBackActivity.class);
        View none = content(page).getView().findViewById(R.id.error_layout);
        Portal.waitFor(() -> message(none).equals(page.getString(R.string.no_data)));
        assertEquals(0, ((ListView) page.findViewById(R.id.listview)).getAdapter().getCount());
    }

    /** Job 6 rows: type 30 opens the in-app page, 40 the browser, others the detail; opened rows stay read in a new activity. */
    @Test
    public void articleRowsOpenByTypeAndStayRead() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ListView list = loaded(waterNewsPage(main, 0).getView());
        // Row 2 is of type 30 and row 4 of type 40; row 0 is of another type and opens the detail
        // page.
        tap(list, 2);
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://water-portal.example/special/fxkh.htm", web.getStringExtra("web_view_url"));
        assertEquals("专题：2026年全省防汛抗旱工作回顾", web.getStringExtra("web_view_title"));
        tap(list, 4);
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("http://water-portal.example/special/video.htm"), browser.getData());
        tap(list, 0);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(SimpleBackActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(SimpleBackPage.ARTICLE_DETAIL, detail.getSerializableExtra(SimpleBackActivity.BUNDLE_KEY_PAGE));
        assertEquals("3950001", detail.getStringExtra("BUNDLE_KEY_MODULEID"));
        // Rows 0, 2 and 4 were tapped and must show the read color, rows 1 and 3 the unread color.
        assertReadRows(list);
        MainActivity again = Robolectric.setupActivity(MainActivity.class);
        // A fresh MainActivity shows the same colors, so the read state outlives the activity that
        // recorded it.
        assertReadRows(loaded(waterNewsPage(again, 0).getView()));
    }

    /** Job 7: the detail page shows title, source, release time and content in its HTML, under the article title. */
    @Test
    public void articleDetailShowsTitleSourceTimeAndContent() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        tap(loaded(waterNewsPage(main, 0).getView()), 0);
        SimpleBackActivity page = Portal.next(main, SimpleBackActivity.class);
        assertEquals("全省水利工作会议在福州召开", page.getTitle().toString());
        WebView web = page.findViewById(R.id.webview);
        Portal.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<h1>全省水利工作会议在福州召开</h1>"));
        assertTrue(html, html.contains("来源：省水利厅"));
        // The release time appears whole in the HTML, seconds included.
        assertTrue(html, html.contains("发布日期：2026-12-10 09:00:00"));
        assertTrue(html, html.contains("<p>全省水利工作会议在福州召开。</p>"));
    }

    /** Job 8: the water-news tab has one page per configured channel, each listing that channel. */
    @Test
    public void waterNewsTabHasAPagePerChannel() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        waterNewsPage(main, 0);
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("水利资讯");
        ViewPager pager = tab.getView().findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        String[] titles = {"水利要闻", "基层动态", "通知公告"};
        String[] first = {"全省水利工作会议在福州召开", "南平市完成山塘安全隐患排查整治", "关于开展2026年度水利建设市场主体信用评价的通知"};
        // Expected row counts per tab in pager order; only the first channel has more than one
        // page of articles.
        int[] rows = {21, 5, 5};
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], pager.getAdapter().getPageTitle(i).toString());
            ListView list = loaded(tab.getChildFragmentManager().getFragments().get(i).getView());
            assertEquals(rows[i], list.getAdapter().getCount());
            assertEquals(first[i], text(list, 0, R.id.tv_title));
        }
    }

    /** Job 10: a keyword lists the matching news; an empty keyword clears the list without a request. */
    @Test
    public void searchListsMatchesAndEmptyKeywordShowsNothing() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.tv_search).performClick();
        SearchActivity search = Portal.next(main, SearchActivity.class);
        EditText keyword = search.findViewById(R.id.et_keyword);
        ListView list = search.findViewById(R.id.listview);
        keyword.setText("防汛");
        search.findViewById(R.id.btn_search).performClick();
        loaded(list);
        assertEquals(7, list.getAdapter().getCount());
        // Only the first six rows are checked for the keyword, out of the seven entries counted.
        for (int i = 0; i < 6; i++) {
            assertTrue(text(list, i, R.id.tv_title).contains("防汛"));
        }
        // A keyword of only a space counts as empty: the list is cleared, no error view is shown,
        // and idle() only runs posted work.
        keyword.setText(" ");
        search.findViewById(R.id.btn_search).performClick();
        idle();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.GONE, search.findViewById(R.id.error_layout).getVisibility());
    }

    /** Rule: a row shows the date part of its time and the today marker only when dated today. */
    @Test
    public void articleRowShowsDateAndTodayMarker() {
        // Today's date, formatted with the same pattern the row shows, so the first row falls on
        // today wherever the test runs.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        WaterNewsAdapter adapter = new WaterNewsAdapter();
        adapter.addData(Arrays.asList(news(today + " 08:00:00"), news("2026-12-10 09:00:00")));
        ListView parent = new ListView(RuntimeEnvironment.getApplication());
        parent.setAdapter(adapter);
        View first = adapter.getView(0, null, parent);
        View second = adapter.getView(1, null, parent);
        assertEquals(today, ((TextView) first.findViewById(R.id.tv_create_time)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_tip).getVisibility());
        // Only the date part of the time is shown, and the today marker is hidden for any other
        // day.
        assertEquals("2026-12-10", ((TextView) second.findViewById(R.id.tv_create_time)).getText().toString());
        assertEquals(View.GONE, second.findViewById(R.id.iv_tip).getVisibility());
    }

    /**
     * The time string doubles as title and docid, which keeps the two rows distinct.
     */
    private static WaterNews news(String time) {
        WaterNews news = new WaterNews();
        news.setTitle(time);
        news.setDocid(time);
        news.setTime(time);
        return news;
    }

    private static void assertReadRows(ListView list) {
        int read = list.getResources().getColor(R.color.day_title_readed);
        int unread = list.getResources().getColor(R.color.day_title_unreaded);
        // Matches the taps at positions 0, 2 and 4 in articleRowsOpenByTypeAndStayRead.
        int[] expected = {read, unread, read, unread, read};
        for (int i = 0; i < expected.length; i++) {
            assertEquals("row " + i, expected[i], ((TextView) row(list, i).findViewById(R.id.tv_title)).getCurrentTextColor());
        }
    }

    private static SimpleBackActivity open(int entry) {
        // Each call sets up a new MainActivity, so two calls in one test open pages from two
        // separate activities.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(entry).performClick();
        SimpleBackActivity page = Portal.next(main, SimpleBackActivity.class);
        idle();
        return page;
    }

    private static Fragment content(SimpleBackActivity page) {
        return page.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    private static Fragment waterNewsPage(MainActivity main, int i) {
        // Tab 1 of the tab host is the water-news tab, found by its tag after idle() commits the
        // switch.
        AppContext.tabHost.setCurrentTab(1);
        idle();
        return main.getSupportFragmentManager().findFragmentByTag("水利资讯").getChildFragmentManager().getFragments().get(i);
    }

    private static ListView loaded(View root) throws Exception {
        // Accepts either the ListView itself or a root holding one, and waits only for adapter
        // data, not for laid-out rows.
        ListView list = root instanceof ListView ? (ListView) root : (ListView) root.findViewById(R.id.listview);
        Portal.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list;
    }

    private static String message(View error) {
        // The text is the error layout's second child; an empty string is returned unless both the
        // layout and the text are visible, so waits can compare against a message.
        TextView text = (TextView) ((ViewGroup) error).getChildAt(1);
        return error.getVisibility() == View.VISIBLE && text.getVisibility() == View.VISIBLE ? text.getText().toString() : "";
    }

    private static View row(ListView list, int i) {
        // setSelection scrolls the row into view, and idle() lays it out before the child is read.
        list.setSelection(i);
        idle();
        return list.getChildAt(i - list.getFirstVisiblePosition());
    }

    private static String text(ListView list, int i, int id) {
        return ((TextView) row(list, i).findViewById(id)).getText().toString();
    }

    private static void tap(ListView list, int i) {
        list.performItemClick(row(list, i), i, i);
    }

    /** Scrolls to the footer and reports the scroll's end, which loads the next page. */
    static void scrollToEnd(AbsListView.OnScrollListener fragment, ListView list) {
        // Brings the last adapter position on screen, then reports the idle scroll state straight
        // to the listener; the method is package-visible so InfoTest can use it too.
        row(list, list.getAdapter().getCount() - 1);
        fragment.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
