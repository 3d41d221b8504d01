/*
 * Runs the real start-up path once and prints it instead of asserting. The looper advances one
 * second at a time, so each log line lands under its second, and only an exception, such as a
 * missing launcher intent, makes the run fail.
 */
package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * The start: Robolectric, the host here, launches the app as a device's launcher would and runs
 * its main thread for 20 s of app time, printing the app's log lines as they come and then what
 * the screen shows. Run it with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Set before launch, so lines logged during onCreate print too.
        ShadowLog.stream = System.out;
        Context context = RuntimeEnvironment.getApplication();
        // Null when the manifest declares no launcher activity, and the next line then throws.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        System.out.println("Launcher activity: " + launch.getComponent().getClassName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and visible before the clock
        // moves.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        for (int second = 1; second <= 20; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            System.out.println("--- app time " + second + " s");
        }
        System.out.println("The screen shows:");
        print(activity.getWindow().getDecorView(), "  ");
        // Returns a started intent and removes it from the shadow's record; it is null when no
        // activity was started.
        Intent next = shadowOf(activity).getNextStartedActivity();
        System.out.println("Next screen started: " + (next == null ? "none" : next.getComponent().getClassName()));
    }

    /**
     * A view that is not VISIBLE is skipped along with its whole subtree. Names come from resource
     * entry names and are looked up only for positive ids, and text is printed for TextView and
     * its subclasses.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + " " + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
