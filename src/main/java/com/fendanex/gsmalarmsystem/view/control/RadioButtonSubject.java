/*
 * A RadioButton whose text size follows the font-size setting in the saved config, applied by both
 * constructors and again by toString.
 */
package com.fendanex.gsmalarmsystem.view.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.fendanex.gsmalarmsystem.GSMConfig;
import com.fendanex.gsmalarmsystem.db.SharePrefrenceUtils;
import com.fendanex.gsmalarmsystem.model.ConfigBean;

/**
 * 该类用在需要修改文字大小的单选按钮上！
 * */
public class RadioButtonSubject extends RadioButton {
	public RadioButtonSubject(Context context) {
		super(context);
		resetTextSize(context);
	}

	public RadioButtonSubject(Context context, AttributeSet attrs) {
		super(context, attrs);
		resetTextSize(context);
	}

	/**
	 * 重新设置单选按钮的文字大小！
	 * */
	public void resetTextSize(Context contex) {
		ConfigBean config = SharePrefrenceUtils.getConfig(contex);
		int textSizeStyle = config.getSize();
		int textSize;
		// 0为还原原来的
		switch (textSizeStyle) {
		case 0:
			textSize = 18;
			break;
		case GSMConfig.FONT_LARGER:
			textSize = 22;
			break;
		case GSMConfig.FONT_MEDIUM:
			textSize = 18;
			break;
		case GSMConfig.FONT_SMALL:
			textSize = 15;
			break;
		default:
			textSize = 18;
			break;
		}
		this.setTextSize(textSize);
	}

	@Override
	public String toString() {
		// Calling toString, for example while logging, therefore also resizes the text in sp.
		this.resetTextSize(this.getContext());
		return super.toString();
	}

}
