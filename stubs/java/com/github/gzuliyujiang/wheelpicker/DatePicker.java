// Stand-in for AndroidPicker (com.github.gzuliyujiang, not served): a bottom dialog with date wheels; OK reports the date.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import com.github.gzuliyujiang.dialog.ModalDialog;
import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;

public class DatePicker extends ModalDialog {
    protected final DateWheelLayout wheelLayout;
    private OnDatePickedListener listener;

    public DatePicker(Activity activity) {
        super(activity);
        wheelLayout = new DateWheelLayout(activity);
        setBodyView(wheelLayout);
    }

    public final DateWheelLayout getWheelLayout() { return wheelLayout; }

    public void setOnDatePickedListener(OnDatePickedListener listener) { this.listener = listener; }

    @Override
    protected void onOk() {
        if (listener != null) {
            listener.onDatePicked(wheelLayout.getSelectedYear(), wheelLayout.getSelectedMonth(), wheelLayout.getSelectedDay());
        }
    }
}
