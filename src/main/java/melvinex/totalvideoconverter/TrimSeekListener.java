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
    public void onRangeChanged(int currentStartIndex, int currentEndIndex) {
        //currentStartIndex and currentEndIndex in milliseconds
        parent.activity.minDurationView.setText(TotalConvertActivity.formatTime(currentStartIndex, true));
        parent.activity.maxDurationView.setText(TotalConvertActivity.formatTime(currentEndIndex, true));
        parent.activity.durationLabel.setText(TotalConvertActivity.formatTime(currentEndIndex - currentStartIndex, true));
    }
}
