/*
 * Prints a text dump of the launcher screen for a person to read; it asserts nothing and passes
 * unless starting or idling throws.
 */
package melvinex.totalvideoconverter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * The host's part: starts the launcher activity from the manifest's launcher intent under
 * Robolectric on a phone-sized screen, lets its background loads finish and prints what the main
 * screen shows.
 * Run: mvn -B -ntp test -Dtest=StartApp (with the app-list stand-in server started first).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class StartApp {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class comes from the launch intent's component, so the test follows whatever the
        // manifest marks as launcher.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Fifty passes of 100 ms real sleep plus 100 ms of looper time, about 5 s of each, so work
        // on other threads can finish and post back.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(100);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        System.out.println("== " + activity.getTitle());
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // A view that is invisible or gone is skipped along with all its children.
        if (view.getVisibility() != View.VISIBLE)
            return;
        // Buttons and other TextView subclasses print their text; an ImageView prints only whether
        // it has a drawable. Each level is indented two more spaces.
        if (view instanceof TextView)
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        else if (view instanceof ImageView)
            System.out.println(indent + "image: " + (((ImageView) view).getDrawable() != null ? "shown" : "none"));
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
    }
}
