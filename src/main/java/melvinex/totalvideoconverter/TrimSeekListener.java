package melvinex.totalvideoconverter;

import melvinex.totalvideoconverter.view.RangeChangeListener;

// Updates the trim time labels when the selected range changes
class TrimSeekListener implements RangeChangeListener {
    // Reference to parent to allow access to activity
    final VideoPreparedListener parent;

    //@desc constructor, stores reference to outer class
    TrimSeekListener(VideoPreparedListener owner) {
        this.parent = owner;
    }

    @Override
    public void onRangeChanged(int startMillis, int endMillis) {
        parent.activity.minDurationView.setText(TotalConvertActivity.formatTime(startMillis, true));
        parent.activity.maxDurationView.setText(TotalConvertActivity.formatTime(endMillis, true));
        parent.activity.durationLabel.setText(TotalConvertActivity.formatTime(endMillis - startMillis, true));
    }
}
