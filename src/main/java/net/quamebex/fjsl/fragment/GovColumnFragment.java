/*
 * Changes column clicks so that a column whose description contains "机构职能" opens the profile info
 * page, while every other column keeps ColumnFragment's handling.
 */
package net.quamebex.fjsl.fragment;

import net.quamebex.fjsl.bean.Column;
import net.quamebex.fjsl.bean.SimpleBackPage;
import net.quamebex.fjsl.util.UIHelper;

public class GovColumnFragment extends ColumnFragment {
	@Override
	public void columnClick(int i, Column c) {
		String chnldesc = c.getChnldesc();
		if (chnldesc.contains("机构职能")) {
			UIHelper.showInfoPublic(getActivity(), SimpleBackPage.PROFILE_INFO);
		} else {
			super.columnClick(i, c);
		}
	}

}
