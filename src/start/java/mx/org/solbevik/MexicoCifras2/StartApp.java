/*
 * Starts the app as a launcher would, under Robolectric with native graphics. The start method
 * brings up StatsPortal and PushHub, builds the package's launcher activity and lets the main
 * looper pass the splash delay. It then builds MainMenuActivity from the intent the splash
 * recorded, prints the visible texts and draws the screen into a PNG. main runs the class through
 * JUnitCore so the Robolectric runner applies, prints each failure's trace and exits with 0 only
 * on success.
 */
package mx.org.solbevik.MexicoCifras2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.soloader.SoLoader;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import standin.PushHub;
import standin.StatsPortal;

/**
 * Start harness, not part of the app and not a test: starts the app from its launcher activity
 * under Robolectric, with the stand-ins of stubs/server up, lets the splash time pass, prints the
 * texts on the screen and writes a screenshot. README: mvn -q test-compile exec:exec@start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        StatsPortal.start();
        PushHub.start();
        SoLoader.setInTestMode();
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest's launcher entry; without one it is null and
        // the next line throws.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName())
                .asSubclass(Activity.class), launcher).setup().get();
        // Two seconds of looper time outrun the 1500 ms delay the splash posts its runnable with,
        // so by then the runnable has asked for the menu.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Robolectric only records the started intent, so the menu activity is built by hand from
        // it.
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity menu = Robolectric.buildActivity(MainMenuActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();

        System.out.println("Screen: " + menu.getClass().getSimpleName());
        print(menu.getWindow().getDecorView());
        View decor = menu.getWindow().getDecorView();
        // Uses the decor view's laid-out size; createBitmap throws if either side is zero.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // Resolved against the working directory, so the target folder must already exist for the
        // stream to open.
        File png = new File("target/start-screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png);
    }

    private static void print(View view) {
        // isShown is false when the view or any ancestor is hidden, so only visible, non-empty
        // text is printed, depth first.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
