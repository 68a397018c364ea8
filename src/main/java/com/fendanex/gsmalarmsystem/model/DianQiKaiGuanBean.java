package com.fendanex.gsmalarmsystem.model;

import java.io.Serializable;

/**
 * Holds one deviceKaiGuan row as strings: the relay state (dianqi) and the CID of a user.
 */
public class DianQiKaiGuanBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String username;
	private String devicetitle;
	private String dianqi;
	private String cid;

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

	public String getDianqi() {
		return dianqi;
	}

	public void setDianqi(String dianqi) {
		this.dianqi = dianqi;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}
}
