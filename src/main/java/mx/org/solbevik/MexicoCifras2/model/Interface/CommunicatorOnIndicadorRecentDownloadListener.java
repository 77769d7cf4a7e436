package mx.org.solbevik.MexicoCifras2.model.Interface;

/**
 * Recent indicator download result; success hands over an untyped payload to be cast.
 */
public interface CommunicatorOnIndicadorRecentDownloadListener {

    //La descarga fue exitosa
    void onIndicadorRecentDownloadSuccessfull(Object object);

    //La descarga falló
    void onIndicadorRecentDownloadFaild();
}
