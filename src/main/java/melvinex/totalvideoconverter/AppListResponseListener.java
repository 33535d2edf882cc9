/*
 * Turns a JSON response holding a "data" array into three lists in AppConfig (icons, names and
 * links), kept in step so that index i in each list describes the same app, and then has the
 * owner's activity populate its app list. The shown onError does nothing, so a failed request
 * leaves the stored lists as they were.
 */
package melvinex.totalvideoconverter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import melvinex.totalvideoconverter.util.AppConfig;

// Parses the splash app list response into AppConfig
class AppListResponseListener implements ResponseListener {
    // reference to enclosing runnable
    final LoadSplashRunnable owner;

    //@desc constructor, stores reference to owner
    AppListResponseListener(LoadSplashRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(int responseCode, String response) {
        System.out.println("Response-" + response);
        System.out.println("Code-" + responseCode);
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray dataArray = jsonObject.getJSONArray("data");
            // If entry 2 lacks a key, getString throws, which leaves entries 0 and 1 stored and
            // skips populateAppList.
            AppConfig.iconUrls.clear();
            AppConfig.appNames.clear();
            AppConfig.appLinks.clear();
            for (int i = 0; i < dataArray.length(); i++) {

                JSONObject dataObj = dataArray.getJSONObject(i);

                String app_name = dataObj.getString("app_name");
                String app_link = dataObj.getString("app_link");
                String app_icon = dataObj.getString("app_icon");
                // This is overwritten on every pass, so the last entry's account_link is the one
                // kept.
                AppConfig.accountLink = dataObj.getString("account_link");


                System.out.println("photo_url -" + app_name);
                System.out.println("photo_url -" + app_link);
                System.out.println("photo_url -" + app_icon);
                // The lists were cleared above, so each response replaces what is stored.
                AppConfig.iconUrls.add(app_icon);
                AppConfig.appNames.add(app_name);
                AppConfig.appLinks.add(app_link);

            }
            // This is reached only after every entry has parsed.
            owner.activity.populateAppList();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(int responseCode, String message) {
    }
}
