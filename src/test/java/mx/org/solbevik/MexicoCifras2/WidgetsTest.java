/*
 * Tests the home-screen widgets through Robolectric's ShadowAppWidgetManager. The indicators
 * widget caches its rows in listIndicator, shows them through WidgetService, posts a notification
 * when a newer publication appears, and handles an empty answer from the cached list. The news
 * widget lists items through WidgetServiceNotice, asks again after an answer it cannot read, and
 * opens a tapped item. publicar puts an entry first in StatsPortal.data, and each test restores
 * the old array in finally. recargas wraps the AppWidgetManager's service to count list reloads,
 * and filas builds and loads the RemoteViewsFactory the launcher would use.
 */
package mx.org.solbevik.MexicoCifras2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.android.internal.appwidget.IAppWidgetService;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import mx.org.solbevik.MexicoCifras2.Widget_Notice.AppWidgetNoticias;
import mx.org.solbevik.MexicoCifras2.Widget_Notice.WidgetServiceNotice;
import mx.org.solbevik.MexicoCifras2.data.local.Shared_Preferences;
import mx.org.solbevik.MexicoCifras2.model.ObjIndicadorWidget;
import mx.org.solbevik.MexicoCifras2.widget_indicator_new.AppWidgetIndicadores;
import mx.org.solbevik.MexicoCifras2.widget_indicator_new.ListProvider;
import mx.org.solbevik.MexicoCifras2.widget_indicator_new.WidgetService;
import standin.StatsPortal;

public class WidgetsTest extends AppTest {

    /**
     * JUnit makes a new instance for each test method, so these fields are fresh per test.
     */
    private final Application context = RuntimeEnvironment.getApplication();
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
    private final NotificationManager notificaciones = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    private final Shared_Preferences preferencias = new Shared_Preferences();

    private String texto(RemoteViews fila, int id) {
        // Inflates the RemoteViews into a throwaway FrameLayout to read the text a launcher would
        // show.
        return ((TextView) fila.apply(context, new FrameLayout(context)).findViewById(id)).getText().toString();
    }

    /** Puts a new entry first in the stand-in's list under this key; the returned list puts it back. */
    private static JsonArray publicar(String clave, JsonObject nueva) {
        JsonArray antes = StatsPortal.data.getAsJsonArray(clave);
        JsonArray ahora = new JsonArray();
        ahora.add(nueva);
        // addAll puts the old entries after the new one, so the new entry is index 0. The old
        // array itself is not changed, which lets the caller restore it.
        ahora.addAll(antes);
        StatsPortal.data.add(clave, ahora);
        return antes;
    }

    /** Counts the app's requests that the launcher reload a widget's list (notifyAppWidgetViewDataChanged). */
    private AtomicInteger recargas() throws Exception {
        AtomicInteger recargas = new AtomicInteger();
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        // mService is AppWidgetManager's private IAppWidgetService field. Replacing it with a
        // proxy counts one method while every call still goes to the original object.
        Field servicio = AppWidgetManager.class.getDeclaredField("mService");
        servicio.setAccessible(true);
        Object launcher = servicio.get(manager);
        servicio.set(manager, Proxy.newProxyInstance(IAppWidgetService.class.getClassLoader(), new Class<?>[]{IAppWidgetService.class},
                (proxy, metodo, argumentos) -> {
                    if (metodo.getName().equals("notifyAppWidgetViewDataChanged")) {
                        recargas.incrementAndGet();
                    }
                    // Every call, counted or not, is passed on with the same arguments, so widget
                    // behaviour is otherwise unchanged.
                    return metodo.invoke(launcher, argumentos);
                }));
        return recargas;
    }

    /** The rows the launcher asks the widget's RemoteViewsService for. */
    private RemoteViewsService.RemoteViewsFactory filas(Class<? extends RemoteViewsService> servicio) {
        // setupService creates the service; onGetViewFactory returns the factory for this intent.
        RemoteViewsService.RemoteViewsFactory factory = ((RemoteViewsService) Robolectric.setupService(servicio))
                .onGetViewFactory(new Intent(context, servicio));
        // A launcher calls onDataSetChanged before asking for rows, so the factory loads its data
        // here before getCount is read.
        factory.onDataSetChanged();
        return factory;
    }

