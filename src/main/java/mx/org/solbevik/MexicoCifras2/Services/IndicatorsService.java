/*
 * Background service that keeps SignalR connections to two hubs, "SearchHub" and "NewsHub", and
 * turns their broadcasts into system notifications. onCreate starts both through
 * AsyncServicePushNotification; the hub name given there is what connectSuccessfully and
 * connectFailed test to choose connectIndicators or connectNews, or to retry after 10 seconds.
 * Those two methods register a message handler plus a closed handler that restarts the connection
 * after 5 seconds. Each message goes through Notification, which builds the tap intent, to
 * CreateNotification, which posts it; indicator messages also refresh any placed
 * AppWidgetIndicadores widgets.
 */
package mx.org.solbevik.MexicoCifras2.Services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import java.util.Timer;
import java.util.TimerTask;

import microsoft.aspnet.signalr.client.Action;
import microsoft.aspnet.signalr.client.hubs.SubscriptionHandler1;

import mx.org.solbevik.MexicoCifras2.MainMenuActivity;
import mx.org.solbevik.MexicoCifras2.R;
import mx.org.solbevik.MexicoCifras2.widget_indicator_new.AppWidgetIndicadores;
import mx.org.solbevik.MexicoCifras2.data.web.AsyncTask.AsyncServicePushNotification;
import mx.org.solbevik.MexicoCifras2.model.ObjSignalRConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IndicatorsService extends Service implements AsyncServicePushNotification.ConnectSignalR {

    /**
     * Set by Notification on each call; CreateNotification relies on it, so calling
     * CreateNotification before Notification posts nothing because the resulting exception is
     * swallowed.
     */
    NotificationManager nm;
    static String ns = Context.NOTIFICATION_SERVICE;
    int icono_r = R.drawable.ic_stat_notification;
    AppWidgetManager appWidgetManager;
    /**
     * onDestroy cancels only this timer; the Timer objects created for reconnects and retries are
     * separate and are not cancelled there.
     */
    private Timer temporizador = new Timer();
    private Context context;
    private String hostConnect;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        hostConnect = "http://push-server.example/app/NotificacionesPush";
        appWidgetManager = AppWidgetManager.getInstance(context);
        connectSignalRIndicators();
        connectSignalRNews();
    }

    public void connectSignalRIndicators() {
        // The hub name here must match the "SearchHub" test in connectSuccessfully and
        // connectFailed, or the result is routed to the news branch.
        new AsyncServicePushNotification(IndicatorsService.this, "SearchHub").execute(hostConnect);
    }

    public void connectSignalRNews() {
        new AsyncServicePushNotification(IndicatorsService.this, "NewsHub").execute(hostConnect);
    }

    @Override
    public void onDestroy() {
        if (temporizador != null) {
            temporizador.cancel();
        }
        super.onDestroy();
    }

    /**
     * Builds the tap action that opens MainMenuActivity, then delegates to CreateNotification;
     * tipo becomes the notification id and subnivel the small icon resource.
     */
    public void Notification(int tipo, int subnivel, String titulo, String texto, JSONArray ar, Context context, String id) {
        ns = Context.NOTIFICATION_SERVICE;
        nm = (NotificationManager) context.getSystemService(ns);
        Intent notificationIntent = new Intent(context, MainMenuActivity.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        notificationIntent.putExtra("ID_INDICADOR", id + "-NOT");
        // Request code 0 and flags 0: if a matching PendingIntent already exists it is reused with
        // its original extras.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
        CreateNotification(tipo, subnivel, titulo, texto, ar, contentIntent);
    }

    /**
     * Builds with the context field and posts through nm; posting with the same tipo replaces the
     * earlier notification of that type, so indicator messages use 1 and news uses 2.
     */
    public void CreateNotification(int tipo, int subnivel, String titulo, String texto, JSONArray ar, PendingIntent intent) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(subnivel)
                .setLargeIcon(null)
                .setContentTitle(titulo)
                .setContentText(texto)
                .setContentIntent(intent)
                .setAutoCancel(true);
        // Pattern means wait 1500 ms, then vibrate 1500 ms.
        builder.setVibrate(new long[]{1500, 1500});
        builder.setLights(Color.RED, 1, 0);
        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
        inboxStyle.setBigContentTitle(titulo);
        inboxStyle.setSummaryText("SOLBEVIK");
        // The expanded view shows this summary line first, then one line per array entry; three
        // names give four lines.
        inboxStyle.addLine(texto);
        try {
            for (int x = 0; x < ar.length(); x++) {
                String info = ar.get(x).toString();
                inboxStyle.addLine(info);
            }
            builder.setStyle(inboxStyle);
            // Any exception, such as a null array, is swallowed and no notification is posted.
            nm.notify(tipo, builder.build());
        } catch (Exception ignored) {
        }
    }

    public void connectIndicators(final ObjSignalRConnection data) {
        try {
            data.getHubProxy().on("broadcastMessage", new SubscriptionHandler1<String>() {
                @Override
                public void run(String s) {
                    try {
                        JSONObject ar = new JSONObject(s);
                        // A missing key throws JSONException, which skips both the notification
                        // and the widget refresh.
                        JSONArray a = ar.getJSONArray("nombreIndicador");
                        // Counts above 1 get the plural text, e.g. 3 gives "Se han actualizado 3
                        // Indicadores:"; 0 and 1 both take the singular branch.
                        if (a.length() > 1) {
                            Notification(1, icono_r, "México en cifras", "Se han actualizado " + a.length() + " Indicadores:", a, context, "");
                        } else {
                            Notification(1, icono_r, "México en cifras", "Se ha actualizado " + a.length() + " Indicador:", a, context, "");
                        }
                        // Only widgets already placed are refreshed; with none, no update
                        // broadcast is sent.
                        int[] ids = appWidgetManager.getAppWidgetIds(new ComponentName(context, AppWidgetIndicadores.class));
                        if (ids.length != 0) {
                            Intent appwidgetindicadores = new Intent(context, AppWidgetIndicadores.class);
                            appwidgetindicadores.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                            appwidgetindicadores.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
                            sendBroadcast(appwidgetindicadores);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, String.class);
            data.getConnection().getConnectionData();

            // On every close, a new non-daemon Timer restarts the same connection after 5 seconds;
            // the done callback does nothing.
            data.getConnection().closed(new Runnable() {
                @Override
                public void run() {
                    new Timer(false).schedule(new TimerTask() {
                        @Override
                        public void run() {
                            data.getConnection().start().done(new Action<Void>() {
                                @Override
                                public void run(Void aVoid) throws Exception {
                                }
                            });
                        }
                    }, 5000);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void connectNews(final ObjSignalRConnection data) {
        try {
            // News messages carry their names in a "nombreNoticia" array and use notification id
            // 2; unlike indicators, no widget is refreshed.
            data.getHubProxy().on("broadcastNews", new SubscriptionHandler1<String>() {
                @Override
                public void run(String s) {
                    try {
                        JSONObject ar = new JSONObject(s);
                        JSONArray a = ar.getJSONArray("nombreNoticia");
                        if (a.length() > 1) {
                            Notification(2, icono_r, "México en cifras", "Se agregaron " + a.length() + " Noticias:", a, context, "");
                        } else {
                            Notification(2, icono_r, "México en cifras", "Se agregó " + a.length() + " Noticia:", a, context, "");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, String.class);
            data.getConnection().getConnectionData();

            data.getConnection().closed(new Runnable() {
                @Override
                public void run() {
                    new Timer(false).schedule(new TimerTask() {
                        @Override
                        public void run() {
                            data.getConnection().start().done(new Action<Void>() {
                                @Override
                                public void run(Void aVoid) throws Exception {
                                }
                            });
                        }
                    }, 5000);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void connectSuccessfully(ObjSignalRConnection data, String tipo) {
        // Any tipo other than "SearchHub" goes to connectNews; a null tipo throws here.
        if (tipo.equals("SearchHub")) {
            connectIndicators(data);
        } else {
            connectNews(data);
        }
    }

    @Override
    public void connectFailed(String tipo) {
        // Retries the whole connection after 10 seconds, each time on a new non-daemon Timer.
        if (tipo.equals("SearchHub")) {
            new Timer(false).schedule(new TimerTask() {
                @Override
                public void run() {
                    connectSignalRIndicators();
                }
            }, 10000);
        } else {
            new Timer(false).schedule(new TimerTask() {
                @Override
                public void run() {
                    connectSignalRNews();
                }
            }, 10000);
        }
    }
}
