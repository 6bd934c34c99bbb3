/*
 * Binds the list, the swipe-refresh container and the empty/error layout of
 * ProvinceGovArticleListFragment to its fields, casting each to its widget type, and reset nulls
 * them. findRequiredView fails when an id is missing, and castView fails when the view is not of
 * the field's type; both name the field in their message.
 */
package net.quamebex.fjsl.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import net.quamebex.fjsl.R;
import net.quamebex.fjsl.widget.EmptyLayout;

public class ProvinceGovArticleListFragment$$ViewInjector<T extends net.quamebex.fjsl.fragment.ProvinceGovArticleListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swiperefreshlayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swiperefreshlayout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
    target.mListView = (ListView) finder.castView(view, R.id.listview, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'");
    target.mErrorLayout = (EmptyLayout) finder.castView(view, R.id.error_layout, "field 'mErrorLayout'");
  }

  @Override public void reset(T target) {
    target.mSwipeRefreshLayout = null;
    target.mListView = null;
    target.mErrorLayout = null;
  }
}
