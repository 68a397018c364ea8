/*
 * A dialog of NumberPicker-based wheels that picks a date, a time, a time with seconds or a
 * bounded number, chosen by type in the constructor. Callers set the title, bounds and label, then
 * call show(String), which makes that type's wheels visible, fills them and turns them to the
 * given value. An OK or Cancel click reads the wheels back through getValue, formats them with the
 * same pattern used for parsing and hands the text to the listener before dismissing.
 */
package com.fendanex.gsmalarmsystem.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fendanex.gsmalarmsystem.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Picker dialog. Type 3 picks a date (yyyy-MM-dd), 6 a time (HH:mm), 7 a time with seconds
 * (HH:mm:ss) and 8 a number from startNum to endNum. OK hands the value to onDateSet, Cancel to
 * onDataCanceled; both close the dialog.
 */
public class DateTimePick extends Dialog implements View.OnClickListener {

	public interface OnDateSetListener {
		void onDateSet(String dateTime);

		void onDataCanceled(String dateTime);
	}

	private int type;
	/**
	 * Both bounds start at 0, so type 8 shows a single item unless setStartNum and setEndNum run
	 * before show.
	 */
	private int startNum = 0;
	private int endNum = 0;
	private String numbeLable = "";
	private TextView title;
	private DateWheelView year, month, day, hour, minute, seconds, number;
	private OnDateSetListener onDateSetListener;

	public DateTimePick(Context context, String dateTime, int type) {
		super(context, R.style.pickerDialog);
		this.type = type;
		setContentView(R.layout.layout_date_time);
		title = (TextView) findViewById(R.id.title);
		year = (DateWheelView) findViewById(R.id.year);
		month = (DateWheelView) findViewById(R.id.month);
		day = (DateWheelView) findViewById(R.id.day);
		hour = (DateWheelView) findViewById(R.id.hour);
		minute = (DateWheelView) findViewById(R.id.minute);
		seconds = (DateWheelView) findViewById(R.id.seconds);
		number = (DateWheelView) findViewById(R.id.number);
		findViewById(R.id.btnok).setOnClickListener(this);
		findViewById(R.id.btncancel).setOnClickListener(this);
	}

	public void setmTitle(String mTitle) {
		title.setText(mTitle);
	}

	public void setNumbeLable(String numbeLable) {
		this.numbeLable = numbeLable;
	}

	public void setStartNum(int startNum) {
		this.startNum = startNum;
	}

	public void setEndNum(int endNum) {
		this.endNum = endNum;
	}

	public void setOnDateSetListener(OnDateSetListener onDateSetListener) {
		this.onDateSetListener = onDateSetListener;
	}

