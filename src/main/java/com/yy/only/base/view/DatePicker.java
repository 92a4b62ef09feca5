package com.yy.only.base.view;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;

/**
 * A date picker of three spinners (year, month, day) kept within 1900-01-01 and 2100-12-31; at the
 * limits the spinners stop there instead of wrapping.
 */
public class DatePicker extends LinearLayout {

    public interface OnDateChangedListener {
        void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth);
    }

    private static final int DEFAULT_START_YEAR = 1900;
    private static final int DEFAULT_END_YEAR = 2100;

    final NumberPicker yearSpinner;
    final NumberPicker monthSpinner;
    final NumberPicker daySpinner;
    final Calendar tempDate = Calendar.getInstance();
    final Calendar currentDate = Calendar.getInstance();
    private final Calendar minDate = Calendar.getInstance();
    private final Calendar maxDate = Calendar.getInstance();
    /**
     * getShortMonths returns 13 entries. Only the first 12 are kept, so index 0 is January, as in
     * Calendar.MONTH.
     */
    private final String[] shortMonths = Arrays.copyOf(new DateFormatSymbols().getShortMonths(), 12);
    private OnDateChangedListener listener;

    public DatePicker(Context context) {
        this(context, null);
    }

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        DatePickerChangeListener changeListener = new DatePickerChangeListener(this);
        yearSpinner = addSpinner(context, changeListener);
        monthSpinner = addSpinner(context, changeListener);
        daySpinner = addSpinner(context, changeListener);
        // clear() first zeroes the time of day, so the limits fall at midnight of their days.
        minDate.clear();
        minDate.set(DEFAULT_START_YEAR, Calendar.JANUARY, 1);
        maxDate.clear();
        maxDate.set(DEFAULT_END_YEAR, Calendar.DECEMBER, 31);
        currentDate.setTimeInMillis(System.currentTimeMillis());
        // The start date passes through setDate, so it is clamped like any other.
        setDate(currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH), currentDate.get(Calendar.DAY_OF_MONTH));
        updateSpinners();
    }

    private NumberPicker addSpinner(Context context, DatePickerChangeListener changeListener) {
        NumberPicker spinner = new NumberPicker(context);
        spinner.setOnValueChangedListener(changeListener);
        spinner.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        addView(spinner, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return spinner;
    }

    /**
     * The listener is stored last. Neither setDate nor updateSpinners calls it, so setting up
     * reports no change.
     */
    public void initDate(int year, int monthOfYear, int dayOfMonth, OnDateChangedListener listener) {
        setDate(year, monthOfYear, dayOfMonth);
        updateSpinners();
        this.listener = listener;
    }

    public int getYear() {
        return currentDate.get(Calendar.YEAR);
    }

    public int getMonth() {
        return currentDate.get(Calendar.MONTH);
    }

    public int getDayOfMonth() {
        return currentDate.get(Calendar.DAY_OF_MONTH);
    }

    /** Sets the date, held within the limits. */
    void setDate(int year, int month, int dayOfMonth) {
        // Calendar is lenient here, so an overflowing day rolls on: 31 February of a non-leap year
        // becomes 3 March. The result is then clamped.
        currentDate.set(year, month, dayOfMonth);
        // currentDate keeps the current time of day. So on the last day, any hour is after
        // maxDate's midnight and gets clamped to that same day.
        if (currentDate.before(minDate)) {
            currentDate.setTimeInMillis(minDate.getTimeInMillis());
        } else if (currentDate.after(maxDate)) {
            currentDate.setTimeInMillis(maxDate.getTimeInMillis());
        }
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        // Compares only year and day of year, so time-of-day differences do not matter.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /** Sets the spinners' ranges and values from the current date. */
    void updateSpinners() {
        // Displayed values first go, so that a range change cannot outrun them.
        monthSpinner.setDisplayedValues(null);
        // On a limit day the spinners cannot pass the limit, and wrapping is turned off. With 1
        // January and 31 December as limits the ranges match the full ones, so only the wrapping
        // changes.
        if (sameDay(currentDate, minDate)) {
            daySpinner.setMinValue(currentDate.get(Calendar.DAY_OF_MONTH));
            daySpinner.setMaxValue(currentDate.getActualMaximum(Calendar.DAY_OF_MONTH));
            daySpinner.setWrapSelectorWheel(false);
            monthSpinner.setMinValue(currentDate.get(Calendar.MONTH));
            monthSpinner.setMaxValue(currentDate.getActualMaximum(Calendar.MONTH));
            monthSpinner.setWrapSelectorWheel(false);
        } else if (sameDay(currentDate, maxDate)) {
            daySpinner.setMinValue(currentDate.getActualMinimum(Calendar.DAY_OF_MONTH));
            daySpinner.setMaxValue(currentDate.get(Calendar.DAY_OF_MONTH));
            daySpinner.setWrapSelectorWheel(false);
            monthSpinner.setMinValue(currentDate.getActualMinimum(Calendar.MONTH));
            monthSpinner.setMaxValue(currentDate.get(Calendar.MONTH));
            monthSpinner.setWrapSelectorWheel(false);
        } else {
            daySpinner.setMinValue(1);
            daySpinner.setMaxValue(currentDate.getActualMaximum(Calendar.DAY_OF_MONTH));
            daySpinner.setWrapSelectorWheel(true);
            monthSpinner.setMinValue(0);
            monthSpinner.setMaxValue(11);
            monthSpinner.setWrapSelectorWheel(true);
        }
        // There must be exactly max - min + 1 names, starting at the minimum month so names and
        // values line up: 0 to 11 takes all 12.
        monthSpinner.setDisplayedValues(Arrays.copyOfRange(shortMonths, monthSpinner.getMinValue(),
                monthSpinner.getMaxValue() + 1));
        yearSpinner.setMinValue(minDate.get(Calendar.YEAR));
        yearSpinner.setMaxValue(maxDate.get(Calendar.YEAR));
        yearSpinner.setWrapSelectorWheel(false);
        // Values are set after the ranges so each falls inside its spinner's range.
        yearSpinner.setValue(currentDate.get(Calendar.YEAR));
        monthSpinner.setValue(currentDate.get(Calendar.MONTH));
        daySpinner.setValue(currentDate.get(Calendar.DAY_OF_MONTH));
    }

    /** Closes the soft keyboard of a spinner being typed in, so its value is taken first. */
    void updateInputState() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        NumberPicker[] spinners = {yearSpinner, monthSpinner, daySpinner};
        for (NumberPicker spinner : spinners) {
            if (spinner.hasFocus()) {
                spinner.clearFocus();
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindowToken(), 0);
                }
            }
        }
    }

    void notifyDateChanged() {
        // Tells accessibility services that the selection changed.
        sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
        if (listener != null) {
            listener.onDateChanged(this, getYear(), getMonth(), getDayOfMonth());
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Only year, month and day are saved; on restore they pass through setDate and are clamped
        // again.
        return new SavedState(super.onSaveInstanceState(), getYear(), getMonth(), getDayOfMonth());
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The cast assumes the state was made by onSaveInstanceState here.
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        setDate(ss.year, ss.month, ss.day);
        updateSpinners();
    }

    static class SavedState extends BaseSavedState {
        /**
         * Android needs this CREATOR to rebuild the state from a Parcel.
         */
        public static final Parcelable.Creator CREATOR = new DatePickerStateCreator();

        final int year;
        final int month;
        final int day;

        SavedState(Parcelable superState, int year, int month, int day) {
            super(superState);
            this.year = year;
            this.month = month;
            this.day = day;
        }

        SavedState(Parcel in) {
            super(in);
            // Read in the order writeToParcel writes: year, month, day, after the superclass
            // state.
            year = in.readInt();
            month = in.readInt();
            day = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(year);
            dest.writeInt(month);
            dest.writeInt(day);
        }
    }
}
