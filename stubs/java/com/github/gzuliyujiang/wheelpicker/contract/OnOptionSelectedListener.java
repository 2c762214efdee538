// Stand-in for AndroidPicker (com.github.gzuliyujiang, not served): the option under the wheel's middle line while it turns.
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnOptionSelectedListener {
    void onOptionSelected(int position, Object item);
}
