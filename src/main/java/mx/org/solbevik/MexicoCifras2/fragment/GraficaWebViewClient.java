package mx.org.solbevik.MexicoCifras2.fragment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Loads the chart page into a WebView and runs ChartGenerator's scripts on it; a script given
 * before the page has loaded runs once it has.
 */
class GraficaWebViewClient extends WebViewClient {

    static final String PAGINA = "file:///android_asset/grafica.html";
    private boolean cargada;
    private String pendiente;

    void preparar(WebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(this);
        webView.loadUrl(PAGINA);
    }

    void dibujar(WebView webView, String script) {
        if (cargada) {
            webView.loadUrl(script);
        } else {
            pendiente = script;
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (!cargada) {
            cargada = true;
            if (pendiente != null) {
                view.loadUrl(pendiente);
            }
        }
    }
}
