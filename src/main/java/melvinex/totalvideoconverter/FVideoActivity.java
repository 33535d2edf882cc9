/*
 * Builds its list once in onCreate from the folder named by AppConfig.videoPaths, showing each
 * file's name in the order AppConfig.getList returns; taps go to a VideoItemClickListener given
 * this activity.
 */
package melvinex.totalvideoconverter;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import melvinex.totalvideoconverter.util.AppConfig;

/**
 * Lists the converted videos of the output folder by file name; a tap plays one.
 */
public class FVideoActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fvideo);
        // A missing or unreadable folder gives an empty list, so the screen shows no rows.
        List<String> names = new ArrayList<>();
        for (String path : AppConfig.getList(AppConfig.videoPaths))
            names.add(new File(path).getName());
        ListView videoList = findViewById(R.id.fvideoList);
        videoList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        videoList.setOnItemClickListener(new VideoItemClickListener(this));
    }
}
