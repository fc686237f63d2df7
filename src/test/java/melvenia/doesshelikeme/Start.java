/*
 * Finds the launcher class from the package manager's launch intent, loads it by reflection and
 * sets it up with Robolectric. It then walks the window's view tree depth-first, printing each
 * TextView's text or hint. Last, it prints the log entries whose tag is in STAND_INS.
 */
package melvenia.doesshelikeme;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Starts the app's launcher activity under Robolectric and prints its first screen. */
@RunWith(RobolectricTestRunner.class)
public class Start {
    /**
     * Log tags to print; entries with any other tag are skipped.
     */
    private static final List<String> STAND_INS = Arrays.asList("AdView", "MobileAds", "AppLovin", "ConsentForm", "Answers");

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Gives null if no activity in the manifest is a launcher, which the next line does not
        // handle.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the launcher class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("Screen of " + launcher.getSimpleName() + ":");
        print(activity.getWindow().getDecorView());
        System.out.println("Logged:");
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (STAND_INS.contains(item.tag)) {
                System.out.println("  " + item.tag + ": " + item.msg);
            }
        }
    }

    private static void print(View view) {
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Buttons and EditTexts are TextViews too; an empty one prints its hint in brackets,
            // for example "[Name]" for a hint of Name.
            System.out.println("  " + text.getClass().getSimpleName() + ": " + (text.length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
