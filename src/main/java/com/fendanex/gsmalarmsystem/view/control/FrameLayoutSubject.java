/*
 * A FrameLayout that adds no behaviour of its own; both constructors just pass their arguments
 * through to FrameLayout.
 */
package com.fendanex.gsmalarmsystem.view.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FrameLayoutSubject extends FrameLayout {
	//要设置的背景
	private int backgroundId=0;
	
	
	
	public FrameLayoutSubject(Context context) {
		super(context);
	}

	public FrameLayoutSubject(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	

}
