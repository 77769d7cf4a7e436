/*
 * Drives MainFrameActivity under Robolectric to check the indicators screen: the catalogue list,
 * its section index and the local cache it writes, opening an indicator by a list pick, by an
 * ID_INDICADOR extra or from the recientes tab, and search filtering on both the catalogue and
 * favourites tabs. Each test builds its intent with intent(), opens the screen through
 * abrirIndicadores, and then checks conditions with esperar, because adapters and detail views
 * fill in some time after the activity is up. Some tests change StatsPortal.falla or StatsPortal
 * data to steer what the screen receives. The recientes failure test puts the property it changed
 * back in a finally block, so later tests see the usual value.
 */
package mx.org.solbevik.MexicoCifras2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import mx.org.solbevik.MexicoCifras2.data.local.FavoritesDAO;
import mx.org.solbevik.MexicoCifras2.model.IndicatorOBJ;
import standin.StatsPortal;

public class IndicatorsScreenTest extends AppTest {

    /**
     * Builds a new explicit intent on every call. putExtra changes and returns the same Intent
     * object, so without a fresh one, extras added by one test would carry into another.
     */
    private static Intent intent() {
        return new Intent(RuntimeEnvironment.getApplication(), MainFrameActivity.class);
    }

    @Test
    public void catalogueComesFromTheServerIsCachedAndOpensAPick() throws Exception {
        MainFrameActivity activity = abrirIndicadores(intent());
        ListView lista = listaIndicadores(activity);
        // Waiting on the count of 6 as well as on a non-null adapter keeps the section check from
        // running before the list holds every catalogue entry.
        esperar(() -> lista.getAdapter() != null && lista.getAdapter().getCount() == 6);
        // The adapter also implements SectionIndexer, and its sections are the initials in list
        // order; the accented Í is expected after T, not next to the plain letters.
        assertArrayEquals(new Object[]{"A", "B", "E", "P", "T", "Í"}, ((SectionIndexer) lista.getAdapter()).getSections());

        // Reads the cache through a separate FavoritesDAO: open() must come before
        // getListaIndicadores and close() after it. Six stored rows means every listed entry was
        // written.
        FavoritesDAO favoritesDAO = new FavoritesDAO(activity);
        favoritesDAO.open();
        ArrayList<IndicatorOBJ> cache = favoritesDAO.getListaIndicadores();
        favoritesDAO.close();
        assertEquals(6, cache.size());

        // Clicks position 4 (id 4) with no row view. In the expected order this is the fifth
        // entry, whose detail title should be Población total.
        lista.performItemClick(null, 4, 4);
        esperar(() -> activity.findViewById(R.id.txtTitulo) != null);
        assertEquals("Población total", ((TextView) activity.findViewById(R.id.txtTitulo)).getText().toString());
    }

    @Test
    public void anIdFromTheMenuOpensWithItsCataloguedBreakdown() throws Exception {
        ListView catalogo = listaIndicadores(abrirIndicadores(intent()));
        esperar(() -> catalogo.getAdapter() != null);
        // The catalogue is opened and loaded first. Only then is a second activity started with
        // ID_INDICADOR, and its state spinner is expected to list 33 entries for that id.
        MainFrameActivity activity = abrirIndicadores(intent().putExtra("ID_INDICADOR", "6207019014"));
        esperar(() -> activity.findViewById(R.id.txtTitulo) != null);
        assertEquals("Tasa de desocupación", ((TextView) activity.findViewById(R.id.txtTitulo)).getText().toString());
        assertEquals(33, ((Spinner) activity.findViewById(R.id.spinnerEstado)).getAdapter().getCount());
    }

