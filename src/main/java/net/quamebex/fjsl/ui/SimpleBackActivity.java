/*
 * Hosts any page listed in SimpleBackPage. The page enum in the intent names the fragment class,
 * and all of the intent's extras become that fragment's arguments. The title is the module-name
 * extra, or the page's own title string resource when that extra is empty.
 */
package net.quamebex.fjsl.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import net.quamebex.fjsl.bean.SimpleBackPage;
import net.quamebex.fjsl.util.StringUtils;

/**
 * 承载 SimpleBackPage 页面和详情页：Intent 的参数即页面 Fragment 的参数，
 * 标题为 BUNDLE_KEY_MODULENAME，未传入时为页面自己的标题
 */
public class SimpleBackActivity extends AppCompatActivity {

    public static final String BUNDLE_KEY_PAGE = "BUNDLE_KEY_PAGE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SimpleBackPage page = (SimpleBackPage) getIntent().getSerializableExtra(BUNDLE_KEY_PAGE);
        String title = getIntent().getStringExtra("BUNDLE_KEY_MODULENAME");
        // For example, showInfoPublic passes a null name, so the page's own title resource is
        // used.
        setTitle(StringUtils.isEmpty(title) ? getString(page.getTitle()) : title);
        // This runs only on first creation, because after recreation the fragment manager restores
        // the fragment already in android.R.id.content and another replace would build a second
        // instance.
        if (savedInstanceState == null) {
            Fragment fragment = Fragment.instantiate(this, page.getClz().getName(), getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        }
    }
}
