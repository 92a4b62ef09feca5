package com.yy.only.base.view;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator for the date picker's saved state. Unparceling is delegated to the SavedState
 * constructor, and arrays are made with the SavedState type.
 */
final class DatePickerStateCreator implements Parcelable.Creator {
	public Object createFromParcel(Parcel in) {
		return createState(in);
	}

	public Object[] newArray(int size) {
		return createStateArray(size);
	}

	public DatePicker.SavedState createState(Parcel in) {
		return new DatePicker.SavedState(in);
	}

	public DatePicker.SavedState[] createStateArray(int size) {
		return new DatePicker.SavedState[size];
	}
}
