/*
 * Service that keeps a SignalR connection to the "NewsHub" hub at the host read from the
 * NEWS_HUB_HOST string resource, and that has helpers for posting inbox-style notifications.
 * onDestroy interrupts the connecting worker and stops the connection. The "broadcastNews" handler
 * registered here has an empty body, so received messages produce no notification from this class.
 */
package mx.org.solbevik.MexicoCifras2.Services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import microsoft.aspnet.signalr.client.SignalRFuture;
import microsoft.aspnet.signalr.client.hubs.HubConnection;
import microsoft.aspnet.signalr.client.hubs.HubProxy;
import microsoft.aspnet.signalr.client.hubs.SubscriptionHandler1;

import mx.org.solbevik.MexicoCifras2.MainMenuActivity;
import mx.org.solbevik.MexicoCifras2.R;

import org.json.JSONArray;

public class NewsService extends Service {
    private String hostConnect;
    private HubConnection hubConnection;
    private Thread conexion;
    NotificationManager nm;
    static String ns = Context.NOTIFICATION_SERVICE;
    int icono_r = R.drawable.ic_stat_notification;

    /**
     * Blocks its thread until one attempt succeeds: each try builds a fresh HubConnection, waits
     * on start, then subscribes and returns.
     */
    public void connectRecentNewsSignalR() {
        while (true) {
            try {
                hubConnection = new HubConnection(hostConnect);
                HubProxy hubProxy = hubConnection.createHubProxy("NewsHub");
                SignalRFuture<Void> awaitConnection = hubConnection.start();
                // get() blocks until start finishes and throws if it fails, sending control to the
                // retry branch.
                awaitConnection.get();
                // Subscribed only after the connection is up; the handler ignores its payload.
                hubProxy.on("broadcastNews", new SubscriptionHandler1<String>() {
                    @Override
                    public void run(String s) {
                    }
                }, String.class);
                hubConnection.getConnectionData();
                return;
            } catch (Exception e) {
                // After a failure, waits 5 seconds and loops; an interrupt during this sleep, such
                // as the one from onDestroy, ends the loop.
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException c) {
                    c.printStackTrace();
                    return;
                }
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding always throws, so this service can only be started, not bound.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        hostConnect = getString(R.string.NEWS_HUB_HOST);
        // Connects and retries on its own thread, so the service's start does not wait for the hub.
        conexion = new Thread(new Runnable() {
            @Override
            public void run() {
                connectRecentNewsSignalR();
            }
        });
        conexion.start();
    }

    @Override
    public void onDestroy() {
        // The interrupt ends the retry loop if it is waiting between attempts; hubConnection is
        // null only if no attempt has begun.
        conexion.interrupt();
        if (hubConnection != null) {
            hubConnection.stop();
        }
        super.onDestroy();
    }

    public void Notification(int subnivel, String titulo, String texto, JSONArray array, Context context, String id) {
        ns = Context.NOTIFICATION_SERVICE;
        nm = (NotificationManager) context.getSystemService(ns);
        Intent notificationIntent = new Intent(context, MainMenuActivity.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        notificationIntent.putExtra("ID_INDICADOR", id + "-NOT");
        // FLAG_UPDATE_CURRENT makes an existing matching PendingIntent take this call's extras.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Always posts under id 1, the same id IndicatorsService uses for indicator updates, so
        // one replaces the other.
        CreateNotification(1, subnivel, titulo, texto, array, contentIntent, context);
    }

    /**
     * Same layout as in IndicatorsService: summary line, then one inbox line per array entry; any
     * exception, such as a null array, is swallowed and nothing is posted.
     */
    public void CreateNotification(int tipo, int subnivel, String titulo, String texto, JSONArray array, PendingIntent intent, Context context) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(subnivel)
                .setLargeIcon(null)
                .setContentTitle(titulo)
                .setContentText(texto)
                .setContentIntent(intent)
                .setAutoCancel(true);
        builder.setVibrate(new long[]{1500, 1500});
        builder.setLights(Color.RED, 1, 0);
        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
        inboxStyle.setBigContentTitle(titulo);
        inboxStyle.setSummaryText("SOLBEVIK");
        inboxStyle.addLine(texto);
        try {
            for (int x = 0; x < array.length(); x++) {
                String info = array.get(x).toString();
                inboxStyle.addLine(info);
            }
            builder.setStyle(inboxStyle);
            nm.notify(tipo, builder.build());
        } catch (Exception ignored) {
        }
    }
}
