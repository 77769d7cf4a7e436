package mx.org.solbevik.MexicoCifras2.model.Interface;

/**
 * Indicator download result; the success payload arrives as Object and callers cast it.
 */
public interface CommunicatorOnIndicatorDownloadListener {

    //La descarga fue exitosa
    void onIndicadorDownloadSuccessfull(Object object);

    //La descarga falló
    void onIndicadorDownloadFaild();
}
