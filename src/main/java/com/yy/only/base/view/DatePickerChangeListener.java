/*
 * Keeps the date picker's day, month and year spinners consistent when one of them changes. It
 * copies the current date, applies the change to that copy and commits it through setDate. It then
 * refreshes the spinners and notifies listeners.
 */
package com.yy.only.base.view;

import java.util.Calendar;

class DatePickerChangeListener implements NumberPicker.OnValueChangeListener
{
	final DatePicker	picker;

	DatePickerChangeListener(DatePicker picker)
	{
		this.picker = picker;
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal)
	{
		this.picker.updateInputState();
		// Working on a copy lets currentDate stay untouched until the adjusted date is complete.
		this.picker.tempDate.setTimeInMillis(this.picker.currentDate.getTimeInMillis());
		// take care of wrapping of days and months to update greater fields
		if (picker == this.picker.daySpinner)
		{
			int maxDayOfMonth = this.picker.tempDate.getActualMaximum(Calendar.DAY_OF_MONTH);
			// On the 31st of a 31-day month, scrolling from 31 to 1 adds one day and lands on the
			// 1st of the next month. Plain subtraction would give -30 and return to the 1st of the
			// same month.
			if (oldVal == maxDayOfMonth && newVal == 1)
			{
				this.picker.tempDate.add(Calendar.DAY_OF_MONTH, 1);
			} else if (oldVal == 1 && newVal == maxDayOfMonth)
			{
				this.picker.tempDate.add(Calendar.DAY_OF_MONTH, -1);
			} else
			{
				this.picker.tempDate.add(Calendar.DAY_OF_MONTH, newVal - oldVal);
			}
		} else if (picker == this.picker.monthSpinner)
		{
			// Month values follow Calendar's 0 to 11 range, so 11 to 0 moves into the next year
			// and 0 to 11 into the previous one.
			if (oldVal == 11 && newVal == 0)
			{
				this.picker.tempDate.add(Calendar.MONTH, 1);
			} else if (oldVal == 0 && newVal == 11)
			{
				this.picker.tempDate.add(Calendar.MONTH, -1);
			} else
			{
				this.picker.tempDate.add(Calendar.MONTH, newVal - oldVal);
			}
		} else if (picker == this.picker.yearSpinner)
		{
			this.picker.tempDate.set(Calendar.YEAR, newVal);
		} else
		{
			// Only the picker's three spinners are expected here.
			throw new IllegalArgumentException();
		}
		// now set the date to the adjusted one
		this.picker.setDate(this.picker.tempDate.get(Calendar.YEAR), this.picker.tempDate
				.get(Calendar.MONTH), this.picker.tempDate.get(Calendar.DAY_OF_MONTH));
		// Spinners are refreshed after setDate so they show the committed date, not the raw
		// spinner value.
		this.picker.updateSpinners();
		this.picker.notifyDateChanged();
	}
}
