/*
 * Tests the Temas search, which runs in a WebView page and reports back through the JavaScript
 * interface registered as Android. buscar opens a menu entry, waits for the page and calls
 * ObtenerCadena off the main thread. The tests then check the native result list, the pick that
 * opens MainFrameActivity with the matched ID_INDICADOR, and the message shown when nothing
 * matches.
 */
package mx.org.solbevik.MexicoCifras2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import mx.org.solbevik.MexicoCifras2.Temas.WebAppInterface;

public class TemasTest extends AppTest {

    /**
     * Set by buscar. Both tests call buscar first, so menu is assigned before it is read.
     */
    private MainMenuActivity menu;

    /** Opens Temas from the menu and types the text into its page's search, as a user does. */
    private void buscar(String cadena) throws Exception {
        menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        ListView opciones = menu.findViewById(R.id.listMenu);
        // Position 1 is the menu entry that brings up the webTemas view.
        opciones.performItemClick(null, 1, 1);
        esperar(() -> menu.findViewById(R.id.webTemas) != null);
        WebView pagina = menu.findViewById(R.id.webTemas);
        WebAppInterface interfaz = (WebAppInterface) shadowOf(pagina).getJavascriptInterface("Android");
        // The page calls the interface on the WebView's own thread.
        Thread hilo = new Thread(() -> interfaz.ObtenerCadena(cadena));
        hilo.start();
        // join makes the interface call finish before the test goes on; the results still appear
        // later, hence the esperar in each test.
        hilo.join();
    }

    @Test
    public void thePagesSearchListsMatchesAndAPickOpensIt() throws Exception {
        buscar("desocupación");
        ListView resultados = menu.findViewById(android.R.id.list);
        // "desocupación" is expected to match exactly one indicator.
        esperar(() -> resultados.getAdapter() != null && resultados.getAdapter().getCount() == 1);
        TextView fila = resultados.getAdapter().getView(0, null, resultados).findViewById(R.id.texto_principal);
        assertEquals("Tasa de desocupación", fila.getText().toString());

        resultados.performItemClick(null, 0, 0);
        // The pick starts MainFrameActivity with the matched id. That intent is then opened for
        // real so its title can be checked.
        Intent abrir = shadowOf(menu).getNextStartedActivity();
        assertEquals(MainFrameActivity.class.getName(), abrir.getComponent().getClassName());
        assertEquals("6207019014", abrir.getStringExtra("ID_INDICADOR"));
        MainFrameActivity indicadores = abrirIndicadores(abrir);
        esperar(() -> indicadores.findViewById(R.id.txtTitulo) != null);
        assertEquals("Tasa de desocupación", ((TextView) indicadores.findViewById(R.id.txtTitulo)).getText().toString());
    }

    @Test
    public void aSearchWithoutMatchesSaysSo() throws Exception {
        buscar("zzz");
        TextView aviso = menu.findViewById(R.id.txtSinResultados);
        esperar(() -> aviso.getText().length() > 0);
        // The query text appears in quotes inside the message.
        assertEquals("No se encontraron indicadores para \"zzz\".", aviso.getText().toString());
    }
}
