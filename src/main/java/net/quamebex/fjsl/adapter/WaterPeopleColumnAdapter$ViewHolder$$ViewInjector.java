/*
 * Binds the single title view of a WaterPeopleColumnAdapter.ViewHolder, found through
 * ButterKnife.inject, and clears it on reset.
 */
package net.quamebex.fjsl.adapter;

import android.view.View;

import butterknife.ButterKnife;

import net.quamebex.fjsl.R;

public class WaterPeopleColumnAdapter$ViewHolder$$ViewInjector<T extends WaterPeopleColumnAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This throws, naming the field, if the layout has no tv_title.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'title'");
    target.title = finder.castView(view, R.id.tv_title, "field 'title'");
  }

  @Override public void reset(T target) {
    target.title = null;
  }
}
