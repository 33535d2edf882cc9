/*
 * Maps milliseconds to x positions with toX and back with toMillis, inset by handleRadius at both
 * ends. Touches pick the nearer handle on down and move it while dragging, through the same
 * clamping setters that notify the listener and redraw. play and pause only drive the red marker,
 * which onDraw advances from uptime and keeps redrawing every 50 ms while playing.
 */
package melvinex.totalvideoconverter.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Trim bar: a bar from 0 to the max value (milliseconds) with two handles around the selected
 * range, and a playback marker while playing. Every change of either handle is reported to the
 * RangeChangeListener.
 */
public class TrimVideoSeek extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 12 dp in pixels; also the inset at each end of the bar, and, halved, the line width.
     */
    private final float handleRadius = 12 * getResources().getDisplayMetrics().density;
    private RangeChangeListener listener;
    /**
     * minDiff is the smallest gap in milliseconds that dragging keeps between the handles.
     */
    private int maxValue, leftProgress, rightProgress, minDiff;
    private boolean sliceBlocked, playing, draggingLeft;
    private int playStart;
    private long playStartTime;

    public TrimVideoSeek(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSeekBarChangeListener(RangeChangeListener listener) {
        this.listener = listener;
    }

    public void setMaxValue(int maxValue) {
        // Does not re-clamp the current handles, so set it before the progress values.
        this.maxValue = maxValue;
    }

    public void setProgressMinDiff(int minDiff) {
        this.minDiff = minDiff;
    }

    public void setSliceBlocked(boolean sliceBlocked) {
        this.sliceBlocked = sliceBlocked;
    }

    public int getLeftProgress() {
        return leftProgress;
    }

    public void setLeftProgress(int progress) {
        // Clamped to 0..maxValue: -50 becomes 0, and 12000 with max 10000 becomes 10000; the other
        // handle is not checked.
        leftProgress = Math.max(0, Math.min(progress, maxValue));
        changed();
    }

    public void setRightProgress(int progress) {
        rightProgress = Math.max(0, Math.min(progress, maxValue));
        changed();
    }

    // Shows a playback marker that moves on from the given position until pause()
    public void play(int fromMillis) {
        playStart = fromMillis;
        playStartTime = SystemClock.uptimeMillis();
        playing = true;
        invalidate();
    }

    public void pause() {
        playing = false;
        invalidate();
    }

    private void changed() {
        if (listener != null)
            listener.onRangeChanged(leftProgress, rightProgress);
        invalidate();
    }

    private float toX(int millis) {
        // Example: width 500, radius 24, max 10000 and 5000 ms give 24 + 452 * 0.5 = 250. Math.max
        // keeps a max of 0 from dividing by zero.
        return handleRadius + (getWidth() - 2 * handleRadius) * millis / Math.max(1, maxValue);
    }

    private int toMillis(float x) {
        // Inverse of toX; touches outside the inset give values below 0 or above max, which the
        // setters clamp.
        return Math.round((x - handleRadius) * maxValue / Math.max(1, getWidth() - 2 * handleRadius));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the gesture unconsumed, so a blocked or empty bar ignores
        // touches.
        if (sliceBlocked || maxValue <= 0)
            return false;
        int millis = toMillis(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer handle wins; on a tie, including both handles at the same value, the
                // left one moves.
                draggingLeft = Math.abs(millis - leftProgress) <= Math.abs(millis - rightProgress);
                // fall through: the handle moves to the touch
            case MotionEvent.ACTION_MOVE:
                if (draggingLeft)
                    setLeftProgress(Math.min(millis, rightProgress - minDiff));
                else
                    setRightProgress(Math.max(millis, leftProgress + minDiff));
                return true;
        }
        // Other actions, such as the lift, are consumed too.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        float left = toX(leftProgress), right = toX(rightProgress);
        paint.setStrokeWidth(handleRadius / 2);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(toX(0), y, toX(maxValue), y, paint);
        paint.setColor(Color.rgb(33, 150, 243));
        canvas.drawLine(left, y, right, y, paint);
        canvas.drawCircle(left, y, handleRadius, paint);
        canvas.drawCircle(right, y, handleRadius, paint);
        if (playing) {
            // Uptime elapsed since play, added to the start and capped at maxValue, so the marker
            // stops at the end.
            int position = Math.min(maxValue, playStart + (int) (SystemClock.uptimeMillis() - playStartTime));
            paint.setColor(Color.RED);
            canvas.drawLine(toX(position), 0, toX(position), getHeight(), paint);
            // Schedules the next frame; the loop stops on the first draw after pause clears
            // playing.
            postInvalidateDelayed(50);
        }
    }
}
