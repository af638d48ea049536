/*
 * The full set of acceptance stages for a project: a version string, a product string and the list
 * of AuditInfo stages.
 */
package com.jalnedex.zzx.groupon.model;

import java.io.Serializable;
import java.util.List;

/**
 * 项目的整套验收环节
 */
public class ProjCheckInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String version;
	private String product;
	/**
	 * The stages keep their list order and are null until set. Each stage's item lists stay as
	 * JSON text.
	 */
	private List<AuditInfo> auditList;

	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public String getProduct() {
		return product;
	}
	public void setProduct(String product) {
		this.product = product;
	}
	public List<AuditInfo> getAuditList() {
		return auditList;
	}
	public void setAuditList(List<AuditInfo> auditList) {
		this.auditList = auditList;
	}
}
