/*
 * An ImageView with two private int fields that start at zero, and constructors that only delegate
 * to ImageView.
 */
package com.fendanex.gsmalarmsystem.view.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageViewSubject extends ImageView {
	//要设置的背景
	private int backgroundId=0;
	private int srcId=0;
	
	
	public ImageViewSubject(Context context) {
		super(context);
	}

	public ImageViewSubject(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	

}
