/*
 * Robolectric tests that drive the app's public-participation screens (letter progress query,
 * reply letters, question columns and water-people letters) against a stub portal reached through
 * the http.proxyHost and http.proxyPort properties. Each test begins with Portal.start() and
 * simulates an outage with Portal.down(). Tests that need other data copy the portal data with
 * data(), rewrite JSON arrays with change(), and call serve() to run a second portal held in the
 * static field changed. use() points the app back at that portal after an outage, and tearDown's
 * stop() evicts connections to it and shuts it down. The helpers find fragments by tab tag or by
 * class, wait on lists and WebViews through Portal.waitFor, and read or click rows by adapter
 * position.
 */
package net.quamebex.fjsl;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.quamebex.fjsl.app.AppContext;
import net.quamebex.fjsl.base.ListBaseAdapter;
import net.quamebex.fjsl.bean.Column;
import net.quamebex.fjsl.bean.SimpleBackPage;
import net.quamebex.fjsl.fragment.ArticleDetailFragment;
import net.quamebex.fjsl.fragment.QuestionColumnFragment;
import net.quamebex.fjsl.fragment.QuestionFragment;
import net.quamebex.fjsl.fragment.ReplyArticleDetailFragment;
import net.quamebex.fjsl.fragment.ReplyArticleListFragment;
import net.quamebex.fjsl.fragment.WaterPeopleDetailFragment;
import net.quamebex.fjsl.fragment.WaterPeopleFragment;
import net.quamebex.fjsl.fragment.infopubilc.CommonPageOfModuleFragment;
import net.quamebex.fjsl.fragment.publicparticipation.FindMailFragment;
import net.quamebex.fjsl.ui.FindMailInfoActivity;
import net.quamebex.fjsl.ui.MainActivity;
import net.quamebex.fjsl.ui.SimpleBackActivity;
import net.quamebex.fjsl.util.UIHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.UnaryOperator;

