/*
 * Tests the push path: messages broadcast on SearchHub and NewsHub reach IndicatorsService and
 * NewsService. The services post notifications whose tap intents carry an ID_INDICADOR ending in
 * -NOT, and an indicators message also makes a placed indicators widget download its rows again.
 * Other tests check that NewsService starts without waiting for a hub that does not answer, that a
 * refused connect is tried again no sooner than ten seconds later, and that the boot receiver
 * starts or stops both services depending on whether an indicators widget is placed.
 * PushHub.rechazar is switched on and back off around those starts.
 */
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

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Timer;
import java.util.TimerTask;

import mx.org.solbevik.MexicoCifras2.Services.IndicatorsService;
import mx.org.solbevik.MexicoCifras2.Services.InicioMovilServicioRecientes;
import mx.org.solbevik.MexicoCifras2.Services.NewsService;
import mx.org.solbevik.MexicoCifras2.data.local.Shared_Preferences;
import mx.org.solbevik.MexicoCifras2.widget_indicator_new.AppWidgetIndicadores;
import standin.PushHub;
import standin.StatsPortal;

public class PushTest extends AppTest {

    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * The same manager is queried by id. A newer notification posted with the same id replaces the
     * earlier one, which is why recibir can keep checking one id for a new text.
     */
    private final NotificationManager notificaciones = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    /**
     * Sends the hub message and waits until the service has turned it into a notification with
     * this text. Until the service's first notification of that id shows that its handler is on,
     * the message goes again each second; after that it goes once, so none is left on its way.
     */
    private Notification recibir(String hub, String metodo, String mensaje, int id, String texto) throws Exception {
        // A one-element array lets the lambda store the send time; 0 means nothing has been sent
        // yet.
        long[] enviado = {0};
        esperar(() -> {
            Notification ultima = shadowOf(notificaciones).getNotification(id);
            // The broadcast runs only when the time check passes, because of short-circuiting. If
            // it reaches no receiver and returns 0, the time stays unchanged, so the next check
            // sends again. Example: a send at t with no notification by t+1200 ms goes out again.
            if ((enviado[0] == 0 || ultima == null && System.currentTimeMillis() - enviado[0] > 1000)
                    && PushHub.broadcast(hub, metodo, mensaje) > 0) {
                enviado[0] = System.currentTimeMillis();
            }
            // The wait ends only when the latest notification of the id shows exactly this text. A
            // leftover notification with an earlier text keeps the wait going.
            return ultima != null && texto.equals(shadowOf(ultima).getContentText());
        });
        return shadowOf(notificaciones).getNotification(id);
    }

    @Test
    public void hubMessagesBecomeNotificationsAndRefreshPlacedWidgets() throws Exception {
        Robolectric.buildService(IndicatorsService.class).create();
        // Two names in nombreIndicador give the plural text with a count of 2; the one-name
        // message later gives the singular form.
        Notification varios = recibir("SearchHub", "broadcastMessage", "{\"nombreIndicador\":[\"Tasa de desocupación\",\"Población total\"]}",
                1, "Se han actualizado 2 Indicadores:");
        Intent abrir = shadowOf(varios.contentIntent).getSavedIntent();
        assertEquals(MainMenuActivity.class.getName(), abrir.getComponent().getClassName());
        // Only the suffix is asserted here; StartTest checks that the menu strips -NOT before
        // passing the id on.
        assertTrue(abrir.getStringExtra("ID_INDICADOR").endsWith("-NOT"));

        Shared_Preferences preferencias = new Shared_Preferences();
        shadowOf(AppWidgetManager.getInstance(context)).createWidget(AppWidgetIndicadores.class, R.layout.app_widget_indicadores);
        // The placed widget posts its own notification once its rows are in.
        esperar(() -> preferencias.readSharedPreference("listIndicator", context) != null);
        // Deleting listIndicator after the widget's first fill means the next wait can pass only
        // on a new download caused by the hub message.
        preferencias.deleteSharedPreference("listIndicator", context);
        recibir("SearchHub", "broadcastMessage", "{\"nombreIndicador\":[\"Tasa de desocupación\"]}", 1, "Se ha actualizado 1 Indicador:");
        // The service's update broadcast has the widget download its rows again.
        esperar(() -> preferencias.readSharedPreference("listIndicator", context) != null);
        // NewsHub messages post under id 2, with their own plural and singular texts.
        recibir("NewsHub", "broadcastNews", "{\"nombreNoticia\":[\"Empleo\",\"Precios\"]}", 2, "Se agregaron 2 Noticias:");
        recibir("NewsHub", "broadcastNews", "{\"nombreNoticia\":[\"Empleo\"]}", 2, "Se agregó 1 Noticia:");
    }

