/*
 * Shows the latest news items in a home-screen list widget. onUpdate stores the context, widget
 * manager and widget ids in fields. It then either starts a download through NoticiaWidget or,
 * with no connection, goes straight to the failure callback, which retries after two seconds. On
 * success every widget gets the same RemoteViews, whose list is backed by WidgetServiceNotice. The
 * list is saved in preferences under "listaNoticias", and the collection is told its data changed
 * so ListProviderNotice reloads from that key. Taps on rows return as ACTION_TOAST broadcasts, and
 * onReceive turns them into a start of MainMenuActivity.
 */
package mx.org.solbevik.MexicoCifras2.Widget_Notice;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.RemoteViews;
import android.widget.Toast;

import java.util.ArrayList;

import mx.org.solbevik.MexicoCifras2.MainMenuActivity;
import mx.org.solbevik.MexicoCifras2.R;
import mx.org.solbevik.MexicoCifras2.data.local.Shared_Preferences;
import mx.org.solbevik.MexicoCifras2.data.web.NoticiaWidget;
import mx.org.solbevik.MexicoCifras2.model.ObjNoticiaWidget;

/**
 *
 *Esta clase contiene la lógica que permite mostrar las últimas noticias en el widget.
 *Se muestran todas las noticias
 *
 */


public class AppWidgetNoticias extends AppWidgetProvider implements NoticiaWidget.OnNoticiaDownloadListener {



    /**
     * onReceive matches on this action, and both the click template built here and the fill-in
     * intents built in ListProviderNotice use it.
     */
    public static final String ACTION_TOAST = "mx.org.solbevik.MexicoCifras.ACTION_TOAST";
    /**
     * Key under which ListProviderNotice stores the tapped item's id; onReceive reads it back.
     */
    public static final String EXTRA_STRING = "mx.org.solbevik.MexicoCifras.EXTRA_STRING";

    /**
     * These fields are filled in onUpdate and read by the download callbacks, which take no such
     * parameters, so onUpdate must run on this instance before any callback arrives.
     */
    AppWidgetManager appWidgetManager;
    ArrayList<ObjNoticiaWidget> listaNoticias;
    String dateLastPublication;

    Shared_Preferences objSharedPref;

    Context context;
    int [] appWidgetIds;

