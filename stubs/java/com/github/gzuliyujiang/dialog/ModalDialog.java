// Stand-in for AndroidPicker (com.github.gzuliyujiang, not served): a bottom dialog with a cancel / title / OK bar above
// its body; OK hands the choice to onOk and closes it.
package com.github.gzuliyujiang.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class ModalDialog extends Dialog {
    protected final Activity activity;
    protected final LinearLayout contentView;
    protected final TextView cancelView;
    protected final TextView titleView;
    protected final TextView okView;

    public ModalDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        DialogColor color = DialogConfig.getDialogColor();
        contentView = new LinearLayout(activity);
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setBackgroundColor(color.contentBackgroundColor());
        LinearLayout bar = new LinearLayout(activity);
        cancelView = text("取消", color.cancelTextColor());
        titleView = text("", 0xFF333333);
        okView = text("确定", color.okTextColor());
        bar.addView(cancelView);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(okView);
        contentView.addView(bar);
        View line = new View(activity);
        line.setBackgroundColor(color.topLineColor());
        contentView.addView(line, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        cancelView.setOnClickListener(v -> dismiss());
        okView.setOnClickListener(v -> {
            onOk();
            dismiss();
        });
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        getWindow().setGravity(DialogConfig.getDialogStyle() == DialogStyle.Default ? Gravity.BOTTOM : Gravity.CENTER);
        DialogLog.print(getClass().getSimpleName() + " created");
    }

    private TextView text(String s, int color) {
        TextView t = new TextView(activity);
        t.setText(s);
        t.setTextColor(color);
        t.setGravity(Gravity.CENTER);
        t.setPadding(40, 30, 40, 30);
        return t;
    }

    protected void setBodyView(View body) {
        contentView.addView(body, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public final View getContentView() { return contentView; }

    public final TextView getTitleView() { return titleView; }

    public final TextView getOkView() { return okView; }

    public final TextView getCancelView() { return cancelView; }

    /** The OK button was tapped: report the choice. */
    protected abstract void onOk();
}
