package com.fendanex.gsmalarmsystem.view.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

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
		ConfigBean db = SharePrefrenceUtils.getConfig(contex);
		int textSizeStyle = db.getSize();
		int textSize;
		switch (textSizeStyle) {
		case 0:
			textSize = 18;
			break;
		case 1:
			textSize = 22;
			break;
		case 2:
			textSize = 18;
			break;
		case 3:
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
