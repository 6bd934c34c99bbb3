/*
 * Binds the five row views of a WaterNewsAdapter.ViewHolder, each by its id, from a row view.
 * ButterKnife.inject in the holder's constructor reaches this class by its name, and reset
 * releases the references again.
 */
package net.quamebex.fjsl.adapter;

import android.view.View;

import butterknife.ButterKnife;

import net.quamebex.fjsl.R;

public class WaterNewsAdapter$ViewHolder$$ViewInjector<T extends WaterNewsAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the quoted field, when the layout lacks the id. castView
    // fits the view to the field's type. The fields are filled in order, and the first missing
    // view stops the binding.
    view = finder.findRequiredView(source, R.id.iv_tip, "field 'tip'");
    target.tip = finder.castView(view, R.id.iv_tip, "field 'tip'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'title'");
    target.title = finder.castView(view, R.id.tv_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_another_title, "field 'anotherTitle'");
    target.anotherTitle = finder.castView(view, R.id.tv_another_title, "field 'anotherTitle'");
    view = finder.findRequiredView(source, R.id.tv_create_time, "field 'createTime'");
    target.createTime = finder.castView(view, R.id.tv_create_time, "field 'createTime'");
    view = finder.findRequiredView(source, R.id.ll_create_time, "field 'llTime'");
    target.llTime = finder.castView(view, R.id.ll_create_time, "field 'llTime'");
  }

  /**
   * Clears all five fields set by inject, so the holder no longer refers to the row's views.
   */
  @Override public void reset(T target) {
    target.tip = null;
    target.title = null;
    target.anotherTitle = null;
    target.createTime = null;
    target.llTime = null;
  }
}
