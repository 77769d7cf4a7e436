/*
 * Home-screen widget provider that refreshes a list of recently published indicators. onUpdate
 * stops IndicatorsService, starts WidgetService and asks UpdateIndicator for the published list.
 * When that list arrives, its ids are deduplicated into a comma-separated string and their details
 * are requested from IndicadorWidget. That second callback compares the first entry's publication
 * date with the stored "fechaIndicador" date to decide on a notification, then binds every widget
 * instance to WidgetService. Both lists are cached under "listIndPublic" and "listIndicator",
 * where ListProvider reads them. Callbacks use context, appWidgetManager and appWidgetIds, so
 * onUpdate must set them first, and each failed download is retried after 10 seconds.
 */
package mx.org.solbevik.MexicoCifras2.widget_indicator_new;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import mx.org.solbevik.MexicoCifras2.MainMenuActivity;
import mx.org.solbevik.MexicoCifras2.R;
import mx.org.solbevik.MexicoCifras2.Services.IndicatorsService;
import mx.org.solbevik.MexicoCifras2.data.local.Shared_Preferences;
import mx.org.solbevik.MexicoCifras2.data.web.IndicadorWidget;
import mx.org.solbevik.MexicoCifras2.data.web.UpdateIndicator;
import mx.org.solbevik.MexicoCifras2.model.IndicatorOBJ;
import mx.org.solbevik.MexicoCifras2.model.Interface.Communicator;
import mx.org.solbevik.MexicoCifras2.model.Interface.CommunicatorOnUpdateIndicadorDownloadListener;
import mx.org.solbevik.MexicoCifras2.model.ObjIndicadorWidget;
import mx.org.solbevik.MexicoCifras2.model.ObjUpdateIndicator;

/**
 * Implementation of App Widget functionality.
 *
 */

public class AppWidgetIndicadores extends AppWidgetProvider implements CommunicatorOnUpdateIndicadorDownloadListener, IndicadorWidget.OnIndicadorWidgetListener {

    /**
     * Action shared by the row-click template and the fill-in intents from ListProvider; onReceive
     * matches it to open MainMenuActivity instead of handling a widget broadcast.
     */
    public static final String ACTION_TOAST = "mx.org.solbevik.MexicoCifras.ACTION_TOAST";
    public static final String EXTRA_STRING = "mx.org.solbevik.MexicoCifras.EXTRA_STRING";
    static String notificationService;
    ArrayList<ObjIndicadorWidget> listaIndicadores;
    ArrayList<ObjUpdateIndicator> listPublic;
    /**
     * Ids of every instance of this provider, filled in onUpdate; the download callbacks loop over
     * them and use the last one for the adapter intent.
     */
    int[] appWidgetIds;
    AppWidgetManager appWidgetManager;
    Context context;
    String dateLastPublication = "";
    NotificationManager nm;
    Intent intentList;
    Notification notif;
 
    /**
     * Last real comma-separated id list sent for detail download, reused when the retry path
     * passes "No".
     */
    String indicadoresTemp = "";
    private Communicator comm;

    Shared_Preferences objSharedPref = new Shared_Preferences();
    int appIcon = R.mipmap.ic_launcher;
    int notificationIcon = R.drawable.ic_stat_notification;

    /**
     * Returns true at the first running service whose class name equals serviceClass's name, and
     * false if none matches.
     */
    public boolean isMyServiceRunning(Class<?> serviceClass, Context contex) {
        ActivityManager manager = (ActivityManager) contex.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        this.context = context;
        this.appWidgetManager = appWidgetManager;

        // IndicatorsService is stopped while widgets exist; onReceive starts it again when no
        // widget instances remain.
        if (isMyServiceRunning(IndicatorsService.class, context)) {
            context.stopService(new Intent(context, IndicatorsService.class));
        }

        // The field gets all instances of this provider, not just the broadcast's ids. The
        // parameter shadows this field, so the service intent below still carries only the
        // broadcast's ids.
        this.appWidgetIds = AppWidgetManager.getInstance( context ).getAppWidgetIds( new ComponentName( context, AppWidgetIndicadores.class ) );

        Intent serviceIntentWidget = new Intent(context, WidgetService.class);
        serviceIntentWidget.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
        context.startService(serviceIntentWidget);

        // Starts the chain: published list, then details, then the widget refresh.
        downloadIndicador();
    }

