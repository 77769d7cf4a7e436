/*
 * Fetches the list of recently published indicators and reports their mobile ids with publication
 * day, month and year. The constructor ignores its argument and starts the request at once.
 * Results and failures both go to the listener, so setUpdateIndicadorListDownload must run before
 * the response arrives.
 */
package mx.org.solbevik.MexicoCifras2.data.web;

import java.util.ArrayList;

import mx.org.solbevik.MexicoCifras2.data.web.AsyncTask.AsyncService;
import mx.org.solbevik.MexicoCifras2.model.IndicatorOBJ;
import mx.org.solbevik.MexicoCifras2.model.Interface.CommunicatorDataDownloadListener;
import mx.org.solbevik.MexicoCifras2.model.Interface.CommunicatorOnUpdateIndicadorDownloadListener;
import mx.org.solbevik.MexicoCifras2.model.ObjUpdateIndicator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


public class UpdateIndicator implements CommunicatorDataDownloadListener {

    private String URL = "";
    private AsyncService asyncService;
    private CommunicatorOnUpdateIndicadorDownloadListener indicadorListDownload;
    private IndicatorOBJ indicatorOBJ;

    public UpdateIndicator(String dummyValue) {
        URL = "https://www.stats-portal.example/app/saladeprensa/calendario/salaprensaws.asmx/ObtenerIndicadoresRecientes2?totalIndicadores=0";
        asyncService = new AsyncService();
        asyncService.setDataDownloadListener(this);
        asyncService.execute(URL);
    }

    @Override
    public void dataDownloadedSuccessfully(Object data) {
        ArrayList<ObjUpdateIndicator> updateList = new ArrayList<ObjUpdateIndicator>();
        try {
            // The response must be a String holding a JSON array; an object at the top level
            // throws JSONException.
            JSONArray jsonArray = new JSONArray((String)data);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObjectIndicador = (JSONObject) jsonArray.get(i);

                // An entry whose IdIndicadorMovil is "" or "0" is skipped. For the remaining
                // entries the three date fields must be present, or the whole list is lost to a
                // failure callback.
                if (!jsonObjectIndicador.getString("IdIndicadorMovil").equals("") &&
                        !jsonObjectIndicador.getString("IdIndicadorMovil").equals("0"))
                    updateList.add(new ObjUpdateIndicator(
                            jsonObjectIndicador.getString("IdIndicadorMovil"),
                            jsonObjectIndicador.getString("DiaPublicacion"),
                            jsonObjectIndicador.getString("MesPublicacion"),
                            jsonObjectIndicador.getString("AnioPublicacion")));
            }

            // Success is reported even when no entry passed the filter, with an empty list.
            indicadorListDownload.onUpdateIndicadorDownloadSuccessfull(updateList);

        } catch (JSONException e) {
            indicadorListDownload.onUpdateIndicadorDownloadFaild();
        }

    }

    @Override
    public void dataDownloadFailed() {
        indicadorListDownload.onUpdateIndicadorDownloadFaild();
    }

    public void setUpdateIndicadorListDownload(CommunicatorOnUpdateIndicadorDownloadListener comm) {
        indicadorListDownload = comm;
    }

}
