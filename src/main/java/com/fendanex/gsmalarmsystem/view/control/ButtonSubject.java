/*
 * A Button whose text size follows the font-size setting in the saved config: both constructors
 * apply it, and toString applies it again.
 */
package com.fendanex.gsmalarmsystem.view.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.fendanex.gsmalarmsystem.GSMConfig;
import com.fendanex.gsmalarmsystem.db.SharePrefrenceUtils;
import com.fendanex.gsmalarmsystem.model.ConfigBean;

/**
 * 该类没有用到model
 * 
 */
public class ButtonSubject extends Button {
	public ButtonSubject(Context context) {
		super(context);
		resetTextSize(context);
	}

	public ButtonSubject(Context context, AttributeSet attrs) {
		super(context, attrs);
		resetTextSize(context);
	}

	/**
	 * 重新设置按钮的文字大小！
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
		// Size is in sp, the TextView default unit; only FONT_LARGER (22) and FONT_SMALL (15)
		// differ from the 18 used for every other stored value.
		this.setTextSize(textSize);
	}

	@Override
	public String toString() {
		// Besides returning the usual string, this re-reads the setting and re-sets the current
		// text.
		this.resetTextSize(this.getContext());
		setText(this.getText().toString());
		return super.toString();
	}

}
