/*
 * Binds the seven clickable views of the home layout to FragmentHome's fields by resource id, and
 * clears them again. inject looks up each view with findRequiredView, which fails with the quoted
 * field name in its message when the id is missing from the layout. reset sets every field back to
 * null so the fragment stops holding views.
 */
package net.quamebex.fjsl.fragment;

import android.view.View;

import butterknife.ButterKnife;

import net.quamebex.fjsl.R;

public class FragmentHome$$ViewInjector<T extends net.quamebex.fjsl.fragment.FragmentHome> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_current_affairs, "field 'mCurrentAffairs'");
    target.mCurrentAffairs = view;
    view = finder.findRequiredView(source, R.id.home_province_gov, "field 'mProvinceGov'");
    target.mProvinceGov = view;
    view = finder.findRequiredView(source, R.id.home_water_news, "field 'mRlWaterNews'");
    target.mRlWaterNews = view;
    view = finder.findRequiredView(source, R.id.home_online_service, "field 'mRlonlineService'");
    target.mRlonlineService = view;
    view = finder.findRequiredView(source, R.id.home_information_public, "field 'mRlInformationPublic'");
    target.mRlInformationPublic = view;
    view = finder.findRequiredView(source, R.id.home_flood_control_pda, "field 'mRlFloodControlPda'");
    target.mRlFloodControlPda = view;
    view = finder.findRequiredView(source, R.id.tv_search, "field 'mRlSearch'");
    target.mRlSearch = view;
  }

  /**
   * Must stay in step with inject field for field; a field bound there but not cleared here keeps
   * its view alive.
   */
  @Override public void reset(T target) {
    target.mCurrentAffairs = null;
    target.mProvinceGov = null;
    target.mRlWaterNews = null;
    target.mRlonlineService = null;
    target.mRlInformationPublic = null;
    target.mRlFloodControlPda = null;
    target.mRlSearch = null;
  }
}
