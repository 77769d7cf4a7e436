/*
 * Searches indicators from text sent by a local HTML page and lists the matches as a ListFragment.
 * The page reaches Busqueda through the object exposed as "Android", and Busqueda moves the call
 * to the main thread before handing the text to IndicatorDAO. IndicatorDAO answers through
 * onIndicadorDownloadSuccessfull or onIndicadorDownloadFaild. The results list and the adapter's
 * rows share their indexes, so a tap at position i opens resultados.get(i) in MainFrameActivity.
 */
package mx.org.solbevik.MexicoCifras2.Temas;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import mx.org.solbevik.MexicoCifras2.MainFrameActivity;
import mx.org.solbevik.MexicoCifras2.R;
import mx.org.solbevik.MexicoCifras2.data.web.IndicatorDAO;
import mx.org.solbevik.MexicoCifras2.model.IndicatorOBJ;
import mx.org.solbevik.MexicoCifras2.model.Interface.CommunicatorOnIndicatorDownloadListener;

/**
 * Temas: a web page whose search hands its text to Busqueda through WebAppInterface; the matching
 * indicators are listed under the page and a pick opens it on the indicators screen.
 */
public class FragmentoTemas extends ListFragment implements CommunicatorOnIndicatorDownloadListener {

    private IndicatorDAO indicatorDAO;
    private ArrayList<IndicatorOBJ> resultados = new ArrayList<>();
    private TextView txtSinResultados;
    /**
     * The last query, kept for the no-results message.
     */
    private String cadena = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.temas, container, false);
        txtSinResultados = view.findViewById(R.id.txtSinResultados);
        WebView webTemas = view.findViewById(R.id.webTemas);
        webTemas.getSettings().setJavaScriptEnabled(true);
        // Page scripts reach the WebAppInterface under the JavaScript name Android.
        webTemas.addJavascriptInterface(new WebAppInterface(this), "Android");
        webTemas.loadUrl("file:///android_asset/temas.html");
        indicatorDAO = new IndicatorDAO(this);
        // This runs once when the view is created, before any search can reach searchIndicatorDAO.
        indicatorDAO.setIndicadorListDownload();
        return view;
    }

    /**
     * Called by the page on the WebView's thread; the search runs on the main thread.
     */
    public void Busqueda(final String cadena) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // cadena is set before the search starts, so the result callback quotes this
                // query.
                FragmentoTemas.this.cadena = cadena;
                indicatorDAO.searchIndicatorDAO(cadena);
            }
        });
    }

    @Override
    public void onIndicadorDownloadSuccessfull(Object object) {
        resultados = (ArrayList<IndicatorOBJ>) object;
        // nombres mirrors resultados index for index, which onListItemClick relies on.
        String[] nombres = new String[resultados.size()];
        for (int i = 0; i < nombres.length; i++) {
            nombres[i] = resultados.get(i).getNombre();
        }
        // An empty result names the query, for example: No se encontraron indicadores para "agua".
        // Any match clears the message.
        txtSinResultados.setText(nombres.length == 0 ? "No se encontraron indicadores para \"" + cadena + "\"." : "");
        setListAdapter(new ImageListAdapter(getActivity(), nombres));
    }

    @Override
    public void onIndicadorDownloadFaild() {
        // On failure the list from the previous search stays on screen.
        txtSinResultados.setText("No se pudo realizar la búsqueda.");
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        IndicatorOBJ indicatorOBJ = resultados.get(position);
        Intent intent = new Intent(getActivity(), MainFrameActivity.class);
        intent.putExtra("ID_INDICADOR", indicatorOBJ.getIndicador());
        intent.putExtra("NAME_INDICADOR", indicatorOBJ.getNombre());
        // Sending DESGLOSE makes MainFrameActivity build the entry from these extras and skip its
        // cache lookup.
        intent.putExtra("DESGLOSE", indicatorOBJ.getDesgloseGeografico());
        intent.putExtra("VER_AREAS", indicatorOBJ.isVerAreas());
        startActivity(intent);
    }
}
