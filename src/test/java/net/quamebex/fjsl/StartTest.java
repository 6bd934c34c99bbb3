/*
 * Checks the launcher's tab bar under Robolectric: the tab count, each tab's title, the fragment
 * shown under that title's tag, and that a tap on the tab already shown refills the news list.
 * Portal.start() runs before every test. Each tap is followed by idling the main looper, so work
 * the click queued there runs before the checks.
 */
package net.quamebex.fjsl;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import net.quamebex.fjsl.app.AppContext;
import net.quamebex.fjsl.base.ListBaseAdapter;
import net.quamebex.fjsl.fragment.FragmentHome;
import net.quamebex.fjsl.fragment.FragmentNewsViewPagePublic;
import net.quamebex.fjsl.fragment.infopubilc.FragmentInfo;
import net.quamebex.fjsl.fragment.publicparticipation.FragmentPublic;
import net.quamebex.fjsl.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        Portal.start();
    }

    /** The launcher shows the four tabs in order, a tap switches, a tap on the shown tab reloads its page. */
    @Test
    public void launcherTabs() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        TabWidget tabs = main.findViewById(android.R.id.tabs);
        String[] titles = {"首页", "水利资讯", "信息公开", "公众参与"};
        Class<?>[] pages = {FragmentHome.class, FragmentNewsViewPagePublic.class, FragmentInfo.class,
                FragmentPublic.class};
        assertEquals(4, tabs.getTabCount());
        // Going from the last tab down to the first makes each tap after the first move to a
        // different tab, and the loop ends back on tab 0.
        for (int i = 3; i >= 0; i--) {
            tabs.getChildTabViewAt(i).performClick();
            // Runs what the click queued on the main looper, such as a fragment commit, before the
            // fragment manager is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, AppContext.tabHost.getCurrentTab());
            assertEquals(titles[i], ((TextView) tabs.getChildTabViewAt(i).findViewById(android.R.id.title)).getText());
            // Pages are looked up by tag, with the title as the tag, so titles and pages must stay
            // in tab order.
            assertTrue(pages[i].isInstance(main.getSupportFragmentManager().findFragmentByTag(titles[i])));
        }

        tabs.getChildTabViewAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment news = main.getSupportFragmentManager().findFragmentByTag("水利资讯");
        final ListView list = news.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.listview);
        // Clearing only after the first full load means the later return to 21 rows can come only
        // from a fresh load.
        Portal.waitFor(() -> list.getAdapter().getCount() == 21);
        ((ListBaseAdapter<?>) list.getAdapter()).clear();
        assertEquals(0, list.getAdapter().getCount());
        // A second tap on the current tab; the list was just emptied, so it reaches 21 rows again
        // only if this tap reloads the page.
        tabs.getChildTabViewAt(1).performClick();
        Portal.waitFor(() -> list.getAdapter().getCount() == 21);
    }
}
