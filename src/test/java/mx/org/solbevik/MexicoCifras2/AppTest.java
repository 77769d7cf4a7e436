package mx.org.solbevik.MexicoCifras2;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.soloader.SoLoader;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import standin.PushHub;
import standin.StatsPortal;

/**
 * Runs the app under Robolectric against the loopback stand-ins of stubs/server.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void standIns() throws Exception {
        StatsPortal.start();
        PushHub.start();
        // Fresco's native loader has no library folder under Robolectric.
        SoLoader.setInTestMode();
    }

    /** Runs the main looper until the condition holds; downloads finish on their own threads. */
    public static void esperar(Callable<Boolean> condicion) throws Exception {
        for (long fin = System.currentTimeMillis() + 15000; System.currentTimeMillis() < fin; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condicion.call()) {
                return;
            }
        }
        fail("timed out");
    }
}
