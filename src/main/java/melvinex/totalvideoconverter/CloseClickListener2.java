package melvinex.totalvideoconverter;

import android.view.View;

// View.OnClickListener that closes the WebActivity
class CloseClickListener2 implements View.OnClickListener {
    // reference to activity to enable access to finish method
    final WebActivity activity;

    // @desc constructor, store external reference internally
    CloseClickListener2(WebActivity outer) {
        this.activity = outer;
    }

    @Override
    public void onClick(View v) {
        // Closes WebActivity, whichever view was clicked.
        activity.finish();
    }
}
