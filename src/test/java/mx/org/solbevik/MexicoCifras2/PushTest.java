package mx.org.solbevik.MexicoCifras2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import mx.org.solbevik.MexicoCifras2.Services.IndicatorsService;
import mx.org.solbevik.MexicoCifras2.Services.InicioMovilServicioRecientes;
import mx.org.solbevik.MexicoCifras2.Services.NewsService;
import mx.org.solbevik.MexicoCifras2.data.local.Shared_Preferences;
import mx.org.solbevik.MexicoCifras2.widget_indicator_new.AppWidgetIndicadores;
import standin.PushHub;
import standin.StatsPortal;

public class PushTest extends AppTest {

    private final Application context = RuntimeEnvironment.getApplication();
    private final NotificationManager notificaciones = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    /** Sends the hub message until the service, once connected, has turned it into a notification. */
    private Notification recibir(String hub, String metodo, String mensaje, int id) throws Exception {
        notificaciones.cancelAll();
        esperar(() -> PushHub.broadcast(hub, metodo, mensaje) > 0 && shadowOf(notificaciones).getNotification(id) != null);
        return shadowOf(notificaciones).getNotification(id);
    }

    @Test
    public void hubMessagesBecomeNotificationsAndRefreshPlacedWidgets() throws Exception {
        Robolectric.buildService(IndicatorsService.class).create();
        Notification varios = recibir("SearchHub", "broadcastMessage", "{\"nombreIndicador\":[\"Tasa de desocupación\",\"Población total\"]}", 1);
        assertEquals("Se han actualizado 2 Indicadores:", shadowOf(varios).getContentText());
        Intent abrir = shadowOf(varios.contentIntent).getSavedIntent();
        assertEquals(MainMenuActivity.class.getName(), abrir.getComponent().getClassName());
        assertTrue(abrir.getStringExtra("ID_INDICADOR").endsWith("-NOT"));

        int widget = shadowOf(AppWidgetManager.getInstance(context)).createWidget(AppWidgetIndicadores.class, R.layout.app_widget_indicadores);
        // The placed widget posts its own notification once its rows are in.
        esperar(() -> new Shared_Preferences().readSharedPreference("listIndicator", context) != null);
        assertEquals("Se ha actualizado 1 Indicador:", shadowOf(recibir("SearchHub", "broadcastMessage",
                "{\"nombreIndicador\":[\"Tasa de desocupación\"]}", 1)).getContentText());
        esperar(() -> shadowOf(context).getBroadcastIntents().stream().anyMatch(intent ->
                AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(intent.getAction())
                        && intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS)[0] == widget));
        assertEquals("Se agregaron 2 Noticias:", shadowOf(recibir("NewsHub", "broadcastNews",
                "{\"nombreNoticia\":[\"Empleo\",\"Precios\"]}", 2)).getContentText());
        assertEquals("Se agregó 1 Noticia:", shadowOf(recibir("NewsHub", "broadcastNews",
                "{\"nombreNoticia\":[\"Empleo\"]}", 2)).getContentText());
    }

    @Test
    public void newsServiceConnectsToNewsHub() {
        int antes = PushHub.connections("NewsHub");
        Robolectric.buildService(NewsService.class).create();
        assertTrue(PushHub.connections("NewsHub") > antes);
    }

    @Test
    public void aFailedConnectIsTriedAgain() throws Exception {
        PushHub.rechazar = true;
        try {
            long desde = System.currentTimeMillis();
            Robolectric.buildService(IndicatorsService.class).create();
            esperar(() -> PushHub.negociaciones.get() > 0);
            Thread.sleep(3000);
            int fallidas = PushHub.negociaciones.get();
            // Each hub is asked again 10 seconds after its connect failed.
            esperar(() -> PushHub.negociaciones.get() > fallidas);
            assertTrue(System.currentTimeMillis() - desde >= 10000);
        } finally {
            PushHub.rechazar = false;
        }
    }

    @Test
    public void bootStartsBothServicesOnlyWhenNoIndicatorWidgetIsPlaced() {
        StatsPortal.falla = "";
        Intent arranque = new Intent(Intent.ACTION_BOOT_COMPLETED);
        new InicioMovilServicioRecientes().onReceive(context, arranque);
        assertEquals(IndicatorsService.class.getName(), shadowOf(context).getNextStartedService().getComponent().getClassName());
        assertEquals(NewsService.class.getName(), shadowOf(context).getNextStartedService().getComponent().getClassName());

        shadowOf(AppWidgetManager.getInstance(context)).createWidget(AppWidgetIndicadores.class, R.layout.app_widget_indicadores);
        shadowOf(context).clearStartedServices();
        new InicioMovilServicioRecientes().onReceive(context, arranque);
        assertNull(shadowOf(context).getNextStartedService());
        assertEquals(IndicatorsService.class.getName(), shadowOf(context).getNextStoppedService().getComponent().getClassName());
        assertEquals(NewsService.class.getName(), shadowOf(context).getNextStoppedService().getComponent().getClassName());
    }
}
