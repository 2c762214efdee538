// Stand-in for AndroidPicker (com.github.gzuliyujiang, not served): the date a DatePicker's OK reports (month and day from 1).
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnDatePickedListener {
    void onDatePicked(int year, int month, int day);
}
