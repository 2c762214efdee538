// Stand-in for AndroidPicker (com.github.gzuliyujiang, not served): how an option wheel shows an item.
package com.github.gzuliyujiang.wheelview.contract;

public interface WheelFormatter {
    String formatItem(Object item);
}
