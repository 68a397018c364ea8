/*
 * Carries one BaoJingDuanXin record as plain strings between DBHelper and the screens. Username,
 * position and status together pick the row that DBHelper replaces, queries and deletes, so any
 * two of these beans that share all three overwrite one another when saved.
 */
package com.fendanex.gsmalarmsystem.model;

import java.io.Serializable;

/**
 * Holds one BaoJingDuanXin row as strings: status "1" for a zone's SMS text, "2" for a zone's
 * internet alarm type.
 */
public class BaoJingDuanXinBean implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Only settable: DBHelper fills it from the row's first column, and no getter reads it back.
	 */
	private String id;
	private String username;
	private String devicetitle;
	private String xinXi;
	private String position;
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
