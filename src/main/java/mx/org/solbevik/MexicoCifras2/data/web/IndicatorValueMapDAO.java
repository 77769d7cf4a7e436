/*
 * Downloads the per-area values of one indicator and delivers them as ObjThematicMapMunicipality
 * rows. Construction only stores the arguments. setDownloadListener copies the constructor's
 * listener into downloadListener and then builds the URL, so it is the call that starts the
 * download. AsyncService calls back into dataDownloadedSuccessfully or dataDownloadFailed, and
 * both report through downloadListener.
 */
package mx.org.solbevik.MexicoCifras2.data.web;

import android.app.Fragment;

import java.util.ArrayList;

import mx.org.solbevik.MexicoCifras2.GlobalVariables;
import mx.org.solbevik.MexicoCifras2.R;
import mx.org.solbevik.MexicoCifras2.data.web.AsyncTask.AsyncService;
import mx.org.solbevik.MexicoCifras2.library.data.Model.ObjThematicMapMunicipality;
import mx.org.solbevik.MexicoCifras2.model.Interface.CommunicatorDataDownloadListener;
import mx.org.solbevik.MexicoCifras2.model.Interface.CommunicatorDownloadListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IndicatorValueMapDAO implements CommunicatorDataDownloadListener {

    private String estate, municipality, idIndicator;
    private Fragment fragment;
    private String URL;
    private AsyncService asyncService;
    private CommunicatorDownloadListener downloadListener;
    private CommunicatorDownloadListener comm;
    public IndicatorValueMapDAO(Fragment fragment,CommunicatorDownloadListener comm, String idIndicator, String estate, String municipality) {
        this.fragment = fragment;
        this.estate = estate;
        this.municipality = municipality;
        this.idIndicator = idIndicator;
        this.comm = comm;
    }

    private void connectAPI(){
        GlobalVariables gv = GlobalVariables.getInstance();

        // Pads the state id to two digits: "0" becomes "00", "7" becomes "07", and "15" is left as
        // is.
        estate = (estate.equals("0")) ? "00" : (estate.length()==1) ? "0"+estate : estate ;
        // Pads the municipality id to three digits, except that "0" maps to an empty string: "5"
        // becomes "005", "12" becomes "012", and "123" stays.
        municipality = (municipality.equals("0")) ? "" : (municipality.length()==1) ? "00"+municipality : (municipality.length()==3) ? municipality : "0"+municipality;

        // The API version held in GlobalVariables picks the root. "V1_1" uses API_ROOT and any
        // other value uses API_ROOT_V2; the rest of the path is identical.
        if(gv.getV_api().equals("V1_1")){
            URL = (this.fragment.getString(R.string.API_ROOT) + "ValoresDesgloseIndicador/" + this.idIndicator + "/" + this.estate + "/es/1/" + this.fragment.getString(R.string.API_FORMAT) + "/" + this.fragment.getString(R.string.API_KEY));
        } else {
            URL = (this.fragment.getString(R.string.API_ROOT_V2) + "ValoresDesgloseIndicador/" + this.idIndicator + "/" + this.estate + "/es/1/" + this.fragment.getString(R.string.API_FORMAT) + "/" + this.fragment.getString(R.string.API_KEY));
        }

        asyncService = new AsyncService();
        asyncService.setDataDownloadListener(this);
        asyncService.execute(URL);
    }

    public void setDownloadListener() {
        downloadListener = comm;
        connectAPI();
    }

    @Override
    public void dataDownloadedSuccessfully(Object data) {

        ArrayList<ObjThematicMapMunicipality> IndicatorList = new ArrayList<>();

        try {
            JSONArray jsonArray = new JSONArray((String)data);
            String value;

            for (int i = 0; i < jsonArray.length(); i++) {
                // The element at index 0 never becomes a row; only elements from index 1 on are
                // read.
                if(i != 0){
                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                    JSONArray jsonArrayValores = jsonObject.getJSONArray("Valores");

                    estate = jsonObject.getString("Nombre_Entidad");
                    municipality = jsonObject.getString("Municipio");
                    idIndicator = jsonObject.getString("Indicador");

                    // The label is the state name when the Municipio field is "0", and the
                    // municipality name otherwise.
                    value = (municipality.equals("0")) ? jsonObject.getString("Nombre_Entidad") : jsonObject.getString("Nombre_Municipio");


                    // Only the first entry of Valores is used. Commas are stripped from its Valor,
                    // so "1,234" becomes "1234".
                    JSONObject jso = (JSONObject)jsonArrayValores.get(0);
                    IndicatorList.add(new ObjThematicMapMunicipality(
                            "", "", value, jso.getString("Valor").replace(",",""),
                            jsonObject.getInt("Entidad"),
                            jsonObject.getInt("Municipio")
                    ));

                }

            }

            // Any JSONException, from a missing key to an empty Valores array, discards the rows
            // collected so far and reports failure.
            downloadListener.onValorIndicadorDownloadSuccessfully(IndicatorList);

        } catch (JSONException e) {
            e.printStackTrace();
            downloadListener.onValorIndicadorDownloadFaild();
        }
    }

    @Override
    public void dataDownloadFailed() {
        downloadListener.onValorIndicadorDownloadFaild();
    }
}
