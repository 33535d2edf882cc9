/*
 * Keeps the ItemData list in ArrayAdapter, which supplies getItem and getCount; getView fills each
 * row from its ItemData and decodes the thumbnail file each time a row is bound.
 */
package melvinex.totalvideoconverter.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import melvinex.totalvideoconverter.ItemData;
import melvinex.totalvideoconverter.R;

/**
 * A row per video in list order: thumbnail (a placeholder where it has none), title, duration and size.
 */
public class VideoListAdapter extends ArrayAdapter<ItemData> {
    public VideoListAdapter(Context context, ArrayList<ItemData> videos) {
        // Resource 0 because getView inflates video_row itself and never lets ArrayAdapter build a
        // view.
        super(context, 0, videos);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the ListView's recycled row; every field below is set again, so nothing from its
        // previous video stays shown.
        if (convertView == null)
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.video_row, parent, false);
        ItemData video = getItem(position);
        ImageView thumbnail = convertView.findViewById(R.id.video_thumbnail);
        // decodeFile runs on the calling thread, the UI thread for a ListView, and reads the whole
        // image file on each bind.
        if (video.thumbnailPath != null)
            thumbnail.setImageBitmap(BitmapFactory.decodeFile(video.thumbnailPath));
        else
            thumbnail.setImageResource(R.drawable.ic_movie_play);
        ((TextView) convertView.findViewById(R.id.video_title)).setText(video.title);
        ((TextView) convertView.findViewById(R.id.video_duration)).setText(video.duration);
        ((TextView) convertView.findViewById(R.id.video_size)).setText(video.size);
        return convertView;
    }
}