    /**
     * The arguments shift by one position in CreateNotification: id becomes the icon, title
     * becomes the content title and urlImage becomes the content text. Example: the call from the
     * success callback shows "México en cifras" above "Se han actualizado 3 Indicadores:".
     */
    public void Notification(int id, String title, String urlImage, ArrayList<ObjIndicadorWidget> list, Context context, String idIndicador) {
        notificationService = Context.NOTIFICATION_SERVICE;
        nm = (NotificationManager) context.getSystemService(notificationService);

        Intent intent = new Intent(context, MainMenuActivity.class);

        intent.putExtra("ID_INDICADOR", (idIndicador + "-NOT"));

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so its extras are
        // replaced by the newest indicator id.
        PendingIntent pending = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        CreateNotification(1, id, title, urlImage, list, pending);
    }

    /**
     * Builds the notification with the context field, not a parameter. The inbox lists the count
     * line and then one line per indicator name, and the fixed id 1 passed in makes each new
     * notification replace the previous one.
     */
    public void CreateNotification(int notificationId, int icon, String instance,
                                   String title, ArrayList<ObjIndicadorWidget> list, PendingIntent pend) {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(icon)
                .setLargeIcon(null)
                .setContentTitle(instance)
                .setContentText(title)
                .setContentIntent(pend)
                .setAutoCancel(true)
                .setVibrate(new long[]{1500, 1500})
                .setLights(Color.RED, 1, 0);

        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
        inboxStyle.setBigContentTitle(instance);
        inboxStyle.setSummaryText("SOLBEVIK");
        inboxStyle.addLine(title);

        for (ObjIndicadorWidget obj : list) {
            inboxStyle.addLine(obj.getNameIndicador());
        }

        mBuilder.setStyle(inboxStyle);

        // Any failure to post is swallowed, so the widget refresh that follows still runs.
        try {
            nm.notify(notificationId, mBuilder.build());
        } catch (Exception ex) {

        }
    }

    @Override
    public void onUpdateIndicadorDownloadSuccessfull(Object object) {
        String indi = "";
        if (object != null) {
            listPublic = (ArrayList<ObjUpdateIndicator>) object;
            if (listPublic.size() != 0) {
                try {
                    for (ObjUpdateIndicator objindi : listPublic) {
                        if (("," + indi + ",").indexOf("," + objindi.getIdIndicador() + ",") == -1) {
                            if (!indi.equals("")) {
                                indi += ",";
                            }

                            if (!objindi.equals("")) {
                                indi += objindi.getIdIndicador();
                            }
                        }
                    }

                    // An empty id still appends a separator, so trailing commas can remain here
                    // and are trimmed. Example: "A," becomes "A".
                    while (indi.endsWith(",")) {
                        indi = indi.substring(0, indi.length() - 1);
                    }

                    // Strips CRLF sequences carried in the ids before they are sent for download.
                    if (indi.contains("\r\n")) {
                        indi = indi.replaceAll("\r\n", "");
                    }

                    // The raw published list is cached for ListProvider and for the empty-result
                    // fallback below.
                    objSharedPref.saveSharedPreference("listIndPublic", object, context);

                    // Any exception while building the id string skips the detail download with no
                    // retry.
                    downloadDetailIndicador(indi);
                } catch (Exception ex) {
                }
            } else {
                // On an empty server result the cached published list is used. With no cache,
                // every widget gets the empty view; otherwise the cached detail list is replayed
                // through the success callback with no network call.
                listPublic = (ArrayList<ObjUpdateIndicator>) objSharedPref.readSharedPreference("listIndPublic", context);
                if ((listPublic == null) || (listPublic.size() == 0)) {
                    for (int i = 0; i < this.appWidgetIds.length; i++) {
                        RemoteViews remoteViews = updateWidgetEmpy(context, this.appWidgetIds[i]);

                        final Intent clickIntentTemplate = new Intent(context, AppWidgetIndicadores.class);
                        clickIntentTemplate.setAction(ACTION_TOAST);
                        // Sets a data URI built from the intent itself; this makes the broadcast
                        // template's identity include that URI.
                        clickIntentTemplate.setData(Uri.parse(clickIntentTemplate.toUri(Intent.URI_INTENT_SCHEME)));
                        PendingIntent clickPendingIntentTemplate = PendingIntent.getBroadcast(context,
                                0, clickIntentTemplate, PendingIntent.FLAG_UPDATE_CURRENT);

                        remoteViews.setPendingIntentTemplate(R.id.listViewWidget, clickPendingIntentTemplate);
                        appWidgetManager.updateAppWidget(this.appWidgetIds[i], remoteViews);
                    }
                } else {
                    Object listWidget = objSharedPref.readSharedPreference("listIndicator", context);
                    onIndicadorWidgetDownloadSuccessfull(listWidget);
                }

            }
        }
    }

