/*
 * Launches the manifest's launcher activity under Robolectric and follows each activity that
 * finishes to the one it started, for at most five hops. It then prints the visible texts of the
 * last screen and, with native graphics, saves a PNG of it. The Runner sets the graphics mode as a
 * system property before Robolectric builds its environment, and the @BeforeClass method prints
 * the shared server's URL before any screen starts.
 */
package com.client.irrigerconnect;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.client.irrigerconnect.app.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.StandInServer;

/**
 * The README's start: the server stand-in, then the manifest's launcher activity under
 * Robolectric with App as the application, following the screens it opens by itself; prints the
 * texts of the screen reached and, where Robolectric has native graphics (Linux x86_64), writes
 * its picture to target/screenshots/start.png. Not a test of the suite (its name matches no
 * Surefire pattern): mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(StartApp.Runner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi", application = App.class)
public class StartApp {

    /**
     * Native graphics is used only on Linux, and the JVM may report this architecture as either
     * "amd64" or "x86_64".
     */
    static final boolean NATIVE_GRAPHICS = "Linux".equals(System.getProperty("os.name"))
            && ("amd64".equals(System.getProperty("os.arch")) || "x86_64".equals(System.getProperty("os.arch")));

    public static class Runner extends RobolectricTestRunner {
        static {
            if (NATIVE_GRAPHICS) {
                System.setProperty("robolectric.graphicsMode", "NATIVE");
            }
        }

        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }
    }

    @BeforeClass
    public static void server() {
        // Calls StandInServer.shared() before the test, so its address appears in the output ahead
        // of the screens.
        System.out.println("Server stand-in: " + StandInServer.shared().url());
    }

    @Test
    public void start() throws Exception {
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        // Returns the launcher intent declared in the manifest, or null when there is none, in
        // which case the loop never runs.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(packageName);
        Activity activity = null;
        // Each round builds the activity the intent names. For example, a launcher that finishes
        // and starts a login screen leads to a second round for the login screen, and a screen
        // that does not finish ends the loop.
        for (int i = 0; i < 5 && intent != null; i++) {
            // setup() drives the activity through create, start and resume and makes it visible.
            activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            // Advances one second of looper time, so delayed posts such as screen-change timers
            // run before the activity is checked for finishing.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            System.out.println("Started " + activity.getClass().getSimpleName());
            // Only a finishing activity is followed. getNextStartedActivity takes the next intent
            // it started, or null when it started none.
            intent = activity.isFinishing() ? shadowOf(activity).getNextStartedActivity() : null;
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("Texts on " + activity.getClass().getSimpleName() + ":");
        printTexts(root);
        if (NATIVE_GRAPHICS) {
            System.out.println("Screenshot: " + screenshot(root));
        } else {
            System.out.println("No screenshot: Robolectric has no native graphics on this machine");
        }
    }

    /**
     * Depth-first walk that skips INVISIBLE and GONE views along with their whole subtree.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Falls back to the hint when the text is empty, so an empty input field prints its
            // hint instead.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println("  " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    private static File screenshot(View root) throws IOException {
        // The bitmap matches the root view's laid-out size. At the configured xhdpi density of 2
        // px per dp, the w411dp screen is 822 px wide.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The app.screenshots system property overrides the directory. The default relative path
        // resolves against the working directory.
        File dir = new File(System.getProperty("app.screenshots", "target/screenshots"));
        dir.mkdirs();
        File file = new File(dir, "start.png");
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so Android ignores the quality value of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
