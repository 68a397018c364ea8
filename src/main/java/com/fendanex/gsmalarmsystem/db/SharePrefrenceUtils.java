/*
 * Builds a fresh ConfigBean from the private preferences file named by GSMConfig.CONFIG, reading
 * the language and font size ints; a key never written yields the simplified Chinese and
 * medium-size defaults.
 */
package com.fendanex.gsmalarmsystem.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.fendanex.gsmalarmsystem.GSMConfig;
import com.fendanex.gsmalarmsystem.model.ConfigBean;

public class SharePrefrenceUtils {
	
	public static ConfigBean getConfig(Context ctx)
	{
		ConfigBean config = new ConfigBean();
		SharedPreferences preference = ctx.getSharedPreferences(GSMConfig.CONFIG, Context.MODE_PRIVATE);
		config.setLanguage(preference.getInt(GSMConfig.LANGUAGE, GSMConfig.GSM_SIMPLIFIED_CHINESE));
		config.setSize(preference.getInt(GSMConfig.FONT_SIZE, GSMConfig.FONT_MEDIUM));
		return config;
	}
}
