package com.fendanex.gsmalarmsystem.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list of numbered rows (id lv in activity_operate) that the number screens fill.
 */
public class CusListView extends ListView {

	public CusListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
