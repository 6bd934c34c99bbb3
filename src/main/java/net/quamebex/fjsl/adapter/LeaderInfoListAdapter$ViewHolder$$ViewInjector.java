package net.quamebex.fjsl.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.quamebex.fjsl.R;

public class LeaderInfoListAdapter$ViewHolder$$ViewInjector<T extends LeaderInfoListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'title'");
    target.title = finder.castView(view, R.id.tv_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.leader_image, "field 'leaderImage'");
    target.leaderImage = finder.castView(view, R.id.leader_image, "field 'leaderImage'");
    view = finder.findRequiredView(source, R.id.module_alias, "field 'moduleAlias'");
    target.moduleAlias = finder.castView(view, R.id.module_alias, "field 'moduleAlias'");
  }

  @Override public void reset(T target) {
    target.title = null;
    target.leaderImage = null;
    target.moduleAlias = null;
  }
}
