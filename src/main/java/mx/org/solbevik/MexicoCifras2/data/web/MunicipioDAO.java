/*
 * Downloads the municipality catalog for a state, or the national area list when the state is
 * "00", and turns it into ObjMunicipio entries led by a total row. The constructor normalizes the
 * state id and takes the fragment as the MunicipioDownloadListener. setMunicipioDownloadListener
 * only starts the request. jsonToArray converts the response inside dataDownloadedSuccessfully,
 * and any exception there is reported as a failure.
 */
package mx.org.solbevik.MexicoCifras2.data.web;

import android.app.Fragment;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

import mx.org.solbevik.MexicoCifras2.data.web.AsyncTask.AsyncService;
import mx.org.solbevik.MexicoCifras2.model.Interface.CommunicatorDataDownloadListener;
import mx.org.solbevik.MexicoCifras2.model.ObjMunicipio;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MunicipioDAO implements CommunicatorDataDownloadListener{

    private String URL;
    private String estado;
    private AsyncService asyncService;
    private String tempMunicipio;
    private MunicipioDownloadListener municipioDownloadListener;
    private Context cont;

    public MunicipioDAO(String estado, Fragment fragment) {
        this.estado = estado;
        // Pads to two digits: "0" becomes "00", "5" becomes "05", and "14" is unchanged.
        this.estado = (this.estado.equals("0")) ? "00" : (this.estado.length()==1) ? "0"+this.estado : this.estado;
        municipioDownloadListener = (MunicipioDownloadListener)fragment;
        cont = fragment.getActivity().getBaseContext();
    }

    private void connectAPI(){

        // The padded id "00" selects a fixed catalog path; any other id is appended to a fixed
        // prefix.
        if(this.estado.equals("00")){
            URL = "https://www.stats-portal.example/app/api/indicadores/interna_V1_1/API.svc/CatalogoAreaGeograficaV2/0700/null/null/null/6/json/YOUR_API_KEY";
        }
        else{
            URL = "https://www.stats-portal.example/app/api/indicadores/interna_V1_1/API.svc/CatalogoAreaGeograficaV2/070000"+this.estado+"/null/null/null/6/json/YOUR_API_KEY";
        }

        asyncService = new AsyncService();
        asyncService.setDataDownloadListener(this);
        asyncService.execute(URL);
    }

    public void setMunicipioDownloadListener() {
       connectAPI();
    }

    @Override
    public void dataDownloadedSuccessfully(Object data) {
        String temp = (String)data;
        Log.v("Resultado",temp);
        try {
            municipioDownloadListener.municipioDownloadSuccessfully(jsonToArray(temp));

        } catch (Exception e) {
            municipioDownloadListener.municipioDownloadFaild();
        }
    }

    @Override
    public void dataDownloadFailed() {
        municipioDownloadListener.municipioDownloadFaild();
    }

    public interface MunicipioDownloadListener {
        public void municipioDownloadSuccessfully(Object obj);
        public void municipioDownloadFaild();
    }

    private ArrayList<ObjMunicipio> jsonToArray(String json) throws JSONException {

        ArrayList<ObjMunicipio> municipios = new ArrayList<>();
        JSONArray jsonArray = new JSONArray(json);
        // Only the first element of the response array is read, and its
        // AREAS_GEOGRAFICAS_DEPENDIENTES entries become the municipalities.
        JSONObject jsonObj = (JSONObject) jsonArray.get(0);
        JSONArray jsonArrayMunicipios = jsonObj.getJSONArray("AREAS_GEOGRAFICAS_DEPENDIENTES");


        // A synthetic first row with ids "00" and "0" stands for the whole country or the whole
        // state.
        if(this.estado.equals("00")) {
            municipios.add(new ObjMunicipio("00","0","Total Nacional"));
        }
        else {
            municipios.add(new ObjMunicipio("00","0","Total Estatal"));
        }

        for (int i = 0; i < jsonArrayMunicipios.length(); i++) {
            JSONObject temp = (JSONObject) jsonArrayMunicipios.get(i);



            tempMunicipio = temp.getString("NOMBRE");
            tempMunicipio = tempMunicipio.replaceFirst("^0*","");
            tempMunicipio = (tempMunicipio.equals("")) ? "0" : tempMunicipio;

            String area = temp.getString("AREA_GEOGRAFICA");

            // An 8-character code keeps its last two characters, so "ABCDEF12" gives "12". Any
            // other length keeps everything from index 9, so a 12-character code gives its last
            // three. A code shorter than 9 characters that is not 8 long throws.
            String idMunicipio = (area.length()==8) ? area.substring(6) : area.substring(9);




            // The displayed name has "Estatal" expanded to "Total Estatal" and "Estados Unidos
            // Mexicanos" replaced by "Nacional".
            municipios.add(new ObjMunicipio(temp.getString("AREA_GEOGRAFICA"),
                    idMunicipio, temp.getString("NOMBRE").replace("Estatal", "Total Estatal").replace("Estados Unidos Mexicanos","Nacional"))
            );


        }
        return municipios;

    }
}
