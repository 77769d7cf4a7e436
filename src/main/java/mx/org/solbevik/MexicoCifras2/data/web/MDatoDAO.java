/*
 * Requests the metadata of one indicator for an area and builds an ObjMetaDato from its sources,
 * notes and descriptive fields. The fragment passed in supplies the API string resources and must
 * implement OnMetaDatoDownloadListener. setMetaDatoListDownload casts it to that type before
 * calling connectAPI. The result comes back through dataDownloadedSuccessfully or
 * dataDownloadFailed, and every outcome is reported to that listener.
 */
package mx.org.solbevik.MexicoCifras2.data.web;

import android.app.Fragment;
import android.util.Log;

import java.util.ArrayList;

import mx.org.solbevik.MexicoCifras2.R;
import mx.org.solbevik.MexicoCifras2.data.web.AsyncTask.AsyncService;
import mx.org.solbevik.MexicoCifras2.model.Interface.CommunicatorDataDownloadListener;
import mx.org.solbevik.MexicoCifras2.model.ObjFuente;
import mx.org.solbevik.MexicoCifras2.model.ObjMetaDato;
import mx.org.solbevik.MexicoCifras2.model.ObjNota;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MDatoDAO implements CommunicatorDataDownloadListener {


    private AsyncService asyncService;
    private OnMetaDatoDownloadListener metaDatoListDownload;
    private String añoInicial;
    private String añoFinal;
    private String idIndicador;
    private String idEstado, idMunicipio;

    private String indicador="", nombre_frecuencia="", nombre_indicador="", nombre_unidad="";
    private Fragment fragment;

    public MDatoDAO(String idIndicador, String idEstado, String idMunicipio, Fragment fragment, String añoInicial, String añoFinal) {
        this.añoInicial = añoInicial;
        this.añoFinal = añoFinal;
        this.idIndicador = idIndicador;
        this.idEstado = idEstado;
        this.idMunicipio = idMunicipio;
        this.fragment = fragment;
    }

    private void connectAPI(){

        // The state and municipality ids are joined with no separator into one path segment, so
        // "09" and "015" become "09015".
        String URL = this.fragment.getString(R.string.API_ROOT) + "MetadatoIndicador/es/" + this.idIndicador + "/" + this.idEstado +
                this.idMunicipio + "/null/null/" + this.fragment.getString(R.string.API_FORMAT) + "/" + this.fragment.getString(R.string.API_KEY);

        // Logs a development-server form of the same request, built separately from URL.
        Log.i("Metadato desarrollo", "http://desarrollo.stats-portal.example/app/api/indicadores/interna_v1_1/API.svc/MetadatoIndicador/es/"+
                this.idIndicador+"/"+ this.idEstado+this.idMunicipio+"/null/null/json/YOUR_DEV_API_KEY");
        // The API key is the last path segment and is kept out of the log
        Log.i("Metadato producción", URL.substring(0, URL.lastIndexOf('/')));

        asyncService = new AsyncService();
        asyncService.setDataDownloadListener(this);
        asyncService.execute(URL);
    }

    public void setMetaDatoListDownload() {
        // The cast throws ClassCastException if the fragment does not implement the interface, and
        // this happens before any request is made.
        metaDatoListDownload = (OnMetaDatoDownloadListener) fragment;
        connectAPI();
    }


    @Override
    public void dataDownloadedSuccessfully(Object data) {

        ArrayList<ObjFuente> objFuentes = new ArrayList<>();
        ArrayList<ObjNota> objNotas = new ArrayList<>();

        try{
            JSONObject jsonObject = new JSONObject((String)data);
            JSONArray jsonFuentes = jsonObject.getJSONArray("FUENTES");



            // FUENTES and NOTAS must both be present as arrays. Each element yields one source or
            // note with its period, and an empty array yields an empty list.
            for (int i = 0; i < jsonFuentes.length(); i++) {
                JSONObject jsonObject1 = (JSONObject) jsonFuentes.get(i);
                ObjFuente objFuente = new ObjFuente(jsonObject1.getString("NOMBRE_FUENTE"),jsonObject1.getString("PERIODO"));
                objFuentes.add(objFuente);
            }

            JSONArray jsonNotas = jsonObject.getJSONArray("NOTAS");

            for (int i = 0; i < jsonNotas.length(); i++) {
                JSONObject jsonObject1 = (JSONObject) jsonNotas.get(i);
                ObjNota objNota = new ObjNota(jsonObject1.getString("NOTA"), jsonObject1.getString("PERIODO"));
                objNotas.add(objNota);
            }

            indicador=jsonObject.getString("INDICADOR");
            nombre_frecuencia=jsonObject.getString("NOMBRE_FRECUENCIA");
            nombre_indicador=jsonObject.getString("NOMBRE_INDICADOR");
            nombre_unidad=jsonObject.getString("NOMBRE_UNIDAD");

            // Note the argument order: añoFinal is passed before añoInicial.
            ObjMetaDato objMetaDato = new ObjMetaDato(objFuentes,indicador, nombre_frecuencia,nombre_indicador,nombre_unidad,objNotas,añoFinal, añoInicial);

            // An exception thrown from the listener's success callback is caught here and turned
            // into a failure callback, so the listener can receive both calls for one response.
            try {
                metaDatoListDownload.onMetaDatoDownloadSuccessfull(objMetaDato);
            } catch (Exception e) {
                metaDatoListDownload.onMetaDatoDownloadFaild();
            }

        } catch (JSONException e) {
            // A parse error, including a missing INDICADOR or other top-level key, reports failure
            // without building an ObjMetaDato.
            metaDatoListDownload.onMetaDatoDownloadFaild();
        }


    }

    @Override
    public void dataDownloadFailed() {
        metaDatoListDownload.onMetaDatoDownloadFaild();
    }

    /**
     * Callback contract for this DAO; the success argument is the ObjMetaDato, typed as Object.
     */
    public interface OnMetaDatoDownloadListener {
        public void onMetaDatoDownloadSuccessfull(Object metaDato);
        public void onMetaDatoDownloadFaild();
    }

}
