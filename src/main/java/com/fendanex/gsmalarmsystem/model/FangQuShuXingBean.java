/*
 * Carries one FangQuShuXing record as plain strings; DBHelper replaces, queries and deletes rows
 * keyed on username, position and devicetitle.
 */
package com.fendanex.gsmalarmsystem.model;

import java.io.Serializable;

/**
 * Holds one FangQuShuXing row as strings: a zone's type index (xinXi), warn flag (isShow) and NOC
 * flag (isYouXian).
 */
public class FangQuShuXingBean implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Only settable: DBHelper fills it from column 0, and no getter reads it back.
	 */
	private String id;
	private String username;
	private String devicetitle;
	private String xinXi;
	private String isShow;
	private String isYouXian;
	private String position;
	/**
	 * Stored and read back, but unlike in BaoJingDuanXinBean it is no part of the key, so two
	 * saves that differ only here overwrite one another.
	 */
	private String status;

	public void setId(String id) {
		this.id = id;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getDevicetitle() {
		return devicetitle;
	}

	public void setDevicetitle(String devicetitle) {
		this.devicetitle = devicetitle;
	}

	public String getXinXi() {
		return xinXi;
	}

	public void setXinXi(String xinXi) {
		this.xinXi = xinXi;
	}

	public String getIsShow() {
		return isShow;
	}

	public void setIsShow(String isShow) {
		this.isShow = isShow;
	}

	public String getIsYouXian() {
		return isYouXian;
	}

	public void setIsYouXian(String isYouXian) {
		this.isYouXian = isYouXian;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
