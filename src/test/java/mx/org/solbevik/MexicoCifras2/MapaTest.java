/*
 * Checks the thematic map reached from the detail for DetailTest.DESOCUPACION: the legend built
 * from the strata, the stratum and colour each area gets, and the message shown when either of two
 * downloads fails. abrirMapa opens the indicators screen, opens that detail, clicks the map button
 * and waits for the legend view to exist. Each test therefore starts from the map fragment held in
 * item_detail_container.
 */
package mx.org.solbevik.MexicoCifras2;

import static org.junit.Assert.assertEquals;

import android.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;

import mx.org.solbevik.MexicoCifras2.library.data.Model.ObjThematicMapMunicipality;
import standin.StatsPortal;

public class MapaTest extends AppTest {

    private static MainFrameActivity abrirMapa() throws Exception {
        MainFrameActivity activity = abrirIndicadores(null);
        abrirDetalle(activity, DetailTest.DESOCUPACION);
        activity.findViewById(R.id.btnMapa).performClick();
        esperar(() -> activity.findViewById(R.id.leyenda) != null);
        return activity;
    }

    private static String texto(View fila, int id) {
        return ((TextView) fila.findViewById(id)).getText().toString();
    }

    @Test
    public void legendAndAreaStrataComeFromTheServersStrata() throws Exception {
        MainFrameActivity activity = abrirMapa();
        LinearLayout leyenda = activity.findViewById(R.id.leyenda);
        // Five legend rows are expected, one per stratum. Row 0 holds stratum 1 with its range and
        // a frequency of 1; row 4 holds the last stratum with a frequency of 2.
        esperar(() -> leyenda.getChildCount() == 5);
        assertEquals("1", texto(leyenda.getChildAt(0), R.id.txtFrecuenciaEstrato));
        assertEquals("1.50 - 2.22", texto(leyenda.getChildAt(0), R.id.txtValorEstrato));
        assertEquals("2", texto(leyenda.getChildAt(4), R.id.txtFrecuenciaEstrato));

        Fragment mapa = activity.getFragmentManager().findFragmentById(R.id.item_detail_container);
        // The fragment keeps its areas in a private field named areas, which is read by
        // reflection. Renaming that field makes getDeclaredField throw NoSuchFieldException.
        Field campo = mapa.getClass().getDeclaredField("areas");
        campo.setAccessible(true);
        ArrayList<ObjThematicMapMunicipality> areas = (ArrayList<ObjThematicMapMunicipality>) campo.get(mapa);
        StringBuilder estratos = new StringBuilder();
        // Each area is written as name=, then its stratum, then its colour, then a semicolon, in
        // the fragment's list order. A single string comparison then checks order, strata and
        // colours together.
        for (ObjThematicMapMunicipality area : areas) {
            estratos.append(area.getName()).append('=').append(area.getStratum()).append(area.getColor()).append(';');
        }
        assertEquals("Coahuila de Zaragoza=4#F03B20;Ciudad de México=5#BD0026;Jalisco=3#FD8D3C;Oaxaca=1#FFF5B3;Tabasco=5#BD0026;",
                estratos.toString());
    }

    @Test
    public void eitherDownloadFailingIsSaid() throws Exception {
        // falla is switched between two opens. Each open looks up its own message view, so the
        // second check cannot pass on the first message.
        StatsPortal.falla = "Estratos";
        TextView mensaje = abrirMapa().findViewById(R.id.txtMensajeMapa);
        esperar(() -> mensaje.getText().toString().equals("No se pudieron calcular los estratos del mapa."));
        StatsPortal.falla = "ValoresDesglose";
        TextView otro = abrirMapa().findViewById(R.id.txtMensajeMapa);
        esperar(() -> otro.getText().toString().equals("No se pudieron descargar los valores del mapa."));
    }
}
