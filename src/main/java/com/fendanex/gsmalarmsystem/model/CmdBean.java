package com.fendanex.gsmalarmsystem.model;

import java.io.Serializable;

/**
 * One entry of a type grid: the name shown and the code sent to the device.
 */
public class CmdBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	private String code;

	public CmdBean(String name, String code) {
		this.name = name;
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public String getCode() {
		return code;
	}
}
