package com.fendanex.gsmalarmsystem.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * A wheel built on the platform's NumberPicker. It shows the items of a DateWheelAdapter; the
 * current item is an index into them.
 */
public class DateWheelView extends NumberPicker {

	private DateOnWheelChangedListener changedListener;

	public DateWheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnValueChangedListener(new OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				if (changedListener != null) {
					changedListener.onChanged(DateWheelView.this, oldVal, newVal);
				}
			}
		});
	}

	/**
	 * Replaces the items. The current item is kept, or moved to the last item when the new list is
	 * shorter.
	 */
	public void setAdapter(DateWheelAdapter adapter) {
		String[] items = new String[adapter.getItemsCounts()];
		for (int i = 0; i < items.length; i++) {
			items[i] = adapter.getOneItem(i);
		}
		// The old texts go first, so the range never outgrows them.
		setDisplayedValues(null);
		setMinValue(0);
		setMaxValue(items.length - 1);
		setDisplayedValues(items);
	}

	public int getCurrentItem() {
		return getValue();
	}

	/**
	 * Turns the wheel to index and tells the listener when the item changed.
	 */
	public void setCurrentItem(int index) {
		int old = getValue();
		setValue(index);
		if (changedListener != null && old != getValue()) {
			changedListener.onChanged(this, old, getValue());
		}
	}

	public void addChangingListener(DateOnWheelChangedListener listener) {
		changedListener = listener;
	}
}
