/*
 * Exercises the compare feature. Rows ticked in a ComparativeAdapter list are saved as
 * ObjSaveCheck entries under "listaComparativa" in preferences, and the detail pane's chart and
 * table pages then carry one series per ticked area. The first two tests go through the indicators
 * screen and its compare dialog. The last two drive the adapter on a bare ListView to check the
 * ten-row cap and which entries an untick removes.
 */
package mx.org.solbevik.MexicoCifras2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import mx.org.solbevik.MexicoCifras2.adapters.ComparativeAdapter;
import mx.org.solbevik.MexicoCifras2.data.local.Shared_Preferences;
import mx.org.solbevik.MexicoCifras2.data.web.EstadosDAO;
import mx.org.solbevik.MexicoCifras2.model.ObjEstado;
import mx.org.solbevik.MexicoCifras2.model.ObjRowCheck;
import mx.org.solbevik.MexicoCifras2.model.ObjSaveCheck;

public class ComparativoTest extends AppTest {

    private final Shared_Preferences preferencias = new Shared_Preferences();

    /**
     * Asks the adapter for a fresh row view with no recycled view and clicks its checkbox, so the
     * adapter's click handling runs without the ListView laying out rows. The returned view is
     * then dropped, so the tick only counts through what the click changed elsewhere.
     */
    private static void marcar(ListView lista, int position) {
        ((CheckBox) lista.getAdapter().getView(position, null, lista).findViewById(R.id.checkBoxComparativo)).performClick();
    }

    private List<ObjSaveCheck> seleccion(Context context) {
        // Unchecked cast of the stored list; it is null once the selection has been removed, as
        // the first test expects.
        return (List<ObjSaveCheck>) preferencias.readSharedPreference("listaComparativa", context);
    }

    @Test
    public void tickedStatesAreDrawnAsOneChartAndOneTable() throws Exception {
        MainFrameActivity activity = abrirIndicadores(null);
        WebView web = abrirDetalle(activity, DetailTest.DESOCUPACION);
        esperar(() -> grafica(web).contains("4.4,4.2"));
        activity.findViewById(R.id.btnComparar).performClick();
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        ListView estados = dialogo.findViewById(R.id.listComparativo);
        assertEquals(33, estados.getAdapter().getCount());
        // Rows 5 and 9 are the areas that the series below name Coahuila de Zaragoza and Ciudad de
        // México.
        marcar(estados, 5);
        marcar(estados, 9);
        dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The compared series download off the main thread, so the test waits until both names are
        // in the page.
        esperar(() -> grafica(web).contains("Ciudad de México") && grafica(web).contains("Coahuila de Zaragoza"));
        assertTrue(grafica(web).contains("{name: \"Coahuila de Zaragoza\", data: [5.9,5.2,4.8,4.3,4.0,3.9]}"));
        assertTrue(grafica(web).contains("{name: \"Ciudad de México\", data: [6.1,6.6,6.3,5.2,4.9,4.6]}"));
        // Changing the chart type keeps the compared series: the area page still opens its series
        // list with a named entry.
        activity.findViewById(R.id.btnArea).performClick();
        assertTrue(grafica(web).contains("type: 'area'"));
        assertTrue(grafica(web).contains("series: [{name: \""));

        // In table form each compared state is a record with an empty municipio and its six
        // values.
        activity.findViewById(R.id.btnTabla).performClick();
        assertTrue(grafica(web).contains("\"entidad\":\"Ciudad de México\",\"municipio\":\"\",\"valores\":[6.1,6.6,6.3,5.2,4.9,4.6]"));

        // A second press on compare ends the comparison: the page goes back to the single national
        // series with its empty last value, and the stored selection is gone.
        activity.findViewById(R.id.btnComparar).performClick();
        assertTrue(grafica(web).contains("var datayAxis = [4.4,4.2,4.2,3.7,3.5,\"\"]"));
        assertNull(seleccion(activity));
    }

