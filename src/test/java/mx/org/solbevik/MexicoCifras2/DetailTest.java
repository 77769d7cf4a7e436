/*
 * Checks how an indicator opened in the detail pane reaches its chart WebView, reading the page
 * each time through grafica. The three fixtures cover a state-level, a municipality-level and a
 * national indicator. Tests move the area and period spinners, press the chart-type and table
 * buttons, and set StatsPortal.falla to make named downloads fail. They check the chart, the
 * last-figure, metadata and message texts, the municipality cache and a recreated activity.
 */
package mx.org.solbevik.MexicoCifras2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import mx.org.solbevik.MexicoCifras2.data.local.FavoritesDAO;
import mx.org.solbevik.MexicoCifras2.model.IndicatorOBJ;
import standin.StatsPortal;

public class DetailTest extends AppTest {

    /**
     * These fixtures are shared with the other tests. The first argument is the geographic
     * breakdown (2 by state, 3 by municipality, 1 national), and only the national one has
     * verAreas false.
     */
    static final IndicatorOBJ DESOCUPACION = new IndicatorOBJ(2, "6207019014", "Tasa de desocupación", true);
    static final IndicatorOBJ POBLACION = new IndicatorOBJ(3, "1002000001", "Población total", true);
    static final IndicatorOBJ INPC = new IndicatorOBJ(1, "1005000038", "Índice nacional de precios al consumidor", false);

