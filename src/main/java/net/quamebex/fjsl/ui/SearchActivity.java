/*
 * Full-text search screen in which a keyword box and a button drive one SearchArticleFragment that
 * holds the result list. onCreate adds the fragment, and each button click either empties it or
 * asks it to load results for the trimmed keyword.
 */
package net.quamebex.fjsl.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import net.quamebex.fjsl.R;
import net.quamebex.fjsl.fragment.SearchArticleFragment;
import net.quamebex.fjsl.util.StringUtils;

/**
 * 全文搜索：关键字输入框与搜索结果列表
 */
public class SearchActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText mKeyword;
    private SearchArticleFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        setTitle(R.string.search);
        mKeyword = (EditText) findViewById(R.id.et_keyword);
        findViewById(R.id.btn_search).setOnClickListener(this);
        mFragment = new SearchArticleFragment();
        // This runs on every create, including after recreation, so mFragment always refers to the
        // fragment added here.
        getSupportFragmentManager().beginTransaction().replace(R.id.search_content, mFragment).commit();
    }

    @Override
    public void onClick(View v) {
        String key = mKeyword.getText().toString().trim();
        // A keyword made only of spaces counts as empty, so the list is emptied and no search is
        // asked for.
        if (StringUtils.isEmpty(key)) {
            mFragment.setEmpty();
        } else {
            mFragment.getWaterList(key);
        }
    }
}
