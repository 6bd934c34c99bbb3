/*
 * Builds the main screen as a tab host of four fragment pages and publishes that host through the
 * static AppContext.tabHost, so other code can switch tabs. Tab i gets title i from
 * main_tab_titles and fragment class TABS[i], and the title also serves as the tab tag. After the
 * tabs are added, it starts a check for a newer app version.
 */
package net.quamebex.fjsl.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import net.quamebex.fjsl.R;
import net.quamebex.fjsl.app.AppContext;
import net.quamebex.fjsl.fragment.FragmentHome;
import net.quamebex.fjsl.fragment.FragmentNewsViewPagePublic;
import net.quamebex.fjsl.fragment.infopubilc.FragmentInfo;
import net.quamebex.fjsl.fragment.publicparticipation.FragmentPublic;
import net.quamebex.fjsl.util.PostUtils;
import net.quamebex.fjsl.widget.MyFragmentTabHost;

/**
 * 主界面：首页、水利资讯、信息公开、公众参与四个选项卡
 */
public class MainActivity extends AppCompatActivity {

    /**
     * The order here fixes each tab's index: 0 is FragmentHome, 1 FragmentNewsViewPagePublic, 2
     * FragmentInfo and 3 FragmentPublic. The titles array must have at least this many entries.
     */
    private static final Class<?>[] TABS = {FragmentHome.class, FragmentNewsViewPagePublic.class,
            FragmentInfo.class, FragmentPublic.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        MyFragmentTabHost tabHost = (MyFragmentTabHost) findViewById(android.R.id.tabhost);
        // setup must run before addTab, and realtabcontent is the container that shows the
        // selected fragment.
        tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        String[] titles = getResources().getStringArray(R.array.main_tab_titles);
        for (int i = 0; i < TABS.length; i++) {
            tabHost.addTab(tabHost.newTabSpec(titles[i]).setIndicator(titles[i]), TABS[i], null);
        }
        AppContext.tabHost = tabHost;
        // 检查新版本
        PostUtils.getNewestAppVersion(this);
    }
}
