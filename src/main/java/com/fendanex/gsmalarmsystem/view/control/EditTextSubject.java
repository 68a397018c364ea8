/*
 * An EditText whose text size comes from the font-size setting in the saved config, set in both
 * constructors and refreshed each time toString runs.
 */
package com.fendanex.gsmalarmsystem.view.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.fendanex.gsmalarmsystem.GSMConfig;
import com.fendanex.gsmalarmsystem.db.SharePrefrenceUtils;
import com.fendanex.gsmalarmsystem.model.ConfigBean;

/**
 * 该类用在需要修改文字大小的文本框上！
 * 
 */
public class EditTextSubject extends EditText {
	public EditTextSubject(Context context) {
		super(context);
		resetTextSize(context);
	}

	public EditTextSubject(Context context, AttributeSet attrs) {
		super(context, attrs);
		resetTextSize(context);
	}

	/**
	 * 重新设置文本框的文字大小！
	 * */
	public void resetTextSize(Context contex) {
		// Fetched on every call rather than held in a field, so each call uses whatever getConfig
		// returns at that moment.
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
		// In sp; for example a stored FONT_SMALL gives 15, while an unlisted value falls to 18.
		this.setTextSize(textSize);
	}

	@Override
	public String toString() {
		this.resetTextSize(this.getContext());
		return super.toString();
	}

}
