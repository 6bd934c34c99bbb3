/*
 * Copies the three views of the question list fragment out of an inflated layout into its fields,
 * and clears them again. inject looks up each id under the given source and casts the result to
 * the field's type. reset nulls the same three fields, so the target stops holding the views.
 */
package net.quamebex.fjsl.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import net.quamebex.fjsl.R;
import net.quamebex.fjsl.widget.EmptyLayout;

/**
 * @ClassName: QuestionFragment$$ViewInjector
 * @Description: TODO(Generate  Code)
 */
public class QuestionFragment$$ViewInjector<T extends net.quamebex.fjsl.fragment.QuestionFragment>
        implements ButterKnife.Injector<T>
{
    public void inject(ButterKnife.Finder finder, T target, Object source)
    {
        // Each lookup is required, so a layout without one of these ids fails here, with the field
        // name in the message.
        target.mSwipeRefreshLayout = (SwipeRefreshLayout)finder.castView(finder.findRequiredView(source, R.id.swiperefreshlayout, "field 'mSwipeRefreshLayout'"), R.id.swiperefreshlayout, "field 'mSwipeRefreshLayout'");
        target.mListView = (ListView)finder.castView(finder.findRequiredView(source, R.id.listview, "field 'mListView'"), R.id.listview, "field 'mListView'");
        target.mErrorLayout = (EmptyLayout)finder.castView(finder.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'"), R.id.error_layout, "field 'mErrorLayout'");
    }

    public void reset(T target)
    {
        target.mSwipeRefreshLayout = null;
        target.mListView = null;
        target.mErrorLayout = null;
    }

}
