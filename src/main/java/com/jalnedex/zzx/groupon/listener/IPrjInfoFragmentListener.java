/*
 * Callback passing a NewProjectDetailInfo for the implementer to update its view.
 */
package com.jalnedex.zzx.groupon.listener;

import com.jalnedex.zzx.groupon.model.NewProjectDetailInfo;

public interface IPrjInfoFragmentListener {

	void updateView(NewProjectDetailInfo pInfo);

}
