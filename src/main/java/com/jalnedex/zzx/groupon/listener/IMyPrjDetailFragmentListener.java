/*
 * Callback giving the implementer a MyProjectDetailInfo to update its project status view.
 */
package com.jalnedex.zzx.groupon.listener;

import com.jalnedex.zzx.groupon.model.MyProjectDetailInfo;

public interface IMyPrjDetailFragmentListener {

	void updateProjectStatusView(MyProjectDetailInfo prjDetailInfo);

}
