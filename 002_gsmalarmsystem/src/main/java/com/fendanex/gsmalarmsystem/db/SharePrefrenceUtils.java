package com.fendanex.gsmalarmsystem.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.fendanex.gsmalarmsystem.model.ConfigBean;

public class SharePrefrenceUtils {
	
	/**
	 * Missing keys fall back to language 1 and font size 2. Both are read from the private
	 * preferences named config.xml.
	 */
	public static ConfigBean getConfig(Context ctx)
	{
		ConfigBean config = new ConfigBean();
		SharedPreferences preference = ctx.getSharedPreferences("config.xml", Context.MODE_PRIVATE);
		config.setLanguage(preference.getInt("language", 1));
		config.setSize(preference.getInt("font_size", 2));
		return config;
	}
}
