// Stand-in for AndroidPicker (com.github.gzuliyujiang, not served): a row of wheels (the platform's NumberPicker) sharing one look.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import java.util.ArrayList;
import java.util.List;

public class BaseWheelLayout extends LinearLayout {
    protected final List<NumberPicker> wheels = new ArrayList<>();

    public BaseWheelLayout(Context context) {
        super(context);
    }

    /**
     * Each wheel in this stub is a platform NumberPicker, while AndroidPicker's layouts build
     * theirs from the library's own WheelView class.
     */
    protected NumberPicker addWheel() {
        NumberPicker wheel = new NumberPicker(getContext());
        wheel.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(false);
        addView(wheel, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        wheels.add(wheel);
        return wheel;
    }

    /** The middle line's divider. */
    public void setIndicatorEnabled(boolean enabled) {
        for (NumberPicker w : wheels) w.setSelectionDividerHeight(enabled ? 2 : 0);
    }

    public void setTextColor(int color) {
        for (NumberPicker w : wheels) w.setTextColor(color);
    }

    /** Pixels. */
    public void setTextSize(float size) {
        for (NumberPicker w : wheels) w.setTextSize(size);
    }

    /** The colour of the item on the middle line. */
    public void setSelectedTextColor(int color) {
        for (NumberPicker w : wheels) if (middle(w) != null) middle(w).setTextColor(color);
    }

    /** Pixels, for the item on the middle line. */
    public void setSelectedTextSize(float size) {
        for (NumberPicker w : wheels) if (middle(w) != null) middle(w).setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    private static EditText middle(NumberPicker w) {
        for (int i = 0; i < w.getChildCount(); i++) {
            View child = w.getChildAt(i);
            if (child instanceof EditText) return (EditText) child;
        }
        return null;
    }
}
