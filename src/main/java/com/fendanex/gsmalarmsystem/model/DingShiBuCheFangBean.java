/*
 * Holds the values of one DingShiBuCheFang row, with every column, including the integer _id, kept
 * as a String. The fields start null and are read and written only through the plain getters and
 * setters. The fixed serialVersionUID keeps the serialized form readable as long as the fields
 * stay compatible.
 */
package com.fendanex.gsmalarmsystem.model;

import java.io.Serializable;

public class DingShiBuCheFangBean implements Serializable{
	private static final long serialVersionUID = 1L;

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

	public String getBufang() {
		return bufang;
	}

	public void setBufang(String bufang) {
		this.bufang = bufang;
	}

	public String getChefang() {
		return chefang;
	}

	public void setChefang(String chefang) {
		this.chefang = chefang;
	}

	public String getXingqi() {
		return xingqi;
	}

	public void setXingqi(String xingqi) {
		this.xingqi = xingqi;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	private String id;
	private String username;
	private String devicetitle;
	private String bufang;
	private String chefang;
	private String xingqi;
	private String position;
}
