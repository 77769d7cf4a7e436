package mx.org.solbevik.MexicoCifras2.model.Interface;

/**
 * Update list download result; AppWidgetIndicadores casts the success payload to
 * ArrayList<ObjUpdateIndicator>.
 */
public interface CommunicatorOnUpdateIndicadorDownloadListener {

    //La descarga fue exitosa
    void onUpdateIndicadorDownloadSuccessfull(Object object);

    //La descarga falló
    void onUpdateIndicadorDownloadFaild();
}
