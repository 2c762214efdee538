// Stand-in for AndroidPicker (com.github.gzuliyujiang, not served): picker dialog styles (Default: a bottom sheet with a cancel / title / OK bar).
package com.github.gzuliyujiang.dialog;

public interface DialogStyle {
    int Default = 0;
}
