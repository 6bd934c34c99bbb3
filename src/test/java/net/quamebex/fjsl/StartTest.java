package net.quamebex.fjsl;

import android.view.View;
import android.widget.TabWidget;
import android.widget.TextView;

import net.quamebex.fjsl.app.AppContext;
import net.quamebex.fjsl.fragment.FragmentHome;
import net.quamebex.fjsl.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        Portal.start();
    }

    @Test
    public void launcherShowsTheFourTabs() throws Exception {
        final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        TabWidget tabs = activity.findViewById(android.R.id.tabs);
        assertEquals(4, tabs.getTabCount());
        assertEquals("首页", ((TextView) tabs.getChildTabViewAt(0).findViewById(android.R.id.title)).getText().toString());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("首页") instanceof FragmentHome);
        Portal.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(R.id.cycleView) != null
                        && ((android.view.ViewGroup) activity.findViewById(R.id.cycleView)).getChildCount() > 0;
            }
        });
        tabs.getChildTabViewAt(2).performClick();
        assertEquals(2, AppContext.tabHost.getCurrentTab());
    }
}
