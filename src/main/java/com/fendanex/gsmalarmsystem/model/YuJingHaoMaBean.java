/*
 * Holds the values of one YuJingHaoMa row as strings, all null until set. The table has a position
 * column and no index column, while this bean has an index field and no position field, so code
 * copying between the two has to map those names by hand.
 */
package com.fendanex.gsmalarmsystem.model;

import java.io.Serializable;

public class YuJingHaoMaBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String username;
	private String devicetitle;
	private String tel;
	private String isMes;
	private String index;

	public String getId() {
		return id;
	}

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

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getIsMes() {
		return isMes;
	}

	public void setIsMes(String isMes) {
		this.isMes = isMes;
	}

	public String getIndex() {
		return index;
	}

	public void setIndex(String index) {
		this.index = index;
	}

}
