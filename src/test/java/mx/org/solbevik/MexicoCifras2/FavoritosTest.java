/*
 * Covers favorites end to end. The detail pane's favorite button saves or removes the shown
 * indicator for the shown area. The favorites tab lists the saved ones and shows a selected one's
 * description, notes and chart, and metadata missing at save time is filled in later.
 * StatsPortal.falla switches downloads off to show what comes from storage, and guardarFavoritos
 * writes two favorites straight through FavoritesDAO.
 */
package mx.org.solbevik.MexicoCifras2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import org.junit.Test;

import mx.org.solbevik.MexicoCifras2.data.local.FavoritesDAO;
import mx.org.solbevik.MexicoCifras2.model.ValorIndicadorOBJ;
import standin.StatsPortal;

public class FavoritosTest extends AppTest {

    /** Two stored favorites, as the detail stores them. */
    static void guardarFavoritos(Context context) {
        // Each favorite is stored with its metadata text, a key made of the indicator id followed
        // by the area code, and its geographic breakdown. The DAO is opened before writing and
        // closed after.
        FavoritesDAO favoritesDAO = new FavoritesDAO(context);
        favoritesDAO.open();
        favoritesDAO.agregarFavorito(new ValorIndicadorOBJ("1002000001", "Población total", "SOLBEVIK", "['2015','2020']", "[1.0,2.0]",
                "[1.0,2.0]", "Personas", "", "Nacional", "MEX-0-0", "0", "Quinquenal", "0"), "\nFrecuencia:  Quinquenal\n", "1002000001MEX-0-0", "3");
        favoritesDAO.agregarFavorito(new ValorIndicadorOBJ("6207019014", "Tasa de desocupación", "SOLBEVIK", "['2021/01']", "[4.4]",
                "[4.4]", "Porcentaje", "", "Nacional", "MEX-0-0", "0", "Trimestral", "1"), "\nFrecuencia:  Trimestral\n", "6207019014MEX-0-0", "2");
        favoritesDAO.close();
    }

