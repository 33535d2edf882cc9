/*
 * Drives MainActivity, Last_activity and WebActivity under Robolectric against a local HTTP server
 * started before each test. The server answers list paths from the replies map and icon paths from
 * files on disk, and counts every response in served. Background loads and icon downloads run on
 * real threads, so await polls while idling the main looper to run what they post back, and names
 * also waits for every row's icon.
 */
package melvinex.totalvideoconverter;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import melvinex.totalvideoconverter.util.AppConfig;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppListScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Path to JSON body; startServer fills the two list paths, and a test may overwrite one before
     * building a screen.
     */
    private final Map<String, String> replies = new HashMap<>();
    /**
     * Counts every completed response, list replies and icon files alike.
     */
    private final AtomicInteger served = new AtomicInteger();
    private HttpServer server;

    private static String entry(String name, String link) {
        // Each entry points its icon at this server through the current baseUrl, so it must be
        // built after baseUrl is set.
        return "{\"app_name\":\"" + name + "\",\"app_link\":\"" + link + "\",\"app_icon\":\"" + AppConfig.baseUrl
                + "icons/videocutter.png\",\"account_link\":\"market://search?q=pub:Test\"}";
    }

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free loopback port; the real one is read back below.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Icon files are read relative to the working directory; any other path must be a key
            // in replies.
            byte[] body = path.startsWith("/icons/") ? Files.readAllBytes(Paths.get("stubs/server" + path))
                    : replies.get(path).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
            // Incremented only after the exchange is closed, so a test that sees the count knows
            // the response was sent.
            served.incrementAndGet();
        });
        server.start();
        // Points ApiClient at this server for the rest of the test; it must come before the
        // entries below, which embed baseUrl.
        AppConfig.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        replies.put("/melvinex_splash/232/1", "{\"data\":[" + entry("Alpha", "market://details?id=a") + "," + entry("Beta", "market://details?id=b") + "]}");
        replies.put("/melvinex_splash/232/2", "{\"data\":[" + entry("Gamma", "market://details?id=g") + "]}");
    }

    @After
    public void stopServer() {
        // Stops with no delay so the next test can start its own server.
        server.stop(0);
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 250 polls 20 ms apart, about 5 seconds; each idle runs work other threads posted
        // to the main looper, such as setting an adapter or showing an icon.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        // Checks once more after the loop, so a timeout fails here.
        assertTrue(condition.getAsBoolean());
    }

    // The rows' names, once each row shows its icon
    private static List<String> names(ListView list) throws InterruptedException {
        await(() -> list.getAdapter() != null);
        String[] names = new String[list.getAdapter().getCount()];
        for (int i = 0; i < names.length; i++) {
            // A fresh row each time, with no recycled view; getView starts the icon download for
            // it.
            View row = list.getAdapter().getView(i, null, list);
            names[i] = ((TextView) row.findViewById(R.id.app_name)).getText().toString();
            // Waits until IconLoader's UI-thread step has set the bitmap, which also shows the
            // icon URL resolved.
            await(() -> ((ImageView) row.findViewById(R.id.app_icon)).getDrawable() != null);
        }
        return Arrays.asList(names);
    }

    private void tapOpensLinkOrToast(Activity activity, ListView list, String link) {
        // The last row: Beta on the main screen, Gamma on the exit screen.
        list.performItemClick(null, list.getAdapter().getCount() - 1, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(link, intent.getDataString());
        // With checkActivities on, starting an intent no installed activity can handle throws
        // ActivityNotFoundException, so the next tap has to end in the toast.
        shadowOf(app).checkActivities(true);
        list.performItemClick(null, 0, 0);
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void launcherIsTheMainScreenWithItsActionBar() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // setup runs create, start and resume, so the receiver is registered and the loads have
        // begun.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertTrue(activity.getActionBar().isShowing());
        assertEquals(app.getString(R.string.app_name), activity.getActionBar().getTitle());
    }

    @Test
    public void mainScreenListsTheServersAppsOnceAndTapOpensTheLink() throws Exception {
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(Arrays.asList("Alpha", "Beta"), names(first.appList));
        // A second main screen must show the same two apps, not a doubled list.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(Arrays.asList("Alpha", "Beta"), names(again.appList));
        // The shared lists themselves hold each app once after both loads.
        assertEquals(Arrays.asList("Alpha", "Beta"), AppConfig.appNames);
        tapOpensLinkOrToast(again, again.appList, "market://details?id=b");
    }

    @Test
    public void replyWithAnItemMissingAKeyKeepsWhatParsedAndListsNothing() throws Exception {
        // The second item has app_name but none of the other keys.
        replies.put("/melvinex_splash/232/1", "{\"data\":[" + entry("Alpha", "a") + ",{\"app_name\":\"Broken\"}]}");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Exactly one response means the list reply went out and no icon was requested.
        await(() -> served.get() == 1);
        // Gives the loader thread time to finish parsing, then idles so anything it posted runs;
        // the adapter must still be unset.
        Thread.sleep(300);
        shadowOf(getMainLooper()).idle();
        // The entry parsed before the broken one stays in the shared lists.
        assertEquals(Arrays.asList("Alpha"), AppConfig.appNames);
        assertNull(activity.appList.getAdapter());
    }

    @Test
    public void mainScreenShowsTheNativeAdAndTheInterstitial() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout container = activity.findViewById(R.id.native_ad_container);
        // The native ad is rendered as a single child view of its container.
        assertEquals(1, container.getChildCount());
        assertEquals(activity.nativeAd.getAdTitle(), ((TextView) container.findViewById(R.id.native_ad_title)).getText().toString());
        assertEquals(1, ((LinearLayout) container.findViewById(R.id.ad_choices_container)).getChildCount());
        assertTrue(activity.interstitial.shown);
    }

    @Test
    public void tokenBroadcastSetsTheDeviceIdOnlyOnceSent() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // A known value, so the first broadcast can be seen to leave it alone.
        AppConfig.deviceId = "old";
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("device_token", "tok-1").commit();
        // setPackage keeps the broadcast inside the app, which the not-exported receiver needs.
        app.sendBroadcast(new Intent(AppConfig.REGISTRATION_COMPLETE).setPackage(app.getPackageName()));
        shadowOf(getMainLooper()).idle();
        // With only the token stored, the receiver does not copy it.
        assertEquals("old", AppConfig.deviceId);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("sentTokenToServer", true).commit();
        app.sendBroadcast(new Intent(AppConfig.REGISTRATION_COMPLETE).setPackage(app.getPackageName()));
        shadowOf(getMainLooper()).idle();
        // Once sentTokenToServer is true, the same broadcast copies the stored token into
        // deviceId.
        assertEquals("tok-1", AppConfig.deviceId);
    }

    @Test
    public void mainButtonsOpenGalleryMoreAppsAndPolicy() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for the list so accountLink holds the entries' account link before More apps is
        // pressed.
        names(activity.appList);
        activity.findViewById(R.id.btnStart).performClick();
        assertEquals(VGalleyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.btnMoreApps).performClick();
        assertEquals("market://search?q=pub:Test", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.btnPrivacy).performClick();
        assertEquals(WebActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backTwiceOnMainOpensTheExitScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        // Runs the reset posted 2000 ms after the first press.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        activity.onBackPressed();
        // The flag was cleared, so this press counts as the first again.
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.onBackPressed();
        // The third press falls within the window, so it opens the exit screen and finishes.
        assertTrue(activity.isFinishing());
        assertEquals(Last_activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void exitScreenListsItsAppsAndTapOpensTheLink() throws Exception {
        // A first exit screen loads the list too, so the second one shows the lists are not
        // doubled.
        Robolectric.buildActivity(Last_activity.class).setup();
        Last_activity activity = Robolectric.buildActivity(Last_activity.class).setup().get();
        assertEquals(Arrays.asList("Gamma"), names(activity.appListView));
        // At least the list reply and the Gamma icon have been served.
        await(() -> served.get() >= 2);
        assertEquals(Arrays.asList("Gamma"), AppConfig.appNames);
        tapOpensLinkOrToast(activity, activity.appListView, "market://details?id=g");
    }

    @Test
    public void exitScreenHomeCloseAndBack() {
        Last_activity home = Robolectric.buildActivity(Last_activity.class).setup().get();
        home.findViewById(R.id.btnHome).performClick();
        assertTrue(home.isFinishing());
        // Home starts the main screen and finishes this one.
        assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        Last_activity close = Robolectric.buildActivity(Last_activity.class).setup().get();
        close.findViewById(R.id.btnClose).performClick();
        assertTrue(close.isFinishing());

        Last_activity back = Robolectric.buildActivity(Last_activity.class).setup().get();
        back.onBackPressed();
        assertFalse(back.isFinishing());
        // Lets the 2000 ms reset run, so the next press starts over.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        back.onBackPressed();
        assertFalse(back.isFinishing());
        back.onBackPressed();
        assertTrue(back.isFinishing());
    }

    @Test
    public void policyPageLoadsAndOtherSchemesGoOut() {
        WebActivity activity = Robolectric.buildActivity(WebActivity.class).setup().get();
        android.webkit.WebView web = activity.findViewById(R.id.wvPrivacyPolicy);
        // The policy page is loaded as soon as the screen is set up.
        assertEquals("http://policy-site.example/policy.html", shadowOf(web).getLastLoadedUrl());
        android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
        // An https link stays inside the WebView and starts nothing.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://policy-site.example/more.html"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Any other scheme is handed to a started activity carrying the same URI.
        assertTrue(client.shouldOverrideUrlLoading(web, "mailto:privacy@example.com"));
        assertEquals("mailto:privacy@example.com", shadowOf(activity).getNextStartedActivity().getDataString());
        // A load error is shown as a toast with its description.
        client.onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", "http://policy-site.example/policy.html");
        assertEquals("net::ERR_NAME_NOT_RESOLVED", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.backWeb).performClick();
        assertTrue(activity.isFinishing());
    }
}
