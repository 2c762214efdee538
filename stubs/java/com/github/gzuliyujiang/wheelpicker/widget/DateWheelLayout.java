// Stand-in for AndroidPicker (com.github.gzuliyujiang, not served): year, month and day wheels kept inside a range.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;
import com.github.gzuliyujiang.wheelpicker.contract.DateFormatter;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import java.time.YearMonth;

public class DateWheelLayout extends BaseWheelLayout {
    private final NumberPicker yearWheel = addWheel();
    private final NumberPicker monthWheel = addWheel();
    private final NumberPicker dayWheel = addWheel();
    private DateEntity start = DateEntity.target(1900, 1, 1);
    private DateEntity end = DateEntity.today();
    private boolean resetWhenLinkage = true;

    public DateWheelLayout(Context context) {
        super(context);
        NumberPicker.OnValueChangeListener relink = (w, old, now) -> relink(resetWhenLinkage);
        yearWheel.setOnValueChangedListener(relink);
        monthWheel.setOnValueChangedListener(relink);
        setRange(start, end, end);
    }

    /** 0 year-month-day, 1 year-month, 2 month-day, 3 year only. */
    public void setDateMode(int mode) {
        yearWheel.setVisibility(mode == 2 ? View.GONE : View.VISIBLE);
        monthWheel.setVisibility(mode == 3 ? View.GONE : View.VISIBLE);
        dayWheel.setVisibility(mode == 0 || mode == 2 ? View.VISIBLE : View.GONE);
    }

    public void setDateFormatter(DateFormatter f) {
        yearWheel.setFormatter(f::formatYear);
        monthWheel.setFormatter(f::formatMonth);
        dayWheel.setFormatter(f::formatDay);
    }

    public void setRange(DateEntity start, DateEntity end, DateEntity value) {
        this.start = start;
        this.end = end;
        yearWheel.setMinValue(start.getYear());
        yearWheel.setMaxValue(end.getYear());
        yearWheel.setValue(value.getYear());
        bound(monthWheel, 1, 12, false);
        monthWheel.setValue(value.getMonth());
        bound(dayWheel, 1, 31, false);
        dayWheel.setValue(value.getDay());
        relink(false);
    }

    /** Whether turning the year or month moves the later wheels back to their first value. */
    public void setResetWhenLinkage(boolean reset) { resetWhenLinkage = reset; }

    private void relink(boolean reset) {
        int y = yearWheel.getValue();
        bound(monthWheel, y == start.getYear() ? start.getMonth() : 1, y == end.getYear() ? end.getMonth() : 12, reset);
        int m = monthWheel.getValue();
        bound(dayWheel, y == start.getYear() && m == start.getMonth() ? start.getDay() : 1,
                y == end.getYear() && m == end.getMonth() ? end.getDay() : YearMonth.of(y, m).lengthOfMonth(), reset);
    }

    private static void bound(NumberPicker wheel, int min, int max, boolean reset) {
        int value = reset ? min : Math.max(min, Math.min(max, wheel.getValue()));
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setValue(value);
    }

    public int getSelectedYear() { return yearWheel.getValue(); }

    public int getSelectedMonth() { return monthWheel.getValue(); }

    public int getSelectedDay() { return dayWheel.getValue(); }

    /**
     * This stub hands back the platform NumberPicker, whereas AndroidPicker's getYearWheelView
     * returns its own NumberWheelView.
     */
    public NumberPicker getYearWheelView() { return yearWheel; }
}
