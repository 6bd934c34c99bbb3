/*
 * Shows the information-publicity menu: a set of entries that each open a section page, plus a
 * search entry. onCreateView inflates the layout, ButterKnife injects the fields through the
 * generated injector, and initView then registers this fragment as the click listener of each
 * view. onClick maps the clicked view's id to a page kind, a module id string and a title from
 * resources. Injection has to come before initView, otherwise the listener calls would hit null
 * fields.
 */
package net.quamebex.fjsl.fragment.infopubilc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import net.quamebex.fjsl.R;
import net.quamebex.fjsl.base.BaseFragment;
import net.quamebex.fjsl.bean.SimpleBackPage;
import net.quamebex.fjsl.util.UIHelper;

public class FragmentInfo extends BaseFragment {

	/**
	 * These fields are left package-private because the generated injector in this package assigns
	 * them directly.
	 */
	@InjectView(R.id.info_profile_information) View mRlProfileInformation;
	@InjectView(R.id.info_gov_info_public) View mRlGovInfoPublic;
	@InjectView(R.id.info_special_column)View mRlSpecialColumn;
	@InjectView(R.id.info_construction_management)View mRlConstructionManagement;
	@InjectView(R.id.info_program_planning)View mRlProgramPlanning;
	@InjectView(R.id.info_regulatory_document)View mRlRegulatoryDocument;
	@InjectView(R.id.info_personnel_information)View mRlPersonnelInformation;
	@InjectView(R.id.info_funds_information)View mRlFundsInformation;
	@InjectView(R.id.info_party_construction_work)View mRlPartyConstructionWork;
	@InjectView(R.id.info_discipline_inspection_and_supervision)View mRlDisciplineInspectionAndSupervision;	
	@InjectView(R.id.info_policy_interpretation)View mRlPolicyInterpretation;     
	@InjectView(R.id.info_power_operation)View mRlPowerOperation; 	
	@InjectView(R.id.tv_search)View mRlSearch; 	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Passing null as the parent means the layout's root parameters are not resolved against
		// the container.
		View v = inflater.inflate(R.layout.fragment_info, null);
		// Fills the annotated fields from v; initView below relies on them being non-null.
		ButterKnife.inject(this, v);
		initView(v);
		return v;
	}

	@Override
	public void onClick(View view){
		switch (view.getId()) {
		// The profile and government-disclosure entries open through showInfoPublic with only a
		// page kind and no module id.
		case R.id.info_profile_information:
			UIHelper.showInfoPublic(getActivity(), SimpleBackPage.PROFILE_INFO);
			break;
		case R.id.info_gov_info_public:
			UIHelper.showInfoPublic(getActivity(), SimpleBackPage.GOV_INFO_PUBLIC);
			break;
		case R.id.info_special_column:
			// Unlike the other entries, this one calls the showSimpleBack overload that takes an
			// extra boolean, passed as false.
			UIHelper.showSimpleBack(getActivity(), SimpleBackPage.SPECIAL_COLUMN, "31027", getResources().getString(R.string.special_column),false);
			break;
		case R.id.info_construction_management:
			// Most entries open the COMMON_PAGE_MODULE page; program planning and discipline
			// inspection open ARTICLE_LIST instead. Each passes its own module id literal and a
			// title from resources.
			UIHelper.showSimpleBack(getActivity(), SimpleBackPage.COMMON_PAGE_MODULE, "30914", getResources().getString(R.string.construction_management));
			break;
		case R.id.info_program_planning:
			UIHelper.showSimpleBack(getActivity(), SimpleBackPage.ARTICLE_LIST, "30918", getResources().getString(R.string.program_planning));
			break;
		case R.id.info_regulatory_document:
			UIHelper.showSimpleBack(getActivity(), SimpleBackPage.COMMON_PAGE_MODULE, "30932", getResources().getString(R.string.regulatory_document));
			break;
		case R.id.info_personnel_information:
			UIHelper.showSimpleBack(getActivity(), SimpleBackPage.COMMON_PAGE_MODULE, "30946", getResources().getString(R.string.personnel_information));
			break;
		case R.id.info_funds_information:
			UIHelper.showSimpleBack(getActivity(), SimpleBackPage.COMMON_PAGE_MODULE, "30926", getResources().getString(R.string.funds_information));
			break;
		case R.id.info_party_construction_work:
			UIHelper.showSimpleBack(getActivity(), SimpleBackPage.COMMON_PAGE_MODULE, "30930", getResources().getString(R.string.party_construction_work));
			break;
		case R.id.info_discipline_inspection_and_supervision:
			UIHelper.showSimpleBack(getActivity(), SimpleBackPage.ARTICLE_LIST, "30931", getResources().getString(R.string.discipline_inspection_and_supervision));
			break;
		case R.id.info_policy_interpretation:
			UIHelper.showSimpleBack(getActivity(), SimpleBackPage.COMMON_PAGE_MODULE, "30922", getResources().getString(R.string.policy_interpretation));
			break;
		case R.id.info_power_operation:
			UIHelper.showSimpleBack(getActivity(), SimpleBackPage.COMMON_PAGE_MODULE, "30978", getResources().getString(R.string.power_operation));
			break;
		case R.id.tv_search:
			UIHelper.showSearchView(getActivity());
			break;

		default:
			break;
		}
	}

	/**
	 * The view argument is not used; every listener is set on an injected field.
	 */
	@Override
	public void initView(final View view) {
		mRlProfileInformation.setOnClickListener(this);
		mRlGovInfoPublic.setOnClickListener(this);
		mRlSpecialColumn.setOnClickListener(this);
		mRlConstructionManagement.setOnClickListener(this);
		mRlProgramPlanning.setOnClickListener(this);
		mRlRegulatoryDocument.setOnClickListener(this);
		mRlPersonnelInformation.setOnClickListener(this);
		mRlFundsInformation.setOnClickListener(this);
		mRlPartyConstructionWork.setOnClickListener(this);
		mRlDisciplineInspectionAndSupervision.setOnClickListener(this);
		mRlPolicyInterpretation.setOnClickListener(this);
		mRlPowerOperation.setOnClickListener(this);
		mRlSearch.setOnClickListener(this);
		
	}

}
