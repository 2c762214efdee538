// Stand-in for AndroidPicker (com.github.gzuliyujiang, not served): a bottom dialog with one wheel of options; OK reports
// the option under the middle line.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import com.github.gzuliyujiang.dialog.ModalDialog;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;
import com.github.gzuliyujiang.wheelpicker.widget.OptionWheelLayout;
import java.util.List;

public class OptionPicker extends ModalDialog {
    protected final OptionWheelLayout wheelLayout;
    private OnOptionPickedListener listener;

    public OptionPicker(Activity activity) {
        super(activity);
        wheelLayout = new OptionWheelLayout(activity);
        setBodyView(wheelLayout);
    }

    public final OptionWheelLayout getWheelLayout() { return wheelLayout; }

    public void setData(List<?> data) { wheelLayout.setData(data); }

    public void setDefaultValue(Object value) { wheelLayout.setDefaultValue(value); }

    public void setOnOptionPickedListener(OnOptionPickedListener listener) { this.listener = listener; }

    @Override
    protected void onOk() {
        Object item = wheelLayout.getSelectedItem();
        if (listener != null && item != null) listener.onOptionPicked(wheelLayout.getSelectedPosition(), item);
    }
}
