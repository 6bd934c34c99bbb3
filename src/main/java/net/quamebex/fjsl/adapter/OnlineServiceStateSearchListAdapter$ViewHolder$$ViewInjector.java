package net.quamebex.fjsl.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.quamebex.fjsl.R;

public class OnlineServiceStateSearchListAdapter$ViewHolder$$ViewInjector<T extends OnlineServiceStateSearchListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'title'");
    target.title = finder.castView(view, R.id.tv_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_applyname, "field 'applyName'");
    target.applyName = finder.castView(view, R.id.tv_applyname, "field 'applyName'");
    view = finder.findRequiredView(source, R.id.tv_itemreldate, "field 'itemReldate'");
    target.itemReldate = finder.castView(view, R.id.tv_itemreldate, "field 'itemReldate'");
    view = finder.findRequiredView(source, R.id.tv_promiseendday, "field 'promiseEndday'");
    target.promiseEndday = finder.castView(view, R.id.tv_promiseendday, "field 'promiseEndday'");
    view = finder.findRequiredView(source, R.id.tv_handlestate, "field 'handleState'");
    target.handleState = finder.castView(view, R.id.tv_handlestate, "field 'handleState'");
  }

  @Override public void reset(T target) {
    target.title = null;
    target.applyName = null;
    target.itemReldate = null;
    target.promiseEndday = null;
    target.handleState = null;
  }
}
