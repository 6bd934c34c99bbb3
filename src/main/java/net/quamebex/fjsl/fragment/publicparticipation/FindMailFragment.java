/*
 * A fragment with one clickable view that opens FindMailInfoActivity. onCreateView inflates the
 * layout and binds mFindOSCer through ButterKnife, then initView makes the fragment that view's
 * click listener, so onClick sends taps on rl_find_osc to showFindUser.
 */
package net.quamebex.fjsl.fragment.publicparticipation;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import net.quamebex.fjsl.R;
import net.quamebex.fjsl.base.BaseFragment;
import net.quamebex.fjsl.ui.FindMailInfoActivity;

public class FindMailFragment extends BaseFragment {

	@InjectView(R.id.rl_find_osc)
	View mFindOSCer;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_explore, null);
		// Binding must happen before initView, because initView dereferences mFindOSCer.
		ButterKnife.inject(this, view);
		initView(view);
		return view;
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.rl_find_osc) {
			showFindUser();
		}
	}

	@Override
	public void initView(View view) {
		mFindOSCer.setOnClickListener(this);
	}

	@Override
	public void initData() {
	}

	private void showFindUser() {
		Intent searchIntent = new Intent();
		// An explicit intent with no extras; getActivity() must be attached when the tap arrives.
		searchIntent.setClass(getActivity(), FindMailInfoActivity.class);
		getActivity().startActivity(searchIntent);
	}

}
