/*
 * Downloads a list of press events and delivers them as ObjNoticiaWidget items. The constructor
 * starts the request immediately. Both callbacks use noticiaDownload, so setNoticiaDownload must
 * be called before the response arrives.
 */
package mx.org.solbevik.MexicoCifras2.data.web;

import java.util.ArrayList;

import mx.org.solbevik.MexicoCifras2.data.web.AsyncTask.AsyncService;
import mx.org.solbevik.MexicoCifras2.model.Interface.CommunicatorDataDownloadListener;
import mx.org.solbevik.MexicoCifras2.model.ObjNoticiaWidget;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoticiaWidget implements CommunicatorDataDownloadListener {


    private AsyncService asyncService;
    OnNoticiaDownloadListener noticiaDownload;

    public NoticiaWidget(){
        asyncService = new AsyncService();
        asyncService.setDataDownloadListener(this);
        String SERVICIO_NOTICIA = "https://www.stats-portal.example/app/saladeprensa/calendario/salaprensaws.asmx/ObtenerEventosPorFechaMovil?dia=0&mes=0&anio=0&topRecientes=0";
        asyncService.execute(SERVICIO_NOTICIA);
    }

    /**
     * Receivers get the ArrayList of ObjNoticiaWidget, typed as Object.
     */
    public interface OnNoticiaDownloadListener {
        public void onNoticiaDownloadSuccessfull(Object noticias);
        public void onNoticiaDownloadFaild();
    }


    public void setNoticiaDownload(OnNoticiaDownloadListener noticiaDownload) {
        this.noticiaDownload = noticiaDownload;
    }

    @Override
    public void dataDownloadedSuccessfully(Object data) {
        ArrayList<ObjNoticiaWidget> noticias = new ArrayList<>();
        try{

            JSONArray jsonArray = new JSONArray((String)data);
            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                // An entry with an empty IdNoticia is dropped. All other listed fields must exist,
                // or the whole response fails.
                if(!jsonObject.getString("IdNoticia").equals("")){
                    noticias.add(new ObjNoticiaWidget(
                            jsonObject.getString("FechaPublicacion"),
                            jsonObject.getString("Titulo"),
                            jsonObject.getString("PeriodoInformacion"),
                            jsonObject.getString("Descripcion"),
                            jsonObject.getString("IdNoticia")
                    ));
                }
            }
            // An empty array, or one where every entry was dropped, still reports success with an
            // empty list.
            noticiaDownload.onNoticiaDownloadSuccessfull(noticias);
        } catch (JSONException e) {
            noticiaDownload.onNoticiaDownloadFaild();
        }
    }

    @Override
    public void dataDownloadFailed() {
        // Download failures and JSON errors reach the same failure callback.
        noticiaDownload.onNoticiaDownloadFaild();
    }
}
