/*
 * Holds the values of one user row as strings; id starts as an empty string and the other fields
 * start as null.
 */
package com.fendanex.gsmalarmsystem.model;

import java.io.Serializable;

public class UserBean implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * This CREATE TABLE text differs from the one MyDataHelpe runs by adding a devicepic column,
	 * and SQLite table names ignore case, so USER and user name the same table. Being a
	 * non-transient instance field, it is serialized with every bean and can be replaced per
	 * object through setSqlUser.
	 */
	String sqlUser = "create table USER(_id integer primary key, "
			+ "devicetitle text ,devicepic blod,username text,devicetel text ,devicepaw text)";

	public String getSqlUser() {
		return sqlUser;
	}

	public void setSqlUser(String sqlUser) {
		this.sqlUser = sqlUser;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDevicetitle() {
		return devicetitle;
	}

	public void setDevicetitle(String devicetitle) {
		this.devicetitle = devicetitle;
	}

	public String getDevicepic() {
		return devicepic;
	}

	public void setDevicepic(String devicepic) {
		this.devicepic = devicepic;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getDevicetel() {
		return devicetel;
	}

	public void setDevicetel(String devicetel) {
		this.devicetel = devicetel;
	}

	public String getDevicepaw() {
		return devicepaw;
	}

	public void setDevicepaw(String devicepaw) {
		this.devicepaw = devicepaw;
	}

	private String id = "";
	private String devicetitle;
	private String devicepic;
	private String username;
	private String devicetel;
	private String devicepaw;
}
