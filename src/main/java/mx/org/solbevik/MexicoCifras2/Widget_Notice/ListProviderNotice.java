/*
 * Builds the rows of the news widget's list. On each onDataSetChanged it reads the JSON saved
 * under "listaNoticias" in the default shared preferences, parses it with Gson into
 * ObjNoticiaWidget items and copies four text fields of each into a ListItemNotice. getViewAt
 * fills a row layout from those copies and attaches a fill-in intent carrying the item's id. The
 * parsed list and the row list stay parallel by index, which getViewAt relies on.
 */
package mx.org.solbevik.MexicoCifras2.Widget_Notice;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import mx.org.solbevik.MexicoCifras2.R;
import mx.org.solbevik.MexicoCifras2.model.ListItemNotice;
import mx.org.solbevik.MexicoCifras2.model.ObjNoticiaWidget;

/**
 *
 * Genera las vistas de cada noticia mostrada en la lista del widget, a partir de las
 * noticias guardadas en las preferencias.
 */
public class ListProviderNotice implements RemoteViewsService.RemoteViewsFactory{

    /**
     * Holds the same number of items as list, in the same order.
     */
    private ArrayList<ListItemNotice> listItemList = new ArrayList<ListItemNotice>();
    private Context context = null;

    private int appWidgetId;

    /**
     * The parsed items are kept so getViewAt can read the id at the same position as the row text.
     */
    ArrayList<ObjNoticiaWidget> list;

    public ListProviderNotice(Context context, Intent intent) {

        this.context = context;
        // 0 is used if the widget id is absent.
        appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
    }

    private void populateListItemNotice() {
        // The list is cleared first so that repeated reloads replace the rows instead of appending
        // duplicates.
        listItemList.clear();
        SharedPreferences prefsObject = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        // A missing key gives null, and Gson returns null for null input, which the check below
        // turns into an empty list.
        String json = prefsObject.getString("listaNoticias", null);
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // ObjNoticiaWidget objects and not maps.
        Type type = new TypeToken<ArrayList<ObjNoticiaWidget>>(){}.getType();
        list = gson.fromJson(json, type);
        if (list == null) {
            list = new ArrayList<ObjNoticiaWidget>();
        }

        for(int i=0;i<list.size();i++){

            ListItemNotice listItem = new ListItemNotice();
            listItem.fecha = list.get(i).getFechaPublicacion();
            listItem.noticia = list.get(i).getNombreNoticia();
            listItem.cifras = list.get(i).getNombreCifra();
            listItem.resumen = list.get(i).getDescripcionNoticia();
            listItemList.add(listItem);
        }
    }

    @Override
    public int getCount() {
        return listItemList.size();
    }

    @Override
    public RemoteViews getViewAt(int position) {

        RemoteViews remoteView = new RemoteViews(
                context.getPackageName(), R.layout.list_row_noticia);
        ListItemNotice listItem = listItemList.get(position);
        remoteView.setTextViewText(R.id.fecha, listItem.fecha);
        remoteView.setTextViewText(R.id.nombreNoticia, listItem.noticia);
        remoteView.setTextViewText(R.id.cifras ,listItem.cifras);
        remoteView.setTextViewText(R.id.resumenNoticia,listItem.resumen);

        // The fill-in intent carries only the action and extras; it is merged into the pending
        // intent template set by AppWidgetNoticias. A tap on position 2 therefore broadcasts
        // ACTION_TOAST with EXTRA_STRING set to the third saved item's id.
        Intent fillInIntent = new Intent();
        fillInIntent.setAction(AppWidgetNoticias.ACTION_TOAST);

        Bundle bundle = new Bundle();
        bundle.putString(AppWidgetNoticias.EXTRA_STRING, list.get(position).getIdNoticia());

        fillInIntent.putExtras(bundle);
        remoteView.setOnClickFillInIntent(R.id.containerWidgetNoticia, fillInIntent);

        return remoteView;
    }



    @Override
    public RemoteViews getLoadingView() {

        // Returning null lets the default loading view be shown.
        return null;
    }

    @Override
    public int getViewTypeCount() {

        return 1;
    }

    @Override
    public long getItemId(int position) {

        // The position is used as the id; hasStableIds returns false, so ids are not relied on
        // across reloads.
        return position;
    }

    @Override
    public boolean hasStableIds() {

        return false;
    }

    @Override
    public void onCreate() {


    }

    @Override
    public void onDataSetChanged() {

        // Runs on first load and after each notifyAppWidgetViewDataChanged, and rebuilds both
        // lists from preferences.
        populateListItemNotice();

    }

    @Override
    public void onDestroy() {

    }
}
