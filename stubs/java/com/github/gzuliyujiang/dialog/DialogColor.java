// Stand-in for AndroidPicker (com.github.gzuliyujiang, not served): the colours of a picker dialog (line under the bar, body, cancel and OK texts).
package com.github.gzuliyujiang.dialog;

public class DialogColor {
    private int topLineColor = 0xFFDDDDDD;
    private int contentBackgroundColor = 0xFFFFFFFF;
    private int cancelTextColor = 0xFF999999;
    private int okTextColor = 0xFF0081FF;

    public DialogColor topLineColor(int color) { topLineColor = color; return this; }

    public DialogColor contentBackgroundColor(int color) { contentBackgroundColor = color; return this; }

    public DialogColor cancelTextColor(int color) { cancelTextColor = color; return this; }

    public DialogColor okTextColor(int color) { okTextColor = color; return this; }

    public int topLineColor() { return topLineColor; }

    public int contentBackgroundColor() { return contentBackgroundColor; }

    public int cancelTextColor() { return cancelTextColor; }

    public int okTextColor() { return okTextColor; }
}
