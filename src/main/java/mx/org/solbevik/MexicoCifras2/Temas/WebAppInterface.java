/*
 * Lets page JavaScript pass a string that is logged and handed to the fragment's Busqueda method.
 */
package mx.org.solbevik.MexicoCifras2.Temas;

import android.util.Log;
import android.webkit.JavascriptInterface;

public class WebAppInterface {

    FragmentoTemas temas;

    public WebAppInterface(FragmentoTemas temas) {
        this.temas = temas;
        Log.i("WebAppInterface", "Iniciado");
    }

    public WebAppInterface() {
        Log.i("WebAppInterface", "Iniciado");
    }

    /**
     * Callable from JavaScript because of the annotation. It needs temas set by the one-argument
     * constructor.
     */
    @JavascriptInterface
    public void ObtenerCadena(String cadena){
        Log.i("Resultado", cadena);
        temas.Busqueda(cadena);
    }
}
