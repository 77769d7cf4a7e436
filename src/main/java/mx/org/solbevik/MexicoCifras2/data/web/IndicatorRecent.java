/*
 * Fetches the server's update-time record and hands it to a listener as an ObjFechaActualizacion.
 * The constructor starts the request at once through AsyncService and registers this object for
 * its callbacks. Because both callbacks call the stored listener, setIndicadorRecentListDownload
 * must be called before a result arrives.
 */
package mx.org.solbevik.MexicoCifras2.data.web;

import mx.org.solbevik.MexicoCifras2.data.web.AsyncTask.AsyncService;
import mx.org.solbevik.MexicoCifras2.model.IndicatorOBJ;
import mx.org.solbevik.MexicoCifras2.model.Interface.CommunicatorDataDownloadListener;
import mx.org.solbevik.MexicoCifras2.model.Interface.CommunicatorOnIndicadorRecentDownloadListener;
import mx.org.solbevik.MexicoCifras2.model.ObjFechaActualizacion;

import org.json.JSONException;
import org.json.JSONObject;

public class IndicatorRecent implements CommunicatorDataDownloadListener {

    private String URL = "";
    private AsyncService asyncService;
    private CommunicatorOnIndicadorRecentDownloadListener indicadorListDownload;
    private IndicatorOBJ indicatorOBJ;

    public IndicatorRecent() {
        URL = "https://www.stats-portal.example/app/api/indicadores/interna_v1_0/ActualizacionServer/json/YOUR_API_KEY";
        asyncService = new AsyncService();
        asyncService.setDataDownloadListener(this);
        asyncService.execute(URL);
    }

    @Override
    public void dataDownloadedSuccessfully(Object data) {

        // The response must be a String holding one JSON object. A missing horaActualizacion or
        // horaServer key throws JSONException and is reported as a failure instead of a result.
        try {
            JSONObject jsonObject = new JSONObject((String) data);
            ObjFechaActualizacion objIndicatorRecent = new ObjFechaActualizacion(
                    jsonObject.getString("horaActualizacion"), jsonObject.getString("horaServer"));
            indicadorListDownload.onIndicadorRecentDownloadSuccessfull(objIndicatorRecent);

        } catch (JSONException e) {
            indicadorListDownload.onIndicadorRecentDownloadFaild();
        }
    }

    @Override
    public void dataDownloadFailed() {
        // A transport failure reaches the same listener method as a parse failure, so the caller
        // cannot tell them apart.
        indicadorListDownload.onIndicadorRecentDownloadFaild();
    }

    public void setIndicadorRecentListDownload(CommunicatorOnIndicadorRecentDownloadListener comm) {
        indicadorListDownload = comm;
    }
}