    public void downloadIndicador() {
        UpdateIndicator updateIndicator = new UpdateIndicator("0");
        // Registers this provider as the receiver of the published-list result or failure.
        updateIndicator.setUpdateIndicadorListDownload(this);
    }

    public void downloadDetailIndicador(String idIndicador) {
        IndicadorWidget objIndicadorDownload;

        // "No" comes only from the retry path and reuses indicadoresTemp; only real id lists
        // overwrite that field.
        if (idIndicador.equals("No")) {
            objIndicadorDownload = new IndicadorWidget(indicadoresTemp, this, context);
            objIndicadorDownload.setIndicadorWidgetDownload();
        } else {
            objIndicadorDownload = new IndicadorWidget(idIndicador, this, context);
            objIndicadorDownload.setIndicadorWidgetDownload();
            indicadoresTemp = idIndicador;
        }
    }

    @Override
    public void onUpdateIndicadorDownloadFaild() {
        // Retries after 10 seconds on a Handler tied to the calling thread's looper; no retry
        // limit appears here.
        final long RETRY_DELAY = 10000;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                downloadIndicador();
            }
        }, RETRY_DELAY);
    }

    @Override
    public void onIndicadorWidgetDownloadSuccessfull(Object object) {
        // The object may come from the network or from the cached "listIndicator" entry, and can
        // be null.
        listaIndicadores = (ArrayList<ObjIndicadorWidget>) object;
        Intent update = null;

        if (listaIndicadores != null && listaIndicadores.size() != 0) {
            try {
                SharedPreferences prefs = context.getSharedPreferences("PreferenciasFecha", Context.MODE_PRIVATE);
                // When no date is stored, the comparison starts from 09/07/2015 in dd/MM/yyyy
                // form.
                dateLastPublication = prefs.getString("fechaIndicador", "09/07/2015");

                SimpleDateFormat dateFormat;
                dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                // Parses the first published entry's day, month and year. Example: "5", "3",
                // "2016" gives "5/3/2016", which parses as 5 March 2016.
                Date dateListPublic = dateFormat.parse(listPublic.get(0).getDiaPublicacion() + "/" + listPublic.get(0).getMesPublicacion() + "/" + listPublic.get(0).getAnoPublicacion());
                Date dateLastDatePublic = dateFormat.parse(dateLastPublication);


                // A notification is posted only when the new date is strictly later, so a repeat
                // refresh on the same date stays silent. The wording switches to singular when the
                // list has one entry.
                if (dateLastDatePublic.before(dateListPublic)) {
                    if (listaIndicadores.size() > 1) {
                        Notification(notificationIcon, "México en cifras", "Se han actualizado " + listaIndicadores.size() + " Indicadores:",
                                listaIndicadores, context, listPublic.get(0).getIdIndicador());
                    } else {
                        Notification(notificationIcon, "México en cifras", "Se ha  actualizado " + listaIndicadores.size() + " Indicador:",
                                listaIndicadores, context, listPublic.get(0).getIdIndicador());
                    }
                }

                // The stored date is overwritten even when it is not older. A parse failure jumps
                // to the catch first, so the date stays unchanged.
                dateLastPublication = listPublic.get(0).getDiaPublicacion() + "/" + listPublic.get(0).getMesPublicacion() + "/" + listPublic.get(0).getAnoPublicacion();
                SharedPreferences.Editor editor = prefs.edit();

                editor.putString("fechaIndicador", dateLastPublication);
                editor.commit();
            } catch (Exception ex) {
                // Errors here only show a toast, and the widget refresh below still runs.
                Toast.makeText(context, "Error al mostrar notificación", Toast.LENGTH_SHORT).show();
            }

            // One RemoteViews, whose adapter intent names the last widget id, is built once and
            // applied to every instance.
            RemoteViews remoteViews = updateWidgetListView(context, this.appWidgetIds[this.appWidgetIds.length - 1], listaIndicadores);
            for (int i = 0; i < this.appWidgetIds.length; i++) {
                update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                update.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                final Intent clickIntentTemplate = new Intent(context, AppWidgetIndicadores.class);
                clickIntentTemplate.setAction(ACTION_TOAST);
                clickIntentTemplate.setData(Uri.parse(clickIntentTemplate.toUri(Intent.URI_INTENT_SCHEME)));
                PendingIntent clickPendingIntentTemplate = PendingIntent.getBroadcast(context,
                        0, clickIntentTemplate, PendingIntent.FLAG_UPDATE_CURRENT);
                remoteViews.setPendingIntentTemplate(R.id.listViewWidget, clickPendingIntentTemplate);
                appWidgetManager.updateAppWidget(this.appWidgetIds[i], remoteViews);
            }

            super.onUpdate(context, appWidgetManager, this.appWidgetIds);

            // Caches the detail list for ListProvider and for the empty-result fallback in the
            // previous callback.
            objSharedPref.saveSharedPreference("listIndicator", object, context);
        }

        // update is non-null only if the loop ran at least once. Notifying the data change makes
        // ListProvider.onDataSetChanged re-read the caches.
        if (update != null && update.getAction().equals(AppWidgetManager.ACTION_APPWIDGET_UPDATE)) {
            updateWidget(context);
        }
    }

    @Override
    public void onIndicadorWidgetDownloadFaild() {
        final long RETRY_DELAY = 10000;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // "No" makes downloadDetailIndicador reuse the last id list it sent.
                downloadDetailIndicador("No");
            }
        }, RETRY_DELAY);
    }

    private RemoteViews updateWidgetListView(Context context, int appWidgetId, ArrayList<ObjIndicadorWidget> listaIndicadores) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                R.layout.app_widget_indicadores);

        Bundle b = new Bundle();
        // Both lists ride along in the adapter intent under "VALOR".
        b.putSerializable("LIST", listaIndicadores);
        b.putSerializable("LISTPUBLIC", listPublic);

        Intent svcIntent = new Intent(context, WidgetService.class);
        svcIntent.putExtra("VALOR", b);
        svcIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // Intent equality ignores extras, so the intent's own URI is set as its data. This keeps
        // adapter intents for different widget ids or lists from being treated as the same.
        svcIntent.setData(Uri.parse(svcIntent.toUri(Intent.URI_INTENT_SCHEME)));

        remoteViews.setRemoteAdapter(appWidgetId, R.id.listViewWidget,
                svcIntent);

        return remoteViews;
    }

    private RemoteViews updateWidgetEmpy(Context context, int appWidgetId) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                R.layout.app_widget_indicadores);

        // The empty_view view is shown whenever the list adapter reports no items.
        remoteViews.setEmptyView(R.id.listViewWidget, R.id.empty_view);
        return remoteViews;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.intentList = intent;
        // Row clicks arrive here with ListProvider's fill-in extras merged into the template:
        // EXTRA_STRING holds the indicator id and "nameIndicador" its name.
        if (intent.getAction().equals(ACTION_TOAST)) {
            String recibido = intentList.getExtras().getString(EXTRA_STRING);
            String nameIndicador = intentList.getExtras().getString("nameIndicador");
            Intent newActivity = new Intent(context, MainMenuActivity.class);

            // NEW_TASK is required when starting an activity from a receiver context; CLEAR_TASK
            // replaces any existing task of the app.
            newActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);


            newActivity.putExtra("ID_INDICADOR", recibido);
            newActivity.putExtra("NAME_INDICADOR", nameIndicador);
            context.startActivity(newActivity);
        } else {
            final ComponentName serviceName = new ComponentName(context, AppWidgetIndicadores.class);

            final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            final int[] appWidgetIds = appWidgetManager.getAppWidgetIds(serviceName);

            // Sin widgets activos se arranca el servicio de indicadores
            if (appWidgetIds.length == 0) {
                Intent serviceIntent = new Intent(context, IndicatorsService.class);
                context.startService(serviceIntent);
            }
        }
        // The superclass dispatches widget broadcasts such as updates to onUpdate, after the
        // service check above.
        super.onReceive(context, intent);
    }

    /**
     * Tells every instance to reload R.id.listViewWidget from its RemoteViewsFactory.
     */
    private void updateWidget(Context context) {
        final AppWidgetManager mgr = AppWidgetManager.getInstance(context);
        final ComponentName cn = new ComponentName(context, AppWidgetIndicadores.class);
        mgr.notifyAppWidgetViewDataChanged(mgr.getAppWidgetIds(cn), R.id.listViewWidget);
    }

    /**
     * Casts the given context to Communicator, which throws ClassCastException if it does not
     * implement it. It then passes a fixed IndicatorOBJ to linkTemas with "00000".
     */
    private void EnlazaIndicador(Context context) {
        comm = ((Communicator) context);

        IndicatorOBJ indicator = new IndicatorOBJ(3, "1006000039", "Accidentes de trafico", true);
        comm.linkTemas(indicator, "00000");

        Log.i("Que tal:", "Si entra aquí");
    }
}
