// Stand-in for the spinning-wheel library's SpinningWheelView: own code written from this project's calls.
package com.adefruandta.spinningwheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A wheel of equal slices, one per item. Slice i spans [i*360/N, (i+1)*360/N) degrees clockwise
 * from the top at rotation 0; the pointer sits at the top. Rotations turn the wheel clockwise.
 */
public class SpinningWheelView extends View {

    public interface OnRotationListener<T> {
        void onRotation();

        void onStopRotation(T item);
    }

    private static final int[] COLORS = {0xFFEF9A9A, 0xFF90CAF9, 0xFFA5D6A7, 0xFFFFF59D, 0xFFCE93D8, 0xFFFFCC80};

    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private List<Object> items = new ArrayList<>();
    private OnRotationListener<Object> listener;
    private CountDownTimer timer;
    private float angle;

    public SpinningWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
    }

    public void setItems(List<?> items) {
        this.items = new ArrayList<Object>(items);
        invalidate();
    }

    public void setItems(int arrayResId) {
        setItems(Arrays.asList(getResources().getStringArray(arrayResId)));
    }

    @SuppressWarnings("unchecked")
    public void setOnRotationListener(OnRotationListener<?> listener) {
        // The caller's item type matches the items it set, so the cast is safe.
        this.listener = (OnRotationListener<Object>) listener;
    }

    /** Turns the wheel at once by the given angle, clockwise. */
    public void rotate(float by) {
        angle = (angle + by) % 360f;
        invalidate();
    }

    /**
     * Spins the wheel for duration ms in interval-ms steps. The step angle falls linearly from
     * maxAngle to 0, so the wheel slows down; at the end the listener gets the item under the top.
     */
    public void rotate(final float maxAngle, final long duration, long interval) {
        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(duration, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                rotate(maxAngle * millisUntilFinished / duration);
                if (listener != null) {
                    listener.onRotation();
                }
            }

            @Override
            public void onFinish() {
                timer = null;
                if (listener != null && !items.isEmpty()) {
                    listener.onStopRotation(items.get(itemIndexAt(angle, items.size())));
                }
            }
        };
        timer.start();
    }

    /** Index of the slice under the top pointer after the wheel has turned by a degrees clockwise. */
    static int itemIndexAt(double a, int n) {
        double turned = ((a % 360) + 360) % 360;
        double top = (360 - turned) % 360;
        return Math.min(n - 1, (int) Math.floor(top * n / 360));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = items.size();
        if (n == 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = Math.min(cx, cy);
        oval.set(cx - r, cy - r, cx + r, cy + r);
        float sweep = 360f / n;
        for (int i = 0; i < n; i++) {
            // drawArc counts from 3 o'clock; -90 moves the origin to the top.
            // The last slice skips the first slice's colour so neighbours always differ.
            int c = i % COLORS.length;
            slicePaint.setColor(COLORS[i > 0 && i == n - 1 && c == 0 ? 1 : c]);
            canvas.drawArc(oval, -90 + angle + i * sweep, sweep, true, slicePaint);
            canvas.save();
            canvas.rotate(angle + (i + 0.5f) * sweep, cx, cy);
            canvas.drawText(String.valueOf(items.get(i)), cx, cy - r * 0.6f, textPaint);
            canvas.restore();
        }
    }
}