    private static String texto(MainFrameActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void addListOpenOfflineAndRemove() throws Exception {
        MainFrameActivity activity = abrirIndicadores(null);
        abrirDetalle(activity, DetailTest.DESOCUPACION);
        Button favorito = activity.findViewById(R.id.btnFavorito);
        // Waits for the metadata as well, so the favorite is saved with it.
        esperar(() -> favorito.isEnabled() && texto(activity, R.id.txtMetadato).length() > 0);
        assertEquals("Agregar a favoritos", favorito.getText().toString());
        favorito.performClick();
        assertEquals("Quitar de favoritos", favorito.getText().toString());

        StatsPortal.falla = "";
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();
        ListView favoritos = activity.findViewById(R.id.view_list_favorites).findViewById(android.R.id.list);
        esperar(() -> activity.findViewById(R.id.notaGeneral) != null);
        // The saved favorite is listed and shown with the metadata text kept for it.
        assertEquals(1, favoritos.getAdapter().getCount());
        assertEquals("Tasa de desocupación", texto(activity, R.id.indicadorDescripcion));
        assertEquals("Frecuencia:    Trimestral\n\nFuente:\nEncuesta Nacional de Ocupación y Empleo\n\nNotas:\nCifras trimestrales.",
                texto(activity, R.id.notaGeneral));
        WebView web = activity.findViewById(R.id.webFavorito);
        // The favorite's chart page is loaded by hand, like the detail's, and draws the stored
        // series with its null last value.
        cargarPagina(web);
        assertTrue(grafica(web).contains("data: [4.4,4.2,4.2,3.7,3.5,null]"));

        // Downloads work again, so the detail loads and recognises the favorite.
        StatsPortal.falla = null;
        abrirDetalle(activity, DetailTest.DESOCUPACION);
        Button quitar = activity.findViewById(R.id.btnFavorito);
        esperar(() -> quitar.getText().toString().equals("Quitar de favoritos"));
        quitar.performClick();
        // Removing it in the detail empties the list already shown in the favorites tab.
        assertEquals(0, favoritos.getAdapter().getCount());
    }

    @Test
    public void aFavoriteShownOnlineListsItsSourcesAndANoteWithNoPeriod() throws Exception {
        // Sets the period of the first note served for this indicator to JSON null. The finally
        // block puts it back whether the test passes or not, so later tests get the note
        // unchanged.
        JsonObject nota = StatsPortal.indicador("6207019014").getAsJsonArray("notas").get(0).getAsJsonObject();
        JsonElement periodo = nota.get("PERIODO");
        nota.add("PERIODO", JsonNull.INSTANCE);
        try {
            MainFrameActivity activity = abrirIndicadores(null);
            abrirDetalle(activity, DetailTest.DESOCUPACION);
            Button favorito = activity.findViewById(R.id.btnFavorito);
            esperar(() -> favorito.isEnabled() && texto(activity, R.id.txtMetadato).length() > 0);
            favorito.performClick();
            ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();
            // Shown online, the favorite lists its sources under "Fuentes:" and still prints the
            // note that has no period.
            esperar(() -> activity.findViewById(R.id.fuente) != null && texto(activity, R.id.fuente).contains("Fuentes:"));
            assertTrue(texto(activity, R.id.fuente).endsWith("Encuesta Nacional de Ocupación y Empleo\n\nNotas:\nCifras trimestrales."));
        } finally {
            nota.add("PERIODO", periodo);
        }
    }

    @Test
    public void aFavoriteKeptBeforeItsMetadataGetsItWhenShownAgain() throws Exception {
        // The metadata download fails at save time, so the favorite is stored without it. Showing
        // the detail again with downloads working brings the metadata, and the favorites tab then
        // shows the source and notes.
        MainFrameActivity activity = abrirIndicadores(null);
        StatsPortal.falla = "MetadatoIndicador";
        abrirDetalle(activity, DetailTest.DESOCUPACION);
        Button favorito = activity.findViewById(R.id.btnFavorito);
        esperar(favorito::isEnabled);
        favorito.performClick();

        StatsPortal.falla = null;
        abrirDetalle(activity, DetailTest.DESOCUPACION);
        esperar(() -> texto(activity, R.id.txtMetadato).length() > 0);
        StatsPortal.falla = "";
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();
        esperar(() -> activity.findViewById(R.id.notaGeneral) != null);
        assertTrue(texto(activity, R.id.notaGeneral).endsWith("Fuente:\nEncuesta Nacional de Ocupación y Empleo\n\nNotas:\nCifras trimestrales."));
    }

    @Test
    public void aSecondAreaOfTheSameIndicatorIsItsOwnFavorite() throws Exception {
        MainFrameActivity activity = abrirIndicadores(null);
        abrirDetalle(activity, DetailTest.DESOCUPACION);
        Button favorito = activity.findViewById(R.id.btnFavorito);
        esperar(favorito::isEnabled);
        favorito.performClick();
        ((Spinner) activity.findViewById(R.id.spinnerEstado)).setSelection(9);
        esperar(() -> texto(activity, R.id.txtUltimaCifra).contains("4.6"));
        // After state 9 is chosen the button offers to add again, because a favorite belongs to
        // one area.
        assertEquals("Agregar a favoritos", favorito.getText().toString());
        favorito.performClick();

        FavoritesDAO favoritesDAO = new FavoritesDAO(activity);
        favoritesDAO.open();
        // Two areas are stored for the indicator, the state one under key "6207019014MEX-9-0",
        // while getIndicadores lists the indicator once.
        assertEquals(2, favoritesDAO.getIndicadoresCompare("6207019014").size());
        assertNotEquals(0, favoritesDAO.getIndicadorMain("6207019014MEX-9-0"));
        assertEquals(1, favoritesDAO.getIndicadores().size());
        favoritesDAO.close();
    }
}
