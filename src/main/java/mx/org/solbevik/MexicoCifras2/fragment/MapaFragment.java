/*
 * Draws a thematic map for the indicator and state passed through newInstance's arguments, using
 * two downloads in a row. IndicatorValueMapDAO returns the value of each area. Those values, as
 * strings, go to EstrataMapDAO, which returns the strata. mostrarEstratos then adds one legend row
 * per stratum and gives each area a stratum and a colour. A failure in either step writes a
 * message in txtMensaje, and the map view gets the fragment's lifecycle calls.
 */
package mx.org.solbevik.MexicoCifras2.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import mx.org.solbevik.MexicoCifras2.R;
import mx.org.solbevik.MexicoCifras2.data.web.EstrataMapDAO;
import mx.org.solbevik.MexicoCifras2.data.web.IndicatorValueMapDAO;
import mx.org.solbevik.MexicoCifras2.library.data.Model.ObjThematicMapMunicipality;
import mx.org.solbevik.MexicoCifras2.model.Interface.CommunicatorDownloadListener;
import mx.org.solbevik.MexicoCifras2.model.ObjEstrataMap;
import mx.org.solbevik.MexicoCifras2.model.ObjTableStrataMap;
import mx.org.solbevik.MexicoCifras2.model.ScrollMapView;

/**
 * Thematic map of an indicator: the values of the areas under a state (or of the states), the
 * strata the server computes from them, one legend row a stratum, and each area's stratum and
 * colour for the map.
 */
public class MapaFragment extends Fragment implements CommunicatorDownloadListener {

    private static final int TIPO_ESTRATO = 1;
    /**
     * Holds the areas between the two downloads; mostrarEstratos later sets a stratum and colour
     * on these same objects.
     */
    ArrayList<ObjThematicMapMunicipality> areas = new ArrayList<>();
    private ScrollMapView mapa;
    private LinearLayout leyenda;
    private TextView txtMensaje;

    public static MapaFragment newInstance(String idIndicador, String estado) {
        Bundle args = new Bundle();
        args.putString("indicador", idIndicador);
        args.putString("estado", estado);
        MapaFragment fragment = new MapaFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mapa, container, false);
        leyenda = view.findViewById(R.id.leyenda);
        txtMensaje = view.findViewById(R.id.txtMensajeMapa);
        mapa = view.findViewById(R.id.mapa);
        // The inflated root is a ViewGroup, which implements ViewParent, so the cast holds.
        mapa.setViewParent((ViewParent) view);
        mapa.onCreate(savedInstanceState);
        // The values are requested each time the view is created; the strata request starts only
        // from this request's success callback.
        new IndicatorValueMapDAO(this, this, getArguments().getString("indicador"), getArguments().getString("estado"), "0").setDownloadListener();
        return view;
    }

    @Override
    public void onValorIndicadorDownloadSuccessfully(Object object) {
        areas = (ArrayList<ObjThematicMapMunicipality>) object;
        ArrayList<String> valores = new ArrayList<>();
        for (ObjThematicMapMunicipality area : areas) {
            // The values keep the order of the areas and are sent as they are, non-numeric strings
            // included.
            valores.add(area.getValue());
        }
        new EstrataMapDAO(new CommunicatorDownloadListener() {
            @Override
            public void onValorIndicadorDownloadSuccessfully(Object object) {
                mostrarEstratos((ArrayList<ObjEstrataMap>) object);
            }

            @Override
            public void onValorIndicadorDownloadFaild() {
                txtMensaje.setText("No se pudieron calcular los estratos del mapa.");
            }
        }, this, TIPO_ESTRATO).setDownloadListener(valores);
    }

    @Override
    public void onValorIndicadorDownloadFaild() {
        txtMensaje.setText("No se pudieron descargar los valores del mapa.");
    }

    private void mostrarEstratos(ArrayList<ObjEstrataMap> estratos) {
        String[] colores = getResources().getStringArray(R.array.colores_estratos);
        for (int i = 0; i < estratos.size(); i++) {
            View fila = getActivity().getLayoutInflater().inflate(R.layout.fila_estrato, leyenda, false);
            ObjTableStrataMap objTableStrataMap = new ObjTableStrataMap(fila.findViewById(R.id.txtFrecuenciaEstrato),
                    fila.findViewById(R.id.txtValorEstrato), fila.findViewById(R.id.colorEstrato));
            objTableStrataMap.setStrataFecuency(estratos.get(i).getFrecuency());
            objTableStrataMap.setText_strata_value(estratos.get(i).getLimLower() + " - " + estratos.get(i).getLimHigher());
            // Colours repeat once the strata outnumber them: with 5 colours, the sixth stratum (i
            // = 5) takes colores[0].
            objTableStrataMap.setColor_strata(colores[i % colores.length]);
            leyenda.addView(fila);
        }
        for (ObjThematicMapMunicipality area : areas) {
            try {
                double valor = Double.parseDouble(area.getValue());
                for (int i = 0; i < estratos.size(); i++) {
                    // An area takes the first stratum whose upper limit is at least its value, and
                    // the last stratum takes anything above every limit. With upper limits 10, 20,
                    // 30, a value of 10 goes to stratum 0, 15 goes to stratum 1 and 45 goes to
                    // stratum 2. With no strata the loop does nothing.
                    if (valor <= Double.parseDouble(estratos.get(i).getLimHigher()) || i == estratos.size() - 1) {
                        area.setStratum(estratos.get(i).getEstrata());
                        area.setColor(colores[i % colores.length]);
                        break;
                    }
                }
            } catch (NumberFormatException e) {
                // An area without a numeric value stays out of the strata.
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The map view is resumed after the fragment, and below it is paused before the fragment,
        // so it only runs while the fragment is active.
        mapa.onResume();
    }

    @Override
    public void onPause() {
        mapa.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mapa.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapa.onLowMemory();
    }
}
