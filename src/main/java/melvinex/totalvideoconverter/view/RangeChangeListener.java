/*
 * Called synchronously from TrimVideoSeek's setters, so values set from code are reported as well
 * as drags.
 */
package melvinex.totalvideoconverter.view;

/**
 * Told by TrimVideoSeek each time either handle changes, with both handles in milliseconds.
 */
public interface RangeChangeListener {
    void onRangeChanged(int startMillis, int endMillis);
}
