package melvinex.totalvideoconverter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import java.util.List;

import melvinex.totalvideoconverter.util.AppConfig;

class VideoItemClickListener implements AdapterView.OnItemClickListener {

    final FVideoActivity activity;

    VideoItemClickListener(FVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int
            position, long id) {
        List<String> videoPaths = AppConfig.getList(AppConfig.videoPaths);
        final String vidPath = videoPaths.get(position);
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(vidPath));
            intent.setDataAndType(Uri.parse(vidPath), "video/*");
            activity.startActivity(intent);
        } catch (Exception ex) {
            // Covers any exception from building or starting the intent, such as no app able to
            // play it.
            Toast.makeText(activity, "Can't play..", Toast.LENGTH_SHORT).show();
        }
    }
}
