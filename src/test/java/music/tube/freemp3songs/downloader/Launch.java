/*
 * Starts whichever activity the package manager names as the launcher entry, under Robolectric
 * with HTTP traffic sent to the local WebServices server, then prints a status line and the
 * visible view tree. start() sets the proxy and the flag page before the activity is built,
 * because the launch itself decides blocked mode from the flag page. print walks the tree depth
 * first and adds two spaces of indent per level.
 */
package music.tube.freemp3songs.downloader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.WebServices;

/**
 * Starts the app in its host, Robolectric, as Android's launcher would, with the web services' stand-in,
 * and prints what the screen shows: {@code mvn -q test -Dtest=Launch} (add -Dblocked=true for no flag page).
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        WebServices.start();
        // Boolean.getBoolean is true only when the system property blocked is "true" in any case,
        // so -Dblocked=true makes the flag page answer 404.
        WebServices.flagPage = !Boolean.getBoolean("blocked");
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> main = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start and resume; the cast needs the launcher activity to be
        // MainActivity, whose fields are read below.
        MainActivity activity = (MainActivity) Robolectric.buildActivity(main, launcher).setup().get();
        // Waits, idling the main looper, until the loading dialog closes, so the title, mode and
        // loaded URL printed are the settled ones.
        MainActivityTest.waitUntil(() -> !activity.mDialog.isShowing());
        System.out.println(launcher.getComponent().flattenToShortString() + " resumed: " + activity.getSupportActionBar().getTitle()
                + "; blocked mode " + activity.blocked + "; loading " + shadowOf(activity.web1).getLastLoadedUrl());
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // isShown is false when this view or any ancestor is not visible or it is detached, so a
        // hidden group's whole subtree is left out.
        if (!view.isShown()) {
            return;
        }
        // Views without an id print no #name; others print their resource entry name, such as
        // #toolbar.
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
