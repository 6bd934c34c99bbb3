/*
 * Finds the required view rl_find_osc in the source and stores it in the fragment's mFindOSCer
 * field. findRequiredView fails with the quoted field description when that view is absent, and
 * reset sets the field back to null.
 */
package net.quamebex.fjsl.fragment.publicparticipation;

import android.view.View;

import butterknife.ButterKnife;

import net.quamebex.fjsl.R;

public class FindMailFragment$$ViewInjector<T extends net.quamebex.fjsl.fragment.publicparticipation.FindMailFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.rl_find_osc, "field 'mFindOSCer'");
      target.mFindOSCer = view;
    }

    @Override public void reset(T target) {
      target.mFindOSCer = null;
    }
  }
