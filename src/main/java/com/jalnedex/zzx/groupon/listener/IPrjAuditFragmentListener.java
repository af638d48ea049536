/*
 * Callback passing a list of AuditInfo entries and a status description for the implementer's list
 * view.
 */
package com.jalnedex.zzx.groupon.listener;

import com.jalnedex.zzx.groupon.model.AuditInfo;

import java.util.List;

public interface IPrjAuditFragmentListener {

	void updateListView(List<AuditInfo> auditInfos, String statusDes);

}
