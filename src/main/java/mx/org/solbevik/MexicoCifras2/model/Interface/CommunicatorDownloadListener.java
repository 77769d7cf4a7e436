package mx.org.solbevik.MexicoCifras2.model.Interface;

/**
 * Indicator value download result; the listener must cast the Object payload itself.
 */
public interface CommunicatorDownloadListener {

    //La descarga fue exitosa
    void onValorIndicadorDownloadSuccessfully(Object object);

    //La descarga falló
    void onValorIndicadorDownloadFaild();
}
