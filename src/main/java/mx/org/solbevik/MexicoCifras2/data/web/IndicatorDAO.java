/*
 * Fetches the indicator catalogue from the web API, either in full or filtered by a search term,
 * and passes the parsed IndicatorOBJ list to the hosting ListFragment. Each request uses a new
 * AsyncService, which calls back dataDownloadedSuccessfully or dataDownloadFailed on this object.
 * setIndicadorListDownload must be called before a reply arrives, because both callbacks use the
 * listener it takes from the fragment.
 */
package mx.org.solbevik.MexicoCifras2.data.web;

import android.net.Uri;
import android.support.v4.app.ListFragment;

import java.util.ArrayList;

import mx.org.solbevik.MexicoCifras2.R;
import mx.org.solbevik.MexicoCifras2.data.web.AsyncTask.AsyncService;
import mx.org.solbevik.MexicoCifras2.model.IndicatorOBJ;
import mx.org.solbevik.MexicoCifras2.model.Interface.CommunicatorDataDownloadListener;
import mx.org.solbevik.MexicoCifras2.model.Interface.CommunicatorOnIndicatorDownloadListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IndicatorDAO implements CommunicatorDataDownloadListener {

    /**
     * Null until setIndicadorListDownload runs. The fragment must implement
     * CommunicatorOnIndicatorDownloadListener, or that cast throws ClassCastException.
     */
    private CommunicatorOnIndicatorDownloadListener indicadorListDownload;

    private AsyncService asyncService;
    private ListFragment fragment;

    public IndicatorDAO(ListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Full catalogue. It differs from the search URL only in the segment "1" instead of "1,2,3"
     * and a literal null in place of a search term.
     */
    public void allIndicatorDAO(){
        asyncService = new AsyncService();
        asyncService.setDataDownloadListener(this);
        asyncService.execute(fragment.getString(R.string.API_ROOT)+"CatalogoIndicadoresMovil/es/null/null/null/null/null/null/1/null/"+fragment.getString(R.string.API_FORMAT)+"/"+fragment.getString(R.string.API_KEY));
    }

    public void searchIndicatorDAO(String indicador){
        // The term is encoded as one path segment, so that "tasa de" is sent as "tasa%20de".
        indicador = Uri.encode(indicador);
        // A new service is made for each call, so a search started while another is running sends
        // both replies to the same listener.
        asyncService = new AsyncService();
        asyncService.setDataDownloadListener(this);
        asyncService.execute(fragment.getString(R.string.API_ROOT)+"CatalogoIndicadoresMovil/es/null/null/null/null/null/null/1,2,3/"+indicador+"/"+fragment.getString(R.string.API_FORMAT)+"/"+fragment.getString(R.string.API_KEY));
    }

    public void setIndicadorListDownload(){
        indicadorListDownload = (CommunicatorOnIndicatorDownloadListener) fragment;
    }

    @Override
    public void dataDownloadedSuccessfully(Object data) {
        ArrayList<IndicatorOBJ> listIndicators = new ArrayList<IndicatorOBJ>();
        try {
            JSONArray datos = new JSONArray((String)data);
            for (int i = 0; i < datos.length(); i++) {
                JSONObject jsonIndicator = (JSONObject) datos.get(i);

                // Each element needs all four keys with the right types. For example, a
                // non-numeric Desglose_Geografico makes getInt throw JSONException.
                IndicatorOBJ oIndicator = new IndicatorOBJ(jsonIndicator.getInt("Desglose_Geografico"),
                        jsonIndicator.getString("Indicador"),
                        jsonIndicator.getString("Nombre"),
                        jsonIndicator.getBoolean("Ver_Areas"));

            listIndicators.add(oIndicator);
            }
            indicadorListDownload.onIndicadorDownloadSuccessfull(listIndicators);
        }catch (JSONException e){
            indicadorListDownload.onIndicadorDownloadFaild();
        }

    }

    @Override
    public void dataDownloadFailed() {
        indicadorListDownload.onIndicadorDownloadFaild();
    }
}
