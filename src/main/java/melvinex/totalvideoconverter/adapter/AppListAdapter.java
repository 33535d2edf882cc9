/*
 * Reads AppConfig's shared lists on every call, so the count and the rows follow whatever the
 * loader last stored. Each getView reuses or inflates a row, fills its name, clears the icon, tags
 * it with the icon URL and starts a fresh IconLoader thread for it.
 */
package melvinex.totalvideoconverter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import melvinex.totalvideoconverter.R;
import melvinex.totalvideoconverter.util.AppConfig;

/**
 * A row per app in AppConfig's lists: its name and its icon, loaded from its URL.
 */
public class AppListAdapter extends BaseAdapter {
    private final Context context;

    public AppListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Counts appNames only; iconUrls must be at least as long, or get(position) below throws
        // IndexOutOfBoundsException.
        return AppConfig.appNames.size();
    }

    @Override
    public Object getItem(int position) {
        return AppConfig.appNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.app_row, parent, false);
        ((TextView) convertView.findViewById(R.id.app_name)).setText(AppConfig.appNames.get(position));
        ImageView icon = convertView.findViewById(R.id.app_icon);
        String url = AppConfig.iconUrls.get(position);
        // A recycled row may get its icon late: IconLoader sets it only while the tag still holds its URL.
        icon.setImageDrawable(null);
        icon.setTag(url);
        // A new thread and download on every bind, including rows scrolled back into view.
        new Thread(new IconLoader(icon, url)).start();
        return convertView;
    }
}
