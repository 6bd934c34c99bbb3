/*
 * Robolectric tests for the home tab of MainActivity: the image banner, the entry buttons and the
 * links to other apps. setUp calls Portal.start, builds the activity and clears recorded dialogs,
 * so each test sees only its own. The tests read started intents from the activity's shadow, and
 * Portal.next yields the started SimpleBackActivity so its title or views can be checked.
 */
package net.quamebex.fjsl;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import net.quamebex.fjsl.app.AppContext;
import net.quamebex.fjsl.bean.SimpleBackPage;
import net.quamebex.fjsl.ui.MainActivity;
import net.quamebex.fjsl.ui.SearchActivity;
import net.quamebex.fjsl.ui.SimpleBackActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        Portal.start();
        main = Robolectric.setupActivity(MainActivity.class);
        // Clearing the recorded dialogs means getLatestDialog in otherApps returns only the dialog
        // its own click opens.
        ShadowDialog.reset();
    }

    /** The banner shows the three newest image news, long titles cut, and a tap opens the article. */
    @Test
    public void banner() throws Exception {
        // ImageCycleView adds the ViewPager first and the title TextView second, so child indexes
        // 0 and 1 pick them.
        ViewGroup cycle = main.findViewById(R.id.cycleView);
        final ViewPager pager = (ViewPager) cycle.getChildAt(0);
        // Waits until the adapter is set and the first page's image has been loaded.
        Portal.waitFor(() -> pager.getAdapter() != null && ((ImageView) pager.getChildAt(0)).getDrawable() != null);
        assertEquals(3, pager.getAdapter().getCount());
        TextView title = (TextView) cycle.getChildAt(1);
        assertEquals("全省水利工作会议在福州召开", title.getText().toString());
        pager.setCurrentItem(2);
        // Selecting page 2 fires onPageSelected, which updates the title strip, and a long title
        // is expected to arrive already shortened with an ellipsis.
        assertEquals("闽江流域水量调度方案通过专家评审并正式印..." , title.getText().toString());
        // The started intent must carry the article page, the doc id as module id and the column
        // name as module name, the extras that getSimpleBackIntent writes.
        pager.getChildAt(0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SimpleBackPage.ARTICLE_DETAIL, intent.getSerializableExtra("BUNDLE_KEY_PAGE"));
        assertEquals("3950001", intent.getStringExtra("BUNDLE_KEY_MODULEID"));
        assertEquals("水利资讯", intent.getStringExtra("BUNDLE_KEY_MODULENAME"));
    }

    /** The entries open search, current affairs, provincial news and the two other tabs. */
    @Test
    public void entries() {
        main.findViewById(R.id.tv_search).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.home_current_affairs).performClick();
        // SimpleBackActivity takes its title from the module-name extra, so the title shows which
        // page was opened.
        assertEquals("时事要闻", Portal.next(main, SimpleBackActivity.class).getTitle());
        main.findViewById(R.id.home_province_gov).performClick();
        assertEquals("省政府要闻", Portal.next(main, SimpleBackActivity.class).getTitle());
        main.findViewById(R.id.home_water_news).performClick();
        // This entry switches the shared tab host instead of starting an activity.
        assertEquals(1, AppContext.tabHost.getCurrentTab());
        // Returns to the home tab and drains the looper so that the next entry's view is on
        // screen.
        AppContext.tabHost.setCurrentTab(0);
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.home_information_public).performClick();
        assertEquals(2, AppContext.tabHost.getCurrentTab());
    }

    /** The other apps: launched when installed, else a dialog whose confirm opens the download. */
    @Test
    public void otherApps() {
        // No launcher is registered for that app, so openApp shows the download dialog.
        main.findViewById(R.id.home_flood_control_pda).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("未找到防汛掌上通，是否下载APP?",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent download = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        // Only the path of the download address is checked.
        assertEquals("/GoogleMap.apk", download.getData().getPath());

        // Registering a launcher activity for the package makes getLaunchIntentForPackage return
        // an intent, so openApp starts the app instead of showing the dialog.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("net.quamebex.android.mztapp");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "net.quamebex.android.mztapp";
        info.activityInfo.name = "net.quamebex.android.mztapp.Main";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(launcher, info);
        main.findViewById(R.id.home_online_service).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("net.quamebex.android.mztapp", started.getComponent().getPackageName());
    }
}
