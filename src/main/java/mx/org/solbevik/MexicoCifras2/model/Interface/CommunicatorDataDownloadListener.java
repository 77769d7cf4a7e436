package mx.org.solbevik.MexicoCifras2.model.Interface;

/**
 * Download result callback: success carries the payload as Object, failure carries nothing.
 */
public interface CommunicatorDataDownloadListener {

    //La descarga fue exitosa
    void dataDownloadedSuccessfully(Object object);

    //La descarga falló
    void dataDownloadFailed();
}
