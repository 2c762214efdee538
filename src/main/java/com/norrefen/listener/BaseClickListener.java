package com.norrefen.listener;

import android.view.View;

/**
 * Click listener with a debounce: a tap within {@link #INTERVAL} ms of the last accepted one goes
 * to onFastClick, any other tap to onSingleClick.
 */
public abstract class BaseClickListener implements View.OnClickListener {
    public static final long INTERVAL = 500L;
    private long lastClickTime = 0L;

    public abstract void onSingleClick(View v);

    public abstract void onFastClick(View v);

    @Override
    public final void onClick(View v) {
        long now = System.currentTimeMillis();
        if (lastClickTime != 0L && now - lastClickTime < INTERVAL) {
            onFastClick(v);
        } else {
            lastClickTime = now;
            onSingleClick(v);
        }
    }
}
