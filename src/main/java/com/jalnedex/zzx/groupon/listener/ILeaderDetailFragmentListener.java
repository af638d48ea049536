/*
 * Callback handing the implementer a LeaderDetailInfo2 so it can refresh its view.
 */
package com.jalnedex.zzx.groupon.listener;

import com.jalnedex.zzx.groupon.model.LeaderDetailInfo2;

public interface ILeaderDetailFragmentListener {

	public void updateView(LeaderDetailInfo2 detailInfo);

}
