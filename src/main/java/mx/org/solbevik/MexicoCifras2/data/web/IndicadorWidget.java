/*
 * Downloads the latest values for one indicator id, or several, and formats each for display,
 * either in a fragment or in a home-screen widget. The constructor used decides the host.
 * setIndicadorWidgetDownload then takes the listener and Context from that host and starts
 * AsyncService, which calls back dataDownloadedSuccessfully. Each element of the reply becomes one
 * ObjIndicadorWidget. Its value is the first series point, rounded to the number of decimals given
 * in that element's metadata.
 */
package mx.org.solbevik.MexicoCifras2.data.web;

import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.support.v4.app.Fragment;

import java.text.DecimalFormat;
import java.util.ArrayList;

import mx.org.solbevik.MexicoCifras2.R;
import mx.org.solbevik.MexicoCifras2.data.web.AsyncTask.AsyncService;
import mx.org.solbevik.MexicoCifras2.model.Interface.CommunicatorDataDownloadListener;
import mx.org.solbevik.MexicoCifras2.model.ObjIndicadorWidget;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IndicadorWidget implements CommunicatorDataDownloadListener {

    private String indicador;
    private OnIndicadorWidgetListener indicadorListDownload;
    private AsyncService asyncService;
    private Fragment fragment;
    private AppWidgetProvider appWidgetProvider;
    private Context context;

    private int noOfDecimals;
    private String decimal;


    /**
     * Fragment host. The fragment must implement OnIndicadorWidgetListener, or
     * setIndicadorWidgetDownload throws ClassCastException.
     */
    public IndicadorWidget(String indicador, Fragment fragment) {
        this.indicador = indicador;
        this.fragment = fragment;
    }

    /**
     * Widget host. The provider must implement OnIndicadorWidgetListener, and context is used to
     * read the API string resources.
     */
    public IndicadorWidget(String indicador, AppWidgetProvider applicationContext, Context context){
        this.indicador = indicador;
        this.appWidgetProvider = applicationContext;
        this.context = context;
    }

    private void connectAPI(Context context){
        // Removes every space before the id goes into the URL path, so "12 34" becomes "1234".
        indicador = indicador.replace(" ","");
        asyncService = new AsyncService();
        asyncService.setDataDownloadListener(this);
        asyncService.execute(context.getString(R.string.API_ROOT)+"ValoresPeriodosIndicadores/"+indicador+"/00/es/1/6/"+context.getString(R.string.API_FORMAT)+"/"+context.getString(R.string.API_KEY));
    }

    public void setIndicadorWidgetDownload(){
        // A null provider means the fragment constructor was used. The fragment must then be
        // attached, because its Activity supplies the Context.
        if(appWidgetProvider == null) {
            indicadorListDownload = (OnIndicadorWidgetListener) fragment;
            connectAPI(fragment.getActivity().getBaseContext());
        }else{
            indicadorListDownload = (OnIndicadorWidgetListener) appWidgetProvider;
            connectAPI(context);
           }
    }

    @Override
    public void dataDownloadedSuccessfully(Object data) {
        ArrayList<ObjIndicadorWidget> listIndicators = new ArrayList<ObjIndicadorWidget>();
        try {

            JSONArray datos = new JSONArray((String)data);
            int total = datos.length();


            for (int i = 0; i < total; i++) {
                JSONObject jsonIndicator = (JSONObject) datos.get(i);


                JSONObject Data = jsonIndicator.getJSONObject("Data");
                JSONArray jsonSerie = Data.getJSONArray("Serie");
                // Only the first point of the series is used. An empty "Serie" array throws
                // JSONException, which the catch below reports as a failure.
                JSONObject OSerie = (JSONObject)jsonSerie.get(0);

                noOfDecimals = Integer.parseInt(jsonIndicator.getJSONObject("MetaData").getString("NoOfDecimals"));

                // Builds a DecimalFormat pattern with NoOfDecimals zeros after the point. For
                // example, 2 gives "0.00", so 3.14159 shows as "3.14", and 0 gives "0", so 3.6
                // shows as "4". DecimalFormat rounds HALF_EVEN and uses the default locale's
                // separators.
                if(noOfDecimals == 0 ){
                    decimal = "0";
                }else{
                    decimal = "0.";
                    for (int d = 0; d < noOfDecimals; d++) {
                        decimal = decimal+"0";
                    }
                }


                DecimalFormat currencyFormatter = new DecimalFormat(decimal);
                // A CurrentValue that is not numeric throws NumberFormatException, which is caught
                // below together with JSON errors.
                String roundedNumber = currencyFormatter.format((Double.parseDouble(OSerie.getString("CurrentValue"))));


                ObjIndicadorWidget oIndWid = new ObjIndicadorWidget(jsonIndicator.getJSONObject("MetaData").getString("Indicator") ,
                        jsonIndicator.getJSONObject("MetaData").getString("Name"),
                        jsonIndicator.getJSONObject("MetaData").getString("LastUpdate"),
                        OSerie.getString("TimePeriod"),
                        roundedNumber,
                        jsonIndicator.getJSONObject("MetaData").getString("Unit"));

                listIndicators.add(oIndWid);

            }
            indicadorListDownload.onIndicadorWidgetDownloadSuccessfull(listIndicators);
        }catch (JSONException | NumberFormatException e){
            indicadorListDownload.onIndicadorWidgetDownloadFaild();
        }

    }

    @Override
    public void dataDownloadFailed() {
    }

    /**
     * Implemented by the fragment or widget provider that hosts this object. Exactly one of its
     * methods is called for each parsed reply.
     */
    public interface OnIndicadorWidgetListener{

        void onIndicadorWidgetDownloadSuccessfull(Object model);
        void onIndicadorWidgetDownloadFaild();
    }
}
