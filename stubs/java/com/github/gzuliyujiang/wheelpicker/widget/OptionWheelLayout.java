// Stand-in for AndroidPicker (com.github.gzuliyujiang, not served): one wheel of options.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.widget.NumberPicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionSelectedListener;
import com.github.gzuliyujiang.wheelview.contract.WheelFormatter;
import java.util.Collections;
import java.util.List;

public class OptionWheelLayout extends BaseWheelLayout {
    private final NumberPicker wheelView;
    private List<?> data = Collections.emptyList();
    private WheelFormatter formatter = String::valueOf;
    private OnOptionSelectedListener listener;

    public OptionWheelLayout(Context context) {
        super(context);
        wheelView = addWheel();
        wheelView.setOnValueChangedListener((w, old, now) -> {
            if (listener != null && !data.isEmpty()) listener.onOptionSelected(now, data.get(now));
        });
    }

    /**
     * This stub hands back the platform NumberPicker, whereas AndroidPicker's OptionWheelLayout
     * returns its own WheelView here.
     */
    public NumberPicker getWheelView() { return wheelView; }

    public void setFormatter(WheelFormatter formatter) {
        this.formatter = formatter;
        setData(data);
    }

    public void setData(List<?> data) {
        this.data = data == null ? Collections.emptyList() : data;
        String[] texts = new String[this.data.size()];
        for (int i = 0; i < texts.length; i++) texts[i] = formatter.formatItem(this.data.get(i));
        wheelView.setDisplayedValues(null);
        wheelView.setMinValue(0);
        wheelView.setMaxValue(Math.max(0, texts.length - 1));
        wheelView.setDisplayedValues(texts.length == 0 ? null : texts);
    }

    /** Moves the wheel to the item shown like value; stays put when there is none. */
    public void setDefaultValue(Object value) {
        for (int i = 0; i < data.size(); i++) {
            if (formatter.formatItem(data.get(i)).equals(formatter.formatItem(value))) wheelView.setValue(i);
        }
    }

    public void setOnOptionSelectedListener(OnOptionSelectedListener listener) { this.listener = listener; }

    public int getSelectedPosition() { return wheelView.getValue(); }

    public Object getSelectedItem() { return data.isEmpty() ? null : data.get(wheelView.getValue()); }
}
