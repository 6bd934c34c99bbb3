/*
 * Binds the three views that WaterPeopleFragment declares by resource id into its fields, and
 * clears them again. findRequiredView is given a description naming each field, which is used in
 * its error when a view is missing. inject must run on an inflated layout, as onCreateView does;
 * reset nulls the same three fields so the fragment no longer holds those views.
 */
package net.quamebex.fjsl.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import net.quamebex.fjsl.R;
import net.quamebex.fjsl.widget.EmptyLayout;

public class WaterPeopleFragment$$ViewInjector<T extends net.quamebex.fjsl.fragment.WaterPeopleFragment>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, final T fragment, Object source)
  {
    fragment.mSwipeRefreshLayout = (SwipeRefreshLayout)finder.castView(finder.findRequiredView(source, R.id.swiperefreshlayout, "field 'mSwipeRefreshLayout'"), R.id.swiperefreshlayout, "field 'mSwipeRefreshLayout'");
    fragment.mListView = (ListView)finder.castView(finder.findRequiredView(source, R.id.listview, "field 'mListView'"), R.id.listview, "field 'mListView'");
    fragment.mErrorLayout = (EmptyLayout)finder.castView(finder.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'"), R.id.error_layout, "field 'mErrorLayout'");
  }

  @Override
  public void reset(T fragment)
  {
    fragment.mSwipeRefreshLayout = null;
    fragment.mListView = null;
    fragment.mErrorLayout = null;
  }
}
