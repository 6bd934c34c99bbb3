/*
 * Binds the thirteen clickable views of FragmentInfo's layout to its fields, and unbinds them
 * again. inject looks up each id in the source through ButterKnife's finder and assigns the result
 * straight to the target's field. findRequiredView fails with the quoted field description when
 * the id is not found. reset nulls exactly the same fields, so the fragment stops holding the
 * views.
 */
package net.quamebex.fjsl.fragment.infopubilc;

import android.view.View;

import butterknife.ButterKnife;

import net.quamebex.fjsl.R;

public class FragmentInfo$$ViewInjector<T extends FragmentInfo> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.info_profile_information, "field 'mRlProfileInformation'");
    target.mRlProfileInformation = view;
    view = finder.findRequiredView(source, R.id.info_gov_info_public, "field 'mRlGovInfoPublic'");
    target.mRlGovInfoPublic = view;
    view = finder.findRequiredView(source, R.id.info_special_column, "field 'mRlSpecialColumn'");
    target.mRlSpecialColumn = view;
    view = finder.findRequiredView(source, R.id.info_construction_management, "field 'mRlConstructionManagement'");
    target.mRlConstructionManagement = view;
    view = finder.findRequiredView(source, R.id.info_program_planning, "field 'mRlProgramPlanning'");
    target.mRlProgramPlanning = view;
    view = finder.findRequiredView(source, R.id.info_regulatory_document, "field 'mRlRegulatoryDocument'");
    target.mRlRegulatoryDocument = view;
    view = finder.findRequiredView(source, R.id.info_personnel_information, "field 'mRlPersonnelInformation'");
    target.mRlPersonnelInformation = view;
    view = finder.findRequiredView(source, R.id.info_funds_information, "field 'mRlFundsInformation'");
    target.mRlFundsInformation = view;
    view = finder.findRequiredView(source, R.id.info_party_construction_work, "field 'mRlPartyConstructionWork'");
    target.mRlPartyConstructionWork = view;
    view = finder.findRequiredView(source, R.id.info_discipline_inspection_and_supervision, "field 'mRlDisciplineInspectionAndSupervision'");
    target.mRlDisciplineInspectionAndSupervision = view;
    view = finder.findRequiredView(source, R.id.info_policy_interpretation, "field 'mRlPolicyInterpretation'");
    target.mRlPolicyInterpretation = view;
    view = finder.findRequiredView(source, R.id.info_power_operation, "field 'mRlPowerOperation'");
    target.mRlPowerOperation = view;
    // The search field is bound to R.id.tv_search, not an info_ id. FragmentInfo.onClick matches
    // that same id to open search.
    view = finder.findRequiredView(source, R.id.tv_search, "field 'mRlSearch'");
    target.mRlSearch = view;
  }

  /**
   * Must mirror inject field for field: a view bound above but not cleared here stays referenced
   * by the fragment.
   */
  @Override public void reset(T target) {
    target.mRlProfileInformation = null;
    target.mRlGovInfoPublic = null;
    target.mRlSpecialColumn = null;
    target.mRlConstructionManagement = null;
    target.mRlProgramPlanning = null;
    target.mRlRegulatoryDocument = null;
    target.mRlPersonnelInformation = null;
    target.mRlFundsInformation = null;
    target.mRlPartyConstructionWork = null;
    target.mRlDisciplineInspectionAndSupervision = null;
    target.mRlPolicyInterpretation = null;
    target.mRlPowerOperation = null;
    target.mRlSearch = null;
  }
}
