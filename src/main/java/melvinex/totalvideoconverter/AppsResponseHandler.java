/*
 * Parses the apps list reply from ApiClient into AppConfig's three parallel lists, then tells the
 * owning Last_activity, through loader, that the apps are loaded. onSuccess reads the "data" array
 * and takes app_name, app_link and app_icon from each entry, appending them in step. A JSON error
 * stops the loop and prints the trace. The lists then hold only the entries read so far, and
 * onAppsLoaded is not called.
 */
package melvinex.totalvideoconverter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import melvinex.totalvideoconverter.util.AppConfig;

class AppsResponseHandler implements ResponseListener {

    /**
     * The runnable that started the request; only its activity field is used, to deliver the
     * callback.
     */
    final LoadAppsRunnable loader;
    AppsResponseHandler(LoadAppsRunnable loader){
        this.loader = loader;
    }


    @Override
    public void onSuccess(int statusCode, String response) {
        System.out.println("Response-"+response);
        System.out.println("Code-"+statusCode);
        try {
            JSONObject mainObj = new JSONObject(response);
            JSONArray jsonData = mainObj.getJSONArray("data");
            // Entries are appended in step, so index i of iconUrls, appNames and appLinks is one
            // app. The lists are cleared first, so each response replaces what they hold.
            AppConfig.iconUrls.clear();
            AppConfig.appNames.clear();
            AppConfig.appLinks.clear();
            for (int i = 0; i < jsonData.length(); i++) {
                JSONObject data_obj = jsonData.getJSONObject(i);
                String app_name = data_obj.getString("app_name");
                String app_link = data_obj.getString("app_link");
                String app_icon = data_obj.getString("app_icon");
                System.out.println("photo_url -" + app_name);
                System.out.println("photo_url -" + app_link);
                System.out.println("photo_url -" + app_icon);
                AppConfig.iconUrls.add(app_icon);
                AppConfig.appNames.add(app_name);
                AppConfig.appLinks.add(app_link);
            }
            // Reached only when the loop finishes without a JSON error.
            loader.activity.onAppsLoaded();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onError(int statusCode, String error) {

    }
}
