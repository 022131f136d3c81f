// Stand-in for Android-PickerView's WheelView (com.contrarywind): no registry serves it; only the
// members this app calls. A wheel drawn in code, usable from XML: drag it or tap a row to move
// the selection; the listener hears the item it stops on (setCurrentItem moves it the same way).
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private boolean cyclic = true;
    /** Rows drawn above and below the selected one. */
    private int halfRows = 3;
    private int currentItem;
    private String label;
    private boolean centerLabel = true;
    private int dividerColor = Color.LTGRAY;
    private float downY;
    private int downItem;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        setTextSize(16);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        currentItem = wrap(currentItem);
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    /** An odd number of rows is drawn, so the selected one sits in the middle: 8 gives 7. */
    public void setItemsVisibleCount(int count) {
        halfRows = Math.max(0, (count - 1) / 2);
        requestLayout();
    }

    /** In sp. */
    public void setTextSize(float size) {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()));
        requestLayout();
        invalidate();
    }

    /** A unit drawn after the items, e.g. "年". */
    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    /** true: only the selected row carries the label; false: every row does. */
    public void isCenterLabel(boolean centerLabel) {
        this.centerLabel = centerLabel;
        invalidate();
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Moves the wheel to index, as a drag would, and tells the listener if the item changed. */
    public void setCurrentItem(int index) {
        int before = currentItem;
        currentItem = wrap(index);
        invalidate();
        if (currentItem != before && onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(currentItem);
        }
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int wrap(int index) {
        int count = count();
        if (count == 0) {
            return 0;
        }
        return cyclic ? Math.floorMod(index, count) : Math.max(0, Math.min(count - 1, index));
    }

    private int itemHeight() {
        return (int) (paint.getTextSize() * 2);
    }

    private String text(int index, boolean center) {
        String text = String.valueOf(adapter.getItem(index));
        return label != null && (center || !centerLabel) ? text + label : text;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float width = 0;
        for (int i = 0; i < count(); i++) {
            width = Math.max(width, paint.measureText(text(i, true)));
        }
        setMeasuredDimension(resolveSize((int) width + itemHeight(), widthMeasureSpec),
                resolveSize(itemHeight() * (2 * halfRows + 1), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = count();
        if (count == 0) {
            return;
        }
        int h = itemHeight();
        float centerTop = (getHeight() - h) / 2f;
        paint.setColor(dividerColor);
        canvas.drawLine(0, centerTop, getWidth(), centerTop, paint);
        canvas.drawLine(0, centerTop + h, getWidth(), centerTop + h, paint);
        float textOffset = h / 2f - (paint.descent() + paint.ascent()) / 2;
        for (int row = -halfRows; row <= halfRows; row++) {
            int index = currentItem + row;
            if (!cyclic && (index < 0 || index >= count)) {
                continue;
            }
            index = Math.floorMod(index, count);
            paint.setColor(row == 0 ? Color.BLACK : Color.GRAY);
            canvas.drawText(text(index, row == 0), getWidth() / 2f, centerTop + row * h + textOffset, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0) {
            return false;
        }
        int h = itemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                downY = event.getY();
                downItem = currentItem;
                return true;
            case MotionEvent.ACTION_MOVE:
                // One row per item height dragged; the listener waits for the finger to lift.
                currentItem = wrap(downItem + Math.round((downY - event.getY()) / h));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(downY - event.getY()) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    // A tap selects the tapped row.
                    currentItem = wrap(downItem + (int) Math.floor((event.getY() - (getHeight() - h) / 2f) / h));
                    invalidate();
                }
                if (currentItem != downItem && onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(currentItem);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                currentItem = downItem;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
