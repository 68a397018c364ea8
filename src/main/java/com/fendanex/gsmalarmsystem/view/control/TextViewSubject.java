/*
 * A TextView whose text size follows a font-size style read from shared preferences. Each
 * constructor calls resetTextSize after super, so the stored size replaces any textSize set in
 * layout XML. Later calls to resetTextSize pick up a changed setting without rebuilding the view.
 */
package com.fendanex.gsmalarmsystem.view.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.fendanex.gsmalarmsystem.GSMConfig;
import com.fendanex.gsmalarmsystem.db.SharePrefrenceUtils;
import com.fendanex.gsmalarmsystem.model.ConfigBean;

/**
 * 该类用在需要修改文字大小的文本框上！
 * 
 */
public class TextViewSubject extends TextView {
	public TextViewSubject(Context context) {
		super(context);
		resetTextSize(context);
	}

	public TextViewSubject(Context context, AttributeSet attrs) {
		super(context, attrs);
		resetTextSize(context);
	}

	/**
	 * The stored style is read on every call and mapped to sp: 0, 2 or unknown give 18, 1 gives
	 * 22, 3 gives 15.
	 */
	public void resetTextSize(Context contex) {
		ConfigBean config = SharePrefrenceUtils.getConfig(contex);
		int textSizeStyle = config.getSize();
		int textSize;
		// Case 0, FONT_MEDIUM and default all give 18, so any unrecognised style gets the same
		// size as medium.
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
		// Calling toString also refreshes the size.
		this.resetTextSize(this.getContext());
		return super.toString();
	}

}
