package net.quamebex.fjsl.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.quamebex.fjsl.R;

public class ColumnAdapter$ViewHolder$$ViewInjector<T extends ColumnAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'title'");
    target.title = finder.castView(view, R.id.tv_title, "field 'title'");
  }

  @Override public void reset(T target) {
    target.title = null;
  }
}