    /**
     * A state that is ticked and then cancelled must stay out of a later comparison, here one of
     * municipalities for the municipality-level indicator.
     */
    @Test
    public void aCancelledTickIsNotComparedLater() throws Exception {
        MainFrameActivity activity = abrirIndicadores(null);
        WebView web = abrirDetalle(activity, DetailTest.DESOCUPACION);
        esperar(() -> grafica(web).contains("4.4,4.2"));
        activity.findViewById(R.id.btnComparar).performClick();
        AlertDialog estados = ShadowAlertDialog.getLatestAlertDialog();
        marcar(estados.findViewById(R.id.listComparativo), 5);
        estados.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        WebView otra = abrirDetalle(activity, DetailTest.POBLACION);
        esperar(() -> grafica(otra).contains("126014024"));
        activity.findViewById(R.id.btnComparar).performClick();
        AlertDialog municipios = ShadowAlertDialog.getLatestAlertDialog();
        ListView filas = municipios.findViewById(R.id.listComparativo);
        // The first state's rows come in before another state is picked.
        esperar(() -> filas.getAdapter() != null);
        ((Spinner) municipios.findViewById(R.id.spinnerEntidadComp)).setSelection(4);
        // Waits for the picked state's rows to replace the first state's; row 1 is the one drawn
        // as Saltillo.
        esperar(() -> filas.getAdapter().getCount() == 3);
        marcar(filas, 1);
        municipios.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        esperar(() -> grafica(otra).contains("{name: \"Saltillo\""));
        // Had the cancelled tick survived, Coahuila's state series would be drawn beside Saltillo.
        assertFalse(grafica(otra).contains("Coahuila de Zaragoza"));
    }

    /**
     * Ticks rows 1 to 11 of the state list, starting from the fresh preferences Robolectric gives
     * each test: ten are kept, the eleventh row stays unchecked and a toast says why.
     */
    @Test
    public void theEleventhTickIsRefused() {
        Context context = RuntimeEnvironment.getApplication();
        ListView lista = new ListView(context);
        lista.setAdapter(new ComparativeAdapter(context, new EstadosDAO().obtenerEstadosCheck(), "0", 2));
        for (int i = 1; i <= 11; i++) {
            marcar(lista, i);
        }
        assertEquals(10, seleccion(context).size());
        assertFalse(((ObjRowCheck) lista.getAdapter().getItem(11)).isChecked());
        assertEquals("No puede agregar más.", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Unticking a state drops every area of that state; unticking a municipality drops that
     * municipality of that state only; the last row of a state unticked takes the state off.
     */
    @Test
    public void untickingStateAndMunicipalityRows() {
        Context context = RuntimeEnvironment.getApplication();
        ListView coahuila = new ListView(context);
        // The entity name is saved before each list is ticked or unticked, because the names later
        // read from "listaEntidades" follow it.
        preferencias.saveNameEntity(context, "comparativo", "entidad", "Coahuila de Zaragoza");
        ArrayList<ObjRowCheck> filas = new ArrayList<>();
        filas.add(new ObjRowCheck("5", "002", "Arteaga", false, false));
        filas.add(new ObjRowCheck("5", "030", "Saltillo", false, false));
        coahuila.setAdapter(new ComparativeAdapter(context, filas, "5", 3));
        marcar(coahuila, 0);
        marcar(coahuila, 1);
        ListView jalisco = new ListView(context);
        preferencias.saveNameEntity(context, "comparativo", "entidad", "Jalisco");
        ArrayList<ObjRowCheck> filasJalisco = new ArrayList<>();
        filasJalisco.add(new ObjRowCheck("14", "030", "Ayutla", false, false));
        jalisco.setAdapter(new ComparativeAdapter(context, filasJalisco, "14", 3));
        marcar(jalisco, 0);
        assertEquals(3, seleccion(context).size());

        preferencias.saveNameEntity(context, "comparativo", "entidad", "Coahuila de Zaragoza");
        // Unticking Saltillo removes only Coahuila's "030". Jalisco's Ayutla has the same
        // municipality code but state "14", so it stays and moves to index 1.
        marcar(coahuila, 1);
        assertEquals(2, seleccion(context).size());
        assertEquals("14", seleccion(context).get(1).getEntidad());
        // Arteaga was Coahuila's last ticked row, so Coahuila leaves the entity list and only
        // Jalisco stays marked in the stored state list.
        marcar(coahuila, 0);
        assertEquals(1, seleccion(context).size());
        assertEquals("[Jalisco]", preferencias.readSharedPreference("listaEntidades", context).toString());
        for (ObjEstado estado : (List<ObjEstado>) preferencias.readSharedPreference("listaEstadosComp", context)) {
            assertEquals(estado.getNombre(), estado.getNombre().equals("Jalisco"), estado.isSelectedCompare());
        }

        ListView estados = new ListView(context);
        estados.setAdapter(new ComparativeAdapter(context, new EstadosDAO().obtenerEstadosCheck(), "0", 2));
        // Cleared so the state-list counts start from an empty selection.
        preferencias.deleteSharedPreference("listaComparativa", context);
        marcar(estados, 5);
        marcar(estados, 14);
        // Unticking row 5 again leaves only row 14's entry, stored with entity "14".
        marcar(estados, 5);
        assertEquals(1, seleccion(context).size());
        assertEquals("14", seleccion(context).get(0).getEntidad());
    }
}
