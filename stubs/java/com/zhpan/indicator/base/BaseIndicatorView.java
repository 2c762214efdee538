// Stands in for zhpan's indicator library (BaseIndicatorView), which no registry serves.
package com.zhpan.indicator.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** An indicator view that knows the page count and the selected page; subclasses draw it. */
public class BaseIndicatorView extends View {
    private int pageSize;
    private int currentPosition;

    public BaseIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void onPageSelected(int position) {
        currentPosition = position;
        invalidate();
    }

    public void notifyDataChanged() {
        requestLayout();
        invalidate();
    }
}
