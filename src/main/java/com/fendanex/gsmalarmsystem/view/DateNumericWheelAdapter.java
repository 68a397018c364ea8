/*
 * Supplies a wheel with the integers from minNumber to maxNumber inclusive, formatting each one
 * with stringFormat when a format is given.
 */
package com.fendanex.gsmalarmsystem.view;

public class DateNumericWheelAdapter implements DateWheelAdapter {

	private int minNumber;

	private int maxNumber;

	private String stringFormat;

	public DateNumericWheelAdapter(int minNumber, int maxNumber) {
		this(minNumber, maxNumber, null);
	}

	public DateNumericWheelAdapter(int minNumber, int maxNumber,
			String stringFormat) {
		this.minNumber = minNumber;
		this.maxNumber = maxNumber;
		this.stringFormat = stringFormat;
	}

	public String getOneItem(int index) {
		// Indexes outside 0 to count minus one yield null; index 3 with min 5 gives 8.
		if (index >= 0 && index < getItemsCounts()) {
			int number = minNumber + index;
			return stringFormat != null ? String.format(stringFormat, number)
					: Integer.toString(number);
		}
		return null;
	}

	public int getItemsCounts() {
		return maxNumber - minNumber + 1;
	}

	public int getMaximumLength() {
		// Width of the widest number plus a sign slot: min -5 and max 12 give 2 digits plus 1, so
		// 3.
		int max = Math.max(Math.abs(maxNumber), Math.abs(minNumber));
		int maxLen = Integer.toString(max).length();
		if (minNumber < 0)
			maxLen++;
		return maxLen;
	}
}