    @Test
    public void newsServiceConnectsToNewsHubWithoutHoldingUpItsStart() throws Exception {
        // The count taken before the start lets the final wait detect a new connection whatever
        // earlier tests left.
        int antes = PushHub.connections("NewsHub");
        PushHub.rechazar = true;
        // rechazar is cleared after two seconds by a daemon timer thread, which does not keep the
        // JVM alive after the test.
        new Timer(true).schedule(new TimerTask() {
            @Override
            public void run() {
                PushHub.rechazar = false;
            }
        }, 2000);
        long desde = System.currentTimeMillis();
        Robolectric.buildService(NewsService.class).create();
        // The hub does not answer yet; the service is up at once and keeps trying on its own.
        assertTrue(System.currentTimeMillis() - desde < 1500);
        esperar(() -> PushHub.connections("NewsHub") > antes);
    }

    @Test
    public void eachNewsNotificationOpensItsOwnIndicator() {
        NewsService servicio = Robolectric.buildService(NewsService.class).create().get();
        servicio.Notification(R.drawable.ic_stat_notification, "México en cifras", "Se agregó 1 Noticia:", new JSONArray(), context, "6207019014");
        servicio.Notification(R.drawable.ic_stat_notification, "México en cifras", "Se agregó 1 Noticia:", new JSONArray(), context, "6200093973");
        // Both calls post under id 1. The notification must carry the second call's id with -NOT
        // appended, so its extras are not lost to the first call's.
        Intent abrir = shadowOf(shadowOf(notificaciones).getNotification(1).contentIntent).getSavedIntent();
        assertEquals("6200093973-NOT", abrir.getStringExtra("ID_INDICADOR"));
    }

    @Test
    public void aFailedConnectIsTriedAgain() throws Exception {
        // Counters are read before the start, so each wait compares against this test's own
        // increase.
        int negociaciones = PushHub.negociaciones.get();
        int buscar = PushHub.connections("SearchHub");
        int noticias = PushHub.connections("NewsHub");
        PushHub.rechazar = true;
        try {
            long desde = System.currentTimeMillis();
            Robolectric.buildService(IndicatorsService.class).create();
            // Both hubs are asked, one after the other, and get no answer.
            esperar(() -> PushHub.negociaciones.get() >= negociaciones + 2);
            PushHub.rechazar = false;
            // Each hub is asked again 10 seconds after its connect failed, and now connects.
            esperar(() -> PushHub.connections("SearchHub") > buscar && PushHub.connections("NewsHub") > noticias);
            // Measured from before create(), reconnection must take at least ten seconds.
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
        // getNextStartedService returns starts in the order they were made: IndicatorsService
        // first, then NewsService.
        assertEquals(IndicatorsService.class.getName(), shadowOf(context).getNextStartedService().getComponent().getClassName());
        assertEquals(NewsService.class.getName(), shadowOf(context).getNextStartedService().getComponent().getClassName());

        shadowOf(AppWidgetManager.getInstance(context)).createWidget(AppWidgetIndicadores.class, R.layout.app_widget_indicadores);
        // Clearing the first round's starts lets the null check below see only what the second
        // broadcast did.
        shadowOf(context).clearStartedServices();
        new InicioMovilServicioRecientes().onReceive(context, arranque);
        // With a widget placed, boot starts neither service and asks to stop both, in the same
        // order.
        assertNull(shadowOf(context).getNextStartedService());
        assertEquals(IndicatorsService.class.getName(), shadowOf(context).getNextStoppedService().getComponent().getClassName());
        assertEquals(NewsService.class.getName(), shadowOf(context).getNextStoppedService().getComponent().getClassName());
    }
}
