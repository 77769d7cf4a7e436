package mx.org.solbevik.MexicoCifras2;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.facebook.soloader.SoLoader;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import mx.org.solbevik.MexicoCifras2.data.local.BIINEGIDB;
import mx.org.solbevik.MexicoCifras2.model.IndicatorOBJ;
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
        StatsPortal.falla = null;
        // A new application each test: the database helper the app keeps must open its database.
        Field helper = BIINEGIDB.class.getDeclaredField("biinegidb");
        helper.setAccessible(true);
        helper.set(null, null);
        PushHub.start();
        // Fresco's native loader has no library folder under Robolectric.
        SoLoader.setInTestMode();
    }

    /** The indicators screen as opened from the menu, with the pages of its tabs made. */
    public static MainFrameActivity abrirIndicadores(Intent intent) throws Exception {
        MainFrameActivity activity = Robolectric.buildActivity(MainFrameActivity.class, intent).setup().get();
        esperar(() -> activity.findViewById(R.id.view_list_favorites) != null);
        return activity;
    }

    public static ListView listaIndicadores(MainFrameActivity activity) {
        return (ListView) ((ViewGroup) activity.findViewById(R.id.mSlaveVP)).getChildAt(0).findViewById(android.R.id.list);
    }

    /** Shows an indicator in the detail pane and lets its chart page load. */
    public static WebView abrirDetalle(MainFrameActivity activity, IndicatorOBJ indicatorOBJ) throws Exception {
        activity.link(indicatorOBJ);
        esperar(() -> activity.findViewById(R.id.webGrafica) != null);
        WebView web = activity.findViewById(R.id.webGrafica);
        cargarPagina(web);
        return web;
    }

    /** The WebView engine's word that the page it was given has loaded. */
    public static void cargarPagina(WebView web) {
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
    }

    public static String grafica(WebView web) {
        return shadowOf(web).getLastLoadedUrl().replace("\\/", "/");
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
