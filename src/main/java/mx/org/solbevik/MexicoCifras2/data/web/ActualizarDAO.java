/*
 * Fetches the update date of one indicator from the web API. The constructor builds the request
 * URL and starts an AsyncService at once, with this object as its download listener. When the
 * response arrives, the date from the last element of the returned JSON array is passed to
 * listenerFecha together with the indicator id.
 */
package mx.org.solbevik.MexicoCifras2.data.web;

import android.content.Context;

import mx.org.solbevik.MexicoCifras2.R;
import mx.org.solbevik.MexicoCifras2.data.web.AsyncTask.AsyncService;
import mx.org.solbevik.MexicoCifras2.model.Interface.CommunicatorDataDownloadListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActualizarDAO implements CommunicatorDataDownloadListener {

    private String URL = "";
    String idIndicador = "";

    @Override
    public void dataDownloadedSuccessfully(Object data) {
        try {
            JSONArray jsonArray = new JSONArray((String) data);
            // Only the last array element is read; an empty array gives index -1, which throws
            // JSONException and leads to the failure callback.
            JSONObject jsonObject = jsonArray.getJSONObject(jsonArray.length()-1);
            listenerFecha.onFechaActualizacionDownloadSuccessfully(jsonObject.getString("fecha_actualizacion"), idIndicador);
        } catch (JSONException e) {
            e.printStackTrace();
            listenerFecha.onFechaActualizacionDownloadFaild();
        }
    }

    @Override
    public void dataDownloadFailed() {

    }

    public interface onFechaActualizacionDownloadListener {
        void onFechaActualizacionDownloadSuccessfully(Object o, Object indicador);
        void onFechaActualizacionDownloadFaild();
    }

    onFechaActualizacionDownloadListener listenerFecha;

    /**
     * The download starts inside the constructor and both result callbacks call listenerFecha
     * unconditionally, so it has to be set right after construction, before the response arrives.
     */
    public void setListenerFecha(onFechaActualizacionDownloadListener listenerFecha) {
        this.listenerFecha = listenerFecha;
    }

    AsyncService asyncService;

    public ActualizarDAO(String idIndicador, Context context){
        URL = context.getString(R.string.API_ROOT) + "ActualizacionIndicadores/" + idIndicador + "/" + "null" + "/"
                + context.getString(R.string.API_FORMAT) + "/" + context.getString(R.string.API_KEY);

        this.idIndicador = idIndicador;

        asyncService = new AsyncService();
        asyncService.setDataDownloadListener(this);
        asyncService.execute(URL);
    }
}