import stubportal.StubPortal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 1000dp screen height gives the list views more laid-out child rows, which title(), titles()
 * and click() need because they index getChildAt; a row that is not on screen has no child view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class PublicTest {

    /** A second stub portal on changed data, started by serve(). */
    private static StubPortal changed;

    /**
     * Portal.start() keeps its one server but sets the proxy properties again, so a test begins on
     * the default portal even if the test before it ended with down() or use().
     */
    @Before
    public void setUp() throws Exception {
        Portal.start();
    }

    /**
     * Runs after every test, pass or fail, so a changed portal never outlives the test that
     * started it.
     */
    @After
    public void tearDown() throws Exception {
        stop();
    }

    /** Drops the app's connections to the changed portal and stops it. */
    static void stop() throws Exception {
        // Tests that never called serve() leave changed null and have nothing to stop.
        if (changed != null) {
            // down() waits until no call is running and evicts the pool before the server goes
            // away, so no pooled connection to the stopped server is left for a later call. It
            // also leaves proxyPort on a dead port until the next setUp.
            Portal.down();
            changed.stop();
            // Resetting the field keeps a later tearDown from stopping the same server twice.
            changed = null;
        }
    }

    /** A copy of the stub portal's data, to change before serve(). */
    static Path data() throws Exception {
        // Each call gets a new temp directory, so changes never touch stubs/portal/data. Only
        // regular files are copied, which keeps the directory flat for the deletes in serve().
        Path dir = Files.createTempDirectory("portal");
        for (File f : new File("stubs/portal/data").listFiles()) {
            if (f.isFile()) {
                Files.copy(f.toPath(), dir.resolve(f.getName()));
            }
        }
        return dir;
    }

    /**
     * The file must hold a top-level JSON array; it is read and written back whole as UTF-8. The
     * operator may change the array in place and return it, as twentyMore does.
     */
    static void change(Path dir, String file, UnaryOperator<JSONArray> change) throws Exception {
        Path path = dir.resolve(file);
        JSONArray rows = JSON.parseArray(new String(Files.readAllBytes(path), StandardCharsets.UTF_8));
        Files.write(path, change.apply(rows).toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    /** Starts a stub portal on the data, which it reads at once, and points the app at it until the test ends. */
    static void serve(Path dir) throws Exception {
        // Port 0 lets the system pick a free port, which changed.port() later reports. The
        // directory is deleted straight after, which relies on the server having read its data on
        // start.
        changed = StubPortal.start(dir.toFile(), 0);
        for (File f : dir.toFile().listFiles()) {
            Files.delete(f.toPath());
        }
        // The directory must be empty by now; this works because data() copied only files.
        Files.delete(dir);
        use();
    }

    /** Points the app back at the changed portal, as after Portal.down(). */
    static void use() throws Exception {
        // down() evicts the pool and waits for running calls first, so calls made after this line
        // connect anew instead of reusing a connection from before. Its dead-port setting is then
        // overwritten with the changed portal's port.
        Portal.down();
        System.setProperty("http.proxyPort", String.valueOf(changed.port()));
    }

    /** Adds 20 copies, with new ids, of the first row of the channel, so that its list has a second page. */
    private static JSONArray twentyMore(JSONArray rows, String channelKey, String channel, String idKey) {
        // The loop walks a copy because rows.add below would otherwise change the list under its
        // own iterator. Only the first row of the channel is cloned, then the loop breaks; if no
        // row matches, rows comes back unchanged.
        for (Object o : new ArrayList<Object>(rows)) {
            JSONObject row = (JSONObject) o;
            if (channel.equals(row.getString(channelKey))) {
                // i runs from 10 to 29, which makes 20 copies. Each id is the original id as text
                // with i appended: an id of 7 gives 710 through 729. A channel with 3 rows then
                // has 23, which is one full page of 20 plus a second page of 3.
                for (int i = 10; i < 30; i++) {
                    JSONObject copy = (JSONObject) row.clone();
                    copy.put(idKey, row.getString(idKey) + i);
                    rows.add(copy);
                }
                break;
            }
        }
        return rows;
    }

    /**
     * Runs every task already queued on the main looper, including fragment transactions posted by
     * the tab switch.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The looper must be idled after setCurrentTab so the tab's fragment is attached before the
     * lookup. The lookup needs the fragment's tag to equal the title passed in, and returns that
     * fragment's child pages.
     */
    private static List<Fragment> tab(MainActivity main, int i, String title) {
        AppContext.tabHost.setCurrentTab(i);
        idle();
        return main.getSupportFragmentManager().findFragmentByTag(title).getChildFragmentManager().getFragments();
    }

    /**
     * Returns the first page of the given class; when none matches it fails and lists every page
     * it saw.
     */
    private static <T> T page(List<Fragment> pages, Class<T> type) {
        for (Fragment f : pages) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + pages);
    }

    private static Fragment content(SimpleBackActivity page) {
        return page.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /**
     * Waits for an exact count of n, so a list that gains duplicates and overshoots n fails after
     * ten seconds instead of passing. getChildCount() > 0 makes sure rows are laid out before
     * titles are read.
     */
    private static ListView list(Fragment f, int n) throws Exception {
        final ListView list = f.getView().findViewById(R.id.listview);
        Portal.waitFor(() -> list.getAdapter() != null
                && ((ListBaseAdapter<?>) list.getAdapter()).getData().size() == n && list.getChildCount() > 0);
        return list;
    }

    /**
     * i is an adapter position; subtracting the first visible position turns it into a child
     * index. A row shows either tv_title or tv_another_title, and the visible one is taken.
     */
    private static TextView title(ListView list, int i) {
        View row = list.getChildAt(i - list.getFirstVisiblePosition());
        TextView t = row.findViewById(R.id.tv_title);
        return t.getVisibility() == View.VISIBLE ? t : (TextView) row.findViewById(R.id.tv_another_title);
    }

    /**
     * Reads positions 0 to n-1, so it only works while the list is scrolled to the top and those
     * rows are laid out.
     */
    private static List<String> titles(ListView list, int n) {
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < n; i++) {
            out.add(title(list, i).getText().toString());
        }
        return out;
    }

    /**
     * The row id is passed as the position itself, not as the adapter's item id.
     */
    private static void click(ListView list, int i) {
        list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, i);
    }

    /**
     * Resolves the colour resource to the same int form that getCurrentTextColor() returns, so the
     * read and unread colours can be compared directly.
     */
    private static int color(int id) {
        return AppContext.getContext().getResources().getColor(id);
    }

    /**
     * Waits until the detail fragment has called loadDataWithBaseURL on its WebView, then returns
     * the HTML string it loaded last.
     */
    private static String html(SimpleBackActivity page) throws Exception {
        final WebView web = content(page).getView().findViewById(R.id.webview);
        Portal.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    /** Portal down, and the app's pooled keep-alive connections to it dropped as a real outage would. */

    private static boolean failed(View error) {
        return error.getVisibility() == View.VISIBLE
                && ((TextView) ((ViewGroup) error).getChildAt(1)).getText().toString().equals("网络连接失败，点击重试");
    }

    /** Pulls to refresh and waits until the spinner stops. */
    static void refresh(Fragment f) throws Exception {
        // The spinner is turned on by hand and onRefresh is called directly, as a pull gesture
        // would do. The wait ends only when the fragment itself turns the spinner off.
        final SwipeRefreshLayout swipe = f.getView().findViewById(R.id.swiperefreshlayout);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) f).onRefresh();
        Portal.waitFor(() -> !swipe.isRefreshing());
    }

    /**
     * The SimpleBackPage value that chose which fragment this activity shows.
     */
    private static Object kind(Activity page) {
        return page.getIntent().getSerializableExtra(SimpleBackActivity.BUNDLE_KEY_PAGE);
    }

    /**
     * The wait only ends when the text is no longer the loading string. This relies on the click
     * setting that string right away; otherwise the answer to an earlier query would end the wait
     * at once.
     */
    private static String query(final Activity a, String no) throws Exception {
        ((EditText) a.findViewById(R.id.et_query_no)).setText(no);
        a.findViewById(R.id.btn_query).performClick();
        final TextView info = a.findViewById(R.id.tv_mail_info);
        Portal.waitFor(() -> !info.getText().toString().equals(a.getString(R.string.footer_loading)));
        return info.getText().toString();
    }

    /** 进度查询: a query number shows the letter's status, flows and replies; an unknown one or a dead portal says so. */
    @Test
    public void mailQueryShowsStatusFlowsAndReplies() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        page(tab(main, 3, "公众参与"), FindMailFragment.class).getView().findViewById(R.id.rl_find_osc).performClick();
        FindMailInfoActivity find = Portal.next(main, FindMailInfoActivity.class);
        assertEquals("信件进度查询", find.getTitle().toString());
        // The number carries spaces on both sides, and the expected answer is the same one the
        // bare number would give.
        assertEquals("农村饮水安全工程维修费用由谁承担？\n\n办理状态：已办结\n\n办理流程：\n"
                + "2026-12-09 10:12:00  提交  网民 李某\n"
                + "2026-12-10 09:00:00  受理  省水利厅办公室 王某\n"
                + "2026-12-11 16:00:00  办结  省水利厅 陈某\n\n"
                + "答复单位：省水利厅\n答复时间：2026-12-11 16:00:00\n"
                + "农村供水工程维修养护经费按照“政府补助、用水户合理负担”的原则筹措，请向所在乡镇或县水利局提出维修申请。",
                query(find, " SL202608001 "));
        assertEquals("未查询到该信件", query(find, "SL202699999"));
        // After the outage the same number that answered above must now show the network error;
        // the next setUp restores the portal.
        Portal.down();
        assertEquals("网络连接失败，点击重试", query(find, "SL202608001"));
    }

    /** 答复选登 (the page shown first): a public letter opens its detail with the replies and turns read; 8003 is refused. */
    @Test
    public void replyLettersOpenPublicOnes() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        List<Fragment> pages = tab(main, 3, "公众参与");
        ViewPager pager = main.getSupportFragmentManager().findFragmentByTag("公众参与").getView().findViewById(R.id.pager);
        // Page 1, not page 0, is selected when the tab opens.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("答复选登", pager.getAdapter().getPageTitle(1).toString());
        ListView list = list(page(pages, ReplyArticleListFragment.class), 7);
        assertEquals(Arrays.asList("建议公开水库水位实时信息", "农村饮水安全工程维修费用由谁承担？", "建议增加城区河道亲水步道",
                "河道采砂扰民问题投诉", "关于个人取水许可办理流程的咨询", "水库移民后期扶持政策咨询", "灌溉渠道年久失修无人管理"),
                titles(list, 7));
        // Position 1 starts unread and turns read as soon as it is clicked, before the detail
        // activity is opened.
        assertEquals(color(R.color.day_title_unreaded), title(list, 1).getCurrentTextColor());
        click(list, 1);
        assertEquals(color(R.color.day_title_readed), title(list, 1).getCurrentTextColor());
        SimpleBackActivity detail = Portal.next(main, SimpleBackActivity.class);
        assertEquals(SimpleBackPage.REPLY_ARTICLE_DETAIL, kind(detail));
        assertEquals("答复选登", detail.getTitle().toString());
        assertTrue(content(detail) instanceof ReplyArticleDetailFragment);
        String html = html(detail);
        for (String s : new String[] {"<h1>农村饮水安全工程维修费用由谁承担？</h1>", "我村的集中供水工程管道老化漏水，请问维修费用由谁承担？",
                "来信人：李某", "来信时间：2026-12-09 10:12:00", "答复单位：省水利厅", "答复时间：2026-12-11 16:00:00",
                "农村供水工程维修养护经费按照“政府补助、用水户合理负担”的原则筹措"}) {
            assertTrue(s, html.contains(s));
        }
        // Position 4 is a letter that is not public. It only shows a toast, starts no activity and
        // stays unread.
        click(list, 4);
        assertEquals("用户选择不公开此信件", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(color(R.color.day_title_unreaded), title(list, 4).getCurrentTextColor());
    }

    /** 我要问: 所有列表 first opens the parent 31020 with every question; a question opens its article. */
    @Test
    public void questionColumnsOpenAllQuestions() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ListView columns = list(page(tab(main, 3, "公众参与"), QuestionColumnFragment.class), 3);
        assertEquals(Arrays.asList("所有列表", "政策咨询", "业务咨询"), titles(columns, 3));
        click(columns, 0);
        SimpleBackActivity all = Portal.next(main, SimpleBackActivity.class);
        assertEquals(SimpleBackPage.QUESTION_MODULE, kind(all));
        // All questions are loaded from the parent column's id, not from either child column.
        assertEquals("31020", all.getIntent().getStringExtra("BUNDLE_KEY_MODULEID"));
        assertEquals("所有列表", all.getTitle().toString());
        ListView questions = list(content(all), 6);
        assertEquals(Arrays.asList("农村饮水工程水质不达标应向哪个部门反映？", "个人在河道内钓鱼是否需要审批？", "水库移民后期扶持资金如何发放？",
                "取水许可证到期后如何延续？", "水利工程质量检测单位资质如何申请？", "防汛期间河道施工需要办理哪些手续？"),
                titles(questions, 6));
        click(questions, 3);
        SimpleBackActivity article = Portal.next(all, SimpleBackActivity.class);
        assertEquals(SimpleBackPage.ARTICLE_DETAIL, kind(article));
        // The article page is given the question's own id as BUNDLE_KEY_MODULEID.
        assertEquals("3950130", article.getIntent().getStringExtra("BUNDLE_KEY_MODULEID"));
        assertTrue(content(article) instanceof ArticleDetailFragment);
        assertTrue(html(article).contains("取水许可证到期后如何延续？"));
    }

    /** A question column opens only its own questions, by its own id and name. */
    @Test
    public void questionColumnOpensItsOwnQuestions() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Position 2 is the third column, so its own id and name must reach the opened page.
        click(list(page(tab(main, 3, "公众参与"), QuestionColumnFragment.class), 3), 2);
        SimpleBackActivity column = Portal.next(main, SimpleBackActivity.class);
        assertEquals("31022", column.getIntent().getStringExtra("BUNDLE_KEY_MODULEID"));
        assertEquals("业务咨询", column.getTitle().toString());
        assertTrue(content(column) instanceof QuestionFragment);
        assertEquals(Arrays.asList("取水许可证到期后如何延续？", "水利工程质量检测单位资质如何申请？", "防汛期间河道施工需要办理哪些手续？"),
                titles(list(content(column), 3), 3));
    }

    /** 全民治水 from 专题专栏: tabs are the ITP child channels; a letter's detail shows area, date, images, content, writer. */
    @Test
    public void waterPeopleLettersFromSpecialColumn() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        tab(main, 2, "信息公开");
        main.getSupportFragmentManager().findFragmentByTag("信息公开").getView().findViewById(R.id.info_special_column).performClick();
        SimpleBackActivity special = Portal.next(main, SimpleBackActivity.class);
        assertEquals(SimpleBackPage.SPECIAL_COLUMN, kind(special));
        final ListView columns = content(special).getView().findViewById(R.id.listview);
        // More than one child row means the special-column list has loaded past its first row.
        Portal.waitFor(() -> columns.getChildCount() > 1);
        assertEquals("全民治水", title(columns, 0).getText().toString());
        click(columns, 0);
        SimpleBackActivity module = Portal.next(special, SimpleBackActivity.class);
        assertEquals(SimpleBackPage.COMMON_PAGE_MODULE, kind(module));
        assertEquals("1500", module.getIntent().getStringExtra("BUNDLE_KEY_MODULEID"));
        assertEquals("全民治水", module.getTitle().toString());
        final CommonPageOfModuleFragment common = (CommonPageOfModuleFragment) content(module);
        final ViewPager pager = common.getView().findViewById(R.id.pager);
        // The tabs come from the portal, so both the pager count and the attached child fragments
        // must reach two before a page can be looked up.
        Portal.waitFor(() -> pager.getAdapter().getCount() == 2 && common.getChildFragmentManager().getFragments().size() == 2);
        assertEquals("河长制", pager.getAdapter().getPageTitle(0).toString());
        assertEquals("水环境", pager.getAdapter().getPageTitle(1).toString());
        ListView letters = list(page(common.getChildFragmentManager().getFragments(), WaterPeopleFragment.class), 3);
        assertEquals(Arrays.asList("某河段岸边堆放建筑垃圾", "河道漂浮物较多影响水质", "河长公示牌信息未及时更新"), titles(letters, 3));
        assertEquals("2026-12-05", ((TextView) letters.getChildAt(1).findViewById(R.id.tv_create_time)).getText().toString());
        click(letters, 1);
        assertEquals(color(R.color.day_title_readed), title(letters, 1).getCurrentTextColor());
        SimpleBackActivity detail = Portal.next(module, SimpleBackActivity.class);
        assertEquals(SimpleBackPage.WATER_PEOPLE_DETAIL, kind(detail));
        assertEquals("河长制", detail.getTitle().toString());
        assertTrue(content(detail) instanceof WaterPeopleDetailFragment);
        String html = html(detail);
        for (String s : new String[] {"<h1>河道漂浮物较多影响水质</h1>", "来源：某市某区", "发布日期：2026-12-05",
                "<img src='http://water-portal.example/itp/interface/download/download.action?appFile=letter2.png'>",
                "<img src='http://water-portal.example/itp/interface/download/download.action?appFile=letter3.png'>",
                "近一周河道内漂浮物明显增多，有塑料袋和枯枝，影响水质和景观。", "作者姓名：李某", "手机号码：138****9002",
                "拍摄时间：2026-12-05 14:10:00", "所在单位：某市某区某街道"}) {
            assertTrue(s, html.contains(s));
        }
    }

    /** With the portal down the reply letters and the question columns offer a retry that loads them; a refresh adds no duplicates. */
    @Test
    public void publicListsRetryThenRefresh() throws Exception {
        // The portal goes down before MainActivity is created, so the first load of both lists
        // fails.
        Portal.down();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        List<Fragment> pages = tab(main, 3, "公众参与");
        ReplyArticleListFragment letters = page(pages, ReplyArticleListFragment.class);
        QuestionColumnFragment columns = page(pages, QuestionColumnFragment.class);
        for (Fragment f : new Fragment[] {letters, columns}) {
            final View error = f.getView().findViewById(R.id.error_layout);
            Portal.waitFor(() -> failed(error));
        }
        // Restores the proxy port, so the taps on the error layouts below load from the live
        // portal.
        Portal.start();
        letters.getView().findViewById(R.id.error_layout).performClick();
        columns.getView().findViewById(R.id.error_layout).performClick();
        ListView letterList = list(letters, 7);
        ListView columnList = list(columns, 3);
        assertEquals(View.GONE, letters.getView().findViewById(R.id.error_layout).getVisibility());
        for (Fragment f : new Fragment[] {letters, columns}) {
            refresh(f);
        }
        assertEquals(Arrays.asList("建议公开水库水位实时信息", "农村饮水安全工程维修费用由谁承担？"), titles(letterList, 2));
        // The count stays at 7 after the refresh, so a refresh replaces the rows rather than
        // appending them.
        assertEquals(7, ((ListBaseAdapter<?>) letterList.getAdapter()).getData().size());
        assertEquals(Arrays.asList("所有列表", "政策咨询", "业务咨询"), titles(columnList, 3));
        assertEquals(3, ((ListBaseAdapter<?>) columnList.getAdapter()).getData().size());
    }

    /** A water-people letter whose detail fails with the portal down loads on a tap, with its extra fields. */
    @Test
    public void waterPeopleDetailRetries() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Down only after MainActivity is set up, so just the detail load fails.
        Portal.down();
        UIHelper.showWaterPeopleDetail(main, "9013", "水环境");
        SimpleBackActivity detail = Portal.next(main, SimpleBackActivity.class);
        final View error = content(detail).getView().findViewById(R.id.error_layout);
        Portal.waitFor(() -> failed(error));
        Portal.start();
        error.performClick();
        String html = html(detail);
        assertEquals(View.GONE, error.getVisibility());
        assertTrue(html.contains("<h1>溪流清澈了，点赞河道保洁</h1><h2><span>来源：某市某县</span><br><span>发布日期：2026-11-02</span><br></h2>"));
        // This letter has no images, so no img tag may appear in the HTML.
        assertFalse(html.contains("<img"));
    }

    /** 全民治水 with 23 letters: a failed second page keeps the rows and is retried from the footer; a failed
     * refresh stops and shows the network error. */
    @Test
    public void waterPeopleRetriesAPageAndEndsAFailedRefresh() throws Exception {
        Path dir = data();
        change(dir, "letters.json", rows -> twentyMore(rows, "chnlId", "1501", "letterId"));
        serve(dir);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Opens the module page directly, with an empty column list.
        UIHelper.showSimpleBack(main, SimpleBackPage.COMMON_PAGE_MODULE, "1500", "全民治水", false, new ArrayList<Column>());
        final Fragment common = content(Portal.next(main, SimpleBackActivity.class));
        Portal.waitFor(() -> common.getChildFragmentManager().getFragments().size() == 2);
        WaterPeopleFragment people = page(common.getChildFragmentManager().getFragments(), WaterPeopleFragment.class);
        // The first page holds 20 of the channel's 23 letters.
        ListView list = list(people, 20);
        final ListBaseAdapter<?> adapter = (ListBaseAdapter<?>) list.getAdapter();
        View error = people.getView().findViewById(R.id.error_layout);
        Portal.down();
        // Scrolling to the end asks for the second page while the portal is down.
        NewsTest.scrollToEnd(people, list);
        Portal.waitFor(() -> adapter.getState() == ListBaseAdapter.STATE_NETWORK_ERROR);
        // A failed later page keeps the full-screen error hidden and the 20 rows in place; the
        // failure shows in the adapter state only.
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(20, adapter.getData().size());
        use();
        // The second scroll retries the same page, now against the changed portal, and brings the
        // count to 23.
        NewsTest.scrollToEnd(people, list);
        Portal.waitFor(() -> adapter.getData().size() == 23);
        Portal.down();
        // refresh() returns only once the spinner stops, so a failed refresh must end the spinner
        // and also show the network error.
        refresh(people);
        assertTrue(failed(error));
    }

    /** Reply letters and questions page by 20; after a failed second page a tap on the error reloads the first
     * page, without duplicates. */
    @Test
    public void failedSecondPageReloadsWithoutDuplicates() throws Exception {
        Path dir = data();
        change(dir, "letters.json", rows -> twentyMore(rows, "chnlId", "1421", "letterId"));
        change(dir, "docs.json", rows -> twentyMore(rows, "chnlid", "31022", "docid"));
        serve(dir);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The question page is opened before the tab is switched, so both lists load from the
        // changed portal at the same time.
        UIHelper.showSimpleBack(main, SimpleBackPage.QUESTION_MODULE, "31022", "业务咨询");
        Fragment questions = content(Portal.next(main, SimpleBackActivity.class));
        Fragment letters = page(tab(main, 3, "公众参与"), ReplyArticleListFragment.class);
        for (Fragment f : new Fragment[] {letters, questions}) {
            ListView list = list(f, 20);
            final View error = f.getView().findViewById(R.id.error_layout);
            // The outage begins only after the first page of 20 has loaded, so only the second
            // page fails.
            Portal.down();
            NewsTest.scrollToEnd((AbsListView.OnScrollListener) f, list);
            Portal.waitFor(() -> failed(error));
            use();
            // A tap on the error reloads from the first page; a count of 20 rather than 40 means
            // the old rows were replaced, not added to.
            error.performClick();
            Portal.waitFor(() -> error.getVisibility() == View.GONE);
            assertEquals(20, ((ListBaseAdapter<?>) list.getAdapter()).getData().size());
        }
    }
}