    /**
     * Returns true only when there is an active network that is both connected and available; it
     * uses the context field, so it works only after onUpdate has set it.
     */
    private boolean verifyConnection(){

        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected() && activeNetwork.isAvailable()) {
            return true;
        }
        return false;
    }



    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        super.onUpdate(context, appWidgetManager, appWidgetIds);
        this.context=context;
        this.appWidgetManager = appWidgetManager;
        this.appWidgetIds=appWidgetIds;

        objSharedPref=new Shared_Preferences();
        final int N = appWidgetIds.length;

        boolean isConnected = verifyConnection();
        if(isConnected) {

            // The loop variable is not passed on, so one download starts per widget id; with three
            // widgets three downloads begin, and each success callback redraws every widget.
            for (int i = 0; i < N; i++) {

                setNotice();

            }
        }else{

            // Without a connection nothing is drawn; the failure callback schedules a retry
            // instead.
            onNoticiaDownloadFaild();
        }
    }

    @Override
    public void onEnabled(Context context) {
    }

    @Override
    public void onDisabled(Context context) {
        // Enter relevant functionality for when the last widget is disabled
    }

    static void updateAppWidget(Context context, AppWidgetManager appWidgetManager,
                                int appWidgetId) {

        CharSequence widgetText = context.getString(R.string.appwidget_text);
        // Construct the RemoteViews object
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.app_widget_noticias);
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    @Override
    public void onNoticiaDownloadSuccessfull(Object object) {

        // A null result is ignored: no views are updated, nothing is saved and no retry is
        // scheduled.
        if(object != null){

            final int N = appWidgetIds.length;
            listaNoticias=(ArrayList<ObjNoticiaWidget> ) object;
            // An empty download falls back to the list a previous success saved under
            // "listaNoticias".
            if(listaNoticias.size() == 0){

               listaNoticias = (ArrayList<ObjNoticiaWidget>) objSharedPref.readSharedPreference("listaNoticias", context);

            }

            // When neither the download nor preferences has items, each widget gets the layout
            // with its empty view and still receives the click template.
            if(listaNoticias == null || listaNoticias.size() == 0){

                for (int i = 0; i < appWidgetIds.length; i++) {

                    RemoteViews updateViews = updateWidgetEmpy(context, appWidgetIds[i]);

                    Intent clickIntentTemplate = new Intent(context, AppWidgetNoticias.class);
                    clickIntentTemplate.setAction(AppWidgetNoticias.ACTION_TOAST);
                    // Using the intent's own URI as its data makes it unique by content, because
                    // extras are not part of the filter comparison.
                    clickIntentTemplate.setData(Uri.parse(clickIntentTemplate.toUri(Intent.URI_INTENT_SCHEME)));
                    // Request code 0 with FLAG_UPDATE_CURRENT reuses a matching pending intent and
                    // replaces its extras.
                    PendingIntent clickPendingIntentTemplate = PendingIntent.getBroadcast(context,
                            0, clickIntentTemplate, PendingIntent.FLAG_UPDATE_CURRENT);
                    updateViews.setPendingIntentTemplate(R.id.listViewWidgetNoticia, clickPendingIntentTemplate);
                    appWidgetManager.updateAppWidget(appWidgetIds[i], updateViews);
                }
                return;

            }else {

                try {
                    // The remote adapter is built once, from the last id, so every widget in the
                    // loop receives views whose service intent carries that one id.
                    int appWidgetId = appWidgetIds[N - 1];
                    RemoteViews updateViews = updateWidgetListView(context, appWidgetId);
                    Intent clickIntentTemplate = null;
                    for (int i = 0; i < N; i++) {

                        clickIntentTemplate = new Intent(context, AppWidgetNoticias.class);
                        clickIntentTemplate.setAction(AppWidgetNoticias.ACTION_TOAST);
                        clickIntentTemplate.setData(Uri.parse(clickIntentTemplate.toUri(Intent.URI_INTENT_SCHEME)));
                        PendingIntent clickPendingIntentTemplate = PendingIntent.getBroadcast(context,
                                0, clickIntentTemplate, PendingIntent.FLAG_UPDATE_CURRENT);
                        updateViews.setPendingIntentTemplate(R.id.listViewWidgetNoticia, clickPendingIntentTemplate);
                        dateLastPublication = listaNoticias.get(0).getFechaPublicacion();
                        appWidgetManager.updateAppWidget(appWidgetIds[i], updateViews);
                    }

                    // The list is saved before the change notice below, because ListProviderNotice
                    // reloads from this same key when notified.
                    objSharedPref.saveSharedPreference("listaNoticias", listaNoticias, context);

                    updateWidget(context);
                } catch (Exception e) {

                    Toast.makeText(context, "Error(Notice)", Toast.LENGTH_SHORT).show();
                }

            }
            super.onUpdate(context, appWidgetManager, appWidgetIds);
        }
    }

    /**
     * With setEmptyView, the list shows the empty_viewNotice view whenever its adapter reports
     * zero items.
     */
    private RemoteViews updateWidgetEmpy(Context context, int id) {

        RemoteViews updateViews = new RemoteViews(context.getPackageName(), R.layout.app_widget_noticias);
        updateViews.setEmptyView(R.id.listViewWidgetNoticia, R.id.empty_viewNotice);  //empty_view is the id of the TextView

        return updateViews;
    }

    private void updateWidget(Context context) {
        // The ids are looked up fresh rather than taken from the field, so every instance of this
        // provider reloads its list.
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context,
                AppWidgetNoticias.class));
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.listViewWidgetNoticia);
    }

    private RemoteViews updateWidgetListView(Context context, int appWidgetId) {

        RemoteViews views = new RemoteViews(context.getPackageName(),
                R.layout.app_widget_noticias);

        Bundle bundle = new Bundle();

        // The service intent tells the list which factory to bind; ListProviderNotice reads the
        // widget id from it.
        Intent svcIntent=new Intent(context, WidgetServiceNotice.class);
        // The bundle is empty, and ListProviderNotice does not read it.
        svcIntent.putExtra("VALOR",bundle);
        svcIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // Making the data unique by content stops intents that differ only in the widget id extra
        // from being treated as the same intent.
        svcIntent.setData(Uri.parse(svcIntent.toUri(Intent.URI_INTENT_SCHEME)));
        views.setRemoteAdapter(appWidgetId,R.id.listViewWidgetNoticia, svcIntent);

        return views;
    }

    public void setNotice() {

        // Each call starts a new download with this instance as the listener, so results return
        // through the two callbacks below.
        new NoticiaWidget().setNoticiaDownload(this);
    }

    @Override
    public void onNoticiaDownloadFaild() {

        // The Handler uses the calling thread's looper. After 2000 ms setNotice runs again, so as
        // long as failures keep being reported here, a retry follows every two seconds.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                setNotice();
            }
        }, 2000);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only ACTION_TOAST is handled here; every intent still reaches the base class at the end,
        // which dispatches the widget update and lifecycle actions.
        if (intent.getAction().equals(ACTION_TOAST)) {

            // The extra comes from the fill-in intent merged into the click template, and it holds
            // the tapped item's id.
            final String noticiaJson = intent.getExtras().getString(EXTRA_STRING);

            String noticiaP = noticiaJson;
            // An empty id is passed on as "no".
            if(noticiaJson.equals("")){

                noticiaP = "no";
            }

            Intent i = new Intent(context, MainMenuActivity.class);
            // A broadcast receiver has no activity task, so NEW_TASK is needed to start one;
            // CLEAR_TASK clears any task the activity already had.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            i.putExtra("NOTICEP", noticiaP);

            context.startActivity(i);

        }


        super.onReceive(context, intent);
    }

}