    private static String texto(MainFrameActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aStateSeriesReachesTheChartAsEachType() throws Exception {
        MainFrameActivity activity = abrirIndicadores(null);
        WebView web = abrirDetalle(activity, DESOCUPACION);
        esperar(() -> grafica(web).contains("4.4,4.2"));
        ((Spinner) activity.findViewById(R.id.spinnerEstado)).setSelection(9);
        // Spinner position 9 draws the series whose last value, 4.6 for 2022/02, appears in the
        // last-figure text with its unit.
        esperar(() -> grafica(web).contains("data: [6.1,6.6,6.3,5.2,4.9,4.6]"));
        assertTrue(grafica(web).contains("type: 'line'"));
        assertTrue(grafica(web).contains("categories:[\"2021/01\",\"2021/02\",\"2021/03\",\"2021/04\",\"2022/01\",\"2022/02\"]"));
        assertTrue(texto(activity, R.id.txtUltimaCifra), texto(activity, R.id.txtUltimaCifra).contains("(2022/02) 4.6 Porcentaje"));

        // Type changes are asserted without waiting, since they redraw from the series already
        // loaded.
        activity.findViewById(R.id.btnColumna).performClick();
        assertTrue(grafica(web).contains("type: 'column'"));
        activity.findViewById(R.id.btnArea).performClick();
        assertTrue(grafica(web).contains("type: 'area'"));
        // The area tooltip shows the value with one decimal.
        assertTrue(grafica(web).contains("pointFormat:' {point.y:,.1f} '"));
        ((Spinner) activity.findViewById(R.id.spinnerEstado)).setSelection(0);
        // Position 0 is the national series, whose last number is 3.5.
        esperar(() -> grafica(web).contains("3.5"));
        activity.findViewById(R.id.btnTabla).performClick();
        // The table keeps the empty last value that the charts draw as null.
        assertTrue(grafica(web).contains("var datayAxis = [4.4,4.2,4.2,3.7,3.5,\"\"]"));
    }

    @Test
    public void aMunicipalitySeriesAndItsCachedList() throws Exception {
        MainFrameActivity activity = abrirIndicadores(null);
        WebView web = abrirDetalle(activity, POBLACION);
        Spinner municipios = activity.findViewById(R.id.spinnerMunicipio);
        ((Spinner) activity.findViewById(R.id.spinnerEstado)).setSelection(5);
        // Coahuila's municipality list has four entries with "Total Estatal" first; position 2 is
        // Saltillo.
        esperar(() -> municipios.getAdapter() != null && municipios.getAdapter().getCount() == 4);
        assertEquals("Total Estatal", municipios.getAdapter().getItem(0).toString());
        municipios.setSelection(2);
        esperar(() -> grafica(web).contains("879958"));
        assertEquals("Saltillo", municipios.getSelectedItem().toString());

        FavoritesDAO favoritesDAO = new FavoritesDAO(activity);
        favoritesDAO.open();
        // After the first load, FavoritesDAO answers true for state "5".
        assertTrue(favoritesDAO.getIndicadorConsultarMunicipio("5"));
        favoritesDAO.close();
        // With the geographic catalogue download failing, the reopened detail still fills the same
        // four entries, so they come from what was stored.
        StatsPortal.falla = "CatalogoAreaGeografica";
        abrirDetalle(activity, POBLACION);
        ((Spinner) activity.findViewById(R.id.spinnerEstado)).setSelection(5);
        Spinner otraVez = activity.findViewById(R.id.spinnerMunicipio);
        esperar(() -> otraVez.getAdapter() != null && otraVez.getAdapter().getCount() == 4);
    }

    @Test
    public void aSeriesWithThreeDecimalsKeepsItsScale() throws Exception {
        MainFrameActivity activity = abrirIndicadores(null);
        WebView web = abrirDetalle(activity, INPC);
        // The national series keeps three decimals rather than one, and a gap in it is drawn as
        // null.
        esperar(() -> grafica(web).contains("data: ["));
        assertTrue(grafica(web).contains("data: [127.336,128.046,null,128.363]"));
    }

    @Test
    public void thePeriodRangeLimitsTheChart() throws Exception {
        MainFrameActivity activity = abrirIndicadores(null);
        WebView web = abrirDetalle(activity, DESOCUPACION);
        esperar(() -> grafica(web).contains("4.4,4.2"));
        ((Spinner) activity.findViewById(R.id.spinnerDe)).setSelection(2);
        ((Spinner) activity.findViewById(R.id.spinnerA)).setSelection(4);
        // The range from position 2 to position 4 includes both ends. Of the six periods 2021/01
        // to 2022/02 it keeps 2021/03, 2021/04 and 2022/01, and of the national values
        // 4.4,4.2,4.2,3.7,3.5,null it keeps 4.2,3.7,3.5.
        esperar(() -> grafica(web).contains("categories:[\"2021/03\",\"2021/04\",\"2022/01\"]"));
        assertTrue(grafica(web).contains("data: [4.2,3.7,3.5]"));
    }

    @Test
    public void metadataUpdateDateAndTheInfoPopup() throws Exception {
        MainFrameActivity activity = abrirIndicadores(null);
        abrirDetalle(activity, POBLACION);
        esperar(() -> texto(activity, R.id.txtMetadato).length() > 0 && texto(activity, R.id.txtFechaActualizacion).length() > 0);
        // The pane's metadata begins with the frequency, two spaces after the colon, then the
        // source. The info popup has its own layout, with four spaces and the start and end dates
        // last.
        assertTrue(texto(activity, R.id.txtMetadato).startsWith("Frecuencia:  Quinquenal\n\nFuente:\n2020\nCenso de Población y Vivienda"));
        assertEquals("Actualización: 2021/01/25", texto(activity, R.id.txtFechaActualizacion));

        activity.findViewById(R.id.btnInfo).performClick();
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        String mensaje = shadowOf(popup).getMessage().toString();
        assertTrue(mensaje, mensaje.startsWith("Periocidad:    Quinquenal\n"));
        assertTrue(mensaje, mensaje.endsWith("Fecha inicial:\n2000\nFecha final:\n2020"));
    }

    @Test
    public void anAreaWithoutDataAndAFailedDownloadAreSaid() throws Exception {
        MainFrameActivity activity = abrirIndicadores(null);
        WebView web = abrirDetalle(activity, DESOCUPACION);
        esperar(() -> grafica(web).contains("4.4,4.2"));
        ((Spinner) activity.findViewById(R.id.spinnerEstado)).setSelection(1);
        // State position 1 has no data for this indicator, so a message takes the chart's place
        // and the favorite button is disabled.
        esperar(() -> texto(activity, R.id.txtMensaje).length() > 0);
        assertEquals("No hay datos de este indicador para el área seleccionada.", texto(activity, R.id.txtMensaje));
        assertFalse(activity.findViewById(R.id.btnFavorito).isEnabled());

        // Now only downloads of the indicator fail, and picking a state with data says so.
        StatsPortal.falla = "/Indicador/";
        ((Spinner) activity.findViewById(R.id.spinnerEstado)).setSelection(9);
        esperar(() -> texto(activity, R.id.txtMensaje).equals("No se pudo descargar el indicador."));
    }

    @Test
    public void aRotationDrawsTheChartAgainWithoutADownload() throws Exception {
        ActivityController<MainFrameActivity> controller = Robolectric.buildActivity(MainFrameActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainFrameActivity.class)).setup();
        WebView web = abrirDetalle(controller.get(), DESOCUPACION);
        esperar(() -> grafica(web).contains("4.4,4.2"));
        controller.get().findViewById(R.id.btnColumna).performClick();
        StatsPortal.falla = "";
        // Recreating gives a new activity and WebView, whose page load is reported by hand again.
        // The column type and the full series must come back with downloads set to fail.
        controller.recreate();
        esperar(() -> controller.get().findViewById(R.id.webGrafica) != null);
        WebView otra = controller.get().findViewById(R.id.webGrafica);
        cargarPagina(otra);
        assertTrue(grafica(otra).contains("type: 'column'"));
        assertTrue(grafica(otra).contains("data: [4.4,4.2,4.2,3.7,3.5,null]"));
    }
}