    @Test
    public void indicatorsWidgetShowsTheRecentIndicatorsAndATapOpensOne() throws Exception {
        widgets.createWidget(AppWidgetIndicadores.class, R.layout.app_widget_indicadores);
        // The widget writes listIndicator once its rows are downloaded. Waiting on it ensures the
        // factory reads a filled list.
        esperar(() -> preferencias.readSharedPreference("listIndicator", context) != null);
        RemoteViewsService.RemoteViewsFactory filas = filas(WidgetService.class);
        assertEquals(2, filas.getCount());
        assertEquals("Tasa de desocupación", texto(filas.getViewAt(0), R.id.heading));
        // The row shows the indicator's last update, 2022/08/11.
        assertEquals("11 Ago", texto(filas.getViewAt(0), R.id.content));
        assertEquals("3.5 Porcentaje (2022/01)", texto(filas.getViewAt(0), R.id.concurrent));
        // With no last update on the first indicator, the rows show today's date.
        ArrayList<ObjIndicadorWidget> guardada = (ArrayList<ObjIndicadorWidget>) preferencias.readSharedPreference("listIndicator", context);
        // The edited list is saved back and the factory reloaded, so the next read sees the blank
        // update field.
        guardada.get(0).setUltimaActualizacion("");
        preferencias.saveSharedPreference("listIndicator", guardada, context);
        filas.onDataSetChanged();
        Calendar hoy = Calendar.getInstance();
        // The expected text is the day of the month, a space, then validateMonth of the month.
        // Calendar.MONTH counts from 0, so for index 7 the string "8" is passed to validateMonth.
        assertEquals(hoy.get(Calendar.DATE) + " " + new ListProvider().validateMonth(String.valueOf(hoy.get(Calendar.MONTH) + 1)),
                texto(filas.getViewAt(1), R.id.content));

        // The tap carries the id in EXTRA_STRING and the name in nameIndicador, with ACTION_TOAST
        // as the action. onReceive is called directly rather than through a broadcast.
        Intent tap = new Intent(context, AppWidgetIndicadores.class).setAction(AppWidgetIndicadores.ACTION_TOAST)
                .putExtra(AppWidgetIndicadores.EXTRA_STRING, "6207019014").putExtra("nameIndicador", "Tasa de desocupación");
        new AppWidgetIndicadores().onReceive(context, tap);
        Intent menu = shadowOf(context).getNextStartedActivity();
        assertEquals(MainMenuActivity.class.getName(), menu.getComponent().getClassName());
        assertEquals("6207019014", menu.getStringExtra("ID_INDICADOR"));
    }

    @Test
    public void aNewerPublicationNotifiesOnceAndItsTapOpensIt() throws Exception {
        int id = widgets.createWidget(AppWidgetIndicadores.class, R.layout.app_widget_indicadores);
        // Placing the widget gives one notification for the first download's two indicators.
        esperar(() -> shadowOf(notificaciones).size() == 1);
        assertEquals("Se han actualizado 2 Indicadores:", shadowOf(notificaciones.getActiveNotifications()[0].getNotification()).getContentText());

        notificaciones.cancelAll();
        preferencias.deleteSharedPreference("listIndicator", context);
        // After notifications and the cache are cleared, a second update with unchanged data must
        // post nothing.
        widgets.getAppWidgetProviderFor(id).onUpdate(context, AppWidgetManager.getInstance(context), new int[]{id});
        esperar(() -> preferencias.readSharedPreference("listIndicator", context) != null);
        assertEquals(0, shadowOf(notificaciones).size());

        // An entry for another id, with its publication day, month and year fields, is put first
        // in recientes.
        JsonObject nueva = new JsonObject();
        nueva.addProperty("IdIndicadorMovil", "6200093973");
        nueva.addProperty("DiaPublicacion", "12");
        nueva.addProperty("MesPublicacion", "8");
        nueva.addProperty("AnioPublicacion", "2022");
        JsonArray antes = publicar("recientes", nueva);
        try {
            widgets.getAppWidgetProviderFor(id).onUpdate(context, AppWidgetManager.getInstance(context), new int[]{id});
            esperar(() -> shadowOf(notificaciones).size() == 1);
        } finally {
            StatsPortal.data.add("recientes", antes);
        }
        Notification aviso = notificaciones.getActiveNotifications()[0].getNotification();
        // The count rises to 3, and the tap opens the new id with -NOT appended.
        assertEquals("Se han actualizado 3 Indicadores:", shadowOf(aviso).getContentText());
        assertEquals("6200093973-NOT", shadowOf(aviso.contentIntent).getSavedIntent().getStringExtra("ID_INDICADOR"));
    }

