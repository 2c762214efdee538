// Stand-in for AndroidPicker (com.github.gzuliyujiang, not served): the style and colours every picker dialog takes.
package com.github.gzuliyujiang.dialog;

public final class DialogConfig {
    private static int dialogStyle = DialogStyle.Default;
    private static DialogColor dialogColor = new DialogColor();

    private DialogConfig() {}

    public static void setDialogStyle(int style) { dialogStyle = style; }

    public static int getDialogStyle() { return dialogStyle; }

    public static void setDialogColor(DialogColor color) { dialogColor = color; }

    public static DialogColor getDialogColor() { return dialogColor; }
}
