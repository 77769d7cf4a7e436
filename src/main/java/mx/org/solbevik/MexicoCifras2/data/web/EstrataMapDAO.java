/*
 * Sends a list of keys, together with the strata type given at construction, to the strata
 * endpoint and turns the JSON array it returns into ObjEstrataMap objects for a listener.
 * setDownloadListener is the only public entry point. It builds the request body, arms the
 * listener and then starts AsyncService. The service later calls either dataDownloadedSuccessfully
 * or dataDownloadFailed, and both forward to that listener.
 */
package mx.org.solbevik.MexicoCifras2.data.web;

import android.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;

import mx.org.solbevik.MexicoCifras2.R;
import mx.org.solbevik.MexicoCifras2.data.web.AsyncTask.AsyncService;
import mx.org.solbevik.MexicoCifras2.model.Interface.CommunicatorDataDownloadListener;
import mx.org.solbevik.MexicoCifras2.model.Interface.CommunicatorDownloadListener;
import mx.org.solbevik.MexicoCifras2.model.ObjEstrataMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EstrataMapDAO implements CommunicatorDataDownloadListener {

    /**
     * comm holds the listener from the constructor. downloadListener stays null until
     * setDownloadListener copies comm into it just before the request starts, which is why both
     * callbacks can use it.
     */
    private CommunicatorDownloadListener downloadListener, comm;
    private AsyncService asyncService;

    /**
     * Scratch values. Each pass of the parsing loop overwrites them, so after a run they hold only
     * the last element's fields.
     */
    private String frecuency,limLower,limHigher, estrata, typeStrata;
    private Fragment fragment;
    private JSONObject jsonValMun;
    private int strate;

    public EstrataMapDAO(CommunicatorDownloadListener communicatorDownloadListener, Fragment fragment, int tipoEstrato) {
        this.comm = communicatorDownloadListener;
        this.fragment = fragment;
        this.strate = tipoEstrato;

    }

    /**
     * jsonValMun must already be built by convertJsonObject, because it is handed to the service
     * together with this object as the callback.
     */
    private void connectAPI(){
        asyncService = new AsyncService();
        asyncService.setDataDownloadListener(this, jsonValMun);
        asyncService.execute(fragment.getString(R.string.API_TYPE_STRATA));
    }

    private void convertJsonObject(ArrayList<String> stClaves){
        jsonValMun = new JSONObject();
        try {

            String arrClaves[] = new String[stClaves.size()];
            arrClaves = stClaves.toArray(arrClaves);
            // "valores" is stored as one string, not as a JSON array. For example, the keys 01001
            // and 01002 become "[01001, 01002]". An empty list gives "[]".
            jsonValMun.put("valores", Arrays.toString(arrClaves));
            jsonValMun.put("tipoEstra", strate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The order is needed: build the body, then set the listener, then connect. If connectAPI ran
     * first, it would send a null or stale body.
     */
    public void setDownloadListener(ArrayList<String> values) {
        convertJsonObject(values);
        this.downloadListener = comm;
        connectAPI();
    }

    @Override
    public void dataDownloadedSuccessfully(Object data) {
        ArrayList<ObjEstrataMap> estadosList = new ArrayList<>();
        try {
            JSONArray datos = new JSONArray((String)data);
            for (int i = 0; i < datos.length(); i++) {
                JSONObject jsonEstado = (JSONObject) datos.get(i);

                frecuency = jsonEstado.get("frecuencia").toString();
                // Removes thousands separators from both limits, so "1,234.5" becomes "1234.5".
                limHigher = jsonEstado.get("limSuperior").toString().replace(",","");
                limLower = jsonEstado.get("limInferior").toString().replace(",","");
                estrata = jsonEstado.get("nestrato").toString();
                typeStrata = jsonEstado.get("tipoEstratificacion").toString();

                ObjEstrataMap oEstrataMap = new ObjEstrataMap(frecuency,limLower,limHigher, estrata, typeStrata);
                estadosList.add(oEstrataMap);
            }
            downloadListener.onValorIndicadorDownloadSuccessfully(estadosList);
        }catch (JSONException e){
            e.printStackTrace();
            downloadListener.onValorIndicadorDownloadFaild();
        }

    }

    @Override
    public void dataDownloadFailed() {
        downloadListener.onValorIndicadorDownloadFaild();
    }
}
