/*
 * RemoteViewsFactory that supplies the widget's list rows. On each onDataSetChanged it re-reads
 * two Gson-encoded lists from default shared preferences, keyed "listIndicator" and
 * "listIndPublic", and builds one ListItem per indicator. getViewAt renders a row and attaches a
 * fill-in intent carrying that indicator's id and name; AppWidgetIndicadores's click template
 * turns it into an activity launch. listItemList and list are filled in the same order, and
 * getViewAt relies on their indexes matching.
 */
package mx.org.solbevik.MexicoCifras2.widget_indicator_new;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import mx.org.solbevik.MexicoCifras2.R;
import mx.org.solbevik.MexicoCifras2.model.ListItem;
import mx.org.solbevik.MexicoCifras2.model.ObjIndicadorWidget;
import mx.org.solbevik.MexicoCifras2.model.ObjUpdateIndicator;

public class ListProvider implements RemoteViewsService.RemoteViewsFactory {

    private ArrayList<ListItem> listItemList = new ArrayList<ListItem>();
    private Context context = null;
    private int appWidgetId;
    private Intent intent = null;
    ArrayList<ObjIndicadorWidget> list;
    private ArrayList<ObjUpdateIndicator> listPublic;

    public ListProvider() {}

    public ListProvider(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    /**
     * Maps "1" to "12" to Spanish month abbreviations. Anything else, including zero-padded "01",
     * returns an empty string.
     */
    public String validateMonth(String month) {
        switch (month) {
            case "1":
                month = "Ene";
                break;
            case "2":
                month = "Feb";
                break;
            case "3":
                month = "Mar";
                break;
            case "4":
                month = "Abr";
                break;
            case "5":
                month = "May";
                break;
            case "6":
                month = "Jun";
                break;
            case "7":
                month = "Jul";
                break;
            case "8":
                month = "Ago";
                break;
            case "9":
                month = "Sep";
                break;
            case "10":
                month = "Oct";
                break;
            case "11":
                month = "Nov";
                break;
            case "12":
                month = "Dic";
                break;
            default:
                month = "";
                break;
        }

        return month;
    }

    /**
     * A missing key yields a null JSON string, and Gson returns null for it. "listIndicator"
     * decodes to ObjIndicadorWidget items; every other key decodes to ObjUpdateIndicator items.
     */
    public Object readSharedPreference(String indicator){
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        Gson gson = new Gson();

        String json = preferences.getString(indicator, null);

        Type type;
        if(indicator.equals("listIndicator")){
            type = new TypeToken<ArrayList<ObjIndicadorWidget>>(){}.getType();
        }
        else{
            type = new TypeToken<ArrayList<ObjUpdateIndicator>>(){}.getType();
        }

        return gson.fromJson(json, type);
    }

    private void populateListItem() {
        String nameIndicator = "", concurrent = "", fecha = "", ultimaActualizacion = "";
        // Cleared first so rows do not pile up across refreshes. If nothing is cached, list is
        // null, list.size() throws and the catch leaves zero rows.
        listItemList.clear();
        list = (ArrayList<ObjIndicadorWidget>) readSharedPreference("listIndicator");
        listPublic = (ArrayList<ObjUpdateIndicator>) readSharedPreference("listIndPublic");
        appWidgetId = intent.getIntExtra(
                AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID);
        SimpleDateFormat dateFormat;
        // Stored dates are expected as yyyy/MM/dd. Example: "2016/03/05" gives DATE 5 and MONTH 2,
        // which becomes "5 Mar" below.
        dateFormat = new SimpleDateFormat("yyyy/MM/dd");

        try {
            Date date = null;
            Calendar cal = null;
            // Every row shows the same date, taken from entry 0, or today's when entry 0 has none.
            if (list.size() != 0 && !list.get(0).getUltimaActualizacion().equals("")) {
                ultimaActualizacion = list.get(0).getUltimaActualizacion();



                date = dateFormat.parse(ultimaActualizacion);
                cal = Calendar.getInstance();
                cal.setTime(date);

            } else {
                long now = System.currentTimeMillis();
                Date date1 = new Date(now);
                cal = Calendar.getInstance();
                cal.setTime(date1);
            }
            for (int i = 0; i < list.size(); i++) {
                ListItem listItem = new ListItem();

                nameIndicator = list.get(i).getNameIndicador();
                // Calendar.MONTH is zero-based, so one is added before the month lookup.
                fecha = cal.get(Calendar.DATE) + " " + validateMonth(Integer.toString(cal.get(Calendar.MONTH) + 1));
                // Example: value "3.5", unit "%" and period "2015" give "3.5 % (2015)".
                concurrent = list.get(i).getValorConcurrente() + " " + list.get(i).getValorUnidad() + " (" + list.get(i).getTiempoPeriodo() + ")";
                listItem.nombre = nameIndicator;
                listItem.periodo = fecha;
                listItem.concurrente = concurrent;
                listItemList.add(listItem);
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public int getCount() {
        return listItemList.size();
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids and are reported stable, which holds only while the list order
        // stays the same between refreshes.
        return position;
    }

    @Override
    public void onDataSetChanged() {
        populateListItem();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public RemoteViews getViewAt(int position) {
        try {
            // Returns getLoadingView's null here; a null loading view makes the framework use its
            // default.
            if (position >= getCount()) {
                return getLoadingView();
            }

            // We construct a remote views item based on our widget item xml file, and set the
            // text based on the position.
            RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.list_row);
            ListItem item = listItemList.get(position);
            rv.setTextViewText(R.id.heading, item.nombre);
            rv.setTextViewText(R.id.content, item.periodo);
            rv.setTextViewText(R.id.concurrent, item.concurrente);

            Intent fillInIntent = new Intent();
            fillInIntent.setAction(AppWidgetIndicadores.ACTION_TOAST);
            Bundle extras = new Bundle();
            // Uses list, not listItemList, for the id and name, so both must have the same order
            // and length.
            extras.putString(AppWidgetIndicadores.EXTRA_STRING, list.get(position).getIdIndicador());
            extras.putString("nameIndicador", list.get(position).getNameIndicador());
            fillInIntent.putExtras(extras);
            rv.setOnClickFillInIntent(R.id.containerWidget, fillInIntent);

            return rv;
        } catch (Exception ex) {
            // On any error a toast is shown and null is returned for that row.
            Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show();
        }

        return null;
    }

    @Override
    public RemoteViews getLoadingView() {
        return null;
    }

    @Override
    public int getViewTypeCount() {
        // Every row uses the single list_row layout.
        return 1;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDestroy() {
    }
}