    @Test
    public void anEmptyAnswerFallsBackToTheCachedList() throws Exception {
        StatsPortal.falla = "";
        int id = widgets.createWidget(AppWidgetIndicadores.class, R.layout.app_widget_indicadores);
        AppWidgetIndicadores provider = (AppWidgetIndicadores) widgets.getAppWidgetProviderFor(id);
        // The empty list is passed straight to the success callback; the widget's ListView must
        // then use the layout's empty_view as its empty view.
        provider.onUpdateIndicadorDownloadSuccessfull(new ArrayList<>());
        ListView lista = widgets.getViewFor(id).findViewById(R.id.listViewWidget);
        assertSame(widgets.getViewFor(id).findViewById(R.id.empty_view), lista.getEmptyView());

        // Resetting falla to null lets a normal update run and fill listIndicator.
        StatsPortal.falla = null;
        provider.onUpdate(context, AppWidgetManager.getInstance(context), new int[]{id});
        esperar(() -> shadowOf(notificaciones).size() == 1);
        notificaciones.cancelAll();
        context.getSharedPreferences("PreferenciasFecha", Context.MODE_PRIVATE).edit().clear().commit();
        // With PreferenciasFecha cleared and listIndicator still cached, an empty answer posts one
        // notification. Once listIndicator is deleted as well, the same call adds none.
        provider.onUpdateIndicadorDownloadSuccessfull(new ArrayList<>());
        assertEquals(1, shadowOf(notificaciones).size());
        // The indicators' own list was never cached: there is nothing to redraw.
        preferencias.deleteSharedPreference("listIndicator", context);
        provider.onUpdateIndicadorDownloadSuccessfull(new ArrayList<>());
        assertEquals(1, shadowOf(notificaciones).size());
    }

    @Test
    public void newsThatCannotBeReadAreAskedForAgain() throws Exception {
        // The counter is installed before the widget is placed, so its first reload request is
        // counted.
        AtomicInteger recargas = recargas();
        // An entry holding only IdNoticia is put first in noticias.
        JsonObject incompleta = new JsonObject();
        incompleta.addProperty("IdNoticia", "504");
        JsonArray antes = publicar("noticias", incompleta);
        try {
            widgets.createWidget(AppWidgetNoticias.class, R.layout.app_widget_noticias);
            // The answer is refused, and the download is asked for again two seconds later.
            esperar(() -> shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() > 0);
        } finally {
            StatsPortal.data.add("noticias", antes);
        }
        // The data is already restored when the looper runs the retry two seconds on, so that
        // download succeeds and gives exactly one reload.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        esperar(() -> recargas.get() == 1);
    }

    @Test
    public void newsWidgetShowsTheNewsAndATapOpensTheItem() throws Exception {
        AtomicInteger recargas = recargas();
        int id = widgets.createWidget(AppWidgetNoticias.class, R.layout.app_widget_noticias);
        // Placing the widget leads to one reload request once its news are in.
        esperar(() -> recargas.get() == 1);
        RemoteViewsService.RemoteViewsFactory filas = filas(WidgetServiceNotice.class);
        assertEquals(2, filas.getCount());
        assertEquals("Accidentes de tránsito terrestre", texto(filas.getViewAt(1), R.id.nombreNoticia));
        assertEquals("30/06/2022", texto(filas.getViewAt(1), R.id.fecha));

        // The press room adds a news item; the periodic update has the launcher reload the list.
        JsonObject nueva = StatsPortal.data.getAsJsonArray("noticias").get(0).getAsJsonObject().deepCopy();
        nueva.addProperty("IdNoticia", "503");
        nueva.addProperty("Titulo", "Indicador de confianza del consumidor");
        JsonArray antes = publicar("noticias", nueva);
        try {
            widgets.getAppWidgetProviderFor(id).onUpdate(context, AppWidgetManager.getInstance(context), new int[]{id});
            // A second reload shows that the update asked the launcher to refresh. The factory
            // then reads three rows, with the new item first.
            esperar(() -> recargas.get() == 2);
        } finally {
            StatsPortal.data.add("noticias", antes);
        }
        filas.onDataSetChanged();
        assertEquals(3, filas.getCount());
        assertEquals("Indicador de confianza del consumidor", texto(filas.getViewAt(0), R.id.nombreNoticia));

        // The tapped id 502 must reach the menu as NOTICEP.
        new AppWidgetNoticias().onReceive(context, new Intent(context, AppWidgetNoticias.class)
                .setAction(AppWidgetNoticias.ACTION_TOAST).putExtra(AppWidgetNoticias.EXTRA_STRING, "502"));
        Intent menu = shadowOf(context).getNextStartedActivity();
        assertEquals("502", menu.getStringExtra("NOTICEP"));
        assertTrue(menu.getComponent().getClassName().endsWith("MainMenuActivity"));
    }
}
