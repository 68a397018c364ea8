package com.fendanex.gsmalarmsystem.model;

/**
 * The stored language (1 simplified Chinese, 2 English) and font size (1 large, 2 medium, 3 small).
 */
public class ConfigBean {
	private int language;
	private int size;

	public int getLanguage() {
		return language;
	}

	public void setLanguage(int language) {
		this.language = language;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}
}