	/**
	 * Shows the wheels of this type, turned to dateTime, or to now (to startNum for type 8) when it
	 * is empty or unreadable.
	 */
	public void show(String dateTime) {
		if (type == 8) {
			number.setVisibility(View.VISIBLE);
			number.setAdapter(new DateNumericWheelAdapter(startNum, endNum, "%d " + numbeLable));
			if (!TextUtils.isEmpty(dateTime)) {
				// The index is the value minus startNum: startNum 10 and "15" turn to item 5. Text
				// that is not a whole number throws NumberFormatException.
				number.setCurrentItem(Integer.parseInt(dateTime) - startNum);
			}
		} else {
			Calendar c = Calendar.getInstance();
			if (!TextUtils.isEmpty(dateTime)) {
				try {
					// The pattern matches the type, and a string that fails to parse leaves c at
					// the current time.
					c.setTime(new SimpleDateFormat(pattern()).parse(dateTime));
				} catch (ParseException e) {
				}
			}
			if (type == 3) {
				year.setVisibility(View.VISIBLE);
				month.setVisibility(View.VISIBLE);
				day.setVisibility(View.VISIBLE);
				year.setAdapter(new DateNumericWheelAdapter(DateTimeConstants.DEFAULT_START_YEAR,
						DateTimeConstants.DEFAULT_END_YEAR));
				month.setAdapter(new DateNumericWheelAdapter(DateTimeConstants.NUMBER_OF_MONTHS_START,
						DateTimeConstants.NUMBER_OF_MONTHS_END, "%02d"));
				year.setCurrentItem(c.get(Calendar.YEAR) - DateTimeConstants.DEFAULT_START_YEAR);
				// Calendar.MONTH counts from 0, so it is used as the item index directly;
				// updateDays and getValue turn the index back into a Calendar month the same way.
				month.setCurrentItem(c.get(Calendar.MONTH));
				// Runs before the day is set so the wheel already holds this month's days, e.g. 29
				// for February 2024.
				updateDays();
				day.setCurrentItem(c.get(Calendar.DAY_OF_MONTH) - DateTimeConstants.NUMBER_OF_DAY_START);
				// The day wheel follows the month and the year.
				DateOnWheelChangedListener daysListener = new DateOnWheelChangedListener() {
					@Override
					public void onChanged(DateWheelView wheel, int oldValue, int newValue) {
						updateDays();
					}
				};
				// Added after the initial positioning, so those setCurrentItem calls do not
				// trigger updateDays.
				year.addChangingListener(daysListener);
				month.addChangingListener(daysListener);
			} else {
				hour.setVisibility(View.VISIBLE);
				minute.setVisibility(View.VISIBLE);
				hour.setAdapter(new DateNumericWheelAdapter(DateTimeConstants.NUMBER_OF_HOUR_START,
						DateTimeConstants.NUMBER_OF_HOUR_END - 1, "%02d"));
				minute.setAdapter(new DateNumericWheelAdapter(DateTimeConstants.NUMBER_OF_MINUTE_START,
						DateTimeConstants.NUMBER_OF_MINUTE_END, "%02d"));
				hour.setCurrentItem(c.get(Calendar.HOUR_OF_DAY));
				minute.setCurrentItem(c.get(Calendar.MINUTE));
				if (type == 7) {
					seconds.setVisibility(View.VISIBLE);
					seconds.setAdapter(new DateNumericWheelAdapter(DateTimeConstants.NUMBER_OF_MINUTE_START,
							DateTimeConstants.NUMBER_OF_MINUTE_END, "%02d"));
					seconds.setCurrentItem(c.get(Calendar.SECOND));
				}
			}
		}
		show();
	}

	private String pattern() {
		switch (type) {
		case 3:
			return "yyyy-MM-dd";
		case 7:
			return "HH:mm:ss";
		default:
			return "HH:mm";
		}
	}

	private void updateDays() {
		Calendar c = Calendar.getInstance();
		c.clear();
		// Day 1 of the chosen month; getActualMaximum then gives its length, e.g. 28 for February
		// 2023 and 31 for March.
		c.set(DateTimeConstants.DEFAULT_START_YEAR + year.getCurrentItem(), month.getCurrentItem(), 1);
		day.setAdapter(new DateNumericWheelAdapter(DateTimeConstants.NUMBER_OF_DAY_START,
				c.getActualMaximum(Calendar.DAY_OF_MONTH), "%02d"));
	}

	private String getValue() {
		if (type == 8) {
			// The inverse of the index set in show: item 5 with startNum 10 gives "15".
			return String.valueOf(startNum + number.getCurrentItem());
		}
		Calendar c = Calendar.getInstance();
		// clear resets every field, so only the fields set below reach the formatted text.
		c.clear();
		if (type == 3) {
			c.set(DateTimeConstants.DEFAULT_START_YEAR + year.getCurrentItem(), month.getCurrentItem(),
					DateTimeConstants.NUMBER_OF_DAY_START + day.getCurrentItem());
		} else {
			c.set(Calendar.HOUR_OF_DAY, hour.getCurrentItem());
			c.set(Calendar.MINUTE, minute.getCurrentItem());
			// For type 6 the seconds wheel is never shown, and the HH:mm pattern drops its value
			// anyway.
			c.set(Calendar.SECOND, seconds.getCurrentItem());
		}
		return new SimpleDateFormat(pattern()).format(c.getTime());
	}

	@Override
	public void onClick(View v) {
		// Cancel also reads the wheels and passes their value; without a listener the click only
		// dismisses.
		if (onDateSetListener != null) {
			if (v.getId() == R.id.btnok) {
				onDateSetListener.onDateSet(getValue());
			} else {
				onDateSetListener.onDataCanceled(getValue());
			}
		}
		dismiss();
	}
}