    @Test
    public void withoutTheServerTheCatalogueComesFromTheCache() throws Exception {
        ListView enLinea = listaIndicadores(abrirIndicadores(intent()));
        esperar(() -> enLinea.getAdapter() != null);
        // StatsPortal.falla is set between the two opens. The second screen is still expected to
        // list six entries, led by the first in sort order, from what the first open stored.
        StatsPortal.falla = "";
        ListView lista = listaIndicadores(abrirIndicadores(intent()));
        esperar(() -> lista.getAdapter() != null);
        assertEquals(6, lista.getAdapter().getCount());
        assertEquals("Accidentes de tránsito terrestre", ((IndicatorOBJ) lista.getAdapter().getItem(0)).getNombre());
    }

    @Test
    public void searchFiltersTheCatalogueAndOnFavoritosTheFavorites() throws Exception {
        MainFrameActivity activity = abrirIndicadores(intent());
        ListView lista = listaIndicadores(activity);
        esperar(() -> lista.getAdapter() != null && lista.getAdapter().getCount() == 6);
        // setQuery with submit set to true applies the filter; "tasa de" leaves one of the six
        // entries.
        activity.searchView.setQuery("tasa de", true);
        esperar(() -> lista.getAdapter().getCount() == 1);
        assertEquals("Tasa de desocupación", ((IndicatorOBJ) lista.getAdapter().getItem(0)).getNombre());

        // Favourites are saved through FavoritosTest's helper before switching to tab 1. That
        // tab's list sits inside view_list_favorites and should hold the two saved entries.
        FavoritosTest.guardarFavoritos(activity);
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();
        ListView favoritos = activity.findViewById(R.id.view_list_favorites).findViewById(android.R.id.list);
        esperar(() -> favoritos.getAdapter() != null && favoritos.getAdapter().getCount() == 2);
        activity.searchView.setQuery("Población", true);
        esperar(() -> favoritos.getAdapter().getCount() == 1);
        // Clearing the query is asserted without esperar, so the full favourites list must be back
        // by the time setQuery returns.
        activity.searchView.setQuery("", true);
        assertEquals(2, favoritos.getAdapter().getCount());
    }

    @Test
    public void recientesSaysSoWhenAValueCannotBeRead() throws Exception {
        // Edits the object returned for this id in place, giving decimales an empty value, and
        // sets falla to ActualizacionServer. Because the object is shared, the finally block
        // restores decimales to 1 even when the wait fails.
        JsonObject desocupacion = StatsPortal.indicador("6207019014");
        desocupacion.addProperty("decimales", "");
        StatsPortal.falla = "ActualizacionServer";
        try {
            TextView actualizacion = abrirIndicadores(intent().putExtra("TAB", 2)).findViewById(R.id.txtActualizacion);
            esperar(() -> actualizacion.getText().toString().equals("No se pudieron descargar los indicadores recientes."));
        } finally {
            desocupacion.addProperty("decimales", "1");
        }
    }

    @Test
    public void recientesListsTheLastValuesAndOpensTheFirst() throws Exception {
        // TAB 2 opens the recientes tab directly.
        Intent intent = intent().putExtra("TAB", 2);
        MainFrameActivity activity = abrirIndicadores(intent);
        TextView actualizacion = activity.findViewById(R.id.txtActualizacion);
        ListView recientes = activity.findViewById(R.id.listRecientes);
        // Both the adapter and the label are waited on, so the label assertion never reads a text
        // that has not been set yet.
        esperar(() -> recientes.getAdapter() != null && actualizacion.getText().length() > 0);
        assertEquals("Actualizado: 2022/08/11 06:00", actualizacion.getText().toString());
        assertEquals(2, recientes.getAdapter().getCount());
        TextView valor = recientes.getAdapter().getView(0, null, recientes).findViewById(R.id.concurrentRecent);
        assertEquals("3.5", valor.getText().toString());
        // No click is made: the tab is expected to open its first entry by itself, so the detail
        // title appears without further input.
        esperar(() -> activity.findViewById(R.id.txtTitulo) != null);
        assertEquals("Tasa de desocupación", ((TextView) activity.findViewById(R.id.txtTitulo)).getText().toString());
    }
}
